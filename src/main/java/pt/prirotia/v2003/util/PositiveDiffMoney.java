package pt.prirotia.v2003.util;

public class PositiveDiffMoney extends SumMoney {

   public PositiveDiffMoney(String fixedValue, TVector listeners) {
      this(fixedValue, listeners,true);
   }


   public PositiveDiffMoney(String fixedValue, String format, TVector listeners) {
      this(fixedValue, format, listeners,true);
   }

   public PositiveDiffMoney(String fixedValue, TVector listeners,boolean online) {
      super(fixedValue, listeners,online);
   }


   public PositiveDiffMoney(String fixedValue, String format, TVector listeners,boolean online) {
      super(fixedValue, format, listeners,online);
   }

   protected Calc makeOperation(){
      return new PositiveDiff();
   }


}

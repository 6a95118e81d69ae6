/*
 * A SumMoney whose makeOperation returns a PositiveDiff, so its total never drops below zero; the
 * constructors without a flag pass online as true.
 */
package pt.prirotia.v2003.util;

public class PositiveDiffMoney extends SumMoney {

   public PositiveDiffMoney(String id, TVector notifiers) {
      this(id, notifiers,true);
   }


   public PositiveDiffMoney(String id, String format, TVector notifiers) {
      this(id, format, notifiers,true);
   }

   public PositiveDiffMoney(String id, TVector notifiers,boolean online) {
      super(id, notifiers,online);
   }


   public PositiveDiffMoney(String id, String format, TVector notifiers,boolean online) {
      super(id, format, notifiers,online);
   }

   protected Calc makeOperation(){
      return new PositiveDiff();
   }


}

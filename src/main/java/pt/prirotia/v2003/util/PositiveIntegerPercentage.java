/*
 * IntegerPercentage whose range check accepts only 1 to 100 inclusive; 0, for example, is reported
 * as 'PosPercentage'.
 */
package pt.prirotia.v2003.util;

public class PositiveIntegerPercentage extends IntegerPercentage {

   public PositiveIntegerPercentage(String dataValue) {
      super(dataValue);
   }


   protected boolean checkValueRange(TErrors errorList) {
      long value = getValue();
      if (value < 1 || value > 100) {
        errorList.addError("PosPercentage", this, new Long(value));
        return false;
      }
      return true;
   }

}

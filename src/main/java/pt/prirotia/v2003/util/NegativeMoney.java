/*
 * A Money field kept non-positive: setValue stores minus the absolute value, any key sets the
 * negative prefix, and validation flags a non-empty value of zero or more.
 */
package pt.prirotia.v2003.util;

public class NegativeMoney extends SignedMoney {

   public NegativeMoney(String dataValue, String format) {
      super(dataValue, format);
   }


   void sincronizeFormat() {
      boolean noDiff = getValue() == 0;
      // xor holds only when a zero value lacks positivePrefix or a non-zero value has it, so
      // listeners wake only on a real switch.
      if (Util.xor(noDiff, formatter.getPrefix().equals(positivePrefix))) {
         formatter.setPrefix(noDiff ? positivePrefix : negativePrefix);
         wakeupListeners(Message.setFormatter);
      }
   }

   public void setValue(long value) {
      super.setValue(- Math.abs(value));
   }

   public void handleRegularKey(char ch) {
      getFormatter().setPrefix(negativePrefix);
   }

   public void handleKey(char ch) {
      handleRegularKey(ch);
   }

   protected boolean checkValidations(TErrors errorList) {
      boolean result = super.checkValidations(errorList);
      if (!isEmpty() && getValue() >= 0) {
	 errorList.addError("Negative", this, new Long(getValue()));
	 result = false;
      }
      return result;
   }

}

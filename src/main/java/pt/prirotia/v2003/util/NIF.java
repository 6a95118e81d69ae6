/*
 * A nine-digit number field that strips leading zeros when data is stored and restores them when
 * it is read. It validates a weighted mod-11 check digit plus an allowed set of first digits given
 * to the constructor, SIMPLE by default.
 */
package pt.prirotia.v2003.util;

/**
 * NIF.
 *
 */
public class NIF extends Formatted {

   private static final String NIF_FORMAT = "#########";

   public static final String SIMPLE = "123";
   public static final String FULL = "123456789";
   public static final String IVA = "123456789";
   public static final String COMPANY = "59";
   public static final String TECCONT = "1259";
   public static final String NIPC = "89";
   public static final String FOREIGN = "12569";


   /**
    * Characters a valid number may start with; COMPANY "59" accepts a leading 5 or 9.
    */
   protected String firstDigit;

   /** Constructor inicial */
   public NIF(String dataValue) {
      this(dataValue, SIMPLE);
   }

   public NIF(String dataValue, String digits) {
      super(dataValue, NIF_FORMAT);
      firstDigit = digits;
   }

   /** Stripping zeroes  */
   @Override
   public void setData(String dataValue) {
      int i = 0;
      // '000123' is stored as '123', and an all-zero input as the empty string.
      while (i < dataValue.length() && dataValue.charAt(i) == '0')
	 i++;
      if (i == dataValue.length())
	 super.setData("");
      else
	 super.setData(dataValue.substring(i));
   }

   /** Padding with zeroes  */
   public String getData() {
      String tem = super.getData().trim();
      int temSize = tem.length();
      int nifSize = getSize();
      StringBuffer buf;
      // Pads on the left to getSize() characters, so '123' in a nine-wide field reads back as
      // '000000123'.
      if (temSize < nifSize) {
         buf = new StringBuffer(nifSize);
         for (int i = temSize; i < nifSize; i++)
            buf.append('0');
         buf.append(tem);
	 tem = buf.toString();
      }
      return tem;
   }

   /**
    * Calcula o dígito de controlo e verifica-o contra o nono dígito.
    *
    */
   private static boolean checkControlDigit(String nif) {
      int temp = 0;
      int i;
      int controlDigit;

      // Weights run from 9 down to 2 over the first eight digits. For '123456789' the sum is 156,
      // 156 % 11 = 2, and 11 - 2 = 9 matches the ninth digit. Results of 10 or 11 become 0; the
      // text needs at least nine characters.
      for (i = 0; i < 8; i++) {
        temp += Character.digit(nif.charAt(i), 10) * (9 - i);
      }
      controlDigit = 11 - temp % 11;
      if (controlDigit > 9)
        controlDigit = 0;

      return controlDigit == Character.digit(nif.charAt(8), 10);
   }


   protected boolean checkFirstDigit(String nif) {
      return firstDigit.indexOf(nif.charAt(0)) >= 0;
   }


   protected boolean checkValidations(TErrors errorList) {
      if (!super.checkValidations(errorList))
	 return false;
      String nif = getText();
      // Returning on empty text also keeps the charAt calls below from running on an empty string.
      if (nif.equals(""))
	 return true;
      if (checkControlDigit(nif) && checkFirstDigit(nif))
	 return true;
      else {
	 errorList.addError("NIFInvalid", this, nif);
	 return false;
      }
   }


   /**
    * False with less than 9 digits
    */
   public boolean isValid() {
      String nif = getText();
      // The length test runs first, so shorter text returns false without reaching charAt.
      return nif.length() == 9 && checkControlDigit(nif) && checkFirstDigit(nif);
   }

   protected void reportUnderfullError(TErrors errorList){
      errorList.addError("NIFUnderfull", new Object[]{this, new Integer(NIF_FORMAT.length()),
                                                      getFormattedText()});
   }

}

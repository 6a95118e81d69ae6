/*
 * Builds once a table of digit-grouping patterns for 0 to 18 digits, with dotted thousands for ESC
 * and dotted thousands plus two decimals after a comma for EUR. Each field's formatter gets the
 * row for its digit count. A field's currency starts at a sentinel and is set from the context's
 * global currency when setup finishes. It can be locked so that later global changes leave it
 * alone.
 */
package pt.prirotia.v2003.util;

/**
 * Moeda.
 */
public class Money extends TNumber {
   public static final int EUR = 0;
   public static final int ESC = 1;
   // to distinguish from our own 0 in FORMATS
   public static final int NON_CHANGEABLE_ESC = -1;
   public static final int NON_CHANGEABLE_EUR = -2;
   public static final int NON_CHANGEABLE_CURRENCY = -3;


   /**
    * The formatter's maximum digit count, used in setCurrency as the row index into FORMATS, so it
    * must stay below MAX_DIGITS.
    */
   protected int numDigits;

   protected static final int MAX_DIGITS = 19;
   protected static final String[][] FORMATS =
      new String[MAX_DIGITS][2];

   static {
      for (int i = 0; i < MAX_DIGITS; i++) {
         String esc = makePTEFormat(i);
         // For 9 digits esc is ' ###.###.###'; dropping its first three characters and appending
         // ',##' gives '#.###.###,##', the same nine digits with the last two as decimals.
         String eur =  i < 3 ? esc : esc.substring(3) + ",##";
            /* PTE format below three digits */
         FORMATS[i][ESC] = esc.trim();
         FORMATS[i][EUR] = eur;
      }
   }

   public static final String NINE_DIGITS =   FORMATS[9][ESC];
   public static final String TEN_DIGITS =   FORMATS[10][ESC];
   public static final String ELEVEN_DIGITS =   FORMATS[11][ESC];
   public static final String TWELVE_DIGITS =   FORMATS[12][ESC];
   public static final String THIRTEEN_DIGITS =   FORMATS[13][ESC];
   public static final String FOURTEEN_DIGITS =   FORMATS[14][ESC];
   public static final String FIFTEEN_DIGITS =   FORMATS[15][ESC];
   public static final String SIXTEEN_DIGITS =   FORMATS[16][ESC];

   protected static final String DEFAULT_MONEY_FORMAT = NINE_DIGITS;

   protected static final String[] names = {"EUR", "PTE"};

   protected int currency;


   public Money(String dataValue) {
      this(dataValue, DEFAULT_MONEY_FORMAT);
   }


   public Money(String dataValue, String format) {
      this(dataValue, new Formatter(format, false));
   }



   protected Money(String dataValue, Formatter formatter) {
      super(dataValue, formatter);
      numDigits = formatter.getMaximumUnformattedSize();
      // A sentinel unequal to every currency constant, so the first setCurrency call always
      // installs a pattern.
      currency = -100000;
   }



   protected void finalizeSetup() {
      super.finalizeSetup();
      updateCurrency();   // to make sure format is compatible with global
   }



   protected void updateCurrency() {
      setCurrency(getContext().globalCurrency);
   }



   /**
    * Changes the currency to the given parameter, unless the current
    * currency is non-changeable.
    */
   public void setCurrency(int currency) {

      if (this.currency == NON_CHANGEABLE_CURRENCY)
         return;
      if (currency == NON_CHANGEABLE_EUR) {
         setCurrency(EUR);
         this.currency = NON_CHANGEABLE_EUR;
      } else if (currency == NON_CHANGEABLE_ESC) {
         setCurrency(ESC);
         this.currency = NON_CHANGEABLE_ESC;
      } else {
         if (this.currency != NON_CHANGEABLE_ESC && this.currency != NON_CHANGEABLE_EUR) {
            if (this.currency != currency) {
               this.currency = currency;
               Formatter formatter = getFormatter();
              // Passing NON_CHANGEABLE_CURRENCY to an unlocked field stores -3 without touching
              // the pattern, and every later call then returns at the top.
              if(currency!=NON_CHANGEABLE_CURRENCY){
                  formatter.setMiddle(FORMATS[numDigits][this.currency]);
                  formatter.setShowAll(this.currency == EUR);
               }
               hackFormatter(formatter);
               setFormatter(formatter);
            }
         }
      }
   }



   protected void hackFormatter(Formatter formatter) {
      // The space evens out widths: for 9 digits the trimmed ESC pattern '###.###.###' has 11
      // characters while the EUR pattern '#.###.###,##' has 12.
      if (getContext().moneysCanChangeCurrencyP)
         formatter.setPrefix(currency == ESC && numDigits % 3 == 0
                             ? " " : "");
   }



   public int getCurrency() {
      if (currency == NON_CHANGEABLE_ESC)
         return ESC;
      else if (currency == NON_CHANGEABLE_EUR)
         return EUR;
      else
         return currency;
   }



   /**
    * numChars is the digit count plus (index - 1) / 3 dots. Index 9 gives 11 hashes, with dots at
    * positions 7 and 3, giving '###.###.###', plus a leading space because 9 is a multiple of 3.
    */
   protected static String makePTEFormat(int index) {
      int numChars = index + (index - 1) / 3;
      StringBuffer buf = new StringBuffer(numChars + 1);
      int x = 0;

      for (x = 0; x < numChars; x++)
         buf.append('#');
      for (x = numChars - 4; x > 0; x -= 4)
         buf.setCharAt(x, '.');
      if (index % 3 == 0)
         buf.insert(0, ' ');
      return buf.toString();
   }



   public static int getCurrencyIndex(String currencyName) {
      for (int i = 0; i < names.length; i++)
         if (currencyName.equals(names[i]))
            return i;
      throw new AppletError("Don't understand currency: " + currencyName);
   }



   public static void setGlobalCurrency(final int currency,
                                        TComponent whereToStartFrom) {
      // The global value is stored before iterating because updateCurrency reads it from the
      // context; an unchanged value skips the walk.
      if (currency != whereToStartFrom.getContext().globalCurrency) {
         whereToStartFrom.getContext().globalCurrency = currency;
         whereToStartFrom.iterate(updateCurrencyProc);
      }
   }



   protected static Procedure updateCurrencyProc = new Procedure() {
      public void funcall(Object y) {
            if (y instanceof Money)
               ((Money)y).updateCurrency();
         }
   };



   /***** Encapsulamento de formating *****/


   public static String formatAsMoney(long value, int currency) {
      if (value < 0)
         return "-" + formatAsMoney(-value, currency);
      // Euro values here are hundredths: 5 becomes '0,05' and 42 becomes '0,42'; larger values use
      // the 18-digit pattern.
      if (currency == EUR && value < 100) {
         return (value < 10 ? "0,0" : "0,") + value;
      } else
         return (new Formatter(Money.FORMATS[18][currency], false)).
            formatText(String.valueOf(value), false).trim();
   }

}

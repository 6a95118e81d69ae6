package pt.prirotia.v2003.util;

import java.math.BigDecimal;

/**
 * Percentage.
 *
 */
public class Percentage extends Fractional {

  double limit;

  public static final String ONE_DECIMAL = "###,#";
  public static final String TWO_DECIMALS = "###,##";

  public static final double NO_LIMIT = 1000000;

  /**
   * Creates Percentage with default precision (one decimal) and a
   * maximum of 100.
   */
  public Percentage(String dataValue) {
    this(dataValue, ONE_DECIMAL);
  }


  /**
   * Creates Percentage with default precision (one decimal) and given
   * limit to maximum.
   */
  public Percentage(String dataValue, double limit) {
    this(dataValue, ONE_DECIMAL, limit);
  }


  /**
   * Creates Percentage with given format and a maximum of 100.
   */
  public Percentage(String dataValue, String format) {
    this(dataValue, format, 100);
  }


  /**
   * Creates Percentage with given format and limit to maximum.
   */
  public Percentage(String dataValue, String format, double limit) {
    super(dataValue, format);
    this.limit = limit;
  }


  public long applyTo(long amount) {
    // The value is in percent and the result rounds half up to a whole amount, so 12.5 of 1000
    // gives 125 and 50 of 1 gives 1.
    return getDecimalValue().movePointLeft(2).multiply(BigDecimal.valueOf(amount)).
       setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
  }


  protected boolean checkValidations(TErrors errorList) {
    if (!super.checkValidations(errorList))
      return false;
    double value = getDoubleValue();
    // A value equal to the limit passes.
    if (value > limit) {
      errorList.addError("Percentage", this, new Double(limit), new Double(value));
      return false;
    }

    return true;
  }


  public boolean equalsToRatio(long numerator, long denominator,
                               double allowedDifference) {
    // The ratio is in percent, rounded to decimalDigits, so 1/3 with one decimal is 33.3. A zero
    // denominator throws ArithmeticException. new BigDecimal(double) uses the exact binary value
    // of allowedDifference.
    return
      BigDecimal.valueOf(numerator).movePointRight(2).
      divide(BigDecimal.valueOf(denominator), decimalDigits, BigDecimal.ROUND_HALF_UP).
      subtract(getDecimalValue()).abs().compareTo(new BigDecimal(allowedDifference)) <= 0;
  }

}

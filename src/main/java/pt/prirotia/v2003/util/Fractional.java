package pt.prirotia.v2003.util;

import java.math.BigDecimal;

/**
  * A TNumber with an implicit decimal point position.
  */
public class Fractional extends TNumber {

    /** the precision. */
    int decimalDigits;

    public Fractional(String userId) 
    { this(userId,"###,#"); }

    public Fractional(String userId, String pattern) {
        super(userId,new Formatter(pattern,Formatter.RIGHT_ALIGN,Formatter.SHOW_ALL));
        int commaPos = pattern.lastIndexOf(',');
        // Counts the characters between the last ',' and the last '#'. "###,#" gives 1; a pattern
        // without ',' gives 0.
        decimalDigits = (commaPos<0) ? 0 : pattern.lastIndexOf('#')-commaPos;
    }

    /**
      * @return the internal number translated to a double value.
      */
    public double getDoubleValue() {
        // For example, a value of 1234 with 1 decimal digit gives 123.4.
        return (double)getValue()/Math.pow(10,decimalDigits);
    }

    /**
      * @return the internal number translated to a decimal number.
      */
    public BigDecimal getDecimalValue() 
    { return BigDecimal.valueOf(getValue(),decimalDigits); }

    /**
     * Multiply the decimal value of this Fractional by the given factor
     * and return the result rounded half up to a long value.
     */
    public long multiply(long factor){
        BigDecimal dn = getDecimalValue();
        BigDecimal dfactor = BigDecimal.valueOf(factor);
        // For example, a value of 125 with 1 digit is 12.5; times 3 is 37.5, which rounds to 38.
        return dn.multiply(dfactor).setScale(0,BigDecimal.ROUND_HALF_UP).longValue();
    }

    /**
      * A convenient shortcut to 
      * equalsToRatio(numerator, denominator, 0.0)
      */
    public boolean equalsToRatio(long numerator, long denominator) {
        return equalsToRatio(numerator,denominator,0.0);
    }

    /**
      * A convenient method to check if the decimal supported element is
      * equivalent to the ratio num/den.
      * The rate operation is done at BigDecimal domain.
      * 
      * @param n the numerator.
      * @param d the denominator.
      * @param delta
      *         the treshold of the absolute value of their difference.
      */
    public boolean equalsToRatio(long n, long d, double delta) {
        BigDecimal bn = BigDecimal.valueOf(n);
        BigDecimal bd = BigDecimal.valueOf(d);
        // The ratio is rounded to this field's scale, so 1/3 with 2 digits becomes 0.33. A zero
        // denominator throws ArithmeticException.
        BigDecimal ratio = (bn.divide(bd,decimalDigits,BigDecimal.ROUND_HALF_UP));
        BigDecimal my = getDecimalValue();
        BigDecimal diff = ratio.subtract(my);
        // new BigDecimal(double) takes the exact binary value of delta; with delta 0, only an
        // exact match at this scale passes.
        if ( diff.abs().compareTo( new BigDecimal(delta) ) <= 0 )
            return true;
        else
            return false;
    }

}

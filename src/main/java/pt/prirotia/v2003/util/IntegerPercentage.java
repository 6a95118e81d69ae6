/*
 * Three-digit whole-number percentage field that adds an upper limit of 100 to TNumber's
 * validation and shifts its text form by one character.
 */
package pt.prirotia.v2003.util;

public class IntegerPercentage extends TNumber {
    private static final int PERC_DIGITS = 3;

    public IntegerPercentage(String id) {
        super(id, PERC_DIGITS);
    }

    protected boolean checkValidations(TErrors errors) {
        if (!super.checkValidations(errors)) {
            return false;
        } else {
            return hasValidData() ? checkValueRange(errors) : true;
        }
    }

    /**
     * Only the upper bound is checked here: 100 passes, while 101 records a Percentage error
     * carrying the value.
     */
    protected boolean checkValueRange(TErrors errors) {
        long v = getValue();
        if (v > 100L) {
            errors.addError("Percentage", this, new Long(v));
            return false;
        }
        return true;
    }

    // Interface TComponent
    public int getSize() {
        return super.getSize() + 1;
    }

    public void setData(String str) {
        super.setData(str.substring(0, PERC_DIGITS));
    }
    
    public void setSloppyData(String str) {
        super.setData(str);
    }

    public String getData() {
        // Drops the first inherited character and appends a zero, keeping the length; inherited
        // text 025 becomes 250.
        return super.getData().substring(1) + "0";
    }
}

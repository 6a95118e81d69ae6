/*
 * Percentage with a lower bound: after the inherited checks pass, valid data below min records a
 * MinPercentage error with value and bound in the same format.
 */
package pt.prirotia.v2003.util;

public class MinPercentage extends Percentage {
    long min;
   
    public MinPercentage(String id, String label, long min) {
	super(id, label);
	this.min = min;
    }

    protected boolean checkValidations(TErrors errors) {
	if (!super.checkValidations(errors))
	    return false;
	else if (hasValidData() && getValue() < min) {
	    errors.addError("MinPercentage", this, withSameFormat(getValue(), true), withSameFormat(min, true));
	    return false;
	} else
	    return true;
    }
}

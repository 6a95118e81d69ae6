/*
 * Four-digit number component that holds a year and validates it against a range from firstYear to
 * lastYear. Each bound is either absolute or an offset from the context's currentYear. updateYears
 * recomputes the offset bounds and notifies listeners. setCurrentYear changes the context year and
 * walks the components with updateYearsProc so each Year recomputes. Two-digit input is expanded
 * through to4Digits before it is stored or compared.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.util.Calendar;

public class Year extends TNumber implements CheckableData {

    private static final int YEARLEN = 4;

    private int firstYearOffset, lastYearOffset;
    /**
     * The value -1 means no range: validYearP accepts any value while firstYear is -1.
     */
    private int firstYear = -1, lastYear = -1;

    private boolean firstYearAbsolute = false,
                    lastYearAbsolute = false;

    protected static Procedure updateYearsProc = new Procedure() {
	    public void funcall (Object x) {
		if (x instanceof Year) {
		    ((Year)x).updateYears();
		}
	    }
	};

    public Year (String id) {
        super(id, YEARLEN);
        // Freezing both bounds while they are -1 leaves this year without a range unless absolute
        // bounds are set later.
        freezeYears();
    }

    /**
     * Offsets count from the context year; the bounds themselves are computed in finalizeSetup
     * through updateYears.
     */
    public Year (String id, int newFirstYearOffset, int newLastYearOffset) {
	super(id, YEARLEN);
	firstYearOffset = newFirstYearOffset;
	lastYearOffset = newLastYearOffset;
    }

    protected void finalizeSetup () {
        super.finalizeSetup();
        updateYears();
    }

    public void updateYears () {
	int currentYear = getContext().currentYear;
        boolean changed = false;
	// A relative bound is always rewritten, so listeners are woken whenever either bound is
	// relative, even if its value did not change.
	if (!firstYearAbsolute) {
	    setFirstYear(currentYear + firstYearOffset);
	    changed = true;
	}
	if (!lastYearAbsolute) {
	    setLastYear(currentYear + lastYearOffset);
	    changed = true;
	}
	if (changed) {
	    wakeupListeners(Message.updateYears);
	}
    }

    public void setFirstYearAbsolute (int newFirstYearValue) {
	// The bound becomes absolute even when the value is unchanged, so later calls to updateYears
	// leave it alone.
	firstYearAbsolute = true;
	if (firstYear != newFirstYearValue) {
	    setFirstYear(newFirstYearValue);
	    wakeupListeners(Message.updateYears);
	}
    }

    public void setLastYearAbsolute (int newLastYearValue) {
	lastYearAbsolute = true;
	if (lastYear != newLastYearValue) {
	    setLastYear(newLastYearValue);
	    wakeupListeners(Message.updateYears);
	}
    }

    public void setFirstYear (int newFirstYearValue) {
	firstYear = newFirstYearValue;
    }

    public void setLastYear (int newLastYearValue) {
	lastYear = newLastYearValue;
    }

    public int getFirstYear () {
	return firstYear;
    }

    public int getLastYear () {
	return lastYear;
    }

    public void freezeYears () {
	firstYearAbsolute = true;
	lastYearAbsolute = true;
    }

    protected boolean validYearP (long newValue) {
	// With firstYear 2000 and lastYear 2010, 2005 is valid and 1999 is not; both ends are
	// inclusive.
	return (firstYear == -1
                || (newValue >= firstYear && newValue <= lastYear));
    }

    public boolean checkData () {
	return isEmpty() || validYearP(getValue());
    }

    public void setValue (long newValue, boolean generateMsg) {
        // Zero stores an empty value; any other value is expanded first, so 7 becomes 2007 and 51
        // becomes 1951.
        if (newValue == 0) {
            setEmptyValue(generateMsg);
        } else {
            super.setValue(to4Digits(newValue), generateMsg);
        }
    }

    public String getData () {
        if (isEmpty()) {
            // An empty year is encoded as "0000"
            return "0000";
        } else {
            return super.getData();
        }
    }

    protected boolean checkValidations (TErrors errors) {
	if (!super.checkValidations(errors))
	    return false;
	if (!isEmpty() && !validYearP(getValue())) {
	    // The error carries the key "YearInvalid" and the rejected value as text.
	    errors.addError("YearInvalid", this, String.valueOf(getValue()));
	    return false;
	}
	return true;
    }

    public Component makeGUI (GUIFactory factory) {
        return factory.makeYearGUI(this);
    }

    public boolean equals (TComponent otherGuy) {
        // Two-digit years are compared as their four-digit expansion
        // (see to4Digits)
        return equalMod100(getValue(), ((TNumber)otherGuy).getValue());
    }

    public static long to4Digits (long value) {
        // Values 51 to 99 map to the 1900s and values below 51 to the 2000s, so 50 becomes 2050;
        // values of 100 and above pass unchanged.
        if (value < 100) {
            if (value > 50) {
                return value + 1900;
            } else {
                return value + 2000;
            }
        } else {
            return value;
        }
    }

    public static boolean equalMod100 (long yearValue1, long yearValue2) {
        return to4Digits(yearValue1) == to4Digits(yearValue2);
    }

    public static void setCurrentYear (int newCurrentYear, TComponent context) {
	// A zero year means the year of the system clock
	
	if (newCurrentYear == 0) {
	    newCurrentYear = getSystemYear();
	}
	// Components are walked only when the year actually changes, so repeating the same year sends
	// no updateYears messages.
	if (newCurrentYear != context.getContext().currentYear) {
	    context.getContext().currentYear = newCurrentYear;
	    context.iterate(updateYearsProc);
	}
    }

    public static int getSystemYear () {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

}

package pt.prirotia.v2003.util;

/**
 * Boolean field which, besides its true and false values, also accepts an
 * alternative true value and an alternative false value.
 */
public class TAlternativeBoolean extends TBoolean {
    /**
     * The alternative values give the same states as the primary true and false values.
     */
    private static final String DEFAULT_ALTERNATIVE_TRUE_VALUE = "1";
    private static final String DEFAULT_ALTERNATIVE_FALSE_VALUE = "0";
    private String alternativeTrueValue, alternativeFalseValue;
	
	
    /**
     * Creates an alternativeBooleanField with the given id, but which has as alternative true value "1" and as 
     * alternative false value "0".
     */
    public TAlternativeBoolean(String id) {
	this(id, DEFAULT_ALTERNATIVE_TRUE_VALUE, DEFAULT_ALTERNATIVE_FALSE_VALUE);
    }
	

    /**
     * Creates an alternativeBooleanField with the given id and the given alternative true and false values (e.g. "1" and "2",
     * respectively).
     */
    public TAlternativeBoolean(String id, String trueValue, String falseValue) {
	// The primary values are fixed to "S" and "N".
	super(id, "S", "N", false);
	alternativeTrueValue = trueValue;
	alternativeFalseValue = falseValue;
    }
	
	
    /**
     * Creates an alternativeBooleanField with the given id, as well as TBoolean true and false values
     * and alternativeBooleanField alternative true and false values.
     */
    public TAlternativeBoolean(String id, String trueValue, String falseValue, 
			       String alterTrueValue, String alterFalseValue) {
	super(id, trueValue, falseValue, false);
	alternativeTrueValue = alterTrueValue;
	alternativeFalseValue = alterFalseValue;
    }
    
	
    /**
     * Sets the state of the alternativeBooleanField to one of its valid values or to its dontKnow value
     * (in which case the state of alternativeBooleanField is empty).
     */
    public void setData(String value) {
	// Any value that is not one of the four, and not dontKnowValue, throws an AppletError. A null
	// value throws as well. A value matching a true value always gives true, even if it also
	// matches a false value. With the defaults, "S" and "1" set true, while "N" and "0" set false.
	if (!value.equals(trueValue) && !value.equals(falseValue) &&
	    !value.equals(alternativeTrueValue) && !value.equals(alternativeFalseValue) && 
	    (dontKnowValue == null || !value.equals(dontKnowValue))) 
	    throw new AppletError("ID: " + getId() + " setData invalid:'" + value + "'");
	else if (dontKnowValue != null && value.equals(dontKnowValue))
	    setEmptyState();
	else
	    setState(value.equals(trueValue) || value.equals(alternativeTrueValue));
    }
}

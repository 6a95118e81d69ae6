/*
 * Integer codes passed to views and listeners to say what changed, with a test for which ones
 * change a component's data.
 */
package pt.prirotia.v2003.util;

/**
 * Tipos de mensagens para a actualização das vistas.
 */
public class Message {
    public static final int start = 1;

    public static final int setReadOnly = 2;
    public static final int setEditable = 3;
    public static final int focus = 4;

    public static final int setText = 5;
    public static final int setValue = 6;
    public static final int setEmptyValue = 7;
    
    public static final int setDate = 8;
    public static final int setEmptyDate = 9;

    public static final int setChoice = 10;
    public static final int setChoices = 11;

    public static final int setState = 12;
    public static final int setEmptyState = 13;
    public static final int updateYears = 14;

    public static final int updateScrollbar = 15;
    public static final int addForm = 16;
    public static final int removeForm = 17;
    
    public static final int setFormatter = 18;
    public static final int focusOn = 19;

    public static final int updateTotals = 20;
    
    /**
     * True only for the eight codes that set a value, text, date, choice or state; start,
     * setChoices, setFormatter and the layout or focus codes return false. MaxNonEmptyController
     * relies on this to skip other messages.
     */
    public static boolean changesComponentData(int msg) {
	switch (msg) {
	    case setText:
	    case setValue:
	    case setEmptyValue:
	    case setDate:
	    case setEmptyDate:
	    case setChoice:
	    case setState:
	    case setEmptyState:
		return true;
	    default:
		return false;
	}
    }	
}

package pt.prirotia.v2003.util;

import java.awt.event.TextEvent;

/* TextField with automatic calculation of cursor position change when
 * user types special characters. 
 * The CallBackable dependent supplies the call back methods.
 * The callBackKeys are special chars which trigger
 * firing of callback functions via calling handleKey
 */
class CallBackTextField extends FormattedTextField {

    CallBackable dependent;
    String callBackKeys;

    CallBackTextField( Formatter aFormatter, String theCallBackKeys,
		       CallBackable callBackable) {
	super( aFormatter);
	callBackKeys = theCallBackKeys;
	dependent = callBackable;
    }

    boolean handleKey( char ch) {
	if (callBackKeys.indexOf(ch) >= 0) {
	    // The caret is saved in internal coordinates because formatText can shift external
	    // positions.
	    int oldPos = externalToInternalPos(oldSelStart);
	    dependent.handleKey(ch);
	    formatText();
	    setCaretPosition(internalToExternalPos(oldPos));
	    // Listeners are notified explicitly because the key is consumed here instead of being
	    // passed to super.
	    processTextEvent(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
	    return true;
	}
	else {
	    dependent.handleRegularKey(ch);
	    return super.handleKey(ch);
	}
    }

    void handleDelete() {
    	dependent.handleDelete();
    	super.handleDelete();
    }

    /**
     * Backspace also reports to the dependent through handleDelete, since CallBackable has no
     * backspace hook.
     */
    void handleBackSpace() {
    	dependent.handleDelete();
    	super.handleBackSpace();
    }

}

/*
 * Panel that wraps one view and, after each validation pass, invalidates the components queued by
 * forceInvalidate. It then validates again, so wrapped layouts can settle at their new heights.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

public class WrapFixer extends Panel {

    Vector invalids;

    public WrapFixer (Component newView) {
	invalids = new Vector();
	setLayout(new SpacedLayout());
	add(newView);
    }

    protected void validateTree () {
	super.validateTree();
	if (invalids.size() > 0) {
	    Enumeration compEnum = invalids.elements();
	    while (compEnum.hasMoreElements()) {
		Component comp = (Component)compEnum.nextElement();
		comp.invalidate();
	    }
	    invalids.removeAllElements();
	    // Validating again can queue more components, so this repeats until a pass leaves the
	    // queue empty.
	    validateTree();
	}
    }

    public void forceInvalidate (Component comp) {
	invalids.addElement(comp);
    }

}

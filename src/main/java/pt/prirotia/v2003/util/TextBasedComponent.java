package pt.prirotia.v2003.util;

import java.io.IOException;

/*
    A data component whose value is held as text.
*/
public abstract class TextBasedComponent extends AtomicData {
    TextBasedComponent(String dataValue, int dataLength) {
	super(dataValue, dataLength);
    }

    /**
     * Answers <code>true</code> iff the textual component value
     * stands for an <i>"empty"</i> or <i>blank</i> component.
     */
    public boolean isTextuallyEmpty() { return isEmpty(); }

    public void writeHTML(HTMLFactory htmlFact) throws IOException {
	// The factory chooses how text-based components are written.
	htmlFact.writeTextBasedComponent(this);
    }
}

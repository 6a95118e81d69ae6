/*
 * Panel laid out by WraparoundLayout that splits text at line-break opportunities into one
 * SmallLabel per segment, so the layout can wrap the text word by word.
 */
package pt.prirotia.v2003.util;

import java.awt.Panel;
import java.text.BreakIterator;

public class WraparoundLine extends Panel {

    public WraparoundLine () {
	super(new WraparoundLayout());
    }

    public WraparoundLine (String line) {
	this();
	add(line);
    }

    public void add (String line) {
	BreakIterator lineSplitter = BreakIterator.getLineInstance();
	lineSplitter.setText(line);
	int start, end;
	start = lineSplitter.first();
	end = lineSplitter.next();
	// Each segment keeps its trailing whitespace: "two words" becomes the labels "two " and
	// "words".
	while (end != BreakIterator.DONE) {
	    add(new SmallLabel(line.substring(start, end)));
	    start = end;
	    end = lineSplitter.next();
	}
    }

}

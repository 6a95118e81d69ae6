/*
 * Boolean component shown as a pair of yes and no boxes. setupYesAndNoBoxes creates the two
 * TBoolean boxes and links them both ways: changes to this component push states into the boxes,
 * and a setState on either box pushes back into this component. createLayout calls it and puts the
 * boxes and their labels, after an optional description label, into a Table. Constructors without
 * a don't-know id take a default value; those with one pass it to the superclass.
 */
package pt.prirotia.v2003.util;

import java.awt.CheckboxGroup;
import java.io.IOException;

public class YesNoBoolean extends TBoolean {

    String yesId, noId;

    TBoolean yesBox = null, noBox = null;

    public YesNoBoolean (String name, String yesNoLabelId, String otherLabelId) {
	// The two label ids double as the ids of the yes and no responses.
	this(name, yesNoLabelId, otherLabelId, yesNoLabelId, otherLabelId);
    }

    public YesNoBoolean (String name, String yesNoLabelId, String otherLabelId,
                         String yesResponseId, String noResponseId) {
	this(name, yesNoLabelId, otherLabelId, yesResponseId, noResponseId, false);
    }

    public YesNoBoolean (String name, String yesNoLabelId, String otherLabelId,
                         String yesResponseId, String noResponseId,
			 boolean defaultValue) {
	super(name, yesNoLabelId, otherLabelId, defaultValue);
	yesId = yesResponseId;
	noId = noResponseId;
    }

    public YesNoBoolean (String name, String yesNoLabelId, String otherLabelId, String DKId) {
	// Don't-know variant: the label ids again double as the response ids.
	this(name, yesNoLabelId, otherLabelId, DKId, yesNoLabelId, otherLabelId);
    }

    public YesNoBoolean (String name, String yesNoLabelId, String otherLabelId,
			 String DKId, String yesResponseId, String noResponseId) {
	super(name, yesNoLabelId, otherLabelId, DKId);
	yesId = yesResponseId;
	noId = noResponseId;
    }

    public String getYesId() {
	return yesId;
    }

    public String getNoId() {
	return noId;
    }

    public void writeHTML(HTMLFactory writer) throws IOException {
	// will delegate to the layout
	getLayout().writeHTML(writer);
    }

    public Layout createLayout() {
	// An empty string for this component's id means no description label, so the table receives
	// four items instead of five.
	boolean noLabelP = getString(getId()).equals("");
	Table container;
	if (noLabelP) {
	    // only boxes
	    container = new Table(1, 4);
	} else {
	    // and the label
	    container = new Table(1, 5, -1, 0);
	}
	if (!noLabelP) {
	    container.add(new DescrLabel(getString(getId())));
	}
	// Passing true puts both boxes in one CheckboxGroup, so they act as radio buttons.
	setupYesAndNoBoxes(true);
	addYesAndNoBoxes(container, yesId, yesBox, noId, noBox);
	return container;
    }

    protected void addYesAndNoBoxes(Table container,
				    String yesLabelId, TBoolean yesBox,
				    String noLabelId, TBoolean noBox) {
	// override this to change the way each choice is rendered
	container.add(new IdLabel(yesLabelId));
	container.add(yesBox);
	container.add(new IdLabel(noLabelId));
	container.add(noBox);
    }

    public TBoolean getYesBox() {
	return yesBox;
    }

    public TBoolean getNoBox() {
	return noBox;
    }

    public void setupYesAndNoBoxes(boolean forTables) {
	// Both boxes share this component's id and parent; each is labelled with the string for yesId
	// or noId and carries trueValue or falseValue.
	yesBox = new TBoolean(getId(), getString(yesId), false, trueValue);
	noBox = new TBoolean(getId(), getString(noId), false, falseValue);
	yesBox.setParent(getParent());
	noBox.setParent(getParent());

	if (forTables) {
	    CheckboxGroup radio = new CheckboxGroup();
	    yesBox.setGroup(radio);
	    noBox.setGroup(radio);
	}

	// On any message from this component, both boxes go to the empty state when it is empty and a
	// don't-know value exists; otherwise yes mirrors the state and no shows its inverse. Read-only
	// and editability are copied to both boxes, with this daemon passed as the source.
	addListener(new Daemon() {
		public void wakeup(int reason) {
		    if (isEmpty() && dontKnowValue != null) {
			yesBox.setEmptyState();
			noBox.setEmptyState();
		    } else {
			yesBox.setState(getState());
			noBox.setState(!getState());
		    }
		    yesBox.setReadOnly(isReadOnly());
		    noBox.setReadOnly(isReadOnly());
		    yesBox.addEditable(isEditable(), this);
		    noBox.addEditable(isEditable(), this);
		}
	    });
	// Only setState messages from the yes box are forwarded; its state becomes this component's
	// state.
	yesBox.addListener(new Daemon() {
		public void wakeup(int reason) {
		    switch (reason) {
		    case Message.setState:
			// Interpretar true (false) como yes (no) mas nunca dar fire a dunknow
			setState(yesBox.getState());
			break;
		    default:
			break;
		    }
		}
	    });
	noBox.addListener(new Daemon() {
		public void wakeup(int reason) {
		    switch (reason) {
		    case Message.setState:
			// The no box writes the inverse of its state, so checking no sets this component to
			// false.
			setState(!noBox.getState());
			break;
		    default:
			break;
		    }
		}
	    });
    }
}

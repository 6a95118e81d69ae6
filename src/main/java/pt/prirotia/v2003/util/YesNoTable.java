/*
 * Table that places a boolean control on the left and, beside it, the component's description
 * label, its id label and the component itself. A BooleanController built at the end links the
 * two.
 */
package pt.prirotia.v2003.util;

public class YesNoTable extends Table {

    public YesNoTable (TBoolean boolComp, TComponent comp) {

	super(2, 3, -1, 0);

	add(boolComp, 0, 0, 1, 3);

	String sourceId = comp.getId();
	String sourceLabel = comp.getString(sourceId);

	// Four cases by which of label and id are empty: when both exist, two labels are added;
	// otherwise a single DescrLabel is added with the extra placement arguments.
	if (sourceLabel.equals("") && sourceId.equals("")) {
	    add(new DescrLabel(""), -1, -1, 1, 2);
	} else if (sourceLabel.equals("")) {
	    add(new DescrLabel(""));
	    add(new IdLabel(sourceId));
	} else if (sourceId.equals("")) {
	    add(new DescrLabel(sourceLabel), -1, -1, 1, 2);
	} else {
	    add(new DescrLabel(sourceLabel));
	    add(new IdLabel(sourceId));
	}

	add(comp);

	// The controller is built only for its effect; no reference to it is kept.
	new BooleanController(boolComp, comp);
    }

}

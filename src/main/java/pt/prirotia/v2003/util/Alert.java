/*
 * Builds a message panel with OK and Cancelar buttons and shows it on the nearest enclosing
 * DialogViewer. showAlert(Container) walks up the parent chain to find that viewer and pushes this
 * panel onto it. Either button pops the panel off the same viewer and then runs its optional
 * callback.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Panel;

public class Alert extends TablePanel {

    DialogViewer currentContext;

    Alert( Component message) {
	this(message, null, null);
    }

    Alert( Component message, Procedure okCmd) {
	this(message, okCmd, null);
    }

    Alert( Component message, Procedure okCmd, Procedure cancelCmd) {
	Table table = new Table(2, 1,-1,0);
	table.setBorder(30);
	table.setBorderLinesP( false);
	table.addCenter(message);

	Container buttons = new Panel();
	TButton okBut = new TButton("OK",
		    new Procedure() {
			public void funcall( Object i /*ignore*/) {
			    // Popping comes before okCmd, so the callback runs with the alert already removed.
			    currentContext.popPanel(Alert.this);
			    if (okCmd != null) okCmd.funcall(null);
			}
		    });
	TButton cancelBut = new TButton("Cancelar",
		    new Procedure() {
			public void funcall( Object i /*ignore*/) {
			    currentContext.popPanel(Alert.this);
			    if (cancelCmd != null) cancelCmd.funcall(null);
			}
		    });
	buttons.add(okBut);
	buttons.add(cancelBut);
	table.add(buttons);

	super.setTable(table, null);
    }

    protected void setCurrentContext( DialogViewer viewer) {
	currentContext = viewer;
    }

    public void showAlert( Container aView) {
	// If no ancestor is a DialogViewer, aView ends as null, the context is cleared, and the
	// no-argument showAlert pushes nothing.
	while (aView != null && !(aView instanceof DialogViewer))
	    aView = aView.getParent();
	setCurrentContext((DialogViewer) aView);
	showAlert();
    }

    public void showAlert() {
	if (currentContext != null)
	    currentContext.pushPanel(this);
    }

}

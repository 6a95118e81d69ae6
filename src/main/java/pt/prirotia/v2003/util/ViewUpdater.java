/*
 * Daemon that keeps an AWT view in step with its TComponent. When the component sends a message,
 * wakeup applies it to the view: it syncs editability, scrolls to the view and focuses it, or
 * shows a page of a Switcher. Whether handled or not, every message is then passed through the
 * wakeupView overloads, which drop the from array and call the one-argument wakeup.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.awt.TextField;

public class ViewUpdater extends Daemon {

    TComponent comp;
    Component view;

    public ViewUpdater (TComponent newComp, Component newView) {
	comp = newComp;
	view = newView;
    }

    public void wakeup (int message, Object[] from) {
	switch(message) {
	case Message.start:
	case Message.setReadOnly:
	case Message.setEditable:
	    // The view is editable only while the component is editable and not read-only; a TextField
	    // uses setEditable, other views are enabled or disabled instead.
	    if (view instanceof TextField) {
		((TextField)view).setEditable(comp.isEditable() && !comp.isReadOnly());
	    } else {
		view.setEnabled(comp.isEditable() && !comp.isReadOnly());
	    }
	    break;
	case Message.focus:
	    // Scrolling comes before requestFocus so the view is visible inside its ContainerPanel
	    // when it takes focus.
	    if (view.getParent() instanceof ContainerPanel) {
		((ContainerPanel)view.getParent()).scrollTo(view);
	    }
	    view.requestFocus();
	    break;
	case Message.focusOn:
	    if (view instanceof Switcher) {
		focusOn((Switcher)view, (TComponent)from[0]);
	    }
	    break;
	default:
	    break;
	}
	wakeupView(message, from);
    }

    public void wakeupView (int message, Object[] from) {
	wakeupView(message);
    }

    public void wakeupView (int message) {
	wakeup(message);
    }

    public void focusOn (Switcher switcherView, TComponent firstComp) {
	switcherView.showComp(firstComp.getId());
    }

}

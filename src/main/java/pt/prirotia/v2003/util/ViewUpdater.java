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
	case 1:
	case 2:
	case 3:
	    if (view instanceof TextField) {
		((TextField)view).setEditable(comp.isEditable() && !comp.isReadOnly());
	    } else {
		view.setEnabled(comp.isEditable() && !comp.isReadOnly());
	    }
	    break;
	case 4:
	    if (view.getParent() instanceof ContainerPanel) {
		((ContainerPanel)view.getParent()).scrollTo(view);
	    }
	    view.requestFocus();
	    break;
	case 19:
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

/*
 * Base class that builds its AWT view lazily through the subclass's createView and caches it. The
 * no-argument getView works only once the factory version has filled the cache. HTML output must
 * be supplied by an override of writeHTML.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.io.IOException;

public abstract class WithView {
    
    protected int borderHTML = 0;
    
    Component view = null;

    public void setBorderHTML (int border) {
        borderHTML = border;
    }
    
    public Component getView (GUIFactory factory) {
	// The view is created once; any later factory argument is ignored and the cached view is
	// returned.
	if (view == null) {
	    view = createView(factory);
	}
	return view;
    }

    public abstract Component createView (GUIFactory factory);

    public Component getView () {
	if (view == null) {
	    throw new AppletError("Error: getView() can only be invoked after a getView(GUIFactory)");
	}
	return view;
    }

    public void writeHTML (HTMLFactory factory)
        throws IOException {
        throw new AppletError("This method must be specialized for:" + factory);
    }
}

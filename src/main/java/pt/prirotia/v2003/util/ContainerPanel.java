/*
 * AWT panel that holds a TContainer's views and forwards scroll requests and key presses up
 * through any enclosing ContainerPanels.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Panel;
import java.awt.event.KeyEvent;

/** TContainer GUI view
 */
public class ContainerPanel extends Panel {
    public GUIFactory fact;

    public void setFactory(GUIFactory in) {
    	fact = in;
    }
    
    public void addView(Component view) {
        add(view);
    }
    public void addView(String where, Component view) {
        add(where, view);
    }

    /** allow components to request the scrolling of their container
     */
    public void scrollTo(Component part) {
        // Each panel hands the request to its parent, so the call climbs to the outermost
        // ContainerPanel; a panel with no ContainerPanel parent ignores it.
        if(getParent() instanceof ContainerPanel) {
            ((ContainerPanel)getParent()).scrollTo(part);
        }
    }
    
	public void handleKeyPressed(KeyEvent event)
	{
		// Key presses bubble up in the same way and stop at the first parent that is not a
		// ContainerPanel.
		final Container parent = getParent();
		if (parent instanceof ContainerPanel)
		{
			((ContainerPanel)parent).handleKeyPressed(event);
		}
	}
}

/*
 * Sizes and places only the first child of a container, keeping the container's insets plus a
 * fixed border clear on every side. The size queries add insets and twice the border to that
 * child's own size. layoutContainer gives the child whatever space remains; an empty container
 * reports 0 by 0 and is left alone.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class SpacedLayout implements LayoutManager {
    int border;
    
    public SpacedLayout() {
	this(0);
    }
    
    public SpacedLayout(int border) {
	this.border = border;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
	if (parent.getComponentCount() > 0) {
	    Dimension d = parent.getComponent(0).getPreferredSize();
	    Insets i = parent.getInsets();
	    // For a child preferring 100 by 50, insets of 2 on each side and border 5, the result is
	    // 100+2+2+10 = 114 by 50+2+2+10 = 64.
	    return new Dimension(d.width + i.left + i.right + (border*2), 
				 d.height + i.top + i.bottom + 
				 (border*2));
	}
	else
	    return new Dimension(0,0);
    }

    public Dimension minimumLayoutSize(Container parent) {
	if (parent.getComponentCount() > 0) {
	    Dimension d = parent.getComponent(0).getMinimumSize();
	    Insets i = parent.getInsets();
	    return new Dimension(d.width + i.left + i.right + (border*2), 
				 d.height + i.top + i.bottom + 
				 (border*2));
	}
	else
	    return new Dimension(0,0);
    }

    public void layoutContainer(Container parent) {
	if (parent.getComponentCount() > 0) {
	    Insets i = parent.getInsets();
	    parent.getComponent(0).
		setBounds(i.left + border, i.top + border, 
			  parent.getSize().width - (i.left + i.right) - 
			  (border*2),
			  parent.getSize().height - (i.top + i.bottom) - 
			  (border*2));
	}
    }
}

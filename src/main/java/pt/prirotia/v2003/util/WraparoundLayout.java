package pt.prirotia.v2003.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;

// This LayoutManager works like a FlowLayout, but adjusts its own height
// so that all components fit on its width.
//
// To use it, put one of these as the layout of a container and another
// container with this one as layout inside any other layout or view.

class WraparoundLayout extends FlowLayout {

    /**
     * wrappedY is the bottom of the last component after the latest layout. laidOut says whether
     * it has been measured yet.
     */
    int wrappedY;
    boolean laidOut;

    WraparoundLayout () {
	// Left-aligned with no gaps, so the segments of a line join up without extra spaces.
	super(FlowLayout.LEFT, 0, 0);
        wrappedY = 0;
	laidOut = false;
    }

    public void layoutContainer (Container target) {
	super.layoutContainer(target);

	// Records the height actually used by the wrapped components

	int n = target.getComponentCount();
	if (n > 0) {
	    Component lastComp = target.getComponent(n - 1);
	    Rectangle lastCompBounds = lastComp.getBounds();
	    // The bottom edge of the last component is taken as the height actually used.
	    int height = lastCompBounds.y + lastCompBounds.height; 
	    laidOut = true;
	    wrappedY = height;
	    
	    // A height mismatch means the container must be resized. Only the nearest WrapFixer
	    // ancestor can trigger the extra pass, and without one nothing is queued.
	    if (wrappedY != target.getBounds().height) {
		
		// While traversing up the tree, if a WrapFixer is found
		// it will be commanded to invalidate the last component
		// of this container.
		
		Component wrapper = target;
		while (wrapper != null && !(wrapper instanceof WrapFixer)) {
		    wrapper = wrapper.getParent();
		}
		if (wrapper != null) {
		    ((WrapFixer)wrapper).forceInvalidate(lastComp);
		}
	    }
	}
    }

    /**
     * Once laid out, the preferred width is the current width, so the container does not ask for
     * one long row, and the height is the wrapped height. Before that, FlowLayout's single-row
     * size is used.
     */
    public Dimension preferredLayoutSize (Container target) {
	if (laidOut) {
	    return new Dimension(target.getBounds().width, wrappedY);
	} else {
	    return super.preferredLayoutSize(target);
	}
    }

    /**
     * The minimum width is that of the widest component, so any single component still fits.
     */
    public Dimension minimumLayoutSize (Container target) {
	if (laidOut) {
	    return new Dimension(calculateMinimumLayoutSize(target).width, wrappedY);
	} else {
	    return calculateMinimumLayoutSize(target);
	}
    }

    // Minimum size: the widest and the tallest visible component plus the insets

    public Dimension calculateMinimumLayoutSize (Container target) {
        Dimension dim = new Dimension(0, 0);

        int nmembers = target.getComponentCount();

        for (int i = 0; i < nmembers; i++) {
            Component m = target.getComponent(i);
            if (m.isVisible()) {
                Dimension d = m.getMinimumSize();
                dim.height = Math.max(dim.height, d.height);
                dim.width = Math.max(dim.width, d.width);
            }
        }
        Insets insets = target.getInsets();
        dim.width += insets.left + insets.right;
        dim.height += insets.top + insets.bottom;

        return dim;
    }

}

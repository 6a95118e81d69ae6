/*
 * Label that reports each size, whether preferred, minimum or maximum, 6 pixels narrower and 4
 * pixels shorter than AWT would, so it packs tighter in layouts. For example, a preferred size of
 * 60 by 20 becomes 54 by 16.
 */
package pt.prirotia.v2003.util;

import java.awt.Dimension;
import java.awt.Label;

class SmallLabel extends Label {
    final static int
      HOR_SHRINK = 6,
      VER_SHRINK = 4;

    SmallLabel( String s ) { super(s) ; }

    public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        return new Dimension( dim.width - HOR_SHRINK,
          dim.height - VER_SHRINK );
    }

    public Dimension getMinimumSize() {
        Dimension dim = super.getMinimumSize();
        return new Dimension( dim.width - HOR_SHRINK,
          dim.height - VER_SHRINK );
    }

    public Dimension getMaximumSize() {
        Dimension dim = super.getMaximumSize();
        return new Dimension( dim.width - HOR_SHRINK,
          dim.height - VER_SHRINK );
    }

}

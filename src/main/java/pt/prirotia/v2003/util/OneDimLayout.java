/*
 * An AWT layout that stacks the visible children along one axis and stretches each across the full
 * inner extent of the other. Sizes pass through Transformer.changeCoords so that 'height' is the
 * stacking axis, and reshapeComponent places children back in real coordinates. Children ahead of
 * the STRETCHER component are packed from the start and those after it from the end. The stretcher
 * fills the gap between them.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;

public class OneDimLayout implements LayoutManager {
  int interCompSpace;
  private Dimension minimum       = new Dimension(0, 0);
  private Dimension preferred     = new Dimension(0, 0);
  Component stretcher;
  Transformer transform;

  public static final String STRETCHER = "THE Stretcher";

  public OneDimLayout(Transformer transform) {
    this(transform,0);
  }

  public OneDimLayout(Transformer transform, int interCompSpace){
    this.transform = transform;
    this.interCompSpace=interCompSpace;
  }


  /* Required by LayoutManager. */
  public void addLayoutComponent(String name, Component comp) {
    if (name.equals(STRETCHER))
      stretcher = comp;
  }

  /* Required by LayoutManager. */
  public void removeLayoutComponent(Component comp) {
    if (comp ==stretcher)
      stretcher=null;
  }

  private void setSizes(Container parent) {
    int nComps = parent.getComponentCount();

    //Reset preferred/minimum width and height.
    preferred.width = 0;
    preferred.height = 0;
    minimum.width = 0;
    minimum.height = 0;

    int shown = 0;
    for (int i = 0; i < nComps; i++) {
      Component c = parent.getComponent(i);
      if (c.isVisible()) {
        Dimension ds = transform.changeCoords(c.getPreferredSize());
        Dimension ms = transform.changeCoords(c.getMinimumSize());
        // Spacing goes only between shown children: three visible children 20 high with spacing 5
        // give 20 + 25 + 25 = 70.
        if (shown++ > 0) {
          preferred.height += ds.height+interCompSpace;
          minimum.height += ms.height+interCompSpace;
        } else {
          preferred.height += ds.height;
          minimum.height += ms.height;
        }

        preferred.width = Math.max(preferred.width, ds.width);

        minimum.width = Math.max(minimum.width, ms.width);
      }
    }
    // A second changeCoords maps the totals back to the parent's axes, so the code relies on the
    // transform undoing itself.
    preferred = transform.changeCoords(preferred);
    minimum = transform.changeCoords(minimum);
  }

  /* Required by LayoutManager. */
  public Dimension preferredLayoutSize(Container parent) {
    setSizes(parent);
    Insets insets = parent.getInsets();
    return new Dimension(preferred.width + insets.left + insets.right,
						preferred.height + insets.top + insets.bottom);
  }

  /* Required by LayoutManager. */
  public Dimension minimumLayoutSize(Container parent) {
    setSizes(parent);
    Insets insets = parent.getInsets();
    return new Dimension(minimum.width + insets.left + insets.right,
						minimum.height + insets.top + insets.bottom);
  }


  /* Required by LayoutManager. */
  public void layoutContainer(Container parent) {
    Insets insets = parent.getInsets();
    int nComps = parent.getComponentCount();
    Point p = new Point(insets.left, insets.top);
    Dimension actual = transform.changeCoords
        (new Dimension(parent.getSize().width - (insets.left + insets.right),
                       parent.getSize().height - (insets.top + insets.bottom)));
    Dimension d;
    int i;
    for (i = 0; i < nComps; i++) {
      Component c = parent.getComponent(i);
      if (c.isVisible()) {
        // Stops at a visible stretcher, leaving i at its index. Without one, i ends at nComps and
        // nothing is packed from the end.
        if (c==stretcher)
          break;
        d = transform.changeCoords(c.getPreferredSize());
        transform.reshapeComponent(c, p.x, p.y, actual.width, d.height);
        p.y += d.height+interCompSpace;
      }
    }
    int stretcherStart = p.y;
    // Starting one spacing past the inner end puts the last child flush with that end. With top
    // inset 0, height 100, spacing 5 and a child 20 high, p.y becomes 105 - 25 = 80, so the child
    // spans 80 to 100.
    p.y=insets.top+actual.height+interCompSpace;
    for (int j=nComps-1;j>i;j--){
      Component c=parent.getComponent(j);
      if (c.isVisible()){
        d = transform.changeCoords(c.getPreferredSize());
        p.y -= d.height+interCompSpace;
        transform.reshapeComponent(c, p.x, p.y, actual.width, d.height);
      }
    }
    // The stretcher spans from after the leading group's trailing spacing to one spacing before
    // the trailing group. With no trailing children, it ends at the inner bottom.
    int stretcherEnd=p.y-interCompSpace;
    if (stretcher!=null){
      transform.reshapeComponent(stretcher, p.x, stretcherStart, actual.width,
                                 stretcherEnd-stretcherStart);
    }
  }
}

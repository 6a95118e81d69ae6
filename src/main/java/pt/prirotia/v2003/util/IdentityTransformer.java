/*
 * A Transformer that returns points and dimensions as the same objects it was given and places
 * components exactly at the given bounds with setBounds.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

class IdentityTransformer implements Transformer {

  public Point changeCoords(Point p) {
    return p;
  }
  
  public Dimension changeCoords(Dimension d) {
    return d;
  }
  
  public void reshapeComponent(Component comp,
         					   int x, int y, int w, int h) {
  	comp.setBounds(x,y,w,h);
  }

}

/*
 * TextField that layouts can shrink to the width of one "0" digit while it keeps its normal
 * minimum height.
 */
package pt.prirotia.v2003.util;

import java.awt.Dimension;
import java.awt.TextField;

class ShrinkableTextField extends TextField {
ShrinkableTextField( int size ) { super( size ); }
public Dimension getMinimumSize() {
  Dimension dim = super.getMinimumSize();
  return new Dimension(
    getFontMetrics( getFont() ).stringWidth("0"), dim.height );
}
public boolean isFocusTraversable() {
  // read-only fields are skipped by focus traversal
  if (!isEditable())
    return false;
  return super.isFocusTraversable();
}
}

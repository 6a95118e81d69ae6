/*
 * Places one item in a grid by row, column, row span and column span, with alignment codes, and
 * renders it either as an AWT view or as HTML. The item is either a WithView, whose view is
 * requested, or a plain Component used as is. writeHTML picks a factory writer by the item's
 * runtime type, testing specific kinds first and falling back to writeCell.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.awt.Rectangle;
import java.io.IOException;

/** Cells in the Grid use coordinates using as origin (0,0)
  * and specifying number of cells occupied, number of rows first.
  * Positive coordinate axes are oriented from top to bottom,
  * left to right.
  */
public class Cell {
    // Cells hold only WithView objects or Components
    Object comp ; // WithView or Component
    Component view;
    public int row;
    public int col;
    public int height; //num rows 
    public int width;  //num cols
    /**
     * Takes one of LEFT, RIGHT, CENTER or JUSTIFY; the constructors without alignment arguments
     * set both to JUSTIFY.
     */
    public int horAlign;
    public int verAlign;
    public final static int LEFT= 0;
    public final static int RIGHT= 1;
    public final static int CENTER= 2;
    public final static int JUSTIFY= 3;

    Rectangle bounds;

    /**
     * Single-cell placement that spans one row and one column.
     */
    public Cell( Object aCompnt, int aRow, int aCol) {
    	this( aCompnt, aRow, aCol, 1, 1);
    }

    public Cell( Object aComp, int aRow, int aCol, int aHeight, int aWidth) {
	this( aComp, aRow, aCol, aHeight, aWidth,
	      JUSTIFY, JUSTIFY);
    }

    public Cell( Object aComp, int aRow, int aCol, int aHeight, int aWidth,
                 int aHorAlign, int aVerAlign) {
    	comp = aComp;
    	row = aRow;
    	col = aCol;
    	height = aHeight;
    	width = aWidth;
    	horAlign= aHorAlign;
    	verAlign= aVerAlign;
    }

    public String toString() {
    	// Prints width before height, the reverse of the constructor's height-then-width order.
    	return "[cell ("+row+","+col+") ("+width+","+height+") "+comp+"]";
    }

    public Component getView() {
	// Any comp that is not a WithView is cast to Component, so any other type throws
	// ClassCastException.
	return comp instanceof WithView ?
	    ((WithView) comp).getView() :
	    (Component) comp;
    }

    public Component getView( GUIFactory factory) {
    	return comp instanceof WithView ? 
		((WithView) comp).getView(factory) :
		(Component) comp;
    }

    public boolean headerP() {
	return comp != null && comp instanceof Header;
    }

    public void writeHTML( HTMLFactory factory,
			boolean header)
    	throws IOException {
    	// Order matters: Header, labels and text are tested before the numeric, formatted, date
    	// and choice types, and then raw Components, so a comp matching several checks goes to the
    	// first match; anything else is treated as a WithView.
    	if (headerP()) 
    	    factory.writeHeader(
	        (Header) comp, header, width, height);
    	else if (comp instanceof IdLabel)
    	    factory.writeIdLabelCell(
                (IdLabel) comp, header, width, height);
    	else if (comp instanceof DescrLabel)
    	    factory.writeDescrLabelCell(
                (DescrLabel) comp, header, width, height);
    	else if (comp instanceof DescrText)
    	    factory.writeDescrTextCell(
                (DescrText) comp, header, width, height);
    	else if (comp instanceof TNumber) 
    	    factory.writeTNumberCell(
                (TNumber) comp, header, width, height,
                horAlign, verAlign);
    	else if (comp instanceof Formatted) 
    	    factory.writeFormattedCell(
                (Formatted) comp, header, width, height,
                horAlign, verAlign);
    	else if (comp instanceof TDate) 
    	    factory.writeTDateCell(
                (TDate) comp, header, width, height,
                horAlign, verAlign);
    	else if (comp instanceof TChoice) 
    	    factory.writeTChoiceCell(
    	    (TChoice) comp, header, width, height,
    	    horAlign, verAlign);
    	else if (comp instanceof Component) //Generic view.
    	    factory.writeHTMLComponentCell(
                (Component) comp, header, width, height,
                horAlign, verAlign);
    	else factory.writeCell((WithView) comp, header,
                width, height, horAlign, verAlign);
    }
 
}

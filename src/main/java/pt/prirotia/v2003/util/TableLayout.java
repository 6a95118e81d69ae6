package pt.prirotia.v2003.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;

/**
 * A layout manager that lays out a container's components in a table-like structure.
 * The number of rows and columns is taken from a <code>Table</code>, whose cells give
 * each component its position, span and alignment.
 * <p>A row's height is determined by the preferred height of its tallest component,
 * and a column's width by the preferred width of its widest component. Cells spanning
 * several rows or columns enlarge the rows or columns they cover when needed.
 * An optional stretcher row and column absorb the difference between the parent's
 * size and the table's preferred size.
 */
public class TableLayout implements LayoutManager2 {
  /**
   * This is used to disable the stretcher facilities attached to this table manager.
   */
  public static final int NO_STRETCHER = -1;
  /**
   * Used to set the alignment of a component.
   */
  public static final int LEFT = 0;
  /**
   * Used to set the alignment of a component.
   */
  public static final int RIGHT = 1;
  /**
   * Used to set the alignment of a component.
   */
  public static final int CENTER = 2;
  /**
   * Used to set the alignment of a component: the component is stretched to fill
   * its cell in that direction.
   */
  public static final int JUSTIFY = 3;
  /**
   * A separation of zero pixels between cells.
   */
  public static final int GAP=0;

  /**
   * Also read by drawLines, which widens each cell's frame by half of each gap.
   */
  protected int hGap;  /* horizontal distance between columns    */
  protected int vGap;  /* vertical distance between rows    */

  protected int rows;  /* table number of rows            */
  protected int cols;  /* table number of columns       */

  /**
   * NO_STRETCHER (-1) turns the stretcher off. Any other value is used directly as an array index,
   * so it must be a valid row or column.
   */
  protected int sRow;  /* table stretched row index      */
  protected int sCol;  /* table stretched column index      */

  /**
   * This is the actual cell matrix.
   */
  public LayoutCell [] [] cells;

  /**
   * When true, setSizes skips recomputing. The stretcher sizes depend on the parent's size at the
   * time they were computed, so they refresh only after invalidateLayout.
   */
  protected boolean cacheOk = false;
  protected int [] minRowHeight;
  protected int [] minColWidth;
  protected int minTotalHeight;
  protected int minTotalWidth;
  protected int [] prefRowHeight;
  protected int [] prefColWidth;
  protected int prefTotalHeight;
  protected int prefTotalWidth;

  Component currentFocusedComp;

  /**
   * This is used to keep track of which component has focus.
   * The focus is also reported to an enclosing table panel, if there is one.
   */
  FocusListener saveCurrentFocus;



  TableLayout(Table t) { this(t,0,0); }

  TableLayout(Table t, int hgap, int vgap) {
    super();

    /* vertical table dimension and horizontal table dimensions*/
    rows = t.getRows();
    cols = t.getCols();

    sRow=t.getStretcherRow();
    sCol=t.getStretcherCol();

 	  /* horizontal and vertical separations between columns and rows... */
    hGap = hgap;
    vGap = vgap;

    // Records the focused view, then passes the focus on to an enclosing TablePanel's layout. The
    // event source there is this panel, so each level records its own child.
    saveCurrentFocus = new FocusAdapter() {
	public void focusGained(FocusEvent event) {
	    currentFocusedComp = event.getComponent();
	    Component parent = currentFocusedComp.getParent();
	    if (parent.getParent() instanceof TablePanel)
		((TableLayout) parent.getParent().getLayout()).saveCurrentFocus.focusGained(new FocusEvent(parent,event.getID()));
	}
    };


    // Each cell sits at its top-left row and column. Positions covered by a span stay null and are
    // skipped everywhere. A second cell at the same position replaces the first.
    cells = new LayoutCell[rows][cols];

    for (Enumeration e=t.elements(); e.hasMoreElements(); ) {
      // the cell in the table.
      Cell c = (Cell) e.nextElement();
      LayoutCell layoutCell = new LayoutCell(c);

      cells[c.row][c.col] = layoutCell;

      layoutCell.getView().addFocusListener(saveCurrentFocus);

    }

    minRowHeight = new int[rows];
    minColWidth = new int[cols];

    prefRowHeight = new int[rows];
    prefColWidth = new int[cols];
  }

  /**
   * Returns the number of rows this table layout manager holds.
   */
  public int getRows() { return rows; }

  /**
   * Null when nothing has gained focus yet or the focused component is not a cell's view.
   */
  public LayoutCell getCellWithFocus() {
    if (currentFocusedComp!=null) return getCellForComp(currentFocusedComp);
    else return null;
  }

  public int getRowWithFocus() {
    LayoutCell cell=getCellWithFocus();
    // -1 means no cell holds the focus.
    return cell==null ? -1 : cell.row();
  }


  /**
   * Linear scan of every position. Returns null when comp is not the view of any cell.
   */
  public LayoutCell getCellForComp(Component comp) {
    for (int i=0; i<rows; i++) for (int j=0; j<cols; j++) {
      LayoutCell cell = cells[i][j];
      if (cell!=null && cell.getView() == comp) return cell;
    }
    return null;
  }

  public void addLayoutComponent(Component comp, Object constraints) {
     // Constraints are required, but placement comes only from the cells matrix. Here the
     // component just gets the focus listener.
     if (constraints == null) {
       throw new AppletError("BRONCA!!!!");
     }

    comp.addFocusListener(saveCurrentFocus);
  }

  /**
   * Nothing to record: placement comes only from the cells matrix built from the table.
   */
  public void addLayoutComponent(String str, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }


  /* LayoutManager2 methods */

  public Dimension maximumLayoutSize(Container parent) {
    // No upper bound; the layout can be stretched to any size.
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public Dimension preferredLayoutSize(Container parent) {
    /* return this's preferred dimensions */
    setSizes(parent);
    return new Dimension(prefTotalWidth, prefTotalHeight);
  }

  public Dimension minimumLayoutSize(Container parent) {
    /* return this's minimum dimensions   */
    setSizes(parent);
    return new Dimension(minTotalWidth, minTotalHeight);
  }

  public float getLayoutAlignmentX(Container target) {
    /* returns the horizontal alignment of the container... */
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target) {
    /* returns the vertical alignment of the container...   */
    return 0.5f;
  }

  public void invalidateLayout(Container parent) {
    cacheOk = false;
  }

  /**
   * x and y advance by every column and row, even for empty or hidden cells, so cells in the same
   * column line up.
   */
  public void layoutContainer(Container parent) {
    /* layout for parent...  */

    Insets insets;
    int x, y; /* origin of the current cell */

    setSizes(parent);

    insets = parent.getInsets();

    y = insets.top;
    for (int i=0; i<rows; i++) {
      x = insets.left;

      for (int j=0; j<cols; j++) {
       	LayoutCell cell = cells[i][j];
      	if (cell != null && cell.getView().isVisible()) {

      	  Component view = cell.getView();

      	  Dimension cellPrefDimension = view.getPreferredSize();
          int xSize = getCellXSize(cell);
          int ySize = getCellYSize(cell);
          // JUSTIFY fills the whole span. Otherwise the view keeps its preferred size, which may
          // be larger than the span.
          int cellWidth = cell.horAlign()!=JUSTIFY ? cellPrefDimension.width : xSize;
          int cellHeight = cell.verAlign() != JUSTIFY ? cellPrefDimension.height : ySize;

          int viewX = x;
     	      switch( cell.horAlign() ) {	  /* horizontal alignment */

      	  case RIGHT:                     /* right alignment      */
      	    viewX += xSize - cellPrefDimension.width;
            break;
      	  case CENTER:                    /* center alignment     */
      	    // With a span of 100 and a preferred width of 60, the view starts 20 pixels in.
      	    viewX += (xSize - cellPrefDimension.width)/2;
            break;
         }
          int viewY = y;
      	  // Vertically, RIGHT means bottom and CENTER means middle. LEFT and JUSTIFY keep the view
      	  // at the top.
      	  switch( cell.verAlign() ) { 		/* vertical   alignment */
      	  case RIGHT:
      	    viewY += ySize - cellPrefDimension.height;
	    break;
      	  case CENTER:
      	    viewY += (ySize - cellPrefDimension.height)/2;
	    break;
      	  }
          /* important, set cell.bounds!!*/
          cell.bounds = new Rectangle(x,y,xSize,ySize);
          cell.getView().setBounds(viewX,viewY,cellWidth,cellHeight);
	}
	x += prefColWidth[j] + hGap;
      }
      y += prefRowHeight[i] + vGap;
    }
  }

  public void drawLines(Graphics g) {
    for (int i=0; i<rows; i++) {
      for (int j=0; j<cols; j++) {
      	LayoutCell cell = cells[i][j];
      	if (cell != null) {
    	    Rectangle b=cell.bounds;
    	    if (b!=null) {
              // Expands the span by half a gap on each side: with hGap 4, a cell at x 10 and width
              // 50 is framed at x 8 with width 53.
              g.draw3DRect(b.x-1-hGap/2+1, b.y-1-vGap/2+1, b.width+1+hGap-2, b.height+1+vGap-2,true);
    	    }
    	}
      }
    }
  }

  /**
   * Answers this layout's horizontal gap, i.e. the gap between columns, in pixels.
   */
  public int getHgap() { return this.hGap; }

  /**
   * Sets this layout's horizontal gap to the number of pixels in the <code>hgap</code> argument.
   */
  public void setHgap(int hgap) {
   this.hGap = hgap;
   // invalidateLayout ignores its argument, so null is fine. Sizes are recomputed on the next
   // layout or size request.
   invalidateLayout(null);
  }

  /**
   * Answers this layout's vertical gap, i.e. the gap between rows, in pixels.
   */
  public int getVgap() { return this.vGap; }

  /**
   * Sets this layout's vertical gap to the number of pixels in the <code>vgap</code> argument.
   */
  public void setVgap(int vgap) {
   this.vGap = vgap;
   invalidateLayout(null);
  }

  /**
   * Yields rows+1 boundaries: with top inset 2, vGap 2 and heights {10,20}, it yields 2, 14, 36.
   */
  public Coordinates getInterRowCoords(Container parent) {
    setSizes(parent);
    return new Coordinates(parent.getInsets().top, vGap, prefRowHeight);
  }

  public Coordinates getInterColCoords(Container parent) {
    setSizes(parent);
    return new Coordinates(parent.getInsets().left, hGap, prefColWidth);
  }


  /**
   * Clears the cached row and column sizes of this layout.
   * @see TableLayout#setSizes
   */
  private void clearSizes() {
    for (int i = 0; i < rows; i++) {
      minRowHeight[i] = 0;
      prefRowHeight[i] = 0;
    }
    for (int j = 0; j < cols; j++) {
      minColWidth[j] = 0;
      prefColWidth[j] = 0;
    }
  }

  /**
   * Calculates this table layout manager's cached size-related fields, unless
   * they are still valid.
   *
   * @param parent the parent container laid out by this layout.
   * @see TableLayout#clearSizes
   * @see TableLayout#preferredLayoutSize
   * @see TableLayout#minimumLayoutSize
   */
  private void setSizes(Container parent) {
    if (!cacheOk) {
      // Sizes are built with Math.max, so they must start from zero.
      clearSizes();
      RangeInfo h=null;
      RangeInfo v=null;

      // initialize the cached fields for every cell
      for (int i=0; i<rows; i++) {
        for (int j=0; j<cols; j++) {
          LayoutCell cell=cells[i][j];

          if (cell != null && cell.getView().isVisible()) {
            Dimension minimumCellDimension=cell.getView().getMinimumSize();
            Dimension prefCellDimension=cell.getView().getPreferredSize();

            // Spanning cells are deferred to the RangeInfo lists so that every single-row cell
            // sets its row before the spans are fitted. h holds row spans and v holds column
            // spans.
            if (cell.height() == 1) { /* single row height   */
      	      minRowHeight[i]=Math.max(minRowHeight[i],minimumCellDimension.height);
    	      prefRowHeight[i]=Math.max(prefRowHeight[i],prefCellDimension.height);
            } else {
        	    h=RangeInfo.add(h,new RangeInfo(cell.height(),i,minimumCellDimension.height,prefCellDimension.height));
            }
            if (cell.width() == 1) {  /* single column width    */
      	      minColWidth[j]=Math.max(minColWidth[j],minimumCellDimension.width);
              prefColWidth[j]=Math.max(prefColWidth[j],prefCellDimension.width);
      	    } else {
        	    v=RangeInfo.add(v,new RangeInfo(cell.width(),j,minimumCellDimension.width,prefCellDimension.width));
    	      }
          }
        }
      } /* for */

      // fix the sizes of the cell dimensions
      for (; h!=null; h=h.next) {
        fixSizes(h,minRowHeight,prefRowHeight,vGap,sRow);
      }

      for (; v!=null; v=v.next) {
        fixSizes(v,minColWidth,prefColWidth,hGap,sCol);
      }

      // only the stretcher row and column may shrink below their preferred sizes
      for (int i=0; i<rows; i++) {
        if (i != sRow) {
          minRowHeight[i]=prefRowHeight[i];
        }
      }

      for (int j=0; j<cols; j++) {
        if (j != sCol) {
          minColWidth[j]=prefColWidth[j];
        }
      }

      Insets insets=parent.getInsets();
      // There are rows-1 gaps between rows, plus the insets at both edges.
      minTotalHeight=(rows-1)*vGap + insets.top + insets.bottom;
      prefTotalHeight=minTotalHeight;
      for (int i=0; i<rows; i++) {
        minTotalHeight+=minRowHeight[i];
        prefTotalHeight+=prefRowHeight[i];
      }

      minTotalWidth=(cols-1)*hGap + insets.left + insets.right;
      prefTotalWidth=minTotalWidth;
      for (int j=0; j<cols; j++) {
        minTotalWidth+=minColWidth[j];
        prefTotalWidth+=prefColWidth[j];
      }

      // The totals are taken before the stretcher is adjusted, so the preferred size reports the
      // natural size rather than the stretched one.
      Dimension parentSize=parent.getSize();
      int prefHExtra=(parentSize.width-prefTotalWidth);
      // The extra can be negative. The stretcher then shrinks, but never below its minimum: with a
      // preferred width of 300, a parent width of 250 and a stretcher at preferred 80 and minimum
      // 40, the result is 40, not 30.
      int prefVExtra=(parentSize.height-prefTotalHeight);

      if (sRow != NO_STRETCHER) {
        prefRowHeight[sRow]=Math.max(minRowHeight[sRow],prefRowHeight[sRow]+prefVExtra);
      }
      if (sCol != NO_STRETCHER) {
        prefColWidth[sCol]=Math.max(minColWidth[sCol],prefColWidth[sCol]+prefHExtra);
      }

      cacheOk=true;
    }
  }

  /**
   * Enlarges the rows or columns covered by a cell span so that they can hold the
   * span's minimum and preferred sizes. The missing space goes to the stretcher if it
   * lies within the span, otherwise to the last row or column of the span.
   * @param h the cell span to be accommodated.
   * @param sizes the minimum row/column sizes.
   * @param prefSizes the preferred row/column sizes.
   * @param gap the separation between rows/columns.
   * @param stretcher the stretcher row/column index.
   */
  private static void fixSizes(RangeInfo h, int[] sizes, int[] prefSizes, int gap, int stretcher) {
    // A span of 3 with a gap of 2 already holds 4 pixels of separators.
    int csize=(h.size-1)*gap; // occupied space by row/column span dimension separators.
    int prefCsize=csize;

    for (int i=h.start; i < h.start+h.size; i++) {
      csize+=sizes[i];
      prefCsize+=prefSizes[i];
    }

    if (csize < h.cellMinSize) {
      if (stretcher >= h.start && stretcher < h.start + h.size) {
	      sizes[stretcher]+=(h.cellMinSize - csize);
      } else {
	      // With no stretcher inside the span, the whole shortfall goes to its last row or column.
	      sizes[h.start+h.size-1]+=(h.cellMinSize - csize);
      }
    }

    if (prefCsize < h.cellPrefSize) {
      if (stretcher >= h.start && stretcher < h.start + h.size) {
      	prefSizes[stretcher]+=(h.cellPrefSize - prefCsize);
      } else {
      	prefSizes[h.start+h.size-1]+=(h.cellPrefSize - prefCsize);
      }
    }
  }

  /**
   * Sums the span's column widths plus its inner gaps: columns of 30 and 40 with hGap 2 give 72.
   */
  private int getCellXSize(LayoutCell cell) {
    int extraXSize = 0;
    int nextCol = cell.col() + cell.width();

    for ( int j = cell.col(); j < nextCol; j++ ) {
      extraXSize += prefColWidth[j];
    }
    extraXSize += hGap * ( cell.width() - 1 );

    return extraXSize;
  }

  private int getCellYSize(LayoutCell cell) {
    int extraYSize = 0;
    int nextRow = cell.row() + cell.height();

    for ( int i = cell.row(); i < nextRow; i++ ) {
      extraYSize += prefRowHeight[i];
    }
    extraYSize += vGap * ( cell.height() - 1 );

    return extraYSize;
  }

  /**
   * This class holds a table cell, its component and the bounds it was laid out in.
   */
  class LayoutCell {
    /**
     * The view is taken once, at construction. Later changes to the cell's view are not seen by
     * the layout.
     */
    Cell cell;
    Component comp;
    Rectangle bounds;

    /**
     * Creates a <code>LayoutCell</code> for the given table cell and its component.
     */
    LayoutCell(Cell _cell) {
      super();

      this.cell=_cell;
      this.comp=this.cell.getView();
    }
    int row() { return this.cell.row; }
    int col() { return this.cell.col; }
    int height() { return this.cell.height; }
    int width() { return this.cell.width; }
    int horAlign() { return this.cell.horAlign; }
    int verAlign() { return this.cell.verAlign; }
    Component getView() { return this.comp;  }
  }

  /**
   * Steps through boundary coordinates: the start, then the start plus each step and the constant
   * gap, accumulated.
   */
  public static class Coordinates {
      int nextCoord;
      int constantStep;
      int[] steps;
      int nextStep;

      Coordinates (int initialCoord, int constantStep, int[] coordSteps) {
	  nextCoord = initialCoord;
	  this.constantStep = constantStep;
	  this.steps = coordSteps;
	  this.nextStep = 0;
      }

      public boolean hasMoreElements () {
	  // <= gives steps.length+1 elements, including the far edge of the last step.
	  return nextStep <= steps.length;
      }

      public int nextElement () {
	  int oldCoord = nextCoord;
	  // The final call returns the last boundary without advancing further.
	  if (nextStep < steps.length)
	      nextCoord += steps[nextStep] + constantStep;
	  nextStep++;
	  return oldCoord;
      }
  }

  /**
   * This class is used by the <code>TableLayout</code> class to store information
   * about cell spans over several rows/columns, kept in a list sorted by increasing span.
   */
  static class RangeInfo {
    /**
     * RangeInfo nodes form a singly linked list sorted by increasing size.
     */
    int size; // the number of adjacent columns/rows occupied by this cell.
    int start; // the column/row number where this cell starts.
    int cellMinSize; // the combined minimum size of multiple columns/rows that this cell spans...
    int cellPrefSize; // the satisfactory size of multiple columns/rows that this cell spans...

    RangeInfo next; // the next node in the sorted list (of increasing column/row span).

    RangeInfo(int size, int start, int cellMinSize, int cellPrefSize) {
      super();

      this.size=size;
      this.start=start;
      this.cellMinSize=cellMinSize;
      this.cellPrefSize=cellPrefSize;
    }

    // inserts ri keeping the list in increasing order of span.
    RangeInfo add(RangeInfo ri) {
      // <= places a new node before existing nodes of equal size.
      if (ri.size <= this.size) {
        ri.next=this;
        return ri;
      } else {
        this.next=add(this.next,ri);
        return this;
      }
    }

    static RangeInfo add(RangeInfo ri, RangeInfo ris) {
      // An empty list becomes the new node alone.
      if (ri == null) {
        return ris;
      } else {
        return ri.add(ris);
      }
    }
  }
}

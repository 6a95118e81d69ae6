package pt.prirotia.v2003.util;

import java.awt.Graphics;
import java.awt.Insets;
import java.util.Enumeration;

/**
 * A container panel control that adheres to the <code>Table</code>-based layout
 * policy.
 */
public class TablePanel extends ContainerPanel {
  /**
   * Default horizontal separation between table cells.
   */
  private static final int HOR_SEP=2;
  /**
   * Default vertical separation between table cells.
   */
  private static final int VER_SEP=2;


    private TableLayout layout;
    private Table table;
    private Insets insets;
    private int hSep, vSep;

    private boolean drawLinesP;

    /**
     * Creates a <code>TablePanel</code> object with <i>nrows</i> rows and <i>ncols</i>
     * columns, without stretcher row or column.
     */
    public TablePanel(int nrows, int ncols) {
	// -1 for both means no row or column stretches.
	this(nrows, ncols, TableLayout.NO_STRETCHER, TableLayout.NO_STRETCHER);
    }

    /**
     * Creates a <code>TablePanel</code> object with <i>nrows</i> rows and <i>ncols</i>
     * columns. Sets a stretcher row index <i>row</i> and/or a stretcher column index <i>col</i>,
     * to resize that row and/or column at layout time up to the parent's size.
     */
    public TablePanel(int nrows, int ncols, int row, int col) {
	this(nrows, ncols, row, col, HOR_SEP, VER_SEP);
    }

    /**
     * Creates a <code>TablePanel</code> object with <i>nrows</i> rows and <i>ncols</i>
     * columns. Sets a stretcher row index <i>row</i> and/or a stretcher column index <i>col</i>,
     * to resize that row and/or column at layout time up to the parent's size.
     * Sets horizontal and vertical gaps, measured in pixels.
     */
    public TablePanel(int nrows, int ncols, int row, int col, int hgap, int vgap) {
	/* defines a basic table panel... */
	super();

	/* defines the lower level table... */
	table = new Table(nrows,ncols,row,col);

	/* creates the table layout...    */
	layout = new TableLayout(table,hgap,vgap);

	// The separations also become the panel's insets, so the outer border matches the gaps.
	setSeps(hgap, vgap);
	setLayout(layout);
    }



  public void setSeps(int hsep, int vsep) {
    this.hSep = hsep;
    this.vSep = vsep;
    // vSep pads top and bottom, and hSep pads left and right. getInsets returns this same object.
    insets = new Insets(vSep, hSep, vSep, hSep);
  }

  public Insets getInsets() {
    return this.insets;
  }

  /**
   * Leaves table, layout and insets unset until setTable or setSeps is called.
   */
  public TablePanel() { }

  /**
   * Creates a <code>TablePanel</code> holding the views that the given factory
   * builds for the cells of <code>table</code>.
   */
  public TablePanel(Table table, GUIFactory factory) {
    super();

    this.setTable( table, factory );
  }

  public void setTable(Table table, GUIFactory factory) {
    // With no layout, add does not pass the cell constraint to the previous layout.
    this.setLayout(null);

    /* rebuild table */
    this.table = table;

    for ( Enumeration e = table.elements() ; e.hasMoreElements() ; ) {
      Cell c = (Cell) e.nextElement();

      if (c != null) {
        super.add(c.getView(factory), c);
      }
    }
    int borderHVGap = table.getBorder();

    this.setSeps(borderHVGap, borderHVGap); // hSep, vSep;
    drawLinesP = table.getBorderLinesP();
    // Built after the views are added, because the constructor reads each cell's view and attaches
    // the focus listener.
    layout = new TableLayout(table, hSep, vSep);

    this.setLayout( layout );
  }


    public int getRowWithFocus() { return layout.getRowWithFocus(); }
  /**
   * Draws this table, drawing the cell lines when the table asks for them.
   */
    public void paint(Graphics g) {
      g.setColor(getBackground());
      super.paint(g);
      // Lines are only drawn when the table asks for them and there is some separation to draw in.
      if (drawLinesP && (hSep!=0 || vSep!=0)) // paint the table's lines if it has a border.
        layout.drawLines(g);
    }
}

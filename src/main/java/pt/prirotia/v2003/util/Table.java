/*
 * A grid layout model: cells are stored in allCells with a start row, column, width and height,
 * placed explicitly or at a cursor that moves right after each add. The cursor wraps to the next
 * row only when the column count is fixed, and a dimension built as NO_LIMIT grows to fit each
 * added cell. createView turns the model into a TablePanel, and writeHTML renders it row by row
 * through an HTMLFactory.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.io.IOException;
import java.util.Enumeration;

public class Table extends Layout
{
	/**
	 * Passing NEXT as row or column takes that coordinate from the cursor.
	 */
	public final static int NEXT = -1;
	public final static int NO_STRETCHER = -1;
	public final static int NO_LIMIT = -1;

	public final static int LEFT = 0;
	public final static int RIGHT = 1;
	public final static int CENTER = 2;
	public final static int JUSTIFY = 3;

	protected int rows;
	protected int cols;
	protected int sRow;
	protected int sCol;
	protected boolean growRowP;
	protected boolean growColP;
	
	public TVector allCells = new TVector();

	protected int nextCellRow;
	protected int nextCellCol;
	protected int border = 2;
	protected boolean borderLinesP = true;

	public Table(int rows, int cols) {
		this(rows, cols, NO_STRETCHER, NO_STRETCHER);
	}

	/**
	 * A count of zero or NO_LIMIT makes that dimension growable, starting at 1; for example
	 * Table(0, 3) grows rows as needed but keeps exactly 3 columns.
	 */
	public Table(int rows, int cols, int sRow, int sCol) {
		if (rows == 0) rows = NO_LIMIT;
		if (cols == 0) cols = NO_LIMIT;
		if (rows == NO_LIMIT) { growRowP = true; rows = 1; };
		if (cols == NO_LIMIT) { growColP = true; cols = 1; };

		this.rows = rows;
		this.cols = cols;
		this.sRow = sRow;
		this.sCol = sCol;
		nextCellRow = 0;
		nextCellCol = 0;
	}

	public int getBorder() { return border; }
	public void setBorder(int b) { border = b; }
	public boolean getBorderLinesP() { return borderLinesP; }
	public void setBorderLinesP(boolean p) { borderLinesP = p; }
	public int getRows() { return rows; }
	public int getCols() { return cols; }
	public int getStretcherRow() { return sRow; }
	public int getStretcherCol() { return sCol; }

	public Enumeration elements() { return allCells.elements(); }

	public void add(Object comp) {	add(comp, NEXT, NEXT); }
	public void add(Object comp, int row, int col) {
		add(comp, row, col, 1, 1);
	}
	public void add(Object comp, int row, int col, int width, int height) {
		add(new Cell(comp, row, col, width, height));
	}

	public void addRight(Object comp) {	addRight(comp, NEXT, NEXT); }
	public void addRight(Object comp, int row, int col) {
		addRight(comp, row, col, 1, 1);
	}
	public void addRight(Object comp, int row, int col, int width, int height) {
		add(new Cell(comp, row, col, width, height, Table.RIGHT, Table.CENTER));
	}

	public void addCenter(Object comp) { addCenter(comp, NEXT, NEXT); }
	public void addCenter(Object comp, int row, int col) {
		addCenter(comp, row, col, 1, 1);
	}
	public void addCenter(Object comp, int row, int col, int width, int height) {
		add(new Cell(comp, row, col, width, height, Table.CENTER, Table.CENTER));
	}

	public void add(Cell n) {
		if (n.row == NEXT) n.row = nextCellRow;
		if (n.col == NEXT) n.col = nextCellCol;

		// Example: with 3 fixed columns, a cell at column 2 with width 2 needs 4 columns and
		// throws AppletError; with growable rows, a cell at row 2 of height 1 raises rows to 3.
		if (n.row + n.height > rows)
			if (growRowP)
				rows = n.row + n.height;
			else
				throw new AppletError("Row " + n.row + " exceeds table size");
		if (n.col + n.width > cols)
			if (growColP)
				cols = n.col + n.width;
			else
				throw new AppletError("Col " + n.col + " exceeds table size");
		if (n.comp == null)
			throw new AppletError ("Cell (" + n.row + "," + n.col + ") with null component");

		allCells.addElement(n);
		// The cursor goes to the column just past the last one this cell spans.
		updateNextCell(n.row, n.col + n.width - 1);
	}
		
	/**
	 * Subtracts one because updateNextCell adds one, so the cursor lands on (row, col), or wraps
	 * when col is at or past a fixed column count.
	 */
	public void setNextCell(int row, int col) {
		updateNextCell(row, col - 1);
	}

	public void advanceCell() {
		updateNextCell(nextCellRow, nextCellCol);
	}

	/**
	 * Example: with 3 fixed columns, updateNextCell(0, 2) gives column 3, which wraps to (1, 0);
	 * with growable columns the cursor never leaves its row.
	 */
	private void updateNextCell(int row, int col) {
		nextCellRow = row;
		nextCellCol = col + 1;
		if (!growColP && nextCellCol >= cols) {
			nextCellCol = 0;
			nextCellRow++;
		}
	}

	/**
	 * Gives -1 for an empty table and looks only at start rows, ignoring cell heights.
	 */
	public int getLastRowIndex() {
		int last = -1;

		for (Enumeration e = elements(); e.hasMoreElements();)
			last = Math.max(last, ((Cell) e.nextElement()).row);
		return last;
	}

	public int getLastColIndex() {
		int last = -1;

		for (Enumeration e = elements(); e.hasMoreElements();)
			last = Math.max(last, ((Cell) e.nextElement()).col);
		return last;
	}

	public Component createView(GUIFactory f) {
		return new TablePanel(this, f);
	}

	public void writeHTML(HTMLFactory out) throws IOException {
		// The grids use the current rows and cols, which add has already widened to hold every
		// cell start.
		boolean[][] covered = new boolean[rows][cols];
		Cell[][] cells = new Cell[rows][cols];

		for (Enumeration e = elements(); e.hasMoreElements();) {
			Cell c = (Cell) e.nextElement();
			// Two cells starting at the same position leave only the later one in the grid.
			cells[c.row][c.col] = c;
		}

		for (int r = 0; r < rows; r++)
			for (int c = 0; c < cols; c++)
				covered[r][c] = false;

		out.openTable(borderHTML);
		for (int r = 0; r < rows; r++) {
			out.openRow();
			for (int c = 0; c < cols; c++) {
				// A stretcher column of NO_STRETCHER (-1) matches no column, so no cell is
				// flagged.
				boolean sP = c == sCol;
				Cell ent = cells[r][c];

				// An empty position inside an earlier cell's span writes nothing, because the
				// spanning cell already occupies it; spans are marked after each cell is written,
				// downward and rightward from its start.
				if (ent == null) {
					if (!covered[r][c])
						out.writeEmptyCell(sP);
				}
				else
					out.writeCell(ent, sP);

				// mark the positions spanned by this cell
				if (ent != null)
					for (int hh = 0; hh < ent.height; hh++)
						for (int ww = 0; ww < ent.width; ww++)
							covered[r + hh][c + ww] = true;
			}
			out.closeRow();
		}
		out.closeTable();
	}
}

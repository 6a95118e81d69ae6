/*
 * Keeps a variable-length list of line containers built by a generator function, and shows them
 * through a fixed window of visibleLinesNumber separate copy lines starting at topVisibleLine.
 * syncLines copies stored lines into the copies. Daemons on the copies call noteDataChange to copy
 * edits back into the stored lines. Per-column sums are recomputed after each sync or edit. The
 * same stored lines feed the HTML table, record streams and the nested writer and reader, which
 * use the header's NumLinhas count and optional per-line numbers. Until createLayout runs,
 * visibleLines is null and syncing only refreshes sums.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Vector;

public class DynamicContainer extends TContainer {

    public static final int DEFAULT_VISIBLE_LINES = 10;
    public static final int DEFAULT_HTML_LINES = 1;
    protected static final String LINE_ERROR_TITLE_CODE = "TituloLinha";
    protected static final String CURRENT_HTML_LINES_ID = "CurrentHTMLLines";
    protected static final String REQUESTED_HTML_LINES_ID = "HTMLLinesToShow";

    protected int visibleLinesNumber = DEFAULT_VISIBLE_LINES;
    /**
     * Starts at -1, but the constructor sets it to 0 through setTopVisibleLine.
     */
    protected int topVisibleLine = -1;
    /**
     * Count of table rows used by column headers. insertLineAtFocus and deleteLineAtFocus subtract
     * it to turn a table row into a window slot.
     */
    protected int headerLines = 0;

    /** Número mínimo de linhas HTML a escrever no output.
        Ver também o valor de "HTMLLinesToShow" */
    protected int minHTMLLines = DEFAULT_HTML_LINES;

    /**
     * Reentrancy guard. syncLines assigns into the copy lines, which fires their daemons; while
     * this is true, noteDataChange does not write those values back.
     */
    protected boolean syncingVisibleLines = false;
    /**
     * Window copies, indexed by slot 0..visibleLinesNumber-1. It is separate from the stored lines
     * and stays null until createLayout.
     */
    protected DynContainerLine[] visibleLines = null;
    protected Function lineGenerator;
    /**
     * The constructor sets maximumLines to the largest count the NumLinhas field can hold.
     */
    protected int minimumLines = 0, maximumLines;
    protected TNumber numberOfLines, lineNumber;
    protected boolean writeLineNumberP = false;
    protected TContainer header;
    protected TNumber currentNumberOfLinesInHTML = null;
    protected TNumber numberOfLinesToShowInHTML = null;
    /**
     * Indexed by column and sized to the column count of a freshly generated line. A null entry
     * means that column has no total.
     */
    protected TNumber sums[] = null;

    public DynamicContainer (String id, int numberOfLinesDigits,
                             Function gen) {
        super(id);
        lineGenerator = gen;
        numberOfLines = new TNumber("NumLinhas", numberOfLinesDigits);
        header = new TContainer("Header");
        header.addSerial(numberOfLines);
        header.setParent(this);
        header.setUIParent(this);
        lineNumber = new TNumber("LinhaNum", numberOfLinesDigits);
        lineNumber.setParent(this);
        // For example, numberOfLinesDigits = 3 gives 10^3 - 1 = 999 lines at most.
        setMaximumLines(BigInteger.valueOf(10).pow(numberOfLinesDigits).intValue() - 1);
        // Clamps to 0 and calls syncLines. With no copy lines yet, that only updates sums.
        setTopVisibleLine(0);
    }

    public Function getLineGenerator () {
	return lineGenerator;
    }

    protected void setupReaderWriter () {
        setWriter(new DynamicContainerWriter());
        setReader(new DynamicContainerReader());
    }

    public boolean writeLineNumberP () {
	return writeLineNumberP;
    }

    public void setWriteLineNumberP (boolean b) {
	this.writeLineNumberP = b;
    }

    protected void finalizeSetup () {
        super.finalizeSetup();
        header.doFinalSetup();
	if (sums != null) {
	    for (int i = 0; i < sums.length; i++) {
		if (sums[i] != null) sums[i].doFinalSetup();
	    }
	}
    }

    public int getSize () {
	// The header's size counts only when the header is written out.
	return super.getSize() + (writeHeaderP() ? header.getSize() : 0);
    }

    public void setMinimumLines (int n) {
	minimumLines = n;
	// Pads with empty lines at once, so the minimum holds from now on.
	ensureNumberOfLines(n);
    }

    public void setMaximumLines (int n) {
        maximumLines = n;
    }

    protected synchronized void syncLines (int from) {
        if (visibleLines != null && !syncingVisibleLines) {
	    syncingVisibleLines = true;
	    // Ensures the window has stored lines to show. The count is at least visibleLinesNumber
	    // and at least minimumLines.
	    ensureNumberOfLines(Math.max(visibleLinesNumber, minimumLines));
	    if (lineVisibleP(from)) {
		int bottomVisibleLine =
		    Math.min(topVisibleLine + visibleLinesNumber, getCompCount()) - 1;
		for (int i = from; i <= bottomVisibleLine; i++) {
		    visibleLines[i - topVisibleLine].assign(getCompAt(i));
		}
	    }
	    syncingVisibleLines = false;
        }
	// Runs even when the copy is skipped (no layout yet, or a nested call).
	updateSums();
    }

    public boolean lineVisibleP (int lineNumber) {
	return (topVisibleLine <= lineNumber &&
		lineNumber < topVisibleLine + visibleLinesNumber);
    }

    public void insertLineAtFocus (int visibleLine) {
	if (visibleLine < 0) {
	    insertLineAtTheEnd();
	} else {
	    // Example: headerLines 1, table row 3, top 10 gives stored index 12. A negative row
	    // appends instead.
	    insertLineAt(visibleLine - headerLines + topVisibleLine);
	}
    }

    public void insertLineAtTheEnd () {
	insertLineAt(getCompCount());
    }

    protected void insertLineAt (int i) {
	TContainer line = addNewLine(i);
	// addNewLine returns null at maximumLines, and then nothing is synced or focused.
	if (line != null) {
	    syncLines(i);
	    line.getCompAt(0).focus();
	}
    }

    public void deleteLineAtFocus (int visibleLine) {
	// Negative rows, and rows past the last stored line, are ignored.
	if (visibleLine < 0) return;
	int i = visibleLine - headerLines + topVisibleLine;
	if (i < getCompCount()) {
	    deleteLineAt(i);
	}
    }

    protected void deleteLineAt (int i) {
	remove(getCompAt(i));
	// Re-clamps the window to the smaller count and resyncs it.
	setTopVisibleLine(topVisibleLine);
    }

    public void deleteAllLines () {
	removeAll();
    }

    public void clearIfNotReadOnly () {
        deleteAllLines();
        // Resets the window to the first line after all lines are removed.
        setTopVisibleLine(0);
    }

    public TComponent setReadOnly (boolean b) {
	// The copy lines are distinct components, so read-only state is pushed to them as well as to
	// the stored lines.
	if (visibleLines != null) {
	    for (int i = 0; i < visibleLines.length; i++) {
		visibleLines[i].setReadOnly(b);
	    }
	}
	return super.setReadOnly(b);
    }

    public TComponent setEditable (boolean b) {
	if (visibleLines != null) {
	    for (int i = 0; i < visibleLines.length; i++) {
		visibleLines[i].setEditable(b);
	    }
	}
	return super.setEditable(b);
    }

    public TComponent addEditable (boolean b, Object source) {
	if (visibleLines != null) {
	    for (int i = 0; i < visibleLines.length; i++) {
		visibleLines[i].addEditable(b, source);
	    }
	}
	return super.addEditable(b, source);
    }

    public TNumber addSum (String id, int colNum, String pattern) {
	return addSum(colNum, new Money(id, pattern));
    }

    public TNumber addSum (int colNum, TNumber sum) {
	if (sums == null) {
	    // Sized lazily from a generated line, so colNum must be below that line's column count.
	    sums = new TNumber[makeNewLine().getCompCount()];
	}
	sums[colNum] = sum;
	sums[colNum].setReadOnly(true, true);
	sums[colNum].setParent(this);
	// Sums added after setup finish their setup here. Earlier ones are finished by finalizeSetup.
	if (finalizedSetup) {
	    sums[colNum].doFinalSetup();
	}
	return sums[colNum];
    }

    public long sumColumnNumber (int colNum) {
        long total = 0;
        int n = getCompCount();

        for(int i = 0; i < n; i++) {
	    // Casts each line's column to TNumber, so a non-numeric column throws ClassCastException.
	    total += ((TNumber)((TContainer)getCompAt(i)).getCompAt(colNum)).getValue();
        }
	return total;
    }

    protected void updateSums () {
	if (sums != null) {
	    for (int i = 0; i < sums.length; i++) {
		updateSum(i);
	    }
	}
    }

    protected void updateSum (int colNum) {
	if (sums != null && sums[colNum] != null) {
	    sums[colNum].setValue(sumColumnNumber(colNum));
	}
    }

    public int getNonEmptyLinesCount () {
	int n = 0;
	for (Enumeration e = getAllComponents();
	     e.hasMoreElements(); ) {
	    if(!((TComponent) e.nextElement()).isEmpty()) n++;
	}
	return n;
    }

    public long sumColumn (Ids columnId) {
	long total = 0L;
	int n = getCompCount();
	for (int i = 0; i < n; i++) {
	    total += ((TNumber)((TContainer)getCompAt(i)).get(columnId)).getValue();
	}
	return total;
    }

    public TVector getColumn (Ids columnId) {
	TVector v = new TVector();
	int n = getCompCount();
	for (int i = 0; i < n; i++) {
	    v.append(((TContainer)getCompAt(i)).get(columnId));
	}
	return v;
    }

    public TVector getNonEmptyColumn (Ids columnId) {
	TVector v = new TVector();
	int n = getCompCount();
	for (int i = 0; i < n; i++) {
	    TComponent comp = ((TContainer) getCompAt(i)).get(columnId);
	    if (!comp.isEmpty()) v.append(comp);
	}
	return v;
    }

    public DynContainerLine addNewLine (int position) {
        // Refuses once maximumLines lines exist and returns null. Callers must allow for that.
        if (getCompCount() >= maximumLines) {
	    return null;
        } else {
	    DynContainerLine line = makeNewLine();
	    add(line, position, true, true, false, true);
	    wakeupListeners(Message.updateScrollbar);
	    return line;
        }
    }

    public TComponent getChild (String id) {
        // The id is the user-facing line number. With the default first index 1, id "3" maps to
        // index 2; a non-numeric id throws NumberFormatException.
        return getCompAt(Integer.parseInt(id) - getFirstLineUserIndex());
    }

    public void iterate (Procedure f) {
        // Also visits the window copies. iterateAll instead adds the header and the sums but not
        // the copies.
        super.iterate(f);
        if (visibleLines != null) {
            for (int i = 0; i < visibleLines.length; i++) {
                visibleLines[i].iterate(f);
            }
        }
    }

    public void iterateAll (Procedure f) {
        super.iterateAll(f);
        header.iterateAll(f);
	if (sums != null) {
	    for (int i = 0; i < sums.length; i++) {
		if (sums[i] != null) sums[i].iterateAll(f);
	    }
	}
    }

    public DynContainerLine addNewLine () {
        return addNewLine(getCompCount());
    }

    protected DynContainerLine makeNewLine () {
	return (DynContainerLine)lineGenerator.funcall();
    }

    public void ensureNumberOfLines (long n) {
        // Only ever adds lines. Past maximumLines addNewLine adds nothing, so the count stays at
        // the maximum.
        for (int i = getCompCount(); i < n; i++) {
            addNewLine();
        }
    }

    public int getTopVisibleLine () {
        return topVisibleLine;
    }

    public void setTopVisibleLine (int topLine) {
	setTopVisibleLine(topLine, false);
    }

    public void setTopVisibleLine (int topLine, boolean userInitiated) {
	// Example: 25 lines, window 10. A request of 20 becomes 15. With 4 lines, min gives -6, and
	// max raises it to 0.
	topVisibleLine = Math.max(0, Math.min(topLine, getCompCount() - visibleLinesNumber));
	syncLines(topVisibleLine);
	// A user scroll notifies updateTotals; programmatic moves notify updateScrollbar.
	wakeupListeners(userInitiated ? Message.updateTotals : Message.updateScrollbar);
    }

    public int getVisibleLines () {
        return visibleLinesNumber;
    }

    public void setVisibleLines (int visibleLines) {
        this.visibleLinesNumber = visibleLines;
    }

    public void setMinHTMLLines (int lines) {
        minHTMLLines=lines;
    }

    protected void noteDataChange (int currentLine, int colNum) {
        // currentLine is a window slot. The stored line is slot + topVisibleLine at event time,
        // and only the changed column is copied back before its sum is recomputed.
        if (!syncingVisibleLines) {
    	    ((DynContainerLine)getCompAt(currentLine + topVisibleLine)).
                getCompAt(colNum).
                assign(visibleLines[currentLine].getCompAt(colNum));
	    updateSum(colNum);
        }
    }

    protected Table makeContentsTableFor (DynContainerLine line) {
        return new Table(-1, line.getCompCount());
    }

    protected void fillContentsTableHeader(Table table) {
        for(int i = 0; i < table.getCols(); i++) {
            // Column titles come from string keys Tit0, Tit1, and so on.
            table.add(new Header(getString("Tit" + i)));
        }
    }

    protected void fillContentsTableSums (Table table) {
	if (sums != null) {
	    int n = sums.length;
	    int row = table.getLastRowIndex() + 1;
	    // Column 0 of the totals row holds the "Total" label, so sums[0] is never placed.
	    table.add(new DescrLabel("Total"), row, 0);
	    for (int i = 1; i < n; i++) {
		if (sums[i] != null) {
		    table.addRight(sums[i], row, i);
		}
	    }
	}
    }

    protected void fillContentsTableLine (Table table,
                                          DynContainerLine line,
                                          int row) {
        int n = line.getCompCount();
        for (int i = 0; i < n; i++) {
            // Summed columns are right-aligned; all others are centered.
            if (sums != null && sums[i] != null) {
	        table.addRight(line.getCompAt(i), row, i);
	    } else {
	        table.addCenter(line.getCompAt(i), row, i);
	    }
        }
    }

    /**
     * Attaches a daemon to every component inside each column of a copy line. lineNum is the slot
     * index, not a stored index, so scrolling needs no re-attachment.
     */
    protected void setLineDaemons (DynContainerLine line, final int lineNum) {
	int n = line.getCompCount();
        for (int colNum = 0; colNum < n; colNum++) {
	    final int colNum1 = colNum;
	    line.getCompAt(colNum).iterate
		(new Procedure(){
		    public void funcall (Object x) {
			((TComponent)x).addListener(new Daemon(){
			    public void wakeup (int code) {
				if (Message.changesComponentData(code)) {
				    noteDataChange(lineNum, colNum1);
				}
			    }
			});
		    }
		});
        }
    }

    /**
     * Copy lines must exist and be synced before the table is built. visibleLines[0] is the column
     * template, so this needs visibleLinesNumber of at least 1.
     */
    public Layout createLayout () {
        int n = visibleLinesNumber;
        visibleLines = new DynContainerLine[n];
        for (int i = 0; i < n; i++) {
            visibleLines[i] = makeNewLine();
	    visibleLines[i].setParent(this);
            visibleLines[i].doFinalSetup();
	    setLineDaemons(visibleLines[i], i);
        }
        syncLines(topVisibleLine);
        Table table = makeContentsTableFor(visibleLines[0]);
        fillContentsTableHeader(table);
	// Must be computed after the header rows are added, because the line rows start just below
	// them.
	headerLines = table.getLastRowIndex() + 1;
        for (int i = 0; i < n; i++) {
            fillContentsTableLine(table, visibleLines[i], headerLines + i);
        }
	fillContentsTableSums(table);
        return table;
    }

    public Component createView (GUIFactory factory) {
        // Uses the scrolling GUI only when the window is smaller than the maximum; otherwise the
        // plain container view.
        if (visibleLinesNumber < maximumLines) {
            return factory.makeDynamicContainerGUI(this);
        } else {
            return super.createView(factory);
        }
    }

    public void focusOn (TComponent comp) {
        TComponent visibleComp = null;
        int i = getCompIndex(comp);
        if (i != -1) {
            if (!lineVisibleP(i)) {
		/* Heurística: tentar colocar a linha do meio onde
		   estava a linha de cima (e sem margens..). */
                setTopVisibleLine(i - visibleLinesNumber / 2);
            }
            if (visibleLines != null) {
                visibleComp = visibleLines[i - topVisibleLine];
            }
        }
        super.focusOn(visibleComp != null ? visibleComp : comp);
        if (visibleComp != null) {
            // Walks the focused path inside the stored line and follows the same child indexes in
            // the copy, so the matching copy leaf gets focus.
            while (comp instanceof TContainer) {
                TContainer cont = (TContainer)comp;
                comp = cont.getCompWithFocus();
                if (comp == null) break;
                int j = cont.getCompIndex(comp);
                visibleComp = ((TContainer)visibleComp).getCompAt(j);
            }
            visibleComp.focus();
        }
    }

    protected boolean checkValidations(TErrors errors) {
        boolean ok = true;
        int n = getCompCount();
        if (n == 0) return true;
        TErrors lineErrors;
	int lastLine;
        lineErrors = new TErrors((DynContainerLine)getCompAt(0), null);
        lineErrors.setTitleCode(LINE_ERROR_TITLE_CODE);
	// Trailing empty lines are excluded. Example: 5 lines with the last two empty checks indexes
	// 0..2. Empty lines before that are reported by checkEmptyLine.
	lastLine = n - 1;
	while (lastLine >= 0) {
	    if (getCompAt(lastLine).isEmpty()) {
		lastLine --;
	    } else {
		break;
	    }
	}
	for (int i = 0; i <= lastLine; i++) {
            TComponent comp = getCompAt(i);
            if (!checkEmptyLine(lineErrors, comp) || !comp.doCheckValidations(lineErrors)) {
                // Labels the line's errors with its user-facing number, i + 1 by default.
                lineErrors.setHeaderObject(new Integer(i + getFirstLineUserIndex()));
                // When addError refuses more errors, checking stops and returns false. Otherwise a
                // fresh TErrors collects the next line's errors.
                if (errors.addError(lineErrors)) {
                    lineErrors = new TErrors((DynContainerLine)getCompAt(0), null);
                    lineErrors.setTitleCode(LINE_ERROR_TITLE_CODE);
                } else return false;
                ok = false;
            }
        }
        return ok;
    }

    protected int getFirstLineUserIndex() {
        return 1;
    }

    public boolean checkEmptyLine (TErrors errors, TComponent comp) {
        if(comp.isEmpty()) {
            errors.addError("EmptyLine", comp);
            return false;
        } else {
            return true;
        }
    }

    public boolean checkRepeated (TErrors errors, String message, Ids idsToCompare) {
        boolean ok = true;
        int n = getCompCount();
        // Compares each line with every earlier one. The first match reports both 1-based numbers
        // and moves on to the next line. reset() is called before each getMany. Fields are
        // compared only up to the shorter vector, so two empty vectors count as equal.
        for (int i = 1; i < n; i++) {
            Vector fields1 = ((DynContainerLine)getCompAt(i)).getMany(idsToCompare.reset());
            for(int j = 0; j < i; j++) {
                Vector fields2 = ((DynContainerLine)getCompAt(j)).getMany(idsToCompare.reset());
                boolean allEqual = true;
                for (Enumeration e1 = fields1.elements(),
                         e2 = fields2.elements();
                     e1.hasMoreElements() && e2.hasMoreElements(); ) {
                    TComponent f1 = (TComponent)e1.nextElement();
                    TComponent f2 = (TComponent)e2.nextElement();
                    if (!f1.equals(f2)) {
                        allEqual = false;
                        break;
                    }
                }
                if (allEqual) {
                    errors.addError(message == null ? "RepeatedLine" : message,
				    new Integer(j + 1), new Integer(i + 1),
				    fields1);
                    ok = false;
                    break;
                }
            }
        }
        return ok;
    }

    public void writeHTML (HTMLFactory factory)
    throws IOException {
        // Input mode needs an input factory and a writable container. Only then are the line-count
        // fields created and used.
        boolean inputP = factory.inputFactoryP() && !isReadOnly();
        if (inputP) {
            setupHTMLComponents();
        }
        Table table = makeContentsTableFor(getCompCount() > 0 ?
            (DynContainerLine)getCompAt(0) : makeNewLine());
        fillContentsTableHeader(table);
	headerLines = table.getLastRowIndex() + 1;
        // Example: minHTMLLines 1, requested 5, 2 stored lines pads to 5 rows in input mode.
        long n = minHTMLLines;
        if (inputP) {
            n = Math.max(n, numberOfLinesToShowInHTML.getValue());
        }
        ensureNumberOfLines(n);
	updateSums();
        int l = getCompCount();
        for (int i = 0; i < l; i++) {
            fillContentsTableLine(table, (DynContainerLine)getCompAt(i),  headerLines + i);
        }
	fillContentsTableSums(table);
        // The request-more-lines field appears only when the maximum exceeds the HTML minimum.
        if (inputP && minHTMLLines < maximumLines) {
            table.add(new DescrLabel(getString(REQUESTED_HTML_LINES_ID)),
                    headerLines + l, 0, 1, table.getCols() - 1);
            table.add(numberOfLinesToShowInHTML);
        }
        table.writeHTML(factory);
        if (inputP) {
            // The hidden field records the rows actually written, so postHTMLData can recreate
            // them before reading their values.
            currentNumberOfLinesInHTML.setValue(l);
            factory.writeInput(currentNumberOfLinesInHTML,
                  "HIDDEN",
                  currentNumberOfLinesInHTML.getHTMLValue());
        }
    }

    public void postHTMLData (NameValue nv) {
        setupHTMLComponents();
        currentNumberOfLinesInHTML.postHTMLData(nv);
        numberOfLinesToShowInHTML.postHTMLData(nv);
        // Lines must exist before super.postHTMLData distributes the posted values. compactLines
        // then drops the ones left empty.
        ensureNumberOfLines(currentNumberOfLinesInHTML.getValue());
        super.postHTMLData(nv);
        compactLines();
    }

    public void compactLines () {
        // Walks backwards so each removal does not shift indexes not yet visited.
        for (int i = getCompCount() - 1; i >= 0; i--) {
            TComponent comp = getCompAt(i);
            if (comp.isEmpty ()) {
                remove(comp);
            }
        }
    }

    protected void setupHTMLComponents () {
        if (currentNumberOfLinesInHTML == null) {
            // The field width is the decimal digit count of maximumLines; 999 gives 3.
            int n = String.valueOf(maximumLines).length();
            currentNumberOfLinesInHTML = new TNumber(CURRENT_HTML_LINES_ID, n);
            currentNumberOfLinesInHTML.setParent(this);
            numberOfLinesToShowInHTML = new TNumber(REQUESTED_HTML_LINES_ID, n);
            numberOfLinesToShowInHTML.setParent(this);
        }
    }

    public TNumber getNumberOfLines () {
        return numberOfLines;
    }

    public TContainer getHeader () {
        return header;
    }

    public int addRecords (RecordStream stream,
			   String recordId, int linesDigits, int recordsStatus) {
	int n = 0;
	// A local counter that shadows the field. Reading numbers lines from 1; writing numbers only
	// non-empty lines, with no gaps.
	TNumber lineNumber = new TNumber("Número da linha", linesDigits);
	lineNumber.setParent(this);
	lineNumber.doFinalSetup();
	if (stream.isReading()) {
	    deleteAllLines();
	    RecordInputStream is = (RecordInputStream)stream;
	    is.ensureAtStartOfRecord();
	    // Reads records for as long as the next one has recordId, each into a new appended line.
	    while (is.lookingAt(recordId)) {
		n++;
		lineNumber.setValue(n);
		addOneRecord(is, recordId, lineNumber, addNewLine(), recordsStatus);
		is.ensureAtStartOfRecord();
	    }
	    setTopVisibleLine(0);
	} else {
	    int numLines = getCompCount();
	    for (int i = 0; i < numLines; i++) {
		DynContainerLine line = (DynContainerLine)getCompAt(i);
		if (!line.isEmpty()) {
		    n++;
		    lineNumber.setValue(n);
		    addOneRecord(stream, recordId, lineNumber, line, recordsStatus);
		}
	    }
	}
	return n;
    }

    protected void addOneRecord (RecordStream stream,
				 String recordId, TNumber lineNumber,
				 DynContainerLine line, int recordsStatus) {
	// Record layout: id, line number, the line's own fields, then the finish status.
	stream.newRecord(recordId);
	stream.addConstant(lineNumber);
	line.addToRecord(stream);
	stream.finishRecord(recordsStatus);
    }

    boolean writeHeaderP = true;
    boolean writeAllP = false;

    public boolean writeHeaderP () {
	return writeHeaderP;
    }

    public boolean writeAllP () {
	return writeAllP;
    }

    public void setWriteHeaderP (boolean f) {
	writeHeaderP = f;
    }

    public void setWriteAllP (boolean f) {
	writeAllP = f;
    }

    public void updateNumberOfLines () {
	// The count matches the lines writeComponent emits: all of them, or only non-empty ones.
	getNumberOfLines().setValue(writeAllP() ? getCompCount() :
				    getNonEmptyLinesCount());
    }

    static class DynamicContainerWriter extends ContainerWriter {
	public void write (Writer stream, TComponent comp)
	throws IOException {
	    DynamicContainer container = (DynamicContainer)comp;
	    if (container.writeHeaderP()) {
		container.updateNumberOfLines();
		container.getHeader().write(stream);
	    } else {
		// Without a header the reader cannot learn the count, so only fixed-size containers (min
		// == max) are allowed; they are padded to the maximum.
		if (container.minimumLines == container.maximumLines) {
		    container.ensureNumberOfLines(container.maximumLines);
		} else {
		    throw new AppletError("Numero minimo de linhas diferente " +
					  "de numero maximo");
		}
	    }
	    if (container.writeLineNumberP()) {
		// Reset so that writeComponent's increment numbers the first written line as 1.
		container.lineNumber.setValue(0L);
	    }
	    super.write(stream, comp);
	}

	protected void writeComponent (Writer stream, TComponent comp)
	throws IOException {
	    DynamicContainer parent = (DynamicContainer)comp.getParent();
	    // Empty lines are skipped unless writeAllP is set. Each written line is preceded by its
	    // number when writeLineNumberP is set.
	    if (parent.writeAllP() || !comp.isEmpty()) {
		if (parent.writeLineNumberP()) {
		    parent.lineNumber.setValue(parent.lineNumber.getValue() + 1);
		    parent.lineNumber.write(stream);
		}
		super.writeComponent(stream, comp);
	    }
	}
    }

    static class DynamicContainerReader extends ContainerReader {
	public void read(java.io.Reader reader, TComponent comp)
	    throws java.io.IOException {
	    DynamicContainer container = (DynamicContainer)comp;
	    container.deleteAllLines();
	    TNumber nl = container.getNumberOfLines();
	    if (container.writeHeaderP()) {
		container.getHeader().read(reader);
	    } else {
		if (container.minimumLines == container.maximumLines) {
		    nl.setValue(container.maximumLines);
		} else {
		    throw new AppletError("Numero minimo de linhas diferente " +
					  "de numero maximo");
		}
	    }
	    // Creates the expected lines before super.read fills them, then resets the window.
	    container.ensureNumberOfLines(nl.getValue());
	    super.read(reader, comp);
	    container.setTopVisibleLine(0);
	}

	protected void readComponent(java.io.Reader reader, TComponent comp)
	    throws java.io.IOException {
	    DynamicContainer parent = (DynamicContainer)comp.getParent();
	    if (parent.writeLineNumberP()) {
		// Reads the per-line number before the line's fields, mirroring the writer.
		parent.lineNumber.read(reader);
	    }
	    super.readComponent(reader, comp);
	}
    }

}

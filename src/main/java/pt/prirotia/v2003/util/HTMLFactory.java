package pt.prirotia.v2003.util;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.TextField;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

/**
 * A ComposeView that produces HTML code.
 */
public class HTMLFactory implements Cloneable, ComposeView
{
  int level = 0;
  Writer out = new StringWriter();
  boolean tableP = false;
  String context = "";
  TVector links = new TVector();  // subtrees that are under a link
  boolean inhibitLinks = false;
  
  static final String DEFAULT = "";
  static final String BLACK = " BGCOLOR=\"#000000\" NOWRAP";
  static final String HCENTER = " ALIGN=\"CENTER\"";
  static final String HRIGHT = " ALIGN=\"RIGHT\"";
  static final String VMIDDLE = " VALIGN=\"MIDDLE\"";
  static final String NOWRAP = " NOWRAP";
  
  static final String[][] filterTable =
    {
      {"\"", "&quot;"},
      {"&", "&amp;"},
      {"<", "&lt;"},
      {">", "&gt;"}
    };
  /**
   * Static and shared by all instances, which is why quote2HTML is synchronized; callers must not
   * hold on to it.
   */
  static StringBuffer filterBuffer = new StringBuffer(); 

  
  /**
   * Returns the entity for the character at position i, or null when it needs no escaping. All
   * keys are single characters, so one startsWith per position is enough.
   */
  static String filter(String s, int i) {
    for (int j = 0; j < filterTable.length; j++) {
      if (s.startsWith(filterTable[j][0], i))
        return filterTable[j][1];
    }
    return null;
  }
  
  /**
   * Escapes the HTML special characters of the given string.
   */
  static synchronized String quote2HTML(String s)
  {
    boolean found = false;
    int i = 0;
    int len;
    
    len = s.length();
    // The first pass only looks for a character to escape, so a string with none is returned
    // unchanged and the shared buffer is left alone. A null s throws here.
    while (!found && i < len) {
      if (filter(s, i) != null) found = true;
      else i++;
    }
    // string s is OK, nothing to do, just return s
    if (!found) return s;

    // Reset first, since the shared buffer still holds the previous call's result. Example: "a<b"
    // becomes "a" copied, then "&lt;", then "b".
    filterBuffer.setLength(0);
    // copy the initial part already executed
    for (int j = 0; j < i; j++)
      filterBuffer.append(s.charAt(j));
    // FILTER
    for (int j = i; j < len; j++) {
      String filtered = filter(s, j);
      if (filtered == null) filterBuffer.append(s.charAt(j));
      else filterBuffer.append(filtered);
    }
    return filterBuffer.toString();
  }
  

  public void addPart(String theString) {
    try {
      writeQuotedHTML(theString);
    }
    catch(IOException e) {
      System.err.println("IOException: " + e);
      e.printStackTrace();
    }
  }
  public void addPart(Component component) {
    // AWT components have no HTML form here; anything routed to this overload fails at once.
    throw new AppletError("Can't deal with this:" + component);
  }
  /**
   * Only the "focus" format is written; any other format is logged and produces no output. The
   * object must be a TComponent, or the cast throws.
   */
  public void addPart(String format,  Object object) {
    // to do: deal with different formats
    if (format.equals("focus")) {
      try {
        // With links inhibited the user id is written as plain text, with no anchor.
        String compURL =
          (inhibitLinks? null : ((TComponent)object).getCompURL());
        // The URL is written raw, without escaping.
        if (compURL != null) writeRawHTML("<A HREF=\"" + compURL + "\">");
        writeQuotedHTML(((TComponent)object).getUserId());
        if (compURL != null) writeRawHTML("</A>");
      }
      catch(IOException e) {
        System.err.println("IOException: " + e);
        e.printStackTrace();
      }
    }
    else
      System.err.println("I don't understand this format: " + format);
  }
  
  /**
   *  HTML
   */
  public void writeRawHTML(String s) throws IOException
  {
    out.write(s);
  }
  
  /**
   * HTML
   */
  public void writeQuotedHTML(String s) throws IOException
  {
    out.write(quote2HTML(s));
  }

  /**
   * HTML
   */
  public void close() throws IOException
  {
    // Closing a StringWriter has no effect, so toString still returns the text afterwards.
    out.close();
  }
  
  /**
   *  HTML utility
   *
   * Writes a line-broken string. 
   * This is currently implemented with a series of
   * words separated by a &lt;br&gt; HTML code.
   * <BR>NOTE: this code assumes that all the whitespace between
   * the words could be ignored.
   *
   */
  public void writeQuotedLines(String[] lines) throws IOException
  {
    String theLine;

    int j;
    // "<br>" goes only between lines: an empty array writes nothing, and one line writes no break.
    for(j = 0; j < lines.length; j++) {
      theLine = lines[j];
      if (j > 0) writeRawHTML("<br>");
      writeQuotedHTML(theLine);
    }
  }

  /**
   * Returns the HTML code that represents the given component.
   */
  public String generateHTML(TComponent comp) throws IOException
  {
    // The returned string is the whole content of out, including anything written before this
    // call.
    writeRawHTML("<html><title>");
    writeQuotedHTML("Imprima usando a fun\u00e7\u00e3o do Browser");
    writeRawHTML("</title><body>");
    writeComponent(comp);
    writeRawHTML("</body></html>");
    close();
    return toString();
  }

  /**
   * start a new line
   */
  void newline() throws IOException
  {
    writeRawHTML("\n");
  }

  /*
   * Opens a new table with border
   */
  public void openTable(int border) throws IOException
  {
    newline();
    writeRawHTML("<table width=\"100%\"");
    writeRawHTML(" border=" + border);
    writeRawHTML(">"); // closing tag
    // level counts the open tables and rows; every open must be paired with its close to keep it
    // balanced.
    level++;
  }

  /*
   * Opens a new table
   */
  public void openTable() throws IOException
  {
    // super small tables
    openTable(0);
  }

  /**
   * closes the current table
   */
  public void closeTable() throws IOException
  {
    level--;
    newline();
    writeRawHTML("</table>");
  }

  /**
   * open a new row
   */
  public void openRow() throws IOException {
    newline();
    writeRawHTML("<TR>");
    level++;
  }

  /**
   * close the current row
   */
  public void closeRow() throws IOException
  {
    level--;
    newline();
    writeRawHTML("</TR>");
  }


  
  /**
   * False means read-only display; HTMLInputFactory overrides this to produce form fields.
   */
  public boolean inputFactoryP()
  {
    // show the standard web views
    return false;
  }

  /**
   * Display mode writes no input fields at all.
   */
  public void writeInput(TComponent component, String type, String more)
    throws IOException
  {
  
    // do nothing by default
    // => leave it to the edit/display versions
  }
  
  /**
   * Writes the GUI component into the current cell. <p> The actual class
   * of the argument is one of the common GUI components
   * (e.g. Choice, TextField, etc.) or one of the GUI components
   * specific to the AS4000/UM (e.g. Container, NumberField, etc.)
   */
  public void writeHTMLComponentCell(Component comp,
				     boolean allowH,
				     int x, int y,
				     int hAlign, int vAlign)
    throws IOException
  {
    // The layout arguments are ignored here; the component is written without a cell around it.
    writeHTMLComponent(comp);
  }

  /**
   * Writes the first GUI representation found for the given UM
   * component.
   * <BR>PRE: comp instanceof Component
   */
  public void writeHTMLComponent(Component comp) throws IOException
  {
    // Types not handled are shown as their class name in bold, so they stay visible in the page.
    if(!handleSpecialHTMLComponent(comp)) {
      // debugging message
      writeRawHTML("<strong>");
      writeQuotedHTML("Class " + comp.getClass().getName());
      writeRawHTML("</strong>");
    }
  }

  /**
   * Writes the HTML representation for special interface objects.
   *
   * @return whether it handles the <code>comp</code> object
   */
  protected boolean handleSpecialHTMLComponent(Object comp) throws IOException {
    // An unchecked box writes nothing; a checked box with no label writes "X".
    if (comp instanceof Checkbox) {
      Checkbox theCheckbox = (Checkbox) comp;
      if (theCheckbox.getState()) {
	String theLabel = theCheckbox.getLabel();
	if (theLabel == null || theLabel.equals(""))
	  writeQuotedHTML("X");
	else
	  writeQuotedHTML(theLabel);
      }
      return true;
    }

    else if (comp instanceof Choice) {
      Choice theChoice = (Choice) comp;
      writeQuotedHTML(theChoice.getSelectedItem());
      return true;
    }

    // Handle the simplest case
    else if (comp instanceof TextField) {
      TextField tf = (TextField) comp;
      writeQuotedHTML(tf.getText()); 
      return true;
    }

    else return false;
  }
  
  /**
   * Inhibits links if <code>b</code> is <code>true</code>.
   */
  public void setInhibitLinks(boolean b) {
    inhibitLinks = b;
  }

  /**
   * Registers the fact that <code>obj</code> is being referred.
   * Subtrees that are being references will be put under a link.
   *
   * @param obj a TComponent that is being referred.
   */
  public void registerLink(Object obj) {
    links.addElement(obj);
  }
  
  public String toString() {
    return out.toString();
  }
  
  /**
   * Writes a user model component. <p>
   * NOTE: This must be the only entry point for writeHTML calls, so
   * that the links are handled properly.
   */
  public void writeComponent(WithView wv) throws IOException {
    // A registered component is wrapped in an anchor named by its full path, the target of focus
    // links. The path is not escaped.
    if (links.contains(wv)) {
      writeRawHTML("<A name=\"" + 
		   ((TComponent) wv).getFullPath() +
		   "\">");
      wv.writeHTML(this);
      writeRawHTML("</A>");
    }
    else wv.writeHTML(this);
  }
  
  public void writeFormatted(Formatted fmtText) throws IOException
  {
    writeFormattedText(fmtText.getFormattedText());
  }

  public void writeTDate(TDate userDate) throws IOException
  {
    writeFormattedText(userDate.getFormattedText());
  }

  public void writeTNumber(TNumber userNumber) throws IOException
  {
    writeFormattedText(userNumber.getFormattedText());
  }

  /**
   * Each space becomes "&nbsp;" so the spacing of the formatted text survives HTML whitespace
   * collapsing. Example: "1 234" is written as "1&nbsp;234".
   */
  public void writeFormattedText(String theText) throws IOException
  {
    writeRawHTML("<TT>");
    for(int i = 0; i < theText.length(); i++) {
      if (theText.charAt(i) == ' ')
	writeRawHTML("&nbsp;");
      else
	writeQuotedHTML(String.valueOf(theText.charAt(i)));
    }
    writeRawHTML("</TT>");
  }

  public void writeFormattedCell(Formatted fmtText, 
				 boolean allowH,
				 int x, int y,
				 int hAlign, int vAlign) throws IOException
  {
    // Number, choice and formatted cells are NOWRAP; the date cell below is not.
    openCell("TD", allowH, x, y, 
	     convertHAlign(hAlign), convertVAlign(vAlign),
	     DEFAULT, NOWRAP);
    writeRawHTML("<FONT size=\"-2\">");
    writeComponent(fmtText);
    writeRawHTML("</FONT>");
    closeCell("TD");
  }
  
  public void writeTNumberCell(TNumber userNumber, 
			       boolean allowH,
			       int x, int y,
			       int hAlign, int vAlign) throws IOException
  {
    openCell("TD", allowH, x, y, 
	     convertHAlign(hAlign), convertVAlign(vAlign),
	     DEFAULT, NOWRAP);
    writeRawHTML("<FONT size=\"-2\">");
    writeComponent(userNumber);
    writeRawHTML("</FONT>");
    closeCell("TD");
  }
  
  public void writeTDateCell(TDate userDate, 
			     boolean allowH,
			     int x, int y,
			     int hAlign, int vAlign) throws IOException
  {
    openCell("TD", allowH, x, y, 
	     convertHAlign(hAlign), convertVAlign(vAlign));
    writeRawHTML("<FONT size=\"-2\">");
    writeComponent(userDate);
    writeRawHTML("</FONT>");
    closeCell("TD");
  }
  
  public void writeTBoolean(TBoolean tb) throws IOException
  {
    if (tb.getState()) {
      String theLabel = tb.getLabel();
      if (theLabel == null || theLabel.equals(""))
        writeQuotedHTML("X");
      else
        writeQuotedHTML(tb.getLabel());
    }
  }
  
  public void writeTChoice(TChoice tc) throws IOException
  {
    writeQuotedHTML(tc.getChoiceText(tc.getChoice()));
  }
  
  public void writeTChoiceCell(TChoice tc, 
			       boolean allowH,
			       int x, int y,
			       int hAlign, int vAlign) throws IOException
  {
    openCell("TD", allowH, x, y, 
	     convertHAlign(hAlign), convertVAlign(vAlign),
	     DEFAULT, NOWRAP);
    writeRawHTML("<FONT size=\"-2\">");
    writeComponent(tc);
    writeRawHTML("</FONT>");
    closeCell("TD");
  }
  
  //----------------------------------------------------------------------
  // other components
  //----------------------------------------------------------------------

  public void writeTText(TText tt) throws IOException
  {
    writeQuotedHTML(tt.getText());
  }
  
  /**
   * General text component (e.g. a BigTextField).
   */
  public void writeTextBasedComponent(TextBasedComponent tbc)
    throws IOException
  {
    String theData = tbc.getData();
    writeQuotedHTML(theData);
  }

  public void writeCivilState(CivilState cs) throws IOException
  {
    writeRawHTML("<TABLE WIDTH=\"100%\" BORDER=1>");
    writeRawHTML("<TR><TH width=\"100%\" ALIGN=\"LEFT\" VALIGN=\"MIDDLE\""
		 + NOWRAP + ">");
    writeRawHTML("<FONT face=\"Arial,Helvetica\" size=\"-1\">");
    writeQuotedHTML("Estado civil do(s) sujeito(s) passivo(s):");
    writeRawHTML("</FONT></TH></TR>");
    writeRawHTML("<TR><TD WIDTH=\"100%\" ALIGN=\"CENTER\" VALIGN=\"MIDDLE\">");
    // getChoice() indexes CH_DESC directly, so it must lie within 0 to CH_DESC.length - 1.
    writeQuotedHTML(CivilState.CH_DESC[cs.getChoice()]);
    writeRawHTML("</TD></TR>");
    writeRawHTML("</TABLE>");
  }

  // produce the same HTML
  public void writeChoiceAsCheckBoxGroup(ChoiceAsCheckboxGroupLayout
					 checkboxGroup)
    throws IOException
  {
    // select only the TChoice
    writeTChoice(checkboxGroup.getTChoice());
  }

  // ----------------------------------------------------------------------
  // TABLE MANAGEMENT
  // ----------------------------------------------------------------------

  /**
   * Writes a cell. <p>
   * NOTE: This must be the only entry point for writeHTML calls, so
   * that the links are handled properly.
   */
  public void writeCell(Cell cell, boolean allowH)
    throws IOException
  {
    cell.writeHTML(this, allowH);
  }

  /**
   * Writes an empty cell.
   */
  public void writeEmptyCell(boolean allowH) throws IOException
  {
    // A 1x1 span with no alignment attributes.
    openCell("TD", allowH, 1, 1, DEFAULT, DEFAULT);
    closeCell("TD");
  }
  
  /**
   * Opens a new table cell.
   * Something can be output directly into the new table cell.
   * NOTE: the HTML code generated for the MIDDLE and LEFT alignment
   * is the HTML default, so it might be optimized away.
   */
  public void openCell(String cellTag, boolean allowH,
		       int x, int y,
		       String hAlign, String vAlign,
		       String bgColor, String nowrap)
    throws IOException
  {
    writeRawHTML("<");
    writeRawHTML(cellTag);
    if (allowH) writeRawHTML(" width=\"100%\"");
    // Spans of 1 or less are left out, since 1 is the HTML default. Example: x = 3 writes "
    // colspan=3".
    if (x > 1) writeRawHTML(" colspan=" + x);
    if (y > 1) writeRawHTML(" rowspan=" + y);
    // These attribute strings are written as given, so each must be empty or start with a space,
    // as the constants do.
    writeRawHTML(hAlign);
    writeRawHTML(vAlign);
    writeRawHTML(bgColor);
    writeRawHTML(nowrap);
    writeRawHTML(">");
  }

  /**
   * Opens a new table cell.
   * Something can be output directly into the new table cell.
   * <BR>NOTE: the HTML code generated for the MIDDLE and LEFT alignment
   * is the HTML default, so it might be optimized away.
   */
  public void openCell(String cellTag, boolean allowH,
		       int x, int y,
		       String hAlign, String vAlign)
    throws IOException
  {
    openCell(cellTag, allowH, x, y,
	     hAlign, vAlign,
	     DEFAULT, DEFAULT);
  }
  
  /**
   * Closes the previously open HTML table cell.
   */
  public void closeCell(String cellTag) throws IOException
  {
    writeRawHTML("</" + cellTag + ">");
  }

  public void writeHeader(Header header, 
			     boolean allowH,
			     int x, int y)
    throws IOException
  {
    openCell("TH", allowH, x, y, HCENTER, VMIDDLE);
    writeRawHTML("<FONT face=\"Arial,Helvetica\" size=\"-1\">");
    writeQuotedLines(header.getText());
    writeRawHTML("</FONT>");
    closeCell("TH");
  }

  
  public void writeDescrLabelCell(DescrLabel label,
				  boolean allowH,
				  int x, int y)
    throws IOException
  {
    // Labels narrower than 30 are kept on one line; wider ones may wrap.
    if (label.getMaxWidth() < 30)
      openCell("TD", allowH, x, y, DEFAULT, VMIDDLE, DEFAULT, NOWRAP);
    else
      openCell("TD", allowH, x, y, DEFAULT, VMIDDLE, DEFAULT, DEFAULT);
    writeRawHTML("<FONT face=\"Arial,Helvetica\" size=\"-2\">");
    writeQuotedLines(label.getText());
    writeRawHTML("</FONT>");
    closeCell("TD");
  }

  public void writeDescrText(DescrText text) throws IOException
  {
    writeQuotedHTML(text.getText());
  }

  public void writeDescrTextCell(DescrText text,
				 boolean allowH,
				 int x, int y)
    throws IOException
  {
    openCell("TD", allowH, x, y, DEFAULT, VMIDDLE, DEFAULT, DEFAULT);
    writeRawHTML("<FONT face=\"Arial,Helvetica\" size=\"-2\">");
    writeQuotedHTML(text.getText());
    writeRawHTML("</FONT>");
    closeCell("TD");
  }

  public void writeIdLabelCell(IdLabel idLabel,
			     boolean allowH,
			     int x, int y)
    throws IOException
  {
    openCell("TD", allowH, x, y, 
	     HCENTER, VMIDDLE, 
	     BLACK, NOWRAP);
    writeRawHTML("<FONT COLOR=\"#FFFFFF\" face=\"Arial,Helvetica\" size=\"-2\">");
    writeQuotedLines(idLabel.getText());
    writeRawHTML("</FONT>");
    closeCell("TD");
  }

  public void writeCell(WithView wv,
			boolean allowH,
			int x, int y,
			int hAlign, int vAlign)
    throws IOException
  {
    openCell("TD", allowH, x, y, 
	     convertHAlign(hAlign), convertVAlign(vAlign));
    writeRawHTML("<FONT face=\"Arial,Helvetica\" size=\"-2\">");
    writeComponent(wv);
    writeRawHTML("</FONT>");
    closeCell("TD");
  }

  /**
   * Converts a cell alignment (right or center) to a HTML ALIGN
   * attribute.
   */
  static String convertHAlign(int x) {
    // LEFT, and any other value, writes no attribute.
    switch (x) {
    case Cell.RIGHT: 
      return HRIGHT;
    case Cell.CENTER: 
      return HCENTER;
    default: 
      // no need to specify alignment...
      return DEFAULT;
    }
  }

  /**
   * Converts a cell alignment (center) to a HTML VALIGN attribute.
   */
  static String convertVAlign(int y) {
    // Only CENTER produces a VALIGN; every other value writes nothing.
    switch (y) {
    case Cell.CENTER: 
      return VMIDDLE;
    default: 
      // no need to specify alignment...
      return DEFAULT;
    }
  }
}

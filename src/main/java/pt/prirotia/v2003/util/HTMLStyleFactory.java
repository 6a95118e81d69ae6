/*
 * Renders a component tree into one HTML page whose table cells take their look from CSS classes
 * written into the page head. generateHTML writes the head and style sheet, hands the body to
 * writeComponent, then calls close and returns the accumulated text from toString. Each cell
 * writer follows the same three steps: openCellClass builds the opening tag with a class and
 * optional attributes, the text or nested component is written, and closeCell closes the same tag
 * name.
 */
package pt.prirotia.v2003.util;

import java.io.IOException;
import java.util.Hashtable;

public class HTMLStyleFactory extends HTMLFactory {

  Hashtable styles = new Hashtable();

    public HTMLStyleFactory() {
	super();
    }

  // returns the generated page as a single string
  public String generateHTML(TComponent root) throws IOException {
    // Markup goes through writeRawHTML and visible text through writeQuotedHTML; every text cell
    // below keeps the same split.
    writeRawHTML("<html><head><title>");
    writeQuotedHTML("Imprima usando a função do Browser");
    writeRawHTML("</title>\n");
    // write style sheet defs:
    writeRawHTML("<STYLE type=\"text/css\"><!--\n");
    // The class names defined in this sheet are the ones the cell writers pass to openCellClass:
    // HDR for headers, DSC for descriptions, IL for id labels and F for formatted, number and date
    // cells.
    writeRawHTML("TD { font-size: 8pt;\n");
    writeRawHTML("     font-family: Arial, Helvetica, sans-serif;}\n");
    writeRawHTML("TH.HDR { font-size: 8pt;\n");
    writeRawHTML("\t  font-family: Arial, Helvetica, sans-serif;\n");
    writeRawHTML("\t  background-color: #DDDDDD;\n");
    writeRawHTML("\t  border: solid 1px #DDDDDD; }\n");
    writeRawHTML("TD.DSC { color: blue; \n");
    writeRawHTML("\t  background-color: #EEEEEE;\n");
	writeRawHTML("\t  border-left: solid 1px #EEEEEE;\n");
	writeRawHTML("\t  border-bottom: solid 1px #EEEEEE; }\n");
    writeRawHTML("TD.IL { color: white; \n");
    writeRawHTML("\t background-color: black; \n");
    writeRawHTML("\t text-align: center;\n");
    writeRawHTML("\t vertical-align: center;\n");
    writeRawHTML("\t border-top: solid 1px #000000;\n");
	writeRawHTML("\t border-left: solid 1px #000000; }\n");
    writeRawHTML("TD.F { font-family: courier, sans-serif;\n");
    writeRawHTML("\t border-top: solid 1px #000000;\n");
	writeRawHTML("\t border-left: solid 1px #000000; }\n");

    writeRawHTML("--></STYLE>\n");
    writeRawHTML("</head><body>\n");

    // write the contents of the root component:
    writeComponent(root);

    writeRawHTML("</body></html>\n");
    // make sure we close files:
    close();

    // close runs before this, so the string returned holds the whole page, from the html tag to
    // its end.
    return toString();
  }

  /**
   * Builds the opening tag one attribute at a time: width only when fullWidth, colspan and rowspan
   * only when greater than 1, so 1, 0 or a negative value leaves the browser default.
   * extraAttributes is appended as given and needs its own leading space, as " NOWRAP" has. For
   * example ("HDR","TH",true,2,1) starts <TH width="100%" colspan=2 class="HDR", followed by the
   * converted alignments.
   */
  public void openCellClass(String cssClass, String tag, boolean fullWidth, int colspan, int rowspan, String extraAttributes, int hAlign, int vAlign) 
                                                                        throws IOException {
    writeRawHTML("<");
    writeRawHTML(tag);
    // set the width of the TD
    if(fullWidth) writeRawHTML(" width=\"100%\"");
    if(colspan>1) writeRawHTML(" colspan="+colspan);
    if(rowspan>1) writeRawHTML(" rowspan="+rowspan);
    // set the style class
    writeRawHTML(" class=\""+cssClass+"\"");
    // set the horizontal and vertical alignments
	writeRawHTML(HTMLFactory.convertHAlign(hAlign));
	writeRawHTML(HTMLFactory.convertVAlign(vAlign));
    writeRawHTML(extraAttributes);
    writeRawHTML(">");
  }

  public void openCellClass(String cssClass, String tag, boolean fullWidth, int colspan, int rowspan, String extraAttributes) 
						throws IOException {
    // Cells opened without alignment get Cell.LEFT horizontally and Cell.JUSTIFY vertically.
    openCellClass(cssClass,tag,fullWidth,colspan,rowspan,extraAttributes,Cell.LEFT,Cell.JUSTIFY);
  }

  public void openCellClass(String cssClass, String tag, boolean fullWidth, int colspan, int rowspan) 
                                       throws IOException {
    // The empty string adds nothing to the tag.
    openCellClass(cssClass,tag,fullWidth,colspan,rowspan,"");
  }


  public void writeHeader(Header comp, boolean fullWidth, int colspan, int rowspan) throws IOException {
    // Header text is written line by line through writeQuotedLines inside a TH of class HDR.
    openCellClass("HDR","TH",fullWidth,colspan,rowspan);
    writeQuotedLines(comp.getText());
    closeCell("TH");
  }

  public void writeDescrLabelCell(DescrLabel comp, boolean fullWidth, int colspan, int rowspan) throws IOException {

    // if descr is short (< 30 chars), prevent wordwrap
    if (comp.getMaxWidth() < 30)
	openCellClass("DSC","TD",fullWidth,colspan,rowspan," NOWRAP");
    else
        openCellClass("DSC","TD",fullWidth,colspan,rowspan,"");

    writeQuotedLines(comp.getText());
    closeCell("TD");
  }

  public void writeDescrTextCell(DescrText text, boolean fullWidth, int colspan, int rowspan) throws IOException {
    openCellClass("DSC","TD",fullWidth,colspan,rowspan,"");
    // Unlike the label cells, the text goes out as one quoted block rather than line by line.
    writeQuotedHTML(text.getText());
    closeCell("TD");
  }

  public void writeIdLabelCell(IdLabel label, boolean fullWidth, int colspan, int rowspan) throws IOException {
    // Id label cells always get NOWRAP.
    openCellClass("IL","TD",fullWidth,colspan,rowspan," NOWRAP");
    writeQuotedLines(label.getText());
    closeCell("TD");
  }

  public void writeFormattedCell(Formatted comp, boolean fullWidth, int colspan, int rowspan, int hAlign, int vAlign) throws IOException {
    // Formatted, number and date cells share class F, NOWRAP and the caller's alignment; their
    // content is rendered by writeComponent, not as quoted text.
    openCellClass("F","TD",fullWidth,colspan,rowspan," NOWRAP", hAlign, vAlign);
    writeComponent(comp);
    closeCell("TD");
  }

  public void writeTNumberCell(TNumber num, boolean fullWidth, int colspan, int rowspan, int hAlign, int vAlign) 
                                                    throws IOException {
    openCellClass("F","TD",fullWidth,colspan,rowspan," NOWRAP", hAlign, vAlign);
    writeComponent(num);
    closeCell("TD");
  }

  public void writeTDateCell(TDate date, boolean fullWidth, int colspan, int rowspan, int hAlign, int vAlign) 
                                                   throws IOException {
    openCellClass("F","TD",fullWidth,colspan,rowspan," NOWRAP", hAlign, vAlign);
    writeComponent(date);
    closeCell("TD");
  }

  public void writeTChoiceCell(TChoice chc, boolean fullWidth, int colspan, int rowspan, int hAlign, int vAlign) 
                                                   throws IOException {
    openCellClass("C","TD",fullWidth,colspan,rowspan," NOWRAP", hAlign, vAlign);
    writeComponent(chc);
    closeCell("TD");
  }

  /**
   * Writes a bordered one-column table of its own: a header row with a fixed caption, then a
   * centred row with the description of the selected choice. getChoice must be a valid index into
   * CivilState.CH_DESC, or the lookup throws ArrayIndexOutOfBoundsException.
   */
  public void writeCivilState(CivilState civil) throws IOException {
    writeRawHTML("<TABLE WIDTH=\"100%\" BORDER=1>");
    writeRawHTML("<TR><TH width=\"100%\" class=\"HDR\" NOWRAP>");
    writeQuotedHTML("Estado civil do(s) sujeito(s) passivo(s):");
    writeRawHTML("</TH></TR>");
    writeRawHTML("<TR><TD WIDTH=\"100%\" class=\"C\" ALIGN=\"CENTER\" VALIGN=\"MIDDLE\">");
    writeQuotedHTML(CivilState.CH_DESC[civil.getChoice()]);
    writeRawHTML("</TD></TR></TABLE>");
  }

}

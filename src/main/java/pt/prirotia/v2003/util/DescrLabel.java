package pt.prirotia.v2003.util;

import java.awt.Component;
import java.awt.Label;
import java.io.IOException;

public class DescrLabel extends WithView {

  public static final char NEWLINE_MARK = '@';

  protected String descr;
  String[] lines;

  protected DescrLabel(String descr, String[] lines) {

    this.descr = descr;
    this.lines = lines;
  }

  public DescrLabel(String descr, int nLines) {

    // nLines must be at least 1, since it is used as a divisor.
    this(descr,splitTextOnNumLines(descr,nLines));
  }

  public DescrLabel(String descr) {

    this(descr,splitTextOnMark(descr,NEWLINE_MARK));
  }

  public String[] getText() {

    return lines;
  }

  /**
   * Measured in characters, not pixels.
   */
  public int getMaxWidth() {

    int max = 0;

    for (int i = 0; i < lines.length; i++) {
      max = Math.max(max, lines[i].length());
    }

    return max;
  }

  public Component createView(GUIFactory gui) {

    // A single line is returned as a bare label, with no table around it.
    if (lines.length == 1)
      return makeLineView(lines[0]);
    else {

      Table table = new Table(-1,1,-1,0);

      table.setBorderLinesP(false);

      for (int i = 0; i < lines.length; i++)
        table.add(makeLineView(lines[i]));

      return table.createView(gui);
    }
  }

  protected Component makeLineView(String text) {

    Label label = new ScrollableLabel(text);

    label.setAlignment(Label.LEFT);

    return label;
  }
    
  public void writeHTML(HTMLFactory genHTML) throws IOException {

    throw new AppletError("BUM");
  }

  public static String[] splitTextOnNumLines(String text, int nLines) {
    // Devolve um array de string a partir da realizacao de uma divisao "balanceada"
    // (uma divisao em linhas com o mesmo numero de caracteres) de uma string, com
    // eventual ajuste posterior da divisao a limites de palavra

    String[] lines = new String[nLines];
    int i = 0;

    int n = text.length();
    // Target line length, e.g. "aaa bbb ccc" with 3 lines gives nn = 3 and lines "aaa", "bbb",
    // "ccc".
    int nn = n / nLines;
    int begin = 0;
    int end = nn;
    int diff = 0;

    while (end < n) {

      // A space at the target point is dropped, and the next line starts after it.
      if (text.charAt(end) == ' ') {

        lines[i++] = text.substring(begin, end);
        begin = end + 1;
        end = begin + nn + diff;
      }
      else {

        int nextSep = text.indexOf(' ', end);

        // If no space follows, the split point becomes the end of the text.
        if (nextSep == -1)
          nextSep = n;

        int prevSep = text.lastIndexOf(' ', end);

        if (prevSep == -1)
          prevSep = 0;

        // No space inside the current line, so the line grows to the next space. On a tie the next
        // space wins.
        if (prevSep <= begin)
          end = nextSep;
        else
          end = (nextSep - end <= end - prevSep) ? nextSep : prevSep;

        // Carries any shortfall or excess into the next line's target, so the lines stay balanced
        // overall. End now sits on a space or at n, so the next pass either cuts there or leaves
        // the loop.
        diff += nn - (end - begin);
      }
    }

    lines[i++] = text.substring(begin, n);

    // Text with fewer breaks than nLines is padded with empty lines.
    while (i < nLines)
      lines[i++] = "";

    return lines;
  }

  // Divide a string segundo demarcador
  public static String[] splitTextOnMark(String text, char mark) {

      // Esta posibilidade permite especificar a marca de divisao de linha no proprio texto, apos a marca,
      // de modo a que possamos inserir a marca como caracter legal no texto....
      if ((text.length() > 1) && text.charAt(0) == mark) {
	  
	  // For example, "@|a@b|c" uses '|' as the mark and gives "a@b" and "c".
	  mark = text.charAt(1);   // define o 2o char como marca
	  text = text.substring(2);      // comeca a contar a partir da posicao 2
      }
      
      // Always one more line than there are marks. Empty text or adjacent marks give empty lines.
      int nLines = 1;
      
      for (int x = -1 ; (x = text.indexOf(mark,x+1)) != -1 ; nLines++)
	  ;
    
      String[] lines = new String[nLines];

      int begin = 0;
      int end;
      int i = 0;

      while ((end = text.indexOf(mark, begin)) != -1) {
	  lines[i++] = text.substring(begin,end);
	  begin = end + 1;
      }
    
    lines[i] = text.substring(begin);
    
    return lines;
  }
}

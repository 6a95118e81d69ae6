/*
 * Extends the style factory to emit editable HTML form fields instead of display text. Each write
 * method either checks the component's isReadOnly directly or hands off to
 * writeTextBasedComponent, which checks it. A read-only component falls back to the inherited
 * display output. An editable one gets INPUT or SELECT markup, and writeInput names every field by
 * the component's full path. inputFactoryP returns true to signal this input mode.
 */
package pt.prirotia.v2003.util;

import java.io.IOException;

/**
 * Factory of HTML input forms
 */
public class HTMLInputFactory extends HTMLStyleFactory
{
  public HTMLInputFactory()
  {
    super();
  }

  /**
   * No html, title or body wrapper is written, so the result is a fragment. Output accumulates in
   * the shared writer, so anything written before this call also appears in the returned string.
   */
  @Override
  public String generateHTML(TComponent comp) throws IOException
  {
    writeComponent(comp);
    close();
    return toString();
  }

  @Override
  public boolean inputFactoryP()
  {
    // components are displayed as input forms
    return true;
  }
  
  /**
   * The more text is appended after a space without escaping. For example, type RADIO and more
   * CHECKED VALUE="1" produce an INPUT tag with TYPE="RADIO", NAME set to the path, then CHECKED
   * VALUE="1".
   */
  @Override
  public void writeInput(TComponent component, String type, String more) throws IOException
  {
    String field;

    field = component.getFullPath();
    writeRawHTML("<INPUT TYPE=\"" + type + "\"" +
		 " NAME=\"" + field + "\" "
		 + more + ">");
  }

  /**
   * Read-only formatted text keeps the inherited display output, while editable text reuses the
   * generic text input.
   */
  @Override
  public void writeFormatted(Formatted fmtText) throws IOException
  {
    if (fmtText.isReadOnly())
      super.writeFormatted(fmtText);
    else
      writeTextBasedComponent(fmtText);
  }

  @Override
  public void writeTDate(TDate userDate) throws IOException
  {
    if (userDate.isReadOnly())
      super.writeTDate(userDate);
    else
      writeTextBasedComponent(userDate);
  }
  
  @Override
  public void writeTBoolean(TBoolean tb) throws IOException
  {
    // A boolean in a group becomes a RADIO, otherwise a CHECKBOX. Both carry trueValue as their
    // VALUE and are CHECKED when the state is true.
    if (tb.isReadOnly())
      super.writeTBoolean(tb);
    else {
      // Groups
      if (tb.getGroup() != null)
	writeInput(tb, "RADIO",
		   (tb.getState() ? "CHECKED" : "") +
		    " VALUE=\"" + tb.trueValue + "\"");
      else writeInput(tb, "CHECKBOX",
		      (tb.getState() ? "CHECKED" : "") +
		       " VALUE=\"" + tb.trueValue + "\"");
      // The label follows the input as escaped text, and a null label writes nothing.
      if (tb.getLabel() != null) {
	writeQuotedHTML(tb.getLabel());
      }
    }
  }
  
  @Override
  public void writeTChoice(TChoice tc) throws IOException
  {
    // With 0 to 8 choices a SELECT is written; with 9 or more a plain text input sized by getSize
    // is written instead.
    if (tc.isReadOnly())
      super.writeTChoice(tc);
    else
      if (tc.numberOfChoices() < 9) {	// few options => drop-down list
	writeRawHTML("<SELECT NAME=\"" + tc.getFullPath() +"\">");
	// Each option shows getChoiceText(i) as both label and text and submits getChoice(i). The
	// option whose index equals getChoice() is SELECTED, so getChoice() of 2 marks the third
	// option.
	for(int i = 0; i < tc.numberOfChoices(); i++) {
	  // add the options
	  writeRawHTML("<OPTION ");
	  writeRawHTML(i == tc.getChoice()? "SELECTED ": "");
	  writeRawHTML("LABEL=\"");
	  writeQuotedHTML(tc.getChoiceText(i));
	  writeRawHTML("\" VALUE=\"");
	  writeQuotedHTML(tc.getChoice(i));
	  writeRawHTML("\">");
	  writeQuotedHTML(tc.getChoiceText(i));
	  writeRawHTML("</OPTION>");
	}
	writeRawHTML("</SELECT>");
      }
      else writeInput(tc, "TEXT",
		      tc.getHTMLValue()
		      + "MAXLENGTH=" + tc.getSize() +
		      " SIZE=" + tc.getSize());
  }
  
  
  /**
   * General text component (e.g. a BigTextField).
   */
  @Override
  public void writeTextBasedComponent(TextBasedComponent tbc) throws IOException
  {
    // TText, and editable Formatted and TDate values, all reach this shared text-input path.
    if (tbc.isReadOnly())
      super.writeTextBasedComponent(tbc);
    else
      writeInput(tbc, "TEXT",
		 tbc.getHTMLValue()
		 + "MAXLENGTH=" + tbc.getSize() +
		 " SIZE=" + tbc.getSize());
  }
  
  /**
   * Writes a TText.
   */
  @Override
  public void writeTText(TText tt) throws IOException
  {
    writeTextBasedComponent(tt);
  }
  
  @Override
  public void writeTNumber(TNumber userNumber) throws IOException
  {
    // Differs from the generic text input only by adding ALIGN="right".
    if (userNumber.isReadOnly())
      super.writeTNumber(userNumber);
    else
      writeInput(userNumber, "TEXT",
		 userNumber.getHTMLValue()
		 + "ALIGN=\"right\" MAXLENGTH=" + userNumber.getSize() +
		 " SIZE=" + userNumber.getSize());
  }
  
  @Override
  public void writeCivilState(CivilState cs) throws IOException
  {
    if (cs.isReadOnly())
      super.writeCivilState(cs);
    else {
      writeRawHTML("<TABLE WIDTH=\"100%\" BORDER=1>");
      writeRawHTML("<TR><TD width=\"100%\" ALIGN=\"LEFT\" VALIGN=\"MIDDLE\">");
      writeRawHTML("<FONT face=\"Arial,Helvetica\" size=\"-2\">");
      writeQuotedHTML("Estado civil do(s) sujeito(s) passivo(s):");
      writeRawHTML("</FONT></TD></TR>");
      int choice = cs.getChoice();
      writeRawHTML("<TR><TD WIDTH=\"100%\" ALIGN=\"LEFT\" VALIGN=\"MIDDLE\"" + NOWRAP +
		   ">");
      // One RADIO is written per CH_DESC entry, all sharing one name, and the entry at index
      // getChoice() is CHECKED. Values come from getChoiceText(i), while the visible labels come
      // from CH_DESC[i].
      for (int i = 0; i < CivilState.CH_DESC.length; i++) {
	writeInput(cs, "RADIO",
		   (i == choice? "CHECKED ": "") + "VALUE=\"" +
		   cs.getChoiceText(i) + "\"");
	writeRawHTML(" <FONT face=\"Arial,Helvetica\" size=\"-2\">");
	writeQuotedHTML(CivilState.CH_DESC[i]);
	writeRawHTML("</FONT><BR>");
      }
      writeRawHTML("</TD></TR>");
      writeRawHTML("</TABLE>");
    }
  }

  // produce HTML input objects.
  public void writeChoiceAsCheckBoxGroup(ChoiceAsCheckboxGroupLayout checkboxGroup)
    throws IOException
  {
    // replaces the default writer
    if (checkboxGroup.getTChoice().isReadOnly())
      super.writeChoiceAsCheckBoxGroup(checkboxGroup);
    else {
      // open the table
      writeRawHTML("<TABLE WIDTH=\"100%\">");

      // one row
      TChoice theTC = checkboxGroup.getTChoice();
      // This uses the same radio layout as the civil state, but values use the getChoice(i) codes,
      // matching the SELECT branch of writeTChoice.
      int choice = theTC.getChoice();
      int n = theTC.numberOfChoices();

      writeRawHTML("<TR><TD WIDTH=\"100%\" ALIGN=\"LEFT\""
		   + " VALIGN=\"MIDDLE\"" + NOWRAP + ">");
      for (int i = 0; i < n; i++) {
	writeInput(theTC, "RADIO",
		   (i == choice? "CHECKED ": "") + "VALUE=\"" +
		   theTC.getChoice(i) + "\"");
	writeRawHTML(" <FONT face=\"Arial,Helvetica\" size=\"-2\">");
	writeQuotedHTML(theTC.getChoiceText(i));
	writeRawHTML("</FONT>");
	// Vertical groups break the line after each option, while horizontal ones separate options
	// with four non-breaking spaces.
	writeRawHTML(checkboxGroup.isVertical()? "<BR>": "&nbsp;&nbsp;&nbsp;&nbsp;");
      }
      writeRawHTML("</TD></TR>");

      // close the table
      writeRawHTML("</TABLE>");
    }
  }
}

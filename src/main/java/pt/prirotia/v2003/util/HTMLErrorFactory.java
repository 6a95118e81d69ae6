package pt.prirotia.v2003.util;

import java.io.IOException;

/**
 * Factory of HTML pages with error report. <p> Includes the diagnostics
 * applied to this component.
 */
public class HTMLErrorFactory extends HTMLInputFactory
{
  public HTMLErrorFactory()
  {
    super();
  }
  
  public String generateErrorHTML(TComponent comp, TErrors errors) throws IOException
  {
    writeRawHTML("<H1>");
    writeQuotedHTML("Erros: ");
    writeRawHTML("</H1>\n");
    // Errors must be written before comp: their focus parts register links here, and only
    // registered components get a named anchor.
    writeComponent(errors);
    writeRawHTML("\n<HR>\n");
    writeComponent(comp);

    close();
    return toString();
  }

  @Override
  public void addPart(String format, Object object) {
    registerLink(object); // save all links
    super.addPart(format, object);
  }
}

/*
 * Writes a Declaration as TE=, then its initial data, then &, then its forms data.
 */
package pt.prirotia.v2003.util;

import java.io.IOException;
import java.io.Writer;

class DeclarationWriter extends TWriter {

  public void write(Writer writer, TComponent component) throws IOException {

    // Any other component type fails this cast.
    Declaration decl = (Declaration) component;
    
    writer.write("TE");
    writer.write("=");
    decl.getInitialData().write(writer);
    writer.write("&");
    decl.writeFormsData(writer);
  }
}

/*
 * Holds a text string; building a GUI component or writing HTML is each handed to the given
 * factory along with this object.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.io.IOException;

public class DescrText extends WithView {

  String text;

  public DescrText(String text) {

    this.text = text;
  }

  public String getText() {

    return text;
  }

  public Component createView(GUIFactory gui) {

    return gui.makeDescrTextGUI(this);
  }

  public void writeHTML(HTMLFactory genHTML) throws IOException {

    genHTML.writeDescrText(this);
  }
}

/*
 * A wrapping line assembled from plain text, AWT components or FocusButtons tied to a TComponent,
 * with a format string choosing the kind of button.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;

public class Hotspots extends WraparoundLine implements ComposeView {
  
  static String FOCUS_LABEL = "focus, label=";

  public void addPart(String text) {
    add(text);
  }

  public void addPart(Component part) {
    add(part);
  }

  /**
   * "focus" adds a button without a label of its own; "focus, label=" followed by text uses the
   * rest as the label, so "focus, label=Ver" gives "Ver". Any other format is only reported on
   * stderr. focused must be a TComponent, or the cast throws ClassCastException.
   */
  public void addPart(String format, Object focused) {
   
    if (format.equals("focus"))
      add(new FocusButton((TComponent)focused));

    else if (format.startsWith(FOCUS_LABEL)) {
      String label = format.substring(FOCUS_LABEL.length());
      add(new FocusButton(label,(TComponent)focused));
    }

    else
     System.err.println("I don't understand this format: "+format);
  }
		
}

package pt.prirotia.v2003.util;

import java.awt.Component;

public class Hotspots extends WraparoundLine implements ComposeView {
  
  static String FOCUS_LABEL = "focus, label=";

  public void addPart(String shrubbery) {
    add(shrubbery);
  }

  public void addPart(Component spam) {
    add(spam);
  }

  public void addPart(String kind_of_foo, Object focus_elt) {
   
    if (kind_of_foo.equals("focus"))
      add(new FocusButton((TComponent)focus_elt));

    else if (kind_of_foo.startsWith(FOCUS_LABEL)) {
      String label = kind_of_foo.substring(FOCUS_LABEL.length());
      add(new FocusButton(label,(TComponent)focus_elt));
    }

    else
     System.err.println("I don't understand this format: "+kind_of_foo);
  }
		
}

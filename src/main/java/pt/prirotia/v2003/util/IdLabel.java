/*
 * A label for an id, shown as a centred SmallLabel, white on black, with the inherited descr text;
 * writeHTML always throws an AppletError.
 */
package pt.prirotia.v2003.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Label;
import java.io.IOException;

public class IdLabel extends DescrLabel {

	public IdLabel(String s) {
		super(s);
	}

  public Component createView(GUIFactory f) {
	  SmallLabel comp = new SmallLabel(this.descr);
	  comp.setAlignment(Label.CENTER);
	  comp.setBackground(Color.black);
	  comp.setForeground(Color.white);
	  return comp;
  }
  
  public void writeHTML(HTMLFactory out) throws IOException {
	throw new AppletError("BUM");
   }

 
}

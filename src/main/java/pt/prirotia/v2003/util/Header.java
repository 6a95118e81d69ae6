/*
 * A DescrLabel whose line views are centred SmallLabels; writeHTML always throws an AppletError,
 * while HTMLStyleFactory.writeHeader renders its text as a TH cell.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.awt.Label;
import java.io.IOException;

public class Header extends DescrLabel {

	public Header(String string) {
		super(string);
	}

	public Header(String string, int w) {
		super(string,w);
	}

	protected Component makeLineView(String line) {
		Label label = new SmallLabel(line);
		label.setAlignment(Label.CENTER);
		return label;
	}

  public void writeHTML(HTMLFactory out) throws IOException {
    throw new AppletError("BUM");
   }

 }

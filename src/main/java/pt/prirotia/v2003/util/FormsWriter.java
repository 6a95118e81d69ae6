/*
 * Updates the forms, then writes each child as data name, '=', content and '&'.
 */
package pt.prirotia.v2003.util;

import java.io.IOException;
import java.io.Writer;

class FormsWriter extends ContainerWriter {

	public void write(Writer w, TComponent c) throws IOException {
	    ((Forms)c).updateForms();
	    super.write(w, c);
	}

	protected void writeComponent(Writer w, TComponent c) throws IOException {
		w.write(((Form)c).getDataName());
		w.write("=");
		c.write(w);
		w.write("&");
	}
}

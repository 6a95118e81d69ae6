/*
 * Builds table 20 with a single NIF field named TOCNIF, shown as a label followed by the field.
 */
package pt.prirotia.v2003.iva;

import pt.prirotia.v2003.util.DescrLabel;
import pt.prirotia.v2003.util.FormTable;
import pt.prirotia.v2003.util.Layout;
import pt.prirotia.v2003.util.NIF;
import pt.prirotia.v2003.util.Table;

/**
	Modelo B / Quadro 20.
*/
class FTModBQ20 extends FormTable {
	
	FTModBQ20() {
		super("20");
		addSerial(new NIF("TOCNIF", "123"));
	}

	public Layout createContentsLayout() {
		Table t = new Table(1, 2, -1, 0);
		// label: NIF
		t.add(new DescrLabel(getString("TOCNIF")));
		// field for NIF
		t.add(get(Id.getIds(68)));
		return t;
	}
}

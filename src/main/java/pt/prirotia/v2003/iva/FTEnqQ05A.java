/*
 * Builds table 05A with one S/N checkbox that controls a field held elsewhere in the
 * enquadramento.
 */
package pt.prirotia.v2003.iva;

import pt.prirotia.v2003.util.Daemon;
import pt.prirotia.v2003.util.DescrLabel;
import pt.prirotia.v2003.util.FormTable;
import pt.prirotia.v2003.util.Layout;
import pt.prirotia.v2003.util.TAlternativeBoolean;
import pt.prirotia.v2003.util.TComponent;
import pt.prirotia.v2003.util.Table;

/**
	Enquadramento / Quadro 05A.
*/
class FTEnqQ05A extends FormTable {
	
	FTEnqQ05A(final FTEnqIVA iva) {
		super("05A");
		final TAlternativeBoolean inex = new TAlternativeBoolean("1", "1", "0", "S", "N");
		inex.addListener(new Daemon() {
			public void wakeup() {
				// se esta checkbox foi seleccionada
				// apagar o campo ligado e bloquear a edicao
				TComponent tc = iva.get(Id.getIds(14));
				// Ticking the checkbox clears the linked field and makes it read-only; unticking
				// makes it editable again but does not restore the cleared value.
				if (inex.getState())
					tc.clear();
				tc.setEditable(!inex.getState());
			}
		});
		addSerial(inex);
	}

	public Layout createContentsLayout() {
		Table t = new Table(1, 3, -1, 0);
		t.add(new DescrLabel(getString("0")), 0, 0);
		// The rest of row 0, from column 1 on, is filled with the fields for the listed ids.
		fillTableRow(t, 0, 1, Id.getIds(15));
		return t;
	}
}

/*
 * Builds table 04: one checkbox per RAOEE name, plus AI and RDINTI checkboxes. A listener on the
 * LDS choice of table 03 keeps the checkbox at the chosen index read-only and cleared, so the
 * regime picked in table 03 cannot also be ticked here. The table 03 instance must be built first
 * and passed in, because its LDS choice is read in the constructor.
 */
package pt.prirotia.v2003.iva;

import pt.prirotia.v2003.util.Daemon;
import pt.prirotia.v2003.util.DescrLabel;
import pt.prirotia.v2003.util.FormTable;
import pt.prirotia.v2003.util.Layout;
import pt.prirotia.v2003.util.TAlternativeBoolean;
import pt.prirotia.v2003.util.TBoolean;
import pt.prirotia.v2003.util.TChoice;
import pt.prirotia.v2003.util.Table;

/**
	Enquadramento / Quadro 04.
*/
class FTEnqQ04 extends FormTable {
	
	/**
	 * Indexed like enq.getRaoee() and like the LDS choice options, which are built from the same
	 * array length, so lds.getChoice() is a valid index here.
	 */
	TBoolean[] raoee;
	String[] raoeeNames;

	FTEnqQ04(FTEnqIVA enq, FormTable enq03) {
		super("04");
		// read LDS choice from FTEnqQ03
		final TChoice lds = (TChoice) enq03.get(Id.getIds(59));
		// build checkbox array
		raoeeNames = enq.getRaoee();
		int size=raoeeNames.length;
		raoee = new TAlternativeBoolean[size];
		for (int i=0; i<size; i++) {
                    // For index i the field is named RAOEE plus i and its codes use i+1; e.g.
                    // index 0 uses "1".
                    raoee[i] = new TAlternativeBoolean("RAOEE"+i, String.valueOf(i+1), "0", String.valueOf(i+1), " ");
                    addSerial(raoee[i]);
		}
		addSerial(new TAlternativeBoolean("AI","4","0","4"," "));
		addSerial(new TAlternativeBoolean("RDINTI","5","0","5"," "));
		// daemon linked to LDS's choice
		lds.addListener(new Daemon() {
			public void wakeup() {
				// make the checkbox matching the current LDS
				// choice read-only (the others stay editable)
				TBoolean tb = raoee[lds.getChoice()];
				// Exactly the checkbox at the chosen index is set read-only and all others
				// editable, so a previous selection is released when LDS changes.
				for (int i=0; i<raoee.length; i++) {
					raoee[i].setReadOnly(raoee[i]==tb);
                                }

				// clear the read-only checkbox
				tb.setState(false);
			}
		});
	}

	public TBoolean[] getRaoee() {
		return raoee;
	}

	public Layout createContentsLayout() {
		Table t = new Table(3, 2, -1, 0);
		t.add(new DescrLabel(getString("RAOEE")));
		// All names are added before all checkboxes, so the cells run names first, then checkboxes
		// in the same index order.
		Table raoeeTable = new Table(2, raoee.length);
		for (int i=0; i<raoee.length; i++)
			raoeeTable.add(new DescrLabel(raoeeNames[i]));
		for (int i=0; i<raoee.length; i++)
			raoeeTable.add(raoee[i]);
		t.add(raoeeTable);
		t.add(new DescrLabel(getString("RDINTI")));
		t.add(get(Id.getIds(19)));
		t.add(new DescrLabel(getString("AI")));
		t.add(get(Id.getIds(17)));
		return t;
	}
}

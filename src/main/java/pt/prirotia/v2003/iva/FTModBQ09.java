/*
 * Builds table 9 from a group of twelve-digit money fields and lays out two rows, tagged 262 and
 * 263.
 */
package pt.prirotia.v2003.iva;

import pt.prirotia.v2003.util.FormTable;
import pt.prirotia.v2003.util.Layout;
import pt.prirotia.v2003.util.Money;
import pt.prirotia.v2003.util.Table;

/**
	Quadro 9.
*/
class FTModBQ09 extends FormTable {
	
	FTModBQ09() {
		super("09");
		addSerialMoneys(Id.getIds(153), Money.TWELVE_DIGITS);
	}

	public Layout createContentsLayout() {
		Table t = new Table(2, 3, -1, 0);
		int i=0;
		addRow(t, i++, "262");
		addRow(t, i++, "263");
		return t;
	}
}

/*
 * Builds table 13 with two yes/no flags, each followed by a date, and pairs each flag with a field
 * in a yes/no table for layout and validation.
 */
package pt.prirotia.v2003.iva;

import pt.prirotia.v2003.util.FormTable;
import pt.prirotia.v2003.util.Layout;
import pt.prirotia.v2003.util.TBoolean;
import pt.prirotia.v2003.util.TDate;
import pt.prirotia.v2003.util.TErrors;
import pt.prirotia.v2003.util.Table;
import pt.prirotia.v2003.util.YesNoBoolean;
import pt.prirotia.v2003.util.YesNoTable;

/**
	Modelo B / Quadro 13.
*/
class FTModBQ13 extends FormTable {
	
	FTModBQ13() {
		super("13");
		// Each flag is added just before its date, so the serial order alternates flag, date,
		// flag, date.
		addSerial(new YesNoBoolean("primeira", "X ", " X", "  ", "1", "2"));
		addSerial(new TDate("3", "YYYY-MM-DD"));
		addSerial(new YesNoBoolean("última", "X ", " X", "  ", "4", "5"));
		addSerial(new TDate("6", "YYYY-MM-DD"));
	}

	public Layout createContentsLayout() {
		Table t = new Table(2, 1, -1, 0);
		t.add(new YesNoTable((TBoolean) get(Id.getIds(102)), get(Id.getIds(10))));
		t.add(new YesNoTable((TBoolean) get(Id.getIds(105)), get(Id.getIds(86))));
		return t;
	}
	
	protected boolean checkValidations(TErrors errors) {
		boolean res = super.checkValidations(errors);
		// Each pair is checked on its own; res stays false once either check fails.
		res &= TErrors.checkYesNoDep(errors, null, get(Id.getIds(102)), get(Id.getIds(10)));
		res &= TErrors.checkYesNoDep(errors, null, get(Id.getIds(105)), get(Id.getIds(86)));
		return res;
	}
}

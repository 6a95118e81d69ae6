/*
 * Builds table 10 of annex A: a yes/no flag and a twelve-digit money field whose name the caller
 * supplies, shown together as a yes/no table and validated as a pair.
 */
package pt.prirotia.v2003.iva;

import pt.prirotia.v2003.util.FormTable;
import pt.prirotia.v2003.util.Layout;
import pt.prirotia.v2003.util.Money;
import pt.prirotia.v2003.util.TBoolean;
import pt.prirotia.v2003.util.TErrors;
import pt.prirotia.v2003.util.YesNoBoolean;
import pt.prirotia.v2003.util.YesNoTable;

/**
	Qd. 10 de Mod B Anexo A.
*/
class FTModBAnxAQ10 extends FormTable {
	
	String moneyId;

	FTModBAnxAQ10(String moneyId) {
		super("10");
		this.moneyId = moneyId;
		addSerial(new YesNoBoolean("oper", "X ", " X", "1", "2"));
		addSerial(new Money(this.moneyId, Money.TWELVE_DIGITS));
	}

	public Layout createContentsLayout() {
		return new YesNoTable((TBoolean) get(Id.getIds(96)), getSingle(moneyId));
	}
	
	protected boolean checkValidations(TErrors errors) {
		boolean res = super.checkValidations(errors);
		// Adds the yes/no dependency between the flag and the money field to the base checks; once
		// res is false it stays false.
		res &= TErrors.checkYesNoDep(errors, null, get(Id.getIds(96)), getSingle(moneyId));
		return res;
	}

}

/*
 * Builds table 02: a year choice and a period choice, added in that order and laid out on one row
 * after a date label.
 */
package pt.prirotia.v2003.iva;

import java.util.Calendar;

import pt.prirotia.v2003.util.DescrLabel;
import pt.prirotia.v2003.util.FormTable;
import pt.prirotia.v2003.util.Layout;
import pt.prirotia.v2003.util.TChoice;
import pt.prirotia.v2003.util.Table;

/**
	Enquadramento / Quadro 02.
*/
class FTEnqQ02 extends FormTable {
	FTEnqQ02() {
		super("02");
		// The year options come from buildDateChoices with the current calendar year, read once
		// when the table is built.
		TChoice choiceAno = new TChoice("Ano", 4,
		                                IVADeclaration.buildDateChoices(Calendar.getInstance().get(Calendar.YEAR)));
		// Twelve monthly codes, then four quarterly codes ending in T; every code is three
		// characters, and the monthly ones are padded with a trailing space.
		String[] periodos = {"01 ", "02 ", "03 ", "04 ", "05 ", "06 ",
		                     "07 ", "08 ", "09 ", "10 ", "11 ", "12 ",
		                     "03T", "06T", "09T", "12T"};
		TChoice choicePeriodo = new TChoice("Periodo", 3, periodos);
		addSerial(choiceAno);
		addSerial(choicePeriodo);
	}

	public Layout createContentsLayout() {
		Table t = new Table(1, 5, -1, 0);
		t.add(new DescrLabel(getString("Date")));
		t.add(new DescrLabel(getString("Ano")));
		t.add(get(Id.getIds(25)));
		t.addRight(new DescrLabel(getString("Periodo")));
		t.add(get(Id.getIds(27)));
		return t;
	}
}

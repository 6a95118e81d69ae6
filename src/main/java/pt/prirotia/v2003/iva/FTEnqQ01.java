/*
 * Builds table 01 of the enquadramento from three fields (a yes/no limit flag, a currency choice
 * and a NIF) and lays them out as labels followed by their fields, with the limit flag added last
 * with explicit position arguments.
 */
package pt.prirotia.v2003.iva;

import pt.prirotia.v2003.util.Currency;
import pt.prirotia.v2003.util.DescrLabel;
import pt.prirotia.v2003.util.FormTable;
import pt.prirotia.v2003.util.Layout;
import pt.prirotia.v2003.util.NIF;
import pt.prirotia.v2003.util.TChoice;
import pt.prirotia.v2003.util.Table;
import pt.prirotia.v2003.util.YesNoBoolean;

/**
	Enquadramento / Quadro 01.
*/
class FTEnqQ01 extends FormTable {
	
	FTEnqQ01(IVADeclaration decl) {
		super("01");
		add(new YesNoBoolean("Limit", "X", " ", "1", "2", true));
		addSerial(new TChoice("Moeda", 3, null));
		addSerial(new NIF("NIF", "123456789"));
	}

	public Layout createContentsLayout() {
		Table t = new Table(4, 2, -1, 0);
		// label: NIF
		t.add(new DescrLabel(getString("NIF")));
		// field for NIF
		t.add(get(Id.getIds(22)));
		// label: Moeda
		t.add(new DescrLabel(getString("Moeda")));
		// field for Moeda
		TChoice moeda = (TChoice) get(Id.getIds(148));
		// The currency field is shown as an editable choice only when the context offers more than
		// one currency; otherwise only the text of its current selection appears, as a label.
		if (Currency.getCurrencies(getContext()).length > 1)
			t.add(moeda);
		else
			t.add(new DescrLabel(moeda.getChoiceText(moeda.getChoice())));
		// Yes/No for limit
		t.add(get(Id.getIds(29)), 2, 0, 1, 2);
		return t;
	}
}

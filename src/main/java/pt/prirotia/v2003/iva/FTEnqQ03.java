/*
 * Builds table 03, holding a single LDS choice whose options mirror the RAOEE names held by the
 * enquadramento.
 */
package pt.prirotia.v2003.iva;

import pt.prirotia.v2003.util.DescrLabel;
import pt.prirotia.v2003.util.FormTable;
import pt.prirotia.v2003.util.Layout;
import pt.prirotia.v2003.util.TChoice;
import pt.prirotia.v2003.util.Table;

/** 
    Enquadramento / Quadro 03.
*/
class FTEnqQ03 extends FormTable {
	
	FTEnqQ03(final FTEnqIVA enq) {
		super("03");
                TChoice ldsC = 
                    new TChoice("LDS", 1, buildRaoeeChoice(enq.getRaoee().length)) {
                        public String getChoiceText(int i) {
                            return enq.getRaoee()[i];
                        }

                    };
		addSerial(ldsC);
	}

	/**
	 * Returns the strings "1" through size, e.g. size 3 gives {"1","2","3"}; size 0 gives an empty
	 * array.
	 */
	String[] buildRaoeeChoice(int size) {
		String[] s = new String[size];
                for (int i=0; i<size; i++) s[i] = String.valueOf(i+1);
		return s;
	}
	
	public Layout createContentsLayout() {
		Table t = new Table(2, 2, -1, 0);
		// add LDS
		t.add(new DescrLabel(getString("LDS")), 1, 0);
		t.add(get(Id.getIds(59)), 1, 1);
		return t;
	}

}

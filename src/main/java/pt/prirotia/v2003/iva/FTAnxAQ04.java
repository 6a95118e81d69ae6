/*
 * Shows a read-only table with one checkbox per region name. Only the checkbox at the selected
 * index starts checked, and only that one is passed to onlySerial. The layout puts a title in the
 * outer table and, in an inner table, adds all names before all checkboxes.
 */
package pt.prirotia.v2003.iva;

import pt.prirotia.v2003.util.DescrLabel;
import pt.prirotia.v2003.util.FormTable;
import pt.prirotia.v2003.util.Layout;
import pt.prirotia.v2003.util.TBoolean;
import pt.prirotia.v2003.util.Table;

class FTAnxAQ04 extends FormTable
{
    TBoolean[] raoee;
    String[] raoeeNames;

    /**
     * names comes from FTEnqIVA.getRaoee(); a selected index outside its range leaves every box
     * unchecked.
     */
    FTAnxAQ04(String names[], int selected)
    {
	super("04");
	raoeeNames = names;
	int count = names.length;
	raoee = new TBoolean[count];
	for (int i = 0; i < count; i++)
	{
	    // Each box gets id "RAOEE" + i and value i + 1, so index 0 yields "1" and index 2 yields
	    // "3".
	    add(raoee[i] = new TBoolean("RAOEE" + i, String.valueOf(i + 1), " ",
					i == selected));
	    if (i == selected)
		onlySerial(raoee[i]);
	}
	// Region choice is fixed by the annex being built, so the user cannot change it.
	setEditable(false);
    }

    public Layout createContentsLayout()
    {
	Table table = new Table(3, 3, -1, 0);
	table.add(new DescrLabel(getString("RAOEE")), 0, 0);
	Table table2 = new Table(2, raoee.length);
	for (int i = 0; i < raoee.length; i++)
	    table2.add(new DescrLabel(raoeeNames[i]));
	for (int i = 0; i < raoee.length; i++)
	    table2.add(raoee[i]);
	table.add(table2, 0, 1, 1, 2);

	return table;
    }
}

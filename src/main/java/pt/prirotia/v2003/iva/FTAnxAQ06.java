/*
 * Builds table 06 of the regional annex: money fields, sums and tax checks for one region. The
 * constructor adds money fields by group, sum fields over groups, and relative-error tax fields.
 * It also marks fields of the separate table q10 for serial output with this table.
 * createContentsLayout places these fields row by row under section titles. checkValidations
 * compares field 8 against the rates returned by the declaration's region tax period for the
 * stored place.
 */
package pt.prirotia.v2003.iva;

import pt.prirotia.v2003.util.BlackHeader;
import pt.prirotia.v2003.util.DescrLabel;
import pt.prirotia.v2003.util.FormTable;
import pt.prirotia.v2003.util.Layout;
import pt.prirotia.v2003.util.Money;
import pt.prirotia.v2003.util.RelativeErrorTaxMoney;
import pt.prirotia.v2003.util.SumMoney;
import pt.prirotia.v2003.util.TErrors;
import pt.prirotia.v2003.util.TNumber;
import pt.prirotia.v2003.util.Table;
import pt.prirotia.v2003.util.TaxPeriod;
import pt.prirotia.v2003.util.Util;

class FTAnxAQ06 extends FormTable
{
    FTEnqIVA enq;
    int place;

    FTAnxAQ06(FormTable q10, FTEnqIVA e, int p)
    {
	super("06");
	enq = e;
	place = p;
	// The group 15 added here is also the base of the relative-error field "2" added further down.
	addSerialMoneys(Id.getIds(15), Money.TWELVE_DIGITS);
	add(new Money("5", Money.TWELVE_DIGITS));
	addSerialMoneys(Id.getIds(108), Money.TWELVE_DIGITS);
	addSerial(new SumMoney("62", Money.TWELVE_DIGITS,
			       getMany(Id.getIds(111))));
	addSerialMoneys(Id.getIds(112), Money.TWELVE_DIGITS);
	// Totals the same group that was just added with addSerialMoneys(Id.getIds(112)).
	addSerial(new SumMoney("63", Money.TWELVE_DIGITS,
			       getMany(Id.getIds(112))));
	addSerial(new RelativeErrorTaxMoney("2", Money.TWELVE_DIGITS,
			       getMany(Id.getIds(15))));
	// Added without serial output; a field from group 11 is then marked with onlySerial at the end
	// of the constructor.
	add(new RelativeErrorTaxMoney("6", Money.TWELVE_DIGITS,
			       getMany(Id.getIds(11))));
	addSerial(new Money("4", Money.TWELVE_DIGITS));
	addSerialMoneys(Id.getIds(1), Money.TWELVE_DIGITS);
	addSerial(new SumMoney("64", Money.TWELVE_DIGITS,
			       getMany(Id.getIds(114))));
	// Fields read from q10, so q10 must already hold groups 96 and 10 when this constructor runs.
	onlySerial(q10.get(Id.getIds(96)));
	onlySerial(q10.get(Id.getIds(10)));
	onlySerial(get(Id.getIds(11)));
	onlySerial(get(Id.getIds(86)));
    }

    public Layout createContentsLayout()
    {
	Table table =
	    new Table(-1, 5, -1, 0);

	int line = 0;

	// Both headers share row 0, and line advances only on the second; each header spans two
	// columns, 1–2 and 3–4.
	table.add(new BlackHeader(getString("Tit0")), line, 1, 1, 2);
	table.add(new BlackHeader(getString("Tit1")), line++, 3, 1, 2);

	table.add(new DescrLabel(getString("Tit3")), line++, 0, 1, 5);
	addRow(table, line++, "1", "2");
	addRow(table, line++, "5", "6");
	addRow(table, line++, "3", "4");

	table.add(new DescrLabel(getString("Tit4")), line++, 0, 1, 5);
	addRow(table, line++, "7");
	addRow(table, line++, "8");
	addRow(table, line++, "9");
	addRow(table, line++, "10", "11");
	// The label goes in column 0 of the same row that addRow then fills.
	table.add(new DescrLabel(getString("62")), line, 0);
	addRow(table, line++, "62");
	table.add(new DescrLabel(" "), line++, 0, 1, 5); // empty line

	table.add(new DescrLabel(getString("Tit5")), line, 0);
	table.add(new BlackHeader(getString("Tit2")), line++, 1, 1, 2);
	addRow(table, line++, "20");
	table.add(new DescrLabel(getString("21.Tit")), line++, 0, 1, 5);
	addRow(table, line++, "21");
	addRow(table, line++, "23");
	addRow(table, line++, "22");
	addRow(table, line++, "24");
	addRow(table, line++, "63");
	// Label spans columns 0–2, so fillTableRow starts at column 3 on the same row.
	table.add(new DescrLabel(getString("64")), line, 0, 1, 3);
	fillTableRow(table, line++, 3, Id.getIds(56));

	return table;
    }

    /**
     * Checks that field 8 lies between the normal minimum and maximum rates
     * applied to field 10, allowing a 5% margin of error.
     */
    protected boolean checkValidations(TErrors errors)
    {
	boolean isCorrect = super.checkValidations(errors);
	{
	    TaxPeriod taxes = enq.getCurrentTaxes(place);
	    int min = taxes.getNormalMin();
	    int max = taxes.getNormalMax();
	    TNumber f10 = (Money) get(Id.getIds(10));
	    TNumber f8 = (Money) get(Id.getIds(8));
	    // Example: f10 = 10000, min 12, max 19 gives from = 1200 − 60 = 1140 and to = 1900 + 95 =
	    // 1995, so f8 = 2000 fails.
	    long from = Util.applyPercentage(f10.getValue(), min); // from %
	    from -= Util.applyPercentage(Util.applyPercentage(f10.getValue(), min), 5); // 5% margin of error
	    long to = Util.applyPercentage(f10.getValue(), max); // to %
	    to += Util.applyPercentage(Util.applyPercentage(f10.getValue(), max), 5); // 5% margin of error
	    if (f8.getValue() < from || f8.getValue() > to)
	    {
		isCorrect = false;
		// When the period has a single normal rate, the error gives one expected value and passes
		// null in place of the lower bound.
		if (min != max)
		    errors.addError("BetweenNum", f8,
				    new Double(Util.applyPercentage(f10.getValue(), min) / 100.0),
				    new Double(Util.applyPercentage(f10.getValue(), max) / 100.0));
		else
		    errors.addError("ProductDependency", f8, null,
				    new Double(Util.applyPercentage(f10.getValue(), min) / 100.0));
	    }
	}

	return isCorrect;
    }
}

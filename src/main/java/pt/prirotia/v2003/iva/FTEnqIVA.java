/*
 * Holds the framing section, tables 01 to 05, of the periodic VAT declaration and the VAT rate
 * history of each region. The constructor assembles those tables. finalizeSetup loads the currency
 * choices and makes each currency change reset the global money currency for the whole form tree.
 * getCurrentTaxes builds the first day of the chosen year and period, then getTaxes picks the
 * latest rate period starting on or before it. The TOC and current date are only stored and
 * returned.
 */
package pt.prirotia.v2003.iva;

import java.util.Hashtable;
import java.util.Vector;

import pt.prirotia.v2003.util.Currency;
import pt.prirotia.v2003.util.Daemon;
import pt.prirotia.v2003.util.EnqData;
import pt.prirotia.v2003.util.Money;
import pt.prirotia.v2003.util.TChoice;
import pt.prirotia.v2003.util.TDate;
import pt.prirotia.v2003.util.TaxPeriod;

class FTEnqIVA extends EnqData
{
    /**
     * Declared before _taxesTable because static fields initialize in text order, and initTaxes
     * reads these names as table keys.
     */
    static final String[] raoee = { "Continente", "Açores", "Madeira" };
    static final int CONTINENT = 0;
    static final int AZORES = 1;
    static final int MADEIRA = 2;

    static final Hashtable _taxesTable = initTaxes();
    String toc = null;
    String currentDate = null;

    FTEnqIVA(IVADeclaration f)
    {
        super("Enquadramento");
        setLogicalBoundaryP(true);
        FTEnqQ01 q01 = new FTEnqQ01(f);
        FTEnqQ02 q02 = new FTEnqQ02();
        onlySerial(q02);
        onlySerial(q01);
        add(q01);
        add(q02);
        FTEnqQ03 q03 = new FTEnqQ03(this);
        addSerial(q03);
        addSerial(new FTEnqQ04(this, q03));
        add(new FTEnqQ05A(this));
    }

    public String getUserId()
    {
	return "Declaração periódica do IVA - Quadros 01 a 05";
    }

    public String getTOC()
    {
	return toc;
    }

    public void setTOC(String toc)
    {
	this.toc = toc;
    }

    public String getCurrentDate()
    {
	return currentDate;
    }

    public void setCurrentDate(String date)
    {
	this.currentDate = date;
    }

    protected void finalizeSetup()
    {
	super.finalizeSetup();
	final TChoice currency = (TChoice) get(Id.getIds(150));
	currency.setChoices(Currency.getCurrencies(getContext()));
	currency.addListener(new Daemon()
	{
	    public void wakeup()
	    {
		Money.setGlobalCurrency(Money.getCurrencyIndex(currency.getData()), FTEnqIVA.this.getRoot());
	    }
	});
    }

    public String[] getRaoee()
    {
	return raoee;
    }

    public boolean getEuroFormat()
    {
        return ((TChoice) get(Id.getIds(150))).getData().equals("EUR");
    }

    public TaxPeriod getCurrentTaxes()
    {
	// Region is the index of the current choice in group 60, which must match the positions in
	// raoee.
	return getCurrentTaxes(((TChoice) get(Id.getIds(60))).getChoice());
    }

    public TaxPeriod getCurrentTaxes(int place)
    {
	return getTaxes(place,
			buildDate(((TChoice) get(Id.getIds(26))).getData(), // year
				  ((TChoice) get(Id.getIds(28))).getData()));  // period
    }

    public TaxPeriod getTaxes(int place, TDate date)
    {
	// A place outside 0–2 throws ArrayIndexOutOfBoundsException. The scan returns the entry before
	// the first period later than date; a date earlier than every period gets the first entry, and
	// a date later than every period gets the last.
	Vector taxes = (Vector) _taxesTable.get(raoee[place]);
	for (int i = 0; i < taxes.size(); i++)
	    if (date.lessThan(((TaxPeriod) taxes.elementAt(i)).getPeriod()))
		if (i > 0)
		    return (TaxPeriod) taxes.elementAt(i - 1);
		else
		    return (TaxPeriod) taxes.firstElement();

	return (TaxPeriod) taxes.lastElement();
    }


    /**
     * Six years counting down, e.g. 2003 gives "2003" through "1998".
     */
    static String[] buildDateChoices(int year)
    {
	final int width = 6;
	String[] values = new String[width];
	for (int i = 0; i < width; i++)
	    values[i] = String.valueOf(year - i);

	return values;
    }

    TDate buildDate(String year, String p)
    {
	// Only the first two characters of the period are used, as the month. A shorter string throws
	// StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
	int month = Integer.parseInt(p.substring(0, 2));
	TDate d = new TDate("Date");
	// Day 1 of the month, so any date inside a period compares like the start of that period.
	d.setDate(1, month, Integer.parseInt(year));
	return d;
    }

    public void setOnline(boolean s)
    {
	super.setOnline(s);
	get(Id.getIds(23)).setReadOnly(s, s);
    }


    private static Hashtable initTaxes()
    {
	Vector taxes;
	Hashtable table = new Hashtable();

	// getTaxes walks each list in order and stops at the first later period, so each region's
	// entries must be in ascending period order.
	taxes = new Vector(5);
	taxes.addElement(new TaxPeriod("199203", 5, 16, 30));
	taxes.addElement(new TaxPeriod("199501", 5, 17, 17));
	taxes.addElement(new TaxPeriod("199607", 5, 12, 17));
	taxes.addElement(new TaxPeriod("200206", 5, 5, 12, 12, 17, 19));
	taxes.addElement(new TaxPeriod("200207", 5, 12, 19));
	table.put(raoee[CONTINENT], taxes);

	taxes = new Vector(5);
	taxes.addElement(new TaxPeriod("199203", 6, 12, 21));
	taxes.addElement(new TaxPeriod("199501", 4, 13, 13));
	taxes.addElement(new TaxPeriod("199607", 4, 8, 12));
	taxes.addElement(new TaxPeriod("200206", 4, 4, 8, 8, 12, 13));
	taxes.addElement(new TaxPeriod("200207", 4, 8, 13));
	table.put(raoee[AZORES], taxes);

	// Madeira: same rates as Azores so far.
	taxes = new Vector(5);
	taxes.addElement(new TaxPeriod("199203", 6, 12, 21));
	taxes.addElement(new TaxPeriod("199501", 4, 13, 13));
	taxes.addElement(new TaxPeriod("199607", 4, 8, 12));
	taxes.addElement(new TaxPeriod("200206", 4, 4, 8, 8, 12, 13));
	taxes.addElement(new TaxPeriod("200207", 4, 8, 13));
	table.put(raoee[MADEIRA], taxes);

	return table;
    }
}

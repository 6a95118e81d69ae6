/*
 * Builds table 04I of annex I: a dynamic list of lines, each holding a country code, an EU tax
 * number checked against that country, a signed amount and a type code. The header of the list
 * holds sum fields. updateSums refreshes them after data changes: one gets the amount column over
 * every line, another only over lines whose group 11 field is "1". Header fields of group 5 are
 * also added to this table and shown under the lines. Validations check zero cents on totals,
 * required fields and amount limits per line, and repeated lines.
 */
package pt.prirotia.v2003.iva;

import pt.prirotia.v2003.util.DescrLabel;
import pt.prirotia.v2003.util.DynContainerLine;
import pt.prirotia.v2003.util.DynamicContainer;
import pt.prirotia.v2003.util.EUNIF;
import pt.prirotia.v2003.util.FormTable;
import pt.prirotia.v2003.util.Function;
import pt.prirotia.v2003.util.Header;
import pt.prirotia.v2003.util.IdLabel;
import pt.prirotia.v2003.util.Ids;
import pt.prirotia.v2003.util.Layout;
import pt.prirotia.v2003.util.Money;
import pt.prirotia.v2003.util.Predicate;
import pt.prirotia.v2003.util.SignedMoney;
import pt.prirotia.v2003.util.SignedSumMoney;
import pt.prirotia.v2003.util.TChoice;
import pt.prirotia.v2003.util.TComponent;
import pt.prirotia.v2003.util.TContainer;
import pt.prirotia.v2003.util.TErrors;
import pt.prirotia.v2003.util.TNumber;
import pt.prirotia.v2003.util.Table;

public class FTAnxIQ04 extends FormTable
{
    FTEnqIVA enq;
    public FTAnxIQ04(FTEnqIVA p_enq)
    {
	super("04I");
	enq = p_enq;
	// The factory runs once for each new line the container creates, and each line shares this
	// enq.
	DynamicContainer t = new AnxIQ04Lines("Ls", 5,
					      new Function()
					      {
						  public Object funcall(Object v)
						  {
						      return new CountryNifValueLine(enq);
						  }
					      });
	TContainer t_header = t.getHeader();
	// header fields holding the sums computed by the DynamicContainer
	t_header.add(new SignedMoney("09", Money.TWELVE_DIGITS).setReadOnly(true, true));
	t_header.addSerial(new SignedMoney("10", Money.TWELVE_DIGITS).setReadOnly(true, true));
	t_header.addSerial(new SignedMoney("11", Money.TWELVE_DIGITS));
	// Signed total over header group 2, computed from other header fields rather than from the
	// lines.
	t_header.addSerial(new SignedSumMoney("19", Money.TWELVE_DIGITS, // Total
					      t_header.getMany(Id.getIds(2))));
	Ids ids = Id.getIds(5);
	while (ids.hasMoreElements())
	    add(t_header.getSingle(ids.nextElement()), false, false, true, false);
	addSerial(t);
    }

    public boolean checkValidations(TErrors errors)
    {
	boolean ok = super.checkValidations(errors);
	
	// The zero-cents check is written first so it runs even when ok is already false, which keeps
	// all errors collected.
	return TErrors.checkZeroCents(errors, null, get(Id.getIds(1))) && ok;
    }


    public Layout createContentsLayout()
    {
	Table t = new Table(2, 1, -1, 0);
	t.add(get(Id.getIds(6)));
	return t;
    }

    static class AnxIQ04Lines extends DynamicContainer
    {
	public AnxIQ04Lines(String id, int maxcomp, Function c)
	{
	    super(id, maxcomp, c);
	    setWriteLineNumberP(true);
	}

	/**
	 * Returns 0 for an empty list. Example: amounts 100, −30 and 50 with flags "1", "4" and "1"
	 * give 120 for the always-true predicate and 150 for the "1" filter. A non-numeric column
	 * throws ClassCastException.
	 */
	public long sumColumnIfLine(String colid, Predicate p)
	{
	    long sum = 0;
	    for (int j = 0 ; j < getCompCount(); j++)
	    {
		TComponent line = getCompAt(j);
		if (p.funcall(line))
		    sum += ((TNumber) line.getSingle(colid)).getValue();
	    }
	    return sum;
	}

	protected Table makeContentsTableFor(DynContainerLine l)
	{
	    // One column more than the line's fields, which leaves room for the blank slot at column 2
	    // in fillContentsTableLine.
	    return new Table(-1, l.getCompCount() + 1, -1, 1);
	}
  
	protected void fillContentsTableHeader(Table t)
	{
	    // Column spans 1, 1, 2 and 1 add up to the five columns filled per line.
	    t.add(new Header(getString("Tit0")), -1, -1, 1, 1);
	    t.add(new Header(getString("Tit1")), -1, -1, 1, 1);
	    t.add(new Header(getString("Tit2")), -1, -1, 1, 2);
	    t.add(new Header(getString("Tit3")), -1, -1, 1, 1);
	}

	protected void fillContentsTableLine(Table t, DynContainerLine l, int line)
	{
	    t.addCenter(l.get(Id.getIds(7)), line, 0);
	    t.addCenter(l.get(Id.getIds(10)), line, 1);
	    t.add(new DescrLabel(""), line, 2);	// empty slot
	    t.addCenter(l.get(Id.getIds(8)), line, 3);
	    t.addCenter(l.get(Id.getIds(11)), line, 4);
	}

	protected void fillContentsTableSums(Table t)
	{
	    // Sum rows start just below the last line row. Each row puts a label across columns 0–1,
	    // the id in column 2 and the header value in column 3.
	    int line = t.getLastRowIndex();
	    Ids ids = Id.getIds(5);
	    while (ids.hasMoreElements())
	    {
		String id = ids.nextElement();
		line++;
		t.add(new DescrLabel(getString(id)), line, 0, 1, 2);
		t.add(new IdLabel(id), line, 2);
		t.addRight(getHeader().getSingle(id), line, 3);
	    }
	}

	protected void noteDataChange(int from, int to)
	{
	    super.noteDataChange(from, to);
	    // Sums are not recomputed while syncingVisibleLines is set.
	    if (! syncingVisibleLines)
		updateSums();
	}

	protected void updateSums()
	{
	    TComponent header = getHeader();
	    // Each sum field is written only if the header contains it.
	    if (null != header.get(Id.getIds(12)))
		((TNumber) header.get(Id.getIds(12))).
		    setValue(sumColumnIfLine("4", new Predicate()
		    {
			public boolean funcall(Object v)
			{
			    return true;
			}
		    }));
	    if (null != header.get(Id.getIds(0)))
		((TNumber) header.get(Id.getIds(0))).
		    setValue(sumColumnIfLine("4", new Predicate()
		    {
			public boolean funcall(Object v)
			{
			    // Compares with equals on getData(), so a null data value would throw here.
			    return ((TContainer) v).get(Id.getIds(11)).getData().equals("1");
			}
		    }));
	}

	public boolean checkValidations(TErrors errors)
	{
	    boolean ok = super.checkValidations(errors);
  
	    // Reports duplicate lines by comparing the group 13 fields.
	    ok = checkRepeated(errors, "RepeatedILine", Id.getIds(13)) && ok;

	    return ok;
	}
    }

    static class CountryNifValueLine extends DynContainerLine
    {
        FTEnqIVA enq;
	public CountryNifValueLine(FTEnqIVA p_enq)
	{
	    super("Ls");
            enq = p_enq;
	    addSerial(new TChoice("2", 2, new String[] {" ", "AT", "BE", "CY", "CZ", "DE",
						    "DK", "EE", "EL", "ES", "FI",
						    "FR", "GB", "HU", "IE", "IT",
						    "LT", "LU", "LV", "MT", "NL",
						    "PL", "SE", "SI", "SK"})
		  {
		      // A null argument throws NullPointerException before reaching the choice.
		      public void setData(String s)
		      {
			  // accept lowercase codes
			  super.setData(s.toUpperCase());
		      }
		  });
	    // The tax number field is given the country field from group 7, which holds the code it is
	    // checked against.
	    addSerial(new EUNIF("3", get(Id.getIds(7))));
	    addSerial(new SignedMoney("4",
				      Money.TWELVE_DIGITS));
	    addSerial(new TChoice("5", 1, new String[] { " ", "1", "4" }));
	}

	public boolean checkValidations(TErrors errors)
	{
	    boolean ok = super.checkValidations(errors);

	    // Verificacao: campo obrigatorio
	    ok = TErrors.checkAllNonEmpty(errors, null, getMany(Id.getIds(9))) && ok;
	    // Amounts must have zero cents; checkLargerValue then compares the same field with 0L and
	    // reports "I11".
	    ok = TErrors.checkZeroCents(errors, null, get(Id.getIds(8))) && ok;
	    ok = TErrors.checkLargerValue(errors, "I11", get(Id.getIds(8)),
					  0L) && ok;

	    return ok;
	}

    }
}

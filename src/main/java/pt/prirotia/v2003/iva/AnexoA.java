/*
 * Builds one annex form of the VAT declaration tied to a single region and writes its fixed-width
 * records. initialize takes the region index from args[1] and stores it before delegating to the
 * superclass. addData adds a read-only region table with that region marked, plus a table whose
 * constructor reads fields from a second table that is added to the form as well. addRecords
 * writes header record 09, records 10 to 12, then trailer 13 with a count and a money total. Every
 * record written through newAnxARecord opens with the region number.
 */
package pt.prirotia.v2003.iva;

import pt.prirotia.v2003.util.Money;
import pt.prirotia.v2003.util.RecordStream;
import pt.prirotia.v2003.util.SumMoney;
import pt.prirotia.v2003.util.TBoolean;
import pt.prirotia.v2003.util.TComponent;
import pt.prirotia.v2003.util.TNumber;

public class AnexoA extends IVAForm
{
    String raoeeName;		// The name of the RAOEE we are on
    /**
     * Position in the initialize argument array that holds the region index.
     */
    static int PLACE_ARG = 1;	// Index of the place argument
    /**
     * Zero-based index into enq.getRaoee(): 0 Continente, 1 Açores, 2 Madeira.
     */
    int place;

    public void initialize(String key, String version, String language, String edition,
			   Object[] args)
    {
	// args[1] must be an Integer; any other type throws ClassCastException here.
	place = ((Integer) args[PLACE_ARG]).intValue();
	super.initialize(key, version, language, edition, args);
    }

    protected void addData()
    {
	super.addData();
	serial(new FTAnxAQ04(enq.getRaoee(), place));
	// Table q10 is not numbered in this form, but FTAnxAQ06 reads some of its fields and marks
	// them for serial output.
	FTModBAnxAQ10 aq = new FTModBAnxAQ10("3");
 	addSerial(new FTAnxAQ06(aq, enq, place));
	add(aq);
    }

    public String getUniqueId(String id)
    {
	// Appends the region index so each region's copy gets distinct ids, e.g. id "x" with place 2
	// gives "x2".
	return id + place;
    }

    public String getUserId()
    {
	// For place 1 this yields userId + " - Açores".
	return userId + " - " + enq.getRaoee()[place];
    }

    public void updateForm()
    {
	super.updateForm();
	// Uses this annex's region rather than the region chosen in the framing data.
	setTaxes(enq.getCurrentTaxes(place));
    }

    public void addRecords(RecordStream s)
    {
	newAnxARecord(s, "09");		// Beginning of the section
        TComponent f23 = enq.get(Id.getIds(23));
        s.addConstantOrField(enq.onlineP(), f23);
        s.addField(enq.get(Id.getIds(26))); // year
	s.addField(enq.get(Id.getIds(28))); // period
	s.finishRecord(115);

        // Counter value after the header record; the difference taken after record 12 covers
        // records 10 to 12 only.
        long start = s.getAtStartOfRecordCount();

	newAnxARecord(s, "10");		// Beginning of the section
	s.addFields(getMany(Id.getIds(131)));
	s.finishRecord(35);

	newAnxARecord(s, "11");
	s.addFields(getMany(Id.getIds(133)));
	s.finishRecord(11);

	newAnxARecord(s, "12");
	s.addFields(getMany(Id.getIds(134)));
	s.addTranslator(this, new TBoolean("1", "10", "02"), get(Id.getIds(97)));
	s.addFields(getMany(Id.getIds(135)));
	s.finishRecord(105);

        long length = s.getAtStartOfRecordCount() - start;

	newAnxARecord(s, "13");
	// The span measured between start and record 12 is written as a 3-digit count field.
	s.addConstant(TNumber.valueOf("Número de registos", 3, length, this));
	s.addConstant(setParentAndFinalize(new SumMoney("Total dos campos", Money.THIRTEEN_DIGITS,
							getMany(Id.getIds(137)))));
	s.finishRecord(115);
    }

    /**
     * Opens a record with the given type, then a 1-digit region field equal to place + 1, so
     * Continente 1, Açores 2, Madeira 3.
     */
    void newAnxARecord(RecordStream s, String recno)
    {
	s.newRecord(recno);
        s.addConstant(TNumber.valueOf
                      ("Continente, Açores ou Madeira", 1, place + 1, this));// 1 Continente, Ac., Mad.
    }
}

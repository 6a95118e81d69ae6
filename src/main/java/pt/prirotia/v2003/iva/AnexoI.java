/*
 * Builds the annex form that lists per-line entries and writes its records. addRecords writes
 * header record 20 with the online constant or field, the year and the period. The dynamic line
 * container then writes its own records of type 21. Trailer record 22 carries a 5-digit count of
 * what the container wrote and a group of total fields.
 */
package pt.prirotia.v2003.iva;

import pt.prirotia.v2003.util.DynamicContainer;
import pt.prirotia.v2003.util.RecordStream;
import pt.prirotia.v2003.util.TComponent;
import pt.prirotia.v2003.util.TNumber;

public class AnexoI extends IVAForm
{
    public void initialize(String key, String version, String language, String edition,
			   Object[] args)
    {
	// Only delegates; unlike AnexoA this form takes no region argument.
	super.initialize(key, version, language, edition, args);
    }


    protected void addData()
    {
	super.addData();
	addSerial(new FTAnxIQ04(enq));
    }

    public void addRecords(RecordStream s)
    {
	s.newRecord("20");
        TComponent f23 = enq.get(Id.getIds(23));
        s.addConstantOrField(enq.onlineP(), f23);
        s.addField(enq.get(Id.getIds(26))); // year
	s.addField(enq.get(Id.getIds(28))); // period
	s.finishRecord(116);

        long start = s.getAtStartOfRecordCount();
	((DynamicContainer) get(Id.getIds(126))).addRecords(s, "21", 5, 99);
        long length = s.getAtStartOfRecordCount() - start;

	s.newRecord("22");
	s.addConstant(TNumber.valueOf("Número de registos", 5, length, this));
	s.addFields(getMany(Id.getIds(128)));
	s.finishRecord(101);
    }
}

/*
 * Builds one form on top of IVAForm. addData adds five sections, gating some on the LIMIT and INEX
 * arguments, and updateForm refreshes taxes and the TOC NIF from enq. addRecords writes fields
 * looked up through Id keys as records "04" to "07".
 */
package pt.prirotia.v2003.iva;

import pt.prirotia.v2003.util.NIF;
import pt.prirotia.v2003.util.RecordStream;
import pt.prirotia.v2003.util.TBoolean;
import pt.prirotia.v2003.util.TChoice;
import pt.prirotia.v2003.util.TComponent;

public class ModeloB extends IVAForm {

	protected void addData() {
		super.addData();
		
		onlySerial(enq);
		
		// Unboxing fails with NullPointerException if args[LIMIT] is null, and the cast fails if
		// it is not a Boolean.
		boolean modB=((Boolean)args[LIMIT]).booleanValue();
			
		TComponent q06 = new FTModBCQ06(modB,enq);
		TComponent q09 = new FTModBQ09();
		TComponent q10 = new FTModBAnxAQ10("264");
		FTModBQ13 q13 = new FTModBQ13();
		FTModBQ20 q20 = new FTModBQ20();
		add(q06,true,true,true,true);
		// Sections 06 and 20 pass true where sections 09, 10 and 13 pass modB as the third
		// argument of add.
		add(q09,true,modB,true,true);
		add(q10,true,modB,true,true);
		add(q13,true,modB,true,true);
		add(q20,true,true,true,true);
		// Only sections 06, 09 and 10 are locked here; 13 and 20 keep their editability.
		if (((Boolean)args[INEX]).booleanValue()) {
			q06.setEditable(false);
			q09.setEditable(false);
			q10.setEditable(false);
		}
	}

	public void updateForm() {
		super.updateForm();
		// The choice read under key 60 selects which current taxes enq supplies.
		int lds=((TChoice)enq.get(Id.getIds(60))).getChoice();
		setTaxes(enq.getCurrentTaxes(lds));
		NIF tocNIF=(NIF)get(Id.getIds(69));
		String toc=enq.getTOC();
		if (toc!=null) 
			tocNIF.setText(toc);
		// The first argument is true only when enq has no TOC, in which case the text is left
		// unchanged.
		tocNIF.addEditable(toc==null,TComponent.OUTPUT_ONLY);
	}
	
    public void addRecords(RecordStream records) {
        records.newRecord("04");
        records.addFields(getMany(Id.getIds(76)));
        records.finishRecord(36);
        records.newRecord("05");
        records.addFields(getMany(Id.getIds(85)));
        records.finishRecord(0);
        records.newRecord("06");
        records.addFields(getMany(Id.getIds(90)));
        records.finishRecord(0);
		records.newRecord("07");
        records.addFields(getMany(Id.getIds(92)));
		records.addFields(getMany(Id.getIds(95)));
		records.addTranslator(this,new TBoolean("1","10","02"),get(Id.getIds(97)));
		records.addFields(getMany(Id.getIds(100)));
		records.addTranslator(this,new TBoolean("primeira","1","2"),get(Id.getIds(103)));
		records.addField(get(Id.getIds(104)));
		records.addTranslator(this,new TBoolean("última","1","2"),get(Id.getIds(106)));
		records.addField(get(Id.getIds(107)));
		records.finishRecord(64);
    }

}

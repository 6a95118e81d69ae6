/*
 * Four-digit formatted code field that accepts only codes listed in CIRS_DB. Validation runs the
 * inherited checks first and then looks up the numeric value. Input made only of zeros and spaces
 * clears the field, and an empty field exports as four zeros.
 */
package pt.prirotia.v2003.util;

import java.io.IOException;
import java.io.Writer;

public class CIRS extends Formatted {
    
    private static final String CIRS_FORMAT = "####";

    /**
     * The list is sorted ascending, which the lookup through Util.binarySearch in checkDB relies
     * on.
     */
    public static final int[] CIRS_DB = {
	1000, 1001, 1002, 1003, 1004, 1005,
	1006, 1010, 1011, 1110, 1210, 1310,
	1311, 1312, 1313, 1314, 1315, 1316,
	1317, 1318, 1319, 1320, 1321, 1322,
	1323, 1324, 1325, 1326, 1327, 1328,
	1329, 1330, 1331, 1332, 1333, 1334,
	1410, 1519, 2010, 2011, 2012, 2013,
	2014, 2015, 2019, 3010, 3019, 4010,
	4011, 4012, 4013, 4014, 4015, 4016,
	5010, 5011, 5012, 5013, 5014, 5015,
	5019, 6010, 6011, 6012, 7010, 7011,
	7012, 7013, 7014, 7015, 7016, 7017,
	7018, 7019, 7020, 7021, 7022, 7023,
	7024, 8010, 8011, 8012, 9010
    };

    public CIRS( String name) {
	super( name, CIRS_FORMAT);
    }

    protected void reportUnderfullError( TErrors errors) {
	errors.addError("CIRSUnderfull", this,
			   new Integer(CIRS_FORMAT.length()),
			   getFormattedText());
    }

    public void setData( String newData) {
    	// For example, "0000" or "  0 " contains only zeros and spaces, so the field is cleared
    	// instead of storing the value.
    	if (Util.containsOnlyChars(newData, "0 "))
	    clear();
        else super.setData( newData);
    }

    public void exportData( Writer writer) throws IOException {
    	writer.write( isEmpty() ? "0000" : getData());
    }

    protected boolean checkValidations( TErrors errors) {
    	boolean ok = super.checkValidations(errors);
    	// The lookup runs only after the inherited checks pass and valid data is present.
    	if (ok && hasValidData()) ok = checkDB(errors);
    	return ok;
    }

    protected boolean checkDB( TErrors errs) {
    	String s = getText();
    	// For example, 1310 is found and passes, while 1309 is absent and adds a CIRSNotInDB error
    	// with the text.
    	if (Util.binarySearch(Integer.parseInt(s), CIRS_DB))
    	    return true;
    	else {
	    errs.addError("CIRSNotInDB", this, s);
	    return false;
    	} 
    }
	
}

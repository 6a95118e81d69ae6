package pt.prirotia.v2003.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import pt.opensoft.field.EUNIFValidator;

/** The field types the forms rest on: each accepts good input and reports bad input. */
public class FieldTypesTest {

    static String firstError(TComponent field) {
        TErrors errors = new TErrors(field);
        return field.doCheckValidations(errors) ? null
            : ((TError) errors.getCompAt(0)).getCode();
    }

    @Test
    public void nifChecksItsControlDigit() {
        NIF nif = new NIF("NIF", NIF.FULL);
        nif.setData("503504564");
        assertEquals(null, firstError(nif));
        nif.setData("503504565");
        assertEquals("NIFInvalid", firstError(nif));
        nif.setData("403504564"); // 4 is no valid first digit
        assertEquals("NIFInvalid", firstError(nif));
    }

    @Test
    public void euVatNumbersAreValidatedByCountry() {
        assertTrue(EUNIFValidator.validate("PT503504564"));
        assertFalse(EUNIFValidator.validate("PT503504565"));
        assertTrue(EUNIFValidator.validate("DE136695976"));
        assertFalse(EUNIFValidator.validate("DE136695977"));
        assertFalse(EUNIFValidator.validate("DE13669597"));
        assertFalse(EUNIFValidator.validate("XX136695976"));
    }
}

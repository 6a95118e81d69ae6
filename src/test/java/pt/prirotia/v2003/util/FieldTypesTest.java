/*
 * Checks single field types built on their own, mostly outside the applet: NIF and EU VAT numbers,
 * dates, years, negative money, percentages, code lists, a formatter and a yes/no answer.
 * firstError runs a field's validations and gives the code of the first error reported, or null
 * when they all pass.
 */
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
        // doCheckValidations returns true when nothing failed; otherwise the first child of errors
        // is read as a TError.
        return field.doCheckValidations(errors) ? null
            : ((TError) errors.getCompAt(0)).getCode();
    }

    @Test
    public void nifChecksItsControlDigit() {
        NIF nif = new NIF("NIF", NIF.FULL);
        nif.setData("503504564");
        assertEquals(null, firstError(nif));
        // Changing only the last digit from 4 to 5 breaks the check digit.
        nif.setData("503504565");
        assertEquals("NIFInvalid", firstError(nif));
        nif.setData("403504564"); // 4 is no valid first digit
        assertEquals("NIFInvalid", firstError(nif));
    }

    @Test
    public void euVatNumbersAreValidatedByCountry() {
        // The two-letter prefix picks the country's rule; a wrong check digit, a short number and
        // an unknown prefix all fail.
        assertTrue(EUNIFValidator.validate("PT503504564"));
        assertFalse(EUNIFValidator.validate("PT503504565"));
        assertTrue(EUNIFValidator.validate("DE136695976"));
        assertFalse(EUNIFValidator.validate("DE136695977"));
        assertFalse(EUNIFValidator.validate("DE13669597"));
        assertFalse(EUNIFValidator.validate("XX136695976"));
        assertTrue(EUNIFValidator.validate("ATU13585627"));  // check digit offset by 4
        assertTrue(EUNIFValidator.validate("IE6433435F"));   // new format: second character a digit
        assertTrue(EUNIFValidator.validate("IE8Z49289F"));
        assertTrue(EUNIFValidator.validate("CZ0101010008")); // born in 2001
        assertTrue(EUNIFValidator.validate("RO1234590"));    // remainder 10 gives check digit 0
    }

    @Test
    public void datesYearsAndMoneyReportBadInput() {
        TDate date = new TDate("3", "YYYY-MM-DD");
        date.setData("2003-02-28");
        assertEquals(null, firstError(date));
        date.setCheckData("2003-02-30");
        // 30 February does not exist, so the date is refused.
        assertEquals("DateInvalid", firstError(date));
        Year year = new Year("Ano");
        // The range 1998 to 2003 takes 2003, while 1997 falls below it and is refused.
        year.setFirstYearAbsolute(1998);
        year.setLastYearAbsolute(2003);
        year.setValue(2003);
        assertEquals(null, firstError(year));
        year.setValue(1997);
        assertEquals("YearInvalid", firstError(year));
        Year anyYear = new Year("Ano");
        // Placed as the root of a RootContainer, a Year with no limits of its own accepts 1990.
        new RootContainer("R").setRootComponent(anyYear);
        anyYear.setValue(1990);
        assertEquals(null, firstError(anyYear));
        NegativeMoney refund = new NegativeMoney("R", Money.TWELVE_DIGITS);
        refund.setValue(-500);
        assertEquals(null, firstError(refund));
        refund.setValue(0); // a value it holds is always made negative: only zero is refused
        assertEquals("Negative", firstError(refund));
        Money m = new Money("7", Money.TWELVE_DIGITS);
        m.setValue(1050);
        TErrors errors = new TErrors(m);
        // In cents, 1050 is 10,50; its cents are not zero, so the check fails.
        assertFalse(TErrors.checkZeroCents(errors, null, m));
    }

    @Test
    public void formatsKeepTheirSuffixAndTheFieldsText() {
        Formatter percent = new Formatter("##,##{ %}", Formatter.RIGHT_ALIGN);
        // Digits fill the pattern from the right and the "{ %}" suffix is added: "1234" gives
        // "12,34 %".
        assertEquals("12,34 %", percent.getFormattedText("1234"));
        StringBuffer field = new StringBuffer("12");
        percent.getFormattedText(field); // as the text field that shares it does
        // Formatting other text afterwards must leave the earlier buffer's "12" alone.
        percent.getFormattedText("9");
        assertEquals("12", field.toString());
    }

    @Test
    public void anUnansweredYesNoCopiedStaysUnanswered() {
        YesNoBoolean answer = new YesNoBoolean("primeira", "X ", " X", "  ", "1", "2");
        YesNoBoolean copy = new YesNoBoolean("primeira", "X ", " X", "  ", "1", "2");
        copy.setState(true);
        // assign copies the unanswered state over a Yes.
        copy.assign(answer);
        assertTrue(copy.isEmpty());
    }

    @Test
    public void percentagesAndCodeListsReportBadInput() {
        IntegerPercentage p = new IntegerPercentage("P");
        // 100 is the highest percentage accepted; 101 reports Percentage.
        p.setValue(100);
        assertEquals(null, firstError(p));
        p.setValue(101);
        assertEquals("Percentage", firstError(p));
        CIRS cirs = new CIRS("C");
        // 1000 is in the CIRS list and 1007 is not; the CAE code 99999 is not in its list.
        cirs.setData("1000");
        assertEquals(null, firstError(cirs));
        cirs.setData("1007");
        assertEquals("CIRSNotInDB", firstError(cirs));
        CAE cae = new CAE("CAE");
        cae.setData("99999");
        assertEquals("CAENotInDB", firstError(cae));
    }
}

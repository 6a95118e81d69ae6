package pt.prirotia.v2003.iva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.TextField;
import java.awt.event.KeyEvent;

import org.junit.Test;

import pt.prirotia.v2003.util.Form;
import pt.prirotia.v2003.util.TBoolean;
import pt.prirotia.v2003.util.TComponent;
import pt.prirotia.v2003.util.TDate;

/** Filling Modelo B, the Anexos A and the Anexo I. */
public class FormsTest extends AppletTestSupport {

    @Test
    public void modeloBChecksTaxesAtTheRegionRatesAndComputesItsTotals() {
        answer("01_Limit=X");
        Form b = form("ModeloB");
        money(b, "06:1").setValue(100000, true);
        money(b, "06:2").setValue(5000, true);    // Continente, 2003: 5%
        money(b, "06:5").setValue(100000, true);
        money(b, "06:6").setValue(12000, true);   // 12%
        money(b, "06:3").setValue(100000, true);
        money(b, "06:4").setValue(19000, true);   // 19%
        money(b, "06:20").setValue(20000, true);
        // Traced: 90 sums the bases 1, 5 and 3 to 300000, 92 sums the taxes 5000 + 12000 + 19000 =
        // 36000, 91 takes 20000 from field 20, 93 is 36000 − 20000 = 16000, and 94 stays 0.
        assertEquals(300000, money(b, "06:90").getValue());
        assertEquals(36000, money(b, "06:92").getValue());
        assertEquals(20000, money(b, "06:91").getValue());
        assertEquals(16000, money(b, "06:93").getValue());
        assertEquals(0, money(b, "06:94").getValue());
        assertEquals("", errors(b.getSingle("06")));
        // 4000 misses the 5% rate and 10000 misses 19%, and the two broken rates report these two
        // codes in this order.
        money(b, "06:2").setValue(4000, true);
        money(b, "06:4").setValue(10000, true);
        assertEquals("Dependency ProductDependency ", errors(b.getSingle("06")));
        // Field 96 set while the totals stay the same adds Tax1 and SumDependency.
        money(b, "06:96").setValue(100, true);
        assertTrue(errors(b.getSingle("06")).contains("Tax1 SumDependency "));
    }

    @Test
    public void digitsTypedInAMoneyFieldKeepTheirOrder() throws Exception {
        answer("01_Limit=X");
        Form b = form("ModeloB");
        // Showing the quadro builds the view, so getView returns a real TextField that takes focus
        // and key events.
        show(b.getSingle("06"));
        final TextField field = (TextField) money(b, "06:1").getView();
        edit(new Runnable() { public void run() {
            field.requestFocus();
            // Typed into an empty field, 12345 reads as 123,45, value 12345, and total 90 follows
            // at once.
            type(field, "12345");
        }});
        assertEquals(12345, money(b, "06:1").getValue());
        assertEquals(12345, money(b, "06:90").getValue());
        edit(new Runnable() { public void run() {
            // The text is right-aligned, so the offsets count padding before the digits; after
            // deleting "12" and typing 7 the text is "73,45", value 7345.
            field.select(10, 12); // "12" of "123,45"
            press(field, KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED);
            type(field, "7");     // at the start of the deleted block
        }});
        assertEquals(7345, money(b, "06:1").getValue());
        edit(new Runnable() { public void run() {
            // One digit shorter, the text now starts one place further right; deleting "73" and
            // typing 8 leaves "8,45", value 845.
            field.select(11, 13); // "73" of "73,45"
            press(field, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
            type(field, "8");
        }});
        assertEquals(845, money(b, "06:1").getValue());
    }

    /**
     * Each digit becomes its VK code (VK_0 plus the digit) with the same key char; only 0 to 9 map
     * correctly.
     */
    static void type(TextField field, String digits) {
        for (char c : digits.toCharArray())
            press(field, KeyEvent.VK_0 + c - '0', c);
    }

    /**
     * Only pressed and released events are sent, with no KEY_TYPED, so the field must act on the
     * pressed event.
     */
    static void press(TextField field, int code, char c) {
        for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED })
            field.dispatchEvent(new KeyEvent(field, id, 0, 0, code, c));
    }

    @Test
    public void aFocusedFieldIsScrolledIntoView() throws Exception {
        answer("01_Limit=X");
        final Form b = form("ModeloB");
        // Field 96 lies further down than field 1, so going there and back checks scrolling both
        // ways.
        for (final String id : new String[] { "06:1", "06:96", "06:1" }) {
            edit(new Runnable() { public void run() { b.getSingle(id).focus(); }});
            java.awt.Component field = b.getSingle(id).getView(), pane = field;
            while (!(pane instanceof pt.prirotia.v2003.util.TScrollPane)) pane = pane.getParent();
            int top = field.getLocationOnScreen().y - pane.getLocationOnScreen().y;
            // The field must lie wholly inside the visible height of the pane.
            assertTrue(id + " at " + top, top >= 0 && top + field.getHeight() <= pane.getHeight());
        }
    }

    @Test
    public void quadro13AnswerNeedsItsDate() {
        answer("01_Limit=X");
        TComponent q13 = form("ModeloB").getSingle("13");
        ((TBoolean) q13.getSingle("primeira")).setState(true);
        ((TBoolean) q13.getSingle("\u00faltima")).setState(false);
        // Answering primeira Yes and última No without the date in field 3 reports YesNoDep.
        assertEquals("YesNoDep ", errors(q13));
        q13.getSingle("3").setData("2003-02-01");
        assertEquals("", errors(q13));
        // With the changed flag cleared, gravada() turns false only if the date typed over counts
        // as an edit.
        iva.setChanged(false);
        ((TDate) q13.getSingle("3")).setGUIDate("0"); // the date typed over with a zero
        assertTrue(q13.getSingle("3").isEmpty());
        assertFalse(applet.gravada());
    }

    @Test
    public void eachAnexoAIsCheckedAtTheRatesOfItsRegion() {
        answer("01_Limit=X&04_RAOEE1=2&04_RAOEE2=3");
        Form acores = form("AnexoA1");
        money(acores, "06:1").setValue(100000, true);
        money(acores, "06:2").setValue(4000, true);   // Acores: 4%
        money(acores, "06:3").setValue(100000, true);
        money(acores, "06:4").setValue(13000, true);  // 13%
        // Field 64 sums the Açores taxes: 4000 + 13000 = 17000.
        assertEquals(17000, money(acores, "06:64").getValue());
        assertEquals("", errors(acores.getSingle("06")));
        money(form("ModeloB"), "06:1").setValue(100000, true);
        money(form("ModeloB"), "06:2").setValue(4000, true);
        assertEquals("Dependency ", errors(form("ModeloB").getSingle("06"))); // Continente: 5%
        // 19% is the Continente rate, so on Anexo A1 it breaks the rate check.
        money(acores, "06:4").setValue(19000, true);
        assertEquals("ProductDependency ", errors(acores.getSingle("06")));
    }
}

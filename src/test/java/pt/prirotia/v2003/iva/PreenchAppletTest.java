/*
 * Calls the applet's page-facing methods the way the page script does: its state as a string
 * through getData and setData, the saved flag gravada, clearing with limpa and limpaMesmo, the
 * error list, and the HTML of the Enquadramento (TE) and declaration (DR) forms with their posted
 * answers. Other tests send mouse events to buttons and read the frame's status label and the
 * Erros window.
 */
package pt.prirotia.v2003.iva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.event.MouseEvent;

import org.junit.Test;

import pt.prirotia.v2003.util.DGCIError;
import pt.prirotia.v2003.util.TButton;

/** The applet as the page starts it and as its script calls it (PreenchApplet). */
public class PreenchAppletTest extends AppletTestSupport {

    @Test
    public void startsWithThePageParameters() {
        String data = applet.getData();
        // The page parameters are joined here: period 200303T, currency EUR and then the NIF.
        assertTrue(data, data.startsWith("MD=B&DP=200303TEUR503504564"));
        assertTrue(text(applet).contains("Identifica\u00e7\u00e3o do sujeito passivo"));
        // Nothing has been edited yet, so the declaration counts as saved.
        assertTrue(applet.gravada());
    }

    /**
     * Walks the tree depth first; each TButton gets a MOUSE_ENTERED event and the status text it
     * leaves is appended with a "|", so a button that sets no hint repeats the text before it.
     */
    static String hints(Component c, Label status) {
        String s = "";
        if (c instanceof TButton) {
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
            s += status.getText() + "|";
        }
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) s += hints(k, status);
        return s;
    }

    @Test
    public void buttonHintsShowInTheStatusLine() {
        // The frame holds the applet at index 0 and the status label at 1, in the order
        // AppletFrame adds them.
        String shown = hints(applet, (Label) frame.getComponent(1));
        // The bars on both sides demand a whole hint, which holds for any hint found after the
        // first.
        assertTrue(shown, shown.contains("|Gravar a declara\u00e7\u00e3o num ficheiro|"));
        assertTrue(shown, shown.contains("|Continuar para os impressos da declara\u00e7\u00e3o|"));
    }

    @Test
    public void validarDeclListsTheErrorsInTheErrorsWindow() throws Exception {
        applet.validarDecl();
        String shown = errorsWindowText();
        assertNotNull(shown);
        // Whitespace is collapsed because the message may be split over several labels.
        assertTrue(shown, shown.replaceAll("\\s+", " ").contains("A declara\u00e7\u00e3o est\u00e1 vazia"));
        labelsShowTheirText(errorsWindow());
    }

    static void labelsShowTheirText(Component c) {
        if (c instanceof Label) {
            Label l = (Label) c;
            // Each label must be wide enough for its whole text in its own font, so no message is
            // clipped.
            assertTrue(l.getText(), l.getWidth() >= l.getFontMetrics(l.getFont()).stringWidth(l.getText()));
        }
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) labelsShowTheirText(k);
    }

    @Test
    public void setDataRestoresTheStateAndAnEditUnsetsGravada() {
        answer("01_Limit=X&04_RDINTI=5");
        money(form(IVAForms.MODB_ID), "06:1").setValue(100, true); // as its text field reports an edit
        String state = applet.getData();
        assertFalse(applet.gravada());
        // limpaMesmo clears everything, the NIF too, so setData alone must bring back every
        // answer, amount and Anexo I.
        applet.limpaMesmo();
        applet.setData(state);
        assertEquals(state, applet.getData());
        assertNotNull(form(IVAForms.ANXI_ID));
    }

    @Test
    public void errorsAgreeBetweenExistsErrGetErrorsAndHtml() {
        assertTrue(applet.existsErr());
        DGCIError[] errors = applet.getErrors();
        String html = applet.getHTMLERR();
        assertTrue(errors.length > 0);
        for (int i = 0; i < errors.length; i++) {
            // Markup is stripped from both sides, since the descriptions may carry tags the HTML
            // renders differently.
            String descr = errors[i].getDescr().replaceAll("<[^>]*>", "");
            assertTrue(descr, html.replaceAll("<[^>]*>", "").contains(descr));
        }
    }

    @Test
    public void getHTMLListsTheWholeDeclaration() {
        answer("01_Limit=X&04_RAOEE1=2");
        String html = applet.getHTML();
        assertTrue(html.contains("Declara\u00e7\u00e3o Peri\u00f3dica do IVA"));
        assertTrue(html.contains("503504564"));
        assertTrue(html.contains("Apuramento do imposto respeitante ao per\u00edodo"));
        assertTrue(html.contains("Apuramento do imposto respeitante \u00e0 regi\u00e3o"));
    }

    @Test
    public void teFormIsPostedBackOrItsErrorsReturned() {
        String te = applet.getTEHTML(null);
        String rdinti = enq(20).getFullPath();
        assertTrue(te.contains("NAME=\"" + rdinti + "\""));
        // answer returns null when the post is accepted and an error text otherwise; the accepted
        // post ticks field 20.
        assertNull(answer("01_Limit=X&04_RDINTI=5"));
        assertTrue(((pt.prirotia.v2003.util.TBoolean) enq(20)).getState());
        // "20x3" is not a year, so the post is refused with a message in Portuguese.
        String errors = answer("01_Limit=X&02_Ano=20x3");
        assertTrue(errors, errors.contains("n\u00e3o \u00e9 v\u00e1lido"));
    }

    @Test
    public void drFormIsPostedBack() {
        answer("01_Limit=X");
        String field1 = form(IVAForms.MODB_ID).getSingle("06:1").getFullPath();
        assertTrue(applet.getDRHTML(null).contains("NAME=\"" + field1 + "\""));
        assertNull(applet.setDRPost(field1 + "=100"));
        assertEquals(100, money(form(IVAForms.MODB_ID), "06:1").getValue());
        // A non-numeric amount in a posted field makes setDRPost return an error text.
        assertNotNull(applet.setDRPost(field1 + "=abc"));
    }

    @Test
    public void proofHtmlIsTheFormWithoutAnchor() {
        answer("01_Limit=X");
        String nif = "IVA:Enquadramento:01:NIF";
        // Passing a field's path puts an anchor with that field's full path into the HTML.
        assertTrue(applet.getTEHTML(nif).contains("<A name=\"" + enq(23).getFullPath() + "\">"));
        // The proof HTML is the form as it looks with a null anchor.
        assertEquals(applet.getTEHTML(null), applet.getTEProofHTML());
        assertEquals(applet.getDRHTML(null), applet.getDRProofHTML());
        assertTrue(applet.getDRProofHTML().contains("Apuramento do imposto"));
    }

    @Test
    public void limpaKeepsTheNifLimpaMesmoClearsIt() {
        answer("01_Limit=X&04_RDINTI=5");
        // limpa clears the answers but keeps the NIF from the page parameters; limpaMesmo clears
        // the NIF too.
        applet.limpa();
        assertEquals("503504564", enq(23).getData());
        assertFalse(((pt.prirotia.v2003.util.TBoolean) enq(20)).getState());
        applet.limpaMesmo();
        assertTrue(enq(23).isEmpty());
    }
}

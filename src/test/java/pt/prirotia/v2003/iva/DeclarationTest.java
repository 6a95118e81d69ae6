/*
 * Drives the declaration through the Enquadramento answers that answer() posts, then checks which
 * forms exist, what must be confirmed before forms are replaced or removed, and which
 * declaration-level error codes errors() finds. Each test starts from a fresh applet whose page
 * parameters give the period 200303T.
 */
package pt.prirotia.v2003.iva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import pt.prirotia.v2003.util.TBoolean;
import pt.prirotia.v2003.util.TErrors;

/** The Enquadramento answers, the forms they make and the rules the declaration checks. */
public class DeclarationTest extends AppletTestSupport {

    @Test
    public void answersMakeTheFormsTheyNeed() {
        // Limit X gives Modelo B, the region answers 2 and 3 give the two Anexos A, and 04_RDINTI
        // gives Anexo I.
        answer("01_Limit=X&04_RAOEE1=2&04_RAOEE2=3&04_RDINTI=5");
        assertNotNull(form("ModeloB"));
        assertNull(form("ModeloC"));
        assertEquals("Anexo A - A\u00e7ores", form("AnexoA1").getUserId());
        assertNotNull(form("AnexoA2"));
        assertNotNull(form("AnexoI"));
        answer("01_Limit= &04_RAOEE2=3");
        assertNotNull(form("ModeloC"));
        assertNull(form("ModeloB"));
        assertNull(form("AnexoA1"));
        assertNull(form("AnexoI"));
    }

    @Test
    public void modeloBToCAsksFirstAndCarriesQuadro06Over() {
        answer("01_Limit=X");
        money(form("ModeloB"), "06:1").setValue(100000);
        money(form("ModeloB"), "06:95").setValue(500);
        enq(30).setData(" "); // Quadro 01 now answers Modelo C
        // isSafeToUpdate puts what must be confirmed into asked and returns false; updateForms
        // then makes the change anyway, carrying field 1 of Quadro 06 over but not field 95.
        TErrors asked = new TErrors(iva, iva);
        assertFalse(((IVAForms) iva.getFormsData()).isSafeToUpdate(asked));
        assertEquals("TransferForm ", codes(asked));
        iva.getFormsData().updateForms();
        assertNull(form("ModeloB"));
        assertEquals(100000, money(form("ModeloC"), "06:1").getValue());
        assertTrue(money(form("ModeloC"), "06:95").isEmpty());
    }

    @Test
    public void aFilledAnexoAAboutToGoIsReported() {
        answer("01_Limit=X&04_RAOEE1=2");
        money(form("AnexoA1"), "06:1").setValue(100000);
        ((TBoolean) enq(64)).setState(false);
        TErrors asked = new TErrors(iva, iva);
        assertFalse(iva.getFormsData().isSafeToUpdate(asked));
        assertEquals("DeleteForm ", codes(asked));
    }

    @Test
    public void periodAndModelAreCheckedAgainstThePageParameters() {
        answer("01_Limit=X");
        // With only the Limit answered and no amounts, the declaration is empty, and Modelo B
        // suits the period so no model error appears.
        String found = errors(iva);
        assertTrue(found, found.contains("EmptyDecl"));
        assertFalse(found, found.contains("Model"));
        answer("01_Limit= "); // Modelo C for the current period
        assertTrue(errors(iva).contains("ModelC"));
        String prefix = iva.getInitialData().getFullPath() + "_";
        // Period 06T of 2003 is reported as NotOpenPeriod; 12T of 2002 with Limit X is reported as
        // ModelB.
        applet.setTEPost(prefix + "01_Limit=X&" + prefix + "02_Ano=2003&" + prefix + "02_Periodo=06T&" + prefix + "03_LDS=1");
        assertTrue(errors(iva).contains("NotOpenPeriod"));
        applet.setTEPost(prefix + "01_Limit=X&" + prefix + "02_Ano=2002&" + prefix + "02_Periodo=12T&" + prefix + "03_LDS=1");
        assertTrue(errors(iva).contains("ModelB"));
    }

    @Test
    public void inexistenceOfOperationsAnswersAnEmptyDeclaration() {
        // Declaring no operations counts as content and locks Enquadramento field 14.
        answer("01_Limit=X&05A_1=S");
        assertFalse(errors(iva).contains("EmptyDecl"));
        assertFalse(enq(14).isEditable());
    }
}

/*
 * Round-trips the declaration through its file: saveData writes it, loadData reads it back, and
 * getData before and after must agree. A failed write must show in the Erros window and leave the
 * declaration unsaved, write must pass an IOException on to its caller, and a file whose NIF
 * differs from the page's must be refused with the page's NIF kept.
 */
package pt.prirotia.v2003.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.BufferedReader;

import org.junit.Test;

import pt.prirotia.v2003.iva.AppletTestSupport;

/** Gravar and Carregar: the declaration as fixed-width records and back. */
public class DeclarationFileTest extends AppletTestSupport {

    @Test
    public void aSavedDeclarationLoadsBackIntoEveryField() throws Exception {
        answer("01_Limit=X&04_RAOEE1=2&04_RDINTI=5");
        money(form("ModeloB"), "06:1").setValue(100000, true);
        money(form("ModeloB"), "06:2").setValue(5000, true);
        money(form("AnexoA1"), "06:3").setValue(200000, true);
        ((TBoolean) form("ModeloB").getSingle("13:primeira")).setState(false);
        ((TBoolean) form("ModeloB").getSingle("13:\u00faltima")).setState(true); // unanswered is written as No
        final DynamicContainer lines = AnexoILinesTest.shown(form("AnexoI"));
        edit(new Runnable() { public void run() {
            lines.visibleLines[0].getSingle("2").setData("DE");
            lines.visibleLines[0].getSingle("3").setData("136695976");
            ((Money) lines.visibleLines[0].getSingle("4")).setValue(50000, true);
            lines.visibleLines[0].getSingle("5").setData("1");
            lines.visibleLines[1].getSingle("2").setData("FR");
            ((Money) lines.visibleLines[1].getSingle("4")).setValue(70000, true);
        }});
        // State taken before saving, to compare with what loading gives back.
        String state = applet.getData();
        File f = File.createTempFile("dpiva", ".txt");
        f.deleteOnExit();
        iva.saveData(f);
        // A successful save marks the declaration saved.
        assertTrue(applet.gravada());
        BufferedReader r = new BufferedReader(new FileReader(f));
        // The first record starts with the "01ASCII01" header.
        assertEquals("01ASCII01", r.readLine().substring(0, 9));
        r.close();
        // limpa keeps the NIF, so the file's NIF still matches the page's when it loads.
        applet.limpa();
        iva.loadData(f);
        // If the states differ, the Erros window's text serves as the failure message.
        assertEquals(errorsWindowText(), state, applet.getData());
    }

    @Test
    public void aWriteThatFailsIsReportedAndTheDeclarationStaysUnsaved() throws Exception {
        answer("01_Limit=X");
        money(form("ModeloB"), "06:1").setValue(100000, true);
        iva.saveData(new File("/dev/full")); // every write fails: the disk is full
        String shown = errorsWindowText();
        assertTrue(shown, shown.contains("Erro na escrita do ficheiro"));
        assertFalse(applet.gravada());
        try {
            // Every write to this Writer throws, and write must let that exception out instead of
            // reporting it.
            iva.write(new java.io.Writer() {
                public void write(char[] b, int off, int len) throws IOException { throw new IOException("cheio"); }
                public void flush() {}
                public void close() {}
            });
            fail("the write's failure is not passed on");
        } catch (IOException e) {
            assertEquals("cheio", e.getMessage());
        }
    }

    @Test
    public void aFileOfAnotherTaxpayerIsRefused() throws Exception {
        answer("01_Limit=X");
        File f = File.createTempFile("dpiva", ".txt");
        f.deleteOnExit();
        iva.saveData(f);
        String text = "";
        BufferedReader r = new BufferedReader(new FileReader(f));
        for (String l = r.readLine(); l != null; l = r.readLine())
            text += l.replace("503504564", "502011378") + "\n";
        r.close();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        iva.loadData(f);
        String shown = errorsWindowText();
        assertTrue(shown, shown.contains("Valores diferentes para o campo"));
        // The NIF is left as the page gave it.
        assertEquals("503504564", iva.getInitialData().getSingle("01:NIF").getData());
    }
}

/*
 * Unit tests that feed small inputs to the framework's view, listing and message helpers and check
 * their results. One test builds labels and a two-view switcher; the other walks an id range,
 * writes a table as HTML, looks up pairs, scans a reader and expands a format pattern.
 */
package pt.prirotia.v2003.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Label;
import java.io.StringReader;

import org.junit.Test;

/** The framework's pieces that the views, the listings and the messages rest on. */
public class FrameworkTest {

    @Test
    public void viewsShowTheirLabelsAndTheirViewNames() {
        // a description may name its own line mark after '@'
        assertEquals("a@b", ((Label) new DescrLabel("@#a@b").createView(null)).getText());
        Switcher quadros = new Switcher("Quadro:");
        quadros.addView("06", "Quadro 06", new Label("6"));
        quadros.addView("10", "Quadro 10", new Label("10"));
        quadros.setChoiceP(true);
        quadros.setChoiceP(false);
        quadros.setChoiceP(true);
        // Turning the choice on, off and on again must still leave exactly one entry per added
        // view, with no duplicates.
        assertEquals(2, quadros.choice.getItemCount());
        assertEquals("Quadro 10", quadros.choice.getItem(1));
        Switcher withoutButtons = new Switcher((TButton) null, null, "");
        new Switcher("Impresso:").addView("B", withoutButtons); // folds no navigation panel
        assertNull(Images.getImage("none.gif"));
    }

    @Test
    public void idsTablesNamesAndMessagesTakeTheirWholeInput() throws Exception {
        String ids = "";
        // The range counts up its numeric tail, so A9 is followed by A10.
        for (IdRange range = new IdRange("A9", "A10"); range.hasMoreElements();)
            ids += range.nextElement() + " ";
        assertEquals("A9 A10 ", ids);
        Table table = new Table(-1, -1);
        table.add(new DescrLabel("Total"), 0, 0, 1, 2); // one row, two columns
        table.add(new DescrLabel("Linha"), 1, 0);
        HTMLFactory html = new HTMLFactory();
        table.writeHTML(html);
        assertTrue(html.toString().contains("Linha"));
        // A key that the parsed pairs lack yields null.
        assertNull(new NameValue("NIF=503504564").getValuesAsString("TOC"));
        // The reader is scanned up to the key, and only the text before "TE=" is returned.
        assertEquals("DP=200303TEUR&",
            Util.searchForString(new StringReader("DP=200303TEUR&TE=01"), "TE="));
        final StringBuffer parts = new StringBuffer();
        FormatString.format(new ComposeView() {
            public void addPart(String part) { parts.append(part); }
            public void addPart(Component part) { parts.append(part); }
            public void addPart(String how, Object part) { parts.append(how + ":" + part); }
        }, "Linha {0.1.0, hot, focus}", new Object[] { new Object[] { "x", new Object[] { "campo" } } });
        assertEquals("Linha focus:campo", parts.toString());
    }
}

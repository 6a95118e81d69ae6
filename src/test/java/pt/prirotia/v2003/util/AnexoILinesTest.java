/*
 * Exercises Anexo I's line list "04I:Ls" through its shown view: buttons found by walking the view
 * add, insert and delete lines, and data set on the visible lines feeds the anexo's total and the
 * checks on NIFs, repeated lines and the matching total in the forms. Line edits run on the event
 * thread through edit(), as the view's listeners expect.
 */
package pt.prirotia.v2003.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import org.junit.Test;

import pt.prirotia.v2003.iva.AppletTestSupport;

/** Anexo I: its lines, as its view and buttons edit them, and their checks. */
public class AnexoILinesTest extends AppletTestSupport {

    /** Shows Anexo I's lines in a window, as the applet does, and returns them. */
    static DynamicContainer shown(TComponent anexoI) {
        // Showing builds the view that the buttons and the visibleLines are taken from.
        DynamicContainer lines = (DynamicContainer) anexoI.getSingle("04I:Ls");
        show(lines);
        return lines;
    }

    /**
     * Collects TButtons depth first in component order; the tests index them by that order.
     */
    static void buttons(Component c, Vector found) {
        if (c instanceof TButton) found.addElement(c);
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) buttons(k, found);
    }

    @Test
    public void linesAreAddedInsertedAndDeletedByTheButtons() throws Exception {
        answer("01_Limit=X&04_RDINTI=5");
        final DynamicContainer lines = shown(form("AnexoI"));
        Vector found = new Vector();
        buttons(lines.getView(), found); // insert, add, delete
        // Filling the first line lets the last assert tell that delete removed the empty inserted
        // line, not this one.
        edit(new Runnable() { public void run() { lines.visibleLines[0].getSingle("2").setData("DE"); }});
        int count = lines.getCompCount();
        ((TButton) found.elementAt(1)).execute();
        assertEquals(count + 1, lines.getCompCount());
        ((TButton) found.elementAt(0)).execute();
        assertEquals(count + 2, lines.getCompCount());
        // delete acts on the line holding the focus, which the inserted line takes
        for (int i = 0; i < 50 && java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == null; i++)
            Thread.sleep(100);
        ((TButton) found.elementAt(2)).execute();
        assertEquals(count + 1, lines.getCompCount());
        assertTrue(lines.getData().contains("DE"));
    }

    @Test
    public void linesAreCheckedAndTheirTotalAgainstTheForms() throws Exception {
        answer("01_Limit=X&04_RDINTI=5");
        DynamicContainer lines = shown(form("AnexoI"));
        final TComponent line1 = lines.visibleLines[0], line2 = lines.visibleLines[1];
        edit(new Runnable() { public void run() {
            line1.getSingle("2").setData("DE");
            line1.getSingle("3").setData("136695976");
            ((Money) line1.getSingle("4")).setValue(100000, true);
            line1.getSingle("5").setData("1");
        }});
        assertEquals(100000, money(form("AnexoI"), "04I:19").getValue());
        assertTrue(errors(iva).contains("SumDependency")); // field 7 of the forms holds no such total
        // Field 7 of Modelo B set to the same 100000 clears the SumDependency.
        money(form("ModeloB"), "06:7").setValue(100000, true);
        assertTrue(!errors(iva).contains("SumDependency"));

        edit(new Runnable() { public void run() {
            line2.getSingle("2").setData("DE");
            line2.getSingle("3").setData("136695977");
            ((Money) line2.getSingle("4")).setValue(5000, true);
            line2.getSingle("5").setData("1");
        }});
        String found = errors(form("AnexoI"));
        // DE136695977 fails its check digit, as FieldTypesTest also shows.
        assertTrue(found, found.contains("NIFInvalid"));
        edit(new Runnable() { public void run() { line2.getSingle("3").setData("136695976"); }});
        found = errors(form("AnexoI"));
        assertTrue(found, found.contains("RepeatedILine") && !found.contains("NIFInvalid"));
    }
}

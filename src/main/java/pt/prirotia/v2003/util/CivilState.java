/*
 * A TChoice for civil status, carrying its own label text and option texts as constants. GUI
 * building and HTML output are routed to the civil-state methods of the given factories.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.io.IOException;

/** component representing the civil status.
 */
public class CivilState extends TChoice {

    /**
     * Label text, in Portuguese, placed above the options.
     */
    public final static String DESC = "Estado civil do(s) sujeito(s) passivo(s):";

    /**
     * Option texts in index order, so a chosen index of 0 refers to the first entry.
     */
    public final static String [] CH_DESC = {
        "Casados",
        "Solteiro, viúvo, divorciado ou separado judicialmente",
        "Separado de facto",
        "Unidos de facto",
    };

    public CivilState(String id, int presentationStyle, String[] choiceDescriptions) {
        // Without an explicit HTML style, style 0 is passed to the superclass.
        super(id, presentationStyle, choiceDescriptions, 0);
    }

    public CivilState(String id, int presentationStyle, String[] choiceDescriptions, int htmlPresentationStyle) {
        super(id, presentationStyle, choiceDescriptions, htmlPresentationStyle);
    }

    public Component makeGUI(GUIFactory factory) {
        return factory.makeCivilGUI(this);
    }

    public void writeHTML(HTMLFactory builder) throws IOException {
        builder.writeCivilState(this);
    }
}

package pt.prirotia.v2003.util;

import java.awt.Component;

/** used to compose GUI views for TComponents
 */

public interface ComposeView {
    /**
     * Parts are plain text, a Component, or a tagged object such as "focus" with its TComponent.
     */
    public void addPart(String part);
    public void addPart(Component newpart);
    public void addPart(String where, Object other);
}

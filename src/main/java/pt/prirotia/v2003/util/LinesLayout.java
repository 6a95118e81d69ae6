/*
 * OneDimLayout using an IdentityTransformer, optionally passing a maximum line count.
 */
package pt.prirotia.v2003.util;

public class LinesLayout extends OneDimLayout {
    public LinesLayout() {
        super(new IdentityTransformer());
    }

    public LinesLayout(int maxLines) {
        super(new IdentityTransformer(), maxLines);
    }
}

/*
 * Limits how many of a group of components may hold data at once: filled components stay editable,
 * and empty ones are editable only while the limit is not reached. Each component gets a shared
 * listener that reruns update on any data-changing message; the two-component constructors use a
 * limit of one.
 */
package pt.prirotia.v2003.util;

import java.util.Enumeration;

public class MaxNonEmptyController {
    protected int maxNonEmpty;
    protected TVector components;
    /**
     * When true, editability goes through addEditable with this controller as the source;
     * otherwise setEditable is called directly.
     */
    boolean accumulateP;

    //  components is a Vector containing only TComponent's instances
    public MaxNonEmptyController(TComponent c0, TComponent c1) {
        this(c0, c1, true);
    }

    public MaxNonEmptyController(TComponent c0, TComponent c1,
                                 boolean accumulateP) {
        this(1, new TVector(c0, c1), accumulateP);
    }

    public MaxNonEmptyController(int maxNonEmpty, TVector components) {
        this(maxNonEmpty, components, true);
    }

    public MaxNonEmptyController(int maxNonEmpty, TVector components,
                                 boolean accumulateP) {
        this.maxNonEmpty = maxNonEmpty;
        this.components = components;
        this.accumulateP = accumulateP;
        final Daemon callback = new Daemon() {
                public void wakeup(int msg) {
                    if (Message.changesComponentData(msg))
                        update();
                }
            };
        components.forEach(new Procedure() {
                public void funcall(Object o) {
                    ((TComponent) o).addListener(callback);
                }
            });
    }

    protected void update() {
        int nonEmpties = 0;
        for (Enumeration e = components.elements(); e.hasMoreElements(); ) {
            TComponent c = (TComponent) e.nextElement();
            if (c.hasValidData()) {
                if (accumulateP)
                    c.addEditable(true, this);
                else
                    c.setEditable(true);
                nonEmpties++;
            }
        }

        // Empty components stay editable only while fewer than the limit hold valid data; with a
        // limit of one and one filled component, the other becomes non-editable. Components that
        // are neither empty nor valid are left as they are.
        boolean editable = nonEmpties < maxNonEmpty;
        for (Enumeration e = components.elements(); e.hasMoreElements(); ) {
            TComponent c = (TComponent) e.nextElement();
            if (c.isEmpty())
                if (accumulateP)
                    c.addEditable(editable, this);
                else
                    c.setEditable(editable);
        }
    }
}

/*
 * Makes a set of components editable only while a TBoolean holds a given state. A daemon
 * registered on the source runs the action over every dependent each time it wakes, and it passes
 * the source along to addEditable.
 */
package pt.prirotia.v2003.util;

public class BooleanController {

    TVector dependents;
    TBoolean source;
    boolean activeState;
    Procedure action;

    public BooleanController( TBoolean aSource, TComponent dependent) {
	this(aSource, new TVector( dependent));
    }

    public BooleanController( TBoolean aSource, TVector theDependents) {
	this(aSource, theDependents, true);
    }

    public BooleanController( TBoolean aSource, TVector theDependents,
			      boolean theActiveState) {
    	dependents = theDependents;
	source = aSource;
	activeState = theActiveState;

	action= new Procedure() {
	    public void funcall( Object comp) {
		((TComponent) comp).addEditable(
		    source.getState() == activeState, source);
	    }
	};
	Daemon daemon = new Daemon() {
	    public void wakeup() {
		dependents.forEach(action);
	    }
	};

	// No initial sync is done here; dependents are updated only once the source notifies.
	source.addListener(daemon);
    }
}

package pt.prirotia.v2003.util;

/** An abstract class representing calculations based on TVectors of TNumbers.
  */
public abstract class Calc extends Procedure {

    /**
     * Accumulated by doOp; reset sets it back to 0.
     */
    protected long total;
    /**
     * Stays true only while every element seen so far is empty.
     */
    protected boolean empty;

    public Calc()  {
    	reset();
    }

    public boolean isEmpty() { return this.empty; }

    public void reset() {
    	total = 0; empty= true;
    }

    // Subclasses must implement doOp properly
    public final void funcall( Object element) {
    	TComponent comp = (TComponent) element;
    	// doOp still runs for empty elements; only the empty flag depends on them.
    	this.empty= (this.empty && comp.isEmpty());
    	doOp( comp);
    }

    public void operate( TVector vector) {
    	vector.forEach(this);
    }

    public void doOp( TComponent comp) {
    	throw new AppletError("This must be specialized in subclasses.");
    }

    public long getTotal() {
    	return this.total;
    }

    /**
      * Id of the error generated via the dependence relation calculated by this
      */
    public String getErrorId() { return "Dependency"; }

}

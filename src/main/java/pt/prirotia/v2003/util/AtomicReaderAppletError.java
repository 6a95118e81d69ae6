package pt.prirotia.v2003.util;

/** An Applet error that occured while Atomic reading data.
  */
public class AtomicReaderAppletError extends AppletError {

    /**
     * Component whose data failed to load, so callers can locate it.
     */
    TComponent culprit;
    
    public AtomicReaderAppletError(String message, TComponent badComp) {
    	super(message);
	culprit = badComp;
    }

    public TComponent getCulprit() { return culprit; }
}

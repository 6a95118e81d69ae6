package pt.prirotia.v2003.util;

/**
 * Sets up a bi-directional reflection between two daemons. A notification through one
 * of the connector's daemons is forwarded to the wrapped daemon, while any notification
 * nested within it, through either daemon, is dropped. This keeps the two end-points from
 * notifying each other endlessly.
 * <p>Clients should attach to the daemons returned by <code>getDaemon1</code> and
 * <code>getDaemon2</code>.
 */
public class TwoWayConnector {
    /**
     * Holds the proxy currently forwarding, or null when idle. Both proxies share this one slot,
     * so a notification through either one during a forward is dropped, even from another thread.
     */
    protected Object inUpdate;
    protected Daemon d1, d2;

    /**
     * Creates a <code>TwoWayConnector</code> linking reflections between daemons <code>d1</code> and <code>d2</code>.
     * @param d1 the first daemon.
     * @param d2 the second daemon.
     */
    public TwoWayConnector(Daemon d1, Daemon d2) {
    	this.d1 = new ProxyDaemon(d1);
    	this.d2 = new ProxyDaemon(d2);
    }

    /**
     * Answers a daemon that plays the part of one of the involved end-points.
     */
    public Daemon getDaemon1() {
    	return this.d1;
    }

    /**
     * Answers a daemon that plays the part of one of the involved end-points.
     */
    public Daemon getDaemon2() {
    	return this.d2;
    }

    /**
     * Atomic method to check whether there is already another initiator thru the connector.
     * Used internally.
     */
    protected synchronized boolean requestFire(Object initiator) {
        // Returns at once rather than waiting, so a rejected notification is lost, not queued.
        if (inUpdate != null) return false; // already being nested in another fire.
        inUpdate = initiator;
        return true;
    }

    /**
     * Atomic method to release the connection initiative.
     * Used internally.
     */
    protected synchronized void clearFire(Object initiator) {
        // Only the holder can release the slot, so a rejected caller cannot clear another's claim.
        if (inUpdate == initiator) {
            inUpdate = null;
        }
    }

    /**
     * Nested class that forwards notifications to its delegate unless another one is in progress.
     */
    class ProxyDaemon extends Daemon {
	protected Daemon _delegate;

	/**
	 * Creates a <code>ProxyDaemon</code> for the given <code>delegate</code>.
	 */
	ProxyDaemon(Daemon delegate) {
	    this._delegate = delegate;
	}

	/**
	 * Forwards the notification to the delegate, unless another notification is in progress.
	 */
	public void wakeupExcept(int command, Object[] arg_list, Daemon requestor) {
	    // A nested call through this same proxy is also rejected, because the slot is already
	    // taken.
	    if (!requestFire(this)) return;

	    try {
		this._delegate.wakeupExcept(command, arg_list, requestor);
	    } finally {
		// Released even if the delegate throws. Otherwise the connector would drop every later
		// notification.
		clearFire(this);
	    }
	}

	/**
	 * Forwards the notification to the delegate, unless another notification is in progress.
	 */
	public void wakeup(int command, Object[] arg_list) {
	    if (!requestFire(this)) return;

	    try {
		this._delegate.wakeup(command, arg_list);
	    } finally {
		clearFire(this);
	    }
	}

	/**
	 * Forwards the notification to the delegate, unless another notification is in progress.
	 */
	public void wakeup(int command) {
	    if (!requestFire(this)) return;

	    try {
		this._delegate.wakeup(command);
	    } finally {
		clearFire(this);
	    }
	}

	/**
	 * Forwards the notification to the delegate, unless another notification is in progress.
	 */
	public void wakeup() {
	    if (!requestFire(this)) return;

	    try {
		this._delegate.wakeup();
	    } finally {
		clearFire(this);
	    }
	}
    }
}

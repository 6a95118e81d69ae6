/*
 * Combines two daemons into one, so a single listener slot can notify both of them.
 */
package pt.prirotia.v2003.util;

/**
 * Daemon aggregation functor
 */
public class DaemonList extends Daemon {
    DaemonList(Daemon one, Daemon two) {
	first = one;
	second = two;
    }
    
    private Daemon first;
    private Daemon second;

    /**
     * Messages go to the first daemon and then the second; nested lists therefore notify their
     * daemons left to right.
     */
    public void wakeupExcept(int why, Object[] args, Daemon other) {
	first.wakeupExcept(why, args, other);
	second.wakeupExcept(why, args, other);
    }
    public void wakeup(int why, Object[] args) {
	first.wakeup(why, args);
	second.wakeup(why, args);
    }
    public static Daemon add(Daemon a, Daemon b) {
	// If either daemon is null, the other is returned unwrapped, so adding to an empty slot
	// creates no list.
	if (a == null) { return b; }
	if (b == null) { return a; }
	return new DaemonList(a, b);
    }
}

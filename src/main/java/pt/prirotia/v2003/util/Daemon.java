package pt.prirotia.v2003.util;

/**
 * Daemon help; default versions of the wakeup methods.
 * These methods are usually overwritten when some action is actually needed
 */
abstract public class Daemon {
    /**
     * Skips the call only when this daemon is the excluded one.
     */
    public void wakeupExcept(int why, Object[] args, Daemon other) {
	if (other != this) wakeup(why, args);
    }

    /**
     * Each overload by default calls the next simpler one, so a subclass overrides only the level
     * it needs.
     */
    public void wakeup(int why, Object[] args) {
	wakeup(why);
    }
    public void wakeup(int why) {
	wakeup();
    }
    public void wakeup() {
    }
}

/*
 * Provides a static enablePrivilege that accepts a target name and does nothing.
 */
package netscape.security;

public class PrivilegeManager {
    public static void enablePrivilege(String target) {
	// does nothing
    }
}

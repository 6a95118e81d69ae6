/*
 * Unchecked Error subclass that carries only a message string.
 */
package pt.prirotia.v2003.util;

public class AppletError extends Error {
    public AppletError( String message) { 
	super(message);
    }
}

/*
 * Returns its argument unchanged; the no-argument call passes null.
 */
package pt.prirotia.v2003.util;

public class Function {

	public Object funcall(Object arg) { return arg; }
	public Object funcall() { return funcall(null); }

}

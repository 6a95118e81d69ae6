/*
 * Applet entry point whose core factory creates an IVACore for the given applet and keeps a
 * reference to it in ivaCore.
 */
package pt.prirotia.v2003.iva;

import pt.prirotia.v2003.util.TApplet;
import pt.prirotia.v2003.util.TAppletCore;

/**
	Applet de IVA.
*/
public class IVAApplet extends TApplet {

	IVACore ivaCore;

	public TAppletCore makeAppletCore(TApplet applet) {
		ivaCore = new IVACore(applet);
		return ivaCore;
	}

}

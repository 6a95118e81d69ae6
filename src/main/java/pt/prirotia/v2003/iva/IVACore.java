/*
 * Applet core for the IVA declaration: it sets the context to euros with money fields that cannot
 * change currency, creates an IVADeclaration as the root component, and passes the applet's Data
 * parameter to it.
 */
package pt.prirotia.v2003.iva;

import pt.prirotia.v2003.util.Context;
import pt.prirotia.v2003.util.Currency;
import pt.prirotia.v2003.util.NameValue;
import pt.prirotia.v2003.util.TApplet;
import pt.prirotia.v2003.util.TAppletCore;
import pt.prirotia.v2003.util.TComponent;

/**
	Core de IVA.
 */
public class IVACore extends TAppletCore {

	public IVADeclaration iva;

	/**
	 * Builds a core with no applet.
	 */
	public IVACore() {
		this(null);
	}

	public IVACore(TApplet applet) {
		super(applet);
	}

	protected void setupContext(Context context) {
		super.setupContext(context);
		context.automaticMoneysZeroPolicy=Context.EMPTY_OR_ZERO;
		context.moneysCanChangeCurrencyP=false;
		context.currencyType=Currency.EUR;
		context.fileVersions.append("01");
	}

	public TComponent makeRootComponent() {
		iva = new IVADeclaration();
		return iva;
	}
	
	public void readParams(TApplet applet) {
		String paramsStr = applet.getParameter("Data");
		// Without a Data parameter setParams is not called. iva must already exist, so
		// makeRootComponent has to run before this.
		if (paramsStr!=null) {
			NameValue params = new NameValue(paramsStr);
			iva.setParams(params);
		}
	}
}

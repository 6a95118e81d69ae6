/*
 * Owns the RootContainer behind an applet and turns applet parameters and posted name-value
 * strings into data, and validation results into HTML pages and error lists. The constructor fixes
 * the order: create the context, wrap it in the root, fill the context from parameters, build the
 * root component through the subclass, then load any data parameters into it. The TE and DR
 * methods expect the root component to be a Declaration and act on its initial data and its forms
 * data respectively.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.io.IOException;
import java.util.StringTokenizer;

/* TAppletCore holds the behaviour behind a TApplet: the root container,
 * its context and the data, HTML and error operations.
 */
public abstract class TAppletCore implements PreenchApplet {
    public static final String ROOT_ID = "Root";
    
    protected RootContainer	root;  // The root container component
    protected TApplet applet;
    
    public TAppletCore(TApplet applet) {
	super();
	this.applet = applet;
	TProperties.addToCache(this);
	Context context = createContext();
	root = new RootContainer(ROOT_ID, context);
	setupContext(context);
	// setupContext runs first, so makeRootComponent already finds the GUI factory and parameter
	// settings in the context.
	root.setRootComponent(makeRootComponent());
	if (this.applet != null) readParams(this.applet);
    }
    
    protected Context createContext() {
	return new Context();
    }
    
    /* Sets up context fields from the applet parameters, if there is an
     * applet, and creates the GUI factory.
     */
    protected void setupContext(Context context) {
	if (applet != null)	{
	    String save_read = applet.getParameter("SAVE_READ");
	    // Saving on read stays on unless SAVE_READ is exactly "No"; a missing parameter also
	    // leaves it on.
	    context.saveReadP =	(save_read == null || !save_read.equals("No"));

	    String currencies = applet.getParameter("Currency");
	    if (currencies == null) {
		System.err.println("Missing currency field");
	    } else {
		Currency.setCurrencies(context, currencies);
	    }
	
	
	    String input_size = applet.getParameter("InputFontSize");
	    if (input_size != null) {
		context.inputFontSize = Integer.parseInt(input_size);
	    }
	
	    String extra_versions = applet.getParameter("EXTRA_VERSIONS");
	    if (extra_versions != null) {
		// Tokens are appended in order; StringTokenizer skips empty tokens, so "a,,b" adds two
		// versions.
		StringTokenizer st = new StringTokenizer(extra_versions, ",");
		while (st.hasMoreTokens()) {
		    context.fileVersions.append(st.nextToken());
		}
	    }

	    String toc = applet.getParameter("TOC");
	    if (toc != null) context.toc = toc;
	}
	
	// Created even without an applet, so a core built with a null applet still has a factory for
	// getAppletView.
	context.guiFactory = 
	    new InternetGUIFactory(context);
    }
    
    
    /**
     * Every applet must implement this method.
     */
    public abstract TComponent makeRootComponent();


    protected Component getAppletView() {
	return new WrapFixer(root.getView(root.getContext().guiFactory));
    }
    

    public boolean gravada() {
	return !root.isChanged();
    }
    
    
    /**
     * Data, DataRec and InitialData are applied in that order, so the InitialData post lands on
     * top of whatever the first two loaded.
     */
    public void readParams(TApplet applet) {
	String data, dataRec, initialData;
	
	data = applet.getParameter("Data");
	if (data != null) {
	    setData(data);
	}
	
	dataRec = applet.getParameter("DataRec");
	if (dataRec != null) {
	    setDataRec(dataRec);
	}

	initialData = applet.getParameter("InitialData");
	if (initialData != null) {
	    setPost(initialData, root);
	}
    }
    
    public String getData() {
	return root.getData();
    }
    
    public boolean existsErr() {
	return existsErr(root);
    }
    
    /**
     * Returns true when doCheckValidations reports failure for c, collecting into a throwaway
     * TErrors.
     */
    public boolean existsErr(TComponent c) {
	return (!c.doCheckValidations(new TErrors(c)));
    }
    
    public void limpa() {
	root.clearIfNotReadOnly();
    }

    
    public void validarDecl() {
	root.validateAll();
    }
    
    
    public String getHTML() {
	return getHTML(new HTMLStyleFactory(), null, root);
    }
    
    
    public void setData(String data) {
	root.setData(data);
    }
    
    
    public void setDataRec(String data) {
	root.setDataRec(data);
    }
    
    
    public String getTEHTML(String stylesheet) {
	return getHTML(new HTMLInputFactory(), stylesheet, 
		       ((Declaration) root.component).getInitialData());
    }
    
    
    public String setTEPost(String datain) {
	EnqData rootComponent = 
	    ((Declaration) root.component).getInitialData();

	// The posted values go into the initial data first. updateForms then runs so the forms data
	// reflects them before errors are checked on the initial data.
	setPost(datain, rootComponent);
	((Declaration) root.component).getFormsData().
	    updateForms();
	return getHTMLPostErrors(rootComponent);
    }
    
    
    public void setPost(String datain, TComponent comp) {
	setPost(new NameValue(datain), comp);
    }
    
    
    public void setPost(NameValue decoder, TComponent comp) {
	comp.postHTMLData(decoder);
    }
    
    
    public String getDRHTML(String stylesheet) 	{
	return getHTML(new HTMLInputFactory(), stylesheet, 
		       ((Declaration) root.component).getFormsData());
    }
    
    
    public String getHTMLERR() {
	return getHTMLErrors(root.component);
    }
    

    public String getHTMLErrors(TComponent component) {
	TErrors errs = new TErrors(component, component);
	component.doCheckValidations(errs);
	try {
	    return new HTMLErrorFactory().generateHTML(errs);
	} catch (IOException ioXcp) {
	    System.err.println("IOException: " + ioXcp);
	    ioXcp.printStackTrace();
	    return "";
	}
    }
    
    
    /**
     * Returns null when doCheckValidData accepts comp, otherwise error HTML with links suppressed;
     * an IOException is logged and yields an empty string.
     */
    public String getHTMLPostErrors(TComponent comp) {
	TErrors errs = new TErrors(comp, comp);
	if (comp.doCheckValidData(errs)) {
	    return null;
	} else {
	    try {
		HTMLErrorFactory htmle = new HTMLErrorFactory();
		htmle.setInhibitLinks(true);
		return htmle.generateHTML(errs);
	    } catch (IOException ioXcp) {
		System.err.println("IOException: " + ioXcp);
		ioXcp.printStackTrace();
		return "";
	    }
	}
    }
    
    
    public String setDRPost(String datain) {
	Forms forms = ((Declaration) root.component).getFormsData();
	setPost(datain, forms);
	return getHTMLPostErrors(forms);
    }
    
    
    public String getHTML(HTMLFactory generator, 
			  String stylesheet,	// if null registerLink not done
			  TComponent comp) {
	// A null stylesheet skips registerLink, which the proof methods rely on to leave out the
	// stylesheet reference.
	if (stylesheet != null) generator.registerLink(root.getPath(stylesheet));
	try {
	    return generator.generateHTML(comp);
	} catch (IOException ioXcp) {
	    System.err.println("IOException: " + ioXcp);
	    ioXcp.printStackTrace();
	    return "";
	}
    }
    
    
    public void limpaMesmo() {
	root.clear();
    }

    /**
     * Returns null when the root validates. Otherwise only the TError entries visited by iterate
     * are wrapped as DGCIErrorImpl and copied into an array sized to their count.
     */
    public DGCIError[] getErrors()
    {
	/* Collect all field errors */
	TErrors errs = new TErrors(root.component);
	if (root.doCheckValidations(errs)) {
	    return null;
	} else {
	    final TVector flatten = new TVector();
	    errs.iterate(new Procedure() {
		public void funcall(Object d) {
		    if (d instanceof TError) {
			flatten.append(new DGCIErrorImpl((TError) d));
		    }
		}
            });
	    DGCIError[] es = new DGCIError[flatten.size()];
	    flatten.copyInto(es);
	    return es;
	}
    }
    
    public RootContainer getRoot() {
	return root;
    }
    
    public String getTEProofHTML() {
	boolean saved = root.getContext().htmlForProofP;
	// The flag is switched on only for this one render and the earlier value put back afterwards,
	// so later getTEHTML calls are unaffected.
	root.getContext().htmlForProofP = true;
	String html = getTEHTML(null);    // null input => no reference is written
	root.getContext().htmlForProofP = saved;
	return html;
    }
    
    
    public String getDRProofHTML() {
	boolean saved = root.getContext().htmlForProofP;
	root.getContext().htmlForProofP = true;
	String html = getDRHTML(null);    // null input => no reference is written
	root.getContext().htmlForProofP = saved;
	return html;
    }
}

/*
 * Abstract base for a form: a container built after construction by initialize, which records
 * identity, data name and construction arguments and then calls the addData hook where subclasses
 * add their components. Forms allowing several copies must override getUniqueId, since initialize
 * takes their id from it. Focus moves through the UI components in order, passing to the parent
 * container after the last one.
 */
package pt.prirotia.v2003.util;

import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Vector;

public abstract class Form extends TContainer
{
    public static final int MAX_CHARS_FOR_ARGS = 100;
    
    protected String    dataName;
    protected Object[]  args;            /* data to build form */
    protected boolean   multipleP;       /* Are multiple copies allowed? */
           
    public Form() {
		this(false);
    }
    
    public Form(boolean multipleP)
    {
		// The id given here is replaced in initialize.
		super("Dummy");
		this.multipleP = multipleP;
    }
    
    public void setMultipleP(boolean multipleP)
    { this.multipleP = multipleP; }

    public void initialize(String id, String propertiesId, String userId,
						   String dataName, Object[] args) {
		setUserId(userId);
		setPropertiesId(propertiesId);
		this.dataName = dataName;
		this.args = args;
		if (multipleP)
			this.id = getUniqueId(id);
		else
			this.id = id;
		setLogicalBoundaryP(true);
		// addData runs last so subclass code can rely on id, args and dataName already being set.
		addData();
    }
    
    /* Method to be defined by Forms with multiple-possible copies */
    
    public String getUniqueId(String fmt)
    { 
		throw new AppletError("getUniqueId() should be specialized for forms with multiple copies");
	}
	
    public ContainerPanel createContainerView(GUIFactory f)
    {
		return f.makeFormGUI(this);
    }
	
    public String getDataName() { return dataName; }
    
    /* Subclasses may redefine the following methods */
    
    protected void addData()
    { }
    
    public void updateForm()
    { }
    
    public TContainer getForm()     
    { return this; }
    
    public void writeHTML(HTMLFactory h) throws IOException {
    	// usa tabelas!
	Table HTMLTable = new Table(-1, 1);
	HTMLTable.addCenter(new Header(getUserId()));
	Enumeration e = getUIComponents();
	while(e.hasMoreElements()){
	    TComponent t = (TComponent) e.nextElement();
	    HTMLTable.add(t);
	}
	HTMLTable.setBorderHTML(1);
	HTMLTable.writeHTML(h);
	h.writeRawHTML("\n<HR>\n");
    }

    /**
     * FormRequest.readFormRequestArgs finds this static method by reflection on the form class, so
     * a subclass declaring its own static readReqArgs with the same parameters is the one called.
     */
    public static Object[] readReqArgs(Reader in, Forms forms, FormRequest req) {
	// Default implementation
	return null;
    }

    public void focusLostFor(TComponent t)
    { 
		Vector v = getUIComponentsVector();
		// If t is not in a non-empty list, indexOf gives -1 and the first component gets focus.
		int i = v.indexOf(t);
		if (i+1 < v.size())
			focusOn((TComponent) v.elementAt(i+1)); 
		else if (getUIParent() != null)
			getUIParent().focusLostFor(this); 
    }
    
    public void focusGainedFor(TComponent t)
    { }
    
}

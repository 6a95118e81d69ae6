/*
 * Describes one form the application can open: id, properties id, data name, form class,
 * description and construction arguments. getForm creates the form by reflection on its first call
 * and caches it, so later calls return the same instance. getNewCopy builds a fresh request with
 * no form, the new flag set and mark cleared, sharing everything but the arguments.
 * readFormRequestArgs calls the form class's static readReqArgs to read arguments from a reader.
 */
package pt.prirotia.v2003.util;

import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FormRequest 
{
	protected String id;      
	protected String propId;
	protected String dataName;
	protected Class formClass;
	protected String description;

	protected Object[] args;
	protected Form form = null; /* Form instance */
	protected boolean mark = false;
	protected boolean newRequest = true;

	protected boolean multipleCopiesP; /* Are multiple copies allowed? */
    
	public FormRequest(String id, String propId,
					   String dataName, String className, 
					   String description) {
		this(id, propId, dataName, className, description, false);
	}

	public FormRequest(String id, String propId,
					   String dataName, String className, 
					   String description, boolean multipleCopiesP) {
		this(id, propId, dataName, className, description, multipleCopiesP, null);
	}
    
	public FormRequest(String id, String propId,
					   String dataName, String className, 
					   String description, boolean multipleCopiesP, Object[] args) {
		this.id = id;
		this.propId = propId;
		this.dataName = dataName;
		this.description = description;
		this.multipleCopiesP = multipleCopiesP;
		this.args = args;
		try {
			// A missing class surfaces as the unchecked NoClassDefFoundError, so callers need no
			// checked-exception handling.
			formClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
    

	/**
	 * Constructor using class reference instead of name
	 */
	public FormRequest(String id, String propId,
					   String dataName, Class formClass, 
					   String description, boolean multipleCopiesP, Object[] args) {
		this.id = id;
		this.propId = propId;
		this.dataName = dataName;
		this.formClass = formClass;
		this.description = description;
		this.multipleCopiesP = multipleCopiesP;
		this.args = args;
	}
    
	public String getId()                    
    { return id; }
    
	public String getPropId()                
    { return propId; }
    
	public Object[] getArgs()            
    { return args; }
    
	public String getDataName()              
    { return dataName; }
    
	public String getDescription()           
    { return description; }
    
	public boolean canHaveMultipleCopies()  
    { return multipleCopiesP; }

	/** Get or create a single instance of the form for the form request.
     */
	public Form getForm() {
		try {
			if (form == null) {
				// newInstance needs an accessible no-argument constructor; its checked failures
				// are rethrown as the matching unchecked errors with the same message.
				form = (Form) formClass.newInstance();
				// setMultipleP must come before initializeForm, because Form.initialize reads the
				// flag to decide whether to ask getUniqueId for the id.
				form.setMultipleP(multipleCopiesP);
				initializeForm(form);
			}
		} catch (InstantiationException e) {
			throw new InstantiationError(e.getMessage());
		} catch (IllegalAccessException e) {
			throw new IllegalAccessError(e.getMessage());
		} 
		return form;
	}
    
	protected void initializeForm(Form form) {
		// The description goes in the user-id position of Form.initialize, so it becomes the
		// form's user id.
		form.initialize(id, propId, description, dataName, args);
	}
    
	public void setMark(boolean mark) { 
		this.mark = mark; 
	}

	public boolean getMark() { 
		return mark; 
	}

	public boolean isNew() { 
		return newRequest; 
	}

	/**
	 * Nothing in this class sets the flag back; only a request from getNewCopy is new again.
	 */
	public void commit() { 
		newRequest = false; 
	}

	public FormRequest getNewCopy() { 
		return getNewCopy(args); 
	}
    
	public FormRequest getNewCopy(Object[] otherArgs) { 
		return new FormRequest(id, propId, dataName, formClass, description, multipleCopiesP,
							   otherArgs); 
	}

	private static final Class[] RRA_CLASSES = { Reader.class, Forms.class, FormRequest.class };
	
	public Object[] readFormRequestArgs(Reader reader, Forms forms) {
		Method readReqArgs = null;
		try {
			// getMethod also finds public static methods inherited from superclasses, so Form's
			// default, which returns null, is used when the form class declares none.
			readReqArgs = formClass.getMethod("readReqArgs", RRA_CLASSES);
		} catch (NoSuchMethodException e) {
			throw new NoSuchMethodError(e.getMessage());
		} 
		Object[] args = null;
		try {
			args = (Object[]) readReqArgs.invoke(null, new Object[] { reader, forms, this } );
		} catch (IllegalAccessException e) {
			throw new IllegalAccessError(e.getMessage());
		} catch (InvocationTargetException e) {
			// Only the message of the exception thrown inside readReqArgs is kept, wrapped in an
			// AppletError.
			throw new AppletError(e.getTargetException().getMessage());
		} 
		return args;
	}

}

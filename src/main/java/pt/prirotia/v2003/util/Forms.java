/*
 * Keeps two sequences of form requests: possibleForms holds the templates registered by
 * subclasses, and currentForms holds the requests in use, each carrying a mark. An update clears
 * every mark and lets the subclass mark the forms it needs through markForm. commitToForms then
 * adds the marked forms as children and removes the unmarked ones. isSafeToUpdate runs the same
 * marking without committing and reports any non-empty form that would be lost. Reading and
 * writing go through FormsReader and FormsWriter, and occurrencies counts the forms read per data
 * name.
 */
package pt.prirotia.v2003.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class Forms extends TContainer {

	public static final String ANX_PID_PREFIX = "Anexo";
	public static final String DEFAULT_ANX_DATA_NAME_PREFIX = "Anexo";
	public static final String ANX_DESC_PREFIX = "Anexo ";

	static final int MAX_DATANAME_SIZE = 10;

    /**
     * Templates: getFormRequestFor copies from them, and getFormRequestForDataName searches them.
     */
    protected FormRequestSeq possibleForms = new FormRequestSeq();

	/**
	 * Requests in use, looked up by id and args; marked ones are numbered in this order when
	 * announced by addForm.
	 */
	protected FormRequestSeq currentForms = new FormRequestSeq();

	protected String anxDataNamePrefix = DEFAULT_ANX_DATA_NAME_PREFIX;

	protected EnqData enqData;

	/**
	 * Maps a data name to an Integer count; an absent name counts as zero.
	 */
	protected Hashtable occurrencies = new Hashtable();

	public Forms(String userId, EnqData enqData) {
		super(userId);
		this.enqData = enqData;
		setPropertiesId("Forms");
	}

	protected void setupReaderWriter() {
		setWriter(new FormsWriter());
		setReader(new FormsReader());
	}

	public String getUserId() {
		return "Impressos";
	}

	public EnqData getEnqData() {
		return enqData;
	}

	public void setAnxDataNamePrefix(String name) {
		anxDataNamePrefix = name;
	}
	public String getAnxDataNamePrefix() {
		return anxDataNamePrefix;
	}

	protected void registerForm(FormRequest formRequest) {
		possibleForms.addElement(formRequest);
	}

	/**
	 * With num "3" and idNum "Q", the request gets "Anexo3", anxDataNamePrefix+"3", "Q3" and
	 * "Anexo 3"; the prefix is read at call time, so setAnxDataNamePrefix must come before
	 * registering.
	 */
	protected void registerAnx(String num, String idNum, boolean required) {
		registerForm(new FormRequest(num, ANX_PID_PREFIX + num,
					anxDataNamePrefix + num, idNum + num,
					ANX_DESC_PREFIX + num, required));
	}

	/**
	 * Unlike the other overload, the first string uses dataNum, and pid is passed as given.
	 */
	protected void registerAnx(String num, String dataNum, String idNum, String pid,
		      boolean required) {
		registerForm(new FormRequest(num, ANX_PID_PREFIX + dataNum,
					anxDataNamePrefix + num, pid, ANX_DESC_PREFIX + num, required));
	}

	/**
	 * A new request's form is added, the request committed, and listeners told its index; an
	 * existing form is removed and added again with no message.
	 */
	protected void addForm(FormRequest fr, int idx) {
		Form f = fr.getForm();
		if (fr.isNew()) {
			addSerial(f);
			fr.commit();
			wakeupListeners(Message.addForm, f, new Integer(idx));
		}
		else {
			remove(f);
			addSerial(f);
		}
	}
	/**
	 * Only committed requests have a form in the container, so a new one needs no removal.
	 */
	protected void removeForm(FormRequest fr) {
		if (!fr.isNew()) {
			Form f = fr.getForm();
			remove(f);
			wakeupListeners(Message.removeForm, f);
		}
	}

	public void markForm(String id, Object arg) {
		markForm(id, new Object[] { arg });
	}

	public void markForm(String id, Object arg1, Object arg2) {
		markForm(id, new Object[] { arg1, arg2 });
	}

	public void markForm(String id, Object[] args) {
		addToCurrentForms(getFormRequestFor(id, args));
	}

	public FormRequest getFormRequestFor(String id, Object[] args) {
		FormRequest f = currentForms.get(id, args);
		if (f == null) {
            FormRequest fr = possibleForms.get(id);
            if (fr != null)
				return fr.getNewCopy(args);
            else
                return null;
		}
		else
			return f;
	}

	/**
	 * Removing first keeps one entry per request and moves it to the end.
	 */
	protected void addToCurrentForms(FormRequest e) {
		currentForms.removeRequest(e);
		currentForms.addElement(e);
		e.setMark(true);
	}

	protected void unmarkAll() {
		for (Enumeration e = currentForms.elements(); e.hasMoreElements(); ) {
			FormRequest fr = (FormRequest)e.nextElement();
			fr.setMark(false);
		}
	}

	/**
	 * Unmarked requests are gathered in v and dropped after the loop, so currentForms is not
	 * changed while being enumerated; i counts only marked requests.
	 */
	public void commitToForms() {
		Vector v = new Vector();
		int i = 0;
		for (Enumeration e = currentForms.elements(); e.hasMoreElements(); ) {
			FormRequest fr = (FormRequest)e.nextElement();
			if (fr.getMark())
				addForm(fr, i++);
			else {
  	 			removeForm(fr);
  	 			v.addElement(fr);
			}
		}
		removeForms(v);
	}

	public void removeForms(Vector v) {
		for (Enumeration e = v.elements(); e.hasMoreElements(); )
			currentForms.removeRequest((FormRequest)e.nextElement());
	}

	/**
	 * The marks are recomputed and left in place; a no-longer-needed existing form that is not
	 * empty adds a "DeleteForm" error with its user id and makes the result false, while empty
	 * ones pass.
	 */
	public boolean isSafeToUpdate(TErrors errors) {
		unmarkAll();
		markNeededForms();
		boolean rv = true;
		for (Enumeration e = currentForms.elements(); e.hasMoreElements(); ) {
			FormRequest fr = (FormRequest)e.nextElement();
			if (!fr.getMark() && !fr.isNew()) {
				Form form = fr.getForm();
				if (!form.isEmpty()) {
					errors.addError("DeleteForm", form.getUserId());
					rv = false;
				}
			}
		}
		return rv;
	}

	/**
	 * After the commit only marked requests remain, and each of their forms is updated.
	 */
	public void updateForms() {
		unmarkAll();
		markNeededForms();
		commitToForms();
		for (Enumeration e = currentForms.elements(); e.hasMoreElements(); )
			((FormRequest)e.nextElement()).getForm().updateForm();
	}

	protected abstract void markNeededForms();

	/**
	 * Linear search; the first match wins, null if none.
	 */
	public FormRequest getFormRequestForDataName(String dn) {
		for (Enumeration e = possibleForms.elements(); e.hasMoreElements(); ) {
			FormRequest f = (FormRequest)e.nextElement();
			if (f.getDataName().equals(dn))
				return f;
		}
		return null;
	}

	public boolean hasFormRequestWithIdAndArgs(String id, Object[] args) {
		return currentForms.get(id, args) != null;
	}

	public Form getFormWithIdAndArgsOrNull(String id, Object[] args) {
		FormRequest f = currentForms.get(id, args);
		return (f == null) ? null : f.getForm();
	}

	/**
	 * Unlike getFormWithIdAndArgsOrNull, a missing request throws AppletError.
	 */
	public Form getFormWithIdAndArgs(String id, Object[] args) {
		FormRequest f = currentForms.get(id, args);
		if (f == null) throw new AppletError("Could not find a form request with such args");
		return f.getForm();
	}

	protected FormRequest getExistingOrNew(FormRequest fr) {
		FormRequest existing = currentForms.get(fr.getId(), fr.getArgs());
		return (existing != null) ? existing : fr;
	}

	public ContainerPanel createContainerView(GUIFactory factory) {
		return factory.makeFormsGUI(this);
	}

	/**
	 * Only committed requests get a view; pane must be a Switcher or the cast fails.
	 */
	public void addDataViewComponents(ContainerPanel pane, GUIFactory factory) {
		Switcher switcher = (Switcher)pane;
		Form f;
		for (Enumeration e = currentForms.elements(); e.hasMoreElements(); ) {
			FormRequest r = (FormRequest)e.nextElement();
			if (!r.isNew()) {
				f = r.getForm();
				switcher.addView(f.getId(), f.getUserId(), f.getView(factory));
			}
		}
	}
    
    /**
      * A convinient short cut to getSingle(formUserId).
      * 
      * @param formUserId
      *         the form's userId.
      */
    public TContainer getForm(String formUserId) {
        return (TContainer)getSingle(formUserId);
    }

	public String getCompURL(String compUserId) {
		return "javascript:erroDR('"+compUserId+"');";
	}

	public void resetRequestedFormCount() {
		occurrencies.clear();
	}
	
	/**
	 * Stores the count plus one, so the first call for a name records 1.
	 */
	public void incfRequestedForm(String dataName){
		occurrencies.put(dataName, new Integer(getRequestedFormCount(dataName)+1));
	}
	
	public int getRequestedFormCount(String dataName) {
		Integer v = (Integer)occurrencies.get(dataName);
		return (v == null) ? 0 : v.intValue();
	}

	/**
	 * Focus moves to the component after c; from the last one the parent moves past this
	 * container, and with no parent nothing happens. If c is absent, i is -1 and the first
	 * component gets focus.
	 */
	public void focusLostFor(TComponent c){
		Vector v = getUIComponentsVector();
		int i = v.indexOf(c);
		if (i + 1 < v.size())
			focusOn((TComponent)v.elementAt(i + 1));
		else if (getUIParent() != null) getUIParent().focusLostFor(this);
	}
}

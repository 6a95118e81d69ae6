/*
 * Root of a tax declaration, made of an initial-data section and a forms section, that drives
 * loading, saving, validation and card switching. Loading data or data rec goes through resetData,
 * which clears both parts, applies the stored strings and then updates the forms. Saving,
 * validating and switching away from the first card all go through doActionAfterUpdate. That
 * method first checks whether the forms can be updated and, if they cannot, asks the user through
 * the root container. The RW entry of the parameter line decides whether the declaration is
 * read-only.
 */
package pt.prirotia.v2003.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Vector;

/** abstract class representing the tabela enquadramento
 * validations are made at top-level or use specific support code
 */
public abstract class Declaration extends IOContainer implements SwitcherListener {
    /**
     * DeclarationReader looks for this name followed by "=" to find the parameter line in a data
     * file.
     */
    public static final String INITIAL_DATA_NAME = "TE";
    private static final String RW_FLAG = "RW";
    /**
     * An RW value of exactly "N" makes the declaration read-only; any other value, or no RW entry,
     * leaves it editable.
     */
    private static final String RW_READONLY = "N";

    protected NameValue params = null;

    protected EnqData initialData;

    protected Forms formsData;


    public Declaration(String id) {
        super(id);
        setUserId("Declaração");
        // The initial data must exist before the forms, because makeFormsData is built on it.
        initialData = makeInitialData();
        formsData = makeFormsData(initialData);
    }

    protected void finalizeSetup() {
            super.finalizeSetup();
            // Resetting after setup means any data or data rec stored earlier is applied once the
            // structure is complete.
            resetData();
    }

    protected void setupReaderWriter() {
        setWriter(new DeclarationWriter());
        setReader(new DeclarationReader());
    }

    protected abstract EnqData makeInitialData() ;
    protected abstract Forms makeFormsData(TContainer eframe);

    public void showWaitPanel() {
        ((RootContainer) getParent()).showWaitPanel();
    }

    public void hideWaitPanel() {
        ((RootContainer) getParent()).hideWaitPanel();
    }

    protected void askUser(TErrors err, Procedure fun) {
        ((RootContainer) getParent()).askUser(err, fun);
    }

    public EnqData getInitialData() {
        return initialData;
    }

    public Forms getFormsData() {
        return formsData;
    }

    public final void clear()
    {
        // The focus is moved to the initial data before clearing, both here and in
        // clearIfNotReadOnly.
        getInitialData().focus();
        super.clear();
    }

    public void clearIfNotReadOnly()
    {
        getInitialData().focus();
        super.clearIfNotReadOnly();
    }

    // shows the GUI + navigation bar
    public ContainerPanel createContainerView(GUIFactory builder) {
        // The builder's result is kept as declarationSwitcher, which canSwitch later relies on.
        declarationSwitcher = (Switcher) builder.makeDeclarationGUI(this); // must create declarationSwitcher
        Container navigation_bar = declarationSwitcher.getNavigationPanel();
        // add buttons for session saving/load if enabled
        if (getContext().saveReadP) {
            Color bck = Util.parseColor(getString("DeclarationButtonColor"));
            TButton save = new TButton(Images.getImage("save.gif"),
                                    getString("SaveTxt") + " ",
                                    new Procedure() { public void funcall(Object dummy) { safeSave(); } },
                                    getString("SaveMsg"));
            save.setBackground(bck);
            navigation_bar.add(save, 0);
            TButton load = new TButton(Images.getImage("load.gif"),
                                    getString("LoadTxt") + " ",
                                    new Procedure() { public void funcall(Object dummy) { load();  } },
                                    getString("LoadMsg"));
            load.setBackground(bck);
            navigation_bar.add(load, 0);
            // Só para os privilegiados
            if(Boolean.getBoolean("validar")){
                TButton valida = new TButton(Images.getImage("load.gif"),
                        "validar " ,
                        new Procedure() { public void funcall(Object dummy) { validateAll();  } },
                        "validar" );
                valida.setBackground(bck);
                navigation_bar.add(valida);
            }
        }
        return declarationSwitcher;
    }

    public void safeSave() {
        doActionAfterUpdate(new Procedure() {
            public void funcall(Object dummy) {
                save();
            }
        }, false);
    }

    // call an action only after calling (and registering) the updates
    protected void doActionAfterUpdate(final Procedure cmd, final boolean showWaitMsg)
    {
        // If the forms can be updated, they are updated and cmd runs at once. Otherwise the errors
        // and the same steps go to askUser on the root container, which may run them later. The
        // wait panel is shown around the steps only when showWaitMsg is set.
        final Forms forms = getFormsData();
        TErrors err = new TErrors(this, this);
        if (forms.isSafeToUpdate(err))
        {
            if (showWaitMsg)
            {
                showWaitPanel();
            }
            forms.updateForms();
            cmd.funcall(null);
            if (showWaitMsg)
            {
                hideWaitPanel();
            }
        }
        else
        {
            askUser(err, new Procedure()
            {
                public void funcall(Object obj)
                {
                    if (showWaitMsg)
                    {
                        showWaitPanel();
                    }
                    forms.updateForms();
                    cmd.funcall(null);
                    if (showWaitMsg)
                    {
                        hideWaitPanel();
                    }
                }
            });
        }
    }


    /** check the \param instructions line and modify GUI component state as needed
     */
    public void setParams(String params) {
        // The whole parameter line is kept as name/value pairs, and only RW is acted on here.
        this.params = new NameValue(params);
        String rw = (String)this.params.getValue(RW_FLAG); 
        setReadOnly(rw != null && rw.equals(RW_READONLY));
    }

    public TComponent setReadOnly(boolean flag) {
        // Read-only state is set on the initial data and the forms individually, rather than
        // through the superclass.
        getInitialData().setReadOnly(flag);
        getFormsData().setReadOnly(flag);
        return this;
    }

    ////////////////////////////////////////////////////////////
    // file I/O methods
    ////////////////////////////////////////////////////////////
    // These methods are used by the DeclarationReader class

    public void readInitialData(Reader in) throws IOException {
        getInitialData().read(in);
    }

    public void readFormsData(Reader in) throws IOException {
        getFormsData().read(in);
    }

    public void writeFormsData(Writer out) throws IOException {
        getFormsData().write(out);
    }


    // for switching cards
    Switcher declarationSwitcher;

    public boolean canSwitch(final int from, final int to) {
        // Switching from card 0 to card 1 is always refused here, and the switch is instead done
        // by forceShowComp once the forms have been updated. Every other switch is allowed
        // straight away.
        if (from == 0 && to == 1) {
            doActionAfterUpdate(new Procedure() {
                public void funcall(Object dummy) {
                    declarationSwitcher.forceShowComp(to);
                }
            }, true);
            return false;
        }
        return true;
    }
    public void validateAll() {
    	doActionAfterUpdate(new Procedure() {
    		public void funcall(Object dummy) {
    			internalValidateAll();
    		}
		},false);
    }
    protected void internalValidateAll() {
    	super.validateAll();
    }
    

    // validations
    public boolean doCheckValidations(final TErrors errors) {
        // The result is read right after doActionAfterUpdate returns. If askUser defers the
        // command, valid is still false at that point, so the check reports invalid.
        ValidationCommand command = new ValidationCommand(errors);
        doActionAfterUpdate(command,false);
        return command.valid;
    }

    class ValidationCommand extends Procedure {
        TErrors err;
        boolean valid = false;
        
        ValidationCommand(TErrors err) {
            this.err=err;
        }
        public void funcall(Object dummy) {
            valid = internalDoCheckValidations(err);
        }
    };

    public boolean internalDoCheckValidations(TErrors errors)
    {
        return super.doCheckValidations(errors);
    }

    public TContainer getForm(String which) {
        return getFormsData().getForm(which);
    }

    ////////////////////////////////////////////////////////////
    // read/write methods
    ////////////////////////////////////////////////////////////
    protected String data;
    /**
     * Storing the raw string and marking the declaration online before resetData means the data is
     * reapplied on every later reset as well.
     */
    public void setData(String data) {
        this.data = data;
        setOnline(true);
        resetData();
    }

    public String getData() {
        // The padding character is forced back to a space before the data is written.
        getContext().numberPaddingChar = ' ';
        return super.getData();
    }

    //////////////////////////////////////////////////////////////////////////
    // data background stuff
    //////////////////////////////////////////////////////////////////////////
    protected String dataRec;
    protected TContainer dataRecContainer;
    protected TContainer getDataRecContainer() {
        // The container is created on first use, so createDataRecContainer runs only when data rec
        // is actually needed.
        if(dataRecContainer == null) {
            dataRecContainer = createDataRecContainer();
        }
        return dataRecContainer;
    }

    protected TContainer createDataRecContainer() {
        throw new AppletError("Must be specialized in subclasses");
    }

    public void setDataRec(String dataRec) {
        this.dataRec = dataRec;
        resetData();
    }

    public boolean hasDataRecP() {
        return dataRec != null;
    }

    public void setOnline(boolean flag) { getInitialData().setOnline(flag); }
    public boolean onlineP()            { return getInitialData().onlineP(); }

    /**
     * The order is: clear, set the padding to a space, apply the main data, then, if data rec is
     * present, make everything read-only and load it into its own container, and finally update
     * the forms. Loading data rec after the main data means its container is filled last.
     */
    public void resetData() {
        clear();
        getContext().numberPaddingChar = ' ';
        if (data != null) super.setData(data);
        if (dataRec != null) {
            setReadOnly(true);
            getDataRecContainer().setData(dataRec);
        }
        getFormsData().updateForms();
    }
    
    // ver se mais alguém tem de ser focado
    public void focusLostFor(TComponent component)
    {
        Vector components = getUIComponentsVector();
        // Focus moves to the UI component after the one that lost it. If the component is not in
        // the list, indexOf gives -1 and focus goes to the first component. When it was the last
        // one, the loss is passed up to the UI parent, if there is one.
        int curr = components.indexOf(component);
        if (curr + 1 < components.size())
        {
            TComponent t = (TComponent) components.elementAt(curr + 1);
            focusOn(t);
        }
        else
        {
            if (getUIParent() != null)
            {
                getUIParent().focusLostFor(this);
            }
        }
    }
}

package pt.prirotia.v2003.util;

/**
 * A control total whose value is recalculated by a MoneyController from the notifier fields. The
 * value last set through setValue or setEmptyValue is kept apart, so that checkData can compare it
 * with the recalculated total.
 */
public class SumMoney extends Money implements CheckableData, ControlledNumber {
    
    /* The controller is created lazily by getController. */
    MoneyController controller;
    
    protected TVector notifiers;
    
    /* Indicates if the field is controlled on-line or off-line */
    protected boolean online;
    
    protected long nonControlledValue;
    
    protected boolean shouldCheck = false;
    
    
    /**
     * Constructs a SumMoney with the given id and notifier list, controlled
     * on-line.
     */
    public SumMoney(String id, TVector notifiers) {
	this(id, notifiers, true);
    }
    
    
    /**
     * Constructs a SumMoney with the given id, money format and notifier
     * list, controlled on-line.
     */
    public SumMoney(String id, String format, TVector notifiers) {
	this(id, format, notifiers, true);
    }
    
    
    /**
     * Constructs a SumMoney with the given id and notifier list, and with a
     * parameter indicating if the field must be on-line or off-line
     * controlled.
     */
    public SumMoney(String id, TVector notifiers, boolean online) {
	super(id);
	this.notifiers = notifiers;
	this.online = online;
    }
    
    
    /**
     * Constructs a SumMoney with the given id, money format and notifier
     * list, and with a parameter indicating if the field must be on-line or
     * off-line controlled.
     */
    public SumMoney(String id, String format, TVector notifiers, boolean online) {
	super(id, format);
	this.notifiers = notifiers;
	this.online = online;
    }
    
    
    /**
     * Builds the controller here because checkValidations and checkData read the controller field
     * directly, without going through getController.
     */
    protected void finalizeSetup() {
	super.finalizeSetup();
	getController();
    }
    
    
    public void setDelta(long delta) {
	getController().setDelta(delta);
    }
    
    
    
    /**
     * The context zero policy is used only when the controller is first created. If setZeroPolicy
     * ran earlier, the context policy is never applied.
     */
    private MoneyController getController() {
	if (controller == null) {
	    setupController
		(getContext().automaticMoneysZeroPolicy);
	}
	return controller;
    }
    
    
    
    public void setZeroPolicy(byte zeroPolicy) {
	setupController(zeroPolicy);
    }
    
    
    
    protected void setupController(byte zeroPolicy) {
	/* If the controller already exists, simply update its zeroPolicy. */
	if (controller == null) {
	    controller = createController(zeroPolicy);
	} else {
	    controller.setZeroPolicy(zeroPolicy);
	}
    }
    
    
    
    protected MoneyController createController(byte zeroPolicy) {
	return new MoneyController
	    (makeOperation(), zeroPolicy, notifiers, this, online);
    }
    


    protected Calc makeOperation() {
	return new Accum();
    }
    
    
    
    protected boolean checkValidations(TErrors errors) {
	if (!super.checkValidations(errors)) return false;
	
	// Needs the controller to exist already, through finalizeSetup or an earlier getController
	// call.
	return controller.checkValidations(errors);
    }
    
    
    
    /**
     * Updates the value of the control total by calculing the sum of the
     * values of its associated fields.
     */
    public void updateControlledValue() {
	getController().calc();
	// Setting the current value again through setValue also records it in nonControlledValue.
	setValue(getValue());
    }
    

    
    /**
     * Sets the value of the control total.  Refer to
     * {@link ControlledNumber#setControlledValue} to obtain the semantics of
     * that call.
     */
    public final void setControlledValue(long newValue) {
	// Goes around the setValue override, so nonControlledValue keeps the last value set from
	// outside the controller.
	super.setValue(newValue);
    }
    
    
    
    /**
     * Sets the control total empty.
     */
    public final void setControlledEmptyValue() {
	super.setEmptyValue();
    }
    
    
    
    /**
     * Sets the value of the control total.
     */
    public void setValue(long newValue) {
	super.setValue(newValue);
	nonControlledValue = newValue;
    }
    
    
    /**
     * Sets the control total empty.
     */
    public void setEmptyValue() {
	super.setEmptyValue();
	// An empty total counts as 0 when checkData compares.
	nonControlledValue = 0L;
    }
    
    
    public boolean checkData() {
	/* Compare against the recalculated total only once after an import.
	 */
	if (shouldCheck) {
	    controller.calc();
	    shouldCheck = false;
	    // Compares the value held before recalculation with the total after it. The check runs
	    // only once per import, because shouldCheck is cleared first.
	    return nonControlledValue == getValue();
	} else {
	    return true;
	}
    }
    
    
    public void importData(String value) throws ImportException {
	super.importData(value);
	/* Set flag to force checking the imported value at next check.
	 */
	shouldCheck = true;
    }
}

/*
 * Signed money whose value can be driven by a MoneyController built from makeOperation and the
 * notifiers. The controller writes through setControlledValue and setControlledEmptyValue, which
 * skip the nonControlledValue bookkeeping done in setValue. After importData, checkData recomputes
 * once through the controller and reports whether the imported value matches the computed one.
 */
package pt.prirotia.v2003.util;

public class SignedOrZeroMoney extends SignedMoney
implements CheckableData, ControlledNumber
{
    MoneyController controller;
    protected TVector notifiers;
    protected long nonControlledValue;
    protected boolean shouldCheck = false;

    SignedOrZeroMoney( String id, TVector notifiers )
	{ this( id, Money.DEFAULT_MONEY_FORMAT, notifiers ); }
    SignedOrZeroMoney( String id, String moneyFormat, TVector notifiers ) {
	super( id, moneyFormat );
	this.notifiers = notifiers;
    }

protected void finalizeSetup() {
    // Creates the controller with the context's zero policy, unless setZeroPolicy has already
    // created it.
    super.finalizeSetup();
    // force initialization:
    getController();
}

public void setDelta( long delta ) {
    getController().setDelta( delta );
}

private MoneyController getController() {
    if (controller == null)
        setupController( getContext().automaticMoneysZeroPolicy );
    return controller;
}

public void setEmptyValue() {
		super.setEmptyValue();
		sincronizeFormat();
		nonControlledValue = 0;
}

public void setZeroPolicy( byte policy ) {
    setupController( policy );
}

protected void setupController( byte policy ) {
    if (controller == null) {
        controller =
          new MoneyController( makeOperation(), policy,
            notifiers, this
          );
    }
    else {
        controller.setZeroPolicy( policy );
    }
}

protected Calc makeOperation() { return null; }

protected boolean checkValidations( TErrors errors ) {
    if (!super.checkValidations( errors ))
        return false;
    // Relies on the controller having been created by finalizeSetup or setZeroPolicy.
    return controller.checkValidations( errors );
}

/** ControlledNumber methods, used by the controller. */
public final void setControlledValue( long l ) {
    super.setValue( l );
}
public final void setControlledEmptyValue() {
    super.setEmptyValue();
		sincronizeFormat();
}

/** Also remembers the value set outside the controller. */
public void setValue( long n ) {
    super.setValue( n );
    nonControlledValue = n;
}

public boolean checkData() {
    if (shouldCheck) {
        controller.calc();
	      shouldCheck = false;
        // calc overwrites the value through setControlledValue and leaves nonControlledValue at
        // the imported amount; an imported 100 against a computed 120 gives false, and later calls
        // return true until the next import.
        return nonControlledValue == getValue();
    }
    else {
        return true;
    }
}

/** Imported values are checked against the computed one by checkData. */
public void importData( String s ) throws ImportException {
    super.importData( s );
    shouldCheck = true;
}

}

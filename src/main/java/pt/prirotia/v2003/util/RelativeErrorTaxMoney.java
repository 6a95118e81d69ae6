/*
 * A TaxMoney whose controller is a TaxController built from its operation, notifiers and online
 * state.
 */
package pt.prirotia.v2003.util;

public class RelativeErrorTaxMoney extends TaxMoney {

public RelativeErrorTaxMoney( String id, String format, TVector notifiers ) {
    super( id, format, notifiers );
}

protected MoneyController createController( byte controllerPolicy ) {
    return new TaxController(
      makeOperation(), controllerPolicy,
      notifiers, this, online
    );
}

}

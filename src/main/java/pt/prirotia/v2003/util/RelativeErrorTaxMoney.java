package pt.prirotia.v2003.util;

public class RelativeErrorTaxMoney extends TaxMoney {

public RelativeErrorTaxMoney( String id, String userId, TVector notifiers ) {
    super( id, userId, notifiers );
}

protected MoneyController createController( byte controllerPolicy ) {
    return new TaxController(
      makeOperation(), controllerPolicy,
      notifiers, this, online
    );
}

}

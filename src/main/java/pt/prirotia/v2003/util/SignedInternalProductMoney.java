/*
 * Signed computed money whose controller applies an InternalProduct with the given integer factors
 * to its notifiers, in the default money format unless another format is given.
 */
package pt.prirotia.v2003.util;

public class SignedInternalProductMoney extends SignedOrZeroMoney {
protected int[] factors;

public SignedInternalProductMoney( String id, TVector notifiers,
  int[] factors )
{
    this( id, Money.DEFAULT_MONEY_FORMAT, notifiers, factors );
}
public SignedInternalProductMoney( String id, String moneyFormat,
  TVector notifiers, int[] factors )
{
    super( id, moneyFormat, notifiers );
    this.factors = factors;
}

protected Calc makeOperation() {
    return new InternalProduct( factors );
}
}

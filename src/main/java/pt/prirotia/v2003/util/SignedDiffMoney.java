/*
 * Signed computed money whose controller applies a Diff operation to its notifiers, in the default
 * money format unless one is given.
 */
package pt.prirotia.v2003.util;

public class SignedDiffMoney extends SignedOrZeroMoney {

public SignedDiffMoney( String id, TVector notifiers ) {
    this( id, Money.DEFAULT_MONEY_FORMAT, notifiers );
}
public SignedDiffMoney( String id, String moneyFormat,
  TVector notifiers )
{
    super( id, moneyFormat, notifiers );
}

protected Calc makeOperation() { return new Diff(); }
}

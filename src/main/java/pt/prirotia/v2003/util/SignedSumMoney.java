/*
 * Signed computed money whose controller sums its notifiers with an Accum operation, in the
 * default money format unless one is given.
 */
package pt.prirotia.v2003.util;

public class SignedSumMoney extends SignedOrZeroMoney {
    public SignedSumMoney( String id, TVector notifiers )
	{ this( id, Money.DEFAULT_MONEY_FORMAT, notifiers ); }
    public SignedSumMoney( String id, String moneyFormat, TVector notifiers )
	{ super( id, moneyFormat, notifiers ); }

protected Calc makeOperation()
	{ return new Accum(); }

}

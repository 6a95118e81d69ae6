/*
 * Money sum over the given terms whose calculation is a PositiveInternalProduct built from the
 * factors array, which is kept by reference rather than copied.
 */
package pt.prirotia.v2003.util;

public class InternalProductMoney extends SumMoney {
    protected int[] factors;

    public InternalProductMoney(String id, TVector terms, int[] factors) {
        super(id, terms);
        this.factors = factors;
    }

    public InternalProductMoney(String id, String format, TVector terms,
                                int[] factors) {
        super(id, format, terms);
        this.factors = factors;
    }

    protected Calc makeOperation() {
        return new PositiveInternalProduct(factors);
    }
}

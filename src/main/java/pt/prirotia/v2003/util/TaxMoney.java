package pt.prirotia.v2003.util;

/**
 * A sum total money value that applies a tax rate to each
 * value in the components the <code>TaxMoney</code> sums up.
 */
public class TaxMoney extends SumMoney {
  /**
   * The rate is passed as-is to Util.applyPercentage for every component.
   */
  int tax;

  /**
   * Stands for the default tax rate value applied.
   */
  static final int defaultTax = 0;

  /**
   * Builds a <code>TaxMoney</code> component with the default money format and tax rate.
   */
  public TaxMoney(String name, TVector components) {
    this(name, components, defaultTax);
  }

  /**
   * Builds a <code>TaxMoney</code> component with the given money format and the default tax rate.
   */
  public TaxMoney(String name, String format, TVector components) {
    this(name, format, components, defaultTax);
  }

  /**
   * Builds a <code>TaxMoney</code> component with the default money format and the given tax rate.
   */
  public TaxMoney(String name, TVector components, int taxRate) {
    super(name, components);
    this.tax = taxRate;
  }

  /**
   * Builds a <code>TaxMoney</code> component with the given money format and tax rate.
   */
  public TaxMoney(String name, String format, TVector components, int taxRate) {
    this(name, format, components, taxRate, false);
  }

  public TaxMoney(String name, String format, TVector components, int taxRate, boolean online) {
    super(name, format, components, online);
    this.tax = taxRate;
  }

  public void setTax(int taxRate) {
    this.tax = taxRate;
    // Without a controller, the total keeps the old rate until the next calculation.
    if (controller!=null) controller.calc(); /* recalculate controlled components */
  }

  protected Calc makeOperation() {
    return new Calc() {
      public void doOp(TComponent c) {
        // The rate is applied to each component before summing. Every component must be a TNumber,
        // or the cast fails.
        total += Util.applyPercentage(((TNumber) c).getValue(), tax);
      }
    };
  }
}

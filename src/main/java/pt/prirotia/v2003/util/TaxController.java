package pt.prirotia.v2003.util;

/**
 * A money value controller that checks that its target's value stays within
 * a relative error of the calculated value.
 */
public class TaxController extends MoneyController {
  /**
   * A tolerance of 5% of the calculated value.
   */
  final static double RELATIVE_ERROR = 0.05;

  /**
   * Builds a controller.
   * @param operation the calculation to be performed.
   * @param zeroPolicy how a zero or empty result is encoded (see <code>Context</code>).
   * @param notifiers the components the calculation runs over.
   * @param target the controlled number.
   */
  public TaxController(Calc operation, byte zeroPolicy, TVector notifiers, ControlledNumber target) {
    this(operation, zeroPolicy, notifiers, target, true);
  }

  /**
   * Builds a controller.
   * @param operation the calculation to be performed.
   * @param zeroPolicy how a zero or empty result is encoded (see <code>Context</code>).
   * @param notifiers the components the calculation runs over.
   * @param target the controlled number.
   * @param online whether the target is kept at the calculated value as the notifiers change.
   */
  public TaxController(Calc operation, byte zeroPolicy, TVector notifiers, ControlledNumber target, boolean online) {
    super(operation, zeroPolicy, notifiers, target, online);
  }

  protected boolean checkValidations(TErrors alerts) {
    // A calculated value of 200 accepts targets from 190 to 210. A calculated value of 0 accepts
    // only exactly 0.
    if (Math.abs(target.getValue() - value) <= RELATIVE_ERROR * Math.abs(value)) return true;

    reportError(alerts);
    return false;
  }
}

package pt.prirotia.v2003.util;

/**
 * A money value controller that checks that its target's value stays within
 * a relative error of the calculated value.
 */
public class TaxController extends MoneyController {
  final static double RELATIVE_ERROR = 0.05;

  /**
   * Builds a controller.
   * @param g the calculation to be performed.
   * @param _value the controller's type code.
   * @param s the controlled components.
   * @param num the controlled number.
   */
  public TaxController(Calc g, byte _value, TVector s, ControlledNumber num) {
    this(g, _value, s, num, true);
  }

  /**
   * Builds a controller.
   * @param g the calculation to be performed.
   * @param _value the controller's type code.
   * @param s the controlled components.
   * @param num the controlled number.
   * @param controlledComponentsDecoupled flag passed on to <code>MoneyController</code>.
   */
  public TaxController(Calc g, byte _value, TVector s, ControlledNumber num, boolean controlledComponentsDecoupled) {
    super(g, _value, s, num, controlledComponentsDecoupled);
  }

  protected boolean checkValidations(TErrors alerts) {
    if (Math.abs(target.getValue() - value) <= RELATIVE_ERROR * Math.abs(value)) return true;

    reportError(alerts);
    return false;
  }
}

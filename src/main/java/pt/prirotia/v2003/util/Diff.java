/*
 * Takes the first number as the total and subtracts each later one, so 10, 3, 2 give 5.
 */
package pt.prirotia.v2003.util;

public class Diff extends Accum {

  boolean first = true;

  public void reset() {

    super.reset();
    // Restores the seeding step for the next run.
    first = true;
  }

  public void doOp(TComponent nmbr) {

    if (first) {

      total = ((TNumber)nmbr).getValue();
      first = false;
    }
    else
      total -= ((TNumber)nmbr).getValue();
  }

  public String getErrorId() {

    return ("DiffDependency");
  }
}

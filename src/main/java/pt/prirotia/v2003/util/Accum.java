/*
 * Adds each visited TNumber's value into the inherited running total.
 */
package pt.prirotia.v2003.util;

public class Accum extends Calc {

    public void doOp(TComponent comp) {
	total += ((TNumber) comp).getValue();
    }

    public String getErrorId() { 
	return "SumDependency";
    }

}

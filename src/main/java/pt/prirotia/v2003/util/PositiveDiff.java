/*
 * Diff clamped at zero: a negative total reads as empty and as 0.
 */
package pt.prirotia.v2003.util;

public class PositiveDiff extends Diff {

  public boolean isEmpty() {
      return super.isEmpty() || total<0;
   }


   public long getTotal() {
      return Math.max(super.getTotal(),0);
   }

}

/*
 * InternalProduct clamped at zero: a negative total reads as empty and getTotal returns 0.
 */
package pt.prirotia.v2003.util;

public class PositiveInternalProduct extends InternalProduct {

  public PositiveInternalProduct(int[] items) {
      super(items);
   }
  public boolean isEmpty() {
      return super.isEmpty() || total<0;
   }


   public long getTotal() {
      return Math.max(super.getTotal(),0);
   }

}

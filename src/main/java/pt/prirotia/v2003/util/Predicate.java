/*
 * The base funcall returns true for any input; AlwaysTrue is a plain instance, and AlwaysFalse
 * overrides it to return false.
 */
package pt.prirotia.v2003.util;

public class Predicate {

   public static final Predicate AlwaysTrue = new Predicate();

   public static final Predicate AlwaysFalse = new Predicate() {
         public boolean funcall(Object parameter)
         {
            return false;
         }
      };

   public boolean funcall(Object parameter)
   {
      return true;
   }

}

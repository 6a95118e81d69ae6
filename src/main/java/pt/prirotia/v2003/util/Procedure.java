/*
 * A callback to subclass: the one-argument funcall does nothing by default and the zero-argument
 * form calls it with null, while the two- to four-argument forms throw AppletError unless
 * overridden.
 */
package pt.prirotia.v2003.util;

public class Procedure implements java.lang.Cloneable {

   public void funcall() {
      funcall(null);
   }

   public void funcall(Object p1) {
   }

   public void funcall(Object p1, Object p2) {
      throw new AppletError("Wrong number of arguments to procedure");
   }

   public void funcall(Object p1, Object p2, Object p3) {
      throw new AppletError("Wrong number of arguments to procedure");
   }

   public void funcall(Object p1, Object p2, Object p3, Object p4) {
      throw new AppletError("Wrong number of arguments to procedure");
   }
}

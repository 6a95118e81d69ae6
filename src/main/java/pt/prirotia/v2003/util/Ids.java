/*
 * Enumeration of string ids that can be restarted; reset returns the Ids itself so calls can be
 * chained.
 */
package pt.prirotia.v2003.util;

public interface Ids {
  public boolean hasMoreElements();
  public String currentElement();
  public String nextElement();
  public Ids reset();
}

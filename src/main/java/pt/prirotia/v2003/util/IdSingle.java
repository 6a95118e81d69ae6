/*
 * Yields exactly one id: nextElement returns it and clears moreP, currentElement returns it at any
 * time, and reset makes it available again.
 */
package pt.prirotia.v2003.util;

public class IdSingle implements Ids {
  
  String id;
  boolean moreP;
  
  public IdSingle(String i) {
    id = i;
    moreP = true;
  }
  
  public boolean hasMoreElements() {
    return moreP;
  }
  
  public String currentElement() {
    return id;
  }
  
  public String nextElement() {
    moreP = false;
    return id;
  }
  
  public Ids reset() {
    moreP = true;
    return this;
  }
  
}

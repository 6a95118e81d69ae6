/*
 * Chains several Ids, drawing all of the first before moving on to the next. Strings in the given
 * vector are replaced in place by IdSingle. updateIds skips past exhausted sources before each
 * query but never beyond the last one, so at the end hasMoreElements asks the last source.
 */
package pt.prirotia.v2003.util;

import java.util.Enumeration;

public class IdSequence implements Ids {

  TVector ids;
  int current;

  public IdSequence(Object[] comps) {
    this(new TVector(comps));
  }
  
  public IdSequence(TVector comps) {
    ids = comps;
    for(int i=comps.size()-1; i>=0; i--) {
      Object value = comps.elementAt(i);
      if(value instanceof String)
        comps.setElementAt(new IdSingle((String)value), i);
    }
    current = 0;
  }
  
  Ids currentIds() {
    return (Ids)ids.elementAt(current);
  }
  
  void updateIds() {
    if(current < ids.size()-1 && !currentIds().hasMoreElements()) {
      current++;
      updateIds();
    }
  }
  
  public boolean hasMoreElements() {
    updateIds();
    return currentIds().hasMoreElements();
  }
  
  public String currentElement() {
    // This does not call updateIds, so after a source runs out it keeps reporting that source's
    // element until hasMoreElements or nextElement moves on.
    return currentIds().currentElement();
  }
  
  public String nextElement() {
    updateIds();
    return currentIds().nextElement();
  }
  
  public Ids reset() {
    for(Enumeration i=ids.elements(); i.hasMoreElements();)
      ((Ids)i.nextElement()).reset();
    current = 0;
    return this;
  }
  
}

/*
 * Yields the cartesian product of several Ids as concatenated strings, with the last position
 * changing fastest, like an odometer. prevs holds the element currently chosen at each position,
 * and string components become IdSingle. For example, "A" with a range 1..2 gives "A1" and then
 * "A2".
 */
package pt.prirotia.v2003.util;

public class IdProduct implements Ids {

  Ids[] ids;
  String prevs[];
  int current; 

  public IdProduct(Object[] comps) {
    this(new TVector(comps));
  }

  public IdProduct(TVector comps) {
    ids = new Ids[comps.size()];
    prevs = new String[comps.size()];
    current = ids.length - 1;
    for(int i=0; i<ids.length; i++) {
      Object value = comps.elementAt(i);
      ids[i] = (value instanceof String) ? new IdSingle((String)value) : (Ids)value;
      // The constructor takes each component's first element at once, so every component must
      // yield at least one element. An empty list leaves current at -1, meaning there are no
      // elements.
      prevs[i] = ids[i].nextElement();
    }
  }

  public boolean hasMoreElements() {
    return current >= 0;
  }

  /**
   * Scans from the last position. Each exhausted position is reset and rewound to its first
   * element, and the first position that still has elements advances and ends the scan. When every
   * position was exhausted, current ends at -1, which hasMoreElements reads as the end. In the
   * "A"/1..2 example, the second call resets both positions and sets current to -1.
   */
  void updateCurrent() {
    for(current = ids.length - 1; current>=0; current--) {
      Ids a = ids[current];
      if(a.hasMoreElements()) {
        prevs[current] = a.nextElement();
        break;
      } else  {
          a.reset();
          prevs[current] = a.nextElement();
        }
      }
   
  }

  public String currentElement() {
    StringBuffer res = new StringBuffer();
    for(int i=0; i<ids.length; i++)
        res.append(prevs[i]);
    return res.toString();
  }

  public String nextElement() {
    String res = currentElement();
    updateCurrent();
    return res;
  }

  public Ids reset() {
    for (int i=0; i<ids.length; i++) {
      ids[i].reset();
      prevs[i] = ids[i].nextElement();
    }
    current = ids.length - 1;
    return this;
  }

}

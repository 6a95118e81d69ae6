/*
 * Interleaves several Ids round-robin and skips the ones that have run out. For example, sources
 * a1,a2 and b1 give a1, b1, a2. The hasMoreElements guard on the advancing loop keeps it from
 * spinning forever once every source is empty.
 */
package pt.prirotia.v2003.util;

public class IdParallel implements Ids {
  
  Ids[] ids;
  int current;

  public IdParallel(Ids[] comps) {
    ids = comps;
    current = 0;
  }
  
  public boolean hasMoreElements() {
    for(int i=0; i<ids.length; i++)
      if(ids[i].hasMoreElements()) return true;
    return false;
  }
  
  public String currentElement() {
    return ids[current].currentElement();
  }
  
  public String nextElement() {
    String res = ids[current].nextElement();
    if(hasMoreElements())
      do {
	current = (current + 1) % ids.length;
      } while(!ids[current].hasMoreElements());
    return res;
  }
  
  public Ids reset() {
    for(int i=0; i<ids.length; i++)
      ids[i].reset();
    current = 0;
    return this;
  }

}

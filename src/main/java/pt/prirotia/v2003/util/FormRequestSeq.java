/*
 * A Vector of FormRequest objects searched by id and arguments: get returns the first request
 * whose id is equal and whose args are the same reference or judged equal by Util.equalVectors,
 * else null.
 */
package pt.prirotia.v2003.util;

import java.util.Enumeration;
import java.util.Vector;

public class FormRequestSeq extends Vector
{
    public FormRequestSeq()
    { super(); }
    
    public FormRequest get(String id)
    { return get(id, null); }
    
    public FormRequest get(String id, Object[] args) {
		Enumeration e = elements();
		FormRequest r;
		
		while(e.hasMoreElements()) {
			r = (FormRequest) e.nextElement();
			if ((r.getId().equals(id)) &&
				( (args == r.getArgs()) ||
				  (Util.equalVectors(r.getArgs(),args)) ))
				return r;
		}
		return null;
    }
    
    public void removeRequest(Object f)
    { removeElement(f); }
    
}

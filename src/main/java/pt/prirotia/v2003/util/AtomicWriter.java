/*
 * Writes an atomic field's string unchanged, requiring its length to equal the field's fixed size.
 */
package pt.prirotia.v2003.util;

import java.io.IOException;
import java.io.Writer;

public class AtomicWriter extends TWriter {

    final public static TWriter atomicWriter= new AtomicWriter();

    public void write( Writer writer, TComponent comp) 
	throws IOException {
    	AtomicData data = (AtomicData) comp;
    	String string = data.getData();
    	// Both shorter and longer values are rejected with an AppletError.
    	if (string.length() != data.getSize()) 
	    throw new AppletError(
		"Valor '"+string+"' excede a dimensão do campo "+comp+".");
    	writer.write(string);
    }

}

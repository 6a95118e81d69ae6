/*
 * Reads exactly the field's fixed size in characters from a stream and hands them to the component
 * as one string. AtomicData installs the shared atomicReader instance.
 */
package pt.prirotia.v2003.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;

public class AtomicReader extends TReader {

    final public static TReader atomicReader= new AtomicReader();

    public void read( Reader reader, TComponent comp) 
	throws IOException {
    	AtomicData data = (AtomicData) comp;
    	int size= data.getSize();
    	char[] buffer= new char[ size];
    	int i= 0;
    	while (i < size) {
	    int ch = reader.read();
	    // Stops early at end of stream, so the short-read check below can report how many
	    // characters were expected.
	    if (ch == -1) break;
	    buffer[i++] = (char) ch;
    	}
    	if (i < size) {
	    throw new EOFException("EOF: expecting "+size+
                                      " for " + comp.getFullPath());
    	}
    	String string = new String(buffer);
	try {
    	    data.setData(string);
	}
	catch (Throwable e) {
	    if (Util.debugOn("io")) {
		e.printStackTrace();
		System.err.println("ERROR in " + comp + 
				   " " + e.getMessage());
	    }
	    // Any failure from setData, including runtime errors, is rethrown as an
	    // AtomicReaderAppletError that names the component.
	    throw new AtomicReaderAppletError(
		e.getMessage(), comp);
	}
    }

}

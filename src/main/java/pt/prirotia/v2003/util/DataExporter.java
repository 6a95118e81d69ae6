/*
 * Implemented by anything that can write its data to a character stream.
 */
package pt.prirotia.v2003.util;

import java.io.IOException;
import java.io.Writer;

public interface DataExporter {
	public void exportData(Writer wr) throws IOException ;
}

/*
 * Abstract hook for writing one TComponent field to a Writer.
 */
package pt.prirotia.v2003.util;

import java.io.IOException;
import java.io.Writer;

public abstract class TWriter
{
	public abstract void write(Writer out, TComponent field) throws IOException;
}

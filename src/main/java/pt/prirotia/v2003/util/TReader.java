/*
 * Abstract reader that fills a component from a character stream.
 */
package pt.prirotia.v2003.util;

import java.io.IOException;
import java.io.Reader;

public abstract class TReader {

public abstract void read(Reader r, TComponent comp) throws IOException ;

}

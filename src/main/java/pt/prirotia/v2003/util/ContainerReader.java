package pt.prirotia.v2003.util;

import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;

/** generic container file reader.
 * This method handles the reading of components from a data file. We
 * assume that sub-containers hold data that are contiguous.
 */
public class ContainerReader extends TReader {

    /**
     * Shared instance; the reader keeps no state.
     */
    public static final TReader containerReader = new ContainerReader();

    /**
     * Children read in serialComponents order, each consuming its own characters from the stream.
     * The order must match ContainerWriter.
     */
    public void read(Reader in, TComponent comp) throws IOException {
        Enumeration iter = ((TContainer)comp).serialComponents();
        while(iter.hasMoreElements()) {
            TComponent obj = (TComponent) iter.nextElement();
            readComponent(in, obj);
        }
    }
    /**
     * Per-child hook for subclasses that need something around each read.
     */
    protected void readComponent(Reader in, TComponent comp) throws IOException {
        comp.read(in);
    }
}

package pt.prirotia.v2003.util;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;

/** generic container file writer.
 * This method handles the writing of components to a data file. We
 * assume that sub-containers hold data that are contiguous.
 */
public class ContainerWriter extends TWriter {

    /**
     * Shared instance; the writer keeps no state.
     */
    public static final TWriter containerWriter = new ContainerWriter();

    /**
     * Children are written in serialComponents order, which ContainerReader relies on to read them
     * back.
     */
    public void write(Writer out, TComponent comp) throws IOException {
        Enumeration iter = ((TContainer)comp).serialComponents();
        while (iter.hasMoreElements()) {
            TComponent obj = (TComponent) iter.nextElement();
            writeComponent(out, obj);
        }
    }
    /**
     * Per-child hook for subclasses that need something around each write.
     */
    protected void writeComponent(Writer out, TComponent comp) throws IOException {
        comp.write(out);
    }    
}

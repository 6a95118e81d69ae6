package pt.prirotia.v2003.util;

/** <i>Abstract</i> class.  Its subclasses represent atomic data
  * such as integers, dates, etc., i.e., data that should not be read or written
  * partially.
  */
public abstract class AtomicData extends TComponent {
    /**
     * Exact character width of the field; AtomicReader and AtomicWriter both enforce it.
     */
    private int size;

    public AtomicData( String aName, int aSize) { 
       	super(aName);
       	size = aSize;
    }

    /**
     * Atomic data always uses the shared atomic reader and writer.
     */
    protected void setupReaderWriter() {
    	setReader(AtomicReader.atomicReader);
    	setWriter(AtomicWriter.atomicWriter);
    }

    public int getSize() { return size; }

}

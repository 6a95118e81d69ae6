package pt.prirotia.v2003.util;

import java.io.IOException;
import java.io.PrintWriter;

/** Generic RecordOutputStream: writes fixed-length records, one per line. */
public class RecordOutputStream extends RecordStream {
protected PrintWriter writer;

/** Creates a RecordOutputStream.

 @param recSize RecordStream record size
 @param writer PrintWriter to output data.  */ 

public RecordOutputStream( int recSize,
  PrintWriter writer ) {
    super( recSize );
    this.writer = writer;
}

public boolean isWriting() { return true; }

public void close() throws IOException
{
    super.close();
    writer.close();
    // PrintWriter does not throw on write errors. checkError after close reports any failure as an
    // incomplete file.
    if (writer.checkError())
        throw new IOException( "O ficheiro ficou incompleto." );
}

protected void addNonContainerField( TComponent field ) {
    // The offset is advanced before export, so a field that overflows the record throws before
    // anything is written.
    addToRecOffset( field.getExternalSize() );
    try {
        field.exportData( writer );
    }
    catch ( IOException e ) {
        throw new AppletError(
          "Erro na escrita do campo " + field );
    }
}

public void finishRecord( int expectedSpaces ) {
    super.finishRecord( expectedSpaces );
    // Ends the line after the padding written by super.finishRecord.
    writer.println();
}

}

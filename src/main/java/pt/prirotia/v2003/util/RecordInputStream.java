/*
 * Reads fixed-length records one line at a time from a BufferedReader and keeps the current line
 * so fields can be taken from it at the offset held by RecordStream. Each startRecord reads the
 * next line. addNonContainerField imports the substring at the current offset into the component
 * and then advances the offset. mark and resetToMark let a caller look ahead within one record and
 * step back.
 */
package pt.prirotia.v2003.util;

import java.io.BufferedReader;
import java.io.IOException;

/** A RecordInputStream reads fixed-length records, one per line. */
public class RecordInputStream extends RecordStream {
protected BufferedReader reader;
protected String recStr;
    /**
     * -1 means no mark has been set in the current record, and startRecord resets it to that.
     */
    protected int recMark = -1;

public RecordInputStream( int recSize, BufferedReader reader ) {
    super( recSize );
    this.reader = reader;
    recStr = null;
}

public boolean isReading() { return true; }

/**
 * super.close may finish the open record and throw, but the finally block still closes the reader.
 */
public void close() throws IOException {
    try {
        super.close();
    }
    finally {
        reader.close();
    }
}

protected void startRecord() {
    super.startRecord();
    recMark = -1;
    try {
        recStr = reader.readLine();
    }
    catch ( IOException e ) {
        recStr = null;
    }
    // A read failure is handled like end of input: both leave recStr null and raise AppletError,
    // so a file with fewer lines than expected records stops here.
    if (recStr == null)
        throw new AppletError(
          "Ficheiro terminou antes do tempo" );
}


public String currentRecord() {
    return recStr;
}

public void mark() {
    recMark = recOffset;
}

public void resetToMark() {
    if (recMark == -1) {
        throw
          new AppletError(
"Erro interno durante a leitura do ficheiro (resetToMark sem mark no registo actual)" );
    }
    recOffset = recMark;
}

public boolean lookingAt( String substring ) {
    int l = substring.length();
    return (recOffset + l <= recSize) && recStr.startsWith(
      substring, recOffset );
}

public String forwardLookingAt( int length ) {
    if (recOffset + length <= recSize) {
        return recStr.substring( recOffset, recOffset + length );
    }
    else {
        throw new AppletError(
          "forwardLookingAt past the end of the record" );
    }
}

protected void addNonContainerField( TComponent field ) {
    int fieldSize = field.getExternalSize();
    importComponent(
      field,
      recStr.substring( recOffset, recOffset + fieldSize )
    );
    addToRecOffset( fieldSize );
}

protected void importComponent( TComponent c, String data ) {
    try {
        c.importData( data );
    }

    catch ( ImportException e ) {
        if (Util.debugOn("io")) e.printStackTrace();
        // The offset is advanced only after the import, so this is the field's start position;
        // both numbers are shown one-based.
        throw new AppletError( "Registo número " + (recCount + 1) +
          " posição " + (recOffset + 1) +
          ":\n   " + e.getMessage() );
    }

    catch ( Throwable e ) {
        if (Util.debugOn("io")) e.printStackTrace();
        throw new AppletError( "Registo número " + (recCount + 1) +
          " posição " + (recOffset + 1) + ":\n" +
          "   Dados inválidos para o campo " + c.getUserId() +
          " (valor lido: '" + data + "')"
        );
    }
}

}

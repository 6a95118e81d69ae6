/*
 * Base for declarations stored as a file of fixed-size records. exportData and importData both
 * wrap the given writer or reader in a record stream of fileRecordSize and pass it to the
 * subclass's addRecords, so one record description serves both directions. Both set the context's
 * numberPaddingChar to '0' first, and addFileHeaderRecord writes or checks the header when called
 * from addRecords.
 */
package pt.prirotia.v2003.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Calendar;

public abstract class FileDeclaration extends Declaration implements RecordProducer {
	protected int fileRecordSize;
        
	public FileDeclaration(String id, int fileRecordSize) {
		super(id);
		this.fileRecordSize = fileRecordSize;
	}
        
	public void exportData(Writer writer) throws IOException {
		Context ctxt = getContext();
		ctxt.numberPaddingChar = '0';
		
		RecordStream stream = new RecordOutputStream(fileRecordSize,
													 new PrintWriter(writer) );
		// Exports always use the newest version, the last element of fileVersions; an empty list
		// makes elementAt(-1) throw.
		stream.setVersion((String) ctxt.fileVersions.elementAt(ctxt.fileVersions.size()-1));

		addRecords(stream);

		stream.close();
    }

    public void importData(Reader reader) throws IOException, ImportException {
		getContext().numberPaddingChar = '0';
		
		RecordStream stream = new RecordInputStream(fileRecordSize,
												    new BufferedReader(reader) );
		addRecords(stream);
		stream.close();
	}

    public abstract void addRecords(RecordStream stream);

    public void addFileHeaderRecord(RecordStream stream) {
		stream.addConstant("Tipo de ficheiro", "ASCII");
		if (stream.isReading()) {
			// look for the version number, but do not consume it
			String version = ((RecordInputStream) stream).forwardLookingAt(2);
			// A version absent from fileVersions stops the import with an AppletError before any
			// later field is read.
			if (getContext().fileVersions.indexOf(version) < 0) {
				throw new AppletError("Erro de leitura: o ficheiro de dados tem um número de versão inválido '" + version + "'");
			}
			stream.setVersion(version);

		}
			
		stream.addConstant("Versão de ficheiro", stream.getVersion());

		TDate fileDate = new TDate("Data do ficheiro", "YYYYMMDD", "YYYYMMDD");
		Calendar now = Calendar.getInstance();
		// Calendar months count from zero, hence the +1 before the month is passed to setDate.
		fileDate.setDate(now.get(Calendar.DAY_OF_MONTH),
						 now.get(Calendar.MONTH)+1,
						 now.get(Calendar.YEAR) );
		
		stream.addField(setParentAndFinalize(fileDate));
	}

}

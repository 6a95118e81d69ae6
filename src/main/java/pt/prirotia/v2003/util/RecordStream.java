/*
 * Keeps the position inside a stream of fixed-length records and holds the logic shared by reading
 * and writing; subclasses supply addNonContainerField to parse or emit each atomic field.
 * newRecord closes any open record, starts the next one and adds the record type as a constant.
 * Fields follow, with containers flattened recursively, and finishRecord pads the rest with
 * spaces. recOffset and recCount start at -1, so the first record started is number 0 and nothing
 * is finished before it.
 */
package pt.prirotia.v2003.util;

import java.io.IOException;
import java.util.Enumeration;

/** A RecordStream is a stream of fixed-length records.
  
  <p>The RecordStream classes offer handlings for adding "constants", i.e.
  fields with predefined text.
*/
public abstract class RecordStream {
protected int recSize;
protected long recCount;
protected int recOffset;
protected boolean recFinished;
protected String version;

public RecordStream( int recSize ) {
    this.recSize = recSize;
    recCount = -1;
    recOffset = -1;
    recFinished = false;
}

/** Returns the zero-based index of the current record (-1 before the first). */
public long getRecordCount() { return recCount; }

public boolean isReading() { return false; }
/**
 * Throws when no version is set, so an unknown version is never taken for a mismatch.
 */
public boolean isReadingVersion( String version ) {
	if ( getVersion() == null )
		throw new AppletError("I don't know my version (yet)");
	return isReading() && version.equals(getVersion());
}
	
public boolean isWriting() { return false; }

public void setVersion(String version) { this.version = version; }
/** May return null if version is not set. Check isReadingVersion instead. */
public String getVersion() { return version; }

public void close() throws IOException {
    // A recCount of -1 means no record was ever started, so there is nothing to finish.
    if (recCount != -1)
        ensureRecordFinished();
}

protected void addToRecOffset( int delta ) {
    recOffset += delta;
    // Filling exactly recSize is allowed and only going past it fails; with recSize 100, offset 95
    // plus a 6-character field gives 101 and throws.
    if (recOffset > recSize) {
        throw new AppletError(
          "Record is larger than " + recSize);
    }
}

public void addOneRecord( String type, TVector fields,
  int expectedSpaces )
{
    newRecord( type );
    addFields( fields );
    finishRecord( expectedSpaces );
}

public void newRecord( String type ) {
    ensureAtStartOfRecord();
    addConstant( "Tipo de registo", type );
}

public void ensureAtStartOfRecord() {
    // At offset 0 a fresh record is already open, so repeated calls start nothing new; otherwise
    // the open record is padded and the next one begun.
    if (recOffset != 0) {
        if (recCount != -1)
            ensureRecordFinished();
        startRecord();
    }
}

protected void ensureRecordFinished() {
    if (!recFinished)
        finishRecord( -1 );
}

protected void startRecord() {
    recOffset = 0;
    recFinished = false;
    recCount++;
}

public void finishRecord( int expectedSpaces ) {
    if (recFinished) {
        throw new AppletError(
          "Trying to finish the same record twice");
    }
    else {
        int recSpaces = recSize - recOffset;
        // -1 skips the check, which ensureRecordFinished relies on; with recSize 100 and offset
        // 90, expectedSpaces 10 passes and 8 throws.
        if (expectedSpaces != -1 && recSpaces != expectedSpaces) {
            throw new AppletError(
              "Registo tem " + recSpaces +
              " espaços no fim, em vez de " + expectedSpaces );
        }
        // The padding is added as a constant field, so the subclass handles it like any other
        // field.
        if (recSpaces > 0) {
            // pad the rest of the record
            addConstant(
              new TText( "Espaços", recSpaces )
            );
        }
        recFinished = true;
    }
}

public long getAtStartOfRecordCount() {
    ensureAtStartOfRecord();
    return getRecordCount();
}

public void addField( TComponent field ) {
    // Containers are flattened depth-first in serialComponents order, so only atomic fields reach
    // addNonContainerField.
    if (field instanceof TContainer) {
        Enumeration e = ((TContainer)field).serialComponents();
    while( e.hasMoreElements() )
        addField( (TComponent)e.nextElement() );
    }
    else {
        addNonContainerField( field );
    }
}

protected abstract void addNonContainerField( TComponent field );

public void addFields( TVector fields ) {
    Enumeration e = fields.elements();
    while( e.hasMoreElements() ) {
        addField( (TComponent)e.nextElement() );
    }
}

public void addConstant( String name, String data ) {
    addField( new ConstantData( name, data ) );
}

public void addConstant( TComponent component ) {
    addConstant( component.getUserId(), component );
}

public void addConstant( String name, TComponent component ) {
    addField( new ConstantData( name, component ) );
}

public void addConstantOrField( boolean isConstant,
  TComponent component )
{
    if (isConstant)
        addConstant( component );
    else
        addField( component );
}

public void addTranslator( TContainer controllerShadow,
  TComponent original, TComponent shadow )
{
    // Both components must be AtomicData for these casts; the translator takes the original's id
    // and is parented to controllerShadow and set up before it is added.
    TComponent translator = new DataTranslator(
      original.getId(),
      (AtomicData)original,
      (AtomicData)shadow
    );
    translator.setParent( controllerShadow );
    translator.doFinalSetup();
    addField( translator );
}

public void addMoneyTranslator( TContainer controllerShadow, String moneyFormat,
  TComponent moneyComponent )
{
    addTranslator( controllerShadow,
      new Money( moneyComponent.getId(), moneyFormat ),
      moneyComponent
    );
}
public void addSignedMoneyTranslator( TContainer controllerShadow, String format,
  TComponent moneyComponent )
{
    addTranslator( controllerShadow,
      new SignedMoney( moneyComponent.getId(), format ),
      moneyComponent
    );
}

public void addMoneyTranslators( TContainer controllerShadow, String moneyFormat,
  TVector moneyComponents )
{
    Enumeration e = moneyComponents.elements();
    while( e.hasMoreElements() )
        addMoneyTranslator( controllerShadow, moneyFormat,
          (TComponent)e.nextElement() );
}

public void addSignedMoneyTranslators( TContainer controllerShadow, String format,
  TVector moneyComponents )
{
    Enumeration e = moneyComponents.elements();
    while( e.hasMoreElements() )
        addSignedMoneyTranslator( controllerShadow, format,
          (TComponent)e.nextElement() );
}

}

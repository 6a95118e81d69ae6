/*
 * Supplies records to a RecordStream, whether it is reading or writing.
 */
package pt.prirotia.v2003.util;

public interface RecordProducer {
void addRecords( RecordStream rs );
}

/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package pt.prirotia.v2003.util;

public class ImportException extends Exception {
    public ImportException(String msg) {
        super(msg);
    }
}

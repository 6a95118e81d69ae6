/*
 * Single-method contract that returns a boolean from checkData.
 */
package pt.prirotia.v2003.util;

public interface CheckableData {
    public boolean checkData();
}

package pt.prirotia.v2003.util;

/** number controlled by a standard number (like the NIF)
 */
public interface ControlledNumber {
    public TComponent setReadOnly(boolean flag, boolean performP);
    public boolean isEmpty();
    public long getValue();
    /**
     * Lets the controlling number push a value or emptiness into this one.
     */
    public void setControlledValue(long value);    
    public void setControlledEmptyValue();
    public void setDelta(long delta);
}

package pt.prirotia.v2003.util;

/** object used in server-side validations
 */
 
public interface DGCIError {
	public String getCode();
	/**
	 * Full component paths, as built by DGCIErrorImpl.
	 */
	public String []getFieldNames();
	public String getDescr();
}

/*
 * Counts from start up to max inclusive by step and formats each number zero-padded to idLen
 * digits, between an optional prefix and suffix. The string constructors parse a pattern such as
 * "AB01" into prefix "AB", number 1 and width 2.
 */
package pt.prirotia.v2003.util;

public class IdRange implements Ids {

	int start, current, max, step, idLen;
	String prefix = null, suffix = null; 
    
	public static final int NO_LIMIT = Integer.MAX_VALUE; 

	public IdRange(int intStart, int intEnd) {
		this(intStart, intEnd, 1);
	}

	public IdRange(int intStart, int intEnd, int intStep) {
		// The width defaults to the digit count of start, so (5,12) gives ids "5" through "12"
		// with no padding.
		this(intStart, intEnd, intStep, String.valueOf(intStart).length());
	}

	public IdRange(int intStart, int intEnd, int intStep, int intIdLen) {
		this(intStart, intEnd, intStep, intIdLen, null, null);
	}

	public IdRange(int intStart, int intEnd, int intStep, 
					int intIdLen, String strPrefix, String strSuffix) {
		this.start = intStart;
		this.current = start;
		this.max = intEnd;
		this.step = intStep;
		this.idLen = intIdLen;
		this.prefix = strPrefix;
		this.suffix = strSuffix;
	}
  
	public IdRange(String strPattern) {
		this(strPattern,strPattern);
	}
	
  
	public IdRange(String strStart, String strEnd) {
		this(strStart, strEnd, 1);
	}
  
	/**
	 * Example: ("AB01","AB12") leaves i=2 and j=3, so the prefix is "AB", strEnd is cut to "12"
	 * and strStart to "01", giving start 1, max 12 and width 2. strEnd is cut at the same offsets
	 * as strStart, so both must have prefix and suffix of the same length.
	 */
	public IdRange(String strStart, String strEnd, int intStep) {
  
		int i,j;

		i = 0;
		j = strStart.length() - 1;

		// skip any non-digit prefix char:
		while ((i <= j) && !Character.isDigit(strStart.charAt(i))) i++;
		// skip any non-digit suffix char:
		while ((i <= j) && !Character.isDigit(strStart.charAt(j))) j--;

		// check if we have some digit chars:
		if (i > j) {
			// A pattern with no digit at all is rejected with an AppletError.
			throw new AppletError("Invalid IdRange "+i+"-"+j);
		}

		// store the prefix and suffix
		if (i > 0) setPrefix(strStart.substring(0,i));
		if (j < (strStart.length()-1)) setSuffix(strStart.substring(j+1));

		if(i>0 || j<(strStart.length() - 1)) {
            strEnd = strEnd.substring(i, strEnd.length() - (strStart.length() - 1 - j));
			strStart = strStart.substring(i,j+1);
		}

		start = Integer.parseInt(strStart);
		current = start;
		max = Integer.parseInt(strEnd);
		step = intStep;
		// keep the width of the digit part, so leading zeros are padded back:
		idLen = strStart.length();
	}
  
	public IdRange(String strStart, int intQuantity) {
		this(strStart,intQuantity,1);
	}

	/**
	 * The quantity counts ids, not the end value: "X10" with quantity 3 and step 5 gives max
	 * 10+2*5=20, so the ids are X10, X15 and X20. NO_LIMIT sets max to Integer.MAX_VALUE.
	 */
	public IdRange(String strStart, int intQuantity, int intStep) {
		this(strStart);
		step = intStep;
		if (intQuantity == NO_LIMIT)
			max = intQuantity;
		else
			max = current + (intQuantity-1)*step;
	}

	public IdRange setPrefix(String strValue) {
		prefix = strValue;
		return this;
	}

	public IdRange setSuffix(String strValue) {
		suffix = strValue;
		return this;
	}

	public boolean hasMoreElements() {
		return current <= max;
	}
	
	public String currentElement() {
		return getIdFor(current);
	}
	
	public String nextElement() {
		// Returns the current number and only then moves on by step.
		int intCurrent = current;
		current = current + step;
		return getIdFor(intCurrent);
	}
	
	public Ids reset() {
		current = start;
		return this;
	}

	// returns the string id given the int id
	public String getIdFor(int intId) {
      
		String strId = String.valueOf(intId);

		// Padding only lengthens the digits; with width 2, the number 123 stays "123".
		for(int i = strId.length(); i < idLen; i++)
			strId = "0"+strId;

		if (prefix != null) strId = prefix + strId;
		if (suffix != null) strId = strId + suffix;

		return strId;
	}


    // returns the succ id
    public String succ(int howFar) {
		// Looks howFar numbers past current without moving it and counts in units, not steps: with
		// current 10 and step 5, succ() gives the id for 11.
		return getIdFor(current + howFar);
    }

    public String succ() {
		return succ(1);
    }

    // overloaded, static version:
    public static String succ(String strId) {
		return succ(strId, 1);
    }

    /**
     * Parses the id as a single-value pattern and returns the id that follows, so "AB09" gives
     * "AB10".
     */
    public static String succ(String strId, int howFar) {
		IdRange id = new IdRange(strId);
		return id.succ(howFar);
    }

}

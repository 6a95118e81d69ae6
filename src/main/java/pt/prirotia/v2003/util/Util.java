/*
 * Static helpers used across the package: boolean logic, order-free set tests on arrays, aggregate
 * checks and updates over a TVector of components, fixed-point ratio rounding, scanning text from
 * a Reader, sorted-array search and parsing a color. The methods keep no shared state, so they can
 * be called in any order. The set tests build on memberP, the percentage and permilage helpers
 * delegate to applyDecimalRatio, and the one-argument binarySearch delegates to the ranged one.
 * The TVector helpers cast every element, so each vector must hold only TComponent or only TNumber
 * instances, as the method requires.
 */
package pt.prirotia.v2003.util;

import java.awt.Color;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.StringTokenizer;

public class Util {

    /**
     * Any value of the system property "debug.<flag>" turns the flag on, even an empty one; a
     * security manager that denies the read yields false instead of an exception.
     */
    public static boolean debugOn (String flag) {
	try {
	    return (System.getProperty("debug." + flag) != null);
	} catch(SecurityException e) {
	    return false;
	}
    }

    /**
     * True when exactly one argument is true, the same as arg1 != arg2.
     */
    public static boolean xor (boolean arg1, boolean arg2) {
	return (arg1 && !arg2) || (!arg1 && arg2);
    }

    /**
     * True when both arguments agree, the same as arg1 == arg2.
     */
    public static boolean equiv (boolean arg1, boolean arg2) {
	return (arg1 && arg2) || (!arg1 && !arg2);
    }

    /**
     * Calls equals on each element in turn and returns at the first match, so obj may be null but
     * the array's elements must not be.
     */
    public static boolean memberP (Object obj, Object[] objs) {
	int i;
	for (i = 0; i < objs.length; i++) {
	    if (objs[i].equals(obj)) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Every element of objs1 must be found in objs2 through memberP; duplicates do not count, an
     * empty objs1 is always a subset, and the cost grows with the product of the two lengths.
     */
    public static boolean subsetP (Object[] objs1, Object[] objs2) {
	int i;
	for (i = 0; i < objs1.length; i++) {
	    if (!memberP(objs1[i], objs2)) {
		return false;
	    }
	}
	return true;
    }

    /**
     * Equality ignores order and repetition: {a, a, b} and {b, a} are equal, because each is a
     * subset of the other.
     */
    public static boolean setEqualsP (Object[] objs1, Object[] objs2) {
	return subsetP(objs1, objs2) && subsetP(objs2, objs1);
    }

    /**
     * Stops at the first component without valid data; an empty vector yields true.
     */
    public static boolean allValidDatasP (TVector comps) {
	Enumeration compEnum = comps.elements();
	while (compEnum.hasMoreElements()) {
	    TComponent comp = (TComponent)compEnum.nextElement();
	    if (!comp.hasValidData()) {
		return false;
	    }
	}
	return true;
    }

    /**
     * Stops at the first component reporting error data; an empty vector yields false.
     */
    public static boolean anyErrorDatasP (TVector comps) {
	Enumeration compEnum = comps.elements();
	while (compEnum.hasMoreElements()) {
	    TComponent comp = (TComponent)compEnum.nextElement();
	    if (comp.hasErrorData()) {
		return true;
	    }
	}
	return false;
    }

    /**
     * Each element is cast to TNumber, so a non-numeric component throws ClassCastException.
     */
    public static boolean anyNonZeroP (TVector comps) {
	Enumeration compEnum = comps.elements();
	while (compEnum.hasMoreElements()) {
	    TNumber comp = (TNumber)compEnum.nextElement();
            if (comp.getValue() != 0) {
                return true;
            }
	}
	return false;
    }

    public static boolean anyZeroP (TVector comps) {
	Enumeration compEnum = comps.elements();
	while (compEnum.hasMoreElements()) {
	    TNumber comp = (TNumber)compEnum.nextElement();
            if (comp.getValue() == 0) {
                return true;
            }
	}
	return false;
    }

    public static boolean anyNonEmptyP (TVector comps) {
	Enumeration compEnum = comps.elements();
	while (compEnum.hasMoreElements()) {
	    TComponent comp = (TComponent)compEnum.nextElement();
            if (!comp.isEmpty()) {
                return true;
            }
	}
	return false;
    }

    /**
     * Builds a new TVector that keeps the original order and leaves the input untouched.
     */
    public static TVector getNonEmpties (TVector comps) {
	Enumeration compEnum = comps.elements();
	TVector nonEmpties = new TVector();
	while (compEnum.hasMoreElements()) {
	    TComponent comp = (TComponent)compEnum.nextElement();
            if (!comp.isEmpty()) {
                nonEmpties.append(comp);
            }
	}
	return nonEmpties;
    }

    /**
     * An empty vector sums to 0; the total is kept in a long.
     */
    public static long sumNumbers (TVector comps) {
	Enumeration compEnum = comps.elements();
        long sum = 0;
	while (compEnum.hasMoreElements()) {
	    TNumber comp = (TNumber)compEnum.nextElement();
            sum += comp.getValue();
	}
	return sum;
    }

    public static void setEditable (TVector comps, boolean editable) {
	Enumeration compEnum = comps.elements();
	while (compEnum.hasMoreElements()) {
	    TComponent comp = (TComponent)compEnum.nextElement();
	    comp.setEditable(editable);
	}
    }

    /**
     * The same from object is passed to every component, so each one records the same source for
     * its editability change.
     */
    public static void addEditable (TVector comps, boolean editable, Object from) {
	Enumeration compEnum = comps.elements();
	while (compEnum.hasMoreElements()) {
	    TComponent comp = (TComponent)compEnum.nextElement();
	    comp.addEditable(editable, from);
	}
    }

    /**
     * The ratio is read as a fixed-point number with the given count of decimals: ratio 1250 with
     * 2 decimals is 12.50, and for value 333 the product 4162.50 rounds half up to 4163; a
     * negative half rounds away from zero.
     */
    public static long applyDecimalRatio (long value, int ratio, int decimals) {
	BigDecimal ratioBD = BigDecimal.valueOf(ratio, decimals);
	BigDecimal valueBD = BigDecimal.valueOf(value);
	return ratioBD.multiply(valueBD).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
    }

    public static long applyPercentage (long value, int ratio) {
	// Ratio in hundredths: applyPercentage(200, 150) is 1.50 × 200 = 300.
	return applyDecimalRatio(value, ratio, 2);
    }

    public static long applyPermilage (long value, int ratio) {
	// Ratio in thousandths: applyPermilage(1000, 25) is 0.025 × 1000 = 25.
	return applyDecimalRatio(value, ratio, 3);
    }

    /**
     * Swaps in place and returns the same array so calls can be chained.
     */
    public static int[] swap (int[] array, int pos1, int pos2) {
	int tmp = array[pos1];
	array[pos1] = array[pos2];
	array[pos2] = tmp;
	return array;
    }
    
    // Overwrites positions s0..s1 of "to" with the leading chars of "from"
    static StringBuffer setCharsAt (StringBuffer to, int s0, int s1, String from) {
	int i;
	// Both ends are inclusive, so from must hold at least s1 - s0 + 1 chars and s1 must be below
	// the buffer's length.
	for (i = s0; i <= s1; i++) {
	    to.setCharAt(i, from.charAt(i - s0));
	}
	return to;
    }

    static public boolean containsOnlyChars (String string, String allowedChars) {
	int i;
	// Stops at the first character not in allowedChars; an empty string passes.
	for (i = string.length() - 1; i >= 0; i--) {
	    if (allowedChars.indexOf(string.charAt(i)) == -1)
		return false;
	}
	return true;
    }


    static public boolean equalVectors (Object[] vect1, Object[] vect2) {

	// A null vector is never equal to anything, not even to another null

	if (vect1 == null || vect2 == null) {
	    return false;
	}
	// Arrays of different lengths differ; equal lengths are compared element by element with
	// equals, so vect1 must hold no nulls.
	if (vect1.length != vect2.length) {
	    return false;
	}
	int i;
	for (i = 0; i < vect1.length; i++) {
	    if (!(vect1[i].equals(vect2[i])))
		return false;
	}
	return true;
    }
    
    /**
     * Consumes the reader up to and including the first occurrence of string and returns the text
     * before it; for input "a->b" and string "->" it returns "a" and leaves the reader at 'b'.
     */
    static public String searchForString (Reader reader, String string)
	throws IOException {
	// return: string read without "string" or null on EOF
	StringBuffer sb = new StringBuffer();
	int ch;
	int iBase = 0;
	int maxsz = string.length();

	ch = reader.read();
	while (ch != -1) {
	    // advance until we find the first char
	    while (ch != -1) {
		if (ch != string.charAt(iBase)) {
		    sb.append((char)ch);
		    ch = reader.read();
		} else {
		    break;
		}
	    }

	    // save point for eventual restore when not a match
	    int sbMark = sb.length();
	    // Appends matching characters up to the second-to-last one of string; for a one-character
	    // string this loop runs zero times.
	    while (ch != -1 && iBase < maxsz - 1) {
		if (ch == string.charAt(iBase)) {
		    sb.append((char)ch);
		    // advance to the next char
		    ch = reader.read();
		    iBase++;
		} else {
		    // not a match, continue scanning from iBase = 0
		    break;
		}
	    }
	    // A match is complete when the current character equals the last one of string; that
	    // character was read but never appended, and cutting back to sbMark drops the matched
	    // prefix.
	    if (iBase == (maxsz - 1) && ch == string.charAt(iBase)) {
		sb.setLength(sbMark);
		return sb.toString();
	    }
	    // After a partial match the scan restarts at the current character, and the partially
	    // matched characters stay in the buffer.
	    iBase = 0;
	}
	// search failed
	return null;
    }

    /**
     * Returns the text before the delimiter, which is consumed; reaching end of input returns null
     * even if characters were read, so only terminated segments come back.
     */
    static public String readDelimitedString (Reader reader, int delimiter)
	throws IOException {
	StringBuffer sb = new StringBuffer();
	int ch;
	for (ch = reader.read(); ch != -1; ch = reader.read()) {
	    if (ch == delimiter) {
		break;
	    } else {
		sb.append((char)ch);
	    }
	}
	if (ch == -1) {
	    return null;
	} else {
	    return sb.toString();
	}
    }

    static public String getPackage (Object obj) {
	// Class.toString gives text such as "class java.util.Vector", so the substring runs from after
	// the space to the last dot, giving "java.util"; a class with no dot in its name yields null.
	String className = obj.getClass().toString();
	int classNameEnd = className.lastIndexOf('.');
	if (classNameEnd == -1) {
	    return null;
	}
	return className.substring(className.lastIndexOf(' ', classNameEnd) + 1, classNameEnd);
    }

    public static boolean binarySearch (int searchedElem, int array[]) {
	// The array must be sorted ascending; an empty array gives end -1, so the search returns false
	// at once.
	return binarySearch(searchedElem, array, 0, array.length - 1);
    }

    /**
     * Bounds are inclusive and each pass halves the range: searching 7 in {1, 3, 7, 9} checks
     * index 1 (3), then index 2 (7) and returns true.
     */
    public static boolean binarySearch (int searchedElem, int array[], int begin, int end) {
	for (;;) {
	    if (begin <= end) {
		int index = (begin + end) / 2;
		if (searchedElem == array[index]) {
		    return true;
		} else if (searchedElem < array[index]) {
		    end = index - 1;
		} else {
		    begin = index + 1;
		}
	    } else {
		return false;
	    }
	}
    }

    /**
     * Expects three space-separated integers such as "255 128 0" for red, green and blue; further
     * tokens are ignored, fewer throw NoSuchElementException, and values outside 0..255 make Color
     * throw IllegalArgumentException.
     */
    public static Color parseColor (String descriptor) {
        StringTokenizer st = new StringTokenizer(descriptor, " ");
        return new Color(Integer.parseInt(st.nextToken()),
                         Integer.parseInt(st.nextToken()),
                         Integer.parseInt(st.nextToken()));
    }

}

/*
 * Drives formatting of raw text against a pattern. setFormat splits the pattern into an optional
 * brace-enclosed prefix, a middle and an optional brace-enclosed suffix; in the middle '~' takes a
 * letter, '&' a letter or digit, '#' a digit, and any other character is copied literally.
 * iterateFormat walks the middle forwards for left alignment or backwards for right alignment,
 * reporting each output position to a FormatProcedure, which stops the walk by returning false.
 * validText and validKey check input against the same hot fields.
 */
package pt.prirotia.v2003.util;

/* This class implements a format iterator for a Formatter instance */

public class FormatIterator {

	String  prefix, middle, suffix;
	boolean leftP;
	boolean showAll;
	char    fillChar;

 	public FormatIterator(String format, boolean leftP,
						  boolean showAll)
	{ this(format, leftP, showAll, ' '); }
  
	public FormatIterator(String format, boolean leftP,
						  boolean showAll, char fillChar)
	{ setFormat(format, leftP, showAll, fillChar); }
 
 
	public void setFormat(String format)
	{ setFormat(format, leftP, showAll, fillChar); }

	public void setFormat(String format, boolean leftP) 
	{ setFormat(format, leftP, showAll, fillChar); }
  
	public void setFormat(String format, boolean leftP,
						  boolean showAll)
	{ setFormat(format, leftP, showAll, fillChar); }
  
	public void setFormat(String format, boolean leftP,
						  boolean showAll, char fillChar)
	{
		String prefix = "", suffix = "";
	
		// Example: "{(}##-##{)}" gives prefix "(", then the trailing "{)}" gives suffix ")" and
		// leaves middle "##-##".
		if (format.charAt(0) == '{') {
			int index = format.indexOf('}');
			prefix = format.substring(1,index);
			format = format.substring(index+1);
		}
		if (format.charAt(format.length()-1) == '}') {
			int index = format.lastIndexOf('{');
			suffix = format.substring(index+1,format.length()-1);
			format = format.substring(0,index);
		}

		setFormatParameters(prefix, format, suffix, leftP, showAll, fillChar);
	}

	public void setFormatParameters(String prefix, String middle, String suffix,
									boolean leftP, boolean showAll, char fillChar)
	{
		this.leftP    = leftP;
		this.showAll  = showAll;
		this.fillChar = fillChar;
		this.middle   = middle;
		this.prefix   = prefix;
		this.suffix   = suffix;
	}

	/* get/set methods */

	public String getMiddle()
	{ return middle; }
	
	public String getPrefix()
	{ return prefix; }
  
	public String getSuffix()
	{ return suffix; }
  
	public void setShowAll(boolean showAll)
	{ setFormatParameters(prefix, middle, suffix, leftP, showAll, fillChar); }
  
	public void setMiddle(String middle)
	{ setFormatParameters(prefix, middle, suffix, leftP, showAll, fillChar); }
  
	public void setPrefix(String prefix)
	{ setFormatParameters(prefix, middle, suffix, leftP, showAll, fillChar); }
  
	public void setSuffix(String suffix)
	{ setFormatParameters(prefix, middle, suffix, leftP, showAll, fillChar);}
  
	boolean leftAlignedP()
	{ return leftP; }
  
	public void setFormatFrom(FormatIterator fi)
	{ setFormatParameters(fi.prefix, fi.middle, fi.suffix,
						  fi.leftP, fi.showAll, fi.fillChar); }
  
	/* hot-field iteration of unformatted and formatted strings */
	
	void iterateFormat(FormatProcedure procedure, int length)
	{
		boolean cont;
		int     inc, mindex, mend, sindex, send, findex, fend;

		// Left alignment writes the prefix from position 0 and walks the middle from its first
		// character; fend is the full formatted width, where trailing fill stops.
		if (leftP) {
			inc    = 1;
			mindex = 0;
			mend   = middle.length();
			sindex = 0;
			send   = length;
			cont   = setChars(procedure, 0, prefix);
			findex = prefix.length();
			fend   = findex+middle.length()+suffix.length();
		} else {
			// Right alignment starts at the last middle position and the last source character,
			// writes the suffix just after the middle, then fills leftwards down to position 0,
			// since fend is -1.
			inc    = -1;
			mindex = middle.length()-1;
			mend   = -1;
			sindex = length-1;
			send   = -1;
			findex = prefix.length() + middle.length()-1;
			fend   = -1;
			cont   = setChars(procedure, findex+1, suffix);
		}

		// Without showAll the walk stops once the source runs out, leaving later literals
		// unwritten; with showAll each missing source character becomes fillChar.
		boolean more = !((!showAll) && (sindex == send));
		
		while (cont && more && (mindex != mend)) {
			switch (middle.charAt(mindex)) {
			case '~':
			case '&':
			case '#':
				if (sindex != send) {
					/* from Unformatted to Formatted */
					cont = procedure.fromSource(sindex, findex);
					sindex += inc;
					findex += inc;
				} else if (showAll) {
					/* from Fill to Formatted */
					cont = procedure.fromFormat(findex, fillChar);
					findex += inc;
				}
				break;
			default:
				/* literal format character */
				cont = procedure.fromFormat(findex, middle.charAt(mindex));
				findex += inc;
				break;
			}
			mindex += inc;
			more = !((!showAll) && (sindex == send));
		}
		
		// Left trace with prefix "(", middle "##-##", suffix ")", source "123", showAll off and
		// space fill: "(" at 0, sources at 1 and 2, "-" at 3, source at 4, then ")" at 5 and fill
		// at 6, giving "(12-3) ".
		if (cont) {
			if (leftP) {
				cont = setChars(procedure, findex, suffix);
				findex += suffix.length();
			} else {
				// The prefix starts at findex-prefix.length()+1 so it ends at findex;
				// right-aligned, the same input puts sources at 5, 4 and 2, "-" at 3, "(" at 1 and
				// fill at 0, giving " (1-23)".
				cont   = setChars(procedure, findex-prefix.length()+1, prefix);
				findex -= prefix.length();
			}
		}
		
		while (cont && (findex != fend)) {
			/* from Fill to Formatted */
			cont = procedure.fromFormat(findex, fillChar);
			findex += inc;
		}    
	}  
  
	boolean setChars(FormatProcedure procedure,
					 int findex, String s)
	{
		int slen = s.length();
		
		for (int i = 0; i < slen; i++)
			if (!procedure.fromFormat(i + findex, s.charAt(i)))
				return false;
		return true;
	}
  
	public boolean validText(String text)
	{
		/* validate the input string */
		int         length = text.length();
		StringBuffer sb     = new StringBuffer(text);

		if (length > getMaximumUnformattedSize())
			return false;
		
		// validKey needs index below the hot-field count, which the length check above ensures.
		for (int i = length-1; i >= 0; i--)
			if (!validKey(sb, i, text.charAt(i)))
				return false;
		return true;
	}
  
	public boolean validKey(StringBuffer sb, int index, char ch)
	{
		/* validate an input character */
		int hotfld = 0;
		int i      = 0;
		
		// Counts hot fields until it passes index, so i-1 is the middle position of that index's
		// hot field; for "##-##" index 2 maps to position 3.
		while (hotfld <= index)
			switch (middle.charAt(i++)) {
			case '~':
			case '&':
			case '#':
				hotfld++;
				break;
			}
		
		switch (middle.charAt(i-1)) {
		case '~':    return Character.isLetter(ch);
		case '&':    return Character.isLetterOrDigit(ch);
		case '#':    return Character.isDigit(ch);
		}
		return false;
	}
  
	public int getMaximumUnformattedSize()
	{
		int count = 0, length = middle.length();
		
		for (int i = 0; i < length; i++)
			switch (middle.charAt(i)) {
			case '#':
			case '&':
			case '~':
				count++;
				break;
			}
		return count;
	}
  
 	public int getMaximumFormattedSize()
	{ return prefix.length()+middle.length()+suffix.length(); }
  
 
	public String toString()
	{
		return "[FormatIterator with prefix='"+prefix+"', middle='"+middle+"', suffix='"+suffix+
			"', leftP="+leftP+", showAll="+showAll+", fillChar='"+fillChar+"']";
	}

}

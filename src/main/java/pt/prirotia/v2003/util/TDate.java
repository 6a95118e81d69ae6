/*
 * Holds a calendar date as separate day, month and year ints and converts it between three
 * fixed-width text layouts: an IO layout (YYYY-MM-DD by default), a GUI layout (DD/MM/YY by
 * default) and the file layout YYYYMMDD. The constructor parses each layout once into a table of
 * start and end offsets per field. setDataWithIndex reads the fields from a string through such a
 * table, and getDataWithIndex writes them back as digits in that layout's field order. Every
 * setter goes through setDate, and 1/1/1 stands for the empty date. Date arithmetic and day counts
 * use java.util.Calendar in the default time zone.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.io.IOException;
import java.io.Writer;
import java.util.Calendar;

public class TDate extends TextBasedComponent {
    protected int year;
    protected int month;
    protected int day;

    // ranges ("starts" and "ends")
    final static int START = 0, END = 1;
    // dates ("year", "month" and "day")
    final static int YEAR = 0, MONTH = 1, DAY = 2;
    // indexes for various parsing methods
    protected int ioIndex[][] = new int[3][2],
              guiIndex[][] = new int[3][2],
              fileIndex[][] = new int[3][2];

    static final char YEAR_FMT = 'Y', MONTH_FMT = 'M', DAY_FMT = 'D';
    /**
     * SHORT_FMT is DD/MM/YY, DB2_FMT is YYYY-MM-DD and STRIPPED_FMT is YYYYMMDD; a field's width
     * is its count of format letters.
     */
    public static final String
	SHORT_FMT = DAY_FMT + "" + DAY_FMT +"/" +
                    MONTH_FMT + "" + MONTH_FMT+ "/" +
                    YEAR_FMT + "" + YEAR_FMT,
	DB2_FMT = YEAR_FMT + "" + YEAR_FMT + "" + YEAR_FMT + "" + YEAR_FMT + "-" +
                  MONTH_FMT+  "" + MONTH_FMT + "-" +
                  DAY_FMT+    "" + DAY_FMT,
	STRIPPED_FMT = YEAR_FMT + "" + YEAR_FMT + "" + YEAR_FMT + "" + YEAR_FMT +
                         MONTH_FMT+  "" + MONTH_FMT + "" + DAY_FMT + "" + DAY_FMT;

    protected final static String FILE_FMT = STRIPPED_FMT;

    /**
     * Kept with its separators and passed as the expected-format argument of the DateInvalid
     * error.
     */
    protected String guiFormat;
    protected Formatter guiFormatter, ioFormatter, fileFormatter;

    // one day in milliseconds
    public static final long MILLISECONDS_A_DAY = 24L*60*60*1000;

public TDate(int day, int month, int year)
{
    this("date");
    setDate(day, month, year);
}

public TDate(String id)
{
    this(id, SHORT_FMT);
}

public TDate(String id, String guiFmt)
{
    this(id, guiFmt, DB2_FMT);
}

public TDate(String id, String guiFmt, String ioFmt)
{
    // The component size is the IO layout's length, for example 10 for YYYY-MM-DD.
    super(id, ioFmt.length());

    guiFormat = guiFmt;
    // The string parseDate returns becomes the formatter mask, so each formatter keeps the
    // layout's separators.
    ioFormatter = new Formatter(parseDate(ioIndex, ioFmt), true, true);
    // guiIndex is overwritten below with offsets into the unseparated layout: DDMMYY gives day
    // 0-1, month 2-3 and year 4-5, while guiFormatter keeps the mask built here.
    guiFormatter = new Formatter(parseDate(guiIndex, guiFmt), true, true);
    // file format is always the stripped YYYYMMDD format
    fileFormatter = new Formatter(parseDate(fileIndex, FILE_FMT), true, true);
    // gui indexes refer to the format without separators
    parseDate(guiIndex, stripDateFormat(guiFmt));
    // The fields start at 0, so this changes them to 1/1/1 and notifies listeners without setting
    // the changed flag.
    setEmptyDate();
}

// remove all chars from dateFmt that are not day, month or year format chars
String stripDateFormat(String dateFmt)
{
    int i;
    StringBuffer buf = new StringBuffer();

    for (i = 0; i < dateFmt.length(); i++)
	switch (dateFmt.charAt(i)) {
	case YEAR_FMT :
	case MONTH_FMT :
	case DAY_FMT :
	    buf.append(dateFmt.charAt(i));
	    break;
	}
    return buf.toString();
}

// sets indexes to point to start and end of date fields (e. g. year, month and day)
// and returns a stripped format with day/month/year spaces replaced by numeric chars
String parseDate(int ix[][], String fmt)
{
    // For YYYY-MM-DD this gives year 0-3, month 5-6 and day 8-9; a letter absent from fmt leaves
    // both of its offsets at -1.
    ix[YEAR][START] = fmt.indexOf(YEAR_FMT);
    ix[YEAR][END] = fmt.lastIndexOf(YEAR_FMT);
    ix[MONTH][START] = fmt.indexOf(MONTH_FMT);
    ix[MONTH][END]   = fmt.lastIndexOf(MONTH_FMT);
    ix[DAY][START] = fmt.indexOf(DAY_FMT);
    ix[DAY][END]   = fmt.lastIndexOf(DAY_FMT);

    String MASK = "####";
    StringBuffer buf = new StringBuffer(fmt);
    Util.setCharsAt(buf, ix[YEAR][START],  ix[YEAR][END],  MASK);
    Util.setCharsAt(buf, ix[MONTH][START], ix[MONTH][END], MASK);
    Util.setCharsAt(buf, ix[DAY][START],   ix[DAY][END],   MASK);
    return buf.toString();
}

public Formatter getGUIFormatter()
{
    return guiFormatter;
}

public void setDate(int day, int month, int year)
{
    setDate(day, month, year, false);
}

public void setDate(int day, int month, int year, boolean changed)
{
    // Listeners are woken only when some field really differs, and the changed flag is set only on
    // request.
    if (this.day != day || this.month != month || this.year != year) {
        this.day = day;
        this.month = month;
        this.year = year;
	if (changed)
	    setChanged(true);
	wakeupListeners(Message.setDate);
    }
}

public void setEmptyDate()
{
    setEmptyDate(false);
}

public void setEmptyDate(boolean changed)
{
    setDate(1, 1, 1, changed);
}

public void clear()
{
    setEmptyDate();
}

public int getYear()
{
    return year;
}

public int getMonth()
{
    return month;
}

public int getDay()
{
    return day;
}

public boolean lessThan(TDate d)
{
    // True when d <= this is false, that is, when this date is strictly earlier than d.
    return !d.lessThanOrEqual(this);
}

public void assign(TComponent d)
{
    setDate(((TDate)d).getDay(), ((TDate)d).getMonth(), ((TDate)d).getYear());
}

public boolean lessThanOrEqual(TDate d)
{
    // Compares year, then month, then day as plain ints, so it also orders dates that are not
    // valid.
    return (year < d.year ||
	    (year == d.year && month < d.month) ||
	    (year == d.year && month == d.month && day <= d.day));
}

public boolean equals(TComponent d)
{
    return (year == ((TDate)d).year &&
	    month == ((TDate)d).month &&
	    day == ((TDate)d).day);
}

public boolean isEmpty()
{
    // Besides 1/1/1, zero or negative fields also count as empty.
    return super.isEmpty() && year <= 1 && month <= 1 && day <= 1;
}

// gets and sets date information with external format
public void setData(String s)
{
    setDataWithIndex(s, ioIndex, false);
}

void setDataWithIndex(String s, int ix[][], boolean changed)
{
   // The offsets are absolute positions in s, so s must follow the layout including its
   // separators; a shorter s makes substring throw.
   String yearStr = s.substring(ix[YEAR][START],ix[YEAR][END]+1);
   // A year of 0001 or 0000 gives the empty date without parsing day or month.
   if (yearStr.equals("0001") || yearStr.equals("0000"))
       setEmptyDate(changed);
   else {
       int y = Integer.parseInt(yearStr);
       if (yearStr.length() == 2) // gui date entry
           y += y > 50 ? 1900 : 2000;
       setDate(Integer.parseInt(s.substring(ix[DAY][START], ix[DAY][END]+1)),
               Integer.parseInt(s.substring(ix[MONTH][START],ix[MONTH][END]+1)),
	       y, changed);
   }
}

public String getData()
{
    // Requires a four-digit year field, because a two-digit field would keep only the last two
    // digits of the year.
    if (ioIndex[YEAR][END] - ioIndex[YEAR][START] + 1  < 4)
	throw new AppletError("The IO format for dates must have four year digits.");
    return ioFormatter.getFormattedText(getDataWithIndex(ioIndex));
}

String getDataWithIndex(int ix[][])
{
    int values[] = new int[3];
    values[YEAR] = year;
    values[MONTH] = month;
    values[DAY] = day;

    StringBuffer buf = new StringBuffer();
    int i, ii;

    // sort formatted positions in which numbers must be inserted
    int positions[] = new int[3];
    positions[0] = YEAR;
    positions[1] = MONTH;
    positions[2] =  DAY;

    // Three compare-and-swaps sort the fields by start offset, so DDMMYY gives DAY, MONTH, YEAR;
    // only widths and order are used, so the output has no separators.
    if (ix[positions[0]][0] > ix[positions[1]][0]) // swap
        Util.swap(positions, 0, 1);
    if (ix[positions[1]][0] > ix[positions[2]][0]) // swap
        Util.swap(positions, 1, 2);
    if (ix[positions[0]][0] > ix[positions[1]][0]) // swap
        Util.swap(positions, 0, 1);

    for (i = 0; i < 3; i++) {
        ii = positions[i];
        appendDateComponent(buf,values[ii], ix[ii][1]-ix[ii][0]+1);
    }
    return buf.toString();

}

protected static void appendDateComponent(StringBuffer b, int val, int len)
{
    String s = String.valueOf(val);
    for (int i = s.length(); i < len; i++)
	b.append('0');
    // Pads with leading zeros up to len and keeps only the last len digits of longer values: 7
    // with len 2 gives 07, and 1999 with len 2 gives 99.
    b.append(s.substring(Math.max(0, s.length() - len)));
}

public Component makeGUI(GUIFactory f)
{
    return f.makeDateGUI(this);
}

public String getGUIDate()
{
    return getDataWithIndex(guiIndex);
}

public void setGUIDate(String s)
{

    // The eight zeros keep substring from running past short input, and missing digits read as 0:
    // 0503 with DDMMYY gives day 5, month 3 and year 00, that is, 2000.
    setDataWithIndex(s+"00000000", guiIndex, true);
}

public int getExternalSize()
{
    return FILE_FMT.length();
}

public void importData(String s) throws ImportException
{
    setDataWithIndex(s, fileIndex, false);
}

public void exportData(Writer w) throws IOException
{
    w.write(fileFormatter.getFormattedText(getDataWithIndex(fileIndex)));
}

public boolean hasValidData()
{
    // monthDays counts leap years, so 29/2/2023 fails and 29/2/2024 passes.
    return super.hasValidData() && month > 0 && month < 13 &&
    	     day > 0 && day <= monthDays(month, year);
}

protected boolean checkValidations(TErrors errors)
{
    if (!super.checkValidations(errors))
        return false;
    else
	if (!isEmpty() && !hasValidData()) {
	    errors.addError("DateInvalid", this, getFormattedText(), getString(guiFormat));
	    return false;
	}
    return true;
}

public String getFormattedText()
{
    // The empty date is formatted from an empty string instead of 01/01/01.
    return guiFormatter.getFormattedText(isEmpty() ? "" : getGUIDate());
}

public void writeHTML(HTMLFactory f) throws IOException
{
    f.writeTDate(this);
}

public String toString()
{
    return getFormattedText();
}

public TDate addDays(int dd)
{
    Calendar c = Calendar.getInstance();
    c.clear();
    // Calendar months are zero-based, hence the -1 here and the +1 below; add rolls over month and
    // year, so 31/1/2023 plus 1 gives 1/2/2023.
    c.set(getYear(),getMonth()-1, getDay(),0,0,0);
    c.add(Calendar.DAY_OF_MONTH, dd);

    return new TDate(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
}

public TDate oneYearLater()
{
    int d = getDay(), m = getMonth(), y = getYear();
    y++;				// increment year
    // 29 February becomes 1 March of the next year; every other date keeps its day and month.
    if (m == 2 && d == 29) { 	// leap day!
        m = 3;			// becomes the first of march
        d = 1;
    }
    return new TDate(d, m, y);	// construct new date for a year later
}

static int monthDays(int mm, int yyyy)
{
       switch (mm) {
	    case 2 : return leapYearP(yyyy) ? 29 : 28;
	    case 4 :
	    case 6 :
	    case 9 :
	    case 11 : return 30;
	    // Months 1, 3, 5, 7, 8, 10 and 12 land here, and so does any out-of-range month.
	    default : return 31;
	}
}

public boolean endOfMonthP()
{
    return monthDays(month, year) == day;
}

public static boolean leapYearP(int yyyy)
{
    // Gregorian rule: 2024 and 2000 are leap years, but 1900 is not.
    return (yyyy % 4 == 0 && (yyyy % 100 != 0 || yyyy % 400 == 0));
}

public static int numDaysBetween(TDate start, TDate end)
{
    // Both dates are taken at local midnight; the result is negative when end comes before start.
    Calendar c = Calendar.getInstance();
    c.clear();
    c.set(start.getYear(),start.getMonth()-1, start.getDay(),0,0,0);
    long sms = c.getTime().getTime();
    c.clear();
    c.set(end.getYear(),end.getMonth()-1, end.getDay(),0,0,0);
    long ems = c.getTime().getTime();

    // rounded so that daylight saving shifts do not lose a day
    return (int)Math.round((ems - sms)/(double)MILLISECONDS_A_DAY);
}

static public TDate getSystemDate()
{
    Calendar c = Calendar.getInstance();

    return new TDate(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
}

}

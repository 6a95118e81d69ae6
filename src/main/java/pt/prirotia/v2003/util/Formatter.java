package pt.prirotia.v2003.util;

/**
  * This class encloses the formatting for a text field
  * whose display can be different from the corresponding stored data.
  * It maps the unformatted text onto the format made of
  * head + body + tail, and translates indexes between the
  * unformatted and the formatted text.
  */
public class Formatter extends FormatIterator {

    /**
     * Must span head+body+tail, since Format writes into it by index with setCharAt.
     */
    StringBuffer formattedText;
    /**
     * The buffer most recently passed to getFormattedText(); Format reads characters from it.
     */
    StringBuffer unformattedText = new StringBuffer();

// Reusable detachable objects.
    Format formatProc = new Format();
    /**
     * These objects are reused by every call. Overlapping calls on one Formatter would overwrite
     * each other's state.
     */
    FormatToUnformat formatToUnformatIdxProc = new FormatToUnformat();
    UnformatToFormat unformatToFormatIdxProc = new UnformatToFormat();

/***************************************************************************
*       client_interface
***************************************************************************/

    public final static boolean LEFT_ALIGN  = true;
    public final static boolean RIGHT_ALIGN = false;
    public final static boolean SHOW_ALL = true;

    /**
      * A left aligned formatter.
      * @param patternFormat
      *         The format mask.
      */
    public Formatter(String patternFormat)
    { this(patternFormat,LEFT_ALIGN); }

    /**
      * A two-parameters constructor.
      * @param patternFormat
      *         The format mask.
      * @param leftAlign
      *         if TRUE then the formatted text should be LEFT_ALIGN.
      */
    public Formatter(String patternFormat, boolean leftAlign)
    { this(patternFormat,leftAlign,false); }

    /**
      * A convinient constructor.
      * @param patternFormat
      *         The format mask.
      * @param leftAlign
      *         if TRUE then the formatted text should be LEFT_ALIGN.
      * @param showAll
      *         if only significant fields should be returned by the iterator.
      */
    public Formatter(String patternFormat, boolean leftAlign, boolean showAll)
    { this(patternFormat,leftAlign,showAll,' '); }

    /**
      * The biggest constructor.
      * @param patternFormat
      *         The format mask.
      * @param leftAlign
      *         if TRUE then the formatted text should be LEFT_ALIGN.
      * @param showAll
      *         If only significant fields should be returned by the iterator.
      * @param fillChar
      *         The character used to fill in infill spaces.
      */
    public Formatter(String patternFormat, boolean leftAlign, boolean showAll, char fillChar)
    { super(patternFormat,leftAlign,showAll,fillChar); }

    /**
      * Gives a chance to overwrite a format mask after constructor time.
      * @param pattern_0
      *         The head of the format.
      * @param pattern_1
      *         The body of the format.
      * @param pattern_2
      *         The tail of the format.
      * @param leftAligned
      *         if TRUE then the formatted text should be LEFT_ALIGN.
      * @param showAll
      *         If only significant fields should be returned by the iterator.
      * @param fillChar
      *         The character used to fill in infill spaces.
      */
    public void setFormatParameters(String pattern_0, String pattern_1, String pattern_2,
        boolean leftAligned, boolean showAll, char fillChar) {
        // The output buffer is recreated whenever the pattern parts change, keeping its length
        // equal to the full formatted length.
        super.setFormatParameters(pattern_0,pattern_1,pattern_2,leftAligned,showAll,fillChar);
        formattedText = new StringBuffer(pattern_0 + pattern_1 + pattern_2);
    }

    /**
      * @param on
      *         The text to be formatted (in a temporary basis).
      * @return The formatted text.
      */
    public String formatText(String on, boolean showAll) {
        // showAll is swapped only for this call and restored in finally, even if formatting
        // throws. unformattedText is still left pointing at the temporary buffer.
        boolean oldShowAll = this.showAll;
        try {
            this.showAll = showAll;
            return getFormattedText(new StringBuffer(on));
        } finally {
            this.showAll = oldShowAll;
        }
    }

    /**
      * Associates the default unformatted text to be managed.
      * 
      * @param on
      *         The text to be formatted.
      * @return The formatted text.
      */
    public String getFormattedText(String on) {
        unformattedText = new StringBuffer(on);
        return getFormattedText(unformattedText);
    }

    /**
      * @param on
      *         The text to be formatted then managed.
      * @return The formatted text.
      */
    public String getFormattedText(StringBuffer on) {
        // Keeps a reference to the caller's buffer, not a copy.
        unformattedText = on;
        iterateFormat(formatProc,on.length());
        return formattedText.toString();
    }

    /**
      * @param input
      *         An index in the unformatted text
      * @param maxBound
      *         An limit for the <b>input</b> range.
      * @return The corresponding index in the formatted text
      */
    public int unformatToFormatIdx(int input, int maxBound) {
        // The result stays -10 if the iteration never visits the requested unformatted index.
        unformatToFormatIdxProc.reset(input,-10);
        iterateFormat(unformatToFormatIdxProc,maxBound);
        return unformatToFormatIdxProc.result();
    }

    /**
      * @param input
      *         An index in the formatted text.
      * @param maxBound
      *         The size of the unformatted text
      * @return The corresponding index to offer the unformatted text
      */
    public int formatToUnformatIdx(int input, int maxBound) {
        // The result is the last unformatted index visited before fromSource or fromFormat
        // returned false.
        formatToUnformatIdxProc.reset(input,-10);
        iterateFormat(formatToUnformatIdxProc,maxBound);
        return formatToUnformatIdxProc.result();
    }

/***************************************************************************
*       internals
***************************************************************************/

    class Format extends FormatProcedure {
        boolean fromSource(int unformattedIdx,int formattedIdx){
            formattedText.setCharAt(formattedIdx,
                unformattedText.charAt(unformattedIdx));
            return true;
        }

        boolean fromFormat (int formattedIdx,char c) {
            formattedText.setCharAt(formattedIdx,c);
            return true;
        }
    }

    class IndexProcedure extends FormatProcedure {
        int inIndex;
        int outIndex;

        void reset(int in, int out)
        { inIndex=in; outIndex=out; }

        int result()
        { return outIndex; }
    }

    class UnformatToFormat extends IndexProcedure {

        /**
         * Returns false at the first visit of the requested index, after recording its formatted
         * position.
         */
        boolean fromSource(int unformattedIdx,int formattedIdx){
            if (inIndex==unformattedIdx) {
                outIndex=formattedIdx;
                return false;
            }
            return true;
        }
    }

    class FormatToUnformat extends IndexProcedure {

        boolean fromSource(int unformattedIdx,int formattedIdx){
            outIndex=unformattedIdx;
            if (inIndex==formattedIdx)
                return false;
            return true;
        }

        boolean fromFormat (int formattedIdx, char c) {
            // Returns false at a fixed character at or beyond the requested position: at or after
            // it when left-aligned, at or before it when right-aligned.
            return !((!leftP && inIndex>=formattedIdx) || (leftP && inIndex<=formattedIdx));
        }
    }
}

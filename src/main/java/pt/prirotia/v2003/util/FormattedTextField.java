package pt.prirotia.v2003.util;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;

/**
  * This class implements a formatted text field, i.e. a text field
  * whose display can be different from the corresponding stored data.
  * One example is a telephone number which may be stored just as a
  * bare number whilst being displayed with parenthesis around the area code, 
  * hyphens, and so on.
  * <p>
  * This class allows client code to deal with the unformatted data thus
  * keeping such code clean from formatting related questions.
  * Though such painless formatting mechanism is given by this class,
  * its client must explicity call formatText() to have their changes
  * to the unformatted text properly reflected by the display.
  */
public class FormattedTextField extends TextField {

    /**
     * The data clients read and write; the display is derived from it by formatText() and never
     * stored back.
     */
    StringBuffer unformattedText;
    int maxUnformattedSize;

    /**
     * Nesting counter. While above zero, getText() and setText(String) act on the displayed
     * formatted text instead of unformattedText.
     */
    int fromAWT = 0;
    Formatter formatter;

    /**
      * When set, the field gives up the focus as soon as a typed key
      * makes the unformatted text reach its maximum size.
      */
    boolean transferFocusASAP = false;
    public void setTransferFocusASAP(boolean b) { transferFocusASAP=b; }

    public FormattedTextField(String initialText) {
        this(initialText,true);
    }

    public FormattedTextField(String initialText, boolean leftAlignedP) {
        this(initialText,leftAlignedP,false);
    }

    public FormattedTextField(String initialText, boolean leftAlignedP, boolean showAll) {
        this(new Formatter(initialText,leftAlignedP,showAll));
    }

    /**
     * Columns start at 0 and are then set from the formatter. unformattedText must exist before
     * setFormatter(), because it calls formatText().
     */
    public FormattedTextField(Formatter formatter) {
        super(0);
        unformattedText = new StringBuffer();
        setFormatter(formatter);
    }

    /**
     * Non-editable fields are skipped by focus traversal.
     */
    public boolean isFocusTraversable() { 
        if(!isEditable()) return false;
        return super.isFocusTraversable();
    }

    /**
      * The width of the field: its columns plus three, measured in digit widths.
      */
    int getFieldWidth() { return (getColumns() + 3) * getFontMetrics(getFont()).charWidth('0'); }

    public Dimension getPreferredSize() {
        Dimension orig = super.getPreferredSize();
        orig.width = getFieldWidth();
        return orig;
    }

    public Dimension getMinimumSize() {
        Dimension orig = super.getMinimumSize();
        orig.width = getFieldWidth();
        return orig;
    }

    /**
     * The requested width is ignored; the width always follows getFieldWidth(). For example, 10
     * columns with a 7-pixel digit give (10+3)*7 = 91 pixels.
     */
    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x,y,getFieldWidth(),h);
    }

    public void setFormatter(Formatter newFormatter) {
        formatter = newFormatter;
        // The columns are resized before formatText() so the display fits the formatter's full
        // formatted length.
        maxUnformattedSize = formatter.getMaximumUnformattedSize();
        if (formatter.getMaximumFormattedSize()!=getColumns())
            setColumns(formatter.getMaximumFormattedSize());
        formatText();
        // Enabling these events makes processEvent() and processKeyEvent() receive focus, key and
        // mouse events even when no listeners are registered.
        enableEvents(AWTEvent.FOCUS_EVENT_MASK|AWTEvent.KEY_EVENT_MASK|AWTEvent.MOUSE_EVENT_MASK);
    }

    boolean fromAWT() { return fromAWT>0; }

    /**
      * Applies the formatting function on the unformatted text.
      * This method must be called immediately after any changes in
      * {@link #unformattedText}.
      */
    public void formatText() {
        // This calls the superclass directly; the overridden setText(String) would replace
        // unformattedText instead.
        super.setText(getFormattedText());
    }

    /**
     * The text is formatted again once the peer exists.
     */
    public void addNotify() {
        super.addNotify();
        formatText();
    }

    /**
      * In the course of unformatting the external representation of the text,
      * we loose track of the cursor position: if the cursor is placed at a
      * position holing some fixed character, no equivalent position in the
      * unformatted text can be given (that same is true for the end of text
      * position, the beginning of text position is a special case). Likewise,
      * we cannot give any external position corresponding to the end of
      * unformatted text.
      * 
      * @param internalPos
      *         A cursor position in the unformatted text
      * @return an equivalent or better guess for the formatted text
      */
    int internalToExternalPos(int internalPos) {
        // With empty text, the caret goes where index 0 of a 1-long text would be, one slot
        // further when right-aligned. Positions at or past the end go just after the last
        // character, and negative positions are clamped to 0.
        int internalLength = unformattedText.length();
        if (internalLength==0)
            return formatter.unformatToFormatIdx(0,1)+(formatter.leftAlignedP() ? 0 : 1);
        else if (internalPos>=internalLength)
            return formatter.unformatToFormatIdx(internalLength - 1,internalLength) + 1;
        else
            return formatter.unformatToFormatIdx(Math.max(internalPos,0),internalLength);
    }

    /**
      * Get the first and following external position which will be mapped
      * to the beginning of unformatted text and outside the end of it,
      * respectively.
      * We are after getting a position belonging
      * to the entire range [0...unformattedLength] which will
      * then be used to index
      * {@link #unformattedText}. The most obvious situation in which we
      * lose the end of text position is the one where
      * {@link #unformattedText} is not left-aligned. The problem relieves
      * if we allow a cursor deviation for such a situation, that is, to
      * set the end of text position to the position just outside of the
      * field.
      * <p>
      * Returns a (hopefully) index in the format field, or
      * just a (hopefully) position outside the style field.
      * Either way, the result may be used as index to the unformatted
      * text buffer.
      * Only, position 0 and the position after last character
      * deserve special consideration:
      * 
      * @param externalPos
      *         A cursor position in the formatted text
      * @return an equivalent or better guess for the unformatted text
      */
    int externalToInternalPos(int externalPos) {
        // firstPos and pastLastPos bound the external range that maps inside the unformatted text.
        // An empty text is treated as one slot wide.
        int internalLength = unformattedText.length();
        int firstPos;
        int pastLastPos;
        if (internalLength==0) {
            firstPos = formatter.unformatToFormatIdx(0,1);
            pastLastPos = firstPos + 1;
        }
        else {
            firstPos = formatter.unformatToFormatIdx(0,internalLength);
            pastLastPos = 
                formatter.unformatToFormatIdx(internalLength-1,internalLength)+1;
        }
        // Anything up to the first slot maps to 0, and anything from just past the last slot maps
        // to the text length.
        if (externalPos<=firstPos)
            return 0;
        else if (externalPos>=pastLastPos)
            return internalLength;
        return formatter.formatToUnformatIdx(externalPos,internalLength);
    }

    /**
      * Checks if the cursor has skipped to a position holing some fixed
      * character and if so sets a better guess.
      * This method is used as a post processor to key, focus and
      * mouse events.
      * 
      * @param oldPos
      *         The old cursor position.
      * @param newPos
      *         The corresponding (probably newer) cursor position.
      * @return an equivalent or better guess for the newer position.
      */
    int externalChange(int oldPos, int newPos) {
        // If the move left the internal index unchanged, the caret landed on a fixed character. It
        // then steps one more internal position in the direction of the move, so fixed characters
        // are skipped.
        int oldInternal = externalToInternalPos(oldPos);
        int newInternal = externalToInternalPos(newPos);
        if (oldInternal==newInternal)
            if (newPos>oldPos)
                return internalToExternalPos(newInternal + 1);
            else if (newPos<oldPos)
                return internalToExternalPos(newInternal - 1);
            else
                return internalToExternalPos(newInternal);
        else
            return internalToExternalPos(newInternal);
    }

    /**
     * Selection and caret snapshot taken on press or focus-gain. The release handling and
     * handleKey/handleDelete/handleBackSpace read it.
     */
    int oldSelStart;
    int oldSelEnd;
    int oldCaret;

    /**
      * Responsible for updating the initial cursor position.
      */
    protected void processEvent(AWTEvent e) {
        // The snapshot is taken before dispatch so the key handlers see the selection as it was
        // before this keystroke.
        if (e.getID()==KeyEvent.KEY_PRESSED ||
            e.getID()==FocusEvent.FOCUS_GAINED ||
            e.getID()==MouseEvent.MOUSE_PRESSED) {
            oldSelStart = getSelectionStart();
            oldSelEnd = getSelectionEnd();
            oldCaret = getCaretPosition();
        }
        super.processEvent(e);
        // The caret is corrected only while the field is on screen.
        if(!isShowing()) return;
        if (e.getID()==KeyEvent.KEY_RELEASED ||
            e.getID()==FocusEvent.FOCUS_LOST ||
            e.getID()==MouseEvent.MOUSE_RELEASED) {
            int newSelStart = getSelectionStart();
            int newSelEnd = getSelectionEnd();
            int newCaret = getCaretPosition();
            // A selection has both ends corrected; otherwise only the caret is.
            if (newSelStart!=newSelEnd)
                select(externalChange(oldSelStart,newSelStart),
                    externalChange(oldSelEnd,newSelEnd));
            else
                setCaretPosition(externalChange(oldCaret,newCaret));
        }
    }

    /**
      * Redirects every keystroke stored for the formatted text to the
      * same keystroke stored at the unformatted text buffer, which is
      * then formatted again for display.
      * Only keystrokes accepted by the formatter manage to reach the
      * unformatted text storage. Delete and
      * backspace are handled specially by their keycode.
      * Action keys and tab are passed on untouched; remaining
      * keystrokes are consumed.
      * 
      * @param e
      *         the keystroke.
      */
    protected void processKeyEvent(KeyEvent e) {
        // A non-editable field returns before super, so key listeners never see its events.
        if(!isEditable()) return;
        int keyCode = e.getKeyCode();
        // Action keys and Tab bypass all handling and stay unconsumed, so caret movement and focus
        // traversal keep working.
        if (!e.isActionKey() && keyCode!=KeyEvent.VK_TAB) {
        	switch(e.getID()) {
        	case KeyEvent.KEY_PRESSED:
                switch (keyCode) {
                case KeyEvent.VK_DELETE:
                    handleDelete();
                    break;
                case KeyEvent.VK_BACK_SPACE:
                    handleBackSpace();
                    break;
                default:
                    handleKey(e.getKeyChar());
                    break;
                }
				break;
			default:
				break;
        	}
            // Pressed, typed and released events are all consumed so TextField never inserts the
            // character itself. Edits reach the display only through unformattedText.
            e.consume();
        }
        super.processKeyEvent(e);
    }

    /**
      * Responsible for deleting the selected block or else the character
      * just before the cursor position.
      */
    void handleBackSpace() {
        // Uses the pre-keystroke snapshot from processEvent().
        int internalCaret = externalToInternalPos(oldSelStart);
        int internalMark = externalToInternalPos(oldSelEnd);

        if (internalCaret!=internalMark)
            delete(internalCaret,internalMark);
        else
            delete(internalCaret--);
        formatText();
        setCaretPosition(internalToExternalPos(internalCaret));
        oldCaret = internalToExternalPos(internalCaret);
        // Fired by hand because the peer's text was changed programmatically, not by typing.
        processTextEvent(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
    }

    /**
      * Responsible for deleting the selected block or else the character
      * at the cursor position.
      */
    void handleDelete() {
        int internalCaret = externalToInternalPos(oldSelStart);
        int internalMark = externalToInternalPos(oldSelEnd);

        if (internalCaret!=internalMark)
            delete(internalCaret,internalMark);
        else if (internalMark<unformattedText.length())
            delete(internalMark+1);
        formatText();
        setCaretPosition(internalToExternalPos(internalCaret));
        oldCaret = internalToExternalPos(internalCaret);
        processTextEvent(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
    }

    /**
      * Responsible for keeping the discipline among keystrokes ensuring
      * that the are at least as valid in the formatted text as well
      * as in the unformatted text.
      * 
      * @param ch
      *         The character typed.
      * @return true iff the character was valid and consequently stored.
      */
    boolean handleKey(char ch) {
        int internalCaret = externalToInternalPos(oldSelStart);
        int internalMark = externalToInternalPos(oldSelEnd);
        // && binds tighter than ||. A full buffer rejects the key unless a selection would be
        // replaced. The formatter can also reject it. A rejected key redisplays the text and
        // restores the old caret.
        if (unformattedText.length()>=maxUnformattedSize && internalCaret>=internalMark
        || !formatter.validKey(unformattedText,internalCaret,ch)) {
            formatText();
            setCaretPosition(oldCaret);
            return false;
        }
        // Any selection is replaced by the character. With no selection, the delete has length 0
        // and does nothing.
        delete(internalCaret,internalMark);
        unformattedText.insert(internalCaret,ch);
        formatText();
        setCaretPosition(internalToExternalPos(internalCaret+1));
        oldCaret = internalToExternalPos(internalCaret+1);
        processTextEvent(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
        // Focus leaves only when this key made the text exactly full.
        if ( transferFocusASAP && unformattedText.length()==maxUnformattedSize)
            transferFocus();
        return true;
    }

    /**
     * Removes the range [from, to); when to <= from, nothing is removed.
     */
    void delete(int from, int to){
        shiftLeft(unformattedText,from,to-from);
    }

    void delete(int posAfter){
        if (posAfter>0)
            shiftLeft(unformattedText,posAfter-1,1);
    }

    /**
      * @param s
      *         the string buffer where shifting must occur.
      * @param numBytes
      *         the size of the range being shifted.
      * @param pos
      *         the start position of the range being shifted.
      */
    protected void shiftLeft(StringBuffer s, int pos, int numBytes) {
        // Shifts the tail left over the removed range, then truncates. For example, "abcde" with
        // pos 1 and numBytes 2 gives "ade".
        if (numBytes>0) {
            for (int i= pos + numBytes, len=s.length(); i < len; i++)
                s.setCharAt(i - numBytes,s.charAt(i));
            s.setLength(s.length()-numBytes);
        }
    }

    public void setText(StringBuffer fastString) {
        // The caller's buffer is adopted, not copied, so it becomes this field's storage.
        unformattedText = fastString;
        processTextEvent(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
        formatText();
    }

    public void setText(String s) {
        // Inside an AWT call, the string is display text; otherwise it replaces the unformatted
        // text.
        if (fromAWT()) {
            super.setText(s);
            return;
        }
        else {
            unformattedText.setLength(0);
            unformattedText.append(s);
            formatText();
            processTextEvent(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
        }
    }

    String getFormattedText() {
        return formatter.getFormattedText(unformattedText);
    }

    /**
     * Returns the unformatted text, except inside the wrapped AWT calls below.
     */
    public String getText() {
        if (fromAWT())
            return super.getText();
        else
            return unformattedText.toString();
    }

    /**
     * These wrappers raise fromAWT around the superclass call. Any getText()/setText() reached
     * from inside then works on the displayed text, which is what selection and caret indexes
     * refer to.
     */
    public synchronized String getSelectedText() 
    { fromAWT++;String s=super.getSelectedText();fromAWT--;return s;}
    public synchronized void select(int from,int to) 
    { fromAWT++;super.select(from,to);fromAWT--;}
    public synchronized void selectAll() 
    { fromAWT++;super.selectAll();fromAWT--;}
    public void setCaretPosition(int i) 
    { fromAWT++;super.setCaretPosition(i);fromAWT--;}
    public synchronized int getCaretPosition() 
    { fromAWT++;int i=super.getCaretPosition();fromAWT--;return i;}

}

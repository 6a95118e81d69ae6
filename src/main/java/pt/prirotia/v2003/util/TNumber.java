/*
 * Stores a non-negative long together with a separate empty flag. It converts that value to and
 * from a fixed-width string left-padded with a padding character, and to display text through a
 * Formatter. Setters notify listeners only when the value or the emptiness changes. Parsing goes
 * through subParseData and then checkParsedData.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.io.IOException;

public class TNumber extends TextBasedComponent {
    /**
     * Nineteen digits, the most a long can hold; the size constructor takes a prefix of this
     * string, so a size over 19 makes substring throw.
     */
    protected static final String FORMAT = "###################";
    private boolean isEmpty;
    private long value;
    protected Formatter formatter;

public TNumber(String id, int size)
{
    this(id, FORMAT.substring(0,size));
}

public TNumber(String id, String numberFormat)
{
    this(id, new Formatter(numberFormat, false));
}

public TNumber(String id, Formatter formatter)
{
    super(id, formatter.getMaximumUnformattedSize());

    // Rejects a formatter whose unformatted width exceeds nineteen digits.
    if (formatter.getMaximumUnformattedSize() > FORMAT.length())
	throw new IllegalArgumentException();
    this.formatter = formatter;
    // isEmpty starts false, so this call sets the empty state and notifies listeners.
    setEmptyValue();
}

public Formatter getFormatter()
{
    return formatter;
}

public void setFormatter(Formatter f)
{
    formatter = f;
    wakeupListeners(Message.setFormatter);
}

public boolean isEmpty()
{
    return super.isEmpty() && isEmpty;
}

public void clear()
{
    setEmptyValue();
}

public boolean equals(TComponent n)
{
    return getValue() == ((TNumber)n).getValue();
}

public long getValue()
{
    return value;
}

public void setValue(long v)
{
    setValue(v, false);
}

public void setValue(long v, boolean changed)
{
    // Any value set on an empty number, even 0, clears the empty flag.
    if (isEmpty || this.value != v) {
	this.value = v;
	isEmpty = false;
	if (changed)
	    setChanged(true);
	wakeupListeners(Message.setValue);
    }
}

public void assign(TComponent n)
{
    if (((TNumber)n).isEmpty())
	setEmptyValue();
    else
	setValue(((TNumber)n).getValue());
}

public void setEmptyValue()
{
    setEmptyValue(false);
}

public void setEmptyValue(boolean changed)
{
    if (!isEmpty) {
	value = 0;
	isEmpty = true;
	if (changed)
	    setChanged(true);
	wakeupListeners(Message.setEmptyValue);
    }
}

public void setData(String s)
{
    setData(s, getContext().numberPaddingChar);
}

public void setData(String s, char paddingChar)
{
    int i;

    // Leading padding chars are skipped, so 000123 with '0' gives 123; a string made only of
    // padding, or an empty one, becomes the empty value.
    for(i = 0; i < s.length() && s.charAt(i) == paddingChar; i++);
        if (i == s.length())
            setEmptyValue();
        else
            setValue(parseData(s.substring(i)));
}

public void setSloppyData(String s)
{
    setValue(parseData(s));
}

protected long parseData(String s)
{
    return checkParsedData(subParseData(s));
}

protected long subParseData(String s)
{
    int i = s.lastIndexOf('.');
    long v;
    // The dot is dropped and the digits are joined: 12.34 gives 12*100+34 = 1234, and 12. gives
    // 12; a dot at position 0 falls through to parseLong, which throws.
    if (i > 0)
        v = (Long.parseLong(s.substring(0, i)) * Math.round(Math.pow(10, s.length() - (i + 1)))) + (i + 1 < s.length() ? Long.parseLong(s.substring(i + 1)) : 0);
    else
        v = Long.parseLong(s);
    return v;
}

protected long checkParsedData(long v)
{
    if (v < 0)
        throw new AppletError("Campo " +getId() + " n\u00e3o pode ser negativo");
    else
        return v;
}

public String getData()
{
    return getData(getContext().numberPaddingChar);
}

public String getData(char paddingChar)
{
    int size = getSize();
    StringBuffer buf = new StringBuffer(size);
    if (!isEmpty())
	buf.append(Math.abs(getValue()));
    for (int i = buf.length(); i < size; i++)
	buf.insert(0, paddingChar);
    return buf.toString();
}

public String getText()
{
    return String.valueOf(getValue());
}

public Component makeGUI(GUIFactory f)
{
    return f.makeNumberGUI(this);
}

public String getFormattedText()
{
    return formatter.getFormattedText(isEmpty() ? "" : String.valueOf(getValue()));
}

public void writeHTML(HTMLFactory f) throws IOException
{
    f.writeTNumber(this);
}

public static TNumber valueOf(String id, int size, long value, TContainer parent)
{
    TNumber n = new TNumber(id, size);
    n.setValue(value);
    // Without a parent the number stays unattached and doFinalSetup is not run.
    if (parent != null) {
	n.setParent(parent);
	n.doFinalSetup();
    }
    return n;
}

public String withSameFormat(long value, boolean thousandSeparator)
{
    // Formats some other value with this number's formatter.
    return getFormatter().formatText(String.valueOf(value), thousandSeparator).trim();
}

}

package pt.prirotia.v2003.util;

import java.awt.Component;
import java.io.IOException;

public class Formatted extends TText {
	Formatter formatter;

	public Formatted(String id, Formatter formatter, 
			int maximumDataLength)
	{
		// Both size limits equal the maximum data length, by default the formatter's maximum
		// unformatted size.
		super(id, maximumDataLength, maximumDataLength);
		this.formatter = formatter;
	}

	public Formatted(String id, Formatter formatter)
	{ this(id, formatter, formatter.getMaximumUnformattedSize()); }

	public Formatted(String id, String format)
	{ this(id, new Formatter(format)); }


	public Formatter getFormatter()
	{ return formatter; }

	public void setData(String d) {
		// Validation uses the trimmed text, but the untrimmed value is stored. Invalid data throws
		// instead of being stored.
		if (formatter.validText(d.trim())) {
			super.setData(d);
		} else {
			throw new AppletError("Data '"+d+"' invalid for format '"+formatter.getMiddle()+"'");
		}
	}

	public Component makeGUI(GUIFactory f)
	{ return f.makeFormattedGUI(this); }
	
	public String getFormattedText()
	{ return formatter.getFormattedText(getText()); }

	public void writeHTML(HTMLFactory h) throws IOException { 
	    h.writeFormatted(this);
	}

}

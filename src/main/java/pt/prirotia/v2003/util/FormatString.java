/*
 * Fills a ComposeView from a MessageFormat pattern that can hold hot fields written "{path, hot}"
 * or "{path, hot, format}". Text between hot fields is formatted by MessageFormat against all the
 * args and added as a part; each hot field's argument is added as a Component or through
 * addWithFormat. Any exception is printed and ends the call, leaving parts already added in the
 * view.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

public class FormatString 
{
	/* ||| This can be made more robust in case of "strange" format strings.
	 */
	static final String BEGIN_HOT_FIELD = "{";
	static final String MIDDLE_HOT_FIELD = ", hot";
	static final String END_HOT_FIELD = "}";
	
	public static void format(ComposeView view, String pattern, Object[] args) {
		try {
			int end = pattern.length();
			int middle_hot_field_len = MIDDLE_HOT_FIELD.length();
			int begin = 0;

			while (begin < end) {
				int hot = pattern.indexOf(MIDDLE_HOT_FIELD, begin);
				if (hot >= 0) {
					int begin_hot = pattern.lastIndexOf(BEGIN_HOT_FIELD, hot);
					if (begin_hot >= 0) {
						Object[] myargs = args;
						String argPath = pattern.substring(begin_hot+1, hot);
						int dot = -1;
						// A dotted path descends into nested arrays: "1.2" takes args[1] as an
						// Object[] and then its element 2.
						for (dot = argPath.indexOf("."); dot > 0; dot = argPath.indexOf(".")) {
							int myarg = Integer.parseInt(argPath.substring(0,dot));
							myargs = (Object[]) myargs[myarg];
							argPath = argPath.substring(dot+1);
						}
						int argIndex = Integer.parseInt(argPath);
						// Returning here happens before the text preceding this field is added.
						if (argIndex > myargs.length - 1) {
							System.err.println("Not enough args for " + pattern);
							return;
						}
						view.addPart(MessageFormat.format(pattern.substring(begin,begin_hot), args));
						
						int end_hot = pattern.indexOf(END_HOT_FIELD, hot);
						if (end_hot > hot + middle_hot_field_len) {
							/* With format blob */
							String format = pattern.substring(hot+middle_hot_field_len+2, end_hot);
							addWithFormat(view, myargs[argIndex], format);
						} else {
							/* Without format blob: object must be a Component */
							view.addPart((Component) myargs[argIndex]);
						}
						begin = end_hot+1;
					} else {
						System.err.println("Something strange happened -> " + pattern);
						return;
					}
				} else {
					view.addPart(MessageFormat.format(pattern.substring(begin), args));
					begin = end;
				}
			}
        
		} catch (Exception e) {
			System.err.println("Something is broken -> " + pattern);
			e.printStackTrace();
		}
	}

	/**
	 * A Vector or Object[] argument yields one formatted part per element with ", " between them;
	 * anything else yields a single part.
	 */
	public static void addWithFormat(ComposeView view, Object arg, String format) {
		if (arg instanceof Vector) {
			for (Enumeration en = ((Vector) arg).elements(); en.hasMoreElements();) {
				view.addPart(format, en.nextElement());
				if (en.hasMoreElements()) {
					view.addPart(", ");
				}
			}
		} else if (arg instanceof Object[]) {
			Object[] data = (Object[]) arg;
			for (int i = 0; i < data.length; i++) {
				view.addPart(format, data[i]);
				if (i + 1 < data.length) {
					view.addPart(", ");
				}
			}
		} else {
			view.addPart(format, arg);
		}
	}
}

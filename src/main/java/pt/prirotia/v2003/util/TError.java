/*
 * Carries an error code and its arguments. The message text is looked up once through the parent's
 * strings and then rendered by FormatString with the arguments substituted, either into a Hotspots
 * view or into HTML output.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;

public class TError extends TComponent {
    String errorCode, errorMsg;
    Object arguments[];

TError(String errorCode, Object arguments[])
{
    this(errorCode, null, arguments);
}

TError(String errorCode, String errorMsg, Object arguments[])
{
    super(errorCode);

    this.errorCode = errorCode;
    this.errorMsg = errorMsg;
    this.arguments = arguments;
}

public boolean isEmpty()
{
    return false;
}

public String getCode()
{
    return errorCode;
}

public Object[] getArgs()
{
    return arguments;
}

public String getErrorMsg()
{
    // Caches the looked-up text, so later calls skip the parent lookup.
    if (errorMsg == null)
        errorMsg = getParent().getString(errorCode);
    return errorMsg;
}

public Component createView(GUIFactory f)
{
    Hotspots h = new Hotspots();
    FormatString.format(h, getErrorMsg(), arguments);

    return h;
}

public void writeHTML(HTMLFactory f)
{
    FormatString.format(f, getErrorMsg(), arguments);
}

}

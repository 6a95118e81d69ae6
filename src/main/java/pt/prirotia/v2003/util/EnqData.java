/*
 * Abstract container laid out as a two-row table: a centered header with the fixed user id, then
 * the subclass's contents. HTML output gets border 1 and a trailing horizontal rule. Component
 * links become JavaScript calls to erroTE with the component id.
 */
package pt.prirotia.v2003.util;

import java.io.IOException;

public abstract class EnqData extends TContainer {
    protected boolean online = false;

    public EnqData (String id) {
	super(id);
	setUserId("Tabela de Enquadramento");
    }

    public void setOnline (boolean f) {
        online = f;
    }

    public boolean onlineP () {
        return online;
    }

    public boolean hasTOC () {
	// Reports whether the shared context carries a table-of-contents value.
	return getContext().toc != null;
    }

    public String getTOC () {
        return getContext().toc;
    }

    public final Layout createLayout () {
	Table tab = new Table(2, 1, 1, 0);
	tab.addCenter(new Header(getUserId()));
	tab.add(createContentsLayout());
	return tab;
    }

    public void writeHTML (HTMLFactory f)
	throws IOException {
        setBorderHTML(1);
	super.writeHTML(f);
	f.writeRawHTML("\n<HR>\n");
    }

    public String getCompURL (String compId) {
        return "javascript:erroTE('" + compId + "');";
    }
}

/*
 * Container for a numbered table of a form: its user id is "Quadro " followed by its id, and its
 * layout places a heading table, holding the texts for the number and title keys, ahead of the
 * contents layout each subclass supplies.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.awt.Label;
import java.io.IOException;

public abstract class FormTable extends TContainer
{
    protected static final String TITLE = "Titulo";
    protected static final String NUMBER = "Numero";

    public FormTable(String id)
    {
		super(id);
		setLogicalBoundaryP(true);
    }
    
    public String getUserId()
    { return "Quadro " + getId(); }

    public Layout createLayout()
    {
		Table t1, t2;
	
		t1 = new Table(1,2,-1,1);
		t1.addCenter(new Header(getString(NUMBER)));
		t1.add(new FormTableHeader(getString(TITLE)));
		t2 = new Table(2,1,1,0);
		t2.add(t1);
		t2.add(createContentsLayout());
		return t2;
    }
    
    public void writeHTML(HTMLFactory h) throws IOException {
    	// não usar tabelas!!
    	h.writeRawHTML("<p>");
	super.writeHTML(h);
    }


    static class FormTableHeader extends Header
    {
		public FormTableHeader(String userId)
		{ super(userId); }
	
		/**
		 * Each heading line becomes a centred ScrollableLabel.
		 */
		protected Component makeLineView(String s)
		{
		    Label l = new ScrollableLabel(s);
		    l.setAlignment(Label.CENTER);
		    return l;
		}
    }
}

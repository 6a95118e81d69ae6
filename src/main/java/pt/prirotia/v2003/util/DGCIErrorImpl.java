/*
 * Turns a TError into a code, a list of field paths and a plain description for server-side
 * reporting.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;

/** mapping between our local errors and those reported to the subsequent interface
 */
public class DGCIErrorImpl implements DGCIError {
	protected String code;
	protected String []names;
	protected String descr;

	public DGCIErrorImpl(TError err) {
		code = err.getCode();
		Object []args = err.getArgs();
		TVector list = new TVector();
		// Only arguments that are TComponents become field names, kept in argument order; other
		// arguments appear only in the description.
		for(int i=0; i < args.length; i++) {
			if (args[i] instanceof TComponent) {
				list.append(((TComponent)args[i]).getFullPath());	
			}
		}
		names = new String[list.size()];
		list.copyInto(names);
		// now generate the description
		DescrBuilder db = new DescrBuilder();
		// The error message is formatted into DescrBuilder, which builds the description text
		// piece by piece.
		FormatString.format(db, err.getErrorMsg(), args);
		descr = db.getResult();
		
	}

	public String getCode() { return code; }
	public String []getFieldNames() { return names; }
	public String getDescr() { return descr; }

	// error msgs presentation stuff
	static class DescrBuilder implements ComposeView {
		protected StringBuffer descr = new StringBuffer();

		public String getResult() { return descr.toString(); }
		
		public void addPart(String desc) {
			descr.append(desc);
			}
		/**
		 * Component parts cannot be turned into text, so this case is rejected with an error.
		 */
		public void addPart(Component comp) {			
			throw new AppletError("Can't deal with this:"+comp);
		}
		
		public void addPart(String how, Object what) {
			// A "focus" part becomes an HTML link that calls focusOnComp with the component's full
			// path and shows its user id. Any other format is reported on stderr and left out of
			// the description.
			if (how.equals("focus")) {	
				TComponent comp = (TComponent) what;
				String name = comp.getFullPath();
				descr.append("<A HREF=\"javascript:focusOnComp('"+name+"');\">");
				descr.append(comp.getUserId());
				descr.append("</A>");
			}
			else {
				System.err.println("I don't understand this format: "+how);
			}
		}
	}
}

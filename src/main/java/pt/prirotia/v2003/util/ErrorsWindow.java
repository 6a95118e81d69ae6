package pt.prirotia.v2003.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing only hides the frame, so the same window and its scroller keep collecting views across
 * later showErrors calls.
 */
public class ErrorsWindow extends Frame {
	TScrollPane scroller;
        
        public ErrorsWindow() {
		super("Erros");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				e.getWindow().setVisible(false);
			}
		});
			
		scroller = new TScrollPane(2);
		scroller.setSize(200,200);

		add(new WrapFixer(scroller), BorderLayout.CENTER);

		pack();
	}
        
        /* Layout views and display errors */
        
	public void showErrors(Component errorsView) {
		scroller.addToScroll(errorsView);
		// Re-lays out the frame so the newly added view is sized before the window is shown.
		validate();
		show();
	}
        
	public void showErrors(String errorsStr) {
		scroller.addToScroll(splitErrorStr(errorsStr));
		validate();
		show();
	}
        
	/* The split error view scheme is used to display one error message
	 * per line. Its contents is a string, with error messages separated 
	 * by a newline char ('\n').
	 * (Do not wrap error messages)
	 */
	protected Panel splitErrorStr(String errorStr) {
		int newline = errorStr.indexOf('\n');
		Table t = new Table(-1, 1);
                t.setBorderLinesP(false);
		while (newline != -1) {
			t.add(new Label(errorStr.substring(0,newline)));
			errorStr = errorStr.substring(newline+1);
			newline = errorStr.indexOf('\n');
		}
		// The text after the last newline is always added, so a trailing '\n' gives an empty last
		// row and an empty string gives one empty row.
		t.add(new Label(errorStr));
		return (Panel)t.createView(null);
	}

}

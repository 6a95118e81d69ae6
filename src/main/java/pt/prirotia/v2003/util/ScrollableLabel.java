/*
 * AWT label that shortens text too wide for its bounds to a prefix followed by an ellipsis, and
 * scrolls the full text left while the mouse is over it. setText keeps the full string and works
 * out the shown prefix from the current width; setBounds and validate repeat that after layout
 * changes. One daemon thread shared by all instances moves each hovered label on by one character
 * every 50 ms until the rest fits, then drops it.
 */
package pt.prirotia.v2003.util;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Label;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class ScrollableLabel extends Label {
private static final int MAX_WIDTH = 140;
private static final int MINIMUM_VISIBLE_CHARS = 12;
private static final String MORE_SIGN = "...";
String fullString;
int start = 0;

static ScrollThread scrollThread = new ScrollThread();

public ScrollableLabel(String text) {
	super( text );
	this.fullString = text;
	// Very long texts are cut to MAX_WIDTH characters at once, before any width is known.
	if (fullString.length() > MAX_WIDTH) {
    primitiveSetText( fullString.substring(0, MAX_WIDTH) + MORE_SIGN );
	}

	// scroll the text while the mouse is over the label
    addMouseListener( new MouseAdapter() {
        public void mouseEntered( MouseEvent e ) {
						start = 0;
            scrollThread.addLabel( ScrollableLabel.this );
        }

        public void mouseExited( MouseEvent e ) {
            scrollThread.removeLabel( ScrollableLabel.this );
            // Scrolling went through primitiveSetText, which leaves fullString alone, so the full
            // text can be restored and truncated again here.
            setText( fullString );
        }
    }
	);
}

public void validate() { 
  super.validate();
	setText( fullString );
}

public Dimension getMinimumSize() {
  Dimension dim = super.getMinimumSize();
  String viewableString;
  if (fullString.length() <= MINIMUM_VISIBLE_CHARS) {
		viewableString = fullString;
	}
	else {
    viewableString = fullString.substring(0, MINIMUM_VISIBLE_CHARS) +
				MORE_SIGN;
	}
	// The minimum width fits the first 12 characters plus the ellipsis, so layouts may shrink the
	// label that far.
	return new Dimension( stringWidth(viewableString), dim.height );
}
public int stringWidth( String s ) {
	return getFontMetrics(getFont()) .stringWidth( s );
}
	
public int lastViewableIndexIn( String s, int width ) {
  FontMetrics fontMetrics = getFontMetrics(getFont()); 
	int i = 0, totalWidth = 0;
	while( totalWidth < width ) {
    totalWidth += fontMetrics.charWidth( fullString.charAt(i));
		i++;
	}
	return i - 1;
}

public void primitiveSetText( String s ) {
	super.setText( s );
}

public void setText( String s ) {
	fullString = s;
	int stringWidth = stringWidth( fullString );
	int width = getBounds().width;
	int index;
  if (stringWidth > width) {
		width -= stringWidth( MORE_SIGN );
		// The available width first loses the ellipsis width, and the cut stops one character
		// before the index lastViewableIndexIn reports.
		index = lastViewableIndexIn( fullString, width ) - 1;
	}
	else {
		index = fullString.length();
	}
	// A negative index means not even one character fits beside the ellipsis, so the full text is
	// shown unchanged.
	if (index < 0) { 
		System.err.println( "WARNING: ScrollableLabel in insufficient space " +
      "(" + fullString + "Width: " + stringWidth + " Available: " +
			width
		);
		primitiveSetText ( fullString );
	}
	else if (fullString.length() > index) {
    primitiveSetText( fullString.substring(0, index) + MORE_SIGN );
	}
	else {
		primitiveSetText( fullString );
	}
}
	
    public void setBounds(int x, int y, int width, int height) { 
	  super.setBounds( x,y, width, height );
		setText( fullString );
	}

static class ScrollThread extends Thread {
	protected TVector labelsToScroll = new TVector();

	public ScrollThread() {
		setDaemon( true );
		start();
	}
	public void addLabel( ScrollableLabel label ) {
		synchronized( labelsToScroll ) {
			// Duplicates are ignored, but notify still runs so a waiting run loop wakes up.
			if (labelsToScroll.indexOf(label) == -1) {
				labelsToScroll.append( label );
			}
			labelsToScroll.notify();
		}
	}

	public void removeLabel( ScrollableLabel label ) {
		synchronized( labelsToScroll ) {
			int pos = labelsToScroll.indexOf(label);
			if (pos != -1) {
				labelsToScroll.removeElementAt( pos );
			}
		}
	}

	protected void scrollLabel( ScrollableLabel scl ) {
		String scrollableString = scl.fullString.substring( scl.start );
		int endWidth = scl.stringWidth( scrollableString );
		// Scrolling stops once the remaining text fits in the label.
    if (scl.getBounds() != null) {
  		if (scl.getBounds().width <= endWidth + 5) {
    		scl.start++;
    		scl.primitiveSetText( scl.fullString.substring(scl.start) );
  		}
    	else {
    		removeLabel( scl );
    	}
		}
	}

	public void run() {
		while ( true ) {
			int size;
			synchronized( labelsToScroll ) {
				size = labelsToScroll.size();
				if (size > 0) {
					// Iterates backwards because scrollLabel may remove the current label from the
					// list.
					for( int i = size - 1; i >= 0; i-- ) {
						scrollLabel(
							(ScrollableLabel)labelsToScroll.elementAt(i) );
					}
				}
			}
			if (size == 0) {
				synchronized( labelsToScroll ) {
					try {
						// The size is checked again under the lock, so a label added since the
						// scan is not missed by waiting.
						if (labelsToScroll.size() == 0)
							labelsToScroll.wait();
					}
					catch( InterruptedException e ) {
					}
				}
			}
			else {
				try {
					sleep( 50 );
				}
				catch( InterruptedException e ) {
					System.err.println(
						"Very Strange: " + e.getMessage() )	;
				}
			}
		}
	}
}
}

package pt.prirotia.v2003.util;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;

/**
 * A Button, where the label is a text or an image
 * and the image can have both text and an action associated.
 */
public class TButton extends Canvas {
	/**
	 * Width in pixels of the bevel drawn around the contents.
	 */
	public static final int BORDER = 1;

	/**
	 * These values are used for imgRelativePosition and give where the image sits relative to the
	 * text.
	 */
	public static final int TOP = 0;
	public static final int BOTTOM = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 3;

	/**
	 * pressedP is set by a press inside the button. mouseInP tracks whether the pointer is still
	 * inside while pressed. Only both together draw the sunken look.
	 */
	boolean pressedP = false;
	boolean mouseInP = false;

	Image image;
	String text;
	int buttonWidth, buttonHeight;
	int imgRelativePosition;
	Procedure action;
	/**
	 * The tracker lets setSizes wait for images to load. Until an image loads, its width and
	 * height read as -1.
	 */
	MediaTracker track = new MediaTracker(this);
	String documentation;
	Applet applet;
	
	int margin = 0;
	int fontStyle = 0;
	int relativeFontSize = 0;

	/** Create a <code>TButton</code> with an Image argument.
	 * 
	 * @param img
	 *          Image to display.
	 * @param a
	 *          Procedure to be activated on this button.
	 */
	public TButton(Image img, Procedure a) {
		this(img, null, a, null);
	}

	/** Create a <code>TButton</code> with <code>String</code> argument.
	 * 
	 * @param text
	 *          <code>String</code> to display.
	 * @param a
	 *          Procedure to be activated on this button.
	 */
	public TButton(String text, Procedure a) {
		this(null, text, a, null);
	}

	/** Create a <code>TButton</code> with an Image argument.
	 * 
	 * @param img
	 *          Image to display.
	 * @param a
	 *          Procedure to be activated on this button.
	 * @param docText
	 *          Documentation string associated with the button.
	 */
	public TButton(Image img, Procedure a, String docText) {
		this(img, null, a, docText);
	}

	/** Create a <code>TButton</code> with <code>String</code> argument.
	 * 
	 * @param text
	 *          <code>String</code> to display.
	 * @param a
	 *          Procedure to be activated on this button.
	 * @param docText
	 *          Documentation string associated with the button.
	 */
	public TButton(String text, Procedure a, String docText) {
		this(null, text, a, docText);
	}

	/** Create a <code>TButton</code> with an Image argument 
	 * to be used as a label.
	 * 
	 * @param img
	 *          Image to display.
	 * @param docText
	 *          Documentation string associated with the button.
	 */
	public TButton(Image img, String docText) {
		this(img, null, null, docText);
	}

	/** Create a <code>TButton</code> with <code>String</code> argument
	 * to be used as a label.
	 * 
	 * @param text
	 *          <code>String</code> to display.
	 * @param docText
	 *          Documentation string associated with the button.
	 */
	public TButton(String text, String docText) {
		this(null, text, null, docText);
	}

	/** Create a <code>TButton</code> with both a <code>String</code> 
	 * and an Image arguments to be used as a label.
	 * 
	 * @param img
	 *          Image to display.
	 * @param text
	 *          <code>String</code> to display.
	 * @param imgRelativePosition
	 *          Position of the image relative to the text.
	 * @param docText
	 *          Documentation string associated with the button.
	 */
	public TButton(
		Image img,
		String text,
		int imgRelativePosition,
		String docText)
	{
		this(img, text, null, docText);
		setImageRelativePosition(imgRelativePosition);
	}

	/** Create a <code>TButton</code> with both a <code>String</code> 
	 * and an Image arguments.
	 * 
	 * @param img
	 *         Image to display.
	 * @param text
	 *         <code>String</code> to display.
	 * @param a
	 *          Procedure to be activated on this button.
	 * @param docText
	 *          Documentation string associated with the button.
	 */
	public TButton(Image img, String text, Procedure a, String docText) {
		if (img != null) {
			this.image = img;
			this.track.addImage(this.image, 0);
		}
		// The default is LEFT. The constructor taking a position overrides it after this call.
		imgRelativePosition = LEFT;
		if (text != null) {
			this.text = text;
		}
		this.action = a;
		// Enabling these masks makes processMouseEvent receive mouse events even when no listener
		// is registered.
		enableEvents(
			AWTEvent.FOCUS_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.ACTION_EVENT_MASK);
		this.documentation = docText;
	}

	/** Set the margin of a button.
	 *
	 * @param margin
	 *         Margin to set.
	 */
	public void setMargin(int margin) {
		this.margin = margin;
		invalidate();
	}

	/** Set the style of the button's font.
	 *
	 * @param fontStyle
	 *         Style of the button's font.
	 */
	public void setFontStyle(int fontStyle) {
		this.fontStyle = fontStyle;
		invalidate();
	}

	/** Set the font size of a button, relative to its base font.
	 *
	 * @param relativeFontSize
	 *         Relative size to set.
	 */
	public void setRelativeFontSize(int relativeFontSize) {
		this.relativeFontSize = relativeFontSize;
		invalidate();
	}

	/** Set the position of the image inside a button, relative to the text.
	 *
	 * @param imgRelativePosition
	 *         Relative position of the image.
	 */
	public void setImageRelativePosition(int imgRelativePosition) {
		this.imgRelativePosition = imgRelativePosition;
		invalidate ();
	}

	/**
	 * Return the font that will be used on this button.
	 * 
	 * @return the font that will be used on this button.
	 */
	protected Font getRelativeFont () {
	  Font f = getFont();
		// For example, a 12-point base font with relativeFontSize 2 gives 14 points. A fontStyle
		// of 0 is plain.
		return (new Font(f.getName(), fontStyle, f.getSize() + relativeFontSize));
	}

	/**
	 * Get the minimum size for this button.
	 * 
	 * @return the minimum size for this button.
	 */
	public Dimension getMinimumSize() {
		setSizes();
		// The 2 is for a one-pixel border on each side, and the margin applies to both sides. For
		// example, content 40x14 with margin 3 gives 48x22.
		return new Dimension (buttonWidth + 2 + 2*margin, buttonHeight + 2 + 2*margin);
	}

	/**
	 * Get the preferred size for this button.
	 * 
	 * @return the preferred size for this button.
	 */
	public Dimension getPreferredSize() {
	  return getMinimumSize();
	}
	
	/** Set the minimum size for the TButton.
	 */
	protected void setSizes() {
		// Loading must finish first so image.getWidth and getHeight return real sizes.
		finishImages();
		buttonWidth = 0;
		buttonHeight = 0;

		if (text != null) {
			FontMetrics fm = getFontMetrics(getRelativeFont());
			buttonWidth = fm.stringWidth(text);
			buttonHeight = fm.getMaxAscent() + fm.getMaxDescent();
		}
		if (image != null) {
			int width = image.getWidth(this);
			int height = image.getHeight(this);
			// TOP and BOTTOM stack the image and text, so width is the larger and height the sum.
			// LEFT and RIGHT place them side by side. Any other position leaves the image out of
			// the size.
			switch (imgRelativePosition) {
				case TOP :
				case BOTTOM :
					buttonWidth = Math.max(buttonWidth, width);
					buttonHeight += height;
					break;
				case LEFT :
				case RIGHT :
					buttonWidth += width;
					buttonHeight = Math.max(buttonHeight, height);
					break;
			}
		}
	}

	/** Waits for images to finish loading.
	 */
	protected void finishImages() {
		try {
			// This blocks the calling thread. An interrupt ends the wait early without notice.
			this.track.waitForAll();
		} catch (InterruptedException e) {
		}
	}

	/** Paint the button with the contents and borders accordingly to the
	 * button characteristics.
	 * 
	 * @param g
	 *          Graphics object to use in painting.
	 */
	public void paint(Graphics g) {
		int x, y;
		Dimension size = getSize();
		// buttonWidth and buttonHeight come from the last setSizes call, made through
		// getMinimumSize. The content is centred within the current size.
		x = (size.width - buttonWidth) / 2;
		y = (size.height - buttonHeight) / 2;
		//Draw contents
		Font saveFont = g.getFont();
		g.setFont(getRelativeFont());
		Color inCol, outCol;
		int border = BORDER;
		// The colours swap only while pressed with the pointer inside, so dragging out restores
		// the raised look.
		if (pressedP && mouseInP) {
			inCol = Color.black;
			outCol = Color.white;
		} else {
			inCol = Color.white;
			outCol = Color.black;
		}
		if (image != null && text != null) {
			FontMetrics fm = getFontMetrics(getRelativeFont());
			int labelWidth = fm.stringWidth(text);
			int labelHeight = fm.getMaxAscent() + fm.getMaxDescent();
			int imgWidth = image.getWidth(this);
			int imgHeight = image.getHeight(this);
			int imgX = x;
			int imgY = y;
			int textX = x;
			int textY = y;
			// The first switch moves the second item past the first one. The second switch centres
			// the narrower item across the other axis. For example, with TOP, a 32-wide image and
			// a 20-wide label, the text is shifted by 6.
			switch (imgRelativePosition) {
				case TOP :
					textY += imgHeight;
					break;
				case BOTTOM :
					imgY += labelHeight;
					break;
				case LEFT :
					textX += imgWidth;
					break;
				case RIGHT :
					imgX += labelWidth;
					break;
			}
			switch (imgRelativePosition) {
				case TOP :
				case BOTTOM :
					if (imgWidth > labelWidth) {
						textX += (imgWidth - labelWidth) / 2;
					} else {
						imgX += (labelWidth - imgWidth) / 2;
					}
					break;
				case LEFT :
				case RIGHT :
					if (imgHeight > labelHeight) {
						textY += (imgHeight - labelHeight) / 2;
					} else {
						imgY += (labelHeight - imgHeight) / 2;
					}
					break;
			}
			g.drawImage(image, imgX, imgY, imgWidth, imgHeight, this);
			// drawString takes a baseline, so the top of the text is moved down by the max ascent.
			g.drawString(text, textX, textY + fm.getMaxAscent());
		} else {
			if (image != null) {
				g.drawImage(image, x, y, buttonWidth, buttonHeight, this);
			} else {
				if (text != null) {
					// The baseline is the bottom of the content minus the max descent.
					g.drawString(
						text,
						x,
						y + buttonHeight - getFontMetrics(getRelativeFont()).getMaxDescent());
				}
			}
		}
		//Draw borders
		int diff = 2;
		g.setColor(inCol);
		// With BORDER 1, the light edges run from (0,0) to (width-2,0) and from (0,0) to
		// (0,height-2). The dark edges below fill the bottom row height-2 and the right column
		// width-1.
		for (int e = 1; e <= border; e++) {
			g.drawLine(
				1 - e,
				1 - e,
				size.width - diff + e - 1,
				1 - e);
			g.drawLine(
				1 - e,
				1 - e,
				1 - e,
				size.height - diff + e - 1);
		}
		g.setColor(outCol);
		for (int e = 1; e <= border; e++) {
			g.drawLine(
				1 - e,
				size.height - diff + e - 1,
				size.width - diff + e - 1,
				size.height - diff + e - 1);
			g.drawLine(
				1 + size.width - diff + e - 1,
				1 - e,
				1 + size.width - diff + e - 1,
				size.height - diff + e - 1);
		}
		//Cross out a disabled button
		if (!isEnabled()) {
			g.setColor(Color.red);
			g.drawLine(x + 2, y + 2, x + buttonWidth - 4, y + buttonHeight - 4);
			g.drawLine(x + 2, y + buttonHeight - 4, x + buttonWidth - 4, y + 2);
		}
		// This restores the caller's font. The colour is left as last set.
		g.setFont(saveFont);
	}

	/** Define the associated action of a button at runtime.
	 *
	 * @param a
	 *         Procedure to associate with the button.
	 */
	public void setAction(Procedure a) {
		action = a;
	}

	/**
	 * Repainting adds or removes the red cross drawn for a disabled button.
	 */
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		repaint();
	}

	/**
	 * A button built without a Procedure acts as a label, so clicking it does nothing.
	 */
	void execute() {
		if (action != null) {
			action.funcall(null);
		}
	}

	protected void processMouseEvent(MouseEvent e) {
		// A disabled button ignores the mouse. The event is still consumed and passed on below.
		if (isEnabled()) {
			int x = e.getX();
			int y = e.getY();
			switch (e.getID()) {
				case MouseEvent.MOUSE_PRESSED :
					if (this.contains(x, y)) {
						pressedP = true;
						mouseInP = true;
						repaint();
					}
					break;
				case MouseEvent.MOUSE_RELEASED :
					if (pressedP) {
						// The action fires only when the release is inside the button. Pressing
						// and dragging out cancels it.
						if (this.contains(x, y)) {
							execute();
						}
						pressedP = false;
						repaint();
						// The status text is cleared if the release is outside the button or the
						// button is now hidden, for example by its own action.
						if (!this.isVisible() || !this.contains(x, y)) {
							hideDocumentation();
						}
					}
					break;
				case MouseEvent.MOUSE_EXITED :
					if (pressedP) {
						mouseInP = false;
						repaint();
					}
					hideDocumentation();
					break;
				case MouseEvent.MOUSE_ENTERED :
					if (pressedP) {
						mouseInP = true;
						repaint();
					}
					showDocumentation();
					break;
			}
		}
		// Consuming before super still lets registered mouse listeners receive the event.
		e.consume();
		super.processMouseEvent(e);
	}

	void setApplet() {
		Component c = this.getParent();
		// This finds the nearest enclosing Applet. With none, applet is null and the status calls
		// do nothing.
		while (c != null && !(c instanceof Applet)) {
			c = c.getParent();
		}
		applet = (Applet) c;
	}

	public void showDocumentation() {
		setApplet();
		if (applet != null) {
			applet.showStatus(documentation);
		}
	}

	public void hideDocumentation() {
		// This uses the applet found by the last showDocumentation call.
		if (applet != null) {
			applet.showStatus("");
		}
	}
}

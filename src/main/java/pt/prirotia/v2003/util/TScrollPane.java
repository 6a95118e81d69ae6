package pt.prirotia.v2003.util;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Scroll pane with optional horizontal and vertical bars and a body panel holding one scrolled
 * component. Scrolling moves that component to non-positive offsets inside the body.
 */
public class TScrollPane extends ContainerPanel
	implements AdjustmentListener
{
	/***************
	 ** interface **
	 ***************/

	public static final int HORIZONTAL_BAR_ONLY = 1;
	public static final int VERTICAL_BAR_ONLY = 2;
	public static final int BOTH_BARS = 3;

	public TScrollPane() {
		this(BOTH_BARS);
	}

	/**
	 * Expects one of the three mode constants.
	 */
	public TScrollPane(int mode) {
		switch (mode) {
		case HORIZONTAL_BAR_ONLY:
			initialize(true, false);
			break;
		case VERTICAL_BAR_ONLY:
			initialize(false, true);
			break;
		case BOTH_BARS:
			initialize(true, true);
			break;
		}
	}

	/**
	 * <p>
	 * The minimum size of a TScrollPane is zero by zero, since it
	 * always shows only a portion of what it contains.
	 */
	public Dimension getMinimumSize() {
		return new Dimension(0, 0);
	}

	/**
	 * <p>
	 * Indicates whether the given component, contained in the
	 * <i>scrolled</i> component, is completely visible (<i>i.e.</i>,
	 * shown in its entirety) in the scroll pane.
	 */
	public boolean isCompletelyVisible(Component comp) {
		// The location is relative to the scrolled component; adding its non-positive offset gives
		// the position within the body.
		Point loc = getLocationOf(comp);
		Dimension size = comp.getSize();
		Dimension box = body.getSize();
		Point off = scrolled.getLocation();

		loc.x += off.x;
		loc.y += off.y;

		// Strict comparisons mean a component ending exactly on the right or bottom edge does not
		// count as completely visible.
		return loc.x >= 0 && loc.y >= 0
			&& loc.x + size.width < box.width
			&& loc.y + size.height < box.height;
	}
		
	/**
	 * <p>
	 * Moves the view port of the scroll pane so that the given
	 * component inside the <i>scrolled</i> one becomes visible, placing
	 * it as close to the center of the view port as the content allows.
	 */
	public void scrollTo(Component comp) {
		if (!isCompletelyVisible(comp)) {
			Point dest = getLocationOf(comp);
			Dimension box = body.getSize();
			Dimension scrollBox = scrolled.getSize();
			Point maxDest = new Point();

			// find the point inside the view port whose location is the
			// closest to the component's center
			dest.x -= box.width / 2 - comp.getWidth() / 2;
			dest.y -= box.height / 2 - comp.getHeight() / 2;
			// make sure this point still entails showing as much of the
			// content as possible (at the cost of not showing the
			// desired cell necessarily at the center of the screen)
			maxDest.x = scrollBox.width - box.width;
			// Example: body 400 wide, content 1000 wide, component at x 900 and 100 wide gives
			// dest.x = 900 - 150 = 750, clamped to 600. When the content is smaller than the body,
			// maxDest is negative and dest becomes 0.
			maxDest.y = scrollBox.height - box.height;
			dest.x = Math.max(Math.min(dest.x, maxDest.x), 0);
			dest.y = Math.max(Math.min(dest.y, maxDest.y), 0);
			// move the content accordingly
			dest.x = -dest.x;
			dest.y = -dest.y;
			scrolled.setLocation(dest);
			if (horBar != null)
				horBar.setValue(-dest.x);
			if (verBar != null)
				verBar.setValue(-dest.y);
		}
	}
		
	/**
	 * <p>
	 * Computes the location of the given component in the content's
	 * coordinate system. This is equivalent to making a translation from
	 * the component's coordinate system into the scroll pane's
	 * <i>scrolled</i> component coordinate system.
	 */
	public Point getLocationOf(Component comp) {
		Point result = new Point(0, 0);

		// comp must be scrolled or nested inside it, because the loop stops only on reaching
		// scrolled. Passing scrolled itself gives (0, 0).
		while (comp != scrolled) {
			Point offset = comp.getLocation();

			result.x += offset.x;
			result.y += offset.y;
			comp = comp.getParent();
		}
		return result;
	}

	/**************
	 ** privates **
	 **************/

	private TScrollbar horBar;
	private TScrollbar verBar;

	private Panel body;
	private Component scrolled;

	protected void initialize(boolean hScrollbar, boolean vScrollbar) {
		// Null layout, because doLayout sets every child's bounds by hand.
		setLayout(null);
		if (hScrollbar) {
			horBar = new TScrollbar(Scrollbar.HORIZONTAL);
			horBar.addAdjustmentListener(this);
			add(horBar);
		}
		if (vScrollbar) {
			verBar = new TScrollbar(Scrollbar.VERTICAL);
			verBar.addAdjustmentListener(this);
			add(verBar);
		}
		body = new ContainerPanel();
		body.setLayout(null);
		add(body);
	}

	public void doLayout() {
		if (scrolled == null) {
			if (horBar != null)
				horBar.setVisible(false);
			if (verBar != null)
				verBar.setVisible(false);
			body.setVisible(false);
			return;
		}
		Dimension size = getSize();
		// The content's minimum size is taken as the extent it needs.
		Dimension contentSize = scrolled.getMinimumSize();
		int hGap, wGap;

		// Measure scroll bars
		hGap = horBar != null ? horBar.getPreferredSize().height : 0;
		wGap = verBar != null ? verBar.getPreferredSize().width : 0;

		boolean hRequired = horBar != null && contentSize.width > size.width;
		boolean wRequired = verBar != null && contentSize.height > size.height;
		// if vertical bar required, check if horizontal too
		if (wRequired && horBar != null)
			hRequired |= contentSize.width > size.width - wGap;
		// if horizontal bar required, check if vertical too
		if (hRequired && verBar != null)
			wRequired |= contentSize.height > size.height - hGap;

		// Layout body
		int bodyWidth = size.width - (wRequired ? wGap : 0);
		int bodyHeight = size.height - (hRequired ? hGap : 0);

		body.setVisible(true);
		body.setBounds(0, 0, bodyWidth, bodyHeight);

		// Layout scroll bars within new body bounds
		if (horBar != null)
			horBar.setVisible(hRequired);

		if (hRequired) {
			// hack for presenting the lowest value for the thumb
			horBar.setBounds(0, bodyHeight, bodyWidth, hGap);
			// Visible amount starts at 0 with maximum content minus body; hackScrollbar then sets
			// the visible amount to the body size.
			horBar.setValues(0, bodyWidth, 0, contentSize.width - bodyWidth);
			horBar.setBlockIncrement(Math.max((int) (bodyWidth*0.9), 1));
			horBar.hackScrollbar(bodyWidth);
		}
		if (verBar != null)
			verBar.setVisible(wRequired);
		if (wRequired) {
			// hack for presenting the lowest value for the thumb
			verBar.setBounds(bodyWidth, 0, wGap, bodyHeight);
			verBar.setValues(0, bodyHeight, 0, contentSize.height - bodyHeight);
			verBar.setBlockIncrement(Math.max((int) (bodyHeight*0.9), 1));
			verBar.hackScrollbar(bodyHeight);
		}

		// Layout scrolled figure in upper-left corner
		int figWidth = hRequired ? contentSize.width : bodyWidth;
		int figHeight = wRequired ? contentSize.height : bodyHeight;
		scrolled.setBounds(0, 0, figWidth, figHeight);
	}

	public void addToScroll(Component comp) {
		// Replaces any previous content; it is placed on the next doLayout.
		scrolled = comp;
		body.removeAll();
		body.add(comp);
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		if (scrolled != null) {
			// The thumb has moved, so update the location of the
			// scrolled part accordingly
			switch (e.getAdjustable().getOrientation()) {
			case Adjustable.HORIZONTAL:
				// Only the axis of the moved bar changes; the value is negated as in scrollTo.
				scrolled.setLocation(-e.getValue(), scrolled.getLocation().y);
				break;
			case Adjustable.VERTICAL:
				scrolled.setLocation(scrolled.getLocation().x, -e.getValue());
				break;
			}
		}
	}

}

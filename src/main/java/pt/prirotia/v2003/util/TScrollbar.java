package pt.prirotia.v2003.util;

import java.awt.Adjustable;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;

/**
 * <p> Classe auxiliar necessária ao TScrollPane.
 */
public class TScrollbar extends Scrollbar
{
	/**
	 * True when the probe value does not end at the maximum. The usable maximum is then the
	 * maximum minus the visible amount.
	 */
	private boolean buggie;

	public TScrollbar(int o) {
		super(o);
		// probe how this scrollbar clamps its value against the maximum
		setValues(0, 10, 10, 10);	// any values works
		buggie = getValue() != getMaximum();
	}

	/**
	 * <p>Ensure that the scrollbar maximum value will always allow to
	 * present the thumb in its origin, whatever the visible extent may
	 * be.
	 */
	protected void processAdjustmentEvent(AdjustmentEvent e) {
		Adjustable adj = e.getAdjustable();
		int max = adj.getMaximum();
		if (buggie)
			max -= adj.getVisibleAmount();

		// Values past the usable maximum are clamped before listeners see them.
		if (e.getValue() > max)
			e = new AdjustmentEvent(adj, e.getID(), e.getAdjustmentType(), max);
		super.processAdjustmentEvent(e);
	}

	/**
	 * <p>Hack around the scrollbar.
	 * This method enforces the extent parameter by assuming that it will
	 * <b>always</b> be made visible, if necessary. This ensures that the
	 * scrollbar will present it's lowest value (usually the top) to the
	 * user, whenever it is required.
	 */
	public void hackScrollbar(int extent) {
		if (buggie)
			setMaximum(extent + getMaximum());
		setVisibleAmount(extent);
		setBlockIncrement(Math.max(1, (int) (extent*0.8)));
	}

}

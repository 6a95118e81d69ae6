/*
 * Button that moves focus to a given TComponent when pressed; the one-argument constructor labels
 * it with that component's user id. Its preferred, minimum and maximum sizes are each the Button's
 * own value shrunk by 8 pixels in width and 4 in height.
 */
package pt.prirotia.v2003.util;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class FocusButton extends Button
{
    static final int HOR_SHRINK = 8;
    static final int VER_SHRINK = 4;
    
    FocusButton(String label, TComponent bookmark)
    {
		super(label);
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bookmark.focus();
			}
		});
	}
	
    FocusButton(TComponent tc) 
    { this(tc.getUserId(), tc); }
	
    public Dimension getPreferredSize() {
		Dimension r = super.getPreferredSize();
		return new Dimension(r.width-HOR_SHRINK,r.height-VER_SHRINK);
	}
	
    public Dimension getMinimumSize() {
		Dimension r = super.getMinimumSize();
		return new Dimension(r.width-HOR_SHRINK,r.height-VER_SHRINK);
	}
	
    public Dimension getMaximumSize() {
		Dimension r = super.getMaximumSize();
		return new Dimension(r.width-HOR_SHRINK,r.height-VER_SHRINK);
	}
	
}

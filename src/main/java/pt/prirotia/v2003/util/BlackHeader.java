/*
 * Header variant whose view, built by the superclass, is recolored to white text on a black
 * background.
 */
package pt.prirotia.v2003.util;

import java.awt.Color;
import java.awt.Component;

public class BlackHeader extends Header {
    public BlackHeader( String title) {
    	super(title); 
    }

    public Component createView( GUIFactory factory) { 
    	Component label = super.createView(factory);
    	label.setBackground(Color.black);
    	label.setForeground(Color.white);
    	return label;
    }

}

package pt.prirotia.v2003.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

/**
 * Transforms coordinates and dimensions, and places components accordingly.
 */
interface Transformer {
    /**
     * Point and Dimension overloads share the name, so the argument type selects the conversion.
     */
    public Point changeCoords(Point p);

    public Dimension changeCoords(Dimension d);

    /* Compatible with java.awt.Component.reshape(int,int,int,int) */
    public void reshapeComponent(Component comp, int x, int y, int width, int height);
}

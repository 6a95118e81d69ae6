/*
 * Loads images from classpath resources and caches them by resource name in a shared table.
 * getImage checks the cache first and only on a miss calls getInternalImage, which reads the whole
 * resource into memory and builds an AWT image from the bytes; a missing resource or a read error
 * prints to standard error and yields null.
 */
package pt.prirotia.v2003.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class Images {
    private static final Hashtable images = new Hashtable();

    public static Image getImage(String name) {
        Image image = (Image)images.get(name);
        if (image == null) {
            image = getInternalImage(name);
            // Null results are not stored, so a missing or unreadable resource is looked up again
            // on every call.
            if (image != null)
                images.put(name, image);
        }
        return image;
    }

    protected static synchronized Image getInternalImage(String name){
        Image image = null;
        try {
            InputStream in = Images.class.getResourceAsStream(name);
            if (in == null) {
                System.err.println("Image not found.");
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) != -1; )
                    bytes.write(buffer, 0, n);
            } finally {
                in.close();
            }
            image = Toolkit.getDefaultToolkit().createImage(bytes.toByteArray());
        } catch (IOException e) {
            System.err.println("Unable to read image.");
            e.printStackTrace();
        }
        return image;
    }
}

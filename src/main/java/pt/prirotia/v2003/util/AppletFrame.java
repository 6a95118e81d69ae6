/* Stand-in for the browser's applet host: gives the applet its page
 * parameters, AppletStub and AppletContext (with the status line under
 * the applet), calls init() and start() and shows it in a Frame.
 */
package pt.prirotia.v2003.util;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * The frame is both the applet's stub and its context, so every request the applet makes for
 * parameters, its base URL, images or status text is answered by this one object.
 */
public class AppletFrame extends Frame implements AppletStub, AppletContext {

    protected Applet applet;
    protected Hashtable params;
    protected Label status = new Label();

    /**
     * args[0] names the applet class, which needs a public no-argument constructor; each later
     * argument is split at its first '=', so "Data=A=B" gives name "Data" and value "A=B",
     * arguments without '=' are skipped and a repeated name keeps its last value.
     */
    public static void main(String[] args) throws Exception {
	Hashtable params = new Hashtable();
	for (int i = 1; i < args.length; i++) {
	    int eq = args[i].indexOf('=');
	    if (eq >= 0)
		params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
	}
	new AppletFrame((Applet) Class.forName(args[0]).newInstance(), params);
    }

    /**
     * The stub is set before init() so that init can already read parameters through getParameter;
     * init and start both run here, before the frame is sized and shown.
     */
    public AppletFrame(Applet applet, Hashtable params) {
	super(applet.getClass().getName());
	this.applet = applet;
	this.params = params;
	applet.setStub(this);
	setLayout(new BorderLayout());
	add(applet, BorderLayout.CENTER);
	add(status, BorderLayout.SOUTH);
	applet.init();
	applet.start();
	// Closing the window stops and then destroys the applet, and then ends the whole JVM.
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		AppletFrame.this.applet.stop();
		AppletFrame.this.applet.destroy();
		System.exit(0);
	    }
	});
	setSize(800, 600);
	setVisible(true);
    }

    // AppletStub

    public boolean isActive() {
	// The applet is started in the constructor and nothing here stops it until the process exits.
	return true;
    }

    public URL getDocumentBase() {
	try {
	    // The current working directory as a file: URL, so relative resources resolve against
	    // where the JVM started; null only if that URL can't be formed.
	    return new File(".").getAbsoluteFile().toURI().toURL();
	} catch (MalformedURLException e) {
	    return null;
	}
    }

    public URL getCodeBase() {
	// Code and document share one base directory.
	return getDocumentBase();
    }

    public String getParameter(String name) {
	// Exact, case-sensitive lookup; a name that was not given yields null.
	return (String) params.get(name);
    }

    public AppletContext getAppletContext() {
	return this;
    }

    public void appletResize(int width, int height) {
	// Only the applet is resized; the frame keeps its own size and just lays out again.
	applet.setSize(width, height);
	validate();
    }

    // AppletContext

    public AudioClip getAudioClip(URL url) {
	return Applet.newAudioClip(url);
    }

    public Image getImage(URL url) {
	return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
	// No applet is found by name, while getApplets yields only the hosted one.
	return null;
    }

    public Enumeration getApplets() {
	return Collections.enumeration(Collections.singleton(applet));
    }

    public void showDocument(URL url) {
    }

    public void showDocument(URL url, String target) {
    }

    public void showStatus(String text) {
	// The label sits south of the applet as the frame's second child, where tests read it.
	status.setText(text);
    }

    /**
     * Streams are not kept: setStream discards them, getStream gives null and getStreamKeys is
     * empty.
     */
    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
	return null;
    }

    public Iterator getStreamKeys() {
	return Collections.emptyIterator();
    }
}

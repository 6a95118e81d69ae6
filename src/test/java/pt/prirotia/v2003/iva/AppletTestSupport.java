package pt.prirotia.v2003.iva;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;

import pt.prirotia.v2003.util.AppletFrame;
import pt.prirotia.v2003.util.Form;
import pt.prirotia.v2003.util.Money;
import pt.prirotia.v2003.util.TComponent;
import pt.prirotia.v2003.util.TErrors;
import pt.prirotia.v2003.util.TError;

/** Starts the real applet through the host stand-in, with the page's parameters. */
public abstract class AppletTestSupport {

    /**
     * This is the page's Data parameter. startsWithThePageParameters expects its period and NIF,
     * with the Currency below, at the start of getData().
     */
    public static final String DATA =
        "NIF=503504564&Periodo=200303T&DataPresente=20030510&TOC=000000000&ContOrg=N";

    public IVAApplet applet;
    public AppletFrame frame;
    public IVADeclaration iva;

    @Before
    public void startApplet() {
        Hashtable params = new Hashtable();
        params.put("Currency", "EUR");
        params.put("SAVE_READ", "Yes");
        params.put("Data", DATA);
        applet = new IVAApplet();
        frame = new AppletFrame(applet, params);
        iva = ((IVACore) applet.getCore()).iva;
    }

    @After
    public void closeWindows() {
        // Every window is disposed, Erros windows included, so that errorsWindow() in the next
        // test cannot find one left over.
        for (Window w : Window.getWindows()) w.dispose();
    }

    public TComponent enq(int id) {
        return iva.getInitialData().get(Id.getIds(id));
    }

    /** The Enquadramento answers, posted as the page posts its form. */
    public String answer(String fields) {
        // Posted field names are the Enquadramento's full path plus "_". Empty pieces are skipped,
        // so answer("") posts only the fixed fields.
        String prefix = iva.getInitialData().getFullPath() + "_";
        String post = "";
        for (String f : fields.split("&"))
            if (f.length() > 0) post += prefix + f + "&";
        // Year 2003, period 03T and LDS=1 are always added to match the period in DATA. The result
        // is setTEPost's: null when accepted, error text otherwise.
        return applet.setTEPost(post + prefix + "02_Ano=2003&" + prefix + "02_Periodo=03T&" + prefix + "03_LDS=1");
    }

    public Form form(String id) {
        return (Form) iva.getForm(id);
    }

    public Money money(TComponent container, String path) {
        return (Money) container.getSingle(path);
    }

    /** The codes of the errors that the component's checks report. */
    public static String errors(TComponent c) {
        TErrors errors = new TErrors(c, c);
        c.doCheckValidations(errors);
        return codes(errors);
    }

    /**
     * Nested error containers are walked depth first, and each code is followed by a space, so
     * expected strings end in a space, e.g. "Dependency ProductDependency ".
     */
    public static String codes(TComponent errors) {
        String s = "";
        for (int i = 0; i < ((TErrors) errors).getCompCount(); i++) {
            TComponent e = ((TErrors) errors).getCompAt(i);
            s += (e instanceof TError) ? ((TError) e).getCode() + " " : codes(e);
        }
        return s;
    }

    public static String text(Component c) {
        // Label texts and Button labels are collected depth first, each followed by a space.
        String s = c instanceof Label ? ((Label) c).getText() + " "
            : c instanceof java.awt.Button ? ((java.awt.Button) c).getLabel() + " " : "";
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents()) s += text(k);
        return s;
    }

    /** The visible window titled "Erros", or null. */
    public static Frame errorsWindow() {
        for (Frame f : Frame.getFrames())
            if (f.isVisible() && "Erros".equals(f.getTitle())) return f;
        return null;
    }

    /** The text of the visible window titled "Erros", or null. */
    public static String errorsWindowText() {
        Frame f = errorsWindow();
        return f == null ? null : text(f);
    }

    /** Shows the component's view in a window, as the applet does. */
    public static void show(TComponent c) {
        Frame window = new Frame();
        window.add(c.getView(c.getContext().guiFactory));
        window.pack();
        window.setVisible(true);
    }

    /** Runs r on the event thread, as the views do, and lets its events settle. */
    public static void edit(Runnable r) throws Exception {
        java.awt.EventQueue.invokeAndWait(r);
        // An empty task queued after r runs only once the events r posted have been dispatched.
        java.awt.EventQueue.invokeAndWait(new Runnable() { public void run() {} });
    }
}

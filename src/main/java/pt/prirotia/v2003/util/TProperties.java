/*
 * Loads properties files as class resources and caches them under package-qualified names. Each
 * package lists its files in PropertiesFiles.properties, and getProperties loads only names listed
 * there. It caches each loaded result and records unlisted names as absent. A file with an
 * InheritsFrom key is layered over the named file, whose entries act as its defaults, and that
 * file is layered over any defaults passed in.
 */
package pt.prirotia.v2003.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Properties;

public class TProperties extends Properties {
    protected static TProperties globalProps;
    /**
     * Maps package/name.properties to FALSE when not available, TRUE when listed but not yet
     * loaded, or the loaded TProperties.
     */
    protected static Hashtable cache = null;
    static final String PROPERTY_FILES = "PropertiesFiles.properties";

    String fileName;

public TProperties(TProperties props)
{
    super(props);
}

protected void loadFromFileName(String fileName, InputStream stream)
{
    this.fileName = fileName;
    loadFromStream(stream);
}

protected void loadFromStream(InputStream stream)
{
    try {
        // An IOException is printed and swallowed, keeping whatever was loaded up to that point.
        load(new BufferedInputStream(stream));
        stream.close();
    }
    catch (IOException e) {
        System.err.println("IOException: " + e);
        e.printStackTrace();
    }
}

public String hierarchyDescription()
{
    if (fileName == null)
	return "?";
    // Gives this file's name and then, recursively, the names down the defaults chain; a level
    // with no file name shows as ?.
    return fileName + " " +  (defaults == null ? "" : ((TProperties)defaults).hierarchyDescription());
}

public String getString(String key)
{
    // The key is trimmed first, so " Title " finds Title.
    return getProperty(key.trim());
}

static final String INHERITS_FROM = "InheritsFrom";

public static synchronized TProperties getGlobalProperties()
{
    // Built lazily under the class lock; the fresh TProperties makes Global.properties resolve in
    // this class's package.
    if (globalProps == null)
	globalProps = getProperties(new TProperties(null), "Global", null);
    return globalProps;
}

public static TProperties getProperties(Object o, String basename, TProperties defaults)
{
    String name = basename + ".properties";

    if (Util.debugOn("trace_properties"))
        System.err.print("Checking:" + name);

    String pkgName = Util.getPackage(o) + "/" + name;

    if (Util.debugOn("dont_check_file_cache"))
        return getNoCachedProperties(o, basename, defaults, name, pkgName);

    checkCacheInitialized();

    // A name missing from the cache was never listed, so it is recorded as absent.
    if (!cache.containsKey(pkgName)) {
	cache.put(pkgName, Boolean.FALSE);
	if (Util.debugOn("trace_properties"))
	    System.err.println(" which DOESN'T EXIST.");
	return null;
    }

    Object entry = cache.get(pkgName);

    if (entry == Boolean.FALSE) {
	if (Util.debugOn("trace_properties"))
	    System.err.println(" which DOESN'T EXIST.");
	return null;
    }

    if (entry == Boolean.TRUE) {
	if (Util.debugOn("trace_properties"))
	    System.err.println(" which EXISTS.");
	return getNoCachedProperties(o, basename, defaults, name, pkgName);
    }

    if (Util.debugOn("trace_properties"))
	System.err.println(" which IS LOADED.");
    return (TProperties)entry;
}

static TProperties getNoCachedProperties(Object o, String basename, TProperties defaults, String name, String pkgName)
{
    TProperties props = new TProperties(defaults);

    props.loadFromFileName(name, o.getClass().getResourceAsStream(name));
    String inheritedFrom = props.getProperty(INHERITS_FROM);
    if (inheritedFrom != null) {
	// The inherited file is loaded first and this file is then reloaded on top of it, so its own
	// keys win and missing ones fall back to the inherited file, then to defaults.
	props = getProperties(o, inheritedFrom, defaults);
	props = new TProperties(props);
	props.loadFromFileName(name, o.getClass().getResourceAsStream(name));
    }
    cache.put(pkgName, props);
    return props;
}

static void checkCacheInitialized()
{
    if (cache == null) {
        cache = new Hashtable();
        // Seeds the cache from the listing in this class's own package.
        internalAddToCache(new TProperties(null));
    }
}

public static void addToCache(Object o)
{
    checkCacheInitialized();
    internalAddToCache(o);
}

// marks every properties file listed in the package's cache file as existing
protected static void internalAddToCache(Object o)
{
    String prefix = Util.getPackage(o) + "/", entry;
    InputStream stream = o.getClass().getResourceAsStream(PROPERTY_FILES);
    if (stream == null)
	throw new AppletError("The resources cache file " + prefix + PROPERTY_FILES + " is missing!");

    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

    try {
	while ((entry = reader.readLine()) != null) {
	    entry = prefix + entry;
	    Object obj = cache.get(entry);
	    // Already loaded entries are left alone; only unknown or absent names become TRUE.
	    if (obj == null || obj == Boolean.FALSE)
		cache.put(entry, Boolean.TRUE);
	}
	reader.close();
    }
    catch (IOException ex) {
	throw new AppletError("Error reading the resources cache file " + prefix + PROPERTY_FILES + " is missing!");
    }
}

}

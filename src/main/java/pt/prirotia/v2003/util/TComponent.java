/*
 * Provides the shared base for components that form a tree of ids, where each has at most one
 * parent. Components are found by path strings, hold read-only and editable state, notify chained
 * listener daemons and check themselves for errors. Input text that fails to parse is kept in
 * errorData, which validation, HTML output and listener messages all consult. Text labels come
 * from properties looked up through the parent chain, each level supplying defaults for the one
 * below. Full paths built from escaped ids name each component in posted HTML data.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

public abstract class TComponent extends WithView {
  /**
   * Special requester token: while it is in nonEditableRequesters the component reports itself
   * read-only as well as non-editable.
   */
  protected static final Object OUTPUT_ONLY = new Object();
  protected String id;
  TContainer parent = null;
  boolean required = false;
  boolean permanentReadOnly = false;
  boolean readOnly = false;
  boolean permanentEditable = false;
  /**
   * Tokens of every party currently asking for the component to be non-editable; the component is
   * editable only when this is empty.
   */
  Vector nonEditableRequesters = new Vector();
  boolean changed = false;
  private Daemon listener = null;
  private Daemon exceptionDaemon = null;
  private TReader reader = null;
  private TWriter writer = null;
  protected String userId = null;
  protected boolean finalizedSetup = false;
  protected String propertiesId = null; // can setPropertiesId if you need
  protected TProperties props = null;


  public static final char PATH_SEPARATOR = '_';
  public static final int PATH_UP = '-';
  public static final int PATH_DOWN = ':';
  Layout layout = null;
  private TContainer uiParent = null; // Parent visible in the current GUI representation
  /**
   * Raw input text that could not be parsed by setCheckData; null when the last input was
   * accepted.
   */
  String errorData; // Should eventually leave here
  private static final String ALIAS_MSG = "->";

  public TComponent(String id_) {
    id = id_;
    propertiesId = id_;
    // Runs during construction, before any subclass field initializers have executed.
    setupReaderWriter();
  }

  protected void setupReaderWriter() {} // Do nothing by default

  public void doFinalSetup() {
    // The flag is set before finalizeSetup runs, so a second call, even one made from inside
    // finalizeSetup, does nothing.
    if(!finalizedSetup) {
      finalizedSetup = true;
      finalizeSetup();
    }
  }

  protected void finalizeSetup() {}

  public void setPropertiesId(String id_) {
    propertiesId = id_;
  }

  public void setUserId(String id_) {
    userId = id_;
  }

  public Layout getLayout() {
    // With the base createLayout returning null, the field stays null and createLayout is
    // consulted again on every call.
    if (layout == null)
      layout = createLayout();
    return layout;
  }

  public Layout createLayout() {
    return null;
  }

  public void setChanged(boolean v) {
    changed = v;
    // Propagate the change upwards only when the parent is not already marked
    if(changed && parent != null && !parent.isChanged())
      parent.setChanged(true);
  }

  public boolean isChanged() {
    return changed;
  }

  public int getSize() {
    return 0;
  }

  public String getId() {
    return id;
  }

  public String getUserId() {
    if(userId == null) {
      String id = getId();
      userId = getString(id+".UID", id);
    }
    return userId;
  }

  protected String getPropertiesId() {
    return propertiesId;
  }

  public void setParent(TContainer p) {
    // Passing null is always allowed, so a component can be detached and then given a new parent.
    if(p != null && parent != null)
      throw new AppletError("A component can have only one parent");
    parent = p;
  }

  public TContainer getParent() {
    return parent;
  }

  public TContainer getUIParent() {
    return uiParent;
  }

  public void setUIParent(TContainer p) {
    uiParent = p;
  }

  public TContainer getAncestor(String id) {
    // Returns the nearest ancestor with the given id, or null once the root is passed without a
    // match.
    TContainer parent = getParent();
    if (parent == null || parent.getId().equals(id))
      return parent;
    else
      return parent.getAncestor(id);
  }

  public TComponent getSingle(String path) {
    // Paths use '-' to step to the parent and ':' to separate child ids. For example, "-x:y" goes
    // to the parent, splits at the first ':' into "x" and "y", fetches child "x" and then asks it
    // for child "y".
    if (path.equals(""))
      return this;
    else if (path.charAt(0) == (char)PATH_UP)
      return getParent().getSingle(path.substring(1));
    else {
      int pin = path.indexOf((char)PATH_DOWN);
      if (pin >= 0) {
        String head = path.substring(0, pin);
        String tail = path.substring(pin+1);
        return getSingle(head).getSingle(tail);
      } else
        return getChild(path);
    }
  }

  public TComponent getChild(String id) {
    throw new AppletError("Error: A TComponent does not have "+
                          "children (was asking for "+id+")");
  }

  public TComponent getPath(String path) {
    return getSingle(path);
  }

  public TComponent get(Ids ids) {
    return getSingle(ids.nextElement());
  }

  /**
   * Consumes the enumeration; each id is resolved independently as a path from this component.
   */
  public TVector getMany(Ids ids) {
    TVector tv = new TVector();
    while(ids.hasMoreElements())
      tv.append(getPath(ids.nextElement()));
    return tv;
  }

  public Ids makeRange(String from, String to) {
    return new IdRange(from, to);
  }

  public Ids makeRange(String from, String to, int by) {
    return new IdRange(from, to, by);
  }

  public void clear() {}

  public void clearIfNotReadOnly() { // Clear unless in read-only form
    if (!isReadOnly()) {
      clear();
    }
  }

  public boolean isReadOnly() {
    // A component can be non-editable without being read-only; only the OUTPUT_ONLY token or the
    // readOnly flag makes it read-only.
    return readOnly || nonEditableRequesters.contains(OUTPUT_ONLY);
  }

  public boolean isEditable() {
    return nonEditableRequesters.isEmpty();
  }

  public void addListener(Daemon d) {
    // The newly added daemon is sent Message.start at once, so it can initialise against the
    // component's current state.
    listener = DaemonList.add(listener, d);
    d.wakeup(Message.start, null);
  }

  public void wakeupListeners(int messCode) {
    // exceptionDaemon is non-null only while wakeupLink runs, so listeners woken during that link
    // skip the daemon that triggered it.
    wakeupListenersExcept(messCode, null, exceptionDaemon);
  }

  public void wakeupListeners(int messCode, Object messArg1) {
    wakeupListenersExcept(messCode, new Object[]{ messArg1 }, exceptionDaemon);
  }

  public void wakeupListeners(int messCode, Object messArg1, Object messArg2) {
    wakeupListenersExcept(messCode, new Object[]{ messArg1, messArg2 }, exceptionDaemon);
  }

  public void wakeupListeners(int messCode, Object[] messArgs) {
    wakeupListenersExcept(messCode, messArgs, exceptionDaemon);
  }

  public void wakeupLink(Daemon d, Daemon except) {
    exceptionDaemon = except;
    d.wakeup();
    exceptionDaemon = null;
  }

  protected void wakeupListenersExcept(int messCode, Object[] messArgs, Daemon except) {
    // Any message that changes component data discards stale error text before listeners react.
    if(Message.changesComponentData(messCode))
      clearErrorData();
    if (listener != null)
      listener.wakeupExcept(messCode, messArgs, except);
  }

  public TComponent setRequired(boolean v) {
    required = v;
    return this;
  }

  public TComponent setReadOnly(boolean v) {
    if (permanentReadOnly == false) {
      readOnly = v;
      wakeupListeners(Message.setReadOnly);
    }
    return this;
  }

  public TComponent setReadOnly(boolean v, boolean perm) {
    // The lock is lifted so the new value is applied, then set to perm; afterwards plain
    // setReadOnly calls are ignored while perm is true.
    permanentReadOnly = false;
    setReadOnly(v);
    permanentReadOnly = perm;
    return this;
  }

  public TComponent setEditable(boolean v) {
    if (!permanentEditable) {
      // The list is emptied first, so setEditable(true) makes the component editable whatever
      // other requesters had registered, and setEditable(false) leaves this as the only requester.
      nonEditableRequesters.removeAllElements();
      if (v)
        nonEditableRequesters.removeElement(this);
      else if (!nonEditableRequesters.contains(this))
        nonEditableRequesters.addElement(this);
      wakeupListeners(Message.setEditable);
    }
    return this;
  }

  public TComponent addEditable(boolean v, Object id) {
    if (!permanentEditable) {
      // Unlike setEditable, only the given requester's token is added or removed; the component
      // becomes editable again only after every requester has withdrawn.
      if (v)
        nonEditableRequesters.removeElement(id);
      else if (!nonEditableRequesters.contains(id))
        nonEditableRequesters.addElement(id);
      wakeupListeners(Message.setEditable);
    }
    return this;
  }

  public TComponent setEditable(boolean v, boolean perm) {
    // Same lock pattern as setReadOnly(boolean, boolean): apply the change unlocked, then fix the
    // lock.
    permanentEditable = false;
    setEditable(v);
    permanentEditable = perm;
    return this;
  }

  public void validateAll() {
    TErrors errors = new TErrors(this, this);
    doCheckValidations(errors);
    showErrors(errors);
  }

  public void showErrors(TErrors errors) {
    ErrorsWindow ew = getErrorsWindow();
    WithView errorsView;
    if (errors.hasErrors()) {
      // Two-row table: an instruction line above the error list. The Portuguese text tells the
      // user to select the button next to each error to place the cursor on the field to correct.
      Table errorStuff = new Table(2, 1, -1, 0);
      errorStuff.add(new WraparoundLine("Seleccione o botão respectivo para posicionar o cursor no campo a corrigir"));
      errorStuff.add(errors);
      errorsView = errorStuff;
    }
    else
      errorsView = new Header("Não existem erros na declaração");
    ew.showErrors(errorsView.getView(getContext().guiFactory));
  }

  public ErrorsWindow getErrorsWindow() {
    return getParent().getErrorsWindow();
  }

  public boolean doCheckValidations(TErrors errors) {
    return checkValidations(errors);
  }

  protected boolean checkValidations(TErrors errors) {
    // Unparsable input is reported before the required check, and only one error is added per
    // component.
    if (hasErrorData()) {
      errors.addError("DATAInvalid", this, errorData);
      return false;
    }
    else {
      if (required && isEmpty()) {
        errors.addError("Required", this);
        return false;
      } else
        return true;
    }
  }

  public boolean doCheckValidData(TErrors errors) {
    return checkValidData(errors);
  }

  // Default, minimum: check invalid data
  protected boolean checkValidData(TErrors errors) {
    if (hasErrorData()) {
      errors.addError("DATAInvalid", this, errorData);
      return false;
    }
    else
      return true;
  }

  public boolean hasErrorData() {
    return errorData != null;
  }

  public boolean isEmpty() {
    return errorData == null;
  }

  public boolean isEmptyExcept(TVector ignoreThese) {
    if (ignoreThese.contains(this))
      return true;
    else
      return isEmpty();
  }

  public boolean isTextuallyEmpty() {
    return true;
  }

  public boolean isInvalid() {
    return hasErrorData() || (isEmpty() && required);
  }

  public boolean hasValidData() {
    return !hasErrorData() && !isEmpty();
  }

  public Component createView(GUIFactory gf) {
    // A layout takes precedence; makeGUI is the fallback and throws unless a subclass overrides
    // it.
    if (getLayout() == null)
      return makeGUI(gf);
    else
      return getLayout().getView(gf);
  }

  // Do not call this method directly
  // Override it if you want a simple display mechanism defined by this class
  // Use createView() or getView instead, that consult possible layout mechanisms too
  public Component makeGUI(GUIFactory gf) {
    throw new AppletError("The makeGUI method should be overriden for class "+getClass());
  }

  public TReader getReader() {
    return reader;
  }

  public void setReader(TReader r) {
    reader = r;
  }

  public TWriter getWriter() {
    return writer;
  }

  public void setWriter(TWriter w) {
    writer = w;
  }

  public void read(Reader r) throws IOException {
    // Without a reader or writer, read and write silently do nothing.
    if (reader != null)
      reader.read(r, this);
  }

  public void write(Writer w) throws IOException {
    if (writer != null)
      writer.write(w, this);
  }

  public void focusGained() {
    if (getUIParent() != null)
      getUIParent().focusGainedFor(this);
  }

  public void focusLost() {
    if (getUIParent() != null)
      getUIParent().focusLostFor(this);
  }

  public void focus() {
    if (getUIParent() != null)
      getUIParent().focusOn(this);
    wakeupListeners(Message.focus);
  }

  public String getText() {
    return getData();
  }

  public int getExternalSize() {
    return getSize();
  }

  public void importData(String d) throws ImportException {
    setData(d);
  }

  public void exportData(Writer w) throws IOException {
    write(w);
  }

  public void setData(String s) {
    throw new AppletError("The setData method should be overriden in a sublass.");
  }

  public String getHTMLValue() {
    if (errorData == null)
      return isEmpty() ? "" : "VALUE=\"" + encodeAttribute(getText()) + "\" ";
    else
      return "VALUE=\"" + encodeAttribute(errorData) + "\" ";
  }

  private static String encodeAttribute(String s) {
    if (s == null)
      return "";
    // Escapes the five characters that are special inside a quoted HTML attribute; for example,
    // a"b becomes a&quot;b. A null string yields "".
    StringBuffer sb = new StringBuffer(s.length() + 16);
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      switch (ch) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(ch);
      }
    }
    return sb.toString();
  }

  public void setCheckData(String s) {
    try {
      setSloppyData(s);
      errorData = null;
    } catch (Throwable e) {
      clear();
      errorData = s;
    }
  }

  public void setSloppyData(String s) {
    setData(s);
  }

  public void clearErrorData() {
    errorData = null;
  }

  public String getData() {
    throw new AppletError("The setData method should be overriden in a sublass.");
  }

  public void assign(TComponent c2) {
    setData(c2.getData());
  }

  protected TProperties getProperties() {
    if (props == null)
      props = getProperties("", TProperties.getGlobalProperties());
    return props;
  }

  protected TProperties getProperties(String ext, TProperties defaultProps) {
    // Recurses to the root first, so each component's properties fall back on its parent's, and
    // the root falls back on defaultProps.
    TProperties ret=getPropertiesFor(ext, getParent() == null ? defaultProps : getParent().getProperties(ext, defaultProps));
    if(ret == null)
      throw new AppletError("Could not find properties for "+this);
    return ret;
  }

  public boolean hasResourceFile() {
    return false;
  }

  // This is where the properties are always specialized
  protected TProperties getPropertiesFor(String ext, TProperties defaultProps) {
    if(hasResourceFile()) {
      String propId=getPropertiesId()+ext;
      TComponent parent = getParent();
      TProperties specialized = TProperties.getProperties(this, propId, defaultProps);
      // If no resource matches the own id, ancestor property ids are prefixed one level at a time.
      // For component "c" under "p" under "g", the ids tried are "c", then "p-c", then "g-p-c".
      while(specialized == null && parent!=null) {
        propId=parent.getPropertiesId()+"-"+propId;
        specialized = TProperties.getProperties(this, propId, defaultProps);
        parent = parent.getParent();
      }
      return specialized==null?defaultProps:specialized;
    }
    return defaultProps;
  }

  public String getString(String lab, String def) {
    String x = getProperties().getString(lab);
    // A value starting with "->" is an alias: the rest of the value is looked up as another label,
    // with the same default.
    if (x != null && x.startsWith(ALIAS_MSG))
      return getString(x.substring(ALIAS_MSG.length()), def);
    else
      return x != null ? replaceEscapeChars(x) : def;
  }

  private String replaceEscapeChars(String v) {
    // A leading '~' turns every '~' in the value into a space; for example "~~Total" becomes "
    // Total".
    if(v.startsWith("~"))
      return v.replace('~', ' ');
    return v;
  }

  public String getString(String lab) {
    String ret=getString(lab, null);
    if(ret==null) {
      // A missing label either aborts, when the debug flag is on, or returns a visible marker
      // string so the gap shows in the UI.
      if(Util.debugOn("abort_on_unidentified_prop"))
        throw new AppletError("String not found:'"+lab+"' in hierarchy \n"+getProperties().hierarchyDescription()+" from "+this+"\n!Go check the property files cache!");
      else
        return lab+" NOT FOUND!!!!!";
    } else
      return ret;
  }

  public String getFullPath() {
    return getFullPath(getRoot());
  }

  // Escapes every non-alphanumeric character (and the escape char itself) as q<code>q
  protected String toJavaScriptId(String id) {
    // Digits and ASCII letters other than 'q' pass through; anything else, including 'q', becomes
    // q<char code>q. For example "a.b" becomes "aq46qb". The buffer is created only at the first
    // escaped character, so ids needing no escapes are returned as they are.
    final int escapeChar='q';
    StringBuffer sb=null;
    int len=id.length();
    for(int i=0;i<len;i++) {
      char ch=id.charAt(i);
      if(ch==escapeChar || !(ch>='0' && ch<='9' || ch>='A' && ch<='Z' || ch>='a' && ch<='z')) {
        if(sb==null) {
          sb=new StringBuffer(len+1+3+1);
          sb.append(id.substring(0, i));
        }
        sb.append((char)escapeChar);
        sb.append((int)ch);
        sb.append((char)escapeChar);
      } else if(sb!=null)
        sb.append(ch);
    }
    if(sb==null)
      return id;
    else
      return sb.toString();
  }

  public String getFullPath(TComponent root) {
    TComponent parent = getParent();
    String jsId=toJavaScriptId(getId());
    // The root's own id is left out of its descendants' paths. For root R with child A and
    // grandchild B, B's path is "A_B", while R alone yields "R".
    if(parent != null && parent != root) {
        return parent.getFullPath(root)+PATH_SEPARATOR+jsId;
    } else
      return jsId;
  }

  public String getFullUserPath() {
    return getFullUserPath(getRoot());
  }

  public String getFullUserPath(TComponent root) {
    TComponent parent = getParent();
    // Builds a readable path from the innermost component outwards, joining user ids with " do ".
    if(parent != null && parent != root)
        return parent.getFullUserPath(root)+" do "+getUserId();
    else
      return getUserId();
  }

  public void postHTMLData(NameValue table) {
		String data = (String)table.getValue(getFullPath());
		// A missing key is treated as an empty submission, unless the component is read-only.
		if (data == null) { // if not found, we assume user checked UI or unchecked a checkbox
      clearIfNotReadOnly(); // could also be a hidden field cleared previously, so we clear
		} else {
      setCheckData(data);
		}
  }

  public String getCompURL() {
    return getCompURL(getFullPath());
  }

  public String getCompURL(String oper) {
    // The URL is resolved by the nearest ancestor that overrides this method; a component with no
    // parent yields null.
    if(getParent()==null)
      return null;
    return getParent().getCompURL(oper);
  }

  public static long countNonEmpties(TVector tv) {
    // Every element must be a TComponent, or the cast throws.
    long ret=0;
    Enumeration e=tv.elements();
    while(e.hasMoreElements())
      if(!((TComponent)e.nextElement()).isEmpty())
        ret++;
    return ret;
  }

  public boolean equals(TComponent obj) {
    throw new AppletError("The equals method should be overriden in a sublass.");
  }

  public void writeHTML(HTMLFactory hf) throws IOException {
    if (getLayout() == null) {
      hf.writeRawHTML("<strong>");
      hf.writeQuotedHTML("Class "+getClass().getName());
      hf.writeRawHTML("</strong>");
    } else
      getLayout().writeHTML(hf);
  }

  public void iterate(Procedure p) {
    p.funcall(this);
  }

  public void iterateAll(Procedure p) {
    p.funcall(this);
  }

  public TComponent getRoot() {
    TComponent component=this;
    while(component.getParent()!=null)
      component=component.getParent();
    return component;
  }

  public Context getContext() {
    // Context is inherited from the nearest ancestor that supplies it; reaching a component with
    // no parent throws.
    if(getParent()==null)
      throw new AppletError("No parent while trying to getContext on "+this);
    return getParent().getContext();
  }

  public String toString() {
    // Uses getFullPath, which walks to the root, so the result depends on the component's current
    // position in the tree.
    return "["+getClass()+": "+getFullPath()+"]";
  }

  public Money getMoney(Ids name) {
    // These typed getters cast the result of get, which resolves only the first id of the
    // sequence; a component of another type raises ClassCastException.
    return (Money)get(name);
  }

  public NIF getNIF(Ids name) {
    return (NIF)get(name);
  }

  public TNumber getNumber(Ids name) {
    return (TNumber)get(name);
  }

  public TBoolean getBoolean(Ids name) {
    return (TBoolean)get(name);
  }

  public boolean getState(Ids name) {
    return getBoolean(name).getState();
  }

  public long getValue(Ids name) {
    return getNumber(name).getValue();
  }

	public boolean hasChild(String name) {
		return false;
	}

  public static void printIds(Ids ids) {
    // Consumes the enumeration while printing each id between '|' separators on standard error.
    while(ids.hasMoreElements())
      System.err.print("|"+ids.nextElement());
    System.err.println("|");
  }
}

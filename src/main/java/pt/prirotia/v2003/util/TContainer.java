package pt.prirotia.v2003.util;

import java.awt.Component;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class TContainer extends TComponent { 
  public static final int AT_END = -1;

  boolean logicalBoundaryP;
  boolean resourceFileP;
  
  /** A TVector with all the serial components (in order). */
  protected TVector serialComponents = new TVector();

  /** A TVector with all the layout aware components. May be 
      the same as allComponents. */
  private TVector uiComponents = null;

  /** The vector with all the components, no matter whether
      they are Layout-aware or serialized! */
  protected TVector allComponents = new TVector();
  
  /** The hashtable we use for identifying a variable by path */
  Hashtable ids = new Hashtable();

  protected TComponent focusedComp = null;

  ErrorsWindow errorsWindow = null;
  
  /** The TContainer constructor */
  public TContainer(String id) { 
    super(id);
    // New containers are not logical boundaries and are tied to a resource file.
    setLogicalBoundaryP(false);
    setResourceFileP(true);
  }

  /** Set the reader and the writer */
  protected void setupReaderWriter() {
    setReader(ContainerReader.containerReader);
    setWriter(ContainerWriter.containerWriter);
  }
  
  protected void finalizeSetup() {
    super.finalizeSetup();
    // Final setup covers every child, serial or layout aware, after this component's own setup.
    for (Enumeration e = allComponents.elements();  e.hasMoreElements();)
     ((TComponent) e.nextElement()).doFinalSetup();
  }

  /** Set the property of being a logical boundary. Logical 
      boundaries resets the error list to their own. */
  public void setLogicalBoundaryP(boolean b) {logicalBoundaryP = b;}

  /** This set the property of being, or not, associated with a resource
      file. */
  public void setResourceFileP(boolean b) {resourceFileP = b;}
  public boolean hasResourceFile() {return resourceFileP;}


  //---------------- read/write ------------//
  /** See TComponent. */
  public void setData(String s) {
    StringReader stringReader = new StringReader(s);
    // I/O errors are printed and not rethrown, so a failed read may leave data partly set.
    try {
      read(stringReader);
      stringReader.close();
    } catch (IOException e) {
      System.err.println("IOException: " + e);
      e.printStackTrace();
    }
  }

  /** See TComponent. */
  public String getData() {
    StringWriter stringWriter = new StringWriter();
    try {
      write(stringWriter);
      stringWriter.close();
    } catch (IOException e) {
      System.err.println("IOException: " + e);
      e.printStackTrace();
    }
    // After an error, returns whatever was written before the failure.
    return stringWriter.toString();
  }

  //------------ Assignment ---------------//
  /** Assign the current TComponent to the supplied TComponent. Aborts the
      program if the supplied TComponent is different from this. */
  public void assign(TComponent src) {
    // Children are paired in allComponents order, and the common prefix is assigned before a count
    // mismatch throws. A src that is not a TContainer fails at this cast.
    TContainer s = (TContainer) src;
    Enumeration e1 = allComponents.elements(), e2 = s.allComponents.elements();
    
    for (; e1.hasMoreElements() && e2.hasMoreElements();)
      ((TComponent) e1.nextElement()).assign((TComponent) e2.nextElement());
    
    if (e1.hasMoreElements() || e2.hasMoreElements())
      throw new AppletError("Assigning different TContainers!");
  }

  //--------------- The errors window functions -------------//
  public ErrorsWindow getErrorsWindow() {
    // Shares the nearest ancestor's window. Only a root creates one, and the result is cached.
    if (errorsWindow == null)
      if (getParent() != null) errorsWindow = getParent().getErrorsWindow();
      else errorsWindow =new ErrorsWindow();
    return errorsWindow;
  }

  public boolean hasErrorsWindow() {
    // Reports without creating a window, unlike getErrorsWindow.
    return errorsWindow != null ||
           getParent() != null && getParent().hasErrorsWindow();
  }

  //------------------- size ----------------//
  public int getSize() {
    int i = 0;
    // Only serial children count. Layout-only children add nothing.
    for (Enumeration e = serialComponents.elements(); e.hasMoreElements();)
      i += ((TComponent) e.nextElement()).getSize();
    return i;
  }
  
  //---------------- The serial part ----------------//
  
  public Enumeration serialComponents() {return serialComponents.elements();}

  //---------------- Attribute modification --------------//
  /** Set this component read only */
  public TComponent setReadOnly(boolean b) { 
    // A permanently read-only container leaves its children unchanged but still records the flag
    // itself.
    if (!permanentReadOnly)
      for (Enumeration e = getUIComponents(); e.hasMoreElements(); )
        ((TComponent) e.nextElement()).setReadOnly(b);
    return super.setReadOnly(b);
  }

  /** Set this component editable (and initializes the state) */
  public TComponent setEditable(boolean b) { 
    for (Enumeration e = getUIComponents(); e.hasMoreElements(); )
      ((TComponent) e.nextElement()).setEditable(b);
    return super.setEditable(b);
  }

  /** Set this component editable (and initializes the state) */
  public TComponent addEditable(boolean b, Object o) { 
    for (Enumeration e = getUIComponents(); e.hasMoreElements(); )
      ((TComponent) e.nextElement()).addEditable(b, o);
    return super.addEditable(b, o);
  }

  /** Set the changed flag of this component; clearing it also clears it
      on all the serial children. */
  public void setChanged(boolean b) {
    super.setChanged(b);
    // Only clearing propagates to serial children. Setting the flag to true affects this component
    // alone.
    if (!b) 
      for (Enumeration e = serialComponents(); e.hasMoreElements();)
        ((TComponent) e.nextElement()).setChanged(b);
  }
  
  /** Clear this component, if it is not read only. */
  public void clearIfNotReadOnly() {
    if (!isReadOnly())
      for (Enumeration e = getUIComponents(); e.hasMoreElements();)
        ((TComponent) e.nextElement()).clearIfNotReadOnly();
  }

  public void clear() {
    for (Enumeration e = getUIComponents(); e.hasMoreElements();)
      ((TComponent) e.nextElement()).clear();
  }
  
  public void setViewReadOnly(boolean b) {};

  public void setViewEditable(boolean b) {};

  public void checkSize(long max) {}

  //---------------------- Management of the children ------------------//
  /** Look up a registered child by its id; warns or aborts when it is
      missing, depending on the debug flags. */
  public TComponent getChild(String path) {
    // Only ids registered in this container are found, not nested paths. Without the abort flag a
    // missing id returns null.
    TComponent value  = (TComponent) ids.get(path);
    if (value == null) {
      if (Util.debugOn("warn_on_unidentified_path")) 
        System.err.println("WARNING! I did not identify the path [" + path +
          "] starting from " + this + ".");
      if (Util.debugOn("abort_on_unidentified_path")) {
      System.err.println("ERROR! I did not identify the path [" + path +
        "] starting from " + this + ".");
        throw new AppletError("Aborting because abort_on_unidentified_path is"+
                              " true.");
      }
    } 
    return value;
  }

  private void registerChild(TComponent child) {
    String s = child.getId();
    // Ids must be unique within one container. A duplicate throws before the id table changes.
    if (ids.get(s) != null) 
      throw new AppletError("registerChild("+s+") duplicates id in "+this);
    else ids.put(s, child);
  }
  
  private void serialChild(TComponent child, int position) {
    if (position == AT_END) serialComponents.append(child);
    else serialComponents.insertElementAt(child, position);
  }
  
  protected void addUIChild(TComponent child) {addUIChild(child, AT_END);} 
  
  protected void addUIChild(TComponent child, int position) {
    if (position == AT_END) getUIComponentsVector().append(child);
    else getUIComponentsVector().insertElementAt(child, position);
    child.setUIParent(this);
    // The child's read-only state is made to match this container's whenever the two differ.
    if (Util.xor(isReadOnly(), child.isReadOnly())) child.setReadOnly(isReadOnly());
  }
  
  /**
   * Steps run in a fixed order: register the id, add to the serial list, add to the layout list,
   * add to allComponents, set the parent, then run final setup. An explicit position is accepted
   * only when the target list is as long as allComponents, so one index means the same slot in
   * every list. With AT_END the child is appended everywhere.
   */
  public void add(TComponent child, int position, boolean isSerial, 
                  boolean isChild, boolean register, boolean setParent) {
    // Register it!
    if (register) registerChild(child);

    // Now serialize it
    if (isSerial)
      if (position != AT_END && 
          serialComponents.size() != allComponents.size())
        throw new AppletError("Ambiguous position specification.");
      else 
        serialChild(child, position);
    
    // And add it
    if (isChild)
      if (position != AT_END && 
          getUIComponentsCount() != allComponents.size())
        throw new AppletError("Ambiguous position specification.");
      else 
        addUIChild(child, position);
    
    // Do the general tricks
    if (!allComponents.contains(child)) {
      // The contains check keeps a child from appearing twice in allComponents.
      if (position == AT_END) allComponents.append(child);
      else allComponents.insertElementAt(child, position);
    }

    // Set the parent
    if (setParent) {
      // A child may have only one parent. Reaching this throw means the lists above have already
      // been updated.
      if (child.getParent() != null) 
        throw new AppletError("Setting the parent of "+child+" which have a "+
                              "parent already");
      child.setParent(this);
    }
    // A child added after this container finished setup gets its final setup at once. Earlier
    // children get it from finalizeSetup.
    if (finalizedSetup) child.doFinalSetup();  
  }

  public void add(TComponent child, boolean isSerial, boolean isChild, boolean register, boolean setParent) {
    add(child, AT_END, isSerial, isChild, register, setParent);
  }
      
  public void remove(TComponent child) {
    // Only an already built layout list is touched. Checking the field directly avoids triggering
    // addUIComponents while a child is being removed.
    if (uiComponents != null) uiComponents.removeElement(child);
    serialComponents.removeElement(child);
    allComponents.removeElement(child);
    // The parent link is cleared only when this container is the parent.
    if (child.getParent() == this) child.setParent(null);
    if (focusedComp == child) focusedComp = null;
    // The id is dropped only if it still maps to this child.
    if (ids.get(child.getId()) == child) ids.remove(child.getId());
  }

  public void removeAll() {
    // Iterates backwards because remove shrinks allComponents. Going forward would skip every
    // other child. Every added child is in allComponents, so all lists end up empty.
    for (int i = getCompCount()-1; i >= 0; i--) remove(getCompAt(i));
  }
  
  /** This method adds a layout aware and non-serial child to the container. */
  public void onlyAdd(TComponent child) {add(child, false, true, false, true);}

  /** This method adds a NON layout-aware but serial child to the container.
      It does not register the id. */
  public void onlySerial(TComponent child) {add(child, true, false, false, false);}

  /** This method adds a layout aware but NON serial  child to the container 
      as well as a  link between the id and the new child in the hash table
      that may later be used for building paths to ids. */
  public void add(TComponent child) {add(child, false, true, true, true);}

  /** This method adds a serial but NON layout aware child to the container 
      as well as a  link between the id and the new child in the hash table
      that may later be used for building paths to ids. */
  public void serial(TComponent child) {add(child,  true, false, true, true);}

  /** This method does what getChild() does but returns false if the path is not defined */
  public boolean hasChild(String path) { return ids.get(path) != null; }
  
  /** This method adds a layout aware AND serial child to the container 
      as well as a  link between the id and the new child in the hash table */
  public void addSerial(TComponent child) {add(child, true, true, true, true);}
  

  //---------------------- Child management -------------------//
  public int getCompCount() {return allComponents.size();}
  public TComponent getCompAt(int i) {return (TComponent) allComponents.elementAt(i);}
  public int getCompIndex(TComponent var) {return allComponents.indexOf(var);}
  public Enumeration getAllComponents() {return allComponents.elements();}
  
  public Enumeration getUIComponents() {return getUIComponentsVector().elements();}
  public int getUIComponentsCount() {return getUIComponentsVector().size();}
  /**
   * The vector is assigned before addUIComponents runs. addUIChild calls back into this getter, so
   * subclasses can fill the list from inside addUIComponents without recursing. This runs only
   * once, on first access.
   */
  protected TVector getUIComponentsVector() {
    if (uiComponents == null) {
      uiComponents = new TVector();
      addUIComponents();
    }
    return uiComponents;
  }
  /** The TContainer class has this empty. The derived classes should 
    * have it filled... */
  protected void addUIComponents() {}

  public Enumeration getSerialComponents() {return serialComponents.elements();}

  //--------------------- GUI components --------------------//
  /** Create a view for this component. 
      If the layout is not null we simply use that. If it is null
      we create something. */
  public Component createView(GUIFactory f) { 
    // Without a layout, a default panel gets one view per layout-aware child.
    if (getLayout() == null) {
      ContainerPanel thisView = createContainerView(f);
      addDataViewComponents(thisView, f);
      return thisView; 
    } else return getLayout().getView(f);
  }

  /** If the layout is null we use this to create something useful */
  public Layout createContentsLayout() {
    // One row for each layout-aware child.
    Table contents = new Table(getUIComponentsCount(), 1, -1, 0);
    for (Enumeration e = getUIComponents(); e.hasMoreElements();) {
      contents.add((TComponent) e.nextElement());
    }
    return contents;
  }

  /** If the layout is null we use this to create something useful */
  public ContainerPanel createContainerView(GUIFactory f) {
    return f.makeDefaultGUI(this);
  }

  //----------------------------- Validations ----------------------//
  /** Add the view of each layout aware child to the supplied panel. */
  public void addDataViewComponents(ContainerPanel view, GUIFactory f) {
    for (Enumeration e = getUIComponents(); e.hasMoreElements();) {
      TComponent element = (TComponent) e.nextElement();
      view.addView(element.getId(), element.getView(f));
    }
  }

  /** Check the validations for this component. A logical boundary
      collects its errors in its own list, which is then added to the
      supplied one. */
  public boolean doCheckValidations(TErrors errors) {
    // A logical boundary collects into its own TErrors. It is merged into the caller's list only
    // when it actually holds errors.
    TErrors local = logicalBoundaryP ? new TErrors(this, this) : errors;
    boolean success = super.doCheckValidations(local);

    // Finish
    if (logicalBoundaryP && local.hasErrors()) errors.onlyAdd(local); 
    return success;
  }

  protected boolean checkValidations(TErrors errors) { 
    boolean success = super.checkValidations(errors);

    // Propagate!
    for (Enumeration e = getUIComponents(); e.hasMoreElements();) {
      // The child check is evaluated before the && so every child is validated and reports its
      // errors even after an earlier failure. Swapping the operands would stop at the first
      // failure.
      success = ((TComponent) e.nextElement()).doCheckValidations(errors) && 
        success;
    }
    return success;
  }

  /** Check the data of this component. A logical boundary collects its
      errors in its own list, which is then added to the supplied one. */
  public boolean doCheckValidData(TErrors errors) {
    // Same boundary rule as doCheckValidations, applied to data checks.
    TErrors local = logicalBoundaryP ? new TErrors(this, this) : errors;
    boolean success = super.doCheckValidData(local);

    // Finish
    if (logicalBoundaryP && local.hasErrors()) errors.onlyAdd(local); 
    return success;
  }

  protected boolean checkValidData(TErrors errors) { 
    boolean success = super.checkValidData(errors);

    // Propagate!
    for (Enumeration e = getUIComponents(); e.hasMoreElements();) {
      // Same ordering as in checkValidations: every child is checked even when success is already
      // false.
      success = ((TComponent) e.nextElement()).doCheckValidData(errors) && 
        success;
    }

    return success;
  }

  /** A utility method to be used in check validation functions. It
      tests if all the layout aware children are empty. */
  public boolean isEmpty() {
    for (Enumeration e = getUIComponents(); e.hasMoreElements();)
      if (!((TComponent) e.nextElement()).isEmpty()) return false;
    return true;
  }

  /** A utility method to be used in check validation functions. It
      tests if the layout aware children are empty, ignoring those
      in the exceptTVector... */
  public boolean isEmptyExcept(TVector exceptTVector) {
    // A container listed in exceptTVector counts as empty without looking at its children.
    if (!exceptTVector.contains(this)) {
      for (Enumeration e = getUIComponents(); e.hasMoreElements();)
        if (!((TComponent) e.nextElement()).isEmptyExcept(exceptTVector)) 
          return false;
    }
    return true;
  }
  
  /** A utility method to be used in check validation functions. It
      tests if all the layout aware children are textually empty. */
  public boolean isTextuallyEmpty() {
    for (Enumeration e = getUIComponents(); e.hasMoreElements();)
      if (!((TComponent) e.nextElement()).isTextuallyEmpty()) return false;
    return true;
  }
  

  public boolean hasValidData() {
    // Containers hold no data of their own, so this always throws.
    throw new AppletError("Bomb cause it should only be used with genuine "+
                          "TComponents");
  }

  public void focusLostFor(TComponent issuer) {
    Vector   cs    = getUIComponentsVector();
    // indexOf gives -1 for a component not in the list. Focus loss is then passed up only when the
    // list is empty. Otherwise it goes up only when the issuer is the last layout child.
    int position = cs.indexOf(issuer);
    
    if (position+1 >= cs.size()) 
      if (getUIParent() != null) getUIParent().focusLostFor(this);
  } 

  public void focusGainedFor(TComponent issuer) { issuer.focus(); }

  /**
   * Each ancestor records this container as its focused child, so the focus path runs from the
   * root down to tc. Listeners here are woken after the ancestors are updated.
   */
  public void focusOn(TComponent tc) {
    focusedComp = tc;
    if (getUIParent() != null) getUIParent().focusOn(this);
    wakeupListeners(Message.focusOn, tc);
  }

  public TComponent getCompWithFocus() { return focusedComp; }

  //-------------------------------------------------------------------------//
  //------------	This is where we try that higher level stuff  -----------//
  //------------------------------------------------------------------------//

  //------------------------------  Moneys ---------------------------------//
  protected void addSerialMoneys(Ids ids, String currency) {
    // Consumes the Ids enumeration. A caller that reuses it must reset it.
    for (; ids.hasMoreElements();) addSerial(new Money(ids.nextElement(), currency));
  }

  protected void addMoneys(Ids ids, String currency) {
    for (; ids.hasMoreElements();) add(new Money(ids.nextElement(), currency));
  }

  
  //------------------------------ Columns ---------------------------------//
  /*  Creates a column of Moneys from a range of ids, followed by their sum */
  protected void addSerialSumColumn(Ids range, String currency, 
                                    String lastName, String sumCurrency) {
    addSerialMoneys(range, currency);
    // range was consumed by addSerialMoneys, so it is reset to sum the same ids. The Moneys are
    // added first so that getMany can find them.
    addSerial(new SumMoney(lastName, sumCurrency, getMany(range.reset())));
  }
  
  
  public TContainer getForm() {
    // Resolved through the parent chain. A container without a parent returns null.
    if (parent == null) return null;
    return parent.getForm();
  }
  
  public TContainer getForm(String descrId) {
    if (parent == null) return null;
    return parent.getForm(descrId);
  }
  
  public void writeHTML(HTMLFactory f) throws IOException {
    if (getLayout() == null) {
      for (Enumeration e = getUIComponents(); e.hasMoreElements();) {
        TComponent view = (TComponent) e.nextElement();
        // Each child or layout receives this container's border before it is written.
        view.setBorderHTML(borderHTML);
        f.writeComponent(view);
      }
    } else {
      WithView layout = getLayout();
      layout.setBorderHTML(borderHTML);
      layout.writeHTML(f);
    }
  }

  public void postHTMLData(NameValue nv) {
    for (Enumeration e = getUIComponents(); e.hasMoreElements();)
      ((TComponent) e.nextElement()).postHTMLData(nv);
  }

  public void iterate(Procedure proc) {
    for (Enumeration e = getUIComponents(); e.hasMoreElements();)
      ((TComponent) e.nextElement()).iterate(proc);
  }

  public void iterateAll(Procedure proc) {
    super.iterateAll(proc);
    // Visits every child, serial or not. iterate visits only the layout children.
    for (Enumeration e = getAllComponents(); e.hasMoreElements();)
      ((TComponent) e.nextElement()).iterateAll(proc);
  }
  
  //------------------- Stuff to assemble forms -------------//

  protected void fillColumnWithIds(Table tb, int col, int row, Ids range) {
    // col advances once per id. Starting at col 2 with three ids fills cols 2, 3 and 4.
    while (range.hasMoreElements()) {
      String id = range.nextElement();
      tb.add(new IdLabel(id), col++, row);
    }
  }
  
  protected void fillColumnWithComps(Table tb, int col, int row, Ids range) {
    while (range.hasMoreElements()) 
      tb.add(getSingle(range.nextElement()), col++, row);
  }
  
  /**
   * Each id uses two cells in the row argument, the label and then the component. Starting at row
   * 1 with two ids fills 1 to 4 and returns 5.
   */
  protected int fillTableRow(Table tb, int col, int row, Ids range) {
    while (range.hasMoreElements()) {
      String id = range.nextElement();
  	  tb.add(new IdLabel(id), col, row++);
  	  tb.add(getSingle(id), col, row++);
  	}
  	return row;
  }
  
  protected void fillDescr(Table tb, int col, int row, int lines, Ids range) {
    while (range.hasMoreElements()) {
  	  String id = range.nextElement();
      // Each description spans lines in the last size argument.
      tb.add(new DescrLabel(getString(id)), col++, row, 1, lines);
  	}
  }

  /**
   * Each id gets its label at row and its component at row+1, one col per id.
   */
  protected void fillTableColumn(Table tb, int col, int row, Ids range) {
    while (range.hasMoreElements()) {
  	  String id = range.nextElement();
  	  tb.add(new IdLabel(id), col, row);
  	  tb.add(getSingle(id), col, row+1);
  	  col++;
  	}
  }

  protected void fillRightTableColumn(Table tb, int col, int row, Ids range) {
    while (range.hasMoreElements()) {
  	  String id = range.nextElement();
  	  tb.add(new IdLabel(id), col, row);
  	  // Same as fillTableColumn, except the component cell is added with addRight.
  	  tb.addRight(getSingle(id), col, row+1);
  	  col++;
  	}
  }
  
  /** Adds a row for a single id */
  protected void addRow(Table tb, int line, String baseId) {
    addRow(tb, line, baseId, baseId);
  }
  
  protected void addRow(Table tb, int line, String descrId, String last) {
    tb.add(new DescrLabel(getString(descrId)), line, 0);
    // The description sits at position 0, so the label and component pairs start at 1.
    fillTableRow(tb, line, 1, makeRange(descrId, last));
  }

  public void fillTwoColumnHeaders(Table tb, int startRow, int startCol, 
                                   int count, int align) {
    // i steps by two, so startCol 1 with count 2 reads the strings "C1-2" and "C3-4".
    for (int i=startCol; i<startCol+count*2; i+=2)
      tb.add(new Header(getString("C"+i+"-"+(i+1)), align), startRow, i,1,2);
  }
  
  /** Create a simple table layout with all the layout aware children. */
  public Layout createSimpleContentsLayout() { 
  	TVector v = getUIComponentsVector();
    return createSimpleLayoutFor(v);
  }

  public Layout createSimpleLayoutFor(TVector v) { 
    Table result = createSimpleLayoutTable(v);
    addSimpleLayoutHeader(result, v);
    addSimpleLayoutLines(result, v);
    addSimpleLayoutFooter(result, v);
    return result;
  }
  public Table createSimpleLayoutTable(TVector comps) {
    // addDataViewLine adds three cells per child, matching the 3 here.
    return new Table(-1, 3, -1, 0);
  }

  public void addSimpleLayoutHeader(Table result, TVector comps) {}
  public void addSimpleLayoutFooter(Table result, TVector comps) {}

  public void addSimpleLayoutLines(Table result, TVector comps) {
    Enumeration e = comps.elements();
    while (e.hasMoreElements()) {
      addDataViewLine(result, (TComponent) e.nextElement());
    }
  }
  
  public void addDataViewLine(Table result, TComponent element) {
    String id = element.getId();
    result.add(new DescrLabel(getString(id)));
    result.add(new IdLabel(id));
    result.addRight(element);
  }
  
  public void addDataViewRange(Table result, Ids range) {
    for(; range.hasMoreElements();) {
      String id = range.nextElement();
      addDataViewLine(result, getSingle(id));
    }
  }

  protected TComponent setParentAndFinalize(TComponent child) {
    // Does not add the child to any list or check for an existing parent.
    child.setParent(this);
    child.doFinalSetup();
    return child;
  }
}

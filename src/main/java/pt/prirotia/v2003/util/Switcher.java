package pt.prirotia.v2003.util;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A Panel which displays only one of a series of components at a time,
 * with optional previous/next buttons and an optional choice to switch
 * between them.
 */
public class Switcher extends ContainerPanel 
{
    /* The component vector */
    protected Vector comps = new Vector();
    
    /* The index of the current viewed component */
    protected int current = -1;
    /**
     * compIds and choiceNames run parallel to comps: the same index always refers to the same
     * card.
     */
    protected Vector compIds = new Vector();  // string identifier
    protected Vector choiceNames = new Vector();  // names shown in the choice
    /* The constructor's navigation panel label */
    String label;
    
    /* The switch state label (to the left of the choice) */
    Label	choiceLabel = null;
    
    /* The component switching choice */
    Choice	choice = null;
    
    /* If true, show the choice menu even when there is at most one card */
    boolean alwaysShowChoiceP = false;
    
    /* The panel where the switching control buttons are placed */
    Panel navigationPanel;	/* Holds the choice + buttons in a row */
    protected Panel	choicePanel;	    /* If active holds the choiceLabel + choice components */
    
    protected Container bodyPanel;
    
    /* The navigation buttons */
    protected TButton nextCompButton = null;
    protected TButton previousCompButton = null;
    
    /* The switch listener */
    SwitcherListener listener = null;
    
    /* Whether nested switchers' navigation panels are moved into this one */
    boolean foldingP = true;
    
    static final String BACK_MSG = "Regressar ao quadro anterior";
    static final String FWRD_MSG = "Prosseguir para o quadro seguinte";
    
    public Switcher() {
	this(Images.getImage("prev.gif"),
	     Images.getImage("next.gif"),
	     "");
    }
    
    public Switcher(String label) {
	this(Images.getImage("prev.gif"),
	     Images.getImage("next.gif"),
	     label);
    }
    
    /**
     * Generates a new switcher object with the indicated previous view
     * button and next view button images (may be null) and with the
     * indicated choice label (may be empty).
     */
    public Switcher(Image prevImage, Image nextImage, String label) {
	this(prevImage == null ? null : new TButton(prevImage, BACK_MSG),
	     nextImage == null ? null : new TButton(nextImage, FWRD_MSG),
	     label);
    }
    
    /**
     * Generates a new switcher object with the indicated previous view
     * button text and next view button text (may be null) and with the
     * indicated choice label (may be empty).
     */
    public Switcher(String prevText, String nextText, String label) {
	this(prevText == null ? null : new TButton(prevText, BACK_MSG),
	     nextText == null ? null : new TButton(nextText, FWRD_MSG),
	     label);
    }
    
    /**
     * Generates a new switcher object with the indicated previous view
     * button and next view button (both of which are optional) and with 
     * the indicated choice label (may be empty).
     */
    public Switcher(TButton prevCompButton, TButton nextCompButton, String
		    label) {
	super();
	
	this.label = label;
	
	// With neither button there is no navigation panel, so navigationPanel stays null. addChoice
	// and folding both need that panel.
	if (prevCompButton == null &&
	    nextCompButton == null) {
	    setLayout(new LinesLayout(0));
	}
	else {
	    setLayout(new LinesLayout(5));
	    
	    navigationPanel = makeNavigationPanel();
	    addButtons(prevCompButton, nextCompButton);
	    addChoice(label);
	    add(navigationPanel);
	}
	// Cards are added to the switcher itself, alongside the navigation panel.
	bodyPanel = this;
    }
    
    
    /**
     * Activate or desactivate folding (active by default)
     */
    public void setFoldingP(boolean flag) {
	foldingP = flag;
    }
    
    
    /**
     * Activate or desactivate the choice.
     */
    public void setChoiceP(boolean flag) {
	if(flag) {
	    if (choice == null)
		addChoice(label);
	} else {
	    removeChoice();
	}
	
    }
    
    /**
     * Sticky show of choice mode.
     */
    public void setAlwaysShowChoice(boolean flag) {
	alwaysShowChoiceP = flag;
	updateChoice();
    }
    
    /**
     * Set the SwitcherListener to use
     */
    public void setSwitcherListener(SwitcherListener newval) {
	listener = newval;
    }
    
    /* Creates the panel holding the navigation controls. */
    Panel makeNavigationPanel() {
	return new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    }
    
    /** 
     * Get the navigation panel
     *
     * @return  navigationPanel
     */
    public Panel getNavigationPanel() {
	return navigationPanel;
    }
    
    /**
     * Add a choice for easier switching between view
     */
    void addChoice(String choiceLabelName) {
	choicePanel = new Panel(new FlowLayout(FlowLayout.LEFT, 1, 0));
	
	// An empty label adds no label component, and choiceLabel stays null.
	if (!choiceLabelName.equals("")) {
	    choiceLabel = new SmallLabel(choiceLabelName);
	    choicePanel.add(choiceLabel);
	}
	
	/* A choice that is skipped by focus traversal */
	choice = new Choice() {
		public boolean isFocusTraversable() {
		    return false;
		}
	    };
	choice.addItemListener(new ItemListener() {
		public void itemStateChanged(ItemEvent ie) {
		    // Goes through showComp, so the listener can veto a choice selection.
		    showComp(((Choice) ie.getSource()).getSelectedIndex());
		}
	    });
	// Fills the choice from choiceNames, so cards added before the choice existed still appear in
	// it.
	for (int i = 0; i < choiceNames.size(); i++)
	    choice.add((String) choiceNames.elementAt(i));
	choicePanel.add(choice);
	// Index 0 puts the choice ahead of the buttons in the row.
	navigationPanel.add(choicePanel, 0);
	updateChoice();
    }
    
    
    /**
     * hide default choice
     */
    void removeChoice() {
	if (choicePanel != null) {
	    navigationPanel.remove(choicePanel);
	    choicePanel = null;
	    choice = null;
	    choiceLabel = null;
	}
    }
    
    
    /**
     * Add prev and next buttons
     */
    void addButtons(final TButton prevCompButton, final TButton nextCompButton) {
	
	if (prevCompButton != null) {
	    this.previousCompButton = prevCompButton;
	    previousCompButton.setAction
		(new Procedure() {
		    public void funcall(Object arg) {
			previous();
		    }
		});
	    navigationPanel.add(previousCompButton);
	}
	
	if (nextCompButton != null) {
	    this.nextCompButton = nextCompButton;
	    nextCompButton.setAction
		(new Procedure() {
		    public void funcall(Object arg) {
			next();
		    }
		});
	    navigationPanel.add(nextCompButton);
	}
	updateButtons();
    }
    
    
    /**
     * Adds a component to the set of components.
     */
    public void addView(Component comp, int index) {
	addView(String.valueOf(index), comp, index);
    }
    
    
    /**
     * Adds a component to the set of components.
     */
    public void addView(String viewId, Component comp, int index) {
	addView(viewId, viewId, comp, index);
    }
    
    public void addView(String viewId, String choiceName, Component comp, int index) {
	comps.insertElementAt(comp, index);
	compIds.insertElementAt(viewId, index);
	choiceNames.insertElementAt(choiceName, index);
	if (choice != null)
	    choice.insert(choiceName, index);
	// Inserting at or before the shown card shifts it up one place. For example, with current 2,
	// an insert at 1 makes current 3.
	if (index <= current)
	    current++;
	
	// The first card ever added is shown directly, without asking the listener.
	if (current < 0)
	    forceShowComp(0);
	
	/* In case the number of cards was > 1 before */
	updateAll();
    }
    
    
    /**
     * Adds the component comp at the end of the cards.
     * If it is the only card then shows it.
     */
    public void addView(Component comp) {
	addView(comp, comps.size());
    }
    
    /**
     * Adds the component comp at the end of the cards.
     * If it is the only card then shows it.
     */
    public void addView(String viewId, Component comp) {
	addView(viewId, viewId, comp);
    }
    
    public void addView(String viewId, String choiceName, Component comp) {
	addView(viewId, choiceName, comp, comps.size());
    }
    
    /**
     * Removes a component from its list
     */
    public void removeView(Component comp) {
	if(comps.contains(comp))
	    removeView(comps.indexOf(comp));
    }
    
    /**
     * Removes a component from its list
     */
    public void removeView(String viewId) {
	if(compIds.contains(viewId))
	    removeView(compIds.indexOf(viewId));
    }
    
    /**
     * Removes a component from its list
     */
    public void removeView(int i) {
	// comps is trimmed only after the neighbour has been shown, so the neighbour index still
	// counts the card being removed. For example, removing the last of 3 shown cards shows index
	// 1, and removing shown card 0 shows index 1, which becomes 0 after the shift. Removing the
	// only card shows -1, so nothing is shown.
	compIds.removeElementAt(i);
	choiceNames.removeElementAt(i);
	if(i == current) {
	    if(current == comps.size() -1) {
		showComp(current - 1);
	    }
	    else {
		showComp(current + 1);
	    }
	}
	comps.removeElementAt(i);
	
	if (i < current)
	    current--;
	updateAll();
	
	if (choice != null)
	    choice.remove(i);
	updateChoice();
    }
    
    /**
     * Updates the buttons, state label and choice
     */
    void updateAll() {
	updateButtons();
	updateChoice();
    }
    
    /**
     * Shows the component numbered by i, unless the listener vetoes it.
     */
    public void showComp(int i) {
	// Does nothing if i is already current. An i outside 0..size-1 hides the current card, shows
	// none, and still becomes current.
	if (current != i &&
	    (listener == null || listener.canSwitch(current, i)))
	    forceShowComp(i);
    }
    
    
    /**
     * Forces the display of the component referenced by i, without asking
     * the listener.
     */
    public void forceShowComp(int i) {
	
	if (current != i) {
	    if (current >= 0)
		hideCard((Component) comps.elementAt(current));
	    
	    if (i >= 0 && i < comps.size())
		showCard((Component) comps.elementAt(i));
	    
	    current = i;
	    updateAll();
	    
	    // Invalidate up to the top-level container and revalidate it
	    Container cont;
	    // Every ancestor is invalidated and the top-level container is validated, so the size of
	    // the new card propagates all the way up.
	    for (cont = this; cont.getParent() != null; cont = cont.getParent()) 
		cont.invalidate();
	    
	    cont.invalidate();
	    cont.validate();
	    transferFocus();
	}
    }
    
    
    protected void showCard(Component c) {
	if(foldingP)
	    doFolding(c);
	bodyPanel.add(c);
    }
    
    
    protected void hideCard(Component c) {
	if(foldingP)
	    undoFolding(c);
	
	bodyPanel.remove(c);
    }
    
    
    
    /**
     * Moves a nested switcher's navigation panel into this one's row, giving a single row of
     * controls.
     */
    protected void doFolding(Component c) {
	if (c instanceof Switcher && navigationPanel != null
	    && ((Switcher) c).getNavigationPanel() != null) {
	    Panel p = ((Switcher) c).getNavigationPanel();
	    ((Switcher)c).remove(p);
	    navigationPanel.add(p);
	}
    }
    
    
    protected void undoFolding(Component c) {
	if (c instanceof Switcher && navigationPanel != null
	    && ((Switcher) c).getNavigationPanel() != null) {
	    navigationPanel.remove(((Switcher) c).getNavigationPanel());
	}
    }
    
    /**
     * Shows the given component by making it be the `current'.
     */
    public void showComp(Component comp) {
	showComp(comps.indexOf(comp));
    }
    
    
    /**
     * Updates the next and prev buttons, disabling one if we are at the first
     * or last component.
     */
    public void updateButtons()	{
	int last = comps.size() - 1;
	
	if (previousCompButton != null) {
	    if (current > 0) {
		previousCompButton.setEnabled(true);
	    } else {
		previousCompButton.setEnabled(false);
	    }
	}
	
	if (nextCompButton != null) {
	    if (current < last) {
		nextCompButton.setEnabled(true);
	    } else {
		nextCompButton.setEnabled(false);
	    }
	}
    }
    
    
    /**
     * Updates value of choice (if it exists) to the current value.
     */
    void updateChoice() {	
	int size = comps.size();
	
	if (choiceLabel != null) {
	    // The choice and its label are hidden while there is at most one card, unless
	    // alwaysShowChoiceP is set.
	    choiceLabel.setVisible(alwaysShowChoiceP || size > 1);
	}
	
	if (choice != null) {
	    choice.setVisible(alwaysShowChoiceP || size > 1);
	    
	    if (choice.isVisible() && current >= 0) {
		choice.select(current);
	    }
	}
    }
    
    /**
     * Returns the component numbered by `n'.
     */
    public Component getCard(int n) {
	return (Component) comps.elementAt(n);
    }
    
    /**
     * Returns the currently visible card.
     */
    public Component getCurrentCard() {
	// Throws if there are no cards, since current is then -1.
	return getCard(current);
    }
    
    
    /**
     * Shows next component.
     */
    public void next() {
	showComp(current + 1);
    }
    
    
    /**
     * Shows previous component.
     */
    public void previous() {
	showComp(current - 1);
    }
    
    
    /* Prints every card in turn */
    
    public void printAll(Graphics g) {
	
	// Each card must be shown to be in the hierarchy before it prints. The listener can veto any
	// of these switches.
	Component orig = current < 0 ? null : (Component) comps.elementAt(current);
	for( Enumeration e = comps.elements();
	     e.hasMoreElements(); ) {
	    Component comp = (Component) e.nextElement();
	    Graphics g2 = g.create();
	    showComp(comp);	
	    comp.printAll(g2);
	    g2.dispose();
	}
	showComp(orig);	
    }
    
    
    public void showComp(String compId) {
	showComp(compIds.indexOf(compId));
    }
    
    
    /* Enter and page down go to the next card, page up to the previous one.
     */
    public void handleKeyPressed(KeyEvent ev) {
	// The bounds checks let keys pressed at either end fall through to the superclass.
	if ((ev.getKeyCode() == KeyEvent.VK_ENTER ||
	     ev.getKeyCode() == KeyEvent.VK_PAGE_DOWN) &&
	    current < comps.size() - 1)
	    next();
	else if (ev.getKeyCode() == KeyEvent.VK_PAGE_UP &&
		 current > 0)
	    previous();
	else
	    super.handleKeyPressed(ev);
    }
}

package pt.prirotia.v2003.util;

import java.awt.CheckboxGroup;
import java.awt.Component;
import java.io.IOException;

/**
 * Atomic boolean values.
 * 
 * They can also use the <b>canBeDontKnowP()</b> flag and have "don't know"
 * values.
 * Emptiness is tracked by a separate flag; an empty attribute holds its
 * empty state.
 */
public class TBoolean extends AtomicData {
	/** Default value for the boolean state. */
	protected static final boolean DEFAULT_STATE = false; // functions as default "empty-state"

	/** Default value for the character in true state. */
	protected static final String DEFAULT_TRUE_VALUE = "S"; // true

	/** Default value for the character in false state. */
	protected static final String DEFAULT_FALSE_VALUE = "N"; // false

	/** Flag to show if this atom is empty. */
	protected boolean isEmpty;

	/**
	 * Value representing "I don't know", or <code>null</code> if this field
	 * accepts only true or false values.
	 */
    protected String dontKnowValue = null;
    
    /** State of an empty value */
    protected boolean emptyState;
    
	/**
	 * State of this atomic boolean.
	 */
	protected boolean state;
	
	/** Character representing the <b>true</b> state. */
	protected String trueValue;
	
	/** Character representing the <b>false</b> state. */
	protected String falseValue;

	/** Show the group that contains this boolean. */
	protected CheckboxGroup group = null;

	/** String that will be the label of this boolean. */
	protected String label = null;

	/**
	 * Construct a boolean data attribute that can be null.
	 * 
	 * @param id
	 *          Identifier of this atom.
	 */
	public TBoolean(String id) {
		// A new atom of this kind uses "S" for true and "N" for false. It starts empty, and its
		// empty state is false.
		this(id, DEFAULT_TRUE_VALUE, DEFAULT_FALSE_VALUE, DEFAULT_STATE);
	}

	/**
	 * Construct a boolean data attribute with a label.
	 * 
	 * @param id
	 *          Identifier of this atom.
	 * @param label
	 *          Used in the GUI as the UI pseudo field for this value.
	 * @param defaultState
	 *          Initial state for a new atom.
	 * @param trueValue
	 *          Character that represents true for this atom.
	 */
	public TBoolean(String id, String label, boolean defaultState, String trueValue) {
		this(id, DEFAULT_TRUE_VALUE, DEFAULT_FALSE_VALUE, defaultState);
		this.label = label;
		this.trueValue = trueValue;
	}

	/**
	 * Construct a boolean data attribute with given true and false values.
	 * 
	 * @param id
	 *          Identifier of this atom.
	 * @param trueValue
	 *          Character that represents true for this atom.
	 * @param falseValue
	 *          Character that represents false for this atom.
	 */
	public TBoolean(String id, String trueValue, String falseValue) {
		this(id, trueValue, falseValue, DEFAULT_STATE);
	}

	/**
	 * Construct a boolean data attribute with given true and false values.
	 * 
	 * @param id
	 *          Identifier of this atom.
	 * @param trueValue
	 *          Character that represents true for this atom.
	 * @param falseValue
	 *          Character that represents false for this atom.
	 * @param defaultState
	 *          Initial state for a new atom.
	 */
	public TBoolean(String id, String trueValue, String falseValue,
		boolean defaultState)
	{
		// The atom's size is the length of the true string. The false string must therefore be the
		// same length, or a fixed-width field could not hold both.
		super(id, trueValue.length());
		if (trueValue.length() != falseValue.length()) {
			throw new AppletError ("Different sizes for boolean values!");
		}
		this.emptyState = defaultState;
		state = defaultState;
		this.trueValue = trueValue;
		this.falseValue = falseValue;
		// A new atom starts empty. Its state equals emptyState, so getData already returns the
		// string for the empty state.
		isEmpty = true;
	}

	/**
	 * Construct a boolean data attribute that can assume values other than true
	 * or false.
	 * 
	 * @param id
	 *          Identifier of this atom.
	 * @param trueValue
	 *          Character that represents true for this atom.
	 * @param falseValue
	 *          Character that represents false for this atom.
	 * @param dontKnowValue
	 *          Character that represents "I don't know" for this atom.
	 */
	public TBoolean(String id, String trueValue, String falseValue,
		String dontKnowValue)
	{
		// Don't-know values start empty. getData then returns dontKnowValue until a true or false
		// state is set.
		this (id, trueValue, falseValue, DEFAULT_STATE);
		this.dontKnowValue = dontKnowValue;
		setRequired (true);
	}

	/**
	 * Return true if this boolean attribute can assume "I don't know" values.
	 * 
	 * @return True if this boolean attribute can assume "I don't know" values.
	 */
	public boolean canBeDontKnowP() {
		return dontKnowValue != null;
	}

	/**
	 * Tells if the atom is empty (i.e., for <b>TBoolean</b> values means that
	 * the state has not been set).
	 * 
	 * @return True if the atom is empty.
	 */
	public boolean isEmpty() {
		// Both the inherited emptiness and this class's own flag must hold for the atom to count
		// as empty.
		return super.isEmpty() && isEmpty;
	}

	/**
	 * Erase the value of the component.
	 */
	public void clear() {
		setEmptyState();
	}

	/**
	 * Compare the atom with another one.
	 * 
	 * @param a
	 *          The other TComponent.
	 * @return True if the other TComponent has equal contents to this one.
	 */
	public boolean equals(TComponent a) {
		return getState() == ((TBoolean) a).getState();
	}

	/**
	 * Return the value of this attribute.
	 * 
	 * @return The value of this logical attribute.
	 */
	public boolean getState() {
		return state;
	}

	/**
	 * Set the value of this attribute.
	 * 
	 * @param state
	 *          The new value of this attribute.
	 */
	public void setState(boolean state) {
		setState(state, false);
	}

	/**
	 * Set the value of this attribute.
	 * 
	 * @param state
	 *          The new value of this attribute.
	 * @param wasChanged
	 *          Flag to activate the changed value set.
	 */
	public void setState(boolean state, boolean wasChanged) {
		// Without a don't-know value, emptiness follows from the value. Setting the state equal to
		// emptyState makes the atom empty again. With a don't-know value, any set leaves the empty
		// (don't-know) state.
		boolean emptyFlag = false;
		if (dontKnowValue == null) {
			isEmpty = (state == emptyState);
		} else {
			// Leaving the don't-know state counts as a change even when the boolean stays the
			// same. For example, with emptyState false, setState(false) on an empty atom still
			// wakes listeners.
			emptyFlag = isEmpty;
			isEmpty = false;
		}
		if (emptyFlag || state != this.state) {
			this.state = state;
			if (wasChanged) {
				setChanged (true);
			}
			wakeupListeners(Message.setState);
		}
	}
	
	/**
	 * Set the void state for the attribute.
	 * 
	 * @param emptyState
	 *          The attribute's void state.
	 */
	public void setDefaultEmptyState (boolean emptyState) {
		// This only changes which boolean counts as empty. The current state and the empty flag
		// stay as they are until the next setState or setEmptyValue.
		this.emptyState = emptyState;
	}
	
	/**
	 * Set the attribute to its void value.
	 */
	public void setEmptyState () {
		setEmptyValue (false);
	}

	/**
	 * Set the attribute to its void value.
	 * 
	 * @param wasChanged
	 *          Flag to activate the changed value set.
	 */
	public void setEmptyValue (boolean wasChanged) {
		// This does nothing when the atom is already empty, so listeners are not woken twice.
		if (!isEmpty) {
			state = emptyState;
			isEmpty = true;
			if (wasChanged) {
				setChanged(true);
			}
			wakeupListeners(Message.setEmptyState);
		}
	}
	
	/**
	 * Assign the contents of the received object to this one.
	 * 
	 * @param a
	 *          The object to copy.
	 */
	public void assign(TComponent a) {
		// Only a source with a don't-know value passes on its emptiness. Any other source copies
		// its boolean, and setState then works out emptiness again from emptyState.
		if (((TBoolean) a).canBeDontKnowP() && a.isEmpty())
			setEmptyState();
		else
			setState(((TBoolean) a).getState());
	}

	/**
	 * Set the data for the component from a string.
	 * 
	 * @param data
	 *          Character Sequence with the data to store.
	 */
	public void setData(String data) {
		// Only the exact true, false or (if defined) don't-know string is accepted. Anything else
		// throws, and a null data throws NullPointerException.
		if (	!data.equals(trueValue) &&
				!data.equals(falseValue) &&
				(dontKnowValue == null || !data.equals(dontKnowValue)))
		{
			throw (new AppletError(
				"ID: " + getId() + " setData invalid:'" + data + "'"));
		} else {
			if ((dontKnowValue != null) && data.equals(dontKnowValue)) {
				setEmptyState ();
			} else {
				setState(data.equals(trueValue));
			}
		}
	}

	/**
	 * Get the data for this component as a String.
	 * 
	 * @return Character Sequence containing the atoms value.
	 */
	public String getData() {
		// This reads the field, not isEmpty(), so inherited emptiness does not affect the result.
		// For example, an empty atom with the defaults and no don't-know value returns "N".
		return isEmpty ?
				(dontKnowValue != null ?
						dontKnowValue :
						(emptyState ?
								trueValue :
								falseValue)) :
				(getState() ? trueValue : falseValue);
	}

	/**
	 * Get the UI label associated with the attribute.
	 * 
	 * @return String containing the field label.
	 */
	public String getLabel() {
		return this.label;
	}

	/**
	 * Set the group of this boolean if it is a part of a radio group.
	 * 
	 * @param group
	 *          The <code>CheckboxGroup</code> that this boolean is part of.
	 */
	public void setGroup(CheckboxGroup group) {
		this.group = group;
	}

	/**
	 * Return the group in which this status info is included. If its value is
	 * <code>null</code>, than this boolean does not belong to a
	 * <code>CheckboxGroup</code>.
	 * 
	 * @return The <code>CheckboxGroup</code> that includes this choice.
	 */
	public CheckboxGroup getGroup() {
		return this.group;
	}

	/**
	 * Ask the GUI factory to make a GUI.
	 * 
	 * @param gf
	 *          GUI factory used to make the GUI widget.
	 * @return The GUI widget.
	 */
	public Component makeGUI(GUIFactory gf) {
		return (gf.makeBooleanGUI(this));
	}

	/**
	 * Write this attribute in an HTML file.
	 */
	public void writeHTML(HTMLFactory hf) throws IOException {
		hf.writeTBoolean(this);
	}
}

package pt.prirotia.v2003.util;

import java.awt.Component;
import java.io.IOException;

/** Attributes that can be a string from a predefined list.
 * Each attribute has a list of elements "validChoices", and an
 * integer that is the index of the current choice in that list;
 * index 0 counts as empty.
 */
public class TChoice extends AtomicData {
	/** Valid choices. */
	String [] validChoices = null;

	/** Index of Valid String choice. */
	int choiceIndex;

	/** Prefix of the resource keys for choice verbose descriptions. */
	String choiceTextPropPrefix = null;

	/** Constructor for the data atom.
	*
	* @param id
	*          Id for this atom;
	* @param size
	*          The size of the field.
	* @param choices
	*          list of valid choices.
	*/
	public TChoice (String id, int size, String[] choices)
	{
	  this (id, size, choices, 0);
	}

   /** Constructor for the data atom.
	*
	* @param id
	*          Id for this atom;
	* @param size
	*          The size of the field.
	* @param choices
	*          list of valid choices.
	* @param init
	*          Index of the initial choice.
	*/
	public TChoice (
		String id,
		int size,
		String[] choices,
		int init)
	{
		super (id, size);
		// The resource key prefix for choice descriptions defaults to the atom id.
		choiceTextPropPrefix = getId();
		setChoices(choices, init);
	}

	/**
	 * Set the list of choices for this attribute.
	 *
	 * @param choices
	 *          List of strings to be set as valid choices. Only a copy is
	 *          stored.
	 */
	public void setChoices(String[] choices) {
		setChoices(choices, 0);
	}

	/**
	 * Set the list of choices for this attribute and assign a choice.
	 *
	 * @param choices
	 *          List of strings to be set as valid choices. Only a copy is
	 *          stored.
	 * @param init
	 *          Index of choice of default choice to assign to the attribute
	 */
	public void setChoices(String[] choices, int init) {
		int c;

		// A null array keeps the previous list. Listeners are still woken, and the choice is still
		// set.
		if (choices != null) {
			validChoices = new String[choices.length];
			int width = getSize();
			for (c = 0; c < choices.length; ++c) {
				// Each choice is padded to the atom size so setData matches fixed-width data. For
				// example, width 5 turns "AB" into "AB   ". Longer choices are kept as given.
				validChoices[c] = normalizeChoice(choices[c], width);
			}
		}
		// Listeners learn of the new list before the choice update.
		wakeupListeners(Message.setChoices);
		// setChoice wakes listeners only if init differs from the current index.
		setChoice(init);
	}

	/**
	 * Set the prefix of the id for choice verbose descriptions.
	 *
	 * @param prefix
	 *          Prefix for choices verbose description.
	 */
	public void setChoicesPropPrefix(String prefix) {
		choiceTextPropPrefix = prefix;
	}

	/** Pads the choice with spaces up to the pseudo-field length.
	 * 
	 * @param choice
	 *          The choice to normalize.
	 * @param width
	 *          The pseudo-field length.
	 */
	private String normalizeChoice(String choice, int width) {
		if (choice.length() == width) {
			return choice;
		} else {
			StringBuffer sb = new StringBuffer (width);
			sb.append(choice);
			for (int i = sb.length(); i < width; i++) {
				sb.append(' ');
			}
			return sb.toString();
		}
	}

	/** Tells if the atom is empty (i.e. the first choice is selected).
	*/
	public boolean isEmpty() {
		// Index 0 always counts as empty, whatever string it holds.
		return super.isEmpty() && getChoice() == 0;
	}

	/** Erase the value of the component.
	 */
	public void clear() { setChoice(0); }

	/**
	 * Compare the atom with another one.
	 *
	 * @param a
	 *          The other TComponent.
	 * @return True if the other TComponent has equal contents to this one.
	 */
	public boolean equals(TComponent a) {
		return getChoice() == ((TChoice) a).getChoice();
	}

	/** Returns the index of the currently assigned choice.
	*/
	public int getChoice() { return choiceIndex; }
	
	/** Sets the currently assigned choice by its index.
	*/	
	public void setChoice(int choiceIndex) {
		setChoice(choiceIndex, false);
	}

	/**
	 * Set the value of this attribute.
	 *
	 * @param choiceIndex
	 *          New current choice.
	 * @param wasChanged
	 *          Flag to activate the changed value set.
	 */
	public void setChoice(int choiceIndex, boolean wasChanged) {
		// Equal indices do nothing. The index is stored as given, and getData and getText then
		// index validChoices with it.
		if (this.choiceIndex != choiceIndex) {
			this.choiceIndex = choiceIndex;
			if (wasChanged) {
				setChanged (true);
			}
			wakeupListeners(Message.setChoice);
		}
	}

	/** Assign the contents of the received object to this one.
	*
	* @param a
	*          The object to copy.
	*/
	public void assign(TComponent a) { setChoice(((TChoice) a).getChoice()); }

	/**
	 * Returns the number of possible choices for this field.
	 *
	 * @return The number of possible choices for this field.
	 */
	public int numberOfChoices() { return validChoices.length; }

	/**
	 * Return the string assigned to one of the valid choices of this component.
	 *
	 * @param choiceIndex The choice index.
	 *
	 * @return Returns String assigned to given choice.
	 */
	public String getChoice(int choiceIndex) { return validChoices[choiceIndex]; }

	/** Return the current choice.
	 *
	 * @return Returns the currently set choice.
	 */
	public String getCurrentChoice() { return getChoice(getChoice()); }

	/**
	 * Return the description assigned to one of the valid choices of this component.
	 *
	 * @param choiceIndex Index of the valid choice whose text is requested.
	 *
	 * @return Returns description assigned to the given choice.
	 */
	public String getChoiceText(int choiceIndex) {
		// The key includes the padding. For example, prefix "X" with choice "AB   " gives the key
		// "X.AB   ".
		return getString (choiceTextPropPrefix + "." + validChoices[choiceIndex], validChoices[choiceIndex]);
	}
   
   /** Set the data for the component from a string.
	*
	* @param data
	*          String with the data to store.
	*/
	public void setData(String data) {
		int i;

		// Data must equal the padded form exactly. With duplicate choices, the first match wins.
		for (i = 0; i < validChoices.length; ++i) {
			if (data.equals(validChoices[i])) {
				setChoice (i);
				return;
			}
		}
		throw (new AppletError ("ID: " + getId() + " setData invalid:'" + data
				+ "'"));
	}

	/** Get the data for this component as a String.
	*
	* @return String containing the atoms value
	*/
	public String getData() {
		return validChoices [getChoice()];
	}

	/** Ask the GUI factory to make a GUI.
	*
	* @param gf
	*          GUI factory used to make the GUI widget.
	* @return The GUI widget.
	*/
	public Component makeGUI(GUIFactory gf) { return (gf.makeChoiceGUI(this)); }
   
   /** Returns the currently set choice.
	* @return Returns the currently set choice.
	*/
	public String getText() { return validChoices [getChoice()]; }

	/** Write this attribute in an HTML file. */
	public void writeHTML(HTMLFactory hf) throws IOException { hf.writeTChoice(this); }
}

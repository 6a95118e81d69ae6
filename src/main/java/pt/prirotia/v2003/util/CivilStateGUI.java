package pt.prirotia.v2003.util;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.event.ItemListener;

/** an alternative CivilState layout, using Checkbox components inside
 * a CheckboxGroup object
 * The user should place it on the screen by some means. This object
 * itself is a Table in which the checkboxes are organized vertically
 */
public class CivilStateGUI extends Table {

    protected CheckboxGroup stateGroup;
    protected Checkbox [] checkboxes;

    /**
     * The description label is added before the checkboxes, so the table holds the label followed
     * by one box per choice, in array order.
     */
    public CivilStateGUI(String description, String choices[]) {
        super(-1, 1, -1, 0);
        add(new DescrLabel(description));
        int how_many = choices.length;
        checkboxes = new Checkbox[how_many];
        stateGroup = new CheckboxGroup();

        for (int i=0; i < how_many; i++) {
            checkboxes[i] = new Checkbox(choices[i], stateGroup, false);
            add(checkboxes[i]);
        }
    }

    /**
     * Returns 0 both for the first box and when nothing is selected.
     */
    public int getSelected() {
        Checkbox selected = stateGroup.getSelectedCheckbox();
        for(int i=0; i < checkboxes.length; i++) {
            if (checkboxes[i] == selected) return i;
        }
        return 0;
    }

    /**
     * Indexes at or beyond the array length are ignored.
     */
    public void select(int selected) {
        if (selected < checkboxes.length) {
            stateGroup.setSelectedCheckbox(checkboxes[selected]);
        }
    }

    /**
     * The same listener goes on every checkbox.
     */
    public void setCallback(ItemListener callback) {
        for(int i=0; i < checkboxes.length; i++) {
            checkboxes[i].addItemListener(callback);
        }
    }
}

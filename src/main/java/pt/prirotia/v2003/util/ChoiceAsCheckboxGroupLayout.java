/*
 * Shows a TChoice as a row or column of radio-style checkboxes that share one CheckboxGroup, and
 * keeps the two in step in both directions. The constructor creates one checkbox per choice, using
 * the same index order as the choice. It then wires a TwoWayConnector. The first daemon listens on
 * the choice and passes its messages to handleMessage, which updates which box is selected and
 * whether the boxes are enabled. The second daemon is fired by an item listener on every checkbox
 * and writes the selected index back into the choice.
 */
package pt.prirotia.v2003.util;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;

/** an alternative TChoice layout, using Checkbox components inside
 * a CheckboxGroup object
 * The user should place it on the screen by some means. This object
 * itself is a Table in which the checkboxes are organized vertically
 * or horizontally
 */
public class ChoiceAsCheckboxGroupLayout extends Table {
    protected TChoice    choice;
    protected CheckboxGroup stateGroup;
    protected Checkbox [] checkboxes;
    protected boolean vertical;

    public ChoiceAsCheckboxGroupLayout(final TChoice choice) {
        this(choice, true);
    }

    public ChoiceAsCheckboxGroupLayout(final TChoice choice, boolean vertical) {
        // A vertical layout passes (-1, 1) to Table and a horizontal one passes (1, -1), so the
        // two layouts differ only in which axis is given -1.
        super(vertical ? -1 : 1, vertical ? 1 : -1);
        this.choice = choice;
        this.vertical = vertical;

        int how_many = choice.numberOfChoices();
        checkboxes = new Checkbox[how_many];
        stateGroup = new CheckboxGroup();

        for (int i=0; i < how_many; i++) {
            // Every box starts unselected, so nothing shows as chosen until select is called, for
            // example when a start or setChoice message arrives.
            checkboxes[i] = new Checkbox(choice.getChoiceText(i), stateGroup, false);
            add(checkboxes[i]);
        }

        TwoWayConnector connect = new TwoWayConnector(
            new Daemon () {
                public void wakeup(int message, Object[] args) {
                    handleMessage(choice, message, args);
                }
            },
            new Daemon () {
                public void wakeup() {
                    choice.setChoice(getSelected(), true);
                }
            });
        // we're interested in a subset of messages: more could be added
        choice.addListener(connect.getDaemon1());
        final Daemon d2 = connect.getDaemon2();
        // The listener captures d2 as a final local, so each checkbox click reaches the
        // connector's second daemon without holding the connector itself.
        this.setCallback(new ItemListener() {
            public void itemStateChanged(ItemEvent event) {
                d2.wakeup();
            }
        });
    }

    public TChoice getTChoice() { return choice; }
    public boolean isVertical() { return vertical; }

    protected void handleMessage(TChoice sender, int message, Object []args) {
        switch (message) {
        // These three messages all resync the whole view: the selection is copied from the choice,
        // and every box is enabled only when the choice is editable and also not read-only.
        case Message.start: case Message.setReadOnly: case Message.setEditable:
            // the choice changed state: we must update the GUI
            select(choice.getChoice());
            for(int i=0; i < checkboxes.length; i++) {
                checkboxes[i].setEnabled(choice.isEditable() && !choice.isReadOnly());
            }
            break;
        // This branch requires at least one checkbox. When the boxes sit directly in a
        // ContainerPanel, the panel is asked to scroll the first box into view before it takes the
        // focus.
        case Message.focus:
            // set the focus on the first button of this group
            if (checkboxes[0].getParent() instanceof ContainerPanel) {
                ContainerPanel view = (ContainerPanel) checkboxes[0].getParent();
                view.scrollTo(checkboxes[0]);
            }
            checkboxes[0].requestFocus();
            break;
        case Message.setChoice:
            select(choice.getChoice());
            break;
        }
    }

    /**
     * Finds the position of the group's selected box by checking each box for identity. It returns
     * 0 when nothing is selected, so "no selection" reads the same as "first choice".
     */
    public int getSelected() {
        Checkbox selected = stateGroup.getSelectedCheckbox();
        for(int i=0; i < checkboxes.length; i++) {
            if (checkboxes[i] == selected) { return i; }
        }
        return 0;
    }

    /**
     * An index at or past the end is ignored; with four boxes, select(4) leaves the current
     * selection unchanged.
     */
    public void select(int selected) {
        if (selected < checkboxes.length) {
            stateGroup.setSelectedCheckbox(checkboxes[selected]);
        }
    }

    /**
     * Each call adds the listener again to every box, so a listener passed twice is notified twice
     * per click.
     */
    public void setCallback(ItemListener callback) {
        for(int i=0; i < checkboxes.length; i++) {
            checkboxes[i].addItemListener(callback);
        }
    }

    /**
     * Writing is handed to the factory's checkbox-group writer, so the HTML form matches this
     * layout rather than a plain choice.
     */
    public void writeHTML(HTMLFactory factory) throws IOException {
        factory.writeChoiceAsCheckBoxGroup(this);
    }
}

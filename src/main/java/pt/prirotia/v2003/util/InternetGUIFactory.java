/*
 * Builds the AWT widgets for each model type and keeps them in step with their models in both
 * directions. Most builders pair a ViewUpdater, registered on the model, that rewrites the widget
 * from the model, with a Daemon that copies the widget's content back into the model. Widget
 * events never call the Daemon directly but hand both objects to the model's wakeupLink. Text
 * fields use a Courier font at the context's input size. Container builders return panels or
 * switchers that react to scrollbar, form and focus messages.
 */
package pt.prirotia.v2003.util;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Fábrica para os componentes gráficos da aplicação em ambiente Internet
 * ou aplicação independente, n&atilde;o baseada em contextos.
 */
public class InternetGUIFactory extends GUIFactory {
    public InternetGUIFactory(Context context) {
        super(context);
    }

    public Component makeBooleanGUI(final TBoolean bool) {
        final Checkbox cb = new Checkbox(bool.getLabel(), bool.getState(), bool.getGroup());
        // Model to view: without a group the box just mirrors the model; in a group a true state
        // also makes this box the group's selection.
        ViewUpdater viewUpdater = new ViewUpdater(bool, cb){
                public void wakeup() {
                    CheckboxGroup cbGroup = cb.getCheckboxGroup();
                    if (cbGroup == null)
                        cb.setState(bool.getState());
                    else if (bool.getState()) {
                        cb.setState(true);
                        cbGroup.setSelectedCheckbox(cb);
                    } else if (cb.getState()) {
                        cb.setCheckboxGroup(null);
                        cb.setState(false);
                        cb.setCheckboxGroup(cbGroup);
                    }
                }
            };
        Daemon viewListener = new Daemon() {
                public void wakeup(){
                    bool.setState(cb.getState(), true);
                }
            };

        bool.addListener(viewUpdater);
        // User clicks pass the listener and this updater to the model's wakeupLink instead of
        // updating the model here.
        cb.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent evt) {
                    bool.wakeupLink(viewListener, viewUpdater);
                }
            });
        return cb;
    }

    public Component makeChoiceGUI(final TChoice choice) {
        final Choice chGUI = new Choice();
        ViewUpdater viewUpdater = new ViewUpdater(choice, chGUI) {
                public void wakeupView(int msgCode) {
                    // start and setChoices rebuild the whole item list from the model before
                    // selecting; setChoice only moves the selection, and other codes are ignored.
                    switch (msgCode) {
                    case Message.start:
                    case Message.setChoices:
                        chGUI.removeAll();
                        for (int i = 0; i < choice.numberOfChoices(); i++)
                            chGUI.addItem(choice.getChoiceText(i));
                        chGUI.select(choice.getChoice());
                        break;
                    case Message.setChoice:
                        chGUI.select(choice.getChoice());
                        break;
                    default:
                        break;
                    }
                }
            };
        final Daemon viewListener = new Daemon() {
                public void wakeup() {
                    // The selected index is written back as the model's choice, so item order must
                    // match the model's choice indices, which the rebuild above keeps.
                    choice.setChoice(chGUI.getSelectedIndex(), true);
                }
            };
        choice.addListener(viewUpdater);
        chGUI.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent evt) {
                    choice.wakeupLink(viewListener, viewUpdater);
                }
            });
        return chGUI;
    }

    public Component makeCivilGUI(final CivilState choice) {
        GUIFactory f = this;	// "this" muda de significado no innerclass.
        final CivilStateGUI civilGUI =
            new CivilStateGUI("Estado civil do(s) sujeito(s) passivo(s):",
                              CivilState.CH_DESC);
        final Component view = civilGUI.getView(f);
        // The civil state view is selected by the model's choice index and reports its selection
        // back the same way.
        ViewUpdater viewUpdater = new ViewUpdater(choice, view) {
                public void wakeup() {
                    civilGUI.select(choice.getChoice());
                }
            };
        final Daemon viewListener = new Daemon() {
                public void wakeup() {
                    choice.setChoice(civilGUI.getSelected(), true);
                }
            };
        choice.addListener(viewUpdater);
        civilGUI.setCallback(new ItemListener() {
                public void itemStateChanged(ItemEvent evt) {
                    choice.wakeupLink(viewListener, viewUpdater);
                }
            });
        return view;
    }

    public Component makeDateGUI(final TDate date) {
        // não faz verificação e consitência!!! mudar em futuro!!!
        final FormattedTextField tf
            = makeFormattedTextField(date.getGUIFormatter());
        ViewUpdater viewUpdater = new ViewUpdater(date, tf) {
                public void wakeup() {
                    tf.setText(date.isEmpty() ? "" : date.getGUIDate());
                }
            };
        final Daemon viewListener = new Daemon() {
                public void wakeup() {
                    String newDate = tf.getText();
                    // An empty field marks the date empty instead of parsing it; any other text is
                    // handed to setGUIDate as typed.
                    if (newDate.equals(""))
                        date.setEmptyDate(true);
                    else
                        date.setGUIDate(newDate);
                }
            };
        date.addListener(viewUpdater);
        tf.addTextListener(new TextListener() {
                public void textValueChanged(TextEvent evt) {
                    date.wakeupLink(viewListener, viewUpdater);
                }
            });
        return tf;
    }

    public Component makeNumberGUI(final TNumber num) {
        final FormattedTextField tf = makeFormattedTextField(num.getFormatter());
        ViewUpdater viewUpdater = new ViewUpdater(num, tf) {
                public void wakeupView(int msgCode) {
                    switch (msgCode) {
                    // A new formatter is pushed into the existing field; value, empty and start
                    // messages rewrite the text as the plain digits of the value, e.g. 1234
                    // becomes "1234", or empty text for an empty model.
                    case Message.setFormatter:	tf.setFormatter(num.getFormatter());
                        break;
                    case Message.setValue:
                    case Message.setEmptyValue:
                    case Message.start:     tf.setText(num.isEmpty() ? "" : String.valueOf(num.getValue()));
                        break;
                    default:
                        break;
                    }
                }
            };

        final Daemon viewListener = new Daemon() {
                public void wakeup() {
                    String value = tf.getText();
                    // Empty text empties the model; other text must parse as a long, since
                    // Long.parseLong throws on anything else.
                    if (value.equals(""))
                        num.setEmptyValue(true);
                    else
                        num.setValue(Long.parseLong(value), true);
                }
            };
        num.addListener(viewUpdater);
        tf.addTextListener(new TextListener() {
                public void textValueChanged(TextEvent evt) {
                    num.wakeupLink(viewListener, viewUpdater);
                }
            });
        return tf;
    }

    public Component makeSignedMoneyGUI(final SignedMoney num) {
        // The field is built with the model's formatter, a "-" string and the model itself, and
        // gets the same Courier font as the other inputs.
        final CallBackTextField tf = new CallBackTextField(num.getFormatter(), "-", num);
        tf.setFont(new Font("Courier", Font.PLAIN, context.inputFontSize));

        ViewUpdater viewUpdater = new ViewUpdater(num, tf) {
                public void wakeup() {
                    // The format is synchronised from the model before the text is written, and
                    // the text holds only the magnitude: a value of -250 shows as 250.
                    num.sincronizeFormat();
                    if (num.isEmpty())
                        tf.setText("");
                    else
                        tf.setText(String.valueOf(Math.abs(num.getValue())));
                }
            };
        final Daemon viewListener = new Daemon() {
                public void wakeup() {
                    String value = tf.getText();
                    if (value.equals(""))
                        num.setEmptyValue(true);
                    else
                        num.setValue(Long.parseLong(value), true);
                    // Runs after the new value is stored, so the model resynchronises from the
                    // format with the new value already in place.
                    num.sincronizeFromFormat();
                }
            };
        num.addListener(viewUpdater);
        tf.addTextListener(new TextListener() {
                public void textValueChanged(TextEvent evt) {
                    num.wakeupLink(viewListener, viewUpdater);
                }
            });
        return tf;
    }

    /**
     * Rebuilds the year list as a blank entry, then the model's year if it lies before the range,
     * the years first to last, and the model's year if it lies after; e.g. range 10 to 12 with
     * value 8 gives blank, 8, 10, 11, 12.
     */
    protected void updateYearChoice(Year y, Choice ch) {
        ch.removeAll();     // Choice está no AWT
        ch.addItem("");
        if (!y.isEmpty() && y.getValue() < y.getFirstYear())
            ch.addItem(String.valueOf(y.getValue()));
        for (int i = y.getFirstYear(); i <= y.getLastYear(); i++)
            ch.addItem(String.valueOf(i));
        if (!y.isEmpty() && y.getValue() > y.getLastYear())
                    ch.addItem(String.valueOf(y.getValue()));
        // The model's year is therefore always in the list, so selecting it cannot miss; an empty
        // model selects the blank entry.
        ch.select(y.isEmpty() ? "" : String.valueOf(y.getValue()));
    }

    public Component makeYearGUI(final Year year) {
        final Choice chGUI = new Choice();
        // The list is filled here at creation as well as by the updater.
        updateYearChoice(year, chGUI);
        ViewUpdater viewUpdater = new ViewUpdater(year, chGUI) {
                public void wakeup(int msgCode) {
                    switch (msgCode) {
                    case Message.updateYears:
                        updateYearChoice(year, chGUI);
                        break;
                    default:
                        // Any other message reselects the year, rebuilding the list first when the
                        // value falls outside the range so that its entry exists.
                        if (year.getValue() < year.getFirstYear() || year.getValue() > year.getLastYear())
                            updateYearChoice(year, chGUI);
                        else
                            chGUI.select(year.isEmpty() ? "" : String.valueOf(year.getValue()));
                        break;
                    }
                }
            };
        final Daemon viewListener = new Daemon() {
                public void wakeup() {
                    String newYear = chGUI.getSelectedItem();
                    if (newYear.equals(""))
                        year.setEmptyValue(true);
                    else {
                        // A selected entry that does not parse as an integer empties the model
                        // rather than throwing.
                        try {
                            year.setValue(Integer.parseInt(newYear), true);
                        } catch (NumberFormatException e) {
                            year.setEmptyValue(true);
                        }
                    }
                }
            };
        year.addListener(viewUpdater);
        chGUI.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent evt) {
                    year.wakeupLink(viewListener, viewUpdater);
                }
            });
        return chGUI;
    }

    public Component makeTextGUI(TText text) {
        // Both the field width and its character limit come from the model's size.
        final TextField tf = makeTextField(text.getSize());
        ViewUpdater viewUpdater = new ViewUpdater(text, tf) {
                public void wakeup() {
                    tf.setText(text.getText());

                }
            };
        final Daemon viewListener = new Daemon() {
                public void wakeup() {
                    text.setText(tf.getText(), true);
                }
            };
        text.addListener(viewUpdater);
        tf.addTextListener(new TextListener() {
                public void textValueChanged(TextEvent evt) {
                    text.wakeupLink(viewListener, viewUpdater);
                }
            });
        return tf;
    }

    public Component makeFormattedGUI(Formatted text) {
        // Same pairing as makeTextGUI, but on a formatted field built with the model's formatter.
        final FormattedTextField tf = makeFormattedTextField(text.getFormatter());
        ViewUpdater viewUpdater = new ViewUpdater(text, tf) {
                public void wakeup() {
                    tf.setText(text.getText());
                }
            };
        final Daemon viewListener = new Daemon() {
                public void wakeup() {
                    text.setText(tf.getText(), true);
                }
            };
        text.addListener(viewUpdater);
        tf.addTextListener(new TextListener() {
                public void textValueChanged(TextEvent evt) {
                    text.wakeupLink(viewListener, viewUpdater);
                }
            });
        return tf;
    }

    protected TextField makeTextField(final int size) {
        final ShrinkableTextField tf = new ShrinkableTextField(size);
        tf.setFont(new Font("Courier", Font.PLAIN, context.inputFontSize));
        // Caps typed input at size characters: once the text is that long, any non-action key
        // other than delete, backspace or tab is consumed; with size 9 a tenth letter is dropped
        // while arrows still work.
        tf.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    int code = e.getKeyCode();
                    if (!e.isActionKey())
                        switch (code) {
                        case KeyEvent.VK_DELETE:
                        case KeyEvent.VK_BACK_SPACE:
                        case KeyEvent.VK_TAB:
                            break;
                        default:
                            if (tf.getText().length() == size)
                                e.consume();
                            break;
                        }
                }
            });
        return tf;
    }

    protected FormattedTextField makeFormattedTextField(Formatter formatter) {
        FormattedTextField tf = new FormattedTextField(formatter);
        tf.setFont(new Font("Courier", Font.PLAIN, context.inputFontSize));
        return tf;
    }

    public ContainerPanel makeDefaultGUI(TContainer container) {
        ContainerPanel cp = new ContainerPanel();
        // Plain panel whose updater uses the default ViewUpdater behaviour.
        container.addListener(new ViewUpdater(container, cp));
        return cp;
    }

    /**
     * Lays out a button bar, a line counter, the container's own table and a vertical scrollbar;
     * the buttons insert at the focused row, append, or delete the focused row, and the scrollbar
     * drives the container's top visible line.
     */
    public ContainerPanel makeDynamicContainerGUI(final DynamicContainer cont) {
        Table table = new Table(2, 3, -1, 1); // Obter melhor presentação.
        Container cp = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        table.add(cp);
        final Label linesInfo = new Label("");
        table.add(linesInfo, 0, 1, 1, 2);
        final Table l1 = (Table)cont.createLayout();
        table.add(l1, 1, 0, 1, 2);
        final TScrollbar scrollbar = new TScrollbar(Scrollbar.VERTICAL);
        // A block increment of visible minus one keeps one line of overlap when paging; with 5
        // visible lines a page step moves 4.
        scrollbar.setBlockIncrement(cont.getVisibleLines() - 1);
        table.add(scrollbar, 1, 2);
        // Row focus is read from the container table's own view, so insert and delete act on the
        // row holding focus when the button is pressed.
        final TablePanel l2 = (TablePanel)l1.getView(this);
        cp.add(new TButton(Images.getImage("insert-line.gif"),
               new Procedure() { public void funcall(Object o) {
                             cont.insertLineAtFocus(l2.getRowWithFocus());
                         }},
                           cont.getString("InsertLineMsg")));  // Mudar isto, de modo a ficar automático.
        cp.add(new TButton(Images.getImage("add-line.gif"),
               new Procedure() { public void funcall(Object o) {
                             cont.insertLineAtTheEnd();
                         }},
                           cont.getString("AddLineMsg")));
        cp.add(new TButton(Images.getImage("delete-line.gif"),
               new Procedure() { public void funcall(Object o) {
                             cont.deleteLineAtFocus(l2.getRowWithFocus());
                         }},
                           cont.getString("DeleteLineMsg")));
        TablePanel tableP = (TablePanel)table.getView(this);
        cont.addListener(new ViewUpdater(cont, tableP) {
                public void wakeup(int msgCode) {
                    int top = cont.getTopVisibleLine();
                    int visible = cont.getVisibleLines();
                    int len = cont.getCompCount();
                    switch (msgCode) {
                    case Message.updateScrollbar:
                    case Message.start:
                        // The scrollbar is enabled only when there are more lines than fit; page
                        // is the visible count capped at the line count, and the maximum passed is
                        // len minus page, e.g. 12 lines with 5 visible give page 5 and maximum 7.
                        scrollbar.setEnabled(len > visible);
                        int page = Math.min(visible, len);
                        scrollbar.setValues(top, page, 0, len - page);
                        scrollbar.hackScrollbar(page);
                        // Top is reapplied last, after setValues and hackScrollbar have reset the
                        // range.
                        scrollbar.setValue(top);
                    // No break above: scrollbar and start messages fall through so the line
                    // counter is refreshed as well.
                    case Message.updateTotals:
                        if (len == 0)
                            linesInfo.setText("Utilize os botões para adicionar linhas");
                        else
                            linesInfo.setText("Linhas: " + (top + 1) + " a " + Math.min(top + visible, len));
                        break;
                    default:
                        break;
                    }
                }
            });
        scrollbar.addAdjustmentListener(new AdjustmentListener() {
                public void adjustmentValueChanged(AdjustmentEvent evt) {
                    // Scrollbar moves set the container's top visible line directly, not through
                    // wakeupLink.
                    cont.setTopVisibleLine(evt.getValue(), true);
                }
            });
        return tableP;
    }

    public ContainerPanel makeDeclarationGUI(TContainer container) {
        // Labels and button texts come from the container's strings, with a space padding the
        // return and continue texts, and the button colour parsed from DeclarationButtonColor.
        final Switcher cp = new DeclarationView(container.getString("ReturnMsg"), container.getString("ContinueMsg"), " " + container.getString("ReturnText"), container.getString("ContinueText") + " ", Util.parseColor(container.getString("DeclarationButtonColor")));
        // The container must also implement SwitcherListener, or this cast throws
        // ClassCastException.
        cp.setSwitcherListener((SwitcherListener)container);
        container.addListener(new ViewUpdater(container, cp));
        return cp;
    }

    static public final String formSwitcherText = "Quadro:";

    public ContainerPanel makeFormGUI(TContainer container) {
        Switcher cp = new Switcher(formSwitcherText);
        // Form switcher titled by formSwitcherText that always shows its choice.
        cp.setAlwaysShowChoice(true);
        container.addListener(new ViewUpdater(container, cp));
        return cp;
    }

    static public final String formsSwitcherText = "Impresso:";

    public ContainerPanel makeFormsGUI(TContainer container) {
        final Switcher f = new Switcher(formsSwitcherText);
        f.setAlwaysShowChoice(true);
        container.addListener(new ViewUpdater(container, f) {
                public void wakeupView(int msgCode, Object[] args) {
                    switch (msgCode) {
                    case Message.addForm:
                        // addForm carries the form and an Integer position; the form's view is
                        // built by the factory of the form's own context, not necessarily this
                        // one.
                        Form toAdd = (Form)args[0];
                        int order = ((Integer) args[1]).intValue();
                        f.addView(toAdd.getId(), toAdd.getUserId(), toAdd.getView(toAdd.getContext().guiFactory), order);
                        break;
                    case Message.removeForm:
                        // removeForm finds the view by the form's id.
                        TComponent toRemove = (Form)args[0];
                        f.removeView(toRemove.getId());
                        break;
                    default:
                        break;
                    }
                }

                // Focus requests show the switcher entry with the component's id.
                public void focusOn(Switcher s, TComponent c) {
                    s.showComp(c.getId());
                }
            });
        return f;
    }

    public Component makeDescrTextGUI(DescrText text) {
        // Static wrapped text: no listener is registered, so it keeps the text read at creation.
        return new WraparoundLine(text.getText());
    }
}

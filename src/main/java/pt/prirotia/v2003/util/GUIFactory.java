/*
 * Declares the contract for turning model components into AWT components. A concrete subclass
 * supplies one make method per value type, each returning a Component, while the container
 * variants return a ContainerPanel. The Context given at construction is kept in a protected field
 * that subclasses read while they build.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;

/**
 * Abstract Factory class to transform the User Model (UM) components
 * into WYSIWYG GUI components
 */
public abstract class GUIFactory
{
    protected Context context = null;

    public GUIFactory(Context context)
    {
        this.context = context;
    }
    public abstract Component makeBooleanGUI(TBoolean tb);
    public abstract Component makeChoiceGUI(TChoice tc);
    public abstract Component makeCivilGUI(CivilState cs);
    public abstract Component makeDateGUI(TDate td);
    public abstract Component makeNumberGUI(TNumber tn);
    public abstract Component makeSignedMoneyGUI(SignedMoney sm);
    public abstract Component makeYearGUI(Year td);
    public abstract Component makeTextGUI(TText tt);
    public abstract Component makeFormattedGUI(Formatted f);
    /**
     * The five container makers return ContainerPanel, a narrower type than the Component returned
     * for single values.
     */
    public abstract ContainerPanel makeDefaultGUI(TContainer c);
    public abstract ContainerPanel makeDynamicContainerGUI(DynamicContainer c);
    public abstract ContainerPanel makeDeclarationGUI(TContainer c);
    public abstract ContainerPanel makeFormGUI(TContainer c);
    public abstract ContainerPanel makeFormsGUI(TContainer c);

    public abstract Component makeDescrTextGUI(DescrText tt);
}

package pt.prirotia.v2003.util;

import java.awt.CardLayout;
import java.awt.Component;

public class DialogViewer extends ContainerPanel {
  
  CardLayout viewerLayout;

  TVector dialogStack;

  public DialogViewer() {

    dialogStack = new TVector();

    viewerLayout = new CardLayout();

    setLayout(viewerLayout);

  }

  /**
   * The key is the index of the panel's first occurrence, so a panel pushed again keeps its
   * original card name.
   */
  String getKey(Object panel) {

    int pos = dialogStack.indexOf(panel);

    if (pos < 0)
      throw new AppletError ("getKey: the argument doesn't belong to the stack");

    return String.valueOf(pos);
  }

  public void pushPanel(Component panel) {

    //if we already have the panel in the Stack means it was already added to the container
    if (dialogStack.contains(panel)) {

      // A panel pushed again reuses its existing card rather than being added twice.
      viewerLayout.show(this, getKey(panel));
      dialogStack.append(panel);
    }

    else {
          
      dialogStack.append(panel);

      // usar como chave o indice do painel no "stack"
      String key = getKey(panel);
      add(key, panel);

      // Posso fazer add() e validate() sem problemas, porque o painel so' aparece
      // quando se faz show()
      validate();
      viewerLayout.show(this,key);
    }
  }

  public void popPanel(Component panel) {

    // Only the top may be popped. The indices of the panels below never shift, so their keys stay
    // valid.
    if (dialogStack.lastElement() != panel)
      throw new AppletError ("popPanel: the popped panel isn't on the top of the stack");

    dialogStack.removeElementAt(dialogStack.size() - 1);

    viewerLayout.show(this, getKey(dialogStack.lastElement()));

    // The card is removed only when no earlier push of the same panel remains.
    if (!dialogStack.contains(panel)) {
      
      remove(panel);

      // Manda os componentes restantes reajustarem-se
      validate();
    }
  }
}

package pt.prirotia.v2003.util;

import java.awt.Color;
import java.awt.Component;

/**
 * Swaps the base body panel for a scroll pane so that tall cards can be scrolled rather than
 * clipped.
 */
public class DeclarationView extends Switcher {

  String returnMsg;
  String continueMsg;
  String returnText;
  String continueText;
  
  public DeclarationView(String returnMsg, String continueMsg, String returnText, String continueText, Color buttonColor) {
    
    super(new TButton(Images.getImage("return.gif"), returnText, TButton.RIGHT, returnMsg),
          new TButton(Images.getImage("continue.gif"), continueText, TButton.LEFT, continueMsg), "");

    previousCompButton.setBackground(buttonColor);
    nextCompButton.setBackground(buttonColor);

    // showCard casts bodyPanel to TScrollPane, so bodyPanel must stay a TScrollPane.
    bodyPanel = new TScrollPane();
    add(OneDimLayout.STRETCHER, bodyPanel);
  }

  // We will put cards (instead of fields) into a scrollpane,so that we may scrool the cards that need to be scrolled
  protected void showCard(Component card) {
		
    if (foldingP)
      doFolding(card);

    ((TScrollPane)bodyPanel).addToScroll(card);
  }

  void addChoice(String msg) {
  }

  // Os botoes de passar so' aparecem quando estao activos.
  public void updateButtons() {
  	
    // Runs first, so visibility is copied from the enabled state after the base class has updated
    // the buttons.
    super.updateButtons();

    previousCompButton.setVisible (previousCompButton.isEnabled());
    nextCompButton.setVisible     (nextCompButton.isEnabled());
  }

}

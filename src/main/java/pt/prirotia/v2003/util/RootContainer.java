/*
 * Sits at the top of the component tree: it owns the root Context and forwards data, validation
 * and HTML output to the root component given to setRootComponent. Its view is a DialogViewer
 * panel stack with a wait panel beneath the root component's view. showPanel and hidePanel push
 * and pop panels on that stack, and a wait message is shown by pushing the wait panel again.
 */
package pt.prirotia.v2003.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;
import java.io.IOException;

/** The top-level container. It holds the root context and delegates
 *  data handling to the root component.
 */
public class RootContainer extends TContainer {
protected Context rootContext;
TComponent component;
Label waitMsg;
Panel waitPanel;
protected ContainerPanel mainView;


public static final String WAIT_MSG =
  "Por favor, aguarde um momento enquanto crio/actualizo os impressos...";

public RootContainer( String title ) {
    this( title, new Context() );
}
	
public RootContainer( String title, Context rootContext ) {
    super( title );
    setResourceFileP( false );
    this.rootContext = rootContext;
}
public Context getContext() { return rootContext; }

/**
 * Must run before createView and the delegating methods, all of which use component; doFinalSetup
 * runs after add, so the component already has its parent.
 */
public void setRootComponent( TComponent component ) {
    this.component = component;
    add( component );
    component.doFinalSetup();
}

public boolean isChanged() { return component.isChanged(); }

public void focusOn( TComponent component ) {
	super.focusOn( component );
	if (hasErrorsWindow()) getErrorsWindow().toBack();
}

public Component createView( GUIFactory f ) {
    DialogViewer v = new DialogViewer();
    waitPanel = new Panel();
    waitPanel.setLayout( new BorderLayout() );
    waitMsg = (Label)new Header( WAIT_MSG ).getView( f );
    waitPanel.add( "Center", waitMsg );
    // The wait panel is pushed first, so the root component's view ends up on top of it.
    v.pushPanel( waitPanel );
    v.pushPanel( component.getView( f ) );
    return v;
}

public void showWaitPanel() {
    showWaitMessage( WAIT_MSG );
}
public void hideWaitPanel() {
    hidePanel( waitPanel );
}

public void showWaitMessage( String msg ) {
	waitMsg.setText( msg );
	showPanel( waitPanel );
}

public void showPanel( Component p ) {
    ((DialogViewer)getView()).pushPanel( p );
}
public void hidePanel( Component p ) {
    ((DialogViewer)getView()).popPanel( p );
}

public void askUser( TErrors errors, Procedure after )
{
	// The errors window is hidden while the alert is shown over this container's view.
	getErrorsWindow().setVisible( false );
  Alert alert = new Alert( errors.getView(
    	getContext().guiFactory ),
    after );
  alert.showAlert( (Container)getView() );
}

public void validateAll() { component.validateAll(); }
public boolean doCheckValidations( TErrors errors ) {
    return component.doCheckValidations( errors );
}

public void writeHTML( HTMLFactory f ) throws IOException {
    component.writeHTML( f );
}

/** Delegates setData to the root component. */
public void setData( String data )
{
  component.setData( data );
}

public void setDataRec( String data ) { ((Declaration)component).setDataRec( data ); }

public String getData() { return component.getData(); }

/** Delegates to the root component. */
public void clearIfNotReadOnly() {
  component.clearIfNotReadOnly(); }

}

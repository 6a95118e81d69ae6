/*
 * Saves the container's data to a local file, or loads it from one, after the user picks the file
 * in an AWT FileDialog. save and load each start a thread that builds a FileOperation; its
 * constructor shows the dialog and passes the chosen file to saveData or loadData. saveData writes
 * through exportData, and loadData calls resetData and then doImportData, which reads the file and
 * validates every CheckableData inside. Both first ask for Netscape file privileges and report
 * failures through getErrorsWindow rather than throwing.
 */
package pt.prirotia.v2003.util;

import java.awt.FileDialog;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public abstract class IOContainer extends TContainer implements DataExporter {

	public IOContainer(String name) {
		super(name);
		setLogicalBoundaryP(false);
	}

	public void save() {

		// A visible FileDialog blocks until the user chooses, so the dialog runs on a separate
		// thread and the caller of save returns at once.
		new Thread(new Runnable() {
			public void run() {
				FileOperation fo =
				new FileOperation(IOContainer.this,FileDialog.SAVE,"Gravar");
				// All of the work happens inside the FileOperation constructor; the frame only
				// parents the dialog and is disposed as soon as the constructor returns.
				fo.dispose();
				}
			}).start();

	}

	public void load() {

		new Thread(new Runnable() {
			public void run() {
				FileOperation fo =
				new FileOperation(IOContainer.this,FileDialog.LOAD,"Carregar");
				fo.dispose();
				}
			}).start();

	}


  public void exportData(java.io.Writer output) throws java.io.IOException {
    write(output);
   }
    
    
	public void importData(Reader r) throws java.io.IOException, ImportException {
		read(r);
	}
		
	/**
	 * Reads first, then checks every part. The first CheckableData whose checkData fails throws an
	 * AppletError naming its user id; this stops the iteration and is rethrown as ImportException,
	 * so loadData shows the message.
	 */
	public void doImportData(Reader r) throws java.io.IOException,
				  							  ImportException {

		importData(r);

		try {
			iterate(new Procedure() {
						public void funcall(Object obj) {
							if (obj instanceof CheckableData)
							  if (! ((CheckableData)obj).checkData())
								throw new AppletError("Valor do campo '" +
													  ((TComponent)obj).getUserId() +
													  "' inválido.");
						}
					});
		}
		catch(AppletError e) { throw new ImportException(e.getMessage()); }
	}


	static	class FileOperation extends java.awt.Frame {
			FileOperation(IOContainer cont, int type, String title) {
				FileDialog fd = new FileDialog(this,title,type);
				fd.setVisible(true);
				String filename = fd.getFile();
				String dir = fd.getDirectory();
				fd.dispose();
				// getFile returns null when the dialog is cancelled; that and an empty name both
				// report that no file was given.
				if((filename == null) || (filename.equals("")))
				  cont.getErrorsWindow().showErrors("Não indicou nenhum ficheiro.");
				else {
				  File f = new File(dir,filename);
				  // LOAD goes to loadData and any other type, which here means SAVE, goes to
				  // saveData.
				  if (type==FileDialog.LOAD)
				    cont.loadData(f);
				  else
					cont.saveData(f);
				}
			}
		}


  protected void saveData(File f) {
    Writer wt = null;

    // get privileges to write a file:
    try {
        // If either privilege request throws, the message is shown and nothing is written.
        netscape.security.PrivilegeManager.enablePrivilege("UniversalFileWrite");
        netscape.security.PrivilegeManager.enablePrivilege("UniversalFileRead");
    } catch(Exception e) {
        System.out.println("ERRO: "+e.getMessage());
        getErrorsWindow().showErrors("Não existem privilégios para gravar o ficheiro.");
        return;
    }
    
    try {
      
      // A missing file is accepted because FileWriter creates it; only an existing file that can't
      // be written is refused.
      if(f.exists() && !f.canWrite()) {
	getErrorsWindow().showErrors("Não é possível gravar no ficheiro indicado.");
      } else {
	RootContainer root = (RootContainer)getAncestor(TAppletCore.ROOT_ID);
	// root is null when no ancestor has ROOT_ID, and then no wait message is shown. showingWait
	// tells the finally block whether a panel was actually shown and must be hidden.
	boolean showingWait = false;
	try {
	  wt =new BufferedWriter(new FileWriter(f));
	  if (root != null) {
	    root.showWaitMessage(getString("WaitSave"));
	    showingWait = true;
	  }
	  exportData(wt);
	  // Closing here flushes the BufferedWriter, so write errors surface inside this try and are
	  // reported. setChanged(false) runs only after a full export. Closing again in finally does
	  // nothing to a writer that is already closed.
	  wt.close();
	  setChanged(false);
	}
	catch (Exception e) {
	    getErrorsWindow().showErrors("Erro na escrita do ficheiro.\n"+
					 e.getMessage());
	    if (Util.debugOn("io")) {
		System.out.println("Exception: "+e.getMessage());
		e.printStackTrace();
	    }
	}
	catch (Error e) {
	    // Errors are caught and reported like exceptions, so none escapes the save thread
	    // unreported.
	    getErrorsWindow().showErrors("Problema encontrado durante a " +
					 "escrita do ficheiro.\n"+
					 e.getMessage());
	    if (Util.debugOn("io")) {
		System.out.println("Exception: "+e.getMessage());
		e.printStackTrace();
	    }
	}
	finally {
	  if(wt!=null)
	    try {wt.close();} catch (IOException e) {System.err.println("Exception: "+e.getMessage());e.printStackTrace();}
	  if (showingWait)
	    root.hideWaitPanel();
	}
      }

    } catch(SecurityException e) {
      // A SecurityException thrown by the file checks or by opening the writer ends up here.
      getErrorsWindow().showErrors("Não existem privilégios para gravar o ficheiro.");
    }

  }

  protected void loadData(File f) {
    Reader rd = null;

    // get privileges to read a file:
    try {
      netscape.security.PrivilegeManager.enablePrivilege("UniversalFileRead");
    } catch(Exception e) {
	System.out.println("ERRO: "+e.getMessage());
	getErrorsWindow().showErrors("Não existem privilégios para ler o ficheiro.");
        return;
    }

    try {

      // canRead is also false for a missing file, so that case takes the "can't read" branch.
      if(f.canRead()) {

	RootContainer root = (RootContainer)getAncestor(TAppletCore.ROOT_ID);
	boolean showingWait = false;
	try {
	  rd = new FileReader(f);
	  if (root != null) {
	    root.showWaitMessage(getString("WaitLoad"));
	    showingWait = true;
	  }
	  // empty current data:
	  resetData();
	  doImportData(rd);
	}
	catch (ImportException e) {
	    getErrorsWindow().showErrors(e.getMessage());	    
	    // Each failure branch wipes the partial import with resetData unless "io" debugging is on;
	    // with debugging on, the partial data stays and the stack trace is printed.
	    if (Util.debugOn("io")) e.printStackTrace();
	    else resetData();
	}
	catch (StringIndexOutOfBoundsException e) {
	    // This catch must sit before the generic Exception one because
	    // StringIndexOutOfBoundsException is one of its subclasses; here it is reported as a wrong
	    // record length.
	    getErrorsWindow().showErrors("Formato do ficheiro inválido.\n"+
					 "    Tamanho de registo incorrecto.");
	    if (Util.debugOn("io")) {
		System.out.println("Exception: "+e.getMessage());
		e.printStackTrace();
	    } else resetData();
	}
	catch (Exception e) {
	    getErrorsWindow().showErrors("Formato do ficheiro inválido.\n"+
					 e.getMessage());
	    if (Util.debugOn("io")) {
		System.out.println("Exception: "+e.getMessage());
		e.printStackTrace();
	    } else resetData();
	}
	catch (Error e) {
	    getErrorsWindow().showErrors("Problema encontrado durante a " +
					 "leitura do ficheiro.\n"+
					 e.getMessage());
	    if (Util.debugOn("io")) {
		System.out.println("Exception: "+e.getMessage());
		e.printStackTrace();
	    } else resetData();
	}
	finally {
	  if(rd!=null)
	    try {rd.close();} catch (IOException e) {}
	  // Runs in finally, so even a failed, reset load leaves the container marked as unchanged.
	  setChanged(false);
	  if (showingWait)
	    root.hideWaitPanel(); 
	}
	
      } else {
	getErrorsWindow().showErrors("Não é possível ler do ficheiro indicado.");
      }

    } catch(SecurityException e) {
      getErrorsWindow().showErrors("Não existem privilégios para ler o ficheiro.");
    }

  }

  /**
   * Subclasses must empty all current data; loadData calls this before importing and after a
   * failed import.
   */
  public abstract void resetData();

}

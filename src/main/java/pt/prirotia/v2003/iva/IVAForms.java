package pt.prirotia.v2003.iva;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Vector;

import pt.prirotia.v2003.util.EnqData;
import pt.prirotia.v2003.util.Form;
import pt.prirotia.v2003.util.FormRequest;
import pt.prirotia.v2003.util.Forms;
import pt.prirotia.v2003.util.TBoolean;
import pt.prirotia.v2003.util.TComponent;
import pt.prirotia.v2003.util.TErrors;
import pt.prirotia.v2003.util.YesNoBoolean;

public class
IVAForms
  extends Forms
{

  static final String MODB_ID = "ModeloB";
  static final String MODC_ID = "ModeloC";
  static final String ANXA_ID = "AnexoA";
  static final String ANXI_ID = "AnexoI";

  /**
   * Each form's section in the serialized text starts with its data name, which read skips along
   * with one more character.
   */
  private static final String MODB_DATA_NAME = "MD=B&DP";
  private static final String MODC_DATA_NAME = "MD=C&DP";
  private static final String ANXA_DATA_NAME = "AA";
  private static final String ANXI_DATA_NAME = "AI";
  private static final String MODB_TYPE = ModeloB.class.getName();
  private static final String MODC_TYPE = ModeloB.class.getName();
  private static final String ANXA_TYPE = AnexoA.class.getName();
  private static final String ANXI_TYPE = AnexoI.class.getName();
  private static final String MODB_DESC = "Modelo B";
  private static final String MODC_DESC = "Modelo C";
  private static final String ANXA_DESC = "Anexo A";
  private static final String ANXI_DESC = "Anexo I";

  public
  IVAForms(String initialTag, EnqData enqData)
  {
    super(initialTag, enqData);
    // Registo dos formulários
    registerForm(new FormRequest(MODB_ID,
                                 MODB_ID,
                                 MODB_DATA_NAME,
                                 MODB_TYPE,
                                 MODB_DESC));
    registerForm(new FormRequest(MODC_ID,
                                 MODC_ID,
                                 MODC_DATA_NAME,
                                 MODC_TYPE,
                                 MODC_DESC));
    // Only Anexo A is registered as allowing several instances, one per raoee slot.
    registerForm(new FormRequest(ANXA_ID,
                                 ANXA_ID,
                                 ANXA_DATA_NAME,
                                 ANXA_TYPE,
                                 ANXA_DESC,
                                 true)); // many
    registerForm(new FormRequest(ANXI_ID,
                                 ANXI_ID,
                                 ANXI_DATA_NAME,
                                 ANXI_TYPE,
                                 ANXI_DESC));
  }

  protected
  void
  markNeededForms()
  {
    TBoolean f58 = (YesNoBoolean) enqData.get(Id.getIds(30));
    TBoolean f100 = (TBoolean) enqData.get(Id.getIds(32));
    markForm(f58.getState() ? MODB_ID : MODC_ID,
             modelBorCArgs(f58, f100));
    TBoolean[] raoee = ((FTEnqQ04) enqData.get(Id.getIds(14))).getRaoee();
    // Mark Anexo A's to be presented
    for (int i = 0; i < raoee.length; i++)
      if (raoee[i].getState())
        markForm(ANXA_ID, anexAArgs(i));
    if (((TBoolean) enqData.get(Id.getIds(20))).getState())
      markForm(ANXI_ID, anexIArgs());
  }
  
  /**
   * The order is enquiry data, then f100 and f58 as Booleans; IVADeclaration builds the same array
   * when looking up the model, so the order must match.
   */
  Object[]
  modelBorCArgs(TBoolean f58, TBoolean f100)
  {
    return
      new Object[] {
        enqData,
        Boolean.valueOf(f100.getState()),
        Boolean.valueOf(f58.getState()),
      };
  }

  Object[]
  anexAArgs(int i)
  {
    // The slot index is passed with the enquiry data, which tells the Anexo A instances apart.
    return new Object[] { enqData, new Integer(i) };
  }

  Object[]
  anexIArgs()
  {
    return new Object[] { enqData };
  } 

  public
  void
  read(Reader inputStream)
    throws IOException
  {
    BufferedReader br = new BufferedReader(inputStream);
    // The mark lets the reader rewind once the enquiry data are read; BufferedReader rejects the
    // reset if more than 10000 characters were read since the mark.
    br.mark(10000);
    // Skips a prefix the length of "MD=X&DP="; reading fewer characters is treated as end of
    // input.
    int length = "MD=X&DP=".length();
    int nread  = br.read(new char[length]);
    if (nread < length) throw new EOFException();
    enqData.read(br);
    // After rewinding, updateForms uses the enquiry data just read to decide which forms are
    // current, and form reading starts again from the beginning.
    br.reset();
    updateForms();
    Enumeration elems = currentForms.elements();
    while (elems.hasMoreElements()) {
      FormRequest elem = (FormRequest) elems.nextElement();
      // Skips the form's data name and one following character before the form reads its own data.
      length = elem.getDataName().length() + 1;
      nread  = br.read(new char[length]);
      if (nread < length) throw new EOFException();
      elem.getForm().read(br);
      br.read(); // Read the & at the end of the field
    }
  }

  public
  boolean
  isSafeToUpdate(TErrors errors)
  {
    // Marks are rebuilt from the current enquiry data; an existing, non-empty form left unmarked
    // would lose its data.
    unmarkAll();
    markNeededForms();
    boolean safe = true;
    Enumeration elems = currentForms.elements();
    while (elems.hasMoreElements()) {
      FormRequest elem = (FormRequest) elems.nextElement();
      if (!elem.getMark() && !elem.isNew()) {
        Form form = elem.getForm();
        if (!form.isEmpty()) {
          // A non-empty B dropped while C is current is reported as a transfer, and so is the
          // reverse; any other dropped form is reported as a deletion.
          if (form.getId().equals(IVAForms.MODB_ID) &&
              locateFormRequest(IVAForms.MODC_ID) != null) {
            // Transfer from Modelo B to C
            errors.addError("TransferForm",
                            IVAForms.MODB_DESC, IVAForms.MODC_DESC);
          }
          else if (form.getId().equals(IVAForms.MODC_ID) &&
                   locateFormRequest(IVAForms.MODB_ID) != null) {
            // Transfer from Modelo C to B
            errors.addError("TransferForm",
                            IVAForms.MODC_DESC, IVAForms.MODB_DESC);
          }
          else {
            errors.addError("DeleteForm",
                            form.getUserId());
          }
          safe = false;
        }
      }
    }
    return safe;
  }

  public
  void
  removeForms(Vector selectedFormRequests)
  {
    Enumeration elems = selectedFormRequests.elements();
    while (elems.hasMoreElements()) {
      FormRequest elem = (FormRequest) elems.nextElement();
      // Removing a non-empty Modelo B while Modelo C is current copies the Id 33 section and the
      // Id 67 field into C and clears four other C fields; a C to B move copies only those two.
      if (elem.getId().equals(IVAForms.MODB_ID) &&
          !elem.getForm().isEmpty() &&
          locateFormRequest(IVAForms.MODC_ID) != null) {
        // Transfer from Modelo B to C
        TComponent oldForm = elem.getForm();
        TComponent newerForm = locateFormRequest(IVAForms.MODC_ID).getForm();
        newerForm.get(Id.getIds(33)).assign(oldForm.get(Id.getIds(33)));
        newerForm.get(Id.getIds(142)).clear();
        newerForm.get(Id.getIds(143)).clear();
        newerForm.get(Id.getIds(144)).clear();
        newerForm.get(Id.getIds(145)).clear();
        newerForm.get(Id.getIds(67)).assign(oldForm.get(Id.getIds(67)));
      }
      else if (elem.getId().equals(IVAForms.MODC_ID) &&
               !elem.getForm().isEmpty() &&
               locateFormRequest(IVAForms.MODB_ID) != null) {
        // Transfer from Modelo C to B
        TComponent oldForm = elem.getForm();
        TComponent newerForm = locateFormRequest(IVAForms.MODB_ID).getForm();
        newerForm.get(Id.getIds(33)).assign(oldForm.get(Id.getIds(33)));
        newerForm.get(Id.getIds(67)).assign(oldForm.get(Id.getIds(67))); // TOC
      }
      // Each request is removed whether or not its data were carried over.
      currentForms.remove(elem);
    } // while
  }

  /**
   * Linear search of the current forms; returns the first request with the id, or null.
   */
  FormRequest
  locateFormRequest(String formId)
  {
    Enumeration elems = currentForms.elements();
    while (elems.hasMoreElements()) {
      FormRequest elem = (FormRequest) elems.nextElement();
      if (elem.getId().equals(formId)) return elem;
    }
    return null;
  }

} // IVAForms

/*
 * Models the periodic VAT declaration as a file declaration built from an enquiry block and a
 * serial set of forms supplied by IVAForms. setParams fills enquiry fields from the startup
 * parameters, stores the open-period limit and switches the declaration online, and resetData
 * applies the stored parameters again after clearing. checkValidations picks Modelo B or C from
 * the f58 flag, then cross-checks that model's totals against the selected Anexo A forms and Anexo
 * I. addRecords writes the record stream in this order: header records, the chosen model, a totals
 * record, the annexes, and two record-count trailers.
 */
package pt.prirotia.v2003.iva;

import java.io.IOException;
import java.io.Writer;

import pt.prirotia.v2003.util.Accum;
import pt.prirotia.v2003.util.ContainerReader;
import pt.prirotia.v2003.util.ContainerWriter;
import pt.prirotia.v2003.util.EnqData;
import pt.prirotia.v2003.util.FileDeclaration;
import pt.prirotia.v2003.util.Form;
import pt.prirotia.v2003.util.Forms;
import pt.prirotia.v2003.util.HTMLFactory;
import pt.prirotia.v2003.util.Money;
import pt.prirotia.v2003.util.NIF;
import pt.prirotia.v2003.util.NameValue;
import pt.prirotia.v2003.util.Procedure;
import pt.prirotia.v2003.util.RecordStream;
import pt.prirotia.v2003.util.SumMoney;
import pt.prirotia.v2003.util.TBoolean;
import pt.prirotia.v2003.util.TChoice;
import pt.prirotia.v2003.util.TComponent;
import pt.prirotia.v2003.util.TContainer;
import pt.prirotia.v2003.util.TDate;
import pt.prirotia.v2003.util.TErrors;
import pt.prirotia.v2003.util.TNumber;
import pt.prirotia.v2003.util.TVector;
import pt.prirotia.v2003.util.Util;
import pt.prirotia.v2003.util.YesNoBoolean;

public
class
IVADeclaration
  extends FileDeclaration
{

  /**
   * Keys looked up in the startup NameValue by setParams.
   */
  private static final String NIF_ID = "NIF";
  private static final String DATE_ID = "Periodo";
  private static final String CURRENT_DATE_ID = "DataPresente";
  private static final String TOC_NIF_ID = "TOC";
  private static final String CONT_ORG = "ContOrg";

  // Run-time data

  String currentNIF;
  /**
   * Cut from the Periodo parameter: the first four characters give the year and the next three
   * give the period code.
   */
  String currentYear;
  String currentPeriod;
  String currentTocNIF;
  /**
   * True only when the ContOrg parameter is exactly "S", and then checkValidations requires the
   * TOC NIF.
   */
  boolean contOrg = false;
  NameValue currentParams;
  /**
   * Latest period date a declaration may be filed for, loaded from DataPresente and compared in
   * checkValidations.
   */
  TDate maxDate = new TDate("max", "YYYY-MM-DD", "YYYYMMDD");
  boolean inexistenceP = false;

  // Other constants

  protected final static int REC_SIZE = 134;

  public
  IVADeclaration()
  {
    super("IVA", REC_SIZE);
    add(initialData);
    addSerial(formsData);
  }

  protected void setupReaderWriter() {
    setReader(ContainerReader.containerReader);
    setWriter(ContainerWriter.containerWriter);
  }

  /**
   * Factory for the enquiry block; IVAForms and the checks below cast it back to FTEnqIVA.
   */
  protected EnqData makeInitialData()
  { return new FTEnqIVA(this); }

  protected Forms makeFormsData(TContainer initialData)
  { return new IVAForms("F",(FTEnqIVA)initialData); }

  public void writeHTML(HTMLFactory htmlFactory)
    throws IOException
  {
    htmlFactory.writeRawHTML("<H2 ALIGN=CENTER>");
    htmlFactory.writeQuotedHTML("DGCI - Declara\u00e7\u00e3o Peri\u00f3dica do IVA via Internet");
    htmlFactory.writeRawHTML("</H2>\n<p>\n");
    htmlFactory.writeRawHTML("<H3 ALIGN=CENTER>");
    htmlFactory.writeQuotedHTML("[ Esta listagem n\u00e3o serve como comprovativo ]");
    htmlFactory.writeRawHTML("</H3>\n<p>\n");
    super.writeHTML(htmlFactory);
  }

  /**
   * Returns the given year and the five years before it, newest first; 2004 gives 2004, 2003,
   * 2002, 2001, 2000, 1999, which become the year choices.
   */
  static
  String[]
  buildDateChoices(int year)
  {
    String[] result = new String[6];
    for (int i = 0; i < 6; i++)
        result[i] = String.valueOf(year - i);
    return result;
  }

  public void
  write(final Writer destination)
    throws IOException
  {
    // The Procedure callback cannot throw a checked IOException, so it stores any failure in this
    // one-slot array and the failure is rethrown once doActionAfterUpdate returns.
    final IOException[] failure = new IOException[1];
    doActionAfterUpdate(
      new Procedure() {
        public void funcall(Object arg) {
          try {
            superwrite(destination); }
          catch (IOException e) {
            failure[0] = e;
          }
        } // funcall
      },
      true);
    if (failure[0] != null) throw failure[0];
  } // write

  /**
   * Public bridge so the anonymous Procedure in write can reach the superclass write.
   */
  public
  void
  superwrite(Writer destination)
    throws IOException
  {
    super.write(destination);
  }

  public void
  resetData()
  {
    // Clearing the data also clears the fields filled from parameters, so the stored parameters
    // are applied again.
    super.resetData();
    setParams(currentParams);
  }

  public void
  setParams(NameValue startupParams)
  {
    currentParams = startupParams;
    // With no parameters nothing is filled and the declaration is not switched online.
    if (currentParams == null) return;
    String currentNIFParam = (String) currentParams.getValue(NIF_ID);
    String currentDateParam = (String) currentParams.getValue(DATE_ID);
    String currentMaxDateParam = (String) currentParams.getValue(CURRENT_DATE_ID);
    String tocNumber = (String) currentParams.getValue(TOC_NIF_ID);
    String contOrgParam = (String) currentParams.getValue(CONT_ORG);

    currentNIF = currentNIFParam;
    ((NIF) initialData.get(Id.getIds(23))).setData(currentNIFParam);
    // Periodo must hold at least seven characters, four for the year and three for the period; a
    // null or shorter value throws here.
    currentYear = currentDateParam.substring(0, 4);
    currentPeriod = currentDateParam.substring(4, 7);
    ((TChoice) initialData.get(Id.getIds(26))).setChoices(buildDateChoices(Integer.parseInt(currentYear)));
    ((TChoice) initialData.get(Id.getIds(28))).setData(currentPeriod);
    maxDate.setData(currentMaxDateParam);
    ((FTEnqIVA) initialData).setCurrentDate(currentMaxDateParam);
    // A null TOC, or one equal to this nine-character constant, is not passed to the enquiry
    // block.
    if (tocNumber != null && !tocNumber.equals("000000000")) {
      ((FTEnqIVA) initialData).setTOC(tocNumber);
    }
    contOrg = ((contOrgParam != null)&&(contOrgParam.equals("S")));
    setOnline(true);
  }

  public void
  setData(String data)
  {
    // Zero padding for numbers is set on the shared context before parsing; getData does the same
    // before formatting, so reading and writing pad alike.
    getContext().numberPaddingChar = '0';
    super.setData(data);
  }

  public String
  getData()
  {
    getContext().numberPaddingChar = '0';
    return super.getData();
  }

  TDate
  buildDate(String year, String period)
  {
    // The first two period characters give the month, and a 'T' in the third moves the day from 1
    // to 15; "03T" gives 15 March, and any other third character gives 1 March.
    int month = Integer.parseInt(period.substring(0, 2));
    int day = 1;
    if (period.charAt(2) == 'T') day = 1 + 14;
    TDate result = new TDate("Date");
    result.setDate(day, month, Integer.parseInt(year));
    return result;
  }

  protected
  boolean
  checkValidations(TErrors errors)
  {
    boolean valid = super.checkValidations(errors);
    // The period checks need the parameters, so they run only online.
    if (onlineP()) {
      TDate selectedDate = buildDate(((TChoice)initialData.get(Id.getIds(26))).getData(),
                                     ((TChoice)initialData.get(Id.getIds(28))).getData());
      TDate currentDate = buildDate(currentYear, currentPeriod);
      // The chosen period may not lie after the open-period limit.
      if (!selectedDate.lessThanOrEqual(maxDate)) {
        errors.addError("NotOpenPeriod");
        valid = false;
      }
      TBoolean f58 = (YesNoBoolean) initialData.get(Id.getIds(30));
      // f58 must be set exactly when the chosen period is earlier than the parameter period. If it
      // is clear for a same or later period the error is ModelC, and if it is set for an earlier
      // one the error is ModelB.
      if (currentDate.lessThanOrEqual(selectedDate) && !f58.getState()) {
        errors.addError("ModelC");
        valid = false;
      }
      else if (!currentDate.lessThanOrEqual(selectedDate) && f58.getState()) {
        errors.addError("ModelB");
        valid = false;
      }
    }
    TBoolean f58 = (YesNoBoolean) initialData.get(Id.getIds(30));
    TBoolean f100 = (TBoolean) initialData.get(Id.getIds(32));
    // The model is fetched with the same argument order IVAForms uses when marking it: Modelo B
    // when f58 is set, else Modelo C.
    TComponent modelo =
      formsData.getFormWithIdAndArgs(f58.getState() ? IVAForms.MODB_ID : IVAForms.MODC_ID,
                                     new Object[] {initialData,
                                                   Boolean.valueOf(f100.getState()),
                                                   Boolean.valueOf(f58.getState())});
    Money f101 = (Money) modelo.get(Id.getIds(35));
    Money f102 = (Money) modelo.get(Id.getIds(37));
    Money f103 = (Money) modelo.get(Id.getIds(39));
    Money f104 = (Money) modelo.get(Id.getIds(41));
    TBoolean[] raoee = ((FTEnqQ04) initialData.get(Id.getIds(14))).getRaoee();
    // anxas is indexed like the raoee flags, holding null wherever a flag is off.
    Form[] anxas = new Form[raoee.length];
    for (int i = 0; i< raoee.length; i++) {
      if (raoee[i].getState()) {
        anxas[i] = formsData
          .getFormWithIdAndArgs(IVAForms.ANXA_ID,
                                new Object[] {initialData,
                                              new Integer(i)});
      }
    }
    // The first non-null slot pairs with fields 101 and 102, and the next one with 103 and 104;
    // flags [off, on, on] pair slot 1, then slot 2. With no slot left, the pair must be empty
    // instead.
    int lastNonNullIndex = 0;
    while ( lastNonNullIndex < anxas.length && anxas[lastNonNullIndex] == null)
      lastNonNullIndex++;
    boolean valid2;
    if (lastNonNullIndex < anxas.length)
        valid2 = check6364(f101, f102, anxas[lastNonNullIndex], errors) && valid;
    else
        valid2 = checkExistence(f101, f102, errors) && valid;
    // Moves past the slot just used before searching for the second selected annex.
    lastNonNullIndex++;
    while ( lastNonNullIndex < anxas.length && anxas[lastNonNullIndex] == null)
      lastNonNullIndex++; // Second.
    boolean valid3;
    if (lastNonNullIndex < anxas.length)
        valid3 = check6364(f103, f104, anxas[lastNonNullIndex], errors) && valid2;
    else
        valid3 = checkExistence(f103, f104, errors) && valid2;
    valid = valid3;
    Money totalBase = (Money) modelo.get(Id.getIds(43));
    Money totalForTaxpayer = (Money) modelo.get(Id.getIds(45));
    Money totalForState = (Money) modelo.get(Id.getIds(47));
    AnexoI anxi = (AnexoI) getForm(IVAForms.ANXI_ID);
    if (!f100.getState() &&
        totalBase.getValue() == 0 &&
        totalForTaxpayer.getValue() == 0 &&
        totalForState.getValue() == 0 &&
        (anxi == null ||
         (!anxi.get(Id.getIds(49)).hasValidData() &&
          !anxi.get(Id.getIds(50)).hasValidData()))) {
      valid = false;
      errors.addError("EmptyDecl", f100);
    }
    // Tax totals of the model and of each present Anexo A are gathered so that Anexo I's total can
    // be checked against their sum.
    TVector vtotaisImp = modelo.getMany(Id.getIds(52)); // Somatório do Total do Imposto
    for (int i = 0; i < anxas.length; i++)
      if (anxas[i] != null)
        vtotaisImp.append(anxas[i].get(Id.getIds(52)));
    if (anxi != null) {
      // checkCalcValue compares Anexo I's total with the Accum sum over the gathered totals.
      valid = TErrors.checkCalcValue(errors, null, new Accum(),
                                     anxi.get(Id.getIds(53)), // Total do Imposto no Anexo I
                                     vtotaisImp) && valid;
      if (anxi.getMoney(Id.getIds(49)).getValue() == 0 && anxi.getMoney(Id.getIds(50)).getValue() <= 0) {
        errors.addError("I09",
                        initialData.get(Id.getIds(20)),
                        anxi.get(Id.getIds(48)),
                        anxi.get(Id.getIds(50)));
        valid = false;
      }
    } else {
      // Without Anexo I, any nonzero tax total is reported as a missing annex.
      if (Util.anyNonZeroP(vtotaisImp)) {
        valid = false;
        errors.addError("MissingI", Util.getNonEmpties(vtotaisImp));
      }
    }
    // The TOC NIF must be filled only when ContOrg was "S".
    if (this.contOrg)
        valid =
          TErrors.checkNonEmpty(errors, null,
                                modelo.getSingle("20:TOCNIF")) && // TOC
          valid;
    return valid;
  }

  /**
   * Both fields are compared, so each mismatch against the Anexo A adds its own Equality error.
   */
  boolean
  check6364(Money deductible,
            Money charged,
            Form   anxa,     // O respectivo Anexo A
            TErrors errors)
  {
    boolean result = true;
    Money anxaDeductible = (Money) anxa.get(Id.getIds(55));
    Money anxaCharged = (Money) anxa.get(Id.getIds(57));
    if (!deductible.equals(anxaDeductible)) {
      result = false;
      errors.addError("Equality", deductible, anxaDeductible); }
    if (!charged.equals(anxaCharged)) {
      result = false;
      errors.addError("Equality", charged, anxaCharged); }
    return result;
  }

  /**
   * Used when no Anexo A is left for a pair: passes only if both amounts are empty, otherwise adds
   * one error naming both.
   */
  boolean
  checkExistence(Money deductible,
                 Money charged,
                 TErrors errors)
  {
    if (deductible.isEmpty() && charged.isEmpty())
      return true;
    else {
      errors.addError("AnxNonExistent",
                      deductible, charged);
      return false;
    }
  }

  public
  void
  addRecords(RecordStream rs)
  {
    rs.newRecord("01");
    addFileHeaderRecord(rs);
    rs.finishRecord(117);
    // Snapshot taken after record 01; the 99 record reports the records written since it.
    long fileStartCount = rs.getAtStartOfRecordCount();
    rs.newRecord("02");
    rs.addConstant("Tipo de declara\u00e7\u00e3o", "DPIVA");
    FTEnqIVA head = (FTEnqIVA) getInitialData();
    TComponent nif = head.get(Id.getIds(23));
    // The NIF is written as a constant when online and as a field otherwise.
    rs.addConstantOrField(onlineP(), nif);
    rs.finishRecord(118);
    // Snapshot taken after record 02, used by the 89 count.
    long leftoverStartCount = rs.getAtStartOfRecordCount();
    rs.newRecord("03");
    rs.addField(head.get(Id.getIds(60)));
    rs.addField(head.get(Id.getIds(62)));
    rs.addField(head.get(Id.getIds(64)));
    rs.addField(head.get(Id.getIds(66)));
    rs.addField(head.get(Id.getIds(18)));
    rs.addField(head.get(Id.getIds(20)));
    rs.addField(head.get(Id.getIds(32)));
    rs.addField(head.get(Id.getIds(26)));
    rs.addField(head.get(Id.getIds(28)));
    rs.finishRecord(118);
    IVAForms forms = (IVAForms) getFormsData();
    // Forms are refreshed from the enquiry data before the model and annexes are looked up.
    forms.updateForms();
    long formStartCount = rs.getAtStartOfRecordCount();
    TBoolean f58 = (YesNoBoolean) initialData.get(Id.getIds(30));
    TBoolean f100 = (TBoolean) initialData.get(Id.getIds(32));
    ModeloB modelo =
      (ModeloB) forms.getFormWithIdAndArgs(f58.getState() ? IVAForms.MODB_ID : IVAForms.MODC_ID,
                                           forms.modelBorCArgs(f58, f100));
    modelo.addRecords(rs);
    // Records written by the model alone, reported in record 08.
    long numRecsInForms = rs.getAtStartOfRecordCount() - formStartCount;
    rs.newRecord("08");
    rs.addConstant(TNumber.valueOf("N\u00famero de registos", 3, numRecsInForms, this));
    // The TOC is written as a constant only when the enquiry block holds one.
    rs.addConstantOrField(head.getTOC() != null, modelo.get(Id.getIds(69))); // TOC
    rs.addConstant(setParentAndFinalize(
      new SumMoney("Total dos campos", Money.THIRTEEN_DIGITS,
                   modelo.getMany(Id.getIds(72)))));
    rs.finishRecord(107);
    FTEnqQ04 q04 = (FTEnqQ04) head.get(Id.getIds(14));
    TBoolean[] whichAnxas = q04.getRaoee();
    // Annexes are written in raoee slot order, each starting on a fresh record.
    for (int i = 0; i < whichAnxas.length; i++) {
      if (whichAnxas[i].getState()) {
        rs.ensureAtStartOfRecord();
        ((AnexoA) forms.getFormWithIdAndArgs(IVAForms.ANXA_ID,
                                             forms.anexAArgs(i))).addRecords(rs);
      }
    }
    if (((TBoolean) q04.get(Id.getIds(19))).getState()) {
      rs.ensureAtStartOfRecord() ;
      ((AnexoI) forms.getFormWithIdAndArgs(IVAForms.ANXI_ID,
                                           forms.anexIArgs())).addRecords(rs);
    }
    // Counts the records from the snapshot after 02 up to the last annex.
    long formsRecords = rs.getAtStartOfRecordCount() - leftoverStartCount;
    rs.newRecord("89");
    rs.addConstant(TNumber.valueOf("N\u00famero de registos da declara\u00e7\u00e3o", 9, formsRecords, this));
    rs.finishRecord(123);
    long allRecs = rs.getAtStartOfRecordCount() - fileStartCount;
    rs.newRecord("99");
    rs.addConstant(TNumber.valueOf("N\u00famero de registos do ficheiro", 9, allRecs, this));
    rs.finishRecord(123);
  } // addRecords

} // IVADeclaration

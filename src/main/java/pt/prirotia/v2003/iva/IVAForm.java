/*
 * Abstract base for the declaration's forms that also produce records. addData takes the enquiry
 * block from the first form argument, and setTaxes loads the reduced and medium rates into two tax
 * fields of the Id 33 section.
 */
package pt.prirotia.v2003.iva;

import pt.prirotia.v2003.util.Form;
import pt.prirotia.v2003.util.RecordProducer;
import pt.prirotia.v2003.util.RecordStream;
import pt.prirotia.v2003.util.TComponent;
import pt.prirotia.v2003.util.TaxMoney;
import pt.prirotia.v2003.util.TaxPeriod;

abstract public
class IVAForm
  extends Form
  implements RecordProducer
{

  /**
   * Positions in the form argument arrays.
   */
  static final int ENQ = 0;  // first argument
  static final int INEX = 1; // second argument
  static final int LIMIT = 2; // third argument
  
  FTEnqIVA enq;

  protected void
  addData()
  {
    super.addData();
    enq = (FTEnqIVA) args[ENQ];
  }

  public
  void
  setTaxes(TaxPeriod taxes)
  {
    TComponent q06 = get(Id.getIds(33));
    ((TaxMoney) q06.get(Id.getIds(7))).setTax(taxes.getReduced()); // tax f70
    ((TaxMoney) q06.get(Id.getIds(86))).setTax(taxes.getMedium()); // tax f71
  }

  abstract public void addRecords(RecordStream rs);

} // IVAForm

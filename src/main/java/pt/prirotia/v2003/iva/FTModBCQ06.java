/*
 * Builds table 6 for modelo B or C, depending on modB: plain money fields plus derived ones (sums,
 * positive differences and relative-error tax amounts) computed from groups of other fields. The
 * layout places them row by row under headers. checkValidations adds rules on top of the base
 * checks: whole euros for m7, dependencies among m93 to m96 in modelo B, and a tolerance band for
 * m8 based on m10 and the current tax rates from the enquadramento.
 */
package pt.prirotia.v2003.iva;

import pt.prirotia.v2003.util.BlackHeader;
import pt.prirotia.v2003.util.DescrLabel;
import pt.prirotia.v2003.util.FormTable;
import pt.prirotia.v2003.util.Layout;
import pt.prirotia.v2003.util.Money;
import pt.prirotia.v2003.util.PositiveDiffMoney;
import pt.prirotia.v2003.util.RelativeErrorTaxMoney;
import pt.prirotia.v2003.util.SumMoney;
import pt.prirotia.v2003.util.TComponent;
import pt.prirotia.v2003.util.TErrors;
import pt.prirotia.v2003.util.Table;
import pt.prirotia.v2003.util.TaxPeriod;
import pt.prirotia.v2003.util.Util;

/**
	Modelo B / Quadro 6.
*/
class FTModBCQ06 extends FormTable {
	
	/**
	 * When false, the modelo B only fields are still created but go through the non-serial add in
	 * modBAddSerial, and their rows are left out of the layout.
	 */
	boolean modB;
	FTEnqIVA enq;

	FTModBCQ06(boolean modB, FTEnqIVA enq) {
		super("06");
		this.modB = modB;
		this.enq = enq;
		addSerialMoneys(Id.getIds(115), Money.TWELVE_DIGITS);
		addSerial(new SumMoney("90", Money.TWELVE_DIGITS, getMany(Id.getIds(111))));
		addSerialMoneys(Id.getIds(116), Money.TWELVE_DIGITS);
		modBAddSerial(modB, new Money("61", Money.TWELVE_DIGITS));
		addSerialMoneys(Id.getIds(117), Money.TWELVE_DIGITS);
		modBAddSerial(modB, new Money("81", Money.TWELVE_DIGITS));
		addSerial(new SumMoney("91", Money.TWELVE_DIGITS, getMany(Id.getIds(118))));
		addSerial(new RelativeErrorTaxMoney("2", Money.TWELVE_DIGITS, getMany(Id.getIds(15))));
		addSerial(new RelativeErrorTaxMoney("6", Money.TWELVE_DIGITS, getMany(Id.getIds(11))));
		addSerial(new Money("4", Money.TWELVE_DIGITS));
		addSerialMoneys(Id.getIds(119), Money.TWELVE_DIGITS);
		addSerial(new SumMoney("92", Money.TWELVE_DIGITS, getMany(Id.getIds(120))));
		addSerial(new PositiveDiffMoney("93", Money.TWELVE_DIGITS, getMany(Id.getIds(121))));
		addSerial(new PositiveDiffMoney("94", Money.TWELVE_DIGITS, getMany(Id.getIds(122))));
		modBAddSerial(modB, new Money("95", Money.TWELVE_DIGITS));
		modBAddSerial(modB, new Money("96", Money.TWELVE_DIGITS));
	}

	/**
	 * Modelo B adds tc as a serial field; otherwise it is added with explicit flags, so the
	 * component exists either way and lookups by name still find it.
	 */
	void modBAddSerial(boolean modB, TComponent tc) {
		if (modB)
			addSerial(tc);
		else
			add(tc, true, false, true, true);
	}

	public Layout createContentsLayout() {
		// quadro 6
		Table t = new Table(-1, 5, -1, 0);
		// i is the current row; a cell that shares a row with the next one is added at i without
		// advancing it.
		int i=0;
		t.add(new BlackHeader(getString("Tit0")), i, 1, 1, 2);
		// Both headers sit on row 0; only the second add advances i.
		t.add(new BlackHeader(getString("Tit1")), i++, 3, 1, 2);
		// transmissoes de bens e prestacoes de servicos
		t.add(new DescrLabel(getString("Tit3")), i++, 0, 1, 5);
		addRow(t, i++, "1", "2");
		addRow(t, i++, "5", "6");
		addRow(t, i++, "3", "4");
		// outros creditos
		t.add(new DescrLabel(getString("Tit4")), i++, 0, 1, 5);
		addRow(t, i++, "7");
		addRow(t, i++, "8");
		addRow(t, i++, "9");
		addRow(t, i++, "10", "11");
		// The label and row 90 share one row, so only the addRow call advances i.
		t.add(new DescrLabel(getString("90")), i, 0);
		addRow(t, i++, "90");
		// 12
		t.add(new DescrLabel(" "), i++, 0, 1, 5);
		t.add(new DescrLabel(getString("Tit5")), i, 0); // deixa label com qd. 12
		t.add(new BlackHeader(getString("Tit2")), i++, 1, 1, 2);
		addRow(t, i++, "20");
		// IVA a pagar
		t.add(new DescrLabel(getString("21.Tit")), i++, 0, 1, 5);
		addRow(t, i++, "21");
		addRow(t, i++, "23");
		addRow(t, i++, "22");
		addRow(t, i++, "24");
		// IVA autoliquidado
		addRow(t, i++, "40", "41");
		// modBAddRow returns the next free row, which stays the same when the row is skipped
		// outside modelo B.
		i=modBAddRow(modB, t, i, "61");
		addRow(t, i++, "65", "66");
		addRow(t, i++, "67", "68");
		i=modBAddRow(modB, t, i, "81");
		addRow(t, i++, "91");
		// compensacao
		t.add(new DescrLabel(getString("92")), i, 0, 1, 3);
		fillTableRow(t, i++, 3, Id.getIds(46));
		addRow(t, i++, "93");
		addRow(t, i++, "94");
		i=modBAddRow(modB, t, i, "95");
		// This is the last row, so the returned index is not needed.
		modBAddRow(modB, t, i, "96");
		return t;
	}
	
	/**
	 * For example, row 20 returns 21 in modelo B and 20 otherwise.
	 */
	int modBAddRow(boolean modB, Table t, int row, String tag) {
		if (modB) addRow(t, row++, tag);
		return row;
	}

	protected boolean checkValidations(TErrors errors) {
		boolean res = super.checkValidations(errors);
		// in euros, Qd. 7 must be a whole number of units
		Money m7 = (Money) get(Id.getIds(51));
		// Values are in hundredths, so with euros any remainder modulo 100 means cents: 12300
		// passes, 12345 fails.
		if (m7.getCurrency()==Money.EUR && m7.getValue()%100!=0) {
			res = false;
			errors.addError("7", m7);
		}
		
		// Modelo B only: m93 may not be positive while m95 or m96 is positive, and m95 + m96 must
		// equal m94 exactly; each failure adds its own error.
		if (modB) {
			Money m93 = (Money) get(Id.getIds(123));
			Money m94 = (Money) get(Id.getIds(124));
			Money m95 = (Money) get(Id.getIds(125));
			Money m96 = (Money) get(Id.getIds(91));
			// 1st dependency
			if (m93.getValue()>0 &&
			    (m95.getValue()>0 || m96.getValue()>0)) {
				res = false;
				errors.addError("Tax1", m93, m95, m96);
			}
			// 2nd dependency
			if (m95.getValue() + m96.getValue() != m94.getValue()) {
				res = false;
				errors.addError("SumDependency", m94, new Object[] {m95, m96});
			}
		}
		
		// qd. 8 must be between (low, high)
		
		TaxPeriod taxes = enq.getCurrentTaxes();
		int normalMin = taxes.getNormalMin();
		int normalMax = taxes.getNormalMax();
		Money m10 = (Money) get(Id.getIds(10));
		Money m8 = (Money) get(Id.getIds(8));
		// calc obligatory low e high values (some error is allowed)
		long low = Util.applyPercentage(m10.getValue(), normalMin);
		low -= Util.applyPercentage(low, 5);
		long high = Util.applyPercentage(m10.getValue(), normalMax);
		high += Util.applyPercentage(high, 5);
		// The error reports the amounts without tolerance, divided by 100: as a range when the
		// rates differ and as one expected value when they are equal.
		if (m8.getValue()<low || m8.getValue()>high) {
			res = false;
			// apanha objectos para impressao de erros
			if (normalMin!=normalMax)
				errors.addError("BetweenNum",
						m8,
						new Double(
							Util.applyPercentage(m10.getValue(), normalMin)/100.),
						new Double(
							Util.applyPercentage(m10.getValue(), normalMax)/100.)
						);
			else
				errors.addError("ProductDependency",
					m8,
					null,
					new Double(
						Util.applyPercentage(m10.getValue(), normalMin)/100.)
					);
		}
		return res;
	}
}

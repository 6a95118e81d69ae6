/*
 * Reads a Forms container from entries written as data name, '=', form content and '&'. It first
 * updates and clears the container, then for each data name finds the template, reads its args to
 * locate the matching current form, rewinds, and lets that form read its own text.
 */
package pt.prirotia.v2003.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

class FormsReader extends TReader {

	public void read(Reader re, TComponent c) throws IOException {
		Forms f = (Forms)c;
		f.updateForms();
        f.clearIfNotReadOnly();
		BufferedReader r = new BufferedReader(re);
		String dn = Util.readDelimitedString(r, '=');
		f.resetRequestedFormCount();
		while (dn != null) {
			FormRequest fr = f.getFormRequestForDataName(dn);
			if (fr == null)
				throw new AppletError("Erro de leitura: impresso desconhecido (" + dn + ")");
			// The args are read once to find the form, then reset so readOneForm sees them again;
			// this requires them to fit within 100 characters.
			r.mark(100);
			Form form = f.getFormWithIdAndArgsOrNull(fr.getId(),
					fr.readFormRequestArgs(r, f));
			if (form == null)
				throw new AppletError("Erro de leitura: impresso n\u00e3o corresponde a T.E.");
			else { 
				r.reset();
				readOneForm(r, form);
			}
			f.incfRequestedForm(dn);
			dn = Util.readDelimitedString(r, '=');
		}
	}

	protected void readOneForm(Reader r, Form f) throws IOException {
		f.read(r);
		if (r.read() != '&') {
			throw new AppletError(
					"Erro de leitura: falta marca de fim para impresso");
		}
	}
}

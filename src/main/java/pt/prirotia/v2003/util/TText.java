package pt.prirotia.v2003.util;

import java.awt.Component;
import java.io.IOException;

/**
 * <p>
 * TText é uma classe que tem como objecto o conteúdo de uma <i>string</i> de tamanho fixo.
 * <p>
 * Note que uma instância de TText pode eventualmente ter uma <i>string</i> vazia ou mais pequena
 * que o seu tamanho. No entanto, o tamanho da representação externa nomialmente corresponde ao tamanho
 * da <i>string</i> mais longa admissível, tendo as <i>strings</i> mais curtas os espaços completados
 * à direita.
 */
public class TText extends TextBasedComponent
{
	/**
	 * Stored trimmed; getData pads it back to the field size.
	 */
	private StringBuffer	text;		/* conteúdo da string */
	int			minSize;	/* tamanho mínimo de texto */


	/**
	 * <p>
	 * Cria uma instância de TText indicando tamanho máximo para a <i>string</i>.
	 * A representação externa é preenchida à direita com espaços.
	 */
	public TText(String n, int sz) {
		this(n, 0, sz);
	}

	/**
	 * <p>
	 * Cria uma instância de TText indicando tamanho máximo e mínimo para a <i>string</i>.
	 * A representação externa é preenchida à direita com espaços, mas problemas
	 * de validação existem se tiver menos caracteres que o mínimo indicado.
	 */
	public TText(String n, int minSz, int maxSz) {
		super(n, maxSz);
		minSize = minSz;
		text = new StringBuffer(maxSz);
	}

	public boolean equals(TComponent c) {
		// An empty TText never equals anything, not even another empty one. c must be a TText.
		return !isEmpty() && getText().equals(((TText) c).getText());
	}

	public boolean isEmpty() {
		// Empty only when both the superclass reports empty and the text is "".
		return super.isEmpty() && getText().equals("");
	}

	public void clear() {
		setText("");
	}

	/**************************
	 ** Primitive assessors  **
	 **************************/

	/**
	 * <p>
	 * Devolve o conteúdo do TText.
	 */
	public String getText() {
		return text.toString();
	}
	
	/**
	 * <p>
	 * Devolve o conteúdo formatado do TText.
	 */
	public String getFormattedText() {
		return getText();
	}

	/**
	 * <p>
	 * Define o texto do TText e lança alarmes para os detentores de dependências.
	 * Edições que não afectem o texto original não desencadeam quaisquer acções
	 * (nomeadamente levantamento de alarmes).
	 */
	public TComponent setText(String s) {
		return setText(s, false);
	}

	public TComponent setText(String s, boolean fromGUIP) {
		// Trimming lets a value padded by getData come back unchanged through setData. s must not
		// be null.
		String sText = s.trim();
		// An unchanged value triggers no notification.
		if (!text.toString().equals(sText)) {
			text.setLength(0);
			text.append(sText);
			// Only GUI edits mark the field changed; listeners are woken in both cases.
			if (fromGUIP) setChanged(true);
			wakeupListeners(Message.setText);
		}
		return this;
	}

	/**************************
	 ** Generic assessors    **
	 **************************/

	public void assign(TComponent x) {
		setText(((TText) x).getText());
	}

	public Component makeGUI(GUIFactory f) { return f.makeTextGUI(this); }
		
	public void setData(String d) { setText(d); }
	public String getData() {
		int sz = getSize();
		StringBuffer result = new StringBuffer(sz);

		result.append(getText());
		// Example: size 5 and text "ab" give "ab   ". Text longer than the size is returned whole,
		// neither cut nor padded.
		for (int i = result.length(); i < sz; i++)
			result.append(' ');

		return result.toString();
	}

	/**************
	 ** privates **
	 **************/

	/**
	 * <p>
	 * Chama os verificadores do TText para aferir da sua validade <i>lógica</i>.
	 */
	protected boolean checkValidations(TErrors e) {
		if (!super.checkValidations(e))
			return false;
		else {
			int sz = getText().length();
	
			// Text shorter than minSize is an error only if the field is required or the text is
			// non-empty, so an empty optional field passes.
			if (sz < minSize && (required || sz != 0)) {
				reportUnderfullError(e);
				return false;
			}
			else
				return true;
		}
	}

	/**
	 * <p>Reporta o erro "Demasiado curta".
	 */
	protected void reportUnderfullError(TErrors e) {
		e.addError("UNDERFULL", this, getFormattedText(), new Integer(minSize));
	}

	/**
	 * <p>Escreve o TText código HTML através do <i>factory</i> dado.
	 */
	public void writeHTML(HTMLFactory f) throws IOException {
		f.writeTText(this);
	}
}

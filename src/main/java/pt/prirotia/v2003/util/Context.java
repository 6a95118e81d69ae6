package pt.prirotia.v2003.util;

/** this is the context object used to store various configuration parameters
 */
public class Context {
	/** how the data files encode zero values */
	public final static byte ZERO_ALWAYS_ZERO    = 0;
	public final static byte ZERO_ALWAYS_EMPTY   = 1;
	public final static byte EMPTY_OR_ZERO       = 2;

	/* default context parameters */
	public boolean     saveReadP          = false;
	public int         inputFontSize      = 10;
	public GUIFactory  guiFactory;
	/**
	 * Taken from the system clock when the Context is built.
	 */
	public int         currentYear        = Year.getSystemYear();
	public int         globalCurrency     = 0;
	public int         currencyType       = 0;
	/**
	 * Declaration resets this to a space before reading or producing data.
	 */
	public char        numberPaddingChar  = ' ';
	/**
	 * Takes one of the three zero encodings above.
	 */
	public byte        automaticMoneysZeroPolicy  = ZERO_ALWAYS_EMPTY;
	public boolean     moneysCanChangeCurrencyP   = false;
	public boolean     htmlForProofP      = false;
	public TVector     fileVersions       = new TVector();
	public String      toc                = null;
}

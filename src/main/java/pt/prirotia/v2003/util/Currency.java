/*
 * Turns a currency code into the context's currency type, and a type back into the list of codes
 * it covers.
 */
package pt.prirotia.v2003.util;

public class Currency {
  public static final int EUR = 0;
  public static final int ESC = 1;
  public static final int BOT = 2;

  public static int type = EUR;
  

	public static void setCurrencies(Context c, String tipoMoeda) {
		// Only "PTE", "EUR" and "BOT" are accepted; any other code raises AppletError and leaves
		// currencyType as it was.
		if (tipoMoeda.equals("PTE")) 
			c.currencyType = ESC;
		else if (tipoMoeda.equals("EUR")) 
			c.currencyType = EUR;
        else if(tipoMoeda.equals("BOT")) 
            c.currencyType = BOT;
		else 
			throw new AppletError("Don't understand currency ["+tipoMoeda+"]");
	};

  public static String[] getCurrencies(Context c) {
    switch (c.currencyType) {
      case EUR: return new String[]{ "EUR"};
      case ESC: return new String[]{ "PTE"};
      // The dual type stands for both currencies, so two codes are returned, PTE first.
      case BOT: return new String[]{ "PTE", "EUR"}; 
      default: throw new AppletError("Don't understand currency type: "+c.currencyType);
    }
  }
  
};

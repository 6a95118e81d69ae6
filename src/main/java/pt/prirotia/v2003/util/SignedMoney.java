/*
 * Money field that shows its sign as part of the formatter prefix and shows the magnitude as the
 * number. In its data string the sign is carried as the leading character. hackFormatter records a
 * positive and a negative prefix, made from the original prefix plus a space or a minus.
 * sincronizeFormat keeps the prefix in step with the value, and typing '-' toggles the prefix,
 * which sincronizeFromFormat then applies to the value.
 */
package pt.prirotia.v2003.util;

import java.awt.Component;

public class SignedMoney extends Money
implements CallBackable
{
// some state related to Formatter classes is hidden in the prefixes.
protected String positivePrefix = null;
protected String negativePrefix = null;

public SignedMoney( String id ) {
    this( id, Money.DEFAULT_MONEY_FORMAT );
}
public SignedMoney( String id, String moneyFormat ) {
    super( id, moneyFormat );
}

/** Saves the current (customized) prefix, and replaces by the prefix of the
 *  current sign.
 */
protected void hackFormatter( Formatter f ) {
    super.hackFormatter( f );
    this.positivePrefix = f.getPrefix() + ' ';
    this.negativePrefix = f.getPrefix() + '-';
    f.setPrefix( getValue() >= 0 ?
		 positivePrefix : negativePrefix );
}

/**
 * One extra character for the sign.
 */
public int getSize() { return super.getSize() + 1; }

public Component makeGUI( GUIFactory factory ) {
    return factory.makeSignedMoneyGUI( this );
}

void sincronizeFormat() {
    // Null until hackFormatter has run, so nothing is synchronised before the formatter is set up.
    if (positivePrefix != null) { // Update? positivePrefix set!
	boolean isPositivePrefixNeeded = getValue() >= 0;
	if(
	    Util.xor(
		isPositivePrefixNeeded,
		formatter.getPrefix().equals( positivePrefix )
		// isCurrentPrefixPositive
	    )
	) {
	    formatter.setPrefix(
		isPositivePrefixNeeded ?
		    positivePrefix : negativePrefix
	    );
	    wakeupListeners( Message.setFormatter );
	}
    }
}

void sincronizeFromFormat() {
    boolean isPositivePrefixNeeded = getValue() >= 0;
	boolean isCurrentPrefixPositive = formatter.getPrefix().equals( positivePrefix );
    if(
	Util.xor(
		isPositivePrefixNeeded,
	    	isCurrentPrefixPositive
	    )
	)
	{
	   // The prefix wins: a value of 150 shown with the negative prefix becomes -150.
	   setValue( Math.abs( getValue() ) * ( isCurrentPrefixPositive ? 1 : -1 ) );
	}
}

public String getFormattedText() {
    sincronizeFormat();
    return formatter.getFormattedText(
	    isEmpty() ? "" : String.valueOf(Math.abs(getValue()))
    );
}

public void handleKey( char c ) {
    if (c == '-') {
	formatter.setPrefix(
	    formatter.getPrefix().equals( positivePrefix) ?
		negativePrefix : positivePrefix
	);
    }
}

public void handleRegularKey( char c ) { }

public void handleDelete() {
    if (getValue() == 0)
	formatter.setPrefix( positivePrefix );
}

public void setData( String data ) {
    char c = data.charAt(0);
    if (c != '-' && c != '+' && c != '0') {
	throw new AppletError(
	    "Campo " + getUserId() +
	    ": sinal '" + c + "' inválido" );
    }
    // The first character is the sign, and '0' is accepted like '+'; the rest is parsed and then
    // negated for '-', while an empty value stays empty.
    super.setData( data.substring(1) );
    if (!isEmpty() && c == '-')
		setValue( - getValue() );
}

protected long checkParsedData( long data ) { return data; }

public String getData() {
    String sign = getValue() < 0 ? "-" : "+";
    return sign + super.getData().substring(1);
}

}

package fr.pcsoft.wdjava.core.types;

import java.math.BigDecimal;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A currency amount, held exactly in decimal.
 */
public class WDMonetaire extends WDObjet
{
	private final BigDecimal mValeur;

	/** The amount written in valeur, 0 when it holds none. */
	public WDMonetaire(String valeur)
	{
		BigDecimal v;
		try
		{
			// Only surrounding spaces are trimmed, so "1,5" or "" are not numbers and give 0.
			v = new BigDecimal(valeur.trim());
		}
		catch (NumberFormatException e)
		{
			v = BigDecimal.ZERO;
		}
		mValeur = v;
	}

	/** The plain decimal text, without exponent or trailing zeros. */
	@Override
	public String getString()
	{
		// 1.500 gives "1.5" and 1E+3 gives "1000".
		return mValeur.stripTrailingZeros().toPlainString();
	}
}

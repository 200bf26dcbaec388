package fr.pcsoft.wdjava.core.types;

import java.math.BigDecimal;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A real number.
 */
public class WDReel extends WDObjet
{
	private final double mValeur;

	public WDReel(double valeur)
	{
		mValeur = valeur;
	}

	/** The plain decimal text, without exponent or trailing zeros. */
	@Override
	public String getString()
	{
		// BigDecimal.valueOf uses the double's shortest text, so 0.1 stays "0.1"; NaN or an
		// infinity throw NumberFormatException.
		return BigDecimal.valueOf(mValeur).stripTrailingZeros().toPlainString();
	}
}

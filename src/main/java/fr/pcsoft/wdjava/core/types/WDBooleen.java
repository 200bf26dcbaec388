package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A boolean value, read and written as "1" or "0".
 */
public class WDBooleen extends WDObjet
{
	private boolean mValeur;

	@Override
	public void setValeur(String valeur)
	{
		// Any text but "" and "0" is true, so "false" or " 0" reads as true.
		mValeur = !valeur.isEmpty() && !valeur.equals("0");
	}

	@Override
	public String getString()
	{
		return mValeur ? "1" : "0";
	}
}

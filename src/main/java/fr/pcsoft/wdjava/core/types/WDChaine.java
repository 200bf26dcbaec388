package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A string value.
 */
public class WDChaine extends WDObjet
{
	/**
	 * A new WDChaine() holds "", so getString gives "" rather than null until null is set.
	 */
	private String mValeur = "";

	public WDChaine()
	{
	}

	@Override
	public void setValeur(String valeur)
	{
		mValeur = valeur;
	}

	@Override
	public String getString()
	{
		return mValeur;
	}

	public WDChaine(String valeur)
	{
		mValeur = valeur;
	}

	@Override
	public boolean isChaine()
	{
		return true;
	}

	/**
	 * The text of a boolean: "1" for true, "0" for false.
	 */
	public WDChaine(boolean valeur)
	{
		mValeur = valeur ? "1" : "0";
	}
}

package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A string value.
 */
public class WDChaine extends WDObjet
{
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
}

package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * An integer value.
 */
public class WDEntier extends WDObjet
{
	private long mValeur;

	public WDEntier()
	{
	}

	@Override
	public void setValeur(String valeur)
	{
		mValeur = Long.parseLong(valeur.trim());
	}

	@Override
	public String getString()
	{
		return String.valueOf(mValeur);
	}

	@Override
	public boolean isNumerique()
	{
		return true;
	}

	public WDEntier(long valeur)
	{
		mValeur = valeur;
	}

	public WDEntier(String valeur)
	{
		setValeur(valeur);
	}
}

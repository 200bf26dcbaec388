/*
 * Holds an integer as a long, read from text, an int, a long or a double.
 */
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
		// Surrounding spaces are allowed; any other non-digit text throws NumberFormatException.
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

	public WDEntier(String valeur)
	{
		setValeur(valeur);
	}

	public WDEntier(int valeur)
	{
		mValeur = valeur;
	}

	public WDEntier(long valeur)
	{
		mValeur = valeur;
	}

	/** The integer part of valeur. */
	public WDEntier(double valeur)
	{
		// The cast truncates toward zero: -2.7 gives -2.
		mValeur = (long) valeur;
	}

	public int getInt()
	{
		// The cast keeps only the low 32 bits of a larger value.
		return (int) mValeur;
	}
}

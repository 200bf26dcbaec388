package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;

/**
 * Base of every value of the runtime. A subclass holds its value and overrides the members it
 * supports; the others raise the runtime's error.
 */
public abstract class WDObjet
{
	public void setValeur(String valeur)
	{
		WDErreurManager.raiseError(getClass().getSimpleName() + ": value cannot be assigned");
	}

	public void setValeur(int valeur)
	{
		setValeur(String.valueOf(valeur));
	}

	public void setValeur(boolean valeur)
	{
		setValeur(valeur ? 1 : 0);
	}

	public String getString()
	{
		WDErreurManager.raiseError(getClass().getSimpleName() + ": value cannot be read");
		return null;
	}

	/**
	 * True when the value, read as a boolean (empty and "0" are false), equals b.
	 */
	public boolean opEgal(boolean b)
	{
		String s = getString();
		return (!s.isEmpty() && !s.equals("0")) == b;
	}

	// Settings of an HF connection: only a connection accepts them.
	public void setUtilisateur(String utilisateur) { pasUneConnexion(); }
	public void setMotDePasse(WDObjet motDePasse) { pasUneConnexion(); }
	public void setServeur(String serveur) { pasUneConnexion(); }
	public void setBaseDeDonnees(String base) { pasUneConnexion(); }
	public void setProvider(String provider) { pasUneConnexion(); }
	public void setAcces(int acces) { pasUneConnexion(); }
	public void setInfosEtendues(String infos) { pasUneConnexion(); }

	private void pasUneConnexion()
	{
		WDErreurManager.raiseError(getClass().getSimpleName() + ": not an HF connection");
	}

	/** This value as a c, or null when it is not one. */
	public <T> T checkType(Class<T> c)
	{
		return c.isInstance(this) ? c.cast(this) : null;
	}

	/** The value read as an integer. */
	public int getInt()
	{
		return Integer.parseInt(getString().trim());
	}
}

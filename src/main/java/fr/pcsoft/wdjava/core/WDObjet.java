package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;

/**
 * Base of every value of the runtime. A subclass holds its value and overrides the members it
 * supports; the others raise the runtime's error.
 */
public abstract class WDObjet implements Cloneable
{
	public void setValeur(String valeur)
	{
		WDErreurManager.raiseError(getClass().getSimpleName() + ": value cannot be assigned");
	}

	public void setValeur(int valeur)
	{
		// The int, long, boolean and WDObjet forms all end in setValeur(String), so a subclass
		// that overrides only that one accepts them all.
		setValeur(String.valueOf(valeur));
	}

	public void setValeur(boolean valeur)
	{
		setValeur(valeur ? 1 : 0);
	}

	public String getString()
	{
		WDErreurManager.raiseError(getClass().getSimpleName() + ": value cannot be read");
		// Only reached if raiseError returns.
		return null;
	}

	/**
	 * True when the value, read as a boolean (empty and "0" are false), equals b.
	 */
	public boolean opEgal(boolean b)
	{
		String s = getString();
		// Only "" and exactly "0" read false: "00" or " 0" read true.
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

	/**
	 * The Null value: it reads as an empty string.
	 */
	public static final WDObjet NULL = new WDObjet()
	{
		@Override
		public String getString()
		{
			return "";
		}
	};

	public void setValeur(long valeur)
	{
		setValeur(String.valueOf(valeur));
	}

	public void setValeur(WDObjet valeur)
	{
		setValeur(valeur.getString());
	}

	public int getInt()
	{
		String s = getString();
		try
		{
			// Read as a double, then truncated toward zero: "3.9" gives 3 and "-3.9" gives -3.
			// Values beyond int range clamp to Integer.MIN_VALUE or MAX_VALUE.
			return (int) Double.parseDouble(s.trim());
		}
		catch (NumberFormatException e)
		{
			WDErreurManager.raiseError(getNomType() + ": " + s + " is not a number");
			return 0;
		}
	}

	/**
	 * The value this variable holds (itself for a plain value).
	 */
	public WDObjet getValeur()
	{
		return this;
	}

	/**
	 * A copy of the value, of the same runtime class.
	 */
	public WDObjet getClone()
	{
		try
		{
			// Object.clone copies fields shallowly, so objects referenced by fields are shared
			// with the copy.
			return (WDObjet) clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * This object seen as the given type, or null when it is not of that type.
	 */
	public <T> T checkType(Class<T> type)
	{
		return type.isInstance(this) ? type.cast(this) : null;
	}

	public String getNomType()
	{
		return getClass().getSimpleName();
	}

	/**
	 * The code of the value's type: 0 for a value of no declared type; object types give their own.
	 */
	public int getTypeVarExt()
	{
		return 0;
	}

	public WDObjet getProp(EWDPropriete propriete)
	{
		WDErreurManager.raiseError(getNomType() + ": no property " + propriete);
		return null;
	}

	public boolean isChaine()
	{
		return false;
	}

	public boolean isNumerique()
	{
		return false;
	}

	/**
	 * True for an object that has code of its own (a control).
	 */
	public boolean isObjetAPCode()
	{
		return false;
	}

	public boolean opEgal(WDObjet o)
	{
		// Two numbers compare as doubles, so "1.0" equals "1". Otherwise strings must match
		// exactly, case included.
		return isNumerique() && o.isNumerique() ? Double.parseDouble(getString()) == Double.parseDouble(o.getString()) : getString().equals(o.getString());
	}

	/**
	 * True when this value is greater than o: numbers compare as numbers, other values as strings.
	 */
	public boolean opSup(WDObjet o)
	{
		// Strings compare by char code, so "b" > "B", and "9" > "10" unless both sides are
		// numeric.
		return isNumerique() && o.isNumerique() ? Double.parseDouble(getString()) > Double.parseDouble(o.getString()) : getString().compareTo(o.getString()) > 0;
	}

	/**
	 * Resets the value; a value that holds nothing more has nothing to reset.
	 */
	public void razVariable()
	{
	}

	/**
	 * Frees what the value holds; a plain value holds nothing.
	 */
	public void release()
	{
	}
}

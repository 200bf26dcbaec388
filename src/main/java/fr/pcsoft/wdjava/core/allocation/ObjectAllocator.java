package fr.pcsoft.wdjava.core.allocation;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDDate;

/**
 * Allocates a new value of a type given by its code.
 */
public final class ObjectAllocator
{
	/**
	 * The code of the date type.
	 */
	private static final int DATE = 24;

	private ObjectAllocator()
	{
	}

	public static WDObjet allocate(int type)
	{
		if (type != DATE)
		{
			WDErreurManager.raiseError("No value type of code " + type);
		}
		return new WDDate();
	}

	public static WDObjet allocate(int type, String valeur)
	{
		WDObjet objet = allocate(type);
		objet.setValeur(valeur);
		return objet;
	}
}

package fr.pcsoft.wdjava.core.allocation;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.types.WDDate;

/**
 * Creates the runtime's values by type code (24: date).
 */
public final class ObjectAllocator
{
	private ObjectAllocator()
	{
	}

	/** A new value of that type. */
	public static Object allocate(int type)
	{
		verifierType(type);
		return new WDDate();
	}

	/** A new value of that type, read from valeur. */
	public static Object allocate(int type, String valeur)
	{
		verifierType(type);
		return new WDDate(valeur);
	}

	private static void verifierType(int type)
	{
		// Only the date code is accepted. Any other code raises the error.
		if (type != WDDate.TYPE_DATE)
		{
			WDErreurManager.raiseError("ObjectAllocator: unknown type " + type);
		}
	}
}

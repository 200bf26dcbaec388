package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.application.WDProjet;

/**
 * Finds an object of the project from its name.
 */
public final class WDIndirection
{
	private WDIndirection()
	{
	}

	/**
	 * The project's window of that name, or null (the project's only named objects here are its
	 * windows, whatever kind is asked).
	 */
	public static WDObjet get2(String nom, int genre)
	{
		// Before any project is built, the answer is null rather than an error.
		WDProjet projet = WDProjet.getInstance();
		// genre is not read.
		return projet != null ? projet.getFenetre(nom, false) : null;
	}
}

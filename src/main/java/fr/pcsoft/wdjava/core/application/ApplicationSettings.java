package fr.pcsoft.wdjava.core.application;

/**
 * The application's settings as the project sets them.
 */
public final class ApplicationSettings
{
	private ApplicationSettings()
	{
	}

	/**
	 * The rank (from 1) of the current language among the project's languages; 1 when there is no
	 * project or its current language is not one of them.
	 */
	public static int getIndiceLangueCourante()
	{
		WDProjet projet = WDProjet.getInstance();
		return projet == null ? 1 : projet.getIndiceLangueCourante();
	}
}

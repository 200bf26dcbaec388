package fr.pcsoft.wdjava.core.application;

import java.util.Locale;

/**
 * The application's settings as the project sets them, and its settings by section: the Java system
 * property "section.name" (section in lower case), null when it is not set.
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

	public static String getValue(BuildKey section, String name)
	{
		// Example: section BUILD with name "debug" reads the property "build.debug".
		return System.getProperty(section.name().toLowerCase(Locale.ROOT) + "." + name);
	}

	public static boolean getBoolean(BuildKey section, String name)
	{
		// An unset property gives null, which reads false. Only "true", in any case, gives true.
		return Boolean.parseBoolean(getValue(section, name));
	}
}

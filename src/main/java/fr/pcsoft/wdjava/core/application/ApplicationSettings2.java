package fr.pcsoft.wdjava.core.application;

import java.util.Locale;

/**
 * The application's settings by section: the Java system property "section.name" (section in lower
 * case), null when it is not set.
 */
public final class ApplicationSettings2
{
	private ApplicationSettings2()
	{
	}

	public static String getValue(BuildKey section, String name)
	{
		return System.getProperty(section.name().toLowerCase(Locale.ROOT) + "." + name);
	}

	public static boolean getBoolean(BuildKey section, String name)
	{
		return Boolean.parseBoolean(getValue(section, name));
	}
}

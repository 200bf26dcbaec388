package fr.pcsoft.wdjava.core;

import java.util.Locale;

/**
 * Conversions of the runtime.
 */
public final class CalendarFactory
{
	private CalendarFactory()
	{
	}

	/**
	 * The rank written in a name, 0 when it holds no number.
	 */
	public static int parseIndex(String name)
	{
		try
		{
			return Integer.parseInt(name.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/**
	 * The Android resource name of a file name: lower case, each other character than a letter, a
	 * digit or '_' made '_'.
	 */
	public static String toResourceName(String name)
	{
		return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
	}

	public static String codeToString(int code)
	{
		return String.valueOf(code);
	}

	/**
	 * The name of a type code: the code itself.
	 */
	public static String getTypeName(int type)
	{
		return String.valueOf(type);
	}

	public static String typeToString(int type)
	{
		return getTypeName(type);
	}
}

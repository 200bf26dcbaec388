package fr.pcsoft.wdjava.core;

import java.util.Locale;

/**
 * Conversions of the runtime's values.
 */
public final class CalendarFactory
{
	private CalendarFactory()
	{
	}

	/** A date written YYYY-MM-DD, as a java.sql.Date; null when the text is no such date. */
	public static Object parseDate(String s)
	{
		try
		{
			return java.sql.Date.valueOf(s.trim());
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}

	/** A time written HH:MM:SS, as a java.sql.Time; null when the text is no such time. */
	public static Object parseTime(String s)
	{
		try
		{
			return java.sql.Time.valueOf(s.trim());
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}

	/**
	 * A date and time written YYYY-MM-DD HH:MM:SS[.fraction], as a java.sql.Timestamp; null when the
	 * text is no such date and time.
	 */
	public static Object parseDateTime(String s)
	{
		try
		{
			return java.sql.Timestamp.valueOf(s.trim());
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}

	/**
	 * The integer a text holds; 0 when it holds none.
	 */
	public static int toInt(String s)
	{
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/**
	 * The rank written in a name, 0 when it holds no number.
	 */
	public static int parseIndex(String name)
	{
		return toInt(name);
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

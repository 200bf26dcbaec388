package fr.pcsoft.wdjava.core;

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
}

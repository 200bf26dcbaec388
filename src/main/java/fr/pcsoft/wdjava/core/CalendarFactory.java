package fr.pcsoft.wdjava.core;

/**
 * Conversions of the runtime's values.
 */
public final class CalendarFactory
{
	private CalendarFactory()
	{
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

package fr.pcsoft.wdjava.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import fr.pcsoft.wdjava.core.types.WDDuree;

/**
 * Conversions between the runtime's texts (dates "YYYYMMDD", times "HHMMSSmmm", date-times
 * "YYYYMMDDHHMMSSmmm", numbers, codes) and Java values.
 */
public final class CalendarFactory
{
	private CalendarFactory()
	{
	}

	public static GregorianCalendar createCalendar()
	{
		return new GregorianCalendar();
	}

	/** value in decimal, left-padded with zeros to width digits. */
	public static String zeroPad(int value, int width)
	{
		// Example: zeroPad(7, 3) gives "007". A value wider than width is not cut.
		return String.format(Locale.ROOT, "%0" + width + "d", value);
	}

	/** The integer written in s, 0 when s holds none. */
	public static int toInt(String s)
	{
		try
		{
			// trim lets surrounding spaces through. A null s throws NullPointerException, which is
			// not caught.
			return Integer.parseInt(s.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/** The number written in s, 0 when s holds none. */
	public static double toDouble(String s)
	{
		try
		{
			return Double.parseDouble(s.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/** The index written in s, -1 when s holds none. */
	public static int parseIndex(String s)
	{
		try
		{
			// -1 marks "no index", so a text holding "-1" reads the same as one holding none.
			return Integer.parseInt(s.trim());
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
	}

	/** "YYYYMMDDHHMMSSmmm" of d in the local time zone. */
	public static String toDateTimeString(Date d)
	{
		// One SimpleDateFormat per call, since its instances must not be shared across threads.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ROOT).format(d);
	}

	public static String formatDateTime(Date d)
	{
		return toDateTimeString(d);
	}

	public static String toTimestampString(Date d)
	{
		return toDateTimeString(d);
	}

	/** "HHMMSSmmm" of d in the local time zone. */
	public static String toTimeString(Date d)
	{
		// Drops the eight chars of YYYYMMDD.
		return toDateTimeString(d).substring(8);
	}

	/**
	 * The duration written as "+DDDDDDDHHMMSSCC" (sign, days, hours, minutes, seconds, hundredths), as
	 * DateUtils.formatDurationBetween writes it. The format argument is a hidden mask and is not read.
	 */
	public static WDDuree toDuration(String s, String format)
	{
		// Any first char other than '-' counts as positive. A text under 16 chars throws.
		int sign = s.charAt(0) == '-' ? -1 : 1;
		// Example: "+000000102304550" is 1 day, 2 h, 30 min, 45 s, 50 hundredths, so 95445500 ms.
		long ms = Long.parseLong(s.substring(1, 8)) * 86400000L + Long.parseLong(s.substring(8, 10)) * 3600000L
			+ Long.parseLong(s.substring(10, 12)) * 60000L + Long.parseLong(s.substring(12, 14)) * 1000L
			+ Long.parseLong(s.substring(14, 16)) * 10L;
		return new WDDuree(sign * ms);
	}

	/** The SQL date of "YYYYMMDD". */
	public static Object parseDate(String s)
	{
		// Timestamp and Date valueOf throw IllegalArgumentException on a text they cannot read.
		return java.sql.Date.valueOf(s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8));
	}

	/** The SQL time of "HHMMSS..." (beyond the seconds is not kept). */
	public static Object parseTime(String s)
	{
		return java.sql.Time.valueOf(s.substring(0, 2) + ":" + s.substring(2, 4) + ":" + s.substring(4, 6));
	}

	/** The SQL timestamp of "YYYYMMDDHHMMSS[mmm]". */
	public static Object parseDateTime(String s)
	{
		// The chars after the seconds become the fraction: "123" gives 0.123 s.
		String ms = s.length() > 14 ? "." + s.substring(14) : "";
		return java.sql.Timestamp.valueOf(s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8) + " "
			+ s.substring(8, 10) + ":" + s.substring(10, 12) + ":" + s.substring(12, 14) + ms);
	}

	/** An Android resource name of a file name: lower case, every char other than a-z, 0-9 and _ made _. */
	public static String toResourceName(String fileName)
	{
		// Example: "Logo-2.PNG" gives "logo_2_png". Names that differ only in the replaced chars
		// give the same name.
		return fileName.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
	}

	/** The text of an error code. */
	public static String codeToString(int code)
	{
		return String.valueOf(code);
	}

	/** The text of a type code (the runtime's type names are not in this project). */
	public static String getTypeName(int type)
	{
		return String.valueOf(type);
	}

	public static String typeToString(int type)
	{
		return getTypeName(type);
	}
}

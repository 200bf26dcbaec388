/*
 * Checks CalendarFactory's text helpers: zero padding, lenient number parsing that falls back to 0
 * or -1, forming resource names, and conversions from compact date-time texts to Date and SQL
 * values.
 */
package fr.pcsoft.wdjava.core;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import org.junit.Test;

public class CalendarFactoryTest
{
	@Test
	public void textsToNumbersFallBackOnNonNumbers()
	{
		// Pads 42 with leading zeros to a width of seven digits.
		assertEquals("0000042", CalendarFactory.zeroPad(42, 7));
		// Surrounding spaces are accepted, while a non-number gives 0, and parseIndex gives -1 for
		// one.
		assertEquals(400, CalendarFactory.toInt(" 400 "));
		assertEquals(0, CalendarFactory.toInt("bold"));
		assertEquals(12.5, CalendarFactory.toDouble("12.5"), 0);
		assertEquals(0, CalendarFactory.toDouble(""), 0);
		assertEquals(3, CalendarFactory.parseIndex("3"));
		assertEquals(-1, CalendarFactory.parseIndex("name"));
		// Lower-cases the name and turns the dot into an underscore.
		assertEquals("logo_png", CalendarFactory.toResourceName("Logo.png"));
	}

	@Test
	public void dateTimeTextsAndSqlValues()
	{
		// GregorianCalendar months count from 0, so 11 is December.
		GregorianCalendar c = new GregorianCalendar(2025, 11, 13, 8, 5, 9);
		c.set(GregorianCalendar.MILLISECOND, 7);
		// Compact texts are yyyyMMddHHmmss followed by three millisecond digits: 2025 12 13 08 05
		// 09 007.
		assertEquals("20251213080509007", CalendarFactory.toDateTimeString(c.getTime()));
		assertEquals("080509007", CalendarFactory.toTimeString(c.getTime()));
		assertEquals(java.sql.Date.valueOf("2025-12-13"), CalendarFactory.parseDate("20251213"));
		assertEquals(java.sql.Time.valueOf("08:05:09"), CalendarFactory.parseTime("080509"));
		assertEquals(java.sql.Timestamp.valueOf("2025-12-13 08:05:09.007"), CalendarFactory.parseDateTime("20251213080509007"));
	}
}

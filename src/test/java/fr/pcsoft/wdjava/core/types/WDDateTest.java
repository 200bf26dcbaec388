/*
 * Checks WDDate on yyyymmdd strings: days past a month's end, validity, leap years, day arithmetic
 * across month and year ends, day of week and ordering.
 */
package fr.pcsoft.wdjava.core.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fr.pcsoft.wdjava.core.EWDPropriete;

public class WDDateTest
{
	@Test
	public void dayPastTheMonthEndClampsOrRollsOver()
	{
		WDDate d = new WDDate("20240115");
		d.setMois(2);
		// Day 31 in a leap-year February is clamped to 29, that month's last day.
		d.setJour(31);
		assertEquals("20240229", d.getString());
		WDDate april = new WDDate("20250431");
		assertFalse(april.isValid());
		// normalize(true) carries the extra day into the next month: day 31 of April becomes day 1
		// of May.
		april.normalize(true);
		assertEquals("20250501", april.getString());
		// A string with dashes is not in the yyyymmdd form, so it is invalid.
		assertFalse(new WDDate("2025-01-01").isValid());
		assertTrue(new WDDate("20000229").isLeapYear());
		// A century year is a leap year only when divisible by 400: 2000 is, 1900 is not.
		assertFalse(new WDDate("19000301").isLeapYear());
	}

	@Test
	public void dayArithmeticCrossesMonthsAndYears()
	{
		WDDate d = new WDDate("20251230");
		// Adding 3 days from the 30th of the year's last month crosses into the next year;
		// subtracting 2 then lands on the 31st.
		d.opIncProp(EWDPropriete.PROP_JOUR, new WDEntier(3));
		assertEquals("20260102", d.getString());
		d.opDecProp(EWDPropriete.PROP_JOUR, new WDEntier(2));
		assertEquals("20251231", d.getString());
		assertEquals(3, d.getDayOfWeek());
		assertTrue(new WDDate("20251231").opInf(new WDDate("20260101")));
	}
}

/*
 * Tests CalendarRules: the static registry of month-day and full-date entries, and the fixed-day
 * entry kinds that are placed relative to each year's Easter.
 */
package fr.pcsoft.wdjava.core.datetime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fr.pcsoft.wdjava.core.types.WDDate;

public class CalendarRulesTest
{
	@Test
	public void registeredMonthDayAndFullDateRulesMatchTheirDays()
	{
		// The registry is static, so it is cleared at the start and again at the end to keep other
		// tests independent.
		CalendarRules.clear();
		// Four digits register a month and day for every year, eight digits a single full date,
		// and "xx" must be accepted without throwing.
		CalendarRules.addEntry("1225");
		CalendarRules.addEntry("20250502");
		CalendarRules.addEntry("xx");
		assertTrue(CalendarRules.matchesDate(new WDDate("20301225"), true));
		assertFalse(CalendarRules.matchesDate(new WDDate("20301224"), true));
		assertTrue(CalendarRules.matchesDate(new WDDate("20250502"), true));
		assertFalse(CalendarRules.matchesDate(new WDDate("20260502"), true));
		// 30 February 2025 is not a real date and matches no entry.
		assertFalse(CalendarRules.matchesDate(new WDDate("20250230"), true));
		CalendarRules.clear();
		assertFalse(CalendarRules.matchesDate(new WDDate("20301225"), true));
	}

	@Test
	public void easterRulesFollowTheYearsEaster()
	{
		// Easter 2025 is 20 April: Good Friday 18 April, Easter Monday 21 April, +39 days 29 May, +50 days 9 June
		assertTrue(matches(0, "20250420"));
		// Each kind is an offset from Easter: 4 is two days before it, 2 one day after, 1
		// thirty-nine days after and 3 fifty days after.
		assertTrue(matches(4, "20250418"));
		assertTrue(matches(2, "20250421"));
		assertTrue(matches(1, "20250529"));
		assertTrue(matches(3, "20250609"));
		// The rule follows each year's Easter: in 2024 that is 31 March, so 20 April does not
		// match.
		assertFalse(matches(0, "20240420"));
		assertTrue(matches(0, "20240331"));
	}

	private static boolean matches(int kind, String date)
	{
		// Builds one entry of the given kind directly, without the registry, and tests it against
		// the wrapped date.
		return new CalendarRules.FixedDayEntry("x" + kind, kind).matches(new CalendarRules.DateWrapper(new WDDate(date)));
	}
}

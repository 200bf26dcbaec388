/*
 * Exercises DateUtils under Robolectric: day counts and month bounds, Monday-to-Sunday weeks and
 * week numbering, Easter dates, offsets against a forced default time zone, current-date texts,
 * year-month-day differences, signed durations, and mask formatting. Several assertions expect an
 * empty name or a mask left partly literal, because the tokens and message keys involved read as
 * empty strings in this build. Those assertions pin the present output, not a fully formatted one.
 */
package fr.pcsoft.wdjava.core.datetime;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.CalendarFactory;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDHeure;
import uk.co.obdetra.tpnclaimscan.wdgen.GWDPTpnClaimScan;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest
{
	/**
	 * One hour in milliseconds, used to build the expected offsets and durations.
	 */
	private static final long HOUR = 3600000L;

	@Test
	public void calendarArithmetic()
	{
		// Days are counted across a leap February: 28 February to 1 March 2024 is 2 days, and the
		// whole of 2024 is 366.
		assertEquals(2, DateUtils.daysBetween(new WDDate("20240228"), new WDDate("20240301")));
		assertEquals(366, DateUtils.daysBetween(new WDDate("20240101"), new WDDate("20250101")));
		// 2024 is a leap year, so its February ends on the 29th, while 2023's ends on the 28th.
		assertEquals("20240229", DateUtils.lastDayOfMonthOf(2024, 2).getString());
		assertEquals("20230228", DateUtils.lastDayOfMonthOf(2023, 2).getString());
		assertEquals("20250430", DateUtils.lastDayOfMonthOf(2025, 4).getString());
		assertEquals("20250601", DateUtils.firstDayOfMonth(2025, 6).getString());
		WDDate date = new WDDate("20250115");
		assertEquals("20250131", DateUtils.lastDayOfMonth(date).getString());
		assertEquals("20250101", DateUtils.firstDayOfMonthOf(date).getString());
		// The month helpers return new dates and leave their argument unchanged.
		assertEquals("20250115", date.getString());
	}

	@Test
	public void weekStartsOnMondayAndEndsOnSunday()
	{
		// 13 December 2025 is a Saturday, so its week runs from Monday the 8th to Sunday the 14th.
		assertEquals("20251208", DateUtils.toWeekStart(new WDDate("20251213")).getString());
		assertEquals("20251214", DateUtils.toWeekEnd(new WDDate("20251213")).getString());
		// A week can end in the next year: the week of Monday 29 December 2025 ends on Sunday 4
		// January 2026.
		assertEquals("20260104", DateUtils.toWeekEnd(new WDDate("20251229")).getString());
		// 1 January 2026 is a Thursday: week 1 starts the Monday before, or the Monday after
		assertEquals("20251229", DateUtils.getWeekStartDate(1, 2026, true).getString().substring(0, 8));
		// With false, week 1 begins on the first Monday inside the year, 5 January, and week 2
		// begins seven days later. The result is longer than a date, so only its first eight
		// characters are compared.
		assertEquals("20260105", DateUtils.getWeekStartDate(1, 2026, false).getString().substring(0, 8));
		assertEquals("20260112", DateUtils.getWeekStartDate(2, 2026, false).getString().substring(0, 8));
		// Day indexes wrap, so day 7 is followed by day 1, and toWeekDayIndex turns 1 into 7.
		assertEquals(1, DateUtils.getFollowingWeekDay(7));
		assertEquals(7, DateUtils.toWeekDayIndex(1));
	}

	@Test
	public void easterOnKnownYears()
	{
		// Covers both extremes, 22 March in 1818 and 25 April in 2038, plus ordinary years.
		assertEquals("18180322", DateUtils.getEasterDateString(1818));
		assertEquals("20190421", DateUtils.getEasterDateString(2019));
		assertEquals("20240331", DateUtils.getEasterDateString(2024));
		assertEquals("20250420", DateUtils.getEasterDateString(2025));
		assertEquals("20380425", DateUtils.getEasterDateString(2038));
		// For 1583 the method returns an empty text instead of a date.
		assertEquals("", DateUtils.getEasterDateString(1583));
	}

	@Test
	public void timeZoneOffsets()
	{
		// The default zone is global, so it is saved here and restored in finally for the tests
		// that follow.
		TimeZone saved = TimeZone.getDefault();
		try
		{
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
			TimeZone newYork = TimeZone.getTimeZone("GMT-05:00");
			// Both zones are fixed GMT offsets, so the shifts hold at any instant: local time at
			// +2 h is 2 h ahead of UTC, and -5 h to +2 h is 7 h.
			long t = 1765600000000L;
			assertEquals(t - 2 * HOUR, DateUtils.toUtcMillis(t));
			assertEquals(t + 2 * HOUR, DateUtils.toLocalTimeMillis(t));
			assertEquals(t - 7 * HOUR, DateUtils.toUtcMillisInZone(t, newYork));
			assertEquals(t + 7 * HOUR, DateUtils.toLocalTimeMillisInZone(t, newYork));
		}
		finally
		{
			TimeZone.setDefault(saved);
		}
	}

	@Test
	public void nowStrings()
	{
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		assertEquals(today, DateUtils.getTodayString());
		// Date-time texts are 17 characters long (yyyyMMddHHmmss plus milliseconds) and time texts
		// are 9.
		assertEquals(17, DateUtils.getCurrentDateTimeString().length());
		assertEquals(9, DateUtils.getCurrentTimeString().length());
		assertEquals(Integer.parseInt(today.substring(0, 4)), DateUtils.getCurrentYear());
	}

	@Test
	public void dateDifferenceCountsYearsMonthsAndDays()
	{
		// the days borrow February 2024 (29 days)
		assertEquals("00010124", DateUtils.formatDateDifference(new WDDate("20230115"), new WDDate("20240310")));
		// 15 January 2023 to 10 March 2024 is 1 year and 1 month to 15 February 2024, then 14 + 10
		// = 24 days through February's 29. 8 to 31 January is 23 days.
		assertEquals("00000023", DateUtils.formatDateDifference(new WDDate("20250108"), new WDDate("20250131")));
		// A start after the end, or an invalid date such as 30 February, gives an empty text.
		assertEquals("", DateUtils.formatDateDifference(new WDDate("20250201"), new WDDate("20250101")));
		assertEquals("", DateUtils.formatDateDifference(new WDDate("20250230"), new WDDate("20250301")));
	}

	@Test
	public void durationBetweenTwoDateTimes()
	{
		WDDateHeure a = new WDDateHeure("20250101000000000");
		WDDateHeure b = new WDDateHeure("20250102013005500");
		// The two times are one day, one hour, 30 minutes and 5.5 seconds apart, and the leading
		// sign follows the order of the arguments.
		assertEquals("+000000101300550", DateUtils.formatDurationBetween(a, b));
		assertEquals("-000000101300550", DateUtils.formatDurationBetween(b, a));
		// Parsing the negative text back gives -(25 h + 30 min + 5.5 s) in milliseconds, so
		// formatting and parsing agree.
		assertEquals(-(HOUR * 25 + 30 * 60000 + 5500), CalendarFactory.toDuration(DateUtils.formatDurationBetween(b, a), "").getDuree());
	}

	@Test
	public void masksWithHiddenTokensStillWriteYearsDaysAndDurations()
	{
		// the token strings are hidden: "YYYY", "YY" and "DD" are still read from the mask itself
		assertEquals("13/12/2025", DateUtils.formatDate(new WDDate("20251213"), "DD/12/YYYY"));
		// YY writes only the last two digits of the year.
		assertEquals("25", DateUtils.formatDate(new WDDate("20251213"), "YY"));
		// The +J mask writes the signed number of days, here -2 for minus two days.
		assertEquals("-2", DateUtils.formatDuration(new fr.pcsoft.wdjava.core.types.WDDuree(-2 * 24 * HOUR), "+J"));
	}

	@Test
	public void timeDifferenceAndTimeMasks()
	{
		// 3615000 ms is one hour and fifteen seconds, the gap from 08:30:00 to 09:30:15.
		assertEquals(3615000, DateUtils.timeDifference(new WDHeure("083000"), new WDHeure("093015")));
		// the time tokens are hidden (empty): every replacement of the time mask is a no-op
		assertEquals("HH:MM", DateUtils.formatTime(new WDHeure("143000"), "HH:MM"));
		// DD and YYYY are replaced while HH stays literal, as in the time-only mask above.
		assertEquals("13/2025 HH", DateUtils.formatDateTime(new WDDateHeure("20251213143000000"), "DD/YYYY HH"));
	}

	@Test
	public void namesComeFromTheMessagesWhenTheProjectSetsNone()
	{
		// The project sets no month names, which is the case where names are taken from the
		// messages.
		assertEquals(null, GWDPTpnClaimScan.ms_Project.getMoisAnnee());
		// the message keys are hidden: the names are empty, and so are their abbreviations and initials
		assertEquals("", DateUtils.getMonthName(3));
		// Abbreviated month names, day initials and day names come out empty as well.
		assertEquals("", DateUtils.getAbbreviatedMonthName(6));
		assertEquals("", DateUtils.getDayInitial(1));
		assertEquals("", new WDDate("20251213").getDayName());
	}
}

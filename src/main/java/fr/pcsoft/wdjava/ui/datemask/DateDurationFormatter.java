/*
 * Builds a relative-duration label for a date-time text compared with the current time.
 * formatDuration parses the target, refreshes now and fills the difference counters.
 * selectFormatIndex then picks a label id and getMaskLabel resolves it. formatTemplate rewrites
 * the label's unit tokens and calls one compute method, which resets every counter and splits the
 * difference between the kept units. Every call overwrites the instance fields, so the counters
 * passed to StringUtils.format are those left by the last compute method.
 */
package fr.pcsoft.wdjava.ui.datemask;

import fr.pcsoft.wdjava.core.CalendarFactory;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.datetime.DateUtils;
import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;

import java.util.Date;

public class DateDurationFormatter
{	
	/**
	 * Set by formatTemplate: true only when the leading unit's count is 2 or more.
	 */
	private boolean pluralFlag = true;
	/**
	 * True when now compares greater than target; it selects past or future labels and the
	 * direction of the month and year arithmetic.
	 */
	private boolean isPast = false;
	/**
	 * Counters filled by formatDuration and recomputed by the compute methods; each compute method
	 * starts with resetCounters.
	 */
	private int yearsDiff = 0;
	private int monthsDiff = 0;
	private long hoursDiff = 0;
	private long minutesDiff = 0;
	private int weeksDiff = 0;
	private int daysDiff = 0;
	private long secondsDiff = 0;
	/**
	 * Created on the first call and reset to the current time on later calls.
	 */
	private WDDateHeure now = null;
	private WDDateHeure target = null;
	/**
	 * Set in formatDuration before formatTemplate runs; the compute methods that read it need it
	 * non-null.
	 */
	private WDDuree duration = null;
	
	private static final String TOKEN_MONTH_MARK;
	private static final String TOKEN_DAY_MARK;
	private static final String TOKEN_DAY_ALT;
	private static final String TOKEN_MINUTE_MARK;
	private static final String TOKEN_SECOND_MARK;
	private static final String TOKEN_WEEK_MARK;
	private static final String TOKEN_YEAR_MARK;
	private static final String TOKEN_HOUR_MARK;
	private static final String TOKEN_YEAR_ALT;

	/**
	 * Ids 0 to 9 index patternTable, which holds ten entries; all ids 0 to 23 are also label ids
	 * for getMaskLabel.
	 */
	private static final int STATE_0 = 0;
	private static final int STATE_1 = STATE_0 + 1;
	private static final int STATE_2 = STATE_0 + 2;
	private static final int STATE_3 = STATE_0 + 3;
	private static final int STATE_4 = STATE_0 + 4;
	private static final int STATE_5 = STATE_0 + 5;
	private static final int STATE_6 = STATE_0 + 6;
	private static final int STATE_7 = STATE_0 + 7;
	private static final int STATE_8 = STATE_0 + 8;
	private static final int STATE_9 = STATE_0 + 9;
	
	private static final int STATE_10 = 10;
	private static final int STATE_11 = 11;
	private static final int STATE_12 = 12;
	private static final int STATE_13 = 13;
	private static final int STATE_14 = 14;
	private static final int STATE_15 = 15;
	private static final int STATE_16 = 16;
	private static final int STATE_17 = 17;
	private static final int STATE_18 = 18;
	private static final int STATE_19 = 19;
	
	private static final int STATE_20 = 20;
	private static final int STATE_21 = 21;
	private static final int STATE_22 = 22;
	private static final int STATE_23 = 23;
	
	private static final String[] patternTable;
	/**
	 * Token strings and the pattern table are built once, when the class loads, through
	 * prepareChars then decodeString.
	 */
	static
	{
		TOKEN_MONTH_MARK = decodeString(prepareChars(""));
		TOKEN_DAY_MARK = decodeString(prepareChars(""));
		TOKEN_DAY_ALT = decodeString(prepareChars(""));
		TOKEN_MINUTE_MARK = decodeString(prepareChars(""));
		TOKEN_SECOND_MARK = decodeString(prepareChars(""));
		TOKEN_WEEK_MARK = decodeString(prepareChars(""));
		TOKEN_YEAR_MARK = decodeString(prepareChars(""));
		TOKEN_HOUR_MARK = decodeString(prepareChars(""));
		TOKEN_YEAR_ALT = decodeString(prepareChars(""));

		patternTable = new String[] {decodeString(prepareChars("")),
										decodeString(prepareChars("")),
										decodeString(prepareChars("")),
										decodeString(prepareChars("")),
										decodeString(prepareChars("")),
										decodeString(prepareChars("")),
										decodeString(prepareChars("")),
										decodeString(prepareChars("")),
										decodeString(prepareChars("")),
										decodeString(prepareChars(""))};
	}

	/**
	 * XORs each character in place with a key chosen by its index mod 5, for example index 7 uses
	 * 0x11, and returns the interned result.
	 */
	private static String decodeString(char[] chars)
	{
		char[] cars = chars;
		int sz = cars.length;
		for(int i=0;sz>i;i++) cars[i] = (char)(cars[i] ^ (i % 5==0?0x7c:(i % 5 ==1?0x42:(i % 5 ==2?0x11:(i % 5 ==3?0xd:0x4d)))));
		return new String(cars).intern();
	}
	/**
	 * A one-character input is XORed with 0x4d here before decodeString applies its index-0 key.
	 */
	private static char[] prepareChars(String str)
	{
		char[] cars = (str).toCharArray();
		if(cars.length == 1) cars[0] ^= 0x4d;
		return cars;
	}
	
	/**
	 * Units are checked from year down to second. The first unit token found is replaced, along
	 * with the next smaller one when present. The year branch recomputes only when a month token
	 * exists, and the month branch only when a week token exists. Other branches always recompute,
	 * and a label with no unit token still gets minutes and seconds.
	 */
	private final String formatTemplate(String p_sForm)
	{
		String resu = p_sForm;
		boolean isPluriel = false;
		if (resu.indexOf(TOKEN_YEAR_MARK) >= 0 || resu.indexOf(TOKEN_YEAR_ALT) >= 0)
		{
			resu = StringUtils.replace(resu, TOKEN_YEAR_MARK, patternTable[STATE_7]);
			resu = StringUtils.replace(resu, TOKEN_YEAR_ALT, patternTable[STATE_7]);
			if (resu.indexOf(TOKEN_MONTH_MARK) >= 0)
			{
				resu = StringUtils.replace(resu, TOKEN_MONTH_MARK, patternTable[STATE_8]);
				computeYears();
			}
			// Example: yearsDiff 1 gives singular, 2 gives plural.
			isPluriel = (yearsDiff < 2 ? false : true);
		} else			
			if (resu.indexOf(TOKEN_MONTH_MARK) >= 0)
			{
				resu = StringUtils.replace(resu, TOKEN_MONTH_MARK, patternTable[STATE_8]);
				if (resu.indexOf(TOKEN_WEEK_MARK) >= 0)
				{
					resu = StringUtils.replace(resu, TOKEN_WEEK_MARK, patternTable[STATE_4]);
					computeMonthsAndWeeks();
				}
				isPluriel = (monthsDiff < 2 ? false : true);
			} else if (resu.indexOf(TOKEN_WEEK_MARK) >= 0)
			{
				resu = StringUtils.replace(resu, TOKEN_WEEK_MARK, patternTable[STATE_4]);
				if (resu.indexOf(TOKEN_DAY_MARK) >= 0 || resu.indexOf(TOKEN_DAY_ALT) >= 0)
				{
					resu = StringUtils.replace(resu, TOKEN_DAY_MARK, patternTable[STATE_5]);
					resu = StringUtils.replace(resu, TOKEN_DAY_ALT, patternTable[STATE_5]);
					computeWeeksAndDays();
				}
				isPluriel = (weeksDiff < 2 ? false : true);
			} else if (resu.indexOf(TOKEN_DAY_MARK) >= 0 || resu.indexOf(TOKEN_DAY_ALT) >= 0)
			{
				resu = StringUtils.replace(resu, TOKEN_DAY_MARK, patternTable[STATE_5]);
				resu = StringUtils.replace(resu, TOKEN_DAY_ALT, patternTable[STATE_5]);
				if (resu.indexOf(TOKEN_HOUR_MARK) >= 0)
					resu = StringUtils.replace(resu, TOKEN_HOUR_MARK, patternTable[STATE_6]);
				computeDaysAndHours();
				isPluriel = (daysDiff < 2 ? false : true);
			} else if (resu.indexOf(TOKEN_HOUR_MARK) >= 0)
			{
				resu = StringUtils.replace(resu, TOKEN_HOUR_MARK, patternTable[STATE_6]);
				if (resu.indexOf(TOKEN_MINUTE_MARK) >= 0)
					resu = StringUtils.replace(resu, TOKEN_MINUTE_MARK, patternTable[STATE_3]);
				computeHoursAndMinutes();
				isPluriel = (hoursDiff < 2 ? false : true);
			} else if (resu.indexOf(TOKEN_MINUTE_MARK) >= 0)
			{
				resu = StringUtils.replace(resu, TOKEN_MINUTE_MARK, patternTable[STATE_3]);
				if (resu.indexOf(TOKEN_SECOND_MARK) >= 0)
					resu = StringUtils.replace(resu, TOKEN_SECOND_MARK, patternTable[STATE_2]);
				computeMinutesAndSeconds();
				isPluriel = (minutesDiff < 2 ? false : true);
			} else			
				if (resu.indexOf(TOKEN_SECOND_MARK) >= 0)
				{
					resu = StringUtils.replace(resu, TOKEN_SECOND_MARK, patternTable[STATE_2]);
					computeMinutesAndSeconds();
					isPluriel = (secondsDiff < 2 ? false : true);
				}
				else
				{
					computeMinutesAndSeconds();
					isPluriel = (secondsDiff < 2 ? false : true);
				}
		pluralFlag = isPluriel;
		return resu;
	}
	/**
	 * daysDiff is saved before resetCounters zeroes it. Example: 17 days gives 2 weeks and 3 days.
	 */
	private final void computeWeeksAndDays()
	{
		int j = daysDiff;
		resetCounters();
		weeksDiff = j / 7;
		daysDiff = j - (weeksDiff * 7);
	}

	private final void computeDaysAndHours()
	{
		int j = daysDiff;
		resetCounters();
		daysDiff = j;
		// Hours come from the duration's hour component only, since whole days stay in daysDiff.
		hoursDiff = Math.abs(duration.getHours());
	}

	private final void resetCounters()
	{
		yearsDiff = 0;
		monthsDiff = 0;
		weeksDiff = 0;
		daysDiff = 0;
		hoursDiff = 0L;
		minutesDiff = 0L;
		secondsDiff = 0L;
	}

	/**
	 * Example: 2 days 5 hours 10 minutes gives 53 hours and 10 minutes.
	 */
	private final void computeHoursAndMinutes()
	{
		resetCounters();
		hoursDiff = Math.abs(duration.getHours()) + Math.abs(duration.getDays()) * 24;
		minutesDiff = Math.abs(duration.getMinutes());
	}		

	/**
	 * Order matters: daysDiff == 1 wins over every other test, and zero seconds maps to id 11
	 * whatever the direction. Example: 90 seconds in the past with daysDiff 0 reaches minutesDiff
	 * 1 < 60 and gives id 9.
	 */
	private final String selectFormatIndex()
	{
		int i;
		if (daysDiff == 1)
			i = isPast ? STATE_7 : STATE_15;
		else if (secondsDiff == 0)
			i = STATE_11;
		else if (secondsDiff < 60)
			i = isPast ? STATE_10 : STATE_12;
		else if (minutesDiff < 60)
			i = isPast ? STATE_9 : STATE_13;
		else if (hoursDiff < 24)
			i = isPast ? STATE_8 : STATE_14;
		else if (daysDiff > 1 && weeksDiff == 0)
			i = isPast ? STATE_6 : STATE_16;
		else if (weeksDiff == 1)
			i = isPast ? STATE_5 : STATE_17;
		else if (weeksDiff > 1 && monthsDiff == 0)
			i = isPast ? STATE_4 : STATE_18;
		else if (monthsDiff == 1)
			i = isPast ? STATE_3 : STATE_19;
		else if (monthsDiff > 1 && yearsDiff == 0)
			i = isPast ? STATE_2 : STATE_20;
		else if (yearsDiff == 1)
			i = isPast ? STATE_1 : STATE_21;
		else
			i = isPast ? STATE_0 : STATE_22;
		return getMaskLabel(i);
	}
	
	/**
	 * The leftover days returned by computeMonthsDiff are split into weeks and days.
	 */
	private final void computeMonthsAndWeeks()
	{
		resetCounters();
		int j = computeMonthsDiff();
		weeksDiff = j / 7;
		daysDiff = j - (weeksDiff * 7);
	}
	
	/**
	 * Months are compared as month plus year times 12, and the method sets monthsDiff and returns
	 * the leftover days. In the same month the leftover is the day difference. Otherwise one month
	 * is counted back when the later date's day is not yet reached. Example, past, target 20 Jan
	 * and now 5 Mar: i is 2 then 1, and 5 < 20 gives monthsDiff 1 and days |20 - L| + 5, with L
	 * from lastDayOfMonthOf.
	 */
	private final int computeMonthsDiff()
	{
		int j = 0;
		int i = Math.abs((now.getMonth() + now.getYear() * 12) - (target.getMonth() + target.getYear() * 12));
		if (i == 0)
		{
			monthsDiff = i;
			j = Math.abs(now.getDay() - target.getDay());
		} else
		{
			i--;
			if (isPast)
				if (now.getDay() < target.getDay())
				{
					monthsDiff = i;
					j = Math.abs(target.getDay() - DateUtils.lastDayOfMonthOf(target.getYear(), target.getMonth()).getDays()) + now.getDay();
				} else if (target.getDay() == now.getDay())
				{
					monthsDiff = i + 1;
				} else
				{
					monthsDiff = i + 1;
					j = Math.abs(target.getDay() - now.getDay());
				}
			else if (now.getDay() > target.getDay())
			{
					monthsDiff = i;
					j = Math.abs(now.getDay() - DateUtils.lastDayOfMonthOf(now.getYear(), now.getMonth()).getDays()) + target.getDay();
			} else if (now.getDay() == target.getDay())
			{
				monthsDiff = i + 1;				
			} else
			{
				monthsDiff = i + 1;
				j = Math.abs(target.getDay() - now.getDay());
			}
		}
		return j;
	}
	
	// Returns the remaining days when the year difference drops to zero
	private final int computeMonthsFromYears()
	{
		int j = 0;
		int i = yearsDiff;
		resetCounters();
				
		// The year count drops by one when the month and day of the later date have not reached
		// those of the earlier one. Example, past, target Nov 2021 and now Mar 2024: 11 > 3 gives
		// 2 years and 12 - 11 + 1 + 2 = 4 months.
		if (i == 0) {
			yearsDiff = 0;
			j = computeMonthsDiff();
		}
		else
		if (isPast == true)
		{
			if ((target.getMonth() == now.getMonth() && target.getDay() <= now.getDay())
					|| (target.getMonth() < now.getMonth()))
			{
				yearsDiff = i;
				monthsDiff = Math.abs(target.getMonth() - now.getMonth());
			} else
			{
				i--;
				yearsDiff = i;
				if (yearsDiff == 0)
					j = computeMonthsDiff();
				else
					monthsDiff = 12 - target.getMonth() + 1 + Math.abs(1 - now.getMonth());
			}
		}
		else
		{
			if ((target.getMonth() == now.getMonth() && target.getDay() >= now.getDay())
					|| (target.getMonth() > now.getMonth()))
			{
				yearsDiff = i;
				monthsDiff = Math.abs(target.getMonth() - now.getMonth());
			} else
			{
				i--;
				yearsDiff = i;
				if (yearsDiff == 0)
					j = computeMonthsDiff();
				else
					monthsDiff = target.getMonth() + Math.abs(now.getMonth() - 12);
			}
		}		
		return j;
	}
	
	/**
	 * Leftover days are split into weeks only when the year count fell to zero; otherwise only
	 * years and months are set.
	 */
	private final void computeYears()
	{
		int j = computeMonthsFromYears();
		
		if (yearsDiff == 0)
		{
			weeksDiff = j / 7;
			daysDiff = j - (weeksDiff * 7);
		}
	}
	
	/**
	 * Example: 1 day 2 hours 3 minutes 4 seconds gives (24 + 2) * 60 + 3 = 1563 minutes and 4
	 * seconds.
	 */
	private final void computeMinutesAndSeconds()
	{
		resetCounters();
		minutesDiff = Math.abs(duration.getMinutes())
				+ (Math.abs(duration.getDays()) * 24 + Math.abs(duration.getHours())) * 60;
		secondsDiff = Math.abs(duration.getSeconds());		
	}
	
	/**
	 * A format defined by the project for this id wins. Otherwise a resource message is read whose
	 * key is patternTable[STATE_9] followed by the id, for example that prefix plus 15.
	 */
	public String getMaskLabel(int p_iMaskType)
	{
		String s = WDProjet.getInstance().getFormatMasqueDureeRelative(p_iMaskType);
		return s != null ? s : ResourceMessages.getFormattedMessage2(patternTable[STATE_9]
						+ p_iMaskType);
	}
		
	public final String formatDuration(String text)
	{
		if (target == null)
			target = new WDDateHeure(text);
		else
			target.setValeur(text);
		// An invalid text is returned as given.
		if (target.isValid())
		{
			if (now == null)
				now = new WDDateHeure();
			else
			{
				Date d = new Date();
				now.setValeur(CalendarFactory.formatDateTime(d));
			}
			isPast = now.compare(target) > 0.0;
			yearsDiff = Math.abs(now.getYear() - target.getYear());
			int i = target.getDayNumber();
			int j = now.getDayNumber();
			daysDiff = Math.abs(i - j);
			// When the calendar day matches and the text is at most 8 characters long, the label
			// for id 23 is returned without any counting.
			if (daysDiff == 0 && text.length() <= 8)
				text = getMaskLabel(STATE_23);
			else
			{
				monthsDiff = Math.abs((now.getMonth() + 12 * now.getYear())
						- (target.getMonth() + 12 * target.getYear()));
				int k = target.getDayOfWeek();
				int l = now.getDayOfWeek();
				// Each day number is moved back to the start of its week, taking day-of-week 1 as
				// the start. Example: day 100 with day-of-week 3 becomes 98. Weeks are the
				// distance between the two week starts divided by 7.
				int k1 = k != 1 ? i - k + 1 : i;
				int l1 = l != 1 ? j - l + 1 : j;
				weeksDiff = Math.abs(k1 - l1) / 7;
				duration = CalendarFactory.toDuration(DateUtils.formatDurationBetween(target, now),
								patternTable[STATE_0]);
				// The duration value is divided by 1000 to get seconds, then minutes and hours are
				// whole totals derived from it.
				secondsDiff = Math.abs(duration.getDuree()) / 1000L;
				minutesDiff = (secondsDiff / 60L);
				hoursDiff = (minutesDiff / 60L);
				String[] args;
				String s3 = selectFormatIndex();
				// An empty label leaves the original text as the result.
				if (!StringUtils.isEmpty(s3))
				{
					String s2 = formatTemplate(s3);
					// The plural marker is handled only when it occurs after the first character.
					int k2 = s2.indexOf(patternTable[STATE_1]);
					if (k2 > 0)
						s2 = StringUtils.replace(s2, patternTable[STATE_1],
										pluralFlag ? "" : "");
					// Counts are passed in the fixed order years, months, weeks, days, hours,
					// minutes, seconds; changing the order changes which count each placeholder
					// gets.
					args = new String[] { String.valueOf(yearsDiff),
									String.valueOf(monthsDiff),
					                String.valueOf(weeksDiff), 
					                String.valueOf(daysDiff),					                
					                String.valueOf(hoursDiff), 
					                String.valueOf(minutesDiff),
									String.valueOf(secondsDiff) };					
					text = StringUtils.format(s2, args);
				}
			}
		}
		return text;
	}	
}

/*
 * Holds a time as four separate int fields, parsed from and written back to fixed-width digit
 * text, and also read as milliseconds since midnight through getInt; the AM/PM marker is stored
 * apart and takes no part in either form.
 */
package fr.pcsoft.wdjava.core.types;

import java.time.LocalTime;

import fr.pcsoft.wdjava.core.CalendarFactory;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A time of day: hours, minutes, seconds and milliseconds, written "HHMMSSmmm", with the AM/PM
 * marker a 12-hour entry gives it. A new time is now.
 */
public class WDHeure extends WDObjet
{
	private int mHeure;
	private int mMinute;
	private int mSeconde;
	private int mMilli;
	private String mAmPm = "";

	public WDHeure()
	{
		LocalTime now = LocalTime.now();
		mHeure = now.getHour();
		mMinute = now.getMinute();
		mSeconde = now.getSecond();
		// Nanoseconds divided by one million give 0 to 999 milliseconds.
		mMilli = now.getNano() / 1000000;
	}

	public WDHeure(String valeur)
	{
		setValeur(valeur);
	}

	/** Reads "HHMMSS" followed by up to three digits of milliseconds; missing parts are 0. */
	@Override
	public void setValeur(String valeur)
	{
		// Appending nine zeros and cutting to nine chars fills missing parts with 0 and drops
		// anything beyond: "1430" becomes 14:30:00.000, and "" is midnight.
		String s = (valeur + "000000000").substring(0, 9);
		mHeure = CalendarFactory.toInt(s.substring(0, 2));
		mMinute = CalendarFactory.toInt(s.substring(2, 4));
		mSeconde = CalendarFactory.toInt(s.substring(4, 6));
		mMilli = CalendarFactory.toInt(s.substring(6, 9));
	}

	@Override
	public String getString()
	{
		return getHourText() + getMinutesString() + getSecondsString() + getMillisecondsString();
	}

	public WDHeure getValeur()
	{
		// Returns this object itself, so changes made through the result change this time.
		return this;
	}

	/** Milliseconds since midnight. */
	public int getInt()
	{
		// 14:30:05.250 gives ((14*60+30)*60+5)*1000+250 = 52205250; the setters do not check
		// ranges, so the sum can pass one day.
		return ((mHeure * 60 + mMinute) * 60 + mSeconde) * 1000 + mMilli;
	}

	public int getHour()
	{
		return mHeure;
	}

	public void setHour(int heure)
	{
		mHeure = heure;
	}

	public void setMinute(int minute)
	{
		mMinute = minute;
	}

	public void setSecond(int seconde)
	{
		mSeconde = seconde;
	}

	public void setMillisecond(int milli)
	{
		mMilli = milli;
	}

	public String getAmPm()
	{
		return mAmPm;
	}

	public void setAmPm(String amPm)
	{
		mAmPm = amPm;
	}

	public String getHourText()
	{
		return CalendarFactory.zeroPad(mHeure, 2);
	}

	public String getMinutesString()
	{
		return CalendarFactory.zeroPad(mMinute, 2);
	}

	public String getSecondsString()
	{
		return CalendarFactory.zeroPad(mSeconde, 2);
	}

	public String getMillisecondsString()
	{
		return CalendarFactory.zeroPad(mMilli, 3);
	}

	public String getMinuteText()
	{
		return getMinutesString();
	}

	public String getSecondText()
	{
		return getSecondsString();
	}

	public String getMillisecondText()
	{
		return getMillisecondsString();
	}
}

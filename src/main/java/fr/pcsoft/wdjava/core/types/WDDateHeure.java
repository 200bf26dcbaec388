package fr.pcsoft.wdjava.core.types;

import java.util.Date;
import java.util.GregorianCalendar;

import fr.pcsoft.wdjava.core.CalendarFactory;
import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A date and a time, written "YYYYMMDDHHMMSSmmm" (a date alone is midnight). A new one is now.
 */
public class WDDateHeure extends WDObjet
{
	private WDDate mDate;
	private WDHeure mHeure;

	public WDDateHeure()
	{
		setValeur(CalendarFactory.toDateTimeString(new Date()));
	}

	public WDDateHeure(String valeur)
	{
		setValeur(valeur);
	}

	@Override
	public void setValeur(String valeur)
	{
		mDate = new WDDate(valeur);
		// The time is whatever follows the eighth char; a text of eight chars or fewer gives
		// midnight.
		mHeure = new WDHeure(valeur.length() > 8 ? valeur.substring(8) : "");
	}

	@Override
	public String getString()
	{
		return mDate.getString() + mHeure.getString();
	}

	public WDDate getPartieDate()
	{
		// This is a copy, so changing the returned date leaves this one as it was.
		return new WDDate(mDate.getString());
	}

	public WDHeure getPartieHeure()
	{
		return new WDHeure(mHeure.getString());
	}

	public boolean isValid()
	{
		// 86400000 ms is 24 hours, so the time must come before the next midnight.
		return mDate.isValid() && mHeure.getInt() < 86400000;
	}

	/** Milliseconds since 1970-01-01 UTC, the date and time being local. */
	public long getMillis()
	{
		GregorianCalendar c = CalendarFactory.createCalendar();
		// clear drops the calendar's current time, so the fields left unset count as 0.
		c.clear();
		c.set(mDate.getYear(), mDate.getMonth() - 1, mDate.getDay());
		// Set as a field, so that the zone's offset is the one of that local time (daylight saving).
		c.set(java.util.Calendar.MILLISECOND, mHeure.getInt());
		return c.getTimeInMillis();
	}

	/** Negative, 0 or positive as this is before, at or after other. */
	public int compare(WDDateHeure autre)
	{
		// Text order matches time order only for valid values, whose parts all have a fixed width.
		return getString().compareTo(autre.getString());
	}

	public int getYear()
	{
		return mDate.getYear();
	}

	public int getMonth()
	{
		return mDate.getMonth();
	}

	public int getDay()
	{
		return mDate.getDay();
	}

	/** The date's serial day number (see WDDate.getInt). */
	public int getDayNumber()
	{
		return mDate.getInt();
	}

	/** 1 for Monday to 7 for Sunday. */
	public int getDayOfWeek()
	{
		return mDate.getDayOfWeek();
	}
}

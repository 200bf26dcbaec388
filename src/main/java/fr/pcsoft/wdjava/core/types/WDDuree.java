/*
 * Holds a fixed count of milliseconds and splits it into days, hours, minutes, seconds and
 * sub-second parts by integer division and remainder.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A duration in milliseconds. Its parts (days, hours, ...) carry the duration's sign.
 */
public class WDDuree extends WDObjet
{
	private final long mMillis;

	public WDDuree(long millis)
	{
		mMillis = millis;
	}

	public long getDuree()
	{
		return mMillis;
	}

	public boolean isNegative()
	{
		return mMillis < 0;
	}

	public int getDays()
	{
		// Java's division and remainder truncate toward zero, so every part keeps the sign:
		// -90061000 ms gives -1 day, -1 hour, -1 minute, -1 second.
		return (int) (mMillis / 86400000L);
	}

	public int getHours()
	{
		return (int) (mMillis / 3600000L % 24);
	}

	public int getMinutes()
	{
		return (int) (mMillis / 60000L % 60);
	}

	public int getSeconds()
	{
		return (int) (mMillis / 1000L % 60);
	}

	public int getTenths()
	{
		return (int) (mMillis / 100L % 10);
	}

	public int getHundredths()
	{
		return (int) (mMillis / 10L % 100);
	}

	public int getMilliseconds()
	{
		return (int) (mMillis % 1000L);
	}
}

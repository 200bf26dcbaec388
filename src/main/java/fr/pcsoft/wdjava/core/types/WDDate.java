package fr.pcsoft.wdjava.core.types;

import java.time.LocalDate;

import fr.pcsoft.wdjava.core.CalendarFactory;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.datetime.DateUtils;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;

/**
 * A date: year, month and day, written "YYYYMMDD". A new date is today.
 */
public class WDDate extends WDObjet
{
	/**
	 * The type code of a date.
	 */
	public static final int TYPE_DATE = 24;

	private int mAnnee;
	private int mMois;
	private int mJour;

	public WDDate()
	{
		LocalDate today = LocalDate.now();
		mAnnee = today.getYear();
		mMois = today.getMonthValue();
		mJour = today.getDayOfMonth();
	}

	/** The date of "YYYYMMDD" (what follows the eighth char is not read). */
	public WDDate(String valeur)
	{
		setValeur(valeur);
	}

	/** Reads "YYYYMMDD"; a text that is not one gives an invalid date. */
	@Override
	public void setValeur(String valeur)
	{
		// The fields are cleared first, so a text that is not read as a date leaves 0/0/0, which
		// isValid rejects.
		mAnnee = mMois = mJour = 0;
		// The first eight chars must all be digits; anything after them is not read, which lets
		// WDDateHeure pass its whole text.
		if (valeur.length() >= 8 && valeur.substring(0, 8).matches("[0-9]{8}"))
		{
			mAnnee = Integer.parseInt(valeur.substring(0, 4));
			mMois = Integer.parseInt(valeur.substring(4, 6));
			mJour = Integer.parseInt(valeur.substring(6, 8));
		}
	}

	@Override
	public String getString()
	{
		return getYearString() + getMonthString() + getDayString();
	}

	/** The day as a serial number: one more for each following day. */
	public int getInt()
	{
		// This is LocalDate's epoch day count, so subtracting two values gives the days between
		// them, and fields out of range count as rolled over.
		return (int) toLocalDate().toEpochDay();
	}

	/** The date counted from its fields, a day or month past the end rolling over to the next. */
	private LocalDate toLocalDate()
	{
		// Month 4, day 31 gives April 1 plus 30 days, that is 1 May; month 0 or day 0 step back
		// into the previous year or month.
		return LocalDate.of(mAnnee, 1, 1).plusMonths(mMois - 1).plusDays(mJour - 1);
	}

	private void set(LocalDate d)
	{
		mAnnee = d.getYear();
		mMois = d.getMonthValue();
		mJour = d.getDayOfMonth();
	}

	public boolean isValid()
	{
		// The && order reaches longueurMois only with a month from 1 to 12, so LocalDate.of does
		// not throw there.
		return mAnnee > 0 && mMois >= 1 && mMois <= 12 && mJour >= 1 && mJour <= longueurMois();
	}

	private int longueurMois()
	{
		return LocalDate.of(mAnnee, mMois, 1).lengthOfMonth();
	}

	/** Rolls a day or month past its end over to the next ones (31 April becomes 1 May). */
	public void normalize(boolean unused)
	{
		// A year of 0 or less is left as it is, so an unread date is not turned into a real one;
		// month 13 becomes January of the next year.
		if (!isValid() && mAnnee > 0)
		{
			set(toLocalDate());
		}
	}

	public boolean isLeapYear()
	{
		return LocalDate.of(mAnnee, 1, 1).isLeapYear();
	}

	@Override
	public int getTypeVarExt()
	{
		return TYPE_DATE;
	}

	public boolean isVariableInterne()
	{
		return false;
	}

	public WDObjet getClone()
	{
		return new WDDate(getString());
	}

	public boolean opInf(WDDate autre)
	{
		return getInt() < autre.getInt();
	}

	/** Adds n days (PROP_JOUR). */
	public void opIncProp(EWDPropriete prop, WDEntier n)
	{
		if (prop != EWDPropriete.PROP_JOUR)
		{
			// raiseError throws, so the set below runs only for PROP_JOUR.
			WDErreurManager.raiseError("WDDate: no arithmetic on " + prop);
		}
		set(toLocalDate().plusDays(n.getInt()));
	}

	/** Takes n days off (PROP_JOUR). */
	public void opDecProp(EWDPropriete prop, WDEntier n)
	{
		opIncProp(prop, new WDEntier(-n.getInt()));
	}

	public int getYear()
	{
		return mAnnee;
	}

	public int getMonth()
	{
		return mMois;
	}

	public int getDay()
	{
		return mJour;
	}

	public int getDays()
	{
		return getDay();
	}

	/** 1 for Monday to 7 for Sunday. */
	public int getDayOfWeek()
	{
		return toLocalDate().getDayOfWeek().getValue();
	}

	public void setAnnee(int annee)
	{
		mAnnee = annee;
	}

	public void setMois(int mois)
	{
		mMois = mois;
	}

	/** Sets the day; a day past the month's end gives the month's last day. */
	public void setJour(int jour)
	{
		// The day is clamped only once the year and month are set, so set them before the day: day
		// 31 in month 4 gives 30.
		mJour = mMois >= 1 && mMois <= 12 && mAnnee > 0 ? Math.min(jour, longueurMois()) : jour;
	}

	public void setYear(int annee)
	{
		setAnnee(annee);
	}

	public void setMonth(int mois)
	{
		setMois(mois);
	}

	public void setDay(int jour)
	{
		setJour(jour);
	}

	public String getYearString()
	{
		return CalendarFactory.zeroPad(mAnnee, 4);
	}

	public String getMonthString()
	{
		return CalendarFactory.zeroPad(mMois, 2);
	}

	public String getDayString()
	{
		return CalendarFactory.zeroPad(mJour, 2);
	}

	public String getYearText()
	{
		return getYearString();
	}

	public String getMonthText()
	{
		return getMonthString();
	}

	public String getDayText()
	{
		return getDayString();
	}

	/** The day of week counted from Sunday (1) to Saturday (7), as DateUtils' names take it. */
	private int jourDepuisDimanche()
	{
		// Monday 1 becomes 2, Saturday 6 becomes 7, and Sunday 7 becomes 1.
		return getDayOfWeek() % 7 + 1;
	}

	public String getDayName()
	{
		return DateUtils.getDayName(jourDepuisDimanche());
	}

	public String getAbbreviatedDayName()
	{
		return DateUtils.getAbbreviatedDayName(jourDepuisDimanche());
	}

	public String getShortDayName()
	{
		return getAbbreviatedDayName();
	}

	public String getMonthName()
	{
		return DateUtils.getMonthName(mMois);
	}

	public String getAbbreviatedMonthName()
	{
		return DateUtils.getAbbreviatedMonthName(mMois);
	}

	public String getShortMonthName()
	{
		return getAbbreviatedMonthName();
	}
}

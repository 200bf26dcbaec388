package fr.pcsoft.wdjava.core.datetime;

import fr.pcsoft.wdjava.core.CalendarFactory;
import fr.pcsoft.wdjava.core.CoreConstants;
import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.allocation.ObjectAllocator;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDDateHeure;
import fr.pcsoft.wdjava.core.types.WDDuree;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.core.types.WDHeure;

import java.text.StringCharacterIterator;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Cette classe d?finit quelques mÈthodes utilitaires utiles dans le cadre de la
 * gestion des dates.
 */
public class DateUtils {

    public static final byte SEPTEMBER = 9;
    public static final byte AUGUST = 8;
    public static final byte DECEMBER = 12;
    public static final byte FEBRUARY = 2;
    public static final byte JANUARY = 1;
    public static final byte TUESDAY = 2;
    public static final byte APRIL = 4;
    public static final byte JULY = 7;

    public static final byte MARCH = 3;

    public static final byte THURSDAY = 4;
    public static final byte JUNE = 6;
    public static final int DAYS_PER_WEEK = 7;
    public static final byte WEDNESDAY = 3;
    public static final byte NOVEMBER = 11;
    public static final byte MAY = 5;
    public static final byte FRIDAY = 5;
    public static final byte OCTOBER = 10;

    public static final byte MONDAY = 1;

    public static final byte SATURDAY = 6;
    public static final byte SUNDAY = 7;

    private static final String[] LOOKUP_STRINGS = {decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars(""))
            , decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars(""))
            , decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars(""))
            , decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars(""))
            , decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars(""))
            , decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars(""))
            , decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars(""))
            , decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars(""))
            , decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars(""))
            , decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars("")), decodeString(toDecodeChars(""))
            , decodeString(toDecodeChars("")), decodeString(toDecodeChars(""))};


    // Nombre de jours de chaque mois
    private static final int[] DAYS_PER_MONTH = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    public static String cachedDateMask = null;
    public static String cachedTimeMask = null;

    public static final int daysBetween(WDDate wd1, WDDate wd2) {
        return wd2.getInt() - wd1.getInt();
    }

    public static int timeDifference(WDHeure startHour, WDHeure endHour) {
        return endHour.getValeur().getInt() - startHour.getValeur().getInt();
    }

    /**
     * M√©thode permettant de calculer la valeur en millisecondes du temps
     * universel coordonn√© (UTC) √† partir d'un date en millisecondes bas√©e sur
     * le fuseau horaire local.
     *
     * @param localMillis La date en forme de millisecondes (utilis√©e par la
     * classe {@link Date}) au format du fuseau horaire local.
     * @return La valeur UTC associée.
     */
    public static final long toUtcMillis(long localMillis) {
        Calendar calendar = Calendar.getInstance();
        // On positionne l'heure courante
        calendar.setTimeInMillis(localMillis);

        int dst = calendar.get(Calendar.DST_OFFSET);
        int offset = calendar.get(Calendar.ZONE_OFFSET) + dst;
        return localMillis - offset;
    }

    /**
     * M√©thode permettant de calculer la valeur en millisecondes du temps
     * universel coordonn√© (UTC) √† partir d'un date en millisecondes bas√©e sur
     * le fuseau horaire sp√©cifi√© en param√®tre.
     *
     * @param zoneMillis La date en forme de millisecondes (utilis√©e par la
     * classe {@link Date}). La date et l'heure sont √† l'heure du fuseau horaire
     * sp√©cifi√© en param√®tre.
     * @param zoneTimeZone Le fuseau horaire dans lequel la date a √©t√©
     * enregistr√©e.
     * @return La valeur UTC associ√©e.
     */
    public static final long toUtcMillisInZone(long zoneMillis, TimeZone zoneTimeZone) {
        Calendar localCal = Calendar.getInstance();
        Calendar zoneCal = Calendar.getInstance(zoneTimeZone);
        // On positionne l'heure courante
        zoneCal.setTimeInMillis(zoneMillis);

        int dst = zoneCal.get(Calendar.DST_OFFSET);
        int offset = zoneCal.get(Calendar.ZONE_OFFSET) + dst;

        int localDst = localCal.get(Calendar.DST_OFFSET);
        int localOffset = localCal.get(Calendar.ZONE_OFFSET) + localDst;

        return zoneMillis - (localOffset - offset);
    }

    public static final WDDate firstDayOfMonth(int year, int month) {
        if (month < JANUARY || month > DECEMBER) {
            WDErreurManager.raiseError(new String[]{ResourceMessages.getFormattedMessage(LOOKUP_STRINGS[15])});
        }
        // 24 : type d'objet date
        WDDate date = (WDDate) ObjectAllocator.allocate(WDDate.TYPE_DATE);
        date.setAnnee(year);
        date.setMois(month);
        date.setJour(1);
        return date;
    }

    /**
     * M√©thode permettant de r√©cup√©rer la date du premier (lundi) jour de la
     * semaine d'ann√©e ISO demand√©e.
     *
     * @param iWeekNb Numéro de la semaine.
     * @param iYear Ann√©e √† laquelle r√©cup√©rer la date.
     * @param bConsiderYearDateCurrentYear Indique si la première semaine peut
     * commencer l'année précédente lorsque le 1er janvier tombe un mardi, un
     * mercredi ou un jeudi.
     * @return La date repr√©sentant le lundi de la semaine d'ann√©e demand√©e.
     */
    public static final WDDate getWeekStartDate(int iWeekNb, int iYear, boolean bConsiderYearDateCurrentYear) {
        int iAdvanceDayNb = 0;
        int dayOfWeek;

        Calendar oWeekStartCalendar = Calendar.getInstance();
        // On positionne l'année demandée.
        oWeekStartCalendar.set(Calendar.YEAR, iYear);
        // On se place au 1er janvier de cette année
        oWeekStartCalendar.set(Calendar.DAY_OF_YEAR, 1);
        // On r√©cup√®re le jour de la semaine.
        dayOfWeek = oWeekStartCalendar.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                // Le 1er est un lundi : aucun décalage
                iAdvanceDayNb = 0;
                break;
            case Calendar.TUESDAY:
                // Le 1er est un mardi : on recule d'un jour ou on avance de 6 jours
                iAdvanceDayNb = bConsiderYearDateCurrentYear ? -1 : 6;
                break;
            case Calendar.WEDNESDAY:
                // Le 1er est un mercredi : on recule de 2 jours ou on avance de 5 jours
                iAdvanceDayNb = bConsiderYearDateCurrentYear ? -2 : 5;
                break;
            case Calendar.THURSDAY:
                // Le 1er est un jeudi : on recule de 3 jours ou on avance de 4 jours
                iAdvanceDayNb = bConsiderYearDateCurrentYear ? -3 : 4;
                break;
            case Calendar.FRIDAY:
                // Le 1er est un vendredi : on avance de 3 jours
                iAdvanceDayNb = 3;
                break;
            case Calendar.SATURDAY:
                // Le 1er est un samedi : on avance de 2 jours
                iAdvanceDayNb = 2;
                break;
            case Calendar.SUNDAY:
                // Le 1er est un dimanche : on avance d'un jour
                iAdvanceDayNb = 1;
                break;
            default:
                // Valeur inattendue : aucun décalage
                iAdvanceDayNb = 0;
                break;
        }
        oWeekStartCalendar.add(Calendar.DAY_OF_YEAR, iAdvanceDayNb + (iWeekNb - 1) * DAYS_PER_WEEK);

        return (WDDate) ObjectAllocator.allocate(WDDate.TYPE_DATE, CalendarFactory.toDateTimeString(oWeekStartCalendar
                .getTime()));
    }

    public static final WDDate lastDayOfMonth(WDDate wdDate) {
        WDDate wdToReturn = wdDate.isVariableInterne() ? wdDate : (WDDate) wdDate.getClone();
        wdToReturn.setJour(31);
        return wdToReturn;
    }

    public static final String getTodayString() {
        String r = CalendarFactory.toTimestampString(new Date());
        return r.substring(0, 8);
    }

    /**
     * M√©thode permettant de calculer la date de P√¢ques pour une ann√©e
     * sp√©cifi√©e.
     *
     * @param year L'ann√©e pour laquelle on souhaite calculer la date de P√¢ques.
     * @return La date de P√¢ques pour l'ann√©e demand√©e ou une cha√Æne vide en cas
     * d'erreur.
     */
    public static String getEasterDateString(int year) {
        short[] easterDateElmts = computeEaster(year);
        return easterDateElmts == null ? ""
                : new StringBuffer(8).append(easterDateElmts[0])
                        .append(CalendarFactory.zeroPad(easterDateElmts[1], 2))
                        .append(CalendarFactory.zeroPad(easterDateElmts[2], 2)).toString();
    }

    /**
     * Algorithme de calcul de la date de P√ñques pour l'ann√©e demand√©e. Cet
     * algorithme fonctionne pour les ann√©es gr√©goriennes (apr√®s 1582).
     *
     * @param year L'ann√©e pour laquelle on souhaite calculer la date.
     * @return Un tableau contenant la date de Pâques ou <code>null</code> si
     * l'année n'est pas comprise entre 1584 et 9999.
     */
    static short[] computeEaster(int year) {
        short[] rc = null;
        if (year > 1583 && year <= 9999) {
            int month = 0;
            int a = year % 19 + 1;
            int century = year / 100 + 1;
            int b = (century * 3) / 4 - 12;
            int c = (century * 8 + 5) / 25 - 5;
            int d = (5 * year) / 4 - b - 10;
            int e = (c + 11 * a + 20 - b) % 30;
            if ((e == 25 && 11 < a) || e == 24) {
                e++;
            }
            int f = 44 - e;
            if (f < 21) {
                f = f + 30;
            }
            f = f + 7 - ((f + d) % 7);
            if (f > 31) {
                month = APRIL;
                f = f - 31;
            } else {
                month = MARCH;
            }
            rc = new short[]{(short) year, (short) month, (short) f};
        }
        return rc;
    }

    /**
     * M√©thode permettant de r√©cup√©rer une date format√©e selon le masque fourni
     * en param√®tre.
     *
     * @param oDate La date (de type {@link WDDate}) √† formatter.
     * @param format Le masque √† utiliser.
     * @return La date format√©e selon le masque fourni ou une cha√Æne vide.
     */
    public static final String formatDate(WDDate oDate, String format) {
        oDate.normalize(true);
        StringBuffer stringbuffer = new StringBuffer("");
        if (format.equals(LOOKUP_STRINGS[6])) {
            format = WDProjet.getInstance().getFormatMasqueDate();
        }
        String formatUppercase = format.toUpperCase();
        char repeatedCodeChars[] = new char[4];

        int iIdx = 0;
        int iLength = format.length();
        while (iIdx < iLength) {
            switch (formatUppercase.charAt(iIdx)) {
                case 'A':
                case 'Y':
                    Arrays.fill(repeatedCodeChars, formatUppercase.charAt(iIdx));
                    // Ann√©e sur 4 chiffres
                    if (formatUppercase.indexOf(new String(repeatedCodeChars, 0, 4), iIdx) == iIdx) {
                        stringbuffer.append(oDate.getYearString());
                        iIdx += 4;
                    } // Ann√©e sur 2 chiffres
                    else if (formatUppercase.indexOf(new String(repeatedCodeChars, 0, 2), iIdx) == iIdx) {
                        stringbuffer.append(oDate.getYearString().substring(2, 4));
                        iIdx += 2;
                    } else {
                        stringbuffer.append(format.charAt(iIdx));
                        iIdx++;
                    }
                    break;
                case 'D':
                case 'J':
                    Arrays.fill(repeatedCodeChars, formatUppercase.charAt(iIdx));
                    // Jour sur 4 caractères
                    if (formatUppercase.indexOf(new String(repeatedCodeChars, 0, 4), iIdx) == iIdx) {
                        stringbuffer.append(oDate.getDayName());
                        iIdx += 4;
                    } // Jour sur 3 caractères
                    else if (formatUppercase.indexOf(new String(repeatedCodeChars, 0, 3), iIdx) == iIdx) {
                        stringbuffer.append(oDate.getAbbreviatedDayName());
                        iIdx += 3;
                    } // Jour sur 2 caractères
                    else if (formatUppercase.indexOf(new String(repeatedCodeChars, 0, 2), iIdx) == iIdx) {
                        stringbuffer.append(oDate.getDayString());
                        iIdx += 2;
                    } else if (format
                            .indexOf(new String(repeatedCodeChars, 0, 1), iIdx) == iIdx) {
                        stringbuffer.append(oDate.getDay());
                        iIdx++;
                    } else {
                        stringbuffer.append(format.charAt(iIdx));
                        iIdx++;
                    }
                    break;
                case 'M':
                    // Mois sur 4 caractères
                    if (formatUppercase.indexOf(LOOKUP_STRINGS[30], iIdx) == iIdx) {
                        stringbuffer.append(oDate.getMonthName());
                        iIdx += 4;
                    } // Mois sur 3 caractères
                    else if (formatUppercase.indexOf(LOOKUP_STRINGS[31], iIdx) == iIdx) {
                        stringbuffer.append(oDate.getAbbreviatedMonthName());
                        iIdx += 3;
                    } // Mois sur 2 caractères
                    else if (formatUppercase.indexOf(LOOKUP_STRINGS[1], iIdx) == iIdx) {
                        stringbuffer.append(oDate.getMonthString());
                        iIdx += 2;
                    } // Mois
                    else if (format.indexOf("", iIdx) == iIdx) {
                        stringbuffer.append(oDate.getMonth());
                        iIdx++;
                    } else {
                        stringbuffer.append(format.charAt(iIdx));
                        iIdx++;
                    }
                    break;
                default:
                    stringbuffer.append(format.charAt(iIdx));
                    iIdx++;
                    break;
            }
        }

        return stringbuffer.toString();
    }

    public static String formatDurationBetween(WDDateHeure startDateTime, WDDateHeure endDateTime) {
        long diff = endDateTime.getMillis() - startDateTime.getMillis();
        WDDuree duration = new WDDuree(diff);

        StringBuffer stringbuffer = new StringBuffer(16);
        int signe = 1;

        // Formattage du signe
        if (duration.isNegative()) {
            signe = -1;
            stringbuffer.append('-');
        } else {
            stringbuffer.append('+');
        }
        stringbuffer.append(CalendarFactory.zeroPad(duration.getDays() * signe, 7))
                .append(CalendarFactory.zeroPad(duration.getHours() * signe, 2))
                .append(CalendarFactory.zeroPad(duration.getMinutes() * signe, 2))
                .append(CalendarFactory.zeroPad(duration.getSeconds() * signe, 2))
                .append(CalendarFactory.zeroPad((signe * duration.getHundredths()), 2));

        return stringbuffer.toString();
    }

    /**
     * M√©thode permettant de formatter une date et une heure selon le masque
     * fourni en param√®tre.
     *
     * @param oDateTime La date et heure (de type {@link WDDateHeure}) √†
     * formatter.
     * @param format Le masque √† utiliser.
     * @return La date et heure format√©es selon le masque fourni ou une cha√Æne
     * vide.
     * @see DateUtils#formatDate(WDDate, String)
     * @see DateUtils#formatTime(WDHeure, String)
     */
    public static final String formatDateTime(WDDateHeure oDateTime, String format) {
        final String _format = format;

        // Formattage de la partie date
        format = StringUtils.substitute(_format, "", CoreConstants.MASK_PLACEHOLDER);
        String _format2 = formatDate(oDateTime.getPartieDate(), format);

        _format2 = StringUtils.substitute(_format2, CoreConstants.MASK_PLACEHOLDER, "");
        // Formattage de la partie heure
        return formatTime(oDateTime.getPartieHeure(), _format2);
    }

    /**
     * M√©thode permettant de formatter une dur√©e selon le masque fourni en
     * param√®tre.<br/>
     * Les codes de format de dur√©es sont donn√©s par la table suivante :
     * <br/>
     * <li><b>H</b> : les heures toujours sous 2 chiffres
     * <li><b>J</b> : les jours
     * <li><b>L</b> : les fractions de seconde (L, LL ou LLL).
     * <li><b>M</b> : les minutes sous 2 chiffres
     * <li><b>S</b> : les secondes sous deux chiffres.
     * <p>
     *
     * @param oDuration La dur√©e (de type {@link WDDuree}) √† formatter.
     * @param sFormat Le masque √† utiliser.
     * @return La durée formatée selon le masque fourni ou une chaîne vide.
     * @see DateUtils#formatDate(WDDate, String)
     * @see DateUtils#formatTime(WDHeure, String)
     */
    public static final String formatDuration(WDDuree oDuration, String sFormat) {
        final char OPPOSITE_SIGN = '-';
        final String _format = sFormat;
        StringBuffer buffer = new StringBuffer("");

        int signe = oDuration.isNegative() ? -1 : 1;

        StringCharacterIterator string = new StringCharacterIterator(_format);
        char c = string.first();
        int iOffsetBefore = string.getIndex();
        // boucle de traitement sur les caract√®res du masque
        while (iOffsetBefore < string.getEndIndex()) {
            switch (c) {
                case '+': // option d'affichage du signe : seul le signe -
                    // est écrit
                    if (signe < 0) {
                        buffer.append(OPPOSITE_SIGN);
                    }
                    c = string.next();
                    break;
                case 'S':
                    // Affichage des secondes
                    if (_format.indexOf(LOOKUP_STRINGS[0], iOffsetBefore) == iOffsetBefore) {
                        buffer.append(CalendarFactory.zeroPad(oDuration.getSeconds() * signe, 2));
                        iOffsetBefore += 2;
                        c = string.setIndex(iOffsetBefore);
                    } else {
                        buffer.append(c);
                        c = string.next();
                    }
                    break;
                case 'M':
                    // Affichage des minutes
                    if (_format.indexOf(LOOKUP_STRINGS[1], iOffsetBefore) == iOffsetBefore) {
                        buffer.append(CalendarFactory.zeroPad(oDuration.getMinutes() * signe, 2));
                        iOffsetBefore += 2;
                        c = string.setIndex(iOffsetBefore);
                    } else {
                        buffer.append(c);
                        c = string.next();
                    }
                    break;
                case 'H':
                    // affichage des heures
                    if (_format.indexOf(LOOKUP_STRINGS[4], iOffsetBefore) == iOffsetBefore) {
                        buffer.append(CalendarFactory.zeroPad(oDuration.getHours() * signe, 2));
                        iOffsetBefore += 2;
                        c = string.setIndex(iOffsetBefore);
                    } else {
                        buffer.append(c);
                        c = string.next();
                    }
                    break;
                case 'J':
                    // Affichage des jours
                    buffer.append(oDuration.getDays() * signe);
                    c = string.next();
                    break;
                case 'L':
                    // Affichage des millisecondes
                    if (_format.indexOf(LOOKUP_STRINGS[17], iOffsetBefore) == iOffsetBefore) {
                        buffer.append(CalendarFactory.zeroPad(oDuration.getMilliseconds() * signe, 3));
                        iOffsetBefore += 3;
                        c = string.setIndex(iOffsetBefore);
                    } else if (_format.indexOf(LOOKUP_STRINGS[16], iOffsetBefore) == iOffsetBefore) {
                        // Affichage des centièmes de seconde
                        buffer.append(CalendarFactory.zeroPad(oDuration.getHundredths() * signe, 2));
                        iOffsetBefore += 2;
                        c = string.setIndex(iOffsetBefore);
                    } else {
                        buffer.append(String.valueOf(oDuration.getTenths() * signe));
                        c = string.next();
                    }
                    break;
                default:
                    buffer.append(c);
                    c = string.next();
                    break;
            }
            iOffsetBefore = string.getIndex();
        }

        return buffer.toString();
    }

    /**
     * M√©thode permettant de formatter une heure selon le masque fourni en
     * param√®tre.
     *
     * @param oTime L'heure (de type {@link WDHeure}) √† formatter.
     * @param format Le masque √† utiliser.
     * @return L'heure format√©e selon le masque fourni ou une cha√Æne vide.
     */
    public static final String formatTime(WDHeure oTime, String format) {
        int iMaxLength = Math.min(oTime.getMillisecondsString().length(), 2);
        String sTimeToFormat = "";
        String formatLocal = null;
        String sAmPmMarker = LOOKUP_STRINGS[3];

        if (format != null && !format.equals("")) {
            if (format.equals(LOOKUP_STRINGS[6])) {
                format = WDProjet.getInstance().getFormatMasqueHeure();
            }
            formatLocal = format.toUpperCase();
            int hour = oTime.getHour();
            if (formatLocal.indexOf(LOOKUP_STRINGS[7]) >= 0) {
                if (hour >= 12) {
                    sAmPmMarker = LOOKUP_STRINGS[2];
                    hour = hour > 12 ? hour - 12 : hour;
                } else {
                    if (hour == 0) {
                        hour = 12;
                    }
                }
                format = StringUtils.replace(format, LOOKUP_STRINGS[7], sAmPmMarker,
                        16);
            }

            // Formattage de l'heure
            sTimeToFormat = StringUtils.replace(format, LOOKUP_STRINGS[4],
                    CalendarFactory.zeroPad(hour, 2), 16);
            // Formattage des minutes
            sTimeToFormat = StringUtils.replace(sTimeToFormat, LOOKUP_STRINGS[1],
                    oTime.getMinutesString(), 16);
            // Formattage des secondes
            sTimeToFormat = StringUtils.replace(sTimeToFormat, LOOKUP_STRINGS[0],
                    oTime.getSecondsString(), 16);
            // Formattage des fractions de seconde
            sTimeToFormat = StringUtils.replace(sTimeToFormat, LOOKUP_STRINGS[5], oTime.getMillisecondsString()
                    .substring(0, iMaxLength), 16);
        }

        return sTimeToFormat;
    }

    public static final String findLastOccurrence(String value, String mask, String code) {
        String formattedDate = "";
        int iIdx = mask.lastIndexOf(code);
        if (iIdx != -1) {
            if (iIdx < value.length()) {
                if (code.length() + iIdx < value.length()) {
                    formattedDate = value.substring(iIdx, code.length() + iIdx);
                } else {
                    formattedDate = value.substring(iIdx, value.length());
                }
            }
            if (code.compareTo(LOOKUP_STRINGS[35]) == 0
                    || code.compareTo(LOOKUP_STRINGS[33]) == 0) {
                if (CalendarFactory.toInt(formattedDate) <= 50) {
                    formattedDate = LOOKUP_STRINGS[34] + formattedDate;
                } else {
                    formattedDate = LOOKUP_STRINGS[32] + formattedDate;
                }
            }
        }
        return formattedDate;
    }

    /**
     * M√©thode permettant de d√©terminer si le format (supposant qu'il s'agisse
     * d'un masque d'affichage ou parsage) passer en param√®tre correspond √† une
     * date et heure ou non.
     *
     * @param format Le format √† tester.
     * @return <code>true</code> si le format correspond √† une date et heure,
     * <code>false</code> sinon.
     */
    public static final boolean isDateTimeFormat(String format) {
        return (format.lastIndexOf(LOOKUP_STRINGS[38]) != -1
                || format.matches(LOOKUP_STRINGS[37])
                || format.lastIndexOf(LOOKUP_STRINGS[36]) != -1
                || format.matches(LOOKUP_STRINGS[41]))
                && format.indexOf(LOOKUP_STRINGS[1]) != -1
                && (format.indexOf(LOOKUP_STRINGS[39]) != -1 || format
                        .indexOf(LOOKUP_STRINGS[40]) != -1);
    }

    public static final int getCurrentMonth() {
        return new WDDate().getMonth();
    }

    public static final int getFollowingWeekDay(int iSundayMondayWeekDay) {
        int iFollowingDay = -1;
        switch (iSundayMondayWeekDay) {
            case 1:
                iFollowingDay = 2;
                break;
            case 2:
                iFollowingDay = 3;
                break;
            case 3:
                iFollowingDay = 4;
                break;
            case 4:
                iFollowingDay = 5;
                break;
            case 5:
                iFollowingDay = 6;
                break;
            case 6:
                iFollowingDay = 7;
                break;
            default:
                iFollowingDay = 1;
                break;
        }
        return iFollowingDay;
    }

    /**
     * Méthode permettant de calculer une date dans le fuseau horaire local en
     * millisecondes à partir d'une date UTC en millisecondes.
     *
     * @param utcMillis La date en forme de millisecondes (utilis√©e par la
     * classe {@link Date}) au format UTC.
     * @return La date associ√©e au format dans le fuseau horaire local.
     */
    public static final long toLocalTimeMillis(long utcMillis) {
        Calendar localCal = Calendar.getInstance();
        // On positionne l'heure courante
        localCal.setTimeInMillis(utcMillis);

        int dst = localCal.get(Calendar.DST_OFFSET);
        int localOffset = localCal.get(Calendar.ZONE_OFFSET);
        return utcMillis + localOffset + dst;
    }

    /**
     * M√©thode permettant de calculer une date au format du fuseau horaire
     * l'heure du fuseau horaire local en millisecondes √† partir d'une date
     * bas√©e sur le fuseau horaire sp√©cifi√© en param√®tre.
     *
     * @param utcMillis Le "temps universel coordonn√© (UTC)" (utilis√©e par la
     * classe {@link Date}) √† convertir.
     * @param utcTimeZone Le fuseau horaire dans lequel la date a √©t√©
     * enregistr√©e.
     * @return La date associ√©e √† l'heure du fuseau horaire local
     */
    public static final long toLocalTimeMillisInZone(long utcMillis, TimeZone utcTimeZone) {
        Calendar localCal = Calendar.getInstance();
        Calendar zoneCal = Calendar.getInstance(utcTimeZone);
        // On positionne l'heure courante
        zoneCal.setTimeInMillis(utcMillis);

        int dst = zoneCal.get(Calendar.DST_OFFSET);
        int offset = zoneCal.get(Calendar.ZONE_OFFSET) + dst;

        int localDst = localCal.get(Calendar.DST_OFFSET);
        int localOffset = localCal.get(Calendar.ZONE_OFFSET) + localDst;

        return utcMillis + (localOffset - offset);
    }

    public static final WDDate lastDayOfMonthOf(int year, int month) {
        if (month < JANUARY || month > DECEMBER) {
            WDErreurManager.raiseError(new String[]{ResourceMessages.getFormattedMessage(LOOKUP_STRINGS[15])});
        }
        // 24 : type d'objet date
        WDDate wdDate = (WDDate) ObjectAllocator.allocate(WDDate.TYPE_DATE);
        wdDate.setAnnee(year);
        wdDate.setMois(month);
        wdDate.setJour(31);
        return wdDate;
    }

    public static final WDDate firstDayOfMonthOf(WDDate date) {
        WDDate wd = date.isVariableInterne() ? date : (WDDate) date.getClone();
        wd.setJour(1);
        return wd;
    }

    public static final String formatDateDifference(WDDate wdDateMin, WDDate wdDateMax) {
        String sDateDiff = "";

        // Si l'une des dates n'est pas valide, on renvoie une chaîne vide.
        if (!wdDateMin.isValid() || !wdDateMax.isValid()) {
            return "";
        }
        // Si date min > date max, renvoyer une chaine vide
        if (wdDateMax.opInf(wdDateMin)) {
            return "";
        }

        // Calculs
        int YEAR_INDEX = 0;
        int MONTH_INDEX = 1;
        int DAY_INDEX = 2;

        int elapsedTime[] = new int[3];
        elapsedTime[MONTH_INDEX] = 0;
        elapsedTime[DAY_INDEX] = 0;
        elapsedTime[YEAR_INDEX] = 0;
        int iMonthLength = -1;

        elapsedTime[YEAR_INDEX] = wdDateMax.getYear() - wdDateMin.getYear();
        if (wdDateMax.getMonth() >= wdDateMin.getMonth()) {
            elapsedTime[MONTH_INDEX] = wdDateMax.getMonth() - wdDateMin.getMonth();
        } else {
            elapsedTime[YEAR_INDEX]--;
            elapsedTime[MONTH_INDEX] = (12 - wdDateMin.getMonth()) + wdDateMax.getMonth();
        }
        if (wdDateMax.getDay() >= wdDateMin.getDay()) {
            elapsedTime[DAY_INDEX] = wdDateMax.getDay() - wdDateMin.getDay();
        } else {
            iMonthLength = wdDateMax.getMonth() - 1;
            if (iMonthLength == 0) {
                iMonthLength = 12;
            }
            // Copie locale pour ne pas modifier la table partagée
            int daysPerMonthAux[] = DAYS_PER_MONTH.clone();
            if (wdDateMax.isLeapYear()) {
                daysPerMonthAux[1] = 29;
            }
            elapsedTime[DAY_INDEX] = (daysPerMonthAux[iMonthLength - 1] - wdDateMin.getDay())
                    + wdDateMax.getDay();
            if (elapsedTime[MONTH_INDEX] != 0) {
                elapsedTime[MONTH_INDEX]--;
            } else {
                elapsedTime[YEAR_INDEX]--;
                elapsedTime[MONTH_INDEX] = 11;
            }
        }

        iMonthLength = elapsedTime[YEAR_INDEX];
        if (iMonthLength <= 9999 && elapsedTime[MONTH_INDEX] < 12 && elapsedTime[DAY_INDEX] < 31) {
            StringBuffer stringbuffer = new StringBuffer(8);
            stringbuffer.append(CalendarFactory.zeroPad(iMonthLength, 4))
                    .append(CalendarFactory.zeroPad(elapsedTime[MONTH_INDEX], 2))
                    .append(CalendarFactory.zeroPad(elapsedTime[DAY_INDEX], 2));
            sDateDiff = stringbuffer.toString();
        }

        return sDateDiff;
    }

    public static final WDDate toWeekEnd(WDDate wd) {
        WDDate wdToReturn = wd.isVariableInterne() ? wd : (WDDate) wd.getClone();
        int daysToAjust = 7 - wdToReturn.getDayOfWeek();
        wdToReturn.opIncProp(EWDPropriete.PROP_JOUR, new WDEntier(daysToAjust));
        return wdToReturn;
    }

    public static final String getCurrentTimeString() {
        return CalendarFactory.toTimeString(new Date());
    }

    public static final String getMonthName(int iMonth) {
        String sMonth = null;
        String sMonthsName = WDProjet.getInstance().getMoisAnnee();
        String[] asMonths = null;
        if (sMonthsName != null) {
            asMonths = StringUtils.splitList(sMonthsName);
        }

        switch (iMonth) {
            case 1:
                sMonth = (asMonths != null && asMonths.length >= 1) ? asMonths[0]
                        : ResourceMessages.getMessage(LOOKUP_STRINGS[18]);
                break;
            case 2:
                sMonth = (asMonths != null && asMonths.length >= 2) ? asMonths[1]
                        : ResourceMessages.getMessage(LOOKUP_STRINGS[19]);
                break;
            case 3:
                sMonth = (asMonths != null && asMonths.length >= 3) ? asMonths[2]
                        : ResourceMessages.getMessage(LOOKUP_STRINGS[26]);
                break;
            case 4:
                sMonth = (asMonths != null && asMonths.length >= 4) ? asMonths[3]
                        : ResourceMessages.getMessage(LOOKUP_STRINGS[23]);
                break;
            case 5:
                sMonth = (asMonths != null && asMonths.length >= 5) ? asMonths[4]
                        : ResourceMessages.getMessage(LOOKUP_STRINGS[22]);
                break;
            case 6:
                sMonth = (asMonths != null && asMonths.length >= 6) ? asMonths[5]
                        : ResourceMessages.getMessage(LOOKUP_STRINGS[29]);
                break;
            case 7:
                sMonth = (asMonths != null && asMonths.length >= 7) ? asMonths[6]
                        : ResourceMessages.getMessage(LOOKUP_STRINGS[24]);
                break;
            case 8:
                sMonth = (asMonths != null && asMonths.length >= 8) ? asMonths[7]
                        : ResourceMessages.getMessage(LOOKUP_STRINGS[21]);
                break;
            case 9:
                sMonth = (asMonths != null && asMonths.length >= 9) ? asMonths[8]
                        : ResourceMessages.getMessage(LOOKUP_STRINGS[25]);
                break;
            case 10:
                sMonth = (asMonths != null && asMonths.length >= 10) ? asMonths[9]
                        : ResourceMessages.getMessage(LOOKUP_STRINGS[27]);
                break;
            case 11:
                sMonth = (asMonths != null && asMonths.length >= 11) ? asMonths[10]
                        : ResourceMessages.getMessage(LOOKUP_STRINGS[20]);
                break;
            case 12:
            default:
                sMonth = (asMonths != null && asMonths.length >= 12) ? asMonths[11]
                        : ResourceMessages.getMessage(LOOKUP_STRINGS[28]);
                break;
        }

        return sMonth;
    }

    public static final WDDate toWeekStart(WDDate wd) {
        WDDate wdToReturn = wd.isVariableInterne() ? wd : (WDDate) wd.getClone();
        int daysToAjust = wdToReturn.getDayOfWeek() - 1;
        wdToReturn.opDecProp(EWDPropriete.PROP_JOUR, new WDEntier(daysToAjust));
        return wdToReturn;
    }

    public static final String getCurrentDateTimeString() {
        return CalendarFactory.toDateTimeString(new Date());
    }

    /**
     * M√©thode permettant de r√©cup√©rer l'abr√©viation du mois sur 3 lettres. Si
     * le nom du mois faisant plus de 3 caract√®res, seuls les 3 premiers sont
     * pris.<br/>
     * Pour juin et juillet dans la langue 5, l'abréviation est sur 4 lettres.
     *
     * @param iMonth Le num√©ro du mois :
     * <ul>
     * <li>Janvier : 1</li>
     * ...
     * <li>D√©cembre : 12</li>
     * </ul>
     * @return L'abréviation du mois.
     */
    public static final String getAbbreviatedMonthName(int iMonth) {
        String sMonthName = getMonthName(iMonth);
        if (WDProjet.getInstance().getLangueCourante() == 5
                && (iMonth == 6 || iMonth == 7)) {
            if (sMonthName.length() > 4) {
                sMonthName = sMonthName.substring(0, 4) + "";
            }
        } else if (sMonthName.length() > 3) {
            sMonthName = sMonthName.substring(0, 3) + "";
        }
        return sMonthName;
    }

    public static final int getCurrentYear() {
        return new WDDate().getYear();
    }

    public static final String getDayName(int iSundayMondayWeekDay) {
        String sDayName = "";
        String sDaysOfWeek = WDProjet.getInstance().getJourSemaine();
        String[] asDays = null;
        if (sDaysOfWeek != null) {
            asDays = StringUtils.splitList(sDaysOfWeek);
        }
        switch (iSundayMondayWeekDay) {
            case 1: // Dimanche
                sDayName = (asDays != null && asDays.length >= 1) ? asDays[0]
                        : ResourceMessages.getMessage(LOOKUP_STRINGS[14]);
                break;
            case 2:
                sDayName = (asDays != null && asDays.length >= 2) ? asDays[1]
                        : ResourceMessages.getMessage(LOOKUP_STRINGS[12]);
                break;
            case 3:
                sDayName = (asDays != null && asDays.length >= 3) ? asDays[2]
                        : ResourceMessages.getMessage(LOOKUP_STRINGS[10]);
                break;
            case 4:
                sDayName = (asDays != null && asDays.length >= 4) ? asDays[3]
                        : ResourceMessages.getMessage(LOOKUP_STRINGS[9]);
                break;
            case 5:
                sDayName = (asDays != null && asDays.length >= 5) ? asDays[4]
                        : ResourceMessages.getMessage(LOOKUP_STRINGS[11]);
                break;
            case 6:
                sDayName = (asDays != null && asDays.length >= 6) ? asDays[5]
                        : ResourceMessages.getMessage(LOOKUP_STRINGS[8]);
                break;
            case 7:
                sDayName = (asDays != null && asDays.length >= 7) ? asDays[6]
                        : ResourceMessages.getMessage(LOOKUP_STRINGS[13]);
                break;
            default:
                break;
        }

        return sDayName;
    }

    /**
     * M√©thode permettant de v√©rifier qu'une date est valide. Une date est
     * valide si elle comporte une format de 8 caract√®res et qu'elle a pu √™tre
     * correctement "pars√©e".
     *
     * @param oDate La date (de type {@link WDDate}) √† v√©rifier.
     * @return <code>true</code> si la date est valide, <code>false</code>
     * autrement.
     */
    public static final boolean isValidDate(WDDate oDate) {
        return oDate.getString().length() == 8 ? oDate.isValid() : false;
    }

    /**
     * Méthode permettant de transformer un jour de la semaine compté à partir
     * du dimanche (1) en une position dans la semaine allant de 1 (lundi) à 7
     * (dimanche).
     *
     * @param iSundayMondayWeekDay Le numéro du jour dans la semaine, du
     * dimanche (1) au samedi (7).
     * @return La position du jour dans la semaine, de 1 (lundi) à 7 (dimanche).
     */
    public static final byte toWeekDayIndex(int iSundayMondayWeekDay) {
        switch (iSundayMondayWeekDay) {
            case 2:
                return (byte) 1;
            case 3:
                return (byte) 2;
            case 4:
                return (byte) 3;
            case 5:
                return (byte) 4;
            case 6:
                return (byte) 5;
            case 7:
                return (byte) 6;
            default:
                return (byte) 7;
        }
    }

    /**
     * M√©thode permettant de r√©cup√©rer l'abr√©viation du nom du jour dans la
     * semaine sur 3 lettres.
     *
     * @param iSundayMondayWeekDay Le num√©ro du jour dans la semaine r√©cup√©r√© en
     * partant du dimanche (1) √† samedi (7) :
     * <ul>
     * <li>Dimanche : 1</li>
     * <li>Lundi : 2</li>
     * ...
     * <li>Samedi : 7</li>
     * </ul>
     * @return L'abr√©viation du nom du jour dans la semaine sur 3 lettres ou une
     * cha√Æne vide si le num√©ro du jour n'est pas valide.
     */
    public static final String getAbbreviatedDayName(int iSundayMondayWeekDay) {
        String sDayName = getDayName(iSundayMondayWeekDay);
        if (sDayName.length() > 3) {
            sDayName = sDayName.substring(0, 3) + "";
        }
        return sDayName;
    }

    public static final int previousIndex(int i) {
        return i - 1;
    }

    public static final String getDayInitial(int iSundayMondayWeekDay) {
        String sDayName = getDayName(iSundayMondayWeekDay);
        if (sDayName.length() > 1) {
            sDayName = sDayName.substring(0, 1);
        }
        return sDayName;
    }

    public static final int nextIndex(int i) {
        return i + 1;
    }

    private static String decodeString(char[] encodedChars) {
        int length = encodedChars.length;
        for (int i = 0; length > i; i++) {
            char encodedChar = encodedChars[i];
            byte seed;
            switch (i % 5) {
                case 0:
                    seed = (byte) 11;
                    break;
                case 1:
                    seed = (byte) 115;
                    break;
                case 2:
                    seed = (byte) 127;
                    break;
                case 3:
                    seed = (byte) 56;
                    break;
                default:
                    seed = (byte) 107;
                    break;
            }
            encodedChars[i] = (char) (seed ^ encodedChar);
        }
        return new String(encodedChars).intern();
    }

    private static char[] toDecodeChars(String encodedString) {
        char[] charArray = encodedString.toCharArray();
        if (charArray.length == 1) {
            charArray[0] ^= 'k';
        }

        return charArray;
    }
}

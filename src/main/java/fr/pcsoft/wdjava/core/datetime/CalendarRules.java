/*
 * Keeps a process-wide set of date rules and answers whether a date matches any of them. addEntry
 * turns a text code into a rule based on its length: two-char codes name a day counted from
 * Easter, four-char codes a month and day, six-char codes must pass the strings[0] pattern, and
 * eight-char codes give a full date. matchesDate checks the date, then matches walks the set and
 * stops at the first rule that accepts it. The Easter-based rules share dayTable and loadedYear,
 * which loadYear refills only when the year under test differs from the one loaded.
 */
package fr.pcsoft.wdjava.core.datetime;

import fr.pcsoft.wdjava.core.CalendarFactory;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.core.types.WDDate;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;

public class CalendarRules {
   private static final String[] strings;
   private static final int KIND_EASTER = 0;
   private static final int KIND_ASCENSION = 1;
   private static final int KIND_EASTER_MONDAY = 2;
   private static final int KIND_WHIT_MONDAY = 3;
   private static final int KIND_GOOD_FRIDAY = 4;
   /**
    * Created by the first addEntry and only emptied by clear, so null means no rule was ever
    * added, while an empty set means the rules were cleared.
    */
   private static HashSet entries = null;
   private static short loadedYear = -1;
   // Month/day pairs of dates derived from the loaded year's Easter date
   private static short[][] dayTable = null;

   /**
    * Rules compare equal by class and code, so adding the same code twice leaves one entry. The
    * method drops, without error, codes of any other length, two-char codes equal to none of
    * strings[1] to strings[5], and six-char codes that strings[0] rejects; a null code fails at
    * code.length().
    */
   public static final synchronized void addEntry(String code) {
      if(entries == null) {
         entries = new HashSet();
      }

      switch(code.length()) {
      case 2:
         int kind = -1;
         if(code.equals(strings[5]))
            kind = KIND_EASTER;
         else if(code.equals(strings[4]))
            kind = KIND_EASTER_MONDAY;
         else if(code.equals(strings[1]))
            kind = KIND_ASCENSION;
         else if(code.equals(strings[3]))
            kind = KIND_WHIT_MONDAY;
         else if(code.equals(strings[2]))
            kind = KIND_GOOD_FRIDAY;

         if(kind >= 0) {
            entries.add(new FixedDayEntry(code, kind));
         }
         break;
      case 4:
         entries.add(new MonthDayEntry(code));
         break;
      case 6:
         if(code.matches(strings[0])) {
            entries.add(new RegexDayEntry(code));
         }
         break;
      case 8:
         entries.add(new FullDateEntry(code));
      }

   }

   public static synchronized void clear() {
      if(entries != null) {
         entries.clear();
      }

   }

   /**
    * Returns true as soon as one rule accepts the date; HashSet order is unspecified, but it only
    * changes which rule is tried first, not the result. No rule ever added, or a cleared set,
    * gives false.
    */
   public static synchronized boolean matches(DateWrapper date) {
      if(entries != null) {
         Iterator iterator = entries.iterator();

         do {
            if(!iterator.hasNext()) {
               return false;
            }
         } while(!((DateRule)iterator.next()).matches(date));

         return true;
      } else {
         return false;
      }
   }

   /**
    * When no rule was ever added, returns false without testing, raising the strings[6] message
    * first if reportError is set; a cleared, non-null set gives false with no error. An invalid
    * date is never tested and gives false.
    */
   public static boolean matchesDate(WDDate date, boolean reportError) {
      boolean result = false;
      if(entries == null) {
         if(reportError) {
            WDErreurManager.raiseError(ResourceMessages.getMessage(strings[6]));
         }
      } else if(date.isValid()) {
         result = matches(new DateWrapper(date));
      }

      return result;
   }

   /**
    * Walks one calendar forward from Easter so each add builds on the last: -2 gives the
    * KIND_GOOD_FRIDAY row, +3 lands on Easter+1, +38 on Easter+39 and +11 on Easter+50. For an
    * Easter on month 4 day 20, the rows become 4/18, 4/21, 5/29 and 6/9.
    */
   private static final void loadYear(int year) {
      if(year != loadedYear) {
         short[] easter = DateUtils.computeEaster(year);
         if(easter != null) {
            if(dayTable == null) {
               dayTable = new short[5][2];
            }

            dayTable[KIND_EASTER][0] = easter[1];
            dayTable[KIND_EASTER][1] = easter[2];
            GregorianCalendar calendar = CalendarFactory.createCalendar();
            calendar.set(year, DateUtils.previousIndex(easter[1]), easter[2]);
            calendar.add(Calendar.DAY_OF_YEAR, -2);
            dayTable[KIND_GOOD_FRIDAY][0] = (short)DateUtils.nextIndex(calendar.get(Calendar.MONTH));
            dayTable[KIND_GOOD_FRIDAY][1] = (short)calendar.get(Calendar.DAY_OF_MONTH);
            calendar.add(Calendar.DAY_OF_YEAR, 3);
            dayTable[KIND_EASTER_MONDAY][0] = (short)DateUtils.nextIndex(calendar.get(Calendar.MONTH));
            dayTable[KIND_EASTER_MONDAY][1] = (short)calendar.get(Calendar.DAY_OF_MONTH);
            calendar.add(Calendar.DAY_OF_YEAR, 38);
            dayTable[KIND_ASCENSION][0] = (short)DateUtils.nextIndex(calendar.get(Calendar.MONTH));
            dayTable[KIND_ASCENSION][1] = (short)calendar.get(Calendar.DAY_OF_MONTH);
            calendar.add(Calendar.DAY_OF_YEAR, 11);
            dayTable[KIND_WHIT_MONDAY][0] = (short)DateUtils.nextIndex(calendar.get(Calendar.MONTH));
            dayTable[KIND_WHIT_MONDAY][1] = (short)calendar.get(Calendar.DAY_OF_MONTH);
            // loadedYear changes only on success; when computeEaster returns null, the table is
            // dropped and the next test of that year tries again.
            loadedYear = (short)year;
         } else {
            dayTable = null;
         }
      }

   }

   static {
      String[] values = new String[]{decode(toKeyedChars("")), decode(toKeyedChars("")), decode(toKeyedChars("")), decode(toKeyedChars("")), decode(toKeyedChars("")), decode(toKeyedChars("")), decode(toKeyedChars(""))};
      strings = values;
   }

   private static char[] toKeyedChars(String text) {
      char[] chars = text.toCharArray();
      if(chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 72);
      }

      return chars;
   }

   // Reverses the XOR obfuscation of the string literals
   private static String decode(char[] chars) {
      int length = chars.length;

      for(int index = 0; length > index; ++index) {
         int key;
         switch(index % 5) {
         case 0:
            key = 86;
            break;
         case 1:
            key = 124;
            break;
         case 2:
            key = 41;
            break;
         case 3:
            key = 59;
            break;
         default:
            key = 72;
         }

         chars[index] = (char)(chars[index] ^ key);
      }

      return (new String(chars)).intern();
   }

   // A registered rule; two rules of the same kind and code are one entry of the set.
   abstract static class DateRule {
      final String code;

      DateRule(String code) {
         this.code = code;
      }

      abstract boolean matches(DateWrapper date);

      /**
       * Requires the exact same class as well as the same code; hashCode uses code alone, which
       * stays consistent because equal rules share a code.
       */
      public boolean equals(Object o) {
         return o != null && o.getClass() == getClass() && ((DateRule)o).code.equals(code);
      }

      public int hashCode() {
         return code.hashCode();
      }
   }

   // The year, month and day of the date under test
   static final class DateWrapper {
      final int year;
      final int month;
      final int day;

      DateWrapper(WDDate date) {
         year = date.getYear();
         month = date.getMonth();
         day = date.getDay();
      }
   }

   // A day derived from the year's Easter date (the kind indexes dayTable)
   static final class FixedDayEntry extends DateRule {
      private final int kind;

      FixedDayEntry(String code, int kind) {
         super(code);
         this.kind = kind;
      }

      /**
       * Loads the tested year first, then matches only if the table exists and was filled for that
       * same year.
       */
      boolean matches(DateWrapper date) {
         loadYear(date.year);
         return dayTable != null && loadedYear == date.year && dayTable[kind][0] == date.month && dayTable[kind][1] == date.day;
      }
   }

   // "MMDD": that day every year
   static final class MonthDayEntry extends DateRule {
      MonthDayEntry(String code) {
         super(code);
      }

      boolean matches(DateWrapper date) {
         // Builds month then day, each through zeroPad with width 2, and compares them as text;
         // with two-digit padding, month 5 day 1 gives "0501".
         return CalendarFactory.zeroPad(date.month, 2).concat(CalendarFactory.zeroPad(date.day, 2)).equals(code);
      }
   }

   // A six-char code accepted by strings[0] (a hidden pattern, so none is ever made); read as "YYMMDD"
   static final class RegexDayEntry extends DateRule {
      RegexDayEntry(String code) {
         super(code);
      }

      boolean matches(DateWrapper date) {
         // Keeps only the last two digits of the year, so years 1999 and 2099 both give "99" and
         // the same code matches in both.
         return CalendarFactory.zeroPad(date.year % 100, 2).concat(CalendarFactory.zeroPad(date.month, 2))
               .concat(CalendarFactory.zeroPad(date.day, 2)).equals(code);
      }
   }

   // "YYYYMMDD": that one day
   static final class FullDateEntry extends DateRule {
      FullDateEntry(String code) {
         super(code);
      }

      boolean matches(DateWrapper date) {
         return CalendarFactory.zeroPad(date.year, 4).concat(CalendarFactory.zeroPad(date.month, 2))
               .concat(CalendarFactory.zeroPad(date.day, 2)).equals(code);
      }
   }
}

/*
 * Assembles database statement text by joining caller-supplied names and clauses with fixed
 * fragments taken by index from FRAGMENTS, and converts values whose type code marks a date, time
 * or date-time. Every method is static and keeps no state beyond the fragment table, which is
 * filled once when the class loads. buildCreateStatements calls buildColumnDefinition for each
 * column and gathers extra per-column statements behind the main one.
 */
package fr.pcsoft.wdjava.database.hf.schema;

import fr.pcsoft.wdjava.core.CalendarFactory;
import fr.pcsoft.wdjava.database.hf.ColumnNames;
import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.Column;
import fr.pcsoft.wdjava.database.hf.DatabaseDialect;

import java.util.Iterator;
import java.util.LinkedList;

public class DdlBuilder implements DatabaseDialect {
   /**
    * Each entry is passed through toScrambledChars and then unscramble during class
    * initialization. Methods read entries by position, so reordering or inserting entries changes
    * the text every builder produces.
    */
   private static final String[] FRAGMENTS = {unscramble(toScrambledChars("")), unscramble(toScrambledChars("")), unscramble(toScrambledChars("")), unscramble(toScrambledChars("")), unscramble(toScrambledChars("")), unscramble(toScrambledChars("")), unscramble(toScrambledChars("")), unscramble(toScrambledChars("")), unscramble(toScrambledChars("")), unscramble(toScrambledChars("")), unscramble(toScrambledChars("")), unscramble(toScrambledChars("")), unscramble(toScrambledChars(""))};

   /**
    * Only type codes 11, 14 and 34 are parsed from the value's string form, and those need a
    * non-null value because toString is called on it. Every other code, including ones not listed,
    * returns the same object unchanged.
    */
   public static final Object convertValue(Object value, int type) {
      Object result;
      switch(type) {
         case 11:
            result = CalendarFactory.parseDate(value.toString());
            break;
         case 12:
         case 13:
         case 15:
         case 16:
         case 17:
         case 18:
         case 19:
         case 20:
         case 21:
         case 22:
         case 23:
         case 24:
         case 25:
         case 26:
         case 27:
         case 28:
         case 29:
         case 30:
         case 31:
         case 32:
         case 33:
         case 35:
         case 36:
         case 37:
         case 38:
         case 39:
         case 40:
         case 41:
         default:
            result = value;
            break;
         case 14:
            result = CalendarFactory.parseTime(value.toString());
            break;
         case 34:
            result = CalendarFactory.parseDateTime(value.toString());
      }

      return result;
   }

   public static final String buildColumnDefinition(Table table, Column column) {
      // The output is the column's SQL name, one space, an optional type fragment, then an
      // optional default or required clause.
      StringBuffer buffer = new StringBuffer("");
      buffer.append(column.getSqlName(true, null)).append(" ");
      switch(column.getType()) {
         case 2:
         case 11:
         case 12:
         case 14:
         case 17:
         case 29:
         case 34:
         case 35:
         case 39:
         case 40:
            buffer.append(FRAGMENTS[10]);
            break;
         case 3:
         case 4:
         case 5:
         case 9:
         case 25:
         case 26:
         case 27:
         case 36:
         case 37:
            buffer.append(FRAGMENTS[9]);
            break;
         case 6:
         case 7:
         case 41:
            buffer.append(FRAGMENTS[7]);
            break;
         case 8:
         case 10:
         case 13:
         case 15:
         case 16:
         case 18:
         case 19:
         case 20:
         case 21:
         case 22:
         case 23:
         case 31:
         case 32:
         case 33:
         // These codes and any unlisted code add no type fragment, so the name is followed only by
         // the space.
         default:
            break;
         case 24:
         case 38:
            buffer.append(FRAGMENTS[6]);
            break;
         case 28:
         case 30:
            buffer.append(FRAGMENTS[11]);
      }

      // The default clause takes precedence over the required clause: a required column that has a
      // usable default never gets FRAGMENTS[5]. The default is rendered by the table's own value
      // formatter.
      if(column.getDefaultValue() != null && !column.ignoresDefault()) {
         buffer.append(FRAGMENTS[8]).append(table.getValueFormatter().formatValue(column, column.getDefaultValue(), 0));
      } else if(column.isRequired()) {
         buffer.append(FRAGMENTS[5]);
      }

      return buffer.toString();
   }

   public static final String addPrefix(String text) {
      return FRAGMENTS[4] + text;
   }

   public static final String buildSelect(String columns, String tableName, String where, String orderBy, int maxRows) {
      StringBuffer buffer = new StringBuffer("");
      // where and orderBy are appended directly with nothing between them, so callers must include
      // their own leading separators or pass empty strings.
      buffer.append(FRAGMENTS[0]).append(columns).append(FRAGMENTS[1]).append(tableName).append(where).append(orderBy);
      // Any negative maxRows, such as -1, leaves out the limit clause. A maxRows of 0 still
      // appends it, so 10 appends FRAGMENTS[2] followed by "10" and 0 appends FRAGMENTS[2]
      // followed by "0".
      if(maxRows > -1) {
         buffer.append(FRAGMENTS[2]).append(maxRows);
      }

      return buffer.toString();
   }

   public static final String buildSelectRange(String columns, String tableName, String where, String orderBy, long skip, long take, String hint, boolean forUpdate) {
      StringBuffer buffer = new StringBuffer("");
      // The range is always written, with skip after FRAGMENTS[2] and take after FRAGMENTS[3]. For
      // skip 20 and take 10, the text ends with FRAGMENTS[2], "20", FRAGMENTS[3], "10".
      buffer.append(FRAGMENTS[0]).append(columns).append(FRAGMENTS[1]).append(tableName).append(where).append(orderBy).append(FRAGMENTS[2]).append(skip).append(FRAGMENTS[3]).append(take);
      return buffer.toString();
   }

   public static final String[] buildCreateStatements(Table table) {
      LinkedList statements = new LinkedList();
      StringBuffer buffer = new StringBuffer(FRAGMENTS[12]);
      buffer.append(table.getSqlName(true, null)).append("");
      Iterator iterator = table.getColumns().values().iterator();

      while(iterator.hasNext()) {
         Column column = (Column)iterator.next();
         // Composite-key columns are left out of the main statement, but they are still checked
         // for an extra statement below.
         if(!column.isCompositeKey()) {
            buffer.append(buildColumnDefinition(table, column));
            buffer.append(FRAGMENTS[3]);
         }

         if(column.needsExtraStatement()) {
            String extraStatement = ColumnNames.buildExtraStatement(table, column);
            // Null or empty extra statements are dropped, so the returned array has one entry per
            // column that yielded real text, after the main statement.
            if(extraStatement != null && !extraStatement.equals("")) {
               statements.add(extraStatement);
            }
         }
      }

      String mainStatement = buffer.toString().trim();
      // drop a trailing ',' (char 44) left after the last column
      statements.add(0, (mainStatement.lastIndexOf(44) == mainStatement.length() - 1?mainStatement.substring(0, mainStatement.length() - 1):mainStatement) + "");
      return (String[])statements.toArray(new String[statements.size()]);
   }

   // XORs each char with a repeating 5-value key
   private static String unscramble(char[] chars) {
      int length = chars.length;

      for(int index = 0; length > index; ++index) {
         char c = chars[index];
         byte key;
         switch(index % 5) {
            case 0:
               key = 110;
               break;
            case 1:
               key = 6;
               break;
            case 2:
               key = 53;
               break;
            case 3:
               key = 99;
               break;
            default:
               key = 12;
         }

         chars[index] = (char)(c ^ key);
      }

      // The array passed in is overwritten in place. Interning makes equal results share one
      // String instance.
      return (new String(chars)).intern();
   }

   private static char[] toScrambledChars(String text) {
      char[] chars = text.toCharArray();
      // Only a one-character input is changed here, by XOR with 12. Arrays of any other length are
      // returned untouched.
      if(chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 12);
      }

      return chars;
   }
}

/*
 * Picks one string from several per-language variants, using the index returned by
 * ApplicationSettings.getIndiceLangueCourante(), which is read again on every call. Each overload
 * takes its variants in order: index 2 selects the second argument, 3 the third, and so on up to
 * that overload's argument count. Any index with no matching case, including 1, 0, negative values
 * or values above the count, falls back to the first argument. Arguments are returned as given, so
 * a null variant comes back as null. The class holds no state of its own.
 */
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.application.ApplicationSettings;

public class WDChaineMultilangue
{
  /**
   * With a single variant there is nothing to choose, so the language index is never read and the
   * argument is returned whatever the current language is.
   */
  public static String getString(String p_langue_1)
  {
    return p_langue_1;
  }
  
  /**
   * Two variants: only index 2 selects the second one; an index of 1, 0 or 5, for example, leaves
   * r_langue as p_langue_1.
   */
  public static String getString(String p_langue_1,String p_langue_2)
  {
    // Starting from the first variant makes it the default for any index the switch below does not
    // match.
    String  r_langue = p_langue_1;
    
    // The index is fetched on each call rather than cached, so a language change made elsewhere
    // shows up on the next call.
    switch ( ApplicationSettings.getIndiceLangueCourante() )
    {
      case 2: r_langue = p_langue_2; break;
    }
    return r_langue;
  }
  
  /**
   * Three variants: index 2 returns p_langue_2 and index 3 returns p_langue_3. Index 4 has no case
   * here and yields p_langue_1, so a caller that passes fewer variants than there are languages
   * gets the first one.
   */
  public static String getString(String p_langue_1,String p_langue_2,String p_langue_3)
  {
    String  r_langue = p_langue_1;
    
    switch ( ApplicationSettings.getIndiceLangueCourante() )
    {
      case 2: r_langue = p_langue_2; break;
      case 3: r_langue = p_langue_3; break;
    }
    return r_langue;
  }
  
  /**
   * Four variants. Each case ends with break, so exactly one assignment runs. Without a break,
   * case 2 would fall through and overwrite r_langue with p_langue_3, then p_langue_4.
   */
  public static String getString(String p_langue_1,String p_langue_2,String p_langue_3,String p_langue_4)
  {
    String  r_langue = p_langue_1;
    
    switch ( ApplicationSettings.getIndiceLangueCourante() )
    {
      case 2: r_langue = p_langue_2; break;
      case 3: r_langue = p_langue_3; break;
      case 4: r_langue = p_langue_4; break;
    }
    return r_langue;
  }
  
  /**
   * Five variants: for example, index 5 returns p_langue_5, while index 6 matches no case and
   * returns p_langue_1.
   */
  public static String getString(String p_langue_1,String p_langue_2,String p_langue_3,String p_langue_4,String p_langue_5)
  {
    String  r_langue = p_langue_1;
    
    switch ( ApplicationSettings.getIndiceLangueCourante() )
    {
      case 2: r_langue = p_langue_2; break;
      case 3: r_langue = p_langue_3; break;
      case 4: r_langue = p_langue_4; break;
      case 5: r_langue = p_langue_5; break;
    }
    return r_langue;
  }
  
  /**
   * Six variants, chosen the same way: the case number equals the argument position, and anything
   * outside 2 to 6 keeps p_langue_1.
   */
  public static String getString(String p_langue_1,String p_langue_2,String p_langue_3,String p_langue_4,String p_langue_5,String p_langue_6)
  {
    String  r_langue = p_langue_1;
    
    switch ( ApplicationSettings.getIndiceLangueCourante() )
    {
      case 2: r_langue = p_langue_2; break;
      case 3: r_langue = p_langue_3; break;
      case 4: r_langue = p_langue_4; break;
      case 5: r_langue = p_langue_5; break;
      case 6: r_langue = p_langue_6; break;
    }
    return r_langue;
  }

  /**
   * Seven variants: index 7 returns p_langue_7. A new case must be added here together with its
   * parameter, or the extra variant is never selected.
   */
  public static String getString(String p_langue_1,String p_langue_2,String p_langue_3,String p_langue_4,String p_langue_5,String p_langue_6,String p_langue_7)
  {
    String  r_langue = p_langue_1;
    
    switch ( ApplicationSettings.getIndiceLangueCourante() )
    {
      case 2: r_langue = p_langue_2; break;
      case 3: r_langue = p_langue_3; break;
      case 4: r_langue = p_langue_4; break;
      case 5: r_langue = p_langue_5; break;
      case 6: r_langue = p_langue_6; break;
      case 7: r_langue = p_langue_7; break;
    }
    return r_langue;
  }

  /**
   * Eight variants; index 8 returns p_langue_8, and index 9 or above gives p_langue_1.
   */
  public static String getString(String p_langue_1,String p_langue_2,String p_langue_3,String p_langue_4,String p_langue_5,String p_langue_6,String p_langue_7,String p_langue_8)
  {
    String  r_langue = p_langue_1;
    
    switch ( ApplicationSettings.getIndiceLangueCourante() )
    {
      case 2: r_langue = p_langue_2; break;
      case 3: r_langue = p_langue_3; break;
      case 4: r_langue = p_langue_4; break;
      case 5: r_langue = p_langue_5; break;
      case 6: r_langue = p_langue_6; break;
      case 7: r_langue = p_langue_7; break;
      case 8: r_langue = p_langue_8; break;
    }
    return r_langue;
  }

  /**
   * Nine variants; index 9 returns the ninth argument, and indexes 1 and 10 both return the first.
   */
  public static String getString(String p_langue_1,String p_langue_2,String p_langue_3,String p_langue_4,String p_langue_5,String p_langue_6,String p_langue_7,String p_langue_8,String p_langue_9)
  {
    String  r_langue = p_langue_1;
    
    switch ( ApplicationSettings.getIndiceLangueCourante() )
    {
      case 2: r_langue = p_langue_2; break;
      case 3: r_langue = p_langue_3; break;
      case 4: r_langue = p_langue_4; break;
      case 5: r_langue = p_langue_5; break;
      case 6: r_langue = p_langue_6; break;
      case 7: r_langue = p_langue_7; break;
      case 8: r_langue = p_langue_8; break;
      case 9: r_langue = p_langue_9; break;
    }
    return r_langue;
  }

  /**
   * Ten variants; the case labels run from 2 to 10 with no gaps, so each argument after the first
   * is reachable by exactly one index.
   */
  public static String getString(String p_langue_1,String p_langue_2,String p_langue_3,String p_langue_4,String p_langue_5,String p_langue_6,String p_langue_7,String p_langue_8,String p_langue_9,String p_langue_10)
  {
    String  r_langue = p_langue_1;
    
    switch ( ApplicationSettings.getIndiceLangueCourante() )
    {
      case 2: r_langue = p_langue_2; break;
      case 3: r_langue = p_langue_3; break;
      case 4: r_langue = p_langue_4; break;
      case 5: r_langue = p_langue_5; break;
      case 6: r_langue = p_langue_6; break;
      case 7: r_langue = p_langue_7; break;
      case 8: r_langue = p_langue_8; break;
      case 9: r_langue = p_langue_9; break;
      case 10: r_langue = p_langue_10; break;
    }
    return r_langue;
  }

  /**
   * Eleven variants; index 11 returns p_langue_11, and an index of 0 falls back to p_langue_1 like
   * any other unmatched value.
   */
  public static String getString(String p_langue_1,String p_langue_2,String p_langue_3,String p_langue_4,String p_langue_5,String p_langue_6,String p_langue_7,String p_langue_8,String p_langue_9,String p_langue_10,String p_langue_11)
  {
    String  r_langue = p_langue_1;
    
    switch ( ApplicationSettings.getIndiceLangueCourante() )
    {
      case 2: r_langue = p_langue_2; break;
      case 3: r_langue = p_langue_3; break;
      case 4: r_langue = p_langue_4; break;
      case 5: r_langue = p_langue_5; break;
      case 6: r_langue = p_langue_6; break;
      case 7: r_langue = p_langue_7; break;
      case 8: r_langue = p_langue_8; break;
      case 9: r_langue = p_langue_9; break;
      case 10: r_langue = p_langue_10; break;
      case 11: r_langue = p_langue_11; break;
    }
    return r_langue;
  }

  /**
   * Twelve variants; for example, index 12 returns p_langue_12 and index 13 returns p_langue_1.
   */
  public static String getString(String p_langue_1,String p_langue_2,String p_langue_3,String p_langue_4,String p_langue_5,String p_langue_6,String p_langue_7,String p_langue_8,String p_langue_9,String p_langue_10,String p_langue_11,String p_langue_12)
  {
    String  r_langue = p_langue_1;
    
    switch ( ApplicationSettings.getIndiceLangueCourante() )
    {
      case 2: r_langue = p_langue_2; break;
      case 3: r_langue = p_langue_3; break;
      case 4: r_langue = p_langue_4; break;
      case 5: r_langue = p_langue_5; break;
      case 6: r_langue = p_langue_6; break;
      case 7: r_langue = p_langue_7; break;
      case 8: r_langue = p_langue_8; break;
      case 9: r_langue = p_langue_9; break;
      case 10: r_langue = p_langue_10; break;
      case 11: r_langue = p_langue_11; break;
      case 12: r_langue = p_langue_12; break;
    }
    return r_langue;
  }

  /**
   * Thirteen variants, with case labels from 2 to 13 matching argument positions.
   */
  public static String getString(String p_langue_1,String p_langue_2,String p_langue_3,String p_langue_4,String p_langue_5,String p_langue_6,String p_langue_7,String p_langue_8,String p_langue_9,String p_langue_10,String p_langue_11,String p_langue_12,String p_langue_13)
  {
    String  r_langue = p_langue_1;
    
    switch ( ApplicationSettings.getIndiceLangueCourante() )
    {
      case 2: r_langue = p_langue_2; break;
      case 3: r_langue = p_langue_3; break;
      case 4: r_langue = p_langue_4; break;
      case 5: r_langue = p_langue_5; break;
      case 6: r_langue = p_langue_6; break;
      case 7: r_langue = p_langue_7; break;
      case 8: r_langue = p_langue_8; break;
      case 9: r_langue = p_langue_9; break;
      case 10: r_langue = p_langue_10; break;
      case 11: r_langue = p_langue_11; break;
      case 12: r_langue = p_langue_12; break;
      case 13: r_langue = p_langue_13; break;
    }
    return r_langue;
  }

  /**
   * Fourteen variants; index 14 returns p_langue_14, and index 15 falls back to the first
   * argument.
   */
  public static String getString(String p_langue_1,String p_langue_2,String p_langue_3,String p_langue_4,String p_langue_5,String p_langue_6,String p_langue_7,String p_langue_8,String p_langue_9,String p_langue_10,String p_langue_11,String p_langue_12,String p_langue_13,String p_langue_14)
  {
    String  r_langue = p_langue_1;
    
    switch ( ApplicationSettings.getIndiceLangueCourante() )
    {
      case 2: r_langue = p_langue_2; break;
      case 3: r_langue = p_langue_3; break;
      case 4: r_langue = p_langue_4; break;
      case 5: r_langue = p_langue_5; break;
      case 6: r_langue = p_langue_6; break;
      case 7: r_langue = p_langue_7; break;
      case 8: r_langue = p_langue_8; break;
      case 9: r_langue = p_langue_9; break;
      case 10: r_langue = p_langue_10; break;
      case 11: r_langue = p_langue_11; break;
      case 12: r_langue = p_langue_12; break;
      case 13: r_langue = p_langue_13; break;
      case 14: r_langue = p_langue_14; break;
    }
    return r_langue;
  }

  /**
   * Fifteen variants; the index is read once per call, and its value picks at most one of the case
   * assignments below.
   */
  public static String getString(String p_langue_1,String p_langue_2,String p_langue_3,String p_langue_4,String p_langue_5,String p_langue_6,String p_langue_7,String p_langue_8,String p_langue_9,String p_langue_10,String p_langue_11,String p_langue_12,String p_langue_13,String p_langue_14,String p_langue_15)
  {
    String  r_langue = p_langue_1;
    
    switch ( ApplicationSettings.getIndiceLangueCourante() )
    {
      case 2: r_langue = p_langue_2; break;
      case 3: r_langue = p_langue_3; break;
      case 4: r_langue = p_langue_4; break;
      case 5: r_langue = p_langue_5; break;
      case 6: r_langue = p_langue_6; break;
      case 7: r_langue = p_langue_7; break;
      case 8: r_langue = p_langue_8; break;
      case 9: r_langue = p_langue_9; break;
      case 10: r_langue = p_langue_10; break;
      case 11: r_langue = p_langue_11; break;
      case 12: r_langue = p_langue_12; break;
      case 13: r_langue = p_langue_13; break;
      case 14: r_langue = p_langue_14; break;
      case 15: r_langue = p_langue_15; break;
    }
    return r_langue;
  }

  /**
   * Sixteen variants; index 16 returns p_langue_16, and anything outside 2 to 16 returns
   * p_langue_1.
   */
  public static String getString(String p_langue_1,String p_langue_2,String p_langue_3,String p_langue_4,String p_langue_5,String p_langue_6,String p_langue_7,String p_langue_8,String p_langue_9,String p_langue_10,String p_langue_11,String p_langue_12,String p_langue_13,String p_langue_14,String p_langue_15,String p_langue_16)
  {
    String  r_langue = p_langue_1;
    
    switch ( ApplicationSettings.getIndiceLangueCourante() )
    {
      case 2: r_langue = p_langue_2; break;
      case 3: r_langue = p_langue_3; break;
      case 4: r_langue = p_langue_4; break;
      case 5: r_langue = p_langue_5; break;
      case 6: r_langue = p_langue_6; break;
      case 7: r_langue = p_langue_7; break;
      case 8: r_langue = p_langue_8; break;
      case 9: r_langue = p_langue_9; break;
      case 10: r_langue = p_langue_10; break;
      case 11: r_langue = p_langue_11; break;
      case 12: r_langue = p_langue_12; break;
      case 13: r_langue = p_langue_13; break;
      case 14: r_langue = p_langue_14; break;
      case 15: r_langue = p_langue_15; break;
      case 16: r_langue = p_langue_16; break;
    }
    return r_langue;
  }

  /**
   * Seventeen variants; index 17 returns the last argument, index 18 the first.
   */
  public static String getString(String p_langue_1,String p_langue_2,String p_langue_3,String p_langue_4,String p_langue_5,String p_langue_6,String p_langue_7,String p_langue_8,String p_langue_9,String p_langue_10,String p_langue_11,String p_langue_12,String p_langue_13,String p_langue_14,String p_langue_15,String p_langue_16,String p_langue_17)
  {
    String  r_langue = p_langue_1;
    
    switch ( ApplicationSettings.getIndiceLangueCourante() )
    {
      case 2: r_langue = p_langue_2; break;
      case 3: r_langue = p_langue_3; break;
      case 4: r_langue = p_langue_4; break;
      case 5: r_langue = p_langue_5; break;
      case 6: r_langue = p_langue_6; break;
      case 7: r_langue = p_langue_7; break;
      case 8: r_langue = p_langue_8; break;
      case 9: r_langue = p_langue_9; break;
      case 10: r_langue = p_langue_10; break;
      case 11: r_langue = p_langue_11; break;
      case 12: r_langue = p_langue_12; break;
      case 13: r_langue = p_langue_13; break;
      case 14: r_langue = p_langue_14; break;
      case 15: r_langue = p_langue_15; break;
      case 16: r_langue = p_langue_16; break;
      case 17: r_langue = p_langue_17; break;
    }
    return r_langue;
  }

  /**
   * Eighteen variants; index 18 returns p_langue_18. Unmatched indexes, such as negative ones,
   * keep p_langue_1.
   */
  public static String getString(String p_langue_1,String p_langue_2,String p_langue_3,String p_langue_4,String p_langue_5,String p_langue_6,String p_langue_7,String p_langue_8,String p_langue_9,String p_langue_10,String p_langue_11,String p_langue_12,String p_langue_13,String p_langue_14,String p_langue_15,String p_langue_16,String p_langue_17,String p_langue_18)
  {
    String  r_langue = p_langue_1;
    
    switch ( ApplicationSettings.getIndiceLangueCourante() )
    {
      case 2: r_langue = p_langue_2; break;
      case 3: r_langue = p_langue_3; break;
      case 4: r_langue = p_langue_4; break;
      case 5: r_langue = p_langue_5; break;
      case 6: r_langue = p_langue_6; break;
      case 7: r_langue = p_langue_7; break;
      case 8: r_langue = p_langue_8; break;
      case 9: r_langue = p_langue_9; break;
      case 10: r_langue = p_langue_10; break;
      case 11: r_langue = p_langue_11; break;
      case 12: r_langue = p_langue_12; break;
      case 13: r_langue = p_langue_13; break;
      case 14: r_langue = p_langue_14; break;
      case 15: r_langue = p_langue_15; break;
      case 16: r_langue = p_langue_16; break;
      case 17: r_langue = p_langue_17; break;
      case 18: r_langue = p_langue_18; break;
    }
    return r_langue;
  }

  /**
   * Nineteen variants; case labels 2 to 19 map directly onto argument positions.
   */
  public static String getString(String p_langue_1,String p_langue_2,String p_langue_3,String p_langue_4,String p_langue_5,String p_langue_6,String p_langue_7,String p_langue_8,String p_langue_9,String p_langue_10,String p_langue_11,String p_langue_12,String p_langue_13,String p_langue_14,String p_langue_15,String p_langue_16,String p_langue_17,String p_langue_18,String p_langue_19)
  {
    String  r_langue = p_langue_1;
    
    switch ( ApplicationSettings.getIndiceLangueCourante() )
    {
      case 2: r_langue = p_langue_2; break;
      case 3: r_langue = p_langue_3; break;
      case 4: r_langue = p_langue_4; break;
      case 5: r_langue = p_langue_5; break;
      case 6: r_langue = p_langue_6; break;
      case 7: r_langue = p_langue_7; break;
      case 8: r_langue = p_langue_8; break;
      case 9: r_langue = p_langue_9; break;
      case 10: r_langue = p_langue_10; break;
      case 11: r_langue = p_langue_11; break;
      case 12: r_langue = p_langue_12; break;
      case 13: r_langue = p_langue_13; break;
      case 14: r_langue = p_langue_14; break;
      case 15: r_langue = p_langue_15; break;
      case 16: r_langue = p_langue_16; break;
      case 17: r_langue = p_langue_17; break;
      case 18: r_langue = p_langue_18; break;
      case 19: r_langue = p_langue_19; break;
    }
    return r_langue;
  }

  /**
   * Twenty variants, the largest overload: index 20 returns p_langue_20, and index 21 or higher
   * returns p_langue_1. There is no varargs form, so a call with more than twenty strings matches
   * no overload and does not compile.
   */
  public static String getString(String p_langue_1,String p_langue_2,String p_langue_3,String p_langue_4,String p_langue_5,String p_langue_6,String p_langue_7,String p_langue_8,String p_langue_9,String p_langue_10,String p_langue_11,String p_langue_12,String p_langue_13,String p_langue_14,String p_langue_15,String p_langue_16,String p_langue_17,String p_langue_18,String p_langue_19,String p_langue_20)
  {
    String  r_langue = p_langue_1;
    
    switch ( ApplicationSettings.getIndiceLangueCourante() )
    {
      case 2: r_langue = p_langue_2; break;
      case 3: r_langue = p_langue_3; break;
      case 4: r_langue = p_langue_4; break;
      case 5: r_langue = p_langue_5; break;
      case 6: r_langue = p_langue_6; break;
      case 7: r_langue = p_langue_7; break;
      case 8: r_langue = p_langue_8; break;
      case 9: r_langue = p_langue_9; break;
      case 10: r_langue = p_langue_10; break;
      case 11: r_langue = p_langue_11; break;
      case 12: r_langue = p_langue_12; break;
      case 13: r_langue = p_langue_13; break;
      case 14: r_langue = p_langue_14; break;
      case 15: r_langue = p_langue_15; break;
      case 16: r_langue = p_langue_16; break;
      case 17: r_langue = p_langue_17; break;
      case 18: r_langue = p_langue_18; break;
      case 19: r_langue = p_langue_19; break;
      case 20: r_langue = p_langue_20; break;
    }
    return r_langue;
  }
  
  //max 20...
}

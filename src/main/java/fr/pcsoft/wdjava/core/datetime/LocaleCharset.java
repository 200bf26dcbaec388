/*
 * Converts between numeric language codes and sub-codes, Java Locale objects, charset names and
 * numeric charset codes, all keyed by a table of strings that the static initializer builds once
 * through prepareChars and decodeString. localeCode and getLocaleForCode go between a Locale and a
 * language code, getLocaleDisplayName and toLocaleIndex take the same language and sub-code pair
 * to a message or an index, and toCharsetIdentifier produces the charset codes that
 * getCharsetNameForCode and getCodeForCharsetName turn into names and back. The only mutable state
 * is the application charset name, read by getCharsetName and by charset code 255 and replaced
 * through setCharsetName after a support check. Every lookup falls back to a fixed value instead
 * of throwing when it meets an unknown code or name.
 */
package fr.pcsoft.wdjava.core.datetime;

import fr.pcsoft.wdjava.core.CoreConstants;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.exception.WdException;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * All members are static, so the class works as a set of lookup functions over the shared strings
 * table and the single mutable charset name; the table is fully built during class initialization,
 * before any method can run.
 */
public class LocaleCharset implements CoreConstants {

	/**
	 * Decoded table indexed 0 to 144. Going by use, entries below 82 appear only as language,
	 * country or variant parts of a Locale, except 58, the log prefix; entries 82 to 96 are
	 * charset names, 97 to 143 are message keys for getLocaleDisplayName, and 144 is the message
	 * key of the setCharsetName error. Every method reads it by fixed index, so inserting or
	 * reordering an entry shifts every lookup that follows it.
	 */
	private static final String[] strings;

	static {
		// Runs once during class initialization; each literal goes through prepareChars and then
		// decodeString, and the result lands at the index given in the trailing comment. The
		// highest index any method reads, 144, is the last entry.
		strings = new String[] { 
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 0, 1
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 2, 3
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 4, 5
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 6, 7
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 8, 9
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 10, 11
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 12, 13
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 14, 15
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 16, 17
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 18, 19
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 20, 21
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 22, 23
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 24, 25
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 26, 27
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 28, 29
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 30, 31
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 32, 33
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 34, 35
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 36, 37
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 38, 39
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 40, 41
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 42, 43
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 44, 45
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 46, 47
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 48, 49
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 50, 51
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 52, 53
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 54, 55
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 56, 57
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 58, 59
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 60, 61
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 62, 63
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 64, 65
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 66, 67
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 68, 69
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 70, 71
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 72, 73
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 74, 75
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 76, 77
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 78, 79
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 80, 81
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 82, 83
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 84, 85
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 86, 87
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 88, 89
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 90, 91
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 92, 93
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 94, 95
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 96, 97
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 98, 99
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 100, 101
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 102, 103
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 104, 105
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 106, 107
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 108, 109
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 110, 111
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 112, 113
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 114, 115
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 116, 117
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 118, 119
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 120, 121
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 122, 123
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 124, 125
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 126, 127
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 128, 129
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 130, 131
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 132, 133
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 134, 135
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 136, 137
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 138, 139
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 140, 141
		         decodeString(prepareChars("")), decodeString(prepareChars("")),			// 142, 143
		         decodeString(prepareChars("")),											// 144
		};
	}
	
	/**
	 * Application charset name, starting as the JVM default charset name at class load;
	 * setCharsetName replaces it, getCharsetName returns it, and getCharsetNameForCode returns it
	 * for code 255.
	 */
	private static String charsetName = Charset.defaultCharset().name();

	// Returns the language code of a Java locale, or -1 if the locale is not known.
	public static int localeCode(Locale locale) {
		// Walks an ordered if-else chain and returns the value of the first branch that matches,
		// so when two branches could match the earlier one wins. Branches using Locale.equals need
		// language, country and variant to all match: Locale.GERMAN has no country, so new
		// Locale("de", "DE") fails that branch. Branches comparing getLanguage() ignore country
		// and variant. A null locale throws NullPointerException at the first equals call.
		int res;

		// Checked first, so a locale equal to FRENCH or CANADA_FRENCH never reaches the language
		// comparisons below; getLocaleForCode(12, any sub-code) returns one of these two, so both
		// come back as 12.
		if (locale.equals(Locale.FRENCH) || locale.equals(Locale.CANADA_FRENCH)) {
			res = 12;
		}
		else if (locale.equals(Locale.US) || locale.equals(Locale.UK) || locale.getVariant().equals(strings[43])) {
			// Exact US or UK locales give 9, and so does any locale whose variant equals table
			// entry 43, whatever its language.
			res = 9;
		}
		else if (locale.getLanguage().equals(strings[67])) {
			res = 10;
		}
		else if (locale.equals(Locale.GERMAN)) {
			res = 7;
		}
		else if (locale.equals(Locale.ITALIAN)) {
			res = 16;
		}
		else if (locale.equals(Locale.JAPANESE)) {
			res = 17;
		}
		else if (locale.getLanguage().equals(strings[35])) {
			res = 22;
		}
		else if (locale.equals(Locale.TRADITIONAL_CHINESE) || locale.equals(Locale.SIMPLIFIED_CHINESE)) {
			// Only these two exact locales match, the same two that getLocaleForCode returns for
			// code 4; a Chinese locale with any other country passes this branch by.
			res = 4;
		}
		else if (locale.getLanguage().equals(strings[50])) {
			res = 1;
		}
		else if (locale.getLanguage().equals(strings[49])) {
			res = 2;
		}
		else if (locale.equals(Locale.KOREAN)) {
			res = 18;
		}
		else if (locale.getLanguage().equals(strings[28]) || locale.getLanguage().equals(strings[42])) {
			// Two language entries lead to 26, mirroring getLocaleForCode, which builds code 26
			// from entry 28 for sub-codes 2 and 3 and from entry 42 otherwise.
			res = 26;
		}
		else if (locale.getLanguage().equals(strings[47])) {
			res = 6;
		}
		else if (locale.getLanguage().equals(strings[33])) {
			res = 37;
		}
		else if (locale.getLanguage().equals(strings[66])) {
			res = 11;
		}
		else if (locale.getLanguage().equals(strings[0])) {
			res = 8;
		}
		else if (locale.getLanguage().equals(strings[13])) {
			res = 13;
		}
		else if (locale.getLanguage().equals(strings[74])) {
			res = 14;
		}
		else if (locale.getLanguage().equals(strings[15])) {
			res = 15;
		}
		else if (locale.getLanguage().equals(strings[40])) {
			res = 38;
		}
		else if (locale.getLanguage().equals(strings[72])) {
			res = 39;
		}
		else if (locale.getLanguage().equals(strings[6])) {
			res = 19;
		}
		else if (locale.getLanguage().equals(strings[17])) {
			res = 20;
		}
		else if (locale.getLanguage().equals(strings[31])) {
			res = 21;
		}
		else if (locale.getLanguage().equals(strings[32])) {
			res = 24;
		}
		else if (locale.getLanguage().equals(strings[39])) {
			res = 25;
		}
		else if (locale.getLanguage().equals(strings[77])) {
			res = 27;
		}
		else if (locale.getLanguage().equals(strings[1])) {
			res = 36;
		}
		else if (locale.getLanguage().equals(strings[41])) {
			res = 29;
		}
		else if (locale.getLanguage().equals(strings[60])) {
			res = 5;
		}
		else if (locale.getLanguage().equals(strings[71])) {
			res = 30;
		}
		else if (locale.getLanguage().equals(strings[30])) {
			res = 31;
		}
		else if (locale.getLanguage().equals(strings[63])) {
			res = 42;
		}
		else if (locale.getLanguage().equals(strings[11])) {
			res = 35;
		}
		else if (locale.getLanguage().equals(strings[24])) {
			res = 47;
		}
		else if (locale.getLanguage().equals(strings[54])) {
			res = 54;
		}
		else if (locale.getLanguage().equals(strings[20])) {
			res = 69;
		}
		else if (locale.getLanguage().equals(strings[16])) {
			res = 3;
		}
		else if (locale.getLanguage().equals(strings[55])) {
			res = 33;
		}
		else if (locale.getLanguage().equals(strings[68])) {
			res = 70;
		}
		else if (locale.getLanguage().equals(strings[67])) {
			res = 89;
		}
		else if (locale.getLanguage().equals(strings[76])) {
			res = 57;
		}
		else if (locale.getLanguage().equals(strings[27])) {
			res = 28;
		}
		else if (locale.getLanguage().equals(strings[37])) {
			res = 34;
		}
		else if (locale.getLanguage().equals(strings[46])) {
			res = 43;
		}
		else if (locale.getLanguage().equals(strings[7])) {
			res = 55;
		}
		else if (locale.getLanguage().equals(strings[75])) {
			res = 67;
		}
		else {
			// No branch matched. -1 has no case in getLocaleForCode, so passing it there falls
			// back to Locale.UK.
			res = -1;
		}

		return res;
	}

	/**
	 * Same value that getCharsetNameForCode returns for code 255.
	 */
	public static final String getCharsetName() {
		return charsetName;
	}

	/**
	 * Maps a numeric charset code to a name from table entries 82 to 96; getCodeForCharsetName
	 * does the reverse for the same fifteen codes. Example: toCharsetIdentifier(8) gives 161, and
	 * 161 here gives entry 88. Code 255 gives the application charset, while any other unlisted
	 * code, including 127 from getCodeForCharsetName, gives the JVM default charset name instead.
	 */
	public static final String getCharsetNameForCode(int charsetCode) {
		String charsetName;

		switch (charsetCode) {
			case 0:
				charsetName = strings[93];
				break;
			case 128:
				charsetName = strings[92];
				break;
			case 129:
				charsetName = strings[89];
				break;
			case 134:
				charsetName = strings[83];
				break;
			case 136:
				charsetName = strings[85];
				break;
			case 161:
				charsetName = strings[88];
				break;
			case 162:
				charsetName = strings[82];
				break;
			case 163:
				charsetName = strings[94];
				break;
			case 177:
				charsetName = strings[96];
				break;
			case 178:
				charsetName = strings[90];
				break;
			case 186:
				charsetName = strings[95];
				break;
			case 204:
				charsetName = strings[86];
				break;
			case 222:
				charsetName = strings[91];
				break;
			case 238:
				charsetName = strings[87];
				break;
			case 255:
				// Charset currently selected for the application
				charsetName = LocaleCharset.charsetName;
				break;
			case 65001:
				charsetName = strings[84];
				break;
			default:
				// On tente avec le jeu de caractères par défaut du JVM.
				charsetName = Charset.defaultCharset().name();
				break;
		}

		return charsetName;
	}

	/**
	 * Builds the Locale for a language code, reading subCode only for codes 4, 9, 12, 22 and 26
	 * and ignoring it elsewhere. Most branches build a new Locale from a language entry and a
	 * country entry of the table, using the language entry that localeCode tests for that code:
	 * code 1 builds from language entry 50, and localeCode maps language entry 50 back to 1. Every
	 * branch assigns a locale, so the result is never null.
	 */
	public static Locale getLocaleForCode(int languageCode, int subCode) {
		Locale locale = null;

		switch (languageCode) {
			case 1:
				locale = new Locale(strings[50], strings[78]);
				break;
			case 2:
				locale = new Locale(strings[49], strings[81]);
				break;
			case 3:
				locale = new Locale(strings[16], strings[79]);
				break;
			case 4:
				// Sub-code 1 picks TRADITIONAL_CHINESE and any other value, 0 included,
				// SIMPLIFIED_CHINESE.
				switch (subCode) {
					case 1:
						locale = Locale.TRADITIONAL_CHINESE;
						break;
					default:
						locale = Locale.SIMPLIFIED_CHINESE;
						break;
				}
				break;
			case 5:
				locale = new Locale(strings[60], strings[62]);
				break;
			case 6:
				locale = new Locale(strings[47], strings[51]);
				break;
			case 7:
				locale = Locale.GERMAN;
				break;
			case 8:
				locale = new Locale(strings[0], strings[23]);
				break;
			case 9:
				// Sub-code 1 gives US, 3 and 6 give the same locale built from entries 44 and 43,
				// and any other sub-code gives UK; toLocaleIndex and getLocaleDisplayName still
				// tell 3 and 6 apart.
				switch (subCode) {
					case 1:
						locale = Locale.US;
						break;
					case 3:
						locale = new Locale(strings[44], strings[43]);
						break;
					case 6:
						locale = new Locale(strings[44], strings[43]);
						break;
					default:
						locale = Locale.UK;
						break;
				}
				break;
			case 10:
				locale = new Locale(strings[67], strings[79]);
				break;
			case 11:
				locale = new Locale(strings[66], strings[45]);
				break;
			case 12:
				switch (subCode) {
					case 3:
						locale = Locale.CANADA_FRENCH;
						break;
					default:
						locale = Locale.FRENCH;
						break;
				}
				break;
			case 13:
				locale = new Locale(strings[13], strings[25]);
				break;
			case 14:
				locale = new Locale(strings[74], strings[80]);
				break;
			case 15:
				locale = new Locale(strings[15], strings[5]);
				break;
			case 16:
				locale = Locale.ITALIAN;
				break;
			case 17:
				locale = Locale.JAPANESE;
				break;
			case 18:
				locale = Locale.KOREAN;
				break;
			case 19:
				locale = new Locale(strings[6], strings[10]);
				break;
			case 20:
				locale = new Locale(strings[17], strings[57]);
				break;
			case 21:
				locale = new Locale(strings[31], strings[4]);
				break;
			case 22:
				// Both sub-code branches share language entry 35 and differ only by country, so
				// localeCode, which tests the language alone, returns 22 for either.
				switch (subCode) {
					case 1:
						locale = new Locale(strings[35], strings[70]);
						break;
					default:
						locale = new Locale(strings[35], strings[21]);
						break;
				}
				break;
			case 24:
				locale = new Locale(strings[32], strings[19]);
				break;
			case 25:
				locale = new Locale(strings[39], strings[18]);
				break;
			case 26:
				// Sub-codes 2 and 3 share one locale; every other sub-code uses a different
				// language and country pair, and localeCode accepts either language entry as 26.
				switch (subCode) {
					case 2:
					case 3:
						locale = new Locale(strings[28], strings[61]);
						break;
					default:
						locale = new Locale(strings[42], strings[59]);
						break;
				}
				break;
			case 27:
				locale = new Locale(strings[77], strings[9]);
				break;
			case 28:
				locale = new Locale(strings[27], strings[64]);
				break;
			case 29:
				locale = new Locale(strings[41], strings[14]);
				break;
			case 30:
				locale = new Locale(strings[71], strings[53]);
				break;
			case 31:
				locale = new Locale(strings[30], strings[69]);
				break;
			case 33:
				locale = new Locale(strings[55], strings[3]);
				break;
			case 34:
				locale = new Locale(strings[37], strings[8]);
				break;
			case 35:
				locale = new Locale(strings[11], strings[34]);
				break;
			case 36:
				locale = new Locale(strings[1], strings[22]);
				break;
			case 37:
				locale = new Locale(strings[33], strings[48]);
				break;
			case 38:
				locale = new Locale(strings[40], strings[65]);
				break;
			case 39:
				locale = new Locale(strings[72], strings[36]);
				break;
			case 42:
				locale = new Locale(strings[63], strings[12]);
				break;
			case 43:
				locale = new Locale(strings[46], strings[26]);
				break;
			case 47:
				locale = new Locale(strings[24], strings[56]);
				break;
			case 54:
				locale = new Locale(strings[54], strings[38]);
				break;
			case 55:
				locale = new Locale(strings[7], strings[52]);
				break;
			case 57:
				locale = new Locale(strings[76], strings[29]);
				break;
			case 67:
				locale = new Locale(strings[75], strings[73]);
				break;
			case 69:
				locale = new Locale(strings[20], strings[2]);
				break;
			case 70:
				locale = new Locale(strings[68], strings[8]);
				break;
			case 89:
				locale = new Locale(strings[67], strings[79]);
				break;
			// Unknown codes, such as 23, 32, 40, 41 or anything above 89, are logged as table
			// entry 58 followed by the code, then fall back to Locale.UK, the same locale code 9
			// gives for an unlisted sub-code.
			default:
				DebugLog.log(strings[58] + languageCode);
				locale = Locale.UK;
				break;
		}

		return locale;
	}

	/**
	 * Stores the new name only after the support check, so getCharsetName and
	 * getCharsetNameForCode(255) return it from then on, and on any exception the previous name
	 * stays in place.
	 */
	public static final void setCharsetName(String newCharsetName) throws WdException {
		try {
			// Charset.isSupported throws IllegalCharsetNameException for a syntactically illegal
			// name and IllegalArgumentException for null; neither is a WdException, so both pass
			// the catch below unchanged. Only a legal but unsupported name reaches the
			// WdException, whose message comes from key entry 144 with no argument, so the
			// rejected name is not passed into it.
			if (!Charset.isSupported(newCharsetName)) {
				throw new WdException(ResourceMessages.getFormattedMessage(strings[144]));
			}
		}
		catch (WdException e) {
			throw e;
		}

		LocaleCharset.charsetName = newCharsetName;
	}

	/**
	 * Translates a language code into another numbering through a fixed table. Several inputs
	 * share an output, for example 20, 25 and 36 all give 26 and 14 and 15 both give 22, so the
	 * mapping cannot be inverted. Example: 5 gives 12, 30 gives 9, and 99 gives 0.
	 */
	public static final int toAlternateCode(int languageCode) {
		// The cases 2, 3, 4 and 30 break without assigning, so only they return this initial 9; a
		// code with no case, such as 0 or 51, gets 0 from the default branch, not 9.
		int res = 9;

		switch (languageCode) {
			case 1:
				res = 7;
				break;
			case 2:
			case 3:
			case 4:
			case 30:
				break;
			case 5:
				res = 12;
				break;
			case 6:
				res = 6;
				break;
			case 7:
				res = 10;
				break;
			case 8:
				res = 11;
				break;
			case 9:
				res = 12;
				break;
			case 10:
				res = 15;
				break;
			case 11:
				res = 16;
				break;
			case 12:
				res = 19;
				break;
			case 13:
				res = 20;
				break;
			case 14:
				res = 22;
				break;
			case 15:
				res = 22;
				break;
			case 16:
				res = 25;
				break;
			case 17:
				res = 29;
				break;
			case 18:
				res = 5;
				break;
			case 19:
				res = 1;
				break;
			case 20:
				res = 26;
				break;
			case 21:
				res = 2;
				break;
			case 22:
				res = 4;
				break;
			case 23:
				res = 4;
				break;
			case 24:
				res = 18;
				break;
			case 25:
				res = 26;
				break;
			case 26:
				res = 37;
				break;
			case 27:
				res = 8;
				break;
			case 28:
				res = 13;
				break;
			case 29:
				res = 14;
				break;
			case 31:
				res = 17;
				break;
			case 32:
				res = 38;
				break;
			case 33:
				res = 39;
				break;
			case 34:
				res = 21;
				break;
			case 35:
				res = 24;
				break;
			case 36:
				res = 26;
				break;
			case 37:
				res = 27;
				break;
			case 38:
				res = 36;
				break;
			case 39:
				res = 30;
				break;
			case 40:
				res = 31;
				break;
			case 41:
				res = 42;
				break;
			case 42:
				res = 54;
				break;
			case 43:
				res = 69;
				break;
			case 44:
				res = 35;
				break;
			case 45:
				res = 3;
				break;
			case 46:
				res = 33;
				break;
			case 47:
				res = 47;
				break;
			case 48:
				res = 70;
				break;
			case 49:
				res = 89;
				break;
			case 50:
				res = 57;
				break;
			default:
				res = 0;
				break;
		}

		return res;
	}

	// Returns 127 when the charset name is not known.
	public static final int getCodeForCharsetName(String charsetName) {
		// Compares ignoring case against the fifteen charset entries in a fixed order and returns
		// the code that getCharsetNameForCode maps to that entry: a name equal to entry 84 in any
		// letter case gives 65001, which maps back to entry 84. 255 is never returned, even for
		// the current application charset name. A null name throws NullPointerException at the
		// first comparison.
		int res;

		if (charsetName.equalsIgnoreCase(strings[93])) {
			res = 0;
		}
		else if (charsetName.equalsIgnoreCase(strings[90])) {
			res = 178;
		}
		else if (charsetName.equalsIgnoreCase(strings[95])) {
			res = 186;
		}
		else if (charsetName.equalsIgnoreCase(strings[83])) {
			res = 134;
		}
		else if (charsetName.equalsIgnoreCase(strings[85])) {
			res = 136;
		}
		else if (charsetName.equalsIgnoreCase(strings[89])) {
			res = 129;
		}
		else if (charsetName.equalsIgnoreCase(strings[87])) {
			res = 238;
		}
		else if (charsetName.equalsIgnoreCase(strings[88])) {
			res = 161;
		}
		else if (charsetName.equalsIgnoreCase(strings[96])) {
			res = 177;
		}
		else if (charsetName.equalsIgnoreCase(strings[92])) {
			res = 128;
		}
		else if (charsetName.equalsIgnoreCase(strings[84])) {
			res = 65001;
		}
		else if (charsetName.equalsIgnoreCase(strings[86])) {
			res = 204;
		}
		else if (charsetName.equalsIgnoreCase(strings[91])) {
			res = 222;
		}
		else if (charsetName.equalsIgnoreCase(strings[82])) {
			res = 162;
		}
		else if (charsetName.equalsIgnoreCase(strings[94])) {
			res = 163;
		}
		else {
			res = 127;
		}

		return res;
	}

	/**
	 * Looks up a display name through ResourceMessages.getMessage keyed by table entries 97 to
	 * 143, splitting sub-codes as getLocaleForCode does for codes 4, 12, 22 and 26, and giving
	 * sub-codes 3 and 6 of code 9 separate keys. Codes 28, 34, 35, 43, 47, 55 and 67 have a locale
	 * in getLocaleForCode but no case here, so, like any unknown code, they give the empty string.
	 */
	public static final String getLocaleDisplayName(int languageCode, int subCode) {
		final String str;

		switch (languageCode) {
			case 1:
				str = ResourceMessages.getMessage(strings[110]);
				break;
			case 2:
				str = ResourceMessages.getMessage(strings[109]);
				break;
			case 3:
				str = ResourceMessages.getMessage(strings[105]);
				break;
			case 4:
				switch (subCode) {
					case 1:
						str = ResourceMessages.getMessage(strings[132]);
						break;
					default:
						str = ResourceMessages.getMessage(strings[107]);
						break;
				}
				break;
			case 5:
				str = ResourceMessages.getMessage(strings[104]);
				break;
			case 6:
				str = ResourceMessages.getMessage(strings[122]);
				break;
			case 7:
				str = ResourceMessages.getMessage(strings[126]);
				break;
			case 8:
				str = ResourceMessages.getMessage(strings[133]);
				break;
			case 9:
				switch (subCode) {
					case 1:
						str = ResourceMessages.getMessage(strings[136]);
						break;
					case 3:
						str = ResourceMessages.getMessage(strings[128]);
						break;
					case 6:
						str = ResourceMessages.getMessage(strings[113]);
						break;
					default:
						str = ResourceMessages.getMessage(strings[108]);
						break;
				}
				break;
			case 10:
				str = ResourceMessages.getMessage(strings[118]);
				break;
			case 11:
				str = ResourceMessages.getMessage(strings[143]);
				break;
			case 12:
				switch (subCode) {
					case 3:
						str = ResourceMessages.getMessage(strings[129]);
						break;
					default:
						str = ResourceMessages.getMessage(strings[137]);
						break;
				}
				break;
			case 13:
				str = ResourceMessages.getMessage(strings[127]);
				break;
			case 14:
				str = ResourceMessages.getMessage(strings[115]);
				break;
			case 15:
				str = ResourceMessages.getMessage(strings[140]);
				break;
			case 16:
				str = ResourceMessages.getMessage(strings[142]);
				break;
			case 17:
				str = ResourceMessages.getMessage(strings[131]);
				break;
			case 18:
				str = ResourceMessages.getMessage(strings[141]);
				break;
			case 19:
				str = ResourceMessages.getMessage(strings[138]);
				break;
			case 20:
				str = ResourceMessages.getMessage(strings[135]);
				break;
			case 21:
				str = ResourceMessages.getMessage(strings[114]);
				break;
			case 22:
				switch (subCode) {
					case 1:
						str = ResourceMessages.getMessage(strings[98]);
						break;
					default:
						str = ResourceMessages.getMessage(strings[102]);
						break;
				}
				break;
			case 24:
				str = ResourceMessages.getMessage(strings[121]);
				break;
			case 25:
				str = ResourceMessages.getMessage(strings[120]);
				break;
			case 26:
				switch (subCode) {
					case 2:
					case 3:
						str = ResourceMessages.getMessage(strings[119]);
						break;
					default:
						str = ResourceMessages.getMessage(strings[97]);
						break;
				}
				break;
			case 27:
				str = ResourceMessages.getMessage(strings[117]);
				break;
			case 29:
				str = ResourceMessages.getMessage(strings[130]);
				break;
			case 30:
				str = ResourceMessages.getMessage(strings[103]);
				break;
			case 31:
				str = ResourceMessages.getMessage(strings[111]);
				break;
			case 33:
				str = ResourceMessages.getMessage(strings[139]);
				break;
			case 36:
				str = ResourceMessages.getMessage(strings[112]);
				break;
			case 37:
				str = ResourceMessages.getMessage(strings[134]);
				break;
			case 38:
				str = ResourceMessages.getMessage(strings[116]);
				break;
			case 39:
				str = ResourceMessages.getMessage(strings[100]);
				break;
			case 42:
				str = ResourceMessages.getMessage(strings[124]);
				break;
			case 54:
				str = ResourceMessages.getMessage(strings[125]);
				break;
			case 57:
				str = ResourceMessages.getMessage(strings[99]);
				break;
			case 69:
				str = ResourceMessages.getMessage(strings[123]);
				break;
			case 70:
				str = ResourceMessages.getMessage(strings[101]);
				break;
			case 89:
				str = ResourceMessages.getMessage(strings[106]);
				break;
			default:
				str = "";
				break;
		}

		return str;
	}

	/**
	 * Renumbers a language code by ranges: 10 to 18 stay the same, 19 to 30 become 201 to 212, 31
	 * to 61 drop by 12 (31 gives 19, 61 gives 49), 65 gives 50, and 2 to 9 are permuted among 1,
	 * 2, 3, 4, 6, 7, 8 and 9. Any other input, including 1, 62 to 64 and negatives, gives 5, which
	 * no listed case produces, so a result of 5 always means the code had no case.
	 */
	public static int toMappedCode(int languageCode) {
		int res;

		switch (languageCode) {
			case 2:
				res = 3;
				break;
			case 3:
				res = 1;
				break;
			case 4:
				res = 2;
				break;
			case 5:
				res = 4;
				break;
			case 6:
				res = 9;
				break;
			case 7:
				res = 6;
				break;
			case 8:
				res = 7;
				break;
			case 9:
				res = 8;
				break;
			case 10:
				res = 10;
				break;
			case 11:
				res = 11;
				break;
			case 12:
				res = 12;
				break;
			case 13:
				res = 13;
				break;
			case 14:
				res = 14;
				break;
			case 15:
				res = 15;
				break;
			case 16:
				res = 16;
				break;
			case 17:
				res = 17;
				break;
			case 18:
				res = 18;
				break;
			case 19:
				res = 201;
				break;
			case 20:
				res = 202;
				break;
			case 21:
				res = 203;
				break;
			case 22:
				res = 204;
				break;
			case 23:
				res = 205;
				break;
			case 24:
				res = 206;
				break;
			case 25:
				res = 207;
				break;
			case 26:
				res = 208;
				break;
			case 27:
				res = 209;
				break;
			case 28:
				res = 210;
				break;
			case 29:
				res = 211;
				break;
			case 30:
				res = 212;
				break;
			case 31:
				res = 19;
				break;
			case 32:
				res = 20;
				break;
			case 33:
				res = 21;
				break;
			case 34:
				res = 22;
				break;
			case 35:
				res = 23;
				break;
			case 36:
				res = 24;
				break;
			case 37:
				res = 25;
				break;
			case 38:
				res = 26;
				break;
			case 39:
				res = 27;
				break;
			case 40:
				res = 28;
				break;
			case 41:
				res = 29;
				break;
			case 42:
				res = 30;
				break;
			case 43:
				res = 31;
				break;
			case 44:
				res = 32;
				break;
			case 45:
				res = 33;
				break;
			case 46:
				res = 34;
				break;
			case 47:
				res = 35;
				break;
			case 48:
				res = 36;
				break;
			case 49:
				res = 37;
				break;
			case 50:
				res = 38;
				break;
			case 51:
				res = 39;
				break;
			case 52:
				res = 40;
				break;
			case 53:
				res = 41;
				break;
			case 54:
				res = 42;
				break;
			case 55:
				res = 43;
				break;
			case 56:
				res = 44;
				break;
			case 57:
				res = 45;
				break;
			case 58:
				res = 46;
				break;
			case 59:
				res = 47;
				break;
			case 60:
				res = 48;
				break;
			case 61:
				res = 49;
				break;
			case 65:
				res = 50;
				break;
			default:
				res = 5;
				break;
		}

		return res;
	}

	/**
	 * Gives an index for a language and sub-code pair, splitting sub-codes where getLocaleForCode
	 * does for codes 4, 12, 22 and 26 and also separating sub-codes 3 and 6 of code 9. Each listed
	 * result from 1 to 50 belongs to one case only, 20 is never produced, and 0 is left for
	 * unknown codes, including 28, 34, 43, 55 and 67, which getLocaleForCode does handle.
	 */
	public static int toLocaleIndex(int languageCode, int subCode) {
		int res;

		switch (languageCode) {
			case 1:
				res = 19;
				break;
			case 2:
				res = 21;
				break;
			case 3:
				res = 45;
				break;
			case 4:
				switch (subCode) {
					case 1:
						res = 22;
						break;
					default:
						res = 23;
						break;
				}
				break;
			case 5:
				res = 18;
				break;
			case 6:
				res = 6;
				break;
			case 7:
				res = 1;
				break;
			case 8:
				res = 27;
				break;
			case 9:
				switch (subCode) {
					case 1:
						res = 2;
						break;
					case 3:
						res = 4;
						break;
					case 6:
						res = 30;
						break;
					default:
						res = 3;
						break;
				}
				break;
			case 10:
				res = 7;
				break;
			case 11:
				res = 8;
				break;
			case 12:
				switch (subCode) {
					case 3:
						res = 9;
						break;
					default:
						res = 5;
						break;
				}
				break;
			case 13:
				res = 28;
				break;
			case 14:
				res = 29;
				break;
			case 15:
				res = 10;
				break;
			case 16:
				res = 11;
				break;
			case 17:
				res = 31;
				break;
			case 18:
				res = 24;
				break;
			case 19:
				res = 12;
				break;
			case 20:
				res = 13;
				break;
			case 21:
				res = 34;
				break;
			case 22:
				switch (subCode) {
					case 1:
						res = 15;
						break;
					default:
						res = 14;
						break;
				}
				break;
			case 24:
				res = 35;
				break;
			case 25:
				res = 16;
				break;
			case 26:
				switch (subCode) {
					case 2:
					case 3:
						res = 36;
						break;
					default:
						res = 25;
						break;
				}
				break;
			case 27:
				res = 37;
				break;
			case 29:
				res = 17;
				break;
			case 30:
				res = 39;
				break;
			case 31:
				res = 40;
				break;
			case 33:
				res = 46;
				break;
			case 35:
				res = 44;
				break;
			case 36:
				res = 38;
				break;
			case 37:
				res = 26;
				break;
			case 38:
				res = 32;
				break;
			case 39:
				res = 33;
				break;
			case 42:
				res = 41;
				break;
			case 47:
				res = 47;
				break;
			case 54:
				res = 42;
				break;
			case 57:
				res = 50;
				break;
			case 69:
				res = 43;
				break;
			case 70:
				res = 48;
				break;
			case 89:
				res = 49;
				break;
			default:
				res = 0;
				break;
		}

		return res;
	}

	// Returns the charset code used for a language code (0 by default).
	public static int toCharsetIdentifier(int languageCode) {
		// Every value returned here has its own case in getCharsetNameForCode, so chaining the two
		// turns a language code into a charset name without reaching that method's fallback: 18
		// gives 129, then entry 89. Many language codes share a charset code, for instance 2, 25
		// and 34 all give 204, so the mapping has no inverse.
		int res;

		switch (languageCode) {
			case 1:
				res = 178;
				break;
			case 2:
			case 25:
			case 34:
				res = 204;
				break;
			case 4:
				res = 134;
				break;
			case 5:
			case 14:
			case 21:
			case 24:
			case 26:
			case 27:
			case 28:
			case 35:
			case 36:
			case 43:
			case 47:
			case 55:
			case 67:
				res = 238;
				break;
			case 8:
				res = 161;
				break;
			case 13:
				res = 177;
				break;
			case 17:
				res = 128;
				break;
			case 18:
				res = 129;
				break;
			case 30:
				res = 222;
				break;
			case 31:
				res = 162;
				break;
			case 37:
			case 38:
			case 39:
				res = 186;
				break;
			case 42:
				res = 163;
				break;
			case 57:
			case 69:
			case 70:
			case 89:
				res = 65001;
				break;
			default:
				res = 0;
				break;
		}

		return res;
	}

	
  // XOR-decodes a string of the table with a five-value repeating key.
  private static String decodeString(final char[] chars) {
    // i and j start together and advance together, so the character at position j is XORed with
    // key slot j % 5: a seven-character entry uses slots 0, 1, 2, 3, 4, 0, 1. The array is changed
    // in place, but it is the fresh copy that prepareChars got from toCharArray, so the literal
    // itself is untouched.
    for (int i = 0, j = 0; j < (chars.length); j++) {
      chars[i] ^= (((j % 5) == 0) ? 0x19 : (((j % 5) == 1) ? 0x6A : (((j % 5) == 2) ? 0x1C : (((j % 5) == 3) ? 0x1 : 0x6))));
      i++;
    }

    // intern() returns the pooled instance, so entries with equal text share one object; the
    // comparisons in this class still go through equals and equalsIgnoreCase, not identity.
    return new String(chars).intern();
  }

  /**
   * Copies the literal into a new char array for decodeString to overwrite. A one-character
   * literal gets an extra XOR with 0x6 first, so its single character ends up XORed with both 0x6
   * and key slot 0; literals of any other length pass through unchanged.
   */
  private static char[] prepareChars(final String s) {
    final char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x6;
    }
    return chars;
  }
  
}

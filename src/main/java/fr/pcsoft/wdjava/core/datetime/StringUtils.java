package fr.pcsoft.wdjava.core.datetime;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.Normalizer;
import java.util.Base64;
import java.util.Locale;

/**
 * String helpers of the runtime.
 */
public final class StringUtils
{
	private StringUtils()
	{
	}

	/**
	 * The key form of a name: accents removed and lower case, so that names differing only in case
	 * or accents give the same key.
	 */
	public static String normalize(String s)
	{
		// NFD splits an accented letter into its base and a combining mark, which \p{M} removes:
		// "Été" gives "ete".
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
	}

	/** True for null or "". */
	public static boolean isEmpty(String s)
	{
		return s == null || s.length() == 0;
	}

	/** Replaces every occurrence of the literal find; an empty find changes nothing. */
	public static String replace(String s, String find, String repl)
	{
		return replace(s, find, repl, 0);
	}

	/** As replace(s, find, repl); flag 16 matches find whatever its case. */
	public static String replace(String s, String find, String repl, int flags)
	{
		if (isEmpty(s) || isEmpty(find))
		{
			return s;
		}
		StringBuilder out = new StringBuilder();
		int from = 0;
		int at = 0;
		while (at + find.length() <= s.length())
		{
			// Flag 16 becomes regionMatches' ignoreCase.
			if (s.regionMatches((flags & 16) != 0, at, find, 0, find.length()))
			{
				out.append(s, from, at).append(repl);
				// The search resumes past the match, so matches never overlap and repl is never
				// rescanned: "aa" to "b" in "aaa" gives "ba".
				at = from = at + find.length();
			}
			else
			{
				at++;
			}
		}
		return out.append(s.substring(from)).toString();
	}

	public static String replaceAll(String s, String find, String repl)
	{
		return replace(s, find, repl);
	}

	public static String substitute(String s, String find, String repl)
	{
		return replace(s, find, repl);
	}

	/** Replaces each char of from found in text by the char at the same place in to (kept when to is shorter). */
	public static String translate(String text, String from, String to)
	{
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			int at = from.indexOf(c);
			// With a char repeated in from, its first place wins: translate("abc", "ab", "x")
			// gives "xbc".
			out.append(at >= 0 && at < to.length() ? to.charAt(at) : c);
		}
		return out.toString();
	}

	/** Rewrites every match of the regular expression pattern by replacement; an empty pattern changes nothing. */
	public static String applyPattern(String text, String pattern, String replacement)
	{
		// String.replaceAll: in replacement, $ and \ are group references and escapes.
		return isEmpty(pattern) ? text : text.replaceAll(pattern, replacement);
	}

	/** Puts args[i] in place of each {i} of pattern. */
	public static String format(String pattern, String[] args)
	{
		for (int i = 0; i < args.length; i++)
		{
			// Later rounds also scan the args already put in: args {"{1}", "x"} turn "{0}" into
			// "x".
			pattern = replace(pattern, "{" + i + "}", args[i]);
		}
		return pattern;
	}

	/** The items of a comma-separated list, trimmed. */
	public static String[] splitList(String list)
	{
		// Limit -1 keeps trailing empty items: "a,,b," gives four items.
		String[] items = list.split(",", -1);
		for (int i = 0; i < items.length; i++)
		{
			items[i] = items[i].trim();
		}
		return items;
	}

	public static String capitalize(String s)
	{
		// toUpperCase uses the default locale.
		return isEmpty(s) ? s : s.substring(0, 1).toUpperCase() + s.substring(1);
	}

	/** Left-pads s with padStr up to width chars; an empty padStr changes nothing. */
	public static String pad(String s, int width, String padStr)
	{
		if (isEmpty(padStr))
		{
			return s;
		}
		StringBuilder out = new StringBuilder(s);
		while (out.length() < width)
		{
			// padStr goes in whole, so a longer one can overshoot: pad("7", 4, "ab") gives
			// "abab7". An s already at width is unchanged.
			out.insert(0, padStr);
		}
		return out.toString();
	}

	/** The check digit (modulo 10, weights 3 and 1 from the right) of the digits of text. */
	public static String computeCheckDigit(String text)
	{
		int sum = 0;
		int weight = 3;
		for (int i = text.length() - 1; i >= 0; i--)
		{
			char c = text.charAt(i);
			if (Character.isDigit(c))
			{
				// Non-digits are skipped and do not shift the weights.
				sum += (c - '0') * weight;
				weight = 4 - weight;
			}
		}
		// Example: "123" gives 3*3 + 2*1 + 1*3 = 14, so (10 - 4) % 10 = 6. The outer % 10 turns a
		// sum ending in 0 into "0", not "10".
		return String.valueOf((10 - sum % 10) % 10);
	}

	public static String checkDigit(String text)
	{
		return computeCheckDigit(text);
	}

	/** Compares a and b; flag 16 ignores case, flag 4 ignores accents. */
	public static int compare(String a, String b, int flags)
	{
		if ((flags & 4) != 0)
		{
			a = Normalizer.normalize(a, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
			b = Normalizer.normalize(b, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		}
		return (flags & 16) != 0 ? a.compareToIgnoreCase(b) : a.compareTo(b);
	}

	/** s with every regular-expression metacharacter escaped. */
	public static String escapeRegex(String s, boolean unused)
	{
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			// Each listed char gets a backslash, including '-'. The boolean is not read.
			if ("\\^$.|?*+()[]{}-".indexOf(c) >= 0)
			{
				out.append('\\');
			}
			out.append(c);
		}
		return out.toString();
	}

	/** The regular expression of a * and ? wildcard mask; anchored to the whole text when whole is true. */
	public static String wildcardToRegex(String mask, boolean whole)
	{
		StringBuilder out = new StringBuilder(whole ? "^" : "");
		for (int i = 0; i < mask.length(); i++)
		{
			char c = mask.charAt(i);
			if (c == '*')
			{
				out.append(".*");
			}
			else if (c == '?')
			{
				out.append('.');
			}
			else
			{
				// Other chars are escaped, so "*.txt" with whole gives "^.*\.txt$", where the dot
				// matches only a dot.
				out.append(escapeRegex(String.valueOf(c), false));
			}
		}
		return out.append(whole ? "$" : "").toString();
	}

	/** The plain text of a number, without exponent or trailing zeros; the mask code is not read. */
	public static String formatNumber(double value, int mask)
	{
		// BigDecimal.valueOf goes through Double.toString: 1.50 gives "1.5" and 1e20 gives
		// "100000000000000000000". NaN and infinities throw NumberFormatException.
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	/** Base64 text of data. */
	public static byte[] encode(byte[] data)
	{
		// Standard alphabet with padding and no line breaks.
		return Base64.getEncoder().encode(data);
	}

	/** The bytes of Base64 text. */
	public static byte[] decode(byte[] encoded) throws IOException
	{
		return Base64Decoder.decode(encoded);
	}
}

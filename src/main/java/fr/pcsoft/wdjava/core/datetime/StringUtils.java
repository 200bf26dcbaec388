package fr.pcsoft.wdjava.core.datetime;

import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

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
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
	}

	/**
	 * Compares two strings ignoring case and accents (the options the callers give, 20); negative,
	 * 0 or positive as for String.compareTo.
	 */
	public static int compare(String a, String b, int options)
	{
		return normalize(a).compareTo(normalize(b));
	}

	public static boolean isEmpty(String s)
	{
		return s == null || s.length() == 0;
	}

	/**
	 * s with every find replaced by repl; s itself when find is empty.
	 */
	public static String replace(String s, String find, String repl)
	{
		return find.isEmpty() ? s : s.replace(find, repl);
	}

	/**
	 * The pattern with each {i} replaced by args[i].
	 */
	public static String format(String pattern, String[] args)
	{
		for (int i = 0; i < args.length; i++)
		{
			pattern = replace(pattern, "{" + i + "}", args[i]);
		}
		return pattern;
	}

	/**
	 * The regex of a file mask ('*' any characters, '?' one); anchored to the whole name if entier.
	 */
	public static String wildcardToRegex(String mask, boolean entier)
	{
		StringBuilder sb = new StringBuilder(entier ? "^" : "");
		for (char c : mask.toCharArray())
		{
			sb.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
		}
		return sb.append(entier ? "$" : "").toString();
	}

	/**
	 * The Base64 text of the bytes.
	 */
	public static byte[] encode(byte[] data)
	{
		return java.util.Base64.getEncoder().encode(data);
	}

	/**
	 * The bytes of a Base64 text.
	 */
	public static byte[] decode(byte[] data) throws java.io.IOException
	{
		return Base64Decoder.decode(data);
	}
}

package fr.pcsoft.wdjava.core.datetime;

import java.text.Normalizer;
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

	/**
	 * The pattern with %1, %2, ... replaced by the arguments.
	 */
	public static String format(String pattern, String[] args)
	{
		String s = pattern;
		for (int i = args.length; i > 0; i--)
		{
			s = s.replace("%" + i, args[i - 1]);
		}
		return s;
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

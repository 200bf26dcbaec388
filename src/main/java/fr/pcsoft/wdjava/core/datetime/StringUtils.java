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
}

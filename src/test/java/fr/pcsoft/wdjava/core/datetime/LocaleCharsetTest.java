/*
 * Tests LocaleCharset's mappings from locales to numeric codes and back, between numeric codes,
 * and between charset names and codes. It also checks that setting an unknown charset name throws
 * and keeps the current name.
 */
package fr.pcsoft.wdjava.core.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.exception.WdException;

@RunWith(RobolectricTestRunner.class)
public class LocaleCharsetTest
{
	@Test
	public void languageCodesAndLocales()
	{
		assertEquals(12, LocaleCharset.localeCode(Locale.FRENCH));
		assertEquals(9, LocaleCharset.localeCode(Locale.UK));
		// the variant test compares with a hidden (empty) string: every other plain locale reads as 9
		assertEquals(9, LocaleCharset.localeCode(Locale.GERMAN));
		// Code 4 with sub-code 1 gives traditional Chinese.
		assertEquals(Locale.TRADITIONAL_CHINESE, LocaleCharset.getLocaleForCode(4, 1));
	}

	@Test
	public void codeRemaps()
	{
		// These assertions record the expected results of the two remaps and of the charset
		// identifiers.
		assertEquals(7, LocaleCharset.toAlternateCode(1));
		assertEquals(9, LocaleCharset.toAlternateCode(2));
		assertEquals(3, LocaleCharset.toMappedCode(2));
		assertEquals(204, LocaleCharset.toCharsetIdentifier(25));
		assertEquals(134, LocaleCharset.toCharsetIdentifier(4));
	}

	@Test
	public void charsetNamesAndCodes() throws WdException
	{
		// The charset name is global, so it is saved here and restored in finally.
		String saved = LocaleCharset.getCharsetName();
		try
		{
			LocaleCharset.setCharsetName("ISO-8859-1");
			assertEquals("ISO-8859-1", LocaleCharset.getCharsetNameForCode(255));
			assertThrows(WdException.class, () -> LocaleCharset.setCharsetName("no-such-charset"));
			// A failed set leaves the previous name in place.
			assertEquals("ISO-8859-1", LocaleCharset.getCharsetName());
		}
		finally
		{
			LocaleCharset.setCharsetName(saved);
		}
		// Code 7 gives the JVM's default charset, and UTF-8 maps to 127.
		assertEquals(java.nio.charset.Charset.defaultCharset().name(), LocaleCharset.getCharsetNameForCode(7));
		assertEquals(127, LocaleCharset.getCodeForCharsetName("UTF-8"));
	}
}

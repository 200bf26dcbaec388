package fr.pcsoft.wdjava.core.datetime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import org.junit.Test;

public class StringUtilsTest
{
	@Test
	public void replaceIsLiteralAndAnEmptySearchChangesNothing()
	{
		assertEquals("a+b+c", StringUtils.replace("a.b.c", ".", "+"));
		assertEquals("a.b", StringUtils.replace("a.b", "", "x"));
		assertEquals("x.b", StringUtils.substitute("x.b", "", "\u0001"));
		assertEquals("12:mm", StringUtils.replace("hh:mm", "HH", "12", 16));
		assertEquals("hh:mm", StringUtils.replace("hh:mm", "HH", "12", 0));
		// positions stay those of the text when its capitals are longer (ß gives SS)
		assertEquals("Straße y", StringUtils.replace("Straße X", "x", "y", 16));
		assertEquals("9780", StringUtils.replaceAll("978-0", "-", ""));
	}

	@Test
	public void padStopsOnAnEmptyPadString()
	{
		assertEquals("7", StringUtils.pad("7", 3, ""));
		assertEquals("007", StringUtils.pad("7", 3, "0"));
	}

	@Test
	public void checkDigitIsTheModulo10DigitOfEan8AndEan13()
	{
		assertEquals("4", StringUtils.checkDigit("9638507"));
		assertEquals("1", StringUtils.computeCheckDigit("400638133393"));
		assertEquals("0", StringUtils.computeCheckDigit("0000000"));
	}

	@Test
	public void encodeAndDecodeAreBase64()
	{
		byte[] data = {0, -1, 65, 66, 67, 127, -128};
		assertArrayEquals(data, assertRoundTrip(data));
		assertEquals("SGVsbG8=", new String(StringUtils.encode("Hello".getBytes(StandardCharsets.US_ASCII)), StandardCharsets.US_ASCII));
	}

	private static byte[] assertRoundTrip(byte[] data)
	{
		try
		{
			return StringUtils.decode(StringUtils.encode(data));
		}
		catch (java.io.IOException e)
		{
			throw new AssertionError(e);
		}
	}

	@Test
	public void wildcardMaskBecomesAnAnchoredRegex()
	{
		Pattern p = Pattern.compile(StringUtils.wildcardToRegex("img?.*", true), Pattern.CASE_INSENSITIVE);
		assertTrue(p.matcher("IMG1.png").matches());
		assertTrue(!p.matcher("img12png").matches());
		assertTrue(!p.matcher("xIMG1.png").find());
	}

	@Test
	public void textHelpers()
	{
		assertEquals("b2a1", StringUtils.translate("a1b2", "ab12", "ba21"));
		assertEquals("T_x (x)", StringUtils.format("{0} ({1})", new String[] {"T_x", "x"}));
		assertArrayEquals(new String[] {"jan", "feb"}, StringUtils.splitList("jan, feb"));
		assertEquals("Lundi", StringUtils.capitalize("lundi"));
		assertEquals(0, StringUtils.compare("Clients", "clients", 20));
		assertTrue(StringUtils.compare("Clients", "clients", 0) != 0);
		assertTrue(Pattern.matches("1" + StringUtils.escapeRegex(".", false) + "5", "1.5"));
		assertTrue(!Pattern.matches("1" + StringUtils.escapeRegex(".", false) + "5", "1x5"));
		assertEquals("12.5", StringUtils.formatNumber(12.50, 5182));
		assertTrue(StringUtils.isEmpty(null) && StringUtils.isEmpty("") && !StringUtils.isEmpty(" "));
	}
}

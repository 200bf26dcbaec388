/*
 * Robolectric tests for StreamDecoder, mostly through its private parsers, which are reached by
 * reflection on a new instance for each call. The parse test uses a decoder subclass and a stream
 * subclass that record calls. It checks that parse throws LayoutException without reaching
 * startDocument and still closes the stream. The other tests feed strings to the point, path-data,
 * rect, font-size and attribute readers and check what each one gives or refuses.
 */
package fr.pcsoft.wdjava.ui.image.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Path;
import android.graphics.RectF;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.xml.sax.helpers.AttributesImpl;
import org.robolectric.RobolectricTestRunner;

/**
 * The SVG decoder: its parse stops at the emptied SAX property before the document starts; it
 * reads attributes by their SVG names; its number readers (called by name, as the parse stops
 * first) refuse a missing number, and the smallest font-size keyword's value.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamDecoderTest
{
	private static Object call(String name, Class<?>[] types, Object... args) throws Exception
	{
		// getDeclaredMethod matches the exact parameter types, so types must name the declared
		// signature, not the runtime classes of the arguments.
		Method method = StreamDecoder.class.getDeclaredMethod(name, types);
		method.setAccessible(true);
		try
		{
			return method.invoke(new StreamDecoder(), args);
		}
		catch (InvocationTargetException e)
		{
			// Unwraps the reflection wrapper so callers can catch LayoutException directly.
			throw (Exception) e.getCause();
		}
	}

	private static void assertRefused(String name, Class<?>[] types, Object... args) throws Exception
	{
		try
		{
			call(name, types, args);
			// The message names the last argument, which is the input that should have been
			// refused.
			fail(name + " accepted " + args[args.length - 1]);
		}
		catch (LayoutException expected)
		{
		}
	}

	@Test
	public void parseStopsBeforeTheDocumentAndClosesTheStream() throws Exception
	{
		// One-element arrays let the anonymous subclasses set flags that are read after the call.
		boolean[] started = new boolean[1];
		boolean[] closed = new boolean[1];
		StreamDecoder decoder = new StreamDecoder()
		{
			@Override
			public void startDocument()
			{
				started[0] = true;
			}
		};
		ByteArrayInputStream in = new ByteArrayInputStream("<svg/>".getBytes(StandardCharsets.UTF_8))
		{
			@Override
			public void close()
			{
				closed[0] = true;
			}
		};
		try
		{
			decoder.parse(in, ImageLoader.OPTION_FLAG);
			fail("parsed");
		}
		catch (LayoutException expected)
		{
		}
		// startDocument never ran, yet close did, even though parse threw.
		assertFalse(started[0]);
		assertTrue(closed[0]);
	}

	@Test
	public void pointsComeInPairs() throws Exception
	{
		Class<?>[] types = { NamedItem.class, String.class };
		// Numbers are read as x,y pairs: four numbers pass, while three, which leave a lone x, are
		// refused.
		call("parsePoints", types, new PolylineNode(), "1,2 3,4");
		assertRefused("parsePoints", types, new PolylineNode(), "1,2 3");
	}

	@Test
	public void pathDataStopsAtAMissingNumber() throws Exception
	{
		Class<?>[] types = { String.class };
		// The final L has no number, yet the path keeps what came before it. Its bounds span 0,0
		// to 10,20, with no throw.
		Path path = (Path) call("parsePathData", types, "M0 0 L10 20 L5");
		RectF bounds = new RectF();
		path.computeBounds(bounds, true);
		assertEquals(new RectF(0, 0, 10, 20), bounds);
		// numbers after a close command
		path = (Path) call("parsePathData", types, "M0 0 L10 20 Z 5 5");
		path.computeBounds(bounds, true);
		// The bounds are unchanged, so the trailing pair after Z added nothing.
		assertEquals(new RectF(0, 0, 10, 20), bounds);
		// Path data that does not start with a move is refused.
		assertRefused("parsePathData", types, "L10 20");
	}

	@Test
	public void rectNeedsFourNumbersAndNoNegativeSize() throws Exception
	{
		Class<?>[] types = { String.class };
		// The numbers are x, y, width, height, so 1 2 10 20 gives right 1 + 10 = 11 and bottom 2 +
		// 20 = 22.
		assertEquals(new RectF(1, 2, 11, 22), call("parseRect", types, "1 2 10 20"));
		assertRefused("parseRect", types, "1 2 10");
		assertRefused("parseRect", types, "1 2 -10 20");
	}

	@Test
	public void emptyFontSizeIsTheSmallestKeyword() throws Exception
	{
		Length size = (Length) call("parseFontSize", new Class<?>[] { String.class }, "");
		// An empty string gives exactly 6.94 in pt.
		assertEquals(6.94f, size.getValue(), 0f);
		assertSame(SizeUnit.pt, size.getUnit());
	}

	@Test
	public void attributesAreReadByTheirSvgNames() throws Exception
	{
		Class<?>[] types = { Item.class, org.xml.sax.Attributes.class };
		SvgRootNode root = new SvgRootNode();
		AttributesImpl attributes = new AttributesImpl();
		// The surrounding spaces don't stop the width from being read as 100.
		attributes.addAttribute("", "width", "width", "CDATA", " 100 ");
		attributes.addAttribute("", "radius", "radius", "CDATA", "5");
		call("applyAttributes", types, root, attributes);
		assertEquals(100f, root.width.getValue(), 0f);
		// No height attribute was given, so the field stays null.
		assertNull(root.height);
		AttributesImpl negative = new AttributesImpl();
		negative.addAttribute("", "r", "r", "CDATA", "-1");
		// The circle's r set to -1 is refused while the attributes are applied.
		assertRefused("applyAttributes", types, new CircleNode(), negative);
	}
}

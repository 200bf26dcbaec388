/*
 * Robolectric tests that run ImageLoader's static open and load calls on an in-memory SVG, a
 * missing file, an unknown resource id, and a real file or registered resource. Each call must
 * return null, and the test checks which exception class it logged, read back through ShadowLog.
 * Other tests build a node tree by hand with link, then check root and parent lookup, search by
 * "#id", release, refused links, bounds at a given density, and the title, key and source fields.
 * setUp installs a new activity as the app manager's current one, and tearDown restores the
 * earlier one.
 */
package fr.pcsoft.wdjava.ui.image.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.RectF;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.ressources.ResourceCache;
import uk.co.obdetra.tpnclaimscan.R;

/**
 * The SVG document: opening and loading (which the emptied SAX property name stops, so they give
 * null; the error logged tells which step failed), and the queries and tree building of a document.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest
{
	/**
	 * A tiny SVG shared by the byte-array, stream and temp-file cases. Each stream call wraps it
	 * in a new ByteArrayInputStream, so no call gets a stream another call has already read.
	 */
	private static final byte[] SVG = "<svg width=\"10\" height=\"10\"><g id=\"a\"/></svg>".getBytes(StandardCharsets.UTF_8);

	/**
	 * The app manager's current activity before the test, put back in tearDown.
	 */
	private Activity previous;

	@Before
	public void setUp()
	{
		previous = WDAppManager.getActivite();
		// A fully set-up activity is installed as the application-wide current activity for each
		// test.
		WDAppManager.setActivite(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@After
	public void tearDown()
	{
		WDAppManager.setActivite(previous);
	}

	@Test
	public void openingAndLoadingGiveNull()
	{
		assertNull(ImageLoader.open(new ByteArrayInputStream(SVG), ImageLoader.OPTION_FLAG));
		assertNull(ImageLoader.loadBitmap(SVG, 32, 160));
		assertNull(ImageLoader.loadBitmap(new ByteArrayInputStream(SVG), 32, 160));
		assertNull(ImageLoader.loadPicture(SVG));
		assertNull(ImageLoader.loadPicture(new ByteArrayInputStream(SVG)));
	}

	/** The error each null result logged, in order. */
	private static List<Class<?>> loggedErrors()
	{
		List<Class<?>> errors = new ArrayList<>();
		// ShadowLog keeps every log call made during the test; only entries that carry a throwable
		// are counted, so plain messages don't shift the expected list.
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
		{
			if (item.throwable != null)
			{
				errors.add(item.throwable.getClass());
			}
		}
		// Reset so the next call sees only errors logged after this one, which lets one test check
		// two batches.
		ShadowLog.reset();
		return errors;
	}

	@Test
	public void missingFileOrResourceGivesNull()
	{
		// Clears logs left by setup so the first batch holds only the three calls below.
		ShadowLog.reset();
		// A path under target that the test never creates, so each file-based call fails with
		// FileNotFoundException.
		String missing = new File("target", "no-such.svg").getAbsolutePath();
		assertNull(ImageLoader.openFile(new File(missing)));
		assertNull(ImageLoader.loadBitmap(missing, 32, 160));
		assertNull(ImageLoader.loadPicture(missing));
		// One FileNotFoundException per call, in call order: the open and both loads log their
		// failure and return null instead of throwing.
		assertEquals(Collections.nCopies(3, FileNotFoundException.class), loggedErrors());
		// An id with no resource behind it in the test resources; each of the three calls logs
		// Resources.NotFoundException.
		assertNull(ImageLoader.openResource(0x7f7f7f7f));
		assertNull(ImageLoader.loadBitmap(0x7f7f7f7f, 32, 160));
		assertNull(ImageLoader.loadPicture(0x7f7f7f7f));
		assertEquals(Collections.nCopies(3, Resources.NotFoundException.class), loggedErrors());
	}

	@Test
	public void foundFileOrResourceIsReadThenStopsAtTheParse() throws Exception
	{
		File file = File.createTempFile("doc", ".svg");
		file.deleteOnExit();
		Files.write(file.toPath(), SVG);
		// Registers a name for the drawable so the string overloads of loadBitmap and loadPicture
		// can reach the same resource that openResource reaches by id.
		ResourceCache.registerResource("IlDocument.svg", R.drawable.tpn_logo_5, "");
		// Reset after the file write and registration so only the six calls below are counted.
		ShadowLog.reset();
		assertNull(ImageLoader.openFile(file));
		assertNull(ImageLoader.loadBitmap(file.getPath(), 32, 160));
		assertNull(ImageLoader.loadPicture(file.getPath()));
		assertNull(ImageLoader.openResource(R.drawable.tpn_logo_5));
		assertNull(ImageLoader.loadBitmap("IlDocument.svg", 32, 160));
		assertNull(ImageLoader.loadPicture("IlDocument.svg"));
		// Six LayoutException entries: the file and the resource are both read, and each call
		// fails later, during the parse.
		assertEquals(Collections.nCopies(6, LayoutException.class), loggedErrors());
	}

	@Test
	public void treeIsBuiltFromTheRootAndSearchedById() throws Exception
	{
		ImageLoader doc = new ImageLoader();
		SvgRootNode root = new SvgRootNode();
		GroupNode group = new GroupNode();
		TextNode text = new TextNode();
		// With the document itself as the parent, link sets the root; the next two calls hang each
		// node under the parent given.
		doc.link(doc, root);
		doc.link(root, group);
		doc.link(group, text);
		group.setIdentifier("g");
		text.setIdentifier("t");
		assertSame(root, doc.getRoot());
		assertSame(group, text.getParent());
		// findByPath with a leading # searches the whole tree by identifier, so a node two levels
		// down is found.
		assertSame(text, doc.findByPath("#t"));
		assertSame(group, doc.findByPath("#g"));
		assertNull(doc.findByPath("#none"));
		// A bare # with no name finds nothing, just like an unknown id.
		assertNull(doc.findByPath("#"));
		// release drops the tree, so getRoot gives null afterwards.
		doc.release();
		assertNull(doc.getRoot());
	}

	@Test
	public void wrongLinksAreRefused()
	{
		ImageLoader doc = new ImageLoader();
		// The three cases are a group linked directly under the document, a child linked under a
		// path node, and attach given a lone group. Each LayoutException is turned into
		// IllegalStateException by call, so a refusal of either kind ends up in the same catch.
		for (Runnable link : new Runnable[] {
				() -> call(() -> doc.link(doc, new GroupNode())),
				() -> call(() -> doc.link(new PathNode(), new GroupNode())),
				() -> call(() -> doc.attach(new GroupNode())) })
		{
			try
			{
				link.run();
				fail("link accepted");
			}
			catch (IllegalStateException expected)
			{
			}
		}
	}

	/**
	 * Like Runnable but allowed to throw LayoutException, which link and attach declare.
	 */
	private interface Link
	{
		void run() throws LayoutException;
	}

	private static void call(Link link)
	{
		try
		{
			link.run();
		}
		catch (LayoutException e)
		{
			// Rethrown unchecked so a lambda inside a Runnable can surface the refusal.
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void boundsComeFromTheViewBoxOrTheSize() throws Exception
	{
		ImageLoader doc = new ImageLoader();
		// With no root, getBounds gives an empty rect while computeBounds gives null.
		assertEquals(new RectF(0, 0, 0, 0), doc.getBounds(160));
		assertNull(doc.computeBounds(160));
		Shape root = new SvgRootNode();
		doc.link(doc, root);
		// A root with no size attributes makes getBounds give a 512 by 512 default.
		assertEquals(new RectF(0, 0, 512, 512), doc.getBounds(160));
		root.setLengthAttribute(SvgAttributeType.width, new Length(72, SizeUnit.pt));
		// 72 pt is one inch, so at density 144 the width is 144 px; with no height set, the height
		// also comes out as 144.
		assertEquals(new RectF(0, 0, 144, 144), doc.computeBounds(144));
		root.setRectAttribute(SvgAttributeType.unsupported, new RectF(0, 0, 100, 50));
		// The 100 by 50 rect attribute sets the aspect ratio, so the 144 width gives a height of
		// 144 * 50 / 100 = 72.
		assertEquals(new RectF(0, 0, 144, 72), doc.computeBounds(144));
		// getBounds gives the rect attribute itself, not the computed size.
		assertEquals(new RectF(0, 0, 100, 50), doc.getBounds(144));
		root.setLengthAttribute(SvgAttributeType.width, new Length(50, SizeUnit.percent));
		root.setLengthAttribute(SvgAttributeType.height, new Length(10, SizeUnit.mm));
		// For the height, 10 mm is 10 / 25.4 inch, and 10 / 25.4 * 254 = 100 px.
		RectF bounds = doc.computeBounds(254);
		assertEquals(50f, bounds.width(), 0.001f);
		assertEquals(100f, bounds.height(), 0.001f);
	}

	@Test
	public void titleKeyAndSource()
	{
		ImageLoader doc = new ImageLoader();
		// A new document has an empty title and key but a null source.
		assertEquals("", doc.getTitle());
		assertEquals("", doc.getKey());
		assertNull(doc.getSource());
		doc.setTitle("title");
		doc.setKey("key");
		doc.setSource("file.svg");
		assertEquals("title", doc.getTitle());
		assertEquals("key", doc.getKey());
		assertEquals("file.svg", doc.getSource());
		// release resets the title to empty and the source to null.
		doc.release();
		assertEquals("", doc.getTitle());
		assertNull(doc.getSource());
	}
}

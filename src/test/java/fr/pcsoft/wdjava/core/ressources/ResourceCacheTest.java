/*
 * Tests the static ResourceCache registry, which maps a file name or path given at registration to
 * an Android resource id and then finds, opens, extracts or copies that resource's bytes. An
 * activity is set through WDAppManager before each test, since expected bytes are read through its
 * Resources. Each test registers names of its own (RcFind, RcOpen, RcMask and so on) so its
 * lookups cannot match another test's registrations. Fonts are registered by name and asset path
 * and come back as the same Typeface for any casing of the name.
 */
package fr.pcsoft.wdjava.core.ressources;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import uk.co.obdetra.tpnclaimscan.R;

@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest
{
	/**
	 * Two distinct drawables, so a test can tell from the bytes written which resource it got.
	 */
	private static final int LOGO = R.drawable.tpn_logo_5;
	private static final int AUTRE = R.drawable.tpnielogo_6;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp()
	{
		WDAppManager.setActivite(Robolectric.buildActivity(Activity.class).create().get());
	}

	private static byte[] bytes(InputStream in) throws IOException
	{
		// Closes the stream after reading all of its bytes, whatever opened it.
		try (InputStream i = in)
		{
			return i.readAllBytes();
		}
	}

	private static byte[] raw(int id) throws IOException
	{
		return bytes(WDAppManager.getResources().openRawResource(id));
	}

	@Test
	public void findsARegisteredResourceByFullPathIgnoringCaseAndByBareName()
	{
		ResourceCache.registerResource("C:\\Projet\\RcFind.PNG", LOGO, "");

		assertEquals(LOGO, ResourceCache.findResourceId("C:\\Projet\\RcFind.PNG"));
		assertEquals(LOGO, ResourceCache.findResourceId("c:\\projet\\rcfind.png"));
		// A bare name is matched against the name part of a registered path, ignoring case.
		assertEquals(LOGO, ResourceCache.findResourceId("RCFIND.png"));
		// a path is looked up as given, a bare name must match the whole name
		assertEquals(-1, ResourceCache.findResourceId("D:\\Autre\\RcFind.PNG"));
		assertEquals(-1, ResourceCache.findResourceId("RcFind"));
	}

	@Test
	public void opensAndExtractsARegisteredResource() throws Exception
	{
		ResourceCache.registerResource("RcOpen.png", LOGO, "");
		// The sub directory does not exist yet, so extraction must create it.
		File dest = new File(tmp.getRoot(), "sub/copie.png");

		assertArrayEquals(raw(LOGO), bytes(ResourceCache.openResource("rcopen.PNG")));
		// An unregistered name opens nothing and gives null.
		assertNull(ResourceCache.openResource("RcNone.png"));

		ResourceCache.extractResource("RcOpen.png", dest.getPath(), false);
		assertArrayEquals(raw(LOGO), Files.readAllBytes(dest.toPath()));

		// an existing file is overwritten only on request
		ResourceCache.registerResource("RcOther.png", AUTRE, "");
		ResourceCache.extractResource("RcOther.png", dest.getPath(), false);
		assertArrayEquals(raw(LOGO), Files.readAllBytes(dest.toPath()));
		ResourceCache.extractResource("RcOther.png", dest.getPath(), true);
		assertArrayEquals(raw(AUTRE), Files.readAllBytes(dest.toPath()));

		// into a directory, under the resource's name
		ResourceCache.extractResource("RcOpen.png", tmp.getRoot().getPath(), false);
		assertTrue(new File(tmp.getRoot(), "RcOpen.png").isFile());
	}

	@Test
	public void registeringWithADestinationExtractsTheResourceThere() throws Exception
	{
		File dest = new File(tmp.getRoot(), "registered.png");

		ResourceCache.registerResource("RcDest.png", AUTRE, dest.getPath());

		assertArrayEquals(raw(AUTRE), Files.readAllBytes(dest.toPath()));
	}

	@Test
	public void copiesTheTopLevelResourcesThatMatchTheMask() throws Exception
	{
		ResourceCache.registerResource("RcMask1.png", LOGO, "");
		ResourceCache.registerResource("RcMask2.png", AUTRE, "");
		ResourceCache.registerResource("RcMask3.gif", AUTRE, "");
		ResourceCache.registerResource("dir\\RcMask4.png", AUTRE, "");
		File dir = new File(tmp.getRoot(), "copies");

		// RCMASK?.png matches RcMask1.png and RcMask2.png but neither the .gif nor
		// dir\RcMask4.png, which lies below the top level; copies made through a wildcard mask get
		// lower-case names, while a plain name, as below, keeps its case.
		assertEquals(2, ResourceCache.copyResourcesTo("RCMASK?.png", dir.getPath()));
		assertArrayEquals(raw(LOGO), Files.readAllBytes(new File(dir, "rcmask1.png").toPath()));
		assertTrue(new File(dir, "rcmask2.png").isFile());
		assertFalse(new File(dir, "rcmask3.gif").exists());

		assertEquals(1, ResourceCache.copyResourcesTo("RcMask3.gif", dir.getPath()));
		assertTrue(new File(dir, "RcMask3.gif").isFile());
	}

	@Test
	public void loadsARegisteredFontOnceAndForgetsAMissingOne()
	{
		ResourceCache.registerFontPath("Police", "analysis/tpnclaimscan.txt");
		// Absente's path has no matching asset, so loading it gives null, just as a name never
		// registered does.
		ResourceCache.registerFontPath("Absente", "fonts/absente.ttf");

		Typeface tf = ResourceCache.loadFont("POLICE");
		assertNotNull(tf);
		// The second lookup, in another case, returns the very Typeface loaded the first time.
		assertSame(tf, ResourceCache.loadFont("police"));
		assertNull(ResourceCache.loadFont("Absente"));
		assertNull(ResourceCache.loadFont("Inconnue"));
	}
}

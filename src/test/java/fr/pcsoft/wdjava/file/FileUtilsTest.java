/*
 * Covers the file helpers: resolving relative paths under the app's files directory, normalising
 * and splitting paths, and finding MIME types by extension. It also covers copying files with
 * their failure cases and counting bytes read through a progress stream. The path checks need a
 * current activity, so the test installs one and restores the previous one afterwards.
 */
package fr.pcsoft.wdjava.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import android.app.Activity;
import android.webkit.MimeTypeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import fr.pcsoft.wdjava.core.application.WDAppManager;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest
{
	@Test
	public void pathsNamesAndTypes()
	{
		// The previous activity is put back in finally, so later tests see the same app state even
		// when an assertion fails.
		Activity saved = WDAppManager.getActivite();
		WDAppManager.setActivite(Robolectric.buildActivity(Activity.class).create().get());
		try
		{
			File files = WDAppManager.getContext().getFilesDir();
			// A relative path resolves under the context's files directory, while an absolute one
			// comes back unchanged.
			assertEquals(new File(files, "a/b.txt"), FileUtils.getFile("a/b.txt"));
			assertEquals("/tmp/x", FileUtils.toFullPath("/tmp/x"));
			assertEquals(FileUtils.getFile("n.png"), FileHelper.toFile("n.png"));
			assertTrue(WDAppManager.isPrivateFile(FileUtils.getFile("n.png")));
		}
		finally
		{
			WDAppManager.setActivite(saved);
		}
		// Backslashes become slashes and the trailing separator is dropped.
		assertEquals("/data/res", FileUtils.normalizePath("\\data\\res\\"));
		// The second argument picks the part: 12 gives the name with its extension and 4 the name
		// alone, with either separator style.
		assertEquals("logo.png", FileUtils.getPathPart("C:\\img\\logo.png", 12));
		assertEquals("logo", FileUtils.getPathPart("/img/logo.png", 4));
		// Robolectric's MIME map starts empty, so png is registered first. The lookup then matches
		// the upper-case extension, and a file with no extension gives an empty string.
		Shadows.shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
		assertEquals("image/png", FileUtils.getMimeType(new File("/x/LOGO.PNG")));
		assertEquals("", FileUtils.getMimeType(new File("/x/noext")));
	}

	@Test
	public void copyAndProgress() throws Exception
	{
		File dir = Files.createTempDirectory("fu").toFile();
		File src = new File(dir, "s.bin");
		File dst = new File(dir, "d.bin");
		Files.write(src.toPath(), new byte[] {1, 2, 3});
		FileOperations.copy(src.getPath(), dst.getPath(), 0, true, false);
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(dst.toPath()));
		// Copying onto the now-existing destination with the fourth argument false throws, and so
		// does copying a source that doesn't exist.
		assertThrows(FileException.class, () -> FileOperations.copy(src.getPath(), dst.getPath(), 0, false, false));
		assertThrows(FileException.class, () -> FileOperations.copy(new File(dir, "none").getPath(), dst.getPath(), 0, true, false));

		ProgressInputStream in = new ProgressInputStream(new ByteArrayInputStream(new byte[10]));
		in.prepare();
		in.read(new byte[4], 0, 4);
		in.read();
		// total is the stream's 10 bytes, and read counts the 4 from the array read plus 1 from
		// the single-byte read.
		assertEquals(10, in.getProgress().total);
		assertEquals(5, in.getProgress().read);
	}
}

/*
 * Tests StreamUtils: copying a stream to a file and reading it back whole, closing quietly on null
 * or on a close that fails, and opening a file by File or by path with an optional progress
 * callback.
 */
package fr.pcsoft.wdjava.core.datetime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.StreamProgress;

@RunWith(RobolectricTestRunner.class)
public class StreamUtilsTest
{
	@Test
	public void copyThenReadAllThenCloseQuietly() throws IOException
	{
		File target = File.createTempFile("stream", ".bin");
		// The three bytes copied to the file are read back unchanged.
		StreamUtils.copyToFile(new ByteArrayInputStream(new byte[] {5, 6, 7}), target);
		assertArrayEquals(new byte[] {5, 6, 7}, StreamUtils.readBytes(Files.newInputStream(target.toPath())));
		// closeQuietly accepts null and swallows an IOException thrown by close.
		StreamUtils.closeQuietly(null);
		StreamUtils.closeQuietly((Closeable) () -> { throw new IOException("refused"); });
	}

	@Test
	public void openStreamByFileOrNameWithProgress() throws Exception
	{
		File f = File.createTempFile("stream", ".txt");
		Files.write(f.toPath(), new byte[] {1, 2, 3, 4});
		final StreamProgress[] seen = new StreamProgress[1];
		// The callback already has the total of four bytes when the stream opens, and after a full
		// read its read count equals that total.
		try (InputStream in = StreamUtils.openStream(f, p -> seen[0] = p))
		{
			assertEquals(4, seen[0].total);
			assertArrayEquals(new byte[] {1, 2, 3, 4}, StreamUtils.readBytes(in));
			assertEquals(4, seen[0].read);
		}
		// A null callback is allowed, and a String path works like a File.
		try (InputStream in = StreamUtils.openStream(f.getPath(), null))
		{
			assertEquals(1, in.read());
		}
		// A missing file throws a FileException rather than a plain IOException.
		assertThrows(FileException.class, () -> StreamUtils.openStream(new File(f.getPath() + ".none"), null));
	}
}

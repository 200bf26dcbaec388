/*
 * Copies, reads and opens byte streams, with closing that logs failures instead of raising them.
 * copyToFile and readBytes read to the end in 4092-byte chunks and close the source they are
 * given. openStream resolves a name through the resource cache or the file system and can wrap the
 * stream to report progress. closeQuietly is the close step shared by all three.
 */
package fr.pcsoft.wdjava.core.datetime;

import fr.pcsoft.wdjava.core.Callback;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.ressources.ResourceCache;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.FileUtils;
import fr.pcsoft.wdjava.file.ProgressInputStream;
import fr.pcsoft.wdjava.file.StreamProgress;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
	private static final String[] strings = {
			decode(toKeyedChars("")),
			decode(toKeyedChars("")),
			decode(toKeyedChars("")),
			decode(toKeyedChars("")),
			decode(toKeyedChars(""))
	};

	// Reverses the XOR obfuscation of the string literals
	private static String decode(char[] source)
	{
		int i = source.length;
		for (int k = 0; i > k; k++)
		{
			int j;
			switch (k % 5)
			{
			case 0:
				j = 76;
				break;

			case 1:
				j = 87;
				break;

			case 2:
				j = 20;
				break;

			case 3:
				j = 57;
				break;

			default:
				j = 32;
				break;
			}
			source[k] = (char)(source[k] ^ j);
		}

		return (new String(source)).intern();
	}

	/**
	 * Reads until read returns -1. Both streams are closed in finally even when copying fails, so
	 * the caller must not reuse source. If the target cannot be opened, bos is still null and
	 * closeQuietly skips it.
	 */
	public static final void copyToFile(InputStream source, File target) throws IOException
	{
			BufferedOutputStream bos = null;
					try{
			FileOutputStream fos = new FileOutputStream(target);
			bos = new BufferedOutputStream(fos);
			byte[] tmp = new byte[4092];
			for (int len = source.read(tmp); len >= 0; len = source.read(tmp))
				bos.write(tmp, 0, len);

			bos.flush();
		}
		finally
		{
			closeQuietly(source);
			closeQuietly(bos);
		}
	}

	/**
	 * Accepts null; an IOException from close is logged with strings[0] and not rethrown.
	 */
	public static final void closeQuietly(Closeable closeable)
	{
		try
		{
			if (closeable != null)
				closeable.close();
		}
		catch (IOException e) {
			DebugLog.logError(strings[0], e);
		}
	}

    public static final byte[] readBytes(InputStream source) throws IOException {
        try {
            // available() only sizes the first buffer; the ByteArrayOutputStream grows as more
            // bytes arrive.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(source.available());
            byte[] tmp = new byte[4092];
            for (int len = source.read(tmp); len >= 0; len = source.read(tmp))
                bos.write(tmp, 0, len);

            return bos.toByteArray();
        } finally {
            closeQuietly(source);
        }
    }

	/**
	 * A File is used as given; any other object goes through toString, then the resource cache,
	 * then FileUtils.getFile. A missing file, a file over Integer.MAX_VALUE bytes, or an
	 * IOException while opening becomes a FileException. When pb is given, the stream is wrapped
	 * and pb is called once with its progress before returning.
	 */
	public static final InputStream openStream(Object obj, Callback<StreamProgress> pb) throws FileException {
		String fichier = null;
		try {
			File file = null;
			InputStream result = null;
			if (obj instanceof File) {
				file = (File) obj;
				fichier = file.getPath();
			} else {
				fichier = obj.toString();
                // Embedded resources take precedence over files on disk
                result = ResourceCache.openResource(fichier);
                if (result == null)
                    file = FileUtils.getFile(fichier);
            }
			if (file != null) {
				if (!file.exists()) {
					String strErr1 = ResourceMessages.formatMessage(strings[2], file.toString());
					String strErr2 = ResourceMessages.getMessage(strings[1]);
					throw new FileException(strErr1, strErr2);
				}
				long size = file.length();
				if (size > Integer.MAX_VALUE)
					throw new FileException(strings[4]);
				// BufferedInputStream rejects a size of zero or less, so an empty file still gets
				// a one-byte buffer; a 500-byte file gets 500, and anything over 8192 gets 8192.
				if (size <= 0L)
					size = 1L;
				result = new BufferedInputStream(new FileInputStream(file), (size > 8192L) ? 8192 : (int)size);
			}
			if (pb != null) {
				result = new ProgressInputStream(result);
				((ProgressInputStream)result).prepare();
				pb.call(((ProgressInputStream)result).getProgress());
			}
			return result;
		} catch (IOException e) {
			String strErr = ResourceMessages.formatMessage(strings[3], fichier);
			String strCause = e.getMessage();
			throw new FileException(strErr, strCause);
		}
	}

	private static char[] toKeyedChars(String p) {
		char x[] = p.toCharArray();
		if (x.length == 1)
			x[0] ^= 0x20;
		return x;
	}
}

package fr.pcsoft.wdjava.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Operations on files.
 */
public final class FileOperations
{
	private FileOperations()
	{
	}

	/**
	 * Copies the file source to destination, replacing an existing destination when replace is true.
	 * The options and the last flag are not read (their meaning is not known).
	 */
	public static void copy(String source, String destination, int options, boolean replace, boolean unused)
		throws FileException
	{
		File src = FileUtils.getFile(source);
		File dst = FileUtils.getFile(destination);
		try
		{
			if (replace)
			{
				Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			else
			{
				// Without replace, an existing destination fails the copy with a FileException.
				Files.copy(src.toPath(), dst.toPath());
			}
		}
		catch (IOException e)
		{
			// The message reads like "a.txt -> b.txt"; a cause with no message gives "null" as the
			// detail.
			throw new FileException(source + " -> " + destination, String.valueOf(e.getMessage()));
		}
	}
}

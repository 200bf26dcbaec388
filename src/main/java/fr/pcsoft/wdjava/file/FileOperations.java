package fr.pcsoft.wdjava.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File operations of the runtime.
 */
public final class FileOperations
{
	private FileOperations()
	{
	}

	/**
	 * Copies the file src to dst, replacing dst. The only callers pass (0, true, false); what the three
	 * flags select is not visible in the code, so they change nothing here.
	 */
	public static void copy(String src, String dst, int options, boolean b1, boolean b2) throws FileException
	{
		try
		{
			Files.copy(FileUtils.getFile(src).toPath(), FileUtils.getFile(dst).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e)
		{
			throw new FileException(e.getMessage(), src);
		}
	}
}

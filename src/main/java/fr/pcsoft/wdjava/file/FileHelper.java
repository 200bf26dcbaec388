package fr.pcsoft.wdjava.file;

import java.io.File;

/**
 * Files of the runtime.
 */
public final class FileHelper
{
	private FileHelper()
	{
	}

	public static File toFile(String path)
	{
		return new File(path);
	}
}

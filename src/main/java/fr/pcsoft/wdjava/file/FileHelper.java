package fr.pcsoft.wdjava.file;

import java.io.File;

/**
 * The file of a path (see FileUtils.getFile).
 */
public final class FileHelper
{
	private FileHelper()
	{
	}

	public static File toFile(String path)
	{
		// A relative path resolves under WDAppManager's project directory.
		return FileUtils.getFile(path);
	}
}

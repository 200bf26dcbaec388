package fr.pcsoft.wdjava.file;

import java.io.File;

import fr.pcsoft.wdjava.core.application.WDAppManager;

/**
 * File helpers of the runtime. A relative path is relative to the application's files directory.
 */
public final class FileUtils
{
	private FileUtils()
	{
	}

	public static String toFullPath(String path)
	{
		return new File(path).isAbsolute() ? path : new File(WDAppManager.getContext().getFilesDir(), path).getPath();
	}

	public static File getFile(String path)
	{
		return new File(toFullPath(path));
	}
}

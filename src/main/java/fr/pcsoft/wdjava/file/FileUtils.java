package fr.pcsoft.wdjava.file;

import java.io.File;

import fr.pcsoft.wdjava.core.application.WDAppManager;

/**
 * File helpers of the runtime. A path may use '/' or '\\' between its parts; a relative path is
 * relative to the application's files directory.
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
		return new File(toFullPath(normalizePath(path)));
	}

	public static String normalizePath(String path)
	{
		return path.replace('\\', '/');
	}

	/**
	 * The parts of the path that the mask names: 4 the name, 8 the extension (from its dot on).
	 */
	public static String getPathPart(String path, int mask)
	{
		String nom = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
		int point = nom.lastIndexOf('.');
		if (point < 0)
		{
			point = nom.length();
		}
		return ((mask & 4) != 0 ? nom.substring(0, point) : "") + ((mask & 8) != 0 ? nom.substring(point) : "");
	}
}

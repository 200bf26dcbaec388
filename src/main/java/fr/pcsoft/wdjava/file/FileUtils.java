package fr.pcsoft.wdjava.file;

import java.io.File;

/**
 * Helpers for file paths; a path may use '/' or '\' between its parts.
 */
public final class FileUtils
{
	private FileUtils()
	{
	}

	public static File getFile(String path)
	{
		return new File(normalizePath(path));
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

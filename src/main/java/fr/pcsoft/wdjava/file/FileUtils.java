package fr.pcsoft.wdjava.file;

import java.io.File;
import java.util.Locale;

import android.webkit.MimeTypeMap;

import fr.pcsoft.wdjava.core.application.WDAppManager;

/**
 * Paths and files of the runtime. A relative path is taken in the application's files directory.
 */
public final class FileUtils
{
	/** Parts of a path for getPathPart: the file name without extension, the extension. */
	private static final int PART_NAME = 4;
	private static final int PART_EXTENSION = 8;

	private FileUtils()
	{
	}

	/** The absolute path of path. */
	public static String toFullPath(String path)
	{
		File f = new File(path);
		// A relative path resolves under WDAppManager.getProjectDir().
		return f.isAbsolute() ? f.getPath() : new File(WDAppManager.getProjectDir(), path).getPath();
	}

	public static File getFile(String path)
	{
		return new File(toFullPath(path));
	}

	/** path with '/' separators and no trailing separator. */
	public static String normalizePath(String path)
	{
		String p = path.replace('\\', '/');
		// The length > 1 test keeps a lone "/": "a\b\" gives "a/b", while "/" stays "/".
		while (p.length() > 1 && p.endsWith("/"))
		{
			p = p.substring(0, p.length() - 1);
		}
		return p;
	}

	/** The parts of the path's last element that parts asks for: PART_NAME (4) and/or PART_EXTENSION (8, with its dot). */
	public static String getPathPart(String path, int parts)
	{
		String name = normalizePath(path);
		name = name.substring(name.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		String base = dot >= 0 ? name.substring(0, dot) : name;
		// For "x/arch.tar.gz", 4 gives "arch.tar", 8 gives ".gz" and 12 gives "arch.tar.gz"; a
		// name with no dot has no extension.
		String ext = dot >= 0 ? name.substring(dot) : "";
		return ((parts & PART_NAME) != 0 ? base : "") + ((parts & PART_EXTENSION) != 0 ? ext : "");
	}

	/** The MIME type of the file's extension, "" when unknown. */
	public static String getMimeType(File f)
	{
		String ext = getPathPart(f.getName(), PART_EXTENSION);
		String type = ext.isEmpty() ? null
			: MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1).toLowerCase(Locale.ROOT));
		return type != null ? type : "";
	}
}

package fr.pcsoft.wdjava.ini;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * An INI file: sections "[name]" holding lines "key=value", read and written one value at a time.
 */
public final class IniFile
{
	private IniFile()
	{
	}

	/**
	 * The value of the key in the section, or dflt when the file, the section or the key is missing.
	 */
	public static String read(String section, String key, String dflt, String path)
	{
		// The file is loaded anew on each read; section and key must match exactly, case included.
		Map<String, String> keys = load(new File(path)).get(section);
		String value = keys == null ? null : keys.get(key);
		return value == null ? dflt : value;
	}

	/**
	 * Writes the value of the key in the section, creating the file, the section and the key as needed.
	 * With WDObjet.NULL as key the whole section is deleted, with WDObjet.NULL as value the key is.
	 * Returns false when nothing was done (what was to be deleted is missing, or the file can't be written).
	 */
	public static boolean write(String section, WDObjet key, WDObjet value, String path)
	{
		File file = new File(path);
		Map<String, Map<String, String>> sections = load(file);
		// Compared by identity with WDObjet.NULL, not by value.
		if (key == WDObjet.NULL)
		{
			if (sections.remove(section) == null)
			{
				return false;
			}
		}
		else if (value == WDObjet.NULL)
		{
			Map<String, String> keys = sections.get(section);
			if (keys == null || !keys.containsKey(key.getString()))
			{
				return false;
			}
			keys.remove(key.getString());
		}
		else
		{
			sections.computeIfAbsent(section, s -> new LinkedHashMap<>()).put(key.getString(), value.getString());
		}
		// The whole file is rewritten from what was parsed, so lines before the first section or
		// without '=' are lost.
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Map<String, String>> s : sections.entrySet())
		{
			sb.append('[').append(s.getKey()).append("]\n");
			for (Map.Entry<String, String> k : s.getValue().entrySet())
			{
				sb.append(k.getKey()).append('=').append(k.getValue()).append('\n');
			}
		}
		try
		{
			Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}

	private static Map<String, Map<String, String>> load(File file)
	{
		Map<String, Map<String, String>> sections = new LinkedHashMap<>();
		if (!file.isFile())
		{
			return sections;
		}
		try
		{
			Map<String, String> keys = null;
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
			{
				int equal = line.indexOf('=');
				if (line.startsWith("[") && line.endsWith("]"))
				{
					// A repeated section merges into the first one; a repeated key keeps its last
					// value.
					keys = sections.computeIfAbsent(line.substring(1, line.length() - 1), s -> new LinkedHashMap<>());
				}
				else if (keys != null && equal >= 0)
				{
					// Lines before any section are dropped. Nothing is trimmed: "key = v" gives
					// key "key " and value " v".
					keys.put(line.substring(0, equal), line.substring(equal + 1));
				}
			}
		}
		catch (IOException e)
		{
			// An unreadable file reads as an empty one.
		}
		return sections;
	}
}

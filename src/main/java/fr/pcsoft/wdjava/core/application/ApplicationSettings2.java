package fr.pcsoft.wdjava.core.application;

import java.util.HashMap;
import java.util.Map;

/**
 * The build's settings, by group and name.
 */
public final class ApplicationSettings2
{
	private static final Map<BuildKey, Map<String, String>> ms_valeurs = new HashMap<>();

	private ApplicationSettings2()
	{
	}

	/** The setting of that name in that group, or null when the build gives none. */
	public static String getValue(BuildKey groupe, String nom)
	{
		Map<String, String> valeurs = ms_valeurs.get(groupe);
		return valeurs == null ? null : valeurs.get(nom);
	}
}

package fr.pcsoft.wdjava.database.hf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;

/**
 * The HF context: the data files of the project's analysis, read once from the app's assets
 * ("analysis/NAME.txt", one data file name a line), found by name ignoring case and accents.
 */
public final class WDHF_Contexte
{
	private static WDHF_Contexte ms_instance;

	private final Map<String, Table> mTables = new LinkedHashMap<>();

	private WDHF_Contexte(String nomAnalyse)
	{
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				WDAppManager.getAssets().open("analysis/" + nomAnalyse + ".txt"), StandardCharsets.UTF_8)))
		{
			for (String nom = in.readLine(); nom != null; nom = in.readLine())
			{
				if (!nom.trim().isEmpty())
				{
					// The key is the trimmed, normalized name. When two lines normalize alike,
					// only the later data file is kept.
					mTables.put(StringUtils.normalize(nom.trim()), new Table(nom.trim()));
				}
			}
		}
		catch (IOException e)
		{
			// Data files read before the failure remain in the map.
			WDErreurManager.raiseError("The analysis " + nomAnalyse + " cannot be read: " + e.getMessage());
		}
	}

	public static synchronized WDHF_Contexte getInstance()
	{
		if (ms_instance == null)
		{
			// Built on the first call; while it is set, later calls reuse it.
			ms_instance = new WDHF_Contexte(WDProjet.getInstance().getNomAnalyseProjet());
		}
		return ms_instance;
	}

	/**
	 * The data file of that name, ignoring case and accents; when there is none, null, or the
	 * runtime's error if erreurSiAbsent.
	 */
	public Table getTable(String nom, boolean erreurSiAbsent)
	{
		Table table = mTables.get(StringUtils.normalize(nom));
		if (table == null && erreurSiAbsent)
		{
			WDErreurManager.raiseError("Unknown data file: " + nom);
		}
		return table;
	}

	/**
	 * The data file registered under that key (a name in key form), or null.
	 */
	public Table findTable(String cle)
	{
		// No normalizing happens here: cle must already be in key form, or the lookup misses.
		return cle == null ? null : mTables.get(cle);
	}

	/**
	 * The data file of that name, ignoring case and accents, or null.
	 */
	public Table findTableFallback(String nom)
	{
		// A null name gives null without a lookup; an unknown name never raises an error.
		return nom == null ? null : getTable(nom, false);
	}
}

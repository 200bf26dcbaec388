package fr.pcsoft.wdjava.core.application;

import java.util.HashMap;
import java.util.Map;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.ressources.ResourceCache;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * Base of the project class: holds the project's settings, windows and globals, and runs its
 * start (initialiserProjet, then lancerProjet). The constructor makes the instance the project.
 */
public abstract class WDProjet
{
	/**
	 * Set by each constructor, so the project built last is the one every static caller sees.
	 */
	private static WDProjet ms_instance;

	/**
	 * Names match exactly, case included. Registering a name twice keeps the later window.
	 */
	private final Map<String, WDFenetre> mFenetres = new HashMap<>();
	private final Map<String, WDObjet> mVariablesGlobales = new HashMap<>();
	private int[] mLangues;
	private int[] mLanguesAlternatives;
	private int mLangueCourante;
	private String mNomAnalyse;
	private boolean mModeGestionFichier;
	private boolean mCreationAutomatiqueFichierDonnees;
	private String[] mNomCollectionProcedure;
	private String mNomApplication;

	public WDProjet()
	{
		// The instance is published before the subclass constructor has set its fields.
		ms_instance = this;
	}

	public static WDProjet getInstance()
	{
		return ms_instance;
	}

	public void setLangueProjet(int[] langues, int[] languesAlternatives, int langueCourante)
	{
		mLangues = langues;
		mLanguesAlternatives = languesAlternatives;
		mLangueCourante = langueCourante;
	}

	public void setNomAnalyseProjet(String nomAnalyse)
	{
		mNomAnalyse = nomAnalyse;
	}

	public String getNomAnalyseProjet()
	{
		return mNomAnalyse;
	}

	public void setModeGestionFichier(boolean mode)
	{
		mModeGestionFichier = mode;
	}

	public void setCreationAutomatiqueFichierDonnees(boolean creation)
	{
		mCreationAutomatiqueFichierDonnees = creation;
	}

	public void setNomCollectionProcedure(String[] noms)
	{
		mNomCollectionProcedure = noms;
	}

	public void ajouterFenetre(String nom, WDFenetre fenetre)
	{
		mFenetres.put(nom, fenetre);
	}

	public void ajouterVariableGlobale(String nom, WDObjet variable)
	{
		mVariablesGlobales.put(nom, variable);
	}

	public void ajouterFichierAssocie(String nom, int res, String destination)
	{
		ResourceCache.registerResource(nom, res, destination);
	}

	/**
	 * Keeps the application's name, then calls back declarerRessources and initProjet.
	 */
	public void initialiserProjet(String nom, String description, String[] args)
	{
		mNomApplication = nom;
		// Resources are declared before initProjet, so associated files are registered when the
		// project's init code runs.
		declarerRessources();
		initProjet();
	}

	public String getNomApplication()
	{
		return mNomApplication;
	}

	/**
	 * Opens the window registered under that name.
	 */
	public void lancerProjet(String nomFenetre)
	{
		WDFenetre fenetre = mFenetres.get(nomFenetre);
		if (fenetre == null)
		{
			WDErreurManager.raiseError("Unknown window: " + nomFenetre);
		}
		fenetre.ouvrir();
	}

	protected abstract void declarerRessources();
	public abstract void initProjet();
	public abstract String getVersionApplication();
	public abstract String getNomAPK();
	public abstract int getIdNomApplication();
	public abstract boolean isModeAnsi();
	public abstract boolean isAffectationTableauParCopie();
	public abstract boolean isAssistanceAutoHFActive();
	public abstract String getPackageRacine();
	public abstract int getIdIconeApplication();
	public abstract int getInfoPlateforme(EWDInfoPlateforme info);
	public abstract boolean isActiveThemeMaterialDesign();

	/**
	 * The window registered under that name, or null (a window has no parent window here).
	 */
	public WDFenetre getFenetre(String nom, boolean parentSeulement)
	{
		// parentSeulement is not read.
		return mFenetres.get(nom);
	}

	/**
	 * The rank (from 1) of the current language among the project's languages, 1 when it is none.
	 */
	public int getIndiceLangueCourante()
	{
		// With no languages set (setLangueProjet not called), the answer is 1. Example: languages
		// {5, 7, 9} with current 7 give 2.
		for (int i = 0; mLangues != null && i < mLangues.length; i++)
		{
			if (mLangues[i] == mLangueCourante)
			{
				return i + 1;
			}
		}
		return 1;
	}

	/**
	 * True when the device runs at least that Android API level.
	 */
	public boolean isVersionCompatible(int version)
	{
		// Example: asking 21 on a device at API 30 gives true.
		return android.os.Build.VERSION.SDK_INT >= version;
	}

	public int getLangueCourante()
	{
		return mLangueCourante;
	}

	/** The project's month names (a comma-separated list), null when it sets none. */
	public String getMoisAnnee()
	{
		// The null getters and fixed masks here are defaults. A project subclass overrides them to
		// set its own.
		return null;
	}

	/** The project's day names from Sunday (a comma-separated list), null when it sets none. */
	public String getJourSemaine()
	{
		return null;
	}

	/** The project's date display mask. */
	public String getFormatMasqueDate()
	{
		// Default when the project subclass does not override it.
		return "DD/MM/YYYY";
	}

	/** The project's time display mask. */
	public String getFormatMasqueHeure()
	{
		return "HH:MM";
	}

	/** The title the project gives its next dialog, null when it gives none. */
	public String getTitreSuivant()
	{
		return null;
	}

	/** The project's decimal separator, null when it sets none (the locale's is used). */
	public String getSeparateurDecimale()
	{
		return null;
	}

	/** The project's decimal separator for currencies, null when it sets none. */
	public String getSeparateurDecimaleMonetaire()
	{
		return null;
	}

	/** The project's thousands separator, null when it sets none. */
	public String getSeparateurMillier()
	{
		return null;
	}

	/** The project's thousands separator for currencies, null when it sets none. */
	public String getSeparateurMillierMonetaire()
	{
		return null;
	}

	/** The project's currency symbol, null when it sets none (the locale's is used). */
	public String getSymboleMonetaire()
	{
		return null;
	}

	/** The project's text for a relative duration of the given kind, null when it sets none. */
	public String getFormatMasqueDureeRelative(int type)
	{
		return null;
	}
}

/*
 * Sets up the Android project object for the WinDev runtime: one static instance registers three
 * windows, fixes project-wide options at class load, and in initProjet creates the named global
 * variables, opens a client/server HF connection built from those globals and points six data
 * files at it. WDLanceur drives startup by calling init, which passes the arguments to
 * initialiserProjet, then run, which launches the window registered as "main". The other methods
 * answer fixed runtime queries such as screen metrics, resource ids and mode flags.
 */
package uk.co.obdetra.tpnclaimscan.wdgen;

import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.api.WDAPIVM;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.WDVarNonAllouee;
import fr.pcsoft.wdjava.core.application.EWDInfoPlateforme;
import fr.pcsoft.wdjava.core.application.WDAbstractLanceur;
import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.types.WDBooleen;
import fr.pcsoft.wdjava.core.types.WDChaineA;
import fr.pcsoft.wdjava.core.types.WDChaineU;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.database.hf.WDHF_Connexion;
import uk.co.obdetra.tpnclaimscan.R;

public class GWDPTpnClaimScan extends WDProjet
{
	/**
	 * Each global starts as the shared unallocated reference WDVarNonAllouee.ref and gets a typed
	 * value only in initProjet, so reading one before that call yields that reference.
	 */
	public static WDObjet vWD_myaccesslevel=WDVarNonAllouee.ref;
	public static WDObjet vWD_myusername=WDVarNonAllouee.ref;
	public static WDObjet vWD_mypassword=WDVarNonAllouee.ref;
	public static WDObjet vWD_mytelnumber=WDVarNonAllouee.ref;
	public static WDObjet vWD_attempt=WDVarNonAllouee.ref;
	public static WDObjet vWD_whereconnected=WDVarNonAllouee.ref;
	public static WDObjet vWD_ipaddressused=WDVarNonAllouee.ref;
	public static WDObjet vWD_notmydepot=WDVarNonAllouee.ref;
	public static WDObjet vWD_startdate=WDVarNonAllouee.ref;
	public static WDObjet vWD_enddate=WDVarNonAllouee.ref;
	public static WDObjet vWD_loginusername=WDVarNonAllouee.ref;
	public static WDObjet vWD_loginpassword=WDVarNonAllouee.ref;
	public static WDObjet vWD_logindatabase=WDVarNonAllouee.ref;
	public static WDObjet vWD_MyConnection1=WDVarNonAllouee.ref;
	public static WDObjet vWD_connectionok=WDVarNonAllouee.ref;
	public static WDObjet vWD_passnumber=WDVarNonAllouee.ref;

	/**
	 * The window objects are built with the project instance, and the constructor registers each
	 * one under the name the runtime uses to open it; run depends on the "main" entry.
	 */
	public GWDFgetimage mWD_getimage=new GWDFgetimage();
	public GWDFmain mWD_main=new GWDFmain();
	public GWDFParam mWD_Param=new GWDFParam();

	/**
	 * Static initializers run in text order, so the globals above are set before this constructor
	 * runs, and the static block below configures this instance once it exists.
	 */
	public static GWDPTpnClaimScan ms_Project=new GWDPTpnClaimScan();

	/**
	 * These settings apply once, at class load, before initialiserProjet can be reached through
	 * WDLanceur.
	 */
	static
	{
		ms_Project.setLangueProjet(new int[] {2},new int[]{0},2);
		ms_Project.setNomAnalyseProjet("tpnclaimscan");
		ms_Project.setModeGestionFichier(true);
		ms_Project.setCreationAutomatiqueFichierDonnees(true);
		ms_Project.setNomCollectionProcedure(new String[] {	});
	}

	public GWDPTpnClaimScan()
	{
		ajouterFenetre("getimage",mWD_getimage);
		ajouterFenetre("main",mWD_main);
		ajouterFenetre("Param",mWD_Param);
	}

	/**
	 * Each getter calls verifierOuverte on its window and then returns the instance held in the
	 * field, not a new window.
	 */
	public GWDFgetimage getgetimage()
	{
		mWD_getimage.verifierOuverte();
		return mWD_getimage;
	}

	public GWDFmain getmain()
	{
		mWD_main.verifierOuverte();
		return mWD_main;
	}

	public GWDFParam getParam()
	{
		mWD_Param.verifierOuverte();
		return mWD_Param;
	}

	/**
	 * Order matters here: each global gets its starting value before it is registered by name, the
	 * connection reads the login, server and database globals while it is configured so they must
	 * be assigned first, and the files are redirected only after the open attempt.
	 */
	public void initProjet()
	{
		vWD_myaccesslevel=new WDEntier();
		vWD_myaccesslevel.setValeur(0);
		super.ajouterVariableGlobale("myaccesslevel", vWD_myaccesslevel);

		vWD_myusername=new WDChaineA();
		vWD_myusername.setValeur("");
		super.ajouterVariableGlobale("myusername", vWD_myusername);

		vWD_mypassword=new WDChaineA();
		vWD_mypassword.setValeur("");
		super.ajouterVariableGlobale("mypassword", vWD_mypassword);

		vWD_mytelnumber=new WDChaineU();
		vWD_mytelnumber.setValeur("");
		super.ajouterVariableGlobale("mytelnumber", vWD_mytelnumber);

		vWD_attempt=new WDEntier();
		vWD_attempt.setValeur(0);
		super.ajouterVariableGlobale("attempt", vWD_attempt);

		vWD_whereconnected=new WDChaineU();
		vWD_whereconnected.setValeur("");
		super.ajouterVariableGlobale("whereconnected", vWD_whereconnected);

		vWD_ipaddressused=new WDChaineA();
		vWD_ipaddressused.setValeur("203.0.113.10:4900");
		super.ajouterVariableGlobale("ipaddressused", vWD_ipaddressused);

		vWD_notmydepot=new WDEntier();
		vWD_notmydepot.setValeur(0);
		super.ajouterVariableGlobale("notmydepot", vWD_notmydepot);

		// The two dates are registered with no explicit value, so they keep the default of a new
		// WDDate.
		vWD_startdate=new WDDate();
		super.ajouterVariableGlobale("startdate", vWD_startdate);

		vWD_enddate=new WDDate();
		super.ajouterVariableGlobale("enddate", vWD_enddate);

		vWD_loginusername=new WDChaineA();
		vWD_loginusername.setValeur("USERNAME_PLACEHOLDER");
		super.ajouterVariableGlobale("loginusername", vWD_loginusername);

		vWD_loginpassword=new WDChaineA();
		vWD_loginpassword.setValeur("PASSWORD_PLACEHOLDER");
		super.ajouterVariableGlobale("loginpassword", vWD_loginpassword);

		vWD_logindatabase=new WDChaineA();
		vWD_logindatabase.setValeur("TPNCLAIMTRAK");
		super.ajouterVariableGlobale("logindatabase", vWD_logindatabase);

		// The connection is registered under the same name, "MyConnection1", that getConnexion
		// looks up below; renaming one without the other breaks the open and every
		// hChangeConnexion call.
		vWD_MyConnection1=new WDHF_Connexion("MyConnection1");
		super.ajouterVariableGlobale("MyConnection1", vWD_MyConnection1);
		vWD_MyConnection1.setUtilisateur(vWD_loginusername.getString());
		vWD_MyConnection1.setMotDePasse(vWD_loginpassword);
		vWD_MyConnection1.setServeur(vWD_ipaddressused.getString());
		vWD_MyConnection1.setBaseDeDonnees(vWD_logindatabase.getString());
		vWD_MyConnection1.setProvider("WinDevClientServeurHF");
		vWD_MyConnection1.setAcces(3);
		vWD_MyConnection1.setInfosEtendues("Extended information");

		vWD_connectionok=new WDBooleen();
		super.ajouterVariableGlobale("connectionok", vWD_connectionok);

		vWD_passnumber=new WDChaineU();
		vWD_passnumber.setValeur("");
		super.ajouterVariableGlobale("passnumber", vWD_passnumber);

		// The result of hOuvreConnexion is kept in connectionok; true labels whereconnected, while
		// false shows a message and calls finProgramme to stop the application.
		vWD_connectionok.setValeur(WDAPIHF.hOuvreConnexion(WDAPIHF.getConnexion("MyConnection1")));
		if(vWD_connectionok.opEgal(true))
		{
			vWD_whereconnected.setValeur("[TPN IRELAND]");
		}
		else
		{
			WDAPIDialogue.info("The program cannot connect to the TPN Server\r\n via the internet.\r\nEither the server is DOWN\r\nor the internet is not available.");
			WDAPIVM.finProgramme();
		}

		// Each data file, looked up by name without regard to case or accents, is switched to
		// MyConnection1 so its reads and writes go to the server database; a file not listed here
		// is not redirected by this method.
		WDAPIHF.hChangeConnexion(WDAPIHF.getFichierSansCasseNiAccent("parameters"), WDAPIHF.getConnexion("MyConnection1"));
		WDAPIHF.hChangeConnexion(WDAPIHF.getFichierSansCasseNiAccent("claim"), WDAPIHF.getConnexion("MyConnection1"));
		WDAPIHF.hChangeConnexion(WDAPIHF.getFichierSansCasseNiAccent("depots"), WDAPIHF.getConnexion("MyConnection1"));
		WDAPIHF.hChangeConnexion(WDAPIHF.getFichierSansCasseNiAccent("supporting_images"), WDAPIHF.getConnexion("MyConnection1"));
		WDAPIHF.hChangeConnexion(WDAPIHF.getFichierSansCasseNiAccent("information"), WDAPIHF.getConnexion("MyConnection1"));
		WDAPIHF.hChangeConnexion(WDAPIHF.getFichierSansCasseNiAccent("holidays"), WDAPIHF.getConnexion("MyConnection1"));
	}

	/**
	 * Version and APK name are returned as constant strings, while the name and icon ids come from
	 * the generated R class.
	 */
	public String getVersionApplication()
	{
		return "1.0.1.0";
	}

	public String getNomAPK()
	{
		return "TpnClaimScan";
	}

	public int getIdNomApplication()
	{
		return uk.co.obdetra.tpnclaimscan.R.string.app_name;
	}

	/**
	 * WDLanceur.init reaches this with null arguments.
	 */
	static void GWDPTpnClaimScan_InitProjet(String[] args)
	{
		ms_Project.initialiserProjet("TpnClaimScan", "Android application",args);
	}

	/**
	 * Clears the shared instance; the getters, run and every other static use of ms_Project need
	 * it set, so nothing should reach them after this call.
	 */
	protected static void GWDPTpnClaimScan_TermineProjet()
	{
		ms_Project=null;
	}

	/**
	 * These mode flags are constants read by the runtime, so changing a behaviour means editing
	 * the literal returned here.
	 */
	public boolean isModeAnsi()
	{
		return false;
	}

	public boolean isAffectationTableauParCopie()
	{
		return true;
	}

	public boolean isAssistanceAutoHFActive()
	{
		return true;
	}

	/**
	 * The runtime calls init before run: init initialises the project through initialiserProjet,
	 * and run then opens the window registered as "main".
	 */
	public static class WDLanceur extends WDAbstractLanceur
	{
		public void init()
		{
			GWDPTpnClaimScan_InitProjet(null);
		}

		public void run()
		{
			ms_Project.lancerProjet("main");
		}
	}

	public String getPackageRacine()
	{
		return "uk.co.obdetra.tpnclaimscan";
	}

	public int getIdIconeApplication()
	{
		return uk.co.obdetra.tpnclaimscan.R.drawable.i_c_o_n_e________2;
	}

	/**
	 * Returns fixed design-time metrics: screen width 240, height 320, 160 dpi, action bar 32 and
	 * bottom bar 0; any value not listed gets 0.
	 */
	public int getInfoPlateforme(EWDInfoPlateforme ePlateforme)
	{
		int iRetour=20;
		switch (ePlateforme)
		{
			case LARGEUR_ECRAN :
				iRetour=240;
				break;

			case HAUTEUR_ECRAN :
				iRetour=320;
				break;

			case DPI_ECRAN :
				iRetour=160;
				break;

			case HAUTEUR_ACTION_BAR :
				iRetour=32;
				break;

			case HAUTEUR_BARRE_BAS :
				iRetour=0;
				break;

			// Neither case assigns anything, so both fall through to the shared break and return
			// the starting value, e.g. HAUTEUR_BARRE_TITRE returns 20.
			case HAUTEUR_BARRE_TITRE :
			case HAUTEUR_BARRE_SYSTEME :
				break;

			default :
				iRetour=0;
				break;
		}
		return iRetour;
	}

	public boolean isActiveThemeMaterialDesign()
	{
		return false;
	}

	/**
	 * Pairs each design-time image path with an Android drawable id from R, passing an empty third
	 * argument for every entry.
	 */
	protected void declarerRessources()
	{
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\TPNCLAIMSCAN\\ELEGANT_BTN_STD.GIF?E5_A6_3NP_8_8_10_10", R.drawable.elegant_btn_std_3_np3_8_8_10_10_selector_anim,"");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\TPNCLAIMSCAN\\ELEGANT_BTN_STD.GIF?E5_A6_3NP_8_8_10_10", R.drawable.elegant_btn_std_3_np3_8_8_10_10_selector_anim,"");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\TPNCLAIMSCAN\\ELEGANT_BTN_STD.GIF?E5_A6_3NP_8_8_10_10", R.drawable.elegant_btn_std_3_np3_8_8_10_10_selector_anim,"");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\TPNCLAIMSCAN\\ELEGANT_BTN_STD.GIF?E5_A6_3NP_8_8_10_10", R.drawable.elegant_btn_std_3_np3_8_8_10_10_selector_anim,"");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\TPNCLAIMSCAN\\ELEGANT_BTN_STD.GIF?E5_A6_3NP_8_8_10_10", R.drawable.elegant_btn_std_3_np3_8_8_10_10_selector_anim,"");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\TPNCLAIMSCAN\\ELEGANT_BTN_STD.GIF?E5_A6_3NP_8_8_10_10", R.drawable.elegant_btn_std_3_np3_8_8_10_10_selector_anim,"");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\TPNCLAIMSCAN\\ELEGANT_BTN_STD.GIF?E5_A6_3NP_8_8_10_10", R.drawable.elegant_btn_std_3_np3_8_8_10_10_selector_anim,"");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\TPNCLAIMSCAN\\ELEGANT_BTN_STD.GIF?E5_A6_3NP_8_8_10_10", R.drawable.elegant_btn_std_3_np3_8_8_10_10_selector_anim,"");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\TPNCLAIMSCAN\\ELEGANT_EDT.GIF?E5_3NP_8_8_8_8", R.drawable.elegant_edt_4_np3_8_8_8_8_selector,"");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\TPNCLAIMSCAN\\ELEGANT_EDT.GIF?E5_3NP_8_8_8_8", R.drawable.elegant_edt_4_np3_8_8_8_8_selector,"");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\TPNCLAIMSCAN\\ELEGANT_EDT.GIF?E5_3NP_8_8_8_8", R.drawable.elegant_edt_4_np3_8_8_8_8_selector,"");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\TPNCLAIMSCAN\\ELEGANT_EDT.GIF?E5_3NP_8_8_8_8", R.drawable.elegant_edt_4_np3_8_8_8_8_selector,"");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\TPNCLAIMSCAN\\ELEGANT_EDT.GIF?E5_3NP_8_8_8_8", R.drawable.elegant_edt_4_np3_8_8_8_8_selector,"");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\TPNCLAIMSCAN\\ELEGANT_EDT.GIF?E5_3NP_8_8_8_8", R.drawable.elegant_edt_4_np3_8_8_8_8_selector,"");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\TPNCLAIMSCAN\\TPN-LOGO.JPG", R.drawable.tpn_logo_5,"");
		super.ajouterFichierAssocie("C:\\MY MOBILE PROJECTS\\TPNCLAIMSCAN\\TPNIELOGO.GIF", R.drawable.tpnielogo_6,"");
	}

}

/*
 * Entry points of the language's HF functions, each handing the call to the connection or table
 * layer: find a named connection, open it, get a table by name, or move a table onto another
 * connection.
 */
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.WDHF_Connexion;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;

/**
 * The HF functions of the language.
 */
public final class WDAPIHF
{
	private WDAPIHF()
	{
	}

	public static WDHF_Connexion getConnexion(String nom)
	{
		return WDHF_Connexion.getConnexion(nom);
	}

	public static boolean hOuvreConnexion(WDHF_Connexion connexion)
	{
		return connexion.ouvrir();
	}

	public static Table getFichierSansCasseNiAccent(String nom)
	{
		return WDHF_Contexte.getInstance().getTable(nom, true);
	}

	public static boolean hChangeConnexion(Table fichier, WDHF_Connexion connexion)
	{
		fichier.setConnexion(connexion);
		// Always true once setConnexion returns.
		return true;
	}
}

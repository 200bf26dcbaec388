package fr.pcsoft.wdjava.database.hf;

/**
 * A data file of the analysis, bound to the connection it is read through.
 */
public class Table implements HFFile
{
	private final String mNom;
	private WDHF_Connexion mConnexion;

	public Table(String nom)
	{
		mNom = nom;
	}

	@Override
	public String getName()
	{
		return mNom;
	}

	public WDHF_Connexion getConnexion()
	{
		return mConnexion;
	}

	public void setConnexion(WDHF_Connexion connexion)
	{
		mConnexion = connexion;
	}
}

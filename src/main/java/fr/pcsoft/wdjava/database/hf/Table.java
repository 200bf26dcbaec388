package fr.pcsoft.wdjava.database.hf;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.database.hf.jdbc.AbstractSqlDatabase;

/**
 * A data file of the analysis, bound to the connection it is read through: a bound data file gets
 * its fields (once) and the records it seeks from that connection's server.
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
		// A new connection must ask its own server, so the fields read and the record found
		// through the old one are both dropped.
		mColonnes.clear();
		mColonnesLues = false;
		mEnregistrement = null;
		mTrouve = false;
	}

	/**
	 * One plain-SQL formatter is shared by every data file and given back by getValueFormatter.
	 */
	private static final AbstractSqlDatabase ms_formatValeurs = new AbstractSqlDatabase();

	private final Map<String, Column> mColonnes = new LinkedHashMap<>();
	private boolean mColonnesLues;
	private String[] mEnregistrement;
	private boolean mTrouve;

	int ajouterColonne(String nom, Column colonne)
	{
		mColonnes.put(nom, colonne);
		return mColonnes.size() - 1;
	}

	/**
	 * The fields by name, in their order; those of a bound data file are asked of its server once.
	 */
	public Map<String, Column> getColumns()
	{
		if (!mColonnesLues && mConnexion != null)
		{
			String[] noms = mConnexion.requete("FIELDS", mNom);
			// Only an answered request marks the fields as read; after a failed request the next
			// call asks again.
			if (noms != null)
			{
				mColonnesLues = true;
				for (String nom : noms)
				{
					new Column(this, nom, 2, 0, 0, Column.NULLABLE, null);
				}
			}
		}
		return mColonnes;
	}

	/**
	 * The field of that name, ignoring case and accents, or null.
	 */
	public DataField getField(String nom)
	{
		for (Map.Entry<String, Column> e : getColumns().entrySet())
		{
			if (StringUtils.normalize(e.getKey()).equals(StringUtils.normalize(nom)))
			{
				return e.getValue();
			}
		}
		return null;
	}

	public String getSqlName(boolean cite, DatabaseDialect dialecte)
	{
		return cite && dialecte instanceof AbstractSqlDatabase ? ((AbstractSqlDatabase) dialecte).quoteName(mNom) : mNom;
	}

	/**
	 * True when one of the fields is an automatic identifier.
	 */
	public boolean hasPrimaryKey()
	{
		for (Column c : getColumns().values())
		{
			if (c.isAutoId())
			{
				return true;
			}
		}
		return false;
	}

	public AbstractSqlDatabase getValueFormatter()
	{
		return ms_formatValeurs;
	}

	/**
	 * Keeps the current record; the index given back is for WDHF_Manager.restoreContext.
	 */
	public int saveContext(Column rubrique)
	{
		// These are copied now, so later seeks don't change what the restore puts back. rubrique
		// is not read.
		final String[] enregistrement = mEnregistrement;
		final boolean trouve = mTrouve;
		return WDHF_Manager.sauverContexte(() ->
		{
			mEnregistrement = enregistrement;
			mTrouve = trouve;
		});
	}

	/**
	 * Asks the server for the first record whose field equals the value; when there is one it
	 * becomes the current record and isFound() is true. False when the request failed.
	 */
	public boolean seek(Column rubrique, WDObjet valeur, boolean b1, boolean b2, int options)
	{
		// b1, b2 and options are not read. With no connection the request counts as failed.
		String[] reponse = mConnexion == null ? null
				: mConnexion.requete("SEEK", mNom, rubrique.getSqlName(false, null), valeur.getString());
		if (reponse == null)
		{
			return false;
		}
		// An empty answer means no match: isFound turns false, but the record held is kept.
		mTrouve = reponse.length > 0;
		if (mTrouve)
		{
			// The first answer field is not part of the record.
			mEnregistrement = Arrays.copyOfRange(reponse, 1, reponse.length);
		}
		return true;
	}

	public boolean isFound()
	{
		return mTrouve;
	}

	String getValeur(int indice)
	{
		// No record, or an index past its end, reads as an empty string.
		return mEnregistrement != null && indice < mEnregistrement.length ? mEnregistrement[indice] : "";
	}
}

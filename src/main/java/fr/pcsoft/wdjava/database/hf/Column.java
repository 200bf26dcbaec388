package fr.pcsoft.wdjava.database.hf;

import java.util.LinkedHashMap;
import java.util.Map;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.database.hf.jdbc.AbstractSqlDatabase;

/**
 * An item (field) of a data file: its description, and as a value its content in the data file's
 * current record. A composite key is an item made of other items (its components).
 */
public class Column extends WDObjet implements DataField
{
	// Options of an item.
	public static final int NULLABLE = 1;
	/**
	 * The options are powers of two, so they combine with |; NULLABLE | UNIQUE is 5.
	 */
	public static final int AUTO_ID = 2;
	public static final int UNIQUE = 4;
	public static final int DEFAULT_IGNORED = 8;

	private final Table mTable;
	private final String mNom;
	private final int mType;
	private final int mTaille;
	private final int mTypeCle;
	private final int mOptions;
	private final Object mDefaut;
	/**
	 * The insertion order keeps the components as declared, and buildExtraStatement writes them in
	 * that order.
	 */
	private final Map<String, DataField> mComposantes = new LinkedHashMap<>();
	private final int mIndice;

	/**
	 * An item of that data file (added to it), of that type code and size; typeCle is 0 for no key,
	 * 1 or 2 for a key with duplicates of either kind; options are the constants above.
	 */
	public Column(Table table, String nom, int type, int taille, int typeCle, int options, Object defaut, String... composantes)
	{
		mTable = table;
		mNom = nom;
		mType = type;
		mTaille = taille;
		mTypeCle = typeCle;
		mOptions = options;
		mDefaut = defaut;
		for (String composante : composantes)
		{
			// Each component must already be an item of the data file when this item is built.
			mComposantes.put(composante, table.getField(composante));
		}
		// This item registers last, after every field is set, and keeps the index the data file
		// gives it for reading records.
		mIndice = table.ajouterColonne(nom, this);
	}

	/**
	 * The item's content in its data file's current record (empty when there is none).
	 */
	public WDObjet getValeur()
	{
		// A new string is made for each call, so changing it does not change the record.
		WDChaine valeur = new WDChaine();
		valeur.setValeur(mTable.getValeur(mIndice));
		return valeur;
	}

	public String getSqlName(boolean cite, DatabaseDialect dialecte)
	{
		// The name is quoted only when cite is set and the dialect is an AbstractSqlDatabase; a
		// null dialect gives the bare name.
		return cite && dialecte instanceof AbstractSqlDatabase ? ((AbstractSqlDatabase) dialecte).quoteName(mNom) : mNom;
	}

	public int getType() { return mType; }
	public int getSize() { return mTaille; }
	public Object getDefaultValue() { return mDefaut; }
	public boolean ignoresDefault() { return (mOptions & DEFAULT_IGNORED) != 0; }
	public boolean isNullable() { return (mOptions & NULLABLE) != 0; }
	/**
	 * Required just means not nullable; the other options do not change it.
	 */
	public boolean isRequired() { return !isNullable(); }
	public boolean isAutoId() { return (mOptions & AUTO_ID) != 0; }
	public boolean isUniqueKey() { return (mOptions & UNIQUE) != 0; }
	public int getKeyType() { return mTypeCle; }
	public boolean isCompositeKey() { return !mComposantes.isEmpty(); }
	public Map<String, DataField> getKeyComponents() { return mComposantes; }

	/**
	 * True for a key of any kind (an automatic identifier is one).
	 */
	public boolean isKey()
	{
		// A typeCle of 1 or 2 makes a key even without the UNIQUE option.
		return isAutoId() || isUniqueKey() || mTypeCle != 0 || isCompositeKey();
	}

	/**
	 * True when the item needs a statement of its own beside the data file's creation: a key that
	 * the creation does not declare, that is any key but the automatic identifier.
	 */
	public boolean needsExtraStatement()
	{
		return isKey() && !isAutoId();
	}
}

/*
 * Base reference to a single column of one table, identified by lower-cased, normalized table and
 * field names. Tables are resolved on each call through WDHF_Contexte, using findTable and then
 * findTableFallback. A missing table or column gives emptyValue rather than null. Subclasses
 * redirect the owner table through getOwnerFile and override value reading.
 */
package fr.pcsoft.wdjava.database.hf.index;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.database.hf.Column;
import fr.pcsoft.wdjava.database.hf.DataField;
import fr.pcsoft.wdjava.database.hf.DataFile;
import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;

public class SimpleKeyRef implements KeyRef
{
	private static final String delimiter                                = decode(toKeyChars(""));
	/**
	 * Shared value returned by this class and its subclasses whenever nothing can be resolved.
	 */
	protected static final WDChaine emptyValue							         = new WDChaine(decode(toKeyChars("")));

	protected String               table                                 = null;
	protected String               field                                 = null;
	private boolean                enabled                               = true;
	/**
	 * When non-null, getKeyName returns this alias instead of the built name. Both setters clear
	 * it.
	 */
	protected String               alias;

	public SimpleKeyRef()
	{
	}

	/**
	 * Needs at least two delimited parts. Otherwise table and field stay null.
	 */
	public SimpleKeyRef(final String psValue)
	{
		if(psValue!=null)
		{
			String[] lsKey=psValue.split(delimiter);
			if(lsKey.length>1)
			{
				table=StringUtils.normalize(lsKey[0].toLowerCase());
				field=StringUtils.normalize(lsKey[1].toLowerCase());
			}
		}
	}

	public SimpleKeyRef(final String psTable,final String psChamp)
	{
		table=psTable;
		field=psChamp;
	}

	// XOR-decodes a string constant with a 5-byte key
	private static String decode(char[]p_c)
	{
		for(int i=0,n=p_c.length;n>i;++i)
		{
			switch(i%5)
			{
				case 0:p_c[i]=(char)(126^p_c[i]);
					break;
				case 1:p_c[i]=(char)(56^p_c[i]);
					break;
				case 2:p_c[i]=(char)(79^p_c[i]);
					break;
				case 3:p_c[i]=(char)(52^p_c[i]);
					break;
				default:p_c[i]=(char)(52^p_c[i]);
					break;
			}
		}
		return new String(p_c).intern();
	}

	private static char[] toKeyChars(String psChaine)
	{
		char[]lca=psChaine.toCharArray();
		if(lca.length==1)
		{
			lca[0]^=52;
		}
		return lca;
	}

	@Override
	public DataField getFieldRecord()
	{
		Table loTable=(Table)getFile();
		DataField loRetour=null;
		if(loTable!=null)
		{
			loRetour=loTable.getField(field);
		}
		return loRetour;
	}

	@Override
	public void setEnabled(boolean pbEnabled)
	{
		enabled=pbEnabled;
	}
	/**
	 * Null or empty names give false. Otherwise the name is resolved to a table, and the result is
	 * true only when that table's name compares equal to this reference's table name under compare
	 * mode 20.
	 */
	@Override
	public boolean matchesName(final String psNomUtilisateur)
	{
		boolean lbRetour=false;
		if(psNomUtilisateur!=null&&!psNomUtilisateur.equals(""))
		{
			Table loTable=WDHF_Contexte.getInstance().getTable(psNomUtilisateur,false);
			if(loTable!=null)
			{
				if(StringUtils.compare(loTable.getName(),getTableName(),20)==0)
				{
					lbRetour=true;
				}
			}
		}

		return lbRetour;
	}

	@Override
	public String getFieldName()
	{
		return field;
	}
	/**
	 * The enabled flag follows whether the new table resolves, so naming an unknown table disables
	 * the reference.
	 */
	@Override
	public void setTableName(String psNom)
	{
		table=StringUtils.normalize(psNom.toLowerCase());

		setEnabled(getFile()!=null);

		alias=null;
	}
	@Override
	public WDObjet getValue()
	{
		WDObjet loRetour=null;
		DataField loRec=null;
		if((loRec=getFieldRecord())!=null)
		{
			loRetour=((WDObjet)loRec).getValeur();
		}
		else
		{
			loRetour=emptyValue;
		}
		return loRetour;
	}

	/**
	 * The owner table may be null here, and then the reference becomes disabled. The column is
	 * searched with the name as passed.
	 */
	@Override
	public void setFieldName(String psNom)
	{
		field=StringUtils.normalize(psNom.toLowerCase());

		Table loTableDB=(Table)getOwnerFile();

		Column loChamp=loTableDB!=null?(Column)loTableDB.getField(psNom):null;

		alias=null;

		setEnabled(loChamp!=null);
	}

	public void setAlias(String psAlias)
	{
		alias=psAlias;
	}

	@Override
	public boolean isEnabled()
	{
		return enabled;
	}
	/**
	 * Clears the names and alias but not the enabled flag.
	 */
	@Override
	public void reset()
	{
		table=null;
		field=null;

		alias=null;
	}

	@Override
	public final DataFile getFile()
	{
		Table loRetour=WDHF_Contexte.getInstance().findTable(table);
		if(loRetour==null)
		{
			loRetour=WDHF_Contexte.getInstance().findTableFallback(table);
		}

		return loRetour;
	}

	@Override
	public String getKeyName()
	{
		return alias!=null?alias:buildKeyName();
	}
	@Override
	public final String getTableName()
	{
		return table;
	}
	@Override
	public boolean isComposite()
	{
		return false;
	}
	@Override
	public DataField getRecord()
	{
		return getFieldRecord();
	}

	/**
	 * For a simple reference the owner is the same table as getFile. Subclasses override this
	 * method to point elsewhere.
	 */
	public DataFile getOwnerFile()
	{
		return getFile();
	}

	/**
	 * table must be non-null. A null field is appended as the text "null".
	 */
	protected String buildKeyName()
	{
		return new StringBuffer(table)
								.append("")
								.append(field).toString();
	}
}

/*
 * Turns a key column into a value held by a second, "index" table. getValue takes the current
 * value of table.field, seeks it on indexField in the index table, and returns that row's
 * valueField. getOwnerFile points to the index table, so the inherited enable logic and getRecord
 * operate on it. MultiKeyRef builds on this chain with a third table.
 */
package fr.pcsoft.wdjava.database.hf.index;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.database.hf.Column;
import fr.pcsoft.wdjava.database.hf.DataField;
import fr.pcsoft.wdjava.database.hf.DataFile;
import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.WDHF_Contexte;
import fr.pcsoft.wdjava.database.hf.WDHF_Manager;

public class TripleKeyRef extends SimpleKeyRef
{
	private static final String	delimiter	= decode(toKeyChars(""));

	/**
	 * Table searched by getValue, its column used for the seek, and the column whose value is
	 * returned.
	 */
	protected String              indexTable = null;
	protected String              indexField = null;
	protected String              valueField = null;
	public TripleKeyRef()
	{
	}

	/**
	 * The key needs at least two parts and the value at least three. When the key is too short,
	 * the value string is never parsed.
	 */
	public TripleKeyRef(final String psKey,String psValue)
	{
		if(psKey!=null)
		{
			String[] lsKey=psKey.split(delimiter);
			if(lsKey.length>1)
			{
				table=StringUtils.normalize(lsKey[0].toLowerCase());
				field=StringUtils.normalize(lsKey[1].toLowerCase());
				if(psValue!=null)
				{
					String[]lsValue=psValue.split(delimiter);
					if(lsValue.length>2)
					{
						indexTable=StringUtils.normalize(lsValue[0].toLowerCase());
						indexField=StringUtils.normalize(lsValue[1].toLowerCase());
						valueField=StringUtils.normalize(lsValue[2].toLowerCase());
					}
				}
			}
		}
	}

	/**
	 * Stores names as given, without normalizing them.
	 */
	public TripleKeyRef(final String psTableName,
							  final String psFieldName,
							  final String psIndexTableName,
							  final String psIndexFieldName,
							  final String psIndexValueName)
	{
		table=psTableName;
		field=psFieldName;
		indexTable=psIndexTableName;
		indexField=psIndexFieldName;
		valueField=psIndexValueName;
	}
	
	// XOR-decodes a string constant with a 5-byte key
	private static String decode(char[]p_c)
	{
		for(int i=0,n=p_c.length;n>i;++i)
		{
			switch(i%5)
			{
				case 0:p_c[i]=(char)(73^p_c[i]);
					break;
				case 1:p_c[i]=(char)(33^p_c[i]);
					break;
				case 2:p_c[i]=(char)(41^p_c[i]);
					break;
				case 3:p_c[i]=(char)(11^p_c[i]);
					break;
				default:p_c[i]=(char)(78^p_c[i]);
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
			lca[0]^=78;
		}
		return lca;
	}
	
	/**
	 * Reports the column that getValue returns, not the key column.
	 */
	@Override
	public String getFieldName()
	{
		return valueField;
	}
	// Reads the value through the linked table, then restores that table's context
	@Override
	public WDObjet getValue()
	{
		WDObjet loRetour=null;
		Table loTable=(Table)getFile();
		if(loTable!=null)
		{
			// The key column must exist in the main table, because its current value is the seek
			// argument.
			Column loFieldKey=(Column)loTable.getField(field);
			if(loFieldKey!=null)
			{
			
				Table loForeignTable=(Table)getOwnerFile();
				if(loForeignTable!=null)
				{
					Column loFieldIndex=(Column)loForeignTable.getField(indexField);
					if(loFieldIndex!=null)
					{
						Column loFieldRealValue=(Column)loForeignTable.getField(valueField);
						if(loFieldRealValue!=null)
						{
							// The index table's context is saved before the seek and restored
							// afterwards, so its current position is left as it was.
							int lCurrentIndex=loForeignTable.saveContext(loFieldIndex);
							boolean lbRecordLocated=loForeignTable.seek(loFieldIndex,loFieldKey.getValeur(),true,true,0)
											&&loForeignTable.isFound();
							if(lbRecordLocated)
							{
								// The value column is read only after a successful seek, when the
								// index table is positioned on the matching row.
								loRetour=							loFieldRealValue.getValeur();
							}
							if(lCurrentIndex>=0)
							{
								WDHF_Manager.restoreContext(lCurrentIndex,0);
							}
						}
					}
				}
			}
		}
		// Any unresolved table or column, or a seek that finds nothing, gives the shared
		// emptyValue.
		if(loRetour==null)
		{
			loRetour=emptyValue;
		}
		return loRetour;
	}
	/**
	 * Changes the value column, clears the alias, and enables the reference only when the index
	 * table has a column with that name.
	 */
	@Override
	public void setFieldName(String psNom)
	{
		valueField=StringUtils.normalize(psNom.toLowerCase());

		Table loTableDB=(Table)getOwnerFile();

		Column loChamp=(Column)loTableDB.getField(psNom);
		
		alias=null;

		setEnabled(loChamp!=null);
	}
	/**
	 * Clears the index-level names after the parent clears table, field and alias.
	 */
	@Override
	public void reset()
	{
		super.reset();
		
		indexTable=null;
		indexField=null;
		valueField=null;
	}
	@Override
	public boolean isComposite()
	{
		return true;
	}
	@Override
	public DataField getRecord()
	{
		DataField loRetour=null;
		Table loOwnerTable=(Table)getOwnerFile();
		if(loOwnerTable!=null)
		{
			loRetour=loOwnerTable.getField(valueField);
		}
		return loRetour;
	}
	/**
	 * Uses the same lookup order as getFile, applied to the index table name.
	 */
	@Override
	public DataFile getOwnerFile()
	{
		Table loRetour=WDHF_Contexte.getInstance().findTable(indexTable);
		if(loRetour==null)
		{
			loRetour=WDHF_Contexte.getInstance().findTableFallback(indexTable);
		}
		
		return loRetour;
	}

	/**
	 * Joins the main pair and the index triple with a tab between the two groups. table must be
	 * non-null.
	 */
	@Override
	protected String buildKeyName()
	{
		StringBuffer lsBuffer=new StringBuffer(table);
		lsBuffer.append("")
						.append(field)
						.append("\t");
		lsBuffer.append(indexTable)
						.append("")
						.append(indexField)
						.append("")
						.append(valueField);
		return lsBuffer.toString();
	}

}

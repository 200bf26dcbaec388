/*
 * Extends the two-table lookup of TripleKeyRef with a third, auxiliary table. getValue reads the
 * key column of the main table, seeks that value in the index table, then seeks the index table's
 * value column in the auxiliary table and returns its value column. getOwnerFile, getRecord,
 * getFieldName and setFieldName all point at the auxiliary table, so the inherited enable logic
 * checks columns there. Table lookups go through WDHF_Contexte each time and are not cached.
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

public class MultiKeyRef extends TripleKeyRef
{
	private static final String	delimiter	= decode(toKeyChars(""));

	/**
	 * Auxiliary table searched last, its column used for the seek, and the column whose value
	 * getValue finally returns.
	 */
	protected String              auxTable = null;
	protected String              auxField = null;
	protected String              auxValueField = null;

	/**
	 * Each string is split on the delimiter and its parts are lower-cased and normalized. The key
	 * needs at least two parts and the value and aux strings at least three. When a level is too
	 * short or null, that level and every level after it stay null.
	 */
	public MultiKeyRef(final String psKey,String psValue,String psAux)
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
						if(psAux!=null)
						{
							String[] lsAux=psAux.split(delimiter);
							if(lsAux.length>2)
							{
								auxTable=StringUtils.normalize(lsAux[0].toLowerCase());
								auxField=StringUtils.normalize(lsAux[1].toLowerCase());
								auxValueField=StringUtils.normalize(lsAux[2].toLowerCase());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Names are stored exactly as passed, without lower-casing or normalizing, unlike the
	 * string-splitting constructor.
	 */
	public MultiKeyRef(final String psTableName,
								final String psFieldName,
								final String psIndexTableName,
								final String psIndexFieldName,
								final String psIndexValueName,
								final String psAuxTableName,
								final String psAuxFieldName,
								final String psAuxValueName)
	{
		table=psTableName;
		field=psFieldName;
		indexTable=psIndexTableName;
		indexField=psIndexFieldName;
		valueField=psIndexValueName;
		auxTable=psAuxTableName;
		auxField=psAuxFieldName;
		auxValueField=psAuxValueName;
	}

	/**
	 * Tries findTable first and findTableFallback only when that gives null, the same order as
	 * getFile and getOwnerFile. The result can still be null.
	 */
	private Table lookupIndexTable()
	{
		Table loRetour=WDHF_Contexte.getInstance().findTable(indexTable);
		if(loRetour==null)
		{
			loRetour=WDHF_Contexte.getInstance().findTableFallback(indexTable);
		}
		
		return loRetour;
	}
		
	// XOR-decodes a string constant with a 5-byte key
	private static String decode(char[]p_c)
	{
		for(int i=0,n=p_c.length;n>i;++i)
		{
			switch(i%5)
			{
				case 0:p_c[i]=(char)(42^p_c[i]);
					break;
				case 1:p_c[i]=(char)(37^p_c[i]);
					break;
				case 2:p_c[i]=(char)(58^p_c[i]);
					break;
				case 3:p_c[i]=(char)(31^p_c[i]);
					break;
				default:p_c[i]=(char)(100^p_c[i]);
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
			lca[0]^=100;
		}
		return lca;
	}
	
	/**
	 * Reports the auxiliary value column, because that column is the one getValue finally reads.
	 */
	@Override
	public String getFieldName()
	{
		return auxValueField;
	}
	// Reads the value through two chained tables, restoring each table's context afterwards
	@Override
	public WDObjet getValue()
	{
		WDObjet loRetour=null;
		// The chain starts from the current value of the key column in the main table.
		Table loTable=(Table)getFile();
		if(loTable!=null)
		{
			Column loFieldKey=(Column)loTable.getField(field);
			if(loFieldKey!=null)
			{
				Table loIndexTable=lookupIndexTable();
				if(loIndexTable!=null)
				{
					Column loFieldIndex=(Column)loIndexTable.getField(indexField);
					if(loFieldIndex!=null)
					{
						Column loFieldRealValue=(Column)loIndexTable.getField(valueField);
						if(loFieldRealValue!=null)
						{
							Table loAuxTable=(Table)getOwnerFile();
							if(loAuxTable!=null)
							{
								Column loAuxIndex=(Column)loAuxTable.getField(auxField);
								if(loAuxIndex!=null)
								{
									Column loAuxValue=(Column)loAuxTable.getField(auxValueField);
									if(loAuxValue!=null)
									{
										// The index table's context is saved before seeking so
										// that the seek does not leave that table on another
										// record for other code.
										int lCurrentIndex1=loIndexTable.saveContext(loFieldIndex);
										boolean lbRecordLocated=loIndexTable.seek(loFieldIndex,loFieldKey.getValeur(),true,true,0)&&loIndexTable.isFound();
										if(lbRecordLocated)
										{
											int lCurrentIndex2=loAuxTable.saveContext(loAuxIndex);
											// The second hop seeks the auxiliary table using the
											// value found in the index table, not the original
											// key.
											lbRecordLocated=loAuxTable.seek(loAuxIndex,loFieldRealValue.getValeur(),true,true,0)
											&&loAuxTable.isFound();
											if(lbRecordLocated)
											{
												loRetour=loAuxValue.getValeur();
											}
											// Contexts are restored in reverse order, auxiliary
											// first, and only when saveContext returned a
											// non-negative index.
											if(lCurrentIndex2>=0)
											{
												WDHF_Manager.restoreContext(lCurrentIndex2,0);
											}
										}
										if(lCurrentIndex1>=0)
										{
											WDHF_Manager.restoreContext(lCurrentIndex1,0);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Any missing table or column, or a failed seek at either hop, ends here with the shared
		// emptyValue instead of null.
		if(loRetour==null)
		{
			loRetour=emptyValue;
		}
		return loRetour;
	}
	/**
	 * Changes only the auxiliary value column and clears the alias so the key name is rebuilt. The
	 * column is looked up with the name as passed, not the normalized copy.
	 */
	@Override
	public void setFieldName(String psNom)
	{
		auxValueField=StringUtils.normalize(psNom.toLowerCase());

		Table loTableDB=(Table)getOwnerFile();

		Column loChamp=(Column)loTableDB.getField(psNom);
		
		alias=null;

		setEnabled(loChamp!=null);
	}
	/**
	 * Clears all three levels. Like the parent reset, it leaves the enabled flag unchanged.
	 */
	@Override
	public void reset()
	{
		super.reset();
		auxTable=null;
		auxField=null;
		auxValueField=null;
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
			loRetour=loOwnerTable.getField(auxValueField);
		}
		return loRetour;
	}
	/**
	 * Redirects the owner to the auxiliary table, so the inherited setFieldName and getRecord
	 * resolve columns there.
	 */
	@Override
	public DataFile getOwnerFile()
	{
		Table loRetour=WDHF_Contexte.getInstance().findTable(auxTable);
		if(loRetour==null)
		{
			loRetour=WDHF_Contexte.getInstance().findTableFallback(auxTable);
		}
		
		return loRetour;
	}

	/**
	 * Builds three groups, main, index and auxiliary, with a tab between groups. table must be
	 * non-null, because the StringBuffer constructor rejects null. A null name later in the chain
	 * is appended as the text "null".
	 */
	@Override
	protected String buildKeyName()
	{
		StringBuffer lsBuffer=new StringBuffer(table);

		lsBuffer.append("").append(field).append("\t");
		lsBuffer.append(indexTable).append("").append(indexField).append("").append(valueField).append("\t");
		lsBuffer.append(auxTable).append("").append(auxField).append("").append(auxValueField);

		return lsBuffer.toString();
	}
	
}

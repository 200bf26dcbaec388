package fr.pcsoft.wdjava.database.hf;

/**
 * The SQL names of a data file's items.
 */
public final class ColumnNames
{
	private ColumnNames()
	{
	}

	/**
	 * The statement that an item needing one (a key) gets beside its data file's creation, or "":
	 * the names of the index it creates, the data file and the item (or the key's components). Like
	 * every SQL word of the dialects, the statement's words are hidden.
	 */
	public static String buildExtraStatement(Table table, Column colonne)
	{
		if (!colonne.needsExtraStatement())
		{
			return "";
		}
		// The dialect is null here, so the names come out unquoted (see Column.getSqlName).
		StringBuilder sql = new StringBuilder(table.getSqlName(true, null)).append(colonne.getSqlName(true, null))
				.append(table.getSqlName(true, null));
		// A composite key writes its component names as they were given, in declaration order,
		// with no separator.
		sql.append(colonne.isCompositeKey() ? String.join("", colonne.getKeyComponents().keySet()) : colonne.getSqlName(true, null));
		return sql.toString();
	}
}

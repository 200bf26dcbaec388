package fr.pcsoft.wdjava.database.hf.requete.parsing;

import fr.pcsoft.wdjava.database.hf.jdbc.AbstractSqlDatabase;

/**
 * The reader of the queries for a dialect that words them its own way.
 */
public class DialectRequestParser extends RequestParser
{
	public DialectRequestParser(AbstractSqlDatabase dialect)
	{
		// Adds no behavior of its own; RequestParser keeps the dialect.
		super(dialect);
	}
}

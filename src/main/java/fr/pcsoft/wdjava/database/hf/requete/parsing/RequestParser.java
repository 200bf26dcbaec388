package fr.pcsoft.wdjava.database.hf.requete.parsing;

import fr.pcsoft.wdjava.database.hf.jdbc.AbstractSqlDatabase;

/**
 * The reader of the queries written in the app, for the dialect they run on.
 */
public class RequestParser
{
	/**
	 * The dialect the queries are read for; it is set once and never replaced.
	 */
	protected final AbstractSqlDatabase dialect;

	public RequestParser(AbstractSqlDatabase dialect)
	{
		this.dialect = dialect;
	}
}

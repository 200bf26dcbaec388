package fr.pcsoft.wdjava.database.hf.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import fr.pcsoft.wdjava.database.hf.Column;
import fr.pcsoft.wdjava.database.hf.DatabaseDialect;
import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.requete.parsing.RequestParser;

/**
 * Base of the SQL dialects: a JDBC connection, the last error (its code as mapSqlException gives
 * it, and its message) and the dialect's members, which default to plain SQL or to "not supported"
 * (null, false, 0). Each dialect overrides what it words otherwise.
 */
public class AbstractSqlDatabase implements DatabaseDialect
{
	/**
	 * Null until openDatabase succeeds; the execute methods assume it is set.
	 */
	protected Connection connection;
	/**
	 * Kept from the last failure; a later success does not reset it.
	 */
	protected int errorCode;
	protected String errorMessage;

	/**
	 * Loads the dialect's driver and connects to the url as that user; false (with the error kept)
	 * when either fails. The driver and database names go in the url and are not used apart.
	 */
	public boolean openDatabase(String url, String driver, String database, String user, String password)
	{
		try
		{
			// Only getDriverName() is loaded; the driver argument is not read.
			Class.forName(getDriverName());
			connection = DriverManager.getConnection(url, user, password);
			return true;
		}
		catch (ClassNotFoundException e)
		{
			// A missing driver class keeps 99, not a vendor code.
			errorCode = 99;
			errorMessage = e.toString();
		}
		catch (SQLException e)
		{
			keepError(e);
		}
		return false;
	}

	/**
	 * Runs a query, reading at most maxRows rows when maxRows > 0; false (with the error kept) when it fails.
	 */
	public boolean executeQuery(String sql, int maxRows)
	{
		// The statement closes on leaving, so the query's results are not kept.
		try (Statement statement = connection.createStatement())
		{
			// With 0 or less, the driver's row limit stays as it is.
			if (maxRows > 0)
			{
				statement.setMaxRows(maxRows);
			}
			statement.execute(sql);
			return true;
		}
		catch (SQLException e)
		{
			keepError(e);
			return false;
		}
	}

	/**
	 * Runs a statement with its values as parameters; false (with the error kept) when it fails.
	 */
	public boolean executeStatement(String sql, Object[] params)
	{
		try (PreparedStatement statement = connection.prepareStatement(sql))
		{
			// JDBC parameters count from 1. With null params the statement runs with none bound.
			for (int i = 0; params != null && i < params.length; i++)
			{
				statement.setObject(i + 1, params[i]);
			}
			statement.execute();
			return true;
		}
		catch (SQLException e)
		{
			keepError(e);
			return false;
		}
	}

	private void keepError(SQLException e)
	{
		// Subclasses change the kept code through mapSqlException, not here.
		errorCode = mapSqlException(e);
		errorMessage = e.getLocalizedMessage();
	}

	/** The error code kept for a failure: the vendor's. */
	protected int mapSqlException(SQLException e)
	{
		return e.getErrorCode();
	}

	/** The runtime's kind of the last error: the code kept. */
	public int getErrorKind()
	{
		return errorCode;
	}

	/** A column's value as read from a row. */
	protected Object readValue(Column column, ResultSet rs, int i) throws SQLException
	{
		return rs.getObject(i);
	}

	/** A value read, converted for a column of that type code. */
	public Object convertValue(Object value, int type)
	{
		return value;
	}

	/**
	 * A value as an SQL literal: numbers and booleans as they are, any other value as quoted text.
	 */
	public String formatValue(Column column, Object value, int options)
	{
		// column and options are not read.
		if (value instanceof Number || value instanceof Boolean)
		{
			return value.toString();
		}
		// Quotes inside are doubled: it's gives 'it''s'.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	public String quoteName(String name) { return name; }
	public String quoteIdentifier(String name) { return name; }
	public String getIdentifierQuote() { return ""; }
	public String getTypeName(int type) { return null; }
	public String getDriverName() { return ""; }
	public Object getDefaultValue() { return null; }
	public int getBatchSize() { return 0; }

	// Statements: null where the dialect words none.
	public String buildSelect(String columns, String table, String where, String orderBy, int maxRows) { return null; }
	public String buildSelectRange(String columns, String table, String where, String orderBy, long skip, long take, String hint, boolean forUpdate) { return null; }
	public String[] buildCreateTableSql(Table table) { return null; }
	public String buildColumnDefinition(Table table, Column column) { return null; }
	public String buildConstraintSql(String name, String column) { return null; }
	public String joinColumnNames(Table table) { return null; }
	public boolean isAutoIncrement(Table table, Column column) { return false; }
	public long queryLongValue(Table table, Column column) { return 0; }
	/**
	 * This is the one default that does something: a plain parser over this dialect.
	 */
	public RequestParser createRequestParser() { return new RequestParser(this); }

	// What the database supports.
	public boolean isCaseSensitive() { return true; }
	/**
	 * These defaults report support, so a dialect without savepoints, indexes or schemas must
	 * override them.
	 */
	public boolean supportsSavepoints() { return true; }
	public boolean usesSchemaPrefix() { return false; }
	public boolean isColumnSupported(Table table, Column column) { return true; }
	public boolean supportsIndexes() { return true; }
	public boolean supportsSchemas() { return true; }
}

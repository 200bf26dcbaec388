/*
 * Adapts the shared JDBC base class to an embedded database. When no URL is given, it builds one
 * from the application name. It maps driver exceptions to numeric kinds and hands most SQL text
 * building to DdlBuilder. Every SQL piece comes from the static fragments table, which is filled
 * once at class load by passing each entry through stringToChars and then decryptToString.
 * isAutoIncrement and queryLongValue run their own statements on the inherited connection and
 * store errorCode and errorMessage when they fail, so a caller checks getErrorKind after a false
 * or -1 result.
 */
package fr.pcsoft.wdjava.database.hf.jdbc;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.database.hf.Column;
import fr.pcsoft.wdjava.database.hf.DatabaseDialect;
import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.schema.DdlBuilder;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * Implémentation du dialecte pour une base embarquée ; sans URL, la base
 * porte par défaut le nom de l'application.
 */
public class EmbeddedSqlDialect extends AbstractSqlDatabase implements DatabaseDialect {

	/* -- Fragments internes chiffrés -- */
	private static final String[] fragments = {
			decryptToString(stringToChars("")),
			decryptToString(stringToChars("")),
			decryptToString(stringToChars("")),
			decryptToString(stringToChars("")),
			decryptToString(stringToChars("")),
			decryptToString(stringToChars("")),
			decryptToString(stringToChars("")),
			decryptToString(stringToChars("")),
			decryptToString(stringToChars("")),
			decryptToString(stringToChars("")),
			decryptToString(stringToChars("")),
			decryptToString(stringToChars("")),
	};

	/**
	 * Rewrites the array in place, XOR-ing each char with a key picked by its position modulo 5:
	 * positions 0, 5, 10 use 25, positions 1, 6, 11 use '?', and so on through '_', 'q' and '='.
	 * The result is interned, so equal fragments share one String instance.
	 */
	private static String decryptToString(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char ch = chars[i];
			int key;
			switch (i % 5) {
				case 0:
					key = 25;
					break;
				case 1:
					key = '?';
					break;
				case 2:
					key = '_';
					break;
				case 3:
					key = 'q';
					break;
				default:
					key = '=';
					break;
			}
			chars[i] = (char) (key ^ ch);
		}
		return new String(chars).intern();
	}

	/**
	 * A one-char input is XOR-ed with '=' here, and decryptToString then XORs it again with its
	 * position-0 key 25. Longer inputs pass through unchanged.
	 */
	private static char[] stringToChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] = chars[0] ^= '=';
		}
		return chars;
	}

	@Override
	protected int mapSqlException(SQLException e) {
		// Lower-casing makes the prefix and substring tests ignore the driver's letter case. The
		// exception must carry a message.
		String msg = e.getMessage().toLowerCase();
		// The prefix test on fragment 6 runs first, so it wins when both tests would match. A
		// message containing fragment 5 gives 1, and any other message gives 99.
		if (msg.startsWith(fragments[6])) {
			return 70018;
		}
		if (msg.indexOf(fragments[5]) >= 0) {
			return 1;
		}
		return 99;
	}

	@Override
	public Object convertValue(Object value, int type) {
		return DdlBuilder.convertValue(value, type);
	}

	@Override
	public String getTypeName(int wdType) {
		// Types 42 and 44 share one SQL type name. Every other type falls back to the base class
		// mapping.
		switch (wdType) {
			case 42:
			case 44:
				return fragments[7];
			default:
				return super.getTypeName(wdType);
		}
	}

	@Override
	public String quoteName(String name) {
		return DdlBuilder.addPrefix(name);
	}

	@Override
	public String buildSelect(String columns, String tableName, String where, String orderBy, int maxRows) {
		return DdlBuilder.buildSelect(columns, tableName, where, orderBy, maxRows);
	}

	@Override
	public String buildSelectRange(String columns, String tableName, String where, String orderBy, long skip, long take, String hint, boolean forUpdate) {
		return DdlBuilder.buildSelectRange(columns, tableName, where, orderBy, skip, take, hint, forUpdate);
	}

	@Override
	public boolean isAutoIncrement(Table table, Column col) {
		Statement stmt = null;
		boolean result;
		try {
			// Fragments 2, 3 and 4 surround the names from getSqlName(true, this). Only the
			// metadata of the first result column is read, so the queried column must come first.
			StringBuffer sb = new StringBuffer();
			sb.append(fragments[2]).append(col.getSqlName(true, this)).append(fragments[3]).append(table.getSqlName(true, this))
					.append(fragments[4]);
			stmt = this.connection.createStatement();
			stmt.executeQuery(sb.toString());
			result = stmt.getResultSet().getMetaData().isAutoIncrement(1);
		} catch (SQLException e) {
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
			result = false;
			if (stmt == null) {
				return result;
			}
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					errorCode = e.getErrorCode();
					errorMessage = e.getLocalizedMessage();
				}
			}
		}
		return result;
	}

	@Override
	public boolean openDatabase(String url, String keyClause, String driverName, String connectionKey, String dbName) {
		// With an empty url, the connection key names the database. An empty key becomes the
		// application name plus fragment 10. A key with no '.' (char 46) also gets fragment 10:
		// "base" gains it, while "base.x" stays as it is. The url becomes fragment 8 plus the key.
		if (url.equals("")) {
			if (connectionKey.equals("")) {
				connectionKey = WDProjet.getInstance().getNomApplication() + fragments[10];
			}
			if (connectionKey.indexOf(46) == -1) {
				connectionKey = connectionKey + fragments[10];
			}
			url = fragments[8] + connectionKey;
		} else if (!url.toLowerCase().startsWith(fragments[9])) {
			url = fragments[8] + url;
		}
		return super.openDatabase(url, keyClause, driverName, connectionKey, dbName);
	}

	@Override
	public boolean isCaseSensitive() {
		return false;
	}

	@Override
	public String[] buildCreateTableSql(Table table) {
		return DdlBuilder.buildCreateStatements(table);
	}

	@Override
	public boolean supportsSavepoints() {
		return false;
	}

	@Override
	public int getErrorKind() {
		// Returns the raw driver code last stored, for example by isAutoIncrement or
		// queryLongValue, without mapping it.
		return this.errorCode;
	}

	@Override
	public long queryLongValue(Table t, Column c) {
		// Yields the first column of the first row as a long, 0 when no row comes back, and -1 on
		// an SQL failure. Per JDBC, getLong also gives 0 for an SQL NULL.
		long result = -1;
		StringBuffer sb = new StringBuffer();
		sb.append(fragments[1]).append(c.getSqlName(true, this)).append(fragments[0]).append(t.getSqlName(true, this));
		Statement stmt = null;
		try {
			stmt = this.connection.createStatement();
			stmt.executeQuery(sb.toString());
			if (stmt.getResultSet().next()) {
				result = stmt.getResultSet().getLong(1);
			} else {
				result = 0;
			}
		} catch (SQLException e) {
			this.errorCode = e.getErrorCode();
			this.errorMessage = e.getLocalizedMessage();
			result = -1;
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					this.errorCode = e.getErrorCode();
					this.errorMessage = e.getLocalizedMessage();
					// A failed close discards the value read
					return -1;
				}
			}
		}
		return result;
	}

	@Override
	public String buildColumnDefinition(Table t, Column c) {
		return DdlBuilder.buildColumnDefinition(t, c);
	}

	@Override
	public String getDriverName() {
		return fragments[11];
	}

	@Override
	public boolean usesSchemaPrefix() {
		return true;
	}
}

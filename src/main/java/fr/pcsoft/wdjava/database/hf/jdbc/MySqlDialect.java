/*
 * Implements the MySQL dialect. It assembles SQL text from the static fragments table: selects
 * with a row cap or a skip/take range, prefixed names, column definitions and CREATE TABLE
 * statements. It also maps MySQL error codes to the numeric kinds used by the rest of the layer.
 * isAutoIncrement and queryLongValue run their own statements on the inherited connection and
 * store errorCode and errorMessage on failure, which getErrorKind then maps. buildCreateTableSql
 * calls buildColumnDefinition for each plain column, and both name columns through
 * getSqlName(true, this).
 */
package fr.pcsoft.wdjava.database.hf.jdbc;

import fr.pcsoft.wdjava.database.hf.Column;
import fr.pcsoft.wdjava.database.hf.DatabaseDialect;
import fr.pcsoft.wdjava.database.hf.Table;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

/**
 * Implémentation du dialecte pour MySQL.
 */
public class MySqlDialect extends AbstractSqlDatabase implements DatabaseDialect {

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
			decryptToString(stringToChars("")),
			decryptToString(stringToChars("")),
			decryptToString(stringToChars(""))
	};

	/**
	 * XORs each char in place with the key for its position modulo 5, cycling through 'k', 'O',
	 * 0x1E, 'Q' and 'U', then interns the result.
	 */
	private static String decryptToString(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char ch = chars[i];
			int key;
			switch (i % 5) {
				case 0:
					key = 'k';
					break;
				case 1:
					key = 'O';
					break;
				case 2:
					key = '\u001e';
					break;
				case 3:
					key = 'Q';
					break;
				default:
					key = 'U';
					break;
			}
			chars[i] = (char) (key ^ ch);
		}
		return new String(chars).intern();
	}

	/**
	 * A one-char input is XOR-ed with 'U' here before decryptToString applies its position-0 key
	 * 'k'.
	 */
	private static char[] stringToChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] = chars[0] ^= 'U';
		}
		return chars;
	}



	@Override
	public String quoteName(String name) {
		// Puts fragment 4 before the name and appends nothing after it.
		return fragments[4] + name;
	}

	@Override
	public String buildSelect(String columns, String tableName, String where, String orderBy, int maxRows) {
		StringBuffer sb = new StringBuffer("");
		sb.append(fragments[1]).append(columns).append(fragments[2]).append(tableName).append(where).append(orderBy);
		// A negative maxRows omits the cap, while 0 still appends it. For example, -1 adds
		// nothing, and 10 adds fragment 3 followed by "10".
		if (maxRows > -1) {
			sb.append(fragments[3]).append(maxRows);
		}
		return sb.toString();
	}

	@Override
	public String buildSelectRange(String columns, String tableName, String where, String orderBy, long skip, long take, String hint, boolean forUpdate) {
		StringBuffer sb = new StringBuffer("");
		// skip and take follow fragment 3, separated by fragment 0. The hint and forUpdate
		// arguments are not used.
		sb.append(fragments[1]).append(columns).append(fragments[2]).append(tableName).append(where).append(orderBy).append(fragments[3]).append(skip)
				.append(fragments[0]).append(take);
		return sb.toString();
	}

	@Override
	public boolean isAutoIncrement(Table table, Column col) {
		Statement stmt = null;
		boolean result;
		try {
			StringBuffer sb = new StringBuffer();
			sb.append(fragments[37]).append(col.getSqlName(true, this)).append(fragments[2]).append(table.getSqlName(true, this))
					.append(fragments[38]);
			stmt = this.connection.createStatement();
			stmt.executeQuery(sb.toString());
			// Only the metadata of the first result column is read. On failure the error is stored
			// and false is returned, and a failed close only overwrites the stored error.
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
	public boolean executeQuery(String sql, int maxRows) {
		// Only a positive maxRows appends fragment 3 and the number to the caller's SQL before the
		// base class runs it. Unlike buildSelect, a value of 0 adds nothing here.
		return super.executeQuery(maxRows > 0 ? sql + fragments[3] + maxRows : sql, maxRows);
	}

	@Override
	public String[] buildCreateTableSql(Table table) {
		// Column definitions and key clauses collect in two separate buffers, which are joined
		// only once every column has been visited.
		StringBuffer fields = new StringBuffer(fragments[32]);
		fields.append(table.getSqlName(true, this));
		fields.append("");
		StringBuffer constraints = new StringBuffer();
		boolean isWdPrimary = false;
		// Columns are visited in the order of getColumns().values(). A composite-key column gets
		// no definition of its own, only a key clause.
		for (Column col : table.getColumns().values()) {
			// -- Définition de la colonne --
			if (!col.isCompositeKey()) {
				fields.append(buildColumnDefinition(table, col));
				fields.append(fragments[0]);
			}

			// -- Contraintes --
			if (col.isAutoId()) {
				// The first auto-id column takes fragment 30 and sets isWdPrimary. Later auto-ids,
				// and unique keys once a primary exists here or through table.hasPrimaryKey(),
				// take fragment 31. For example, an auto-id id followed by a unique code gives
				// fragment 30 and then fragment 31.
				if (!isWdPrimary) {
					constraints.append(fragments[30]);
					isWdPrimary = true;
				} else {
					constraints.append(fragments[31]);
				}
			} else if (col.isUniqueKey()) {
				if (isWdPrimary || table.hasPrimaryKey()) {
					constraints.append(fragments[31]);
				} else {
					constraints.append(fragments[30]);
					isWdPrimary = true;
				}
			} else if (col
					.getKeyType() == 1) {
				constraints.append(fragments[31]);
			} else if (col
					.getKeyType() == 2) {
				constraints.append(fragments[33]);
			}

			if (col.isCompositeKey()) {
				constraints.append(col.getSqlName(true, this)).append("");
				int k = 0;
				// Component names come from the keys of getKeyComponents(), with fragment 0 placed
				// between them.
				for (Iterator it = col.getKeyComponents().keySet().iterator(); it.hasNext(); k++) {
					if (k > 0) {
						constraints.append(fragments[0]);
					}
					constraints.append((String) it.next());
				}
				constraints.append("");
			} else {
				if (col.isKey() || col
						.isAutoId()) {
					constraints.append("").append(col.getSqlName(true, this));
					int type = col.getType();
					// For types 2 and 39 longer than 256, the key clause carries the size before
					// fragment 29. This matches buildColumnDefinition, which gives such columns
					// fragment 22: size 300 adds "300" and fragment 29, while size 256 adds
					// neither.
					if ((type == 2 || type == 39) && col
							.getSize() > 256) {
						constraints.append("").append(col
								.getSize()).append(fragments[29]);
					} else {
						constraints.append("");
					}
				}
			}
		}
		String table_sql = fields.toString().trim();
		// Removes one trailing ',' (char 44) left after the last definition, before the key
		// clauses are appended.
		if (table_sql.lastIndexOf(44) == table_sql.length() - 1) {
			table_sql = table_sql.substring(0, table_sql.length() - 1);
		}
		table_sql = table_sql + constraints.toString().trim();
		table_sql = table_sql + "";
		return new String[]{table_sql};
	}

	@Override
	public int getErrorKind() {
		// Maps MySQL's duplicate-entry code 1062 to 1, its missing-table code 1146 to 70018 and
		// its unknown-column code 1054 to 3. Any other stored code, 0 included, maps to 99.
		switch (errorCode) {
			case 1062:
				return 1;
			case 1146:
				return 70018;
			case 1054:
				return 3;
			default:
				return 99;
		}
	}

	@Override
	public long queryLongValue(Table t, Column c) {
		// Yields the first column of the first row as a long, 0 when no row comes back, and -1 on
		// an SQL failure. Per JDBC, getLong gives 0 for an SQL NULL.
		long result = -1;
		StringBuffer sb = new StringBuffer();
		sb.append(fragments[34]).append(c.getSqlName(true, this)).append(fragments[35]).append(t.getSqlName(true, this));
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
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
			result = -1;
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					errorCode = e.getErrorCode();
					errorMessage = e.getLocalizedMessage();
					// A failed close discards the value read
					return -1;
				}
			}
		}
		return result;
	}

	@Override
	public String buildColumnDefinition(Table t, Column c) {
		int type = c.getType();
		// encodable decides whether a default value may be written. It turns false for fragment 22
		// (types 2 and 39 over size 256), type 24 and type 38.
		boolean encodable = true;
		StringBuffer sb = new StringBuffer("");
		sb.append(c.getSqlName(true, this)).append(" ");
		switch (type) {
			case 2:
			case 39:
				int size = c.getSize();
				// Sizes up to 256 become fragment 8 plus the size: size 50 writes fragment 8 and
				// "50", while size 300 writes fragment 22 and drops any default.
				if (size > 256) {
					sb.append(fragments[22]);
					encodable = false;
					break;
				} else {
					sb.append(fragments[8]).append(size).append("");
					break;
				}
			case 3:
				sb.append(fragments[23]);
				break;
			case 4:
				sb.append(fragments[19]);
				break;
			case 5:
				sb.append(fragments[20]);
				break;
			case 6:
				sb.append(fragments[5]);
				break;
			case 7:
			case 41:
				sb.append(fragments[9]);
				break;
			case 9:
				sb.append(fragments[13]);
				break;
			case 11:
				sb.append(fragments[12]);
				break;
			case 12:
				sb.append(fragments[11]);
				break;
			case 14:
				sb.append(fragments[21]);
				break;
			case 17:
				sb.append(fragments[6]);
				break;
			case 24:
				sb.append(fragments[7]);
				encodable = false;
				break;
			case 25:
				sb.append(fragments[14]);
				break;
			case 26:
				sb.append(fragments[24]);
				break;
			case 27:
				sb.append(fragments[15]);
				break;
			case 28:
				sb.append(fragments[8]).append(c.getSize()).append("");
				break;
			case 29:
			case 40:
				sb.append(fragments[17]);
				break;
			case 30:
				sb.append(fragments[10]);
				break;
			case 34:
				sb.append(fragments[16]);
				break;
			case 35:
				sb.append(fragments[20]);
				break;
			case 36:
				sb.append(fragments[18]);
				break;
			case 37:
				sb.append(fragments[19]);
				break;
			case 38:
				sb.append(fragments[26]);
				encodable = false;
				break;
		}
		Object defValue = c.getDefaultValue();
		// A default is rendered through formatValue only when encodable allows it. Fragment 27 is
		// added for a nullable column only when no default was written.
		if (defValue != null && encodable) {
			sb.append(fragments[25]).append(this.formatValue(c, defValue, 0));
		} else if (c.isNullable()) {
			sb.append(fragments[27]);
		}
		return sb.toString();
	}

	@Override
	public String getDriverName() {
		return fragments[28];
	}

	@Override
	public boolean usesSchemaPrefix() {
		return true;
	}



	public String getIdentifierQuote() {
		return fragments[36];
	}
}

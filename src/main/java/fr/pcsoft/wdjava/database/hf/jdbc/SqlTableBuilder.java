/*
 * Builds the SQL text and connection behaviour for one JDBC dialect: identifier quoting, SELECT
 * with an optional row limit, CREATE TABLE with per-column definitions, constraint clauses and a
 * single-value query. All SQL fragments come from the SQL_STRINGS table and formatPattern, which
 * the static initializer fills once at class load, before any method or the static wrapClause can
 * read them. Builder methods only concatenate these fragments with caller-supplied names, so the
 * spacing and keywords come from the fragments and arguments. Connection, error fields and
 * statement execution are inherited from AbstractSqlDatabase; this class mainly overrides dialect
 * choices and reports unsupported features as false or empty.
 */
package fr.pcsoft.wdjava.database.hf.jdbc;

import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.database.hf.Column;
import fr.pcsoft.wdjava.database.hf.ColumnNames;
import fr.pcsoft.wdjava.database.hf.DatabaseDialect;
import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.requete.parsing.DialectRequestParser;
import fr.pcsoft.wdjava.database.hf.requete.parsing.RequestParser;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Acts both as the database access object and as its own dialect, which is why builder methods
 * pass this to getSqlName and to the request parser.
 */
public class SqlTableBuilder extends AbstractSqlDatabase implements DatabaseDialect {
    /**
     * Pattern given to StringUtils.format by quoteIdentifier, with the stripped name as the first
     * argument and the original name as the second.
     */
    private static final String formatPattern;
    /**
     * Fragment table indexed by fixed positions 0 to 41; each method reads only its own indices,
     * so reordering entries changes the generated SQL.
     */
    private static final String[] SQL_STRINGS;

    static {
        // Size 42 must cover the highest index read elsewhere (41 in buildSelect).
        String[] strings = new String[42];
        formatPattern = decodeChars(toCharArray(""));
        strings[0] = decodeChars(toCharArray(""));
        strings[1] = decodeChars(toCharArray(""));
        strings[2] = decodeChars(toCharArray(""));
        strings[3] = decodeChars(toCharArray(""));
        strings[4] = decodeChars(toCharArray(""));
        strings[5] = decodeChars(toCharArray(""));
        strings[6] = decodeChars(toCharArray(""));
        strings[7] = decodeChars(toCharArray(""));
        strings[8] = decodeChars(toCharArray(""));
        strings[9] = decodeChars(toCharArray(""));
        strings[10] = decodeChars(toCharArray(""));
        strings[11] = decodeChars(toCharArray(""));
        strings[12] = decodeChars(toCharArray(""));
        strings[13] = decodeChars(toCharArray(""));
        strings[14] = decodeChars(toCharArray(""));
        strings[15] = decodeChars(toCharArray(""));
        strings[16] = decodeChars(toCharArray(""));
        strings[17] = decodeChars(toCharArray(""));
        strings[18] = decodeChars(toCharArray(""));
        strings[19] = decodeChars(toCharArray(""));
        strings[20] = decodeChars(toCharArray(""));
        strings[21] = decodeChars(toCharArray(""));
        strings[22] = decodeChars(toCharArray(""));
        strings[23] = decodeChars(toCharArray(""));
        strings[24] = decodeChars(toCharArray(""));
        strings[25] = decodeChars(toCharArray(""));
        strings[26] = decodeChars(toCharArray(""));
        strings[27] = decodeChars(toCharArray(""));
        strings[28] = decodeChars(toCharArray(""));
        strings[29] = decodeChars(toCharArray(""));
        strings[30] = decodeChars(toCharArray(""));
        strings[31] = decodeChars(toCharArray(""));
        strings[32] = decodeChars(toCharArray(""));
        strings[33] = decodeChars(toCharArray(""));
        strings[34] = decodeChars(toCharArray(""));
        strings[35] = decodeChars(toCharArray(""));
        strings[36] = decodeChars(toCharArray(""));
        strings[37] = decodeChars(toCharArray(""));
        strings[38] = decodeChars(toCharArray(""));
        strings[39] = decodeChars(toCharArray(""));
        strings[40] = decodeChars(toCharArray(""));
        strings[41] = decodeChars(toCharArray(""));
        SQL_STRINGS = strings;
    }

    @Override
    public String getDriverName() {
        // Driver name is a fixed fragment, not read from the connection.
        return SQL_STRINGS[12];
    }

    @Override
    protected Object readValue(Column column, ResultSet rs, int i)
            throws SQLException {
        // Every column is read as a Timestamp whatever its declared type; i is the 1-based JDBC
        // column index.
        return rs.getTimestamp(i);
    }

    @Override
    public String getTypeName(int sqlcode) {
        String ret;
        // Codes 50/51 and 54/55 map to this dialect's own type names; any other code falls back to
        // the parent mapping.
        switch (sqlcode) {
            case 50:
            case 51:
                ret = SQL_STRINGS[10];
                break;
            case 54:
            case 55:
                ret = SQL_STRINGS[11];
                break;
            default:
                ret = super.getTypeName(sqlcode);
        }
        return ret;
    }

    @Override
    public String quoteIdentifier(String name) {
        String quote = getIdentifierQuote();
        String finalName;

        // Strip the surrounding quote characters before formatting
        if (quote != null && !quote.equals("") && name.startsWith(quote)
                && name.endsWith(quote) && name.length() > 1) {
            // Removes exactly one character from each end, e.g. quote " and name "abc" gives abc.
            finalName = name.substring(1, name.length() - 1);
        } else {
            finalName = name;
        }
        return StringUtils.format(formatPattern, new String[]{finalName, name});
    }

    @Override
    public String buildConstraintSql(String constraintName,
            String columnName) {
        // Output order is fragment 18, column, fragment 16, constraint name, fragment 17, column
        // again, fragment 15, so the column name appears twice.
        StringBuffer constraintSql = new StringBuffer(SQL_STRINGS[18]);
        constraintSql.append(columnName)
                .append(SQL_STRINGS[16]).append(constraintName)
                .append(SQL_STRINGS[17])
                .append(columnName)
                .append(SQL_STRINGS[15]);
        return constraintSql.toString();
    }

    @Override
    public String buildSelect(String columns,
            String tableName,
            String where,
            String orderBy,
            int maxRows) {
        StringBuffer ret = new StringBuffer("");
        // Zero counts as a limit; only negative values select the unlimited prefix, which carries
        // no number. Example: maxRows 10 gives fragment 39 + "10" + columns + fragment 41 + table
        // + where + orderBy.
        if (maxRows > -1) {
            ret.append(SQL_STRINGS[39]).append(maxRows);
        } else {
            ret.append(SQL_STRINGS[40]);
        }
        // No separator is added between tableName, where and orderBy, so any spacing or keywords
        // must already be in those arguments.
        ret.append(columns).append(SQL_STRINGS[41])
                .append(tableName)
                .append(where).append(orderBy);
        return ret.toString();
    }

    @Override
    public String buildSelectRange(String columns,
            String tableName,
            String where,
            String orderBy,
            long skip,
            long take,
            String hint,
            boolean forUpdate) {
        // Only a range starting at the first row is built, using take as the row limit narrowed to
        // int; any non-zero skip yields an empty string, and hint and forUpdate are not used.
        return skip == 0 ?
                buildSelect(columns, tableName, where, orderBy, (int) take) :
                "";
    }

    @Override
    public boolean isColumnSupported(Table table, Column column) {
        // No column is reported as supported, for any table.
        return false;
    }

    @Override
    public boolean openDatabase(String serverName,
            String driver,
            String databaseName,
            String login,
            String password) {

        // The isolation level is changed only after the parent has opened the connection
        // successfully.
        boolean ret = super.openDatabase(serverName, driver, databaseName, login, password);
        if (ret) {
            try {
                // Read-uncommitted is requested only when the driver metadata says it is
                // supported, so unsupported drivers keep their default level.
                if (connection != null && connection.getMetaData().supportsTransactionIsolationLevel(Connection.TRANSACTION_READ_UNCOMMITTED)) {
                    connection.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
                }
            } catch (SQLException e) {
                // A failure here is reported, but ret is still returned unchanged, so the open
                // counts as successful; the two messages use server and login, then login, error
                // code and driver message.
                WDErreurManager.reportError(ResourceMessages.getFormattedMessage(SQL_STRINGS[14], serverName, login)
                        + "\n" + ResourceMessages.getFormattedMessage(SQL_STRINGS[13], login, String.valueOf(e.getErrorCode()), e.getMessage()));
            }
        }
        return ret;
    }

    @Override
    public boolean executeStatement(String sql, Object[] params) {
        // Delegates unchanged.
        return super.executeStatement(sql, params);
    }

    @Override
    public String[] buildCreateTableSql(Table table) {
        ArrayList<String> ret = new ArrayList<String>();
        int i = 0;
        // Starts with fragment 6 followed by the quoted table name; column definitions follow,
        // each ended by fragment 7.
        StringBuffer createTable = new StringBuffer(SQL_STRINGS[6]);
        createTable.append(table.getSqlName(true, this)).append("");
        Column column;
        String columnAddDef;

        for (Iterator it = table.getColumns().values().iterator(); it.hasNext(); ) {
            column = (Column) it.next();
            // Composite-key columns get no definition in CREATE TABLE, but the extra-statement
            // step below still runs for them.
            if (!column.isCompositeKey()) {
                createTable.append(buildColumnDefinition(table, column));
                createTable.append(SQL_STRINGS[7]);
            }
            // Extra statements are collected for every column in iteration order and returned
            // after the CREATE TABLE text.
            columnAddDef = ColumnNames.buildExtraStatement(table, column);
            if (columnAddDef != null && !columnAddDef.equals("")) {
                ret.add(columnAddDef.toString());
            }
        }
        String def = createTable.toString().trim();
        // If the trimmed text ends with a comma, that single trailing comma from the last column
        // is removed.
        if (def.lastIndexOf(',') == def.length() - 1) {
            def = def.substring(0, def.length() - 1);
        }
        // Inserting at index 0 makes the CREATE TABLE statement the first element, so it is run
        // before the extra statements that depend on the table.
        ret.add(0, def + "");
        ret.trimToSize();
        String[] tab = new String[ret.size()];
        // Copies the list into the array in list order.
        for (Iterator<String> it = ret.iterator(); it.hasNext(); ) {
            tab[i] = it.next();
            i++;
        }
        return tab;
    }

    @Override
    public int getBatchSize() {
        // Zero is returned as the batch size.
        return 0;
    }

    @Override
    public long queryLongValue(Table table, Column column) {
        // Result codes: the first row's first column on success, 0 when the query returns no rows,
        // and -1 when the query throws, with errorCode and errorMessage set.
        long ret = -1;
        StringBuffer query = new StringBuffer();
        Statement st = null;
        ResultSet rs;
        // Builds fragment 8, quoted column, fragment 9, quoted table.
        query.append(SQL_STRINGS[8])
                .append(column.getSqlName(true, this))
                .append(SQL_STRINGS[9])
                .append(table.getSqlName(true, this));

        try {
            st = connection.createStatement();
            // The result set is read from the statement rather than from executeQuery, and closing
            // the statement in the finally block releases it under JDBC rules.
            st.executeQuery(query.toString());
            rs = st.getResultSet();
            ret = rs.next() ?
                    rs.getLong(1) :
                    0;
        } catch (SQLException e) {
            // The error is stored in inherited fields instead of being thrown, so callers must
            // check the -1 result.
            errorCode = e.getErrorCode();
            errorMessage = e.getLocalizedMessage();
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (SQLException e) {
                    errorCode = e.getErrorCode();
                    errorMessage = e.getLocalizedMessage();
                    // A failed close reports -1, even after a successful query
                    return -1;
                }
            }

        }
        return ret;
    }

    @Override
    public String buildColumnDefinition(Table table, Column column) {
        StringBuffer columnSql = new StringBuffer("");
        // Name and a space come first; the type fragment chosen below follows, and an unlisted
        // type code appends nothing after the space.
        columnSql.append(column.getSqlName(true, this)).append(" ");
        // Several type codes share a fragment (34, 11 and 14 share fragment 35; 25, 35 and 27
        // share fragment 30), so changing one entry affects all of them.
        switch (column.getType()) {
            case 12:
                columnSql.append(SQL_STRINGS[20]);
                break;
            case 6:
                columnSql.append(SQL_STRINGS[21]);
                break;
            case 17:
                columnSql.append(SQL_STRINGS[25]);
                break;
            case 34:
                columnSql.append(SQL_STRINGS[35]);
                break;
            case 9:
            case 3:
                columnSql.append(SQL_STRINGS[38]);
                break;
            case 37:
                columnSql.append(SQL_STRINGS[28]);
                break;
            case 24:
                columnSql.append(SQL_STRINGS[27]);
                break;
            case 11:
                columnSql.append(SQL_STRINGS[35]);
                break;
            case 29:
            case 40:
                columnSql.append(SQL_STRINGS[26]);
                break;
            case 5:
            case 26:
                columnSql.append(SQL_STRINGS[36]);
                break;
            case 25:
            case 35:
                columnSql.append(SQL_STRINGS[30]);
                break;
            case 27:
                columnSql.append(SQL_STRINGS[30]);
                break;
            case 36:
                columnSql.append(SQL_STRINGS[31]);
                break;
            case 7:
            case 41:
                columnSql.append(SQL_STRINGS[22]);
                break;
            case 4:
                columnSql.append(SQL_STRINGS[29]);
                break;
            case 30:
                columnSql.append(SQL_STRINGS[32]);
                break;
            case 2:
            case 39:
                // Sized types append the column size right after the fragment, e.g. type 2 with
                // size 50 gives name, space, fragment 23, then 50.
                columnSql.append(SQL_STRINGS[23]).append(column.getSize()).append("");
                break;
            case 38:
                columnSql.append(SQL_STRINGS[24]);
                break;
            case 28:
                columnSql.append(SQL_STRINGS[33]).append(column.getSize()).append("");
                break;
            case 14:
                columnSql.append(SQL_STRINGS[35]);
                break;
        }
        if (column.getDefaultValue() != null && !column.ignoresDefault()) {
            // The default is written only when present and not ignored, formatted by the inherited
            // formatValue with 0 as the third argument.
            columnSql.append(SQL_STRINGS[37]).append(formatValue(column, column.getDefaultValue(), 0));
        }
        if (!column.isNullable()) {
            // Auto-ID columns never receive the not-null fragment, even when they are not
            // nullable.
            if (!column.isAutoId()) {
                columnSql.append(SQL_STRINGS[34]);
            }
        }
        return columnSql.toString();
    }

    @Override
    public Object getDefaultValue() {
        return null;
    }

    @Override
    public RequestParser createRequestParser() {
        // A new parser is created on each call and tied to this dialect.
        return new DialectRequestParser(this);
    }

    @Override
    public boolean supportsIndexes() {
        // Indexes and schemas, below, are both reported as unsupported.
        return false;
    }

    @Override
    public boolean supportsSchemas() {
        return false;
    }

    public String getEscapeSequence() {
        return SQL_STRINGS[19];
    }

    /**
     * Wraps arg between a pair of fragments chosen by clause code 11, 34 or 14; any other code
     * returns an empty string and drops arg.
     */
    public static String wrapClause(String arg, int clause) {
        StringBuffer stringbuffer = new StringBuffer();
        switch (clause) {
            case 11:
                stringbuffer.append(SQL_STRINGS[4]).append(arg).append(SQL_STRINGS[1]);
                break;
            case 34:
                stringbuffer.append(SQL_STRINGS[3]).append(arg).append(SQL_STRINGS[2]);
                break;
            case 14:
                stringbuffer.append(SQL_STRINGS[0]).append(arg).append(SQL_STRINGS[5]);
                break;
            default:
                break;
        }
        return stringbuffer.toString();
    }

    // XOR-decodes the characters in place with a repeating five-value key
    private static String decodeChars(char[] source) {
        int i = source.length;
        for (int j = 0; i > j; j++) {
            int n;
            switch (j % 5) {
                case 0:
                    n = 19;
                    break;
                case 1:
                    n = 69;
                    break;
                case 2:
                    n = 11;
                    break;
                case 3:
                    n = 72;
                    break;
                default:
                    n = 43;
                    break;
            }
            source[j] = (char) (n ^ source[j]);
        }
        // Interning returns the shared canonical instance for equal text.
        return new String(source).intern();
    }

    private static char[] toCharArray(String value) {
        char source[] = value.toCharArray();
        // A single-character input is XORed with 43 here before decodeChars applies its own key,
        // so that character passes through two XORs; longer inputs go through decodeChars only.
        if (source.length == 1) {
            int _tmp = 0;
            char _tmp2 = source[_tmp];
            source[_tmp] = (char) (_tmp2 ^ 43);
        }
        return source;
    }


}

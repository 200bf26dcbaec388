/*
 * Provides a minimal dialect. buildSelect assembles a statement from caller pieces and a row cap,
 * and getDriverName and getIdentifierQuote return fixed fragments. Most other operations return
 * null, false or 0 without touching the connection. The fragments table is filled at class load
 * through stringToChars and decryptToString, with its own five-key cycle.
 */
package fr.pcsoft.wdjava.database.hf.jdbc;

import fr.pcsoft.wdjava.database.hf.Column;
import fr.pcsoft.wdjava.database.hf.DatabaseDialect;
import fr.pcsoft.wdjava.database.hf.Table;

import java.util.Iterator;

/**
 * Dialecte SQL minimal : la plupart des opérations n'y sont pas prises en charge.
 */
public class GenericSqlDialect extends AbstractSqlDatabase implements DatabaseDialect {

    /* -- Fragments internes chiffrés -- */
    private static final String[] fragments = {
            decryptToString(stringToChars("")),
            decryptToString(stringToChars("")),
            decryptToString(stringToChars("")),
            decryptToString(stringToChars("")),
            decryptToString(stringToChars("")),
            decryptToString(stringToChars("")),
    };

    /**
     * XORs each char in place with the key for its position modulo 5, cycling through 'P', 'C',
     * 'x', 0x1F and 0x1B, then interns the result.
     */
    private static String decryptToString(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char ch = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 'P';
                    break;
                case 1:
                    key = 'C';
                    break;
                case 2:
                    key = 'x';
                    break;
                case 3:
                    key = '\u001f';
                    break;
                default:
                    key = '\u001b';
                    break;
            }
            chars[i] = (char) (key ^ ch);
        }
        return new String(chars).intern();
    }

    /**
     * A one-char input is XOR-ed with 0x1B here before decryptToString applies its position-0 key
     * 'P'.
     */
    private static char[] stringToChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] = chars[0] ^= '\u001b';
        }
        return chars;
    }



    @Override
    public String quoteName(String name) {
        return null;
    }

    @Override
    public String buildSelect(String columns, String tableName, String where, String orderBy, int maxRows) {
        // where and orderBy are appended verbatim, so each must bring its own keyword and spacing
        // or be empty. maxRows sits between fragments 5 and 4 and is written in every case, even
        // when it is negative.
        StringBuffer sb = new StringBuffer("");
        sb.append(fragments[3]);
        sb.append(columns);
        sb.append(fragments[2]);
        sb.append(tableName);
        sb.append(where);
        sb.append(orderBy);
        sb.append(fragments[5]);
        sb.append(maxRows);
        sb.append(fragments[4]);
        return sb.toString();
    }

    @Override
    public String buildSelectRange(String columns, String tableName, String where, String orderBy, long skip, long take, String hint, boolean forUpdate) {
        return null;
    }

    @Override
    public boolean isAutoIncrement(Table table, Column col) {
        return false;
    }

    @Override
    public String[] buildCreateTableSql(Table table) {
        return null;
    }

    @Override
    public int getErrorKind() {
        // Reports 0 whatever happened.
        return 0;
    }

    @Override
    public long queryLongValue(Table t, Column c) {
        return 0L;
    }

    @Override
    public String joinColumnNames(Table table) {
        // Walks the keys of the column map in its iteration order. The separator step runs only
        // from the second name on.
        StringBuffer sb = new StringBuffer(" ");
        int index = 0;
        for (Iterator it = table.getColumns().keySet().iterator(); it.hasNext(); index++) {
            if (index > 0) {
                sb.append("");
            }
            sb.append("").append(it.next()).append("");
        }
        return sb.toString();
    }

    @Override
    public String buildColumnDefinition(Table t, Column c) {
        return null;
    }

    @Override
    public String getDriverName() {
        return fragments[0];
    }

    @Override
    public boolean usesSchemaPrefix() {
        return false;
    }



    public String getIdentifierQuote() {
        return fragments[1];
    }
}

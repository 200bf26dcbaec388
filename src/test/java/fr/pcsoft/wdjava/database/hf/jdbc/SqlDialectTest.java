/*
 * Exercises the SQL dialects' text builders and their error handling. It covers the create
 * statements each dialect makes for a small table with an identifier, defaults and a composite
 * key, and where each dialect puts the row limit and offset in its selects. It also covers how
 * server error codes or messages become error kinds, and how failed probes and queries record an
 * error message. The builders run without a connection, while the probe and query tests first give
 * the dialect an in-memory H2 connection.
 */
package fr.pcsoft.wdjava.database.hf.jdbc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.Test;

import fr.pcsoft.wdjava.database.hf.Column;
import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.requete.parsing.DialectRequestParser;

/**
 * The dialects' statements: every SQL word, separator and driver name in them is hidden (empty),
 * so what they still hold is the names, sizes, limits and defaults, in their order.
 */
public class SqlDialectTest
{
	/** claim: an automatic identifier, a text key with a default, a long text key, a composite key. */
	private static Table claim()
	{
		Table t = new Table("claim");
		// The identifier, then two text columns with defaults and a 1 in their fifth argument, and
		// k, a key built from id and name.
		new Column(t, "id", 3, 4, 0, Column.AUTO_ID, null);
		new Column(t, "name", 2, 50, 1, Column.NULLABLE, "O'Neill");
		new Column(t, "notes", 2, 300, 1, Column.NULLABLE, "y");
		new Column(t, "k", 0, 0, 0, 0, null, "id", "name");
		return t;
	}

	private static <T extends AbstractSqlDatabase> T onH2(T dialect) throws SQLException
	{
		// An unnamed in-memory H2 database, set straight into the dialect's connection field so
		// that probes and queries run without openDatabase.
		dialect.connection = DriverManager.getConnection("jdbc:h2:mem:");
		return dialect;
	}

	@Test
	public void mySqlBuildsTheTableWithItsKeysAndSelects()
	{
		MySqlDialect d = new MySqlDialect();
		// One statement only, and the apostrophe in O'Neill is doubled inside the quoted default.
		assertArrayEquals(new String[] {"claimid name 50'O''Neill'notesidnamenotes300kidname"}, d.buildCreateTableSql(claim()));
		assertEquals("a,bclaim w o10", d.buildSelect("a,b", "claim", " w", " o", 10));
		// A limit of -1 leaves the select with no limit. The range puts offset 20 before count 10,
		// and neither the hint nor the flag shows in the text.
		assertEquals("a,bclaim w o", d.buildSelect("a,b", "claim", " w", " o", -1));
		assertEquals("ct2010", d.buildSelectRange("c", "t", "", "", 20, 10, "hint", true));
	}

	@Test
	public void mySqlMapsItsServerErrorCodes()
	{
		MySqlDialect d = new MySqlDialect();
		// Each pair is an error code and the kind it maps to; 1045 is not one of the mapped codes
		// and falls to 99.
		int[][] kinds = {{1062, 1}, {1146, 70018}, {1054, 3}, {1045, 99}};
		for (int[] k : kinds)
		{
			d.errorCode = k[0];
			assertEquals(k[1], d.getErrorKind());
		}
	}

	@Test
	public void mySqlProbesAndAggregatesFailOnTheHiddenWords() throws SQLException
	{
		MySqlDialect d = onH2(new MySqlDialect());
		Table t = claim();
		assertFalse(d.isAutoIncrement(t, (Column) t.getField("id")));
		assertNotNull(d.errorMessage);
		// Reset so that the next check shows queryLongValue set a message of its own, not the one
		// left by isAutoIncrement.
		d.errorMessage = null;
		assertEquals(-1, d.queryLongValue(t, (Column) t.getField("id")));
		assertNotNull(d.errorMessage);
		assertEquals(99, d.getErrorKind());
		// A limit is the number put after the query; none for 0.
		assertTrue(d.executeQuery("SELECT 1 FROM DUAL WHERE 1=", 1));
		assertFalse(d.executeQuery("SELECT 1 FROM DUAL WHERE 1=", 0));
	}

	@Test
	public void embeddedBuildsTheTableAndOneStatementPerKey()
	{
		EmbeddedSqlDialect d = new EmbeddedSqlDialect();
		Table t = new Table("claim");
		new Column(t, "id", 3, 4, 0, Column.AUTO_ID, null);
		new Column(t, "name", 2, 50, 1, Column.NULLABLE, "x");
		// DEFAULT_IGNORED keeps the 5 out of the statement, so amount appears with no default.
		new Column(t, "amount", 9, 0, 0, Column.DEFAULT_IGNORED, 5);
		new Column(t, "remark,", 2, 0, 0, Column.NULLABLE, null);
		new Column(t, "k", 0, 0, 0, 0, null, "id", "name");
		// The trailing separator goes, though only a name brings one here.
		assertArrayEquals(new String[] {"claimid name 'x'amount remark", "claimnameclaimname", "claimkclaimidname"}, d.buildCreateTableSql(t));
		assertEquals("ctw o7", d.buildSelect("c", "t", "w", " o", 7));
		assertEquals("ctw o", d.buildSelect("c", "t", "w", " o", -1));
		assertEquals("ct2010", d.buildSelectRange("c", "t", "", "", 20, 10, null, false));
	}

	@Test
	public void embeddedConvertsDatesAndTimesFromText()
	{
		EmbeddedSqlDialect d = new EmbeddedSqlDialect();
		// The type number picks the parse: 11 reads yyyyMMdd, 14 reads HHmmss, and 34 reads both
		// together; type 2 returns the very object given.
		assertEquals(java.sql.Date.valueOf("2024-03-05"), d.convertValue("20240305", 11));
		assertEquals(java.sql.Time.valueOf("13:45:30"), d.convertValue("134530", 14));
		assertEquals(java.sql.Timestamp.valueOf("2024-03-05 13:45:30"), d.convertValue("20240305134530", 34));
		Object text = "2024-03-05";
		assertSame(text, d.convertValue(text, 2));
	}

	@Test
	public void embeddedOpenAndErrors() throws SQLException
	{
		EmbeddedSqlDialect d = new EmbeddedSqlDialect();
		// No driver name (hidden): the open fails and keeps why.
		assertFalse(d.openDatabase("jdbc:h2:mem:", "", "", "", ""));
		assertNull(d.connection);
		assertNotNull(d.errorMessage);
		// The error kinds come from the message, whose hidden patterns match every message.
		onH2(d);
		Table t = claim();
		assertEquals(-1, d.queryLongValue(t, (Column) t.getField("id")));
		assertFalse(d.executeQuery("SELECT FROM", 0));
		assertEquals(70018, d.getErrorKind());
		// The embedded dialect reports no case sensitivity and no savepoints, but it prefixes
		// names with a schema.
		assertFalse(d.isCaseSensitive() || d.supportsSavepoints());
		assertTrue(d.usesSchemaPrefix());
	}

	@Test
	public void topDialectPutsTheLimitFirstAndHasNoOffset()
	{
		SqlTableBuilder d = new SqlTableBuilder();
		// The limit comes before the column list, and -1 gives none.
		assertEquals("5ctwo", d.buildSelect("c", "t", "w", "o", 5));
		assertEquals("ctwo", d.buildSelect("c", "t", "w", "o", -1));
		// With offset 0 the range is a plain limited select; any other offset gives an empty
		// string, since this dialect puts no offset in its text.
		assertEquals("7ctwo", d.buildSelectRange("c", "t", "w", "o", 0, 7, null, false));
		assertEquals("", d.buildSelectRange("c", "t", "w", "o", 3, 7, null, false));
		// Unlike the embedded dialect, both defaults show here, and notes, also marked 1 in its
		// fifth argument, gets its own statement.
		assertArrayEquals(new String[] {"claimid name 50'O''Neill'notes 300'y'", "claimnameclaimname", "claimnotesclaimnotes", "claimkclaimidname"},
				d.buildCreateTableSql(claim()));
		assertFalse(d.openDatabase("srv", "", "db", "user", "pw"));
		assertTrue(d.createRequestParser() instanceof DialectRequestParser);
		assertFalse(d.supportsIndexes() || d.supportsSchemas() || d.isColumnSupported(null, null));
	}

	@Test
	public void genericSelectsWithALimitAndListsTheColumns()
	{
		GenericSqlDialect d = new GenericSqlDialect();
		assertEquals("ctwo5", d.buildSelect("c", "t", "w", "o", 5));
		// The column names in table order after a leading space, with the key k included.
		assertEquals(" idnamenotesk", d.joinColumnNames(claim()));
		// This dialect builds neither create statements nor ranged selects; both come back null.
		assertNull(d.buildCreateTableSql(claim()));
		assertNull(d.buildSelectRange("c", "t", "w", "o", 0, 5, null, false));
	}
}

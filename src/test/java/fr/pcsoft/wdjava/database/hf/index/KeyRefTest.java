/*
 * Checks the key references against a running HF server. Each test starts the server on a free
 * port over the test resources, points the connection at it through a system property, and creates
 * the launcher activity. Two helpers set record positions: one seeks a field value to make a
 * record current, and the other reads a field of the current record. A test can then read a
 * reference's value and check that the records made current before it stayed in place.
 */
package fr.pcsoft.wdjava.database.hf.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.database.hf.Column;
import fr.pcsoft.wdjava.database.hf.Table;
import fr.pcsoft.wdjava.database.hf.WDHF_Connexion;
import hfserver.HFServer;
import uk.co.obdetra.tpnclaimscan.wdgen.GWDPTpnClaimScan;

/**
 * The key references read the data files that the app binds to its connection at its start, served
 * by the stand-in from src/test/resources/hfserver.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyRefTest
{
	private HFServer server;
	private ActivityController<GWDPTpnClaimScan.WDLanceur> launcher;

	@Before
	public void startApp() throws Exception
	{
		// Port 0 lets the server take any free port, read back through getPort for the address
		// below; the directory is the server's data folder, taken from the test classpath.
		server = new HFServer(0, "USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER", "TPNCLAIMTRAK",
				new File(getClass().getResource("/hfserver").toURI()));
		// Set before the activity is built, since the launch opens the connection that the key
		// references read through.
		System.setProperty(WDHF_Connexion.PROPRIETE_SERVEUR, "127.0.0.1:" + server.getPort());
		launcher = Robolectric.buildActivity(GWDPTpnClaimScan.WDLanceur.class).create();
	}

	@After
	public void stopApp() throws Exception
	{
		// Teardown mirrors setup: the app goes first while the server it is connected to is still
		// up, then the property is cleared and the server closed.
		launcher.destroy();
		System.clearProperty(WDHF_Connexion.PROPRIETE_SERVEUR);
		server.close();
	}

	/** Makes the record whose field has that value current, and checks that it was found. */
	private static Table at(String file, String field, String value)
	{
		Table table = WDAPIHF.getFichierSansCasseNiAccent(file);
		// Both the seek's result and isFound are asserted, so a test fails at the positioning step
		// rather than later with a wrong value.
		assertTrue(table.seek((Column) table.getField(field), new WDChaine(value), true, true, 0));
		assertTrue(table.isFound());
		return table;
	}

	private static String current(String file, String field)
	{
		// Reads the field in the file's current record, which is how the tests show that a
		// reference left the other files' records where they were.
		return ((Column) WDAPIHF.getFichierSansCasseNiAccent(file).getField(field)).getValeur().getString();
	}

	@Test
	public void readsTheFieldOfTheCurrentRecord()
	{
		at("claim", "claimid", "C2");
		SimpleKeyRef ref = new SimpleKeyRef("claim", "status");
		assertEquals("open", ref.getValue().getString());
		// getFile and getRecord hand back the very Table and Column objects that the API lookup
		// returns, checked by identity.
		assertSame(WDAPIHF.getFichierSansCasseNiAccent("claim"), ref.getFile());
		assertSame(WDAPIHF.getFichierSansCasseNiAccent("claim").getField("status"), ref.getRecord());
	}

	@Test
	public void readsThroughOneLinkedFileAndKeepsItsRecord()
	{
		at("claim", "claimid", "C2");
		at("depots", "depotid", "D2");
		// Follows claim.depotid into depots by depotid and reads depotname: C2's depot is named
		// Dublin, while depots stays on D2, named Cork.
		TripleKeyRef ref = new TripleKeyRef("claim", "depotid", "depots", "depotid", "depotname");
		assertEquals("Dublin", ref.getValue().getString());
		assertEquals("Cork", current("depots", "depotname"));
		assertSame(WDAPIHF.getFichierSansCasseNiAccent("depots"), ref.getOwnerFile());
	}

	@Test
	public void readsThroughTwoLinkedFilesAndKeepsTheirRecords()
	{
		at("supporting_images", "imageid", "I1");
		at("claim", "claimid", "C1");
		at("depots", "depotid", "D2");
		// Two hops: the image's claimid finds its claim, and that claim's depotid finds its depot;
		// claim and depots both keep the records set above.
		MultiKeyRef ref = new MultiKeyRef("supporting_images", "claimid", "claim", "claimid", "depotid", "depots", "depotid", "depotname");
		assertEquals("Dublin", ref.getValue().getString());
		assertEquals("C1", current("claim", "claimid"));
		assertEquals("Cork", current("depots", "depotname"));
	}

	@Test
	public void aKeyNotFoundGivesTheEmptyValue()
	{
		at("claim", "claimid", "C3");
		at("depots", "depotid", "D1");
		TripleKeyRef ref = new TripleKeyRef("claim", "depotid", "depots", "depotid", "depotname");
		// C3's depotid matches no depot, so the value is empty and depots stays on D1; an unknown
		// field also gives an empty value, with no exception.
		assertEquals("", ref.getValue().getString());
		assertEquals("Dublin", current("depots", "depotname"));
		assertEquals("", new SimpleKeyRef("claim", "nosuchfield").getValue().getString());
	}

	@Test
	public void setsAndMatchesTheTableAndField()
	{
		SimpleKeyRef ref = new SimpleKeyRef("claim", "status");
		// Name matching ignores case, and neither depots nor invoices matches a claim reference.
		assertTrue(ref.matchesName("CLAIM"));
		assertFalse(ref.matchesName("depots"));
		assertFalse(ref.matchesName("invoices"));

		ref.setTableName("Dépots");
		// The table name is stored lower-cased with its accent dropped; the reference is enabled
		// only while its field exists in that table.
		assertEquals("depots", ref.getTableName());
		assertTrue(ref.isEnabled());
		ref.setFieldName("nosuchfield");
		assertFalse(ref.isEnabled());
		ref.setFieldName("DepotName");
		assertTrue(ref.isEnabled());
		// Without an alias, the key name is the table name followed by the field name, both
		// lower-cased; an alias replaces it entirely.
		assertEquals("depotsdepotname", ref.getKeyName());
		ref.setAlias("name");
		assertEquals("name", ref.getKeyName());
		ref.setTableName("invoices");
		// invoices gives no file, so the reference stays disabled even with status, a field that
		// claim has.
		assertFalse(ref.isEnabled());
		assertNull(ref.getFile());
		ref.setFieldName("status");
		assertFalse(ref.isEnabled());
	}

	@Test
	public void aTwoPartValueIsNoLinkedFile()
	{
		// The key strings' delimiter is hidden, so each string splits into its chars.
		TripleKeyRef ref = new TripleKeyRef("ab", "cd");
		assertEquals("a", ref.getTableName());
		// With only two parts there is no linked file, so there is no owner file and the value is
		// empty.
		assertNull(ref.getOwnerFile());
		assertEquals("", ref.getValue().getString());
		assertEquals("a", new MultiKeyRef("ab", "cd", null).getTableName());
		assertEquals("a", new MultiKeyRef("ab", "cde", "fg").getTableName());
	}
}

/*
 * Tests that the launcher activity either opens the main window or shows a connection error, run
 * under Robolectric against a local HFServer. Each test starts the server on a free loopback port
 * and calls start, which passes that address through a system property and creates the activity.
 * tearDown destroys the activity and clears the property, so each test starts from a fresh
 * connection setting. The two failure tests share assertEndsWithMessage, which expects an alert
 * and expects the activity to finish only after its button is pressed.
 */
package uk.co.obdetra.tpnclaimscan.wdgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import fr.pcsoft.wdjava.api.WDAPIHF;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.ressources.ResourceCache;
import fr.pcsoft.wdjava.database.hf.WDHF_Connexion;
import hfserver.HFServer;
import uk.co.obdetra.tpnclaimscan.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	/**
	 * The data files that must all share the named connection once the start succeeds.
	 */
	private static final String[] FILES = {"parameters", "claim", "depots", "supporting_images", "information", "holidays"};

	/**
	 * Kept so tearDown can destroy the activity a test created; it stays null when a test never
	 * calls start.
	 */
	private ActivityController<GWDPTpnClaimScan.WDLanceur> launcher;

	private GWDPTpnClaimScan.WDLanceur start(int port)
	{
		// This must be set before create(), because the launcher connects while it is being
		// created and the assertions run right after.
		System.setProperty(WDHF_Connexion.PROPRIETE_SERVEUR, "127.0.0.1:" + port);
		launcher = Robolectric.buildActivity(GWDPTpnClaimScan.WDLanceur.class).create();
		return launcher.get();
	}

	@After
	public void tearDown()
	{
		if (launcher != null)
		{
			launcher.destroy();
		}
		// Clearing the property keeps one test's port from leaking into later tests in the same
		// JVM.
		System.clearProperty(WDHF_Connexion.PROPRIETE_SERVEUR);
	}

	@Test
	public void startsToMainThroughTheServer() throws Exception
	{
		// Port 0 lets the server pick a free port, which getPort then reports.
		try (HFServer server = new HFServer(0, "USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER", "TPNCLAIMTRAK"))
		{
			GWDPTpnClaimScan.WDLanceur activity = start(server.getPort());

			assertTrue(GWDPTpnClaimScan.vWD_connectionok.opEgal(true));
			assertEquals("[TPN IRELAND]", GWDPTpnClaimScan.vWD_whereconnected.getString());
			for (String file : FILES)
			{
				// assertSame checks identity, so every file must hold the very connection object
				// registered as MyConnection1.
				assertSame(WDAPIHF.getConnexion("MyConnection1"), WDAPIHF.getFichierSansCasseNiAccent(file).getConnexion());
			}
			GWDFmain main = GWDPTpnClaimScan.ms_Project.getmain();
			// The main window's view must be the first child of the activity's content frame.
			assertSame(main.getVue(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
			assertEquals("main", activity.getTitle().toString());
			assertFalse(activity.isFinishing());
			// the start registered its associated files, found by full path and by bare name
			assertEquals(R.drawable.tpn_logo_5, ResourceCache.findResourceId("C:\\MY MOBILE PROJECTS\\TPNCLAIMSCAN\\TPN-LOGO.JPG"));
			assertEquals(R.drawable.elegant_edt_4_np3_8_8_8_8_selector, ResourceCache.findResourceId("elegant_edt.gif?E5_3NP_8_8_8_8"));
		}
	}

	private void assertEndsWithMessage(int port)
	{
		GWDPTpnClaimScan.WDLanceur activity = start(port);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("The program cannot connect to the TPN Server\r\n via the internet.\r\nEither the server is DOWN\r\nor the internet is not available.",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertFalse(GWDPTpnClaimScan.vWD_connectionok.opEgal(true));
		// Without a successful connection there is no main window, so getmain throws both before
		// and after the alert is dismissed.
		assertThrows(WDException.class, GWDPTpnClaimScan.ms_Project::getmain);
		assertFalse(activity.isFinishing());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The click's effects are posted to the main looper, so it is run until idle before
		// isFinishing is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		assertThrows(WDException.class, GWDPTpnClaimScan.ms_Project::getmain);
	}

	@Test
	public void wrongPasswordShowsTheMessageAndEnds() throws Exception
	{
		try (HFServer server = new HFServer(0, "USERNAME_PLACEHOLDER", "another", "TPNCLAIMTRAK"))
		{
			assertEndsWithMessage(server.getPort());
		}
	}

	@Test
	public void serverDownShowsTheMessageAndEnds() throws Exception
	{
		HFServer server = new HFServer(0, "USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER", "TPNCLAIMTRAK");
		// Closing the server before start leaves its port with no listener, so the launcher's
		// connection is refused as if the server were down.
		server.close();
		assertEndsWithMessage(server.getPort());
	}

	@Test
	public void findsDataFilesIgnoringCaseAndAccents() throws Exception
	{
		try (HFServer server = new HFServer(0, "USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER", "TPNCLAIMTRAK"))
		{
			start(server.getPort());
			// Case and accents are ignored, so this lookup finds the file registered as
			// supporting_images. A name that matches no file throws instead of returning null.
			assertEquals("supporting_images", WDAPIHF.getFichierSansCasseNiAccent("SUPPÔRTING_Imagés").getName());
			assertThrows(WDException.class, () -> WDAPIHF.getFichierSansCasseNiAccent("invoices"));
		}
	}
}

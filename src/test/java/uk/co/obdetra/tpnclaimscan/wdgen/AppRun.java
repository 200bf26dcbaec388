package uk.co.obdetra.tpnclaimscan.wdgen;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import fr.pcsoft.wdjava.database.hf.WDHF_Connexion;
import hfserver.HFServer;

/**
 * Not part of the test suite (surefire excludes it): the README's start command. Starts the HF
 * stand-in on a free loopback port (password from -Dhf.password, the app's by default), points the
 * connection at it, starts the launcher and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun
{
	@Test
	public void run() throws Exception
	{
		// Port 0 lets the system pick a free port; getPort reads it back for the connection
		// property.
		try (HFServer server = new HFServer(0, "USERNAME_PLACEHOLDER", System.getProperty("hf.password", "PASSWORD_PLACEHOLDER"), "TPNCLAIMTRAK"))
		{
			// Set before the launcher is built, since the connection reads it during the start.
			System.setProperty(WDHF_Connexion.PROPRIETE_SERVEUR, "127.0.0.1:" + server.getPort());
			GWDPTpnClaimScan.WDLanceur activity = Robolectric.buildActivity(GWDPTpnClaimScan.WDLanceur.class).create().start().resume().get();
			// A failed connection shows its message in this dialog; it is null when the start
			// succeeded.
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			System.out.println("Activity title: " + activity.getTitle());
			System.out.println("Window main open: " + GWDPTpnClaimScan.ms_Project.mWD_main.estOuverte());
			System.out.println("Connected: " + GWDPTpnClaimScan.vWD_whereconnected.getString());
			if (dialog != null && dialog.isShowing())
			{
				System.out.println("Dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
			}
		}
	}
}

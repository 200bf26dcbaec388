/*
 * Checks that WDChaineMultilangue.getString takes the string at the current language's position in
 * the project's language list, and the first string when that position has no string or the
 * language is not listed. tearDown restores the project's one-language setting.
 */
package fr.pcsoft.wdjava.core.types;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.obdetra.tpnclaimscan.wdgen.GWDPTpnClaimScan;

@RunWith(RobolectricTestRunner.class)
public class WDChaineMultilangueTest
{
	@After
	public void tearDown()
	{
		// the project's own setting
		GWDPTpnClaimScan.ms_Project.setLangueProjet(new int[] {2}, new int[] {0}, 2);
	}

	@Test
	public void picksTheStringOfTheProjectsCurrentLanguage()
	{
		// Languages 1, 2 and 5 with 5 current: position three gives de, and with only two strings
		// given there is no third, so en is returned.
		GWDPTpnClaimScan.ms_Project.setLangueProjet(new int[] {1, 2, 5}, new int[] {0}, 5);
		assertEquals("de", WDChaineMultilangue.getString("en", "fr", "de"));
		assertEquals("en", WDChaineMultilangue.getString("en", "fr"));

		// a current language that is not one of the project's gives the first string
		GWDPTpnClaimScan.ms_Project.setLangueProjet(new int[] {1, 2}, new int[] {0}, 7);
		assertEquals("en", WDChaineMultilangue.getString("en", "fr", "de"));
	}
}

package uk.co.obdetra.tpnclaimscan.wdgen;

import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;

/**
 * The window "main". Its content is not part of this project's sources: it holds only its name.
 */
public class GWDFmain extends WDFenetre
{
	public GWDFmain()
	{
		// Only the window's name is passed; everything else comes from WDFenetre.
		super("main");
	}
}

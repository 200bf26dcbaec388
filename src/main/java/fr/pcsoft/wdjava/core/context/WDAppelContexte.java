package fr.pcsoft.wdjava.core.context;

import fr.pcsoft.wdjava.ui.UIControl;
import fr.pcsoft.wdjava.ui.champs.fenetre.Fenetre;

/**
 * The context of the running code: its window and the object it runs for.
 */
public final class WDAppelContexte
{
	private static final WDAppelContexte ms_contexte = new WDAppelContexte();

	private Fenetre mFenetre;
	private UIControl mObjet;

	public static WDAppelContexte getContexte()
	{
		return ms_contexte;
	}

	public Fenetre getCurrentWindow()
	{
		return mFenetre;
	}

	public UIControl getCurrentObject()
	{
		return mObjet;
	}
}

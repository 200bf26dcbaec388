package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;

import fr.pcsoft.wdjava.core.application.WDAppManager;

/**
 * The activity the runtime shows its dialogs and starts its intents from (WDAppManager's).
 */
public final class ActivityHolder
{
	private ActivityHolder()
	{
	}

	public static Activity getActivity()
	{
		return WDAppManager.getActivite();
	}
}

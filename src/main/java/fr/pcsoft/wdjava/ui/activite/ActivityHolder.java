package fr.pcsoft.wdjava.ui.activite;

import android.app.Activity;

import fr.pcsoft.wdjava.core.application.WDAppManager;

/**
 * The activity the runtime currently works in.
 */
public final class ActivityHolder
{
	/**
	 * Only a static accessor lives here, so the class is never instantiated.
	 */
	private ActivityHolder()
	{
	}

	public static Activity getCurrentActivity()
	{
		return WDAppManager.getActivite();
	}
}

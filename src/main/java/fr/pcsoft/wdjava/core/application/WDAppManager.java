package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the Android activity the runtime works in; the launcher hands it over at its start.
 */
public final class WDAppManager
{
	private static Activity ms_activite;

	private WDAppManager()
	{
	}

	public static void setActivite(Activity activite)
	{
		ms_activite = activite;
	}

	public static Activity getActivite()
	{
		return ms_activite;
	}

	public static Context getContext()
	{
		return ms_activite;
	}

	/**
	 * The application's private shared preferences of that name.
	 */
	public static android.content.SharedPreferences getSharedPreferences(String name)
	{
		return getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}

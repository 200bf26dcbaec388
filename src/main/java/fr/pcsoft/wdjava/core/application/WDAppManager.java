package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;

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

	public static Resources getResources()
	{
		return getContext().getResources();
	}

	public static AssetManager getAssets()
	{
		return getContext().getAssets();
	}

	/**
	 * The directory of the project's files: the app's files directory.
	 */
	public static File getProjectDir()
	{
		return getContext().getFilesDir();
	}

	/**
	 * The current directory at start: the project's directory.
	 */
	public static File getDefaultDir()
	{
		return getProjectDir();
	}

	/**
	 * The app's own data directory.
	 */
	public static File getRootDir()
	{
		return new File(getContext().getApplicationInfo().dataDir);
	}

	public static ContentResolver getContentResolver()
	{
		Context context = getContext();
		return context == null ? null : context.getContentResolver();
	}

	/**
	 * The application's private shared preferences of that name.
	 */
	public static android.content.SharedPreferences getSharedPreferences(String name)
	{
		return getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}

package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;
import java.io.IOException;

/**
 * Holds the Android activity the runtime works in; the launcher hands it over at its start.
 */
public final class WDAppManager
{
	/**
	 * Every getter below reads this field. Before setActivite, those going through getContext
	 * throw NullPointerException.
	 */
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

	public static ContentResolver getContentResolver()
	{
		return getContext().getContentResolver();
	}

	public static ApplicationInfo getAppInfo()
	{
		return getContext().getApplicationInfo();
	}

	/** True for a file in the application's private data directory (other apps cannot read it). */
	public static boolean isPrivateFile(File f)
	{
		try
		{
			// The trailing separator stops a sibling such as "/data/app.x2" from matching
			// "/data/app.x".
			String data = new File(getAppInfo().dataDir).getCanonicalPath() + File.separator;
			return f.getCanonicalPath().startsWith(data);
		}
		catch (IOException e)
		{
			// A path that cannot be resolved counts as private.
			return true;
		}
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
		// Same directory isPrivateFile compares against.
		return new File(getContext().getApplicationInfo().dataDir);
	}

	/**
	 * The application's private shared preferences of that name.
	 */
	public static android.content.SharedPreferences getSharedPreferences(String name)
	{
		// MODE_PRIVATE: the file is created readable by this app alone.
		return getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}

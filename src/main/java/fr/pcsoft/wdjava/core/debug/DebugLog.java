package fr.pcsoft.wdjava.core.debug;

import android.util.Log;

/**
 * The runtime's debug log (Android's log).
 */
public final class DebugLog
{
	private static final String TAG = "WDDebug";

	private DebugLog()
	{
	}

	public static void log(String message)
	{
		Log.d(TAG, message);
	}

	public static void warn(String message)
	{
		Log.w(TAG, message);
	}

	/**
	 * Logs the message as an error when the condition doesn't hold.
	 */
	public static void check(boolean condition, String message)
	{
		if (!condition)
		{
			Log.e(TAG, message);
		}
	}

	public static void error(String message, Throwable e)
	{
		Log.e(TAG, message, e);
	}

	public static void logError(String message, Throwable e)
	{
		Log.e(TAG, message, e);
	}
}

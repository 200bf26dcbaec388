package fr.pcsoft.wdjava.core.debug;

import android.util.Log;

/**
 * The runtime's debug log, written to the Android log.
 */
public final class DebugLog
{
	private static final String TAG = "WDJava";

	private DebugLog()
	{
	}

	public static void log(String message)
	{
		Log.d(TAG, String.valueOf(message));
	}

	public static void logError(String message, Throwable t)
	{
		Log.e(TAG, String.valueOf(message), t);
	}

	public static void reportException(String message, Throwable t)
	{
		logError(message, t);
	}

	public static void reportError(String message)
	{
		Log.e(TAG, String.valueOf(message));
	}

	public static void log(String message, Throwable t)
	{
		Log.d(TAG, String.valueOf(message), t);
	}
}

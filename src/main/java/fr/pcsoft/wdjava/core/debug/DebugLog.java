package fr.pcsoft.wdjava.core.debug;

import android.util.Log;

/**
 * The runtime's log: messages go to the Android log under one tag.
 */
public final class DebugLog
{
	/**
	 * Every level uses this one tag, so filtering the log on it shows all of the runtime's
	 * messages.
	 */
	private static final String TAG = "WDJava";

	private DebugLog()
	{
	}

	public static void log(String message)
	{
		Log.d(TAG, message);
	}

	public static void log(String message, Throwable t)
	{
		Log.d(TAG, message, t);
	}

	public static void warn(String message)
	{
		Log.w(TAG, message);
	}

	public static void logError(String message, Throwable t)
	{
		Log.e(TAG, message, t);
	}

	public static void error(String message, Throwable t)
	{
		logError(message, t);
	}

	public static void reportException(String message, Throwable t)
	{
		logError(message, t);
	}

	public static void reportError(String message)
	{
		Log.e(TAG, message);
	}

	/**
	 * An assertion: logs the message as an error when the condition does not hold.
	 */
	public static void check(boolean condition, String message)
	{
		// A failed check only logs; nothing is thrown, and the caller's code goes on.
		if (!condition)
		{
			reportError(message);
		}
	}
}

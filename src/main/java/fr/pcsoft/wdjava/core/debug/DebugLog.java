package fr.pcsoft.wdjava.core.debug;

/**
 * The runtime's debug log (Android's log).
 */
public final class DebugLog
{
	private DebugLog()
	{
	}

	public static void log(String message)
	{
		android.util.Log.d("WD", message);
	}

	public static void logError(String message, Throwable t)
	{
		android.util.Log.e("WD", message, t);
	}
}

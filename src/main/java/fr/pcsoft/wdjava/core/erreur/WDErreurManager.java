package fr.pcsoft.wdjava.core.erreur;

/**
 * Raises the runtime's errors.
 */
public final class WDErreurManager
{
	private WDErreurManager()
	{
	}

	public static void raiseError(String message)
	{
		throw new WDException(message);
	}

	/**
	 * Reports an error without stopping: it goes to the log.
	 */
	public static void reportError(String message)
	{
		android.util.Log.e("WD", message);
	}

	/**
	 * Raises the runtime's error with these messages, one per line.
	 */
	public static void raiseError(String[] messages)
	{
		throw new WDException(String.join("\n", messages));
	}
}

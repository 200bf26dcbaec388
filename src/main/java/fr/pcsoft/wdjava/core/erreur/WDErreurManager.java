package fr.pcsoft.wdjava.core.erreur;

import fr.pcsoft.wdjava.core.debug.DebugLog;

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
		// Always throws, so raiseError never returns and the code after a call does not run.
		throw new WDException(message);
	}

	/**
	 * Raises one error whose message is the given lines.
	 */
	public static void raiseError(String[] messages)
	{
		// The lines are joined with "\n"; an empty array gives an empty message.
		raiseError(String.join("\n", messages));
	}

	public static void raiseErrors(String[] messages)
	{
		raiseError(messages);
	}

	/**
	 * Reports an error that does not stop the code: it goes to the log.
	 */
	public static void reportError(String message)
	{
		DebugLog.reportError(message);
	}
}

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

	/** Raises one error made of the messages, one a line. */
	public static void raiseError(String[] messages)
	{
		raiseError(String.join("\n", messages));
	}

	public static void raiseErrors(String[] messages)
	{
		raiseError(messages);
	}
}

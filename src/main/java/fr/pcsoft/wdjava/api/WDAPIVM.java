package fr.pcsoft.wdjava.api;

/**
 * The language's functions on the program's run.
 */
public final class WDAPIVM
{
	/**
	 * Thrown by finProgramme: an Error, so that no catch (Exception) of the project's code stops it
	 * before it reaches the launcher.
	 */
	public static class FinProgramme extends Error
	{
	}

	private WDAPIVM()
	{
	}

	/**
	 * Ends the program: nothing after the call runs.
	 */
	public static void finProgramme()
	{
		// The launcher catches it around init() and finishes once any shown message closes.
		throw new FinProgramme();
	}
}

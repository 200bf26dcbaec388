package fr.pcsoft.wdjava.core.erreur;

/**
 * The runtime's error. It is an Error, so that a caller's catch (Exception) does not swallow it and
 * the code after a raise does not run.
 */
public class WDException extends Error
{
	/**
	 * WDException is unchecked, so no throws clause is needed to raise it or to pass it on.
	 */
	public WDException(String message)
	{
		super(message);
	}
}

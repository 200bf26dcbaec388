package fr.pcsoft.wdjava.exception;

/**
 * An error of the runtime reported with its message.
 */
public class WdException extends Exception
{
	public WdException(String message)
	{
		// It is checked, so callers must catch or declare it.
		super(message);
	}
}

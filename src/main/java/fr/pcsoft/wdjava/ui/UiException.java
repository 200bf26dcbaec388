package fr.pcsoft.wdjava.ui;

/**
 * A drawing or image operation that failed.
 */
public class UiException extends Exception
{
	/**
	 * The message is the path of the file concerned; cause is null when no exception lay behind
	 * the failure.
	 */
	public UiException(String message, Throwable cause)
	{
		super(message, cause);
	}
}

package fr.pcsoft.wdjava.file;

import fr.pcsoft.wdjava.core.error.DetailedException;

/**
 * Raised when a file operation fails: a message and its detail.
 */
public class FileException extends DetailedException
{
	public FileException(String message, String detail)
	{
		super(message, detail);
	}
}

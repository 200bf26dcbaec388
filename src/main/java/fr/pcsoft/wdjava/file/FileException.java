package fr.pcsoft.wdjava.file;

import fr.pcsoft.wdjava.core.error.DetailedException;

/**
 * An error on a file, with a message and an optional detail.
 */
public class FileException extends DetailedException
{
	public FileException(String message)
	{
		super(message);
	}

	public FileException(String message, String detail)
	{
		super(message, detail);
	}
}

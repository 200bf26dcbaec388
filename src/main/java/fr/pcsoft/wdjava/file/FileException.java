package fr.pcsoft.wdjava.file;

import fr.pcsoft.wdjava.core.error.DetailedException;

/**
 * A file could not be found, read, written or copied.
 */
public class FileException extends DetailedException
{
	public FileException(String message)
	{
		super(message);
	}

	public FileException(String message, String detail)
	{
		// FileOperations puts the paths in the message and the I/O cause here.
		super(message, detail);
	}
}

package fr.pcsoft.wdjava.service.link;

import fr.pcsoft.wdjava.core.error.ContextException;

/**
 * The link of the application to a remote resource root. The app opens no link, so there is no root
 * path: asking for it raises a ContextException.
 */
public final class LinkManager
{
	private static final LinkManager ms_instance = new LinkManager();

	private LinkManager()
	{
	}

	public static LinkManager getInstance()
	{
		return ms_instance;
	}

	public String getRootPath() throws ContextException
	{
		// Always throws, so a caller must catch ContextException; there is no root path to give.
		throw new ContextException(null);
	}
}

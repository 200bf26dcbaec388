package fr.pcsoft.wdjava.service.link;

import fr.pcsoft.wdjava.core.error.ContextException;

/**
 * Links of the application to the directory its resources are linked from. This app declares no
 * such link, so there is no root path (null) and callers use their default directory.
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
		return null;
	}
}

package fr.pcsoft.wdjava.core.datetime;

/**
 * Waits of the runtime.
 */
public final class WaitHandler
{
	private WaitHandler()
	{
	}

	public static int getDefaultMode()
	{
		return 0;
	}

	/**
	 * Waits delay milliseconds (no mode, id or reference changes a plain pause).
	 */
	public static void pause(int delay, int mode, int id, Object ref) throws InterruptedException
	{
		Thread.sleep(delay);
	}
}

package fr.pcsoft.wdjava.core.datetime;

import java.util.HashSet;
import java.util.Set;

import android.os.Handler;
import android.os.Looper;

import fr.pcsoft.wdjava.threading.MainThread;

/**
 * Waits of the runtime, each known by an id: a wait ends when its id is released (release) or when its
 * time is up. On the main thread the wait keeps the thread's messages running, so that the dialog
 * being waited for works and its dismissal can release the wait.
 */
public final class WaitHandler
{
	private static int ms_lastId;
	/**
	 * An id released before its wait starts stays here, so that wait returns at once.
	 */
	private static final Set<Integer> ms_released = new HashSet<>();
	// ids waited for in the main thread's message loop
	private static final Set<Integer> ms_mainWaits = new HashSet<>();

	private WaitHandler()
	{
	}

	/** Thrown on the main thread to leave the message loop of a wait that has ended. */
	private static final class WaitEnded extends RuntimeException
	{
		final int id;

		WaitEnded(int id)
		{
			this.id = id;
		}
	}

	public static synchronized int newWaitId()
	{
		return ++ms_lastId;
	}

	public static int getDefaultMode()
	{
		return 0;
	}

	/** Pauses the calling thread delayMs milliseconds (the mode and the last two arguments are not read). */
	public static void pause(int delayMs, int mode, int flags, Object unused)
	{
		try
		{
			Thread.sleep(delayMs);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Waits until the id is released, or at most timeoutMs milliseconds (0: no limit). True when released.
	 * The mode and the last argument are not read.
	 */
	public static boolean waitFor(long timeoutMs, final int id, int mode, Object unused)
	{
		if (MainThread.isCurrent())
		{
			Handler handler = new Handler(Looper.getMainLooper());
			Runnable timeUp = new Runnable()
			{
				public void run()
				{
					// Thrown from inside the nested Looper.loop to leave it. The catch below takes
					// it.
					throw new WaitEnded(id);
				}
			};
			if (timeoutMs > 0)
			{
				handler.postDelayed(timeUp, timeoutMs);
			}
			try
			{
				if (startMainWait(id))
				{
					// The nested loop keeps main-thread messages running, including the dialog's
					// dismissal that releases the id.
					Looper.loop();
				}
			}
			catch (WaitEnded e)
			{
				// A WaitEnded of another id belongs to an outer nested wait. It is rethrown up to
				// that wait's catch.
				if (e.id != id)
				{
					throw e;
				}
			}
			// Removed so this wait's timer cannot fire later inside some other wait.
			handler.removeCallbacks(timeUp);
			synchronized (WaitHandler.class)
			{
				ms_mainWaits.remove(id);
			}
		}
		else
		{
			// With timeoutMs 0, end is never read.
			long end = System.currentTimeMillis() + timeoutMs;
			synchronized (WaitHandler.class)
			{
				while (!ms_released.contains(id))
				{
					long left = end - System.currentTimeMillis();
					if (timeoutMs > 0 && left <= 0)
					{
						break;
					}
					try
					{
						// wait(0) has no limit and ends on release's notifyAll.
						WaitHandler.class.wait(timeoutMs > 0 ? left : 0);
					}
					catch (InterruptedException e)
					{
						Thread.currentThread().interrupt();
						break;
					}
				}
			}
		}
		synchronized (WaitHandler.class)
		{
			// Removing consumes the release, so each release ends a single wait.
			return ms_released.remove(id);
		}
	}

	/** Records a main-thread wait on id; false when id is released already. */
	private static synchronized boolean startMainWait(int id)
	{
		return !ms_released.contains(id) && ms_mainWaits.add(id);
	}

	/** Ends the wait on id (now, or as soon as it starts). */
	public static void release(final int id)
	{
		synchronized (WaitHandler.class)
		{
			ms_released.add(id);
			WaitHandler.class.notifyAll();
			if (!ms_mainWaits.contains(id))
			{
				return;
			}
		}
		// The post runs on the main loop, inside the nested loop of the wait, where the throw
		// below ends that loop.
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				// The wait may have ended meanwhile (its time was up, or a second release).
				synchronized (WaitHandler.class)
				{
					if (!ms_mainWaits.contains(id))
					{
						return;
					}
				}
				throw new WaitEnded(id);
			}
		});
	}
}

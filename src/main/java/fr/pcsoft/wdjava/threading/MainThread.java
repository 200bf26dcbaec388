package fr.pcsoft.wdjava.threading;

import android.os.Handler;
import android.os.Looper;

/**
 * The application's main (UI) thread.
 */
public final class MainThread
{
	private static Handler ms_handler;

	private MainThread()
	{
	}

	public static synchronized Handler getHandler()
	{
		if (ms_handler == null)
		{
			ms_handler = new Handler(Looper.getMainLooper());
		}
		return ms_handler;
	}

	public static boolean isCurrent()
	{
		return Looper.myLooper() == Looper.getMainLooper();
	}
}

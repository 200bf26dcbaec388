package fr.pcsoft.wdjava.threading;

import android.os.Handler;
import android.os.Looper;

/**
 * The application's main (UI) thread.
 */
public final class MainThread
{
	private MainThread()
	{
	}

	/** A handler that runs what it is given on the main thread. */
	public static Handler getHandler()
	{
		// Each call gives a new Handler, always on the main looper.
		return new Handler(Looper.getMainLooper());
	}

	public static boolean isCurrent()
	{
		// True only when called on the UI thread.
		return Looper.myLooper() == Looper.getMainLooper();
	}
}

/*
 * Checks the two ways a wait started through WaitHandler.waitFor on a background thread can end: a
 * dialog's DismissListener holding the same wait id releases it and waitFor returns true, or
 * nothing releases it and waitFor returns false once its timeout has passed. Robolectric supplies
 * the activity and the main looper.
 */
package fr.pcsoft.wdjava.core.datetime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.threading.WorkerThread;

@RunWith(RobolectricTestRunner.class)
public class WaitHandlerTest
{
	@Test
	public void aWaitOnAnotherThreadEndsWhenTheDialogIsDismissed() throws Exception
	{
		// The id sits in a one-element array so the anonymous thread and the DismissListener share
		// the same value.
		final int[] id = {WaitHandler.newWaitId()};
		final AtomicBoolean released = new AtomicBoolean();
		Thread waiter = new WorkerThread()
		{
			@Override
			public void run()
			{
				released.set(WaitHandler.waitFor(0L, id[0], 3, null));
			}
		};
		waiter.start();
		// With a first argument of 0L the waiter must still be blocked after 100 ms, so only the
		// dismiss below can end it.
		Thread.sleep(100);
		assertTrue(waiter.isAlive());
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setOnDismissListener(new DismissListener(id));
		dialog.show();
		dialog.dismiss();
		// Runs the main-looper work queued by dismiss before the test joins the waiter.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		waiter.join(5000);
		assertFalse(waiter.isAlive());
		assertTrue(released.get());
	}

	@Test
	public void aWaitWithoutReleaseEndsAtItsTimeout() throws Exception
	{
		// The flag starts true, so the first assertion passes only if waitFor itself returns
		// false.
		final AtomicBoolean released = new AtomicBoolean(true);
		Thread waiter = new Thread(() -> released.set(WaitHandler.waitFor(50L, WaitHandler.newWaitId(), 3, null)));
		long start = System.currentTimeMillis();
		waiter.start();
		waiter.join(5000);
		assertFalse(released.get());
		assertTrue(System.currentTimeMillis() - start >= 50);
	}
}

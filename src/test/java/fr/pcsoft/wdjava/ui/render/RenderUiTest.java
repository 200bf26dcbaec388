/*
 * Robolectric tests for ProgressDialog, UiDelay, UiThreadHelper and ResetRunnable. setUp installs
 * a new activity as the app manager's current one. tearDown dismisses any dialog still owned by
 * that activity before restoring the earlier activity, so a dialog left open by a failed test is
 * closed. The dialog tests check that pushed messages stack, that popping the last one ends the
 * dialog, that a finishing owner shows nothing, and that only the owning activity can dismiss it.
 */
package fr.pcsoft.wdjava.ui.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.application.WDAppManager;

/**
 * The progress dialog and its stack of messages, pauses, the UI thread, the reset job.
 */
@RunWith(RobolectricTestRunner.class)
public class RenderUiTest
{
	private Activity previous;
	/**
	 * The activity each test owns; the dialog tests finish it or dismiss through it.
	 */
	private Activity activity;

	@Before
	public void setUp()
	{
		previous = WDAppManager.getActivite();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		WDAppManager.setActivite(activity);
	}

	@After
	public void tearDown()
	{
		if (ProgressDialog.isActive())
		{
			ProgressDialog.dismissIfOwnedBy(activity);
		}
		WDAppManager.setActivite(previous);
	}

	@Test
	public void progressDialogStacksItsMessages()
	{
		ProgressDialog dialog = ProgressDialog.getInstance();
		dialog.pushMessage("first", false);
		dialog.pushMessage("second", false);
		assertTrue(dialog.isShowing());
		// messages keeps push order, oldest first.
		assertEquals(Arrays.asList("first", "second"), new ArrayList<>(dialog.messages));
		dialog.popMessage();
		// With one message left, the dialog stays active.
		assertTrue(ProgressDialog.isActive());
		assertEquals(Arrays.asList("first"), new ArrayList<>(dialog.messages));
		dialog.popMessage();
		// Popping the last message ends the dialog.
		assertFalse(ProgressDialog.isActive());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void progressDialogOfAFinishingActivityShowsNothing()
	{
		ProgressDialog dialog = ProgressDialog.getInstance();
		dialog.pushMessage("first", false);
		assertTrue(dialog.isShowing());
		activity.finish();
		// Once the owner is finishing, the next push closes the dialog instead of showing it.
		dialog.pushMessage("busy", false);
		assertFalse(ProgressDialog.isActive());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void progressDialogIsDismissedOnlyByItsOwnActivity()
	{
		ProgressDialog dialog = ProgressDialog.getInstance();
		dialog.pushMessage("busy", true);
		// A dismiss from a different activity is ignored.
		ProgressDialog.dismissIfOwnedBy(Robolectric.buildActivity(Activity.class).setup().get());
		assertTrue(ProgressDialog.isActive());
		ProgressDialog.dismissIfOwnedBy(activity);
		assertFalse(ProgressDialog.isActive());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void pauseWaitsTenMillisecondsAStep()
	{
		long start = System.nanoTime();
		// -6 waits at least 6 × 10 ms = 60 ms, so the count is used without its sign.
		UiDelay.pause(-6);
		assertTrue(System.nanoTime() - start >= 60_000_000L);
		start = System.nanoTime();
		// Zero returns almost at once, well under 60 ms.
		UiDelay.pause(0);
		assertTrue(System.nanoTime() - start < 60_000_000L);
	}

	@Test
	public void postedTaskRunsOnTheUiThread()
	{
		List<Boolean> ran = new ArrayList<>();
		UiThreadHelper.postToUiThread(() -> ran.add(UiThreadHelper.isOnUiThread()));
		// Posting does not run the task inline, even though the test itself is on the main thread.
		assertTrue(ran.isEmpty());
		// Draining the main looper runs the task, and inside it isOnUiThread is true.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(true), ran);
	}

	@Test
	public void resetJobEndsTheBusyState()
	{
		UiState.setActive(true);
		// run clears the busy flag that was set just before.
		new ResetRunnable().run();
		assertFalse(UiState.active);
	}
}

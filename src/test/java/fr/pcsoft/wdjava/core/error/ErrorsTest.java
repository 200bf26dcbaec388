/*
 * Exercises the error helpers against a real ChampSaisie built on the Robolectric application.
 * FocusError gives the control's EditText the focus either at once or through work posted to the
 * main looper, depending on the call context's flags and the calling thread, and gives it no more
 * after clear(). ObjectException builds a message only for a control with a given code, and
 * CodeException and ContextException fall back when no detail or message is given. tearDown resets
 * the shared call context so flags set in one test do not reach the next.
 */
package fr.pcsoft.wdjava.core.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.execution.ExecutionContext;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.ui.champs.ChampSaisie;

@RunWith(RobolectricTestRunner.class)
public class ErrorsTest
{
	private final ChampSaisie control = new ChampSaisie(RuntimeEnvironment.getApplication(), "SAI_Test", null, null, 1, "");

	@After
	public void tearDown()
	{
		WDAppelContexte.getContexte().set(null, null, 0);
	}

	@Test
	public void focusErrorGivesTheFocusBackOnTheUiThreadWhenTheContextAsks() throws Exception
	{
		FocusError error = new FocusError(control);

		// With the context in its reset state, the focus is taken at once, before any looper work
		// runs.
		error.requestFocus();
		assertTrue(control.getEditText().isFocused());
		control.getEditText().clearFocus();

		// Flag value 16 in the context makes requestFocus post the focus change, so the field is
		// focused only once the main looper idles.
		WDAppelContexte.getContexte().set(null, control, 16);
		error.requestFocus();
		assertFalse(control.getEditText().isFocused());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(control.getEditText().isFocused());
		control.getEditText().clearFocus();

		// from another thread, whatever its context's flags
		Thread worker = new Thread(error::requestFocus);
		worker.start();
		worker.join();
		assertFalse(control.getEditText().isFocused());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(control.getEditText().isFocused());
		control.getEditText().clearFocus();

		// After clear(), requestFocus has no visible effect, even once all posted work has run.
		error.clear();
		error.requestFocus();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(control.getEditText().isFocused());
	}

	@Test
	public void objectExceptionNamesTheControlOnlyForAnObjectWithCode()
	{
		// two messages on two lines; their texts are hidden strings
		assertEquals("\n", new ObjectException(control).getErrorMessage(1004));
		// Code 3000 gives an empty message even for a control, and so does code 1004 with a
		// WDChaine or null in place of a control.
		assertEquals("", new ObjectException(control).getErrorMessage(3000));
		assertEquals("", new ObjectException(new WDChaine()).getErrorMessage(1004));
		assertEquals("", new ObjectException(null).getErrorMessage(1004));
	}

	@Test
	public void anExceptionWithoutDetailOrMessageFallsBack()
	{
		ExecutionContext ctx = new ExecutionContext() { };

		assertEquals("", new CodeException("m").getDetail());
		assertEquals("d", new CodeException("m", "d").getDetail());
		assertEquals("m", new ContextException("m", ctx).getMessage());
		// an empty message is replaced by the resource's default message (hidden: empty)
		assertEquals("", new ContextException(ctx).getMessage());
	}
}

package fr.pcsoft.wdjava.core.error;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.context.WDAppelContexte;
import fr.pcsoft.wdjava.core.execution.ExecutionContext;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.ui.UIControl;

@RunWith(RobolectricTestRunner.class)
public class ErrorsTest
{
	/** A control that counts the calls the errors make on it. */
	static class Control extends UIControl
	{
		int focus;
		int nom;

		@Override
		public String _getNom()
		{
			nom++;
			return "SAI_Test";
		}

		@Override
		public void prendreFocus()
		{
			focus++;
		}
	}

	@After
	public void tearDown()
	{
		WDAppelContexte.getContexte().set(null, null, 0);
	}

	@Test
	public void focusErrorGivesTheFocusBackOnTheUiThreadWhenTheContextAsks()
	{
		Control control = new Control();
		FocusError error = new FocusError(control);

		error.requestFocus();
		assertEquals(1, control.focus);

		WDAppelContexte.getContexte().set(null, control, 16);
		error.requestFocus();
		assertEquals(1, control.focus);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, control.focus);

		error.clear();
		error.requestFocus();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, control.focus);
	}

	@Test
	public void objectExceptionNamesTheControlOnlyForAnObjectWithCode()
	{
		Control control = new Control();

		// two messages on two lines; their texts are hidden strings
		assertEquals("\n", new ObjectException(control).getErrorMessage(1004));
		assertEquals(1, control.nom);
		assertEquals("", new ObjectException(control).getErrorMessage(3000));
		assertEquals(1, control.nom);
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

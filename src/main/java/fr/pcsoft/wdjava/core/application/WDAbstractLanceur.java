package fr.pcsoft.wdjava.core.application;

import android.app.Activity;
import android.os.Bundle;

import fr.pcsoft.wdjava.api.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDAPIVM;

/**
 * The launcher activity: hands the runtime its activity, builds the project with init(), then
 * opens the first window with run(). When the project ends the program during init, no window
 * opens and the launcher finishes once the message shown is closed.
 */
public abstract class WDAbstractLanceur extends Activity implements Runnable
{
	public abstract void init();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before init(), so the project's code and dialogs already find the activity.
		WDAppManager.setActivite(this);
		try
		{
			init();
		}
		catch (WDAPIVM.FinProgramme fin)
		{
			// Finishing waits for a message shown during init to close. With none showing, it
			// finishes now.
			WDAPIDialogue.apresFermeture(this::finish);
			return;
		}
		// Runs only when init() completes. Any other throwable leaves onCreate.
		run();
	}
}

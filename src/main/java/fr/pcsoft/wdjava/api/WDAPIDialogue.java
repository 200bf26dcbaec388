package fr.pcsoft.wdjava.api;

import android.app.AlertDialog;

import fr.pcsoft.wdjava.core.application.WDAppManager;

/**
 * The language's dialog functions, shown on the runtime's current activity.
 */
public final class WDAPIDialogue
{
	/**
	 * The dialog info showed last. Only the latest is kept, and apresFermeture waits on it alone.
	 */
	private static AlertDialog ms_dernier;

	private WDAPIDialogue()
	{
	}

	public static void info(String message)
	{
		ms_dernier = new AlertDialog.Builder(WDAppManager.getActivite())
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	/**
	 * Runs the action once the last message shown is closed, or now when none is shown.
	 */
	public static void apresFermeture(Runnable action)
	{
		if (ms_dernier != null && ms_dernier.isShowing())
		{
			// Replaces any dismiss listener set before, so only the action given last runs on
			// closing.
			ms_dernier.setOnDismissListener(d -> action.run());
		}
		else
		{
			action.run();
		}
	}
}

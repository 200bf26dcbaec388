package fr.pcsoft.wdjava.ui.dialogue;

import android.app.Activity;
import android.app.AlertDialog;

import fr.pcsoft.wdjava.core.application.WDAppManager;

/**
 * Shows the runtime's dialogs on the current activity.
 */
public final class DialogHelper
{
	private static final DialogHelper ms_instance = new DialogHelper();

	private DialogHelper()
	{
	}

	public static DialogHelper getInstance()
	{
		return ms_instance;
	}

	/** Shows an error message (with its code in the title); false when no activity can show it. */
	public boolean showErrorDialog(int code, String message)
	{
		Activity activite = WDAppManager.getActivite();
		// A finishing activity cannot show a dialog, so false tells the caller it was not shown.
		if (activite == null || activite.isFinishing())
		{
			return false;
		}
		// The OK button has no listener: it only closes the dialog.
		new AlertDialog.Builder(activite).setTitle(String.valueOf(code)).setMessage(message)
			.setPositiveButton(android.R.string.ok, null).show();
		return true;
	}
}

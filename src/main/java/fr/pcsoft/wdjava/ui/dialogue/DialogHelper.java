package fr.pcsoft.wdjava.ui.dialogue;

import android.app.Activity;
import android.app.AlertDialog;

import fr.pcsoft.wdjava.core.application.WDAppManager;

/**
 * Shows the runtime's dialogs in the current activity.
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

	/**
	 * Shows the error (code and text) to the user; false when there is no activity to show it in.
	 */
	public boolean showErrorDialog(int code, String message)
	{
		Activity activite = WDAppManager.getActivite();
		if (activite == null)
		{
			return false;
		}
		new AlertDialog.Builder(activite).setMessage(message + " (" + code + ")").show();
		return true;
	}
}

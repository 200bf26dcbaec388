package fr.pcsoft.wdjava.core.datetime;

import android.content.DialogInterface;

/**
 * Releases a WaitHandler wait when a dialog is dismissed.
 */
final class DismissListener implements DialogInterface.OnDismissListener
{
	/**
	 * Read only at dismissal, so the id may be stored after the listener is built.
	 */
	private final int[] waitId;

	DismissListener(int[] waitId)
	{
		this.waitId = waitId;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		WaitHandler.release(waitId[0]);
	}
}

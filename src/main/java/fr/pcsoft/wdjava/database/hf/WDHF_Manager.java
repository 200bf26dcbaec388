package fr.pcsoft.wdjava.database.hf;

import java.util.ArrayList;
import java.util.List;

/**
 * The HF engine's saved contexts: Table.saveContext keeps a data file's current record on a stack
 * and gives its index; restoreContext gives the records back.
 */
public final class WDHF_Manager
{
	private static final List<Runnable> ms_contextes = new ArrayList<>();

	private WDHF_Manager()
	{
	}

	static synchronized int sauverContexte(Runnable restauration)
	{
		ms_contextes.add(restauration);
		return ms_contextes.size() - 1;
	}

	/**
	 * Restores the context saved at that index and every one saved after it, the last first, and
	 * drops them.
	 */
	public static synchronized void restoreContext(int index, int options)
	{
		// The last saved runs first, so the one at index is applied last and wins. An index past
		// the end does nothing, and options is not read.
		while (ms_contextes.size() > index)
		{
			ms_contextes.remove(ms_contextes.size() - 1).run();
		}
	}
}

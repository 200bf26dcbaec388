package fr.pcsoft.wdjava.core.collection;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * What a traversal walks: count() elements, read by their 0-based index (null out of range).
 */
public interface WDSource
{
	/**
	 * Valid indexes run from 0 to count() - 1.
	 */
	long count();

	WDObjet getItem(long index);
}

/*
 * Walks a WDSource by 1-based rank, fetching element rank-1 with getItem and stopping when that
 * returns null. Each successful step stores the element, cloned when requested, as current. It
 * also writes the rank and the step count into the optional index and count variables. The element
 * reaches the result variable only in finParcours.
 */
package fr.pcsoft.wdjava.core.parcours.traversal;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.collection.WDSource;

/**
 * Parcours des éléments d'une source, par rang (de 1 à count()).
 */
public class ValueTraversal extends BaseTraversal {
	protected WDSource	source	= null;

	/**
	 * 1-based rank: with three items a forward walk uses 1, 2, 3, then 4 asks getItem(3) and
	 * fails; a backward walk uses 3, 2, 1, then 0 asks getItem(-1).
	 */
	private long	index		= 0;

	private WDObjet		current		= null;

	public ValueTraversal(WDSource s,WDObjet elem,WDObjet rang,WDObjet nbre,boolean forward,boolean clone) {
		super(elem, rang, nbre, null, forward, clone);
		source = s;
	}

	@Override
	protected void setup() {
	}

	@Override
	protected void initialize() {
	}

	@Override
	protected void onMatch() {
		if (indexVar != null) {
			indexVar.setValeur(index);
		}
		if (countVar != null) {
			countVar.setValeur(count);
		}
	}

	@Override
	protected boolean moveToLast() {
		boolean result = false;
		// On an empty source index becomes 0 and getItem(-1) is asked, so the traversal ends at
		// once when the source returns null there, as DbCollection.getItem does.
		index = source.count();
		WDObjet next = source.getItem(index - 1);
		if (cloneValues && next != null) {
			next = next.getClone();
		}
		if (next != null) {
			current = next;
			result = true;
		}
		return result;
	}

	@Override
	protected boolean moveToFirst() {
		boolean result = false;
		index = 1;
		WDObjet next = source.getItem(index - 1);
		if (cloneValues && next != null) {
			next = next.getClone();
		}
		if (next != null) {
			current = next;
			result = true;
		}
		return result;
	}

	@Override
	protected boolean movePrevious() {
		boolean result = false;
		--index;
		WDObjet next = source.getItem(index - 1);
		if (cloneValues && next != null) {
			next = next.getClone();
		}
		if (next != null) {
			current = next;
			result = true;
		}
		return result;
	}

	@Override
	protected boolean moveNext() {
		boolean result = false;
		++index;
		WDObjet next = source.getItem(index - 1);
		if (cloneValues && next != null) {
			next = next.getClone();
		}
		if (next != null) {
			current = next;
			result = true;
		}
		return result;
	}

	@Override
	public final Object getElementCourant() {
		return getVariableParcours();
	}

	@Override
	public final WDObjet getSource() {
		// The cast requires the source object to be a WDObjet at runtime, otherwise it throws
		// ClassCastException.
		return (WDObjet) source;
	}

	@Override
	public void finParcours() {
		// current keeps the last element reached, because a failed step does not overwrite it;
		// nothing is written if no step succeeded.
		if (current != null) {
			resultVar.setValeur(current);
		}
	}

	@Override
	public final WDObjet getVariableParcours() {
		return current;
	}

	@Override
	public void release() {
		super.release();
		current = null;
		source = null;
	}
}

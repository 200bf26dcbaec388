/*
 * Drives a one-way traversal for subclasses. The constructor stores the loop variables, then calls
 * setup and then initialize. The first testParcours call moves to the first or last element
 * depending on direction, and each later call moves to the next or previous one. A successful step
 * increments count before onMatch runs, so subclasses see a 1-based count. reset restarts at the
 * first or last element and does not call setup again.
 */
package fr.pcsoft.wdjava.core.parcours.traversal;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;

/**
 * Base d'un parcours avant ou arrière, avec rang et nombre d'éléments parcourus.
 */
public abstract class BaseTraversal implements IWDParcours {
	// Variable recevant les éléments
	protected WDObjet		resultVar	= null;
	protected WDObjet		indexVar	= null;
	protected WDObjet		startVar	= null;
	protected WDObjet		countVar	= null;

	protected long			count		= 0;

	protected boolean		forward		= true;

	private boolean			started		= false;

	protected boolean		cloneValues	= false;

	/**
	 * setup and initialize run here, before any subclass field initializers or constructor bodies,
	 * so their overrides must not rely on subclass state.
	 */
	protected BaseTraversal(WDObjet elem,WDObjet rang,WDObjet nbre,WDObjet debut,boolean parcoursNormal,boolean clone) {
		resultVar = elem;
		indexVar = rang;
		countVar = nbre;
		forward = parcoursNormal;
		cloneValues = clone;
		startVar = debut;

		setup();
		initialize();
	}


	protected abstract void initialize();

	protected abstract void setup();

	protected abstract boolean moveToLast();

	protected abstract boolean moveToFirst();

	protected abstract boolean movePrevious();

	protected abstract boolean moveNext();

	protected abstract void onMatch();

	@Override
	public void reset() {
		count = 0;
		started = false;
		initialize();
	}

	@Override
	public void release() {
		resultVar = null;
		indexVar = null;
		countVar = null;
	}
	
	@Override
	public boolean testParcours() {
		boolean ok;
		if (!started) {
			started = true;
			if (forward) {
				ok = moveToFirst();
			} else {
				ok = moveToLast();
			}
		} else {
			if (forward) {
				ok = moveNext();
			} else {
				ok = movePrevious();
			}
		}
		// A failed step leaves count unchanged and skips onMatch, so count ends equal to the
		// number of elements reached.
		if (ok) {
			++count;
			onMatch();
		}
		return ok;
	}

}

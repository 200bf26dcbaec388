package fr.pcsoft.wdjava.core.parcours;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A traversal (a FOR EACH loop): testParcours moves to the next element while there is one.
 */
public interface IWDParcours
{
	void reset();

	void release();

	/**
	 * False ends the loop; getElementCourant then gives the element this call moved to.
	 */
	boolean testParcours();

	Object getElementCourant();

	WDObjet getSource();

	void finParcours();

	WDObjet getVariableParcours();
}

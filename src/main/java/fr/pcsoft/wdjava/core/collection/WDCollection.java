package fr.pcsoft.wdjava.core.collection;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.poo.PooObject;

/**
 * A collection of items: read by rank (1-based) and name, edited, and walked by a traversal.
 */
public abstract class WDCollection extends WDObjet implements WDSource
{
	public abstract WDObjet get(int rang);

	public abstract WDObjet getByName(String nom);

	public abstract void setValueAt(int idx, WDObjet elem);

	public abstract void insertItem(WDObjet elem, WDObjet rang);

	public abstract int append(WDObjet item);

	public abstract void removeItem(WDObjet rang);

	public abstract void collectDeletes();

	public abstract int invoke(int to, WDObjet[] args);

	public abstract boolean isIterable();

	public abstract Class<?> getItemClass();

	public abstract IWDParcours createTraversal(WDObjet elem, WDObjet rang, WDObjet nbre, WDObjet debut, boolean forward, boolean clone);

	/**
	 * The type code of the items: that of an object for a collection of objects.
	 */
	public int getType()
	{
		// getItemClass must not be null. Subclasses of PooObject count as objects; any other item
		// class gives 0.
		return PooObject.class.isAssignableFrom(getItemClass()) ? PooObject.TYPE_OBJET : 0;
	}
}

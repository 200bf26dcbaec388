package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * An object of a class; its clone (getClone) is of the same runtime class.
 */
public abstract class PooObject extends WDObjet
{
	/**
	 * The type code of an object.
	 */
	public static final int TYPE_OBJET = 36;

	@Override
	public int getTypeVarExt()
	{
		return TYPE_OBJET;
	}
}

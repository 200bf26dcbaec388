package fr.pcsoft.wdjava.core;

/**
 * Properties of the runtime's values.
 */
public enum EWDPropriete
{
	/**
	 * Read through WDObjet.getProp. A value without the property raises the error.
	 */
	PROP_JOUR
}

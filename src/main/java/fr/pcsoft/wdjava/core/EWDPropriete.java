package fr.pcsoft.wdjava.core;

/**
 * The properties a value can be asked for (getProp) or changed by.
 */
public enum EWDPropriete
{
	PROP_JOUR
}

package fr.pcsoft.wdjava.core;

/**
 * The shared value of a variable that has not been allocated yet: every use raises the runtime's
 * error, since WDObjet's members do so for a type that holds no value.
 */
public final class WDVarNonAllouee extends WDObjet
{
	/**
	 * The single instance, since the constructor is private.
	 */
	public static final WDObjet ref = new WDVarNonAllouee();

	private WDVarNonAllouee()
	{
	}
}

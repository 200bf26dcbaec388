package fr.pcsoft.wdjava.core.poo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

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

	/**
	 * An object of the same class takes over the other's member values; any other value raises.
	 */
	@Override
	public void setValeur(WDObjet valeur)
	{
		// The class must match exactly: an instance of a subclass or superclass goes to WDObjet's
		// setValeur.
		if (valeur.getClass() != getClass())
		{
			super.setValeur(valeur);
			return;
		}
		// The walk stops before PooObject, so the fields of PooObject and WDObjet are never
		// copied.
		for (Class<?> c = getClass(); c != PooObject.class; c = c.getSuperclass())
		{
			for (Field field : c.getDeclaredFields())
			{
				if (!Modifier.isStatic(field.getModifiers()))
				{
					// This lets the copy reach the private fields of the project's classes.
					field.setAccessible(true);
					try
					{
						field.set(this, field.get(valeur));
					}
					catch (IllegalAccessException e)
					{
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}

package fr.pcsoft.wdjava.core.poo;

import java.lang.reflect.Field;

/**
 * Finds the members of the project's classes by reflection.
 */
public final class ReflectionUtils
{
	private ReflectionUtils()
	{
	}

	/**
	 * The field prefix + name declared by the class or one of its superclasses, or null.
	 */
	public static Field findField(Class<?> classe, String name, String prefix)
	{
		// The nearest declaration wins: a field in a subclass hides one of the same name above it.
		for (Class<?> c = classe; c != null; c = c.getSuperclass())
		{
			try
			{
				// getDeclaredField finds private fields but not inherited ones, hence the walk up
				// the superclasses.
				return c.getDeclaredField(prefix + name);
			}
			catch (NoSuchFieldException e)
			{
				// look in the superclass
			}
		}
		return null;
	}

	public static String getClassName(Class<?> classe)
	{
		return classe.getSimpleName();
	}
}

package fr.pcsoft.wdjava.core.concurrent;

import java.util.concurrent.Callable;

/**
 * A piece of work that gives a result.
 */
public abstract class Task<T> implements Callable<T>
{
	/**
	 * Redeclared so each task must implement call, which may throw any Exception.
	 */
	@Override
	public abstract T call() throws Exception;
}

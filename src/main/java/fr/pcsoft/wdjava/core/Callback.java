package fr.pcsoft.wdjava.core;

/**
 * Called back with a value.
 */
public interface Callback<T>
{
	/**
	 * A single method, so a lambda can implement it.
	 */
	void call(T value);
}

package fr.pcsoft.wdjava.core.application;

/**
 * The sections of the application's settings.
 */
public enum BuildKey
{
	/**
	 * Its lower-case name prefixes the property keys ApplicationSettings reads.
	 */
	BUILD
}

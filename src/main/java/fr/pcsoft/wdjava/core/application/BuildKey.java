package fr.pcsoft.wdjava.core.application;

/**
 * Groups of the application's settings.
 */
public enum BuildKey
{
	BUILD
}

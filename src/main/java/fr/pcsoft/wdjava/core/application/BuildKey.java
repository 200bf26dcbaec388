package fr.pcsoft.wdjava.core.application;

/**
 * The groups of the build's settings.
 */
public enum BuildKey
{
	BUILD
}

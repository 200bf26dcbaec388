package fr.pcsoft.wdjava.core.collection;

/**
 * A source that an array traversal walks.
 */
public interface Traversable extends WDSource
{
}

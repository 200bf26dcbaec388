package fr.pcsoft.wdjava.core.types.tableau;

/**
 * An array whose elements have one type.
 */
interface TypedTableau {
    boolean isTraversable();

    int getElementType();
}

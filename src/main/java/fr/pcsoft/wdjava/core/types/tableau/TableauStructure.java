/*
 * Declares a traversable array-like structure: size, dimension and column queries, flags for
 * plain, associative, sorted, set and read-only kinds, key access by position, element lookup by
 * key, and copying from another structure.
 */
package fr.pcsoft.wdjava.core.types.tableau;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.collection.Traversable;
import fr.pcsoft.wdjava.core.erreur.WDException;

public interface TableauStructure
extends Traversable {
    public boolean isEmpty();

    public int getCount();

    public int getDimension();

    public int getColumnCount();

    public boolean isTableau();

    public boolean isTableauAssociatif();

    public boolean isSorted();

    public boolean isSet();

    public boolean isReadOnly();

    public String getName();

    public long getKey();

    public long getKeyAt(int index);

    public void copyFrom(TableauStructure source) throws WDException;

    public void setIndexes(int[] indexes, int count);

    public WDObjet getElement(long key);
}

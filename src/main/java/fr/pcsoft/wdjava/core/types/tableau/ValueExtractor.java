/*
 * Maps one array element to a derived value; the field and property readers implement it.
 */
package fr.pcsoft.wdjava.core.types.tableau;

import fr.pcsoft.wdjava.core.WDObjet;

interface ValueExtractor {
    public WDObjet extract(WDObjet objet);
}

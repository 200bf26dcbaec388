/*
 * Gets a value from each element by calling getProp with the EWDPropriete given to the
 * constructor.
 */
package fr.pcsoft.wdjava.core.types.tableau;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

class PropertyExtractor
implements ValueExtractor {
    final WDTableauSimple tableau;
    final EWDPropriete property;

    PropertyExtractor(WDTableauSimple tableau, EWDPropriete property) {
        this.tableau = tableau;
        this.property = property;
    }

    @Override
    public WDObjet extract(WDObjet objet) {
        return objet.getProp(this.property);
    }
}

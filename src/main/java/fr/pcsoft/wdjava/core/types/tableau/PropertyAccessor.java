package fr.pcsoft.wdjava.core.types.tableau;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

class PropertyAccessor
implements ValueExtractor {
    final WDTableauSimple this$0;
    final EWDPropriete property;

    PropertyAccessor(WDTableauSimple tableau, EWDPropriete property) {
        this.this$0 = tableau;
        this.property = property;
    }

    @Override
    public WDObjet extract(WDObjet objet) {
        return objet.getProp(this.property);
    }
}

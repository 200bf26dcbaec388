package fr.pcsoft.wdjava.core.types.tableau;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

class PropertyExtractor
implements ValueExtractor {
    final WDTableauSimple this$0;
    final EWDPropriete property;

    PropertyExtractor(WDTableauSimple tableau, EWDPropriete property) {
        this.this$0 = tableau;
        this.property = property;
    }

    @Override
    public WDObjet extract(WDObjet objet) {
        return objet.getProp(this.property);
    }
}

/*
 * Orders WDObjet values with their own opEgal and opSup operators, and the ascending flag reverses
 * the sign for descending order.
 */
package fr.pcsoft.wdjava.core.types.tableau;

import fr.pcsoft.wdjava.core.WDObjet;

import java.util.Comparator;

class OrderComparator
implements Comparator {
    private boolean ascending = true;

    public OrderComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(Object first, Object second) {
        WDObjet firstObjet = (WDObjet)first;
        WDObjet secondObjet = (WDObjet)second;
        // Example: if first is greater, ascending gives 1 and descending gives -1; equal values
        // give 0 in both directions.
        return firstObjet.opEgal(secondObjet) ? 0 : (firstObjet.opSup(secondObjet) ? (this.ascending ? 1 : -1) : (this.ascending ? -1 : 1));
    }
}

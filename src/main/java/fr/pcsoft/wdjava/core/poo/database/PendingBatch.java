/*
 * Holds a lazily created list of ContentProviderOperation entries that other code appends to
 * through getPending. razVariable, release and clearPending discard the list, and a clone gets its
 * own copy of it.
 */
package fr.pcsoft.wdjava.core.poo.database;

import android.content.ContentProviderOperation;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.poo.PooObject;

import java.util.ArrayList;

// Opérations ContentProvider en attente d'exécution
public abstract class PendingBatch extends PooObject {

    private ArrayList<ContentProviderOperation> pending = null;

    protected abstract void prepare();

    protected final void clearPending() {
        if (pending != null) {
            pending.clear();
            pending = null;
        }
    }

    /**
     * Never returns null: the list is created on first use, so callers can add to it directly.
     */
    public ArrayList<ContentProviderOperation> getPending() {
        if (pending == null) {
            pending = new ArrayList<ContentProviderOperation>();
        }
        return pending;
    }

    @Override
    public WDObjet getClone() {
        PendingBatch clone = (PendingBatch) super.getClone();
        if (pending != null) {
            // The new ArrayList means additions to the clone's list do not change this one, though
            // both lists hold the same operation objects.
            clone.pending = new ArrayList<ContentProviderOperation>(pending);
        }
        return clone;
    }

    @Override
    public void razVariable() {
        clearPending();
    }

    @Override
    public void release() {
        if (pending != null) {
            pending.clear();
            pending = null;
        }
    }
}

/*
 * Collection of database items loaded once from an Android Cursor: the constructor runs the
 * subclass query on the PendingBatch source, and createItem turns each row into an item. Access is
 * by 1-based rank with range errors, while setting a value or invoking raises an error. Inserts
 * add clones of objects that pass the item-class check. Removing an item with a non-negative id
 * queues the operation built by that item onto the source's pending list.
 */
package fr.pcsoft.wdjava.core.poo.database;

import android.database.Cursor;

import fr.pcsoft.wdjava.core.CalendarFactory;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.collection.WDCollection;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.core.types.WDEntier;
import fr.pcsoft.wdjava.database.util.CursorUtils;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class DbCollection<T extends PendingBatch, E extends DbItem> extends WDCollection {
    private final static String[] messageKeys = {

            unscramble(toScrambledChars("")),
            unscramble(toScrambledChars("")),
            unscramble(toScrambledChars(""))

    };

    // Décodage XOR d'une clé de message
    private static String unscramble(char[] value) {
        final int l = value.length;
        for (int i = 0; l > i; i++) {
            int k;
            switch (i % 5) {
                case 0:
                    k = 63;
                    break;
                case 1:
                    k = 29;
                    break;
                case 2:
                    k = 122;
                    break;
                case 3:
                    k = 110;
                    break;
                default:
                    k = 70;
                    break;
            }
            value[i] = (char) (value[i] ^ k);
        }
        return (new String(value)).intern();
    }

    private static char[] toScrambledChars(String value) {
        char[] a = value.toCharArray();
        final int l = a.length;
        int i = 0;
        if (l == 0x1) a[i++] ^= 0x46;
        return a;
    }

    /**
     * Null until rows are loaded or an insert happens, and null again after collectDeletes or
     * release; count() treats null as empty.
     */
    private ArrayList<E> items = null;
    private T source = null;

    protected DbCollection(T source) {
        super();
        this.source = source;
        // query and createItem are called from this constructor, before subclass fields are
        // initialized, so their overrides must work without subclass state.
        fillItems(query(source));
    }

    /**
     * A null cursor leaves items null; otherwise the cursor is closed in the finally block, even
     * when createItem throws part way through.
     */
    private void fillItems(Cursor cursor) {
        if (cursor != null) {
            try {
                items = new ArrayList<E>(cursor.getCount());
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    items.add(createItem(cursor));
                }
            } finally {
                CursorUtils.close(cursor);
            }
        }
    }

    protected abstract Cursor query(T source);

    protected abstract E createItem(Cursor cursor);

    @Override
    public WDObjet getByName(String name) {
        // The name is parsed as a rank and then goes through the 1-based get.
        return get(CalendarFactory.parseIndex(name));
    }

    @Override
    public void setValueAt(int idx, WDObjet elem) {
        WDErreurManager.raiseErrors(new String[]{ResourceMessages.getFormattedMessage2(messageKeys[0], getNomType())});
    }

    /**
     * {@inheritDoc}
     *
     * @see fr.pcsoft.wdjava.core.collection.WDCollection#createTraversal(fr.pcsoft.wdjava.core.WDObjet, fr.pcsoft.wdjava.core.WDObjet,
     *      fr.pcsoft.wdjava.core.WDObjet, fr.pcsoft.wdjava.core.WDObjet, boolean, boolean)
     */
    @Override
    public IWDParcours createTraversal(WDObjet elem, WDObjet rang, WDObjet nbre, WDObjet _debut, boolean forward, boolean clone) {
        return new CursorTraversal(this, this, elem, rang, nbre, forward, clone);
    }

    @Override
    public void insertItem(WDObjet elem, WDObjet rang) {
        WDObjet item = elem.checkType(getItemClass());
        if (item != null) {
            if (items == null) {
                items = new ArrayList<E>();
            }
            // Clamps rank-1 into 0..count(): with 3 items, rank 0 or below inserts at the front
            // and rank 10 inserts at index 3, the end.
            int idx = (int) Math.max(0, Math.min(rang.getInt() - 1, count()));
            items.add(idx, (E) item.getClone());
        } else {
            WDErreurManager.raiseErrors(new String[]{ResourceMessages.getFormattedMessage2(messageKeys[0], elem.getNomType())});
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see fr.pcsoft.wdjava.core.collection.WDCollection#append(fr.pcsoft.wdjava.core.WDObjet)
     */
    @Override
    public int append(WDObjet item) {
        // count()+1 makes insertItem's clamped index equal to count(), the end of the list; the
        // return value is always 0.
        insertItem(item, new WDEntier(count() + 1));
        return 0;
    }

    @Override
    public int invoke(int to, WDObjet[] args) {
        WDErreurManager.raiseErrors(new String[]{ResourceMessages.getFormattedMessage2(messageKeys[0], getNomType())});
        return 0;
    }

    @Override
    public void removeItem(WDObjet rang) {
        // Rank is 1-based, so rank 1 removes index 0; ranks below 1 or above count raise errors
        // before the removal line.
        int idx = rang.getInt() - 1;
        long count = count();
        if (idx < 0) {
            WDErreurManager.raiseErrors(new String[]{ResourceMessages.getFormattedMessage(messageKeys[1])});
        }
        if (idx >= count) {
            WDErreurManager.raiseErrors(new String[]{ResourceMessages.getFormattedMessage(messageKeys[2], String.valueOf(idx + 1), String.valueOf(count))});

        }
        E item = items.remove(idx);
        // Only items with a non-negative id queue an operation; items with a negative id are
        // dropped without adding anything to the pending list.
        if (item != null && item.getId() >= 0) {
            source.getPending().add(item.getOperationBuilder().build());
        }
    }

    @Override
    public void razVariable() {
    }

    @Override
    public void collectDeletes() {
        if (items != null) {
            // Walks from the end so that removals never shift the remaining indices; with items a,
            // b, c the operations are queued in the order c, b, a, and the list is then set to
            // null.
            for (int i = items.size() - 1; i >= 0; i--) {
                E item = items.remove(i);
                if (item != null && item.getId() >= 0) {
                    source.getPending().add(item.getOperationBuilder().build());
                }
            }
            items = null;
        }
    }

    @Override
    public abstract Class<E> getItemClass();

    @Override
    public long count() {
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isIterable() {
        return true;
    }

    /**
     * Unlike removeItem and collectDeletes, this clears without queuing any operation and keeps
     * the list non-null.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public WDObjet get(int to) {
        // to is a 1-based rank checked against 1..count(); getItem receives the 0-based index.
        if (to < 1) {
            WDErreurManager.raiseErrors(new String[]{ResourceMessages.getFormattedMessage(messageKeys[1])});
        }
        long count = count();
        if (to > count) {
            WDErreurManager.raiseErrors(new String[]{ResourceMessages.getFormattedMessage(messageKeys[2], String.valueOf(to), String.valueOf(count))});

        }
        return getItem(to - 1);
    }

    public final Iterator<E> iterator() {
        // Returns null rather than an empty iterator when no list exists, so callers must check
        // for null.
        return items != null ? items.iterator() : null;
    }

    @Override
    public WDObjet getItem(long index) {
        // Takes a 0-based index and returns null when it is out of range, which ValueTraversal
        // uses as its stop signal.
        return index >= 0 && index < count() ? items.get((int) index) : null;
    }

    @Override
	public void release() {
        // Releases every item and drops the list without queuing any pending operation.
        if (items != null) {
            for (E item : items) {
                item.release();
            }
            items.clear();
            items = null;
        }
    }
}

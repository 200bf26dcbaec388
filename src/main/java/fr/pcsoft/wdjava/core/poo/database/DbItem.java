package fr.pcsoft.wdjava.core.poo.database;

import android.content.ContentProviderOperation;

import fr.pcsoft.wdjava.core.poo.PooObject;

/**
 * An item of a DbCollection: a row of a content provider, with its id (negative when it has none
 * yet) and the operation that deletes it.
 */
public abstract class DbItem extends PooObject {
    public abstract long getId();

    /**
     * A builder is returned, so the caller can still add to the operation before building it.
     */
    public abstract ContentProviderOperation.Builder getOperationBuilder();
}

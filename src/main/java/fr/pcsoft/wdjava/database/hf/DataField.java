package fr.pcsoft.wdjava.database.hf;

/**
 * An item (field) of a data file.
 */
public interface DataField
{
}

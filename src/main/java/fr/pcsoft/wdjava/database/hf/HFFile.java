package fr.pcsoft.wdjava.database.hf;

/**
 * A data file as the bindings name it.
 */
public interface HFFile extends DataFile
{
}

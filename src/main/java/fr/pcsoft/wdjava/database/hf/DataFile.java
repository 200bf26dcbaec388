package fr.pcsoft.wdjava.database.hf;

/**
 * A data file of the analysis.
 */
public interface DataFile
{
	String getName();
}

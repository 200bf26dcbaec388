package fr.pcsoft.wdjava.database.hf;

/**
 * Marks the SQL dialects of the data files (the dialects' members are on AbstractSqlDatabase;
 * DdlBuilder has static ones only).
 */
public interface DatabaseDialect
{
}

package fr.pcsoft.wdjava.core.types;

/**
 * A date, held as "YYYYMMDD"; empty until a value is given.
 */
public class WDDate extends WDChaine
{
}

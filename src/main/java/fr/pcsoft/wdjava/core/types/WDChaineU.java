package fr.pcsoft.wdjava.core.types;

/**
 * A Unicode string.
 */
public class WDChaineU extends WDChaine
{
}

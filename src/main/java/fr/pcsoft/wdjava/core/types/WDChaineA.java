package fr.pcsoft.wdjava.core.types;

/**
 * An ANSI string.
 */
public class WDChaineA extends WDChaine
{
}

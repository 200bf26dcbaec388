package fr.pcsoft.wdjava.core.poo;

/**
 * An instance of a class of the project.
 */
public abstract class ClassInstance extends PooObject
{
}

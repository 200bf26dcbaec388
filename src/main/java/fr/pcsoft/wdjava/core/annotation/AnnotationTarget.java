package fr.pcsoft.wdjava.core.annotation;

/**
 * What an Annotated element applies to.
 */
public enum AnnotationTarget
{
}

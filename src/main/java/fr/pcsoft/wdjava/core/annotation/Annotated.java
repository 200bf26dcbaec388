/*
 * Annotation with one required AnnotationTarget element, getTarget, since it declares no default.
 */
package fr.pcsoft.wdjava.core.annotation;

public @interface Annotated {
	
	public AnnotationTarget getTarget();
	
}

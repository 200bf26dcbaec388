package fr.pcsoft.wdjava.core.annotation;

// Annotation de marquage, sans élément
public @interface Marked  {
}

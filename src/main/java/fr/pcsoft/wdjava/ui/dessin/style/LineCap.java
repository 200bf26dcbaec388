package fr.pcsoft.wdjava.ui.dessin.style;

/**
 * How the ends of a stroke are drawn.
 */
public enum LineCap {
    /**
     * The standard stroke ends: flat at the endpoint, rounded, or squared past it.
     */
    BUTT, ROUNDED, SQUARE
}

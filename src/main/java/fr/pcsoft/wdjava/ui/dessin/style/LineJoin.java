package fr.pcsoft.wdjava.ui.dessin.style;

/**
 * How the corners of a stroke are drawn.
 */
public enum LineJoin {
    /**
     * The standard stroke corners: sharp, rounded or cut off.
     */
    MITER, ROUND, BEVEL
}

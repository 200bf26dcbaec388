package fr.pcsoft.wdjava.ui.image.source;

/**
 * A node of an SVG document: attached to a parent container, released with its document.
 */
interface Element {

    Element getSelf();

    /**
     * Implementations may reject an unsuitable parent with a LayoutException.
     */
    void attach(ChildContainer parent) throws LayoutException;

    Element getParent();

    void release();
}

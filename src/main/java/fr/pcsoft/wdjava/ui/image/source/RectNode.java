package fr.pcsoft.wdjava.ui.image.source;

/**
 * A rectangle.
 */
final class RectNode extends AbstractMatrixNode {
}

package fr.pcsoft.wdjava.ui.image.source;

/**
 * An embedded image.
 */
final class ImageNode extends AbstractMatrixNode {
}

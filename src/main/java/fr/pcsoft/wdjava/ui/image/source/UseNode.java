package fr.pcsoft.wdjava.ui.image.source;

/**
 * A reference to another node.
 */
final class UseNode extends AbstractMatrixNode {
}

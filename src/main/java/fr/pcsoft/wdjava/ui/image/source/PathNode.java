package fr.pcsoft.wdjava.ui.image.source;

/**
 * A path.
 */
final class PathNode extends AbstractMatrixNode {
}

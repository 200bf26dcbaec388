package fr.pcsoft.wdjava.ui.image.source;

/**
 * A line.
 */
final class LineNode extends AbstractMatrixNode {
}

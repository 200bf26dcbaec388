package fr.pcsoft.wdjava.ui.image.source;

/**
 * A closed polygon.
 */
final class PolygonNode extends AbstractMatrixNode {
}

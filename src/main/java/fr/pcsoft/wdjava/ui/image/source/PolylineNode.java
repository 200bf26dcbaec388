package fr.pcsoft.wdjava.ui.image.source;

/**
 * An open polyline.
 */
final class PolylineNode extends AbstractMatrixNode {
}

package fr.pcsoft.wdjava.ui.image.source;

/**
 * The root element (the document's {@link Shape}).
 */
final class SvgRootNode extends Shape {
}

package fr.pcsoft.wdjava.ui.image.source;

/**
 * Nodes kept for reference, not drawn.
 */
final class DefinitionsNode extends ContainerNode {
}

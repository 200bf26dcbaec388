package fr.pcsoft.wdjava.ui.image.source;

/**
 * A group of nodes.
 */
final class GroupNode extends ContainerNode {
}

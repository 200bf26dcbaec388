/*
 * Keeps a node's children in the order they were added and releases them along with the node
 * itself.
 */
package fr.pcsoft.wdjava.ui.image.source;

import java.util.ArrayList;
import java.util.List;

/**
 * A node with children.
 */
abstract class ContainerNode extends NamedItem implements ChildContainer {

    private final List<Item> children = new ArrayList<>();

    /**
     * Adds the child with no checks, but subclasses can override this and throw LayoutException;
     * addChild is final and always just appends.
     */
    @Override
    public void attachChild(Item child) throws LayoutException {
        children.add(child);
    }

    final void addChild(Item child) {
        children.add(child);
    }

    @Override
    public final List<Item> getChildren() {
        return children;
    }

    final int getChildCount() {
        return children.size();
    }

    /**
     * Returns null when the node has no children, rather than throwing.
     */
    final Item getLastChild() {
        return children.isEmpty() ? null : children.get(children.size() - 1);
    }

    /**
     * Clears this node's own parent and attributes first, then releases each child, then empties
     * the list, so a second release reaches no child.
     */
    @Override
    public void release() {
        super.release();
        for (Item child : children) {
            child.release();
        }
        children.clear();
    }
}

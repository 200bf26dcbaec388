package fr.pcsoft.wdjava.ui.image.source;

/**
 * A node that knows the container it is attached to.
 */
abstract class Item implements Element {

    private Element parent = null;

    @Override
    public Element getSelf() {
        return this;
    }

    @Override
    public void attach(ChildContainer parent) throws LayoutException {
        // Only the link is stored here; adding the child to a list is the container's job.
        this.parent = parent;
    }

    @Override
    public Element getParent() {
        return parent;
    }

    @Override
    public void release() {
        // Cleared so that a released node keeps no reference to its container.
        parent = null;
    }
}

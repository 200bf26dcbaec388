package fr.pcsoft.wdjava.ui.image.source;

/**
 * A paint given by the id of a paint server node, with the paint to use when it isn't found.
 */
final class PaintReference implements Updatable {

    final String id;
    final Updatable fallback;

    PaintReference(String id, Updatable fallback) {
        this.id = id;
        this.fallback = fallback;
    }

    @Override
    public void update() {
    }
}

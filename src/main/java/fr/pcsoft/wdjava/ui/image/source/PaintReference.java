package fr.pcsoft.wdjava.ui.image.source;

/**
 * A paint given by the id of a paint server node, with the paint to use when it isn't found.
 */
final class PaintReference implements SvgPaint {

    final String id;
    /**
     * Used when no paint server has the id; it is not checked for null.
     */
    final SvgPaint fallback;

    PaintReference(String id, SvgPaint fallback) {
        this.id = id;
        this.fallback = fallback;
    }

    @Override
    public void update() {
    }
}

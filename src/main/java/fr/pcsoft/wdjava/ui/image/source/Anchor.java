package fr.pcsoft.wdjava.ui.image.source;

/**
 * A solid colour paint.
 */
final class Anchor implements Updatable {

    final int color;
    final Updatable fallback;

    Anchor(int color, Updatable fallback) {
        this.color = color;
        this.fallback = fallback;
    }

    /** The paint of an RGB colour, made opaque. */
    static Anchor fromColor(int rgb) {
        return new Anchor(0xFF000000 | rgb, null);
    }

    @Override
    public void update() {
    }
}

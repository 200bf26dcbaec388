package fr.pcsoft.wdjava.ui.image.source;

/**
 * A solid colour paint.
 */
final class ColorPaint implements SvgPaint {

    final int color;
    final SvgPaint fallback;

    ColorPaint(int color, SvgPaint fallback) {
        this.color = color;
        this.fallback = fallback;
    }

    /** The paint of an RGB colour, made opaque. */
    static ColorPaint fromColor(int rgb) {
        // Forces the alpha byte to 0xFF and drops any alpha in the input: 0x123456 becomes
        // 0xFF123456.
        return new ColorPaint(0xFF000000 | rgb, null);
    }

    @Override
    public void update() {
    }
}

/*
 * Holds a value and its unit, and converts it to pixels at a given dpi.
 */
package fr.pcsoft.wdjava.ui.image.source;

/**
 * A length: a value and its unit.
 */
final class Length {

    private float value;
    private SizeUnit unit;

    Length(float value, SizeUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    float getValue() {
        return value;
    }

    SizeUnit getUnit() {
        return unit;
    }

    /**
     * Units with no inch factor (px, percent) return the value unchanged; for example, 2 cm at 160
     * dpi gives 2 × (1/2.54) × 160 ≈ 126.
     */
    float toPixels(float dpi) {
        return unit.inches == 0f ? value : value * unit.inches * dpi;
    }

    void dispose() {
        unit = null;
    }
}

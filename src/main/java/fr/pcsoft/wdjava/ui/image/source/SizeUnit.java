package fr.pcsoft.wdjava.ui.image.source;

/**
 * Units of a length.
 */
enum SizeUnit {
    /**
     * Inches per unit: 1 mm is 1/25.4 inch, and 1 pt is 1/72.
     */
    px(0f), pt(1f / 72f), pc(1f / 6f), mm(1f / 25.4f), cm(1f / 2.54f), percent(0f);

    /** Inches per unit (0: the value is taken as it is). */
    final float inches;

    SizeUnit(float inches) {
        this.inches = inches;
    }
}

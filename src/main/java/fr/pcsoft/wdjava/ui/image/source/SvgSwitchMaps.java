package fr.pcsoft.wdjava.ui.image.source;

/**
 * The decoder's case numbers, by attribute and by element ordinal (0: ignored).
 */
final class SvgSwitchMaps {

    /** START, SPAN, SIZE, CENTER: length lists; r .. height: lengths; points. */
    static final int[] attributeCases = {33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 27, 0};

    /** text: the text node. */
    static final int[] elementCases = {5, 0};

    /**
     * The tables are indexed by ordinal, so each new enum constant needs an entry at its position.
     */
    private SvgSwitchMaps() {
    }
}

package fr.pcsoft.wdjava.ui.image.source;

/**
 * The elements a document holds; {@link #unsupported} stands for any other name.
 */
enum SvgElementType {
    /**
     * Only text holds children; unknown names map to unsupported, which holds none.
     */
    text(true), unsupported(false);

    private final boolean container;

    SvgElementType(boolean container) {
        this.container = container;
    }

    boolean isContainer() {
        return container;
    }

    static SvgElementType getElementByName(String name) {
        for (SvgElementType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return unsupported;
    }
}

package fr.pcsoft.wdjava.ui.image.source;

/**
 * The attributes a node takes; {@link #unsupported} stands for any other name.
 */
enum ConstraintType {
    START, SPAN, SIZE, CENTER, RADIUS, ANCHOR, OFFSET, WIDTH, HEIGHT, points, unsupported;

    static ConstraintType getAttributeByName(String name) {
        for (ConstraintType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return unsupported;
    }
}

package fr.pcsoft.wdjava.ui.image.source;

/**
 * The attributes a node takes; {@link #unsupported} stands for any other name.
 */
enum SvgAttributeType {
    START, SPAN, SIZE, CENTER, r, ANCHOR, OFFSET, rx, ry, width, height, points, unsupported;

    static SvgAttributeType getAttributeByName(String name) {
        for (SvgAttributeType type : values()) {
            // Names are matched case-sensitively: "RX" gives unsupported, and only "rx" matches.
            if (type.name().equals(name)) {
                return type;
            }
        }
        return unsupported;
    }
}

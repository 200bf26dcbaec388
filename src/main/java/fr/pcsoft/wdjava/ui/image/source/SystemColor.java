/*
 * Maps the sixteen basic colour names to 24-bit RGB values with no alpha byte, and finds a colour
 * by name with a case-insensitive scan over the constants.
 */
package fr.pcsoft.wdjava.ui.image.source;

/**
 * Named colours (the sixteen basic ones).
 */
enum SystemColor {
    black(0x000000), silver(0xC0C0C0), gray(0x808080), white(0xFFFFFF), maroon(0x800000), red(0xFF0000),
    purple(0x800080), fuchsia(0xFF00FF), green(0x008000), lime(0x00FF00), olive(0x808000), yellow(0xFFFF00),
    navy(0x000080), blue(0x0000FF), teal(0x008080), aqua(0x00FFFF);

    private final int color;

    SystemColor(int color) {
        this.color = color;
    }

    int getColor() {
        return color;
    }

    static SystemColor getSystemColorByName(String name) {
        for (SystemColor c : values()) {
            // Both "Red" and "RED" match red, and a null name matches no constant.
            if (c.name().equalsIgnoreCase(name)) {
                return c;
            }
        }
        // An unknown name gives null, so callers must check the result before calling getColor.
        return null;
    }
}

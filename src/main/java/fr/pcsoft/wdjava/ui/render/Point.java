package fr.pcsoft.wdjava.ui.render;

/**
 * Mutable 2D point with integer coordinates.
 * Supports x and y field access and provides standard coordinate accessors.
 */
public class Point {
    private static final String separator = xorToString(stringToXorChars(""));

    public int x = 0;
    public int y = 0;

    /**
     * Constructor.
     * Creates a point at the given coordinates.
     *
     * @param x the x coordinate
     * @param y the y coordinate
     */
    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Gets the y coordinate.
     *
     * @return the y coordinate
     */
    public int getY() {
        return y;
    }

    /**
     * Gets the x coordinate.
     *
     * @return the x coordinate
     */
    public int getX() {
        return x;
    }

    /**
     * Converts this point to a string representation:
     * x, then the encoded separator, then y.
     *
     * @return the string representation of this point
     */
    @Override
    public String toString() {
        return x + separator + y;
    }

    // ---- String decoding (XOR with a 5-key cycle) ----

    private static String xorToString(char[] chars) {
        int count = chars.length;
        for (int i = 0; count > i; i++) {
            int xorKey;
            switch (i % 5) {
                case 0:
                    xorKey = 58;
                    break;
                case 1:
                    xorKey = 102;
                    break;
                case 2:
                    xorKey = 101;
                    break;
                case 3:
                    xorKey = 118;
                    break;
                default:
                    xorKey = 58;
                    break;
            }
            chars[i] = (char) (xorKey ^ chars[i]);
        }
        return new String(chars).intern();
    }

    private static char[] stringToXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 58;
        }
        return chars;
    }
}

package fr.pcsoft.wdjava.ui.render;

import fr.pcsoft.wdjava.core.debug.DebugLog;

/**
 * Axis-aligned rectangle with integer coordinates.
 * Stores left, top, right, bottom bounds and provides utility methods
 * for rectangle operations such as intersection testing, containment,
 * and coordinate manipulation.
 *
 * @see android.graphics.Rect
 */
public final class IntRect implements Cloneable {
    private static final String logTag = xorToString(stringToXorChars(""));

    private int left = 0;
    private int top = 0;
    private int right = 0;
    private int bottom = 0;

    /**
     * Default constructor. Creates an empty rectangle (0,0,0,0).
     */
    public IntRect() {
    }

    /**
     * Constructor with initial bounds.
     *
     * @param left   the left x coordinate
     * @param top    the top y coordinate
     * @param right  the right x coordinate
     * @param bottom the bottom y coordinate
     */
    public IntRect(int left, int top, int right, int bottom) {
        setBounds(left, top, right, bottom);
    }

    /**
     * Copy constructor. Creates a new rectangle copying bounds from another.
     *
     * @param rect the rectangle to copy bounds from
     */
    public IntRect(IntRect rect) {
        copyFrom(rect);
    }

    /**
     * Tests whether two rectangles intersect.
     * Uses strict inequality: edge-touching rectangles are considered non-intersecting.
     *
     * @param a the first rectangle
     * @param b the second rectangle
     * @return true if the rectangles overlap, false otherwise
     */
    public static final boolean intersects(IntRect a, IntRect b) {
        return a.left < b.right && b.left < a.right && a.top < b.bottom && b.top < a.bottom;
    }

    /**
     * Creates a copy of this rectangle.
     * If cloning fails, the error is logged and this instance is returned.
     *
     * @return a cloned IntRect
     */
    @Override
    public IntRect clone() {
        try {
            return (IntRect) super.clone();
        } catch (CloneNotSupportedException e) {
            DebugLog.logError(logTag, e);
            return this;
        }
    }

    /**
     * Sets the top coordinate.
     *
     * @param top the y coordinate of the top edge
     */
    public final void setTop(int top) {
        this.top = top;
    }

    /**
     * Sets the size by adjusting right and bottom bounds.
     * The left and top are kept unchanged.
     *
     * @param width  the new width
     * @param height the new height
     */
    public final void setSize(int width, int height) {
        this.right = this.left + width;
        this.bottom = this.top + height;
    }

    /**
     * Sets both position and size, recalculating right/bottom from left/top + dimensions.
     *
     * @param x      the new left coordinate
     * @param y      the new top coordinate
     * @param width  the new width
     * @param height the new height
     */
    public final void setPositionAndSize(int x, int y, int width, int height) {
        this.left = x;
        this.top = y;
        this.right = this.left + width;
        this.bottom = this.top + height;
    }

    /**
     * Moves the rectangle to the specified position.
     *
     * @param x            the new left coordinate
     * @param y            the new top coordinate
     * @param keepSize     if true, adjusts right/bottom to keep the same width/height;
     *                     if false, only changes the origin
     */
    public final void moveTo(int x, int y, boolean keepSize) {
        if (keepSize) {
            this.right += x - this.left;
            this.bottom += y - this.top;
        }
        this.left = x;
        this.top = y;
    }

    /**
     * Copies bounds from another rectangle.
     *
     * @param other the rectangle to copy from
     */
    public final void copyFrom(IntRect other) {
        this.left = other.left;
        this.top = other.top;
        this.right = other.right;
        this.bottom = other.bottom;
    }

    /**
     * Tests whether a point lies inside this rectangle.
     * The point must be strictly within the half-open interval [left, right) x [top, bottom).
     *
     * @param x the x coordinate to test
     * @param y the y coordinate to test
     * @return true if the point is inside the rectangle, false otherwise
     */
    public final boolean contains(float x, float y) {
        return this.left < this.right && this.top < this.bottom
                && x >= this.left && x < this.right
                && y >= this.top && y < this.bottom;
    }

    /**
     * Gets the top coordinate.
     *
     * @return the y coordinate of the top edge
     */
    public final int getTop() {
        return this.top;
    }

    /**
     * Sets the right coordinate.
     *
     * @param right the x coordinate of the right edge
     */
    public final void setRight(int right) {
        this.right = right;
    }

    /**
     * Sets all four bounds at once.
     *
     * @param left   the left x coordinate
     * @param top    the top y coordinate
     * @param right  the right x coordinate
     * @param bottom the bottom y coordinate
     */
    public final void setBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Gets the left coordinate.
     *
     * @return the x coordinate of the left edge
     */
    public final int getLeft() {
        return this.left;
    }

    /**
     * Sets the left coordinate.
     *
     * @param left the x coordinate of the left edge
     */
    public final void setLeft(int left) {
        this.left = left;
    }

    /**
     * Gets the right coordinate.
     *
     * @return the x coordinate of the right edge
     */
    public final int getRight() {
        return this.right;
    }

    /**
     * Sets the bottom coordinate.
     *
     * @param bottom the y coordinate of the bottom edge
     */
    public final void setBottom(int bottom) {
        this.bottom = bottom;
    }

    /**
     * Gets the bottom coordinate.
     *
     * @return the y coordinate of the bottom edge
     */
    public final int getBottom() {
        return this.bottom;
    }

    /**
     * Gets the width of the rectangle (right - left).
     *
     * @return the width in pixels
     */
    public final int getWidth() {
        return this.right - this.left;
    }

    /**
     * Gets the vertical center of the rectangle ((top + bottom) >> 1).
     *
     * @return the y coordinate of the center
     */
    public final int getCenterY() {
        return this.top + this.bottom >> 1;
    }

    /**
     * Gets the horizontal center of the rectangle ((left + right) >> 1).
     *
     * @return the x coordinate of the center
     */
    public final int getCenterX() {
        return this.left + this.right >> 1;
    }

    /**
     * Gets the height of the rectangle (bottom - top).
     *
     * @return the height in pixels
     */
    public final int getHeight() {
        return this.bottom - this.top;
    }

    // ---- String decoding (XOR with a 5-key cycle) ----

    private static String xorToString(char[] chars) {
        int count = chars.length;
        for (int i = 0; count > i; i++) {
            char c = chars[i];
            int xorKey;
            switch (i % 5) {
                case 0:
                    xorKey = 2;
                    break;
                case 1:
                    xorKey = 31;
                    break;
                case 2:
                    xorKey = 89;
                    break;
                case 3:
                    xorKey = 19;
                    break;
                default:
                    xorKey = 69;
                    break;
            }
            chars[i] = (char) (c ^ xorKey);
        }
        return new String(chars).intern();
    }

    private static char[] stringToXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 69);
        }
        return chars;
    }
}

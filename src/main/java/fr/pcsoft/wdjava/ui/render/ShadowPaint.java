package fr.pcsoft.wdjava.ui.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A Paint subclass configured for drawing translucent shadow rectangles.
 * Uses a gray color with alpha 80 (about 31% opacity) and FILL style.
 * Provides a helper method to draw a translucent rounded rectangle on a canvas.
 */
public class ShadowPaint extends Paint {
    private RectF bounds = new RectF();

    /**
     * Constructor.
     * Sets up paint with gray color (0x888888), alpha=80 (~31% opacity),
     * and FILL style.
     */
    public ShadowPaint() {
        setColor(Color.GRAY);
        setAlpha(80);
        setStyle(Paint.Style.FILL);
    }

    /**
     * Draws a translucent rounded rectangle on the canvas.
     * The rectangle is drawn only if its right and bottom edges fit within the canvas.
     *
     * @param canvas the canvas to draw on
     * @param x      the left x coordinate
     * @param y      the top y coordinate
     * @param width  the width of the rectangle
     * @param height the height of the rectangle
     */
    public final void drawTranslucentRect(Canvas canvas, int x, int y, int width, int height) {
        if (x + width <= canvas.getWidth() && y + height <= canvas.getHeight()) {
            bounds.set(x, y, x + width, y + height);
            float cornerRadius = GraphicsUtils.toPixels(5);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, this);
        }
    }
}

package fr.pcsoft.wdjava.ui.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDrawable subclass that only draws a specific rectangular region (source rect) of a bitmap
 * into the canvas.
 */
public class RegionBitmapDrawable extends BitmapDrawable {
    protected Rect sourceRect = null;

    /**
     * Constructs a region-aware bitmap drawable.
     *
     * @param bitmap the source bitmap. The source rect is initially set to cover the entire bitmap.
     */
    public RegionBitmapDrawable(Bitmap bitmap) {
        super(bitmap);
        sourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Sets the source region within the bitmap to draw.
     * <p>
     * Validates: left <= right, top <= bottom, and the region size fits within the bitmap dimensions.
     * If the check fails, nothing is changed.
     *
     * @param left   left edge of the source region in the bitmap
     * @param top    top edge of the source region
     * @param right  right edge of the source region
     * @param bottom bottom edge of the source region
     */
    public void setRegion(int left, int top, int right, int bottom) {
        if (left <= right && top <= bottom
                && right - left <= getBitmap().getWidth()
                && bottom - top <= getBitmap().getHeight()) {
            setBounds(0, 0, right - left, bottom - top);
            sourceRect.set(left, top, right, bottom);
        }
    }

    /**
     * Draws the bitmap region into the given canvas.
     * Uses {@link Canvas#drawBitmap(android.graphics.Bitmap, Rect, Rect, android.graphics.Paint) Canvas.drawBitmap}
     * with the source rect (bitmap region) and the drawable bounds (destination rect).
     *
     * @param canvas the canvas to draw on
     */
    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(getBitmap(), sourceRect, getBounds(), null);
    }

    /**
     * Returns the intrinsic height of this drawable.
     * This is the height of the source rectangle (bitmap region), NOT the original bitmap height.
     *
     * @return source rect height
     */
    @Override
    public int getIntrinsicHeight() {
        return sourceRect.bottom - sourceRect.top;
    }

    /**
     * Returns the intrinsic width of this drawable.
     * This is the width of the source rectangle (bitmap region), NOT the original bitmap width.
     *
     * @return source rect width
     */
    @Override
    public int getIntrinsicWidth() {
        return sourceRect.right - sourceRect.left;
    }
}

package fr.pcsoft.wdjava.ui.render;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Drawing helpers.
 */
final class GraphicsUtils {

    private GraphicsUtils() {
    }

    /** Density-independent pixels to screen pixels. */
    static float toPixels(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The bitmap rotated by angle degrees, scaled to width x height (MIN_VALUE: the rotated
     * size), with filtering when mode is 1; the bitmap itself when nothing changes.
     */
    static Bitmap rotateBitmap(Bitmap bitmap, int angle, int width, int height, int mode) {
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        boolean quarter = angle % 180 != 0;
        int w = quarter ? bitmap.getHeight() : bitmap.getWidth();
        int h = quarter ? bitmap.getWidth() : bitmap.getHeight();
        if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE) {
            matrix.postScale((float) width / w, (float) height / h);
        } else if (angle % 360 == 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, mode == 1);
    }
}

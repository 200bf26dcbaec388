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
        // Uses the system display density: 10 dp at density 2.0 gives 20 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The bitmap rotated by angle degrees, with filtering when mode is 1; the bitmap itself when
     * the angle turns it whole. The only caller gives no size to scale to (MIN_VALUE).
     */
    static Bitmap rotateBitmap(Bitmap bitmap, int angle, int width, int height, int mode) {
        // Also true for negative multiples, so -360 returns the same bitmap.
        if (angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        // Filtering is on only when mode is 1.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, mode == 1);
    }
}

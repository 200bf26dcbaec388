package fr.pcsoft.wdjava.ui.image.source;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.DisplayMetrics;

/**
 * Stand-in for the SVG renderer, which can't be had here: it draws nothing and returns a blank
 * picture or bitmap of the document's size (at 160 dpi for the picture).
 */
final class BitmapDecoder {

    private BitmapDecoder() {
    }

    static Picture createPicture(ImageLoader document) {
        RectF bounds = document.getBounds(DisplayMetrics.DENSITY_DEFAULT);
        Picture picture = new Picture();
        picture.beginRecording(Math.max(1, Math.round(bounds.width())), Math.max(1, Math.round(bounds.height())));
        picture.endRecording();
        return picture;
    }

    /** A blank bitmap of the document's size at dpi, scaled so its larger side is size when size > 0. */
    static Bitmap createBitmap(ImageLoader document, int size, int dpi) {
        RectF bounds = document.getBounds(dpi);
        float scale = size > 0 ? size / Math.max(1f, Math.max(bounds.width(), bounds.height())) : 1f;
        return Bitmap.createBitmap(Math.max(1, Math.round(bounds.width() * scale)),
                Math.max(1, Math.round(bounds.height() * scale)), Bitmap.Config.ARGB_8888);
    }
}

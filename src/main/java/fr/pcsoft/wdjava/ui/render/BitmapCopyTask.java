package fr.pcsoft.wdjava.ui.render;

import android.graphics.Bitmap;

import fr.pcsoft.wdjava.core.concurrent.Task;

/**
 * Task that creates a mutable copy of a Bitmap with a target configuration.
 * The source Bitmap is copied to the specified Config and then recycled.
 * {@link #call()} returns the new mutable Bitmap.
 */
final class BitmapCopyTask extends Task<Bitmap> {
    final Bitmap bitmap;
    final Bitmap.Config config;

    BitmapCopyTask(Bitmap bitmap, Bitmap.Config config) {
        this.bitmap = bitmap;
        this.config = config;
    }

    @Override
    public Bitmap call() throws Exception {
        Bitmap result = bitmap.copy(config, true);
        bitmap.recycle();
        return result;
    }
}

/*
 * Decodes an image file, rotates it by the given angle with GraphicsUtils.rotateBitmap, and writes
 * the result back over the same path when the rotation produces a new bitmap. call() returns null.
 * A file that fails to decode is left untouched, and a failed save is only logged. Once
 * rotateBitmap returns, both bitmaps are recycled.
 */
package fr.pcsoft.wdjava.ui.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import fr.pcsoft.wdjava.core.concurrent.Task;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.ui.UiException;
import fr.pcsoft.wdjava.ui.dessin.image.BitmapImage;

/**
 * Task that rotates an image file on disk.
 * Uses {@link GraphicsUtils#rotateBitmap(Bitmap, int, int, int, int)} for the rotation.
 * <p>
 * If the rotation produces a new bitmap, the result is saved back to the
 * original file location. Errors during the save operation are logged
 * but do not propagate. Both bitmaps are recycled afterwards.
 */
final class ImageRotateTask extends Task<Void> {
    /**
     * Built once at class load. Element 0 is the tag passed to DebugLog, and element 1 is the last
     * argument of the save call.
     */
    private static final String[] labels = {
        xorToString(stringToXorChars("")),
        xorToString(stringToXorChars(""))
    };

    final String imagePath;
    final int angle;

    ImageRotateTask(String imagePath, int angle) {
        this.imagePath = imagePath;
        this.angle = angle;
    }

    /**
     * Changes the array in place, XORing each char with a key picked by its index modulo 5, then
     * returns the interned string.
     */
    private static String xorToString(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            int k2;
            switch (i % 5) {
                case 0:
                    k2 = 122;
                    break;
                case 1:
                    k2 = 89;
                    break;
                case 2:
                    k2 = 90;
                    break;
                case 3:
                    k2 = 63;
                    break;
                default:
                    k2 = 82;
                    break;
            }
            chars[i] = (char) (k2 ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     * Only a one-char input is altered beforehand, with the same key used for index 4. Empty or
     * longer input passes through as is.
     */
    private static char[] stringToXorChars(String s) {
        char[] result = s.toCharArray();
        if (result.length == 1) {
            result[0] = (char) (result[0] ^ 82);
        }
        return result;
    }

    @Override
    public Void call() throws Exception {
        Bitmap source = BitmapFactory.decodeFile(this.imagePath);
        if (source != null) {
            Bitmap rotated = GraphicsUtils.rotateBitmap(source, this.angle, Integer.MIN_VALUE, Integer.MIN_VALUE, 1);
            // Only a bitmap distinct from source is saved. If rotateBitmap handed back source
            // itself, nothing is written.
            if (rotated != source) {
                try {
                    BitmapImage writer = new BitmapImage(rotated);
                    try {
                        // Writes back to the same path the bitmap was read from. A UiException is
                        // logged, not rethrown, so call() still returns normally.
                        writer.save(this.imagePath, 100, 0, labels[1]);
                    } catch (UiException rex) {
                        DebugLog.logError(labels[0], rex);
                    }
                } finally {
                    if (source != null) {
                        source.recycle();
                    }
                    if (rotated != null) {
                        rotated.recycle();
                    }
                }
            } else {
                // This is the same cleanup for the case where no new bitmap was made.
                if (source != null) {
                    source.recycle();
                }
                if (rotated != null) {
                    rotated.recycle();
                }
            }
        }
        return null;
    }
}

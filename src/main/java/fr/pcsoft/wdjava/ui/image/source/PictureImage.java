package fr.pcsoft.wdjava.ui.image.source;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

/**
 * A drawable of a rendered document.
 */
public class PictureImage extends PictureDrawable {

    /**
     * Package-private, so only this package wraps a rendered picture.
     */
    PictureImage(Picture picture) {
        super(picture);
    }
}

package fr.pcsoft.wdjava.ui.image.source;

import android.graphics.Matrix;

/**
 * A paint server node with its own transform.
 */
interface Transformable extends Element {

    /**
     * Both implementations keep the given matrix itself rather than a copy.
     */
    void setTransform(Matrix matrix);
}

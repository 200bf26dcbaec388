package fr.pcsoft.wdjava.ui.image.source;

import android.graphics.Matrix;

/**
 * A node with its own transform.
 */
interface MatrixProvider extends Element {

    /**
     * TextNode stores the reference as given, without copying it.
     */
    void setMatrix(Matrix matrix);

    Matrix getMatrix();
}

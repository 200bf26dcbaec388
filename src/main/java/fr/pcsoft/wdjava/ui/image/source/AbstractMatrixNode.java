/*
 * Base for nodes that carry an android Matrix, kept by setMatrix and returned as is by getMatrix
 * until release clears it.
 */
package fr.pcsoft.wdjava.ui.image.source;

import android.graphics.Matrix;

abstract class AbstractMatrixNode extends NamedItem implements MatrixProvider {

    @Override
    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
    }

    @Override
    public void release() {
        super.release();
        matrix = null;
    }

    private Matrix matrix;
}

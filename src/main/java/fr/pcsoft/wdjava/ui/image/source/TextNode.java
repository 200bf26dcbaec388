/*
 * Text root node that adds a matrix to the text-node behaviour. Release clears the matrix after
 * the inherited constraint cleanup.
 */
package fr.pcsoft.wdjava.ui.image.source;

import android.graphics.Matrix;

final class TextNode extends AbstractTextNode implements MatrixProvider {

    @Override
    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public void release() {
        super.release();
        matrix = null;
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
    }

    private Matrix matrix;

}

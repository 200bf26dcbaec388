/*
 * A linear gradient node with an id, a style, attributes and a transform it keeps as set.
 */
package fr.pcsoft.wdjava.ui.image.source;

import android.graphics.Matrix;

/**
 * A linear gradient paint.
 */
final class LinearGradientNode extends NamedItem implements Transformable {

    private Matrix transform;

    @Override
    public void setTransform(Matrix matrix) {
        transform = matrix;
    }
}

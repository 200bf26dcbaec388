/*
 * A radial gradient node with an id, a style, attributes and a transform it keeps as set.
 */
package fr.pcsoft.wdjava.ui.image.source;

import android.graphics.Matrix;

/**
 * A radial gradient paint.
 */
final class RadialGradientNode extends NamedItem implements Transformable {

    private Matrix transform;

    @Override
    public void setTransform(Matrix matrix) {
        transform = matrix;
    }
}

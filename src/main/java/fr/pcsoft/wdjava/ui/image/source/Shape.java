package fr.pcsoft.wdjava.ui.image.source;

import android.graphics.RectF;

/**
 * The document's root: its width, height and view box.
 */
class Shape extends ContainerNode {

    Constraint width;
    Constraint height;
    private RectF viewBox;

    @Override
    public void setLengthAttribute(ConstraintType type, Constraint constraint) throws LayoutException {
        if (type == ConstraintType.WIDTH) {
            width = constraint;
        } else if (type == ConstraintType.HEIGHT) {
            height = constraint;
        } else {
            super.setLengthAttribute(type, constraint);
        }
    }

    @Override
    void setRectAttribute(ConstraintType type, RectF value) {
        viewBox = value;
    }

    RectF getViewBox() {
        return viewBox;
    }

    @Override
    public void release() {
        super.release();
        width = null;
        height = null;
        viewBox = null;
    }
}

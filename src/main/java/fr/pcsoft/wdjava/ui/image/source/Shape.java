/*
 * The document's root: a container that keeps its width, height and view box apart from the
 * attribute map.
 */
package fr.pcsoft.wdjava.ui.image.source;

import android.graphics.RectF;

/**
 * The document's root: its width, height and view box.
 */
class Shape extends ContainerNode {

    Length width;
    Length height;
    private RectF viewBox;

    /**
     * Width and height go into fields and never reach NamedItem's map; any other length type is
     * stored there.
     */
    @Override
    public void setLengthAttribute(SvgAttributeType type, Length constraint) throws LayoutException {
        if (type == SvgAttributeType.width) {
            width = constraint;
        } else if (type == SvgAttributeType.height) {
            height = constraint;
        } else {
            super.setLengthAttribute(type, constraint);
        }
    }

    /**
     * Any rect attribute, whatever its type, is taken as the view box; the last one set wins.
     */
    @Override
    void setRectAttribute(SvgAttributeType type, RectF value) {
        viewBox = value;
    }

    RectF getViewBox() {
        return viewBox;
    }

    /**
     * Releases children and attributes through super, then drops the lengths and the view box.
     */
    @Override
    public void release() {
        super.release();
        width = null;
        height = null;
        viewBox = null;
    }
}

/*
 * Stores a node's id, style and attribute values keyed by attribute type, so setting the same type
 * again replaces the earlier value.
 */
package fr.pcsoft.wdjava.ui.image.source;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.EnumMap;
import java.util.Map;

/**
 * A node with an identifier, a style and attribute values.
 */
abstract class NamedItem extends Item {

    private String id = null;
    private SvgStyleSink style = new SvgStyleSink();
    /**
     * One map holds values of mixed kinds (String, Float, Length, RectF, Path) under their types,
     * so a reader must know each type's kind.
     */
    private final Map<SvgAttributeType, Object> attributes = new EnumMap<>(SvgAttributeType.class);

    final void setIdentifier(String id) {
        this.id = id;
    }

    final String getId() {
        return id;
    }

    final SvgStyleSink getStyle() {
        return style;
    }

    void setStringAttribute(SvgAttributeType type, String value) {
        attributes.put(type, value);
    }

    void setFloatAttribute(SvgAttributeType type, float value) {
        attributes.put(type, value);
    }

    /**
     * Public and declared to throw so that subclasses such as Shape can intercept some types; here
     * it only stores.
     */
    public void setLengthAttribute(SvgAttributeType type, Length constraint) throws LayoutException {
        attributes.put(type, constraint);
    }

    void setRectAttribute(SvgAttributeType type, RectF value) {
        attributes.put(type, value);
    }

    void setPathAttribute(SvgAttributeType type, Path value) {
        attributes.put(type, value);
    }

    /**
     * After release the attributes are empty and getStyle returns null.
     */
    @Override
    public void release() {
        super.release();
        attributes.clear();
        style = null;
    }
}

/*
 * Holds the resolved presentation properties of one node as plain mutable fields that callers fill
 * one at a time through the package-private setters or, for fonts, through setFont. A fresh sink
 * has all three opacities at 1 and both displayed and visible true, so it draws fully opaque and
 * shown. Every other reference field starts null and every other number starts at 0 until set.
 * Each setter stores its argument as given, with no range check. setFont differs from the single
 * setters by keeping the current style or weight when passed Integer.MIN_VALUE.
 */
package fr.pcsoft.wdjava.ui.image.source;

import java.util.List;

import fr.pcsoft.wdjava.ui.dessin.style.LineCap;
import fr.pcsoft.wdjava.ui.dessin.style.LineJoin;

/**
 * The style of a node: its paints, stroke, font and visibility.
 */
final class SvgStyleSink {

    SvgPaint color;
    float dashOffset;
    SvgPaint secondaryColor;
    float miterLimit;
    Length strokeWidth;
    LineCap lineCap;
    LineJoin lineJoin;
    /**
     * Starts at 1, like opacity and fillOpacity, so a node that never sets it keeps its stroke
     * fully opaque.
     */
    float strokeOpacity = 1f;
    Length[] dashArray;
    Length letterSpacing;
    float opacity = 1f;
    SvgPaint strokePaint;
    List<String> fontFamily;
    Length fontSize;
    int fontStyle;
    int fontWeight;
    int textAlign;
    /**
     * Starts true, like visible below, so a node is hidden only when a caller clears one of them.
     */
    boolean displayed = true;
    boolean visible = true;
    SvgPaint paint;
    float fillOpacity = 1f;

    void setColor(SvgPaint color) { this.color = color; }
    void setDashOffset(float dashOffset) { this.dashOffset = dashOffset; }
    void setSecondaryColor(SvgPaint secondaryColor) { this.secondaryColor = secondaryColor; }
    void setMiterLimit(float miterLimit) { this.miterLimit = miterLimit; }
    void setStrokeWidth(Length strokeWidth) { this.strokeWidth = strokeWidth; }
    void setLineCap(LineCap lineCap) { this.lineCap = lineCap; }
    void setLineJoin(LineJoin lineJoin) { this.lineJoin = lineJoin; }
    void setStrokeOpacity(float strokeOpacity) { this.strokeOpacity = strokeOpacity; }
    void setDashArray(Length[] dashArray) { this.dashArray = dashArray; }
    void setLetterSpacing(Length letterSpacing) { this.letterSpacing = letterSpacing; }
    void setOpacity(float opacity) { this.opacity = opacity; }
    void setStrokePaint(SvgPaint strokePaint) { this.strokePaint = strokePaint; }
    void setFontFamily(List<String> fontFamily) { this.fontFamily = fontFamily; }
    void setFontSize(Length fontSize) { this.fontSize = fontSize; }
    void setFontStyle(int fontStyle) { this.fontStyle = fontStyle; }
    void setFontWeight(int fontWeight) { this.fontWeight = fontWeight; }
    void setTextAlign(int textAlign) { this.textAlign = textAlign; }
    void setDisplayed(boolean displayed) { this.displayed = displayed; }
    void setVisible(boolean visible) { this.visible = visible; }
    void setPaint(SvgPaint paint) { this.paint = paint; }
    void setFillOpacity(float fillOpacity) { this.fillOpacity = fillOpacity; }

    /** The font shorthand; an unset style or weight (MIN_VALUE) leaves the current one. */
    void setFont(List<String> family, int style, Length size, int weight) {
        // Family and size are replaced even when null, unlike style and weight, which are guarded
        // below.
        fontFamily = family;
        fontSize = size;
        // MIN_VALUE marks a part that was not given: setFont(f, MIN_VALUE, s, 700) sets the weight
        // to 700 and leaves fontStyle as it was.
        if (style != Integer.MIN_VALUE) {
            fontStyle = style;
        }
        if (weight != Integer.MIN_VALUE) {
            fontWeight = weight;
        }
    }
}

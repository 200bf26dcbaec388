/*
 * A paint that can update itself; UNSET and ZERO are shared colour paints.
 */
package fr.pcsoft.wdjava.ui.image.source;

interface SvgPaint {

    ColorPaint UNSET = new ColorPaint(-1, null);

    ColorPaint ZERO = new ColorPaint(0, null);

    void update();

}

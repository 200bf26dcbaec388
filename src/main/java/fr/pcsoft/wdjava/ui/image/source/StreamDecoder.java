package fr.pcsoft.wdjava.ui.image.source;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.io.InputStream;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;

import fr.pcsoft.wdjava.core.CalendarFactory;
import fr.pcsoft.wdjava.core.datetime.StreamUtils;
import fr.pcsoft.wdjava.core.datetime.StringUtils;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.ui.dessin.style.LineCap;
import fr.pcsoft.wdjava.ui.dessin.style.LineJoin;

/**
 * Stream-based SVG document decoder based on a SAX XML parser.
 * <br><br>
 * The <code>StreamDecoder</code> is a SVG document parser and unmarshaller which
 * parses a SVG document data stream and builds a corresponding document object.
 * <br><br>
 * It uses a <i>Simple API for XML</i> ({@link DefaultHandler2 SAX}) XML parser to unmarshall
 * the SVG input stream into a {@link ImageLoader} object.
 */
public class StreamDecoder extends DefaultHandler2 {

	/**
	 * Marker for an unset integer value.
	 */
	private static final int UNSET_VALUE = Integer.MIN_VALUE;
	private static final String ATTRIBUTE_NAMESPACE_URI;
	private static final String SKIPPED_VALUE;
	private static final String REFERENCE_PREFIX;
	private static final String ELEMENT_NAMESPACE_URI;
	private static final String PRIMARY_TEXT_ELEMENT;
	private static final String COLOR_FUNCTION_PREFIX;
	private static final String NULL_VALUE;
	private static final String SECONDARY_TEXT_ELEMENT;
	private static final String UNSET_PAINT_VALUE;
	private static final String[] DEFAULT_STRINGS;
	private ImageLoader		document			= null;
	private Element				currentNode 	= null;
	/**
	 * The scanner for parsing internal SVG string definitions (path data,
	 * transforms, ...).
	 */
	private SvgScanner			scanner			= null;
	/**
	 * Whether we're collecting the character data of a text element.
	 */
	private boolean				inText			= false;
	/**
	 * The text element's name.
	 */
	private String				currentElementName	= null;
	/**
	 * The buffer used for storing text node chunks.
	 */
	private StringBuilder		textBuffer			= null;

	/**
	 * Whether we're ignoring an unsupported element.
	 */
	private boolean				skipping			= false;
	/**
	 * The skipping depth used for ignoring children of an unsupported element.
	 */
	private int					skipDepth			= 0;

	/**
	 * Whether parsing stops at an element end as soon as the document has a
	 * root.
	 */
	private boolean				strictMode			= false;

	static {
		String[] strings = new String[99];
		ATTRIBUTE_NAMESPACE_URI = decryptChars(toCharArray(""));
		SKIPPED_VALUE = decryptChars(toCharArray(""));
		REFERENCE_PREFIX = decryptChars(toCharArray(""));
		ELEMENT_NAMESPACE_URI = decryptChars(toCharArray(""));
		PRIMARY_TEXT_ELEMENT = decryptChars(toCharArray(""));
		COLOR_FUNCTION_PREFIX = decryptChars(toCharArray(""));
		NULL_VALUE = decryptChars(toCharArray(""));
		SECONDARY_TEXT_ELEMENT = decryptChars(toCharArray(""));
		UNSET_PAINT_VALUE = decryptChars(toCharArray(""));
		strings[0] = decryptChars(toCharArray(""));
		strings[1] = decryptChars(toCharArray(""));
		strings[2] = decryptChars(toCharArray(""));
		strings[3] = decryptChars(toCharArray(""));
		strings[4] = decryptChars(toCharArray(""));
		strings[5] = decryptChars(toCharArray(""));
		strings[6] = decryptChars(toCharArray(""));
		strings[7] = decryptChars(toCharArray(""));
		strings[8] = decryptChars(toCharArray(""));
		strings[9] = decryptChars(toCharArray(""));
		strings[10] = decryptChars(toCharArray(""));
		strings[11] = decryptChars(toCharArray(""));
		strings[12] = decryptChars(toCharArray(""));
		strings[13] = decryptChars(toCharArray(""));
		strings[14] = decryptChars(toCharArray(""));
		strings[15] = decryptChars(toCharArray(""));
		strings[16] = decryptChars(toCharArray(""));
		strings[17] = decryptChars(toCharArray(""));
		strings[18] = decryptChars(toCharArray(""));
		strings[19] = decryptChars(toCharArray(""));
		strings[20] = decryptChars(toCharArray(""));
		strings[21] = decryptChars(toCharArray(""));
		strings[22] = decryptChars(toCharArray(""));
		strings[23] = decryptChars(toCharArray(""));
		strings[24] = decryptChars(toCharArray(""));
		strings[25] = decryptChars(toCharArray(""));
		strings[26] = decryptChars(toCharArray(""));
		strings[27] = decryptChars(toCharArray(""));
		strings[28] = decryptChars(toCharArray(""));
		strings[29] = decryptChars(toCharArray(""));
		strings[30] = decryptChars(toCharArray(""));
		strings[31] = decryptChars(toCharArray(""));
		strings[32] = decryptChars(toCharArray(""));
		strings[33] = decryptChars(toCharArray(""));
		strings[34] = decryptChars(toCharArray(""));
		strings[35] = decryptChars(toCharArray(""));
		strings[36] = decryptChars(toCharArray(""));
		strings[37] = decryptChars(toCharArray(""));
		strings[38] = decryptChars(toCharArray(""));
		strings[39] = decryptChars(toCharArray(""));
		strings[40] = decryptChars(toCharArray(""));
		strings[41] = decryptChars(toCharArray(""));
		strings[42] = decryptChars(toCharArray(""));
		strings[43] = decryptChars(toCharArray(""));
		strings[44] = decryptChars(toCharArray(""));
		strings[45] = decryptChars(toCharArray(""));
		strings[46] = decryptChars(toCharArray(""));
		strings[47] = decryptChars(toCharArray(""));
		strings[48] = decryptChars(toCharArray(""));
		strings[49] = decryptChars(toCharArray(""));
		strings[50] = decryptChars(toCharArray(""));
		strings[51] = decryptChars(toCharArray(""));
		strings[52] = decryptChars(toCharArray(""));
		strings[53] = decryptChars(toCharArray(""));
		strings[54] = decryptChars(toCharArray(""));
		strings[55] = decryptChars(toCharArray(""));
		strings[56] = decryptChars(toCharArray(""));
		strings[57] = decryptChars(toCharArray(""));
		strings[58] = decryptChars(toCharArray(""));
		strings[59] = decryptChars(toCharArray(""));
		strings[60] = decryptChars(toCharArray(""));
		strings[61] = decryptChars(toCharArray(""));
		strings[62] = decryptChars(toCharArray(""));
		strings[63] = decryptChars(toCharArray(""));
		strings[64] = decryptChars(toCharArray(""));
		strings[65] = decryptChars(toCharArray(""));
		strings[66] = decryptChars(toCharArray(""));
		strings[67] = decryptChars(toCharArray(""));
		strings[68] = decryptChars(toCharArray(""));
		strings[69] = decryptChars(toCharArray(""));
		strings[70] = decryptChars(toCharArray(""));
		strings[71] = decryptChars(toCharArray(""));
		strings[72] = decryptChars(toCharArray(""));
		strings[73] = decryptChars(toCharArray(""));
		strings[74] = decryptChars(toCharArray(""));
		strings[75] = decryptChars(toCharArray(""));
		strings[76] = decryptChars(toCharArray(""));
		strings[77] = decryptChars(toCharArray(""));
		strings[78] = decryptChars(toCharArray(""));
		strings[79] = decryptChars(toCharArray(""));
		strings[80] = decryptChars(toCharArray(""));
		strings[81] = decryptChars(toCharArray(""));
		strings[82] = decryptChars(toCharArray(""));
		strings[83] = decryptChars(toCharArray(""));
		strings[84] = decryptChars(toCharArray(""));
		strings[85] = decryptChars(toCharArray(""));
		strings[86] = decryptChars(toCharArray(""));
		strings[87] = decryptChars(toCharArray(""));
		strings[88] = decryptChars(toCharArray(""));
		strings[89] = decryptChars(toCharArray(""));
		strings[90] = decryptChars(toCharArray(""));
		strings[91] = decryptChars(toCharArray(""));
		strings[92] = decryptChars(toCharArray(""));
		strings[93] = decryptChars(toCharArray(""));
		strings[94] = decryptChars(toCharArray(""));
		strings[95] = decryptChars(toCharArray(""));
		strings[96] = decryptChars(toCharArray(""));
		strings[97] = decryptChars(toCharArray(""));
		strings[98] = decryptChars(toCharArray(""));
		DEFAULT_STRINGS = strings;
	}

	StreamDecoder() {}

	/**
	 * Safely casts an {@link Element} node to the specified class type.
	 *
	 * @param <T>
	 *            the expected cast type.
	 * @param nodeClass
	 *            the cast type class.
	 * @param node
	 *            the node to be cast.
	 * @return the cast node object.
	 * @throws LayoutException
	 *             if the type cast is not supported.
	 */
	@SuppressWarnings("unchecked")
	private static final <T extends Element> T castNode(final Class<T> nodeClass, Element node) throws LayoutException {
		if (!nodeClass.isInstance(node))
			throw new LayoutException(StringUtils.format(DEFAULT_STRINGS[10], new String[] { node.getClass().getName() }));
		return (T) node;
	}

	/**
	 * Parses a {@link LineCap} value from a string.
	 *
	 * @param value
	 *            value string.
	 * @return the corresponding {@link LineCap} value.
	 * @throws LayoutException
	 *             if the value is not a valid line cap value.
	 */
	private final LineCap parseLineCap(String value) throws LayoutException {
		if (DEFAULT_STRINGS[65].equals(value)) {
			return LineCap.BUTT;
		}
		if (DEFAULT_STRINGS[25].equals(value)) {
			return LineCap.ROUNDED;
		}
		if (DEFAULT_STRINGS[64].equals(value)) {
			return LineCap.SQUARE;
		}
		throw new LayoutException(DEFAULT_STRINGS[66] + value);
	}

	/**
	 * Converts a SVG arc specified using its SVG arc commands parameters into
	 * cubic curves.
	 *
	 * The rx and ry parameters are the horizontal and vertical radii of the
	 * ellipse, theta is the rotation of the ellipse x axis relative to the x
	 * axis. x1 and y1 are the initial point of the arc; x2 and y2 are the final
	 * point. Large and sweep are both used to choose the resulting arc, to
	 * select the smaller or larger arc of the ellipse, and to select between
	 * drawing lines of increasing or decreasing angles on the ellipse.
	 *
	 * @param x1 the arc starting point x coordinate.
	 * @param y1 the arc starting point y coordinate.
	 * @param rx the horizontal radius of the arc.
	 * @param ry the vertical radius of the arc.
	 * @param theta the rotation of the ellipse x axis relative to the x axis.
	 * @param large the resulting arc selector.
	 * @param sweep the resulting arc selector.
	 * @param x2 the arc ending point x coordinate.
	 * @param y2 the arc ending point y coordinate.
	 * @param path the SVG path object to which the resulting cubic curves
	 * should be added.
	 */
	private static void arcTo(float x1, float y1, float rx, float ry, float theta, boolean large, boolean sweep, float x2, float y2, Path path) {
		if (x1 == x2 && y1 == y2) {
			// Arc's endpoints are identical, no need to draw it.
			return;
		}

		// draw a line if either of the radii == zero
		if (rx == 0 || ry == 0) {
			path.lineTo(x2, y2);
			return;
		}

		// make sure radii are not negative
		rx = Math.abs(rx);
		ry = Math.abs(ry);

		float thetaD = (float) Math.toRadians(theta % 360.0);
		double cosThetaD = Math.cos(thetaD);
		double sinThetaD = Math.sin(thetaD);
		double dx = (x1 - x2) / 2.0;
		double dy = (y1 - y2) / 2.0;
		double dx1 = cosThetaD * dx + sinThetaD * dy;
		double dy1 = -sinThetaD * dx + cosThetaD * dy;
		double rxSq = rx * rx;
		double rySq = ry * ry;
		double dx1Sq = dx1 * dx1;
		double dy1Sq = dy1 * dy1;

		// ensure radii are large enough
		double radiiCheck = dx1Sq / rxSq + dy1Sq / rySq;
		if (radiiCheck > 1) {
			rx = rx * (float) Math.sqrt(radiiCheck);
			ry = ry * (float) Math.sqrt(radiiCheck);
			rxSq = rx * rx;
			rySq = ry * ry;
		}

		double sign = (large == sweep) ? -1 : 1;
		double sq = ((rxSq * rySq) - (rxSq * dy1Sq) - (rySq * dx1Sq)) / ((rxSq * dy1Sq) + (rySq * dx1Sq));
		sq = (sq < 0) ? 0 : sq;
		double coef = (sign * Math.sqrt(sq));
		double cx1 = coef * ((rx * dy1) / ry);
		double cy1 = coef * -((ry * dx1) / rx);

		double sx2 = (x1 + x2) / 2.0;
		double sy2 = (y1 + y2) / 2.0;
		double cx = sx2 + (cosThetaD * cx1 - sinThetaD * cy1);
		double cy = sy2 + (sinThetaD * cx1 + cosThetaD * cy1);

		double ux = (dx1 - cx1) / rx;
		double uy = (dy1 - cy1) / ry;
		double vx = (-dx1 - cx1) / rx;
		double vy = (-dy1 - cy1) / ry;

		double n = Math.sqrt((ux * ux) + (uy * uy));
		double p = ux;
		sign = (uy < 0) ? -1.0 : 1.0;
		double startAngle = Math.toDegrees(sign * Math.acos(p / n));

		n = Math.sqrt((ux * ux + uy * uy) * (vx * vx + vy * vy));
		p = ux * vx + uy * vy;
		sign = (ux * vy - uy * vx < 0) ? -1.0 : 1.0;
		double sweepAngle = Math.toDegrees(sign * Math.acos(p / n));
		if (!sweep && sweepAngle > 0) {
			sweepAngle -= 360.0;
		} else if (sweep && sweepAngle < 0) {
			sweepAngle += 360.0;
		}
		startAngle %= 360.0;
		sweepAngle %= 360.0;

		// Compute a centered unit-arc
		float points[] = arcToCurves(startAngle, sweepAngle);

		// Transform the points of the unit-arc to full arc
		Matrix matrix = new Matrix();
		matrix.postScale(rx, ry);
		matrix.postRotate(theta);
		matrix.postTranslate((float) cx, (float) cy);
		matrix.mapPoints(points);

		// Set the end point to precisely match the input
		points[points.length - 2] = x2;
		points[points.length - 1] = y2;

		// Use the points to draw the appropriate curves onto the path
		for (int i=0; i<points.length; i+=6) {
			path.cubicTo(points[i], points[i+1], points[i+2], points[i+3], points[i+4], points[i+5]);
		}
	}

	/**
	 * Converts a unit-circular (Center 0,0 and exactly radius 1) arc into
	 * cubic curve points, using at most a quarter turn per curve.
	 *
	 * @param startDegrees the first end-point's angle.
	 * @param sweepDegrees the angle difference between end-points.
	 * @return the cubic curve points: for each curve, the first control
	 *         point, the second control point and the end point.
	 */
	private static float[] arcToCurves(double startDegrees, double sweepDegrees) {
		int numCurves = (int) Math.ceil(Math.abs(sweepDegrees) / 90.0);

		double startRadians = Math.toRadians(startDegrees);
		float segmentRadians = (float) (Math.toRadians(sweepDegrees) / numCurves);
		// Control point distance along the tangent for one segment.
		double handle = 1.3333333333333333 * Math.sin(segmentRadians / 2.0) / (1.0 + Math.cos(segmentRadians / 2.0));

		float[] points = new float[numCurves * 6];
		int pointi = 0;
		for (int curvei = 0; curvei < numCurves; curvei++) {
			double angle = curvei * segmentRadians + startRadians;
			double cos = Math.cos(angle);
			double sin = Math.sin(angle);
			points[pointi++] = (float) (cos - handle * sin);
			points[pointi++] = (float) (cos * handle + sin);
			double endAngle = angle + segmentRadians;
			double endCos = Math.cos(endAngle);
			double endSin = Math.sin(endAngle);
			points[pointi++] = (float) (handle * endSin + endCos);
			points[pointi++] = (float) (endSin - handle * endCos);
			points[pointi++] = (float) endCos;
			points[pointi++] = (float) endSin;
		}

		return points;
	}

	/**
	 * Applies the specified SVG list attribute value to the specified
	 * configurable attribute object.
	 *
	 * @param attributeType
	 *            the list attribute type.
	 * @param attributes
	 *            the target attribute object.
	 * @param value
	 *            the specified SVG list attribute value.
	 * @throws LayoutException
	 *             if the value is empty, or not a list of valid lengths.
	 */
	private final void applyListAttribute(final SvgAttributeType attributeType, final NamedItem attributes, String value) throws LayoutException {
		if (StringUtils.isEmpty(value)) {
			throw new LayoutException(DEFAULT_STRINGS[49]);
		}
		SvgScanner scanner = getScanner(value);
		try {
			// Start scanning.
			scanner.skipWhitespace();
			while (!scanner.isAtEnd()) {

				final Length spec = scanner.nextLength();
				if (spec == null) {
					throw new LayoutException(DEFAULT_STRINGS[48]);
				}
				attributes.setLengthAttribute(attributeType, spec);
				scanner.skipSeparator();
			}
		} finally {
			scanner.release();
		}
	}

	/**
	 * Applies the specified SVG style attribute value to the specified
	 * configurable attribute object.
	 *
	 * @param attributes
	 *            the target attribute object.
	 * @param attributeType
	 *            the attribute to be applied.
	 * @param value
	 *            the attribute's SVG string value.
	 * @throws LayoutException
	 *             if the attribute value does not meet the specification or
	 *             could not be safely applied.
	 * @see #parseLength(String)
	 * @see #parseLengthList(String)
	 * @see #parseLineCap(String)
	 * @see #parseLineJoin(String)
	 * @see #parseFloat(String)
	 * @see #parsePaint(String)
	 * @see #applyFontShorthand(SvgStyleSink, String)
	 * @see #parseNameList(String)
	 * @see #parseFontSize(String)
	 * @see #parseFontStyle(String)
	 * @see #parseFontWeight(String)
	 * @see #parseTextAlign(String)
	 * @see #isDisplayed(String)
	 * @see #isBoolKeyword(String)
	 */
	private final void applyStyleAttribute(
			final SvgStyleSink attributes,
			final SvgAttributeType attributeType,
			String value) throws LayoutException {
		if (StringUtils.isEmpty(value) || value.equals(SKIPPED_VALUE)) {
			// Leave the default attribute value, nothing to do.
			return;
		}
		switch (SvgSwitchMaps.attributeCases[attributeType.ordinal()]) {
			case 2:
				attributes.setColor(parsePaint(value));
				break;
			case 3:
				attributes.setDashOffset(parseFloat(value));
				break;
			case 4:
				attributes.setSecondaryColor(parsePaint(value));
				break;
			case 5:
				attributes.setMiterLimit(parseFloat(value));
				break;
			case 6:
				attributes.setStrokeWidth(parseLength(value));
				break;
			case 7:
				attributes.setLineCap(parseLineCap(value));
				break;
			case 8:
				attributes.setLineJoin(parseLineJoin(value));
				break;
			case 9:
				attributes.setStrokeOpacity(parseFloat(value));
				break;
			case 10:
				attributes.setDashArray(parseLengthList(value));
				break;
			case 11:
				attributes.setLetterSpacing(parseLength(value));
				break;
			case 12:
				attributes.setOpacity(parseFloat(value));
				break;
			case 13:
				attributes.setStrokePaint(value.equals(UNSET_PAINT_VALUE) ? SvgPaint.UNSET : parsePaint(value));
				break;
			case 14:
				applyFontShorthand(attributes, value);
				break;
			case 15:
				attributes.setFontFamily(parseNameList(value));
				break;
			case 16:
				attributes.setFontSize(parseFontSize(value));
				break;
			case 17:
				attributes.setFontStyle(parseFontStyle(value));
				break;
			case 18:
				attributes.setFontWeight(parseFontWeight(value));
				break;
			case 19:
				attributes.setTextAlign(parseTextAlign(value));
				break;
			case 20:
				attributes.setDisplayed(isDisplayed(value));
				break;
			case 21:
				attributes.setVisible(isBoolKeyword(value));
				break;
			case 22:
				attributes.setPaint(value.equals(UNSET_PAINT_VALUE) ? SvgPaint.UNSET : parsePaint(value));
				break;
			case 23:
				attributes.setFillOpacity(parseFloat(value));
				break;
			default:
				// Unsupported style attribute.
				DebugLog.log(DEFAULT_STRINGS[14] + attributeType.name() + DEFAULT_STRINGS[13]);
				break;
		}
	}

	/**
	 * Applies the value of a font shorthand specification to the current font
	 * attributes.
	 *
	 * @param attributes
	 *            the target attribute object.
	 * @param value
	 *            the shorthand specification value.
	 * @throws LayoutException
	 *             if the shorthand value could not be safely parsed or applied.
	 */
	private final void applyFontShorthand(SvgStyleSink attributes, String value) throws LayoutException {
		if (DEFAULT_STRINGS[97].indexOf("" + value + "") != -1) {
			// Values from the ignore list are skipped.
			return;
		}
		int fontStyle = UNSET_VALUE;
		// A keyword that is skipped once before the size field.
		String skippedField = null;
		SvgScanner scanner = getScanner(value);
		try {
			// Scan the font specification fields, one by one.
			while (true) {
				final String field = scanner.readUntil('/');
				scanner.skipWhitespace();
				if (field == null) {
					throw new LayoutException(DEFAULT_STRINGS[98] + value);
				}
				if (field.equals(DEFAULT_STRINGS[5])) {
					continue;
				}
				if (fontStyle == UNSET_VALUE) {
					try {
						fontStyle = parseFontStyle(field);
					} catch (final LayoutException e) {
						// Not a font style keyword, the field is checked below.
					}
					if (fontStyle != UNSET_VALUE) {
						continue;
					}
				}
				if (skippedField == null && field.equals(DEFAULT_STRINGS[95])) {
					skippedField = field;
					continue;
				}
				final Length fontSize = parseFontSize(field);
				if (scanner.consume('/')) {
					// The part after the slash is validated, then ignored.
					scanner.skipWhitespace();
					final String lineHeight = scanner.readUntil(' ');
					if (lineHeight == null) {
						throw new LayoutException(DEFAULT_STRINGS[96]);
					}
					parseLength(lineHeight);
					scanner.skipWhitespace();
				}
				// The remaining part is the family name list.
				attributes.setFont(parseNameList(scanner.remaining()), fontStyle, fontSize, UNSET_VALUE);
				break;
			}
		} finally {
			scanner.release();
		}
	}

	/**
	 * Applies a specified style declarations list to the specified configurable
	 * attributes object.
	 *
	 * @param target
	 *            the target attributes object.
	 * @param declarations
	 *            the list of CSS style declarations.
	 * @throws LayoutException
	 *             if a supported declaration value does not meet the
	 *             specification.
	 */
	private void applyStyleDeclarations(SvgStyleSink target, String declarations) throws LayoutException {
		declarations = declarations.replaceAll(DEFAULT_STRINGS[77], "");
		final SvgScanner scanner = getScanner(declarations);
		try {
			// Loop through all the style declarations...
			String property, value;
			SvgAttributeType attributeType;
			while (true) {

				// Parse the '<property name> :' declaration beginning.
				property = scanner.readUntil(':');
				scanner.skipWhitespace();
				if (!scanner.consume(':')) {
					break;
				}
				scanner.skipWhitespace();
				// Parse the '<property value> ;' declaration right part.
				value = scanner.readUntil(';');
				if (value == null) {
					break;
				}
				scanner.skipWhitespace();
				if (scanner.isAtEnd() || scanner.consume(';')) {
					attributeType = SvgAttributeType.getAttributeByName(property);
					if (attributeType != null) {
						applyStyleAttribute(target, attributeType, value);
					}
					// Unknown properties are ignored.
					scanner.skipWhitespace();
				}
			}
		} finally {
			scanner.release();
		}
	}

	/**
	 * Checks a keyword value against the accepted keywords.
	 *
	 * @param value
	 *            the keyword value.
	 * @return {@code false} if the value is the null value keyword,
	 *         {@code true} for any other accepted keyword.
	 * @throws LayoutException
	 *             if the value is not an accepted keyword.
	 */
	private final boolean isDisplayed(String value) throws LayoutException {
		if (value.equals(DEFAULT_STRINGS[92])
				|| value.equals(DEFAULT_STRINGS[79])
				|| value.equals(DEFAULT_STRINGS[83])
				|| value.equals(DEFAULT_STRINGS[84])
				|| value.equals(DEFAULT_STRINGS[87])
				|| value.equals(DEFAULT_STRINGS[89])
				|| value.equals(DEFAULT_STRINGS[94])
				|| value.equals(DEFAULT_STRINGS[85])
				|| value.equals(DEFAULT_STRINGS[86])
				|| value.equals(DEFAULT_STRINGS[88])
				|| value.equals(DEFAULT_STRINGS[82])
				|| value.equals(DEFAULT_STRINGS[93])
				|| value.equals(DEFAULT_STRINGS[90])
				|| value.equals(DEFAULT_STRINGS[81])
				|| value.equals(DEFAULT_STRINGS[91])
				|| value.equals(DEFAULT_STRINGS[80])
				|| value.equals(NULL_VALUE)) {
			return !value.equals(NULL_VALUE);
		}
		throw new LayoutException(DEFAULT_STRINGS[78] + value);
	}

	/**
	 * Parses a {@link Boolean} value from a string.
	 *
	 * @param value
	 *            value string.
	 * @return whether the string represents a {@code true} value.
	 * @throws LayoutException
	 *             if the value is not a valid {@link Boolean} value.
	 */
	private final boolean isBoolKeyword(String value) throws LayoutException {
		if (value.equals(DEFAULT_STRINGS[75])) {
			return true;
		}
		if (value.equals(DEFAULT_STRINGS[74]) || value.equals(DEFAULT_STRINGS[76])) {
			return false;
		}
		throw new LayoutException(DEFAULT_STRINGS[73] + value);
	}

	/**
	 * Parses a font style keyword from a string.
	 *
	 * @param value
	 *            value string.
	 * @return the parsed {@code int} value.
	 * @throws LayoutException
	 *             if the value is not a valid keyword.
	 */
	private final int parseFontStyle(String value) throws LayoutException {
		if (value.equals(DEFAULT_STRINGS[5])) {
			return 0;
		}
		if (value.equals(DEFAULT_STRINGS[31])) {
			return 2;
		}
		if (value.equals(DEFAULT_STRINGS[30])) {
			return 2;
		}
		throw new LayoutException(DEFAULT_STRINGS[29] + value);
	}

	/**
	 * Parses a {@link RectF} object from a string.
	 *
	 * @param value
	 *            value string.
	 * @return the corresponding {@link RectF} object.
	 * @throws LayoutException
	 *             if the value is not a valid number list.
	 */
	private final RectF parseRect(String value) throws LayoutException {
		final SvgScanner scanner = getScanner(value);
		try {
			// Start scanning.
			scanner.skipWhitespace();
			// A rect is specified as x, y, width and height.
			final float x = scanner.nextFloat();
			scanner.skipSeparator();
			final float y = scanner.nextFloat();
			scanner.skipSeparator();
			final float width = scanner.nextFloat();
			scanner.skipSeparator();
			final float height = scanner.nextFloat();
			if (Float.isNaN(x) || Float.isNaN(y) || Float.isNaN(width) || Float.isNaN(height)) {
				throw new LayoutException(DEFAULT_STRINGS[27]);
			}
			if (width < 0 || height < 0) {
				throw new LayoutException(DEFAULT_STRINGS[28]);
			}
			return new RectF(x, y, width + x, height + y);
		} finally {
			scanner.release();
		}
	}

	/**
	 * Parses a string name list.
	 *
	 * @param value
	 *            name list string.
	 * @return a {@link List} containing each name, or {@code null} if there
	 *         is none.
	 * @throws LayoutException
	 *             if the value is not a valid name list.
	 */
	private final List<String> parseNameList(String value) throws LayoutException {
		SvgScanner scanner = getScanner(value);
		List<String> nameList = null;
		try {
			while (!scanner.isAtEnd()) {
				String font_name = scanner.nextQuoted();
				if (font_name == null) {
					font_name = scanner.readUntil(',');
				}
				if (font_name == null) {
					break;
				}
				if (nameList == null) {
					nameList = new LinkedList<>();
				}
				nameList.add(font_name);
				scanner.skipSeparator();
			}
		} finally {
			scanner.release();
		}
		return nameList;
	}

	/**
	 * Parses path data into a {@link Path} object.
	 *
	 * <p>
	 * The path data must start with a move command. The supported commands
	 * are move (M, m), line (L, l), horizontal line (H, h), vertical line
	 * (V, v), cubic curve (C, c), smooth cubic curve (S, s), quadratic curve
	 * (Q, q), smooth quadratic curve (T, t), elliptical arc (A, a) and close
	 * (Z, z). Lower case commands use coordinates relative to the current
	 * point. Coordinates following a move command are implicit line commands.
	 * </p>
	 *
	 * @param pathData
	 *            the path data string.
	 * @return the parsed path, truncated at the first invalid command.
	 * @throws LayoutException
	 *             if the path data does not start with a move command.
	 */
	private final Path parsePathData(String pathData) throws LayoutException {
		Path dst = new Path();
		if (!StringUtils.isEmpty(pathData)) {
			// Start point of the current sub-path, restored by the close command.
			float startX = 0.0f;
			float startY = 0.0f;
			// Last control point or end point, reflected by the smooth commands.
			float ctrlX = 0.0f;
			float ctrlY = 0.0f;
			SvgScanner scanner = getScanner(pathData);
			try {
				// The current command.
				int command = scanner.nextChar();
				if (command != 'M' && command != 'm') {
					throw new LayoutException(DEFAULT_STRINGS[2]);
				}
				// The current point.
				float curY = 0.0f;
				float curX = 0.0f;
				// Parse the path drawing commands.
				parsing: while (true) {
					scanner.skipWhitespace();
					float newY;
					float newX;
					switch (command) {
						case 'A':
						case 'a': {
							// Scan arc radii and angle.
							float rx = scanner.nextFloat();
							scanner.skipSeparator();
							float ry = scanner.nextFloat();
							scanner.skipSeparator();
							float angle = scanner.nextFloat();
							// Scan arc flags.
							boolean large;
							scanner.skipSeparator();
							large = scanner.nextFlag() != 0;
							boolean sweep;
							scanner.skipSeparator();
							sweep = scanner.nextFlag() != 0;
							// Scan the final position.
							scanner.skipSeparator();
							ctrlX = scanner.nextFloat();
							scanner.skipSeparator();
							ctrlY = scanner.nextFloat();
							if (!Float.isNaN(ctrlY) && !(rx < 0.0f) && !(ry < 0.0f)) {
								if (command == 'a') {
									ctrlX += curX;
									ctrlY += curY;
								}
								arcTo(curX, curY, rx, ry, angle, large, sweep, ctrlX, ctrlY, dst);
								newY = ctrlY;
								newX = ctrlX;
								break;
							}
							DebugLog.log(DEFAULT_STRINGS[0]);
							return dst;
						}
						case 'C':
						case 'S':
						case 'c':
						case 's': {
							// Using the short-hand (S) or standard (C) command?
							boolean shorthand = command == 'S' || command == 's';
							float firstX;
							float firstY;
							if (shorthand) {
								// Reflect the previous second control point.
								firstY = 2.0f * curY - ctrlY;
								firstX = 2.0f * curX - ctrlX;
							} else {
								// Scan first control point.
								firstX = scanner.nextFloat();
								scanner.skipSeparator();
								firstY = scanner.nextFloat();
								scanner.skipSeparator();
							}
							// Scan second control point.
							ctrlX = scanner.nextFloat();
							scanner.skipSeparator();
							ctrlY = scanner.nextFloat();
							scanner.skipSeparator();
							// Scan final position.
							newX = scanner.nextFloat();
							scanner.skipSeparator();
							newY = scanner.nextFloat();
							if (Float.isNaN(newY)) {
								DebugLog.log(DEFAULT_STRINGS[0]);
								return dst;
							}
							if (command == 'c' || command == 's') {
								newX += curX;
								newY += curY;
								if (!shorthand) {
									firstX += curX;
									firstY += curY;
								}
								ctrlX += curX;
								ctrlY += curY;
							}
							dst.cubicTo(firstX, firstY, ctrlX, ctrlY, newX, newY);
							break;
						}
						case 'H':
						case 'h':
							// Scan the horizontal coordinate value.
							ctrlX = scanner.nextFloat();
							if (Float.isNaN(ctrlX)) {
								DebugLog.log(DEFAULT_STRINGS[0]);
								return dst;
							}
							if (command == 'h') {
								ctrlX += curX;
							}
							dst.lineTo(ctrlX, curY);
							newY = curY;
							newX = ctrlX;
							break;
						case 'L':
						case 'l': {
							ctrlX = scanner.nextFloat();
							scanner.skipSeparator();
							ctrlY = scanner.nextFloat();
							if (Float.isNaN(ctrlY)) {
								DebugLog.log(DEFAULT_STRINGS[0]);
								return dst;
							}
							if (command == 'l') {
								ctrlX += curX;
								ctrlY += curY;
							}
							dst.lineTo(ctrlX, ctrlY);
							newY = ctrlY;
							newX = ctrlX;
							break;
						}
						case 'M':
						case 'm': {
							ctrlX = scanner.nextFloat();
							scanner.skipSeparator();
							ctrlY = scanner.nextFloat();
							if (Float.isNaN(ctrlY)) {
								DebugLog.log(DEFAULT_STRINGS[0]);
								return dst;
							}
							// A first relative move is absolute.
							if (command == 'm' && !dst.isEmpty()) {
								ctrlX += curX;
								ctrlY += curY;
							}
							dst.moveTo(ctrlX, ctrlY);
							// Following coordinates are implicit line commands.
							command = command == 'm' ? 'l' : 'L';
							startY = ctrlY;
							startX = ctrlX;
							newY = ctrlY;
							newX = ctrlX;
							break;
						}
						case 'Q':
						case 'T':
						case 'q':
						case 't': {
							boolean shorthand = command == 'T' || command == 't';
							if (shorthand) {
								// Reflect the previous control point.
								ctrlX = 2.0f * curX - ctrlX;
								ctrlY = 2.0f * curY - ctrlY;
							} else {
								ctrlX = scanner.nextFloat();
								scanner.skipSeparator();
								ctrlY = scanner.nextFloat();
								scanner.skipSeparator();
							}
							newX = scanner.nextFloat();
							scanner.skipSeparator();
							newY = scanner.nextFloat();
							if (Float.isNaN(newY)) {
								DebugLog.log(DEFAULT_STRINGS[0]);
								return dst;
							}
							if (command == 'q' || command == 't') {
								newX += curX;
								newY += curY;
								if (!shorthand) {
									ctrlX += curX;
									ctrlY += curY;
								}
							}
							dst.quadTo(ctrlX, ctrlY, newX, newY);
							break;
						}
						case 'V':
						case 'v':
							// Scan the vertical coordinate value.
							ctrlY = scanner.nextFloat();
							if (Float.isNaN(ctrlY)) {
								DebugLog.log(DEFAULT_STRINGS[0]);
								return dst;
							}
							if (command == 'v') {
								ctrlY += curY;
							}
							dst.lineTo(curX, ctrlY);
							newY = ctrlY;
							newX = curX;
							break;
						case 'Z':
						case 'z':
							// Close the current sub-path and go back to its start.
							dst.close();
							ctrlY = startY;
							ctrlX = startX;
							newY = startY;
							newX = startX;
							break;
						default:
							DebugLog.log(DEFAULT_STRINGS[1]);
							break parsing;
					}
					scanner.skipWhitespace();
					if (scanner.isAtEnd()) {
						// The scanner has reached the end of the definition.
						return dst;
					}
					if (scanner.isCommandNext()) {
						// Otherwise the current command is repeated.
						command = scanner.nextChar();
					}
					else if (command == 'Z' || command == 'z') {
						// A close command takes no numbers to repeat it with.
						DebugLog.log(DEFAULT_STRINGS[1]);
						break parsing;
					}
					curY = newY;
					curX = newX;
				}
			} finally {
				scanner.release();
			}
		}
		return dst;
	}

	/**
	 * Parses a {@link Length length} from a string.
	 *
	 * @param lengthValue
	 *            length value string.
	 * @return the corresponding {@link Length length} object.
	 * @throws LayoutException
	 *             if the value is not a valid {@link Length length} value.
	 */
	private final Length parseLength(String lengthValue) throws LayoutException {
		if (StringUtils.isEmpty(lengthValue)) {
			throw new LayoutException(DEFAULT_STRINGS[46]);
		}
		SvgScanner scanner = getScanner(lengthValue);
		Length spec;
		try {
			spec = scanner.nextLength();
			if (spec == null) {
				throw new LayoutException(DEFAULT_STRINGS[47] + lengthValue);
			}
		} finally {
			scanner.release();
		}
		return spec;
	}

	/**
	 * Parses a paint object from a string.
	 *
	 * <p>
	 * The value is either a reference to a paint server followed by an
	 * optional fallback paint, the null value keyword, the unset paint
	 * keyword, a <code>#</code> color with 3 or 6 hexadecimal digits, a
	 * functional color with three components (integers or percentages), or
	 * a system color name.
	 * </p>
	 *
	 * @param value
	 *            the paint string value.
	 * @return the corresponding paint object, or {@code null} for the null
	 *         value keyword.
	 * @throws LayoutException
	 *             if the value does not meet the specification.
	 */
	private final SvgPaint parsePaint(String value) throws LayoutException {
		if (value.startsWith(REFERENCE_PREFIX)) {
			int end = value.indexOf(')');
			if (end == -1) {
				throw new LayoutException("");
			}
			String anchorName = value.substring(REFERENCE_PREFIX.length(), end).trim();
			SvgPaint fallback = null;
			String fallbackString = value.substring(end + 1).trim();
			if (fallbackString.length() > 0) {
				// The reference is followed by a fallback paint.
				fallback = parsePaint(fallbackString);
			}
			return new PaintReference(anchorName, fallback);
		}
		if (value.equals(NULL_VALUE)) {
			return null;
		}
		if (value.equals(UNSET_PAINT_VALUE)) {
			return SvgPaint.UNSET;
		}
		if (value.charAt(0) == '#') {
			String color = value.substring(1);
			try {
				int rgb;
				switch (color.length()) {
					case 6:
						rgb = Integer.parseInt(color, 16);
						return ColorPaint.fromColor(rgb);
					case 3:
						rgb = Integer.parseInt(color, 16);
						// Each hexadecimal digit is doubled.
						rgb = rgb & 0x00f
								| ((rgb & 0xf00) << 8
								| (rgb & 0xf00) << 12
								| (rgb & 0x0f0) << 8
								| (rgb & 0x0f0) << 4
								| (rgb & 0x00f) << 4);
						return ColorPaint.fromColor(rgb);
					default:
						break;
				}
			} catch (final NumberFormatException e) {
				// Reported as an invalid color below.
			}
			throw new LayoutException(DEFAULT_STRINGS[71] + color);
		}
		if (value.toLowerCase().startsWith(COLOR_FUNCTION_PREFIX)) {
			SvgScanner scanner = getScanner(value.substring(COLOR_FUNCTION_PREFIX.length()));
			try {
				scanner.skipWhitespace();
				int i = 2;
				int color = 0;
				while (i >= 0) {
					if (i < 2) {
						// A separator is expected between components.
						if (!scanner.skipSeparator()) {
							throw new LayoutException(DEFAULT_STRINGS[69]);
						}
					}
					int component = scanner.nextInt();
					if (component == Integer.MIN_VALUE) {
						throw new LayoutException(DEFAULT_STRINGS[72]);
					}
					if (scanner.consume('%')) {
						// This is a percent value, convert it.
						component = Math.max(0, Math.min(100, component)) * 255 / 100;
					}
					else {
						// A simple int value.
						component = Math.max(0, Math.min(255, component));
					}
					color |= component << (i * 8);
					i--;
				}
				scanner.skipWhitespace();
				if (!scanner.consume(')')) {
					throw new LayoutException(DEFAULT_STRINGS[72]);
				}
				return ColorPaint.fromColor(color);
			} finally {
				scanner.release();
			}
		}
		// Let's try predefined colors.
		SystemColor systemColor = SystemColor.getSystemColorByName(value);
		if (systemColor == null) {
			throw new LayoutException(DEFAULT_STRINGS[70]);
		}
		return ColorPaint.fromColor(systemColor.getColor());
	}

	/**
	 * Parses a list of {@link Length}s values.
	 *
	 * @param value
	 *            SVG list string.
	 * @return the corresponding list of {@link Length}s values, or
	 *         {@code null} if the list is empty or all its values are zero.
	 * @throws LayoutException
	 *             if the value could not be parsed.
	 */
	private final Length[] parseLengthList(String value) throws LayoutException {
		if (value.equals(NULL_VALUE)) {
			// A list of nothing is equivalent to nothing.
			return null;
		}
		SvgScanner scanner = getScanner(value);
		try {
			scanner.skipWhitespace();
			if (scanner.isAtEnd()) {
				return null;
			}
			Length length = scanner.nextLength();
			if (length == null) {
				return null;
			}
			float total = length.getValue();
			if (total < 0) {
				// Illegal definition.
				throw new LayoutException(DEFAULT_STRINGS[15]);
			}
			List<Length> lengths = new LinkedList<>();
			lengths.add(length);
			while (!scanner.isAtEnd()) {
				scanner.skipSeparator();
				length = scanner.nextLength();
				if (length == null) {
					throw new LayoutException(DEFAULT_STRINGS[16] + value);
				}
				float value2 = length.getValue();
				if (value2 < 0) {
					throw new LayoutException(DEFAULT_STRINGS[15]);
				}
				lengths.add(length);
				total += value2;
			}
			if (total == 0) {
				return null;
			}
			return lengths.toArray(new Length[lengths.size()]);
		} finally {
			scanner.release();
		}
	}

	/**
	 * Parses a line join from a string.
	 *
	 * @param value
	 *            value string.
	 * @return the corresponding {@link LineJoin} object.
	 * @throws LayoutException
	 *             if the value is not a valid {@link LineJoin} value.
	 */
	private final LineJoin parseLineJoin(String value) throws LayoutException {
		if (DEFAULT_STRINGS[24].equals(value)) {
			return LineJoin.MITER;
		}
		if (DEFAULT_STRINGS[25].equals(value)) {
			return LineJoin.ROUND;
		}
		if (DEFAULT_STRINGS[26].equals(value)) {
			return LineJoin.BEVEL;
		}
		throw new LayoutException(DEFAULT_STRINGS[23] + value);
	}

	/**
	 * Parses a text alignment from a string.
	 *
	 * @param value
	 *            text alignment value string.
	 * @return the corresponding text alignment constant (0, 1 or 2).
	 * @throws LayoutException
	 *             if the value is not a valid text alignment value.
	 */
	private final int parseTextAlign(String value) throws LayoutException {
		int align;
		if (value.equals(DEFAULT_STRINGS[21])) {
			align = 0;
		} else if (value.equals(DEFAULT_STRINGS[22])) {
			align = 1;
		} else if (value.equals(DEFAULT_STRINGS[19])) {
			align = 2;
		} else {
			throw new LayoutException(DEFAULT_STRINGS[20] + value);
		}
		return align;
	}

	/**
	 * Parses a floating point value from a string.
	 *
	 * @param value
	 *            value string.
	 * @return the parsed {@code float} value.
	 * @throws LayoutException
	 *             if the value is not a valid {@code float} value.
	 */
	private final float parseFloat(String value) throws LayoutException {
		if (!StringUtils.isEmpty(value)) {
			try {
				return Float.parseFloat(value);
			} catch (final NumberFormatException nfe) {
				// Reported as an invalid value below.
			}
		}
		throw new LayoutException(DEFAULT_STRINGS[11] + value);
	}

	/**
	 * Parses font weight from a string.
	 *
	 * <p>
	 * Besides the keywords, a numeric weight must be a multiple of 100
	 * between 100 and 900.
	 * </p>
	 *
	 * @param value the font weight string.
	 * @return the parsed font weight value, or <tt>-1</tt> for the inherited
	 * weight keyword.
	 * @throws LayoutException if the font weight is not a valid value.
	 */
	private final int parseFontWeight(String value) throws LayoutException {
		int weight;
		if (value.equals(DEFAULT_STRINGS[5])) {
			weight = 400;
		} else if (value.equals(DEFAULT_STRINGS[7])) {
			weight = 700;
		} else if (value.equals(DEFAULT_STRINGS[9])) {
			weight = 1;
		} else if (value.equals(DEFAULT_STRINGS[6])) {
			weight = -1;
		} else {
			weight = CalendarFactory.toInt(value);
			if (weight < 100 || weight > 900 || weight % 100 != 0) {
				throw new LayoutException(DEFAULT_STRINGS[8] + value);
			}
		}
		return weight;
	}

	/**
	 * Parses an integer value from a string.
	 *
	 * @param value
	 *            value string.
	 * @return the parsed {@code int} value.
	 * @throws LayoutException
	 *             if the value is not a valid {@code int} value.
	 */
	private final int parseInteger(String value) throws LayoutException {
		if (!StringUtils.isEmpty(value)) {
			try {
				return Integer.parseInt(value);
			} catch (final NumberFormatException nfe) {
				// Reported as an invalid value below.
			}
		}
		throw new LayoutException(DEFAULT_STRINGS[12] + value);
	}

	/**
	 * Parses a font size length from a string.
	 *
	 * @param spec size specification string.
	 * @return the corresponding {@link Length} object.
	 * @throws LayoutException
	 *             if the value is not a valid font size.
	 */
	private final Length parseFontSize(String spec) throws LayoutException {
		// Absolute size keywords.
		if (spec.equals(DEFAULT_STRINGS[39])) {
			return new Length(6.94f, SizeUnit.pt);
		}
		if (spec.equals(DEFAULT_STRINGS[33])) {
			return new Length(8.33f, SizeUnit.pt);
		}
		if (spec.equals(DEFAULT_STRINGS[38])) {
			return new Length(10f, SizeUnit.pt);
		}
		if (spec.equals(DEFAULT_STRINGS[34])) {
			return new Length(12f, SizeUnit.pt);
		}
		if (spec.equals(DEFAULT_STRINGS[35])) {
			return new Length(14.4f, SizeUnit.pt);
		}
		if (spec.equals(DEFAULT_STRINGS[36])) {
			return new Length(17.3f, SizeUnit.pt);
		}
		if (spec.equals(DEFAULT_STRINGS[37])) {
			return new Length(20.7f, SizeUnit.pt);
		}
		// Relative size keywords.
		if (spec.equals(DEFAULT_STRINGS[40])) {
			return new Length(83.33f, SizeUnit.percent);
		}
		if (spec.equals(DEFAULT_STRINGS[32])) {
			return new Length(120.0f, SizeUnit.percent);
		}
		// Let's try absolute length and percentages.
		final Length constraint = parseLength(spec);
		if (constraint == null) {
			throw new LayoutException(DEFAULT_STRINGS[41] + spec);
		}
		return constraint;
	}

	/**
	 * Parses a number or percentage from a string.
	 *
	 * @param value
	 *            SVG number or percent string.
	 * @return the parsed value (a percentage divided by 100), clamped between
	 *         <code>0.0f</code> and <code>100.0f</code>.
	 * @throws LayoutException
	 *             if the value is not a valid floating point percent string.
	 */
	private final float parsePercent(String value) throws LayoutException {
		if (StringUtils.isEmpty(value)) {
			throw new LayoutException(DEFAULT_STRINGS[18]);
		}
		int l = value.length();
		boolean pc = value.charAt(l - 1) == '%';
		if (pc) {
			value = value.substring(0, l - 1);
		}
		try {
			final float v = Float.parseFloat(value);
			return Math.max(Math.min(100f, pc ? v / 100f : v), 0f);
		} catch (final NumberFormatException nfe) {
			throw new LayoutException(DEFAULT_STRINGS[17]);
		}
	}

	/**
	 * Parses a transform list from a string.
	 *
	 * @param value
	 *            the transform string value.
	 * @return a new matrix concatenating the transforms of the list.
	 * @throws LayoutException
	 *             if the value does not meet the specification.
	 */
	private Matrix parseTransform(String value) throws LayoutException {
		Matrix matrix = new Matrix();

		SvgScanner scanner = getScanner(value);
		try {
			scanner.skipWhitespace();
			while (!scanner.isAtEnd()) {
				String transformDef = scanner.nextIdentifier();
				if (transformDef == null) {
					throw new LayoutException(DEFAULT_STRINGS[57]);
				}
				if (transformDef.equals(DEFAULT_STRINGS[58])) {
					scanner.skipWhitespace();
					float m00 = scanner.nextFloat();
					scanner.skipSeparator();
					float m10 = scanner.nextFloat();
					scanner.skipSeparator();
					float m01 = scanner.nextFloat();
					scanner.skipSeparator();
					float m11 = scanner.nextFloat();
					scanner.skipSeparator();
					float m02 = scanner.nextFloat();
					scanner.skipSeparator();
					float m12 = scanner.nextFloat();
					scanner.skipWhitespace();
					if (Float.isNaN(m12) || !scanner.consume(')')) {
						throw new LayoutException(DEFAULT_STRINGS[53]);
					}
					Matrix nmatrix = new Matrix();
					nmatrix.setValues(new float[] { m00, m01, m02, m10, m11, m12, 0f, 0f, 1f });
					matrix.preConcat(nmatrix);
				}
				else if (transformDef.equals(DEFAULT_STRINGS[54])) {
					float tx = 0;
					float ty = 0;

					scanner.skipWhitespace();
					tx = scanner.nextFloat();
					ty = scanner.nextOptionalFloat();
					scanner.skipWhitespace();
					if (Float.isNaN(tx) || !scanner.consume(')')) {
						throw new LayoutException(DEFAULT_STRINGS[62]);
					}

					// Use 0 for the ty in case ty is Float.NaN
					if (Float.isNaN(ty)) {
						ty = 0;
					}
					matrix.preTranslate(tx, ty);
				}
				else if (transformDef.equals(DEFAULT_STRINGS[63])) {
					float sx = 0;
					float sy = 0;

					scanner.skipWhitespace();
					sx = scanner.nextFloat();
					sy = scanner.nextOptionalFloat();
					scanner.skipWhitespace();
					if (Float.isNaN(sx) || !scanner.consume(')')) {
						throw new LayoutException(DEFAULT_STRINGS[56]);
					}
					// Use sx for the sy in case sy is Float.NaN
					if (Float.isNaN(sy)) {
						sy = sx;
					}
					matrix.preScale(sx, sy);
				}
				else if (transformDef.equals(DEFAULT_STRINGS[61])) {
					float a, x, y;
					a = x = y = 0;
					scanner.skipWhitespace();
					a = scanner.nextFloat();

					x = scanner.nextOptionalFloat();
					y = scanner.nextOptionalFloat();
					scanner.skipWhitespace();
					if (Float.isNaN(a) || !scanner.consume(')')) {
						throw new LayoutException(DEFAULT_STRINGS[50]);
					}
					if (Float.isNaN(x)) {
						matrix.preRotate(a);
					}
					else if (Float.isNaN(y)) {
						throw new LayoutException(DEFAULT_STRINGS[50]);
					}
					else {
						matrix.preRotate(a, x, y);
					}
				}
				else if (transformDef.equals(DEFAULT_STRINGS[60])) {
					float shx = 0;
					scanner.skipWhitespace();
					shx = scanner.nextFloat();
					scanner.skipWhitespace();
					if (Float.isNaN(shx) || !scanner.consume(')')) {
						throw new LayoutException(DEFAULT_STRINGS[51]);
					}
					float t = (float) Math.tan(Math.toRadians(shx));
					matrix.preSkew(t, 0);
				}
				else if (transformDef.equals(DEFAULT_STRINGS[52])) {
					float shy = 0;
					scanner.skipWhitespace();
					shy = scanner.nextFloat();
					scanner.skipWhitespace();
					if (Float.isNaN(shy) || !scanner.consume(')')) {
						throw new LayoutException(DEFAULT_STRINGS[55]);
					}
					float t = (float) Math.tan(Math.toRadians(shy));
					matrix.preSkew(0, t);
				}
				else if (transformDef != null) {
					throw new LayoutException(DEFAULT_STRINGS[59]);
				}
				scanner.skipWhitespace();
			}
		} finally {
			scanner.release();
		}
		return matrix;
	}

	/**
	 * Parses a list of point coordinates and adds them to the points
	 * attribute of the specified item.
	 *
	 * @param item
	 *            the target attribute object.
	 * @param value
	 *            the coordinates list.
	 * @throws LayoutException
	 *             if a coordinate is missing.
	 */
	private final void parsePoints(NamedItem item, String value) throws LayoutException {
		SvgScanner scanner = getScanner(value);
		try {
			scanner.skipWhitespace();
			while (!scanner.isAtEnd()) {
				float x = scanner.nextFloat();
				if (Float.isNaN(x)) {
					throw new LayoutException(DEFAULT_STRINGS[42]);
				}
				scanner.skipSeparator();
				float y = scanner.nextFloat();
				if (Float.isNaN(y)) {
					throw new LayoutException(DEFAULT_STRINGS[43]);
				}
				scanner.skipSeparator();
				item.setFloatAttribute(SvgAttributeType.points, x);
				item.setFloatAttribute(SvgAttributeType.points, y);
			}
		} finally {
			scanner.release();
		}
	}

	/**
	 * Returns the shared scanner set on the specified value, or a new scanner
	 * if the shared one is still in use by an enclosing parse.
	 *
	 * @param value
	 *            the string to scan.
	 * @return the scanner.
	 */
	private final SvgScanner getScanner(String value) {
		if (scanner == null || scanner.isInUse()) {
			scanner = new SvgScanner(value);
		}
		else {
			scanner.reset(value);
		}
		return scanner;
	}

	/**
	 * Trims the white spaces of the text nodes below the specified node,
	 * keeping a single space between adjacent nodes.
	 *
	 * @param node
	 *            the node to trim.
	 * @param first
	 *            whether the node is the first child of its parent.
	 * @param last
	 *            whether the node is the last child of its parent.
	 */
	private void trimText(Element node, boolean first, boolean last) {
		int count = 1;
		int start = 0;
		if (node instanceof AbstractTextNode) {
			AbstractTextNode container = (AbstractTextNode) node;
			int childCount = container.getChildCount();
			int index = 0;
			for (Item child : container.getChildren()) {
				trimText(child, index == 0, index >= childCount - 1);
				index++;
			}
		}
		else if (node instanceof SvgText) {
			SvgText text = (SvgText) node;
			String content = text.getText();
			if (!StringUtils.isEmpty(content)) {
				int length = content.length();
				char[] chars = content.toCharArray();
				int lead;
				for (lead = 0; lead < length; lead++) {
					if (chars[lead] > ' ') {
						break;
					}
				}
				int kept;
				for (kept = length - lead; kept > 0; kept--) {
					if (chars[lead + kept - 1] > ' ') {
						break;
					}
				}
				if (kept != 0) {
					if (lead > 0 && !first) {
						// Keep a single space before the text.
						lead--;
						chars[lead] = ' ';
						kept++;
					}
					start = lead;
					count = kept;
					if (start + count < content.length() && !last) {
						// Keep a single space after the text.
						chars[start + count] = ' ';
						count++;
					}
				}
				else if (!first && !last) {
					// Blank text between nodes becomes a single space.
					chars[0] = ' ';
				}
				else {
					start = lead;
					count = kept;
				}
				text.setText(new String(chars, start, count));
			}
		}
	}

	/**
	 * Applies the XML attributes of an element to its node.
	 *
	 * @param node
	 *            the target node.
	 * @param attributes
	 *            the element's XML attributes.
	 * @throws LayoutException
	 *             if an attribute value is invalid or not supported by the
	 *             node.
	 */
	private final void applyAttributes(Item node, Attributes attributes) throws LayoutException {
		String style = null;
		int count = attributes.getLength();
		for (int index = 0; index < count; index++) {
			String localName = attributes.getLocalName(index);
			SvgAttributeType attributeType = SvgAttributeType.getAttributeByName(localName);
			String value = attributes.getValue(index).trim();
			switch (SvgSwitchMaps.attributeCases[attributeType.ordinal()]) {
				case 1:
					castNode(NamedItem.class, node).setIdentifier(value);
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
					applyStyleAttribute(castNode(NamedItem.class, node).getStyle(), attributeType, value);
					break;
				case 24:
					// The style declarations are applied after the other attributes.
					style = value;
					break;
				case 25:
					castNode(MatrixProvider.class, node).setMatrix(parseTransform(value));
					break;
				case 26:
					castNode(Transformable.class, node).setTransform(parseTransform(value));
					break;
				case 27:
					parsePoints(castNode(NamedItem.class, node), value);
					break;
				case 28:
					if (ATTRIBUTE_NAMESPACE_URI.equals(attributes.getURI(index))) {
						castNode(NamedItem.class, node).setStringAttribute(attributeType, value);
					}
					break;
				case 29:
					castNode(NamedItem.class, node).setFloatAttribute(attributeType, parsePercent(value));
					break;
				case 30:
					castNode(NamedItem.class, node).setFloatAttribute(attributeType, parseFloat(value));
					break;
				case 31:
				case 32:
					castNode(NamedItem.class, node).setStringAttribute(attributeType, value);
					break;
				case 33:
				case 34:
				case 35:
				case 36:
					if (node instanceof AbstractTextNode) {
						applyListAttribute(attributeType, castNode(NamedItem.class, node), value);
						break;
					}
					castNode(NamedItem.class, node).setLengthAttribute(attributeType, parseLength(value));
					break;
				case 37:
				case 38:
				case 39:
				case 40:
				case 41:
				case 42:
				case 43:
				case 44:
				case 45:
				case 46:
				case 47:
				case 48:
				case 49:
					castNode(NamedItem.class, node).setLengthAttribute(attributeType, parseLength(value));
					break;
				case 50:
					castNode(NamedItem.class, node).setRectAttribute(attributeType, parseRect(value));
					break;
				case 51:
					castNode(NamedItem.class, node).setPathAttribute(attributeType, parsePathData(value));
					break;
				case 52:
					castNode(NamedItem.class, node).setStringAttribute(attributeType, value);
					break;
				case 53:
				case 54:
					// Unsupported attribute.
					DebugLog.log(DEFAULT_STRINGS[45] + localName + DEFAULT_STRINGS[44]);
					break;
				default:
					break;
			}
		}
		if (style != null) {
			applyStyleDeclarations(castNode(NamedItem.class, node).getStyle(), style);
		}
	}

	/**
	 * Decrypts the specified charset using hardcoded offsets.
	 *
	 * @param chars
	 *            the char array
	 * @return the corresponding String
	 */
	private static String decryptChars(char[] chars) {
		final int len = chars.length;
		for (int i = 0; len > i; ++i) {
			chars[i] ^= ((char[]) new char[] { 19, 99, 62, 85, 51 })[i % 5];
		}
		return new String(chars).intern();
	}

	/**
	 * Expands an encrypted string into an effective charset.
	 *
	 * @param cs
	 *            the string to expand
	 * @return a char array containing the specified string
	 */
	private static char[] toCharArray(String cs) {
		char[] ca = (char[]) cs.toCharArray();
		if (ca.length == 1) {
			ca[0] ^= '3';
		}
		return ca;
	}

	/**
	 * Parses the provided SVG input stream to a new document.
	 *
	 * <p>
	 * The SVG document is made of the specified {@link InputStream} from which
	 * data are loaded on the fly for constructing the document. The stream is
	 * always closed.
	 * </p>
	 *
	 * @param in
	 *            the raw SVG input stream to be parsed.
	 * @param flags
	 *            bit 1 stops the parsing as soon as the document has a root.
	 * @return the document filled with the parsed SVG data.
	 * @throws LayoutException
	 *             if an exception occurs during the parsing process.
	 */
	public final ImageLoader parse(final InputStream in, final int flags) throws LayoutException {
		try {
			strictMode = (flags & ImageLoader.OPTION_FLAG) > 0;
			final XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			reader.setContentHandler(this);
			reader.setProperty(DEFAULT_STRINGS[68], this);
			// External entities resolve to empty content and are never fetched.
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			reader.parse(new InputSource(in));
			return document;
		} catch (final EarlyStopException e) {
			if (document == null) {
				throw new LayoutException(DEFAULT_STRINGS[67]);
			}
		} catch (final Exception e) {
			throw new LayoutException(e.getMessage());
		} finally {
			// Always close the stream.
			StreamUtils.closeQuietly(in);
		}
		return document;
	}

	/**
	 * Releases the parsing state.
	 */
	public void reset() {
		document = null;
		currentNode = null;
		scanner = null;
		currentElementName = null;
		textBuffer = null;
	}

	/**
	 * @see DefaultHandler2#characters(char[], int, int)
	 */
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (!skipping) {
			if (inText) {
				// We're in a text element, chunks are collected in a buffer.
				if (textBuffer == null) {
					textBuffer = new StringBuilder(length);
				}
				textBuffer.append(ch, start, length);
			}
			else {
				// Not within a text element, the text goes to a text node.
				if (currentNode instanceof AbstractTextNode) {
					AbstractTextNode container = (AbstractTextNode) currentNode;
					Item lastChild = container.getLastChild();
					if (lastChild instanceof SvgText) {
						// Last child is a text item, just safely append the new
						// content.
						((SvgText) lastChild).appendText(new String(ch, start, length));
					}
					else {
						// No matter, we can create a new text node.
						container.addChild(new SvgText(new String(ch, start, length)));
					}
				}
			}
		}
	}

	/**
	 * @see DefaultHandler2#endElement(String, String, String)
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if (skipping) {
			skipDepth--;
			if (skipDepth <= 0) {
				skipping = false;
			}
		}
		else if (StringUtils.isEmpty(uri) || uri.equals(ELEMENT_NAMESPACE_URI)) {
			if ((inText && localName.equals(PRIMARY_TEXT_ELEMENT)) || localName.equals(SECONDARY_TEXT_ELEMENT)) {
				// End of a text element, its text goes to the document.
				inText = false;
				if (textBuffer != null) {
					if (currentElementName.equals(PRIMARY_TEXT_ELEMENT)) {
						document.setTitle(textBuffer.toString());
					}
					else if (currentElementName.equals(SECONDARY_TEXT_ELEMENT)) {
						document.setKey(textBuffer.toString());
					}
				}
				textBuffer = null;
			}
			else {
				final SvgElementType elementType = SvgElementType.getElementByName(localName);
				if (elementType == SvgElementType.text) {
					trimText(currentNode, false, false);
				}
				if (elementType.isContainer()) {
					// Go back to the parent node.
					currentNode = currentNode.getParent();
				}
				if (strictMode && document.getRoot() != null) {
					throw new EarlyStopException();
				}
			}
		}
	}

	/**
	 * @see DefaultHandler2#startDocument()
	 */
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		DebugLog.check(document == null, DEFAULT_STRINGS[4]);
		// Actually start the document with a new custom node.
		document = new ImageLoader();
		currentNode = document;
		// Reset fields to consistent default values.
		inText = false;
		currentElementName = null;
		textBuffer = null;
		skipping = false;
		skipDepth = 0;
	}

	/**
	 * @see DefaultHandler2#startElement(String, String, String, Attributes)
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if (skipping) {
			skipDepth++;
		}
		else if (StringUtils.isEmpty(uri) || uri.equals(ELEMENT_NAMESPACE_URI)) {
			if (localName.equals(PRIMARY_TEXT_ELEMENT) || localName.equals(SECONDARY_TEXT_ELEMENT)) {
				// Start a new text value.
				inText = true;
				currentElementName = localName;
			}
			else {
				NamedItem newNode = null;
				switch (SvgSwitchMaps.elementCases[SvgElementType.getElementByName(localName).ordinal()]) {
					case 1:
						newNode = new SvgRootNode();
						break;
					case 2:
					case 3:
						newNode = new GroupNode();
						break;
					case 4:
						newNode = new DefinitionsNode();
						break;
					case 5:
						newNode = new TextNode();
						break;
					case 6:
						newNode = new TextSpanNode();
						break;
					case 7:
						newNode = new PathNode();
						break;
					case 8:
						newNode = new RectNode();
						break;
					case 9:
						newNode = new CircleNode();
						break;
					case 10:
						newNode = new EllipseNode();
						break;
					case 11:
						newNode = new LineNode();
						break;
					case 12:
						newNode = new PolylineNode();
						break;
					case 13:
						newNode = new PolygonNode();
						break;
					case 14:
						newNode = new ImageNode();
						break;
					case 15:
						newNode = new UseNode();
						break;
					case 16:
						newNode = new LinearGradientNode();
						break;
					case 17:
						newNode = new RadialGradientNode();
						break;
					case 18:
						// Unsupported element, skipped along with its children.
						DebugLog.log(DEFAULT_STRINGS[3] + localName);
						skipping = true;
						skipDepth = 1;
						break;
					default:
						break;
				}
				if (newNode != null) {
					document.link(currentNode, newNode);
					applyAttributes(newNode, attributes);
					if (newNode instanceof ContainerNode) {
						currentNode = newNode;
					}
				}
			}
		}
	}
}

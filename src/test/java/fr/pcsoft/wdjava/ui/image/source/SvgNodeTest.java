/*
 * Robolectric tests that set length attributes on text, circle and ellipse nodes, then read back
 * the public fields each node type fills. They check that negative radii and sizes throw
 * LayoutException and that release nulls the stored lengths. They also check that a text node
 * takes only span children, and that spans trace up through nested spans to their text.
 */
package fr.pcsoft.wdjava.ui.image.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The text, span, circle and ellipse nodes: the lengths and children they take and refuse.
 */
@RunWith(RobolectricTestRunner.class)
public class SvgNodeTest
{
	/**
	 * A pixel Length whose getValue gives v back in the asserts below.
	 */
	private static Length px(float v)
	{
		return new Length(v, SizeUnit.px);
	}

	@Test
	public void textKeepsItsListsAndReleasesThem() throws Exception
	{
		TextNode text = new TextNode();
		text.setLengthAttribute(SvgAttributeType.START, px(1));
		// A second START is appended, not replaced: the list holds both values, with the later one
		// at index 1.
		text.setLengthAttribute(SvgAttributeType.START, px(2));
		text.setLengthAttribute(SvgAttributeType.SPAN, px(3));
		text.setLengthAttribute(SvgAttributeType.SIZE, px(4));
		// SPAN, SIZE and CENTER each fill their own list: widthConstraints, sizeConstraints and
		// centerConstraints.
		text.setLengthAttribute(SvgAttributeType.CENTER, px(5));
		text.setLengthAttribute(SvgAttributeType.r, px(6));
		assertEquals(2, text.startConstraints.size());
		assertEquals(2f, text.startConstraints.get(1).getValue(), 0f);
		assertEquals(3f, text.widthConstraints.get(0).getValue(), 0f);
		assertEquals(4f, text.sizeConstraints.get(0).getValue(), 0f);
		assertEquals(5f, text.centerConstraints.get(0).getValue(), 0f);
		// release sets the lists to null, not to empty.
		text.release();
		assertNull(text.startConstraints);
		assertNull(text.centerConstraints);
	}

	@Test
	public void textTakesSpansOnlyAndSpansFindTheirText() throws Exception
	{
		TextNode text = new TextNode();
		try
		{
			// A group is refused as a child of text with LayoutException.
			text.attachChild(new GroupNode());
			fail("a group is no text child");
		}
		catch (LayoutException expected)
		{
		}
		TextSpanNode span = new TextSpanNode();
		TextSpanNode inner = new TextSpanNode();
		// Each link is made from both sides: attachChild adds the child to the parent's list and
		// attach sets the child's parent.
		text.attachChild(span);
		span.attach(text);
		span.attachChild(inner);
		inner.attach(span);
		assertSame(text, span.getTextNode());
		// getTextNode climbs through the outer span, so the inner span finds the same text.
		assertSame(text, inner.getTextNode());
		assertSame(span, inner.getParent());
		// Only the direct child is counted; the inner span belongs to the outer span.
		assertEquals(1, text.getChildren().size());
	}

	@Test(expected = LayoutException.class)
	public void spanOutsideTextIsRefused() throws Exception
	{
		// attach checks the parent's type, so a span placed under a group throws.
		new TextSpanNode().attach(new GroupNode());
	}

	@Test
	public void circleTakesItsLengthsAndRefusesANegativeRadius() throws Exception
	{
		CircleNode circle = new CircleNode();
		circle.setLengthAttribute(SvgAttributeType.r, px(3));
		circle.setLengthAttribute(SvgAttributeType.ANCHOR, px(-1));
		// ANCHOR and OFFSET accept negative values and fill heightConstraint and originConstraint.
		circle.setLengthAttribute(SvgAttributeType.OFFSET, px(-2));
		circle.setLengthAttribute(SvgAttributeType.width, px(9));
		assertEquals(3f, circle.radiusConstraint.getValue(), 0f);
		assertEquals(-1f, circle.heightConstraint.getValue(), 0f);
		assertEquals(-2f, circle.originConstraint.getValue(), 0f);
		try
		{
			// Unlike ANCHOR and OFFSET, r is checked for sign, and even -0.5 is refused.
			circle.setLengthAttribute(SvgAttributeType.r, px(-0.5f));
			fail("negative radius");
		}
		catch (LayoutException expected)
		{
		}
	}

	@Test
	public void ellipseTakesItsLengthsAndRefusesANegativeSize() throws Exception
	{
		EllipseNode ellipse = new EllipseNode();
		ellipse.setLengthAttribute(SvgAttributeType.rx, px(4));
		// rx and ry fill widthConstraint and heightConstraint; zero passes the size check.
		ellipse.setLengthAttribute(SvgAttributeType.ry, px(0));
		ellipse.setLengthAttribute(SvgAttributeType.OFFSET, px(-1));
		// OFFSET and ANCHOR accept negative values here too.
		ellipse.setLengthAttribute(SvgAttributeType.ANCHOR, px(-2));
		assertEquals(4f, ellipse.widthConstraint.getValue(), 0f);
		assertEquals(0f, ellipse.heightConstraint.getValue(), 0f);
		assertEquals(-1f, ellipse.offsetConstraint.getValue(), 0f);
		assertEquals(-2f, ellipse.anchorConstraint.getValue(), 0f);
		// Both radii refuse -1 with LayoutException.
		for (SvgAttributeType type : new SvgAttributeType[] {SvgAttributeType.rx, SvgAttributeType.ry})
		{
			try
			{
				ellipse.setLengthAttribute(type, px(-1));
				fail("negative " + type);
			}
			catch (LayoutException expected)
			{
			}
		}
		// release nulls the stored lengths.
		ellipse.release();
		assertNull(ellipse.widthConstraint);
		assertNull(ellipse.offsetConstraint);
	}
}

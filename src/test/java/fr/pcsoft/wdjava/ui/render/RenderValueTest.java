/*
 * Plain JUnit tests, with no Android runtime, for IntRect's edges, size, moves, copy, containment
 * and overlap. They also cover Point's text, ResourceFile's static values, and
 * MarkingInputStream's reset after a long read.
 */
package fr.pcsoft.wdjava.ui.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/**
 * The value types and the stream: rectangle rules, point text, the marking stream's mark limit,
 * and what the emptied literals leave of the resource files.
 */
public class RenderValueTest
{
	@Test
	public void rectangleEdgesAndSize()
	{
		// The edges are left, top, right, bottom: 50 - 10 = 40 wide, 80 - 20 = 60 tall, and the
		// center x is (10 + 50) / 2 = 30.
		IntRect r = new IntRect(10, 20, 50, 80);
		assertEquals(40, r.getWidth());
		assertEquals(60, r.getHeight());
		assertEquals(30, r.getCenterX());
		assertEquals(50, r.getCenterY());
		// With true the size is kept, so the rect becomes 0,0,40,60.
		r.moveTo(0, 0, true);
		assertArrayEquals(new int[] {0, 0, 40, 60}, new int[] {r.getLeft(), r.getTop(), r.getRight(), r.getBottom()});
		// With false only the top-left corner moves and the right edge stays at 40, so the width
		// is 40 - 30 = 10.
		r.moveTo(30, 10, false);
		assertEquals(10, r.getWidth());
		// setSize keeps left 30 and top 10, giving right 30 + 5 = 35 and bottom 10 + 6 = 16.
		r.setSize(5, 6);
		assertEquals(35, r.getRight());
		assertEquals(16, r.getBottom());
		IntRect copy = r.clone();
		assertNotSame(r, copy);
		// Changing the clone leaves the original's left at 30.
		copy.setLeft(0);
		assertEquals(30, r.getLeft());
	}

	@Test
	public void rectangleContainsItsInsideOnly()
	{
		IntRect r = new IntRect(0, 0, 10, 10);
		assertTrue(r.contains(0, 0));
		assertTrue(r.contains(9.9f, 5));
		// The left and top edges are inside and the right and bottom are not, so 9.9 passes and 10
		// fails.
		assertFalse(r.contains(10, 5));
		assertFalse(r.contains(5, -0.1f));
		// A zero-width rect contains nothing, not even a point on its left edge.
		assertFalse(new IntRect(5, 5, 5, 9).contains(5, 6));
	}

	@Test
	public void rectanglesIntersectOnlyWhenTheyOverlap()
	{
		IntRect a = new IntRect(0, 0, 10, 10);
		assertTrue(IntRect.intersects(a, new IntRect(9, 9, 20, 20)));
		// Sharing just an edge, where right 10 meets left 10, is no overlap.
		assertFalse(IntRect.intersects(a, new IntRect(10, 0, 20, 10)));
		assertFalse(IntRect.intersects(a, new IntRect(0, 10, 10, 20)));
	}

	@Test
	public void pointTextJoinsItsCoordinatesWithTheEmptiedSeparator()
	{
		// The coordinates come out back to back, and the minus sign is part of -34.
		assertEquals("12-34", new Point(12, -34).toString());
	}

	@Test
	public void resourceFilesAreAllBlank()
	{
		assertEquals(0, ResourceFile.getMaxSize());
		assertEquals("", ResourceFile.defaultFile.toString());
		assertEquals("", ResourceFile.blankFile.getDescription());
	}

	@Test
	public void markingStreamKeepsItsMarkOverAHundredKilobytes() throws Exception
	{
		byte[] data = new byte[200_000];
		data[0] = 7;
		MarkingInputStream in = new MarkingInputStream(new ByteArrayInputStream(data));
		// The mark asks for only 1 byte, yet after reading 100,000 bytes reset still goes back to
		// the start and gives byte 7 again.
		in.mark(1);
		assertEquals(100_000, in.readNBytes(100_000).length);
		in.reset();
		assertEquals(7, in.read());
	}
}

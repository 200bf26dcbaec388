/*
 * Tests IntDeque: growth from capacity 0, removal at both ends, indexed access, min and max,
 * copies that are independent of their source, and range checks on get.
 */
package fr.pcsoft.wdjava.core.datetime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class IntDequeTest
{
	@Test
	public void growsAndKeepsOrderMinAndMax()
	{
		IntDeque q = new IntDeque(0);
		for (int i = 1; i <= 10; i++)
		{
			// Adds -1, 2, -3, 4 and so on up to 10, so min and max have to handle both signs.
			q.addLast(i % 2 == 0 ? i : -i);
		}
		assertEquals(-1, q.removeFirst());
		// After -1 and 10 are removed eight values remain, with -9 the least and 8 the greatest.
		assertEquals(10, q.removeLast());
		assertEquals(8, q.size());
		assertEquals(2, q.get(0));
		assertEquals(-9, q.min());
		assertEquals(8, q.max());
		IntDeque copy = q.copy();
		// set takes the value first and the index second, and changing the copy leaves q's head at
		// 2.
		copy.set(100, 0);
		assertEquals(2, q.peekFirst());
		assertArrayEquals(new int[] {100, -3, 4, -5, 6, -7, 8, -9}, copy.toArray());
	}

	@Test
	public void getOutsideTheContentThrows()
	{
		IntDeque q = new IntDeque(8);
		q.addLast(1);
		q.addLast(2);
		// After the head is removed only index 0 is valid, even though the capacity is eight,
		// because indexes count from the current head.
		q.removeFirst();
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> q.get(-1));
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> q.get(1));
		assertEquals(2, q.get(0));
	}
}

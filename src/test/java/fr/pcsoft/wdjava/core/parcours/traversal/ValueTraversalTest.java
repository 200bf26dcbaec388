/*
 * Drives ValueTraversal over a small in-memory WDSource and checks what each step writes into the
 * loop variable, the rank and the count. A forward walk gives ranks 1 to n, a backward walk n to
 * 1, and in both the count rises by one per step. reset starts a new walk, finParcours leaves the
 * last value in the variable, and an empty source ends at once without touching it. The last
 * constructor flag makes each step hand out a copy of the element instead of the element itself.
 */
package fr.pcsoft.wdjava.core.parcours.traversal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.collection.WDSource;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier;

public class ValueTraversalTest
{
	private static WDChaine chaine(String s)
	{
		WDChaine c = new WDChaine();
		c.setValeur(s);
		return c;
	}

	/**
	 * Gives null for any index outside the array.
	 */
	private static WDSource source(WDObjet... items)
	{
		return new WDSource()
		{
			@Override
			public long count()
			{
				return items.length;
			}

			@Override
			public WDObjet getItem(long index)
			{
				return index >= 0 && index < items.length ? items[(int) index] : null;
			}
		};
	}

	/** Walks the traversal to its end; each step as "value@rank#count". */
	private static List<String> walk(ValueTraversal t, WDEntier rang, WDEntier nbre)
	{
		List<String> steps = new ArrayList<>();
		// Each true from testParcours has already written the element, rank and count, so they are
		// read right after it.
		while (t.testParcours())
		{
			steps.add(t.getVariableParcours().getString() + "@" + rang.getString() + "#" + nbre.getString());
		}
		return steps;
	}

	@Test
	public void walksForwardThenAgainAfterReset()
	{
		WDChaine elem = new WDChaine();
		WDEntier rang = new WDEntier();
		WDEntier nbre = new WDEntier();
		ValueTraversal t = new ValueTraversal(source(chaine("a"), chaine("b"), chaine("c")), elem, rang, nbre, true, false);

		assertEquals(Arrays.asList("a@1#1", "b@2#2", "c@3#3"), walk(t, rang, nbre));
		t.finParcours();
		assertEquals("c", elem.getString());

		t.reset();
		assertEquals(Arrays.asList("a@1#1", "b@2#2", "c@3#3"), walk(t, rang, nbre));
	}

	@Test
	public void walksBackwardWithRankAndCount()
	{
		WDEntier rang = new WDEntier();
		WDEntier nbre = new WDEntier();
		ValueTraversal t = new ValueTraversal(source(chaine("a"), chaine("b"), chaine("c")), new WDChaine(), rang, nbre, false, false);

		// Backward, the rank is the element's 1-based position (3, 2, 1) while the count is the
		// number of steps taken (1, 2, 3).
		assertEquals(Arrays.asList("c@3#1", "b@2#2", "a@1#3"), walk(t, rang, nbre));
	}

	@Test
	public void anEmptySourceEndsAtOnceBothWays()
	{
		for (boolean forward : new boolean[] {true, false})
		{
			WDChaine elem = new WDChaine();
			elem.setValeur("before");
			ValueTraversal t = new ValueTraversal(source(), elem, null, null, forward, false);
			assertFalse(t.testParcours());
			t.finParcours();
			assertEquals("before", elem.getString());
		}
	}

	@Test
	public void clonesEachElementOnRequest()
	{
		WDChaine a = chaine("a");
		ValueTraversal shared = new ValueTraversal(source(a), new WDChaine(), null, null, true, false);
		assertTrue(shared.testParcours());
		// Without cloning, the current element is the source's own object.
		assertSame(a, shared.getElementCourant());

		ValueTraversal cloning = new ValueTraversal(source(a), new WDChaine(), null, null, true, true);
		assertTrue(cloning.testParcours());
		WDObjet copy = cloning.getVariableParcours();
		assertNotSame(a, copy);
		assertSame(WDChaine.class, copy.getClass());
		assertEquals("a", copy.getString());
	}
}

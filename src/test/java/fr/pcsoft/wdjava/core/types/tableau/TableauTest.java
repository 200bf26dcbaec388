/*
 * Tests array helpers: OrderComparator sorting WDObjet values as numbers in either direction,
 * WDTableauSimple.createExtractor reading a member or a dotted nested member of a ClassInstance,
 * and TableauTypeCheckTraversal, which refuses a loop variable that does not suit the array's
 * element type or an array that cannot be walked. Two small ClassInstance subclasses hold the
 * members the extractor reads, and Tableau is an in-memory two-element array whose element type
 * and traversability each test sets.
 */
package fr.pcsoft.wdjava.core.types.tableau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.collection.Traversable;
import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.poo.ClassInstance;
import fr.pcsoft.wdjava.core.poo.PooObject;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDDate;
import fr.pcsoft.wdjava.core.types.WDEntier;

@RunWith(RobolectricTestRunner.class)
public class TableauTest
{
	private static WDChaine chaine(String s)
	{
		WDChaine c = new WDChaine();
		c.setValeur(s);
		return c;
	}

	public static class Adresse extends ClassInstance
	{
		WDObjet ville = chaine("Cork");
	}

	public static class Client extends ClassInstance
	{
		WDObjet nom = chaine("Ann");
		Adresse adresse = new Adresse();
	}

	/**
	 * Sorts a copy of the values with the comparator and returns their texts in the new order.
	 */
	private static List<String> sorted(boolean ascending, WDObjet... values)
	{
		List<WDObjet> list = new ArrayList<>(Arrays.asList(values));
		list.sort(new OrderComparator(ascending));
		List<String> out = new ArrayList<>();
		for (WDObjet o : list)
		{
			out.add(o.getString());
		}
		return out;
	}

	@Test
	public void orderComparatorSortsNumbersAsNumbersBothWays()
	{
		// As numbers 9 < 10 < 100, whereas a text order would put 10 and 100 before 9.
		assertEquals(Arrays.asList("9", "10", "100"), sorted(true, new WDEntier(10), new WDEntier(100), new WDEntier(9)));
		assertEquals(Arrays.asList("100", "10", "9"), sorted(false, new WDEntier(10), new WDEntier(100), new WDEntier(9)));
		// Duplicates are kept and end up next to each other.
		assertEquals(Arrays.asList("a", "b", "b"), sorted(true, chaine("b"), chaine("a"), chaine("b")));
	}

	@Test
	public void extractsAMemberAndANestedMemberOfAnElement()
	{
		WDTableauSimple tableau = new WDTableauSimple();
		Client client = new Client();

		assertEquals("Ann", WDTableauSimple.createExtractor(tableau, Client.class, "nom").extract(client).getString());
		// adresse.ville reads the adresse member first, then ville on that object.
		assertEquals("Cork", WDTableauSimple.createExtractor(tableau, Client.class, "adresse.ville").extract(client).getString());
		// a parent that is no object gives no value
		assertNull(WDTableauSimple.createExtractor(tableau, Client.class, "nom.ville").extract(client));
		// an unknown member raises the error, which the extractor's catch (Exception) does not stop
		assertThrows(WDException.class, () -> WDTableauSimple.createExtractor(tableau, Client.class, "adresse.rue").extract(client));
		// An unknown top-level member is refused when the extractor is created, before any
		// extraction.
		assertThrows(WDException.class, () -> WDTableauSimple.createExtractor(tableau, Client.class, "rue"));
	}

	/** An array of strings whose element type and traversability the test sets. */
	static class Tableau implements TypedTableau, Traversable
	{
		int elementType;
		boolean traversable = true;

		@Override
		public boolean isTraversable()
		{
			return traversable;
		}

		@Override
		public int getElementType()
		{
			return elementType;
		}

		@Override
		public long count()
		{
			return 2;
		}

		@Override
		public WDObjet getItem(long index)
		{
			// Index 0 gives a, 1 gives b and any other index null, in line with count() of 2.
			return index == 0 ? chaine("a") : index == 1 ? chaine("b") : null;
		}
	}

	@Test
	public void arrayTraversalChecksTheVariableTypeAndThatTheArrayCanBeWalked()
	{
		Tableau tableau = new Tableau();
		// With the walk backward (false), the first step gives the last element, b.
		TableauTypeCheckTraversal t = new TableauTypeCheckTraversal(tableau, tableau, new WDChaine(), null, null, false, false);
		assertTrue(t.testParcours());
		assertEquals("b", t.getVariableParcours().getString());

		tableau.traversable = false;
		// Once the array cannot be walked, both reset on an existing traversal and a new traversal
		// raise WDException.
		assertThrows(WDException.class, t::reset);
		assertThrows(WDException.class, () -> new TableauTypeCheckTraversal(tableau, tableau, new WDChaine(), null, null, true, false));

		tableau.traversable = true;
		// An array whose element type is object refuses a WDChaine loop variable.
		tableau.elementType = PooObject.TYPE_OBJET;
		assertThrows(WDException.class, () -> new TableauTypeCheckTraversal(tableau, tableau, new WDChaine(), null, null, true, false));
	}

	@Test
	public void anArrayOfDatesIsWalkedIntoADateVariable()
	{
		Tableau tableau = new Tableau()
		{
			@Override
			public WDObjet getItem(long index)
			{
				// index + 1 becomes the day's last digit, so the two elements are the 1st and 2nd
				// of the same month.
				return index < 2 ? new WDDate("2026120" + (index + 1)) : null;
			}
		};
		// With element type 24, a WDDate loop variable is accepted.
		tableau.elementType = 24;
		WDDate date = new WDDate();

		TableauTypeCheckTraversal t = new TableauTypeCheckTraversal(tableau, tableau, date, null, null, true, false);
		while (t.testParcours())
		{
		}
		t.finParcours();
		// A forward walk ends on the second element, which finParcours leaves in the variable.
		assertEquals("20261202", date.getString());
	}
}

/*
 * Tests DbCollection with a subclass that fills itself from a two-row MatrixCursor while it is
 * constructed, with 1-based ranks and 0-based indexes. Removing a loaded row queues its delete
 * operation in the shared PendingBatch, whose clone keeps a queue of its own, while removing an
 * appended item (id -1) queues nothing; collectDeletes queues the rest and empties the collection.
 * A wrong item type, out-of-range ranks and forbidden edits raise WDException, and the traversal
 * copies item values into a variable of the item class.
 */
package fr.pcsoft.wdjava.core.poo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.core.erreur.WDException;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.types.WDChaine;
import fr.pcsoft.wdjava.core.types.WDEntier;

@RunWith(RobolectricTestRunner.class)
public class DbCollectionTest
{
	static class Batch extends PendingBatch
	{
		@Override
		protected void prepare()
		{
		}
	}

	static class Item extends DbItem
	{
		final long id;
		final String nom;

		Item(long id, String nom)
		{
			this.id = id;
			this.nom = nom;
		}

		@Override
		public long getId()
		{
			return id;
		}

		@Override
		public ContentProviderOperation.Builder getOperationBuilder()
		{
			return ContentProviderOperation.newDelete(Uri.parse("content://test/items/" + id));
		}

		@Override
		public String getString()
		{
			return nom;
		}
	}

	/** The items of a content provider's cursor of two rows. */
	static class Items extends DbCollection<Batch, Item>
	{
		static MatrixCursor lastCursor;

		Items(Batch batch)
		{
			super(batch);
		}

		@Override
		protected Cursor query(Batch source)
		{
			// The cursor is kept so a test can check that the collection closed it after reading
			// the rows.
			lastCursor = new MatrixCursor(new String[] {"_id", "nom"});
			lastCursor.addRow(new Object[] {10L, "x"});
			lastCursor.addRow(new Object[] {11L, "y"});
			return lastCursor;
		}

		@Override
		protected Item createItem(Cursor cursor)
		{
			// Column 0 is _id and column 1 is nom, in the order declared in query.
			return new Item(cursor.getLong(0), cursor.getString(1));
		}

		@Override
		public Class<Item> getItemClass()
		{
			return Item.class;
		}
	}

	private static WDEntier rang(long n)
	{
		return new WDEntier(n);
	}

	private static String names(Items items)
	{
		StringBuilder sb = new StringBuilder();
		// These are 0-based indexes, unlike the ranks given to get and removeItem.
		for (long i = 0; i < items.count(); i++)
		{
			sb.append(items.getItem(i).getString());
		}
		return sb.toString();
	}

	private static String uris(Batch batch)
	{
		StringBuilder sb = new StringBuilder();
		for (ContentProviderOperation op : batch.getPending())
		{
			sb.append(op.getUri()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void loadsTheCursorRowsAndReadsThemByRankIndexAndName()
	{
		Items items = new Items(new Batch());

		// The rows were read and the cursor closed during construction.
		assertTrue(Items.lastCursor.isClosed());
		assertEquals(2, items.count());
		// get takes a 1-based rank (1 gives x) and getItem a 0-based index (1 gives y); getByName
		// reads its text as a rank, so "2" also gives y, and index 2 is past the end.
		assertEquals("x", items.get(1).getString());
		assertEquals("y", items.getItem(1).getString());
		assertEquals("y", items.getByName("2").getString());
		assertNull(items.getItem(2));
	}

	@Test
	public void insertsAndAppendsACloneAtItsRankAndRejectsAnotherType()
	{
		Items items = new Items(new Batch());
		Item nouveau = new Item(-1, "n");

		items.append(nouveau);
		// Trace: append gives x, y, n; inserting f at rank 1 gives f, x, y, n, so the appended
		// copy is at rank 4.
		items.insertItem(new Item(-1, "f"), rang(1));

		assertEquals("fxyn", names(items));
		// append stores a copy of the same class, not the object passed in.
		assertNotSame(nouveau, items.get(4));
		assertSame(Item.class, items.get(4).getClass());
		assertThrows(WDException.class, () -> items.append(new WDChaine()));
	}

	@Test
	public void removingAStoredItemQueuesItsDeleteInTheBatch()
	{
		Batch batch = new Batch();
		Items items = new Items(batch);
		items.append(new Item(-1, "n"));

		// Rank 3 is the appended item, which has no row to delete; rank 1 is then row 10 (x),
		// whose delete is queued.
		items.removeItem(rang(3));
		items.removeItem(rang(1));

		assertEquals("y", names(items));
		assertEquals("content://test/items/10", uris(batch));
		// a clone of the batch is a batch with its own copy of the queue
		Batch copie = (Batch) batch.getClone();
		copie.getPending().clear();
		assertEquals("content://test/items/10", uris(batch));

		// The delete for row 11 is queued after the one already there, and the collection is left
		// empty.
		items.collectDeletes();
		assertEquals(0, items.count());
		assertEquals("content://test/items/10 content://test/items/11", uris(batch));
	}

	/** Each raise goes through a catch (Exception) that must not stop it. */
	private static void assertRaises(ThrowingRunnable r)
	{
		assertThrows(WDException.class, () -> {
			try
			{
				r.run();
			}
			catch (Exception e)
			{
				fail("swallowed: " + e);
			}
		});
	}

	@Test
	public void ranksOutOfBoundsAndForbiddenEditsRaiseTheError()
	{
		Items items = new Items(new Batch());

		// Ranks 0 and 3 both fall outside the two loaded rows, ranks 1 to 2.
		assertRaises(() -> items.get(0));
		assertRaises(() -> items.get(3));
		assertRaises(() -> items.removeItem(rang(0)));
		assertRaises(() -> items.removeItem(rang(3)));
		assertRaises(() -> items.setValueAt(1, new Item(-1, "z")));
		assertRaises(() -> items.invoke(0, null));
		// None of the refused calls changed the collection.
		assertEquals(2, items.count());
	}

	@Test
	public void itsTraversalWalksTheItemsIntoAVariableOfTheirType()
	{
		Items items = new Items(new Batch());
		Item variable = new Item(-1, "");
		WDEntier rang = new WDEntier();

		// A backward walk starts on the last row, so its first step gives y at rank 2.
		IWDParcours t = items.createTraversal(variable, rang, null, null, false, false);
		assertTrue(t.testParcours());
		assertEquals("y", t.getVariableParcours().getString());
		assertEquals("2", rang.getString());
		assertSame(items, t.getSource());

		// A WDChaine variable is not of the item class and is refused when the traversal is
		// created.
		assertThrows(WDException.class, () -> items.createTraversal(new WDChaine(), null, null, null, true, false));
	}

	@Test
	public void theEndOfAWalkLeavesTheLastItemsValuesInTheVariable()
	{
		Items items = new Items(new Batch());
		items.append(new Item(12, "z"));
		Item variable = new Item(-1, "");

		IWDParcours t = items.createTraversal(variable, null, null, null, true, false);
		while (t.testParcours())
		{
		}
		t.finParcours();
		// The variable holds the last item's name and id (12), and as an Item it still refuses a
		// WDChaine value.
		assertEquals("z", variable.getString());
		assertEquals(12, variable.getId());
		assertThrows(WDException.class, () -> variable.setValeur(new WDChaine()));
	}
}

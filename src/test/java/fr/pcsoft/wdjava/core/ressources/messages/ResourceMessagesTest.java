package fr.pcsoft.wdjava.core.ressources.messages;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner supplies the Android environment the message lookups run in.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceMessagesTest
{
	/** The bundle names are hidden strings: every lookup, under each name, gives "" and raises nothing. */
	@Test
	public void aMessageThatIsNotFoundIsEmpty()
	{
		assertEquals("", ResourceMessages.getMessage("k"));
		// Format arguments are not added to a message that is not found: with one or two of them
		// the result is still "".
		assertEquals("", ResourceMessages.formatMessage("k", "a"));
		assertEquals("", ResourceMessages.formatMessage("k", "a", "b"));
		assertEquals("", ResourceMessages.getText("k"));
		assertEquals("", ResourceMessages.getFormattedMessage2("k", "a"));
		assertEquals("", ResourceMessages.getString3("k"));
	}
}

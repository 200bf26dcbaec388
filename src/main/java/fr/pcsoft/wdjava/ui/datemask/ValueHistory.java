package fr.pcsoft.wdjava.ui.datemask;

/**
 * The masked text a date or time mask edits in overwrite mode: a template whose slots hold the
 * placeholders, the text over it (always as long as the template once one is set) and the caret
 * after the last change.
 */
class ValueHistory
{
	private String template = "";
	private final StringBuilder text = new StringBuilder();
	private int cursor;

	/** Takes a new template: the text becomes the template, the caret goes back to the start. */
	void setTemplate(String template)
	{
		this.template = template;
		setText("");
	}

	/** Fills the slots from the start with the given text; the slots after it keep their placeholders. */
	void setText(String value)
	{
		text.setLength(0);
		text.append(value);
		if (value.length() < template.length())
		{
			// Example: template "__/__" and value "12" give "12/__". A value longer than the
			// template is kept whole.
			text.append(template, value.length(), template.length());
		}
		// Every new text puts the caret back at the start.
		cursor = 0;
	}

	/**
	 * Overwrites the count chars from start with the given text (an editor's edit: position, count of
	 * chars replaced, new text), keeping the length: the part of the range the text does not cover (all
	 * of it for a deletion) gets its placeholders back.
	 */
	void replace(int start, int count, String value)
	{
		int length = text.length();
		int end = start + count;
		int i = start;
		// Writing stops at the end of the text, so its length never grows; the chars of value past
		// it are dropped.
		for (int j = 0; j < value.length() && i < length; j++, i++)
		{
			text.setCharAt(i, value.charAt(j));
		}
		// The caret goes just after the last char written.
		cursor = i;
		// The rest of the range gets its template chars back; places past the template keep what
		// they hold.
		for (; i < end && i < length; i++)
		{
			if (i < template.length())
			{
				text.setCharAt(i, template.charAt(i));
			}
		}
	}

	int getCursor()
	{
		return cursor;
	}

	String getText()
	{
		return text.toString();
	}

	void clear()
	{
		template = "";
		text.setLength(0);
		cursor = 0;
	}
}

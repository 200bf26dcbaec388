package fr.pcsoft.wdjava.ui.champs;

/**
 * An edit field as a date mask sees it: the text of its value.
 */
public interface TextValueField extends TextEditState
{
	/**
	 * Same signature as InputField's, so one field can implement both.
	 */
	String getString();
}

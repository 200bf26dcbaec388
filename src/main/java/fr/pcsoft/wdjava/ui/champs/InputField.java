package fr.pcsoft.wdjava.ui.champs;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * An edit field as a numeric mask sees it: its value, and the focus it hands on when full.
 */
public interface InputField extends TextEditState
{
	void transfererFocus();

	/**
	 * Sets the internal value and the text shown together.
	 */
	void setValeur(String valeur);

	WDObjet getValeur();

	String getString();
}

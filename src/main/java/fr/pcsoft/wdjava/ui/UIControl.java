package fr.pcsoft.wdjava.ui;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A control of a window: a value with a name and code of its own, that can take the focus. It is an
 * element of the user interface (UiElement, UIElement); NamedChamp is its named kind.
 */
public abstract class UIControl extends WDObjet implements UiElement
{
	/**
	 * Moves the input focus to this control; ChampSaisie asks its EditText for it.
	 */
	public abstract void prendreFocus();

	/**
	 * A control runs code of its own, so every control answers true.
	 */
	@Override
	public boolean isObjetAPCode()
	{
		return true;
	}
}

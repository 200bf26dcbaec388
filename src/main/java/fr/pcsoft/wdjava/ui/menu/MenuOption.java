package fr.pcsoft.wdjava.ui.menu;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * An option of a window's menu.
 */
public abstract class MenuOption extends WDObjet
{
}

package fr.pcsoft.wdjava.ui;

import fr.pcsoft.wdjava.core.WDObjet;

/**
 * A control of a window.
 */
public abstract class UIControl extends WDObjet
{
}

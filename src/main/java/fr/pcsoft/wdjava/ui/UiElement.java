package fr.pcsoft.wdjava.ui;

/**
 * UIElement under the name some callers bound their control types with; UIControl implements it.
 */
public interface UiElement extends UIElement
{
}

package fr.pcsoft.wdjava.ui;

/**
 * The control type under the name some callers bound their types with; UIControl implements it.
 */
public interface UiElement
{
}

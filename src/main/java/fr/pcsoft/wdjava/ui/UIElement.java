package fr.pcsoft.wdjava.ui;

import fr.pcsoft.wdjava.ui.champs.fenetre.Fenetre;

/**
 * An element of the user interface (a window, a control or a table column) as persistence reads it:
 * its kind, its name, its parent and the node under which its values are stored.
 */
public interface UIElement
{
	/**
	 * In the shown implementations exactly one of these three is true: a window answers isFenetre,
	 * a control isChamp.
	 */
	boolean isFenetre();

	boolean isColonne();

	boolean isChamp();

	String _getNom();

	/** The window the element belongs to (a window is its own). */
	Fenetre getFenetreMere();

	/** The element that holds this one, or null. */
	Object getPere();

	/** Keeps the persistence node name and the storage type it was computed for. */
	void setNomNoeudPersistance(String nom, int typeSupport);
}

/*
 * A window as other code sees it: its name, whether it is open, and its menu options by index or
 * name.
 */
package fr.pcsoft.wdjava.ui.champs.fenetre;

import fr.pcsoft.wdjava.ui.menu.MenuOption;

/**
 * A window of the project.
 */
public interface Fenetre
{
	String getNomFenetre();

	boolean estOuverte();

	void verifierOuverte();

	MenuOption chercherOptionMenu(int indice);

	MenuOption chercherOptionMenu(String nom);
}

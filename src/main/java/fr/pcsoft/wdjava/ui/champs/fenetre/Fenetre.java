package fr.pcsoft.wdjava.ui.champs.fenetre;

/**
 * A window of the project.
 */
public interface Fenetre
{
	String getNomFenetre();

	boolean estOuverte();

	void verifierOuverte();
}

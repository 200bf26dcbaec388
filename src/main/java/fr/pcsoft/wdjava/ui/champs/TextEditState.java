package fr.pcsoft.wdjava.ui.champs;

/**
 * The state of an edit field as its input mask reads and writes it: the text shown, the selection,
 * the internal value and the field's options.
 */
public interface TextEditState
{
	/**
	 * ChampSaisie answers with the text from before the edit while its mask is running.
	 */
	String getTexteAffiche();

	int getDebutSelection();

	int getFinSelection();

	/** True when a full field hands the focus to the next control. */
	boolean isFinSaisieAutomatique();

	void modifValeurInterne(String valeur);

	void selectionnerTout();

	/** True when a zero value is shown blank. */
	boolean isMiseABlancSiZero();
}

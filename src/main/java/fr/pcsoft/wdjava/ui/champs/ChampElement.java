package fr.pcsoft.wdjava.ui.champs;

import fr.pcsoft.wdjava.ui.UIElement;

/**
 * A control whose value persistence saves and loads: it is checked by its QUID and its checksum.
 */
public interface ChampElement extends UIElement
{
	/** The control that contains this one (a super-control), or null. */
	NamedChamp getSuperChamp();

	/** The node name kept by setNomNoeudPersistance, "" before. */
	String getNomNoeudPersistance();

	/** The storage type the node name was computed for. */
	int getTypeSupportPersistance();

	/**
	 * Fixed at construction in NamedChamp and never changed after.
	 */
	long getQUID();

	String getChecksum();
}

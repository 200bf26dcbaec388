package fr.pcsoft.wdjava.ui.champs.fenetre;

/**
 * The window type under the name some callers cast to; WDFenetre implements it.
 */
public interface FenetreImpl extends Fenetre
{
}

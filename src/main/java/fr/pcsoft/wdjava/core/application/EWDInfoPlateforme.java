package fr.pcsoft.wdjava.core.application;

/**
 * The screen metrics a project declares for its reference platform.
 */
public enum EWDInfoPlateforme
{
	LARGEUR_ECRAN,
	HAUTEUR_ECRAN,
	DPI_ECRAN,
	HAUTEUR_ACTION_BAR,
	HAUTEUR_BARRE_BAS,
	HAUTEUR_BARRE_TITRE,
	HAUTEUR_BARRE_SYSTEME
}

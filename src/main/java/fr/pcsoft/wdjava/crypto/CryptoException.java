package fr.pcsoft.wdjava.crypto;

import fr.pcsoft.wdjava.core.error.DetailedException;

/**
 * Cette classe est levée en cas de problèmes lors du cryptage / décryptage.
 */
public class CryptoException
	extends DetailedException {

	/**
	 * Construit une nouvelle instance de CryptoException en fonction du texte passé en paramètre.
	 * @param vsErrorMessage Texte d'erreur associé.
	 */
	public CryptoException(final String vsErrorMessage) {
		super(vsErrorMessage);
	}

	/**
	 * Construit une nouvelle instance de CryptoException en fonction du texte passé en paramètre.
	 * @param vsErrorMessage Texte d'erreur associé.
	 * @param vsDetails Détails de l'erreur lancée.
	 */
	public CryptoException(final String vsErrorMessage, final String vsDetails) {
		super(vsErrorMessage, vsDetails);
	}

}

package fr.pcsoft.wdjava.crypto;

import java.io.File;

/**
 * Moteur de chiffrement choisi par FileCrypto selon le mode : chiffre et déchiffre un buffer ou un fichier.
 */
abstract class CryptoAlgorithm {

	/**
	 * The result may be the argument itself, since NoEncryption gives its buffer back unchanged.
	 */
	abstract byte[] encrypt(byte[] vacData) throws Exception;

	abstract byte[] decrypt(byte[] vacData) throws Exception;

	abstract void encryptFile(File fichierEntree, File fichierSortie) throws Exception;

	abstract void decryptFile(File fichierEntree, File fichierSortie) throws Exception;
}

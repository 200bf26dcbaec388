/*
 * Implements the cipher operations as identity: buffers are returned and files copied unchanged.
 */
package fr.pcsoft.wdjava.crypto;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Pas de chiffrement : les données sont rendues telles quelles, les fichiers copiés.
 */
class NoEncryption
extends CryptoAlgorithm {

	@Override
	public byte[] encrypt(byte[] vacData) {
		// Returns the same array, not a copy.
		return vacData;
	}

	@Override
	public byte[] decrypt(byte[] vacData) {
		return vacData;
	}

	@Override
	public void encryptFile(File fichierEntree, File fichierSortie) throws Exception {
		// REPLACE_EXISTING overwrites an existing output file; without it Files.copy would throw
		// FileAlreadyExistsException.
		Files.copy(fichierEntree.toPath(), fichierSortie.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	@Override
	public void decryptFile(File fichierEntree, File fichierSortie) throws Exception {
		Files.copy(fichierEntree.toPath(), fichierSortie.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}

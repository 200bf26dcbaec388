/*
 * Encrypts with AES in counter mode, with a 128-bit key from the first 16 bytes of the password's
 * SHA-256 digest and a fresh random 16-byte IV written ahead of the ciphertext; decryption reads
 * that IV back, so the buffer and file forms share one layout.
 */
package fr.pcsoft.wdjava.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Chiffrement par flux (mode MODE_STREAM de FileCrypto) : AES en mode compteur, sans padding, la clé de
 * 128 bits étant tirée du mot de passe (SHA-256 tronqué). Comme CipherHelper en CBC, l'IV aléatoire
 * précède les données chiffrées, dans le buffer comme dans le fichier.
 */
class StreamCipher
extends CryptoAlgorithm {

	private static final int IV_LENGTH = 16;

	private final String password;

	StreamCipher(String vsPassword) {
		password = vsPassword;
	}

	private Cipher createCipher(int iMode, byte[] baIv) throws Exception {
		// The key is derived anew for each cipher from the password's UTF-8 bytes, so one password
		// always yields one key.
		final byte[] baDigest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
		final Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
		cipher.init(iMode, new SecretKeySpec(Arrays.copyOf(baDigest, 16), "AES"), new IvParameterSpec(baIv));
		return cipher;
	}

	@Override
	public byte[] encrypt(byte[] vacData) throws Exception {
		final byte[] baIv = new byte[IV_LENGTH];
		// A new IV on each call makes equal inputs encrypt differently.
		new SecureRandom().nextBytes(baIv);
		final byte[] baEncoded = createCipher(Cipher.ENCRYPT_MODE, baIv).doFinal(vacData);
		// Counter mode adds no padding, so 5 data bytes give 21: copyOf widens the IV array and
		// arraycopy puts the ciphertext after it.
		final byte[] baFinal = Arrays.copyOf(baIv, IV_LENGTH + baEncoded.length);
		System.arraycopy(baEncoded, 0, baFinal, IV_LENGTH, baEncoded.length);
		return baFinal;
	}

	@Override
	public byte[] decrypt(byte[] vacData) throws Exception {
		return createCipher(Cipher.DECRYPT_MODE, Arrays.copyOf(vacData, IV_LENGTH)).doFinal(vacData, IV_LENGTH, vacData.length - IV_LENGTH);
	}

	@Override
	public void encryptFile(File fichierEntree, File fichierSortie) throws Exception {
		final byte[] baIv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(baIv);
		try (InputStream is = new FileInputStream(fichierEntree); OutputStream os = new FileOutputStream(fichierSortie)) {
			os.write(baIv);
			// The inner try closes the cipher stream first, which finishes the cipher and also
			// closes os.
			try (OutputStream cos = new CipherOutputStream(os, createCipher(Cipher.ENCRYPT_MODE, baIv))) {
				is.transferTo(cos);
			}
		}
	}

	@Override
	public void decryptFile(File fichierEntree, File fichierSortie) throws Exception {
		try (InputStream is = new FileInputStream(fichierEntree)) {
			// Reads the IV that encryptFile wrote first; the stream then stands at the ciphertext.
			final byte[] baIv = is.readNBytes(IV_LENGTH);
			try (InputStream cis = new CipherInputStream(is, createCipher(Cipher.DECRYPT_MODE, baIv));
					OutputStream os = new FileOutputStream(fichierSortie)) {
				cis.transferTo(os);
			}
		}
	}
}

/*
 * Encrypts and decrypts byte arrays and files with a password-based JCE cipher. Each of the four
 * methods rebuilds the key from the stored password, the fixed salt and the iteration count, then
 * initialises a fresh Cipher, so an instance keeps no state between calls beyond its password.
 * Array results pass through StringUtils.encode and decode, while the file methods stream raw
 * cipher bytes, so an encrypted file and an encrypted array are not interchangeable.
 */
package fr.pcsoft.wdjava.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import fr.pcsoft.wdjava.core.datetime.StringUtils;

/**
 * Chiffrement par mot de passe (PBE)
 */
class PasswordCipher
extends CryptoAlgorithm {
   
    /**
     * The same count is given to both PBEKeySpec and PBEParameterSpec, and decryption only
     * succeeds when it equals the count used at encryption.
     */
    private static final int iterationCount=19;

    private static final String algorithmName=unscramble(scramble(""));
    private static final byte[] salt = {};
	
	/**
	 * Set once by the constructor and read by every method to derive the key.
	 */
	private final String password;
	
	PasswordCipher(String vsPassword){
		password=vsPassword;
	}
	
	@Override
	public byte[] encrypt(byte[] vacData)
	throws Exception {
        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(),salt, iterationCount);
        SecretKeyFactory keyFac = SecretKeyFactory.getInstance(algorithmName);
        SecretKey key = keyFac.generateSecret(keySpec);
        // The transformation comes from the generated key's algorithm, so the cipher always
        // matches what the factory produced.
        Cipher cipher = Cipher.getInstance(key.getAlgorithm());
        PBEParameterSpec pbeParamSpec = new javax.crypto.spec.PBEParameterSpec(salt, iterationCount);
        cipher.init(Cipher.ENCRYPT_MODE, key, pbeParamSpec);
        // The cipher output is wrapped by StringUtils.encode, so decrypt must undo that before
        // deciphering.
        return StringUtils.encode(cipher.doFinal(vacData));
	}
	
	@Override
	public byte[] decrypt(byte[] vacData)
	throws Exception {
        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(),salt, iterationCount);
        SecretKeyFactory keyFac = SecretKeyFactory.getInstance(algorithmName);
        SecretKey key = keyFac.generateSecret(keySpec);
        // Decoding happens before the cipher runs, which mirrors the order in encrypt; the file
        // methods have no such step.
        vacData=StringUtils.decode(vacData);
        Cipher cipher = Cipher.getInstance(key.getAlgorithm());
        PBEParameterSpec pbeParamSpec = new javax.crypto.spec.PBEParameterSpec(salt, iterationCount);
        cipher.init(Cipher.DECRYPT_MODE, key, pbeParamSpec);
        return cipher.doFinal(vacData);
	}
	
	@Override
	public void encryptFile(File fichierEntree,File fichierSortie)
	throws Exception {
		PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(),salt, iterationCount);
        SecretKeyFactory keyFac = SecretKeyFactory.getInstance(algorithmName);
        SecretKey key = keyFac.generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance(key.getAlgorithm());
        PBEParameterSpec pbeParamSpec = new javax.crypto.spec.PBEParameterSpec(salt, iterationCount);
        cipher.init(Cipher.ENCRYPT_MODE, key,pbeParamSpec);
        FileInputStream fis=null;
        CipherOutputStream cos=null;
        try {
        	fis=new FileInputStream(fichierEntree);
        	// CipherOutputStream writes the final padded block only when it is closed, so the
        	// close in the finally block is what completes the output file.
        	cos=new CipherOutputStream(new FileOutputStream(fichierSortie), cipher);
        	int iRead;
        	byte[] baBuff=new byte[1024];
        	// Copies in chunks of up to 1024 bytes until read returns -1 at end of file; for
        	// example, 2500 bytes are read as 1024, 1024 and 452.
        	while((iRead=fis.read(baBuff))>=0) {
        		try {
					cos.write(baBuff, 0, iRead);
				} catch( IOException ioe ) {
					throw ioe;
				}
        	}
        } catch( IOException ioe ) {
			throw ioe;        	
		} finally {
			if( fis!=null ) {
				try {
					fis.close();
				} catch( IOException ie ) {
					throw ie;
				}
			}
			if( cos!=null ) {
				try {
					cos.close();
				} catch( IOException ie ) {
					throw ie;
				}
			}
		}
	}

	@Override
	public void decryptFile(File fichierEntree,File fichierSortie)
	throws Exception {
		PBEKeySpec keySpec=new PBEKeySpec(password.toCharArray(),salt, iterationCount);
        SecretKeyFactory keyFac=SecretKeyFactory.getInstance(algorithmName);
        SecretKey key=keyFac.generateSecret(keySpec);
        Cipher cipher=Cipher.getInstance(key.getAlgorithm());
        PBEParameterSpec pbeParamSpec=new javax.crypto.spec.PBEParameterSpec(salt, iterationCount);
        cipher.init(Cipher.DECRYPT_MODE, key,pbeParamSpec);
        CipherInputStream cis=null;
        FileOutputStream fos=null;
        try {
        	// Decryption happens as bytes are read through this stream, so the output file
        	// receives plaintext directly.
        	cis=new CipherInputStream(new FileInputStream(fichierEntree), cipher);
        	fos=new FileOutputStream(fichierSortie);
        	int iRead;
        	byte[] baBuff=new byte[1024];
        	while((iRead=cis.read(baBuff))>=0) {
        		try {
					fos.write(baBuff, 0, iRead);
				} catch( IOException ioe ) {
					throw ioe;
				}
        	}
        } catch( IOException ioe ) {
			throw ioe;        	
		} finally {
			if( cis!=null ) {
				try {
					cis.close();
				} catch( IOException ie ) {
					throw ie;
				}
			}
			if( fos!=null ) {
				try {
					fos.close();
				} catch( IOException ie ) {
					throw ie;
				}
			}
		}
	}

	// Décodage XOR des chaînes masquées
	private static String unscramble(final char[] chars) {
		// Each character is XORed with a mask chosen by its index modulo 5; for example, index 7
		// gives 7 % 5 = 2 and uses the third mask.
		int length = chars.length;
		for (int i0=0;length>i0;i0++) {
			final char c = chars[i0];		
			int iMask = 0;
			switch(i0%5){
				case 0:iMask = 0x0075;break;
				case 1:iMask = 0x0067;break;
				case 2:iMask = 0x000e;break;
				case 3:iMask = 0x0047;break;
				case 4:iMask = 0x000e;break;
			}
			chars[i0]=(char)(c^iMask);
		}
		return new String(chars).intern();
	}

	/**
	 * Only a one-character string is changed here, by XOR with a single mask value; longer strings
	 * are returned as plain characters.
	 */
	private static char[] scramble(final String s) {
		final char[] chars = s.toCharArray();
		if( chars.length==1 ) chars[0]^=0x000e;
		return chars;
	}
}

package fr.pcsoft.wdjava.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;

//------------------------------------------------------------------------------
/**
 * Helper de chiffrement
 */
public class CipherHelper {
	
	/**
	 * Chiffrement des données en AES 
	 */
	public final static int ALGORITHM_AES=1;
	/**
	 * Chiffrement des données en DES simple 
	 */
	public final static int ALGORITHM_DES=2;
	
	/**
	 * Cryptage en ECB 
	 */
	public final static int CHAINING_ECB=1;
	/**
	 * Cryptage en CBC 
	 */
	public final static int CHAINING_CBC=2;

	//Clé 128 bits
	public final static int KEY_AES=1;
	//Clé 56 bits
	public final static int KEY_DES=2;
	//Clé 112/168 bits
	public final static int KEY_TRIPLE_DES=3;

	private static final String[] messages=new String[]{
		/*
		 * -----------------------------------------------------------
		 * !!!! Position de 0 à 13 obligatoire ---> ne pas changer !!!
		 * -----------------------------------------------------------
		 */
	/* 0 */	unscramble(scramble("")),
	/* 1 */	unscramble(scramble("")),
	/* 2 */	unscramble(scramble("")),
	/* 3 */	unscramble(scramble("")),
	/* 4 */	unscramble(scramble("")),
	/* 5 */	unscramble(scramble("")),
	/* 6 */	unscramble(scramble("")),
	/* 7 */	unscramble(scramble("")),
	/* 8 */	unscramble(scramble("")),
	/* 9 */	unscramble(scramble("")),
	/* 10 */	unscramble(scramble("")),
	/* 11 */	unscramble(scramble("")),
	/* 12 */	unscramble(scramble("")),
	/* 13 */	unscramble(scramble(""))
	};
	
	private static final String algorithmName(final int viAlgorithme)
	throws CryptoException {
		String vsAlg=null;
		switch(viAlgorithme){
			case ALGORITHM_AES:
				vsAlg=messages[10];
				break;
			case ALGORITHM_DES:
				vsAlg=messages[11];
				break;
			case KEY_TRIPLE_DES:
				vsAlg=messages[9];
				break;
			default:
				throw new CryptoException(ResourceMessages.getFormattedMessage(messages[3]));
		}
		return vsAlg;
	}

	private static final Cipher createCipher(final int viAlgorithme,final int viMode,final int viPadding)
	throws CryptoException {
		try{
			final StringBuilder vsbTransformation=new StringBuilder();
			//Algorithme
			vsbTransformation.append(algorithmName(viAlgorithme)).append('/');
			
		    //Mode de chaînage
			switch(viMode){
				case CHAINING_ECB:
					vsbTransformation.append(messages[0]);
					break;
				case CHAINING_CBC:
					vsbTransformation.append(messages[6]);
					break;
				default:
					throw new CryptoException(ResourceMessages.getFormattedMessage(messages[5]));
			}
			vsbTransformation.append('/');
			//Mode de padding
			switch(viPadding){
				case 1:
					vsbTransformation.append(messages[1]);
					break;
				case 2:
					vsbTransformation.append(messages[4]);
					break;
				default:
					throw new CryptoException(ResourceMessages.getFormattedMessage(messages[2]));
			}
			//Génération du cipher
			return Cipher.getInstance(vsbTransformation.toString());
		} catch( NoSuchAlgorithmException nsae ) {
			throw new CryptoException(ResourceMessages.getFormattedMessage(messages[3]),nsae.getMessage());
		} catch( NoSuchPaddingException nspe ) {
			throw new CryptoException(ResourceMessages.getFormattedMessage(messages[2]),nspe.getMessage());
		}
	}
	
	private static final int keyLength(final int viAlgorithme) 
	throws CryptoException {
		int iKeyLength=0;
		switch(viAlgorithme){
			case ALGORITHM_AES:
				iKeyLength=16;
				break;
			case ALGORITHM_DES:
				iKeyLength=8;
				break;
			case KEY_TRIPLE_DES:
				iKeyLength=24;
				break;
			default:
				throw new CryptoException(ResourceMessages.getFormattedMessage(messages[3]));
		}
		return iKeyLength;
	}
	
	private static final SecretKey createKey(byte[] vacKey,final int viAlgorithme) 
	throws CryptoException {
		//Contrôle de la taille de la clé de cryptage
		final int iKeyLength=keyLength(viAlgorithme);
		final int iKey=vacKey.length;
		if( iKey!=iKeyLength ) {
			final byte[] vacNouvelleClef = new byte[iKeyLength];
			System.arraycopy(vacKey,0,vacNouvelleClef,0,Math.min(iKeyLength,iKey));
			vacKey=vacNouvelleClef;
		}
		return new SecretKeySpec(vacKey, algorithmName(viAlgorithme));
	}

	/**
	 * Chiffrement des données passées en paramètres.<br>
	 * <br>
	 * @param vacData : Données à chiffrer.
	 * @param vacKey : Clé de chiffrement.
	 * @param viAlgorithme : Algorithme de chiffrement.
	 * @param viMode : Mode de chaînage (ECB ou CBC).
	 * @param viPadding : Mode de padding.
	 * @return Les données chiffrées, précédées de l'IV s'il y en a un hors mode ECB.
	 * @throws CryptoException En cas d'erreur au niveau du chiffrement.
	 */
	public static final byte[] encrypt(byte[] vacData,final byte[] vacKey,final int viAlgorithme,final int viMode,final int viPadding)
	throws CryptoException {
		final Cipher cipher = createCipher(viAlgorithme, viMode, viPadding);
		final byte[] baFinalData;
		try {
			// Cryptage
			cipher.init(Cipher.ENCRYPT_MODE, createKey(vacKey,viAlgorithme));
			if( viPadding==2) {
				//Padding : complétion à un multiple de la taille de bloc
				final int iBlockSize=cipher.getBlockSize();
				final int iLenData=vacData.length;
				if( (iLenData%iBlockSize)!=0 ) {
					final byte[] vacData2=new byte[iBlockSize * (int)Math.ceil((double)iLenData/(double)iBlockSize)];
					System.arraycopy(vacData,0,vacData2,0,iLenData);
					vacData=vacData2;
				}
			}
			final byte[] baEncodedData=cipher.doFinal(vacData);
			final byte[] baIv=cipher.getIV();
			if( baIv==null || viMode==CHAINING_ECB ) {
				baFinalData=baEncodedData;
			} else {
				// Ajout de l'IV dans le flux
				baFinalData=new byte[baEncodedData.length+baIv.length];
				System.arraycopy(baIv,0,baFinalData,0,baIv.length);
				System.arraycopy(baEncodedData,0,baFinalData,baIv.length,baEncodedData.length);
			}
		} catch( InvalidKeyException ike ) {
			throw new CryptoException(ResourceMessages.getFormattedMessage(messages[8]), ike.getMessage());
		} catch( Exception e ) {
			throw new CryptoException(ResourceMessages.getFormattedMessage(messages[7]),e.getMessage());
		}
		return baFinalData;
	}

	/**
	 * Déchiffrement des données passées en paramètres.<br>
	 * <br>
	 * @param vacData : Données à déchiffrer.
	 * @param vacKey : Clé de chiffrement.
	 * @param viAlgorithme : Algorithme de chiffrement.
	 * @param viMode : Mode de chaînage (ECB ou CBC).
	 * @param viPadding : Mode de padding.
	 * @return Les données déchiffrées.
	 * @throws CryptoException En cas d'erreur au niveau du déchiffrement.
	 */
	public static final byte[] decrypt(byte[] vacData,final byte[] vacKey,final int viAlgorithme,final int viMode,final int viPadding)
	throws CryptoException {
		final Cipher cipher = createCipher(viAlgorithme, viMode, viPadding);
		try{
			//Déchiffrement	
			if( viMode==CHAINING_ECB ) {
				cipher.init(Cipher.DECRYPT_MODE, createKey(vacKey,viAlgorithme));
			} else {
				final int iBlockSize = cipher.getBlockSize();
				if( iBlockSize>=vacData.length) {
					throw new CryptoException(ResourceMessages.getFormattedMessage(messages[13]));
				}
				// Extraction de l'IV
				final byte[] baIv=new byte[iBlockSize];
				final byte[] baData=new byte[vacData.length-iBlockSize];
				System.arraycopy(vacData,0,baIv,0,baIv.length);
				System.arraycopy(vacData,baIv.length,baData,0,baData.length);

				final IvParameterSpec ivSpec = new IvParameterSpec(baIv);
				cipher.init(Cipher.DECRYPT_MODE, createKey(vacKey,viAlgorithme), ivSpec);
				vacData=baData;
			}
			return cipher.doFinal(vacData);
		} catch( InvalidKeyException ike ) {
			throw new CryptoException(ResourceMessages.getFormattedMessage(messages[8]), ike.getMessage());
		} catch( Exception e ) {
			throw new CryptoException(ResourceMessages.getFormattedMessage(messages[12]),e.getMessage());
		}
	}

	// Décodage XOR des chaînes masquées
	private static String unscramble(final char[] chars) {
		int length = chars.length;
		for (int i0=0;length>i0;i0++) {
			final char c = chars[i0];		
			int iMask = 0;
			switch(i0%5){
				case 0:iMask = 0x0013;break;
				case 1:iMask = 0x0059;break;
				case 2:iMask = 0x003d;break;
				case 3:iMask = 0x006b;break;
				case 4:iMask = 0x0023;break;
			}
			chars[i0]=(char)(c^iMask);
		}
		return new String(chars).intern();
	}

	private static char[] scramble(final String s) {
		final char[] chars = s.toCharArray();
		if( chars.length==1 ) chars[0]^=0x0023;
		return chars;
	}
}
//------------------------------------------------------------------------------

package fr.pcsoft.wdjava.crypto;

import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.ressources.messages.ResourceMessages;
import fr.pcsoft.wdjava.file.FileException;
import fr.pcsoft.wdjava.file.FileOperations;
import fr.pcsoft.wdjava.file.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Classe d'aide au chiffrement/déchiffrement des données fichiers
 */
//------------------------------------------------------------------------------
public class FileCrypto {
	
	/**
	 * Flux
	 */
	public final static int MODE_STREAM=1;
	/**
	 * Mot de passe
	 */
	public final static int MODE_PASSWORD=2;
	/**
	 * Pas de chiffrement
	 */
	public final static int MODE_NONE=0;

	//Messages
	private static final String[] messages=new String[]{
		/*
		 * -----------------------------------------------------------
		 * !!!! Position de 0 à 9 obligatoire ---> ne pas changer !!!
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
	/* 9 */	unscramble(scramble(""))
	};
	
	
	/**
	 * Mot de passe du moteur interne
	 */
	private static final String defaultPassword=unscramble(scramble(""));

	//----------------------------------------------------------------------------
	/**
	 * Crée le moteur de cryptage en fonction des paramètres 
	 */
	private static CryptoAlgorithm createCipher(final int viModeFormat,final String vsPassword) {
		CryptoAlgorithm engine=null;
		switch(viModeFormat){
			case MODE_NONE:
				engine=new NoEncryption();
				break;
			default:
				if( !vsPassword.equals("") ) {
					engine=new StreamCipher(vsPassword);
				}
				break;
			case MODE_PASSWORD:
				if( !vsPassword.equals("") ) {
					engine=new PasswordCipher(vsPassword);
				}
				break;
		}
		return engine;
	}
	//----------------------------------------------------------------------------
	/**
	 * Contrôle la validité des paramètres passés en argument 
	 */
	private static void validateArguments(final String vsPassword,final int viModeFormat)
	throws CryptoException {
		if( vsPassword.equals("") && viModeFormat!=MODE_NONE ) {
			throw new CryptoException(ResourceMessages.getFormattedMessage(messages[1]));
		}
		if( viModeFormat<MODE_NONE || viModeFormat>MODE_PASSWORD ) {
			throw new CryptoException(ResourceMessages.getFormattedMessage(messages[2]));
		}
	}
	//----------------------------------------------------------------------------
	/**
	 * Cette fonction déchiffre un fichier.<br>
	 * <br>
	 * @param vsSourceFileName Nom du fichier à déchiffrer.
	 * @param vsDestinationFileName Nom du fichier déchiffré.
	 * @param vsPassword Mot de passe de déchiffrement du fichier.
	 * @param viModeFormat Le mode de déchiffrement du fichier.
	 * @throws CryptoException En cas d'échec du déchiffrement du fichier
	 * @throws FileException Problèmes rencontrés au niveau de la manipulation de fichier
	 */
	public static void decryptFile(final String vsSourceFileName,final String vsDestinationFileName,final String vsPassword,final int viModeFormat)
	throws CryptoException, FileException {
		//Contrôle des paramètres d'entrées
		validateArguments(vsPassword,viModeFormat);
		final File vfInput=FileUtils.getFile(vsSourceFileName);
        // Recherche du fichier source
        if( !vfInput.exists() ) {
            throw new FileException(ResourceMessages.getFormattedMessage2(messages[6],vsSourceFileName),ResourceMessages.getFormattedMessage(messages[7]));
        }
		if( viModeFormat==MODE_NONE ) {
			FileOperations.copy(vsSourceFileName, vsDestinationFileName,0, true, false);
		} else {
			final File vfDecrypt=FileUtils.getFile(vsDestinationFileName);
			//Mode Flux ou Password
			try{
				final CryptoAlgorithm cipher=createCipher(viModeFormat,vsPassword);
				if( cipher!=null ) {
					cipher.decryptFile(vfInput, vfDecrypt);
				}
			} catch( Exception e ) {
				throw new CryptoException(ResourceMessages.getFormattedMessage(messages[5]),(e instanceof IOException)?ResourceMessages.getFormattedMessage(messages[4]):"");
			}
		}
	}
	//----------------------------------------------------------------------------
	/**
	 * Cette fonction déchiffre les données contenues dans le tableau passé en argument.<br>
	 * <br>
	 * @param vacEncrypted Données à déchiffrer.
	 * @param vsPassword Mot de passe de déchiffrement des données
	 * @param viModeFormat Le mode de déchiffrement des données.
	 * @return Le tableau de byte déchiffré.
	 * @throws CryptoException En cas de problèmes lors de la phase de déchiffrement.
	 */
	public static byte[] decrypt(byte[] vacEncrypted,final String vsPassword,final int viModeFormat)
	throws CryptoException {
		//Contrôle des paramètres d'entrées
		validateArguments(vsPassword,viModeFormat);
		if( vacEncrypted.length!=0 ) {
			final CryptoAlgorithm cipher=createCipher(viModeFormat,vsPassword);
			if( cipher==null ) {
				vacEncrypted=new byte[0];
			} else {
				try{
					vacEncrypted=cipher.decrypt(vacEncrypted);
				} catch( Exception e ) {
					throw new CryptoException(ResourceMessages.getFormattedMessage(messages[9]));
				}
			}
		}
		return vacEncrypted;
	}
	//----------------------------------------------------------------------------
	/**
	 * Cette fonction déchiffre les données passées en argument avec le moteur interne.
	 * @param vacEncrypted Données à déchiffrer
	 * @return Les données déchiffrées.
	 */
	public static byte[] decryptDefault(byte[] vacEncrypted) {
		if( vacEncrypted.length!=0 ) {
			final PasswordCipher cipher=new PasswordCipher(defaultPassword);
			try{
				vacEncrypted=cipher.decrypt(vacEncrypted);
			} catch( Exception e ) {
				DebugLog.logError(messages[0],e);
				vacEncrypted=new byte[0];
			}
		}
		return vacEncrypted;
	}
	//----------------------------------------------------------------------------
	/**
	 * Chiffre un fichier.<br>
	 * <br>
	 * @param vsSourceFileName Nom du fichier à chiffrer.
	 * @param vsDestinationFileName Nom du fichier chiffré.
	 * @param vsPassword Mot de passe de chiffrement.
	 * @param viModeFormat Le mode de chiffrement.
	 * @throws CryptoException En cas d'échec du chiffrement du fichier
	 * @throws FileException Problèmes lors de la manipulation du fichier
	 */
	public static void encryptFile(final String vsSourceFileName,final String vsDestinationFileName,final String vsPassword,final int viModeFormat)
	throws CryptoException, FileException {
		//Contrôle des paramètres d'entrées
		validateArguments(vsPassword,viModeFormat);
		final File vfInput=FileUtils.getFile(vsSourceFileName);
        // Recherche du fichier source
        if( !vfInput.exists() ) {
            throw new FileException(ResourceMessages.getFormattedMessage2(messages[6],vsSourceFileName),ResourceMessages.getFormattedMessage(messages[7]));
        }
		if( viModeFormat==MODE_NONE ) {
			FileOperations.copy(vsSourceFileName, vsDestinationFileName,0, true, false);
		} else {
			final File vfEncrypt=FileUtils.getFile(vsDestinationFileName);
			//Mode Flux ou Password
			try{
				final CryptoAlgorithm cipher=createCipher(viModeFormat,vsPassword);
				if( cipher!=null ) {
					cipher.encryptFile(vfInput, vfEncrypt);
				}
			} catch( Exception e ) {
				throw new CryptoException(ResourceMessages.getFormattedMessage(messages[8]),(e instanceof IOException)?ResourceMessages.getFormattedMessage(messages[4]):"");
			}
		}
	}
	//----------------------------------------------------------------------------
	/**
	 * Cette fonction chiffre les données contenues dans le tableau passé en argument.<br>
	 * <br>
	 * @param vacRaw Données à chiffrer.
	 * @param vsPassword Mot de passe de chiffrement des données
	 * @param viModeFormat Le mode de chiffrement des données.
	 * @return Le tableau de byte chiffré.
	 * @throws CryptoException En cas de problèmes lors de la phase de chiffrement.
	 */
	public static byte[] encrypt(byte[] vacRaw,final String vsPassword,final int viModeFormat)
	throws CryptoException {
		//Contrôle des paramètres d'entrées
		validateArguments(vsPassword,viModeFormat);
		if( vacRaw.length!=0 ) {
			final CryptoAlgorithm cipher=createCipher(viModeFormat,vsPassword);
			if( cipher==null ) {
				vacRaw=new byte[0];
			} else {
				try{
					vacRaw=cipher.encrypt(vacRaw);
				} catch( Exception e ) {
					throw new CryptoException(e.getMessage());
				}
			}
		}
		return vacRaw;
	}
	//----------------------------------------------------------------------------
	/**
	 * Cette fonction chiffre les données passées en argument avec le moteur interne.
	 * @param vacRaw Données à chiffrer
	 * @return Les données chiffrées
	 */
	public static byte[] encryptDefault(byte[] vacRaw) {
		if( vacRaw.length!=0 ) {
			final PasswordCipher cipher=new PasswordCipher(defaultPassword);
			try{
				vacRaw=cipher.encrypt(vacRaw);
			} catch( Exception e ) {
				DebugLog.logError(messages[3],e);
				vacRaw=new byte[0];
			}
		}
		return vacRaw;
	}
	//----------------------------------------------------------------------------

	// Décodage XOR des chaînes masquées
	private static String unscramble(final char[] vacChars) {
		int i0;
		int iLength = vacChars.length;
		char cChar;
		for (i0=0;iLength>i0;i0++) {
			cChar = vacChars[i0];		
			switch(i0%5){
			case 0:vacChars[i0]=(char)(cChar^0x0035);break;
			case 1:vacChars[i0]=(char)(cChar^0x000b);break;
			case 2:vacChars[i0]=(char)(cChar^0x0016);break;
			case 3:vacChars[i0]=(char)(cChar^0x0020);break;
			case 4:vacChars[i0]=(char)(cChar^0x0004);break;
			}
		}
		return new String(vacChars).intern();
	}

	private static char[] scramble(final String vs) {
		final char[] c = vs.toCharArray();
		if( c.length==1) c[0]^=0x0004;
		return c;
	}
}
//------------------------------------------------------------------------------

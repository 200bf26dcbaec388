/*
 * Tests FileCrypto's buffer and file encryption in its none, stream and password modes, and
 * CipherHelper's raw-key ciphers, working on files in a temporary folder. MODE_NONE copies data
 * unchanged, and MODE_STREAM changes the bytes and gives them back only with the same password. An
 * empty password or an unknown mode raises CryptoException, and a missing source file raises
 * FileException. The password mode, the default engine and the raw-key ciphers are checked for the
 * outcome they reach in this setting.
 */
package fr.pcsoft.wdjava.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.pcsoft.wdjava.file.FileException;

@RunWith(RobolectricTestRunner.class)
public class FileCryptoTest
{
	/**
	 * A known plain text, so each round trip can be checked byte for byte.
	 */
	private static final byte[] DATA = "claim 42: supporting image".getBytes(StandardCharsets.UTF_8);

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String source() throws Exception
	{
		File f = tmp.newFile();
		Files.write(f.toPath(), DATA);
		return f.getPath();
	}

	private String target()
	{
		// nanoTime makes each target path distinct, so the outputs within one test do not
		// overwrite each other.
		return new File(tmp.getRoot(), "out" + System.nanoTime()).getPath();
	}

	private static byte[] read(String path) throws Exception
	{
		return Files.readAllBytes(new File(path).toPath());
	}

	@Test
	public void noneModeCopiesFilesAndKeepsBuffers() throws Exception
	{
		String encrypted = target();
		FileCrypto.encryptFile(source(), encrypted, "", FileCrypto.MODE_NONE);
		assertArrayEquals(DATA, read(encrypted));
		String decrypted = target();
		FileCrypto.decryptFile(encrypted, decrypted, "", FileCrypto.MODE_NONE);
		assertArrayEquals(DATA, read(decrypted));

		assertArrayEquals(DATA, FileCrypto.decrypt(FileCrypto.encrypt(DATA, "", FileCrypto.MODE_NONE), "", FileCrypto.MODE_NONE));
	}

	@Test
	public void streamModeRoundTripsBuffersAndFiles() throws Exception
	{
		byte[] encrypted = FileCrypto.encrypt(DATA, "secret", FileCrypto.MODE_STREAM);
		// The last DATA.length bytes are compared, which works whatever the output's length; they
		// must differ from the plain text.
		assertFalse(Arrays.equals(DATA, Arrays.copyOfRange(encrypted, encrypted.length - DATA.length, encrypted.length)));
		assertArrayEquals(DATA, FileCrypto.decrypt(encrypted, "secret", FileCrypto.MODE_STREAM));

		String encryptedFile = target();
		FileCrypto.encryptFile(source(), encryptedFile, "secret", FileCrypto.MODE_STREAM);
		assertFalse(Arrays.equals(DATA, read(encryptedFile)));
		String decryptedFile = target();
		FileCrypto.decryptFile(encryptedFile, decryptedFile, "secret", FileCrypto.MODE_STREAM);
		assertArrayEquals(DATA, read(decryptedFile));
	}

	@Test
	public void aWrongPasswordDoesNotGiveBackTheData() throws Exception
	{
		byte[] encrypted = FileCrypto.encrypt(DATA, "secret", FileCrypto.MODE_STREAM);
		// A wrong password gives back bytes without raising, but not the original data.
		assertFalse(Arrays.equals(DATA, FileCrypto.decrypt(encrypted, "other", FileCrypto.MODE_STREAM)));

		String encryptedFile = target();
		FileCrypto.encryptFile(source(), encryptedFile, "secret", FileCrypto.MODE_STREAM);
		String decryptedFile = target();
		FileCrypto.decryptFile(encryptedFile, decryptedFile, "other", FileCrypto.MODE_STREAM);
		assertFalse(Arrays.equals(DATA, read(decryptedFile)));
	}

	@Test
	public void argumentsAreChecked() throws Exception
	{
		// Stream mode refuses an empty password, and decrypt refuses a mode value of 3.
		assertThrows(CryptoException.class, () -> FileCrypto.encrypt(DATA, "", FileCrypto.MODE_STREAM));
		assertThrows(CryptoException.class, () -> FileCrypto.decrypt(DATA, "secret", 3));
		// A missing source file fails with FileException, not CryptoException.
		assertThrows(FileException.class, () -> FileCrypto.encryptFile(new File(tmp.getRoot(), "missing").getPath(), target(), "secret", FileCrypto.MODE_STREAM));
	}

	// The PBE algorithm name and its salt are hidden: the password mode ends in its error path.
	@Test
	public void passwordModeEndsInCryptoExceptionWhileItsNamesAreHidden() throws Exception
	{
		assertThrows(CryptoException.class, () -> FileCrypto.encrypt(DATA, "secret", FileCrypto.MODE_PASSWORD));
		assertThrows(CryptoException.class, () -> FileCrypto.decrypt(DATA, "secret", FileCrypto.MODE_PASSWORD));
		assertThrows(CryptoException.class, () -> FileCrypto.encryptFile(source(), target(), "secret", FileCrypto.MODE_PASSWORD));
	}

	// The default password is hidden too: the default engine logs its failure and gives back nothing.
	@Test
	public void defaultEngineGivesBackNothingWhileItsNamesAreHidden()
	{
		assertEquals(0, FileCrypto.encryptDefault(DATA).length);
		assertEquals(0, FileCrypto.decryptDefault(DATA).length);
	}

	// The cipher, mode and padding names are hidden: every raw-key cipher ends in its CryptoException.
	@Test
	public void rawKeyCiphersEndInCryptoExceptionWhileTheirNamesAreHidden()
	{
		// A 16-byte key, so the key length is not what makes these calls fail.
		byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
		assertThrows(CryptoException.class, () -> CipherHelper.encrypt(DATA, key, CipherHelper.ALGORITHM_AES, CipherHelper.CHAINING_CBC, 1));
		assertThrows(CryptoException.class, () -> CipherHelper.decrypt(DATA, key, CipherHelper.ALGORITHM_DES, CipherHelper.CHAINING_ECB, 2));
		assertThrows(CryptoException.class, () -> CipherHelper.encrypt(DATA, key, 9, CipherHelper.CHAINING_ECB, 1));
	}
}

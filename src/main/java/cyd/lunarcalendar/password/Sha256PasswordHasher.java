/*
 * Salts and hashes passwords with SHA-256 and stores the result through PasswordFileStore's
 * SHA-256 file. encrypt returns the UTF-8 bytes of the hash written as hexadecimal text, not the
 * raw 32-byte digest. It returns null for a null or empty password, or when SHA-256 is
 * unavailable.
 */
package cyd.lunarcalendar.password;

import android.content.Context;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256PasswordHasher
{
	private static final String SALT = "43@!abAB";

	public static boolean savePassword(Context context, String password)
	{
		byte[] encryptedPassword = encrypt(password);
		if (encryptedPassword == null)
			return false;
		return PasswordFileStore.savePasswordFile_SHA256(encryptedPassword, context);
	}

	public static byte[] readPassword(Context context)
	{
		return PasswordFileStore.readPasswordFile_SHA256(context);
	}

	public static byte[] encrypt(String password)
	{
		if (password == null || password.equals(""))
			return null;
		// The salt is appended after the password, before hashing.
		password = password + SALT;
		MessageDigest digest;
		try
		{
			digest = MessageDigest.getInstance("SHA-256");
		}
		catch (NoSuchAlgorithmException e)
		{
			return null;
		}

		digest.reset();
		digest.update(password.getBytes(StandardCharsets.UTF_8));
		byte[] hash = digest.digest();
		BigInteger bigInt = new BigInteger(1, hash);

		return String.format("%64x", bigInt).getBytes(StandardCharsets.UTF_8);
	}

}

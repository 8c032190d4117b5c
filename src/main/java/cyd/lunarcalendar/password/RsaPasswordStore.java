/*
 * Keeps the password encrypted with an RSA key pair stored as serialized key objects in private
 * files. savePassword creates the pair when either file is missing and encrypts with the private
 * key, while readPassword decrypts with the public key; both go through PasswordFileStore's RSA
 * file. When a key cannot be loaded, the password is written or returned as plain bytes instead.
 * The static file fields are set only by the constructor, so an instance must exist before
 * areKeysPresent or generateKey run.
 */
package cyd.lunarcalendar.password;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

public class RsaPasswordStore
{
	static PasswordPreferences pwSharedPreferences;
	public static final String ALGORITHM = "RSA";
	public static File publicKeyFile;
	public static File privateKeyFile;

	/**
	 * Each construction reassigns the shared static fields, so the last context passed wins.
	 */
	public RsaPasswordStore(Context context)
	{
		pwSharedPreferences = new PasswordPreferences(context);
		publicKeyFile = new File(context.getFilesDir(), "public.key");
		privateKeyFile = new File(context.getFilesDir(), "private.key");
	}

	public static boolean areKeysPresent()
	{
		return privateKeyFile.exists() && publicKeyFile.exists();
	}

	/**
	 * Returns false only when the cipher step throws; the file write reports no failure of its
	 * own.
	 */
	public static boolean encrypt(Context context, String text, PrivateKey key)
	{

		byte[] cipherText;
		try
		{
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			// encrypt the text using the private key
			cipher.init(Cipher.ENCRYPT_MODE, key);
			// text.getBytes here and new String in decrypt both use the platform default charset,
			// so the two stay consistent on one device.
			cipherText = cipher.doFinal(text.getBytes());

			PasswordFileStore.savePasswordFile(cipherText, context);
		}
		catch (Exception e)
		{
			return false;
		}
		return true;

	}

	public static String decrypt(byte[] text, PublicKey key)
	{
		byte[] dectyptedText;
		try
		{
			// get an RSA cipher object
			final Cipher cipher = Cipher.getInstance(ALGORITHM);

			// decrypt the text using the public key
			cipher.init(Cipher.DECRYPT_MODE, key);
			dectyptedText = cipher.doFinal(text);

		}
		catch (Exception e)
		{
			// the same marker PasswordFileStore gives for an unreadable file, so the lock screen
			// takes its decode-error branch
			return "^@&%!(*;+^";
		}

		return new String(dectyptedText);
	}

	public static void generateKey(Context context)
	{

		KeyPairGenerator keyGen = null;
		try
		{
			keyGen = KeyPairGenerator.getInstance(ALGORITHM);
		}
		catch (NoSuchAlgorithmException ignore)
		{
		}

		keyGen.initialize(1024);

		final KeyPair key = keyGen.generateKeyPair();

		// save the public key in a file
		try
		{
			// Each key is written in its own try, so one failed write does not stop the other. The
			// failed file is deleted, so areKeysPresent reports it missing and savePassword
			// regenerates the pair next time.
			FileOutputStream out = context.openFileOutput("public.key", Context.MODE_PRIVATE);
			final ObjectOutputStream oout = new ObjectOutputStream(out);

			oout.writeObject(key.getPublic());
			oout.close();
			out.close();

		}
		catch (Exception e)
		{
			publicKeyFile.delete();
		}

		try
		{
			// save the private key in a file
			FileOutputStream out = context.openFileOutput("private.key", Context.MODE_PRIVATE);
			final ObjectOutputStream oout = new ObjectOutputStream(out);

			oout.writeObject(key.getPrivate());
			oout.close();
			out.close();

		}
		catch (Exception e)
		{
			privateKeyFile.delete();
		}

	}

	public static PrivateKey getPrivateKey(Context context)
	{

		FileInputStream in;
		PrivateKey key = null;
		try
		{
			// get the private key from the file

			in = context.openFileInput("private.key");

			final ObjectInputStream oin = new ObjectInputStream(in);

			// Any failure, including a missing file or a wrong object type, leaves key null.
			key = (PrivateKey) oin.readObject();
			oin.close();
			in.close();

		}
		catch (Exception ignore)
		{

		}
		return key;

	}

	public static PublicKey getPublicKey(Context context)
	{
		FileInputStream in;
		PublicKey key = null;
		try
		{
			// get the public key
			in = context.openFileInput("public.key");

			final ObjectInputStream ois = new ObjectInputStream(in);

			key = (PublicKey) ois.readObject();
			ois.close();
			in.close();

		}
		catch (Exception ignore)
		{

		}
		return key;
	}

	public String readPassword(Context context)
	{

		PublicKey key = getPublicKey(context);

		// A missing public key is treated as an unencrypted password, matching the plaintext
		// fallback in savePassword.
		if (key == null)
		{
			// the key files are inconsistent, so they are cleared up

			if (privateKeyFile.exists())
			{
				publicKeyFile.delete();
			}
			if (publicKeyFile.exists())
			{
				privateKeyFile.delete();
			}

			byte[] bytePWString = PasswordFileStore.readPasswordFile(context);
			// If the file is also unreadable, this returns PasswordFileStore's marker as a string.
			return new String(bytePWString);

		}

		return decrypt(PasswordFileStore.readPasswordFile(context), key);

	}

	public boolean savePassword(Context context, String text)
	{

		// One missing file is enough to regenerate both keys, replacing the surviving one.
		if (!areKeysPresent())
		{
			// if keys aren't around generate them again
			generateKey(context);
		}
		PrivateKey key = getPrivateKey(context);

		if (key == null)
		{
			// the key files are inconsistent, so they are cleared up and the password is stored unencrypted
			if (privateKeyFile.exists())
			{
				publicKeyFile.delete();
			}
			if (publicKeyFile.exists())
			{
				privateKeyFile.delete();
			}
			// The plain bytes go into the same RSA file that readPassword reads back as text when
			// no public key loads.
			PasswordFileStore.savePasswordFile(text.getBytes(), context);
			return true;
		}
		return encrypt(context, text, key);
	}
}

/*
 * Reads and writes the stored password bytes in two private app files, one for the RSA form and
 * one for the SHA-256 form. isPasswordFile checks whichever file the SHA-256 preference selects.
 * Both readers return a fixed 10-byte marker instead of null when their file cannot be read, and
 * both writers replace the file's whole contents.
 */
package cyd.lunarcalendar.password;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class PasswordFileStore
{
	private static final String PASSWORD_FILE_RSA = "password.txt";
	private static final String PASSWORD_FILE_SHA256 = "password_sha256.txt";

	//-----------------------------------------------------------------
	// is password file exist
	//-----------------------------------------------------------------
	public static boolean isPasswordFile(Context context)
	{
		File passwordFile;
		// The flag is read on every call, so after changeAlgorithmSHA256 this checks only the
		// SHA-256 file, even when the RSA file exists.
		if (PasswordPreferences.isAlgorithmSHA256(context))
			passwordFile = new File(context.getFilesDir(), PASSWORD_FILE_SHA256);
		else
			passwordFile = new File(context.getFilesDir(), PASSWORD_FILE_RSA);
		return passwordFile.exists();
	}

	//-----------------------------------------------------------------
	// Read RSA Encrypted Password
	//-----------------------------------------------------------------
	public static byte[] readPasswordFile(Context context)
	{
		byte[] buffer = new byte[1024];
		try
		{
			// Any exception, including a missing file, drops to the catch below, so this method
			// never returns null.
			FileInputStream fileInput = context.openFileInput(PASSWORD_FILE_RSA);
			buffer = new byte[fileInput.available()];
			while (fileInput.read(buffer) > 0)
			{
				// for read
			}
			fileInput.close();
		}
		catch (Exception e)
		{
			// only the 10-byte marker, so the reader sees exactly "^@&%!(*;+^"
			buffer = new byte[10];
			buffer[0] = 94;
			buffer[1] = 64;
			buffer[2] = 38;
			buffer[3] = 37;
			buffer[4] = 33;
			buffer[5] = 40;
			buffer[6] = 42;
			buffer[7] = 59;
			buffer[8] = 43;
			buffer[9] = 94;
		}

		return buffer;
	}

	//-----------------------------------------------------------------
	// Read SHA-256 Encrypted Password
	//-----------------------------------------------------------------
	public static byte[] readPasswordFile_SHA256(Context context)
	{
		byte[] buffer = new byte[1024];
		try
		{
			// As with the RSA reader, any failure yields the marker rather than null.
			FileInputStream fileInput = context.openFileInput(PASSWORD_FILE_SHA256);
			buffer = new byte[fileInput.available()];
			while (fileInput.read(buffer) > 0)
			{
				// for read
			}
			fileInput.close();
		}
		catch (Exception e)
		{
			// only the 10-byte marker, so the reader sees exactly "^@&%!(*;+^"
			buffer = new byte[10];
			buffer[0] = 94;
			buffer[1] = 64;
			buffer[2] = 38;
			buffer[3] = 37;
			buffer[4] = 33;
			buffer[5] = 40;
			buffer[6] = 42;
			buffer[7] = 59;
			buffer[8] = 43;
			buffer[9] = 94;
		}

		return buffer;
	}

	//-----------------------------------------------------------------
	// Save RSA Encrypted Byte Password
	//-----------------------------------------------------------------
	public static void savePasswordFile(byte[] bytes, Context context)
	{
		try
		{
			// MODE_PRIVATE replaces an existing file rather than appending to it. Failures are
			// only printed, so callers cannot tell that a write failed.
			FileOutputStream fileOutput = context.openFileOutput(PASSWORD_FILE_RSA, Context.MODE_PRIVATE);
			fileOutput.write(bytes);
			fileOutput.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//-----------------------------------------------------------------
	// Save SHA-256 Encrypted Byte Password
	//-----------------------------------------------------------------
	public static boolean savePasswordFile_SHA256(byte[] bytes, Context context)
	{
		try
		{
			// Unlike the RSA writer, this reports failure as false, which
			// Sha256PasswordHasher.savePassword passes on to the change dialog.
			FileOutputStream fileOutput = context.openFileOutput(PASSWORD_FILE_SHA256, Context.MODE_PRIVATE);
			fileOutput.write(bytes);
			fileOutput.close();
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

}

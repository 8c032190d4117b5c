/*
 * Static file helpers for copying and deleting plain files and for creating folders and files.
 * They also work with a user-chosen document tree through the Storage Access Framework:
 * openDirectory asks for the tree, and deleteFile(Context, Uri, String) later removes a child from
 * it.
 */
package cyd.lunarcalendar.attachedfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	/**
	 * Streams srcFile to destPath in 1024-byte chunks and returns false when the source is null or
	 * does not exist.
	 */
	public static boolean copyFile(File srcFile, String destPath) {
		boolean result = false;
		if(srcFile!=null && srcFile.exists()) {
			try {
				FileInputStream inputStream = new FileInputStream(srcFile);
				FileOutputStream outputStream = new FileOutputStream(destPath);
				byte[] buffer = new byte[1024];
				int read;
				while ((read = inputStream.read(buffer, 0, 1024)) != -1)
					outputStream.write(buffer, 0, read);
				outputStream.close();
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			result = true;
		}
		return result;
	}

	public static boolean deleteFile(File file) {
		boolean result = false;
		if(file!=null && file.exists()) {
			file.delete();
			result = true;
		}
		return result;
	}

	/**
	 * mkdirs also creates any missing parent folders, and a path that already exists is returned
	 * as is.
	 */
	public static File makeDirectory(String path) {
		File file = new File(path);
		if(!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * Returns null when dir is not a directory; otherwise filename is treated as the full path of
	 * the file to create.
	 */
	public static File makeFile(File dir, String filename) {
		File result = null;
		if(dir.isDirectory()) {
			File file = new File(filename);
			result = file;
			if(!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException ignored) {
				}
			}
		}
		return result;
	}

	public static void openDirectory(Activity activity, Uri initUri, int code) {

		// Opens the system folder picker with write access, starting at initUri; the chosen tree
		// comes back to the activity's result callback under code.
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initUri);
		activity.startActivityForResult(intent, code);
	}

	public static boolean deleteFile(Context context, Uri treeUri, String filename) {
		// Looks up the child by display name inside the picked tree, returning false when either
		// the tree or the child cannot be found.
		DocumentFile pickedDir = DocumentFile.fromTreeUri(context, treeUri);
		boolean result = false;
		if(pickedDir!=null) {
			DocumentFile file = pickedDir.findFile(filename);
			if(file!=null) {
				file.delete();
				result = true;
			}
		}
		return result;
	}
}

/*
 * Converts between stored attachment paths and Uris, and launches the system image picker. A
 * picked photo is resolved to a readable path in three steps. A file Uri gives its own path.
 * Otherwise the MediaStore DATA column is used if it names a readable file. Otherwise the content
 * stream is copied into the app's files directory.
 */
package cyd.lunarcalendar.attachedfile;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import app.lunarcalendar.R;
import app.lunarcalendar.image.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers for attached photos and files: picking a photo, and turning between file paths and Uris.
 */
public class AttachedFileUtil {

	/**
	 * The FileProvider Uri of a stored file; null when the path lies outside the provider's paths.
	 */
	public static Uri getUriFromPath(Context context, String path) {
		return ImageUtils.getUri(context, path);
	}

	/**
	 * A readable file path for a picked photo: the Uri's own file, or the MediaStore DATA column.
	 * When neither gives a readable file, the picked content is copied into the app's files
	 * directory and that copy's path is returned. Null if the content can't be read.
	 */
	public static String getRealPathFromURI_ForPhoto(Context context, Uri uri) {
		if (uri == null) return null;
		if ("file".equals(uri.getScheme())) return uri.getPath();

		String path = null;
		String[] projection = {MediaStore.Images.Media.DATA};
		// Any failure of this query (no DATA column, a provider error or a denied read) is
		// swallowed. It only leaves path null, so the copy fallback runs.
		try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (index >= 0) path = cursor.getString(index);
			}
		} catch (Exception e) {
		}
		// A DATA path is used only if the app can actually read it. A path it may not open falls
		// through to copying.
		if (path != null && new File(path).canRead()) return path;

		String name = uri.getLastPathSegment();
		// Characters outside letters, digits, '.', '_' and '-' become underscores, so a segment
		// "image:1234" gives "photo_image_1234". A later pick with the same segment overwrites the
		// earlier copy.
		name = (name == null) ? "photo" : "photo_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
		File file = new File(context.getFilesDir(), name);
		try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
			if (inputStream == null) return null;
			try (FileOutputStream outputStream = new FileOutputStream(file)) {
				byte[] buffer = new byte[1024];
				int read;
				// Copies in 1024-byte chunks until read returns -1.
				while ((read = inputStream.read(buffer)) != -1)
					outputStream.write(buffer, 0, read);
			}
		} catch (IOException | SecurityException e) {
			// When the content can't be opened or read, the caller gets null and no copy path is
			// returned.
			return null;
		}
		return file.getPath();
	}

	/**
	 * Opens the picker for one image; the result comes back to the activity's onActivityResult
	 * under requestCode.
	 */
	public static void startReadPhotoIntent(Activity activity, int requestCode) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		try {
			// On a device with no app to handle the intent, a short toast is shown instead of
			// crashing.
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.activity_not_found_photo, Toast.LENGTH_SHORT).show();
		}
	}
}

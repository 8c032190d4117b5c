/*
 * Copies photos into the attachment folder and decodes photos from a path or a content URI into
 * bitmaps. The bitmaps are downsampled toward the screen size and turned upright by their EXIF
 * orientation. readSmallPhoto and readPhoto differ only in the sample rate they pass to the
 * private decoder, which reads the bounds first, then the pixels, then the orientation.
 */
package cyd.lunarcalendar.attachedfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.Toast;

import app.lunarcalendar.R;
import app.lunarcalendar.image.ImageUtils;
import app.lunarcalendar.ScreenMetrics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PhotoUtils {

	/**
	 * Creates phpath and the target file, then copies filepath to phpath + filename; an exception
	 * shows a failure toast.
	 */
	public static boolean copyPhoto(Context context, String phpath, String filename, String filepath) {
		String path = phpath + filename;
		try {
			FileUtils.makeFile(FileUtils.makeDirectory(phpath), path);
			File srcFile = new File(filepath);
			FileUtils.copyFile(srcFile, path);
		} catch (Exception e) {
			Toast.makeText(context, "사진 복사에 실패하였습니다.", Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	//Google Photos 형식의 파일인지 검사
	public static boolean isGooglePhotosUri(Uri uri) {
		return "com.google.android.apps.photos.content".equals(uri.getAuthority());
	}

	private static void closeQuietly(InputStream stream) {
		if (stream == null) return;
		try {
			stream.close();
		} catch (IOException ignored) {
		}
	}

	/**
	 * sampleRate scales the downsampling: readSmallPhoto passes 16 and readPhoto passes 4. A null
	 * or empty uri means the file at path is read instead.
	 */
	private static Bitmap readPhoto(Context context, String path, Uri uri, float sampleRate) {
		InputStream inputStream = null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the image dimensions, not the pixels.
		options.inJustDecodeBounds = true;

		if(uri==null || uri.toString().isEmpty()) BitmapFactory.decodeFile(path, options);
		else {
			try {
				inputStream = context.getContentResolver().openInputStream(uri);
				BitmapFactory.decodeStream(inputStream, null, options);
			} catch (FileNotFoundException | SecurityException e) {
				Toast.makeText(context, R.string.file_open_failed, Toast.LENGTH_SHORT).show();
				return null;
			} finally {
				closeQuietly(inputStream);
			}
		}

		ScreenMetrics screenMetrics = new ScreenMetrics(context);
		screenMetrics.init(context);

		int width = options.outWidth;
		int height = options.outHeight;
		// The shorter image side is divided by the matching screen dimension, multiplied by
		// sampleRate and truncated. For example, a 60-px-wide portrait image gives 0 even at rate
		// 16, so the value is reset to 1 (full size).
		if (width < height) {
			options.inSampleSize = (int) (width / ScreenMetrics.widthScreen_PX * sampleRate);
		} else {
			options.inSampleSize = (int) (height / ScreenMetrics.heightScreen_PX * sampleRate);
		}
		if (options.inSampleSize == 0) {
			options.inSampleSize = 1;
		}
		options.inJustDecodeBounds = false;

		Bitmap bitmap = null;
		try {
			bitmap = ImageUtils.readBitmap(context, path, uri, options);
		} catch (OutOfMemoryError e) {
			Toast.makeText(context, R.string.file_out_of_memory, Toast.LENGTH_SHORT).show();
		}
		if(bitmap == null) return null;

		ExifInterface exif = null;
		try {
			// inputStream stays non-null after being closed, so here it marks that the URI branch
			// was taken. The URI is opened again because the first stream was already consumed.
			if (inputStream != null) {
				InputStream inputStream2 = null;
				try {
					inputStream2 = context.getContentResolver().openInputStream(uri);
					if(inputStream2 == null) return bitmap;
					exif = new ExifInterface(inputStream2);
				} catch (FileNotFoundException e) {
					return bitmap;
				} finally {
					closeQuietly(inputStream2);
				}
			} else {
				exif = new ExifInterface(path);
			}
		} catch (IOException e) {
			return bitmap;
		}

		// EXIF orientation 2 mirrors, 3 rotates 180, 4 flips vertically, 5 and 7 are mirrored
		// 90-degree turns, and 6 and 8 rotate 90 one way or the other. 1 or a missing tag returns
		// the bitmap unchanged.
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
		Matrix matrix = new Matrix();
		switch (orientation) {
			case 2:
				matrix.setScale(-1, 1);
				break;
			case 3:
				matrix.setRotate(180);
				break;
			case 4:
				matrix.setRotate(180);
				matrix.postScale(-1, 1);
				break;
			case 5:
				matrix.setRotate(90);
				matrix.postScale(-1, 1);
				break;
			case 7:
				matrix.setRotate(-90);
				matrix.postScale(-1, 1);
				break;
			case 6:
				matrix.setRotate(90);
				break;
			case 8:
				matrix.setRotate(-90);
				break;
			case 1:
			default:
				return bitmap;
		}
		try {
			// If the rotated copy runs out of memory, the unrotated bitmap is returned.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
			Toast.makeText(context, R.string.file_out_of_memory, Toast.LENGTH_SHORT).show();
		}
		return bitmap;
	}

	public static Bitmap readSmallPhoto(Context context, String path, Uri uri) {
		return readPhoto(context, path, uri, 16);
	}

	// Opens a Bitmap from the specified path.
	public static Bitmap readPhoto(Context context, String path, Uri uri) {
		return readPhoto(context, path, uri, 4);
	}
}

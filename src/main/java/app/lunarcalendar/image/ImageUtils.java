/*
 * Static helpers for bitmap files: reading from a path or a content Uri, cropping, scaling,
 * rotating and layering bitmaps, moving files, and writing PNGs to a path, a Uri or app-private
 * storage. Failures are mostly absorbed: the readers and most geometry helpers return null,
 * moveImage returns false, getUri returns null, and the save methods show a cantSaveFile toast or
 * fail silently. The int-sample readBitmap builds decode options and hands them to the options
 * overload.
 */
package app.lunarcalendar.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.lunarcalendar.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * A null bitmap gives null; otherwise the region must lie inside the source, or
     * Bitmap.createBitmap throws IllegalArgumentException.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int width, int height) {
        if (bitmap == null) {
            return null;
        } else {
            return Bitmap.createBitmap(bitmap, x, y, width, height); //크롭
        }
    }

    /**
     * Builds a content Uri through the FileProvider registered under the package name plus
     * ".provider"; a file outside the provider's configured paths makes getUriForFile throw
     * IllegalArgumentException, and null is returned.
     */
    public static Uri getUri(Context context, String fileName) {
        Uri uri = null;
        try {
            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", new File(fileName));
        } catch (IllegalArgumentException e) {
        }

        return uri;
    }


    /**
     * Draws bitmap2 over bitmap1 at the top-left corner on a canvas sized and configured like
     * bitmap1, so any part of bitmap2 beyond those bounds is cut off.
     */
    public static Bitmap mergeBitmap(Bitmap bitmap1, Bitmap bitmap2) {
        Bitmap mergedBitmap = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), bitmap1.getConfig()); //전자의 폭과 높이 고려
        Canvas canvas = new Canvas(mergedBitmap);
        canvas.drawBitmap(bitmap1, 0, 0, null);
        canvas.drawBitmap(bitmap2, 0, 0, null);

        return mergedBitmap;
    }

    /**
     * Renames oldImage to newImage, first creating directory and its parents when it is not
     * already a directory. Returns false if the folder cannot be made, the rename fails or a
     * SecurityException is thrown.
     */
    public static boolean moveImage(String oldImage, String newImage, String directory) {

        File fileOldImage = new File(oldImage);
        boolean result = false;
        try {
            File directoryFile = new File(directory);
            if (!directoryFile.isDirectory()) {
                boolean makeFile = directoryFile.mkdirs();  //폴더 생성합니다.
                if (makeFile) {
                    result = fileOldImage.renameTo(new File(newImage));
                }
            } else {
                result = fileOldImage.renameTo(new File(newImage));
            }
        } catch (SecurityException se) {
        }

        return result;
    }

    /**
     * A non-null, non-empty Uri wins and is decoded through a read-only file descriptor that
     * try-with-resources closes; an IO or permission failure leaves the result null. Otherwise
     * strImage is decoded as a file path, giving null for a missing or undecodable file.
     */
    public static Bitmap readBitmap(Context context, String strImage, Uri imageUri, BitmapFactory.Options options) {
        Bitmap bitmap = null;

        if (imageUri != null && !imageUri.toString().isEmpty()) {
            try (ParcelFileDescriptor parcelFileDescriptor =
                         context.getContentResolver().openFileDescriptor(imageUri, "r")) {
                if (parcelFileDescriptor != null) {
                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                }
            } catch (IOException | SecurityException e) {
            }
        } else {
            bitmap = BitmapFactory.decodeFile(strImage, options);
        }
        return bitmap;
    }

    // Resizing
    public static Bitmap resizeBitmap(Bitmap sourceBitMap, int reqWidth, int reqHeight) {
        // A null source or a non-positive size returns null; otherwise the bitmap is scaled to
        // exactly the requested size with filtering, so aspect ratio is not kept.
        if (sourceBitMap == null || reqWidth <= 0 || reqHeight <= 0) {
            return null;
        }
        return Bitmap.createScaledBitmap(sourceBitMap, reqWidth, reqHeight, true);
    }


// Rotation
public static Bitmap rotateBitmap(Bitmap sourceBitMap, float degrees) {
    // With a rotation matrix, createBitmap returns a bitmap sized to the rotated bounds, e.g.
    // 200x100 turned 90 degrees gives 100x200. A null source returns null.
    if (sourceBitMap != null) {
        Matrix matrix = new Matrix();    //회전하기 위한 매트릭스 객체
        matrix.postRotate(degrees);                                    //매트릭스를 회전으로 설정
        // Marks the caller's own bitmap as having alpha, not a copy.
        sourceBitMap.setHasAlpha(true);
        return Bitmap.createBitmap(sourceBitMap, 0, 0, sourceBitMap.getWidth(), sourceBitMap.getHeight(), matrix, true);
    }
    return null;
}



    /**
     * folderName is used as the full output file path. A FileNotFoundException or
     * SecurityException shows the cantSaveFile toast, and the stream is flushed and closed in
     * finally, ignoring close errors.
     */
    public static void saveBitmapByPath(Context context, Bitmap bitmap, String folderName){
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(folderName);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        } catch (FileNotFoundException e) {
            Toast.makeText(context, R.string.cantSaveFile, Toast.LENGTH_SHORT).show();
        }catch (SecurityException s) {
            Toast.makeText(context, R.string.cantSaveFile, Toast.LENGTH_SHORT).show();
        } finally {
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Opens the Uri for writing through the content resolver and writes PNG; a null descriptor or
     * an open failure shows the toast. In finally the stream is closed before the descriptor, and
     * each close error is ignored.
     */
    public static void saveBitmapByUri(Context context, Bitmap bitmap, Uri uri) {
        FileOutputStream output = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor =
                    context.getContentResolver().openFileDescriptor(uri, "w");
            if (parcelFileDescriptor == null) {
                Toast.makeText(context, R.string.cantSaveFile, Toast.LENGTH_SHORT).show();
                return;
            }
            output = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        } catch (FileNotFoundException e) {
            Toast.makeText(context, R.string.cantSaveFile, Toast.LENGTH_SHORT).show();
        }catch (SecurityException s) {
            Toast.makeText(context, R.string.cantSaveFile, Toast.LENGTH_SHORT).show();
        } finally {
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException e) {
                }
            }
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                }
            }
        }
    }

    // 내부 저장소에 비트맵 저장
    public static void saveBitmapInternalStorage(Context context, Bitmap bitmap, String name) {
        // Writes a file of that name in the app's private files directory, replacing any existing
        // one; every exception is swallowed, so failure is silent.
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
        }
    }


    /**
     * sample becomes inSampleSize, so 16 reads one pixel in sixteen along each side, e.g. a
     * 4000x3000 image decodes to about 250x187.
     */
    public static Bitmap readBitmap(Context context, String strImage, Uri imageUri, int sample) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return readBitmap(context, strImage, imageUri,options);
    }



}

/*
 * Loads an image from a content URI or a file path at a size scaled to the screen, then opens one
 * of two crop dialogs with it and forwards the result to a single OnFinishListener. The
 * constructor does all of the work: CROPIMAGE opens the plain crop dialog, BACKGROUNDIMAGE opens
 * the calendar background dialog with extra repeat, date and filter arguments, and any other
 * number does nothing. The dialogs call finishListener only when confirmed, so setOnFinishClick
 * must be called right after construction, before the user taps OK.
 */
package cyd.lunarcalendar.image.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.R;
import app.lunarcalendar.ScreenMetrics;
import app.lunarcalendar.image.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CropImageLauncher {

	public final static int CROPIMAGE = 101;
	public final static int BACKGROUNDIMAGE = 102;
	Context mContext;
	int imageX;
	int imageY;
	OnFinishListener finishListener;

	/**
	 * The context must be a FragmentActivity, since it is cast to one to show the dialog fragment.
	 */
	public CropImageLauncher(Context context, String path, Uri uri, boolean crop_xyratio_fix, float xyRatio, int intentNumber, int repeat_kind, int year, int month, int filter_transparency, int filter_color) {
		mContext = context;

		ScreenMetrics screenMetrics = new ScreenMetrics(context);
		// Initialized here, before readImageFile reads ScreenMetrics.widthScreen_PX to scale the
		// image.
		screenMetrics.init(context);

		if (intentNumber == CROPIMAGE) {
			// Quality 2 doubles the sample size for a smaller bitmap, and landscape images are
			// left unrotated.
			Bitmap bitmap = readImageFile(path, uri, 2, false);
			if (bitmap != null) {
				CropImageDialog dialog = CropImageDialog.newInstance();

				Bundle arg = new Bundle();
				ByteArrayOutputStream bs = new ByteArrayOutputStream();
				// The bitmap travels to the dialog as lossless PNG bytes in the arguments bundle,
				// and the dialog decodes them again.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
				arg.putByteArray("bitmap", bs.toByteArray());
				arg.putBoolean("crop_xyratio_fix", crop_xyratio_fix);
				arg.putFloat("xyratio", xyRatio);
				dialog.setArguments(arg);
				((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(dialog, "ShowDialogCropImage").commitAllowingStateLoss();
				dialog.setOnCropClick(new CropImageDialog.CropListener() {
					@Override
					public void onCrop(Bitmap cropBitmap) {
						// The plain crop dialog returns only a bitmap, so the mosaic is null and
						// the remaining values are zero.
						finishListener.onFinish(cropBitmap, null, 0, 0, 0, 0, 0);
					}
				});
			} else {
				print_message(R.string.invalid_file_character);
			}
		} else if (intentNumber == BACKGROUNDIMAGE) {
			// Quality 1 uses the raw screen ratio as the sample size, and landscape images are
			// rotated 90 degrees so the result is taller than wide.
			Bitmap bitmap = readImageFile(path, uri, 1, true);
			if (bitmap != null) {
				app.lunarcalendar.config.CropImageDialog dialog = app.lunarcalendar.config.CropImageDialog.newInstance();

				Bundle arg = new Bundle();
				ByteArrayOutputStream bs = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
				arg.putByteArray("bitmap", bs.toByteArray());
				arg.putBoolean("crop_xyratio_fix", crop_xyratio_fix);
				arg.putFloat("xyratio", xyRatio);
				arg.putInt("repeat_kind", repeat_kind);
				arg.putInt("year", year);
				arg.putInt("month", month);
				arg.putInt("filter_transparency", filter_transparency);
				arg.putInt("filter_color", filter_color);
				dialog.setArguments(arg);
				((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(dialog, "ShowDialogSelectCalendarBackgroundImage").commitAllowingStateLoss();
				dialog.setOnCropClick(new app.lunarcalendar.config.CropImageDialog.OnCropListener() {
					@Override
					public void onCrop(Bitmap cropBitmap, Bitmap mosaicBitmap, int repeat_kind, int date, int month, int filter_transparency, int filter_color) {
						finishListener.onFinish(cropBitmap, mosaicBitmap, repeat_kind, date, month, filter_transparency, filter_color);
					}
				});
			} else {
				print_message(R.string.invalid_file_character);
			}
		}
	}

	private void print_message(int messageID) {
		Toast toast = Toast.makeText(mContext, messageID, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private Bitmap readImageFile(String path, Uri uri, int quality, boolean landScape) {
		BitmapFactory.Options option = new BitmapFactory.Options();
		// A first bounds-only pass fills outWidth and outHeight without allocating any pixels.
		option.inJustDecodeBounds = true;

		try {
			// A non-empty URI takes priority over the path.
			if (uri != null && !uri.toString().equals("")) {
				try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
					BitmapFactory.decodeStream(in, null, option);
				}
			} else {
				BitmapFactory.decodeFile(path, option);
			}
		} catch (FileNotFoundException e) {
			print_message(R.string.invalid_file_character);
			return null;
		} catch (IOException ignored) {
		}

		imageX = option.outWidth;
		imageY = option.outHeight;
		// A zero width or height means no usable size was read, so the image is rejected with the
		// error toast.
		if (imageX == 0 || imageY == 0) {
			print_message(R.string.invalid_file_character);
			return null;
		}
		option.inJustDecodeBounds = false;
		int magnification;
		if (imageX < imageY) {
			magnification = imageY;
		} else {
			magnification = imageX;
		}

		// The longer side divided by the screen width sets the downsampling; for example, a 4320
		// px long side on a 1080 px wide screen gives rate 4, so quality 2 asks for inSampleSize 8
		// and quality 1 for 4.
		float rate = magnification / ScreenMetrics.widthScreen_PX;
		// BitmapFactory treats a sample size below 1 as 1, so when rate times quality is under 0.5
		// the image loads at full size.
		option.inSampleSize = Math.round(rate * quality);
		Bitmap bitmap = ImageUtils.readBitmap(mContext, path, uri, option);
		if (bitmap == null) {
			print_message(R.string.invalid_file_character);
			return null;
		}

		if (landScape) {
			if (imageX > imageY) {
				bitmap = ImageUtils.rotateBitmap(bitmap, 90f);
				// After rotation the stored sizes are refreshed from the rotated bitmap.
				imageX = bitmap.getWidth();
				imageY = bitmap.getHeight();
			}
		}
		return bitmap;
	}

	public interface OnFinishListener {
		void onFinish(Bitmap backgroundBitmap, Bitmap mosaicBitmap, int repeat_kind, int year, int month, int filter_transparency, int filter_color);
	}

	public void setOnFinishClick(OnFinishListener listener) {
		finishListener = listener;
	}
}

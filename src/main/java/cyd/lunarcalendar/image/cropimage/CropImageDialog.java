/*
 * Shows a crop editor inside a non-cancelable alert dialog for a bitmap passed in as PNG bytes
 * under the "bitmap" argument, optionally locking the crop box to the "xyratio" width-to-height
 * ratio. onCreateDialog decodes the arguments into static fields and wires the buttons; onResume
 * then hands the bitmap and ratio to the crop view and hooks up the rotate icon. OK sends the
 * cropped bitmap to the listener stored by setOnCropClick, so that listener must be set before the
 * user confirms.
 */
package cyd.lunarcalendar.image.cropimage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.image.CalendarImages;

public class CropImageDialog extends DialogFragment {

	cropView cropView;
	private View dialogView;
	/**
	 * Static, so the decoded bitmap and ratio settings are shared by every instance and stay until
	 * the next onCreateDialog overwrites them.
	 */
	private static Bitmap mBitmap;
	private static float cropXYratio;
	private static boolean crop_X_Y_RatioFix;
	private static CropListener cropListener;

	public CropImageDialog() {
	}

	public static CropImageDialog newInstance() {
		return new CropImageDialog();
	}

	@Override
	public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
		final Context context = getActivity();

		Bundle arg = getArguments();
		if (arg != null) {
			byte[] byte_data = arg.getByteArray("bitmap");
			if (byte_data != null) {
				mBitmap = BitmapFactory.decodeByteArray(byte_data, 0, byte_data.length);
			}

			// Missing keys fall back to a fixed ratio of 1.0, a square crop box.
			crop_X_Y_RatioFix = arg.getBoolean("crop_xyratio_fix", true);
			cropXYratio = arg.getFloat("xyratio", 1.0f);
		}

		dialogView = View.inflate(getActivity(), R.layout.crop_image_dialog, null);
		RelativeLayout dialog = dialogView.findViewById(R.id.name_dialog);
		// Posted so it runs after layout, when the view has a size and its drawing cache can be
		// captured; the snapshot is recolored with the top background color and set as the view's
		// own background.
		dialog.post(new Runnable() {
			@Override
			public void run() {
				RelativeLayout dialog = dialogView.findViewById(R.id.name_dialog);
				dialog.setDrawingCacheEnabled(true);
				dialog.buildDrawingCache();
				Bitmap backgroundBitmap = dialog.getDrawingCache();
				dialog.setBackground(new BitmapDrawable(
						context.getResources(),
						CalendarImages.changeColor(backgroundBitmap, CalendarSettings.topBackgroundColor)));
			}
		});

		TextView message = dialogView.findViewById(R.id.dialog_title);
		message.setTextColor(CalendarSettings.topTextColor);

		ImageView rotate = dialogView.findViewById(R.id.rotate_image);
		// Only black and white have matching drawables; any other icon color leaves the image from
		// the layout unchanged.
		switch (CalendarSettings.topIconColor) {
			case Color.BLACK:
				rotate.setImageResource(R.drawable.rotateclock_image_black);
				break;
			case Color.WHITE:
				rotate.setImageResource(R.drawable.rotateclock_image_white);
				break;
			default:
				break;
		}

		Button ok = dialogView.findViewById(R.id.dialog_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cropView is assigned in onResume, so this relies on the dialog having resumed
				// before the button can be tapped.
				getCropListener().onCrop(cropView.getCropBitmap(false));
				CropImageDialog.this.dismiss();
			}
		});

		Button cancel = dialogView.findViewById(R.id.dialog_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CropImageDialog.this.dismiss();
			}
		});

		// With setCancelable(false), back presses and outside taps are ignored, so only the two
		// buttons close the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogTheme);
		return builder.setView(dialogView)
				.setCancelable(false)
				.create();
	}

	@Override
	public void onResume() {
		super.onResume();

		cropView = dialogView.findViewById(R.id.crop_image);
		cropView.setImage(mBitmap);
		// When the ratio is not fixed, no ratio is passed to the crop view at all.
		if (crop_X_Y_RatioFix) {
			cropView.setCropXYratio(cropXYratio);
		}

		ImageView rotate_left = dialogView.findViewById(R.id.rotate_image);
		rotate_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap asks the crop view for another 90-degree turn.
				cropView.rotate(90);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		AlertDialog dialog = (AlertDialog) getDialog();
	}

	public void setOnCropClick(CropListener listener) {
		cropListener = listener;
	}

	private static CropListener getCropListener() {
		return cropListener;
	}

	public interface CropListener {
		void onCrop(Bitmap cropBitmap);
	}
}

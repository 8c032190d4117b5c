/*
 * Lets the user crop a background image, set a filter transparency and pick a repeat schedule,
 * then hands the results to a listener. onCreateDialog copies the arguments into static fields and
 * wires the controls. onResume, which runs after it, fetches the crop view and loads the image, so
 * slider and OK actions before that point find cropView null. Because the image, settings and
 * listener are static, every instance shares them and they remain after the dialog closes. A new
 * dialog without arguments therefore reuses the previous values.
 */
package app.lunarcalendar.config;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.lunarcalendar.R;
import app.lunarcalendar.image.CalendarImages;
import cyd.lunarcalendar.image.cropimage.cropView;

public class CropImageDialog extends DialogFragment {
    /**
     * Each onCreateDialog that has arguments overwrites this static state, and the repeat dialog's
     * callback updates the repeat values in place.
     */
    private static Bitmap mBitmap;
    private static boolean crop_X_Y_RatioFix;
    private static float cropXYratio;
    private static int repeatKind;
    private static int Year;
    private static int Month;
    private static int filterTransparency;
    private static int filterColor;
    private View dialogView;
    private Context mContext;
    private static OnCropListener cropListener;
    /**
     * Null until onResume finds it in the inflated layout.
     */
    cropView cropView;

    private static int getRepeatKind() { return repeatKind; }
    private static int getYear() { return Year; }
    private static int getMonth() { return Month; }
    private static void setRepeatKind(int kind) { CropImageDialog.repeatKind = kind; }
    private static void setYear(int year) { CropImageDialog.Year = year; }
    private static void setMonth(int month) { CropImageDialog.Month = month; }

    private static OnCropListener getCropListener() { return cropListener; }

    /**
     * Month is zero-based and shown plus one, so MONTH_REPEAT with month 2 reads "3" followed by
     * the resource text. Any other kind, such as the default 0 when the argument is missing,
     * yields an empty label.
     */
    private String getRepeatString(int repeatMode, int year, int month) {
        switch (repeatMode) {
            case BackgroundImages.EVERY_MONTH:
                return mContext.getString(R.string.config_repeat_every_month_background_image);
            case BackgroundImages.MONTH_REPEAT:
                return (month + 1) + mContext.getString(R.string.config_repeat_every_month_background_image3);
            case BackgroundImages.YEAR_MONTH:
                return year + mContext.getString(R.string.year_format) + " " + (month + 1) + mContext.getString(R.string.config_repeat_every_month_background_image2);
        }
        return "";
    }

    public static CropImageDialog newInstance() {
        CropImageDialog dialog = new CropImageDialog();
        return dialog;
    }

    /**
     * Static accessors that let the anonymous listeners reach this instance's context, view and
     * label builder.
     */
    private static Context getContext(CropImageDialog dialog) { return dialog.mContext; }

    private static View getDialogView(CropImageDialog dialog) { return dialog.dialogView; }
    private static String getRepeatLabel(CropImageDialog dialog, int repeatKind, int year, int month) {
        return dialog.getRepeatString(repeatKind, year, month);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        Bundle bundle = getArguments();
        if  (bundle != null) {
            // A missing "bitmap" entry leaves mBitmap as an earlier dialog decoded it. Missing
            // ratio settings default to ratio fixing on with ratio 1f, and the other ints default
            // to 0.
            byte[] bitmapBuffer = getArguments().getByteArray("bitmap");
            if (bitmapBuffer != null)
                mBitmap = BitmapFactory.decodeByteArray(bitmapBuffer, 0, bitmapBuffer.length);
            crop_X_Y_RatioFix = getArguments().getBoolean("crop_xyratio_fix", true);
            cropXYratio = getArguments().getFloat("xyratio", 1f);
            repeatKind = getArguments().getInt("repeat_kind", 0);
            Year = getArguments().getInt("year", 0);
            Month = getArguments().getInt("month", 0);
            filterTransparency = getArguments().getInt("filter_transparency", 0);
            filterColor = getArguments().getInt("filter_color", 0);
        }
        // Inflated without a parent because AlertDialog.Builder.setView hosts it as the whole
        // dialog content.
        dialogView = View.inflate(getActivity(), R.layout.dialog_crop_image, null);
        RelativeLayout rl = dialogView.findViewById(R.id.layoutTop);
        // tint the title bar background with the top background color once it is laid out
        rl.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout rl = getDialogView(CropImageDialog.this).findViewById(R.id.layoutTop);
                rl.setDrawingCacheEnabled(true); //##caching
                rl.buildDrawingCache();
                // The layout's current rendering is passed to CalendarImages.changeColor with
                // topBackgroundColor, and the result becomes the bar's background.
                Bitmap bm = rl.getDrawingCache();
                rl = getDialogView(CropImageDialog.this).findViewById(R.id.layoutTop);
                rl.setBackground(new BitmapDrawable(getContext(CropImageDialog.this).getResources(), CalendarImages.changeColor(bm, CalendarSettings.topBackgroundColor)));
            }
        });
        TextView tvTitle = dialogView.findViewById(R.id.textViewTitle);
        tvTitle.setTextColor(CalendarSettings.topTextColor);
        // Only exact BLACK or WHITE values swap the rotate icon; any other colour leaves the icon
        // the layout supplies.
        switch(CalendarSettings.topIconColor) {
            case CalendarSettings.BLACK:
                ImageView ivRotate = dialogView.findViewById(R.id.ivRotate);
                ivRotate.setImageResource(R.drawable.crop_rotate);
                break;
            case CalendarSettings.WHITE:
                ivRotate = dialogView.findViewById(R.id.ivRotate);
                ivRotate.setImageResource(R.drawable.crop_rotate_white);
                break;
        }

        String repeatLabel = getRepeatString(repeatKind, Year, Month);
        Button repeatButton = dialogView.findViewById(R.id.buttonRepeat);
        repeatButton.setText(repeatLabel);
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The repeat dialog receives the current static values, and its result listener is
                // attached right after the add is scheduled.
                RepeatCalendarDialog dialog = RepeatCalendarDialog.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("repeat_kind", getRepeatKind());
                bundle.putInt("year", getYear());
                bundle.putInt("month", getMonth());
                dialog.setArguments(bundle);
                FragmentManager fm = ((FragmentActivity) getContext(CropImageDialog.this)).getSupportFragmentManager();
                fm.beginTransaction().add(dialog, "showDialogRepeatCalendarBackgroundImage").commitAllowingStateLoss();
                dialog.onFinished(new RepeatCalendarDialog.RepeatListener() {
                    @Override
                    public void getRepeatValue(int repeatKind, int year, int month) {
                        setRepeatKind(repeatKind);
                        // Only the fields the kind uses are stored: EVERY_MONTH keeps the previous
                        // year and month, MONTH_REPEAT keeps the previous year, and YEAR_MONTH
                        // stores both.
                        switch (repeatKind) {
                            case BackgroundImages.EVERY_MONTH:
                                break;
                            case BackgroundImages.MONTH_REPEAT:
                                setMonth(month);
                                break;
                            case BackgroundImages.YEAR_MONTH:
                                setYear(year);
                                setMonth(month);
                        }
                        // The label is built from the callback's arguments rather than the stored
                        // statics, so it matches what the user just chose.
                        String repeatLabel = getRepeatLabel(CropImageDialog.this, repeatKind, year, month);
                        Button repeatButton = (Button)getDialogView(CropImageDialog.this).findViewById(R.id.buttonRepeat);
                        repeatButton.setText(repeatLabel);
                    }
                });
            }
        });
        SeekBar transparencySeekBar = dialogView.findViewById(R.id.seekBarFilterTransparency);
        // Starts from the caller's transparency. Moves made before onResume are dropped because
        // cropView is still null, and onResume reapplies the current progress.
        transparencySeekBar.setProgress(filterTransparency);
        transparencySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                           @Override
                                                           public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                               if (cropView != null) {
                                                                   cropView.setFilterTransparency(progress);
                                                               }
                                                           }

                                                           @Override
                                                           public void onStartTrackingTouch(SeekBar seekBar) {

                                                           }

                                                           @Override
                                                           public void onStopTrackingTouch(SeekBar seekBar) {

                                                           }
                                                       }
        );

        Button btOk = dialogView.findViewById(R.id.buttonOk);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the plain crop, the filtered crop, the crop view's filter
                // colour and transparency, and the current repeat values. The dialog closes even
                // when no listener or crop view exists.
                if (getCropListener() != null) {
                    if (cropView != null) {
                        getCropListener().onCrop(cropView.getCropBitmap(true), cropView.getCropBitmapWithFilter(true), cropView.getFilterColor(), cropView.getFilterTransparency(), getRepeatKind(), getYear(), getMonth());
                    }
                }
                dismiss();
            }
        });

        Button btCancel = dialogView.findViewById(R.id.buttonCancel);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without calling the listener.
                dismiss();
            }
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.DialogTheme);
        builder.setView(dialogView).setCancelable(false);
        AlertDialog dialog = builder.create();
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the crop view is looked up again and handed mBitmap again; the
        // ratio is applied only when ratio fixing is on.
        cropView = (cropView) dialogView.findViewById(R.id.cropView);
        cropView.setImage(mBitmap);
        if (crop_X_Y_RatioFix)
            cropView.setCropXYratio(cropXYratio);

        ImageView ivRotate = dialogView.findViewById(R.id.ivRotate);
        ivRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap rotates the crop by another 90 degrees.
                cropView.rotate(90);
            }
        });

        // The caller's filter colour; its alpha is replaced by the slider's transparency.
        cropView.setFilterColor(filterColor);
        cropView.setFilterTransparency(((SeekBar) dialogView.findViewById(R.id.seekBarFilterTransparency)).getProgress());
    }

    /**
     * Stores the listener in a static field, so all instances share it and it is kept after this
     * dialog is dismissed. It must be set before OK is pressed for a result to be delivered.
     */
    public void setOnCropClick(OnCropListener listener) {
        cropListener = listener;
    }

    /**
     * Year and month follow the same zero-based month rule as the repeat button's label.
     */
    public interface OnCropListener {
        void onCrop(Bitmap cropImage, Bitmap cropFilterImage, int filterColor, int filterTransparency, int repeatKind, int year, int month);
    }
}

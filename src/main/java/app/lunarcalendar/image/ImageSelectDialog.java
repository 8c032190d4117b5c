/*
 * Shows a dialog of twelve image previews whose names come from the "dialog_select_made_image"
 * preferences, and lets the user pick one of them for the host activity. newInstance stores a slot
 * index and a tint colour in static fields, onCreateDialog builds the view, and setImage fills the
 * previews from preferences. setListener wires each preview so that a tap swaps it with the image
 * at that index in CalendarImages.MadeImageSettings.ox_image. The picked name goes back through
 * ImageSelectListener, which the host activity must implement, and the dialog then closes.
 */
package app.lunarcalendar.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;

public class ImageSelectDialog extends DialogFragment {

    /**
     * Slot i holds the name stored under preference key "image(i+1)" and is shown in the view with
     * id image(i+1). setImage fills it and the click handlers read it, so setImage must run before
     * any tap.
     */
    String[] imageResArray = new String[12];
    /**
     * Last name handed to the listener; being static, it is shared by every instance of this
     * dialog.
     */
    static String imageRes;
    /**
     * Set only by newInstance and read by setImage and the click handlers. As statics rather than
     * fragment arguments, they hold whatever the latest newInstance call stored, for every
     * instance.
     */
    static int mColor, imageOrder_MainImage;

    /**
     * The host activity, cast in onCreateDialog; each preview click calls it once before
     * dismissing.
     */
    private ImageSelectListener rtListener;

    /**
     * loc is used as the index into ox_image when a slot is clicked (-1: no slot to swap), and it
     * is passed back unchanged to getMadeImage. color2 tints all twelve previews.
     */
    public static ImageSelectDialog newInstance(int loc, int color2) {
        // Stored statically before the fragment exists, so a dialog created without going through
        // newInstance reads the values left by the previous call.
        imageOrder_MainImage = loc;
        mColor = color2;
        return new ImageSelectDialog();
    }

    public interface ImageSelectListener {
        void getMadeImage(int loc, String image);
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Reads all twelve names, falling back to a fixed default per slot when a key has never been
     * written. It then renders each with the same size, tint and last argument, so only the name
     * differs between previews.
     */
    private void setImage(Activity activity, View view2) {

        SharedPreferences shPref_selectDate = activity.getSharedPreferences("dialog_select_made_image", Context.MODE_PRIVATE);

        // Example: when nothing is stored, slot 0 gets "image_taegeug"; once a tap has written key
        // "image1", the stored name is used instead.
        imageResArray[0] = shPref_selectDate.getString("image1", "image_taegeug");
        imageResArray[1] = shPref_selectDate.getString("image2", "image_church");
        imageResArray[2] = shPref_selectDate.getString("image3", "image_temple");
        imageResArray[3] = shPref_selectDate.getString("image4", "image_music_2");
        imageResArray[4] = shPref_selectDate.getString("image5", "image_ribbon");
        imageResArray[5] = shPref_selectDate.getString("image6", "image_bomb");
        imageResArray[6] = shPref_selectDate.getString("image7", "image_sparkle");
        imageResArray[7] = shPref_selectDate.getString("image8", "image_clover");
        imageResArray[8] = shPref_selectDate.getString("image9", "image_baytree");
        imageResArray[9] = shPref_selectDate.getString("image10", "image_circlefire");
        imageResArray[10] = shPref_selectDate.getString("image11", "image_apple");
        imageResArray[11] = shPref_selectDate.getString("image12", "image_etc");

        // Each bitmap comes from CalendarImages.getSpecialDayImage with mColor as the tint, so all
        // twelve previews share the colour passed to newInstance.
        ImageView iv1 = view2.findViewById(R.id.image1);
        iv1.setImageBitmap(CalendarImages.getSpecialDayImage(activity, 200, mColor, imageResArray[0], 1));
        ImageView iv2 = view2.findViewById(R.id.image2);
        iv2.setImageBitmap(CalendarImages.getSpecialDayImage(activity, 200, mColor, imageResArray[1], 1));
        ImageView iv3 = view2.findViewById(R.id.image3);
        iv3.setImageBitmap(CalendarImages.getSpecialDayImage(activity, 200, mColor, imageResArray[2], 1));
        ImageView iv4 = view2.findViewById(R.id.image4);
        iv4.setImageBitmap(CalendarImages.getSpecialDayImage(activity, 200, mColor, imageResArray[3], 1));
        ImageView iv5 = view2.findViewById(R.id.image5);
        iv5.setImageBitmap(CalendarImages.getSpecialDayImage(activity, 200, mColor, imageResArray[4], 1));
        ImageView iv6 = view2.findViewById(R.id.image6);
        iv6.setImageBitmap(CalendarImages.getSpecialDayImage(activity, 200, mColor, imageResArray[5], 1));
        ImageView iv7 = view2.findViewById(R.id.image7);
        iv7.setImageBitmap(CalendarImages.getSpecialDayImage(activity, 200, mColor, imageResArray[6], 1));
        ImageView iv8 = view2.findViewById(R.id.image8);
        iv8.setImageBitmap(CalendarImages.getSpecialDayImage(activity, 200, mColor, imageResArray[7], 1));
        ImageView iv9 = view2.findViewById(R.id.image9);
        iv9.setImageBitmap(CalendarImages.getSpecialDayImage(activity, 200, mColor, imageResArray[8], 1));
        ImageView iv10 = view2.findViewById(R.id.image10);
        iv10.setImageBitmap(CalendarImages.getSpecialDayImage(activity, 200, mColor, imageResArray[9], 1));
        ImageView iv11 = view2.findViewById(R.id.image11);
        iv11.setImageBitmap(CalendarImages.getSpecialDayImage(activity, 200, mColor, imageResArray[10], 1));
        ImageView iv12 = view2.findViewById(R.id.image12);
        iv12.setImageBitmap(CalendarImages.getSpecialDayImage(activity, 200, mColor, imageResArray[11], 1));
    }

    /**
     * Installs one handler per preview; the twelve differ only in the key they write and the array
     * index they return. Example: a tap on the third preview with loc 5 stores ox_image[5] under
     * key "image3". The listener then receives (5, imageResArray[2]), the name shown before the
     * write.
     */
    private void setListener(Activity activity, View view2) {

        view2.findViewById(R.id.image1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same preference file that setImage read, so the write here changes
                // what the next dialog shows in this slot.
                SharedPreferences shPref_selectYoyak = activity.getSharedPreferences("dialog_select_made_image", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorSPSY = shPref_selectYoyak.edit();
                // With loc -1 nothing is put, yet apply still runs and the current name is still
                // returned. Any other loc must be a valid index into ox_image, or this line
                // throws.
                if (imageOrder_MainImage != -1) editorSPSY.putString("image1", CalendarImages.MadeImageSettings.ox_image[imageOrder_MainImage]);
                // apply writes asynchronously, so the stored value may land after the dialog has
                // closed.
                editorSPSY.apply();
                // imageResArray is not refreshed after the write, so this is the slot's name from
                // before the swap.
                imageRes = imageResArray[0];
                // The listener is called before dismiss, while the fragment is still attached.
                rtListener.getMadeImage(imageOrder_MainImage, imageRes);
                dismiss();
            }
        });
        view2.findViewById(R.id.image2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences shPref_selectYoyak = activity.getSharedPreferences("dialog_select_made_image", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorSPSY = shPref_selectYoyak.edit();
                if (imageOrder_MainImage != -1) editorSPSY.putString("image2", CalendarImages.MadeImageSettings.ox_image[imageOrder_MainImage]);
                editorSPSY.apply();
                imageRes = imageResArray[1];
                rtListener.getMadeImage(imageOrder_MainImage, imageRes);
                dismiss();
            }
        });
        view2.findViewById(R.id.image3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences shPref_selectYoyak = activity.getSharedPreferences("dialog_select_made_image", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorSPSY = shPref_selectYoyak.edit();
                if (imageOrder_MainImage != -1) editorSPSY.putString("image3", CalendarImages.MadeImageSettings.ox_image[imageOrder_MainImage]);
                editorSPSY.apply();
                imageRes = imageResArray[2];
                rtListener.getMadeImage(imageOrder_MainImage, imageRes);
                dismiss();
            }
        });
        view2.findViewById(R.id.image4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences shPref_selectYoyak = activity.getSharedPreferences("dialog_select_made_image", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorSPSY = shPref_selectYoyak.edit();
                if (imageOrder_MainImage != -1) editorSPSY.putString("image4", CalendarImages.MadeImageSettings.ox_image[imageOrder_MainImage]);
                editorSPSY.apply();
                imageRes = imageResArray[3];
                rtListener.getMadeImage(imageOrder_MainImage, imageRes);
                dismiss();
            }
        });
        view2.findViewById(R.id.image5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences shPref_selectYoyak = activity.getSharedPreferences("dialog_select_made_image", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorSPSY = shPref_selectYoyak.edit();
                if (imageOrder_MainImage != -1) editorSPSY.putString("image5", CalendarImages.MadeImageSettings.ox_image[imageOrder_MainImage]);
                editorSPSY.apply();
                imageRes = imageResArray[4];
                rtListener.getMadeImage(imageOrder_MainImage, imageRes);
                dismiss();
            }
        });
        view2.findViewById(R.id.image6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences shPref_selectYoyak = activity.getSharedPreferences("dialog_select_made_image", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorSPSY = shPref_selectYoyak.edit();
                if (imageOrder_MainImage != -1) editorSPSY.putString("image6", CalendarImages.MadeImageSettings.ox_image[imageOrder_MainImage]);
                editorSPSY.apply();
                imageRes = imageResArray[5];
                rtListener.getMadeImage(imageOrder_MainImage, imageRes);
                dismiss();
            }
        });
        view2.findViewById(R.id.image7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences shPref_selectYoyak = activity.getSharedPreferences("dialog_select_made_image", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorSPSY = shPref_selectYoyak.edit();
                if (imageOrder_MainImage != -1) editorSPSY.putString("image7", CalendarImages.MadeImageSettings.ox_image[imageOrder_MainImage]);
                editorSPSY.apply();
                imageRes = imageResArray[6];
                rtListener.getMadeImage(imageOrder_MainImage, imageRes);
                dismiss();
            }
        });
        view2.findViewById(R.id.image8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences shPref_selectYoyak = activity.getSharedPreferences("dialog_select_made_image", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorSPSY = shPref_selectYoyak.edit();
                if (imageOrder_MainImage != -1) editorSPSY.putString("image8", CalendarImages.MadeImageSettings.ox_image[imageOrder_MainImage]);
                editorSPSY.apply();
                imageRes = imageResArray[7];
                rtListener.getMadeImage(imageOrder_MainImage, imageRes);
                dismiss();
            }
        });
        view2.findViewById(R.id.image9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences shPref_selectYoyak = activity.getSharedPreferences("dialog_select_made_image", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorSPSY = shPref_selectYoyak.edit();
                if (imageOrder_MainImage != -1) editorSPSY.putString("image9", CalendarImages.MadeImageSettings.ox_image[imageOrder_MainImage]);
                editorSPSY.apply();
                imageRes = imageResArray[8];
                rtListener.getMadeImage(imageOrder_MainImage, imageRes);
                dismiss();
            }
        });
        view2.findViewById(R.id.image10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences shPref_selectYoyak = activity.getSharedPreferences("dialog_select_made_image", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorSPSY = shPref_selectYoyak.edit();
                if (imageOrder_MainImage != -1) editorSPSY.putString("image10", CalendarImages.MadeImageSettings.ox_image[imageOrder_MainImage]);
                editorSPSY.apply();
                imageRes = imageResArray[9];
                rtListener.getMadeImage(imageOrder_MainImage, imageRes);
                dismiss();
            }
        });
        view2.findViewById(R.id.image11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences shPref_selectYoyak = activity.getSharedPreferences("dialog_select_made_image", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorSPSY = shPref_selectYoyak.edit();
                if (imageOrder_MainImage != -1) editorSPSY.putString("image11", CalendarImages.MadeImageSettings.ox_image[imageOrder_MainImage]);
                editorSPSY.apply();
                imageRes = imageResArray[10];
                rtListener.getMadeImage(imageOrder_MainImage, imageRes);
                dismiss();
            }
        });
        // The last preview maps to key "image12" and index 11, the upper end of imageResArray.
        view2.findViewById(R.id.image12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences shPref_selectYoyak = activity.getSharedPreferences("dialog_select_made_image", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorSPSY = shPref_selectYoyak.edit();
                if (imageOrder_MainImage != -1) editorSPSY.putString("image12", CalendarImages.MadeImageSettings.ox_image[imageOrder_MainImage]);
                editorSPSY.apply();
                imageRes = imageResArray[11];
                rtListener.getMadeImage(imageOrder_MainImage, imageRes);
                dismiss();
            }
        });
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity supplies the preferences, the resources and the listener used below,
        // so the dialog must be attached when this runs.
        final Activity activity = getActivity();
        View view1 = View.inflate(activity, R.layout.dialog_select_made_image, null);

        // Recolour the header background once the layout has been drawn
        LinearLayout linearlayout = view1.findViewById(R.id.backgroundlayout);
        // Posting defers the work until after the layout pass, when the header has a size; a
        // drawing cache taken earlier would have no pixels to recolour.
        linearlayout.post(new Runnable() {
            @Override
            public void run() {
                view1.findViewById(R.id.backgroundlayout).setDrawingCacheEnabled(true);
                view1.findViewById(R.id.backgroundlayout).buildDrawingCache();
                // The cache holds the header as currently drawn. It is passed through
                // CalendarImages.changeColor with CalendarSettings.topBackgroundColor, and the
                // result becomes the header's new background.
                Bitmap rtBitmap = view1.findViewById(R.id.backgroundlayout).getDrawingCache();
                view1.findViewById(R.id.backgroundlayout).setBackground(new BitmapDrawable(activity.getResources(), CalendarImages.changeColor(rtBitmap, CalendarSettings.topBackgroundColor)));
            }
        });

        ((TextView) view1.findViewById(R.id.dialog_title)).setTextColor(CalendarSettings.topTextColor);

        // The views exist once inflated, so previews and handlers can be set before the dialog is
        // shown. Handlers fire only on a later tap, which is why rtListener can be assigned after
        // them.
        setImage(activity, view1);
        setListener(activity, view1);

        // Throws ClassCastException if the host activity does not implement ImageSelectListener.
        rtListener = (ImageSelectListener) activity;

        // Closes without calling the listener and without touching the preferences.
        view1.findViewById(R.id.bt_dismiss_planner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The inflated view is the whole content; AppDialogTheme styles the frame around it.
        return new AlertDialog.Builder(activity, R.style.AppDialogTheme)
                .setView(view1)
                .create();
    }

    public void onStart() {
        super.onStart();
    }
}

/*
 * Shows a dialog for picking a text size with a live preview, and reports the chosen size to the
 * hosting activity. onCreateDialog recolors the header, then wires the scope toggle
 * (onlyOrAllWork) and the minus/plus stepper (textSize). Both write fields that the confirm
 * handler reads. On confirm, the size is stored in the settings only under the "all work" scope,
 * is always passed to TextSizeConfirmListener, and then the dialog closes. The working size is a
 * static field, so it carries over from one dialog instance to the next.
 */
package app.lunarcalendar.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;
import app.lunarcalendar.image.CalendarImages;

public class TextSizeDialog extends DialogFragment {

    /**
     * Creates the dialog without an arguments bundle, so onCreateDialog skips the argument read
     * and textSize keeps its previous static value, which is 0 before anything sets it.
     */
    public static TextSizeDialog newInstance() {
        return new TextSizeDialog();
    }

    //선택한 글씨 크기를 미리 보여주고, 확인 버튼을 누르면 그 크기를 돌려준다.
    //"모든 작업"을 선택한 경우에는 기본 글씨 크기로 저장한다.
    private TextSizeConfirmListener rtListener;
    View dialogView;
    LayoutInflater inflater;
    /**
     * True while "only this work" is selected and false for "all work"; onlyOrAllWork resets it to
     * true each time the dialog is built.
     */
    boolean onlyOrAllWorkBoolean;
    /**
     * Shared by every instance and kept after dismissal; minus stops at 4 and plus stops at 100,
     * so a starting value outside that range can only move back toward it.
     */
    static int textSize;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mActivity = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments that lack the "textsize" key fall back to the current
            // CalendarSettings.textSize.
            textSize = bundle.getInt("textsize", CalendarSettings.textSize);
        }

        dialogView = View.inflate(mActivity, R.layout.dialog_text_size, null);
        LinearLayout dialog_top_layout = dialogView.findViewById(R.id.dialog_top_layout);
        // Posted so it runs after the first layout pass, when the header has a measured size; the
        // drawing-cache snapshot goes with topBackgroundColor to CalendarImages.changeColor, and
        // the returned bitmap becomes the header background.
        dialog_top_layout.post(new Runnable() {
            @Override
            public void run() {

                dialogView.findViewById(R.id.dialog_top_layout).setDrawingCacheEnabled(true);
                dialogView.findViewById(R.id.dialog_top_layout).buildDrawingCache();
                Bitmap drawnLayout = dialogView.findViewById(R.id.dialog_top_layout).getDrawingCache();
                dialogView.findViewById(R.id.dialog_top_layout).setBackground(new BitmapDrawable(mActivity.getResources(),
                        CalendarImages.changeColor(drawnLayout, CalendarSettings.topBackgroundColor)));

            }
        });

        ((TextView) dialogView.findViewById(R.id.dialog_title_tv)).setTextColor(CalendarSettings.topTextColor);

        onlyOrAllWork(dialogView);

        textSize(dialogView);

        // Precondition: the hosting activity must implement TextSizeConfirmListener, or this cast
        // throws ClassCastException when the dialog is created.
        rtListener = (TextSizeConfirmListener)mActivity;

        ((Button)dialogView.findViewById(R.id.dialog_confirm_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The settings are written before the listener runs, so under "all work" a
                // listener that reads CalendarSettings.textSize already sees the new value.
                if(!onlyOrAllWorkBoolean){
                    CalendarSettings.textSize = textSize;
                    DayPreferences.saveTextSize(mActivity);
                }

                rtListener.textSizeConfirmClick(textSize);

                TextSizeDialog.this.dismiss();
            }
        });

        ((Button)dialogView.findViewById(R.id.dialog_cancel_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TextSizeDialog.this.dismiss();

            }
        });

        Dialog dialog = new AlertDialog.Builder(mActivity, R.style.MyDialogTheme)
                .setView(dialogView)
                .create();

        return dialog;
    }

    @Override
    public void onStart() {

        super.onStart();

    }

    TextView onlyThisWorkTV;
    TextView allWorkTV;

    /**
     * Preselects "only this work". The selected side has black text and a blue underline, and the
     * other side has grey text and a transparent underline. Each click handler sets the flag and
     * repaints both sides, so clicking the already-selected side changes nothing.
     */
    public void onlyOrAllWork(View dialogView) {
        onlyThisWorkTV = dialogView.findViewById(R.id.only_this_work_tv);
        allWorkTV = dialogView.findViewById(R.id.all_work_tv);

        onlyOrAllWorkBoolean = true;

        onlyThisWorkTV.setTextColor(0xFF000000);
        dialogView.findViewById(R.id.dialog_onlywork_only_text_underline).setBackgroundColor(0xFF1292FF);
        allWorkTV.setTextColor(0xFFDDDDDD);
        dialogView.findViewById(R.id.dialog_onlywork_all_text_underline).setBackgroundColor(0x00000000);

        onlyThisWorkTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onlyOrAllWorkBoolean = true;
                onlyThisWorkTV.setTextColor(0xFF000000);
                dialogView.findViewById(R.id.dialog_onlywork_only_text_underline).setBackgroundColor(0xFF1292FF);
                allWorkTV.setTextColor(0xFFDDDDDD);
                dialogView.findViewById(R.id.dialog_onlywork_all_text_underline).setBackgroundColor(0x00000000);
            }
        });

        allWorkTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onlyOrAllWorkBoolean = false;
                onlyThisWorkTV.setTextColor(0xFFDDDDDD);
                dialogView.findViewById(R.id.dialog_onlywork_only_text_underline).setBackgroundColor(0x00000000);
                allWorkTV.setTextColor(0xFF000000);
                dialogView.findViewById(R.id.dialog_onlywork_all_text_underline).setBackgroundColor(0xFF1292FF);
            }
        });


    }

    Button minusBtn;
    Button plusBtn;
    TextView textSizeTV;
    TextView showTextSizeTV;

    public void textSize(View dialogView){

        minusBtn = dialogView.findViewById(R.id.minus_btn);
        plusBtn = dialogView.findViewById(R.id.plus_btn);
        textSizeTV = dialogView.findViewById(R.id.text_size_tv);
        showTextSizeTV = dialogView.findViewById(R.id.show_text_size_tv);

        // Joining with an empty string matters, because TextView.setText(int) would treat the
        // number as a string resource id.
        textSizeTV.setText(textSize+"");
        // The preview is sized in dp, so a value of 20 renders at 20 density-independent pixels on
        // any screen.
        showTextSizeTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        minusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At 4 the value stays put but both labels are still refreshed, so clicks go 5 to
                // 4 to 4.
                if(textSize > 4){
                    textSize--;
                }
                textSizeTV.setText(textSize+"");
                showTextSizeTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

            }
        });

        plusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(textSize < 100){
                    textSize++;
                }
                textSizeTV.setText(textSize+"");
                showTextSizeTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
        });

    }





    private Activity mActivity;

    /**
     * Implemented by the hosting activity to receive the confirmed size; see the cast in
     * onCreateDialog.
     */
    public interface TextSizeConfirmListener {
        void textSizeConfirmClick(int textSize);
    }

}

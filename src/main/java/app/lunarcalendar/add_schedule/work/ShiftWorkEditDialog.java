/*
 * Edits one shift-work item (its label text, colour and alarm) in a dialog and returns it through
 * ItemOkListener. onCreateDialog takes the item from the "item_attr" argument and fills the
 * preview shape, edit field and alarm row from it. It also wires handlers that write each change
 * straight into the shared itemAttr and repaint the preview. The alarm controls open
 * AlarmTimeDialogFragment through runShowDialogAlarmTime, whose result is written back and redrawn
 * by setAlarm. Confirm validates the text, and the alarm message when the alarm is on, before
 * passing itemAttr to the listener; both confirm and cancel detach textWatcher before dismissing.
 */
package app.lunarcalendar.add_schedule.work;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.etc.DayRepeatStyler;
import app.lunarcalendar.image.CalendarImages;

public class ShiftWorkEditDialog extends DialogFragment {
    /**
     * Values of the "add_modify" argument that choose the confirm button's label.
     */
    public static final int MODIFY = 11, ADD = 12;
    View mView;
    Activity mActivity;

    /**
     * The item under edit; the click handlers, setAlarm and textWatcher all read or mutate this
     * object in place, so it must be non-null before any of them run.
     */
    shiftWork.workItemAttr itemAttr;

    public static ShiftWorkEditDialog newInstance() {
        return new ShiftWorkEditDialog();
    }

    public interface ItemOkListener {
        void okClick(shiftWork.workItemAttr itemAttr);
    }

    /**
     * Optional; when unset, a valid confirm only dismisses.
     */
    ItemOkListener rtListener;

    public void setClickListener(ItemOkListener clickListener) {
        rtListener = clickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // ADD is the default only when there are no arguments; with arguments but no "add_modify"
        // key, getInt yields 0, which hits the default case and keeps the layout's button text.
        int mAddOrModify = ADD;
        if (bundle != null) {
            itemAttr = bundle.getParcelable("item_attr");
            mAddOrModify = bundle.getInt("add_modify");
        }

        // Without an item there is nothing to edit, so the fragment dismisses itself and returns
        // the base DialogFragment dialog instead of building the layout.
        if (itemAttr == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }

        mActivity = getActivity();

        mView = View.inflate(mActivity, R.layout.dialog_shift_work_modify, null);

        LinearLayout titleLayout = mView.findViewById(R.id.Dialog_TitleLayoutID);
        CalendarImages.changeBackgroundColor(titleLayout, CalendarSettings.topBackgroundColor);

        TextView titleTextView = mView.findViewById(R.id.Dialog_AddSchedule_TitleID);
        titleTextView.setTextColor(CalendarSettings.topTextColor);

        ((TextView) mView.findViewById(R.id.ShiftWorkDialog_ShapeID)).setText(itemAttr.text);
        // The preview shape shows the item text and is coloured by DayRepeatStyler with the item's
        // current colour.
        DayRepeatStyler.setShiftWorkItemShapeColor((TextView) mView.findViewById(R.id.ShiftWorkDialog_ShapeID), 11, itemAttr.color, false);

        // Seven swatches each store one entry of DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR, indices 0
        // to 6 in the order of these handlers, and recolour the preview with the same entry; for
        // example, the Background_4 view picks index 1.
        mView.findViewById(R.id.ShiftWorkDialog_Background_6ID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemAttr.color = shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[0];
                DayRepeatStyler.setShiftWorkItemShapeColor((TextView) mView.findViewById(R.id.ShiftWorkDialog_ShapeID), 11, shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[0], false);
            }
        });
        mView.findViewById(R.id.ShiftWorkDialog_Background_4ID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemAttr.color = shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[1];
                DayRepeatStyler.setShiftWorkItemShapeColor((TextView) mView.findViewById(R.id.ShiftWorkDialog_ShapeID), 11, shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[1], false);
            }
        });
        mView.findViewById(R.id.ShiftWorkDialog_Background_3ID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemAttr.color = shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[2];
                DayRepeatStyler.setShiftWorkItemShapeColor((TextView) mView.findViewById(R.id.ShiftWorkDialog_ShapeID), 11, shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[2], false);
            }
        });
        mView.findViewById(R.id.ShiftWorkDialog_Background_5ID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemAttr.color = shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[3];
                DayRepeatStyler.setShiftWorkItemShapeColor((TextView) mView.findViewById(R.id.ShiftWorkDialog_ShapeID), 11, shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[3], false);
            }
        });
        mView.findViewById(R.id.ShiftWorkDialog_Background_7ID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemAttr.color = shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[4];
                DayRepeatStyler.setShiftWorkItemShapeColor((TextView) mView.findViewById(R.id.ShiftWorkDialog_ShapeID), 11, shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[4], false);
            }
        });
        mView.findViewById(R.id.ShiftWorkDialog_Background_2ID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemAttr.color = shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[5];
                DayRepeatStyler.setShiftWorkItemShapeColor((TextView) mView.findViewById(R.id.ShiftWorkDialog_ShapeID), 11, shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[5], false);
            }
        });
        mView.findViewById(R.id.ShiftWorkDialog_Background_8ID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemAttr.color = shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[6];
                DayRepeatStyler.setShiftWorkItemShapeColor((TextView) mView.findViewById(R.id.ShiftWorkDialog_ShapeID), 11, shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[6], false);
            }
        });

        // The watcher is added after setText, so filling the field from the item does not trigger
        // it; from then on, each edit updates itemAttr.text and the preview.
        EditText textEditText = mView.findViewById(R.id.ShiftWorkDialog_ShapeEdit);
        textEditText.setText(itemAttr.text);
        textEditText.addTextChangedListener(textWatcher);

        // Toggles the alarm flag. Switching it on opens the time dialog, and setAlarm runs only
        // when that dialog reports back through okClick; switching it off redraws the row at once.
        mView.findViewById(R.id.ShiftWorkDialog_AlarmTimeImageID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemAttr.alarm_on_off = !itemAttr.alarm_on_off;

                // Switching the alarm on asks for its time first
                if (itemAttr.alarm_on_off) {
                    runShowDialogAlarmTime();
                } else {
                    setAlarm();
                }
            }
        });
        // Tapping the time text always turns the alarm on and reopens the time dialog with the
        // stored hour and minute.
        mView.findViewById(R.id.ShiftWorkDialog_AlarmTimeTextviewID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemAttr.alarm_on_off = true;

                runShowDialogAlarmTime();
            }
        });
        // Draws the alarm row from the item's initial alarm state.
        setAlarm();

        switch (mAddOrModify) {
            case MODIFY:
                ((TextView) mView.findViewById(R.id.Dialog_AddSchedule_AddID)).setText(R.string.edit);
                break;
            case ADD:
                ((TextView) mView.findViewById(R.id.Dialog_AddSchedule_AddID)).setText(R.string.add);
                break;
            default:
                break;
        }

        mView.findViewById(R.id.Dialog_AddSchedule_AddID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The field is re-read here rather than relying on the watcher; the trimmed text
                // must be non-empty, or a toast is shown and the dialog stays open.
                itemAttr.text = ((EditText) mView.findViewById(R.id.ShiftWorkDialog_ShapeEdit)).getText().toString();
                itemAttr.text = itemAttr.text.trim();
                if (itemAttr.text.equals("")) {
                    Toast.makeText(mActivity, "교대근무 형태가 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // An alarm message is required only while the alarm is on; with it off,
                // alarm_message is not read from the field and keeps its earlier value.
                if (itemAttr.alarm_on_off) {
                    itemAttr.alarm_message = ((EditText) mView.findViewById(R.id.ShiftWorkDialog_AlarmMessageTextviewID)).getText().toString();
                    itemAttr.alarm_message = itemAttr.alarm_message.trim();
                    if (itemAttr.alarm_message.equals("")) {
                        Toast.makeText(mActivity, "알람 메세지가 입력되지 않았습니다.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // The listener receives the same itemAttr object this dialog has been editing.
                if (rtListener != null) rtListener.okClick(itemAttr);

                ((EditText) mView.findViewById(R.id.ShiftWorkDialog_ShapeEdit)).removeTextChangedListener(textWatcher);
                dismiss();
            }
        });

        mView.findViewById(R.id.Dialog_AddSchedule_CancelID).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditText) mView.findViewById(R.id.ShiftWorkDialog_ShapeEdit)).removeTextChangedListener(textWatcher);
                dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.CalendarDialogNOTheme);
        builder.setView(mView);

        return builder.create();
    }

    /**
     * Opens AlarmTimeDialogFragment preloaded with the item's alarm flag, hour and minute; its
     * okClick copies the three values back and calls setAlarm. The host must be a FragmentActivity
     * for the cast, and commitAllowingStateLoss lets the transaction commit even after the
     * activity's state is saved.
     */
    private void runShowDialogAlarmTime() {
        // Skipped when no activity is held, as before onCreateDialog has set mActivity.
        if (mActivity == null) return;

        AlarmTimeDialogFragment editDialog = AlarmTimeDialogFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean("alarm_on_off", itemAttr.alarm_on_off);
        bundle.putInt("alarm_hour", itemAttr.alarm_hour);
        bundle.putInt("alarm_min", itemAttr.alarm_min);
        editDialog.setArguments(bundle);
        editDialog.setClickListener(new AlarmTimeDialogFragment.AlarmTimeOkListener() {
            @Override
            public void okClick(boolean on_off, int hour, int min) {
                itemAttr.alarm_on_off = on_off;
                itemAttr.alarm_hour = hour;
                itemAttr.alarm_min = min;

                setAlarm();
            }
        });
        FragmentManager fm = ((FragmentActivity) mActivity).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(editDialog, "showDialogAlarmTime");
        ft.commitAllowingStateLoss();
    }

    /**
     * Renders the alarm row from itemAttr. On shows on-icons, a clickable black time text and an
     * enabled message field; off shows off-icons, a fixed grey text that is not clickable, and the
     * stored message greyed and disabled.
     */
    private void setAlarm() {
        if (itemAttr.alarm_on_off) {
            ((ImageView) mView.findViewById(R.id.ShiftWorkDialog_AlarmOnOffImageID)).setImageResource(R.drawable.alarm_on);
            ((ImageView) mView.findViewById(R.id.ShiftWorkDialog_AlarmTimeImageID)).setImageResource(R.drawable.alarm_time_on);

            // Hour and minute are joined without zero padding, so hour 7 and minute 5 read as 7시
            // 5분.
            String text = itemAttr.alarm_hour + "시 " + itemAttr.alarm_min + "분";
            ((TextView) mView.findViewById(R.id.ShiftWorkDialog_AlarmTimeTextviewID)).setText(text);
            ((TextView) mView.findViewById(R.id.ShiftWorkDialog_AlarmTimeTextviewID)).setTextColor(Color.BLACK);
            ((TextView) mView.findViewById(R.id.ShiftWorkDialog_AlarmTimeTextviewID)).setClickable(true);

            ((TextView) mView.findViewById(R.id.ShiftWorkDialog_AlarmMessageTextviewID)).setText(itemAttr.alarm_message);
            ((TextView) mView.findViewById(R.id.ShiftWorkDialog_AlarmMessageTextviewID)).setTextColor(Color.BLACK);
            ((TextView) mView.findViewById(R.id.ShiftWorkDialog_AlarmMessageTextviewID)).setEnabled(true);
        } else {
            ((ImageView) mView.findViewById(R.id.ShiftWorkDialog_AlarmOnOffImageID)).setImageResource(R.drawable.alarm_off);
            ((ImageView) mView.findViewById(R.id.ShiftWorkDialog_AlarmTimeImageID)).setImageResource(R.drawable.alarm_time_off);

            ((TextView) mView.findViewById(R.id.ShiftWorkDialog_AlarmTimeTextviewID)).setText("알람 없음");
            ((TextView) mView.findViewById(R.id.ShiftWorkDialog_AlarmTimeTextviewID)).setTextColor(0xFF808080);
            ((TextView) mView.findViewById(R.id.ShiftWorkDialog_AlarmTimeTextviewID)).setClickable(false);

            ((TextView) mView.findViewById(R.id.ShiftWorkDialog_AlarmMessageTextviewID)).setText(itemAttr.alarm_message);
            ((TextView) mView.findViewById(R.id.ShiftWorkDialog_AlarmMessageTextviewID)).setTextColor(0xFFC0C0C0);
            ((TextView) mView.findViewById(R.id.ShiftWorkDialog_AlarmMessageTextviewID)).setEnabled(false);
        }
    }

    /**
     * Keeps itemAttr.text and the preview in step with the edit field as the user types; confirm
     * and cancel both remove it before dismiss.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if(charSequence == null) return;

            // Trimmed text is stored on every change, so leading or trailing spaces never reach
            // the preview, and an all-space entry clears it.
            itemAttr.text = charSequence.toString();
            itemAttr.text = itemAttr.text.trim();
            if(itemAttr.text.equals(""))
                ((TextView) mView.findViewById(R.id.ShiftWorkDialog_ShapeID)).setText("");
            else ((TextView) mView.findViewById(R.id.ShiftWorkDialog_ShapeID)).setText(itemAttr.text);
        }

        @Override
        public void afterTextChanged(Editable editable) {}
    };
}

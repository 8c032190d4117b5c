/*
 * Shows a dialog for one special day. The day comes from the fragment's arguments bundle, which
 * fills static fields. The header's background and text are recolored from CalendarSettings. Emoji
 * codes or date figures are drawn according to imageKind. The modify, delete and cancel choices
 * are sent back to the host activity through TextActionListener. Delete also removes the stored
 * record, unless the dialog was opened with the attach_image flag.
 */
package app.lunarcalendar.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.config.CalendarSettings;
import emoji.EmojiCodes;

import java.util.GregorianCalendar;

/**
 * All day data lives in static fields, so every instance shares it, and a later dialog overwrites
 * what an earlier one loaded.
 */
public class SpecialDayDialog extends DialogFragment {
    /**
     * Set from the attach_image argument; when true, the delete button skips the database delete
     * and only notifies the listener.
     */
    private static boolean attachImage = false;
    static int mId;
    static boolean solarORlunar;
    static int Year;
    static int Month;
    static int Day;
    static int lunarYear;
    static int lunarMonth;
    static int lunarDay;
    static boolean Yundal;
    static int Kind;
    static int imageKind;
    static int dayColor;
    static int dayBackground;
    static int Code;
    static String customSpecialImage;
    private Activity mActivity;

    /**
     * Must be implemented by the host activity, since onCreateDialog casts the activity to this
     * type; each method is called just before the dialog dismisses itself.
     */
    public interface TextActionListener {
        void modifyText();
        void deleteText();
        void cancelModifyText();
    }

    /**
     * Returns a dialog with no arguments set; callers attach the bundle with setArguments before
     * showing it.
     */
    public static SpecialDayDialog newInstance() {
        return new SpecialDayDialog();
    }

    /**
     * Builds the dialog view, fills it from the arguments, picks the day image and colors from
     * imageKind, and wires the three buttons.
     */
    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        Bundle bundle = getArguments();
        // Without arguments the static fields keep the values of the last dialog; a missing key
        // reads as 0, false or null.
        if (bundle != null) {
            attachImage = bundle.getBoolean("attach_image");
            mId = bundle.getInt("id");
            solarORlunar = bundle.getBoolean("solarorlunar");
            Year = bundle.getInt("year");
            Month = bundle.getInt("month");
            Day = bundle.getInt("day");
            lunarYear = bundle.getInt("lunaryear");
            lunarMonth = bundle.getInt("lunarmonth");
            lunarDay = bundle.getInt("lunarday");
            Yundal = bundle.getBoolean("yundal");
            Kind = bundle.getInt("kind");
            imageKind = bundle.getInt("imagekind");
            dayColor = bundle.getInt("color");
            dayBackground = bundle.getInt("background");
            Code = bundle.getInt("code");
            customSpecialImage = bundle.getString("customspecialimage");
        }
        // Throws ClassCastException if the host activity does not implement TextActionListener.
        TextActionListener rtListener = (TextActionListener) mActivity;
        final String typeText;
        @SuppressLint("InflateParams") View view = View.inflate(mActivity, R.layout.dialog_specialday, null);
        // Once laid out, recolor the header layout's rendered background with the configured top color
        view.findViewById(R.id.negative_dialog_layout).post(new Runnable() {
            @Override
            public void run() {
                // The cache must be enabled before buildDrawingCache, or getDrawingCache returns
                // nothing to recolor.
                view.findViewById(R.id.negative_dialog_layout).setDrawingCacheEnabled(true);
                view.findViewById(R.id.negative_dialog_layout).buildDrawingCache();
                Bitmap bitmap = view.findViewById(R.id.negative_dialog_layout).getDrawingCache();
                view.findViewById(R.id.negative_dialog_layout).setBackground(new
                        BitmapDrawable(getActivityOf(SpecialDayDialog.this).getResources(), CalendarImages.changeColor(bitmap, CalendarSettings.topBackgroundColor)));
            }
        });

        ((TextView) view.findViewById(R.id.head_specialday_type)).setTextColor(CalendarSettings.topTextColor);
        // 301 shows an emoji for Code, 201 to 203 show the day number, and any other value leaves
        // the header type text empty and the image view untouched.
        switch (imageKind) {
            case 301:
                typeText = mActivity.getResources().getString(R.string.custom_day);
                ((TextView) view.findViewById(R.id.special_day_image)).setText(EmojiCodes.getEmojiFromCode(Code));
                break;
            case 201:
            case 202:
            case 203:
                typeText = mActivity.getResources().getString(R.string.date_figure);
                TextView specialDayTextView = view.findViewById(R.id.special_day_image);
                specialDayTextView.setText(Day + "");

                // GregorianCalendar reads Month as zero-based, so the stored month is passed
                // unchanged and must already follow that convention.
                GregorianCalendar ca = new GregorianCalendar(Year, Month, Day);
                int dayOfWeek = ca.get(GregorianCalendar.DAY_OF_WEEK);
                // 201 keeps the bundle's text color on a transparent background, 202 colors by
                // weekday and keeps the bundle background, and 203 uses both colors from the
                // bundle.
                switch (imageKind) {
                    case 201:
                        dayBackground = Color.TRANSPARENT;
                        break;
                    case 202:
                        // For example, with imageKind 202 and a date that falls on a Saturday,
                        // dayColor becomes saturdayColor and dayBackground stays as read from the
                        // bundle.
                        switch (dayOfWeek) {
                            case GregorianCalendar.SUNDAY:
                                dayColor = CalendarSettings.sundayColor;
                                break;
                            case GregorianCalendar.MONDAY:
                            case GregorianCalendar.TUESDAY:
                            case GregorianCalendar.WEDNESDAY:
                            case GregorianCalendar.THURSDAY:
                            case GregorianCalendar.FRIDAY:
                                dayColor = CalendarSettings.weekdayColor;
                                break;
                            case GregorianCalendar.SATURDAY:
                                dayColor = CalendarSettings.saturdayColor;
                                break;
                        }
                        break;
                    case 203:
                        break;
                    default:
                        switch (dayOfWeek) {
                            case GregorianCalendar.SUNDAY:
                                dayColor = CalendarSettings.sundayColor;
                                break;
                            case GregorianCalendar.MONDAY:
                            case GregorianCalendar.TUESDAY:
                            case GregorianCalendar.WEDNESDAY:
                            case GregorianCalendar.THURSDAY:
                            case GregorianCalendar.FRIDAY:
                                dayColor = CalendarSettings.weekdayColor;
                                break;
                            case GregorianCalendar.SATURDAY:
                                dayColor = CalendarSettings.saturdayColor;
                                break;
                        }
                        dayBackground = Color.TRANSPARENT;
                }
                // These writes also update the static dayColor and dayBackground, so the chosen
                // colors persist in the shared fields.
                specialDayTextView.setTextColor(dayColor);
                specialDayTextView.setBackgroundColor(dayBackground);
                break;
            default:
                typeText = "";
                break;
        }
        ((TextView) view.findViewById(R.id.head_specialday_type)).setText(typeText);

        Button modifyButton = view.findViewById(R.id.modify_button);
        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss, while the fragment is still attached.
                rtListener.modifyText();
                dismiss();
            }
        });

        Button deleteButton = view.findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database delete runs before deleteText, so the listener is notified after
                // the removal has been issued; it uses the record id, its kinds and the custom
                // image value read from the arguments.
                if (!isAttachImage())
                    (new ScheduleDbHelper(getActivityOf(SpecialDayDialog.this), "sckeduleDB.db", null, 21))
                            .deleteSpecialDay(getActivityOf(SpecialDayDialog.this), mId, Kind, imageKind, customSpecialImage);
                rtListener.deleteText();
                dismiss();
            }
        });

        Button cancelButton = view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rtListener.cancelModifyText();
                dismiss();
            }
        });

        // The view is set on the builder without any built-in buttons, so the dialog closes only
        // through the three button handlers or the system dismissing it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AskDelDialog);
        builder.setView(view);
        return builder.create();
    }

    /**
     * Static because it is read from the delete handler and reflects the shared attachImage field.
     */
    static boolean isAttachImage() {
        return attachImage;
    }

    /**
     * Returns the activity captured in onCreateDialog, so it is null if called before the dialog
     * has been created.
     */
    static Activity getActivityOf(SpecialDayDialog specialDayDialog) {
        return specialDayDialog.mActivity;
    }
}

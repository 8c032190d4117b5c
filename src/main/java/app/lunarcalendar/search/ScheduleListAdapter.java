/*
 * Binds a list of schedule records to list rows, filling each row with a date label, status icons
 * and a kind-specific body of text, day number, emoji or image. The hosting Context doubles as the
 * ScheduleActionListener, and row taps and checkbox clicks are passed back to it by position. The
 * schedule list and the parallel checked-state list are held by reference and read on every bind,
 * so the host owns both and must keep them the same length. getView reuses recycled rows, so each
 * branch sets the visibility of every view it touches. Display settings come from static
 * CalendarSettings fields read at bind time.
 */
package app.lunarcalendar.search;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.dbData;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.etc.DayRepeatStyler;
import app.lunarcalendar.image.CalendarImages;
import emoji.EmojiCodes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class ScheduleListAdapter extends BaseAdapter {
    /**
     * Records shown by the list, indexed by row position. getCount reports 0 when this is null.
     */
    ArrayList<dbData> scheduleArray;
    /**
     * Checked state per row, read by position in getView, so it needs at least as many entries as
     * scheduleArray.
     */
    ArrayList<Boolean> checkArray;
    Context mContext;
    ScheduleDbHelper scheduleDB;
    LayoutInflater Inflater;
    int layout;

    private final ScheduleActionListener rtListener;

    /**
     * Callbacks to the host: modifySchedule fires when the row body is tapped, and
     * changeCheckValue fires with the checkbox's new state. The adapter never writes checkArray
     * itself, so the host must store the new value there or a rebound row shows the old state.
     */
    public interface ScheduleActionListener {
        void modifySchedule(int position);

        void changeCheckValue(int position, boolean isChecked);
    }

    /**
     * The context must implement ScheduleActionListener, or the cast at the end of the constructor
     * throws ClassCastException. Both lists are kept as references, not copies.
     */
    public ScheduleListAdapter(Context context, int alayout, ArrayList<dbData> today_Array, ArrayList<Boolean> checkeArray) {
        mContext = context;
        scheduleArray = today_Array;
        checkArray = checkeArray;
        Inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = alayout;
        scheduleDB = new ScheduleDbHelper(context, "sckeduleDB.db", null, 21);

        rtListener = (ScheduleActionListener) context;
    }

    /**
     * Builds an HTML font snippet holding the weekday of the given date: red for Sunday, blue for
     * Saturday and black for the other days. Calendar.set takes a zero-based month, the same
     * convention the record fields use.
     */
    private String getYoil(int cyear, int cmonth, int cday) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(cyear, cmonth, cday);
        String returnstring = "";

        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                returnstring = "<font color='#ff0000'>일</font>";
                break;
            case 2:
                returnstring = "<font color='#000000'>월</font>";
                break;
            case 3:
                returnstring = "<font color='#000000'>화</font>";
                break;
            case 4:
                returnstring = "<font color='#000000'>수</font>";
                break;
            case 5:
                returnstring = "<font color='#000000'>목</font>";
                break;
            case 6:
                returnstring = "<font color='#000000'>금</font>";
                break;
            case 7:
                returnstring = "<font color='#0000ff'>토</font>";
                break;
        }

        return returnstring;
    }

    @Override
    public int getCount() {
        return this.scheduleArray == null ? 0 : this.scheduleArray.size();
    }

    @Override
    public Object getItem(int position) {
        // When the list is null this returns a boxed 0, not a record.
        return this.scheduleArray == null ? 0 : this.scheduleArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps whatever the previous binding set on it, so the code below must
        // overwrite every property that differs between kinds.
        View calview = convertView;
        if (calview == null) {
            calview = Inflater.inflate(layout, parent, false);
        }

        // Only the final row gets the last-item background shape, and every other row gets the
        // normal one.
        if (position == getCount() - 1)
            ((LinearLayout) calview.findViewById(R.id.list_5)).setBackgroundResource(R.drawable.list_last_layout_shape);
        else
            ((LinearLayout) calview.findViewById(R.id.list_5)).setBackgroundResource(R.drawable.list_layout_shape);

        CheckBox checkImage = calview.findViewById(R.id.schedule_check);
        LinearLayout linearlayout = calview.findViewById(R.id.layout_schedule_list);
        ImageView colorimage = calview.findViewById(R.id.image_solorlunar_color);
        TextView scheduleTitle = calview.findViewById(R.id.schedule_text);
        ImageView repeatImage = calview.findViewById(R.id.image_repeat);
        ImageView alarmImage = calview.findViewById(R.id.image_alarm);
        ImageView mapImage = calview.findViewById(R.id.image_map);
        ImageView spcialImage = calview.findViewById(R.id.special_image);
        TextView scheduleText = calview.findViewById(R.id.schedule_title);
        TextView scheduleDay = calview.findViewById(R.id.schedule_day);

        // Each bind takes the check state from checkArray, so a recycled checkbox never keeps the
        // previous row's state.
        checkImage.setChecked(checkArray.get(position).booleanValue());

        // New listeners are attached on every bind, so a recycled row reports its current position
        // and not the one it was first built for.
        checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rtListener.changeCheckValue(position, checkImage.isChecked());
            }
        });

        linearlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rtListener.modifySchedule(position);
            }
        });

        // Kind 9 rows show a start-to-end range instead of a single date, and hide the repeat and
        // alarm icons. Months are stored zero-based, so a startMonth of 11 prints as 12.
        if (scheduleArray.get(position).kind == 9) {
            String rtString;
            String dateString;

            // an end year of 9999 means the task has no end date
            if (scheduleArray.get(position).endYear == 9999)
                rtString = "계속";
            else
                rtString = scheduleArray.get(position).endYear + "." + (scheduleArray.get(position).endMonth + 1)
                        + "." + scheduleArray.get(position).endDay;

            dateString = scheduleArray.get(position).startYear + "." + (scheduleArray.get(position).startMonth + 1) + "."
                    + scheduleArray.get(position).startDay + " ~ "
                    + rtString;

            // The date label is stretched to full width and vertically centred. The other branch
            // never resets these layout params.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            scheduleTitle.setLayoutParams(lp);
            scheduleTitle.setText(dateString);
            repeatImage.setVisibility(View.GONE);
            alarmImage.setVisibility(View.GONE);
        } else {
            String textstringyear = "";
            String textstringmonth = "";
            String textstringday = "";

            String textstringyoil = "";

            // A true flag picks the solar year, month and day for the label, and false picks the
            // lunar fields.
            if (scheduleArray.get(position).solarORlunar == true) {
                textstringyear = String.valueOf(scheduleArray.get(position).year);
                try {
                    // Keeps the last two digits behind an apostrophe, so year 1234 shows as '34. A
                    // shorter year such as 123 makes substring(2, 4) throw, and the full number
                    // stays.
                    textstringyear = "'" + textstringyear.substring(2, 4);
                } catch (StringIndexOutOfBoundsException e) {
                    // years shorter than four digits are shown in full
                }
                textstringmonth = (scheduleArray.get(position).month + 1) + "";
                textstringday = scheduleArray.get(position).day + "";
                textstringyoil = CalendarManager.getdayoftheweekNoColor(mContext.getResources(),
                        scheduleArray.get(position).year, scheduleArray.get(position).month,
                        scheduleArray.get(position).day);
                // When solar and lunar are shown apart, the dot colour follows the setting value 1
                // to 4. Any other value sets no image in this pass.
                if (CalendarSettings.separationSolarLunar == true) {
                    switch (CalendarSettings.solarNoticeColor) {
                        case 1:
                            colorimage.setImageResource(R.drawable.frame_solor_radio_button);
                            break;
                        case 2:
                            colorimage.setImageResource(R.drawable.frame_solor_radio_button_green);
                            break;
                        case 3:
                            colorimage.setImageResource(R.drawable.frame_solor_radio_button_purple);
                            break;
                        case 4:
                            colorimage.setImageResource(R.drawable.frame_solor_radio_button_yellow);
                            break;
                    }
                } else
                    colorimage.setImageResource(R.drawable.frame_solor_radio_button);

            } else {
                textstringyear = String.valueOf(scheduleArray.get(position).lunaryear);
                try {
                    textstringyear = "'" + textstringyear.substring(2, 4);
                } catch (StringIndexOutOfBoundsException e) {
                    // years shorter than four digits are shown in full
                }
                textstringmonth = (scheduleArray.get(position).lunarmonth + 1) + "";
                textstringday = scheduleArray.get(position).lunarday + "";
                // The weekday still comes from the solar year, month and day, because a lunar date
                // is only another label for the same day.
                textstringyoil = CalendarManager.getdayoftheweekNoColor(mContext.getResources(),
                        scheduleArray.get(position).year, scheduleArray.get(position).month,
                        scheduleArray.get(position).day);
                // This uses the lunar colour setting. When the two calendars are not shown apart,
                // lunar rows fall back to the green dot and solar rows to the default dot.
                if (CalendarSettings.separationSolarLunar == true) {
                    switch (CalendarSettings.lunarNoticeColor) {
                        case 1:
                            colorimage.setImageResource(R.drawable.frame_solor_radio_button);
                            break;
                        case 2:
                            colorimage.setImageResource(R.drawable.frame_solor_radio_button_green);
                            break;
                        case 3:
                            colorimage.setImageResource(R.drawable.frame_solor_radio_button_purple);
                            break;
                        case 4:
                            colorimage.setImageResource(R.drawable.frame_solor_radio_button_yellow);
                            break;
                    }
                } else
                    colorimage.setImageResource(R.drawable.frame_solor_radio_button_green);
            }

            // The plain weekday label is wrapped in a font tag, with one colour for Sunday,
            // another for Saturday and grey for the rest. The result is rendered by Html.fromHtml
            // below.
            if (textstringyoil.equals("일")) {
                textstringyoil = "<font color='#ec5e5e'>" + textstringyoil + "</font>";
            } else if (textstringyoil.equals("토"))
                textstringyoil = "<font color='#543fd4'>" + textstringyoil + "</font>";
            else
                textstringyoil = "<font color='#999999'>" + textstringyoil + "</font>";

            // If rendering the coloured label runs out of memory, the catch rebuilds the weekday
            // label without the font tag and renders it again.
            try {
                scheduleTitle.setText(Html.fromHtml(
                        textstringyear + ". " + textstringmonth + ". " + textstringday + "(" + textstringyoil + ")"
                        , Html.FROM_HTML_MODE_LEGACY));
            } catch (java.lang.OutOfMemoryError e) {
                textstringyoil = CalendarManager.getdayoftheweekNoColor(mContext.getResources(), scheduleArray.get(position).year,
                        scheduleArray.get(position).month, scheduleArray.get(position).day);

                scheduleTitle.setText(Html.fromHtml(
                        textstringyear + ". " + textstringmonth + ". " + textstringday + "(" + textstringyoil + ")"
                        , Html.FROM_HTML_MODE_LEGACY));
            }

            // The repeat icon shows when any one of the yearly, monthly, weekly or daily repeat
            // flags is set.
            if (scheduleArray.get(position).repeatYear == true || scheduleArray.get(position).repeatMonth == true
                    || scheduleArray.get(position).repeatWeek == true || scheduleArray.get(position).repeatDay == true)
                repeatImage.setVisibility(View.VISIBLE);
            else
                repeatImage.setVisibility(View.GONE);

            // Any non-zero alarm count shows the alarm icon, whatever its sign.
            if (scheduleArray.get(position).alarmCount != 0)
                alarmImage.setVisibility(View.VISIBLE);
            else
                alarmImage.setVisibility(View.GONE);
        }

        // The map icon is hidden for every row before the kind-specific body is chosen.
        mapImage.setVisibility(View.GONE);

        // Kind 4 rows show either a styled day number or a special-day image, chosen by imageKind.
        // Values 201, 202 and 203 are number styles, and any other value loads an image.
        if (scheduleArray.get(position).kind == 4) {
            switch (scheduleArray.get(position).imageKind) {
                // 201 shows the day number in the record's own colour on a transparent background.
                case 201:
                    spcialImage.setVisibility(View.GONE);
                    scheduleText.setVisibility(View.GONE);

                    scheduleDay.setVisibility(View.VISIBLE);
                    scheduleDay.setText(scheduleArray.get(position).day + "");
                    scheduleDay.setTextColor(scheduleArray.get(position).imageOrDayColor);
                    scheduleDay.setBackgroundColor(Color.TRANSPARENT);
                    break;

                case 202:
                    spcialImage.setVisibility(View.GONE);
                    scheduleText.setVisibility(View.GONE);

                    scheduleDay.setVisibility(View.VISIBLE);
                    scheduleDay.setText(scheduleArray.get(position).day + "");

                    // GregorianCalendar takes the zero-based month as stored, so the weekday
                    // matches the record's solar date.
                    GregorianCalendar dayCalendar = new GregorianCalendar(scheduleArray.get(position).year, scheduleArray.get(position).month,
                            scheduleArray.get(position).day);

                    // 202 colours the number by weekday from the saturday, sunday and weekday
                    // colour settings, then applies the record's day background.
                    switch (dayCalendar.get(GregorianCalendar.DAY_OF_WEEK)) {
                        case GregorianCalendar.SATURDAY:
                            scheduleDay.setTextColor(CalendarSettings.saturdayColor);

                            break;

                        case GregorianCalendar.SUNDAY:
                            scheduleDay.setTextColor(CalendarSettings.sundayColor);
                            break;

                        case GregorianCalendar.MONDAY:
                        case GregorianCalendar.TUESDAY:
                        case GregorianCalendar.WEDNESDAY:
                        case GregorianCalendar.THURSDAY:
                        case GregorianCalendar.FRIDAY:
                            scheduleDay.setTextColor(CalendarSettings.weekdayColor);
                            break;
                    }
                    scheduleDay.setBackgroundColor(scheduleArray.get(position).dayBackground);
                    break;

                // 203 uses both the record's own text colour and its day background.
                case 203:
                    spcialImage.setVisibility(View.GONE);
                    scheduleText.setVisibility(View.GONE);

                    scheduleDay.setVisibility(View.VISIBLE);
                    scheduleDay.setText(scheduleArray.get(position).day + "");
                    scheduleDay.setTextColor(scheduleArray.get(position).imageOrDayColor);
                    scheduleDay.setBackgroundColor(scheduleArray.get(position).dayBackground);
                    break;

                default:
                    // The bitmap left by a recycled row is cleared before the new special-day
                    // image is applied.
                    spcialImage.setImageBitmap(null);
                    spcialImage.setVisibility(View.VISIBLE);

                    CalendarImages.setSpecialDayImage(mContext, spcialImage, scheduleArray.get(position).imageKind,
                            scheduleArray.get(position).imageOrDayColor, scheduleArray.get(position).customSpecialImage);

                    scheduleText.setVisibility(View.GONE);

                    scheduleDay.setVisibility(View.GONE);
                    break;
            }
        } else if (scheduleArray.get(position).kind == 21) {
            // Kind 21 with imageKind 301 shows an emoji, looked up from imageNumber, as the day
            // text. Other imageKind values load an image the same way as kind 4.
            if (scheduleArray.get(position).imageKind == 301) {
                spcialImage.setVisibility(View.GONE);
                scheduleText.setVisibility(View.GONE);

                scheduleDay.setVisibility(View.VISIBLE);
                String emotionString = EmojiCodes.getEmojiFromCode(scheduleArray.get(position).imageNumber);
                scheduleDay.setText(emotionString);
            } else {
                spcialImage.setImageBitmap(null);
                spcialImage.setVisibility(View.VISIBLE);
                CalendarImages.setSpecialDayImage(mContext, spcialImage, scheduleArray.get(position).imageKind,
                        scheduleArray.get(position).imageOrDayColor, scheduleArray.get(position).customSpecialImage);
                scheduleText.setVisibility(View.GONE);
                scheduleDay.setVisibility(View.GONE);
            }
        } else if (scheduleArray.get(position).kind == 9) {
            // Kind 9 shows its content as black, left-aligned text with no background, matching
            // the range label set above.
            spcialImage.setVisibility(View.GONE);
            scheduleDay.setVisibility(View.GONE);
            scheduleText.setVisibility(View.VISIBLE);

            scheduleText.setTextColor(Color.BLACK);
            scheduleText.setBackgroundColor(Color.TRANSPARENT);
            scheduleText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

            scheduleText.setText(scheduleArray.get(position).content);

        } else if (scheduleArray.get(position).kind == 10) {
            spcialImage.setVisibility(View.GONE);
            scheduleDay.setVisibility(View.GONE);
            scheduleText.setVisibility(View.VISIBLE);

            scheduleText.setTextColor(Color.BLACK);

            DayRepeatStyler.setShiftWorkItemShapeColor(scheduleText, 11, scheduleArray.get(position).backgroundColor, false);

            scheduleText.setGravity(Gravity.CENTER);

            scheduleText.setText(scheduleArray.get(position).sendMessageContent);
        } else {
            // All remaining kinds show the content text with the record's own text and background
            // colours.
            spcialImage.setVisibility(View.GONE);
            scheduleDay.setVisibility(View.GONE);
            scheduleText.setVisibility(View.VISIBLE);

            // a text color of 1 means the default color for the schedule kind
            if (scheduleArray.get(position).textColor == 1)
                scheduleText.setTextColor(AppUtils.getDefaultTextColor(scheduleArray.get(position).kind,
                        scheduleArray.get(position).solarORlunar));
            else
                scheduleText.setTextColor(scheduleArray.get(position).textColor);

            scheduleText.setBackgroundColor(scheduleArray.get(position).backgroundColor);
            scheduleText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

            // Line breaks become spaces, so multi-line content is laid out as a single run of text
            // in the row.
            scheduleText.setText(scheduleArray.get(position).content.replace('\n', ' '));
        }

        return calview;
    }
}

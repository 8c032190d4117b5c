/*
 * Draws a fixed 42-cell month grid. getView inflates a cell layout or reuses one, then passes it
 * to setSmallGridView, which styles one day from the shared dayData array by its position. Every
 * bind first resets the reused cell. It then layers, in a fixed order, the day number, the lunar
 * or seasonal label, shift work, gabja, anniversary and holiday labels, day images, schedule rows,
 * schedule images and the today or selected marker, so later steps override earlier ones. Cells
 * whose previous_this_next_month is not 2 are dimmed with alpha masks. Rows of multi-day schedules
 * stay on the same line in adjacent cells because fields carry the previous cell's row order, so
 * alignment only happens when cells are bound in ascending position.
 */
package app.lunarcalendar.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.GabjaCalculator;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.ScreenMetrics;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.dbData;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.etc.DayRepeatStyler;
import app.lunarcalendar.image.CalendarImages;

import emoji.EmojiCodes;

import java.util.ArrayList;

public class SmallCalendarAdapter extends BaseAdapter {

    /**
     * Alpha for dimmed views. It is close to the 0x30 alpha (48/255 ≈ 0.188) that the 0x30FFFFFF
     * color masks give dimmed text, so masked colors and faded views look alike.
     */
    public static final float ALPHA_VALUE = 0.19f;
    LayoutInflater inflater;
    private final Context mContext;
    /**
     * Day records indexed by grid position 0–41. setSmallGridView also reads later cells in the
     * same week row, so the array must cover all 42 positions that getCount reports.
     */
    CalendarData.DayData []dayData = null;
    /**
     * Opened once per adapter. It is used to read single entries by id for the personal
     * anniversary label and to fetch the content rows of each day.
     */
    ScheduleDbHelper scheduleDB;
    /**
     * Id and row index of every continuing schedule drawn in the last bound cell. The next cell
     * swaps its own rows to match, so a continuing entry stays on the same line from day to day.
     */
    ArrayList<RepeatDayEntry> previousDay_RepeatDayArray = new ArrayList<>();
    /**
     * Base sizes in dp, read once. The CalendarSettings factors are applied on every bind, so
     * current setting values take effect each time a cell is drawn.
     */
    private final float lunardayTextsizeDp, solardayTextsizeDp, holidayTextsizeDp, contentTextsizeDp;

    /**
     * Keeps a reference to the caller's day array rather than a copy, so changes the caller makes
     * to its elements show up on the next bind.
     */
    public SmallCalendarAdapter(Context c, CalendarData.DayData[] _dayData, int grid_index) {
        super();
        mContext = c;
        dayData = _dayData;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        scheduleDB = new ScheduleDbHelper(mContext, "sckeduleDB.db", null, 21);
        lunardayTextsizeDp = ScreenMetrics.getSmallCalendarDefaultLunarTextSizeDp(mContext);
        solardayTextsizeDp = ScreenMetrics.getSmallCalendarDefaultSolarTextSizeDp(mContext);
        holidayTextsizeDp = ScreenMetrics.getSmallCalendarDefaultHolidayTextSizeDp(mContext);
        contentTextsizeDp = ScreenMetrics.getSmallCalendarDefaultContentTextSizeDp(mContext);
    }

    /**
     * Frees the bitmap behind the view's current drawable and detaches the drawable's callback so
     * it stops invalidating the view. Callers clear the image right afterwards, because a recycled
     * bitmap can no longer be drawn. Drawables that are not bitmaps are only detached.
     */
    private static void recycleBitmap(ImageView iv) {
        Drawable d = iv.getDrawable();
        if (d == null)
            return;
        if (d instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            if (b != null) {
                b.recycle();
            }
        }
        d.setCallback(null);
    }

    /**
     * Row count of the last bound cell, placeholders included. It is compared with this cell's
     * count to pad the list, so that recorded row indexes stay inside it when rows are swapped.
     */
    private int previousDay_ContentCount = 0;
    /**
     * Position of the last bound cell. Its start value of 1000 never equals grid_index - 1 for
     * positions 0–41, so no alignment happens until a cell has been drawn directly before the
     * current one.
     */
    private int previousPosition = 1000;
    /**
     * Styles the reused cell for dayData[grid_index]. Each widget is reset first because
     * convertView may still carry another day's text, colors, alpha and visibility. Steps
     * overwrite earlier ones: the column color replaces the base day color, holiday colors replace
     * that, and day-image kinds 201 and 203 replace both. Schedule row alignment reads and updates
     * the previous-cell fields, so it depends on the order in which cells are bound.
     */
    private void setSmallGridView(View view, int grid_index)
    {
        ArrayList<TextView> tv_content = new ArrayList<TextView>();
        TextView tv_solarday, tv_holiday;
        View layout_gabja;
        TextView tv_gabja;
        ImageView iv_gabja, iv_schedule, iv_day, iv_day_background;
        FrameLayout layout_solarday;
        TextView emoji_text;
        ImageView iv_selected_day;
        TextView tv_shift_work;

        TextView tv_anniversary;

        iv_day_background = (ImageView) view.findViewById(R.id.iv_calendar_daycellbg);
        iv_day = (ImageView) view.findViewById(R.id.iv_calendar_daycellfg);
        iv_schedule = (ImageView) view.findViewById(R.id.iv_calendar_cellfg);
        tv_solarday = (TextView) view.findViewById(R.id.gridview_solarday);
        tv_holiday = (TextView) view.findViewById(R.id.gridview_anniversary);
        tv_anniversary = (TextView) view.findViewById(R.id.textview6_0);
        layout_gabja = (LinearLayout) view.findViewById(R.id.layout_gabja_image_view);
        tv_gabja = (TextView) view.findViewById(R.id.textview_gabja_image_view);
        iv_gabja = (ImageView) view.findViewById(R.id.imageview_gabja_image_view);
        layout_solarday = (FrameLayout) view.findViewById(R.id.layout_solarday2);
        emoji_text = (TextView) view.findViewById(R.id.emoji_text);
        iv_selected_day = (ImageView) view.findViewById(R.id.iv_selected_day);
        tv_shift_work = (TextView) view.findViewById(R.id.tv_calendar_shift_work);

        // The six schedule rows from top to bottom. Entry i of the schedule list is drawn into row
        // i.
        tv_content.add((TextView) view.findViewById(R.id.content_textview1));
        tv_content.add((TextView) view.findViewById(R.id.content_textview2));
        tv_content.add((TextView) view.findViewById(R.id.content_textview3));
        tv_content.add((TextView) view.findViewById(R.id.content_textview4));
        tv_content.add((TextView) view.findViewById(R.id.content_textview5));
        tv_content.add((TextView) view.findViewById(R.id.content_textview6));

        // The solar and lunar settings act as fractions of the base size, while the content
        // setting is added in dp. With a base of 14dp and a factor of 0.1 the day number is 14 +
        // 1.4 = 15.4dp; a content setting of 1 on a 10dp base gives 11dp.
        float solarday_textsize_dp = solardayTextsizeDp + CalendarSettings.smallDaySolarSizePlusMinus * solardayTextsizeDp;
        float lunarday_textsize_dp = lunardayTextsizeDp + CalendarSettings.smallDayLunarSizePlusMinus * lunardayTextsizeDp;
        float content_textsize_dp = contentTextsizeDp + CalendarSettings.contentSizePlusMinus;


        // Device tweaks. The fold check adds 2dp of top padding to the day number. The flip check
        // replaces the solar layout's params with a height of 86% of the normal day-cell height.
        if (AppUtils.isZFold(mContext) == 21) {
            tv_solarday.setPadding(0, (int) AppUtils.convertDpToPixel(2, mContext), 0, 0);
        } else if (AppUtils.isZFlip(mContext)!=0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = (int) (mContext.getResources().getDimension(R.dimen.calendar_normal_gridview_daycell_height) * 0.86f);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            layout_solarday.setLayoutParams(layoutParams);
        }
        float imageLayoutPlusMinus;
        // Turns the day-number text size into the side of the box around it. The factor is smaller
        // on fold or tablet screens.
        if (AppUtils.isZFoldOrTab(mContext)) {
            imageLayoutPlusMinus = 1.45f;
        } else
            imageLayoutPlusMinus = 1.55f;

        // For example, 15.4dp × 1.55 ≈ 23.9dp on a phone. This one value sets the day image square
        // and the day-number width, and through that width it sets the label's left padding
        // further down.
        float sol_text = solarday_textsize_dp * imageLayoutPlusMinus;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) AppUtils.convertDpToPixel(sol_text, mContext);
        layoutParams.width = (int) AppUtils.convertDpToPixel(sol_text, mContext);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        // iv_day becomes a square with side sol_text, pinned to the top start corner of the cell.
        iv_day.setLayoutParams(layoutParams);

        int sollayout_width = (int) AppUtils.convertDpToPixel(sol_text, mContext);
        // The day number gets the same width at full height. Its pixel width, sollayout_width, is
        // the base for the lunar or seasonal label padding.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutParams.width = sollayout_width;
        tv_solarday.setLayoutParams(frameLayoutParams);
        tv_solarday.setTextSize(TypedValue.COMPLEX_UNIT_DIP, solarday_textsize_dp);

        // Seasonal text is computed only when julgi_sesi is on. Otherwise the string stays empty,
        // the lunar date path runs, and the last block of the method may blank that date.
        String jul_power_string = "";
        if(CalendarSettings.julgi_sesi)
            jul_power_string = CalendarManager.checkSeasonalCustoms(dayData[grid_index].solarYear, dayData[grid_index].solarMonth, dayData[grid_index].solarDay, dayData[grid_index].lunarMonth, dayData[grid_index].lunarDay, dayData[grid_index].yundal, dayData[grid_index].julgiContent);

        // True only when previous_this_next_month is 2. Any other value dims the cell through the
        // 0x30FFFFFF mask or ALPHA_VALUE.
        boolean bPreviousThisNext = false;
        if(dayData[grid_index].previous_this_next_month == 2)
        {
            bPreviousThisNext = true;
        }

        // Clears the selection marker and background that a reused cell may still show. The today
        // highlight and the selection marker are applied again near the end of the method.
        iv_selected_day.setVisibility( View.GONE);
        iv_day_background.setImageResource(R.drawable.transparent12x12);
        iv_day_background.setBackgroundColor(Color.TRANSPARENT);
        //날짜를 변경하고
        String solarday_string = Integer.toString(dayData[grid_index].solarDay);
        // The mask keeps the RGB bits and caps alpha at 0x30: 0xFF1E1E1E becomes 0x301E1E1E, drawn
        // at about 19% opacity. The column branch further down sets this color again.
        if (bPreviousThisNext)//블러처리 안됨을 알려주는 플래그
        {
            tv_solarday.setTextColor(CalendarSettings.weekdayColor);//토요일, 일요일 컬러값외에도 설정창에서 날짜값 컬러값을 수정할 수 있기 때문에 집어넣음
        }
        else//블러 처리됨을 알려주는 플래그
        {
            //블러가 이루어졌을 때 컬러값
            tv_solarday.setTextColor(CalendarSettings.weekdayColor & 0x30FFFFFF);//토요일, 일요일 컬러값외에도 설정창에서 날짜값 컬러값을 수정할 수 있기 때문에 집어넣음
        }
        tv_solarday.setText(solarday_string);
        // Seasonal text takes the place of the lunar date and gets its own background drawable,
        // size and color. Dimmed cells use the fixed grey 0xFFC1C1C1 instead of a masked
        // julgiTextColor.
        if (!jul_power_string.isEmpty())//청명입춘 같은 절기가 있으면 음력 대신 보여줌
        {
            tv_holiday.setText(jul_power_string);
            if (CalendarSettings.showJulgiBackground) {
                if (bPreviousThisNext)
                {
                    tv_holiday.setBackgroundResource(R.drawable.widget_julgi_background2);
                }
                else tv_holiday.setBackgroundResource(R.drawable.widget_julgi_notthistext_background2);
            }
            if (bPreviousThisNext)
            {
                tv_holiday.setTextColor(CalendarSettings.julgiTextColor);//절기 글자색
            }
            else
            {
                tv_holiday.setTextColor(0xFFC1C1C1);
            }
            tv_holiday.setTextSize(TypedValue.COMPLEX_UNIT_DIP, holidayTextsizeDp);
            int layout_width_padding = (int) mContext.getResources().getDimension(R.dimen.calender_normal_gridview_sol_jul_layout_width_padding);
            // The left padding pushes the label past the day number: 87% of the number's width for
            // a two-digit day, 70% for one digit. With a 24px width that is 20px or 16px after
            // truncation.
            if (dayData[grid_index].solarDay >= 10)
            {
                tv_holiday.setPadding((int) (sollayout_width * 0.87f), 0, layout_width_padding, 0);
            }
            else
                tv_holiday.setPadding((int) (sollayout_width * 0.7f), 0, layout_width_padding, 0);
            // On narrow screens, long seasonal text is squeezed by length: over 6 chars gives 0.45
            // or 0.55 depending on the day's digits, 6 chars gives 0.6, 5 chars gives 0.7, and 3
            // chars gives 1.0 when the middle char is a space, else 0.8 or 0.9. Lengths 4 and 1–2
            // keep 1.0. Fold or tablet screens get no scale here.
            if (!AppUtils.isZFoldOrTab(mContext))
                if (jul_power_string.length() > 6) {
                    if (dayData[grid_index].solarDay >= 10) {
                        tv_holiday.setTextScaleX(0.45f);
                    } else
                        tv_holiday.setTextScaleX(0.55f);
                } else if (jul_power_string.length() > 5) {
                    tv_holiday.setTextScaleX(0.6f);
                } else if (jul_power_string.length() > 4) {
                    tv_holiday.setTextScaleX(0.7f);
                } else if (jul_power_string.length() == 3) {

                    // Index 1 always exists, because this branch only runs when the length is
                    // exactly 3.
                    char c = jul_power_string.toCharArray()[1];

                    if (c == ' ') {
                        tv_holiday.setTextScaleX(1.0f);
                    } else if (dayData[grid_index].solarDay >= 10) {
                        tv_holiday.setTextScaleX(0.8f);
                    } else
                        tv_holiday.setTextScaleX(0.9f);
                } else {
                    tv_holiday.setTextScaleX(1.0f);
                }
        }
        else if (dayData[grid_index].lunarYear == 0)
        {
            // A lunarYear of 0 gets a blank label instead of a lunar date.
            tv_holiday.setText(" ");
        }
        else
        {
            // The month is shown as lunarMonth + 1, so lunarMonth 0 with day 15 prints "1.15". A
            // two-digit month and day give a 5-char string such as "11.30", which triggers the
            // narrower scales below.
            String lunarday_string = (dayData[grid_index].lunarMonth+1) + "." + dayData[grid_index].lunarDay;

            // Scale is chosen from the date without its prefix. A yundal date gets 0.65 for 5
            // chars or 0.8 otherwise; other dates get 0.9 for 5 chars or 1.0. Fold and tablet
            // screens keep whatever scale the view already has.
            if (!AppUtils.isZFoldOrTab(mContext)) {
                if (dayData[grid_index].yundal) {
                    if (lunarday_string.length() >= 5)
                        tv_holiday.setTextScaleX(0.65f);
                    else
                        tv_holiday.setTextScaleX(0.8f);
                } else {
                    if (lunarday_string.length() >= 5) {
                        tv_holiday.setTextScaleX(0.9f);
                    } else
                        tv_holiday.setTextScaleX(1.0f);
                }
            }

            // The 윤 prefix is added after the scale was chosen, so it never affects the length
            // test.
            String lunar_string = "";
            if (dayData[grid_index].yundal) {
                lunar_string += "윤";
            }
            lunar_string += lunarday_string;
            tv_holiday.setText(lunar_string);

            tv_holiday.setTextSize(TypedValue.COMPLEX_UNIT_DIP, lunarday_textsize_dp);
            if (bPreviousThisNext)
                tv_holiday.setTextColor(0xFF63585A);
            else
                tv_holiday.setTextColor(0xFFD0D0D0);
            // Uses the half-size padding dimen, unlike the seasonal branch, with the same 0.87/0.7
            // split by day digits.
            int layout_width_padding = (int) mContext.getResources().getDimension(R.dimen.calender_normal_gridview_sol_jul_layout_width_padding_for_half_size);
            if (dayData[grid_index].solarDay >= 10)
            {
                tv_holiday.setPadding((int) (sollayout_width * 0.87f), 0, layout_width_padding, 0);
            }
            else
                tv_holiday.setPadding((int) (sollayout_width * 0.7f), 0, layout_width_padding, 0);
        }

        // With noSonDayOnOff set, lunar days 9, 10, 19, 20, 29 and 30 get a translucent 0x440067A3
        // background, and dimmed cells get a lighter grey text. In every other case the background
        // is cleared, unless a seasonal background drawable was set above and must stay.
        if(CalendarSettings.noSonDayOnOff)
        {
            if ((dayData[grid_index].lunarDay == 9) || (dayData[grid_index].lunarDay == 10) || (dayData[grid_index].lunarDay == 19) || (dayData[grid_index].lunarDay == 20) || (dayData[grid_index].lunarDay == 29) || (dayData[grid_index].lunarDay == 30))
            {
                tv_holiday.setBackgroundColor(0x440067A3);
                if (!bPreviousThisNext)
                {
                    tv_holiday.setTextColor(0xFFAAAAAA);
                }
            }
            else if (jul_power_string.isEmpty() || !CalendarSettings.showJulgiBackground)
                tv_holiday.setBackgroundColor(0x00FFFFFF);
        }
        else if (jul_power_string.isEmpty() || !CalendarSettings.showJulgiBackground)
            tv_holiday.setBackgroundColor(0x00FFFFFF);

        // The first list is exactly index % 7 == 0 and the second index % 7 == 6. So the first
        // grid column takes sundayColor and the last takes saturdayColor, overwriting the color
        // set earlier.
        if((grid_index == 0) || (grid_index == 7) || (grid_index == 14) || (grid_index == 21) || (grid_index == 28) || (grid_index == 35)) {
            if (bPreviousThisNext)
            {
                tv_solarday.setTextColor(CalendarSettings.sundayColor);//일요일 컬러값
            }
            else
            {

                tv_solarday.setTextColor(CalendarSettings.sundayColor & 0x30FFFFFF);//일요일 컬러값
            }
        }
        else if((grid_index == 6) || (grid_index == 13) || (grid_index == 20) || (grid_index == 27) || (grid_index == 34) || (grid_index == 41))
        {//실질적으로는 모든 달에서 다 6 + (7*n)이 토요일이다.
            if (bPreviousThisNext)
            {
                tv_solarday.setTextColor(CalendarSettings.saturdayColor);
            }
            else
            {
                tv_solarday.setTextColor(CalendarSettings.saturdayColor & 0x30FFFFFF);
            }
        }
        else
        {
            if (bPreviousThisNext)
            {
                tv_solarday.setTextColor(CalendarSettings.weekdayColor);//토요일, 일요일 컬러값외에도 설정창에서 날짜값 컬러값을 수정할 수 있기 때문에 집어넣음
            }
            else
            {
                tv_solarday.setTextColor(CalendarSettings.weekdayColor & 0x30FFFFFF);//토요일, 일요일 컬러값외에도 설정창에서 날짜값 컬러값을 수정할 수 있기 때문에 집어넣음
            }
        }

        //근무 표시 초기화
        tv_shift_work.setText(" ");
        // Reset before visibility is decided, so a reused cell never shows the previous day's
        // shift text, fill or color.
        tv_shift_work.setBackgroundColor(0x00FFFFFF);
        tv_shift_work.setTextColor(Color.BLACK);
        // Shift text shows only when one of the two record flags is set and a workItem exists. A
        // flag without an item hides the view as well.
        if (!dayData[grid_index].shiftWorkRecord && !dayData[grid_index].specificDayWorkRecord)
        {
            tv_shift_work.setVisibility( View.GONE);
        }
        else if (dayData[grid_index].workItem != null)
        {
            tv_shift_work.setVisibility( View.VISIBLE);
            if (AppUtils.isZFlip(mContext)!=0) {
                tv_shift_work.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.calendar_normal_gridview_shift_work_text_size) * 0.91f);
            }
            tv_shift_work.setText(dayData[grid_index].workItem.text);
            // Shape and fill come from the item color. Dimmed cells are marked only by view alpha,
            // since the text color is not masked here.
            DayRepeatStyler.setShiftWorkItemShapeColor(tv_shift_work, 11, dayData[grid_index].workItem.color, false);
            if (!bPreviousThisNext)
            {
                tv_shift_work.setAlpha(ALPHA_VALUE);
            }
            else
            {
                tv_shift_work.setAlpha(1f);
            }
        }
        else
            tv_shift_work.setVisibility( View.GONE);

        //기념일 초기화
        tv_anniversary.setText(" ");
        // The anniversary and gabja views start hidden. The gabja setting, anniversaries, holidays
        // and personal anniversaries below may each show them. Any branch that writes
        // tv_anniversary makes layout_gabja INVISIBLE, so the gabja line gives way but keeps its
        // space.
        tv_anniversary.setBackgroundColor(0x00FFFFFF);
        tv_anniversary.setVisibility( View.GONE);
        //간지 표시 초기화
        layout_gabja.setVisibility( View.GONE);
        tv_gabja.setText(" ");
        tv_gabja.setVisibility( View.GONE);
        iv_gabja.setVisibility( View.GONE);

        tv_anniversary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, holidayTextsizeDp);
        tv_gabja.setTextSize(TypedValue.COMPLEX_UNIT_DIP, holidayTextsizeDp);
        // There are two gabja modes. Text-only mode (monthday or onlyday) scales width by string
        // length and device. Text-plus-image mode (onlyday_and_image) adds a matching picture.
        // With gabjaday on but neither mode set, the views are visible but show the blank text set
        // above.
        if (CalendarSettings.gabjaday)
        {
            layout_gabja.setVisibility(View.VISIBLE);
            tv_gabja.setVisibility(View.VISIBLE);
            if ((CalendarSettings.gabjaday_monthday) || (CalendarSettings.gabjaday_onlyday)) {

                if (bPreviousThisNext)
                {
                    tv_gabja.setTextColor(0xFF666666);
                }
                else
                {
                    tv_gabja.setTextColor(0xFFD0D0D0);
                }
                //간지 글자가 5글자보다 길면, 비율을 적용해서 보여줌
                if (AppUtils.isZFlip(mContext)!=0) {
                    // Flip screens always narrow the text: 0.9 up to 5 chars, 0.8 beyond. Other
                    // phones narrow only strings over 5 chars, to 0.9. Fold or tablet screens keep
                    // 1.0.
                    if (dayData[grid_index].gabjastring.length() <= 5) {
                        tv_gabja.setTextScaleX(0.9f);
                    } else
                        tv_gabja.setTextScaleX(0.8f);
                } else {
                    if (dayData[grid_index].gabjastring.length() <= 5) {
                        tv_gabja.setTextScaleX(1.0f);
                    } else if (AppUtils.isZFoldOrTab(mContext)) {
                        tv_gabja.setTextScaleX(1.0f);
                    } else
                        tv_gabja.setTextScaleX(0.9f);

                }


                tv_gabja.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                tv_gabja.setText(dayData[grid_index].gabjastring);
            } else if (CalendarSettings.gabjaday_onlyday_and_image) {
                iv_gabja.setVisibility(View.VISIBLE);
                if (bPreviousThisNext) {
                    tv_gabja.setTextColor(0xFF666666);
                    iv_gabja.setAlpha(1f);
                } else {
                    tv_gabja.setTextColor(0xFFD0D0D0);
                    // The same dimming as ALPHA_VALUE, written as a literal.
                    iv_gabja.setAlpha(0.19f);
                }
                tv_gabja.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                tv_gabja.setText(dayData[grid_index].gabjastring);
                // A result of -1 means no image matches this string, so setImageResource is
                // skipped.
                int gabja_image = GabjaCalculator.getGabjaImage(dayData[grid_index].gabjastring);
                if (gabja_image != -1) {
                    iv_gabja.setImageResource(gabja_image);
                }

                // On this fold check, the gabja text is 41.7% and the image side 62.5% of the
                // day-cell height in dp. A 48dp cell gives 20dp text and a 30dp square.
                if (AppUtils.isZFold(mContext) == 21) {
                    float daycell_height_dp = AppUtils.convertPixelsToDp(mContext.getResources().getDimension(R.dimen.calendar_normal_gridview_daycell_height), mContext);
                    tv_gabja.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 0.417f * daycell_height_dp);
                    float shiniu_layout_width_dimen = daycell_height_dp * 0.625f;
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams1.height = (int) AppUtils.convertDpToPixel(shiniu_layout_width_dimen, mContext);
                    layoutParams1.width = (int) AppUtils.convertDpToPixel(shiniu_layout_width_dimen, mContext);
                    iv_gabja.setLayoutParams(layoutParams1);
                }
            }
        }
        // An anniversary hides the gabja line and shows in tv_anniversary. A holiday or personal
        // anniversary below writes over this same view.
        if((!dayData[grid_index].anniversarystring.isEmpty()))//기념일
        {
            layout_gabja.setVisibility( View.INVISIBLE);
            tv_anniversary.setVisibility( View.VISIBLE);

            if(CalendarSettings.showAnniversaryBackground) {
                if (bPreviousThisNext)
                    tv_anniversary.setBackgroundResource(R.drawable.widget_anniversary_background);
                else
                    tv_anniversary.setBackgroundResource(R.drawable.widget_anniversary_notthistext_background);
            }

            if (bPreviousThisNext)
            {
                tv_anniversary.setTextColor(CalendarSettings.anniversaryTextColor);//기념일 글자색
            }
            else
            {
                tv_anniversary.setTextColor(CalendarSettings.anniversaryTextColor & 0x30FFFFFF);
            }
            // A comma is not counted toward width. "AB,CDE" has 6 chars but counts as 5, so it
            // scales to 0.9. Six or more counted chars give 0.75 on flip and 0.8 on other phones;
            // fold or tablet stays at 1.0.
            int tv_holiday_length = dayData[grid_index].anniversarystring.length();
            if(dayData[grid_index].anniversarystring.contains(","))
                tv_holiday_length--;
            if (AppUtils.isZFlip(mContext)!=0)
            {

                if(tv_holiday_length == 5)
                {
                    tv_anniversary.setTextScaleX(0.9f);
                }
                else if(tv_holiday_length >= 6)
                {
                    tv_anniversary.setTextScaleX(0.75f);
                }
                else tv_anniversary.setTextScaleX(1.0f);
            }
            else {
                if (AppUtils.isZFoldOrTab(mContext)) {
                    tv_anniversary.setTextScaleX(1.0f);
                } else if (tv_holiday_length == 5) {
                    tv_anniversary.setTextScaleX(0.9f);
                } else if (tv_holiday_length >= 6) {
                    tv_anniversary.setTextScaleX(0.8f);
                } else tv_anniversary.setTextScaleX(1.0f);
            }
            tv_anniversary.setText(dayData[grid_index].anniversarystring);
        }

        // The string "명절" only recolors the day number and never appears as a label. Any other
        // non-empty holiday string becomes a label when CalendarSettings.holiday is on, and only a
        // day-number color when it is off.
        if (dayData[grid_index].holidaystring.equals("명절"))
        {
            if (bPreviousThisNext)
            {
                tv_solarday.setTextColor(CalendarSettings.holidayColor);
            }
            else
            {
                tv_solarday.setTextColor(CalendarSettings.holidayColor & 0x30FFFFFF);
            }
        }
        else if((!dayData[grid_index].holidaystring.isEmpty()))//공휴일
        {
            // The holiday label replaces any anniversary text set above, and the day number takes
            // holidayColor, which overrides the column colors.
            if(CalendarSettings.holiday) {
                layout_gabja.setVisibility( View.INVISIBLE);
                tv_anniversary.setVisibility( View.VISIBLE);
                if(CalendarSettings.showHolidayBackground) {
                    if (bPreviousThisNext) {
                        tv_anniversary.setBackgroundResource(R.drawable.widget_holiday_background);
                    } else tv_anniversary.setBackgroundResource(R.drawable.widget_holiday_notthistext_background);
                }

                if (bPreviousThisNext)
                {
                    tv_solarday.setTextColor(CalendarSettings.holidayColor);
                    tv_anniversary.setTextColor(CalendarSettings.holidayColor);
                }
                else
                {
                    tv_solarday.setTextColor(CalendarSettings.holidayColor & 0x30FFFFFF);
                    tv_anniversary.setTextColor(CalendarSettings.holidayColor & 0x30FFFFFF);
                }
                tv_anniversary.setText(dayData[grid_index].holidaystring);
                // Phone-only scale by length: 10 or more chars gives 0.65, 6–9 gives 0.8, 5 gives
                // 0.9, shorter gives 1.0.
                if (!AppUtils.isZFoldOrTab(mContext)) {
                    if (dayData[grid_index].holidaystring.length() >= 10) {
                        tv_anniversary.setTextScaleX(0.65f);
                    } else if (dayData[grid_index].holidaystring.length() >= 6) {
                        tv_anniversary.setTextScaleX(0.8f);
                    } else if (dayData[grid_index].holidaystring.length() == 5) {
                        tv_anniversary.setTextScaleX(0.9f);
                    } else
                        tv_anniversary.setTextScaleX(1.0f);
                }
            }else{
                if (bPreviousThisNext)
                {
                    tv_solarday.setTextColor(CalendarSettings.holidayColor);
                }
                else
                {
                    tv_solarday.setTextColor(CalendarSettings.holidayColor & 0x30FFFFFF);
                }
            }
        }

        // Builds the label from the holiday name, when it is shown as a label, plus the content of
        // every kind-8 entry in idArray, joined by ", ". The plain builder sets the width scale;
        // the HTML builder, with one color per part, is what gets displayed. For example, holiday
        // "AB" plus entry "CDE" gives "AB, CDE", 7 chars, scaled to 0.8 on phones.
        if(dayData[grid_index].myanniversaryRecord)//내기념일
        {
            layout_gabja.setVisibility( View.INVISIBLE);
            tv_anniversary.setVisibility( View.VISIBLE);
            StringBuilder anniversary_text_string = new StringBuilder();//글자 수로 글자 폭을 정하기 위한 스트링
            StringBuilder anniversary_text_stringHtml = new StringBuilder();//화면에 표시할 Html 스트링
            // Same conditions as the holiday label branch, so the holiday name is kept in front
            // rather than lost when this label replaces it.
            if(!dayData[grid_index].holidaystring.equals("명절") && (!dayData[grid_index].holidaystring.isEmpty()) && CalendarSettings.holiday){
                anniversary_text_string = new StringBuilder(dayData[grid_index].holidaystring);
                anniversary_text_stringHtml = new StringBuilder(CalendarManager.getHtmlString(dayData[grid_index].holidaystring, CalendarSettings.holidayColor));
            }
            for (int i = 0; i < dayData[grid_index].idArray.size(); i++)
            {
                dbData db;

                // One database read per id. Entries of other kinds are read but add nothing to the
                // label.
                db = scheduleDB.readDBFromID(dayData[grid_index].idArray.get(i));

                if (db.kind == 8)//근무테이블이면 해당 근무 내용을 보여준다.
                {
                    int fontColor = db.textColor;
                    // A stored text color of exactly 1 is replaced by the workTextColor setting.
                    if(db.textColor==1)
                        fontColor= CalendarSettings.workTextColor;
                    // The first part starts the builders, so the label never begins with a
                    // separator.
                    if(anniversary_text_string.length() > 0)
                    {
                        anniversary_text_string.append(", ").append(db.content.trim());
                        anniversary_text_stringHtml.append(", ").append(CalendarManager.getHtmlString(db.content.trim(), fontColor));
                    }
                    else
                    {
                        anniversary_text_string = new StringBuilder(db.content.trim());
                        anniversary_text_stringHtml = new StringBuilder(CalendarManager.getHtmlString(db.content.trim(), fontColor));
                    }
                }
            }
            // The same length thresholds as the anniversary branch, but measured on the joined
            // plain text, separators included.
            if (AppUtils.isZFlip(mContext)!=0)
            {
                if(anniversary_text_string.length() == 5)
                {
                    tv_anniversary.setTextScaleX(0.9f);
                }
                else if(anniversary_text_string.length() >= 6)
                {
                    tv_anniversary.setTextScaleX(0.75f);
                }
                else tv_anniversary.setTextScaleX(1.0f);
            }
            else {
                if (AppUtils.isZFoldOrTab(mContext)) {
                    tv_anniversary.setTextScaleX(1.0f);
                } else if (anniversary_text_string.length() == 5) {
                    tv_anniversary.setTextScaleX(0.9f);
                } else if (anniversary_text_string.length() >= 6) {
                    tv_anniversary.setTextScaleX(0.8f);
                } else tv_anniversary.setTextScaleX(1.0f);
            }
            if(CalendarSettings.showMyAnniversaryBackground) {
                if (bPreviousThisNext)
                {
                    tv_anniversary.setBackgroundResource(R.drawable.widget_anniversary_background);
                }
                else
                {
                    tv_anniversary.setBackgroundResource(R.drawable.widget_anniversary_notthistext_background);
                }
            }
            // The HTML text replaces whatever label text was set above. Dimming uses view alpha
            // rather than a color mask, because the HTML carries its own colors.
            tv_anniversary.setText(Html.fromHtml(anniversary_text_stringHtml.toString(), Html.FROM_HTML_MODE_LEGACY));
            if (bPreviousThisNext)
            {
                tv_anniversary.setAlpha(1f);
            }
            else
            {
                tv_anniversary.setAlpha(0.19f);
            }
        }

        // Record kinds are applied in list order, so a later color kind overrides an earlier one.
        // Kinds 201, 202 and 203 set the day-number color, the cell background, or both; any other
        // kind is drawn as an image into iv_day. On dimmed cells, colors go through the 0x30FFFFFF
        // mask and images through ALPHA_VALUE.
        if (dayData[grid_index].dayImageRecord )//날짜 칸
        {
            //이전 이미지 해제
            recycleBitmap(iv_day);
            iv_day.setImageBitmap(null);
            for(int ty = 0; ty < dayData[grid_index].dayImageRecordKind.size(); ty++)//여러개 가질 수 있기 때문에 루프를 돌려야한다.
            {
                switch (dayData[grid_index].dayImageRecordKind.get(ty)) {
                    // Colors come from dayImageRecordImageOrDayColor and backgrounds from
                    // dayImageRecordDayBackground at the same index ty. These lists and
                    // dayImageRecordAddress must stay parallel to dayImageRecordKind.
                    case 201://글자 색
                        if (bPreviousThisNext)
                        {
                            tv_solarday.setTextColor(dayData[grid_index].dayImageRecordImageOrDayColor.get(ty));
                        }
                        else
                        {
                            tv_solarday.setTextColor(dayData[grid_index].dayImageRecordImageOrDayColor.get(ty) & 0x30FFFFFF);
                        }
                        break;
                    case 202://셀 배경 색
                        if (bPreviousThisNext)
                        {
                            iv_day_background.setBackgroundColor(dayData[grid_index].dayImageRecordDayBackground.get(ty));
                        }
                        else
                        {
                            iv_day_background.setBackgroundColor(dayData[grid_index].dayImageRecordDayBackground.get(ty) & 0x30FFFFFF);
                        }
                        break;
                    case 203://셀 전체 색
                        if (bPreviousThisNext)
                        {
                            tv_solarday.setTextColor(dayData[grid_index].dayImageRecordImageOrDayColor.get(ty));
                            iv_day_background.setBackgroundColor(dayData[grid_index].dayImageRecordDayBackground.get(ty));
                        }
                        else
                        {
                            tv_solarday.setTextColor(dayData[grid_index].dayImageRecordImageOrDayColor.get(ty) & 0x30FFFFFF);
                            iv_day_background.setBackgroundColor(dayData[grid_index].dayImageRecordDayBackground.get(ty) & 0x30FFFFFF);
                        }
                        break;
                    default:
                        // Any other kind is passed to CalendarImages with its color and address. A
                        // day with several image kinds draws each of them into the same iv_day.
                        iv_day.setVisibility(View.VISIBLE);
                        CalendarImages.setSpecialDayImage(mContext, iv_day, dayData[grid_index].dayImageRecordKind.get(ty), dayData[grid_index].dayImageRecordImageOrDayColor.get(ty), dayData[grid_index].dayImageRecordAddress.get(ty));
                        if (!bPreviousThisNext)
                        {
                            iv_day.setAlpha(ALPHA_VALUE);
                        }
                        else
                        {
                            iv_day.setAlpha(1f);
                        }
                        break;
                }
            }
        }
        else
            iv_day.setVisibility(View.INVISIBLE);

        // Content rows for this day's ids. The list may be padded or reordered below, and its
        // final size becomes previousDay_ContentCount for the next cell.
        ArrayList<dbData> dbscheduleProper = scheduleDB.selectOnlyContent(dayData[grid_index].idArray);//db에서 일정 내용만 가져오는 배열

        // 연속일정 표시때문에 이전 날 몇개인가 기록해두는 용도
        if(grid_index == 0)
        {
            // Cell 0 begins a new pass over the grid. State left by the last cell of an earlier
            // pass is dropped, and the value 1000 blocks alignment for this cell.
            previousPosition = 1000;
            previousDay_ContentCount = 0;
            previousDay_RepeatDayArray.clear();
        }

        //일정 보여주기 전에 초기화 시키기
        for (int i = 0; i < tv_content.size(); i++)
        {
            // All six rows are reset on every bind, because a reused cell still holds the previous
            // day's rows.
            tv_content.get(i).setTextSize(TypedValue.COMPLEX_UNIT_DIP, content_textsize_dp);
            tv_content.get(i).setText(" ");
            tv_content.get(i).setVisibility( View.INVISIBLE);
            tv_content.get(i).setBackgroundColor(0x00FFFFFF);
        }

        // Counts rows that show real content. When it is positive, schedule images and the emoji
        // are faded to 0.3 so the rows stay readable.
        int show_content_count = 0;//내용 기록하였다가 사진 표시 여부 결정
        if((dbscheduleProper != null) && (!dbscheduleProper.isEmpty()))//일정 내용이 있을 때만
        {
            int object_count = dbscheduleProper.size();

            // There are two row layouts. With repeat info, rows keep fixed slots so continuing
            // entries line up with adjacent cells. Without it, blank entries are dropped and rows
            // get more lines when there are few entries.
            if ((dayData[grid_index].dayRepeatInfo != null) && (!dayData[grid_index].dayRepeatInfo.isEmpty()) ) {//연속일정이 있을 때
                // Alignment needs the rows of the immediately preceding cell. Otherwise entries
                // stay in the order the database returned.
                if (previousPosition == grid_index - 1)//바로 전날을 그린 뒤일 때만 순서를 맞추도록
                {
                    // Pads the list with id -1 placeholders up to the previous cell's count, so a
                    // recorded row index can point past this day's own entries. Example: the
                    // previous cell had 4 rows and this one has 2, so two placeholders are added
                    // and the list has 4.
                    if ((!dayData[previousPosition].dayRepeatInfo.isEmpty())&&(previousDay_ContentCount > dbscheduleProper.size()))
                    {
                        int count_differ = previousDay_ContentCount - dbscheduleProper.size();
                        for (int i = 0; i < count_differ; i++) {
                            dbData db = new dbData();
                            db.id = -1;
                            dbscheduleProper.add(db);
                        }
                    }

                    // Moves each continuing entry to the row it had the day before by swapping it
                    // with whatever sits there. For example, id 7 at index 0 that was recorded at
                    // order 2 swaps with index 2, even if that is a placeholder.
                    for (int j = 0; j < dbscheduleProper.size(); j++) {
                        if (dbscheduleProper.get(j).repeatDay)//연속일정이 있을 때만 검토
                        {
                            for (int i = 0; i < previousDay_RepeatDayArray.size(); i++) {
                                if ((dbscheduleProper.get(j).id == previousDay_RepeatDayArray.get(i).id) ) {
                                    if(j!=previousDay_RepeatDayArray.get(i).order)
                                    {
                                        dbData temp = dbscheduleProper.get(j);
                                        dbscheduleProper.set(j, dbscheduleProper.get(previousDay_RepeatDayArray.get(i).order));
                                        dbscheduleProper.set(previousDay_RepeatDayArray.get(i).order, temp);
                                    }
                                }
                            }
                        }
                    }
                }

                // The repeat layout gives each row one line, so every entry takes exactly one row
                // slot.
                for (int i = 0; i < 6; i++) {
                    tv_content.get(i).setMaxLines(1);
                }

                // One exception: with exactly one repeat info, that entry at index 0, and two real
                // entries, the first row that is neither continuing nor a placeholder may wrap to
                // 5 lines. object_count was taken before padding, so placeholders are not counted.
                if(dayData[grid_index].dayRepeatInfo.size() == 1)
                {
                    if(dbscheduleProper.get(0).repeatDay)
                    {
                        if (object_count == 2)
                        {
                            for (int i = 0; i < dbscheduleProper.size(); i++) {
                                if (!dbscheduleProper.get(i).repeatDay && dbscheduleProper.get(i).id != -1) {
                                    tv_content.get(i).setMaxLines(5);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Emptied here, then refilled in the loop below with this cell's continuing
                // entries for the next cell.
                previousDay_RepeatDayArray.clear();

                //연속일정 줄을 맞추기 위해 투명한 글자로 자리를 채움
                if (dayData[grid_index].show_holiday_layout_for_dayrepeat) {
                    // When the flag asks for it and no label is shown, a transparent "날" fills the
                    // label line, so the schedule rows below keep their vertical position.
                    if (tv_anniversary.getVisibility() != View.VISIBLE) {
                        tv_anniversary.setText("날");
                        tv_anniversary.setTextColor(Color.TRANSPARENT);
                        tv_anniversary.setVisibility( View.VISIBLE);
                    }
                }
                if (dayData[grid_index].show_shift_work_layout_for_dayrepeat) {
                    if (tv_shift_work.getVisibility() != View.VISIBLE) {
                        tv_shift_work.setText("날");
                        tv_shift_work.setTextColor(Color.TRANSPARENT);
                        tv_shift_work.setVisibility( View.VISIBLE);
                    }
                }

                // Only six rows exist, so entries after the sixth, placeholders included, are not
                // drawn.
                int re_count = dbscheduleProper.size();
                if(re_count > 6) re_count = 6;//6개까지만 표시

                show_content_count = 0;
                for (int i = 0; i < re_count; i++)//일정에 관해 보여주기 루프
                {
                    String content = CalendarManager.getScheduleContent(dbscheduleProper, i);

                    tv_content.get(i).setVisibility(View.VISIBLE);

                    // A continuing entry finds its dayRepeatInfo by id and is placed below the row
                    // above it. It is then drawn according to that info's positionInDayRepeat and
                    // scheduleDisplayCycle.
                    if(dbscheduleProper.get(i).repeatDay)
                    {
                        int position = 0;

                        for(int j = 0 ; j < dayData[grid_index].dayRepeatInfo.size(); j++)
                        {
                            if(dbscheduleProper.get(i).id == dayData[grid_index].dayRepeatInfo.get(j).id)
                            {
                                // Fresh params replace any a reused view may carry. Row 0 goes
                                // below content_textview1_0, and each later row goes below the
                                // previous one.
                                RelativeLayout.LayoutParams   lp  = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                                position = dayData[grid_index].dayRepeatInfo.get(j).positionInDayRepeat;

                                lp.setMargins(0, 0, 0, 0);
                                switch (i) {
                                    case 0:
                                        lp.addRule(RelativeLayout.BELOW, R.id.content_textview1_0);
                                        break;
                                    case 1:
                                        lp.addRule(RelativeLayout.BELOW, R.id.content_textview1);
                                        break;
                                    case 2:
                                        lp.addRule(RelativeLayout.BELOW, R.id.content_textview2);
                                        break;
                                    case 3:
                                        lp.addRule(RelativeLayout.BELOW, R.id.content_textview3);
                                        break;
                                    case 4:
                                        lp.addRule(RelativeLayout.BELOW, R.id.content_textview4);
                                        break;
                                    case 5:
                                        lp.addRule(RelativeLayout.BELOW, R.id.content_textview5);
                                        break;
                                }
                                tv_content.get(i).setLayoutParams(lp);

                                // Positions 11 and 13 get the left padding and a run length. With
                                // cycle 1 the row holds a transparent placeholder and the listener
                                // receives the text and run; with cycle 13 the content itself is
                                // shown.
                                if (position == 11 || position == 13) {
                                    if(dayData[grid_index].dayRepeatInfo.get(j).scheduleDisplayCycle == 1)
                                    {
                                        tv_content.get(i).setText("날");
                                        tv_content.get(i).setTextColor(Color.TRANSPARENT);
                                    }
                                    else if(dayData[grid_index].dayRepeatInfo.get(j).scheduleDisplayCycle == 13)
                                    {
                                        tv_content.get(i).setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
                                    }

                                    tv_content.get(i).setPadding((int) mContext.getResources().getDimension(R.dimen.calendar_month_repeat_description_left_padding), 0, 0, 0);

                                    //아래 for 문은 주 끝까지 해당 일정이 연속인가를 체크하는 루프이다.
                                    int maxHiddenCount = 1;
                                    // Counts how many consecutive cells, starting with this one,
                                    // carry the entry within the same week row. w is the column
                                    // being checked, so the index never leaves the row. Example:
                                    // grid_index 9 is column 2; if cells 10 and 11 have the id but
                                    // 12 does not, the count ends at 3.
                                    int w = grid_index % 7 + 1;//같은 주에서만 체크

                                    // A match moves the outer loop on to the next column. The
                                    // first cell without the id ends the count.
                                    con:for (; w < 7; w++) {
                                        //메모리에 올라가있는 다음 정보 그리드에서 연속일정이 있는 건지 검사하는 부분
                                        for(int k = 0 ; k < dayData[grid_index + maxHiddenCount].dayRepeatInfo.size(); k++)
                                        {
                                            if(dbscheduleProper.get(i).id == dayData[grid_index + maxHiddenCount].dayRepeatInfo.get(k).id)
                                            {
                                                ++maxHiddenCount;
                                                continue con;
                                            }
                                        }
                                        break;
                                    }

                                    if(dayData[grid_index].dayRepeatInfo.get(j).scheduleDisplayCycle == 1) {
                                        // With no listener set, a cycle-1 row stays a transparent
                                        // placeholder.
                                        if(rtListener != null) {
                                            rtListener.setDayRepeatText(tv_content.get(i), content, content_textsize_dp, maxHiddenCount, grid_index, bPreviousThisNext);
                                        }
                                    }
                                } else if(dayData[grid_index].dayRepeatInfo.get(j).scheduleDisplayCycle == 1) {
                                    // At other positions, cycle 1 keeps only a transparent row,
                                    // while cycle 13 shows the content in every cell of the run.
                                    tv_content.get(i).setText("날");
                                    tv_content.get(i).setTextColor(Color.TRANSPARENT);
                                } else if(dayData[grid_index].dayRepeatInfo.get(j).scheduleDisplayCycle == 13) {
                                    tv_content.get(i).setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
                                }
                                break;
                            }
                        }

                        //다음 날 일정 순서를 맞추기 위해 기록
                        RepeatDayEntry repeatdayEntry = new RepeatDayEntry();
                        // Records the id and row i for the next cell's swap step.
                        repeatdayEntry.id = dbscheduleProper.get(i).id;
                        repeatdayEntry.order = i;
                        previousDay_RepeatDayArray.add(repeatdayEntry);
                        // A background of 0x00FFFFFF falls back to yellow. The position value is
                        // passed on to DayRepeatStyler together with the color.
                        if (dbscheduleProper.get(i).backgroundColor == 0x00FFFFFF)
                        {
                            DayRepeatStyler.setDayRepeatBackground(tv_content.get(i), position, Color.YELLOW);
                        }
                        else
                        {
                            DayRepeatStyler.setDayRepeatBackground(tv_content.get(i), position, dbscheduleProper.get(i).backgroundColor);
                        }

                        if (!bPreviousThisNext)
                        {
                            tv_content.get(i).setAlpha(ALPHA_VALUE);
                        }
                        else
                        {
                            tv_content.get(i).setAlpha(1f);
                        }

                        show_content_count++;//연속일정이든 빈날을 선택했든 보여지는 내용이 있으므로..
                    }
                    else {
                        // In the repeat layout, other rows keep their slot even when empty. Null
                        // or blank content becomes a transparent "날", so the rows below do not
                        // move up.
                        if(content != null) {
                            content = content.trim();
                            if(!content.isEmpty()) {
                                tv_content.get(i).setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));

                                //백그라운드 사용으로 처리.
                                if (dbscheduleProper.get(i).backgroundColor == 0x00FFFFFF) {
                                    // Placeholders added for alignment are made invisible but keep
                                    // their space.
                                    if(dbscheduleProper.get(i).id == -1)
                                    {
                                        tv_content.get(i).setVisibility( View.INVISIBLE);
                                    }else {
                                        tv_content.get(i).setBackgroundResource(R.drawable.calendar_content_background);
                                        // The drawable is recolored only when the schedule
                                        // background setting differs from 0x80F8F8F8.
                                        if (CalendarSettings.scheduleBackgroundColor != 0x80F8F8F8) {
                                            CalendarImages.changeBackgroundColor(tv_content.get(i), CalendarSettings.scheduleBackgroundColor);
                                        }
                                    }
                                } else {
                                    tv_content.get(i).setBackgroundResource(R.drawable.calendar_content_background);
                                    CalendarImages.changeBackgroundColor(tv_content.get(i), dbscheduleProper.get(i).backgroundColor);
                                }
                                if (!bPreviousThisNext) {
                                    tv_content.get(i).setAlpha(ALPHA_VALUE);
                                } else {
                                    tv_content.get(i).setAlpha(1f);
                                }
                                show_content_count++;//연속일정이든 빈날을 선택했든 보여지는 내용이 있으므로..
                            }
                            else{//내용이 비었으면 투명한 "날" 글자로 자리만 채움
                                tv_content.get(i).setText("날");
                                tv_content.get(i).setTextColor(Color.TRANSPARENT);
                            }
                        }
                        else {
                            tv_content.get(i).setText("날");
                            tv_content.get(i).setTextColor(Color.TRANSPARENT);
                        }
                    }
                }
            } else {//연속일정이 없을 때
                // Drops entries whose content is blank. i is stepped back after each removal so
                // the element that shifts into slot i is checked too. Entries with null content
                // are kept.
                for (int i = 0; i < dbscheduleProper.size(); i++) {
                    String content = dbscheduleProper.get(i).content;
                    if(content!=null) {
                        if (content.trim().isEmpty()) {
                            dbscheduleProper.remove(i);
                            --i;
                        }
                    }
                }
                if (!dbscheduleProper.isEmpty())
                {
                    int re_count = dbscheduleProper.size();
                    if(re_count > 6) re_count = 6;//6개까지만 표시
                    // Fewer entries get more lines: one entry up to 6 lines, two up to 2 each,
                    // three to six get one line each.
                    switch(re_count)
                    {
                        case 1:
                            tv_content.get(0).setMaxLines(6);
                            tv_content.get(0).setVisibility( View.VISIBLE);
                            break;
                        case 2:
                            tv_content.get(0).setMaxLines(2);
                            tv_content.get(1).setMaxLines(2);
                            tv_content.get(0).setVisibility( View.VISIBLE);
                            tv_content.get(1).setVisibility( View.VISIBLE);
                            break;
                        case 3:
                            tv_content.get(0).setMaxLines(1);
                            tv_content.get(1).setMaxLines(1);
                            tv_content.get(2).setMaxLines(1);
                            tv_content.get(0).setVisibility( View.VISIBLE);
                            tv_content.get(1).setVisibility( View.VISIBLE);
                            tv_content.get(2).setVisibility( View.VISIBLE);
                            break;
                        case 4:
                            tv_content.get(0).setMaxLines(1);
                            tv_content.get(1).setMaxLines(1);
                            tv_content.get(2).setMaxLines(1);
                            tv_content.get(3).setMaxLines(1);
                            tv_content.get(0).setVisibility( View.VISIBLE);
                            tv_content.get(1).setVisibility( View.VISIBLE);
                            tv_content.get(2).setVisibility( View.VISIBLE);
                            tv_content.get(3).setVisibility( View.VISIBLE);
                            break;
                        case 5:
                            tv_content.get(0).setMaxLines(1);
                            tv_content.get(1).setMaxLines(1);
                            tv_content.get(2).setMaxLines(1);
                            tv_content.get(3).setMaxLines(1);
                            tv_content.get(4).setMaxLines(1);
                            tv_content.get(0).setVisibility( View.VISIBLE);
                            tv_content.get(1).setVisibility( View.VISIBLE);
                            tv_content.get(2).setVisibility( View.VISIBLE);
                            tv_content.get(3).setVisibility( View.VISIBLE);
                            tv_content.get(4).setVisibility( View.VISIBLE);
                            break;
                        case 6:
                            tv_content.get(0).setMaxLines(1);
                            tv_content.get(1).setMaxLines(1);
                            tv_content.get(2).setMaxLines(1);
                            tv_content.get(3).setMaxLines(1);
                            tv_content.get(4).setMaxLines(1);
                            tv_content.get(5).setMaxLines(1);
                            tv_content.get(0).setVisibility( View.VISIBLE);
                            tv_content.get(1).setVisibility( View.VISIBLE);
                            tv_content.get(2).setVisibility( View.VISIBLE);
                            tv_content.get(3).setVisibility( View.VISIBLE);
                            tv_content.get(4).setVisibility( View.VISIBLE);
                            tv_content.get(5).setVisibility( View.VISIBLE);
                            break;
                    }

                    show_content_count = 0;
                    for (int i = 0; i < re_count; i++)//일정에 관해 보여주기 루프
                    {
                        String content = CalendarManager.getScheduleContent(dbscheduleProper, i);
                        // Rows here take their HTML and background straight from the filtered
                        // list; the blank entries were already removed above.
                        tv_content.get(i).setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));

                        if (dbscheduleProper.get(i).backgroundColor == 0x00FFFFFF) {
                            tv_content.get(i).setBackgroundResource(R.drawable.calendar_content_background);
                            if (CalendarSettings.scheduleBackgroundColor != 0x80F8F8F8) {
                                CalendarImages.changeBackgroundColor(tv_content.get(i), CalendarSettings.scheduleBackgroundColor);
                            }
                        } else {
                            tv_content.get(i).setBackgroundResource(R.drawable.calendar_content_background);
                            CalendarImages.changeBackgroundColor(tv_content.get(i), dbscheduleProper.get(i).backgroundColor);
                        }
                        if (!bPreviousThisNext) {
                            tv_content.get(i).setAlpha(ALPHA_VALUE);
                        } else {
                            tv_content.get(i).setAlpha(1f);
                        }

                        show_content_count++;//연속일정이든 빈날을 선택했든 보여지는 내용이 있으므로..
                    }
                }
                else
                {
                    show_content_count = 0;
                }
                // No continuing entries here, so the next cell has nothing to align to.
                previousDay_RepeatDayArray.clear();
            }
            // This count includes placeholders and entries beyond six, so the next cell pads up to
            // it.
            previousDay_ContentCount = dbscheduleProper.size();
            previousPosition = grid_index;
        }
        else {
            // A day without content resets the carried state. Rows become GONE rather than
            // INVISIBLE, so they take no space.
            previousDay_ContentCount = 0;
            previousPosition = grid_index;
            previousDay_RepeatDayArray.clear();

            for (int i = 0; i < 6; i++) {
                tv_content.get(i).setVisibility( View.GONE);
            }
            show_content_count = 0;
        }



        // Both start hidden, so a reused cell does not keep the previous day's image.
        emoji_text.setVisibility( View.GONE);
        iv_schedule.setVisibility( View.GONE);

        // Kind 301 shows an emoji text looked up from the stored number; every other kind is drawn
        // into iv_schedule through CalendarImages with its color and address. The kind, number,
        // color and address lists are read by the same index k.
        if(dayData[grid_index].scheduleImageRecord)
        {
            recycleBitmap(iv_schedule);
            iv_schedule.setImageBitmap(null);

            for(int k = 0; k < dayData[grid_index].scheduleImageRecordKind.size() ; k++)
            {
                if(dayData[grid_index].scheduleImageRecordKind.get(k) == 301)//이모지 이름표
                {
                    emoji_text.setVisibility( View.VISIBLE);
                    emoji_text.setText(EmojiCodes.getEmojiFromCode(dayData[grid_index].scheduleImageRecordNumber.get(k)));
                    // The 0.3 fade is applied first; on dimmed cells it is then replaced by
                    // ALPHA_VALUE.
                    if (show_content_count > 0) {
                        emoji_text.setAlpha(0.3f);
                    }
                    else
                        emoji_text.setAlpha(1f);
                    if (!bPreviousThisNext)
                    {
                        emoji_text.setAlpha(ALPHA_VALUE);
                    }
                }else {
                    iv_schedule.setVisibility(View.VISIBLE);
                    CalendarImages.setSpecialDayImage(mContext, iv_schedule, dayData[grid_index].scheduleImageRecordKind.get(k), dayData[grid_index].scheduleImageRecordColor.get(k), dayData[grid_index].scheduleImageRecordAddress.get(k));
                    if (show_content_count > 0) {
                        iv_schedule.setAlpha(0.3f);
                    } else
                        iv_schedule.setAlpha(1f);
                    if (!bPreviousThisNext)
                    {
                        iv_schedule.setAlpha(ALPHA_VALUE);
                    }
                }
            }
        }

        // Today's date from CalendarData.Today is compared with this cell's solar date.
        int year = CalendarData.Today.year;
        int month = CalendarData.Today.month;
        int day = CalendarData.Today.day;

        //오늘은 표시를 반전으로
        if(year == dayData[grid_index].solarYear && month == dayData[grid_index].solarMonth && day == dayData[grid_index].solarDay)
        {
            // The today background is a drawable recolored with todayBackgroundColor. A dimmed
            // today cell keeps the transparent background set at the start.
            if (bPreviousThisNext)
            {
                iv_day_background.setBackgroundResource(R.drawable.calendar_transcell_bg);
                CalendarImages.changeBackgroundColor(iv_day_background,  CalendarSettings.todayBackgroundColor);
            }
        }
        else
        {
            // The selection marker appears only on a day that is not today, so it never stacks
            // with the today highlight.
            if(dayData[grid_index].select_or_today)//클릭되었을 때
            {
                iv_selected_day.setVisibility( View.VISIBLE);
            }
        }


        // Runs last so it overrides the lunar text written earlier. With lunarday off the label is
        // blanked; with lunarday_halfmonth on, only lunar days 1 and 15 keep theirs. Seasonal text
        // never reaches this block.
        if(jul_power_string.isEmpty())
        {
            if(CalendarSettings.lunarday) {
                if (CalendarSettings.lunarday_halfmonth) {
                    if ((dayData[grid_index].lunarDay != 1) && (dayData[grid_index].lunarDay != 15))
                        tv_holiday.setText(" ");
                }
            }else
                tv_holiday.setText(" ");
        }

    }

    /**
     * Set through setReturnListener. While it is null, cycle-1 continuing entries show only
     * placeholders.
     */
    private ReturnListener rtListener;

    /**
     * Callbacks to the owner of the grid. setDayRepeatText receives the row view, its HTML
     * content, the text size, the run length within the week, the start position and the dimming
     * flag.
     */
    public interface ReturnListener {
        void setDayRepeatText(TextView textView, String str_php, float content_textsize_dp, final int maxHiddenCount, final int grid_index, boolean bPreviousThisNext);
        void onReturnGetGridViewForMagnify(int grid_index);
    }

    /**
     * A cell is inflated only when no view is offered for reuse. A reused view still carries
     * earlier state, which setSmallGridView resets before styling.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(convertView == null)
        {
            convertView= inflater.inflate(R.layout.calendar_normal_gridview_cell, parent, false);
        }

        setSmallGridView(convertView, position);//0부터 시작한다.

        return convertView;
    }

    @Override
    public int getCount() {
        // Six week rows of seven columns. Index 0 is the first column of the first row, and
        // setSmallGridView reads column and row from the index.
        return 42;//날짜 42개가 나와야 하기 때문에.
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; cells are built from dayData by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which stays stable across binds since the grid always
        // has 42 cells.
        return position;
    }

    public void setReturnListener(ReturnListener listener) {
        // Replaces any earlier listener; passing null removes it.
        rtListener = listener;
    }

    /**
     * Row slot of one continuing entry: the schedule id and the row index it used in the previous
     * cell.
     */
    private static class RepeatDayEntry {
        int id;
        int order;
    }
}

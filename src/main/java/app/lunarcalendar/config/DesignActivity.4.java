package app.lunarcalendar.config;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.ScreenMetrics;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.image.ColorPickerDialogFragment;
import app.lunarcalendar.sea.StationPickerDialog;

/**
 * Settings screen that previews the day-box design. It also receives results from the color,
 * station, delete, weather-icon and today-icon dialogs.
 */
public class DesignActivity extends FragmentActivity implements ColorPickerDialogFragment.ColorSelectListener,
        StationPickerDialog.StationSelectListener, DeleteDialogFragment.DeleteListener,
        WeatherIconDialog.WeatherIconListener, TodayIconDialog.TodayIconListener {
    /**
     * A value of 1 selects the big day box (111) and 2 selects the small one (112).
     * setAdvancedSetting() does not select a box for any other value.
     */
    private int lunarCalendarKind;

    int topIconStyle;

    /**
     * Only 1, 2 and 3 do anything. Exactly one of the three boxes gets the selected drawables and
     * the other two are reset. Any other value leaves topIconStyle and every background unchanged.
     */
    private void selectTopIconType(int i) {
        switch (i) {
            case 1:
                topIconStyle = 1;

                ((LinearLayout) findViewById(R.id.top_icon_type1_left)).setBackgroundResource(R.drawable.top_icon_box_left_selected);
                ((LinearLayout) findViewById(R.id.top_icon_type1_center)).setBackgroundResource(R.color.popup_js);
                ((LinearLayout) findViewById(R.id.top_icon_type1_right)).setBackgroundResource(R.drawable.top_icon_box_right_selected);

                ((LinearLayout) findViewById(R.id.top_icon_type2_left)).setBackgroundResource(R.drawable.top_icon_box_left);
                ((LinearLayout) findViewById(R.id.top_icon_type2_center)).setBackgroundResource(R.color.top_icon_box_center);
                ((LinearLayout) findViewById(R.id.top_icon_type2_right)).setBackgroundResource(R.drawable.top_icon_box_right);

                ((LinearLayout) findViewById(R.id.top_icon_type3_left)).setBackgroundResource(R.drawable.top_icon_box_left);
                ((LinearLayout) findViewById(R.id.top_icon_type3_center)).setBackgroundResource(R.color.top_icon_box_center);
                ((LinearLayout) findViewById(R.id.top_icon_type3_right)).setBackgroundResource(R.drawable.top_icon_box_right);
                break;
            case 2:
                topIconStyle = 2;

                ((LinearLayout) findViewById(R.id.top_icon_type1_left)).setBackgroundResource(R.drawable.top_icon_box_left);
                ((LinearLayout) findViewById(R.id.top_icon_type1_center)).setBackgroundResource(R.color.top_icon_box_center);
                ((LinearLayout) findViewById(R.id.top_icon_type1_right)).setBackgroundResource(R.drawable.top_icon_box_right);

                ((LinearLayout) findViewById(R.id.top_icon_type2_left)).setBackgroundResource(R.drawable.top_icon_box_left_selected);
                ((LinearLayout) findViewById(R.id.top_icon_type2_center)).setBackgroundResource(R.color.popup_js);
                ((LinearLayout) findViewById(R.id.top_icon_type2_right)).setBackgroundResource(R.drawable.top_icon_box_right_selected);

                ((LinearLayout) findViewById(R.id.top_icon_type3_left)).setBackgroundResource(R.drawable.top_icon_box_left);
                ((LinearLayout) findViewById(R.id.top_icon_type3_center)).setBackgroundResource(R.color.top_icon_box_center);
                ((LinearLayout) findViewById(R.id.top_icon_type3_right)).setBackgroundResource(R.drawable.top_icon_box_right);
                break;
            case 3:
                topIconStyle = 3;
                ((LinearLayout) findViewById(R.id.top_icon_type1_left)).setBackgroundResource(R.drawable.top_icon_box_left);
                ((LinearLayout) findViewById(R.id.top_icon_type1_center)).setBackgroundResource(R.color.top_icon_box_center);
                ((LinearLayout) findViewById(R.id.top_icon_type1_right)).setBackgroundResource(R.drawable.top_icon_box_right);

                ((LinearLayout) findViewById(R.id.top_icon_type2_left)).setBackgroundResource(R.drawable.top_icon_box_left);
                ((LinearLayout) findViewById(R.id.top_icon_type2_center)).setBackgroundResource(R.color.top_icon_box_center);
                ((LinearLayout) findViewById(R.id.top_icon_type2_right)).setBackgroundResource(R.drawable.top_icon_box_right);

                ((LinearLayout) findViewById(R.id.top_icon_type3_left)).setBackgroundResource(R.drawable.top_icon_box_left_selected);
                ((LinearLayout) findViewById(R.id.top_icon_type3_center)).setBackgroundResource(R.color.popup_js);
                ((LinearLayout) findViewById(R.id.top_icon_type3_right)).setBackgroundResource(R.drawable.top_icon_box_right_selected);
                break;
        }
    }


    private void setAdvancedSetting() {
        dayAttribute.bigDayLayout = (FrameLayout) findViewById(R.id.bigDayLayout);
        dayAttribute.smallDayLayout = (FrameLayout) findViewById(R.id.smallDayLayout);

        dayAttribute.bigDayIncludeView = (View) findViewById(R.id.bigdaybox_advanced);
        dayAttribute.smallDayIncludeView = (View) findViewById(R.id.smalldaybox_advanced);

        // Both included boxes use the same child ids, so each lookup is scoped to its own include
        // view.
        dayAttribute.bigDaySolarText = (TextView) dayAttribute.bigDayIncludeView.findViewById(R.id.solarTitle);
        dayAttribute.bigDayLunarText = (TextView) dayAttribute.bigDayIncludeView.findViewById(R.id.lunarTitle);

        dayAttribute.smallDaySolarText = (TextView) dayAttribute.smallDayIncludeView.findViewById(R.id.solarTitle);
        dayAttribute.smallDayLunarText = (TextView) dayAttribute.smallDayIncludeView.findViewById(R.id.lunarTitle);

        // Content text is looked up only in the small box. The big box preview has no content line
        // here.
        dayAttribute.contentText = (TextView) dayAttribute.smallDayIncludeView.findViewById(R.id.contentText);

        // The holiday and event children are hidden in the small-box preview.
        dayAttribute.smallDayIncludeView.findViewById(R.id.holiday).setVisibility(View.GONE);
        dayAttribute.smallDayIncludeView.findViewById(R.id.event).setVisibility(View.GONE);
        SharedPreferences daysize = getSharedPreferences("daysize", Activity.MODE_PRIVATE);
        // Each stored value is a delta from the default size. A missing key means 0, which is no
        // change.
        dayAttribute.bigDaySolarSizePlusMinus = daysize.getFloat("bigday_solar", 0f);
        dayAttribute.bigDayLunarSizePlusMinus = daysize.getFloat("bigday_lunar", 0f);
        dayAttribute.smallDaySolarSizePlusMinus = daysize.getFloat("smallday_solar", 0f);
        dayAttribute.smallDayLunarSizePlusMinus = daysize.getFloat("smallday_lunar", 0f);

        // getTextSize() returns pixels. Converting to dp puts the default in the same unit as the
        // dp deltas and the small-box defaults. It is read from the layout before
        // changeAdvancedSetting() runs, so any size set on these views before this point would be
        // taken as the default.
        dayAttribute.defaultBigDaySolarSize = dayAttribute.bigDaySolarText.getTextSize();
        dayAttribute.defaultBigDaySolarSize = AppUtils.convertPixelsToDp(dayAttribute.defaultBigDaySolarSize, this);
        dayAttribute.defaultBigDayLunarSize = dayAttribute.bigDayLunarText.getTextSize();
        dayAttribute.defaultBigDayLunarSize = AppUtils.convertPixelsToDp(dayAttribute.defaultBigDayLunarSize, this);

        dayAttribute.defaultSmallDaySolarSize = ScreenMetrics.getSmallCalendarDefaultSolarTextSizeDp(this);
        dayAttribute.defaultSmallDayLunarSize = ScreenMetrics.getSmallCalendarDefaultLunarTextSizeDp(this);
        SharedPreferences content_size_time = getSharedPreferences("content_size_time", Activity.MODE_PRIVATE);
        // The content delta is stored as an int, unlike the float deltas above, and defaults to 0.
        dayAttribute.contentSizePlusMinus = content_size_time.getInt("content_size", 0);
        dayAttribute.defaultContentSizeDp = ScreenMetrics.getSmallCalendarDefaultContentTextSizeDp(this);

        dayAttribute.showWorkTimeCheck = CalendarSettings.showWorkTime;
        dayAttribute.contentBoldCheck = CalendarSettings.contentBold;
        dayAttribute.separationSolarLunar = CalendarSettings.separationSolarLunar;
        dayAttribute.solarNoticeColor = CalendarSettings.solarNoticeColor;
        dayAttribute.lunarNoticeColor = CalendarSettings.lunarNoticeColor;
        dayAttribute.contentBackgroundColor = CalendarSettings.scheduleBackgroundColor;
        // This flag is kept on the activity, not on dayAttribute.
        showSchedulePreviousNextMonthCheck = CalendarSettings.showSchedulePreviousNextMonth;
        // This holds the raw kind (1 or 2) only until setDayLayout() below replaces it with 111 or
        // 112. Any other kind matches neither case, so the raw value stays.
        dayAttribute.daySizeBigSmallCheck = lunarCalendarKind;

        final ImageView graypop_reset = (ImageView) findViewById(R.id.graypop_reset);
        graypop_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ResetDialogFragment fr = ResetDialogFragment.newInstance();
                Bundle args = new Bundle();
                // Label passed to the reset dialog under the "text" key.
                args.putString("text", "날짜 및 일정 세부설정");
                fr.setArguments(args);
                fr.setReturnListener(new ResetDialogFragment.ResetListener() {
                    @Override
                    public void okClick() {
                        // Resetting must come before applying, so the preview shows the reset
                        // values rather than the old ones.
                        DesignActivity.callInitAdvancedSetting(DesignActivity.this);
                        DesignActivity.applyAdvancedSetting(DesignActivity.this);
                    }
                });
                // commitAllowingStateLoss() does not throw if the activity state is already saved,
                // but the dialog is then not restored with that state.
                DesignActivity.this.getSupportFragmentManager().beginTransaction().add(fr, "ShowDialogInitialization").commitAllowingStateLoss();
            }
        });

        changeAdvancedSetting();

        // Both preview boxes are one seventh of the screen wide plus 2dp. For example, a 1080px
        // screen at density 3 gives (int)(1080/7f) = 154 plus 6, so 160px. The height is the
        // daybox_heightday dimension, truncated, plus the same 2dp.
        final int margin_px = (int) AppUtils.convertDpToPixel(2, this);
        final int marginright = (int) (ScreenMetrics.widthScreen_PX / (float) 7) + margin_px;
        final int marginBottom = (int) getResources().getDimension(R.dimen.daybox_heightday) +
                margin_px;

        RelativeLayout.LayoutParams bigday_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bigday_params.width = marginright;
        bigday_params.height = marginBottom;
        bigday_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The same 20dp top and bottom margin is applied to both preview boxes.
        int top_bottom = (int) AppUtils.convertDpToPixel(20, this);
        bigday_params.setMargins(0, top_bottom, 0, top_bottom);
        dayAttribute.bigDayLayout.setLayoutParams(bigday_params);

        RelativeLayout.LayoutParams smallday_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        smallday_params.width = marginright;
        smallday_params.height = marginBottom;
        smallday_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        smallday_params.setMargins(0, top_bottom, 0, top_bottom);
        dayAttribute.smallDayLayout.setLayoutParams(smallday_params);

        // 111: big day box, 112: small day box
        switch (lunarCalendarKind) {
            case 1:
                setDayLayout(111);
                break;
            case 2:
                setDayLayout(112);
                break;
        }

        ((RelativeLayout) findViewById(R.id.bigDayRadio)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps go through callSetDayLayout() with the same 111/112 codes that
                // setDayLayout() expects.
                DesignActivity.callSetDayLayout(DesignActivity.this, 111);
            }
        });

        ((RelativeLayout) findViewById(R.id.smallDayRadio)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DesignActivity.callSetDayLayout(DesignActivity.this, 112);
            }
        });

    }

    // [시작] 글자 굵게
    ImageView contentBoldCheckBox;

    /**
     * The checkbox starts from the loaded bold flag. Each tap flips the flag and reapplies the
     * preview text with the current work-time flag.
     */
    private void setContentBold() {
        contentBoldCheckBox = (ImageView) findViewById(R.id.contentbold);
        if (dayAttribute.contentBoldCheck) {
            contentBoldCheckBox.setBackgroundResource(R.drawable.checkbox_on);
        } else {
            contentBoldCheckBox.setBackgroundResource(R.drawable.checkbox_off);
        }

        contentBoldCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dayAttribute.contentBoldCheck = !dayAttribute.contentBoldCheck;
                if (dayAttribute.contentBoldCheck) {
                    contentBoldCheckBox.setBackgroundResource(R.drawable.checkbox_on);
                    DesignActivity.applyContentText(DesignActivity.this, dayAttribute.showWorkTimeCheck, dayAttribute.contentBoldCheck);
                } else {
                    contentBoldCheckBox.setBackgroundResource(R.drawable.checkbox_off);
                    DesignActivity.applyContentText(DesignActivity.this, dayAttribute.showWorkTimeCheck, dayAttribute.contentBoldCheck);
                }
            }
        });
    }

    TextView contentPlusBtn;
    TextView contentMinusBtn;
    TextView contentSize;
    ImageView showWorkTimeCheckBox;

    /**
     * changeContentText() runs before the size buttons are wired, so the preview reflects the
     * loaded flags from the start.
     */
    private void setContentSizeTime() {
        changeContentText(dayAttribute.showWorkTimeCheck, dayAttribute.contentBoldCheck);

        contentPlusBtn = (TextView) findViewById(R.id.event_content_btn_Plus);
        contentMinusBtn = (TextView) findViewById(R.id.event_content_btn_Minus);
        contentSize = (TextView) findViewById(R.id.event_content_size);

        // The label shows the default plus the delta, truncated to int. For example, a default of
        // 12.5 with a delta of -1 shows 11.
        contentSize.setText((int) (dayAttribute.defaultContentSizeDp + dayAttribute.contentSizePlusMinus) + "");
        contentPlusBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The pre-increment updates the stored delta before the size is computed, so the
                // preview and the label below show the same value.
                dayAttribute.contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultContentSizeDp
                        + ++dayAttribute.contentSizePlusMinus);
                contentSize.setText((int) (dayAttribute.defaultContentSizeDp + dayAttribute.contentSizePlusMinus) + "");
            }
        });

        // Each press lowers the stored delta by exactly one dp before the size is applied.
        contentMinusBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dayAttribute.contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultContentSizeDp
                        + --dayAttribute.contentSizePlusMinus);
                contentSize.setText((int) (dayAttribute.defaultContentSizeDp + dayAttribute.contentSizePlusMinus) + "");
            }
        });

        showWorkTimeCheckBox = (ImageView) findViewById(R.id.sche_show_worktime);
        if (dayAttribute.showWorkTimeCheck) {
            showWorkTimeCheckBox.setBackgroundResource(R.drawable.checkbox_on);
        } else {
            showWorkTimeCheckBox.setBackgroundResource(R.drawable.checkbox_off);
        }

        showWorkTimeCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The assignment inside the argument flips the flag first, so applyContentText()
                // receives the new value and the checkbox drawable below matches it.
                DesignActivity.applyContentText(DesignActivity.this, dayAttribute.showWorkTimeCheck = !dayAttribute.showWorkTimeCheck,
                        dayAttribute.contentBoldCheck);
                if (dayAttribute.showWorkTimeCheck) {
                    showWorkTimeCheckBox.setBackgroundResource(R.drawable.checkbox_on);

                } else {
                    showWorkTimeCheckBox.setBackgroundResource(R.drawable.checkbox_off);
                }
            }
        });

    }

    /**
     * Only 111 (big box) and 112 (small box) change the screen, but any id is stored. The chosen
     * box gets full opacity and the other is dimmed to 0.3. The big box shows only the time row.
     * The small box shows the content size, lunar, bold, adjacent-month and background-color rows.
     */
    private void setDayLayout(int id) {
        dayAttribute.daySizeBigSmallCheck = id;
        switch (id) {
            case 111:
                dayAttribute.bigDayLayout.setBackgroundResource(R.color.popup_js);
                dayAttribute.bigDayLayout.setAlpha(1f);
                ((RelativeLayout) findViewById(R.id.bigDayRadio)).setBackgroundResource(R.drawable.radiobox_checked_callview);
                findViewById(R.id.bigDayRadioCheck).setVisibility(View.GONE);
                findViewById(R.id.bigDayRadioCheck1).setVisibility(View.VISIBLE);

                dayAttribute.smallDayLayout.setBackgroundResource(R.color.event_background);
                dayAttribute.smallDayLayout.setAlpha(0.3f);
                ((RelativeLayout) findViewById(R.id.smallDayRadio)).setBackgroundResource(R.drawable.radiobox_unchecked_right);
                findViewById(R.id.smallDayRadioCheck).setVisibility(View.VISIBLE);
                findViewById(R.id.smallDayRadioCheck1).setVisibility(View.GONE);

                ((LinearLayout) findViewById(R.id.event_time_text)).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.event_content_size_text)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.event_show_lunar)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.event_content_bold_text)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.show_event_of_adjacent_months)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.event_background_color_text)).setVisibility(View.GONE);
                break;
            case 112:
                dayAttribute.bigDayLayout.setBackgroundResource(R.color.event_background);
                dayAttribute.bigDayLayout.setAlpha(0.3f);
                ((RelativeLayout) findViewById(R.id.bigDayRadio)).setBackgroundResource(R.drawable.radiobox_unchecked);
                findViewById(R.id.bigDayRadioCheck).setVisibility(View.VISIBLE);
                findViewById(R.id.bigDayRadioCheck1).setVisibility(View.GONE);

                dayAttribute.smallDayLayout.setBackgroundResource(R.color.popup_js);
                dayAttribute.smallDayLayout.setAlpha(1f);
                ((RelativeLayout) findViewById(R.id.smallDayRadio)).setBackgroundResource(R.drawable.radiobox_checked_callview_right);
                findViewById(R.id.smallDayRadioCheck).setVisibility(View.GONE);
                findViewById(R.id.smallDayRadioCheck1).setVisibility(View.VISIBLE);

                ((LinearLayout) findViewById(R.id.event_time_text)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.event_content_size_text)).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.event_show_lunar)).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.event_content_bold_text)).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.show_event_of_adjacent_months)).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.event_background_color_text)).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * setAdvancedSetting() and the setup methods dereference this without a null check, so it must
     * be assigned before they run.
     */
    DayAttribute dayAttribute;
    boolean showSchedulePreviousNextMonthCheck;

}

/*
 * Lets the user style a calendar widget before it is placed or updated. It loads the stored design
 * into a WidgetDesign working copy, mirrors every change onto preview views in the layout, and
 * saves only when OK is pressed. Two tabs switch between a colour and transparency panel and a
 * year-month header format panel. Colour choices come back later through the colour picker
 * callback, with colorKind recording which swatch opened it, while background image changes come
 * from DesignActivity through an activity-result launcher. On OK the settings are saved to
 * WidgetPreferences, the provider is told by broadcast to redraw, and the widget id is returned
 * with RESULT_OK; every other exit leaves RESULT_CANCELED.
 */
package app.lunarcalendar.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.GabjaCalculator;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.config.BackgroundAttributes;
import app.lunarcalendar.config.DesignActivity;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.image.ColorPickerDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Also acts as the ColorPickerDialogFragment's ColorSelectListener, so picker results arrive in
 * getSelectColor on this activity rather than as a return value.
 */
public class LunarFiveFiveConfigActivity extends FragmentActivity implements ColorPickerDialogFragment.ColorSelectListener {
    /**
     * App widget id from the launching intent, or INVALID_APPWIDGET_ID when the extra is absent;
     * it is only echoed back in the OK result.
     */
    int mId;
    /**
     * Set to 13 or 14 when a colour swatch opens the picker, and read by getSelectColor to route
     * the chosen colour; it keeps its last value until another swatch is tapped.
     */
    int colorKind;

    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * the Activity Result API requires. Only RESULT_OK with data is acted on; because
     * "background_changed" defaults to true, a result that lacks the extra still reloads the
     * preview image.
     */
    ActivityResultLauncher<Intent> configActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                if(intent!=null) {
                    if(intent.getBooleanExtra("background_changed", true)) {
                        refreshBackgroundImage();
                    }
                }
            }
        }
    });

    /**
     * Preview views whose colour and alpha change live; they are looked up in onCreate, so nothing
     * may touch them before that.
     */
    static class BackgroundViews {
        TextView topBackground;
        TextView yoilBackground;
        ImageView calendarBackground;
    }

    /**
     * Working copy of the widget's design: loaded from WidgetPreferences in onCreate, edited by
     * the controls, and written back only by the OK button, so cancelling discards every change.
     */
    static class WidgetDesign {
        BackgroundViews background = new BackgroundViews();

        int topColor;
        int calendarColor;
        /**
         * Both degrees are alphas from 0 (invisible) to 1 (opaque); their sliders show 100 minus
         * degree times 100, so moving a slider right makes the preview more transparent.
         */
        float topTransparentDegree;
        float calendarTransparentDegree;

        /**
         * Header format 1, 2 or 3; the switch statements treat any other value like 1.
         */
        int yearmonthDesign;

        boolean useBackgroundImage = false;
        /**
         * Placeholder until onCreate reads the stored value.
         */
        float backgroundImageTransparentDegree = 1;
        SeekBar SeekBar_backgroundTransparent;
        ImageView ImageView_useBackground;

        ImageView ImageView_topColor;
        SeekBar SeekBar_topTransparent;
        ImageView ImageView_calendarColor;
        SeekBar SeekBar_calendarTransparent;
    }

    WidgetDesign widgetDesign = new WidgetDesign();

    /**
     * Picks one of three outcomes. If the schedule database holds no background records, the
     * preview is cleared and a generic note is shown. If it has records but CalendarManager
     * returns no drawable for the current year and month, the preview is cleared and the note
     * names that month. Otherwise the drawable is shown at the stored image alpha and the note is
     * hidden. A new ScheduleDbHelper is created on every call.
     */
    private void changeBackgroundImage() {
        ScheduleDbHelper scheduleDbHelper = new ScheduleDbHelper(this,"sckeduleDB.db", null, 21);
        ArrayList<BackgroundAttributes> backgroundImage = scheduleDbHelper.getBackgroundImage();
        if (backgroundImage != null && !backgroundImage.isEmpty()) {
            BitmapDrawable drawable = CalendarManager.getBackgoundBitmapDrawable(this, CalendarData.today.year, CalendarData.today.month);
            if (drawable != null) {
                findViewById(R.id.widget_day_configure_no_backgroundImage).setVisibility(View.GONE);
                widgetDesign.background.calendarBackground.setImageDrawable(drawable);
                // Degree to a 0..255 alpha, truncated: 0.4 becomes (int)102.0 = 102, and 1 becomes
                // 255.
                widgetDesign.background.calendarBackground.setImageAlpha((int) (widgetDesign.backgroundImageTransparentDegree * 255f));
            } else {
                widgetDesign.background.calendarBackground.setImageDrawable(null);
                findViewById(R.id.widget_day_configure_no_backgroundImage).setVisibility(View.VISIBLE);
                // The month is zero-based here, so month index 4 is displayed as 5.
                String text = CalendarData.today.year + "년 " + (CalendarData.today.month + 1) + "월 배경 그림이 없습니다.";
                ((TextView) findViewById(R.id.widget_configure_no_backgroundImage_text)).setText(text);
            }
        } else {
            widgetDesign.background.calendarBackground.setImageDrawable(null);
            findViewById(R.id.widget_day_configure_no_backgroundImage).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.widget_configure_no_backgroundImage_text)).setText("배경 그림이 없습니다.");
        }
    }


    /**
     * Entry point used by the activity-result callback and the checkbox; it reloads from the
     * database each time instead of caching the drawable.
     */
    private void refreshBackgroundImage() {
        changeBackgroundImage();
    }

    private void refreshColorLayout() {
        setColorLayout();
    }

    private void refreshYearMonthLayout() {
        setYearMonthLayout();
    }

    private void refreshTopYearMonthType() {
        setTopYearMonthType();
    }

    /**
     * Selects the colour tab: its label turns black with the gradient underline, the other tab
     * goes gray with a white line, and only the colour panel stays visible. setYearMonthLayout is
     * its exact mirror, so the two must be changed together.
     */
    private void setColorLayout() {
        ((TextView) findViewById(R.id.widget_five_customize_tab)).setTextColor(Color.BLACK);
        ((TextView) findViewById(R.id.widget_five_customize_line)).setBackgroundResource(R.drawable.widget_gradation_back);
        ((TextView) findViewById(R.id.widget_five_yearmonth_tab)).setTextColor(ContextCompat.getColor(this, R.color.calendar_gray));
        ((TextView) findViewById(R.id.widget_five_yearmonth_line)).setBackgroundColor(Color.WHITE);
        ((LinearLayout) findViewById(R.id.widget_five_customize)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.widget_five_yeaymonth)).setVisibility(View.GONE);
    }

    /**
     * Writes each radio button's label as a sample of its header format using today's date, so the
     * labels match what setTopYearMonthType shows for designs 1, 2 and 3. Year and numeric month
     * come from Calendar, while the English month names come from CalendarData.today, which
     * onCreate initialises first.
     */
    private void setRadioYearMonthType() {
        Calendar current = Calendar.getInstance();

        int todayYear = current.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; adding 1 shows index 2 as 3.
        int todayMonth = current.get(Calendar.MONTH) + 1;
        String todayGapja = GabjaCalculator.yearGabja(todayYear);
        String todayEngMonth = AppUtils.getEngMonth(CalendarData.today.month);
        String todayShortEngMonth = AppUtils.getShortEngMonth(CalendarData.today.month);

        String text = "" + todayYear + "(" + todayGapja + ")  " + todayMonth + "  " + todayEngMonth;
        ((RadioButton) findViewById(R.id.widge_radio_yearMonth1)).setText(text);
        text = "" + todayYear + "  " + todayMonth + "  " + todayShortEngMonth;
        ((RadioButton) findViewById(R.id.widge_radio_yearMonth2)).setText(text);
        text = "" + todayYear + "  " + todayMonth + "  " + todayGapja + "년";
        ((RadioButton) findViewById(R.id.widge_radio_yearMonth3)).setText(text);
    }

    /**
     * Fills the preview header's three text views from yearmonthDesign: 1 shows the year with its
     * gabja, the numeric month and the full English month; 2 shows the plain year, the month and
     * the short English month; 3 puts the gabja year name where the English month would be.
     */
    private void setTopYearMonthType() {
        Calendar current = Calendar.getInstance();

        int todayYear = current.get(Calendar.YEAR);
        int todayMonth = current.get(Calendar.MONTH) + 1;
        String todayGapja = GabjaCalculator.yearGabja(todayYear);
        String todayEngMonth = AppUtils.getEngMonth(CalendarData.today.month);
        String todayShortEngMonth = AppUtils.getShortEngMonth(CalendarData.today.month);

        switch (widgetDesign.yearmonthDesign) {
            case 1:
            default:
                ((TextView) findViewById(R.id.widget_textview_year)).setText("" + todayYear + "(" + todayGapja + ")");
                ((TextView) findViewById(R.id.widget_textview_month)).setText("" + todayMonth);
                ((TextView) findViewById(R.id.widget_textview_month_character)).setText(todayEngMonth);
                break;
            case 2:
                ((TextView) findViewById(R.id.widget_textview_year)).setText("" + todayYear);
                ((TextView) findViewById(R.id.widget_textview_month)).setText("" + todayMonth);
                ((TextView) findViewById(R.id.widget_textview_month_character)).setText(todayShortEngMonth);
                break;
            case 3:
                ((TextView) findViewById(R.id.widget_textview_year)).setText("" + todayYear);
                ((TextView) findViewById(R.id.widget_textview_month)).setText("" + todayMonth);
                ((TextView) findViewById(R.id.widget_textview_month_character)).setText(todayGapja + "년");
                break;
        }
    }


    private void setYearMonthLayout() {
        ((TextView) findViewById(R.id.widget_five_customize_tab)).setTextColor(ContextCompat.getColor(this, R.color.calendar_gray));
        ((TextView) findViewById(R.id.widget_five_customize_line)).setBackgroundColor(Color.WHITE);
        ((TextView) findViewById(R.id.widget_five_yearmonth_tab)).setTextColor(Color.BLACK);
        ((TextView) findViewById(R.id.widget_five_yearmonth_line)).setBackgroundResource(R.drawable.widget_gradation_back);
        ((LinearLayout) findViewById(R.id.widget_five_customize)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.widget_five_yeaymonth)).setVisibility(View.VISIBLE);
    }

    /**
     * Applies a colour from the picker to whichever target colorKind names; only colorEveryDay is
     * used, and any colorKind other than 13 or 14 is ignored. The top colour goes straight onto
     * the header, whose transparency comes from View.setAlpha, while the calendar colour must pass
     * through showCalendarColor so the transparency mask is applied again.
     */
    @Override
    public void getSelectColor(int colorType, int colorEveryDay, int colorChange) {
        if(colorKind == 13) {
            widgetDesign.topColor = colorEveryDay;
            widgetDesign.background.topBackground.setBackgroundColor(colorEveryDay);
            widgetDesign.ImageView_topColor.setBackgroundColor(colorEveryDay);
        }else if(colorKind == 14) {
            widgetDesign.calendarColor = colorEveryDay;

            showCalendarColor();
            widgetDesign.ImageView_calendarColor.setBackgroundColor(colorEveryDay);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_configure_five_five);

        // Must run before anything reads CalendarData.today, which changeBackgroundImage and the
        // header labels below do.
        CalendarData.initToday();

        //widget id 확인
        setResult(RESULT_CANCELED);
        // RESULT_CANCELED is set just above, before any other work, so pressing back or Cancel
        // tells the widget host not to add the widget; only the OK button replaces it.
        mId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,AppWidgetManager.INVALID_APPWIDGET_ID);

        // Opens on the colour tab.
        setColorLayout();

        ((TextView) findViewById(R.id.widget_five_customize_tab)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshColorLayout();
            }
        });

        ((TextView) findViewById(R.id.widget_five_yearmonth_tab)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshYearMonthLayout();
            }
        });

        //설정값 읽어 오기
        WidgetPreferences widgetPreferences= new WidgetPreferences(this);
        // Each read supplies the value shown by its control; the transparency degrees also set the
        // slider positions further down.
        widgetDesign.topColor = widgetPreferences.readFiveFiveTopBackgroundColorSharedPreference();
        widgetDesign.topTransparentDegree = widgetPreferences.readFiveFiveTopTransparentSharedPreference();
        widgetDesign.calendarColor = widgetPreferences.readFiveFiveDayBackgroundColorSharedPreference();
        widgetDesign.calendarTransparentDegree = widgetPreferences.readFiveFiveDayTransparentSharedPreference();
        widgetDesign.yearmonthDesign = widgetPreferences.readFiveFiveYearMonthSharedPreference();

        widgetDesign.background.topBackground = findViewById(R.id.widget_five_topcalendar_header);
        widgetDesign.background.topBackground.setBackgroundColor(widgetDesign.topColor);
        // The header and the weekday strip share topTransparentDegree; setAlpha fades each whole
        // view, text included.
        widgetDesign.background.topBackground.setAlpha(widgetDesign.topTransparentDegree);

        widgetDesign.background.yoilBackground = findViewById(R.id.calendar_five5_yoil_background);
        // The weekday strip's colour is a fixed resource; only its alpha follows the setting.
        widgetDesign.background.yoilBackground.setBackgroundColor(getColor(R.color.yoil_back));
        widgetDesign.background.yoilBackground.setAlpha(widgetDesign.topTransparentDegree);

        widgetDesign.background.calendarBackground = findViewById(R.id.widget_five5_background_layout);
        // Requires calendarBackground to be assigned on the previous line.
        showCalendarColor();

        View cell = getLayoutInflater().inflate(R.layout.calendar_widget_cell_for_designactivity, null);
        cell.measure(0,0);

        widgetDesign.ImageView_topColor = findViewById(R.id.widget_five_top_transparentColor);
        widgetDesign.ImageView_topColor.setBackgroundColor(widgetDesign.topColor);

        // Opens the colour picker seeded with the current top colour. colorKind is set after the
        // commit; this works because the picker's result comes from a later user action, not
        // during the commit.
        widgetDesign.ImageView_topColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment colorClass = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 102);
                bundle.putInt("color_type", 130);
                bundle.putString("text", "");
                bundle.putInt("text_color", 0);
                bundle.putInt("background_color", widgetDesign.topColor);
                colorClass.setArguments(bundle);
                // commitAllowingStateLoss lets the dialog be added even after state is saved, at
                // the cost that it may not be restored.
                getSupportFragmentManager().beginTransaction().add(colorClass, "showDialogColor").commitAllowingStateLoss();

                colorKind = 13;
            }
        });

        widgetDesign.SeekBar_topTransparent = findViewById(R.id.widget_five_top_transparentSeekBar);
        // Degree 0.25 gives progress 100 - 25 = 75.
        widgetDesign.SeekBar_topTransparent.setProgress(100-(int)(widgetDesign.topTransparentDegree*100));

        //topTransparency 스크롤바
        widgetDesign.SeekBar_topTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // The inverse mapping: progress 30 gives (100 - 30) / 100 = 0.7. Both views that
                // share the top transparency are updated together.
                widgetDesign.topTransparentDegree = (100-progress)/100.0f;
                widgetDesign.background.topBackground.setAlpha(widgetDesign.topTransparentDegree);
                widgetDesign.background.yoilBackground.setAlpha(widgetDesign.topTransparentDegree);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        widgetDesign.ImageView_calendarColor = findViewById(R.id.widget_five5_transparentColor);
        widgetDesign.ImageView_calendarColor.setBackgroundColor(widgetDesign.calendarColor);
        // Works like the top swatch but is seeded with calendarColor and records 14 in colorKind.
        widgetDesign.ImageView_calendarColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment colorClass = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 102);
                bundle.putInt("color_type", 131);
                bundle.putString("text", "");
                bundle.putInt("text_color", 0);
                bundle.putInt("background_color", widgetDesign.calendarColor);
                colorClass.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(colorClass, "showDialogColor").commitAllowingStateLoss();

                colorKind = 14;
            }
        });

        widgetDesign.SeekBar_calendarTransparent = findViewById(R.id.widget_five5_transparentSeekBar);
        widgetDesign.SeekBar_calendarTransparent.setProgress(100-(int)(widgetDesign.calendarTransparentDegree*100));

        widgetDesign.SeekBar_calendarTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // showCalendarColor rebuilds the alpha mask from the new degree on each change;
                // setAlpha is not used here, so the background image keeps its own alpha.
                widgetDesign.calendarTransparentDegree = (100-progress)/100.0f;
                showCalendarColor();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        widgetDesign.useBackgroundImage = widgetPreferences.readFiveFiveUseBackgroundImageSharedPreference();
        widgetDesign.backgroundImageTransparentDegree = widgetPreferences.readFiveFiveBackgroundImageTransparentSharedPreference();

        widgetDesign.ImageView_useBackground = findViewById(R.id.widget_five5_backgroundImage_check);

        // The unchecked state clears the image and also hides the "no image" note, which only
        // changeBackgroundImage shows.
        if(widgetDesign.useBackgroundImage) {
            widgetDesign.ImageView_useBackground.setBackgroundResource(R.drawable.checkbox_on_green);
            changeBackgroundImage();
        }else {
            widgetDesign.ImageView_useBackground.setBackgroundResource(R.drawable.checkbox_off_background);
            widgetDesign.background.calendarBackground.setImageDrawable(null);
            findViewById(R.id.widget_day_configure_no_backgroundImage).setVisibility(View.GONE);
        }

        widgetDesign.ImageView_useBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles only the in-memory flag; the preference changes when OK is pressed.
                widgetDesign.useBackgroundImage = !widgetDesign.useBackgroundImage;
                if(widgetDesign.useBackgroundImage) {
                    widgetDesign.ImageView_useBackground.setBackgroundResource(R.drawable.checkbox_on_green);
                    refreshBackgroundImage();
                    widgetDesign.background.calendarBackground.setImageAlpha((int) (widgetDesign.backgroundImageTransparentDegree * 255f));
                }else {
                    widgetDesign.ImageView_useBackground.setBackgroundResource(R.drawable.checkbox_off_background);
                    widgetDesign.background.calendarBackground.setImageDrawable(null);
                    findViewById(R.id.widget_day_configure_no_backgroundImage).setVisibility(View.GONE);
                }
            }
        });

        widgetDesign.SeekBar_backgroundTransparent = findViewById(R.id.widget_five5_backgroundImage_transparentSeekBar);
        widgetDesign.SeekBar_backgroundTransparent.setProgress(100-(int)(widgetDesign.backgroundImageTransparentDegree*100));

        //back transparency 스크롤바
        widgetDesign.SeekBar_backgroundTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // While the image is off, the slider moves but the stored degree stays unchanged,
                // so OK saves the earlier value.
                if(widgetDesign.useBackgroundImage) {
                    widgetDesign.backgroundImageTransparentDegree = (100 - progress) / 100.0f;
                    widgetDesign.background.calendarBackground.setImageAlpha((int) (widgetDesign.backgroundImageTransparentDegree * 255f));
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        ((Button) findViewById(R.id.widget_five5_backgroundImage_settingBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launched through configActivityResultLauncher so the result returns to the
                // callback at the top, which reloads the preview image.
                Intent intent = new Intent(LunarFiveFiveConfigActivity.this, DesignActivity.class);
                intent.putExtra("activity", 2);
                configActivityResultLauncher.launch(intent);
            }
        });

        // Radio labels are set first, then the checked button is chosen from the stored design.
        // The change listener is attached only after this switch, so these setChecked calls do not
        // fire it.
        setRadioYearMonthType();
        switch (widgetDesign.yearmonthDesign) {
            case 1:
            default:
                ((RadioButton) findViewById(R.id.widge_radio_yearMonth1)).setChecked(true);
                ((RadioButton) findViewById(R.id.widge_radio_yearMonth2)).setChecked(false);
                ((RadioButton) findViewById(R.id.widge_radio_yearMonth3)).setChecked(false);
                // Fills the preview header to match the stored design, since the listener does not
                // run at start.
                setTopYearMonthType();

                break;
            case 2:
                ((RadioButton) findViewById(R.id.widge_radio_yearMonth1)).setChecked(false);
                ((RadioButton) findViewById(R.id.widge_radio_yearMonth2)).setChecked(true);
                ((RadioButton) findViewById(R.id.widge_radio_yearMonth3)).setChecked(false);
                setTopYearMonthType();
                break;
            case 3:
                ((RadioButton) findViewById(R.id.widge_radio_yearMonth1)).setChecked(false);
                ((RadioButton) findViewById(R.id.widge_radio_yearMonth2)).setChecked(false);
                ((RadioButton) findViewById(R.id.widge_radio_yearMonth3)).setChecked(true);
                setTopYearMonthType();
                break;
        }

        ((RadioGroup) findViewById(R.id.widget_radio_yearmonth)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Maps each radio id to its design number and redraws the header; ids other than
                // the three buttons are ignored.
                switch (checkedId) {
                    case R.id.widge_radio_yearMonth1:
                        widgetDesign.yearmonthDesign = 1;
                        refreshTopYearMonthType();
                        break;
                    case R.id.widge_radio_yearMonth2:
                        widgetDesign.yearmonthDesign = 2;
                        refreshTopYearMonthType();
                        break;
                    case R.id.widge_radio_yearMonth3:
                        widgetDesign.yearmonthDesign= 3;
                        refreshTopYearMonthType();
                        break;
                    default:
                        break;
                }
            }
        });

        ((Button) findViewById(R.id.widget_five_configure_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WidgetPreferences widgetPreferences= new WidgetPreferences(LunarFiveFiveConfigActivity.this);
                // Saved before the broadcast so the provider reads the new values when it redraws.
                widgetPreferences.saveFiveFiveWidgetConfigSharedPreference(widgetDesign.topColor, widgetDesign.topTransparentDegree,
                        widgetDesign.calendarColor, widgetDesign.calendarTransparentDegree, widgetDesign.useBackgroundImage, widgetDesign.backgroundImageTransparentDegree,
                        widgetDesign.yearmonthDesign);

                // Explicit broadcast to the provider with the "Calendar_Update_Five" action, which
                // is what triggers its redraw.
                Intent intent = new Intent(LunarFiveFiveConfigActivity.this, LunarFiveFiveWidgetProvider.class).setAction("Calendar_Update_Five");
                sendBroadcast(intent);

                // The result carries the widget id, as the widget host expects from a
                // configuration activity that succeeds.
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mId);
                setResult(RESULT_OK, resultValue);
                finish();
            }
        });

        ((Button) findViewById(R.id.widget_five_configure_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes with the RESULT_CANCELED set at the start of onCreate, and nothing is
                // saved.
                finish();
            }
        });
    }

    /**
     * Only forwards to the superclass; no permission is handled here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows the calendar colour through the slider's transparency. The calendar view is an
     * ImageView, and setAlpha would also fade the background image. So transparency is ANDed into
     * the color's alpha byte instead. With degree 0.5 the mask is 0x7FFFFFFF, so opaque
     * 0xFF336699 becomes 0x7F336699.
     */
    private void showCalendarColor() {
        // Degree 1 gives the mask 0xFFFFFFFF and leaves the colour unchanged; degree 0 clears the
        // alpha byte entirely.
        int color = widgetDesign.calendarColor & (((int)(widgetDesign.calendarTransparentDegree*255))<<24 | 0x00ffffff);
        widgetDesign.background.calendarBackground.setBackgroundColor(color);
    }
}

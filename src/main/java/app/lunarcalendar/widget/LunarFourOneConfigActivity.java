/*
 * Runs the setup screen for a home-screen calendar widget. It loads saved design settings from
 * WidgetPreferences: four region background colors, each with an opacity, Hangeul or Hanja text,
 * and holiday and anniversary switches. It shows them on a fixed-sample preview and lets the user
 * change them. Every listener updates the shared topDesign state and the preview together. Color
 * choices go through ColorPickerDialogFragment and return through getSelectColor, with colorKind
 * marking the target region. OK saves everything, asks LunarFourOneWidgetProvider to redraw, and
 * returns RESULT_OK with the widget id; any other exit returns the RESULT_CANCELED set at startup.
 */
package app.lunarcalendar.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.R;
import app.lunarcalendar.image.ColorPickerDialogFragment;

import java.util.Calendar;

/**
 * Implements the picker's ColorSelectListener so a ColorPickerDialogFragment added by this
 * activity can hand the chosen color back through getSelectColor.
 */
public class LunarFourOneConfigActivity extends FragmentActivity implements ColorPickerDialogFragment.ColorSelectListener{
    /**
     * Today's date, filled from Calendar in onCreate; Month is zero-based because it comes
     * straight from Calendar.MONTH.
     */
    int Year;
    int Month;
    int Day;

    /**
     * Single holder for the editable design values and the views that show them; every swatch,
     * seek bar and radio listener reads and writes this one object.
     */
    DesignState topDesign = new DesignState();

    /**
     * Widget id from the launching intent, or AppWidgetManager.INVALID_APPWIDGET_ID if the extra
     * is missing; it is echoed back in the OK result.
     */
    int mId;
    /**
     * Region the next getSelectColor call applies to: 13 top, 14 day, 15 top-right, 16 day-right.
     * Only the swatch click listeners set it, and any other value makes getSelectColor do nothing.
     */
    int colorKind;

    /**
     * Whether the preview shows the holiday memo line; flipped by the holiday power icon and saved
     * on OK.
     */
    boolean holidayOnOff;
    /**
     * Whether the preview shows the anniversary line; flipped by the anniversary power icon and
     * saved on OK.
     */
    boolean anniversaryOnOff;

    /**
     * Preview views updated live while the user edits: four background layers whose color and
     * alpha change, and five labels whose text switches between Hangeul and Hanja.
     */
    static class DesignViews {
        TextView topBackground;
        TextView toprightBackground;
        TextView dayBackground;
        TextView dayrightBackground;

        TextView month;
        TextView yoil;
        TextView ganji_year;
        TextView ganji_month;
        TextView ganji_day;
    }

    /**
     * Editable values plus the controls that edit them. Colors are ARGB ints passed straight to
     * setBackgroundColor. Each transparent degree is a View alpha from 0 (invisible) to 1
     * (opaque).
     */
    static class DesignState {
        int topBackgroundColor;
        int toprightBackgroundColor;
        int dayBackgroundColor;
        int dayrightBackgroundColor;
        /**
         * Stored as alpha, but each seek bar shows 100 minus alpha times 100, so a higher bar
         * value means more transparent.
         */
        float topTransparentDegree;
        float toprightTransparentDegree;
        float dayTransparentDegree;
        float dayrightTransparentDegree;
        /**
         * True selects the Hangeul sample strings and the Hangeul radio button; false selects the
         * Hanja ones.
         */
        boolean ishangeul;
        ImageView topBackgroundColorImageView;
        ImageView toprightBackgroundColorImageView;
        ImageView dayBackgroundColorImageView;
        ImageView dayrightBackgroundColorImageView;
        SeekBar topTransparentSeekBar;
        SeekBar toprightTransparentSeekBar;
        SeekBar dayTransparentSeekBar;
        SeekBar dayrightTransparentSeekBar;
        RadioButton hangeulBtn;
        RadioButton hanjaBtn;

        /**
         * Created with the state so the preview view fields can be filled in onCreate before any
         * listener touches them.
         */
        DesignViews item = new DesignViews();
    }

    /**
     * Tab-click entry point; it only forwards to the private layout switch for the given activity.
     */
    static void selectColorTab(LunarFourOneConfigActivity activity) {
        activity.setColorLayout();
    }

    static void selectHolidayTab(LunarFourOneConfigActivity activity) {
        activity.setHolidayLayout();
    }

    /**
     * Marks the color tab active (black text, default background) and the holiday tab inactive
     * (button color, white). It then shows the color settings scroll view and removes the holiday
     * panel with GONE so it takes no space.
     */
    private void setColorLayout() {
        TextView colorButton = findViewById(R.id.textViewSettingColor);
        colorButton.setTextColor(Color.BLACK);
        colorButton = findViewById(R.id.textViewSettingColorLayoutBackground);
        colorButton.setBackgroundResource(R.color.default_background);

        colorButton = findViewById(R.id.textViewSettingHoliday);
        colorButton.setTextColor(ContextCompat.getColor(this, R.color.button_color));
        colorButton = findViewById(R.id.textViewSettingHolidayLayoutBackground);
        colorButton.setBackgroundColor(Color.WHITE);

        ScrollView scrollViewColor = findViewById(R.id.scrollViewLayoutColor);
        scrollViewColor.setVisibility(View.VISIBLE);
        LinearLayout linearLayoutTotalHoliday = findViewById(R.id.linearLayoutTotalHoliday);
        linearLayoutTotalHoliday.setVisibility(View.GONE);
    }

    /**
     * Mirror of setColorLayout: the holiday tab becomes active and only the holiday panel is
     * visible.
     */
    private void setHolidayLayout() {
        TextView colorButton = findViewById(R.id.textViewSettingColor);
        colorButton.setTextColor(ContextCompat.getColor(this, R.color.button_color));
        colorButton = findViewById(R.id.textViewSettingColorLayoutBackground);
        colorButton.setBackgroundColor(Color.WHITE);
        colorButton = findViewById(R.id.textViewSettingHoliday);
        colorButton.setTextColor(Color.BLACK);
        colorButton = findViewById(R.id.textViewSettingHolidayLayoutBackground);
        colorButton.setBackgroundResource(R.color.default_background);

        ScrollView scrollViewColor = findViewById(R.id.scrollViewLayoutColor);
        scrollViewColor.setVisibility(View.GONE);
        LinearLayout linearLayoutTotalHoliday = findViewById(R.id.linearLayoutTotalHoliday);
        linearLayoutTotalHoliday.setVisibility(View.VISIBLE);
    }

    @Override
    public void getSelectColor(int showType, int color, int colorType) {
        switch(colorKind) {
            case 13:
                topDesign.topBackgroundColor = color;
                topDesign.item.topBackground.setBackgroundColor(topDesign.topBackgroundColor);
                topDesign.topBackgroundColorImageView.setBackgroundColor(topDesign.topBackgroundColor);
                break;
            case 14:
                topDesign.dayBackgroundColor = color;
                topDesign.item.dayBackground.setBackgroundColor(topDesign.dayBackgroundColor);
                topDesign.dayBackgroundColorImageView.setBackgroundColor(topDesign.dayBackgroundColor);
                break;
            case 15:
                topDesign.toprightBackgroundColor = color;
                topDesign.item.toprightBackground.setBackgroundColor(topDesign.toprightBackgroundColor);
                topDesign.toprightBackgroundColorImageView.setBackgroundColor(topDesign.toprightBackgroundColor);
                break;
            case 16:
                topDesign.dayrightBackgroundColor = color;
                topDesign.item.dayrightBackground.setBackgroundColor(topDesign.dayrightBackgroundColor);
                topDesign.dayrightBackgroundColorImageView.setBackgroundColor(topDesign.dayrightBackgroundColor);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById below, or those lookups would find
        // nothing.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_lunarcalendar_4_1_configuration);

        // Set before anything else so that back, Cancel or any exit other than OK reports
        // cancellation to the widget host.
        setResult(RESULT_CANCELED);

        Intent intent = getIntent();
        mId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID
        );

        // The screen opens on the color tab.
        setColorLayout();

        TextView colorButton = findViewById(R.id.textViewSettingColor);
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectColorTab(LunarFourOneConfigActivity.this);
            }
        });

        colorButton = findViewById(R.id.textViewSettingHoliday);
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectHolidayTab(LunarFourOneConfigActivity.this);
            }
        });

        final Calendar now = Calendar.getInstance();

        Year = now.get(Calendar.YEAR);
        Month = now.get(Calendar.MONTH);
        Day = now.get(Calendar.DATE);

        // Loads every saved setting before the views are bound, because the preview, swatches,
        // seek bars and radio buttons below are all started from these values.
        WidgetPreferences widgetPref = new WidgetPreferences(LunarFourOneConfigActivity.this);
        topDesign.topBackgroundColor = widgetPref.readFourOneTopBackgroundColorSharedPreference();
        topDesign.topTransparentDegree = widgetPref.readFourOneTopTransparentSharedPreference();

        topDesign.toprightBackgroundColor = widgetPref.readFourOneTopRightBackgroundColorSharedPreference();
        topDesign.toprightTransparentDegree = widgetPref.readFourOneTopRightTransparentSharedPreference();

        topDesign.dayBackgroundColor = widgetPref.readFourOneDayBackgroundColorSharedPreference();
        topDesign.dayTransparentDegree = widgetPref.readFourOneDayTransparentSharedPreference();

        topDesign.dayrightBackgroundColor = widgetPref.readFourOneDayRightBackgroundColorSharedPreference();
        topDesign.dayrightTransparentDegree = widgetPref.readFourOneDayRightTransparentSharedPreference();

        topDesign.ishangeul = widgetPref.readFourOneIsHangeulSharedPreference();

        holidayOnOff = widgetPref.readFourOneHolidaySharedPreference();
        anniversaryOnOff = widgetPref.readFourOneAnniversarySharedPreference();

        // Color and alpha are applied to each background layer separately, so changing one
        // region's opacity does not fade the preview text drawn in other views.
        topDesign.item.topBackground = findViewById(R.id.textViewTopLayoutBack);
        topDesign.item.topBackground.setBackgroundColor(topDesign.topBackgroundColor);
        topDesign.item.topBackground.setAlpha(topDesign.topTransparentDegree);

        topDesign.item.toprightBackground = findViewById(R.id.textViewTopRightLayoutBack);
        topDesign.item.toprightBackground.setBackgroundColor(topDesign.toprightBackgroundColor);
        topDesign.item.toprightBackground.setAlpha(topDesign.toprightTransparentDegree);

        topDesign.item.dayBackground = findViewById(R.id.textViewDayLayoutBack);
        topDesign.item.dayBackground.setBackgroundColor(topDesign.dayBackgroundColor);
        topDesign.item.dayBackground.setAlpha(topDesign.dayTransparentDegree);

        topDesign.item.dayrightBackground = findViewById(R.id.textViewDayRightLayoutBack);
        topDesign.item.dayrightBackground.setBackgroundColor(topDesign.dayrightBackgroundColor);
        topDesign.item.dayrightBackground.setAlpha(topDesign.dayrightTransparentDegree);

        topDesign.item.month = findViewById(R.id.textViewLocalCalendarMonth);
        topDesign.item.yoil = findViewById(R.id.textViewLocalCalendarYoil);
        topDesign.item.ganji_year = findViewById(R.id.textViewGanjiYear);
        topDesign.item.ganji_month = findViewById(R.id.textViewGanjiMonth);
        topDesign.item.ganji_day = findViewById(R.id.textViewGanjiDay);

        // The preview uses fixed sample strings; only the script changes with ishangeul, and the
        // same strings are reapplied by the radio button listeners below.
        if (topDesign.ishangeul) {
            topDesign.item.month.setText("3월");
            topDesign.item.yoil.setText("월");
            topDesign.item.ganji_year.setText("기해년");
            topDesign.item.ganji_month.setText("신미월");
            topDesign.item.ganji_day.setText("병오일");
        }
        else {
            topDesign.item.month.setText("3月");
            topDesign.item.yoil.setText("月");
            topDesign.item.ganji_year.setText("己亥年");
            topDesign.item.ganji_month.setText("辛未月");
            topDesign.item.ganji_day.setText("丙午日");
        }

        // Fixed sample day number and lunar date for the preview, independent of the Year, Month
        // and Day read above.
        TextView textViewLocalCalendarDay = findViewById(R.id.textViewLocalCalendarDay);
        textViewLocalCalendarDay.setText("3");

        TextView lunarYearAndDay = findViewById(R.id.textViewLunarYearAndDay);
        lunarYearAndDay.setText("2. 4");

        // The memo line starts visible or hidden from the saved holiday flag; the holiday icon
        // listener later changes it the same way.
        if (holidayOnOff) {
            ((TextView) findViewById(R.id.textViewCalendarDayMemo)).setVisibility(View.VISIBLE);
        }
        else {
            ((TextView) findViewById(R.id.textViewCalendarDayMemo)).setVisibility(View.GONE);
        }
        // The anniversary line starts visible or hidden from its saved flag, mirroring the holiday
        // case.
        if (anniversaryOnOff) {
            ((TextView) findViewById(R.id.textViewCalendarDayAnniversary)).setVisibility(View.VISIBLE);
        }
        else {
            ((TextView) findViewById(R.id.textViewCalendarDayAnniversary)).setVisibility(View.GONE);
        }

        topDesign.hangeulBtn = findViewById(R.id.radioButtonHangeul);
        topDesign.hanjaBtn = findViewById(R.id.radioButtonHanja);

        // Both buttons are set by hand from the saved script so exactly one starts checked; the
        // click listeners further down keep them exclusive the same way.
        if (topDesign.ishangeul) {
            topDesign.hangeulBtn.setChecked(true);
            topDesign.hanjaBtn.setChecked(false);
        }
        else {
            topDesign.hangeulBtn.setChecked(false);
            topDesign.hanjaBtn.setChecked(true);
        }

        View layout = getLayoutInflater().inflate(R.layout.layout_lunarcalendar_gallery_item, null);
        layout.measure(0, 0);

        // Each swatch shows its region's current color, and tapping it opens the picker for that
        // region.
        topDesign.topBackgroundColorImageView = findViewById(R.id.imageViewTopLayoutColor);
        topDesign.topBackgroundColorImageView.setBackgroundColor(topDesign.topBackgroundColor);
        topDesign.topBackgroundColorImageView.setOnClickListener(new View.OnClickListener() {
            ColorPickerDialogFragment mDialogSelectColor;
            @Override
            public void onClick(View v) {
                mDialogSelectColor = ColorPickerDialogFragment.newInstance();

                Bundle args = new Bundle();
                // All four swatches pass the same show_type and differ only in color_type.
                // getSelectColor ignores both, so the region is decided by colorKind alone.
                args.putInt("show_type", 102);
                args.putInt("color_type", 134);
                args.putString("text", "");
                args.putInt("text_color", 0);
                // Passes the current color so the picker opens on it.
                args.putInt("background_color", topDesign.topBackgroundColor);

                mDialogSelectColor.setArguments(args);

                // commitAllowingStateLoss avoids an exception if the activity state was already
                // saved; in that case the dialog may not appear.
                getSupportFragmentManager().beginTransaction().add(mDialogSelectColor, "showDialogColor").commitAllowingStateLoss();
                // Set in the same click, before the user can pick anything, because the dialog
                // appears only after this handler returns. A later tap on another swatch
                // overwrites it.
                colorKind = 13;
            }
        });

        // Converts alpha to bar position: 0.25 gives 25 after the cast, so the bar shows 75. The
        // int cast drops fractions.
        topDesign.topTransparentSeekBar = findViewById(R.id.seekBarisSeekBarTopLayout);
        topDesign.topTransparentSeekBar.setProgress(100 - (int)((float)topDesign.topTransparentDegree * 100.0f));

        // The listener is attached only after setProgress. Attached earlier, the initial
        // setProgress could call it and overwrite the saved alpha with the truncated value.
        topDesign.topTransparentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverse of the startup mapping: progress 75 gives (100 - 75) / 100 = 0.25. This
                // runs for every change, so the preview and the stored value track the bar while
                // it is dragged.
                float inputnumber = (float)(100.0f - progress) / 100.0f;
                topDesign.item.topBackground.setAlpha(inputnumber);
                topDesign.topTransparentDegree = inputnumber;
            }

            // Both tracking callbacks are required by the interface and need no work here, because
            // onProgressChanged already stores each value.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same swatch and picker pattern as the top region, for the top-right layer (colorKind
        // 15).
        topDesign.toprightBackgroundColorImageView = findViewById(R.id.imageViewTopRightLayoutColor);
        topDesign.toprightBackgroundColorImageView.setBackgroundColor(topDesign.toprightBackgroundColor);
        topDesign.toprightBackgroundColorImageView.setOnClickListener(new View.OnClickListener() {
            ColorPickerDialogFragment mDialogSelectColor;
            @Override
            public void onClick(View v) {
                mDialogSelectColor = ColorPickerDialogFragment.newInstance();

                Bundle args = new Bundle();
                args.putInt("show_type", 102);
                args.putInt("color_type", 135);
                args.putString("text", "");
                args.putInt("text_color", 0);
                args.putInt("background_color", topDesign.toprightBackgroundColor);

                mDialogSelectColor.setArguments(args);

                getSupportFragmentManager().beginTransaction().add(mDialogSelectColor, "showDialogColor").commitAllowingStateLoss();
                colorKind = 15;
            }
        });

        // Same alpha and bar mapping as the top seek bar, applied to the top-right layer.
        topDesign.toprightTransparentSeekBar = findViewById(R.id.seekBarisSeekBarTopRightLayout);
        topDesign.toprightTransparentSeekBar.setProgress(100 - (int)((float)topDesign.toprightTransparentDegree * 100.0f));
        topDesign.toprightTransparentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float inputnumber = (float)(100.0f - progress) / 100.0f;
                topDesign.item.toprightBackground.setAlpha(inputnumber);
                topDesign.toprightTransparentDegree = inputnumber;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same swatch and picker pattern for the day layer (colorKind 14).
        topDesign.dayBackgroundColorImageView = findViewById(R.id.imageViewDayLayoutColor);
        topDesign.dayBackgroundColorImageView.setBackgroundColor(topDesign.dayBackgroundColor);
        topDesign.dayBackgroundColorImageView.setOnClickListener(new View.OnClickListener() {
            ColorPickerDialogFragment mDialogSelectColor;
            @Override
            public void onClick(View v) {
                mDialogSelectColor = ColorPickerDialogFragment.newInstance();

                Bundle args = new Bundle();
                args.putInt("show_type", 102);
                args.putInt("color_type", 136);
                args.putString("text", "");
                args.putInt("text_color", 0);
                args.putInt("background_color", topDesign.dayBackgroundColor);

                mDialogSelectColor.setArguments(args);

                getSupportFragmentManager().beginTransaction().add(mDialogSelectColor, "showDialogColor").commitAllowingStateLoss();
                colorKind = 14;
            }
        });

        // Same alpha and bar mapping for the day layer.
        topDesign.dayTransparentSeekBar = findViewById(R.id.seekBarisSeekBarDayLayout);
        topDesign.dayTransparentSeekBar.setProgress(100 - (int)((float)topDesign.dayTransparentDegree * 100.0f));
        topDesign.dayTransparentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float inputnumber = (float)(100.0f - progress) / 100.0f;
                topDesign.item.dayBackground.setAlpha(inputnumber);
                topDesign.dayTransparentDegree = inputnumber;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same swatch and picker pattern for the day-right layer (colorKind 16).
        topDesign.dayrightBackgroundColorImageView = findViewById(R.id.imageViewDayRightLayoutColor);
        topDesign.dayrightBackgroundColorImageView.setBackgroundColor(topDesign.dayrightBackgroundColor);
        topDesign.dayrightBackgroundColorImageView.setOnClickListener(new View.OnClickListener() {
            ColorPickerDialogFragment mDialogSelectColor;
            @Override
            public void onClick(View v) {
                mDialogSelectColor = ColorPickerDialogFragment.newInstance();

                Bundle args = new Bundle();
                args.putInt("show_type", 102);
                args.putInt("color_type", 137);
                args.putString("text", "");
                args.putInt("text_color", 0);
                args.putInt("background_color", topDesign.dayrightBackgroundColor);

                mDialogSelectColor.setArguments(args);

                getSupportFragmentManager().beginTransaction().add(mDialogSelectColor, "showDialogColor").commitAllowingStateLoss();
                colorKind = 16;
            }
        });

        // Same alpha and bar mapping for the day-right layer.
        topDesign.dayrightTransparentSeekBar = findViewById(R.id.seekBarisSeekBarDayRightLayout);
        topDesign.dayrightTransparentSeekBar.setProgress(100 - (int)((float)topDesign.dayrightTransparentDegree * 100.0f));
        topDesign.dayrightTransparentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float inputnumber = (float)(100.0f - progress) / 100.0f;
                topDesign.item.dayrightBackground.setAlpha(inputnumber);
                topDesign.dayrightTransparentDegree = inputnumber;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Unchecks the Hanja button by hand so only one script stays selected, records the choice,
        // and rewrites all five preview labels in Hangeul.
        topDesign.hangeulBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topDesign.hanjaBtn.setChecked(false);
                topDesign.ishangeul = true;
                topDesign.item.month.setText("3월");
                topDesign.item.yoil.setText("월");
                topDesign.item.ganji_year.setText("기해년");
                topDesign.item.ganji_month.setText("신미월");
                topDesign.item.ganji_day.setText("병오일");
            }
        });
        // Mirror of the Hangeul listener: unchecks Hangeul, stores false, and shows the Hanja
        // strings.
        topDesign.hanjaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topDesign.hangeulBtn.setChecked(false);
                topDesign.ishangeul = false;
                topDesign.item.month.setText("3月");
                topDesign.item.yoil.setText("月");
                topDesign.item.ganji_year.setText("己亥年");
                topDesign.item.ganji_month.setText("辛未月");
                topDesign.item.ganji_day.setText("丙午日");
            }
        });

        // The power icon starts in the saved holiday state; the listener below keeps the icon and
        // the memo line in step.
        if (holidayOnOff) {
            ((ImageView) findViewById(R.id.imageViewHolidayOnOff)).setImageResource(R.drawable.power_on);
        }
        else {
            ((ImageView) findViewById(R.id.imageViewHolidayOnOff)).setImageResource(R.drawable.power_off);
        }

        ((ImageView) findViewById(R.id.imageViewHolidayOnOff)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inverts the flag and then redraws the icon and the preview line from
                // the new value.
                holidayOnOff = !holidayOnOff;

                if (holidayOnOff) {
                    ((ImageView) findViewById(R.id.imageViewHolidayOnOff)).setImageResource(R.drawable.power_on);
                    ((TextView) findViewById(R.id.textViewCalendarDayMemo)).setVisibility(View.VISIBLE);
                }
                else {
                    ((ImageView) findViewById(R.id.imageViewHolidayOnOff)).setImageResource(R.drawable.power_off);
                    ((TextView) findViewById(R.id.textViewCalendarDayMemo)).setVisibility(View.GONE);
                }
            }
        });

        // Same start-up and toggle handling as the holiday switch, for the anniversary flag and
        // line.
        if (anniversaryOnOff) {
            ((ImageView) findViewById(R.id.imageViewAnniversaryOnOff)).setImageResource(R.drawable.power_on);
        }
        else {
            ((ImageView) findViewById(R.id.imageViewAnniversaryOnOff)).setImageResource(R.drawable.power_off);
        }

        ((ImageView) findViewById(R.id.imageViewAnniversaryOnOff)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inverts the anniversary flag, then shows the matching icon and line visibility.
                anniversaryOnOff = !anniversaryOnOff;

                if (anniversaryOnOff) {
                    ((ImageView) findViewById(R.id.imageViewAnniversaryOnOff)).setImageResource(R.drawable.power_on);
                    ((TextView) findViewById(R.id.textViewCalendarDayAnniversary)).setVisibility(View.VISIBLE);
                }
                else {
                    ((ImageView) findViewById(R.id.imageViewAnniversaryOnOff)).setImageResource(R.drawable.power_off);
                    ((TextView) findViewById(R.id.textViewCalendarDayAnniversary)).setVisibility(View.GONE);
                }
            }
        });

        // OK commits the edit: save, then ask the provider to redraw, then return the widget id.
        Button okButton = findViewById(R.id.buttonOK);

        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // All eleven values are written in one call, including alphas changed only by
                // dragging, since every listener already stored its value in topDesign or the
                // activity fields.
                WidgetPreferences widgetPref = new WidgetPreferences(LunarFourOneConfigActivity.this);
                widgetPref.saveFourOneWidgetConfigSharedPreference(topDesign.topBackgroundColor, topDesign.topTransparentDegree,
                        topDesign.toprightBackgroundColor, topDesign.toprightTransparentDegree, topDesign.dayBackgroundColor,
                        topDesign.dayTransparentDegree, topDesign.dayrightBackgroundColor, topDesign.dayrightTransparentDegree,
                        topDesign.ishangeul, holidayOnOff, anniversaryOnOff);

                // An explicit broadcast to the provider class with the "Calendar_Update" action.
                // It is sent after saving so the redraw can read the new settings.
                Intent intent = new Intent(LunarFourOneConfigActivity.this, LunarFourOneWidgetProvider.class).setAction("Calendar_Update");
                sendBroadcast(intent);

                Intent resultValue = new Intent();

                // The widget host expects the same widget id it passed in; mId is returned
                // unchanged, even when it is INVALID_APPWIDGET_ID.
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mId);

                // Replaces the RESULT_CANCELED from onCreate, so only this path reports success.
                setResult(Activity.RESULT_OK, resultValue);

                finish();
            }
        });

        Button cancelButton = findViewById(R.id.buttonCancel);

        // Cancel only finishes. Nothing is saved, and the RESULT_CANCELED set in onCreate is
        // returned.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

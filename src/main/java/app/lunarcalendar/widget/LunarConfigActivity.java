/*
 * Runs the configuration screen for the home-screen calendar widget. It loads the saved design
 * from WidgetPreferences into the shared widgetDesign object, paints it onto preview views, and
 * lets listeners change it. Colours come from ColorPickerDialogFragment through getSelectColor,
 * transparency comes from three sliders, the background image comes from a toggle and
 * DesignActivity, and the year/month label style comes from a radio group. Nothing is saved until
 * OK: that button writes every value back, broadcasts "Calendar_Update" to LunarWidgetProvider and
 * returns RESULT_OK with the widget id. Any other exit keeps the RESULT_CANCELED set early in
 * onCreate.
 */
package app.lunarcalendar.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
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

public class LunarConfigActivity extends FragmentActivity implements ColorPickerDialogFragment.ColorSelectListener{

    /**
     * Tells getSelectColor which swatch opened the colour picker. The top-colour click sets 13 and
     * the calendar-colour click sets 14; any other value makes the picked colour do nothing.
     */
    int colorKind;
    /**
     * Widget id read from the launching intent. It is echoed back in the OK result so the host
     * knows which widget was configured.
     */
    int mId;

    /**
     * Opens DesignActivity for the background image. Only a RESULT_OK reply that carries data
     * makes the preview reload the image through changeBackgroundImage.
     */
    ActivityResultLauncher<Intent> configActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    int resultCode = result.getResultCode();
                    if (resultCode == RESULT_OK)
                    {
                        Intent data = result.getData();
                        if (data != null)
                        {
                            // The default of true means a reply without this extra still counts as
                            // a change and reloads the preview.
                            boolean ischange = data.getBooleanExtra("background_changed", true);
                            if (ischange)
                                changeBackgroundImage();
                        }
                    }
                }
            });

    /**
     * Preview views in this activity's layout that the edited design is painted onto.
     */
    static class DesignBackground {
        TextView topBackground; // 바탕색 그려지는 곳
        TextView yoilBackground; // 요일 바탕
        ImageView calendarBackground; // 달력 바탕색 그려지는 곳
    }

    /**
     * Working copy of the widget design and the controls that edit it. onCreate fills the values
     * from preferences, listeners change them, and only the OK button writes them back.
     */
    static class WidgetDesign{
        int topColor; // 상단 바탕색
        /**
         * Used as a view alpha from 0 to 1, where 1 is opaque. The slider shows it inverted as 100
         * - degree * 100.
         */
        float topTransparentDegree; // 상단 투명도
        final int yoilBackgroundColor = 0xfff4f4f4; // 요일 바탕색
        int calendarColor; // 달력 바탕색
        float calendarTransparentDegree; // 달력 투명도
        boolean useBackgroundImage = false; // 배경 그림 찾아서 넣어주기
        float backgroundImageTransparentDegree = 1.0f;
        /**
         * Selects the year/month label style: 2 and 3 pick their own formats, and 1 or any other
         * value falls to the default format in both switches.
         */
        int yearmonthDesign;

        DesignBackground background = new DesignBackground();

        ImageView ImageView_topColor;
        SeekBar SeekBar_topTransparent;
        ImageView ImageView_calendarColor;
        SeekBar SeekBar_calendarTransparent;
        ImageView ImageView_useBackground;
        SeekBar SeekBar_backgroundTransparent;

    }

    WidgetDesign widgetDesign = new WidgetDesign();

    /**
     * This shows the background image for the year and month in CalendarData.today. If there is none,
     * it shows a notice. An empty or null list and a missing image for that month give different
     * messages.
     */
    private void changeBackgroundImage()
    {
        // A helper is opened on each call. Its list is only used to tell "no background images at
        // all" apart from "none for this month".
        ScheduleDbHelper db = new ScheduleDbHelper(this, "sckeduleDB.db", null, 21);

        ArrayList<BackgroundAttributes> list = db.getBackgroundImage();
        if (list == null || list.isEmpty())
        {
            widgetDesign.background.calendarBackground.setImageDrawable(null);
            LinearLayout layout = findViewById(R.id.LinearLayout_noBackgroundImage);
            layout.setVisibility(View.VISIBLE);
            TextView tv= findViewById(R.id.textView_nodata);
            tv.setText("배경 그림이 없습니다.");
        }
        else
        {
            // The month passed here is zero-based, as the +1 in the message below shows.
            BitmapDrawable bitmapDrawable = CalendarManager.getBackgoundBitmapDrawable(LunarConfigActivity.this, CalendarData.today.year, CalendarData.today.month);

            if (bitmapDrawable == null)
            {
                widgetDesign.background.calendarBackground.setImageDrawable(null);
                LinearLayout layout = findViewById(R.id.LinearLayout_noBackgroundImage);
                layout.setVisibility(View.VISIBLE);
                // today.month is zero-based, so a month value of 4 is shown as 5.
                String ds = CalendarData.today.year + "년 " + (CalendarData.today.month + 1)+ "월 배경 그림이 없습니다.";
                TextView tv = findViewById(R.id.textView_nodata);
                tv.setText(ds);
            }
            else
            {
                LinearLayout layout = findViewById(R.id.LinearLayout_noBackgroundImage);
                layout.setVisibility(View.GONE);
                widgetDesign.background.calendarBackground.setImageDrawable(bitmapDrawable);
                // Converts the 0–1 degree to the 0–255 image alpha; for example, 0.6 gives
                // (int)153.0 = 153.
                widgetDesign.background.calendarBackground.setImageAlpha((int)(widgetDesign.backgroundImageTransparentDegree * 255));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widgetconfig);
        // This must run before changeBackgroundImage and the year/month labels read
        // CalendarData.today.
        CalendarData.initToday();

        // Set before anything else so that back, the cancel button or a crash before OK all leave
        // a cancelled result. The widget host then treats the widget as not configured.
        setResult(RESULT_CANCELED);

        // Falls back to 0, which is AppWidgetManager.INVALID_APPWIDGET_ID, when the extra is
        // missing.
        mId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

        // The colour tab is shown first. The two tab labels below switch between the colour and
        // year/month panels.
        setColorLayout();

        TextView textView = findViewById(R.id.textView_colorDesign);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setColorLayout();
            }
        });

        textView = findViewById(R.id.textView_yearmonthDesign);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setYearMonthLayout();
            }
        });

        Context context = LunarConfigActivity.this;

        WidgetPreferences widgetPreferences = new WidgetPreferences(context);
        widgetDesign.topColor = widgetPreferences.readFourFourTopBackgroundColorSharedPreference();
        widgetDesign.topTransparentDegree = widgetPreferences.readFourFourTopTransparentSharedPreference();
        widgetDesign.calendarColor = widgetPreferences.readFourFourDayBackgroundColorSharedPreference();
        widgetDesign.calendarTransparentDegree = widgetPreferences.readFourFourDayTransparentSharedPreference();
        widgetDesign.yearmonthDesign = widgetPreferences.readFourFourYearMonthSharedPreference();

        widgetDesign.background.topBackground = findViewById(R.id.textview_topBackground);
        widgetDesign.background.topBackground.setBackgroundColor(widgetDesign.topColor);
        // The top preview keeps its colour fully opaque and gets its transparency from the view
        // alpha, so later colour changes keep the current transparency.
        widgetDesign.background.topBackground.setAlpha(widgetDesign.topTransparentDegree);

        widgetDesign.background.yoilBackground = findViewById(R.id.textview_yoilBackground);
        widgetDesign.background.yoilBackground.setBackgroundColor(getColor(R.color.yoilBackground));
        // The weekday strip shares the top transparency; the top slider below updates both views
        // together.
        widgetDesign.background.yoilBackground.setAlpha(widgetDesign.topTransparentDegree);

        widgetDesign.background.calendarBackground = findViewById(R.id.imageview_dayBackground);
        // Must follow the lookup above and the reading of calendarColor and
        // calendarTransparentDegree, since showCalendarColor uses all three.
        showCalendarColor();

        // 위젯 레이아웃을 측정한다.
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.widget_four_four, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        widgetDesign.ImageView_topColor = findViewById(R.id.ImageView_topColor);
        widgetDesign.ImageView_topColor.setBackgroundColor(widgetDesign.topColor);
        widgetDesign.ImageView_topColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 102);
                bundle.putInt("color_type", 132);
                bundle.putString("text", "");
                bundle.putInt("text_color", 0);
                // The current top colour is passed to the picker so it opens on the colour now in
                // use.
                bundle.putInt("background_color", widgetDesign.topColor);
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .add(fragment, "showDialogColor")
                        .commitAllowingStateLoss();
                // Recorded so that getSelectColor sends the chosen colour to the top area and not
                // the calendar area.
                colorKind = 13;
            }
        });

        widgetDesign.SeekBar_topTransparent = findViewById(R.id.SeekBar_topTransparent);
        // Slider progress is the inverse of the alpha: a degree of 0.8 gives 100 - 80 = 20.
        widgetDesign.SeekBar_topTransparent.setProgress(100 - (int)(widgetDesign.topTransparentDegree * 100));
        widgetDesign.SeekBar_topTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 20 reads back as (100 - 20) / 100 = 0.8, so a slider at 0 means fully
                // opaque.
                float a = (100 - i) / 100.0f;
                widgetDesign.background.topBackground.setAlpha(a);
                widgetDesign.background.yoilBackground.setAlpha(a);
                widgetDesign.topTransparentDegree = a;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        widgetDesign.ImageView_calendarColor = findViewById(R.id.ImageView_calendarColor);
        widgetDesign.ImageView_calendarColor.setBackgroundColor(widgetDesign.calendarColor);
        widgetDesign.ImageView_calendarColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 102);
                bundle.putInt("color_type", 133);
                bundle.putString("text", "");
                bundle.putInt("text_color", 0);
                bundle.putInt("background_color", widgetDesign.calendarColor);
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .add(fragment, "showDialogColor")
                        .commitAllowingStateLoss();
                // Recorded so that getSelectColor sends the chosen colour to the calendar area.
                colorKind = 14;
            }
        });

        widgetDesign.SeekBar_calendarTransparent = findViewById(R.id.SeekBar_calendarTransparent);
        widgetDesign.SeekBar_calendarTransparent.setProgress(100 - (int)(widgetDesign.calendarTransparentDegree * 100));
        widgetDesign.SeekBar_calendarTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                float a = (100 - i) / 100.0f;
                // Only the degree is stored; the visible change comes from rebuilding the masked
                // colour below.
                widgetDesign.calendarTransparentDegree = a;

                showCalendarColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The background-image settings are read here, after calendarBackground exists, because
        // both branches below draw into it.
        widgetDesign.useBackgroundImage = widgetPreferences.readFourFourUseBackgroundImageSharedPreference();
        widgetDesign.backgroundImageTransparentDegree = widgetPreferences.readFourFourBackgroundImageTransparentSharedPreference();
        widgetDesign.ImageView_useBackground = findViewById(R.id.ImageView_useBackgroundImage);
        if (widgetDesign.useBackgroundImage)
        {
            widgetDesign.ImageView_useBackground.setBackgroundResource(R.drawable.yes);
            changeBackgroundImage();
        }
        else
        {
            widgetDesign.ImageView_useBackground.setBackgroundResource(R.drawable.no);
            widgetDesign.background.calendarBackground.setImageDrawable(null);
            LinearLayout layout = findViewById(R.id.LinearLayout_noBackgroundImage);
            // With the image off, the "no background image" notice is hidden even if
            // changeBackgroundImage showed it earlier.
            layout.setVisibility(View.GONE);
        }
        widgetDesign.ImageView_useBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag and redraws the preview to match. The flag is only saved
                // if OK is pressed later.
                widgetDesign.useBackgroundImage = !widgetDesign.useBackgroundImage;
                if (widgetDesign.useBackgroundImage)
                {
                    widgetDesign.ImageView_useBackground.setBackgroundResource(R.drawable.yes);
                    changeBackgroundImage();
                    widgetDesign.background.calendarBackground.setImageAlpha((int)(widgetDesign.backgroundImageTransparentDegree * 255));
                }
                else
                {
                    widgetDesign.ImageView_useBackground.setBackgroundResource(R.drawable.no);
                    widgetDesign.background.calendarBackground.setImageDrawable(null);
                    LinearLayout layout = findViewById(R.id.LinearLayout_noBackgroundImage);
                    layout.setVisibility(View.GONE);
                }
            }
        });

        widgetDesign.SeekBar_backgroundTransparent = findViewById(R.id.SeekBar_backgroundTransparent);
        widgetDesign.SeekBar_backgroundTransparent.setProgress(100 - (int) (widgetDesign.backgroundImageTransparentDegree * 100));
        widgetDesign.SeekBar_backgroundTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                float a = (100 - i) / 100.0f;
                // While the image is off, moving this slider changes nothing, so OK saves the
                // degree that was in place before.
                if (widgetDesign.useBackgroundImage)
                {
                    widgetDesign.backgroundImageTransparentDegree = a;

                    widgetDesign.background.calendarBackground.setImageAlpha((int)(a * 255));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        Button button = findViewById(R.id.Button_changeBackgroundImage);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LunarConfigActivity.this, DesignActivity.class);
                intent.putExtra("activity", 2);
                // The reply is handled by configActivityResultLauncher, which may reload the
                // preview image.
                configActivityResultLauncher.launch(intent);
            }
        });

        // Fills the radio labels before one is checked, so all three show the current year and
        // month.
        setRadioYearMonthType();
        // The default branch covers design 1 and any stored value other than 2 or 3.
        switch (widgetDesign.yearmonthDesign)
        {
            default:
                ((RadioButton)findViewById(R.id.radioButton_yy1)).setChecked(true);
                ((RadioButton)findViewById(R.id.radioButton_yy2)).setChecked(false);
                ((RadioButton)findViewById(R.id.radioButton_yy3)).setChecked(false);
                setTopYearMonthType();
                break;
            case 2:
                ((RadioButton)findViewById(R.id.radioButton_yy1)).setChecked(false);
                ((RadioButton)findViewById(R.id.radioButton_yy2)).setChecked(true);
                ((RadioButton)findViewById(R.id.radioButton_yy3)).setChecked(false);
                setTopYearMonthType();
                break;
            case 3:
                ((RadioButton)findViewById(R.id.radioButton_yy1)).setChecked(false);
                ((RadioButton)findViewById(R.id.radioButton_yy2)).setChecked(false);
                ((RadioButton)findViewById(R.id.radioButton_yy3)).setChecked(true);
                setTopYearMonthType();
                break;
        }

        // Attached after the initial check above, so setting the saved choice does not run this
        // listener.
        RadioGroup radioGroup = findViewById(R.id.RadioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i)
                {
                    case R.id.radioButton_yy1:
                        widgetDesign.yearmonthDesign = 1;
                        setTopYearMonthType();
                        break;

                    case R.id.radioButton_yy2:
                        widgetDesign.yearmonthDesign = 2;
                        setTopYearMonthType();
                        break;

                    case R.id.radioButton_yy3:
                        widgetDesign.yearmonthDesign = 3;
                        setTopYearMonthType();
                        break;
                }
            }
        });

        Button ok = findViewById(R.id.button_calendarOk);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Context context = LunarConfigActivity.this;
                WidgetPreferences widgetPreferences = new WidgetPreferences(context);
                // Saves every edited value in one call. Values changed on screen but not stored in
                // widgetDesign, such as a slider moved while the image is off, are not saved.
                widgetPreferences.saveFourFourWidgetConfigSharedPreference(widgetDesign.topColor, widgetDesign.topTransparentDegree ,
                        widgetDesign.calendarColor, widgetDesign.calendarTransparentDegree, widgetDesign.useBackgroundImage,
                        widgetDesign.backgroundImageTransparentDegree, widgetDesign.yearmonthDesign);

                // Explicit broadcast addressed to LunarWidgetProvider with the "Calendar_Update"
                // action, sent after saving so it can redraw from the new preferences.
                Intent intent = new Intent(LunarConfigActivity.this, LunarWidgetProvider.class).setAction("Calendar_Update");
                sendBroadcast(intent);

                Intent resultValue = new Intent();
                // The widget configuration contract expects the same widget id back with
                // RESULT_OK.
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mId);
                setResult(RESULT_OK, resultValue);
                finish();
            }
        });

        Button cancel = findViewById(R.id.button_calendarCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the RESULT_CANCELED set in onCreate and saves nothing, so edits made on
                // this screen are dropped.
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to the superclass; this activity does no permission handling of its own.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Labels the three radio buttons with the format each style produces. The year and month
     * number come from the system Calendar, the cyclic year name from GabjaCalculator, and the
     * English month names from CalendarData.today.month.
     */
    private void setRadioYearMonthType()
    {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so January (0) is shown as 1.
        month++;

        String yearKanji = GabjaCalculator.yearGabja(year);
        String engMonth = AppUtils.getEngMonth(CalendarData.today.month);
        String engShortMonth = AppUtils.getShortEngMonth(CalendarData.today.month);

        RadioButton radio = findViewById(R.id.radioButton_yy1);
        radio.setText(year + "(" + yearKanji + ")  " + month + "  " + engMonth);
        radio = findViewById(R.id.radioButton_yy2);
        radio.setText(year + "  " + month + "  " + engShortMonth);
        radio = findViewById(R.id.radioButton_yy3);
        radio.setText(year + "  " + month + "  " + yearKanji + "년");
    }

    /**
     * Writes the preview header in the style chosen by yearmonthDesign. The date values are taken
     * the same way as in setRadioYearMonthType, so each radio label matches its preview.
     */
    private void setTopYearMonthType()
    {
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        month++;

        String yearKanji = GabjaCalculator.yearGabja(year);
        String engMonth = AppUtils.getEngMonth(CalendarData.today.month);
        String engShortMonth = AppUtils.getShortEngMonth(CalendarData.today.month);

        switch (widgetDesign.yearmonthDesign)
        {
            default:
                ((TextView)findViewById(R.id.textview_year)).setText("" + year + "(" + yearKanji + ")");
                ((TextView)findViewById(R.id.textview_month)).setText(""+month);
                ((TextView)findViewById(R.id.text_monthKanji)).setText(engMonth);
                break;
            case 2:
                ((TextView)findViewById(R.id.textview_year)).setText("" + year);
                ((TextView)findViewById(R.id.textview_month)).setText(""+month);
                ((TextView)findViewById(R.id.text_monthKanji)).setText(engShortMonth);
                break;
            case 3:
                ((TextView)findViewById(R.id.textview_year)).setText("" + year);
                ((TextView)findViewById(R.id.textview_month)).setText(""+month);
                ((TextView)findViewById(R.id.text_monthKanji)).setText(yearKanji + "년");
                break;
        }
    }

    /**
     * Shows the year/month panel and hides the colour panel. The selected tab gets black text and
     * the tab_selected bar, and the other tab gets purple_500 text and a white bar.
     */
    private void setYearMonthLayout()
    {
        TextView textView = findViewById(R.id.textView_colorDesign);
        textView.setTextColor(ContextCompat.getColor(LunarConfigActivity.this, R.color.purple_500));
        textView = findViewById(R.id.textView_colorDesignBar);
        textView.setBackgroundColor(Color.WHITE);

        textView = findViewById(R.id.textView_yearmonthDesign);
        textView.setTextColor(Color.BLACK);
        textView = findViewById(R.id.textView_yearmonthDesignBar);
        textView.setBackgroundResource(R.color.tab_selected);

        LinearLayout layout = findViewById(R.id.linearLayout_colorDesign);
        layout.setVisibility(View.GONE);

        layout = findViewById(R.id.linearLayout_yearmonthDesign);
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of setYearMonthLayout: shows the colour panel and marks the colour tab as selected.
     */
    private void setColorLayout()
    {
        TextView textView = findViewById(R.id.textView_colorDesign);
        textView.setTextColor(Color.BLACK);
        textView = findViewById(R.id.textView_colorDesignBar);
        textView.setBackgroundResource(R.color.tab_selected);

        textView = findViewById(R.id.textView_yearmonthDesign);
        textView.setTextColor(ContextCompat.getColor(LunarConfigActivity.this, R.color.purple_500));
        textView = findViewById(R.id.textView_yearmonthDesignBar);
        textView.setBackgroundColor(Color.WHITE);

        LinearLayout layout = findViewById(R.id.linearLayout_colorDesign);
        layout.setVisibility(View.VISIBLE);

        layout = findViewById(R.id.linearLayout_yearmonthDesign);
        layout.setVisibility(View.GONE);
    }

    @Override
    public void getSelectColor(int type, int color, int cancel) {

        switch (colorKind)
        {
            case 13:
                widgetDesign.topColor = color;
                // Only the colour is replaced; the view alpha set by the top slider stays, so
                // transparency is kept.
                widgetDesign.background.topBackground.setBackgroundColor(widgetDesign.topColor);
                widgetDesign.ImageView_topColor.setBackgroundColor(color);
                break;

            case 14:
                widgetDesign.calendarColor = color;
                // The calendar area goes through showCalendarColor so the new colour is masked
                // with the current transparency.
                showCalendarColor();
                widgetDesign.ImageView_calendarColor.setBackgroundColor(color);
                break;
        }
    }

    /**
     * Shows the calendar colour through the slider's transparency. The mask puts the slider alpha
     * in the top byte and keeps every colour bit. ANDing it with calendarColor keeps the RGB and,
     * for an opaque colour, sets the alpha from the slider. For example, a degree of 0.5 gives
     * 127, so the mask is 0x7fffffff and 0xff336699 becomes 0x7f336699.
     */
    private void showCalendarColor() {
        // Truncates toward zero; for example, a degree of 0.3 gives (int)76.5 = 76.
        int i1 = (int)((0xff) * widgetDesign.calendarTransparentDegree);
        int color = (i1 << 24) | 0x00ffffff;
        widgetDesign.background.calendarBackground.setBackgroundColor(color & widgetDesign.calendarColor);
    }
}

/*
 * Lets the user style the top part of a one-by-one widget on a live preview of today's date: the
 * colors and transparency of the month header and the day area, and Hangeul or Hanja labels for
 * the month and weekday. onCreate reads the stored settings from WidgetPreferences into topDesign,
 * binds the preview views and controls to them, and wires listeners that change topDesign and the
 * preview together. A color pick arrives in getSelectColor, and colorKind says which slot it
 * fills. OK saves topDesign, sends "Calendar_Update" to LunarOneOneWidgetProvider and returns
 * RESULT_OK with the widget id; every other exit leaves RESULT_CANCELED.
 */
package app.lunarcalendar.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.R;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.image.ColorPickerDialogFragment;

import java.util.Calendar;

public class LunarOneOneConfigActivity extends FragmentActivity implements ColorPickerDialogFragment.ColorSelectListener {

    /**
     * mId stays 0 when the intent has no extras, and becomes INVALID_APPWIDGET_ID when the extras
     * lack the id. Month is Calendar's zero-based month, so it is shown as Month + 1.
     */
    int mId, Year, Month, Day;
    /**
     * Set by the swatch click handlers before the picker shows. Any value other than 13 or 14
     * makes getSelectColor do nothing.
     */
    int colorKind;

    /**
     * Holds both the working settings and their controls. The OK handler saves from these fields,
     * not from the views.
     */
    TopDesign topDesign = new TopDesign();

    /**
     * Stores the picked color and paints both the preview area and its swatch so they stay in
     * step. The color is taken from text_color; color_type and back_ground_color are not read.
     */
    @Override
    public void getSelectColor(int color_type, int text_color, int back_ground_color) {
        // colorKind: 13 = top background, 14 = day background
        switch (colorKind) {
            case 13:
                topDesign.topBackgroundColor = text_color;
                topDesign.item.topBackground.setBackgroundColor(text_color);
                topDesign.topBackgroundColorImageView.setBackgroundColor(text_color);
                break;
            case 14:
                topDesign.dayBackgroundColor = text_color;
                topDesign.item.dayBackground.setBackgroundColor(text_color);
                topDesign.dayBackgroundColorImageView.setBackgroundColor(text_color);
                break;
        }
    }

    /**
     * The transparency degrees are view alpha values from 0 to 1. The seek bars show them inverted
     * as 100 - alpha*100, so a bar at 0 means fully opaque.
     */
    class TopDesign {
        DateViews item = new DateViews();
        ImageView topBackgroundColorImageView;
        SeekBar topTransparentSeekBar;
        ImageView dayBackgroundColorImageView;
        SeekBar dayTransparentSeekBar;
        RadioButton hangeulBtn, hanjaBtn;
        int topBackgroundColor, dayBackgroundColor;
        float topTransparentDegree, dayTransparentDegree;
        boolean ishangeul;
    }

    class DateViews {
        TextView month, yoil, day, topBackground, dayBackground;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_settings_top);
        // Set first so that back, cancel or any early finish reports cancellation to the widget
        // host. Only the OK handler replaces it.
        setResult(RESULT_CANCELED);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // 변수 초기화
        Calendar calendar = Calendar.getInstance();
        Year = calendar.get(Calendar.YEAR);
        Month = calendar.get(Calendar.MONTH);
        Day = calendar.get(Calendar.DATE);
        calendar.set(Year, Month, Day);

        TextView yoil = findViewById(R.id.tv_yoil);
        TextView day = findViewById(R.id.tv_day);

        // Saturday turns the weekday and day number blue, Sunday turns them red, and any other day
        // turns them black. The month text keeps its layout color.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case Calendar.SATURDAY:
                yoil.setTextColor(Color.BLUE);
                day.setTextColor(Color.BLUE);
                break;
            case Calendar.SUNDAY:
                yoil.setTextColor(Color.RED);
                day.setTextColor(Color.RED);
                break;
            default:
                yoil.setTextColor(Color.BLACK);
                day.setTextColor(Color.BLACK);
        }
        WidgetPreferences widgetPreferences = new WidgetPreferences(this);

        // These stored values fill both the preview and the initial state of every control below.
        topDesign.topBackgroundColor = widgetPreferences.readOneOneTopBackgroundColorSharedPreference();
        topDesign.topTransparentDegree = widgetPreferences.readOneOneTopTransparentSharedPreference();
        topDesign.dayBackgroundColor = widgetPreferences.readOneOneDayBackgroundColorSharedPreference();
        topDesign.dayTransparentDegree = widgetPreferences.readOneOneDayTransparentSharedPreference();
        topDesign.ishangeul = widgetPreferences.readOneOneIsHangeulSharedPreference();

        topDesign.item.month = (TextView) findViewById(R.id.tv_month);
        topDesign.item.yoil = (TextView) findViewById(R.id.tv_yoil);
        topDesign.item.day = (TextView) findViewById(R.id.tv_day);
        topDesign.item.topBackground = (TextView) findViewById(R.id.bg_month_top);
        topDesign.item.topBackground.setBackgroundColor(topDesign.topBackgroundColor);
        topDesign.item.topBackground.setAlpha(topDesign.topTransparentDegree);
        topDesign.item.dayBackground = (TextView) findViewById(R.id.bg_main_top);
        topDesign.item.dayBackground.setBackgroundColor(topDesign.dayBackgroundColor);
        topDesign.item.dayBackground.setAlpha(topDesign.dayTransparentDegree);
        // The day number has no padding, so the 5th shows as "5".
        topDesign.item.day.setText(
                String.valueOf(Day));
        topDesign.hangeulBtn = (RadioButton) findViewById(R.id.rb_hangeul);
        topDesign.hanjaBtn = (RadioButton) findViewById(R.id.rb_hanja);
        // Picks the label script from the stored flag and checks the matching button. For example,
        // Month 0 with Hangeul gives "1" followed by the title_month string.
        if (topDesign.ishangeul) {
            topDesign.item.month.setText(
                    String.valueOf(Month + 1) + getResources().getString(R.string.title_month));
            topDesign.item.yoil.setText(
                    AppUtils.getDayOfWeekHangeul(this, Year, Month, Day));
            topDesign.hangeulBtn.setChecked(true);
            topDesign.hanjaBtn.setChecked(false);
        } else {
            topDesign.item.month.setText(
                    String.valueOf(Month + 1) + getResources().getString(R.string.title_month_hanja));
            topDesign.item.yoil.setText(
                    AppUtils.getDayOfWeekHanja(this, Year, Month, Day));
            topDesign.hangeulBtn.setChecked(false);
            topDesign.hanjaBtn.setChecked(true);
        }

        LayoutInflater layoutInflater = getLayoutInflater();
        View rootView = layoutInflater.inflate(R.layout.activity_calendar_drawer, null);
        // DrawerLayout, the main layout's root, measures only at an exact size: the screen's.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.EXACTLY));


        topDesign.topBackgroundColorImageView = (ImageView) findViewById(R.id.csb_twm_img);
        topDesign.topBackgroundColorImageView.setBackgroundColor(topDesign.topBackgroundColor);
        topDesign.topBackgroundColorImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current color goes in as background_color so the picker opens on it. The
                // transaction runs later on the main thread, so colorKind is already 13 before any
                // pick can come back.
                Fragment fragment = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 102);
                bundle.putInt("color_type", 138);
                bundle.putString("text", "");
                bundle.putInt("text_color", 0);
                bundle.putInt("background_color", topDesign.topBackgroundColor);
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(fragment, "showDialogColor").commitAllowingStateLoss();
                colorKind = 13;
            }
        });

        topDesign.topTransparentSeekBar = (SeekBar) findViewById(R.id.csb_totm_sb);
        // Converts alpha to bar progress, e.g. 0.75 gives 25; the int cast drops any fraction. The
        // listener is attached after this call, so setting the start value fires no change.
        topDesign.topTransparentSeekBar.setProgress(100 - (int) (topDesign.topTransparentDegree * 100.0f));
        topDesign.topTransparentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverse of the setup formula: progress 25 gives alpha 0.75, which updates the
                // preview and the saved value at once.
                float value = (100 - progress) / 100.0f;
                topDesign.item.topBackground.setAlpha(value);
                topDesign.topTransparentDegree = value;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        topDesign.dayBackgroundColorImageView = (ImageView) findViewById(R.id.csb_dayb_img);
        topDesign.dayBackgroundColorImageView.setBackgroundColor(topDesign.dayBackgroundColor);
        topDesign.dayBackgroundColorImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the top picker, but it starts from the day color and sets colorKind to
                // 14.
                Fragment fragment = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 102);
                bundle.putInt("color_type", 139);
                bundle.putString("text", "");
                bundle.putInt("text_color", 0);
                bundle.putInt("background_color", topDesign.dayBackgroundColor);
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(fragment, "showDialogColor").commitAllowingStateLoss();
                colorKind = 14;
            }
        });

        topDesign.dayTransparentSeekBar = (SeekBar) findViewById(R.id.csb_dayt_sb);
        // Same inverted mapping as the top bar, applied to the day background alpha.
        topDesign.dayTransparentSeekBar.setProgress(100 - (int) (topDesign.dayTransparentDegree * 100.0f));
        topDesign.dayTransparentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float value = (100 - progress) / 100.0f;
                topDesign.item.dayBackground.setAlpha(value);
                topDesign.dayTransparentDegree = value;
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Each script button unchecks the other itself, so only one stays checked. It then flips
        // ishangeul and redraws the month and weekday labels for the stored date.
        topDesign.hangeulBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topDesign.hanjaBtn.setChecked(false);
                topDesign.ishangeul = true;
                topDesign.item.month.setText(
                        String.valueOf(Month + 1) + getResources().getString(R.string.title_month));
                topDesign.item.yoil.setText(
                        AppUtils.getDayOfWeekHangeul(
                                LunarOneOneConfigActivity.this, Year, Month, Day));
            }
        });

        // Mirror of the Hangeul handler, using the Hanja month suffix and weekday name.
        topDesign.hanjaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topDesign.hangeulBtn.setChecked(false);
                topDesign.ishangeul = false;
                topDesign.item.month.setText(
                        String.valueOf(Month + 1) + getResources().getString(R.string.title_month_hanja));
                topDesign.item.yoil.setText(
                        AppUtils.getDayOfWeekHanja(
                                LunarOneOneConfigActivity.this, Year, Month, Day));
            }
        });

        Button okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five settings are written in one call, so nothing is stored until OK.
                WidgetPreferences mPrefs = new WidgetPreferences(LunarOneOneConfigActivity.this);
                mPrefs.saveOneOneWidgetConfigSharedPreference(
                topDesign.topBackgroundColor, topDesign.topTransparentDegree,
                        topDesign.dayBackgroundColor, topDesign.dayTransparentDegree,
                        topDesign.ishangeul);

                // The explicit component means only LunarOneOneWidgetProvider receives this
                // action.
                Intent updateAppWidgetIntent = new Intent(LunarOneOneConfigActivity.this, LunarOneOneWidgetProvider.class)
                        .setAction("Calendar_Update");
                sendBroadcast(updateAppWidgetIntent);
                // The widget host expects the widget id in the result to confirm the
                // configuration.
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager
                        .EXTRA_APPWIDGET_ID, mId);
                setResult(RESULT_OK, resultValue);
                finish();
            }
        });

        Button cancelButton = (Button)	findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener()	{
            @Override
            public void onClick(View view)	{
                // Finishes without a new result, so the RESULT_CANCELED set in onCreate stands.
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Passes straight to the superclass; this activity handles no permission results itself.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}

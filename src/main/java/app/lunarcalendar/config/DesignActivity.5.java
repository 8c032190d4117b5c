package app.lunarcalendar.config;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.image.ColorPickerDialogFragment;
import app.lunarcalendar.sea.StationPickerDialog;

public class DesignActivity extends FragmentActivity implements ColorPickerDialogFragment.ColorSelectListener, StationPickerDialog.StationSelectListener, DeleteDialogFragment.DeleteListener, TodayIconDialog.TodayIconListener, WeatherIconDialog.WeatherIconListener {

    /**
     * Records which color the open picker edits; the schedule background picker sets it to 1009
     * just after opening.
     */
    int colorKind;

    BottomDesign bottomDesign;
    /**
     * Views and in-memory state for the bottom bar preview; the booleans and ints are the values
     * being edited, the ImageViews show them.
     */
    static class BottomDesign {
        BottomItem bottomItem = new BottomItem();

        ImageView todayCheckBox, todayIconImage, weatherCheckBox, weatherDialogImage;
        ImageView bottomBackgroundImage, background;
        boolean todayCheck, weatherCheck;
        int bottomBackgroundColor, todayIconKind;
    }

    TextView solarDayPlusBtn, solarDayMinusBtn, lunarDayPlusBtn, lunarDayMinusBtn;

    private void setDayTextSize() {
        // Fixed sample texts, so the previews show only the effect of the size factors.
        dayAttribute.bigDaySolarText.setText("22");
        dayAttribute.bigDayLunarText.setText("3. 20");
        dayAttribute.smallDaySolarText.setText("22");
        dayAttribute.smallDayLunarText.setText("3.20");

        dayAttribute.bigDayIncludeView.findViewById(R.id.bigDayLunarLarge).setVisibility(View.GONE);
        dayAttribute.smallDayIncludeView.findViewById(R.id.bigDayLunarLarge).setVisibility(View.GONE);

        // Displayed size is default + default * factor, so factor 0 gives the default size. For
        // example, default 20 with factor 0.3 gives 26 dip.
        dayAttribute.bigDaySolarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultBigDaySolarSize + (dayAttribute.defaultBigDaySolarSize * dayAttribute.bigDaySolarSizePlusMinus));
        dayAttribute.bigDayLunarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultBigDayLunarSize + (dayAttribute.defaultBigDayLunarSize * dayAttribute.bigDayLunarSizePlusMinus));
        dayAttribute.smallDaySolarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultSmallDaySolarSize + (dayAttribute.defaultSmallDaySolarSize * dayAttribute.smallDaySolarSizePlusMinus));
        dayAttribute.smallDayLunarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultSmallDayLunarSize + (dayAttribute.defaultSmallDayLunarSize * dayAttribute.smallDayLunarSizePlusMinus));

        // These listeners are attached on every call, so calling this method again replaces them
        // rather than adding more.
        solarDayPlusBtn = (TextView) findViewById(R.id.solarDayPlusBtn);
        solarDayMinusBtn = (TextView) findViewById(R.id.solarDayMinusBtn);
        lunarDayPlusBtn = (TextView) findViewById(R.id.lunarDayPlusBtn);
        lunarDayMinusBtn = (TextView) findViewById(R.id.lunarDayMinusBtn);

        // daySizeBigSmallCheck: 111 = big day cell, 112 = small day cell
        solarDayPlusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 111 (big cell) and 112 (small cell) react; any other value ignores the
                // click.
                if (dayAttribute.daySizeBigSmallCheck == 111) {
                    // Each click moves the factor by 0.1, which is 10% of the default size. For
                    // example, default 20 and factor 0.1 give 22 dip. The double sum is cast back
                    // to float, so repeated clicks gather rounding error and the factor may not
                    // land exactly on a tenth.
                    dayAttribute.bigDaySolarSizePlusMinus = (float) (dayAttribute.bigDaySolarSizePlusMinus + 0.1);
                    dayAttribute.bigDaySolarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultBigDaySolarSize + (dayAttribute.defaultBigDaySolarSize * dayAttribute.bigDaySolarSizePlusMinus));
                } else if (dayAttribute.daySizeBigSmallCheck == 112) {
                    dayAttribute.smallDaySolarSizePlusMinus = (float) (dayAttribute.smallDaySolarSizePlusMinus + 0.1);
                    dayAttribute.smallDaySolarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultSmallDaySolarSize + (dayAttribute.defaultSmallDaySolarSize * dayAttribute.smallDaySolarSizePlusMinus));
                }
            }
        });

        solarDayMinusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dayAttribute.daySizeBigSmallCheck == 111) {
                    // Nothing stops the factor here. At -1.0 the size reaches 0 dip, and below
                    // that it turns negative.
                    dayAttribute.bigDaySolarSizePlusMinus = (float) (dayAttribute.bigDaySolarSizePlusMinus - 0.1);
                    dayAttribute.bigDaySolarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultBigDaySolarSize + (dayAttribute.defaultBigDaySolarSize * dayAttribute.bigDaySolarSizePlusMinus));
                } else if (dayAttribute.daySizeBigSmallCheck == 112) {
                    dayAttribute.smallDaySolarSizePlusMinus = (float) (dayAttribute.smallDaySolarSizePlusMinus - 0.1);
                    dayAttribute.smallDaySolarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultSmallDaySolarSize + (dayAttribute.defaultSmallDaySolarSize * dayAttribute.smallDaySolarSizePlusMinus));
                }
            }
        });

        lunarDayPlusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dayAttribute.daySizeBigSmallCheck == 111) {
                    dayAttribute.bigDayLunarSizePlusMinus = (float) (dayAttribute.bigDayLunarSizePlusMinus + 0.1);
                    dayAttribute.bigDayLunarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultBigDayLunarSize + (dayAttribute.defaultBigDayLunarSize * dayAttribute.bigDayLunarSizePlusMinus));
                } else if (dayAttribute.daySizeBigSmallCheck == 112) {
                    dayAttribute.smallDayLunarSizePlusMinus = (float) (dayAttribute.smallDayLunarSizePlusMinus + 0.1);
                    dayAttribute.smallDayLunarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultSmallDayLunarSize + (dayAttribute.defaultSmallDayLunarSize * dayAttribute.smallDayLunarSizePlusMinus));
                }
            }
        });
        lunarDayMinusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dayAttribute.daySizeBigSmallCheck == 111) {
                    dayAttribute.bigDayLunarSizePlusMinus = (float) (dayAttribute.bigDayLunarSizePlusMinus - 0.1);
                    dayAttribute.bigDayLunarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultBigDayLunarSize + (dayAttribute.defaultBigDayLunarSize * dayAttribute.bigDayLunarSizePlusMinus));
                } else if (dayAttribute.daySizeBigSmallCheck == 112) {
                    dayAttribute.smallDayLunarSizePlusMinus = (float) (dayAttribute.smallDayLunarSizePlusMinus - 0.1);
                    dayAttribute.smallDayLunarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultSmallDayLunarSize + (dayAttribute.defaultSmallDayLunarSize * dayAttribute.smallDayLunarSizePlusMinus));
                }
            }
        });
    }

    // highlights the selected lunar notice color (1 to 4)
    private void setLunarColorIcon() {
        // Values outside 1 to 4 leave all four highlights as they were.
        switch (dayAttribute.lunarNoticeColor) {
            case 1:
                ((FrameLayout)findViewById(R.id.lunarColor1Layout)).setBackgroundResource(R.color.icon_selected);
                ((FrameLayout)findViewById(R.id.lunarColor2Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.lunarColor3Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.lunarColor4Layout)).setBackgroundResource(R.color.transparent);
                break;

            case 2:
                ((FrameLayout)findViewById(R.id.lunarColor1Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.lunarColor2Layout)).setBackgroundResource(R.color.icon_selected);
                ((FrameLayout)findViewById(R.id.lunarColor3Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.lunarColor4Layout)).setBackgroundResource(R.color.transparent);
                break;

            case 3:
                ((FrameLayout)findViewById(R.id.lunarColor1Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.lunarColor2Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.lunarColor3Layout)).setBackgroundResource(R.color.icon_selected);
                ((FrameLayout)findViewById(R.id.lunarColor4Layout)).setBackgroundResource(R.color.transparent);
                break;

            case 4:
                ((FrameLayout)findViewById(R.id.lunarColor1Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.lunarColor2Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.lunarColor3Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.lunarColor4Layout)).setBackgroundResource(R.color.icon_selected);
                break;

            default: break;
        }
    }

    /**
     * Syncs the schedule background switch and swatch with contentBackgroundColor, then wires the
     * switch and the picker.
     */
    private void setScheduleBackgroundColor() {
        // a color with zero alpha means no schedule background color
        if ((dayAttribute.contentBackgroundColor & ~0xffffff) == 0) {
            ((ImageView)findViewById(R.id.scheduleBackgroundCheckBox)).setBackgroundResource(R.drawable.switch_off);
            ((ImageView)findViewById(R.id.scheduleBackgroundColorImage)).setVisibility(View.GONE);
        } else {
            ((ImageView)findViewById(R.id.scheduleBackgroundCheckBox)).setBackgroundResource(R.drawable.switch_on);
            ((ImageView)findViewById(R.id.scheduleBackgroundColorImage)).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.scheduleBackgroundColorImage)).setBackgroundColor(dayAttribute.contentBackgroundColor);
        }

        // Applies the current color to the preview once at setup, before any click.
        changeContentBackgrounColor();

        ((ImageView)findViewById(R.id.scheduleBackgroundCheckBox)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the alpha byte decides on or off. A color such as 0x00FF0000 counts as off
                // even though its RGB part is not zero.
                if ((dayAttribute.contentBackgroundColor & ~0xffffff) == 0) {
                    // Switching on assigns a fixed default color. It must keep a non-zero alpha
                    // byte, or the next click would read it as still off.
                    dayAttribute.contentBackgroundColor = -2131166984;
                    ((ImageView)findViewById(R.id.scheduleBackgroundCheckBox)).setBackgroundResource(R.drawable.switch_on);
                    ((ImageView)findViewById(R.id.scheduleBackgroundColorImage)).setVisibility(View.VISIBLE);
                    ((ImageView)findViewById(R.id.scheduleBackgroundColorImage)).setBackgroundColor(dayAttribute.contentBackgroundColor);
                } else {
                    // Zero has zero alpha, so later checks read the setting as off.
                    dayAttribute.contentBackgroundColor = 0;
                    ((ImageView)findViewById(R.id.scheduleBackgroundCheckBox)).setBackgroundResource(R.drawable.switch_off);
                    ((ImageView)findViewById(R.id.scheduleBackgroundColorImage)).setVisibility(View.GONE);
                }
                // The preview is refreshed after either branch, so it always matches the new
                // value.
                DesignActivity.refreshContentBackgroundColor(DesignActivity.this);
            }
        });

        ((ImageView)findViewById(R.id.scheduleBackgroundColorImage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                // These bundle entries are the arguments the picker receives; the current color is
                // passed as its starting value.
                bundle.putInt("show_type", 105);
                bundle.putInt("color_type", 140);
                // Label text shown in the picker.
                bundle.putString("text", "\uc77c\uc815 \ubc30\uacbd\uc0c9");
                bundle.putInt("text_color", ColorSettings.workTextColor);
                bundle.putInt("background_color", dayAttribute.contentBackgroundColor);
                fragment.setArguments(bundle);
                // commitAllowingStateLoss does not throw if the activity state was already saved.
                // In that case the dialog may not survive recreation.
                getSupportFragmentManager().beginTransaction().add(fragment, "showDialogColor").commitAllowingStateLoss();
                // The transaction runs later on the main thread, so this value is set before the
                // user can pick a color and the callback can fire.
                colorKind = 1009;
            }
        });
    }

    private void setScheduleNoticeIconColor() {
        // Both notice images are taken from the big day preview and stored before the change calls
        // below run.
        dayAttribute.bigDayAlimImage_s = (ImageView) dayAttribute.bigDayIncludeView.findViewById(R.id.alimImage_s);
        dayAttribute.bigDayAlimImage_l = (ImageView) dayAttribute.bigDayIncludeView.findViewById(R.id.alimImage_l);

        changeScheduleNoticeIcon();
        changeSolarColorLayout();
        changeLunarColorLayout();

        // Syncs the checkbox with the stored flag before the listener is attached, so this initial
        // sync does not reach the listener.
        if (dayAttribute.separationSolarLunar) {
            ((CheckBox)findViewById(R.id.separationSolarLunarCheckBox)).setChecked(true);
        } else {
            ((CheckBox)findViewById(R.id.separationSolarLunarCheckBox)).setChecked(false);
        }

        ((CheckBox)findViewById(R.id.separationSolarLunarCheckBox)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before onClick, so isChecked() here is already the new
                // state.
                if (((CheckBox) v).isChecked()) {
                    dayAttribute.separationSolarLunar = true;
                } else {
                    dayAttribute.separationSolarLunar = false;
                }
                // All three previews are refreshed on every toggle, whichever way it went.
                DesignActivity.refreshScheduleNoticeIcon(DesignActivity.this);
                DesignActivity.refreshSolarColorLayout(DesignActivity.this);
                DesignActivity.refreshLunarColorLayout(DesignActivity.this);
            }
        });
    }

    // highlights the selected solar notice color (1 to 4)
    private void setSolarColorIcon() {
        switch (dayAttribute.solarNoticeColor) {
            case 1:
                ((FrameLayout)findViewById(R.id.solarColor1Layout)).setBackgroundResource(R.color.icon_selected);
                ((FrameLayout)findViewById(R.id.solarColor2Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.solarColor3Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.solarColor4Layout)).setBackgroundResource(R.color.transparent);
                break;

            case 2:
                ((FrameLayout)findViewById(R.id.solarColor1Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.solarColor2Layout)).setBackgroundResource(R.color.icon_selected);
                ((FrameLayout)findViewById(R.id.solarColor3Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.solarColor4Layout)).setBackgroundResource(R.color.transparent);
                break;

            case 3:
                ((FrameLayout)findViewById(R.id.solarColor1Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.solarColor2Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.solarColor3Layout)).setBackgroundResource(R.color.icon_selected);
                ((FrameLayout)findViewById(R.id.solarColor4Layout)).setBackgroundResource(R.color.transparent);
                break;

            case 4:
                ((FrameLayout)findViewById(R.id.solarColor1Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.solarColor2Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.solarColor3Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.solarColor4Layout)).setBackgroundResource(R.color.icon_selected);
                break;

            default: break;
        }
    }

    /**
     * Stores the flag, then shows or hides the today icon options to match.
     */
    private void setTodayIcon(boolean check) {
        bottomDesign.todayCheck = check;

        if (bottomDesign.todayCheck) {
            bottomDesign.todayCheckBox.setBackgroundResource(R.drawable.calendar_list_item_btn_checkbox_on);
            ((RelativeLayout)findViewById(R.id.todayIconRelativeLayout)).setVisibility(View.VISIBLE);
        } else {
            bottomDesign.todayCheckBox.setBackgroundResource(R.drawable.calendar_list_item_btn_checkbox_off);
            ((RelativeLayout)findViewById(R.id.todayIconRelativeLayout)).setVisibility(View.GONE);
        }
    }

    /**
     * 111, 112 and 113 show a weather icon, and 112 and 113 set the same drawable. 114 switches
     * the section to tide mode. Any other kind leaves every view as it was.
     */
    private void setWeatherIcon(int kind) {
        switch(kind) {
            case 111:
                ((LinearLayout)findViewById(R.id.bottomWeaterIconLayout)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.bottomWeaterIconImage)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.tideIconImage)).setVisibility(View.GONE);
                bottomDesign.bottomItem.bottomWeatherImage.setImageResource(R.drawable.weather_korea);
                ((ImageView)findViewById(R.id.bottomWeatherIconDialogImage)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.bottomTideIconDialogImage)).setVisibility(View.GONE);
                ((RelativeLayout)findViewById(R.id.weatherIconRelativeLayout)).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.textView5)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.weatherIconRelativeLayoutImage)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.weatherIconRelativeLayoutImage)).setImageResource(R.drawable.weather_korea);
                break;

            case 112:
                ((LinearLayout)findViewById(R.id.bottomWeaterIconLayout)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.bottomWeaterIconImage)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.tideIconImage)).setVisibility(View.GONE);
                bottomDesign.bottomItem.bottomWeatherImage.setImageResource(R.drawable.weather_global);
                ((ImageView)findViewById(R.id.bottomWeatherIconDialogImage)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.bottomTideIconDialogImage)).setVisibility(View.GONE);
                ((RelativeLayout)findViewById(R.id.weatherIconRelativeLayout)).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.textView5)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.weatherIconRelativeLayoutImage)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.weatherIconRelativeLayoutImage)).setImageResource(R.drawable.weather_global);
                break;

            case 113:
                ((LinearLayout)findViewById(R.id.bottomWeaterIconLayout)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.bottomWeaterIconImage)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.tideIconImage)).setVisibility(View.GONE);
                bottomDesign.bottomItem.bottomWeatherImage.setImageResource(R.drawable.weather_global);
                ((ImageView)findViewById(R.id.bottomWeatherIconDialogImage)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.bottomTideIconDialogImage)).setVisibility(View.GONE);
                ((RelativeLayout)findViewById(R.id.weatherIconRelativeLayout)).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.textView5)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.weatherIconRelativeLayoutImage)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.weatherIconRelativeLayoutImage)).setImageResource(R.drawable.weather_global);
                break;

            // tide: shows the selected tide station instead of a weather icon
            case 114:
                ((LinearLayout)findViewById(R.id.bottomWeaterIconLayout)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.tideIconImage)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.bottomWeatherIconDialogImage)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.bottomTideIconDialogImage)).setVisibility(View.VISIBLE);
                ((RelativeLayout)findViewById(R.id.weatherIconRelativeLayout)).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.textView5)).setVisibility(View.VISIBLE);
                // The station name comes from the "tide" preferences. When nothing has been saved,
                // the second column of the first tideStation row is used.
                SharedPreferences pref = getSharedPreferences("tide", Activity.MODE_PRIVATE);
                String tidePosition = pref.getString("station", StationPickerDialog.tideStation[0][1]);
                ((TextView)findViewById(R.id.textView5)).setText(tidePosition);
                ((ImageView)findViewById(R.id.weatherIconRelativeLayoutImage)).setVisibility(View.GONE);
                break;

            default: break;
        }
    }

    /**
     * The switch state lives only in showSchedulePreviousNextMonthCheck, so it must be set before
     * this call to show correctly.
     */
    private void showSchedulePreviousNextMonth() {
        showSchedulePreviousNextMonthCheckBox = (ImageView) findViewById(R.id.showSchedulePreviousNextMonthCheckBox);

        if (showSchedulePreviousNextMonthCheck) {
            ((ImageView)findViewById(R.id.scheduleImage)).setImageResource(R.drawable.schedule_back);
            showSchedulePreviousNextMonthCheckBox.setBackgroundResource(R.drawable.switch_on);
        } else {
            ((ImageView)findViewById(R.id.scheduleImage)).setImageResource(R.drawable.schedule_back_gray);
            showSchedulePreviousNextMonthCheckBox.setBackgroundResource(R.drawable.switch_off);
        }

        showSchedulePreviousNextMonthCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first, and the image and switch are then drawn from its new
                // value.
                showSchedulePreviousNextMonthCheck = !showSchedulePreviousNextMonthCheck;
                if (showSchedulePreviousNextMonthCheck) {
                    ((ImageView)findViewById(R.id.scheduleImage)).setImageResource(R.drawable.schedule_back);
                    showSchedulePreviousNextMonthCheckBox.setBackgroundResource(R.drawable.switch_on);
                } else {
                    ((ImageView)findViewById(R.id.scheduleImage)).setImageResource(R.drawable.schedule_back_gray);
                    showSchedulePreviousNextMonthCheckBox.setBackgroundResource(R.drawable.switch_off);
                }
            }
        });
    }

    ImageView showSchedulePreviousNextMonthCheckBox;
    boolean showSchedulePreviousNextMonthCheck;
    DayAttribute dayAttribute;

    /**
     * Static wrapper so listeners can call it with the activity passed in, as the separation
     * checkbox does.
     */
    static void refreshLunarColorLayout(DesignActivity activity) {
        activity.changeLunarColorLayout();
    }

}

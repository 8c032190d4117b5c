package app.lunarcalendar.config;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.image.ColorPickerDialogFragment;
import app.lunarcalendar.sea.StationPickerDialog;

// This file holds one part of the DesignActivity class: the colour and icon setup screens
// and the static helpers that refresh the view. The rest of the class is in other files.
// Members used here but declared elsewhere in the class:
//   static void callSelectTopIconType(DesignActivity activity, int position)
//   private void changeScheduleNoticeIcon()
//   private void changeSolarColorLayout()
//   private void changeTextColor()
//   private void changeTopColor()
//   private void changeWeatherIcon()
//   private View getViewByPosition(int position, ListView view)
//   private void selectTopIconType(int position)
//   static class TopItem
//   private static class DateSpinnerAdapter extends BaseAdapter
//   private static class IconPositionAdapter extends BaseAdapter
//   private static class DateSpinnerHiddenAdapter extends BaseAdapter
//   private static class TitleSpinnerAdapter extends BaseAdapter
public class DesignActivity extends FragmentActivity implements
        ColorPickerDialogFragment.ColorSelectListener,
        StationPickerDialog.StationSelectListener,
        DeleteDialogFragment.DeleteListener,
        WeatherIconDialog.WeatherIconListener,
        TodayIconDialog.TodayIconListener{

    /**
     * Working state for the top-bar colour screen: three colour ints edited by the pickers and
     * reset, and the swatch views that open them. topItem is created with each TopDesign, so it is
     * never null here.
     */
    static class TopDesign {
        ImageView backgroundColor;
        ImageView iconColor;
        ImageView textColor;
        int topBackgroundColor;
        ImageView topBackgroundImage;
        int topIconColor;
        int topTextColor;
        TopItem topItem = new TopItem();
    }

    /**
     * Working copy of the today-cell background colour and its swatch view.
     */
    static class TodayColor {
        int todayBackgroundColor;
        ImageView todayBackgroundTextView;
    }

    /**
     * Working copies of the schedule text colours and the swatch views that open a picker for each
     * one. The pickers and the reset change these fields, not CalendarSettings.
     */
    private static class ScheduleColor {
        int julgiColor;
        int anniversaryColor;
        int solarScheduleColor;
        int lunarScheduleColor;
        int workScheduleColor;
        int memoScheduleColor;

        ImageView julgiTextColor;
        ImageView anniversaryTextColor;
        ImageView solarAnniversaryColor;
        ImageView lunarAnniversaryColor;
        ImageView scheduleColor;
        ImageView memoColor;

    }

    /**
     * Records which colour the open picker is for. Values set here: 1 to 6 for schedule text,
     * 1001, 1002 and 1103 for the top bar, and 1004 for today. The top text and top icon pickers
     * both send color_type 105, so only this field tells them apart.
     */
    int colorKind;

    /**
     * The first digit is the icon-type group (1, 2 or 3) that a touch on the spinner selects. The
     * second digit is the slot within that group.
     */
    Spinner spinner1_1;
    Spinner spinner1_2;
    Spinner spinner2_1;
    Spinner spinner2_2;
    Spinner spinner2_3;
    Spinner spinner3_1;
    Spinner spinner3_2;
    Spinner spinner3_3;

    TopDesign topDesign;

    TodayColor todayColor;

    ScheduleColor scheduleColor;

    /**
     * Copies the saved schedule text colours, binds their swatches and wires the reset and picker
     * buttons. scheduleColor must already be created before this runs.
     */
    private void textColor() {

        scheduleColor.julgiColor = CalendarSettings.julgiTextColor;
        scheduleColor.anniversaryColor = CalendarSettings.anniversaryTextColor;
        scheduleColor.solarScheduleColor = CalendarSettings.solarTextColor;
        scheduleColor.lunarScheduleColor = CalendarSettings.lunarTextColor;
        scheduleColor.workScheduleColor = CalendarSettings.workTextColor;
        scheduleColor.memoScheduleColor = CalendarSettings.memoTextColor;


        scheduleColor.julgiTextColor = (ImageView)findViewById(R.id.julgi_text);
        scheduleColor.anniversaryTextColor = (ImageView)findViewById(R.id.anni_text);
        scheduleColor.solarAnniversaryColor = (ImageView)findViewById(R.id.solar_anni);
        scheduleColor.lunarAnniversaryColor = (ImageView)findViewById(R.id.lunar_anni);
        scheduleColor.scheduleColor = (ImageView)findViewById(R.id.schedule_text);
        scheduleColor.memoColor = (ImageView)findViewById(R.id.memo);

        // Keep this after the colour copies and the view lookups above, so both are set when the
        // swatches are drawn.
        changeTextColor();

        ImageView resetText = findViewById(R.id.text_reset);
        resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetDialogFragment resetDialogFragment = ResetDialogFragment.newInstance();
                Bundle textResetBundle = new Bundle();
                textResetBundle.putString("text", getString(R.string.reset_text_layout));
                resetDialogFragment.setArguments(textResetBundle);
                resetDialogFragment.setReturnListener(new ResetDialogFragment.ResetListener() {
                    @Override
                    public void okClick() {
                        // The julgi and anniversary reset value is the same int as the top
                        // background reset. -16777216 is 0xFF000000, opaque black, in Android
                        // ARGB.
                        scheduleColor.julgiColor = -11255852;
                        scheduleColor.anniversaryColor = -11255852;
                        scheduleColor.solarScheduleColor = -16777216;
                        scheduleColor.lunarScheduleColor = -16777216;
                        scheduleColor.workScheduleColor = -16777216;
                        scheduleColor.memoScheduleColor = -16777216;
                        // The reset only changes the working copies. This call redraws the
                        // swatches from them.
                        refreshTextColor(DesignActivity.this);
                    }
                });
                // commitAllowingStateLoss does not throw if the state was already saved, but the
                // dialog can be dropped when the activity is restored.
                getSupportFragmentManager().beginTransaction().add(resetDialogFragment, "ShowDialogInitialization").commitAllowingStateLoss();
            }
        });


        scheduleColor.julgiTextColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment julgiColorFragment = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                // Every text-colour picker here uses show_type 101 with a label, the current
                // text_color and background_color 0. The background pickers use 102, an empty
                // label and text_color 0.
                bundle.putInt("show_type", 101);
                bundle.putInt("color_type", 113);
                bundle.putString("text", getString(R.string.julgi_develop));
                bundle.putInt("text_color", scheduleColor.julgiColor);
                bundle.putInt("background_color", 0);
                julgiColorFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(julgiColorFragment, "showDialogColor").commitAllowingStateLoss();
                // The commit is only scheduled, so setting colorKind after it still comes before
                // any colour the user picks.
                colorKind = 5;
            }
        });

        scheduleColor.anniversaryTextColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment anniversaryTextColorFragment = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 101);
                bundle.putInt("color_type", 114);
                bundle.putString("text", getString(R.string.anni_develop));
                bundle.putInt("text_color", scheduleColor.anniversaryColor);
                bundle.putInt("background_color", 0);
                anniversaryTextColorFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(anniversaryTextColorFragment, "showDialogColor").commitAllowingStateLoss();
                colorKind = 6;
            }
        });

        // The view names do not match the fields. solar_anni edits solarScheduleColor, lunar_anni
        // edits lunarScheduleColor and schedule_text edits workScheduleColor.
        scheduleColor.solarAnniversaryColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment solarAnniversaryTextColorFragment = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 101);
                bundle.putInt("color_type", 115);
                bundle.putString("text", getString(R.string.solar_anni));
                bundle.putInt("text_color", scheduleColor.solarScheduleColor);
                bundle.putInt("background_color", 0);
                solarAnniversaryTextColorFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(solarAnniversaryTextColorFragment, "showDialogColor").commitAllowingStateLoss();
                colorKind = 1;
            }
        });

        scheduleColor.lunarAnniversaryColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment lunarAnniversaryColorFragment = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 101);
                bundle.putInt("color_type", 116);
                bundle.putString("text", getString(R.string.lunar_anni));
                bundle.putInt("text_color", scheduleColor.lunarScheduleColor);
                bundle.putInt("background_color", 0);
                lunarAnniversaryColorFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(lunarAnniversaryColorFragment, "showDialogColor").commitAllowingStateLoss();
                colorKind = 2;
            }
        });

        scheduleColor.scheduleColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment solarAnniversaryTextColorFragment = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 101);
                bundle.putInt("color_type", 117);
                bundle.putString("text", getString(R.string.main_schedule));
                bundle.putInt("text_color", scheduleColor.workScheduleColor);
                bundle.putInt("background_color", 0);
                solarAnniversaryTextColorFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(solarAnniversaryTextColorFragment, "showDialogColor").commitAllowingStateLoss();
                colorKind = 3;
            }
        });

        scheduleColor.memoColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment solarAnniversaryTextColorFragment = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 101);
                bundle.putInt("color_type", 119);
                bundle.putString("text", getString(R.string.memo));
                bundle.putInt("text_color", scheduleColor.memoScheduleColor);
                bundle.putInt("background_color", 0);
                solarAnniversaryTextColorFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(solarAnniversaryTextColorFragment, "showDialogColor").commitAllowingStateLoss();
                colorKind = 4;
            }
        });
    }

    /**
     * Loads the today background colour, shows it and wires its reset and picker. todayColor must
     * already be created.
     */
    private void todayBackgroundColor() {

        todayColor.todayBackgroundColor = CalendarSettings.todayBackgroundColor;

        todayColor.todayBackgroundTextView = (ImageView)findViewById(R.id.today_background_text);
        todayColor.todayBackgroundTextView.setBackgroundColor(todayColor.todayBackgroundColor);

        ImageView todayReset = findViewById(R.id.today_reset);
        todayReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetDialogFragment resetDialogFragment = ResetDialogFragment.newInstance();
                Bundle todayResetBundle = new Bundle();
                todayResetBundle.putString("text", getString(R.string.reset_today_background_color));
                resetDialogFragment.setArguments(todayResetBundle);
                resetDialogFragment.setReturnListener(new ResetDialogFragment.ResetListener() {
                    @Override
                    public void okClick() {
                        // Unlike the other resets, this one paints the swatch directly instead of
                        // going through a refresh helper.
                        todayColor.todayBackgroundColor = -5178881;
                        todayColor.todayBackgroundTextView.setBackgroundColor(-5178881);
                    }
                });
                getSupportFragmentManager().beginTransaction().add(resetDialogFragment, "ShowDialogInitialization").commitAllowingStateLoss();
            }
        });

        todayColor.todayBackgroundTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment todayColorFragment = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 102);
                bundle.putInt("color_type", 111);
                bundle.putString("text", "");
                bundle.putInt("text_color", 0);
                bundle.putInt("background_color", todayColor.todayBackgroundColor);
                todayColorFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(todayColorFragment, "showDialogColor").commitAllowingStateLoss();
                colorKind = 1004;
            }
        });
    }

    /**
     * Loads the three top-bar colours and wires their reset and pickers. topDesign and its
     * backgroundColor, textColor and iconColor views must be set before this runs, or the
     * setOnClickListener calls throw.
     */
    private void topColor() {
        topDesign.topBackgroundColor = CalendarSettings.topBackgroundColor;
        topDesign.topTextColor = CalendarSettings.topTextColor;
        topDesign.topIconColor = CalendarSettings.topIconColor;

        changeTopColor();

        ImageView topReset = findViewById(R.id.top_reset);
        topReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetDialogFragment resetDialogFragment = ResetDialogFragment.newInstance();
                Bundle topResetBundle = new Bundle();
                topResetBundle.putString("text", getString(R.string.reset_top_color));
                resetDialogFragment.setArguments(topResetBundle);
                resetDialogFragment.setReturnListener(new ResetDialogFragment.ResetListener() {
                    @Override
                    public void okClick() {
                        topDesign.topBackgroundColor = -11255852;
                        // -1 is 0xFFFFFFFF, opaque white, for both the top text and the top icon.
                        topDesign.topTextColor = -1;
                        topDesign.topIconColor = -1;
                        refreshTopColor(DesignActivity.this);
                    }
                });
                getSupportFragmentManager().beginTransaction().add(resetDialogFragment, "ShowDialogInitialization").commitAllowingStateLoss();
            }
        });

        topDesign.backgroundColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment colorDialog = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 102);
                bundle.putInt("color_type", 106);
                bundle.putString("text", "");
                bundle.putInt("text_color", 0);
                bundle.putInt("background_color", topDesign.topBackgroundColor);
                colorDialog.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(colorDialog, "showDialogColor").commitAllowingStateLoss();
                colorKind = 1001;
            }
        });

        topDesign.textColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment topOtherColor = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 101);
                bundle.putInt("color_type", 105);
                bundle.putString("text", getString(R.string.top_text_color));
                bundle.putInt("text_color", topDesign.topTextColor);
                // Passing the top background lets the picker preview the text against the bar it
                // will sit on. The icon picker below does the same.
                bundle.putInt("background_color", topDesign.topBackgroundColor);
                topOtherColor.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(topOtherColor, "showDialogColor").commitAllowingStateLoss();
                colorKind = 1002;
            }
        });

        topDesign.iconColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment topOtherColor = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 101);
                bundle.putInt("color_type", 105);
                bundle.putString("text", getString(R.string.top_icon_color));
                bundle.putInt("text_color", topDesign.topIconColor);
                bundle.putInt("background_color", topDesign.topBackgroundColor);
                topOtherColor.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(topOtherColor, "showDialogColor").commitAllowingStateLoss();
                colorKind = 1103;
            }
        });
    }

    /**
     * Wires the three top-icon layouts, their switches and spinners, then restores the saved
     * choices. With no saved preferences, icon1 is 103 and location is 105, so type 1 is selected.
     */
    private void topIcon() {
        SharedPreferences iconPreferences;
        SharedPreferences gabjaStylePreferences;
        SharedPreferences yearMonthPreferences;
        iconPreferences = getSharedPreferences("icon",MODE_PRIVATE);
        int firstIcon = iconPreferences.getInt("icon1",103);
        int secondIcon = iconPreferences.getInt("icon2",104);
        int thirdIcon = iconPreferences.getInt("icon3",14);

        gabjaStylePreferences = getSharedPreferences("gabjastyle", MODE_PRIVATE);
        int gabjaStyle = gabjaStylePreferences.getInt("style",0);

        yearMonthPreferences = getSharedPreferences("yearmonth",MODE_PRIVATE);
        int selectedPosition = yearMonthPreferences.getInt("location",105);
        int yearMonthStyle = yearMonthPreferences.getInt("design",0);

        LinearLayout topLayoutOne = (LinearLayout)findViewById(R.id.top_icon_set_1_layout);
        topLayoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The layout and switch of each group both select the same type number: 1, 2 or 3.
               callSelectTopIconType(DesignActivity.this, 1);
            }
        });

        LinearLayout topLayoutTwo = (LinearLayout)findViewById(R.id.top_icon_set_2_layout);
        topLayoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callSelectTopIconType(DesignActivity.this, 2);
            }
        });

        LinearLayout topLayoutThree = findViewById(R.id.top_icon_set_3_layout);
        topLayoutThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callSelectTopIconType(DesignActivity.this, 3);
            }
        });

        LinearLayout switchLayoutOne = findViewById(R.id.switch_1_layout);
        switchLayoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callSelectTopIconType(DesignActivity.this, 1);
            }
        });

        LinearLayout switchLayoutTwo = findViewById(R.id.switch_2_layout);
        switchLayoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callSelectTopIconType(DesignActivity.this, 2);
            }
        });

        LinearLayout switchLayoutThree = findViewById(R.id.switch_3_layout);
        switchLayoutThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callSelectTopIconType(DesignActivity.this, 3);
            }
        });


        spinner1_1 = (Spinner)findViewById(R.id.spinner1_1);
        // The gabja style spinners (1_1, 2_1) and the year-month spinner (3_1) each get their own
        // adapter. One IconPositionAdapter instance feeds all five icon slots. Each Spinner still
        // keeps its own selection.
        DateSpinnerAdapter dateSpinnerAdapter1 = new DateSpinnerAdapter(this);
        spinner1_1.setAdapter(dateSpinnerAdapter1);
        spinner1_1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // On ACTION_UP the touch first switches to this spinner's group. Returning false
                // lets the Spinner still handle the touch and open its dropdown.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    callSelectTopIconType(DesignActivity.this, 1);
                }
                return false;
            }
        });

        spinner1_2 = (Spinner)findViewById(R.id.spinner1_2);
        IconPositionAdapter weatherSpinnerAdapter = new IconPositionAdapter(this);
        spinner1_2.setAdapter(weatherSpinnerAdapter);
        spinner1_2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    callSelectTopIconType(DesignActivity.this, 1);
                }
                return false;
            }
        });

        spinner2_1 = (Spinner)findViewById(R.id.spinner2_1);
        DateSpinnerHiddenAdapter dateSpinnerAdapter2 = new DateSpinnerHiddenAdapter(this);
        spinner2_1.setAdapter(dateSpinnerAdapter2);
        spinner2_1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    callSelectTopIconType(DesignActivity.this, 2);
                }
                return false;
            }
        });

        spinner2_2 = (Spinner)findViewById(R.id.spinner2_2);
        spinner2_2.setAdapter(weatherSpinnerAdapter);
        spinner2_2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    callSelectTopIconType(DesignActivity.this, 2);
                }
                return false;
            }
        });

        spinner2_3 = (Spinner)findViewById(R.id.spinner2_3);
        spinner2_3.setAdapter(weatherSpinnerAdapter);
        spinner2_3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    callSelectTopIconType(DesignActivity.this, 2);
                }
                return false;
            }
        });

        spinner3_1 = (Spinner)findViewById(R.id.spinner3_1);
        TitleSpinnerAdapter titleSpinnerAdapter = new TitleSpinnerAdapter(this);
        spinner3_1.setAdapter(titleSpinnerAdapter);
        spinner3_1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    callSelectTopIconType(DesignActivity.this, 3);
                }
                return false;
            }
        });

        spinner3_2 = (Spinner)findViewById(R.id.spinner3_2);
        spinner3_2.setAdapter(weatherSpinnerAdapter);
        spinner3_2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    callSelectTopIconType(DesignActivity.this, 3);
                }
                return false;
            }
        });

        spinner3_3 = (Spinner)findViewById(R.id.spinner3_3);
        spinner3_3.setAdapter(weatherSpinnerAdapter);
        spinner3_3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    callSelectTopIconType(DesignActivity.this, 3);
                }
                return false;
            }
        });

        // Location 104 wins over the icon codes. Otherwise icon1 == 10 picks type 2, and any other
        // value picks type 1.
        if (selectedPosition == 104) {
            selectTopIconType(3);
        } else {
            if (firstIcon == 10) {
                selectTopIconType(2);
            } else {
                selectTopIconType(1);
            }
        }
        // One saved gabja style drives both spinners that show it (groups 1 and 2). The year-month
        // design drives group 3 only.
        spinner1_1.setSelection(gabjaStyle);
        spinner2_1.setSelection(gabjaStyle);
        spinner3_1.setSelection(yearMonthStyle);

        // Icon codes map to spinner positions as 10→0, 14→1, 15→2, 13→3. Any other icon2 value
        // lands on 2, the same as 15. The default of 104 therefore shows position 2. icon2 fills
        // only the group 2 and 3 spinners.
        switch (secondIcon) {
            case 10:
                spinner2_2.setSelection(0);
                spinner3_2.setSelection(0);
                break;
            case 13:
                spinner2_2.setSelection(3);
                spinner3_2.setSelection(3);
                break;
            case 14:
                spinner2_2.setSelection(1);
                spinner3_2.setSelection(1);
                break;
            case 15:
                spinner2_2.setSelection(2);
                spinner3_2.setSelection(2);
                break;
            default:
                spinner2_2.setSelection(2);
                spinner3_2.setSelection(2);
                break;
        }

        // icon3 fills one spinner in every group. Unknown codes land on 1, the same as 14, which
        // is also the default. Any change to the adapter order must keep both switches in step.
        switch (thirdIcon) {
            case 10:
                spinner1_2.setSelection(0);
                spinner2_3.setSelection(0);
                spinner3_3.setSelection(0);
                break;
            case 13:
                spinner1_2.setSelection(3);
                spinner2_3.setSelection(3);
                spinner3_3.setSelection(3);
                break;
            case 15:
                spinner1_2.setSelection(2);
                spinner2_3.setSelection(2);
                spinner3_3.setSelection(2);
                break;
            default:
                spinner1_2.setSelection(1);
                spinner2_3.setSelection(1);
                spinner3_3.setSelection(1);
                break;
        }
    }

    /**
     * These static forwarders let code that holds only a DesignActivity reference, such as the
     * reset listeners above, reach the private redraw methods.
     */
    static void refreshScheduleNoticeIcon(DesignActivity activity) {
        activity.changeScheduleNoticeIcon();
    }

    static void refreshSolarColorLayout(DesignActivity activity) {
        activity.changeSolarColorLayout();
    }

    static void refreshTextColor(DesignActivity activity) {
        activity.changeTextColor();
    }

    static void refreshTopColor(DesignActivity activity) {
        activity.changeTopColor();
    }

    static void refreshWeatherIcon(DesignActivity activity) {
        activity.changeWeatherIcon();
    }

    /**
     * Forwards to getViewByPosition with the same position and ListView.
     */
    static View findViewByPosition(DesignActivity activity, int position, ListView view) {
        return activity.getViewByPosition(position, view);
    }
}

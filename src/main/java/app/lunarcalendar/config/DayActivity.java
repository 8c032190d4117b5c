/*
 * Builds a settings screen that shows which kinds of special days the calendar marks and manages
 * the user's own anniversaries. onCreate loads every widget from the static CalendarSettings
 * fields, wires listeners that show or hide sub-options and keep hand-made radio groups exclusive,
 * and attaches touch and change listeners that keep two group boxes in step with their member
 * boxes. Member boxes write their CalendarSettings flag as soon as they change, while the confirm
 * button copies every widget into CalendarSettings, has DayPreferences save, and finishes with
 * RESULT_OK. The anniversary list is read from ScheduleDbHelper. Adding goes through the date
 * picker dialog, then changeDate, then InputOutputActivity. Editing opens InputOutputActivity
 * directly, and deleting goes through AnniversaryDialogFragment, then okDelete. Each successful
 * return ends in refreshMyAnniversary.
 */
package app.lunarcalendar.config;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.SolarLunarCalendar;
import cyd.lunarcalendar.add_schedule.DatePickerDialogFragment;
import cyd.lunarcalendar.add_schedule.InputOutputActivity;
import app.lunarcalendar.dbData;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements both dialog callbacks: DatePickerDialogFragment calls changeDate with the picked
 * date, and AnniversaryDialogFragment calls okDelete once the user confirms removal of the
 * selected anniversary.
 */
public class DayActivity extends FragmentActivity implements cyd.lunarcalendar.add_schedule.DatePickerDialogFragment.DateChangeListener, AnniversaryDialogFragment.AnniversaryDeleteListener {
    /**
     * Per-day display toggles, each mirroring one CalendarSettings boolean; they are read back
     * into CalendarSettings when the confirm button is pressed.
     */
    private CheckBox holidayCheckBox, memorialdayCheckBox, lunarDayCheckBox, lunarganjiDayCheckBox, julgiCheckBox;
    private CheckBox waterdayCheckBox, earthdayCheckBox, dokdodayCheckBox, wianbudayCheckBox, winedayCheckBox;
    private CheckBox diarydayCheckBox, valentinedayCheckBox, whitedayCheckBox, blackdayCheckBox, rosedayCheckBox, kissdayCheckBox, silverdayCheckBox, musicdayCheckBox, photodayCheckBox, moviedayCheckBox, hugdayCheckBox, samgeopsaldayCheckBox, ppaeppaerodayCheckBox, halloweendayCheckBox;
    /**
     * Group boxes: setAllOtherMemorialdayCheckBox and setAllooodayCheckBox keep each one checked
     * only while every member flag in CalendarSettings is true, and a touch on a group box pushes
     * its new state to all of its members.
     */
    private CheckBox allothermemorialdayCheckBox, allooodayCheckBox;
    private LinearLayout othermemorialLayout, ooodayLayout;
    private LinearLayout lunarDay_Layout, gabjaDay_Layout;
    private LinearLayout allothermemorialdayLayout, allooodayLayout;
    /**
     * Paired options with no shared RadioGroup; the listeners attached in onCreate uncheck the
     * partner when one of them becomes checked.
     */
    private RadioButton lunarDay_everyday, lunarDay_halfmonth;
    /**
     * Three display options for the gabja section, kept mutually exclusive by hand in the
     * listeners set up in onCreate.
     */
    private RadioButton gabjaDay_MonthDay, gabjaDay_Day, gabjaDay_Day_Ganji;
    private CheckBox onlyhanjaCheckBox;
    /**
     * Static, so one value is shared by every instance and outlives a recreated activity. It is
     * true after a touch on allooodayCheckBox, which lets that box's change cascade to its fifteen
     * members, and false after a touch on any member, so the group box's recount does not
     * overwrite the members.
     */
    private static boolean allooodayCheckBoxisClicked = true;
    /**
     * Same role as the flag above, for allothermemorialdayCheckBox and its four member boxes.
     */
    private static boolean allothermemorialdayCheckBoxisClicked = true;

    /**
     * Both buttons are shown only while the anniversary list has at least one row.
     */
    private Button myAnniversaryModifyBtn, myAnniversaryDeleteBtn;
    private ListView myAnniversaryList;
    /**
     * Rows behind the anniversary list: cleared and refilled by setMyAnniversaryArray and read
     * directly by MyAnniversaryAdapter. The row whose checked flag is set decides what the modify
     * and delete buttons act on.
     */
    private ArrayList<MyAnniversaryItem> myAnniversaryArray = new ArrayList<>();

    /**
     * Request code for adding an anniversary. It is also sent as the "kind" extra to
     * InputOutputActivity and as the date picker's Input_Output argument, and onActivityResult
     * reloads the list when it comes back with RESULT_OK.
     */
    public final static int INPUT_MY_ANNIVERSARY = 14;
    /**
     * Request code and "kind" extra used when the modify button opens an existing anniversary in
     * InputOutputActivity.
     */
    public final static int OUTPUT_MY_ANNIVERSARY = 24;
    /**
     * Static index into myAnniversaryArray of the row awaiting deletion, -1 when none. The delete
     * button sets it before showing the confirmation dialog, and okDelete reads it afterwards, so
     * that order must be kept.
     */
    private static int deleteItemInMyAnniversaryList = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every findViewById call below depends on this layout having been set first.
        setContentView(R.layout.daysetting);

        holidayCheckBox = findViewById(R.id.checkbox_holiday);
        memorialdayCheckBox = findViewById(R.id.checkbox_nation_memorialday);
        lunarDayCheckBox = findViewById(R.id.checkbox_lunarday);
        lunarganjiDayCheckBox = findViewById(R.id.checkbox_lunar_ganjiday);
        julgiCheckBox = findViewById(R.id.checkbox_julgi_sesi);

        allothermemorialdayLayout = findViewById(R.id.allothermemorialday_layout);
        allothermemorialdayCheckBox = findViewById(R.id.checkbox_allothermemorialday);


        othermemorialLayout = findViewById(R.id.othermemorial_layout);
        waterdayCheckBox = findViewById(R.id.checkbox_waterday);
        earthdayCheckBox = findViewById(R.id.checkbox_earthday);
        dokdodayCheckBox = findViewById(R.id.checkbox_dokdoday);
        wianbudayCheckBox = findViewById(R.id.checkbox_wianbuday);
        winedayCheckBox = findViewById(R.id.checkbox_wianbuday);

        allooodayLayout = findViewById(R.id.allooday_layout);
        allooodayCheckBox = findViewById(R.id.checkbox_allooday);

        ooodayLayout = findViewById(R.id.ooo_layout);
        diarydayCheckBox = findViewById(R.id.checkbox_diaryday);
        valentinedayCheckBox = findViewById(R.id.checkbox_valentineday);
        whitedayCheckBox = findViewById(R.id.checkbox_whiteday);
        blackdayCheckBox = findViewById(R.id.checkbox_blackday);
        rosedayCheckBox = findViewById(R.id.checkbox_roseday);
        kissdayCheckBox = findViewById(R.id.checkbox_kissday);
        silverdayCheckBox = findViewById(R.id.checkbox_silverday);
        musicdayCheckBox = findViewById(R.id.checkbox_musicday);
        photodayCheckBox = findViewById(R.id.checkbox_photoday);
        winedayCheckBox = findViewById(R.id.checkbox_wineday);
        moviedayCheckBox = findViewById(R.id.checkbox_movieday);
        hugdayCheckBox = findViewById(R.id.checkbox_hugday);
        samgeopsaldayCheckBox = findViewById(R.id.checkbox_samgeopsalday);
        ppaeppaerodayCheckBox = findViewById(R.id.checkbox_ppaeppaeroday);
        halloweendayCheckBox = findViewById(R.id.checkbox_halloweenday);

        lunarDay_Layout = findViewById(R.id.lunarday_layout);
        lunarDay_everyday = findViewById(R.id.radiobutton_lunarday_everyday);
        lunarDay_halfmonth = findViewById(R.id.radiobutton_lunarday_half_of_month);

        gabjaDay_Layout = findViewById(R.id.radiolayout_lunarganjiday_sub_settings);
        gabjaDay_MonthDay = findViewById(R.id.radiobutton_lunarganjiday_month_day);
        gabjaDay_Day = findViewById(R.id.radiobutton_lunarganjiday_day);
        gabjaDay_Day_Ganji = findViewById(R.id.radiobutton_lunarganjiday_day_ganji);
        onlyhanjaCheckBox = findViewById(R.id.checkbox_onlyhanja);


        // Only the modify button is looked up here; the delete button is looked up inside the
        // empty/non-empty branch further down, which must run before its click listener is
        // attached.
        myAnniversaryModifyBtn = findViewById(R.id.button_modifyMyAnniversary);

        // Widgets are loaded from the current CalendarSettings values before their own change
        // listeners are attached, so these setChecked calls trigger no handler.
        holidayCheckBox.setChecked(CalendarSettings.holiday);
        memorialdayCheckBox.setChecked(CalendarSettings.nationmemorialday);
        // Sub-options are shown only while their parent box is on. When lunarday is set but
        // neither sub-flag is, both radio buttons keep their layout defaults.
        if (CalendarSettings.lunarday) {
            lunarDay_Layout.setVisibility(View.VISIBLE);
            lunarDayCheckBox.setChecked(true);

            if (CalendarSettings.lunarday_everyday) {
                lunarDay_everyday.setChecked(true);
                lunarDay_halfmonth.setChecked(false);
            } else if (CalendarSettings.lunarday_halfmonth) {
                lunarDay_everyday.setChecked(false);
                lunarDay_halfmonth.setChecked(true);
            }
        } else {
            lunarDay_Layout.setVisibility(View.GONE);
            lunarDayCheckBox.setChecked(false);
        }

        // Only toggles visibility of the sub-options; the radio values are still read on confirm
        // whether or not the section is shown.
        lunarDayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    lunarDay_Layout.setVisibility(View.VISIBLE);
                } else {
                    lunarDay_Layout.setVisibility(View.GONE);
                }
            }
        });
        // Checking one button of the pair unchecks the other; unchecking does nothing, so the pair
        // never forces a selection on its own.
        lunarDay_everyday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    lunarDay_halfmonth.setChecked(false);
            }
        });
        lunarDay_halfmonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    lunarDay_everyday.setChecked(false);
            }
        });
        // Same pattern as the lunar-day section. When gabjaday is off, the three radios and the
        // hanja box keep their layout defaults, and the confirm button still writes those defaults
        // back to CalendarSettings.
        if (CalendarSettings.gabjaday) {
            gabjaDay_Layout.setVisibility(View.VISIBLE);
            lunarganjiDayCheckBox.setChecked(true);

            // Exactly one of the three display modes is selected
            if (CalendarSettings.gabjaday_monthday) {
                gabjaDay_MonthDay.setChecked(true);
                gabjaDay_Day.setChecked(false);
                gabjaDay_Day_Ganji.setChecked(false);
            } else if (CalendarSettings.gabjaday_onlyday) {
                gabjaDay_MonthDay.setChecked(false);
                gabjaDay_Day.setChecked(true);
                gabjaDay_Day_Ganji.setChecked(false);
            } else {
                gabjaDay_MonthDay.setChecked(false);
                gabjaDay_Day.setChecked(false);
                gabjaDay_Day_Ganji.setChecked(true);
            }
            if (CalendarSettings.gabjaday_use_hanja) {
                onlyhanjaCheckBox.setChecked(true);
            } else {
                onlyhanjaCheckBox.setChecked(false);
            }

        } else {
            gabjaDay_Layout.setVisibility(View.GONE);
            lunarganjiDayCheckBox.setChecked(false);
        }

        // Only shows or hides the gabja sub-options; their checked states survive being hidden.
        lunarganjiDayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    gabjaDay_Layout.setVisibility(View.VISIBLE);
                } else {
                    gabjaDay_Layout.setVisibility(View.GONE);
                }
            }
        });
        // Three-way exclusion by hand: checking any one clears the other two. Each
        // setChecked(false) fires the partner's listener with false, which does nothing, so the
        // calls do not loop.
        gabjaDay_MonthDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    gabjaDay_Day.setChecked(false);
                    gabjaDay_Day_Ganji.setChecked(false);
                }
            }
        });
        gabjaDay_Day.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    gabjaDay_MonthDay.setChecked(false);
                    gabjaDay_Day_Ganji.setChecked(false);
                }
            }
        });
        gabjaDay_Day_Ganji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    gabjaDay_MonthDay.setChecked(false);
                    gabjaDay_Day.setChecked(false);
                }
            }
        });


        // This box has no listener; its state reaches CalendarSettings only through the confirm
        // button.
        julgiCheckBox.setChecked(CalendarSettings.julgi_sesi);

        // Fills the rows before the empty/non-empty branch below, because that branch and the
        // adapter both depend on them.
        setMyAnniversaryArray();

        myAnniversaryList = findViewById(R.id.listview_myAnniversary);
        // Keeps single selection in two places: the item's checked flag, which the modify and
        // delete buttons read, and the radio button drawn in each row.
        myAnniversaryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                for (int i = 0; i < myAnniversaryArray.size(); i++) {
                    if (i == position) {
                        myAnniversaryArray.get(i).checked = true;
                        // getViewByPosition returns the on-screen row when the position is
                        // visible. For a position outside the visible range it builds a detached
                        // view, and setChecked on that view would not change what is shown.
                        RadioButton rb = getViewByPosition(i, myAnniversaryList).findViewById(R.id.radiobutton_listgroupmainitem);
                        rb.setChecked(true);
                    } else {
                        myAnniversaryArray.get(i).checked = false;
                        RadioButton rb = getViewByPosition(i, myAnniversaryList).findViewById(R.id.radiobutton_listgroupmainitem);
                        rb.setChecked(false);
                    }
                }
            }
        });


        // With rows, the list is shown, the add row switches to its list-header style, and modify
        // and delete appear. With none, they are hidden and the add row is restyled as a
        // standalone entry. refreshMyAnniversary repeats this same branch.
        if (myAnniversaryArray != null && myAnniversaryArray.size() > 0) {
            myAnniversaryList.setVisibility(View.VISIBLE);

            LinearLayout myAnniversaryAddLayout = findViewById(R.id.layout_myanniversaryAdd);
            myAnniversaryAddLayout.setBackgroundResource(R.drawable.addsce_sort_button_right_bg);

            TextView myAnniversaryAddTextview = findViewById(R.id.addmyAnniversary);
            myAnniversaryAddTextview.setText(R.string.addmyAnniversary_text);

            ImageView myAnniversaryImageview = findViewById(R.id.imageview_myAnniversaryAdd);
            myAnniversaryImageview.setVisibility(View.GONE);

            ImageView myAnniversaryArrow = findViewById(R.id.imageview_myAnniversaryArrow);
            myAnniversaryArrow.setVisibility(View.VISIBLE);

            myAnniversaryModifyBtn.setVisibility(View.VISIBLE);

            myAnniversaryDeleteBtn = findViewById(R.id.button_deleteMyAnniversary);
            myAnniversaryDeleteBtn.setVisibility(View.VISIBLE);

            // A fresh adapter, whose rows read myAnniversaryArray directly.
            myAnniversaryList.setAdapter(new MyAnniversaryAdapter());

            // Must follow setAdapter: the height is computed from the adapter's rows, and the
            // method returns early when no adapter is set.
            changeMyAnniversaryListViewHeight();

        } else {
            myAnniversaryList.setVisibility(View.GONE);

            LinearLayout myAnniversaryAddLayout = findViewById(R.id.layout_myanniversaryAdd);
            myAnniversaryAddLayout.setBackgroundResource(R.drawable.chnc_sc_text_b);

            TextView myAnniversaryAddTextview = findViewById(R.id.addmyAnniversary);
            myAnniversaryAddTextview.setText(R.string.addmyAnniversary2_text);

            ImageView myAnniversaryImageview = findViewById(R.id.imageview_myAnniversaryAdd);
            myAnniversaryImageview.setVisibility(View.VISIBLE);

            ImageView myAnniversaryArrow = findViewById(R.id.imageview_myAnniversaryArrow);
            myAnniversaryArrow.setVisibility(View.GONE);

            myAnniversaryModifyBtn.setVisibility(View.GONE);

            myAnniversaryDeleteBtn = findViewById(R.id.button_deleteMyAnniversary);
            myAnniversaryDeleteBtn.setVisibility(View.GONE);
        }


        LinearLayout myAnniversary_add_layout = findViewById(R.id.layout_myanniversaryAdd);
        // Tapping the add row opens the date picker; the picked date comes back through
        // changeDate, which then opens InputOutputActivity.
        myAnniversary_add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open the date picker on today's date
                final Calendar cal = Calendar.getInstance();
                final int year = cal.get(Calendar.YEAR);
                final int month = cal.get(Calendar.MONTH);
                final int day = cal.get(Calendar.DAY_OF_MONTH);

                // Arguments are passed under the keys the fragment reads. Month is zero-based, as
                // returned by Calendar.MONTH.
                Fragment dialog = DatePickerDialogFragment.newInstance();
                Bundle args = new Bundle();
                args.putBoolean("activityOrDialog", false);

                args.putBoolean("useSolarLunarRadio", true);
                args.putBoolean("SolarOrLunar", true);

                args.putInt("Year", year);
                args.putInt("Month", month);
                args.putInt("Day", day);

                // Input_Output carries INPUT_MY_ANNIVERSARY alongside the date, so the picker's
                // result is tagged as an anniversary addition.
                args.putInt("Input_Output", INPUT_MY_ANNIVERSARY);
                dialog.setArguments(args);
                // commitAllowingStateLoss adds the dialog even if the activity state has already
                // been saved, at the cost of the transaction not being restored later.
                getSupportFragmentManager().beginTransaction()
                        .add(dialog, "ShowDialogDate").commitAllowingStateLoss();
            }
        });

        // Opens the selected anniversary for editing; when the user saves, onActivityResult
        // reloads the list.
        myAnniversaryModifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dbData data = null;
                // Stops at the first checked row. When no row is checked, data stays null and
                // nothing opens.
                for (int i = 0; i < myAnniversaryArray.size(); i++) {
                    if (myAnniversaryArray.get(i).checked) {
                        // Uses the same database file name and version as the other
                        // ScheduleDbHelper instances in this class, and reads the full stored row
                        // by the item's id.
                        ScheduleDbHelper dbHelper = new ScheduleDbHelper(DayActivity.this, "sckeduleDB.db", null, 21);
                        data = dbHelper.readDBFromID(myAnniversaryArray.get(i).id);
                        break;
                    }
                }

                if (data != null) {
                    Intent intent = new Intent(DayActivity.this, InputOutputActivity.class);
                    // A new dbData built from the read row travels in the intent under "dbData",
                    // with OUTPUT_MY_ANNIVERSARY as both the kind extra and the request code.
                    dbData dbdata = new dbData(data);
                    intent.putExtra("dbData", dbdata);
                    intent.putExtra("kind", OUTPUT_MY_ANNIVERSARY);
                    startActivityForResult(intent, OUTPUT_MY_ANNIVERSARY);
                }
            }
        });

        // Asks for confirmation before deleting the selected anniversary; the actual removal
        // happens in okDelete.
        myAnniversaryDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment dialog = AnniversaryDialogFragment.newInstance();
                // Reset before the scan so an index from an earlier delete cannot be reused. If
                // several rows were checked the last would win, but the item click handler keeps
                // at most one checked.
                deleteItemInMyAnniversaryList = -1;
                for (int i = 0; i < myAnniversaryArray.size(); i++) {
                    if (myAnniversaryArray.get(i).checked) {
                        deleteItemInMyAnniversaryList = i;
                    }
                }

                // No dialog is shown when nothing is checked; otherwise the anniversary text is
                // passed for the dialog to display, and okDelete later reads this same static
                // index.
                if (deleteItemInMyAnniversaryList != -1) {
                    Bundle args = new Bundle();
                    args.putString("my_anniversary", myAnniversaryArray.get(deleteItemInMyAnniversaryList).anniversary);
                    dialog.setArguments(args);
                    getSupportFragmentManager().beginTransaction()
                            .add(dialog, "ShowDialogDeleteOrNotMyAnniversary").commitAllowingStateLoss();
                }
            }
        });
        // Only a touch on the group box propagates its state to the individual boxes
        setAllOtherMemorialdayCheckBox();
        // setAllOtherMemorialdayCheckBox just above runs before this box has a change listener, so
        // its initial state comes from CalendarSettings without cascading. Returning false leaves
        // the touch unconsumed, so the box still toggles after the flag is set to true.
        allothermemorialdayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllothermemorialdayCheckBoxClicked(true);
                return false;
            }
        });

        // When the flag is true, the new state is copied to all four member boxes, and each
        // member's own listener then writes its CalendarSettings flag. When the flag is false, the
        // change came from a recount after a member touch and is not pushed back to the members.
        allothermemorialdayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (isAllothermemorialdayCheckBoxClicked()) {
                    if (b) {
                        waterdayCheckBox.setChecked(true);
                        earthdayCheckBox.setChecked(true);
                        dokdodayCheckBox.setChecked(true);
                        wianbudayCheckBox.setChecked(true);
                    } else {
                        waterdayCheckBox.setChecked(false);
                        earthdayCheckBox.setChecked(false);
                        dokdodayCheckBox.setChecked(false);
                        wianbudayCheckBox.setChecked(false);
                    }
                }
            }
        });


        // Loaded before this box's listeners are attached, so the call neither writes
        // CalendarSettings nor recounts the group box.
        if (CalendarSettings.waterday) {
            waterdayCheckBox.setChecked(true);
        } else {
            waterdayCheckBox.setChecked(false);
        }
        // A touch on a member clears the group flag, so the recount that follows its change does
        // not overwrite the other members. Returning false lets the toggle proceed.
        waterdayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllothermemorialdayCheckBoxClicked(false);
                return false;
            }
        });
        // Writes CalendarSettings immediately rather than on confirm, then rechecks the group box
        // from the four flags. Leaving with the back button keeps these field changes even though
        // DayPreferences is not asked to save.
        waterdayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    CalendarSettings.waterday = true;
                } else {
                    CalendarSettings.waterday = false;
                }
                setAllOtherMemorialdayCheckBox();
            }
        });

        // Same load, touch and change steps as waterday.
        if (CalendarSettings.earthday) {
            earthdayCheckBox.setChecked(true);
        } else {
            earthdayCheckBox.setChecked(false);
        }
        earthdayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllothermemorialdayCheckBoxClicked(false);
                return false;
            }
        });
        earthdayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    CalendarSettings.earthday = true;
                } else {
                    CalendarSettings.earthday = false;
                }
                setAllOtherMemorialdayCheckBox();
            }
        });

        // Same load, touch and change steps as waterday.
        if (CalendarSettings.dokdoday) {
            dokdodayCheckBox.setChecked(true);
        } else {
            dokdodayCheckBox.setChecked(false);
        }
        dokdodayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllothermemorialdayCheckBoxClicked(false);
                return false;
            }
        });
        dokdodayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    CalendarSettings.dokdoday = true;
                } else {
                    CalendarSettings.dokdoday = false;
                }

                setAllOtherMemorialdayCheckBox();
            }
        });

        // Same load, touch and change steps as waterday; this is the last of the four members
        // counted by setAllOtherMemorialdayCheckBox.
        if (CalendarSettings.wianbuday) {
            wianbudayCheckBox.setChecked(true);
        } else {
            wianbudayCheckBox.setChecked(false);
        }
        wianbudayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllothermemorialdayCheckBoxClicked(false);
                return false;
            }
        });
        wianbudayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    CalendarSettings.wianbuday = true;
                } else {
                    CalendarSettings.wianbuday = false;
                }
                setAllOtherMemorialdayCheckBox();
            }
        });

        // Computed from CalendarSettings before the group listener exists and before the members
        // are loaded, so it neither cascades nor depends on the member widgets' state.
        setAllooodayCheckBox();
        // Sets the flag to true so the change that follows this touch is copied to every member
        // box; returning false lets the box toggle.
        allooodayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllooodayCheckBoxClicked(true);
                return false;
            }
        });
        // Cascades to all fifteen member boxes only when the last touch was on this group box.
        // Each member's change listener then writes its own CalendarSettings flag and recounts the
        // group.
        allooodayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (isAllooodayCheckBoxClicked()) {
                    if (b) {
                        diarydayCheckBox.setChecked(true);
                        valentinedayCheckBox.setChecked(true);
                        whitedayCheckBox.setChecked(true);
                        blackdayCheckBox.setChecked(true);
                        rosedayCheckBox.setChecked(true);
                        kissdayCheckBox.setChecked(true);
                        silverdayCheckBox.setChecked(true);
                        musicdayCheckBox.setChecked(true);
                        photodayCheckBox.setChecked(true);
                        winedayCheckBox.setChecked(true);
                        moviedayCheckBox.setChecked(true);
                        hugdayCheckBox.setChecked(true);
                        samgeopsaldayCheckBox.setChecked(true);
                        ppaeppaerodayCheckBox.setChecked(true);
                        halloweendayCheckBox.setChecked(true);
                    } else {
                        diarydayCheckBox.setChecked(false);
                        valentinedayCheckBox.setChecked(false);
                        whitedayCheckBox.setChecked(false);
                        blackdayCheckBox.setChecked(false);
                        rosedayCheckBox.setChecked(false);
                        kissdayCheckBox.setChecked(false);
                        silverdayCheckBox.setChecked(false);
                        musicdayCheckBox.setChecked(false);
                        photodayCheckBox.setChecked(false);
                        winedayCheckBox.setChecked(false);
                        moviedayCheckBox.setChecked(false);
                        hugdayCheckBox.setChecked(false);
                        samgeopsaldayCheckBox.setChecked(false);
                        ppaeppaerodayCheckBox.setChecked(false);
                        halloweendayCheckBox.setChecked(false);
                    }
                }
            }
        });

        // Each of the fifteen member boxes below follows the same three steps: load from
        // CalendarSettings before listeners exist, clear the group flag on touch, and on change
        // write its flag and call setAllooodayCheckBox.
        if (CalendarSettings.diaryday) {
            diarydayCheckBox.setChecked(true);
        } else {
            diarydayCheckBox.setChecked(false);
        }
        // Clears the group flag so the group box's recount does not overwrite the other members.
        diarydayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllooodayCheckBoxClicked(false);
                return false;
            }
        });
        // Updates CalendarSettings immediately, then recounts the group box from all fifteen
        // flags.
        diarydayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    CalendarSettings.diaryday = true;
                } else {
                    CalendarSettings.diaryday = false;
                }
                setAllooodayCheckBox();
            }
        });

        // Same load, touch and change steps as diaryday.
        if (CalendarSettings.valentineday) {
            valentinedayCheckBox.setChecked(true);
        } else {
            valentinedayCheckBox.setChecked(false);
        }
        valentinedayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllooodayCheckBoxClicked(false);
                return false;
            }
        });
        valentinedayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    CalendarSettings.valentineday = true;
                } else {
                    CalendarSettings.valentineday = false;
                }
                setAllooodayCheckBox();
            }
        });

        // Same load, touch and change steps as diaryday.
        if (CalendarSettings.whiteday) {
            whitedayCheckBox.setChecked(true);
        } else {
            whitedayCheckBox.setChecked(false);
        }
        whitedayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllooodayCheckBoxClicked(false);
                return false;
            }
        });
        whitedayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    CalendarSettings.whiteday = true;
                } else {
                    CalendarSettings.whiteday = false;
                }
                setAllooodayCheckBox();
            }
        });


        // Same load, touch and change steps as diaryday.
        if (CalendarSettings.blackday) {
            blackdayCheckBox.setChecked(true);
        } else {
            blackdayCheckBox.setChecked(false);
        }
        blackdayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllooodayCheckBoxClicked(false);
                return false;
            }
        });
        blackdayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    CalendarSettings.blackday = true;
                } else {
                    CalendarSettings.blackday = false;
                }
                setAllooodayCheckBox();
            }
        });


        // Same load, touch and change steps as diaryday.
        if (CalendarSettings.roseday) {
            rosedayCheckBox.setChecked(true);
        } else {
            rosedayCheckBox.setChecked(false);
        }
        rosedayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllooodayCheckBoxClicked(false);
                return false;
            }
        });
        rosedayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    CalendarSettings.roseday = true;
                } else {
                    CalendarSettings.roseday = false;
                }
                setAllooodayCheckBox();
            }
        });


        // Same load, touch and change steps as diaryday.
        if (CalendarSettings.kissday) {
            kissdayCheckBox.setChecked(true);
        } else {
            kissdayCheckBox.setChecked(false);
        }
        kissdayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllooodayCheckBoxClicked(false);
                return false;
            }
        });
        kissdayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    CalendarSettings.kissday = true;
                } else {
                    CalendarSettings.kissday = false;
                }
                setAllooodayCheckBox();
            }
        });

        // Same load, touch and change steps as diaryday.
        if (CalendarSettings.silverday) {
            silverdayCheckBox.setChecked(true);
        } else {
            silverdayCheckBox.setChecked(false);
        }
        silverdayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllooodayCheckBoxClicked(false);
                return false;
            }
        });
        silverdayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    CalendarSettings.silverday = true;
                } else {
                    CalendarSettings.silverday = false;
                }
                setAllooodayCheckBox();
            }
        });

        // Same load, touch and change steps as diaryday.
        if (CalendarSettings.musicday) {
            musicdayCheckBox.setChecked(true);
        } else {
            musicdayCheckBox.setChecked(false);
        }
        musicdayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllooodayCheckBoxClicked(false);
                return false;
            }
        });
        musicdayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    CalendarSettings.musicday = true;
                } else {
                    CalendarSettings.musicday = false;
                }
                setAllooodayCheckBox();
            }
        });

        // Same load, touch and change steps as diaryday.
        if (CalendarSettings.photoday) {
            photodayCheckBox.setChecked(true);
        } else {
            photodayCheckBox.setChecked(false);
        }
        photodayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllooodayCheckBoxClicked(false);
                return false;
            }
        });
        photodayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    CalendarSettings.photoday = true;
                } else {
                    CalendarSettings.photoday = false;
                }
                setAllooodayCheckBox();
            }
        });

        // Same load, touch and change steps as diaryday, using the widget last assigned to
        // winedayCheckBox in the lookups above.
        if (CalendarSettings.wineday) {
            winedayCheckBox.setChecked(true);
        } else {
            winedayCheckBox.setChecked(false);
        }
        winedayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllooodayCheckBoxClicked(false);
                return false;
            }
        });
        winedayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    CalendarSettings.wineday = true;
                } else {
                    CalendarSettings.wineday = false;
                }
                setAllooodayCheckBox();
            }
        });

        // Same load, touch and change steps as diaryday.
        if (CalendarSettings.movieday) {
            moviedayCheckBox.setChecked(true);
        } else {
            moviedayCheckBox.setChecked(false);
        }
        moviedayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllooodayCheckBoxClicked(false);
                return false;
            }
        });
        moviedayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    CalendarSettings.movieday = true;
                } else {
                    CalendarSettings.movieday = false;
                }
                setAllooodayCheckBox();
            }
        });

        // Same load, touch and change steps as diaryday.
        if (CalendarSettings.hugday) {
            hugdayCheckBox.setChecked(true);
        } else {
            hugdayCheckBox.setChecked(false);
        }
        hugdayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllooodayCheckBoxClicked(false);
                return false;
            }
        });
        hugdayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    CalendarSettings.hugday = true;
                } else {
                    CalendarSettings.hugday = false;
                }
                setAllooodayCheckBox();
            }
        });

        // Same load, touch and change steps as diaryday.
        if (CalendarSettings.samgeopsalday) {
            samgeopsaldayCheckBox.setChecked(true);
        } else {
            samgeopsaldayCheckBox.setChecked(false);
        }
        samgeopsaldayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllooodayCheckBoxClicked(false);
                return false;
            }
        });
        samgeopsaldayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    CalendarSettings.samgeopsalday = true;
                } else {
                    CalendarSettings.samgeopsalday = false;
                }
                setAllooodayCheckBox();
            }
        });

        // Same load, touch and change steps as diaryday.
        if (CalendarSettings.ppaeppaeroday) {
            ppaeppaerodayCheckBox.setChecked(true);
        } else {
            ppaeppaerodayCheckBox.setChecked(false);
        }
        ppaeppaerodayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllooodayCheckBoxClicked(false);
                return false;
            }
        });
        ppaeppaerodayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    CalendarSettings.ppaeppaeroday = true;
                } else {
                    CalendarSettings.ppaeppaeroday = false;
                }
                setAllooodayCheckBox();
            }
        });

        // Same load, touch and change steps as diaryday; this is the last of the fifteen flags
        // checked by setAllooodayCheckBox.
        if (CalendarSettings.halloweenday) {
            halloweendayCheckBox.setChecked(true);
        } else {
            halloweendayCheckBox.setChecked(false);
        }
        halloweendayCheckBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                setAllooodayCheckBoxClicked(false);
                return false;
            }
        });
        halloweendayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    CalendarSettings.halloweenday = true;
                } else {
                    CalendarSettings.halloweenday = false;
                }
                setAllooodayCheckBox();
            }
        });

        // The confirm button is the only path that both copies every widget into CalendarSettings
        // and asks DayPreferences to save.
        View btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every widget is read whether or not its section is visible. The member boxes
                // were already written by their change listeners, so those lines store the same
                // values again.
                CalendarSettings.holiday = getHolidayCheckBox(DayActivity.this).isChecked();
                CalendarSettings.nationmemorialday = getMemorialdayCheckBox(DayActivity.this).isChecked();

                // Both radio states are stored separately, so if neither was ever checked, both
                // flags become false.
                CalendarSettings.lunarday = getLunarDayCheckBox(DayActivity.this).isChecked();
                CalendarSettings.lunarday_everyday = getLunarDayEveryday(DayActivity.this).isChecked();
                CalendarSettings.lunarday_halfmonth = getLunarDayHalfmonth(DayActivity.this).isChecked();

                // The three gabja radios map to three separate flags. The hand-kept exclusion
                // allows at most one of them to be true, but it does not force one to be.
                CalendarSettings.gabjaday = getLunarganjiDayCheckBox(DayActivity.this).isChecked();
                CalendarSettings.gabjaday_monthday = getGabjaDayMonthDay(DayActivity.this).isChecked();
                CalendarSettings.gabjaday_onlyday = getGabjaDayDay(DayActivity.this).isChecked();
                CalendarSettings.gabjaday_onlyday_and_image = getGabjaDayDayGanji(DayActivity.this).isChecked();
                CalendarSettings.gabjaday_use_hanja = getOnlyhanjaCheckBox(DayActivity.this).isChecked();

                CalendarSettings.julgi_sesi = getJulgiCheckBox(DayActivity.this).isChecked();

                CalendarSettings.waterday = getWaterdayCheckBox(DayActivity.this).isChecked();
                CalendarSettings.earthday = getEarthdayCheckBox(DayActivity.this).isChecked();
                CalendarSettings.wianbuday = getWianbudayCheckBox(DayActivity.this).isChecked();
                CalendarSettings.dokdoday = getDokdodayCheckBox(DayActivity.this).isChecked();

                CalendarSettings.diaryday = getDiarydayCheckBox(DayActivity.this).isChecked();
                CalendarSettings.valentineday = getValentinedayCheckBox(DayActivity.this).isChecked();
                CalendarSettings.whiteday = getWhitedayCheckBox(DayActivity.this).isChecked();
                CalendarSettings.blackday = getBlackdayCheckBox(DayActivity.this).isChecked();
                CalendarSettings.roseday = getRosedayCheckBox(DayActivity.this).isChecked();
                CalendarSettings.kissday = getKissdayCheckBox(DayActivity.this).isChecked();
                CalendarSettings.silverday = getSilverdayCheckBox(DayActivity.this).isChecked();
                CalendarSettings.musicday = getMusicdayCheckBox(DayActivity.this).isChecked();
                CalendarSettings.photoday = getPhotodayCheckBox(DayActivity.this).isChecked();
                CalendarSettings.wineday = getWinedayCheckBox(DayActivity.this).isChecked();
                CalendarSettings.movieday = getMoviedayCheckBox(DayActivity.this).isChecked();
                CalendarSettings.hugday = getHugdayCheckBox(DayActivity.this).isChecked();
                CalendarSettings.samgeopsalday = getSamgeopsaldayCheckBox(DayActivity.this).isChecked();
                CalendarSettings.ppaeppaeroday = getPpaeppaerodayCheckBox(DayActivity.this).isChecked();
                CalendarSettings.halloweenday = getHalloweendayCheckBox(DayActivity.this).isChecked();

                // Saving comes after every CalendarSettings assignment above, with the context
                // handed to DayPreferences first.
                DayPreferences.setContext(DayActivity.this);
                DayPreferences.saveDaySharedPreference(DayActivity.this);

                // RESULT_OK with an empty intent tells the caller the settings were confirmed. The
                // back button below finishes without calling setResult, which leaves the default
                // RESULT_CANCELED.
                Intent finishIntent = new Intent();
                setResult(RESULT_OK, finishIntent);
                finish();

            }
        });

        View optionBackBtn = findViewById(R.id.btn_option_back);
        optionBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes reload the anniversary list, and only on RESULT_OK; other codes only
        // reach super.
        switch (requestCode) {
            case INPUT_MY_ANNIVERSARY:
                if (resultCode == RESULT_OK) {
                    refreshMyAnniversary();
                }
                break;

            case OUTPUT_MY_ANNIVERSARY:
                if (resultCode == RESULT_OK) {
                    refreshMyAnniversary();
                }
                break;
        }
        // super is called for every request code, after any refresh.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds the rows from the database and redoes the empty/non-empty layout choice made in
     * onCreate. A new adapter is set so the list and its computed height match the reloaded rows.
     * It runs after an add, an edit or a delete returns.
     */
    public void refreshMyAnniversary() {
        setMyAnniversaryArray();

        if (myAnniversaryArray != null && myAnniversaryArray.size() > 0) {
            myAnniversaryList.setVisibility(View.VISIBLE);

            LinearLayout myAnniversaryAddLayout = findViewById(R.id.layout_myanniversaryAdd);
            myAnniversaryAddLayout.setBackgroundResource(R.drawable.addsce_sort_button_right_bg);

            TextView myAnniversaryAddTextview = findViewById(R.id.addmyAnniversary);
            myAnniversaryAddTextview.setText(R.string.addmyAnniversary_text);

            ImageView myAnniversaryImageview = findViewById(R.id.imageview_myAnniversaryAdd);
            myAnniversaryImageview.setVisibility(View.GONE);

            ImageView myAnniversaryArrow = findViewById(R.id.imageview_myAnniversaryArrow);
            myAnniversaryArrow.setVisibility(View.VISIBLE);

            myAnniversaryModifyBtn.setVisibility(View.VISIBLE);

            myAnniversaryDeleteBtn = findViewById(R.id.button_deleteMyAnniversary);
            myAnniversaryDeleteBtn.setVisibility(View.VISIBLE);

            myAnniversaryList.setAdapter(new MyAnniversaryAdapter());

            changeMyAnniversaryListViewHeight();

        } else {
            myAnniversaryList.setVisibility(View.GONE);

            LinearLayout myAnniversaryAddLayout = findViewById(R.id.layout_myanniversaryAdd);
            myAnniversaryAddLayout.setBackgroundResource(R.drawable.chnc_sc_text_b);

            TextView myAnniversaryAddTextview = findViewById(R.id.addmyAnniversary);
            myAnniversaryAddTextview.setText(R.string.addmyAnniversary2_text);

            ImageView myAnniversaryImageview = findViewById(R.id.imageview_myAnniversaryAdd);
            myAnniversaryImageview.setVisibility(View.VISIBLE);

            ImageView myAnniversaryArrow = findViewById(R.id.imageview_myAnniversaryArrow);
            myAnniversaryArrow.setVisibility(View.GONE);

            myAnniversaryModifyBtn.setVisibility(View.GONE);

            myAnniversaryDeleteBtn = findViewById(R.id.button_deleteMyAnniversary);
            myAnniversaryDeleteBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The getters in this class return the widget fields bound in onCreate and hold no logic of
     * their own; the confirm button reads every widget through them.
     */
    private RadioButton getLunarDayEveryday(DayActivity dayActivity) {
        return lunarDay_everyday;
    }

    private RadioButton getLunarDayHalfmonth(DayActivity dayActivity) {
        return lunarDay_halfmonth;
    }

    private CheckBox getLunarDayCheckBox(DayActivity dayActivity) {
        return lunarDayCheckBox;
    }

    private CheckBox getHugdayCheckBox(DayActivity dayActivity) {
        return hugdayCheckBox;
    }

    private CheckBox getPpaeppaerodayCheckBox(DayActivity dayActivity) {
        return ppaeppaerodayCheckBox;
    }

    private CheckBox getHalloweendayCheckBox(DayActivity dayActivity) {
        return halloweendayCheckBox;
    }

    private CheckBox getSamgeopsaldayCheckBox(DayActivity dayActivity) {
        return samgeopsaldayCheckBox;
    }

    private CheckBox getMoviedayCheckBox(DayActivity dayActivity) {
        return moviedayCheckBox;
    }

    private CheckBox getWinedayCheckBox(DayActivity dayActivity) {
        return winedayCheckBox;
    }

    private CheckBox getPhotodayCheckBox(DayActivity dayActivity) {
        return photodayCheckBox;
    }

    private CheckBox getMusicdayCheckBox(DayActivity dayActivity) {
        return musicdayCheckBox;
    }

    private CheckBox getSilverdayCheckBox(DayActivity dayActivity) {
        return silverdayCheckBox;
    }

    private CheckBox getKissdayCheckBox(DayActivity dayActivity) {
        return kissdayCheckBox;
    }

    private CheckBox getRosedayCheckBox(DayActivity dayActivity) {
        return rosedayCheckBox;
    }

    private CheckBox getBlackdayCheckBox(DayActivity dayActivity) {
        return blackdayCheckBox;
    }

    private CheckBox getWhitedayCheckBox(DayActivity dayActivity) {
        return whitedayCheckBox;
    }

    private CheckBox getValentinedayCheckBox(DayActivity dayActivity) {
        return valentinedayCheckBox;
    }

    private CheckBox getDiarydayCheckBox(DayActivity dayActivity) {
        return diarydayCheckBox;
    }

    private CheckBox getWianbudayCheckBox(DayActivity dayActivity) {
        return wianbudayCheckBox;
    }

    /**
     * Static accessors for the group flags, so one value is shared by every DayActivity instance.
     */
    private static boolean isAllooodayCheckBoxClicked() {
        return allooodayCheckBoxisClicked;
    }

    private static void setAllooodayCheckBoxClicked(boolean allooodayCheckBoxisClicked) {
        DayActivity.allooodayCheckBoxisClicked = allooodayCheckBoxisClicked;
    }

    /**
     * Recomputes the group box from CalendarSettings rather than from the widgets, so it must run
     * after the member listeners have written their flags.
     */
    private void setAllooodayCheckBox() {
        if (CalendarSettings.diaryday && CalendarSettings.valentineday && CalendarSettings.whiteday &&
                CalendarSettings.blackday && CalendarSettings.roseday && CalendarSettings.kissday &&
                CalendarSettings.silverday && CalendarSettings.musicday && CalendarSettings.photoday &&
                CalendarSettings.wineday && CalendarSettings.movieday && CalendarSettings.hugday &&
                CalendarSettings.samgeopsalday && CalendarSettings.ppaeppaeroday && CalendarSettings.halloweenday) {
            // When all fifteen flags are true the group box is checked. The else-if condition is
            // the exact negation, so the box is unchecked in every other case. setChecked fires
            // the group listener, which cascades only while isAllooodayCheckBoxClicked is true.
            allooodayCheckBox.setChecked(true);
        } else if (!CalendarSettings.diaryday || !CalendarSettings.valentineday || !CalendarSettings.whiteday ||
                !CalendarSettings.blackday || !CalendarSettings.roseday || !CalendarSettings.kissday ||
                !CalendarSettings.silverday || !CalendarSettings.musicday || !CalendarSettings.photoday ||
                !CalendarSettings.wineday || !CalendarSettings.movieday || !CalendarSettings.hugday ||
                !CalendarSettings.samgeopsalday || !CalendarSettings.ppaeppaeroday || !CalendarSettings.halloweenday) {
            allooodayCheckBox.setChecked(false);
        }
    }

    private static boolean isAllothermemorialdayCheckBoxClicked() {
        return allothermemorialdayCheckBoxisClicked;
    }

    private static void setAllothermemorialdayCheckBoxClicked(boolean allothermemorialdayCheckBoxisClicked) {
        DayActivity.allothermemorialdayCheckBoxisClicked = allothermemorialdayCheckBoxisClicked;
    }

    /**
     * Same rule for the four flags: all true checks the group box, any false unchecks it, and the
     * cascade depends on isAllothermemorialdayCheckBoxClicked.
     */
    private void setAllOtherMemorialdayCheckBox() {
        if (CalendarSettings.dokdoday && CalendarSettings.waterday && CalendarSettings.earthday && CalendarSettings.wianbuday) {
            allothermemorialdayCheckBox.setChecked(true);
        } else if (!CalendarSettings.dokdoday || !CalendarSettings.waterday || !CalendarSettings.earthday || !CalendarSettings.wianbuday) {
            allothermemorialdayCheckBox.setChecked(false);
        }
    }

    private CheckBox getHolidayCheckBox(DayActivity dayActivity) {
        return holidayCheckBox;
    }

    private CheckBox getMemorialdayCheckBox(DayActivity dayActivity) {
        return memorialdayCheckBox;
    }

    private CheckBox getWaterdayCheckBox(DayActivity dayActivity) {
        return waterdayCheckBox;
    }

    private CheckBox getDokdodayCheckBox(DayActivity dayActivity) {
        return dokdodayCheckBox;
    }

    private CheckBox getEarthdayCheckBox(DayActivity dayActivity) {
        return earthdayCheckBox;
    }


    private CheckBox getLunarganjiDayCheckBox(DayActivity activity) {
        return lunarganjiDayCheckBox;
    }

    private RadioButton getGabjaDayMonthDay(DayActivity activity) {
        return gabjaDay_MonthDay;
    }

    private RadioButton getGabjaDayDay(DayActivity activity) {
        return gabjaDay_Day;
    }

    private RadioButton getGabjaDayDayGanji(DayActivity activity) {
        return gabjaDay_Day_Ganji;
    }

    private CheckBox getOnlyhanjaCheckBox(DayActivity activity) {
        return onlyhanjaCheckBox;
    }

    private CheckBox getJulgiCheckBox(DayActivity activity) {
        return julgiCheckBox;
    }

    /**
     * Reloads the user's own anniversaries from the schedule database.
     */
    private void setMyAnniversaryArray() {
        // Cleared first so reloading never duplicates rows; new items start unchecked, so any
        // selection is lost on reload.
        myAnniversaryArray.clear();
        ScheduleDbHelper dbHelper = new ScheduleDbHelper(this, "sckeduleDB.db", null, 21);

        // Ids of the rows stored as the user's anniversaries; a null or empty result leaves the
        // list empty.
        ArrayList<Integer> idArray = dbHelper.readMyAnniversaryIDArray();
        if (idArray != null && idArray.size() != 0) {
            for (int i = 0; i < idArray.size(); i++) {
                // Each id is read back as a full row; only the text, the calendar type, the date
                // and the id are kept.
                dbData data = dbHelper.readDBFromID(idArray.get(i));

                MyAnniversaryItem myitem = new MyAnniversaryItem();
                myitem.anniversary = data.content;
                myitem.solar_lunar = data.solarORlunar;

                // Keeps the date in the calendar it was entered in: the solar fields when
                // solarORlunar is true, the lunar fields otherwise.
                if (data.solarORlunar) {
                    myitem.year = data.year;
                    myitem.month = data.month;
                    myitem.day = data.day;
                } else {
                    myitem.year = data.lunaryear;
                    myitem.month = data.lunarmonth;
                    myitem.day = data.lunarday;
                }
                myitem.id = data.id;

                myAnniversaryArray.add(myitem);
            }
        }
    }

    /**
     * Sizes the list view so that all rows are shown without scrolling.
     */
    private void changeMyAnniversaryListViewHeight() {
        // Works only because every row is built and measured here; the list then has no scrolling
        // of its own.
        Adapter listAdapter_myAnniversary = myAnniversaryList.getAdapter();

        if (listAdapter_myAnniversary == null)
            return;

        int listHeight = 0;

        // For example, three rows measuring 48, 48 and 60 pixels with a 2-pixel divider give 156 +
        // 2 × 2 = 160 pixels.
        for (int i = 0; i < listAdapter_myAnniversary.getCount(); i++) {
            View listItem = listAdapter_myAnniversary.getView(i, null, myAnniversaryList);

            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
            // regardless of the list's width.
            listItem.measure(0, 0);

            listHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams = myAnniversaryList.getLayoutParams();
        // Dividers sit only between rows, hence count - 1; the callers reach this only when the
        // list has at least one row.
        layoutParams.height = listHeight + (myAnniversaryList.getDividerHeight() * (listAdapter_myAnniversary.getCount() - 1));
        myAnniversaryList.setLayoutParams(layoutParams);
        myAnniversaryList.requestLayout();
    }

    /**
     * Maps an adapter position to a row view: the visible child when the position is on screen,
     * otherwise a new view from the adapter that is not attached to the list.
     */
    private View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPos = listView.getFirstVisiblePosition();
        final int lastListItemPos = firstListItemPos + listView.getChildCount() - 1;

        if (pos < firstListItemPos || pos > lastListItemPos) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            // Children are indexed from the first visible position: with first visible 2 and four
            // children, position 4 maps to child 2, and position 6 falls outside the range 2..5.
            final int childIndex = pos - firstListItemPos;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * One list row. year, month and day are solar or lunar according to solar_lunar; checked marks
     * the single selection; id is the database row id.
     */
    class MyAnniversaryItem {
        String anniversary;
        boolean solar_lunar;
        int year, month, day;
        boolean checked = false;
        int id;
    }

    /**
     * Reads myAnniversaryArray live, so it reflects the current rows without a copy of its own.
     */
    public class MyAnniversaryAdapter extends BaseAdapter {
        LayoutInflater Inflater;

        MyAnniversaryAdapter() {
            Inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return myAnniversaryArray.size();
        }

        @Override
        public MyAnniversaryItem getItem(int position) {
            return myAnniversaryArray.get(position);
        }

        /**
         * The position is returned as the row id; the database id stays in the item.
         */
        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            // Reuses the recycled view when the list offers one, so the background and text below
            // are reset on every call.
            if (view == null) {
                view = Inflater.inflate(R.layout.day_mainitem, parent, false);
            }

            LinearLayout layout = view.findViewById(R.id.layout_listgroupmainitem);
            // Only the first row gets a distinct background.
            if (pos == 0) {
                layout.setBackgroundResource(R.drawable.custom_dialog_item_first_bg);
            } else {
                layout.setBackgroundResource(R.drawable.custom_dialog_item_bg);
            }

            RadioButton radioButton = view.findViewById(R.id.radiobutton_listgroupmainitem);
            // Shows the row's description as the radio button's label; the button's checked state
            // is changed only by the item click handler.
            radioButton.setText(describeMyAnniversary(pos));
            return view;
        }
    }

    /**
     * Builds a row label: the anniversary text, a one-character calendar marker, then year. month.
     * day in parentheses.
     */
    private String describeMyAnniversary(int pos) {
        String text = myAnniversaryArray.get(pos).anniversary;
        // Appends one of two fixed single-character markers, chosen by solar_lunar.
        text += (" (" + (myAnniversaryArray.get(pos).solar_lunar ? ("\uc591") : ("\uc74c")) + " ");
        // The month is stored zero-based, matching Calendar.MONTH used to open the picker, so one
        // is added: year 2021, month 2, day 15 prints as 2021. 3. 15.
        text += (myAnniversaryArray.get(pos).year + ". " + (myAnniversaryArray.get(pos).month + 1) + ". " + myAnniversaryArray.get(pos).day + ")");

        return text;
    }

    /**
     * Called by the date picker with the chosen date. It fills both the solar and the lunar fields
     * of a new record, then opens InputOutputActivity to finish entering the anniversary.
     */
    @Override
    public void changeDate(boolean solarORlunar, int year, int month, int day, int Year_Month_month_day) {
        dbData data = new dbData();
        // The record's kind is fixed here to the same value for every anniversary added from this
        // screen.
        data.kind = 8;
        data.solarORlunar = solarORlunar;
        if (solarORlunar) {
            // Solar date chosen: derive the lunar date
            data.year = year;
            data.month = month;
            data.day = day;

            // searchSolarDate returns -1 when the date is not found; the lunar fields then keep
            // dbData's defaults.
            int index = SolarLunarCalendar.searchSolarDate(this, year, month, day);
            if (index != -1) {
                data.lunaryear = SolarLunarCalendar.getLunarYear(year, index);
                data.lunarmonth = SolarLunarCalendar.getLunarMonth(year, index);
                data.lunarday = SolarLunarCalendar.getLunarDate(year, index);
            }
        } else {
            // Lunar date chosen: derive the solar date
            data.lunaryear = year;
            data.lunarmonth = month;
            data.lunarday = day;

            // searchLunarDate returns two ints: the first is passed as the first argument to the
            // getSolar calls, and the second is the index, -1 when no match is found.
            int[] solar_index = SolarLunarCalendar.searchLunarDate(this, year, month, day, 0);
            int index = solar_index[1];
            if (index != -1) {
                data.year = SolarLunarCalendar.getSolarYear(solar_index[0], index);
                data.month = SolarLunarCalendar.getSolarMonth(solar_index[0], solar_index[1]);
                data.day = SolarLunarCalendar.getSolarDate(solar_index[0], solar_index[1]);

                // yundal is set false only on this branch and only when a match is found.
                data.yundal = false;
            }
        }
        // Nothing is written to the database here: a copy of the record goes to
        // InputOutputActivity, with INPUT_MY_ANNIVERSARY as both the kind and the request code,
        // and onActivityResult reloads the list on RESULT_OK.
        Intent scheduleInputIntent = new Intent(DayActivity.this, InputOutputActivity.class);
        dbData dbdata = new dbData(data);
        scheduleInputIntent.putExtra("dbData", dbdata);
        scheduleInputIntent.putExtra("kind", INPUT_MY_ANNIVERSARY);
        startActivityForResult(scheduleInputIntent, INPUT_MY_ANNIVERSARY);
    }

    /**
     * Runs after the user confirms in AnniversaryDialogFragment and removes the row chosen by the
     * delete button.
     */
    @Override
    public void okDelete() {
        ScheduleDbHelper dbHelper = new ScheduleDbHelper(DayActivity.this, "sckeduleDB.db", null, 21);
        // Uses the static index set when the delete button opened the dialog, looking up that
        // row's database id in the current list.
        dbHelper.deleteDBwithID(myAnniversaryArray.get(deleteItemInMyAnniversaryList).id);

        // Reloads so the removed row disappears; when the list becomes empty, the modify and
        // delete buttons are hidden again.
        refreshMyAnniversary();
    }
}

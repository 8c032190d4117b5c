/*
 * Runs the shift-work part of the host entry screen. The constructor picks the table and the items
 * for the given kind, and setLayout shows only the shift-work section and binds its controls. The
 * pickers, the date dialog and the edit dialog all change the shared table and items in place, and
 * the grid is rebuilt after every item change. save and delete hand table, items and oldItems to
 * the database helper and then finish the activity. The host must route its delete confirmation to
 * delete().
 */
package app.lunarcalendar.add_schedule.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.dbData;
import app.lunarcalendar.etc.DayRepeatStyler;
import cyd.lunarcalendar.add_schedule.DeleteConfirmDialog2;

/**
 * The entry screen's form for shift work (work type 9: a cycle of days repeating from a start
 * date, one item per day of the cycle) and specific-day work (type 10: one item on one day,
 * repeating every N days when switched on). Kinds 16 and 17 add, 26 and 27 change or delete; the
 * rows are written by ScheduleDbHelper.accessWorkAndSetAlarm. A new shift work starts from the
 * sample items of ShiftWorkPrefs; each item is edited in ShiftWorkEditDialog and the dates in
 * ShiftWorkDateDialog.
 */
public class ShiftWorkForm {
    // the longest cycle the picker offers
    private static final int MAX_CYCLE = 31;

    private final FragmentActivity mActivity;
    private final ScheduleDbHelper scheduleDB;
    /**
     * The entry kind (16, 17, 26 or 27); it decides whether the add or the change buttons are
     * shown.
     */
    private final int inputOutput;
    /**
     * Is 9 for kinds 16 and 26 and 10 for every other kind; it chooses between the cycle picker
     * and the repeat controls.
     */
    private final int workType;

    /**
     * Holds the start and end dates and work_cycle; the date dialog and resizeItems write into it
     * directly.
     */
    private shiftWork.ShiftWorkTable table;
    /** One item per day of the cycle (type 9) or the single item (type 10), as edited. */
    private ArrayList<shiftWork.workItemAttr> items = new ArrayList<>();
    /** The stored items of a change (26, 27); their rows are replaced or deleted. */
    private ArrayList<shiftWork.workItemAttr> oldItems;
    /**
     * Loaded only for kinds 16 and 26, which are the only paths that reach resizeItems, so it is
     * never read while null.
     */
    private ArrayList<shiftWork.workItemAttr> sampleItems;

    private TextView startText, endText;
    private GridView itemGrid;

    public ShiftWorkForm(FragmentActivity activity, ScheduleDbHelper scheduleDB, dbData data, int inputOutput) {
        mActivity = activity;
        this.scheduleDB = scheduleDB;
        this.inputOutput = inputOutput;
        workType = (inputOutput == 16 || inputOutput == 26) ? 9 : 10;

        switch (inputOutput) {
            case 16:
                // A new shift work starts its table from the day the entry screen was opened on.
                table = shiftWork.getDefaultShiftWorkTable(workType, data.year, data.month, data.day);
                sampleItems = ShiftWorkPrefs.getSampleItemArray(mActivity, workType);
                // Fills items up to the default cycle length, using sample items first.
                resizeItems(table.work_cycle);
                break;
            case 17:
                table = shiftWork.getDefaultShiftWorkTable(workType, data.year, data.month, data.day);
                items.add(shiftWork.getDefaultWorkItem(workType, data.day));
                break;
            case 26:
                // the row handed over is the first item; its imageNumber is the shiftwork row's id
                table = scheduleDB.selectShiftWork(data.imageNumber);
                oldItems = scheduleDB.selectShiftWorkItemArray(table.id);
                sampleItems = ShiftWorkPrefs.getSampleItemArray(mActivity, workType);
                // Each entry of items is a new object built from a stored one, so edits change
                // items while oldItems keeps the stored list that is later replaced.
                for (shiftWork.workItemAttr item : oldItems) items.add(new shiftWork.workItemAttr(item));
                break;
            case 27:
                oldItems = new ArrayList<>();
                oldItems.add(scheduleDB.selectShiftWorkItem(data.id));
                items.add(new shiftWork.workItemAttr(oldItems.get(0)));
                // For a specific-day change, the table is built from the row's own start and end
                // dates rather than read from storage.
                table = shiftWork.getShiftWorkTable(1, data.year, data.month, data.day, data.endYear, data.endMonth, data.endDay);
                break;
        }
        // Must run after table and items are set, because the layout reads both.
        setLayout();
    }

    private void setLayout() {
        ((TextView) mActivity.findViewById(R.id.sckeduleKindText)).setText(workType == 9 ? R.string.shift_work_name : R.string.specific_day_work_name);
        // INVISIBLE rather than GONE keeps the header's spacing while hiding these controls.
        mActivity.findViewById(R.id.leftSckeduleKindText).setVisibility(View.INVISIBLE);
        mActivity.findViewById(R.id.rightSckeduleKindText).setVisibility(View.INVISIBLE);
        mActivity.findViewById(R.id.drawImageLayout).setVisibility(View.INVISIBLE);
        // the drawer menu (colours, size, attachments, sound) has nothing to act on here
        mActivity.findViewById(R.id.slideBtn).setVisibility(View.INVISIBLE);
        ((DrawerLayout) mActivity.findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Of the entry screen's input sections, only the shift-work one stays visible.
        mActivity.findViewById(R.id.input_anniversary_layout).setVisibility(View.GONE);
        mActivity.findViewById(R.id.input_work_layout).setVisibility(View.GONE);
        mActivity.findViewById(R.id.input_memo_layout).setVisibility(View.GONE);
        mActivity.findViewById(R.id.input_shift_work_layout).setVisibility(View.VISIBLE);

        startText = mActivity.findViewById(R.id.shift_work_start);
        endText = mActivity.findViewById(R.id.shift_work_end);
        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(ShiftWorkDateDialog.START_DAY);
            }
        });
        endText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(ShiftWorkDateDialog.END_DAY);
            }
        });
        // Needs startText and endText assigned above, because it writes into them.
        setDateText();

        LinearLayout cycleLayout = mActivity.findViewById(R.id.shift_work_cycle_layout);
        LinearLayout repeatLayout = mActivity.findViewById(R.id.shift_work_repeat_layout);
        if (workType == 9) {
            repeatLayout.setVisibility(View.GONE);
            NumberPicker cyclePicker = mActivity.findViewById(R.id.shift_work_cycle);
            cyclePicker.setMinValue(1);
            cyclePicker.setMaxValue(MAX_CYCLE);
            // Matches the picker to the cycle length. For a change this is the number of stored
            // items, not the stored work_cycle.
            cyclePicker.setValue(items.size());
            cyclePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Shrinking and growing again does not restore the dropped edits. For example,
                    // going from 4 to 2 and back to 4 refills days 3 and 4 from the samples or
                    // defaults.
                    resizeItems(newVal);
                    setItemGrid();
                }
            });
        } else {
            cycleLayout.setVisibility(View.GONE);
            final CheckBox repeatCheck = mActivity.findViewById(R.id.shift_work_repeat);
            final NumberPicker repeatCycle = mActivity.findViewById(R.id.shift_work_repeat_cycle);
            // A specific-day work always has exactly one item, at index 0.
            repeatCheck.setChecked(items.get(0).specific_day_repeat_on_off);
            repeatCycle.setMinValue(1);
            repeatCycle.setMaxValue(365);
            // A stored cycle of 0 would fall below the picker's minimum of 1, so it is raised to
            // 1.
            repeatCycle.setValue(Math.max(1, items.get(0).specific_day_repeat_cycle));
            repeatCycle.setEnabled(repeatCheck.isChecked());
            repeatCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes straight into the item; nothing is stored until modify or OK calls
                    // save.
                    items.get(0).specific_day_repeat_on_off = repeatCheck.isChecked();
                    repeatCycle.setEnabled(repeatCheck.isChecked());
                }
            });
            repeatCycle.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    items.get(0).specific_day_repeat_cycle = newVal;
                }
            });
        }

        itemGrid = mActivity.findViewById(R.id.shift_work_items);
        itemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showEditDialog(position);
            }
        });
        setItemGrid();

        // Kinds 16 and 17 add new rows; 26 and 27 change or delete existing ones.
        boolean add = (inputOutput == 16 || inputOutput == 17);
        mActivity.findViewById(R.id.inputBtnLayout).setVisibility(add ? View.VISIBLE : View.GONE);
        mActivity.findViewById(R.id.outputBtnLayout).setVisibility(add ? View.GONE : View.VISIBLE);
        if (add) {
            ((Button) mActivity.findViewById(R.id.OkBtn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inserts the rows; with no result kind, no "kind" extra is added.
                    save(0, null);
                }
            });
            ((Button) mActivity.findViewById(R.id.CancelBtn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finish();
                }
            });
        } else {
            ((Button) mActivity.findViewById(R.id.OutputModifyBtn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaces the stored rows with the edited items.
                    save(2, 0);
                }
            });
            // the host's okDelete comes back to delete()
            ((Button) mActivity.findViewById(R.id.OutputDeleteBtn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteConfirmDialog2 dialog = DeleteConfirmDialog2.newInstance();
                    Bundle args = new Bundle();
                    args.putInt("Count", 1);
                    dialog.setArguments(args);
                    mActivity.getSupportFragmentManager().beginTransaction().add(dialog, "deleteOrNot").commitAllowingStateLoss();
                }
            });
            ((Button) mActivity.findViewById(R.id.OutputCancelBtn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finish();
                }
            });
        }
    }

    /**
     * Writes the rows (jobkind 0 insert, 2 replace) and closes the screen with RESULT_OK; a change
     * also returns "kind" 0, as the entry screen does.
     */
    private void save(int jobkind, Integer resultKind) {
        // oldItems is null for an add and holds the stored rows for a change.
        scheduleDB.accessWorkAndSetAlarm(mActivity, table, items, oldItems, jobkind);
        Intent intent = new Intent();
        if (resultKind != null) intent.putExtra("kind", resultKind);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    /** Deletes the stored rows (kinds 26 and 27) and closes with RESULT_OK and "kind" 4. */
    public void delete() {
        // Passes oldItems as both lists with jobkind 1, so the stored rows are removed and any
        // unsaved edits in items are ignored.
        scheduleDB.accessWorkAndSetAlarm(mActivity, table, oldItems, oldItems, 1);
        Intent intent = new Intent();
        intent.putExtra("kind", 4);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    /**
     * Keeps one item per day of the cycle: a longer cycle takes the sample items in order, then
     * day-numbered defaults; a shorter one drops the last days.
     */
    private void resizeItems(int cycle) {
        // Keeps the table's cycle equal to the number of items that will be saved.
        table.work_cycle = cycle;
        while (items.size() > cycle) items.remove(items.size() - 1);
        while (items.size() < cycle) {
            int i = items.size();
            shiftWork.workItemAttr item;
            // For example, with 3 sample items and a cycle of 5, days 1 to 3 are built from the
            // samples and days 4 and 5 come from getDefaultWorkItem(workType, 4) and (workType,
            // 5).
            if (i < sampleItems.size()) {
                item = new shiftWork.workItemAttr(sampleItems.get(i));
                // A sample item always takes this form's work type and the default repeat cycle,
                // whatever values the sample held.
                item.work_type = workType;
                item.specific_day_repeat_cycle = shiftWork.DEFAULT_WORK_CYCLE;
            } else {
                item = shiftWork.getDefaultWorkItem(workType, i + 1);
            }
            items.add(item);
        }
    }

    private void setDateText() {
        // The stored month is one less than the shown month, so a stored 0 shows as 1.
        startText.setText(mActivity.getString(R.string.schedule_date, table.startYear, table.startMonth + 1, table.startDay));
        // An end year of 9999 marks a shift work with no end date.
        if (table.endYear == 9999)
            endText.setText(R.string.shift_work_no_end);
        else
            endText.setText(mActivity.getString(R.string.schedule_date, table.endYear, table.endMonth + 1, table.endDay));
    }

    private void showDateDialog(final int startOrEnd) {
        ShiftWorkDateDialog dialog = ShiftWorkDateDialog.newInstance();
        Bundle args = new Bundle();
        args.putInt("start_end", startOrEnd);
        // The start date never offers the open-ended option, so forever_or_not is always false
        // here.
        if (startOrEnd == ShiftWorkDateDialog.START_DAY) {
            args.putBoolean("forever_or_not", false);
            args.putInt("year", table.startYear);
            args.putInt("month", table.startMonth);
            args.putInt("day", table.startDay);
        } else {
            // an open end shows the start date to pick from
            boolean forever = table.endYear == 9999;
            args.putBoolean("forever_or_not", forever);
            args.putInt("year", forever ? table.startYear : table.endYear);
            args.putInt("month", forever ? table.startMonth : table.endMonth);
            args.putInt("day", forever ? table.startDay : table.endDay);
        }
        dialog.setArguments(args);
        dialog.setClickListener(new ShiftWorkDateDialog.DateOkListener() {
            @Override
            public void okClick(boolean mForeverOrNot, int mYear, int mMonth, int mDay) {
                if (startOrEnd == ShiftWorkDateDialog.START_DAY) {
                    table.startYear = mYear;
                    table.startMonth = mMonth;
                    table.startDay = mDay;
                } else {
                    // Choosing no end stores 9999 as the year, but the month and day still take
                    // the dialog's values.
                    table.endYear = mForeverOrNot ? 9999 : mYear;
                    table.endMonth = mMonth;
                    table.endDay = mDay;
                }
                setDateText();
            }
        });
        mActivity.getSupportFragmentManager().beginTransaction().add(dialog, "shiftWorkDate").commitAllowingStateLoss();
    }

    private void showEditDialog(final int position) {
        ShiftWorkEditDialog dialog = ShiftWorkEditDialog.newInstance();
        Bundle args = new Bundle();
        // The dialog gets a new object built from the item, so cancelling leaves items unchanged;
        // OK puts the returned object into the same slot.
        args.putParcelable("item_attr", new shiftWork.workItemAttr(items.get(position)));
        args.putInt("add_modify", ShiftWorkEditDialog.MODIFY);
        dialog.setArguments(args);
        dialog.setClickListener(new ShiftWorkEditDialog.ItemOkListener() {
            @Override
            public void okClick(shiftWork.workItemAttr itemAttr) {
                // Every confirmed edit sets is_settting on the item before it is stored in the
                // list.
                itemAttr.is_settting = true;
                items.set(position, itemAttr);
                setItemGrid();
            }
        });
        mActivity.getSupportFragmentManager().beginTransaction().add(dialog, "shiftWorkItem").commitAllowingStateLoss();
    }

    private void setItemGrid() {
        // A fresh adapter is set on every change, so the grid always redraws from the current
        // items.
        itemGrid.setAdapter(new ItemAdapter());
    }

    /** Each item as its coloured shape with its label; shift work numbers the days of the cycle. */
    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Converts 48 dp to pixels for the shape's side; at a density of 2.0 that gives 96 px.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, mActivity.getResources().getDisplayMetrics());
            LinearLayout cell = new LinearLayout(mActivity);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // The cell's parent is the GridView, so it needs AbsListView layout params.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (workType == 9) {
                TextView dayNumber = new TextView(mActivity);
                // Cycle days are shown 1-based, so position 0 is labelled as day 1.
                dayNumber.setText(mActivity.getString(R.string.shift_work_cycle_day, position + 1));
                dayNumber.setTextColor(0xff616161);
                cell.addView(dayNumber);
            }
            TextView shape = new TextView(mActivity);
            shape.setGravity(Gravity.CENTER);
            shape.setTextColor(0xff212121);
            shape.setText(items.get(position).text);
            // Colours the shape from the item's own colour before it is added to the cell.
            DayRepeatStyler.setShiftWorkItemShapeColor(shape, shiftWork.REC, items.get(position).color, false);
            cell.addView(shape, new LinearLayout.LayoutParams(size, size));
            return cell;
        }
    }
}

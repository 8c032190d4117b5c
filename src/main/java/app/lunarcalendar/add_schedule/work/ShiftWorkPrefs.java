/*
 * Keeps shift-work settings in SharedPreferences: a default work type in the "work_type" file and
 * a list of sample items in the "work_item" file. Sample items are stored as a count plus one set
 * of keys per index (key name + i). getSampleItemArray rebuilds the list from those keys and falls
 * back to shiftWork's default arrays for any key not yet stored. saveSampleItemArray writes the
 * same key set back, so both methods must keep the key names in step.
 */
package app.lunarcalendar.add_schedule.work;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import app.lunarcalendar.R;

public class ShiftWorkPrefs {
    /**
     * Falls back to 9 when nothing has been saved; 9 and 10 are the work types that
     * getDefaultShiftWorkTable and getSampleItemArray branch on.
     */
    public static int getDefaultWorkType(Context context) {
        SharedPreferences pref = context.getSharedPreferences("work_type", Context.MODE_PRIVATE);
        return pref.getInt("type", 9);
    }

    public static void putDefaultWorkType(Context context, int type) {
        SharedPreferences pref = context.getSharedPreferences("work_type", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("type", type);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later read in this process already sees the new type.
        edit.apply();
    }

    /**
     * Item count falls back to DEFAULT_SHIFT_WORK_ITEM_COUNT (7), so before any save the result is
     * the seven built-in samples; every item gets id -1 because none comes from a stored schedule
     * row.
     */
    public static ArrayList<shiftWork.workItemAttr> getSampleItemArray(Context context, int work_type) {
        ArrayList<shiftWork.workItemAttr> sampleItem = new ArrayList<>();
        SharedPreferences pref = context.getSharedPreferences("work_item", Context.MODE_PRIVATE);

        int sample_count = pref.getInt("item_sample_count", shiftWork.DEFAULT_SHIFT_WORK_ITEM_COUNT);

        for (int i = 0; i < sample_count; i++) {
            shiftWork.workItemAttr item = new shiftWork.workItemAttr();
            item.id = -1;
            // Falls back to the index itself, e.g. index 3 gets sample_item_id 3 until a different
            // id has been saved.
            item.sample_item_id = pref.getInt("item_sample_id" + i, i);

            // The default arrays hold exactly DEFAULT_SHIFT_WORK_ITEM_COUNT entries, so only
            // indices below that count can use their own default; a higher index would run past
            // the end of the arrays.
            if (i < shiftWork.DEFAULT_SHIFT_WORK_ITEM_COUNT) {
                item.color = pref.getInt("item_sample_color" + i, shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[i]);
                item.text = pref.getString("item_sample_text" + i, shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_TEXT[i]);
                item.alarm_on_off = pref.getBoolean("item_sample_alarm" + i, shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_ALARM[i]);
                item.alarm_hour = pref.getInt("item_sample_alarm_hour" + i, shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_ALARM_HOUR[i]);
                item.alarm_min = pref.getInt("item_sample_alarm_min" + i, shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_ALARM_MIN[i]);
            } else {
                // DEFAULT_SHIFT_WORK_ITEM_COUNT보다 커질 경우는, default 값은 전부 0번 값을 사용한다.
                item.color = pref.getInt("item_sample_color" + i, shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_COLOR[0]);
                item.text = pref.getString("item_sample_text" + i, shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_TEXT[0]);
                item.alarm_on_off = pref.getBoolean("item_sample_alarm" + i, shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_ALARM[0]);
                item.alarm_hour = pref.getInt("item_sample_alarm_hour" + i, shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_ALARM_HOUR[0]);
                item.alarm_min = pref.getInt("item_sample_alarm_min" + i, shiftWork.DEFAULT_SHIFT_WORK_SAMPLE_ITEM_ALARM_MIN[0]);
            }

            // Work type 10 picks the circle message and any other value, 9 included, picks the
            // general one; the choice only matters when no message is stored for this index.
            String default_msg = work_type != 10 ? context.getResources().getString(R.string.shift_work_default_alarm_message)
                    : context.getResources().getString(R.string.shift_work_circle_default_alarm_message);

            item.alarm_message = pref.getString("item_sample_alarm_message" + i, default_msg);

            sampleItem.add(item);
        }

        return sampleItem;
    }

    /**
     * A null or empty list returns without writing, so the stored list never drops to zero items.
     * Keys for indices at or above the new count are left in place but never read, because reads
     * stop at item_sample_count; e.g. saving 5 items after 8 leaves keys 5 to 7 unused.
     */
    public static void saveSampleItemArray(Context context, ArrayList<shiftWork.workItemAttr> sampleItem) {
        if (sampleItem == null) {
            return;
        }

        if (sampleItem.size() == 0) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences("work_item", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        int sample_count = sampleItem.size();
        // The count is put in the same editor as the items, so one apply() commits both together.
        edit.putInt("item_sample_count", sample_count);

        for (int i = 0; i < sample_count; i++) {
            edit.putInt("item_sample_id" + i, sampleItem.get(i).sample_item_id);
            edit.putInt("item_sample_color" + i, sampleItem.get(i).color);
            edit.putString("item_sample_text" + i, sampleItem.get(i).text);
            edit.putBoolean("item_sample_alarm" + i, sampleItem.get(i).alarm_on_off);
            edit.putInt("item_sample_alarm_hour" + i, sampleItem.get(i).alarm_hour);
            edit.putInt("item_sample_alarm_min" + i, sampleItem.get(i).alarm_min);
            edit.putString("item_sample_alarm_message" + i, sampleItem.get(i).alarm_message);
        }

        edit.apply();
    }
}

/*
 * Loads one year's schedule rows of a given kind from ScheduleDbHelper, inserts month header rows,
 * and binds them through ScheduleListAdapter2 to the year_listview of a yearScheduleActivity,
 * together with a parallel list of check flags. setList is the entry point: it queries, builds the
 * display list with addMonthLine, then calls resetAdapterAll. The Context passed in must be a
 * yearScheduleActivity, because both binding paths cast to it.
 */
package app.lunarcalendar.search;

import android.content.Context;
import android.widget.ListView;
import android.widget.Toast;

import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.dbData;

import java.util.ArrayList;

public class ScheduleListController {
    /**
     * Query result with header rows inserted; addMonthLine rebuilds it.
     */
    ArrayList<dbData> DBArrayAddMonthLine;
    /**
     * Holds one false flag per row of DBArrayAddMonthLine, headers included, so the adapter can
     * index both lists the same way.
     */
    ArrayList<Boolean> checkArray = new ArrayList<>();

    static int selectedPosition;


    public ScheduleListController(Context context) {

    }

    // Inserts a month header row (kind 20) before the first entry of each month
    private void addMonthLine(ArrayList<dbData> array) {
        // Null or empty input returns before touching the fields, so the previous list and flags
        // stay in place.
        if (array == null) return;
        if (array.size() == 0) return;

        DBArrayAddMonthLine = new ArrayList<>();
        // Starting at -1 makes the first row open a header for month values of zero or above. A
        // header is added whenever the month differs from the previous row's: months 3,3,5 give
        // header 3, row, row, header 5, row.
        int temp = -1;

        for (int i = 0; i < array.size(); i++) {
            if (temp != array.get(i).month) {
                dbData tmpDB = new dbData();
                tmpDB.kind = 20;
                tmpDB.month = array.get(i).month;
                DBArrayAddMonthLine.add(tmpDB);
                temp = array.get(i).month;
            }
            DBArrayAddMonthLine.add(array.get(i));
        }
        checkArray = new ArrayList<>();
        for (int i = 0; i < DBArrayAddMonthLine.size(); i++) checkArray.add(false);
    }

    public void resetAdapterAll(Context context) {
        ListView listView = ((yearScheduleActivity)context).findViewById(R.id.year_listview);
        ScheduleListAdapter2 adapter = new ScheduleListAdapter2(context, R.layout.recyclerview_cell, DBArrayAddMonthLine, checkArray);
        listView.setAdapter(adapter);
    }

    public void setList(Context context, int year, int kind) {
        ArrayList<dbData> wDBArray = null;
        ScheduleDbHelper helper = new ScheduleDbHelper(context, "sckeduleDB.db", null, 21);
        // Kinds 2, 8, 10 and 22 use the repeat query, kinds 3, 4 and 21 the non-repeat query, and
        // kind 100 takes everything except shift work. Any other kind leaves the result null.
        switch (kind) {
            case 2:
                wDBArray = helper.selectRepeatSchedule(context,2, year);
                break;
            case 3:
                wDBArray = helper.selectNotRepeatSchedule(3, year);

                break;
            case 4:
                wDBArray = helper.selectNotRepeatSchedule(4, year);

                break;
            case 8:
                wDBArray = helper.selectRepeatSchedule(context, 8, year);
                break;
            case 10:
                wDBArray = helper.selectRepeatSchedule(context, 10, year);
                break;
            case 21:
                wDBArray = helper.selectNotRepeatSchedule(21, year);
                break;
            case 22:
                wDBArray = helper.selectRepeatSchedule(context,22, year);
                break;
            case 100:
                wDBArray = helper.selectAll_except_shiftwork(context, year);

                break;
        }
        // The rows are already in wDBArray, so the helper is closed before any list building.
        helper.close();

        // A null result shows a toast and binds an adapter with null row and flag lists in place
        // of the previous rows.
        if (wDBArray == null) {
            Toast.makeText(context, 2131886826, Toast.LENGTH_SHORT).show();
            ListView listView = ((yearScheduleActivity)context).findViewById(R.id.year_listview);
            ScheduleListAdapter2 adapter = new ScheduleListAdapter2(context, R.layout.recyclerview_cell, wDBArray, null);
            listView.setAdapter(adapter);

        } else {
            addMonthLine(wDBArray);
            resetAdapterAll(context);
        }
    }
}

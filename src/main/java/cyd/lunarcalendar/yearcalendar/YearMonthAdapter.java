/*
 * Shows the twelve months of one year. Each month is a cell holding its number, an English name
 * from CalendarManager, and an inner grid of days filled by a new MonthDayAdapter. The constructor
 * runs SolarLunarCalendar.dateInit for the year before any month is built, and uses the hosting
 * context as the MonthSelectListener. A tap on any day inside a month's grid reports that month's
 * 0-based index back to the host.
 */
package cyd.lunarcalendar.yearcalendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.R;
import app.lunarcalendar.SolarLunarCalendar;

public class YearMonthAdapter extends BaseAdapter {
    LayoutInflater inflater;
    GridView monthOfYearCalendarGridView;
    MonthDayAdapter monthOfYearAdapter;
    int Year;
    private Context mContext;
    private MonthSelectListener rtListener;

    public YearMonthAdapter(Context c, int y) {
        mContext = c;
        Year = y;
        inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        SolarLunarCalendar.dateInit(mContext, Year);
        // The context must implement MonthSelectListener, or this cast throws ClassCastException
        // while the adapter is being built.
        rtListener = (MonthSelectListener) mContext;
    }

    @Override
    public int getCount() {
        return 12;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int month, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.monthofyear, parent, false);
        }
        TextView text = view.findViewById(R.id.monthofyear);
        TextView monthText = view.findViewById(R.id.month);
        // Positions run from 0 to 11, so the label shows 1 to 12, while the 0-based value is what
        // goes to getMonthEng and MonthDayAdapter.
        text.setText(""+(month+1));
        monthText.setText(CalendarManager.getMonthEng(month));

        // follow code for Day
        monthOfYearAdapter = new MonthDayAdapter(mContext, Year, month);

        // Each bind creates a new day adapter and looks up the grid again, so these two fields
        // only ever hold the most recently bound month.
        monthOfYearCalendarGridView = (GridView) view
                .findViewById(R.id.monthofyear_day_gridLayout);
        monthOfYearCalendarGridView.setAdapter(monthOfYearAdapter);

        monthOfYearCalendarGridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Ignores which day was tapped and reports the month captured from the
                        // final parameter of getView.
                        rtListener.getMonth(month);
                    }
                });

        return view;
    }

    public interface MonthSelectListener {
        public void getMonth(int month);
    }
}

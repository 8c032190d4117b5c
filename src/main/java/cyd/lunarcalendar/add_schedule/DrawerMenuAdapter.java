/*
 * Builds each drawer row as a label with an optional value on its right, reading colours and text
 * size from the dbData record passed in. The values are read in getView, so a changed record shows
 * once the list redraws.
 */
package cyd.lunarcalendar.add_schedule;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.dbData;

/**
 * The entry screen's drawer menu: seven rows in the order InputOutputActivity.MenuItemClickListener
 * handles them (input type, colours, text size, photo, file, alarm sound, text message). The colour
 * and size rows show the entry's current values.
 */
public class DrawerMenuAdapter extends BaseAdapter {
    /**
     * Row positions follow this order; getView's colour and size cases depend on positions 1 and
     * 2.
     */
    private static final int[] MENU = {R.string.drawer_input_type, R.string.drawer_color, R.string.drawer_text_size,
            R.string.drawer_attach_photo, R.string.drawer_attach_file, R.string.drawer_alarm_sound, R.string.send_message_title};

    private final Context mContext;
    private final dbData DB;

    public DrawerMenuAdapter(Context context, dbData db) {
        mContext = context;
        DB = db;
    }

    @Override
    public int getCount() {
        return MENU.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's string resource id, boxed as an Integer.
        return MENU[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 14dp of padding on every side, converted to pixels.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(padding, padding, padding, padding);

        TextView label = new TextView(mContext);
        label.setText(MENU[position]);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        label.setTextColor(0xff212121);
        // Width 0 with weight 1 gives the label all the free space and pushes the value to the
        // right edge.
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView value = new TextView(mContext);
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 1 means the configured default, as everywhere in dbData
        if (position == 1) {
            value.setText(R.string.drawer_color_sample);
            // A textColor of 1 shows dark grey text instead.
            value.setTextColor(DB.textColor == 1 ? 0xff212121 : DB.textColor);
            // The default background marker leaves the sample with no background.
            if (DB.backgroundColor != CalendarSettings.IS_DEFAULT_SCHDULE_BACKGROUND)
                value.setBackgroundColor(DB.backgroundColor);
        } else if (position == 2) {
            // A size of 1 shows the configured CalendarSettings.textSize; any other value is shown
            // as stored.
            value.setText(String.valueOf(DB.textSize == 1 ? CalendarSettings.textSize : DB.textSize));
            value.setTextColor(0xff616161);
        }
        // The other rows still get an empty value view.
        row.addView(value);
        return row;
    }
}

/*
 * Lays out one 56dp square for each image attached to a single day, using the day number and
 * weekday the caller passes in, and adds a last cell that works as the add button. Colour marks
 * only restyle the day text, while image marks add an ImageView layered above that text.
 */
package cyd.lunarcalendar.add_schedule;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.image.CalendarImages;

/**
 * Cells of an entry's attached-image grid. A colour mark (201 to 203) shows the day number in its
 * colours, any other mark its image over the day number. One cell more than the list: the last
 * one adds a mark.
 */
public class AttachImageAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<AttachImageDB> images;
    /**
     * The day of the month shown in every cell.
     */
    private final int day;
    /**
     * A Calendar weekday constant that picks the default text colour.
     */
    private final int dayOfWeek;

    public AttachImageAdapter(Context context, ArrayList<AttachImageDB> images, int day, int dayOfWeek) {
        mContext = context;
        this.images = images;
        this.day = day;
        this.dayOfWeek = dayOfWeek;
    }

    @Override
    public int getCount() {
        // Three images give four cells; position 3 is the add cell.
        return images.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so callers get null for it.
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 56dp in pixels, used for both sides of the square.
        int cell = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, mContext.getResources().getDisplayMetrics());
        FrameLayout layout = new FrameLayout(mContext);
        layout.setLayoutParams(new AbsListView.LayoutParams(cell, cell));

        TextView dayText = new TextView(mContext);
        dayText.setGravity(Gravity.CENTER);
        dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The add cell shows only its label and returns early.
        if (position == images.size()) {
            dayText.setText(R.string.add_image_cell);
            dayText.setTextColor(0xff616161);
            layout.addView(dayText, new FrameLayout.LayoutParams(cell, cell));
            return layout;
        }

        AttachImageDB item = images.get(position);
        dayText.setText(String.valueOf(day));
        // weekday colour unless the mark brings its own text colour
        dayText.setTextColor(dayOfWeek == Calendar.SUNDAY ? CalendarSettings.sundayColor
                : dayOfWeek == Calendar.SATURDAY ? CalendarSettings.saturdayColor : CalendarSettings.weekdayColor);
        // 201 sets only the text colour, 202 only the background behind the default-coloured text,
        // and 203 sets both.
        switch (item.imagekind) {
            case 201:
                dayText.setTextColor(item.color);
                break;
            case 202:
                dayText.setBackgroundColor(item.background);
                break;
            case 203:
                dayText.setTextColor(item.color);
                dayText.setBackgroundColor(item.background);
                break;
            default:
                ImageView image = new ImageView(mContext);
                // CalendarImages draws the mark's image from its kind, its colour and its custom
                // path.
                CalendarImages.setSpecialDayImage(mContext, image, item.imagekind, item.color, item.customSpecialImagePath);
                layout.addView(image, new FrameLayout.LayoutParams(cell, cell));
                break;
        }
        // Inserted at index 0 so it is drawn first and an ImageView added earlier covers it; for
        // colour marks it is the only child.
        layout.addView(dayText, 0, new FrameLayout.LayoutParams(cell, cell));
        return layout;
    }
}

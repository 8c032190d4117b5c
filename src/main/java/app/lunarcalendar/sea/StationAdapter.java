/*
 * Backs the station picker's ListView with the static StationPickerDialog.tideStation table. Each
 * row shows the region and station name, while getItem yields the station code. A list position is
 * used directly as a row index, so the list and the click handler agree on rows.
 */
package app.lunarcalendar.sea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.lunarcalendar.R;

public class StationAdapter extends BaseAdapter {
    LayoutInflater inflater;

    public StationAdapter(Context c){
        inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount(){
        return StationPickerDialog.tideStation.length;
    }
    @Override
    public String getItem(int position){
        return StationPickerDialog.tideStation[position][2];
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup){
        // Inflates a new row on each call. Column 0 goes to the area text and column 1 to the item
        // text.
        View mView = inflater.inflate(R.layout.listitem_station, viewGroup, false);
        TextView searea = mView.findViewById(R.id.tv_station_area);
        TextView seaitem = mView.findViewById(R.id.tv_station_item);
        searea.setText(StationPickerDialog.tideStation[position][0]);
        seaitem.setText(StationPickerDialog.tideStation[position][1]);
        return mView;
    }
}

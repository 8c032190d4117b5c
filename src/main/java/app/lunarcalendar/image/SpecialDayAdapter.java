/*
 * Supplies one list row per dbData record. getView picks a renderer by imageKind. Emoji records
 * show the emoji text, day-color records show the day number in their colors, and all other
 * records show an image through CalendarImages. Each row layout holds both an ImageView and a
 * TextView, and each renderer shows one and hides the other.
 */
package app.lunarcalendar.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.dbData;

import emoji.EmojiCodes;

import java.util.ArrayList;

public class SpecialDayAdapter extends BaseAdapter {
	
	Context mContext;
	LayoutInflater Inflater;
	ArrayList<dbData> DBarray = new ArrayList<> ();
	ScheduleDbHelper scheduleDB;
	
	public SpecialDayAdapter(Context context, ArrayList<dbData> array) {
		Inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		// The list is kept by reference, not copied, so later changes to it reach the adapter.
		DBarray = array;
		mContext = context;
		
		scheduleDB = new ScheduleDbHelper (context, "sckeduleDB.db", null, 21);
	} // SpecialDayAdapter

	@Override
	public int getCount() {
		// A null list behaves as empty.
		if (DBarray == null) {
			return 0;
		} // if
		else {
			return DBarray.size();
		} // else
	} // getCount

	@Override
	public Object getItem(int position) {
		if (DBarray == null) {
			return 0;
		} // if
		else {
			return DBarray.get(position);
		} // else
	} // getItem

	@Override
	public long getItemId(int position) {
		return position;
	} // getItemId

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A fresh row is inflated for every position, so each renderer starts from the layout's
		// default visibility and sets both views itself.
		view = Inflater.inflate(R.layout.layout_sepcialday_iamge, parent, false);
		
		switch (DBarray.get(position).imageKind) {
		case 301:	// emoji
			view = setEmojiData(view, position);
			break;
		case 201:
		case 202:
		case 203:	// day text color
				view = setSpecialDayColor(view, position);
			break;
		default:
			view = setSpecialDayData(view, position);
			break;
		} // switch
		
		return view;
	} // getView
	
	private View setSpecialDayData(View view, int position) {
		ImageView iv = view.findViewById(R.id.iv_specialday);
		TextView tv = view.findViewById(R.id.tv_specialday);
		tv.setVisibility(View.GONE);
		iv.setVisibility(View.VISIBLE);
		int imageKind = DBarray.get(position).imageKind;			
		int color = DBarray.get(position).imageOrDayColor;
		String customPath = DBarray.get(position).customSpecialImage; 
		CalendarImages.setSpecialDayImage(mContext, iv, imageKind, color, customPath);
		return view;
	} // setSpecialDayData

	private View setSpecialDayColor(View view, int position) {
		ImageView iv = view.findViewById(R.id.iv_specialday);;
		iv.setVisibility(View.GONE);
		TextView tv = view.findViewById(R.id.tv_specialday);
		tv.setVisibility(View.VISIBLE);
		int color = DBarray.get(position).imageOrDayColor;
		int background = DBarray.get(position).dayBackground;
		
		// Shows the record's day number in its imageOrDayColor on its dayBackground.
		tv.setText("" + DBarray.get(position).day);
		tv.setTextColor(color);
		
        tv.setBackgroundColor(background);
		return view;
	} // setSpecialDayColor
	

	private View setEmojiData (View view, int position) {
		ImageView iv = view.findViewById(R.id.iv_specialday);
		TextView tv= view.findViewById(R.id.tv_specialday);
		iv.setVisibility(View.GONE);
		tv.setVisibility(View.VISIBLE);
		// imageNumber is looked up as an emoji code, and the returned text is displayed.
		tv.setText(EmojiCodes.getEmojiFromCode(DBarray.get(position).imageNumber));
		return view;
	} // setEmojiData
	
} // class SpecialDayAdapter

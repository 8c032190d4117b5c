/*
 * Backs a list of phone entries, drawing each as a row with a checkbox, name and number. Callers
 * load entries with phoneNumberArrayInit and then read or toggle items through arSrc. Rows mirror
 * each item's check flag whenever they are drawn.
 */
package cyd.lunarcalendar.sendmessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import app.lunarcalendar.R;

public class PhoneNumberAdapter extends BaseAdapter {
	Context mContext = null;
	LayoutInflater Inflater = null;
	/**
	 * Holds the caller's own item objects, so toggling check here changes the caller's items too.
	 */
	public ArrayList<phoneNumber> arSrc;

	public PhoneNumberAdapter(Context context) {
		mContext = context;
		Inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		arSrc = new ArrayList<phoneNumber>();
	}

	@Override
	public int getCount() {
		return arSrc.size();
	}

	@Override
	public phoneNumber getItem(int arg0) {
		return arSrc.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position doubles as its id.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflate only when the list offers no recycled row to reuse.
		if (convertView == null) {
			convertView = Inflater.inflate(R.layout.phone_item, parent, false);
		}

		CheckBox cb = convertView.findViewById(R.id.itemcheck);
		// Set both ways because a recycled row keeps the previous item's tick.
		if (arSrc.get(position).check) {
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}

		TextView name = convertView.findViewById(R.id.name);
		name.setText(arSrc.get(position).name);

		TextView telnum = convertView.findViewById(R.id.telnum);
		telnum.setText(arSrc.get(position).number);

		return convertView;
	}

	public void phoneNumberArrayInit(ArrayList<phoneNumber> arphoneNumber) {

		// A null list returns before the clear, so the old contents stay; otherwise contents are
		// replaced rather than appended.
		if (arphoneNumber == null) {
			return;
		}

		arSrc.clear();

		for (int i = 0; i < arphoneNumber.size(); i++) {
			arSrc.add(arphoneNumber.get(i));
		}
	}
}

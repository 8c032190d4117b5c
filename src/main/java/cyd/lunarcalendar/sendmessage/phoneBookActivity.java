/*
 * Shows every number passed in under "allphonenumber" as a tickable list and returns the ticked
 * ones. Tapping a row flips its item's check flag and the row's checkbox together. Close reads
 * each row's checkbox, gathers the name and number of ticked rows into new items and returns them
 * under "selectedphonenumber" with RESULT_OK. Cancel returns RESULT_CANCELED with no data.
 */
package cyd.lunarcalendar.sendmessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;

import app.lunarcalendar.R;

public class phoneBookActivity extends Activity {
	ArrayList<phoneNumber> allPhoneNumberArrayList = new ArrayList<phoneNumber>();
	ArrayList<phoneNumber> selectedPhoneNumberArrayList = new ArrayList<phoneNumber>();
	PhoneNumberAdapter mPhoneNumberAdapter;

	public View getViewByPosition(int pos, ListView listView) {
		// Visible rows are child views counted from the first visible position: with first visible
		// 5 and 4 children, positions 5 to 8 are on screen and position 7 is child 2.
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition
				+ listView.getChildCount() - 1;

		// Off-screen rows have no child view, so build one from the adapter
		if (pos < firstListItemPosition || pos > lastListItemPosition) {
			return listView.getAdapter().getView(pos, null, listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}

	ListView phoneNumberListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_book);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing key yields null, which phoneNumberArrayInit ignores, leaving an empty
			// list.
			allPhoneNumberArrayList = extras.getParcelableArrayList("allphonenumber");
		}


		phoneNumberListView = (ListView) findViewById(R.id.phonelist);
		phoneNumberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// Flip the stored flag first so the checkbox below and any later getView agree
				// with it.
				mPhoneNumberAdapter.arSrc.get(position).check = !mPhoneNumberAdapter.arSrc
						.get(position).check;
				View v = getViewByPosition(position, phoneNumberListView);
				CheckBox cb = v.findViewById(R.id.itemcheck);
				cb.setChecked(mPhoneNumberAdapter.arSrc.get(position).check);
			}
		});

		Button closeButton = this.findViewById(R.id.closeButton);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int cnt = phoneNumberListView.getCount();

				for (int i = 0; i < cnt; i++) {
					View v = getViewByPosition(i, phoneNumberListView);
					CheckBox cb = v.findViewById(R.id.itemcheck);
					if (cb.isChecked()) {
						phoneNumber phoneItem = new phoneNumber();
						// The adapter holds the same items in the same order, so row i maps to
						// entry i here.
						phoneItem.name = allPhoneNumberArrayList.get(i).name;
						phoneItem.number = allPhoneNumberArrayList.get(i).number;
						selectedPhoneNumberArrayList.add(phoneItem);
					}
				}

				Intent backIntent = new Intent();
				backIntent.putParcelableArrayListExtra("selectedphonenumber", selectedPhoneNumberArrayList);
				setResult(Activity.RESULT_OK, backIntent);
				finish();
			}
		});

		Button cancelButton = this.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent backIntent = new Intent();
				setResult(Activity.RESULT_CANCELED, backIntent);
				finish();
			}
		});
		// The adapter is wired last; the listeners above only touch it on later clicks.
		mPhoneNumberAdapter = new PhoneNumberAdapter(phoneBookActivity.this);
		mPhoneNumberAdapter.phoneNumberArrayInit(allPhoneNumberArrayList);
		phoneNumberListView.setAdapter(mPhoneNumberAdapter);
	}
}

/*
 * Manages a recipient list: it starts with numbers passed in under "phone", lets the user add
 * numbers through a contact picker and delete ticked ones, then returns the list under "phone"
 * with RESULT_OK. Adding first tries an external multi-select picker (request 0), whose
 * "id;number" strings are filtered to mobile numbers and named through a phone lookup. If that
 * picker cannot start, it falls back to phoneBookActivity (request 1), fed with mobile numbers
 * read from the contacts provider. After each result the count text and list are rebuilt from
 * selectedPhoneNumberArrayList, which the adapter shows in the same order.
 */
package cyd.lunarcalendar.sendmessage;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Comparator;

import app.lunarcalendar.R;

public class selectPhoneNumberActivity extends Activity {
	CheckBox allCheckBox;
	TextView countText;
	ImageView addImage;
	ImageView deleteImage;
	/**
	 * True until the first window focus, so the picker opens on its own at most once.
	 */
	boolean isStart = true;

	/**
	 * Cached contacts for the fallback phone book, loaded on first need.
	 */
	ArrayList<phoneNumber> allPhoneNumberArrayList = new ArrayList<phoneNumber>();
	ArrayList<phoneNumber> selectedPhoneNumberArrayList = new ArrayList<phoneNumber>();
	PhoneNumberAdapter mPhoneNumberAdapter;

	Comparator<phoneNumber> comperatorPhoneNumber = new Comparator<phoneNumber>() {
		@Override
		public int compare(phoneNumber arg0, phoneNumber arg1) {
			return arg0.name.compareTo(arg1.name);
		}
	};

	private void getAllPhoneNumber() {
		// Column order sets the cursor indices read below: 0 id, 1 number, 2 name, 3 type.
		final String[] PROJECTION = new String[] {
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.TYPE, };


		// Sorts by display name using the device locale's collation.
		final String SORT_ORDER = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
				+ " COLLATE LOCALIZED ASC";

		Cursor cursor = getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				PROJECTION, null, null, SORT_ORDER);

		// A null cursor leaves the list unchanged.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(0);
				String number = cursor.getString(1);
				String name = cursor.getString(2);
				int type = cursor.getInt(3);

				// Keep only mobile (2) and work mobile (17) numbers
				if ((type != 2) && (type != 17)) {
					continue;
				}

				phoneNumber phoneItem = new phoneNumber();
				phoneItem.id = id;
				phoneItem.name = name;
				phoneItem.number = number;

				// A contact with several mobile numbers gives one entry per number.
				allPhoneNumberArrayList.add(phoneItem);
			}
			cursor.close();
		}
	}

	private String getData(String data, int index) {
		// Splits a ';'-separated entry and returns the field at index; for "12;5551234", index 0
		// gives "12" and index 1 gives "5551234".
		String[] value = data.split(";");
		return value[index];
	}

	private String getNameFromPhoneNumber(String phoneNuber) {
		// Stays empty when the lookup finds no contact.
		String name = "";
		String[] PROJECTION = new String[] {
				ContactsContract.PhoneLookup.DISPLAY_NAME };

		Cursor cursor = getContentResolver().query(
				Uri.withAppendedPath(
						ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
						Uri.encode(phoneNuber)),
				PROJECTION, null, null, null);

		if (cursor != null) {
			// Only the first matching contact's name is used.
			while (cursor.moveToNext()) {
				name = cursor.getString(0);
				break;
			}
			cursor.close();
		}

		return name;
	}

	private boolean isMobile(String phoneNuber) {
		boolean isMobile = false;

		String[] PROJECTION = new String[] { ContactsContract.PhoneLookup.TYPE };

		Cursor cursor = getContentResolver().query(
				Uri.withAppendedPath(
						ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
						Uri.encode(phoneNuber)),
				PROJECTION, null, null, null);

		if (cursor != null) {
			// Decides from the first match only; no match means not mobile.
			while (cursor.moveToNext()) {
				int type = cursor.getInt(0);

				if ((type == 2) || (type == 17)) {
					isMobile = true;
				}

				break;
			}
			cursor.close();
		}

		return isMobile;
	}

	/**
	 * Launches the external multi-select picker; if no activity handles its action, the thrown
	 * exception switches to the built-in phone book.
	 */
	private void startPhoneBook() {
		try {
			final String multiSelectAction = "intent.action.INTERACTION_TOPMENU";
			final String multiSelectParam = "phone-multi";
			final String maxLimit = "maxRecipientCount";
			final int multiSelectArgc = 10000;
			final String multiSelectAtomic = "FromMMS";

			Intent i = new Intent(multiSelectAction);
			i.putExtra("additional", multiSelectParam);
			i.putExtra(maxLimit, multiSelectArgc);
			i.putExtra(multiSelectAtomic, true);
			startActivityForResult(i, 0);
		} catch (Exception ex) {
			// No multi-select contact picker available: use the built-in phone book
			if (allPhoneNumberArrayList.size() == 0) {
				getAllPhoneNumber();
			}

			Intent intent = new Intent(selectPhoneNumberActivity.this,
					phoneBookActivity.class);
			intent.putParcelableArrayListExtra("allphonenumber",
					allPhoneNumberArrayList);
			// Request code 1 routes the result to the phone-book branch of onActivityResult.
			startActivityForResult(intent, 1);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean arg0) {
		super.onWindowFocusChanged(arg0);
		// Runs on the first focus only, after onCreate has set up the views.
		if (isStart) {

			// An empty starting list opens the picker right away; a non-empty one waits for the
			// add button.
			if (selectedPhoneNumberArrayList.size() == 0) {

				startPhoneBook();
				allCheckBox.setChecked(false);
			}

			isStart = false;
		}
	}

	ListView phoneNumberListView;

	public View getViewByPosition(int pos, ListView listView) {
		// Same mapping as the phone book: with first visible 3 and 5 children, positions 3 to 7
		// are on screen and position 4 is child 1.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is RESULT_OK; cancelled or other results skip straight to the refresh below.
		if (resultCode == -1) {
			switch (requestCode) {
			case 0: {
				Bundle extra = data.getExtras();
				if (extra == null)
					return;
				// Each entry is "id;number"
				ArrayList<String> temp = extra.getStringArrayList("result");
				int i = 0;

				// Counts picked numbers that are not mobile, which are dropped and reported in a
				// toast.
				int count = 0;
				if (temp != null) {
					for (; i < temp.size(); i++) {
						phoneNumber phoneItem = new phoneNumber();
						phoneItem.number = getData(temp.get(i), 1);
						String id = getData(temp.get(i), 0);
						// Each number is checked against the contacts provider; non-mobile numbers
						// are only counted.
						if (isMobile(phoneItem.number)) {
							phoneItem.id = id;
							phoneItem.name = getNameFromPhoneNumber(phoneItem.number);
							selectedPhoneNumberArrayList.add(phoneItem);
						} else
							count++;
					}
				}

				// For 3 dropped numbers the toast reads no_cellphone_pre, a space, 3, then
				// no_cellphone_post.
				if (count != 0)
					Toast.makeText(
							this,
							this.getResources().getString(
									R.string.no_cellphone_pre)
									+ " "
									+ count
									+ this.getResources().getString(
											R.string.no_cellphone_post),
							Toast.LENGTH_LONG).show();
				break;
			}
			case 1: {
				Bundle extras = data.getExtras();

				if (extras == null)
					return;

				// Items come back with name and number only, and new entries are appended after
				// the existing selection.
				ArrayList<phoneNumber> selectedList = extras.getParcelableArrayList("selectedphonenumber");

				if (selectedList != null) {
					for (int i = 0; i < selectedList.size(); i++) {
						phoneNumber phoneItem = new phoneNumber();
						phoneItem.name = selectedList.get(i).name;
						phoneItem.number = selectedList.get(i).number;

						selectedPhoneNumberArrayList.add(phoneItem);
					}

				}

				break;
			}
			}

		}		
		// Runs after cancelled results too, so the count and list reflect the current selection.
		countText.setText(selectedPhoneNumberArrayList.size()
				+ getResources().getString(R.string.count_pre));
		// Reloads the adapter and reattaches it so the list redraws from the updated selection.
		mPhoneNumberAdapter.phoneNumberArrayInit(selectedPhoneNumberArrayList);
		phoneNumberListView.setAdapter(mPhoneNumberAdapter);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selected_phone);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Entries are rebuilt with name and number only and check cleared, so no row starts
			// ticked.
			ArrayList<phoneNumber> selectedList = extras.getParcelableArrayList("phone");
			selectedPhoneNumberArrayList.clear();

			if (selectedList != null) {
				for (int i = 0; i < selectedList.size(); i++) {
					phoneNumber phoneItem = new phoneNumber();
					phoneItem.check = false;
					phoneItem.name = selectedList.get(i).name;
					phoneItem.number = selectedList.get(i).number;

					selectedPhoneNumberArrayList.add(phoneItem);
				}
			} 
		}

		allCheckBox = (CheckBox) findViewById(R.id.allcheck);
		countText = (TextView) findViewById(R.id.count);
		addImage = (ImageView) findViewById(R.id.addbutton);
		deleteImage = (ImageView) findViewById(R.id.deletebutton);

		mPhoneNumberAdapter = new PhoneNumberAdapter(this);
		mPhoneNumberAdapter.phoneNumberArrayInit(selectedPhoneNumberArrayList);
		phoneNumberListView = (ListView) findViewById(R.id.phonelist);
		phoneNumberListView.setAdapter(mPhoneNumberAdapter);
		
		allCheckBox.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				
				// Only the row checkbox widgets change here; the items' check flags stay as they
				// were.
				int cnt = phoneNumberListView.getCount();
				
				if (allCheckBox.isChecked()) {
					for (int i = 0; i < cnt; i++) {
						View view = getViewByPosition(i, phoneNumberListView);
						final CheckBox cb = view.findViewById(R.id.itemcheck);
						cb.setChecked(true);
					}
				} else {
					for (int i = 0; i < cnt; i++) {
						View view = getViewByPosition(i, phoneNumberListView);
						final CheckBox cb = view.findViewById(R.id.itemcheck);
						cb.setChecked(false);
					}
				}
			}
		});
		
		// Shows the count followed by the count_pre string, for example 4 and then that text.
		countText.setText(selectedPhoneNumberArrayList.size() + getResources().getString(R.string.count_pre));
		
		addImage.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View arg0) {
				
				openPhoneBook(selectPhoneNumberActivity.this);
				// Clears select-all since the list is about to change.
				allCheckBox.setChecked(false);
			}
		});
		
		deleteImage.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				
				// With select-all ticked, everything is removed without reading the rows.
				if (allCheckBox.isChecked()) {
					selectedPhoneNumberArrayList.clear();
				}
				else {
					int cnt = phoneNumberListView.getCount();
					// Walk backwards so removals don't shift the remaining indices
					for (int i = cnt - 1; i >= 0; i--) {						
						// Row i of the adapter is entry i of the selection, since
						// phoneNumberArrayInit copies it in order.
						View view = getViewByPosition(i, phoneNumberListView);
						CheckBox cb = view.findViewById(R.id.itemcheck);
						if (cb.isChecked()) {
							selectedPhoneNumberArrayList.remove(i);
						}
					}
				}
				
				
				countText.setText(selectedPhoneNumberArrayList.size() + getResources().getString(R.string.count_pre));
				
				// Rebind so the list drops the deleted rows.
				mPhoneNumberAdapter.phoneNumberArrayInit(selectedPhoneNumberArrayList);
				phoneNumberListView.setAdapter(mPhoneNumberAdapter);
				
				allCheckBox.setChecked(false);
				
			}
		});

		phoneNumberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// Flip the stored flag, then show it on the row's checkbox.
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

				Intent backIntent = new Intent();
				// Returns the full selection under the same key onCreate reads.
				backIntent.putParcelableArrayListExtra("phone",
						selectedPhoneNumberArrayList);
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
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * Static entry point that runs startPhoneBook on the given activity.
	 */
	static void openPhoneBook(selectPhoneNumberActivity instance) {
		instance.startPhoneBook();
	}
}

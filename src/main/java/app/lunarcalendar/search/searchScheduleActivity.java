/*
 * Lets the user search stored schedules by text, schedule kind and year, view the matches in a
 * checkable list, and add, open or delete entries. Every filter change ends in resetList, which
 * queries ScheduleDbHelper and puts converted shift-work rows ahead of date-sorted schedules. It
 * then rebuilds the parallel check list and rebinds the ListView through resetAdapter. Edits run
 * in dialogs or other activities, and their callbacks and onActivityResult end by calling
 * resetList again. modifyImage and modifyText read selectedPosition, which modifySchedule sets
 * first, and a banner tries AdMob before falling back to an AdFit view.
 */
package app.lunarcalendar.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.ScreenMetrics;
import app.lunarcalendar.SolarLunarCalendar;
import app.lunarcalendar.dbData;
import cyd.lunarcalendar.add_schedule.DeleteConfirmDialog2;
import cyd.lunarcalendar.add_schedule.DeleteConfirmDialog2.DeleteConfirmListener;
import cyd.lunarcalendar.add_schedule.InputOutputActivity;
import app.lunarcalendar.add_schedule.work.shiftWork;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.image.ImageEditDialog;
import app.lunarcalendar.image.ImageEditDialog.ImageEditListener;
import app.lunarcalendar.image.SpecialDayDialog;
import app.lunarcalendar.image.SpecialDayDialog.TextActionListener;
import app.lunarcalendar.image.selectImageActivity;
import app.lunarcalendar.search.ScheduleDatePickerDialog.OnDateSelectedListener;
import cyd.lunarcalendar.yearcalendar.YearPickerDialog;
import cyd.lunarcalendar.yearcalendar.YearPickerDialog.YearSelectListener;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Implements the callbacks of the list adapter and of each dialog it opens, so results from those
 * dialogs come back as method calls on this activity.
 */
public class searchScheduleActivity extends FragmentActivity implements
		ScheduleListAdapter.ScheduleActionListener,
		YearSelectListener,
		DeleteConfirmListener,
		OnDateSelectedListener,
		ImageEditListener,
		TextActionListener
{
	/**
	 * Request code for selectImageActivity launched from modifyImage and modifyText;
	 * onActivityResult reloads the list when that screen returns RESULT_OK.
	 */
	final int MODIFY_IMAGE = 111;
	ScheduleDbHelper scheduleDB;
	String searchWord = "";
	private final int ASCENDING_ORDER = 0;
	private final int DESCENDING_ORDER = 1;
	/**
	 * Current kind filter. 100 matches no specific case in resetList, so its default branch loads
	 * both regular schedules and shift-work tables. The value is also handed to the date picker
	 * and used as the request code in getDate.
	 */
	int scheduleKind = 100;
	/**
	 * Static, so it is shared by all instances; modifySchedule sets it, and the later modifyImage
	 * and modifyText dialog callbacks read it to find the entry being edited.
	 */
	static int selectedPosition;
	/**
	 * Year filter passed to every query; getYear labels 9999 with the unlimited text, so it acts
	 * as the no-year-limit value here.
	 */
	int Year = 9999;
	private FrameLayout adContainerView;
	/**
	 * AdFit banner, created by initAdam only after an AdMob load fails, which is why the lifecycle
	 * methods null-check it.
	 */
	private BannerAdView adView = null;
	private AdView adMobView = null;

	/**
	 * Parallel lists: checkArray.get(i) is the check state of scheduleArray.get(i). resetList
	 * rebuilds both together so their sizes stay equal.
	 */
	static class ScheduleListHolder
	{
		ArrayList<dbData> scheduleArray;
		ArrayList<Boolean> checkArray = new ArrayList<>();
	}

	ScheduleListHolder scheduleListArray = new ScheduleListHolder();
	/**
	 * Sort direction that comperatorDate reads at comparison time, so a change takes effect only
	 * on the next resetList.
	 */
	int mOrder = 0;

	/**
	 * Spinner adapter that shows the given strings at 24dip in the platform spinner layouts, both
	 * in the closed view and in the dropdown.
	 */
	public class SpinnerTextAdapter extends ArrayAdapter
	{
		String[] items;
		Context context;

		public SpinnerTextAdapter(Context context, int textViewResourceId, String[] objects)
		{
			super(context, textViewResourceId, objects);
			items = objects;
			this.context = context;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			// Reuses a recycled row when one is passed in and inflates only when none exists.
			if (convertView == null)
			{
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
			}
			TextView tv = convertView.findViewById(android.R.id.text1);
			tv.setText(items[position]);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			return convertView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
			}
			TextView tv = convertView.findViewById(android.R.id.text1);
			tv.setText(items[position]);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);

			return convertView;
		}
	}


	/**
	 * Back navigation finishes with RESULT_OK and an empty intent, as the cancel button does, so
	 * the caller sees the same result either way.
	 */
	OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true)
	{
		@Override
		public void handleOnBackPressed()
		{
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_schedule);

		Spinner spinner = findViewById(R.id.scheduleKind);
		// Opens the schedule database helper with this file name and schema version; every query
		// and delete below goes through this one instance.
		scheduleDB = new ScheduleDbHelper(this, "sckeduleDB.db", null, 21);
		Year = 9999;

		adContainerView = findViewById(R.id.ad_view_container);
		// Posting defers loadBanner to the container view's message queue, so it runs after
		// onCreate returns rather than during it.
		adContainerView.post(this::loadBanner);

		// Starts ascending with the plus icon. Each tap flips mOrder and the icon together, then
		// re-queries so the new order is applied.
		mOrder = ASCENDING_ORDER;
		((ImageView)findViewById(R.id.orderImage)).setImageResource(R.drawable.oval_plus_icon_white_background);
		((ImageView)findViewById(R.id.orderImage)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOrder == ASCENDING_ORDER)
				{
					mOrder = DESCENDING_ORDER;
					((ImageView)findViewById(R.id.orderImage)).setImageResource(R.drawable.oval_minus_icon_white_background);
				}
				else
				{
					mOrder = ASCENDING_ORDER;
					((ImageView)findViewById(R.id.orderImage)).setImageResource(R.drawable.oval_plus_icon_white_background);
				}
				resetList(searchWord,scheduleKind);
			}
		});

		((TextView) (findViewById(R.id.sd_year))).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Opens the year picker with the current Year; the choice comes back through
				// getYear.
				Fragment yearPicker = YearPickerDialog.newInstance();
				Bundle args = new Bundle();
				args.putInt("year", Year);
				args.putInt("kind", 111);

				yearPicker.setArguments(args);

				getSupportFragmentManager().beginTransaction().add(yearPicker, "ShowDialogSelectYear").commitAllowingStateLoss();
			}
		});

		((CheckBox) (findViewById(R.id.selectAll))).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Sets every row's flag to the select-all state, then rebuilds the adapter so the
				// row checkboxes show it.
				if (((CheckBox) (findViewById(R.id.selectAll))).isChecked())
				{
					for (int i = 0; i < scheduleListArray.checkArray.size(); i++)
					{
						scheduleListArray.checkArray.set(i, true);
					}
				} else
				{
					for (int i = 0; i < scheduleListArray.checkArray.size(); i++)
					{
						scheduleListArray.checkArray.set(i, false);
					}
				}
				resetAdapter();
			}
		});

		((EditText) findViewById(R.id.et)).setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View view, boolean b)
			{
				// While the field has focus, the search icon is hidden, the clear button shown and
				// the add-button area removed; losing focus restores all three.
				if (b)
				{
					((EditText) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					((ImageView) findViewById(R.id.btDeleteEdittext)).setVisibility(View.VISIBLE);
					((FrameLayout) findViewById(R.id.add_btn_layout)).setVisibility(View.GONE);
				} else
				{
					((EditText) view).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0);
					((ImageView) findViewById(R.id.btDeleteEdittext)).setVisibility(View.INVISIBLE);
					((FrameLayout) findViewById(R.id.add_btn_layout)).setVisibility(View.VISIBLE);
				}
			}
		});

		((EditText) findViewById(R.id.et)).addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// The clear button is visible only when there is text to clear.
				if (s.length() == 0)
				{
					((ImageView) findViewById(R.id.btDeleteEdittext)).setVisibility(View.INVISIBLE);
				} else
				{
					((ImageView) findViewById(R.id.btDeleteEdittext)).setVisibility(View.VISIBLE);
				}

				// Every edit re-runs the query, so the results follow each keystroke.
				searchWord = s.toString();
				resetList(searchWord, scheduleKind);
			}
		});

		((ImageView) findViewById(R.id.btDeleteEdittext)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.btDeleteEdittext)).setOnClickListener(new OnClickListener()
		{
			// Clearing the field fires the TextWatcher above, which resets searchWord to empty and
			// reloads the list.
			@Override
			public void onClick(View view)
			{
				((EditText) findViewById(R.id.et)).setText("");
			}
		});

		((Button) findViewById(R.id.search_btn)).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Opens the date picker for adding an entry of the current kind; the picked date
				// comes back through getDate.
				Fragment getDatePicker = ScheduleDatePickerDialog.newInstance();
				Bundle args = new Bundle();
					args.putInt("schedule_kind", scheduleKind);
				getDatePicker.setArguments(args);

				getSupportFragmentManager().beginTransaction().add(getDatePicker, "ShowDialogGetDate").commitAllowingStateLoss();
			}
		});

		((Button) findViewById(R.id.activity_delete_btn)).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Counts the checked rows. The confirmation dialog opens only when at least one
				// row is checked, and confirming it calls okDelete.
				int checkCount = 0;
				for (int i = 0; i < scheduleListArray.checkArray.size(); i++)
				{
					if (scheduleListArray.checkArray.get(i))
					{
						checkCount++;
					}
				}

				if (checkCount != 0)
				{
					Fragment delete = DeleteConfirmDialog2.newInstance();
					Bundle args = new Bundle();
					args.putInt("Count", checkCount);
					delete.setArguments(args);

					getSupportFragmentManager().beginTransaction().add(delete, "ShowDialogDeleteOrNot").commitAllowingStateLoss();
				}
			}
		});

		((Button) findViewById(R.id.cancel_btn)).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Leaves with RESULT_OK, the same result the back callback returns.
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// Spinner positions are translated into kind codes by kindSpinnerClick, so the order of
		// R.array.scheduleNames must match that switch.
		spinner.setAdapter(new SpinnerTextAdapter(this, android.R.layout.simple_spinner_dropdown_item, this.getResources().getStringArray(R.array.scheduleNames)));
		spinner.setSelection(0);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int select, long l)
			{
				kindSpinnerClick(select);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView)
			{
			}
		});

		// Initial load with no search word, kind 100 (all kinds) and Year 9999.
		resetList(null, 100);
		// Registering with this activity as lifecycle owner ties the back callback to the
		// activity's lifecycle.
		getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
	}

	/**
	 * Translates a spinner position into the kind code used by the queries and by getDate.
	 * Positions 0 to 8 are mapped, and any other position leaves scheduleKind unchanged. The list
	 * is re-queried with the current search word in either case.
	 */
	private void kindSpinnerClick(int select)
	{
		switch (select)
		{
			case 0:
				scheduleKind = 100;
				break;
			case 1:
				scheduleKind = 22;
				break;
			case 2:
				scheduleKind = 2;
				break;
			case 3:
				scheduleKind = 3;
				break;
			case 4:
				scheduleKind = 4;
				break;
			case 5:
				scheduleKind = 21;
				break;
			case 6:
				scheduleKind = 8;
				break;
			case 7:
				scheduleKind = 9;
				break;
			case 8:
				scheduleKind = 10;
				break;
		}

		resetList(searchWord, scheduleKind);
	}


	
	/**
	 * Queries and rebuilds the displayed list. Kinds 2, 3, 4, 8, 10, 21 and 22 query regular
	 * schedules only, kind 9 queries only shift-work tables, and any other kind, including 100,
	 * queries both. After building the rows it resets every check flag to false, clears
	 * select-all, updates the count label and rebinds the adapter.
	 */
	private void resetList(String searchWord,int kind)
	{
		ArrayList<dbData> arrayList = null;
		ArrayList<shiftWork.ShiftWorkTable> shiftWorkItem = null;

		switch (kind)
		{
			case 2:
			case 3:
			case 4:
			case 8:
			case 10:
			case 21:
			case 22:
				arrayList = scheduleDB.selectSchedule_except_shiftWork(searchWord, Year,kind);
				break;

			case 9://shiftWork
				shiftWorkItem = scheduleDB.selectAllShiftWork(this, searchWord, Year);
				break;

			default:
				arrayList = scheduleDB.selectSchedule_except_shiftWork(searchWord, Year,kind);
				shiftWorkItem = scheduleDB.selectAllShiftWork(this, searchWord, Year);
				break;
		}

		if (arrayList != null)
		{
			// Only the regular schedules are sorted; the shift-work rows added below keep the
			// order the query returned them in.
			arrayList.sort(comperatorDate);
		}
		// Replaced rather than cleared on every call, with shift-work rows first and regular
		// schedules after them.
		scheduleListArray.scheduleArray = new ArrayList<>();

		if(shiftWorkItem != null)
		{
			for (int i = 0; i < shiftWorkItem.size(); i++)
			{
				// Each shift-work table becomes a dbData row of kind 9 with a fixed label and its
				// start and end dates. modifySchedule and okDelete use that kind and the id to
				// find the table again.
				dbData scheduleItem = new dbData();
				scheduleItem.id = shiftWorkItem.get(i).id;
				scheduleItem.kind = 9;
				scheduleItem.content = getResources().getString(R.string.shiftWork);
				scheduleItem.startYear = shiftWorkItem.get(i).startYear;
				scheduleItem.startMonth = shiftWorkItem.get(i).startMonth;
				scheduleItem.startDay = shiftWorkItem.get(i).startDay;
				scheduleItem.endYear = shiftWorkItem.get(i).endYear;
				scheduleItem.endMonth = shiftWorkItem.get(i).endMonth;
				scheduleItem.endDay = shiftWorkItem.get(i).endDay;

				scheduleListArray.scheduleArray.add(scheduleItem);
			}
		}

		if(arrayList != null)
		{
			scheduleListArray.scheduleArray.addAll(arrayList);
		}

		((CheckBox) (findViewById(R.id.selectAll))).setChecked(false);
		// Rebuilt to match scheduleArray one for one, because okDelete and changeCheckValue index
		// both lists with the same position.
		scheduleListArray.checkArray.clear();
		for (int i = 0; i < scheduleListArray.scheduleArray.size(); i++)
		{
			scheduleListArray.checkArray.add(false);
		}
		((TextView) (findViewById(R.id.count_Search_Schedule_Number))).setText(scheduleListArray.scheduleArray.size() + this.getResources().getString(R.string.numberOfSearch));
		resetAdapter();
	}

	/**
	 * Callback from the year picker. It stores the year, labels it (9999 shows the unlimited text,
	 * any other year its number plus a year suffix) and re-queries.
	 */
	@Override
	public void getYear(int year)
	{
		Year = year;

		if(year == 9999)
		{
			((TextView) findViewById(R.id.sd_year)).setText(this.getResources().getString(R.string.unlimited));
		}
		else
		{
			((TextView) findViewById(R.id.sd_year)).setText(year + this.getResources().getString(R.string.year));
		}

		resetList(searchWord,scheduleKind);
	}

	/**
	 * Orders dbData by the date in each entry's own calendar: the solar fields when solarORlunar
	 * is true, the lunar fields otherwise. A solar entry and a lunar entry are therefore compared
	 * by their raw numbers. Year decides first, then month, then day. Example: 2023-05-01 against
	 * 2023-04-30 has equal years, and month 5 > 4 gives 1; ascending returns 1, descending returns
	 * -1.
	 */
	Comparator<dbData> comperatorDate = new Comparator<dbData>()
	{
		@Override
		public int compare(dbData arg0, dbData arg1)
		{
			int year1;
			int month1;
			int day1;
			int year2;
			int month2;
			int day2;

			int compareResult;

			if(arg0.solarORlunar)
			{
				year1 = arg0.year;
				month1 = arg0.month;
				day1 = arg0.day;
			}
			else
			{
				year1 = arg0.lunaryear;
				month1 = arg0.lunarmonth;
				day1 = arg0.lunarday;
			}

			if(arg1.solarORlunar)
			{
				year2 = arg1.year;
				month2 = arg1.month;
				day2 = arg1.day;
			}
			else
			{
				year2 = arg1.lunaryear;
				month2 = arg1.lunarmonth;
				day2 = arg1.lunarday;
			}

			if (year1 > year2)
			{
				compareResult = 1;
			} else if (year1 == year2)
			{
				compareResult = 0;
			} else
			{
				compareResult = -1;
			}

			if (compareResult == 0)
			{
				if (month1 > month2)
				{
					compareResult = 1;
				} else if (month1 == month2)
				{
					compareResult = 0;
				} else
				{
					compareResult = -1;
				}
			}

			if (compareResult == 0)
			{
				if (day1 > day2)
				{
					compareResult = 1;
				} else if (day1 == day2)
				{
					compareResult = 0;
				} else
				{
					compareResult = -1;
				}
			}

			// mOrder is read at sort time, which is how the order toggle changes the sort.
			if (mOrder == ASCENDING_ORDER)
			{
				return compareResult;
			} else
			{
				return -compareResult;
			}
		}
	};


	/**
	 * Callback from the date picker. It builds a dbData for the picked date, fills in the other
	 * calendar, then opens the add screen for scheduleKind. scheduleKind is also the request code,
	 * so onActivityResult recognises the return.
	 */
	@Override
	public void getDate(int year, int month, int day,boolean solarOrLunar)
	{
		dbData newItem = new dbData();
		SolarLunarCalendar calendar = new SolarLunarCalendar();

		newItem.solarORlunar = solarOrLunar;

		if (newItem.solarORlunar)
		{
			newItem.year = year;
			newItem.month = month;
			newItem.day = day;

			// searchSolarDate returns an index for the conversion lookups, or -1 when the date is
			// not found; on -1 the lunar fields keep whatever newItem already held.
			int x = SolarLunarCalendar.searchSolarDate(this, year, month, day);

			if (x != -1)
			{
				newItem.lunaryear = SolarLunarCalendar.getLunarYear(year, x);
				newItem.lunarmonth = SolarLunarCalendar.getLunarMonth(year, x);
				newItem.lunarday = SolarLunarCalendar.getLunarDate(year, x);
				newItem.yundal = SolarLunarCalendar.isYundal(year, x);
			}
		} else
		{
			// The last argument is the leap-month flag, which modifySchedule passes as yundal ? 1
			// : 0. Here it is always 0, and yundal is set to false to match.
			int[] Solar = calendar.searchLunarDate(this, year, month, day, 0);

			// Solar[1] == -1 marks a lunar date that cannot be converted; a toast is shown and no
			// screen is opened.
			if (Solar[1] == -1)
			{
				Toast.makeText(this, "\uc874\uc7ac\ud558\uc9c0 \uc54a\ub294 \uc74c\ub825\ub0a0\uc785\ub2c8\ub2e4", Toast.LENGTH_SHORT).show();
				return;
			}

			newItem.year = calendar.getSolarYear(Solar[0], Solar[1]);
			newItem.month = calendar.getSolarMonth(Solar[0], Solar[1]);
			newItem.day = calendar.getSolarDate(Solar[0], Solar[1]);

			newItem.lunaryear = year;
			newItem.lunarmonth = month;
			newItem.lunarday = day;

			newItem.yundal = false;
		}

		// The julgi value is always looked up from the solar date filled in above.
		newItem.julgi = calendar.getJulgi(this,true,newItem.year,newItem.month,newItem.day);

		Intent intent = new Intent(this, InputOutputActivity.class);
		intent.putExtra("dbData", new dbData(newItem));

		// Kinds 2 and 100 share one add mode, and kinds 4 and 21 go to the image picker instead of
		// the input screen. A scheduleKind without a case opens nothing.
		switch (scheduleKind)
		{
			case 2:
				intent.putExtra("kind", 12);
				startActivityForResult(intent, scheduleKind);
				break;
			case 100:
				intent.putExtra("kind", 12);
				startActivityForResult(intent, scheduleKind);
				break;
			case 3:
				intent.putExtra("kind", 13);
				startActivityForResult(intent, scheduleKind);
				break;
			case 4:
			{
				// The picker receives the full date in both calendars plus add-mode extras. Only
				// the date fields of newItem were set, so the previous-* extras carry whatever
				// else it holds, except the computed day color.
				Intent selectIntent = new Intent(this, selectImageActivity.class);
				selectIntent.putExtra("dayscheduletab", 121);

				selectIntent.putExtra("attach_image", false);


				selectIntent.putExtra("solarorlunar", newItem.solarORlunar);
				selectIntent.putExtra("year", newItem.year);
				selectIntent.putExtra("month", newItem.month);
				selectIntent.putExtra("day", newItem.day);
				selectIntent.putExtra("lunar_year", newItem.lunaryear);
				selectIntent.putExtra("lunar_month", newItem.lunarmonth);
				selectIntent.putExtra("lunar_day", newItem.lunarday);
				selectIntent.putExtra("yundal", newItem.yundal);

				// The anniversary lookup uses the solar fields for a solar entry and the lunar
				// fields for a lunar one.
				selectIntent.putExtra("anniversary",SolarLunarCalendar.getJulgi(this,newItem.solarORlunar,(newItem.solarORlunar)?newItem.year:newItem.lunaryear,(newItem.solarORlunar)?newItem.month:newItem.lunarmonth,(newItem.solarORlunar)?newItem.day:newItem.lunarday));

				selectIntent.putExtra("modify_add", 152);

				selectIntent.putExtra("previouskind", newItem.kind);

				selectIntent.putExtra("previousimagekind", newItem.imageKind);

				selectIntent.putExtra("previous_image_address", newItem.customSpecialImage);

				selectIntent.putExtra("previous_image_or_day_color", (AppUtils.getColorOfDay(this,newItem.year,newItem.month,newItem.day,newItem.lunarmonth,newItem.lunarday,newItem.yundal)));

				selectIntent.putExtra("previous_day_background", 16777215);
				selectIntent.putExtra("previous_id", newItem.id);

				startActivityForResult(selectIntent, scheduleKind);

				break;
			}
			// Same extras as case 4 apart from the dayscheduletab value.
			case 21:
			{
				Intent selectIntent = new Intent(this, selectImageActivity.class);

				selectIntent.putExtra("dayscheduletab", 122);

				selectIntent.putExtra("attach_image", false);
				selectIntent.putExtra("solarorlunar", newItem.solarORlunar);
				selectIntent.putExtra("year", newItem.year);
				selectIntent.putExtra("month", newItem.month);
				selectIntent.putExtra("day", newItem.day);
				selectIntent.putExtra("lunar_year", newItem.lunaryear);
				selectIntent.putExtra("lunar_month", newItem.lunarmonth);
				selectIntent.putExtra("lunar_day", newItem.lunarday);
				selectIntent.putExtra("yundal", newItem.yundal);

				selectIntent.putExtra("anniversary",SolarLunarCalendar.getJulgi(this,newItem.solarORlunar,(newItem.solarORlunar)?newItem.year:newItem.lunaryear,(newItem.solarORlunar)?newItem.month:newItem.lunarmonth,(newItem.solarORlunar)?newItem.day:newItem.lunarday));

				selectIntent.putExtra("modify_add", 152);
				selectIntent.putExtra("previouskind", newItem.kind);

				selectIntent.putExtra("previousimagekind", newItem.imageKind);

				selectIntent.putExtra("previous_image_address", newItem.customSpecialImage);



				selectIntent.putExtra("previous_image_or_day_color", (AppUtils.getColorOfDay(this,newItem.year,newItem.month,newItem.day,newItem.lunarmonth,newItem.lunarday,newItem.yundal)));
				selectIntent.putExtra("previous_day_background", 16777215);

				selectIntent.putExtra("previous_id", newItem.id);


				startActivityForResult(selectIntent, scheduleKind);
				break;
			}
			case 22:
				intent.putExtra("kind", 11);
				startActivityForResult(intent, scheduleKind);
				break;
			case 8:
				intent.putExtra("kind", 14);
				startActivityForResult(intent, scheduleKind);
				break;
			case 9:
				intent.putExtra("kind", 16);
				startActivityForResult(intent, scheduleKind);
				break;
			case 10:
				intent.putExtra("kind", 17);
				startActivityForResult(intent, scheduleKind);
				break;
		}
	}

	/**
	 * Reloads the list only when a screen launched here returns RESULT_OK with one of the request
	 * codes used by getDate, modifySchedule, modifyImage or modifyText. Every result is still
	 * passed on to super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		if (((requestCode == 2)
				|| (requestCode == 3)
				|| (requestCode == 4)
				|| (requestCode == 8)
				|| (requestCode == 9)
				|| (requestCode == 10)
				|| (requestCode == 100)
				|| (requestCode == MODIFY_IMAGE)
				|| (requestCode == 21)
				|| (requestCode == 22))
				&& (resultCode == RESULT_OK)
		)
		{
			resetList(searchWord,scheduleKind);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}



	/**
	 * Binds a new ScheduleListAdapter over the holder's current lists. Data or check changes
	 * appear in the list only after this is called.
	 */
	public void resetAdapter()
	{
		ListView listView = findViewById(R.id.searchListView);

		if(scheduleListArray.scheduleArray == null)
		{
			ScheduleListAdapter sationAdapter = new ScheduleListAdapter(searchScheduleActivity.this, R.layout.calendar_activity_item, scheduleListArray.scheduleArray, scheduleListArray.checkArray);

			listView.setAdapter(sationAdapter);
		}
		else
		{
			ScheduleListAdapter sationAdapter = new ScheduleListAdapter(searchScheduleActivity.this, R.layout.calendar_activity_item, scheduleListArray.scheduleArray, scheduleListArray.checkArray);

			listView.setAdapter(sationAdapter);
		}
	}

	/**
	 * Adapter callback for opening a row. It stores the position for the image and text dialogs,
	 * copies the row and, for any kind other than 9, fills in the other calendar's date. It then
	 * branches on kind: 2, 3, 22, 8 and 10 open InputOutputActivity in an edit mode, 4 and 21 open
	 * an image or text dialog, and 9 edits the first item of the shift-work table.
	 */
	@Override
	public void modifySchedule(int position)
	{
		selectedPosition = position;
		dbData modifySchedule = new dbData(scheduleListArray.scheduleArray.get(position));

		// shift work entries carry no date to convert
		if(modifySchedule.kind != 9)
		{
			if (modifySchedule.solarORlunar) {
				int x = SolarLunarCalendar.searchSolarDate(this, modifySchedule.year, modifySchedule.month, modifySchedule.day);

				if (x != -1) {
					modifySchedule.lunaryear = SolarLunarCalendar.getLunarYear(modifySchedule.year, x);
					modifySchedule.lunarmonth = SolarLunarCalendar.getLunarMonth(modifySchedule.year, x);
					modifySchedule.lunarday = SolarLunarCalendar.getLunarDate(modifySchedule.year, x);
					modifySchedule.yundal = SolarLunarCalendar.isYundal(modifySchedule.year, x);
				}
			} else {
				int[] Solar = SolarLunarCalendar.searchLunarDate(this, modifySchedule.lunaryear, modifySchedule.lunarmonth, modifySchedule.lunarday, (modifySchedule.yundal) ? 1 : 0);

				// An unconvertible lunar date stops here with a toast, before any screen opens.
				if (Solar[1] == -1) {
					Toast.makeText(this, "\uc874\uc7ac\ud558\uc9c0 \uc54a\ub294 \uc74c\ub825\ub0a0\uc785\ub2c8\ub2e4", Toast.LENGTH_SHORT).show();
					return;
				}

				modifySchedule.year = SolarLunarCalendar.getSolarYear(Solar[0], Solar[1]);
				modifySchedule.month = SolarLunarCalendar.getSolarMonth(Solar[0], Solar[1]);
				modifySchedule.day = SolarLunarCalendar.getSolarDate(Solar[0], Solar[1]);
			}
		}


		// Each listed kind has its own edit-mode code and uses the kind itself as request code; a
		// kind not listed does nothing.
		switch (scheduleListArray.scheduleArray.get(position).kind)
		{
			case 2:
			{
				Intent intent = new Intent(this, InputOutputActivity.class);
				intent.putExtra("dbData", modifySchedule);
				intent.putExtra("kind", 22);

				startActivityForResult(intent, 2);
				break;
			}

			case 3: {
				Intent intent = new Intent(this, InputOutputActivity.class);
				intent.putExtra("dbData", modifySchedule);

				intent.putExtra("kind", 23);
				startActivityForResult(intent, 3);


				break;

			}

			case 22: {
				Intent intent = new Intent(this, InputOutputActivity.class);
				intent.putExtra("dbData", modifySchedule);
				intent.putExtra("kind", 21);
				startActivityForResult(intent, 22);
				break;
			}

			case 4: {
				// imageKind 201 to 203 opens SpecialDayDialog with code 0; every other imageKind
				// opens ImageEditDialog.
				switch (modifySchedule.imageKind) {
					case 201:
					case 202:
					case 203:
					{
						Fragment imageEdit = SpecialDayDialog.newInstance();
						Bundle args = new Bundle();

						args.putBoolean("attach_image", false);

						args.putInt("id", modifySchedule.id);
						args.putBoolean("solarorlunar", modifySchedule.solarORlunar);
						args.putInt("year", modifySchedule.year);
						args.putInt("month", modifySchedule.month);
						args.putInt("day", modifySchedule.day);
						args.putInt("lunaryear", modifySchedule.lunaryear);
						args.putInt("lunarmonth", modifySchedule.lunarmonth);
						args.putInt("lunarday", modifySchedule.lunarday);
						args.putBoolean("yundal", modifySchedule.yundal);
						args.putInt("kind", modifySchedule.kind);

						args.putInt("imagekind", modifySchedule.imageKind);

						args.putInt("color", modifySchedule.imageOrDayColor);
						args.putInt("background", modifySchedule.dayBackground);
						args.putInt("code", 0);

						args.putString("customspecialimage", modifySchedule.customSpecialImage);

						imageEdit.setArguments(args);

						getSupportFragmentManager().beginTransaction().add(imageEdit, "ShowDialogModifyText").commitAllowingStateLoss();

						break;
					}
					default:
					{
						Fragment imageEdit = ImageEditDialog.newInstance();
						Bundle args = new Bundle();

						args.putBoolean("attach_image", false);

						args.putInt("id", modifySchedule.id);
						args.putBoolean("solarorlunar", modifySchedule.solarORlunar);
						args.putInt("year", modifySchedule.year);
						args.putInt("month", modifySchedule.month);
						args.putInt("day", modifySchedule.day);
						args.putInt("lunaryear", modifySchedule.lunaryear);
						args.putInt("lunarmonth", modifySchedule.lunarmonth);
						args.putInt("lunarday", modifySchedule.lunarday);
						args.putBoolean("yundal", modifySchedule.yundal);
						args.putInt("kind", modifySchedule.kind);

						args.putInt("imagekind", modifySchedule.imageKind);

						args.putInt("color", modifySchedule.imageOrDayColor);

						args.putString("customspecialimage", modifySchedule.customSpecialImage);

						imageEdit.setArguments(args);

						getSupportFragmentManager().beginTransaction().add(imageEdit, "ShowDialogModifyImage").commitAllowingStateLoss();

						break;
					}
				}

				break;
			}

			case 8:

				Intent intent = new Intent(this, InputOutputActivity.class);
				intent.putExtra("dbData", modifySchedule);
				intent.putExtra("kind", 24);
				startActivityForResult(intent, 8);

				break;

			case 21:{

				// For kind 21 the split differs from kind 4: only imageKind 301 uses
				// SpecialDayDialog, passing imageNumber as the code with zero color and
				// background.
				if (modifySchedule.imageKind != 301)
				{
					Fragment imageEdit = ImageEditDialog.newInstance();
					Bundle args = new Bundle();

					args.putBoolean("attach_image", false);

					args.putInt("id", modifySchedule.id);
					args.putBoolean("solarorlunar", modifySchedule.solarORlunar);
					args.putInt("year", modifySchedule.year);
					args.putInt("month", modifySchedule.month);
					args.putInt("day", modifySchedule.day);
					args.putInt("lunaryear", modifySchedule.lunaryear);
					args.putInt("lunarmonth", modifySchedule.lunarmonth);
					args.putInt("lunarday", modifySchedule.lunarday);
					args.putBoolean("yundal", modifySchedule.yundal);
					args.putInt("kind", modifySchedule.kind);

					args.putInt("imagekind", modifySchedule.imageKind);

					args.putInt("color", modifySchedule.imageOrDayColor);

					args.putString("customspecialimage", modifySchedule.customSpecialImage);

					imageEdit.setArguments(args);

					getSupportFragmentManager().beginTransaction().add(imageEdit, "ShowDialogModifyImage").commitAllowingStateLoss();
				}
				else
				{
					Fragment imageEdit = SpecialDayDialog.newInstance();
					Bundle args = new Bundle();

					args.putBoolean("attach_image", false);

					args.putInt("id", modifySchedule.id);
					args.putBoolean("solarorlunar", modifySchedule.solarORlunar);
					args.putInt("year", modifySchedule.year);
					args.putInt("month", modifySchedule.month);
					args.putInt("day", modifySchedule.day);
					args.putInt("lunaryear", modifySchedule.lunaryear);
					args.putInt("lunarmonth", modifySchedule.lunarmonth);
					args.putInt("lunarday", modifySchedule.lunarday);
					args.putBoolean("yundal", modifySchedule.yundal);
					args.putInt("kind", modifySchedule.kind);

					args.putInt("imagekind", modifySchedule.imageKind);

					args.putInt("color", 0);
					args.putInt("background", 0);
					args.putInt("code", modifySchedule.imageNumber);

					args.putString("customspecialimage", modifySchedule.customSpecialImage);

					imageEdit.setArguments(args);

					getSupportFragmentManager().beginTransaction().add(imageEdit, "ShowDialogModifyText").commitAllowingStateLoss();
				}

				break;
			}



			case 10:

				Intent inputIntent = new Intent(this, InputOutputActivity.class);
				inputIntent.putExtra("dbData", modifySchedule);
				inputIntent.putExtra("kind", 27);
				startActivityForResult(inputIntent, 10);

				break;

			case 9:

				// Looks up the item ids that belong to this shift-work table. If none are found
				// (null or empty), nothing opens; otherwise the first item's record is read from
				// the database and opened for editing.
				ArrayList<Integer> x = scheduleDB.selectShiftWorkItemIdArray(modifySchedule.id);

				if(x != null)
				{
					if (x.size() > 0)
					{
						dbData workItem = scheduleDB.readDBFromID(x.get(0));

						Intent intent2 = new Intent(this, InputOutputActivity.class);
						intent2.putExtra("dbData", workItem);
						intent2.putExtra("kind", 26);

						startActivityForResult(intent2, 9);
					}
				}

				break;
		}
	}

	/**
	 * Delete confirmation callback. It walks the index-aligned lists and deletes each checked row
	 * according to its kind. Kinds 4 and 21 go through deleteSpecialDay, 9 removes a whole
	 * shift-work table and 10 a single work item. Any other kind has its attachments removed, then
	 * accessScheduleAndSetAlarm is called with code 1. deleteAll stays true only when every row
	 * was checked.
	 */
	@Override
	public void okDelete()
	{
		boolean deleteAll = true;

		for(int i = 0; i < scheduleListArray.checkArray.size(); i++)
		{
			if(scheduleListArray.checkArray.get(i))
			{
				if((scheduleListArray.scheduleArray.get(i).kind == 4) || (scheduleListArray.scheduleArray.get(i).kind == 21))
				{
					scheduleDB.deleteSpecialDay(this,scheduleListArray.scheduleArray.get(i).id,4,scheduleListArray.scheduleArray.get(i).imageKind,scheduleListArray.scheduleArray.get(i).customSpecialImage);
				}
				else if (scheduleListArray.scheduleArray.get(i).kind == 9)
				{
					// Only the id is set on the table object. Its item list also serves as the
					// calendar-id list, with a delete count of 1.
					shiftWork.ShiftWorkTable item = new shiftWork.ShiftWorkTable();
					item.id = scheduleListArray.scheduleArray.get(i).id;

					ArrayList<shiftWork.workItemAttr> deleteAlarmItems = scheduleDB.selectShiftWorkItemArray(item.id);
					ArrayList deleteCalendar_Id_Array = new ArrayList<>(deleteAlarmItems);

					int deleteCount = 1;

					scheduleDB.accessWorkAndSetAlarm(this, item, deleteAlarmItems, deleteCalendar_Id_Array, deleteCount);
				}
				else if (scheduleListArray.scheduleArray.get(i).kind == 10)
				{
					// A kind 10 row is wrapped as a one-item work list holding only its id, and is
					// passed with a null table.
					ArrayList<shiftWork.workItemAttr> itemItem = new ArrayList<>();

					shiftWork.workItemAttr wi = new shiftWork.workItemAttr();
					wi.id = scheduleListArray.scheduleArray.get(i).id;
					itemItem.add(wi);

					ArrayList<shiftWork.workItemAttr> deleteAlarmItems = itemItem;
					ArrayList deleteCalendar_Id_Array = new ArrayList<>(itemItem);

					int deleteCount = 1;

					scheduleDB.accessWorkAndSetAlarm(this, null, deleteAlarmItems, deleteCalendar_Id_Array, deleteCount);
				}
				else
				{
					scheduleDB.deleteAttachFileDB_workid(scheduleListArray.scheduleArray.get(i).id);

					scheduleDB.accessScheduleAndSetAlarm(this, 1, scheduleListArray.scheduleArray.get(i));
				}
			}
			else
			{
				deleteAll = false;
			}
		}

		// When everything was deleted, the search field is cleared, which through the TextWatcher
		// also empties searchWord and reloads. The list is then reloaded once more with no search
		// word. Otherwise the current filters are kept.
		if(deleteAll)
		{
			((EditText) findViewById(R.id.et)).setText("");
			resetList(null,scheduleKind);
		}
		else
		{
			resetList(searchWord,scheduleKind);
		}

	}

	/**
	 * Callback from ImageEditDialog: reopens the entry at selectedPosition in selectImageActivity
	 * in modify mode. The lunar date is always derived from the solar fields; if searchSolarDate
	 * returns -1, the lunar values stay 0 and the leap flag false. dayscheduletab is set only for
	 * kind 4 or 21, and the result returns under MODIFY_IMAGE.
	 */
	@Override
	public void modifyImage() {

		dbData modifyImage = new dbData(scheduleListArray.scheduleArray.get(selectedPosition));

		int x = SolarLunarCalendar.searchSolarDate(this, modifyImage.year, modifyImage.month, modifyImage.day);
		int lunarYear = 0;
		int lunarMonth = 0;
		int lunarDay = 0;
		int yundal = 0;

		if (x != -1) {
			lunarYear = SolarLunarCalendar.getLunarYear(modifyImage.year, x);
			lunarMonth = SolarLunarCalendar.getLunarMonth(modifyImage.year, x);
			lunarDay = SolarLunarCalendar.getLunarDate(modifyImage.year, x);
			yundal = SolarLunarCalendar.isYundal(modifyImage.year, x) ? 1 : 0;
		}


		Intent selectIntent = new Intent(this, selectImageActivity.class);


		if (modifyImage.kind == 4)
		{
			selectIntent.putExtra("dayscheduletab", 121);
		}
		else if (modifyImage.kind == 21)
		{
			selectIntent.putExtra("dayscheduletab", 122);
		}

		selectIntent.putExtra("attach_image", false);


		selectIntent.putExtra("solarorlunar", modifyImage.solarORlunar);
		selectIntent.putExtra("year", modifyImage.year);
		selectIntent.putExtra("month", modifyImage.month);
		selectIntent.putExtra("day", modifyImage.day);
		selectIntent.putExtra("lunar_year", lunarYear);
		selectIntent.putExtra("lunar_month", lunarMonth);
		selectIntent.putExtra("lunar_day", lunarDay);
		selectIntent.putExtra("yundal", yundal == 1);

		selectIntent.putExtra("anniversary",SolarLunarCalendar.getJulgi(this,modifyImage.solarORlunar,(modifyImage.solarORlunar)?modifyImage.year:lunarYear,(modifyImage.solarORlunar)?modifyImage.month:lunarMonth,(modifyImage.solarORlunar)?modifyImage.day:lunarDay));

		selectIntent.putExtra("modify_add", 151);//modify

		selectIntent.putExtra("previouskind", modifyImage.kind);

		selectIntent.putExtra("previousimagekind", modifyImage.imageKind);

		selectIntent.putExtra("previous_image_address", modifyImage.customSpecialImage);

		// Unlike getDate, the previous-* extras carry the entry's stored color, background and id.
		selectIntent.putExtra("previous_image_or_day_color", modifyImage.imageOrDayColor);

		selectIntent.putExtra("previous_day_background", modifyImage.dayBackground);

		selectIntent.putExtra("previous_id", modifyImage.id);


		startActivityForResult(selectIntent, MODIFY_IMAGE);
	}

	/**
	 * Declining the image edit needs no reload here.
	 */
	@Override
	public void cancelModifyImage() {

	}

	/**
	 * Reloads the list with the current filters once the dialog reports a deletion.
	 */
	@Override
	public void deleteImage() {
		resetList(searchWord,scheduleKind);
	}

	/**
	 * Callback from SpecialDayDialog, built like modifyImage except that imageKind picks the tab:
	 * 122 for 301, 121 for 201 to 203. Any other imageKind opens nothing.
	 */
	@Override
	public void modifyText() {

		dbData modifyText = new dbData(scheduleListArray.scheduleArray.get(selectedPosition));


		int x = SolarLunarCalendar.searchSolarDate(this, modifyText.year, modifyText.month, modifyText.day);
		int lunarYear = 0;
		int lunarMonth = 0;
		int lunarDay = 0;
		int yundal = 0;

		if (x != -1) {
			lunarYear = SolarLunarCalendar.getLunarYear(modifyText.year, x);
			lunarMonth = SolarLunarCalendar.getLunarMonth(modifyText.year, x);
			lunarDay = SolarLunarCalendar.getLunarDate(modifyText.year, x);
			yundal = SolarLunarCalendar.isYundal(modifyText.year, x) ? 1 : 0;
		}


		switch (modifyText.imageKind) {
			case 301:

				Intent selectIntent2 = new Intent(this, selectImageActivity.class);


				selectIntent2.putExtra("dayscheduletab", 122);



				selectIntent2.putExtra("attach_image", false);
				selectIntent2.putExtra("solarorlunar", modifyText.solarORlunar);
				selectIntent2.putExtra("year", modifyText.year);
				selectIntent2.putExtra("month", modifyText.month);
				selectIntent2.putExtra("day", modifyText.day);
				selectIntent2.putExtra("lunar_year", lunarYear);
				selectIntent2.putExtra("lunar_month", lunarMonth);
				selectIntent2.putExtra("lunar_day", lunarDay);
				selectIntent2.putExtra("yundal", yundal == 1);

				selectIntent2.putExtra("anniversary",SolarLunarCalendar.getJulgi(this,modifyText.solarORlunar,(modifyText.solarORlunar)?modifyText.year:lunarYear,(modifyText.solarORlunar)?modifyText.month:lunarMonth,(modifyText.solarORlunar)?modifyText.day:lunarDay));

				selectIntent2.putExtra("modify_add", 151);//modify
				selectIntent2.putExtra("previouskind", modifyText.kind);
				selectIntent2.putExtra("previousimagekind", modifyText.imageKind);
				selectIntent2.putExtra("previous_image_address", modifyText.customSpecialImage);
				selectIntent2.putExtra("previous_image_or_day_color", modifyText.imageOrDayColor);
				selectIntent2.putExtra("previous_day_background", modifyText.dayBackground);
				selectIntent2.putExtra("previous_id", modifyText.id);


				startActivityForResult(selectIntent2, MODIFY_IMAGE);

				break;

			case 201:
			case 202:
			case 203:
			{
				Intent selectIntent3 = new Intent(this, selectImageActivity.class);


				selectIntent3.putExtra("dayscheduletab", 121);
				selectIntent3.putExtra("attach_image", false);
				selectIntent3.putExtra("solarorlunar", modifyText.solarORlunar);
				selectIntent3.putExtra("year", modifyText.year);
				selectIntent3.putExtra("month", modifyText.month);
				selectIntent3.putExtra("day", modifyText.day);
				selectIntent3.putExtra("lunar_year", lunarYear);
				selectIntent3.putExtra("lunar_month", lunarMonth);
				selectIntent3.putExtra("lunar_day", lunarDay);
				selectIntent3.putExtra("yundal", yundal == 1);

				selectIntent3.putExtra("anniversary",SolarLunarCalendar.getJulgi(this,modifyText.solarORlunar,(modifyText.solarORlunar)?modifyText.year:lunarYear,(modifyText.solarORlunar)?modifyText.month:lunarMonth,(modifyText.solarORlunar)?modifyText.day:lunarDay));

				selectIntent3.putExtra("modify_add", 151);//modify
				selectIntent3.putExtra("previouskind", modifyText.kind);
				selectIntent3.putExtra("previousimagekind", modifyText.imageKind);
				selectIntent3.putExtra("previous_image_address", modifyText.customSpecialImage);
				selectIntent3.putExtra("previous_image_or_day_color", modifyText.imageOrDayColor);
				selectIntent3.putExtra("previous_day_background", modifyText.dayBackground);
				selectIntent3.putExtra("previous_id", modifyText.id);


				startActivityForResult(selectIntent3, MODIFY_IMAGE);
			}

		}
	}

	@Override
	public void cancelModifyText() {

	}

	/**
	 * Reloads the list with the current filters after the text dialog reports a deletion.
	 */
	@Override
	public void deleteText() {
		resetList(searchWord,scheduleKind);
	}

	/**
	 * Adapter callback for one row's checkbox. Unchecking any row clears select-all, but checking
	 * one never sets it, even when every row ends up checked. The adapter is not rebuilt here.
	 */
	@Override
	public void changeCheckValue(int position, boolean b)
	{
		scheduleListArray.checkArray.set(position, b);

		if (!b)
		{
			((CheckBox) (findViewById(R.id.selectAll))).setChecked(false);
		}
	}

	/**
	 * Inflates this screen's menu resource and returns true so the menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.search_schedule_activity, menu);
		return true;
	}

	/**
	 * The AdMob view is destroyed before super and the AdFit view after it; the AdFit reference is
	 * then set to null.
	 */
	@Override
	public void onDestroy()
	{
		if (adMobView != null)
		{
			adMobView.destroy();
		}

		super.onDestroy();

		if(this.adView != null)
		{
			this.adView.destroy();
			this.adView = null;
		}
	}

	/**
	 * Pauses both banners; either may be null depending on which one has been created.
	 */
	@Override
	protected void onPause()
	{
		if (adMobView != null)
		{
			adMobView.pause();
		}
		super.onPause();
		if(this.adView != null)
		{
			adView.pause();
		}
	}

	/**
	 * Resumes whichever banners exist.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(this.adView != null)
		{
			this.adView.resume();
		}
		if (adMobView != null)
			adMobView.resume();
	}

	/**
	 * Builds the AdMob banner, makes it the container's only child, sizes it from ScreenMetrics
	 * and requests an ad. An IncompatibleClassChangeError from loadAd is caught and ignored so the
	 * screen still opens.
	 */
	private void loadBanner() {
		// Create a new ad view.
		this.adMobView = new AdView(this);
		adMobView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
		adContainerView.removeAllViews();
		adContainerView.addView(adMobView);

		AdSize adSize = ScreenMetrics.getAdSize(this);
		adMobView.setAdSize(adSize);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		try {
			adMobView.loadAd(adRequest);
		} catch (IncompatibleClassChangeError ignore) {
		}
		// On an AdMob failure the AdFit banner takes over. initAdam runs only when no AdFit view
		// exists yet; later failures reuse it. The AdMob view is then hidden.
		adMobView.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
				// fall back to the AdFit banner
				if (adView != null) {
					adView.loadAd();
					adView.setVisibility(View.VISIBLE);
					adView.bringToFront();
				} else {

					initAdam();
					adView.loadAd();
					adView.setVisibility(View.VISIBLE);
					adView.bringToFront();
				}
				if (adMobView != null) adMobView.setVisibility(View.INVISIBLE);
				super.onAdFailedToLoad(loadAdError);
			}
		});
	}
	/**
	 * Binds the AdFit banner declared in the layout and sets its client id and an AdListener whose
	 * callbacks are empty. This must run before adView.loadAd is called.
	 */
	private void initAdam(){
		this.adView = findViewById(R.id.adView_search_b);
		this.adView.setClientId("YOUR_ADFIT_CLIENT_ID");
		this.adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdFailed(int errorCode) {

			}

			@Override
			public void onAdClicked() {

			}
		});
	}


}

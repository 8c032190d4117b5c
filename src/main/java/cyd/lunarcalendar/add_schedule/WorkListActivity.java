/*
 * Builds a one-day screen for a calendar: a header with the solar date, lunar date, ganji and
 * holiday texts of the chosen day, and three entry lists for that day and the two days after it.
 * onCreate reads the day and its entry ids from the intent and derives the next two days with
 * getNextDay and getIdArray. It then wires the buttons and the two banners and calls setWorkList,
 * which fills the header and calls refreshListView once per list. Row clicks and buttons either
 * open other screens through the single activityResultLauncher or show dialogs. Those results and
 * the dialog callbacks all end in a reload of the three lists.
 */
package cyd.lunarcalendar.add_schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.kakao.adfit.ads.ba.BannerAdView;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.GabjaCalculator;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.SolarLunarCalendar;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.dbData;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.image.ImageEditDialog;
import app.lunarcalendar.image.SpecialDayDialog;
import app.lunarcalendar.image.selectImageActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Shows the header of the given day (solar and lunar date, ganji and special days) and the entry
 * lists of that day and the two days after it (DB1 to DB3 with idArray1 to idArray3). Every screen
 * started from here goes through activityResultLauncher, whose WorkListResultCallback reloads the
 * three lists on RESULT_OK. The dialog callback interfaces let the special-day and image dialogs
 * refresh the lists after they change data.
 */
public class WorkListActivity extends FragmentActivity
		implements ImageEditDialog.ImageEditListener, SpecialDayDialog.TextActionListener {
	TextView solarDay;
	TextView lunarDay;
	TextView ganji;
	TextView ooday;
	TextView holiday;
	TextView anniversary;

	// DB1 is the day the caller gave, DB2 and DB3 the two days after it.
	dbData DB1;
	dbData DB2;
	dbData DB3;
	ScheduleDbHelper scheduleDB;
	Button ImageBtn;
	Button WorkBtn;

	ListView workListView[] = new ListView[3];

	ArrayList<Integer> idArray1;
	ArrayList<Integer> idArray2;
	ArrayList<Integer> idArray3;

	boolean excuteInputDialog;

	// The image row whose ImageEditDialog or SpecialDayDialog is open; read by modifyImage/modifyText.
	dbData selectedImageDB;

	// Whether ScheduleListAdapter has asked for the image read permission, and its answer.
	boolean isChecked_readImageAthority = false;
	boolean haveReadImageAthority = false;

	/**
	 * The callback is held in a field so that reloadLists can call it directly as well as the
	 * launcher. Registration happens during construction, which the activity result API requires:
	 * registering only after the activity reaches STARTED throws.
	 */
	WorkListResultCallback workListResultCallback = new WorkListResultCallback(this);
	ActivityResultLauncher<Intent> activityResultLauncher =
			registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), workListResultCallback);

	/**
	 * These are Kind values for setWorkList and refreshListView. In the shown code only
	 * AFTERCLICKWORK is compared, to decide whether an empty first list opens the input screen at
	 * once.
	 */
	public static final int AFTERINSERT = 1;
	public static final int AFTERDELETE = 2;
	public static final int AFTERUPDATE = 3;
	public static final int AFTERCLICKWORK = 4;

	/**
	 * Two banners share the bottom area. AdMob is shown first and AdFit (adView) is the fallback,
	 * and each one's failure listener swaps the visibility to the other.
	 */
	private BannerAdView adView = null;
	private AdView adMobView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_work_list);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		// The activity expects both extras. The header, the first list and every refresh read DB1
		// and idArray1.
		DB1 = (dbData) bundle.getParcelable("dbData");
		idArray1 = bundle.getIntegerArrayList("idArray");

		excuteInputDialog = false;

		// This must exist before getIdArray below, which queries it. The file name and version 21
		// are passed straight to ScheduleDbHelper.
		scheduleDB = new ScheduleDbHelper(this, "sckeduleDB.db", null, 21);

		// The two following days and their entry ids.
		DB2 = getNextDay(DB1);
		// These calls are chained: DB3 is derived from DB2, so DB2 must be computed first.
		DB3 = getNextDay(DB2);
		idArray2 = getIdArray(DB2);
		idArray3 = getIdArray(DB3);

		LinearLayout top_layout = findViewById(R.id.top_layout);
		top_layout.setBackgroundColor(CalendarSettings.topBackgroundColor);

		workListView[0] = (ListView) findViewById(R.id.workListView1);
		workListView[1] = (ListView) findViewById(R.id.workListView2);
		workListView[2] = (ListView) findViewById(R.id.workListView3);

		solarDay = (TextView) findViewById(R.id.worklist_solarDay);
		lunarDay = (TextView) findViewById(R.id.worklist_lunarDay);
		ganji = (TextView) findViewById(R.id.worklist_ganji);
		ooday = (TextView) findViewById(R.id.worklist_ooday);
		holiday = (TextView) findViewById(R.id.worklist_holiday);
		anniversary = (TextView) findViewById(R.id.worklist_anniversary);

		solarDay.setTextColor(CalendarSettings.topTextColor);
		lunarDay.setTextColor(CalendarSettings.topTextColor);
		ganji.setTextColor(CalendarSettings.topTextColor);
		anniversary.setTextColor(CalendarSettings.topTextColor);
		ooday.setTextColor(CalendarSettings.topTextColor);

		ImageBtn = (Button) findViewById(R.id.worklist_ImageBtn);
		ImageBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Adds a day image or day colour to the first day; the starting colours are the
				// day's own.
				startSelectImageActivity(DB1, selectImageActivity.ADD,
						AppUtils.getColorOfDay(WorkListActivity.this, DB1.year, DB1.month, DB1.day,
								DB1.lunarmonth, DB1.lunarday, DB1.yundal), 16777215);
			}
		});

		WorkBtn = (Button) findViewById(R.id.worklist_WorkBtn);
		WorkBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(WorkListActivity.this, InputOutputActivity.class);

				dbData tempObj = new dbData(DB1);

				intent.putExtra("dbData", tempObj);
				// Kind 1 is the new-entry mode, the same value refreshListView sends when the
				// first day has no entries.
				intent.putExtra("kind", 1);

				activityResultLauncher.launch(intent);
			}
		});

		Button closeBtn = findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {

				Intent intent = new Intent();
				// This button and onBackPressed both return RESULT_OK with an empty intent, so the
				// caller sees the two exits the same way.
				setResult(Activity.RESULT_OK, intent);

				finish();
			}
		});

		// initAdam must run first: its AdFit failure listener and the fallback in initAdMob both
		// refer to adView.
		initAdam();
		initAdMob();

		// initAdam made adView visible and started its load. This hides it again so AdMob is the
		// banner shown first, and AdFit appears only when AdMob fails.
		adView.setVisibility(View.INVISIBLE);
		adMobView.setVisibility(View.VISIBLE);
		adMobView.bringToFront();

		setWorkList(AFTERCLICKWORK);
	}

	private void initAdMob() {
		// The AdMob view is created in code and added to the FrameLayout, unlike the AdFit view,
		// which comes from the layout.
		adMobView = new AdView(this);
		((FrameLayout) findViewById(R.id.adMobView)).addView(adMobView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adMobView.loadAd(adRequest);

		adMobView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			// AdMob failed: fall back to the AdFit banner
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				adView.setVisibility(View.VISIBLE);
				adView.bringToFront();
				adMobView.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdClosed() {
			}
		});
	}

	private void initAdam() {
		adView = (BannerAdView) findViewById(R.id.adview);

		adView.setAdListener(new com.kakao.adfit.ads.AdListener() {
			@Override
			public void onAdLoaded() {
			}

			// AdFit failed: fall back to the AdMob banner
			@Override
			public void onAdFailed(int i) {
				// onDestroy sets adView to null. These checks make a failure callback that arrives
				// after that skip the missing view.
				if(adView != null){
					adView.setVisibility(View.INVISIBLE);
				}

				if(adMobView != null){
					adMobView.setVisibility(View.VISIBLE);
					adMobView.bringToFront();
				}
			}

			@Override
			public void onAdClicked() {
			}
		});

		adView.setVisibility(View.VISIBLE);
		adView.setClientId("YOUR_ADFIT_CLIENT_ID");
		adView.loadAd();
	}

	/**
	 * Fills the header from DB1 only, then sets the three date titles and rebuilds the three
	 * lists. Kind is only forwarded to refreshListView.
	 */
	public void setWorkList(int Kind) {
		dbData DB = DB1;
		String tempMonthStr = "";
		String tempDayStr = "";

		// month is zero-based, so month < 9 means a shown month of 1 to 9. For example, 2024,
		// month 4, day 6 gives "2024.05.06".
		if (DB.month < 9)
			tempMonthStr = "0";

		if (DB.day < 10)
			tempDayStr = "0";

		solarDay.setText(Html.fromHtml(Integer.valueOf(DB.year).toString() + "." + tempMonthStr
				+ Integer.valueOf(DB.month + 1).toString() + "." + tempDayStr
				+ Integer.valueOf(DB.day).toString() + "("
				+ getdayoftheweek(DB.year, DB.month, DB.day) + ")"));

		tempMonthStr = "";
		tempDayStr = "";

		// The lunar date gets the same padding, and a leap month is prefixed with 윤. lunarday is
		// shown as stored: leap lunarmonth 3 with lunarday 9 gives "윤04.09".
		if (DB.lunarmonth < 9)
			tempMonthStr = "0";

		if (DB.lunarday < 10)
			tempDayStr = "0";

		lunarDay.setText(Html.fromHtml(getResources().getString(R.string.lunar) + " "
				+ (DB.yundal ? "윤" : "") + tempMonthStr + (DB.lunarmonth + 1) + "." + tempDayStr
				+ (DB.lunarday)));

		int year = 0;
		int month = 0;

		month = DB.month;
		year = DB.year;

		// early solar months with a late lunar month still belong to the previous lunar year
		if (month < 5 && DB.lunarmonth > 8)
			year--;

		// The year ganji uses the adjusted year, the month ganji the lunar year and month, and the
		// day ganji the solar date. For example, solar month 0 with lunarmonth 11 gives the
		// previous year's year ganji.
		if (CalendarSettings.gabjaday_use_hanja) {
			ganji.setText(Html.fromHtml("("
					+ GabjaCalculator.yearGabjaOnlyHanja(year)
					+ "<font color='"
					+ "#cccccc" + "'>"
					+ getResources().getString(R.string.yearhanja) + "</font>"
					+ GabjaCalculator.monthGabjaOnlyHanja(DB.lunaryear, DB.lunarmonth, DB.yundal)
					+ (DB.yundal ? "" : ("<font color='" + "#cccccc" + "'>" + getResources()
							.getString(R.string.mondayhanja))) + "</font>"
					+ GabjaCalculator.dayGabjaOnlyHanja(DB.year, DB.month, DB.day) + "<font color='"
					+ "#cccccc" + "'>" + getResources().getString(R.string.sundayhanja) + "</font>" + ")"));
		} else {
			ganji.setText(Html.fromHtml("("
					+ GabjaCalculator.yearGabja(year)
					+ "<font color='"
					+ "#cccccc" + "'>"
					+ getResources().getString(R.string.yearhanja) + "</font>"
					+ GabjaCalculator.monthGabja(DB.lunaryear, DB.lunarmonth, DB.yundal)
					+ (DB.yundal ? "" : ("<font color='" + "#cccccc" + "'>" + getResources()
							.getString(R.string.mondayhanja))) + "</font>"
					+ GabjaCalculator.dayGabja(DB.year, DB.month, DB.day) + "<font color='"
					+ "#cccccc" + "'>" + getResources().getString(R.string.sundayhanja) + "</font>" + ")"));
		}

		String tempOoday = "";
		String tempOoday1 = "";
		String tempOoday2 = "";
		String tempHoliday = "";
		String tempAnniversary = "";

		// Five separate checks feed the three text views below. Each returns a String, and an
		// empty String means nothing for that check.
		tempOoday = CalendarManager.checkHoliday(WorkListActivity.this, DB.year, DB.month,
				DB.day, DB.lunarmonth, DB.lunarday, DB.yundal);

		tempOoday1 = CalendarManager.checkNationMemorialDay(DB.year, DB.month, DB.day);

		tempOoday2 = CalendarManager.checkOtherMemorialDay(DB.year, DB.month, DB.day);

		tempHoliday = CalendarManager.check00Day(DB.month, DB.day);

		tempAnniversary = CalendarManager.checkSeasonalCustoms(DB.year, DB.month, DB.day,
				DB.lunarmonth, DB.lunarday, DB.yundal, DB.julgi);

		// The three-line block is shown when any check has text. A checkHoliday result of two
		// spaces on its own counts as no text. Inside the block, each view is hidden when its own
		// text is empty.
		if ((!tempOoday.equals("") && !tempOoday.equals("  ")) || !tempOoday1.equals("")
				|| !tempOoday2.equals("") || !tempHoliday.equals("") || !tempAnniversary.equals("")) {
			if (!tempOoday.equals(""))
				holiday.setText(tempOoday);
			else
				holiday.setVisibility(View.GONE);

			if (!tempOoday1.equals(""))
				anniversary.setText(tempOoday1);
			else
				anniversary.setVisibility(View.GONE);

			if (tempOoday2.equals("") && tempHoliday.equals("")) {
				if (!tempAnniversary.equals(""))
					ooday.setText(tempAnniversary);
				else
					ooday.setVisibility(View.GONE);
			} else {
				if (tempAnniversary.equals("")) {
					// The other memorial day and the 00-day text are joined with a comma only when
					// both exist: "A" and "B" give "A,B", while "A" alone gives "A". A seasonal
					// text is then added after ", ", so "A" with "C" gives "A, C".
					ooday.setText((tempOoday2.equals("") || tempHoliday.equals("")) ? tempOoday2 + tempHoliday
							: tempOoday2 + "," + tempHoliday);
				} else {
					ooday.setText((tempOoday2.equals("") || tempHoliday.equals("")) ? tempOoday2 + tempHoliday
							+ ", " + tempAnniversary
							: tempOoday2 + "," + tempHoliday + ", " + tempAnniversary);
				}
			}
		} else {
			// When no check has text, the whole three-line area is removed rather than showing
			// empty views.
			LinearLayout worklist_3line_layout = findViewById(R.id.worklist_3line_layout);
			worklist_3line_layout.setVisibility(View.GONE);
		}

		setDayTitle((TextView) findViewById(R.id.worklist_day1), DB1);
		setDayTitle((TextView) findViewById(R.id.worklist_day2), DB2);
		setDayTitle((TextView) findViewById(R.id.worklist_day3), DB3);

		refreshListView(Kind, 1);
		refreshListView(Kind, 2);
		refreshListView(Kind, 3);
	}

	/**
	 * Rebuilds list number listNumber (1 to 3) from DB1 to DB3 and idArray1 to idArray3.
	 */
	public void refreshListView(int Kind, int listNumber) {
		// Any listNumber other than 1 or 2 selects DB3 and idArray3, but the view index listNumber
		// - 1 still has to be 0 to 2.
		dbData DB = (listNumber == 1) ? DB1 : (listNumber == 2) ? DB2 : DB3;
		ArrayList<Integer> idArray = (listNumber == 1) ? idArray1 : (listNumber == 2) ? idArray2 : idArray3;
		ListView workListView = this.workListView[listNumber - 1];

		// A null result means the day has no rows, and the else branch then shows the adapter's
		// empty state.
		ArrayList<dbData> DBArray = scheduleDB.makeWorkList(idArray);

		if (DBArray != null) {
			// The adapter also gets the launcher, so screens it starts report to
			// WorkListResultCallback like the ones started here.
			ScheduleListAdapter WorkListAdapter = new ScheduleListAdapter(this, DBArray, DB.day, activityResultLauncher);

			workListView.setAdapter(WorkListAdapter);
			workListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1, int groupPosition, long arg3) {

					// This runs first and overwrites DB's id, times, alarm and repeat settings
					// with the clicked row's. The new-entry button reads DB1 afterwards, so for the
					// first list it passes the last clicked row's values on.
					getDBdata(DB, DBArray, groupPosition);

					// This is the clicked row with the date fields of this list's day. An entry
					// therefore opens on the day it was listed under, not on its stored start
					// date.
					dbData tempDB = new dbData(DBArray.get(groupPosition));
					tempDB.year = DB.year;
					tempDB.month = DB.month;
					tempDB.day = DB.day;
					tempDB.lunaryear = DB.lunaryear;
					tempDB.lunarmonth = DB.lunarmonth;
					tempDB.lunarday = DB.lunarday;
					tempDB.yundal = DB.yundal;
					tempDB.repeatYoil = DB.repeatYoil;
					tempDB.julgi = DB.julgi;

					// Row kind decides the screen: anniversary 22 opens as 21, 2 as 22, 3 as 23 and
					// 8 as 24. Kind 4 opens a special-day dialog. Every result comes back to
					// WorkListResultCallback.
					switch (DBArray.get(groupPosition).kind) {
						case 2:
							Intent intent = new Intent(WorkListActivity.this, InputOutputActivity.class);

							intent.putExtra("dbData", new dbData(tempDB));
							intent.putExtra("kind", 22);

							activityResultLauncher.launch(intent);
							break;
						case 8:
							intent = new Intent(WorkListActivity.this, InputOutputActivity.class);

							intent.putExtra("dbData", new dbData(tempDB));
							intent.putExtra("kind", 24);

							activityResultLauncher.launch(intent);
							break;
						case 22:
							intent = new Intent(WorkListActivity.this, InputOutputActivity.class);

							intent.putExtra("dbData", new dbData(tempDB));
							intent.putExtra("kind", 21);

							activityResultLauncher.launch(intent);
							break;
						case 4:

							// For kind 4 rows, imageKind, imageOrDayColor and dayBackground hold the
							// special-day numbers and the background, not a time.
							int gudaNum = tempDB.imageKind;
							int gudaMainNum = tempDB.imageOrDayColor;
							int textFlag = tempDB.dayBackground;

							// The row is kept for modifyImage and modifyText, which run later from
							// the dialog and need it.
							selectedImageDB = tempDB;

							Bundle args = new Bundle();
							args.putBoolean("attach_image", false);
							args.putInt("id", tempDB.id);
							args.putBoolean("solarorlunar", tempDB.solarORlunar);
							args.putInt("year", tempDB.year);
							args.putInt("month", tempDB.month);
							args.putInt("day", tempDB.day);
							args.putInt("lunaryear", tempDB.lunaryear);
							args.putInt("lunarmonth", tempDB.lunarmonth);
							args.putInt("lunarday", tempDB.lunarday);
							args.putBoolean("yundal", tempDB.yundal);
							args.putInt("kind", tempDB.kind);
							args.putInt("imagekind", gudaNum);
							args.putInt("color", gudaMainNum);
							args.putString("customspecialimage", tempDB.customSpecialImage);

							// default comes first but is still taken only when no case matches.
							// Numbers 201 to 203 open SpecialDayDialog and every other number
							// opens ImageEditDialog.
							switch (gudaNum) {
								default:
									Fragment ParadiseDialog = ImageEditDialog.newInstance();

									ParadiseDialog.setArguments(args);
									// commitAllowingStateLoss lets the dialog be added even after
									// the activity state has been saved. The cost is that the
									// transaction can be lost if the activity is restored.
									getSupportFragmentManager().beginTransaction().add(ParadiseDialog, "ShowDialogModifyImage").commitAllowingStateLoss();
									break;

								// these special days also carry a text color
								case 201:
								case 202:
								case 203:
									args.putInt("background", textFlag);
									args.putInt("code", 0);

									Fragment dayColorDialog = SpecialDayDialog.newInstance();

									dayColorDialog.setArguments(args);
									getSupportFragmentManager().beginTransaction().add(dayColorDialog, "ShowDialogModifyText").commitAllowingStateLoss();
									break;
							}
							break;
						case 3:
							intent = new Intent(WorkListActivity.this, InputOutputActivity.class);

							intent.putExtra("dbData", new dbData(tempDB));
							intent.putExtra("kind", 23);

							activityResultLauncher.launch(intent);
							break;
						// shift work (26) and specific-day work (27) open on the stored row, whose
						// own date and shiftwork id (imageNumber) the form reads
						case 9:
						case 10:
							intent = new Intent(WorkListActivity.this, InputOutputActivity.class);

							// Unlike the other kinds, this passes the stored row without rewriting
							// its date to this list's day.
							intent.putExtra("dbData", new dbData(DBArray.get(groupPosition)));
							intent.putExtra("kind", DBArray.get(groupPosition).kind == 9 ? 26 : 27);

							activityResultLauncher.launch(intent);
							break;

						default:
							break;
					}
				}
			});
		} else {
			// null tells the adapter there are no rows to show.
			ScheduleListAdapter WorkListAdapter = new ScheduleListAdapter(this, null, DB.day, activityResultLauncher);
			workListView.setAdapter(WorkListAdapter);
			// The "no data" row is not an entry.
			workListView.setOnItemClickListener(null);

			// empty first day on opening: open the input screen. Reloads after a return (Kind 1
			// from WorkListResultCallback) leave it closed.
			if (listNumber == 1 && Kind == AFTERCLICKWORK) {
				excuteInputDialog = true;

				Intent intent = new Intent(WorkListActivity.this, InputOutputActivity.class);

				// For list 1, DB is DB1, so the input screen opens on the day this activity was
				// started for.
				intent.putExtra("dbData", new dbData(DB));
				intent.putExtra("kind", 1);

				activityResultLauncher.launch(intent);
			}
		}
	}

	/**
	 * Returns the weekday name for a zero-based month. Only Sunday is wrapped in a font tag, so
	 * callers pass the result through Html.fromHtml.
	 */
	private String getdayoftheweek(int year, int month, int day) {
		// set changes only the date fields. The current time of day stays, but it does not affect
		// DAY_OF_WEEK.
		Calendar cal = new GregorianCalendar();
		cal.set(year, month, day);

		switch (cal.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY:
				return (new StringBuilder()).append("<font color='-1290674'>")
						.append(getResources().getString(R.string.sunday)).append("</font>").toString();

			case Calendar.MONDAY:
				return getResources().getString(R.string.monday);

			case Calendar.TUESDAY:
				return getResources().getString(R.string.tuseday);

			case Calendar.WEDNESDAY:
				return getResources().getString(R.string.wednesday);

			case Calendar.THURSDAY:
				return getResources().getString(R.string.thursday);

			case Calendar.FRIDAY:
				return getResources().getString(R.string.friday);

			case Calendar.SATURDAY:
				return getResources().getString(R.string.saturday);
		}
		return " ";
	}

	/**
	 * Copies the id, time, content, alarm, start/end range and repeat fields of row i into DB.
	 * DB's date, kind and image fields stay as they were.
	 */
	private void getDBdata(dbData DB, ArrayList<dbData> DBArray, int i) {
		DB.id = DBArray.get(i).id;
		DB.amORpm = DBArray.get(i).amORpm;
		DB.hour = DBArray.get(i).hour;
		DB.minute = DBArray.get(i).minute;
		DB.content = DBArray.get(i).content;
		DB.alarmDay = DBArray.get(i).alarmDay;
		DB.alarmHour = DBArray.get(i).alarmHour;
		DB.alarmMinute = DBArray.get(i).alarmMinute;
		DB.alarmCount = DBArray.get(i).alarmCount;
		DB.startYear = DBArray.get(i).startYear;
		DB.startMonth = DBArray.get(i).startMonth;
		DB.startDay = DBArray.get(i).startDay;

		DB.endYear = DBArray.get(i).endYear;
		DB.endMonth = DBArray.get(i).endMonth;

		DB.endDay = DBArray.get(i).endDay;
		DB.repeatCycle = DBArray.get(i).repeatCycle;
		DB.repeatCycleKind = DBArray.get(i).repeatCycleKind;
		DB.repeatYear = DBArray.get(i).repeatYear;
		DB.repeatMonth = DBArray.get(i).repeatMonth;
		DB.repeatWeek = DBArray.get(i).repeatWeek;
		DB.repeatDay = DBArray.get(i).repeatDay;
		DB.repeatWeekNum = DBArray.get(i).repeatWeekNum;
		DB.repeatYoil = DBArray.get(i).repeatYoil;
	}

	/**
	 * Returns the day after DB with its lunar date, leap flag and solar term.
	 */
	private dbData getNextDay(dbData DB) {
		dbData next = new dbData(DB);
		// GregorianCalendar is lenient by default, so day + 1 rolls over: 2023, month 11, day 31
		// becomes 2024, month 0, day 1.
		Calendar cal = new GregorianCalendar(DB.year, DB.month, DB.day + 1);
		next.year = cal.get(Calendar.YEAR);
		next.month = cal.get(Calendar.MONTH);
		next.day = cal.get(Calendar.DAY_OF_MONTH);

		int x = SolarLunarCalendar.searchSolarDate(this, next.year, next.month, next.day);
		// searchSolarDate returns -1 when no lunar date is found. In that case the lunar fields
		// and yundal keep the values copied from DB, the previous day.
		if (x != -1) {
			next.lunaryear = SolarLunarCalendar.getLunarYear(next.year, x);
			next.lunarmonth = SolarLunarCalendar.getLunarMonth(next.year, x);
			next.lunarday = SolarLunarCalendar.getLunarDate(next.year, x);
			next.yundal = SolarLunarCalendar.isYundal(next.year, x);
		}
		// The solar term is always recomputed from the new solar date, with the solar flag set to
		// true.
		next.julgi = SolarLunarCalendar.getJulgi(this, true, next.year, next.month, next.day);
		return next;
	}

	/**
	 * Reads the entry ids of the day DB, as WorkListResultCallback does.
	 */
	private ArrayList<Integer> getIdArray(dbData DB) {
		CalendarData.DayData cdd = new CalendarData.DayData();
		// The leap flag is passed as 1 or 0 rather than as a boolean. cdd is filled in place and
		// then read.
		scheduleDB.resetCalendarDataDay(this, DB.year, DB.month, DB.day, DB.lunaryear, DB.lunarmonth,
				DB.lunarday, DB.yundal ? 1 : 0, cdd);
		// A new list is returned, so later changes by the caller do not reach cdd.
		return new ArrayList<>(cdd.idArray);
	}

	/**
	 * The date line above each list, for example "2024.5.6(월)  음력 3.28".
	 */
	private void setDayTitle(TextView dayTitle, dbData DB) {
		dayTitle.setText(Html.fromHtml(DB.year + "." + (DB.month + 1) + "." + DB.day + "("
				+ getdayoftheweek(DB.year, DB.month, DB.day) + ")  " + getResources().getString(R.string.lunar)
				+ " " + (DB.yundal ? "윤" : "") + (DB.lunarmonth + 1) + "." + DB.lunarday, Html.FROM_HTML_MODE_LEGACY));
	}

	/**
	 * Opens selectImageActivity for the day of DB: modifyAdd ADD adds an image or day colour,
	 * MODIFY replaces the image row DB.
	 */
	private void startSelectImageActivity(dbData DB, int modifyAdd, int dayColor, int dayBackground) {
		Intent selectIntent = new Intent(this, selectImageActivity.class);
		// The tab, the date fields and the flags tell selectImageActivity which day it is editing
		// and whether the image is attached.
		selectIntent.putExtra("dayscheduletab", selectImageActivity.DAY_ONE_STEP_TAB);
		selectIntent.putExtra("attach_image", false);
		selectIntent.putExtra("solarorlunar", DB.solarORlunar);
		selectIntent.putExtra("year", DB.year);
		selectIntent.putExtra("month", DB.month);
		selectIntent.putExtra("day", DB.day);
		selectIntent.putExtra("lunar_year", DB.lunaryear);
		selectIntent.putExtra("lunar_month", DB.lunarmonth);
		selectIntent.putExtra("lunar_day", DB.lunarday);
		selectIntent.putExtra("yundal", DB.yundal);

		// The solar or lunar date is chosen by solarORlunar, and the result is passed on.
		String julji = SolarLunarCalendar.getJulgi(this, DB.solarORlunar,
				(DB.solarORlunar) ? DB.year : DB.lunaryear,
				(DB.solarORlunar) ? DB.month : DB.lunarmonth,
				(DB.solarORlunar) ? DB.day : DB.lunarday);
		selectIntent.putExtra("anniversary", julji);

		selectIntent.putExtra("modify_add", modifyAdd);
		// The previous values let selectImageActivity start from the row being replaced. For ADD
		// they are DB1's own kind and image fields.
		selectIntent.putExtra("previouskind", DB.kind);
		selectIntent.putExtra("previousimagekind", DB.imageKind);
		selectIntent.putExtra("previous_image_address", DB.customSpecialImage);
		selectIntent.putExtra("previous_image_or_day_color", dayColor);
		selectIntent.putExtra("previous_day_background", dayBackground);
		selectIntent.putExtra("previous_id", DB.id);

		activityResultLauncher.launch(selectIntent);
	}

	/** Reloads the three lists, the same way as after a RESULT_OK from a started screen. */
	private void reloadLists() {
		// Calls the callback directly with no intent data, so it acts exactly as if a started
		// screen had returned RESULT_OK.
		workListResultCallback.onActivityResult(new ActivityResult(Activity.RESULT_OK, null));
	}

	/**
	 * Used by ScheduleListAdapter so the permission question is asked only once per activity.
	 */
	public boolean get_isChecked_readImageAthority() {
		return isChecked_readImageAthority;
	}

	public void put_isChecked_readImageAthority(boolean isChecked) {
		isChecked_readImageAthority = isChecked;
	}

	public void put_haveReadImageAthority(boolean haveAthority) {
		haveReadImageAthority = haveAthority;
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		setResult(Activity.RESULT_OK, intent);

		super.onBackPressed();
	}

	@Override
	public void cancelModifyText() {

	}

	@Override
	public void deleteText() {
		// The dialog has removed the row, so all three lists are reloaded.
		reloadLists();
	}

	@Override
	public void modifyText() {
		// Edits the row saved in selectedImageDB. It passes that row's stored colour and
		// background, whereas ImageBtn uses the day's computed colour.
		startSelectImageActivity(selectedImageDB, selectImageActivity.MODIFY,
				selectedImageDB.imageOrDayColor, selectedImageDB.dayBackground);
	}

	@Override
	public void deleteImage(){
		// The image row is gone, so the lists are rebuilt just as after a returned screen.
		reloadLists();
	}

	@Override
	public void modifyImage() {
		// The result of selectImageActivity comes back through the launcher, and that result
		// triggers the reload.
		startSelectImageActivity(selectedImageDB, selectImageActivity.MODIFY,
				selectedImageDB.imageOrDayColor, selectedImageDB.dayBackground);
	}

	@Override
	public void cancelModifyImage() {

	}

	@Override
	protected void onPause() {
		// AdMob is paused before super.onPause and AdFit after it. onResume resumes both after
		// super.onResume.
		if (adMobView != null) {
			adMobView.pause();
		}

		super.onPause();

		if (adView != null) {
			adView.pause();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		if (adView != null) {
			adView.resume();
		}

		if (adMobView != null) {
			adMobView.resume();
		}
	}

	@Override
	public void onDestroy() {
		// Both banners are destroyed, AdMob before super.onDestroy and AdFit after it.
		if (adMobView != null) {
			adMobView.destroy();
		}

		super.onDestroy();

		if (adView != null) {
			adView.destroy();
			// Setting adView to null makes the AdFit failure listener's null check skip it after
			// destruction.
			adView = null;
		}
	}

}

package cyd.lunarcalendar.showdialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kakao.adfit.ads.ba.BannerAdView;

import cyd.lunarcalendar.R;
import cyd.lunarcalendar.dbData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Shows one day's solar and lunar date, ganji and special days, and lists the entries whose ids
 * are in idArray. The dialog callback interfaces let the special-day and image dialogs refresh the
 * list after they change data.
 */
public class WorkListActivity extends Activity
		implements cyd.lunarcalendar.specialday.b_2.e_2, cyd.lunarcalendar.specialday.e_2.y2, cyd.lunarcalendar.specialday.a_2.e_2 {
	TextView solarDay;
	TextView lunarDay;
	TextView ganji;
	TextView ooday;
	TextView holiday;
	TextView anniversary;

	dbData DB;
	cyd.lunarcalendar.j sckeduleDB;
	Button ImageBtn;
	Button WorkBtn;

	/**
	 * Request codes for the screens started from here, matched again in onActivityResult.
	 */
	final int WORK_INPUT = 11;
	final int WORK_OUTPUT = 12;
	final int ANNIVERSARY_INPUT = 13;
	final int ANNIVERSARY_OUTPUT = 14;
	final int MEMO_OUTPUT = 16;

	ListView workListView;
	ArrayList<dbData> DBArray = new ArrayList<dbData>();

	ArrayList<Integer> idArray;

	boolean excuteInputDialog;

	/**
	 * Passed to setWorkList and refreshListView. They only affect whether an empty list opens the
	 * input screen.
	 */
	public static final int AFTERINSERT = 1;
	public static final int AFTERDELETE = 2;
	public static final int AFTERUPDATE = 3;
	public static final int AFTERCLICKWORK = 4;

	private BannerAdView adView = null;
	private AdView adMobView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_work_list);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		// The activity expects both extras. The header, the list and every refresh read DB and
		// idArray.
		DB = (dbData) bundle.getParcelable("dbData");
		idArray = bundle.getIntegerArrayList("idArray");

		excuteInputDialog = false;

		sckeduleDB = new cyd.lunarcalendar.j(this, "sckeduleDB.db", null, 14);

		LinearLayout top_layout = (LinearLayout) findViewById(R.id.top_layout);
		top_layout.setBackgroundColor(cyd.lunarcalendar.config.a_2.topBackgroundColor);

		workListView = (ListView) findViewById(R.id.workListView);

		solarDay = (TextView) findViewById(R.id.worklist_solarDay);
		lunarDay = (TextView) findViewById(R.id.worklist_lunarDay);
		ganji = (TextView) findViewById(R.id.worklist_ganji);
		ooday = (TextView) findViewById(R.id.worklist_ooday);
		holiday = (TextView) findViewById(R.id.worklist_holiday);
		anniversary = (TextView) findViewById(R.id.worklist_anniversary);

		solarDay.setTextColor(cyd.lunarcalendar.config.a_2.topTextColor);
		lunarDay.setTextColor(cyd.lunarcalendar.config.a_2.topTextColor);
		ganji.setTextColor(cyd.lunarcalendar.config.a_2.topTextColor);
		anniversary.setTextColor(cyd.lunarcalendar.config.a_2.topTextColor);
		ooday.setTextColor(cyd.lunarcalendar.config.a_2.topTextColor);

		ImageBtn = (Button) findViewById(R.id.worklist_ImageBtn);
		ImageBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				cyd.lunarcalendar.specialday.e_2 kakaoDialog = new cyd.lunarcalendar.specialday.e_2();

				// The solar or lunar date is chosen by solarORlunar, and the result is passed to
				// the dialog.
				int julji = cyd.lunarcalendar.k.getJulgi(DB.solarORlunar,
						(DB.solarORlunar) ? DB.year : DB.lunaryear,
						(DB.solarORlunar) ? DB.month : DB.lunarmonth,
						(DB.solarORlunar) ? DB.day : DB.lunarday);

				kakaoDialog.ShowDialog(WorkListActivity.this, false, true, DB.year, DB.month, DB.day,
						DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, julji, 0,
						DB.hour, "", 0, 0, false, -1);
			}
		});

		WorkBtn = (Button) findViewById(R.id.worklist_WorkBtn);
		WorkBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(WorkListActivity.this, InputOutputActivity.class);

				dbData tempObj = new dbData(DB);

				intent.putExtra("dbData", tempObj);
				intent.putExtra("kind", 1);

				startActivityForResult(intent, WORK_INPUT);
			}
		});

		Button closeBtn = (Button) findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {

				Intent intent = new Intent();
				// The caller always gets RESULT_OK, whether or not anything changed here.
				setResult(Activity.RESULT_OK, intent);

				finish();
			}
		});

		initAdam();
		// Both banners must be set up before the listeners or the next lines run. AdMob's failure
		// handler uses adView without a null check. The lines below undo the VISIBLE set in
		// initAdam, so AdMob shows first and AdFit only appears when AdMob fails.
		initAdMob();

		adView.setVisibility(View.INVISIBLE);
		adMobView.setVisibility(View.VISIBLE);
		adMobView.bringToFront();

		// Uses AFTERCLICKWORK, so a day with no entries opens the input screen at once.
		setWorkList(AFTERCLICKWORK);
	}

	private void initAdMob() {
		adMobView = (AdView) findViewById(R.id.adMobView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adMobView.loadAd(adRequest);

		adMobView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			// AdMob failed: fall back to the AdFit banner
			@Override
			public void onAdFailedToLoad(int errorCode) {
				adView.setVisibility(View.VISIBLE);
				adView.bringToFront();
				adMobView.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLeftApplication() {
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

	public void setWorkList(int Kind) {
		String tempMonthStr = "";
		String tempDayStr = "";

		// DB.month is zero-based and is shown as month + 1, so it is padded while below 9. For
		// example, 8 becomes "09" and 9 becomes "10". The lunar month below follows the same rule.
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

		// The year pillar uses the adjusted year from above. The month pillar uses the lunar year,
		// month and leap flag, and the day pillar uses the solar date. In a leap month the month
		// suffix label is left out.
		if (cyd.lunarcalendar.config.a_2.gabjaday_onlyhanja) {
			ganji.setText(Html.fromHtml("("
					+ cyd.lunarcalendar.a_2.yearGabjaOnlyHanja(year)
					+ "<font color='"
					+ "#cccccc" + "'>"
					+ getResources().getString(R.string.yearhanja) + "</font>"
					+ cyd.lunarcalendar.a_2.monthGabjaOnlyHanja(DB.lunaryear, DB.lunarmonth, DB.yundal)
					+ (DB.yundal ? "" : ("<font color='" + "#cccccc" + "'>" + getResources()
							.getString(R.string.mondayhanja))) + "</font>"
					+ cyd.lunarcalendar.a_2.dayGabjaOnlyHanja(DB.year, DB.month, DB.day) + "<font color='"
					+ "#cccccc" + "'>" + getResources().getString(R.string.sundayhanja) + "</font>" + ")"));
		} else {
			ganji.setText(Html.fromHtml("("
					+ cyd.lunarcalendar.a_2.yearGabja(year)
					+ "<font color='"
					+ "#cccccc" + "'>"
					+ getResources().getString(R.string.yearhanja) + "</font>"
					+ cyd.lunarcalendar.a_2.monthGabja(DB.lunaryear, DB.lunarmonth, DB.yundal)
					+ (DB.yundal ? "" : ("<font color='" + "#cccccc" + "'>" + getResources()
							.getString(R.string.mondayhanja))) + "</font>"
					+ cyd.lunarcalendar.a_2.dayGabja(DB.year, DB.month, DB.day) + "<font color='"
					+ "#cccccc" + "'>" + getResources().getString(R.string.sundayhanja) + "</font>" + ")"));
		}

		String tempOoday = "";
		String tempOoday1 = "";
		String tempOoday2 = "";
		String tempHoliday = "";
		String tempAnniversary = "";

		tempOoday = cyd.lunarcalendar.b_2.checkHoliday(WorkListActivity.this, DB.year, DB.month,
				DB.day, DB.lunarmonth, DB.lunarday);

		tempOoday1 = cyd.lunarcalendar.b_2.checkNationMemorialDay(DB.year, DB.month, DB.day);

		tempOoday2 = cyd.lunarcalendar.b_2.checkOtherMemorialDay(DB.year, DB.month, DB.day);

		tempHoliday = cyd.lunarcalendar.b_2.check00Day(DB.month, DB.day);

		tempAnniversary = cyd.lunarcalendar.b_2.checkAnniversary(DB.year, DB.month, DB.day,
				DB.lunarmonth, DB.lunarday, DB.julgi, DB.yundal);

		// A holiday string of exactly two spaces does not count as content for showing this block.
		// The three-line area is hidden only when every check returns empty.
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
					// Other memorial day and 00-day text are joined with "," only when both exist.
					// The anniversary is appended after ", ". For example, "A", "B" and "C" give
					// "A,B, C".
					ooday.setText((tempOoday2.equals("") || tempHoliday.equals("")) ? tempOoday2 + tempHoliday
							: tempOoday2 + "," + tempHoliday);
				} else {
					ooday.setText((tempOoday2.equals("") || tempHoliday.equals("")) ? tempOoday2 + tempHoliday
							+ ", " + tempAnniversary
							: tempOoday2 + "," + tempHoliday + ", " + tempAnniversary);
				}
			}
		} else {
			LinearLayout worklist_3line_layout = (LinearLayout) findViewById(R.id.worklist_3line_layout);
			worklist_3line_layout.setVisibility(View.GONE);
		}

		refreshListView(Kind);
	}

	public void refreshListView(int Kind) {

		// A null result means the day has no entries. The adapter is then built with null, and the
		// input screen may open.
		DBArray = sckeduleDB.makeWorkList(idArray);

		if (DBArray != null) {
			p WorkListAdapter = new p(this, DBArray, DB);

			workListView.setAdapter(WorkListAdapter);
			workListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1, int groupPosition, long arg3) {

					// This runs first and overwrites DB's id, times, alarm and repeat settings
					// with the clicked row's. The image and new-entry buttons read DB afterwards,
					// so DB.hour there is the last clicked row's hour.
					getDBdata(groupPosition);

					// The copy keeps the clicked row's own fields but takes its date fields from
					// the displayed day, so the edit screen or dialog opens on this day rather
					// than on the date stored with the row. repeatYoil was just set from the row
					// by getDBdata, so it keeps the row's value.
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

					// Row kind decides the screen: 1 opens as 21, 2 as 22, 3 as 23 and 8 as 24.
					// Kind 4 opens a special-day dialog. The request code sent with each one picks
					// the refresh branch in onActivityResult.
					switch (DBArray.get(groupPosition).kind) {
						case 2:
							Intent intent = new Intent(WorkListActivity.this, InputOutputActivity.class);

							intent.putExtra("dbData", new dbData(tempDB));
							intent.putExtra("kind", 22);

							startActivityForResult(intent, WORK_OUTPUT);
							break;
						case 8:
							intent = new Intent(WorkListActivity.this, InputOutputActivity.class);

							intent.putExtra("dbData", new dbData(tempDB));
							intent.putExtra("kind", 24);

							startActivityForResult(intent, WORK_OUTPUT);
							break;
						case 1:
							intent = new Intent(WorkListActivity.this, InputOutputActivity.class);

							intent.putExtra("dbData", new dbData(tempDB));
							intent.putExtra("kind", 21);

							startActivityForResult(intent, ANNIVERSARY_OUTPUT);
							break;
						case 4:

							// For kind 4 rows, hour, minute and textColor hold the special-day
							// numbers and the text flag, not a time.
							int gudaNum = tempDB.hour;
							int gudaMainNum = tempDB.minute;
							int textFlag = tempDB.textColor;

							switch (gudaNum) {
								default:
									cyd.lunarcalendar.specialday.b_2 ParadiseDialog = new cyd.lunarcalendar.specialday.b_2();

									ParadiseDialog.showDialog(WorkListActivity.this, false,
											tempDB.id, tempDB.solarORlunar, tempDB.year, tempDB.month,
											tempDB.day, tempDB.lunaryear, tempDB.lunarmonth, tempDB.lunarday,
											tempDB.yundal, gudaNum, gudaMainNum,
											tempDB.customSpecialImage);
									break;

								// these special days also carry a text color
								case 201:
								case 202:
								case 203:
									new cyd.lunarcalendar.specialday.a_2().showDialog(WorkListActivity.this, false,
											tempDB.id, tempDB.solarORlunar, tempDB.year, tempDB.month,
											tempDB.day, tempDB.lunaryear, tempDB.lunarmonth, tempDB.lunarday,
											tempDB.yundal, gudaNum, gudaMainNum, textFlag,
											tempDB.customSpecialImage);
									break;
							}
							break;
						case 3:
							intent = new Intent(WorkListActivity.this, InputOutputActivity.class);

							intent.putExtra("dbData", new dbData(tempDB));
							intent.putExtra("kind", 23);

							startActivityForResult(intent, MEMO_OUTPUT);
							break;

						default:
							break;
					}
				}
			});
		} else {
			p WorkListAdapter = new p(this, null, DB);
			workListView.setAdapter(WorkListAdapter);

			// empty list: open the input screen unless we came from a delete or update
			if (Kind != AFTERDELETE && Kind != AFTERUPDATE) {
				excuteInputDialog = true;

				Intent intent = new Intent(WorkListActivity.this, InputOutputActivity.class);

				intent.putExtra("dbData", new dbData(DB));
				intent.putExtra("kind", 1);

				startActivityForResult(intent, WORK_INPUT);
			}
		}
	}

	private String getdayoftheweek(int year, int month, int day) {
		Calendar cal = new GregorianCalendar();
		// The month is zero-based here, the same as DB.month. Only the date matters for
		// DAY_OF_WEEK.
		cal.set(year, month, day);

		switch (cal.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY:
				// Sunday is wrapped in a font color tag, and setWorkList runs the result through
				// Html.fromHtml.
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
		// This is not reached for a valid Calendar, but it keeps the header text non-null.
		return " ";
	}

	/**
	 * Only the row's time, content, alarm and repeat fields are copied. DB's date, kind and
	 * solar/lunar flag stay as they were.
	 */
	private void getDBdata(int i) {
		DB.id = DBArray.get(i).id;
		DB.amORpm = DBArray.get(i).amORpm;
		DB.hour = DBArray.get(i).hour;
		DB.minute = DBArray.get(i).minute;
		DB.content = DBArray.get(i).content;
		DB.alarmDay = DBArray.get(i).alarmDay;
		DB.alarmHour = DBArray.get(i).alarmHour;
		DB.alarmMinute = DBArray.get(i).alarmMinute;
		DB.alarmOnOff = DBArray.get(i).alarmOnOff;
		DB.startYear = DBArray.get(i).startYear;
		DB.startMonth = DBArray.get(i).startMonth;
		DB.startDay = DBArray.get(i).startDay;

		DB.endYear = DBArray.get(i).endYear;
		DB.endMonth = DBArray.get(i).endMonth;

		DB.endDay = DBArray.get(i).endDay;
		DB.repeatCycle = DBArray.get(i).repeatCycle;
		DB.repeatKind = DBArray.get(i).repeatKind;
		DB.repeatYear = DBArray.get(i).repeatYear;
		DB.repeatMonth = DBArray.get(i).repeatMonth;
		DB.repeatWeek = DBArray.get(i).repeatWeek;
		DB.repeatDay = DBArray.get(i).repeatDay;
		DB.repeatWeekNum = DBArray.get(i).repeatWeekNum;
		DB.repeatYoil = DBArray.get(i).repeatYoil;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// If the day data or its selected slot is missing, the activity shows an error toast and
		// returns RESULT_OK to its caller whatever the request was.
		cyd.lunarcalendar.e_2.b_2 selectedDayData[] = cyd.lunarcalendar.b_2.get_dayDataNumber(1102);

		if (selectedDayData != null && (selectedDayData[cyd.lunarcalendar.e_2.selectedPosition] != null)) {
			switch (requestCode) {
				case WORK_INPUT:
					if (resultCode == Activity.RESULT_OK) {
						sckeduleDB.resetCalendarDataDay(DB.year, DB.month, DB.day, DB.lunaryear,
								DB.lunarmonth, DB.lunarday, DB.yundal ? 1 : 0,
								cyd.lunarcalendar.e_2.selectedPosition, selectedDayData);
						// The day is re-read after the change and idArray is rebuilt from that
						// slot, so the list shows the new set of entries.
						idArray = new ArrayList(selectedDayData[cyd.lunarcalendar.e_2.selectedPosition].idArray);
						refreshListView(AFTERINSERT);
					}
					break;
				case WORK_OUTPUT:
				case ANNIVERSARY_OUTPUT:
				case MEMO_OUTPUT:
					if (resultCode == Activity.RESULT_OK) {
						sckeduleDB.resetCalendarDataDay(DB.year, DB.month, DB.day, DB.lunaryear,
								DB.lunarmonth, DB.lunarday, DB.yundal ? 1 : 0,
								cyd.lunarcalendar.e_2.selectedPosition, selectedDayData);
						idArray = new ArrayList(selectedDayData[cyd.lunarcalendar.e_2.selectedPosition].idArray);
						// A missing "kind" extra counts as 0, an update. Codes 0 to 2 reload only
						// the list. Codes 3 and 4 also redraw the header, because the day's
						// holiday or anniversary text may have changed.
						int kind = data.getIntExtra("kind", 0);
						switch (kind) {
							case 0:
								refreshListView(AFTERUPDATE);
								break;
							case 1:
								refreshListView(AFTERDELETE);
								break;
							case 2:
								refreshListView(AFTERINSERT);
								break;
							case 3:
								setWorkList(AFTERUPDATE);
								break;
							case 4:
								setWorkList(AFTERDELETE);
								break;
						}
					}
					break;
				default:
					break;
			}
		} else {
			Toast.makeText(this, R.string.occur_error, Toast.LENGTH_SHORT).show();

			data = new Intent();

			setResult(Activity.RESULT_OK, data);
			finish();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		setResult(Activity.RESULT_OK, intent);

		super.onBackPressed();
	}

	@Override
	public void addDayColor(int year, int month, int day) {
		cyd.lunarcalendar.e_2.b_2 selectedDayData[] = cyd.lunarcalendar.b_2.get_dayDataNumber(1102);

		sckeduleDB.resetCalendarDataDay(DB.year, DB.month, DB.day, DB.lunaryear, DB.lunarmonth,
				DB.lunarday, DB.yundal ? 1 : 0, cyd.lunarcalendar.e_2.selectedPosition, selectedDayData);
		idArray = new ArrayList(selectedDayData[cyd.lunarcalendar.e_2.selectedPosition].idArray);
		refreshListView(AFTERINSERT);
	}

	@Override
	public void cancelModifyDayColor() {

	}

	@Override
	public void deleteDayColor() {
		cyd.lunarcalendar.e_2.b_2 selectedDayData[] = cyd.lunarcalendar.b_2.get_dayDataNumber(1102);

		sckeduleDB.resetCalendarDataDay(DB.year, DB.month, DB.day, DB.lunaryear, DB.lunarmonth,
				DB.lunarday, DB.yundal ? 1 : 0, cyd.lunarcalendar.e_2.selectedPosition, selectedDayData);
		idArray = new ArrayList(selectedDayData[cyd.lunarcalendar.e_2.selectedPosition].idArray);
		refreshListView(AFTERDELETE);
	}

	@Override
	public void modifyDayColor(int year, int month, int day) {
		cyd.lunarcalendar.e_2.b_2 selectedDayData[] = cyd.lunarcalendar.b_2.get_dayDataNumber(1102);

		sckeduleDB.resetCalendarDataDay(DB.year, DB.month, DB.day, DB.lunaryear, DB.lunarmonth,
				DB.lunarday, DB.yundal ? 1 : 0, cyd.lunarcalendar.e_2.selectedPosition, selectedDayData);
		idArray = new ArrayList(selectedDayData[cyd.lunarcalendar.e_2.selectedPosition].idArray);
		refreshListView(AFTERINSERT);
	}

	@Override
	public void addImage(int year, int month, String imagePath) {
		cyd.lunarcalendar.e_2.b_2 selectedDayData[] = cyd.lunarcalendar.b_2.get_dayDataNumber(1102);

		sckeduleDB.resetCalendarDataDay(DB.year, DB.month, DB.day, DB.lunaryear, DB.lunarmonth,
				DB.lunarday, DB.yundal ? 1 : 0, cyd.lunarcalendar.e_2.selectedPosition, selectedDayData);
		idArray = new ArrayList(selectedDayData[cyd.lunarcalendar.e_2.selectedPosition].idArray);
		refreshListView(AFTERINSERT);
	}

	@Override
	public void deleteImage(){
		cyd.lunarcalendar.e_2.b_2 selectedDayData[] = cyd.lunarcalendar.b_2.get_dayDataNumber(1102);

		sckeduleDB.resetCalendarDataDay(DB.year, DB.month, DB.day, DB.lunaryear, DB.lunarmonth,
				DB.lunarday, DB.yundal ? 1 : 0, cyd.lunarcalendar.e_2.selectedPosition, selectedDayData);
		idArray = new ArrayList(selectedDayData[cyd.lunarcalendar.e_2.selectedPosition].idArray);
		refreshListView(AFTERDELETE);
	}

	@Override
	public void modifyImage(int replace, int customImagenumber, String customImagePath) {
		cyd.lunarcalendar.e_2.b_2 selectedDayData[] = cyd.lunarcalendar.b_2.get_dayDataNumber(1102);

		sckeduleDB.resetCalendarDataDay(DB.year, DB.month, DB.day, DB.lunaryear, DB.lunarmonth,
				DB.lunarday, DB.yundal ? 1 : 0, cyd.lunarcalendar.e_2.selectedPosition, selectedDayData);
		idArray = new ArrayList(selectedDayData[cyd.lunarcalendar.e_2.selectedPosition].idArray);
		refreshListView(AFTERINSERT);
	}

	@Override
	public void cancelModifyImage() {

	}

	@Override
	protected void onPause() {
		// AdMob is paused before super.onPause and AdFit after it. onDestroy keeps the same order.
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
		if (adMobView != null) {
			adMobView.destroy();
		}

		super.onDestroy();

		if (adView != null) {
			adView.destroy();
			// Nulled so that later AdFit listener calls skip the hide step.
			adView = null;
		}
	}

}

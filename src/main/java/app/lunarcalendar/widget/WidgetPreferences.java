/*
 * Stores and reads the display settings of several home-screen widget sizes in Android
 * SharedPreferences, one private file per size (fouroneconfig, fourtwoconfig, oneoneconfig,
 * fivefiveconfig, fourfourconfig) plus a widget_date file. Each save method writes all fields of
 * its size through one editor and finishes with apply(), so the new values are visible in memory
 * at once and reach disk asynchronously. Each read method reopens the same file by name and
 * fetches one key with its own default, so a widget that was never configured still gets a full
 * set of values. A saver and its readers are linked only by the file name and key strings, so if
 * either side is renamed the reader quietly returns its default.
 */
package app.lunarcalendar.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class WidgetPreferences {
	/** 로컬 멤버 변수 설정 */
	Context mContext;

	/**
	 * Keeps the given context for all later calls; every method opens its preferences file through
	 * it, so the context must stay usable for as long as this object is used.
	 */
	public WidgetPreferences(Context context) {
		this.mContext = context;
	}

	public static final int fouroneSolarDaySize = 30;

	// 4 X 1
	public void saveFourOneWidgetConfigSharedPreference(
			int fourOneTopBackgroundColor,
			float fourOneTopTransparent,
			int fourOneTopRightBackgroundColor,
			float fourOneTopRightTransparent,
			int fourOneDayBackgroundColor,
			float fourOneDayTransparent,
			int fourOneDayRightBackgroundColor,
			float fourOneDayRightTransparent,
			boolean fourOneIsHangeul,
			boolean holiday,
			boolean anniversary
	) {
		// Writes the eleven 4 x 1 values in one batch into fouroneconfig: colors as packed ints,
		// transparencies as floats, and three flags. Nothing is checked, so any float, including
		// one outside 0 to 1, is stored exactly as given.
		SharedPreferences mPrefs = mContext.getSharedPreferences("fouroneconfig", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = mPrefs.edit();
		
		ed.putInt("fouronetopbackground", fourOneTopBackgroundColor);
		ed.putFloat("fouronetoptransparent", fourOneTopTransparent);
		ed.putInt("fouronetoprightbackground", fourOneTopRightBackgroundColor);
		ed.putFloat("fouronetoprighttransparent", fourOneTopRightTransparent);
		ed.putInt("fouronedaybackground", fourOneDayBackgroundColor);
		ed.putFloat("fouronedaytransparent", fourOneDayTransparent);
		ed.putInt("fouronedayrightbackground", fourOneDayRightBackgroundColor);
		ed.putFloat("fouronedayrighttransparent", fourOneDayRightTransparent);
		
		ed.putBoolean("fouroneishangeul", fourOneIsHangeul);
		// The holiday and anniversary keys also exist in fourtwoconfig, but the file names differ,
		// so the 4 x 1 and 4 x 2 widgets keep independent flags.
		ed.putBoolean("holiday", holiday);
		ed.putBoolean("anniversary", anniversary);
		// apply() queues the disk write and returns without reporting failure; a read made
		// afterwards in this process already sees the new values.
		ed.apply();
	}

	public int readFourOneTopBackgroundColorSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fouroneconfig", Context.MODE_PRIVATE);
		// Returns 0xffAAAAAA when the key is missing, which is the same default the 1 x 1 top
		// color uses.
		int value = mPrefs.getInt("fouronetopbackground", 0xffAAAAAA);
		return value;
	}

	public float readFourOneTopTransparentSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fouroneconfig", Context.MODE_PRIVATE);
		float value = mPrefs.getFloat("fouronetoptransparent", 1f);
		return value;
	}

	public int readFourOneTopRightBackgroundColorSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fouroneconfig", Context.MODE_PRIVATE);
		int value = mPrefs.getInt("fouronetoprightbackground", 0xffAAAAAA);
		return value;
	}

	public float readFourOneTopRightTransparentSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fouroneconfig", Context.MODE_PRIVATE);
		// The right-hand parts have their own defaults, 0.47f here and 0.14f for the day row,
		// while the left top and day transparencies default to 1f.
		float value = mPrefs.getFloat("fouronetoprighttransparent", 0.47f);
		return value;
	}

	public int readFourOneDayBackgroundColorSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fouroneconfig", Context.MODE_PRIVATE);
		int value = mPrefs.getInt("fouronedaybackground", 0xffFFFFFF);
		return value;
	}

	public float readFourOneDayTransparentSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fouroneconfig", Context.MODE_PRIVATE);
		float value = mPrefs.getFloat("fouronedaytransparent", 1f);
		return value;
	}

	public int readFourOneDayRightBackgroundColorSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fouroneconfig", Context.MODE_PRIVATE);
		int value = mPrefs.getInt("fouronedayrightbackground", 0xffFFFFFF);
		return value;
	}

	public float readFourOneDayRightTransparentSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fouroneconfig", Context.MODE_PRIVATE);
		float value = mPrefs.getFloat("fouronedayrighttransparent", 0.14f);
		return value;
	}

	public boolean readFourOneIsHangeulSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fouroneconfig", Context.MODE_PRIVATE);
		// Defaults to true for the 4 x 1 widget, whereas the 1 x 1 Hangeul reader defaults to
		// false.
		return mPrefs.getBoolean("fouroneishangeul", true);
	}

	public boolean readFourOneHolidaySharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fouroneconfig", Context.MODE_PRIVATE);
		return mPrefs.getBoolean("holiday", true);
	}

	public boolean readFourOneAnniversarySharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fouroneconfig", Context.MODE_PRIVATE);
		// Anniversary defaults to false and holiday to true; the 4 x 2 readers use the same pair
		// of defaults.
		return mPrefs.getBoolean("anniversary", false);
	}

	// 4 X 2
	public void saveFourTwoWidgetConfigSharedPreference(
			float fourTwoWidgetTransparent,
			boolean holiday,
			boolean anniversary
	) {
		// The 4 x 2 size keeps only one transparency and the two flags; it stores no color at all.
		SharedPreferences mPrefs = mContext.getSharedPreferences("fourtwoconfig", Context.MODE_PRIVATE);
		Editor ed = mPrefs.edit();
		
		ed.putFloat("fourtwotransparent", fourTwoWidgetTransparent);
		ed.putBoolean("holiday", holiday);
		ed.putBoolean("anniversary", anniversary);
		ed.apply();
	}

	public float readFourTwoTransparentSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fourtwoconfig", Context.MODE_PRIVATE);
		float value = mPrefs.getFloat("fourtwotransparent", 1f);
		return value;
	}


	public boolean readFourTwoHolidaySharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fourtwoconfig", Context.MODE_PRIVATE);
		return mPrefs.getBoolean("holiday", true);
	}

	public boolean readFourTwoAnniversarySharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fourtwoconfig", Context.MODE_PRIVATE);
		return mPrefs.getBoolean("anniversary", false);
	}


	/**
	 * Overwrites any earlier date in widget_date with all three parts at once.
	 */
	public void saveWidgetDate_all(int year, int month, int day) {
		SharedPreferences mPrefs = mContext.getSharedPreferences("widget_date", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = mPrefs.edit();

		ed.putInt("widget_year", year);
		ed.putInt("widget_month", month);
		ed.putInt("widget_day", day);
		ed.apply();
	}
	/**
	 * Returns only the stored widget_day, or 0 if no date was ever saved; the year and month
	 * written by saveWidgetDate_all are not read back by any method here.
	 */
	public int readWidgetDate_all() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("widget_date", Context.MODE_PRIVATE);
		return mPrefs.getInt("widget_day", 0);
	}



	// 1:1
	public void saveOneOneWidgetConfigSharedPreference(
			int oneoneTopBackgroundColor,
			float oneoneTopTransparent,
			int oneoneDayBackgroundColor,
			float oneoneDayTransparent,
			boolean oneoneIsHangeul
	) {
		// Writes five 1 x 1 values; the top color goes under the key oneonebackground, which has
		// no "top" in it, so any reader must use that exact name.
		SharedPreferences mPrefs = mContext.getSharedPreferences("oneoneconfig", Context.MODE_PRIVATE);
		Editor ed = mPrefs.edit();
		
		ed.putInt("oneonebackground", oneoneTopBackgroundColor);
		ed.putFloat("oneonetransparent", oneoneTopTransparent);
		ed.putInt("oneonedaybackground", oneoneDayBackgroundColor);
		ed.putFloat("oneonedaytransparent", oneoneDayTransparent);
		
		ed.putBoolean("oneoneishangeul", oneoneIsHangeul);
		ed.apply();
	}

	public int readOneOneTopBackgroundColorSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("oneoneconfig", Context.MODE_PRIVATE);
		int value = mPrefs.getInt("oneonebackground", 0xffAAAAAA);
		return value;
	}

	public float readOneOneTopTransparentSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("oneoneconfig", Context.MODE_PRIVATE);
		float value = mPrefs.getFloat("oneonetransparent", 1f);
		return value;
	}

	public int readOneOneDayBackgroundColorSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("oneoneconfig", Context.MODE_PRIVATE);
		int value = mPrefs.getInt("oneonedaybackground", 0xffFFFFFF);
		return value;
	}

	public float readOneOneDayTransparentSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("oneoneconfig", Context.MODE_PRIVATE);
		float value = mPrefs.getFloat("oneonedaytransparent", 1f);
		return value;
	}
	/** 한글 설정 정보 */
	public boolean readOneOneIsHangeulSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("oneoneconfig", Context.MODE_PRIVATE);
		boolean value = mPrefs.getBoolean("oneoneishangeul", false);
		return value;
	}
	
	
	// 5 X 5
	public void saveFiveFiveWidgetConfigSharedPreference(
			int fiveFiveTopBackgroundColor,
			float fiveFiveTopTransparent,
			int fiveFiveBackgroundColor,
			float fiveFiveBackgroundTransparent,
			boolean fiveFiveUseBackgroundImage,
			float fiveFiveBackgroundImageTransparent,
			int fiveFiveYearMonth
	) {
		// Writes seven 5 x 5 values, including whether a background image is used, a separate
		// transparency for that image, and an int year-month value that is stored as given.
		SharedPreferences mPrefs = mContext.getSharedPreferences("fivefiveconfig", Context.MODE_PRIVATE);
		Editor ed = mPrefs.edit();

		ed.putInt("fivefivetopbackground", fiveFiveTopBackgroundColor);
		ed.putFloat("fivefivetoptransparent", fiveFiveTopTransparent);
		ed.putInt("fivefivedaybackground", fiveFiveBackgroundColor);
		ed.putFloat("fivefivedaytransparent", fiveFiveBackgroundTransparent);

		ed.putBoolean("fivefiveusebackgroundimage", fiveFiveUseBackgroundImage);
		// The reader uses this exact key string, character for character; if one side is changed
		// without the other, reads fall back to 1f.
		ed.putFloat("fivefivebackgroundimagetransprant", fiveFiveBackgroundImageTransparent);

		ed.putInt("fivefiveyearmonth", fiveFiveYearMonth);
		ed.apply();
	}
	
	public int readFiveFiveTopBackgroundColorSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fivefiveconfig", Context.MODE_PRIVATE);
		// The larger 5 x 5 and 4 x 4 sizes default their top color to 0xff543FD4 instead of the
		// 0xffAAAAAA used by the smaller widgets.
		int value = mPrefs.getInt("fivefivetopbackground", 0xff543FD4);
		return value;
	}

	public float readFiveFiveTopTransparentSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fivefiveconfig", Context.MODE_PRIVATE);
		float value = mPrefs.getFloat("fivefivetoptransparent", 1f);
		return value;
	}

	public int readFiveFiveDayBackgroundColorSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fivefiveconfig", Context.MODE_PRIVATE);
		int value = mPrefs.getInt("fivefivedaybackground", 0xffFFFFFF);
		return value;
	}

	public float readFiveFiveDayTransparentSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fivefiveconfig", Context.MODE_PRIVATE);
		float value = mPrefs.getFloat("fivefivedaytransparent", 1f);
		return value;
	}

	public boolean readFiveFiveUseBackgroundImageSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fivefiveconfig", Context.MODE_PRIVATE);
		boolean value = mPrefs.getBoolean("fivefiveusebackgroundimage", false);
		return value;
	}

	public float readFiveFiveBackgroundImageTransparentSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fivefiveconfig", Context.MODE_PRIVATE);
		float value = mPrefs.getFloat("fivefivebackgroundimagetransprant", 1f);
		return value;
	}

	public int readFiveFiveYearMonthSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fivefiveconfig", Context.MODE_PRIVATE);
		// Returns 1 when nothing was saved, so a caller cannot tell this default apart from a
		// stored 1.
		int value = mPrefs.getInt("fivefiveyearmonth", 1);
		return value;
	}

	// 4 X 4
	public void saveFourFourWidgetConfigSharedPreference(
			int fourFourTopBackgroundColor,
			float fourFourTopTransparent,
			int fourFourBackgroundColor,
			float fourFourBackgroundTransparent,
			boolean fourFourUseBackgroundImage,
			float fourFourBackgroundImageTransparent,
			int fourFourYearMonth
	) {
		// Follows the 5 x 5 saver field for field, using fourfour keys in fourfourconfig, so the
		// two sizes have the same layout and defaults but are configured independently.
		SharedPreferences mPrefs = mContext.getSharedPreferences("fourfourconfig", Context.MODE_PRIVATE);
		Editor ed = mPrefs.edit();

		ed.putInt("fourfourtopbackground", fourFourTopBackgroundColor);
		ed.putFloat("fourfourtoptransparent", fourFourTopTransparent);
		ed.putInt("fourfourdaybackground", fourFourBackgroundColor);
		ed.putFloat("fourfourdaytransparent", fourFourBackgroundTransparent);

		ed.putBoolean("fourfourusebackgroundimage", fourFourUseBackgroundImage);
		// The matching reader uses this same key spelling; the two must stay identical or the
		// reader returns 1f.
		ed.putFloat("fourfourbackgroundimagetransprant", fourFourBackgroundImageTransparent);

		ed.putInt("fourfouryearmonth", fourFourYearMonth);
		ed.apply();
	}
	/** 배경 색상 정보 */
	public int readFourFourTopBackgroundColorSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fourfourconfig", Context.MODE_PRIVATE);
		int value = mPrefs.getInt("fourfourtopbackground", 0xff543FD4);
		return value;
	}

	public float readFourFourTopTransparentSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fourfourconfig", Context.MODE_PRIVATE);
		float value = mPrefs.getFloat("fourfourtoptransparent", 1f);
		return value;
	}

	public int readFourFourDayBackgroundColorSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fourfourconfig", Context.MODE_PRIVATE);
		int value = mPrefs.getInt("fourfourdaybackground", 0xffFFFFFF);
		return value;
	}

	public float readFourFourDayTransparentSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fourfourconfig", Context.MODE_PRIVATE);
		float value = mPrefs.getFloat("fourfourdaytransparent", 1f);
		return value;
	}

	public boolean readFourFourUseBackgroundImageSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fourfourconfig", Context.MODE_PRIVATE);
		boolean value = mPrefs.getBoolean("fourfourusebackgroundimage", false);
		return value;
	}

	public float readFourFourBackgroundImageTransparentSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fourfourconfig", Context.MODE_PRIVATE);
		float value = mPrefs.getFloat("fourfourbackgroundimagetransprant", 1f);
		return value;
	}

	public int readFourFourYearMonthSharedPreference() {
		SharedPreferences mPrefs = mContext.getSharedPreferences("fourfourconfig", Context.MODE_PRIVATE);
		// Defaults to 1, like the 5 x 5 year-month reader.
		int value = mPrefs.getInt("fourfouryearmonth", 1);
		return value;
	}

}

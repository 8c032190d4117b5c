/*
 * Lets the user edit the calendar's look: header colors and icon layout, background images,
 * calendar and settings-screen background colors, day-name colors, the today cell, schedule text
 * colors, the bottom bar and the day-cell details. onCreate copies the current CalendarSettings
 * values into per-section working holders, then wires listeners that change only those copies and
 * repaint the previews. The save button alone writes them back to CalendarSettings, DayPreferences
 * and several SharedPreferences files. Every color picker shares one callback, so each opening
 * click records its target in colorKind first. Background images are the exception: they are
 * written to files and database rows at once.
 */
package app.lunarcalendar.config;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.attachedfile.AttachedFileUtil;
import app.lunarcalendar.image.ColorPickerDialogFragment;
import app.lunarcalendar.image.ImageUtils;
import cyd.lunarcalendar.image.cropimage.CropImageLauncher;
import cyd.lunarcalendar.permission.PermissionHelper;
import app.lunarcalendar.sea.StationPickerDialog;
import java.util.ArrayList;
import android.text.Html;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import app.lunarcalendar.image.CalendarImages;
import android.content.SharedPreferences;
import androidx.fragment.app.FragmentTransaction;
import java.io.File;
import app.lunarcalendar.CalendarData;
import app.lunarcalendar.GabjaCalculator;
import app.lunarcalendar.etc.AccessibilityHelper;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.etc.ContrastWarningDialog;
import android.app.Activity;
import android.util.TypedValue;
import app.lunarcalendar.ScreenMetrics;
import android.widget.CheckBox;
import android.view.MotionEvent;
import app.lunarcalendar.LunarcalendarActivity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.BaseAdapter;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import app.lunarcalendar.CalendarManager;
import cyd.lunarcalendar.permission.AppDetailsLauncher;
import cyd.lunarcalendar.permission.PermissionDetailsDialog;

/**
 * Receives the results of the five dialogs it opens. The weather and today icon dialogs get this
 * activity through setReturnListener and setRtListener. Results from the color picker, the tide
 * station picker and the delete confirmation come back through getSelectColor, getTideStation and
 * okDelete. Each callback changes a working copy and its preview; none of them persists anything.
 * Background image callbacks are the exception.
 */
public class DesignActivity extends FragmentActivity implements ColorPickerDialogFragment.ColorSelectListener,
		StationPickerDialog.StationSelectListener, DeleteDialogFragment.DeleteListener, WeatherIconDialog.WeatherIconListener, TodayIconDialog.TodayIconListener {
    /**
     * Created in onCreate. It serves every background image operation: listing rows in
     * backgroundImage, inserting in saveBackgroundImage, updating in modifyBackgroundImage and
     * deleting in okDelete.
     */
    private ScheduleDbHelper scheduleDB;
    /**
     * Pixel size of the calendar grid. It comes from LunarcalendarActivity when the launch extra
     * is 1, or from the cal_size preferences when it is 2. Both crop launches use height divided
     * by width as the crop aspect ratio.
     */
    private int calendarWidth;
    private int calendarHeight;
    /**
     * Either 1 or 2, read in onCreate. setAdvancedSetting turns 1 into setDayLayout(111) and 2
     * into setDayLayout(112). Any other value leaves both day boxes without a highlighted
     * selection.
     */
    private int lunarCalendarKind;
    /**
     * Static so that the static nested spinner adapters can read it through getCalendarYear and
     * getCalendarMonth without an activity reference. As a result, whichever DesignActivity ran
     * onCreate last sets what every adapter shows. The month is zero-based: each display adds 1 to
     * it.
     */
    private static int calendarYear;
    private static int calendarMonth;
    /**
     * Same numbers as the 111 and 112 codes that setDayLayout, initAdvancedSetting and the size
     * buttons compare as literals. A change here does not reach those comparisons.
     */
    private final int BIG = 111;
    private final int SMALL = 112;
    /**
     * Request code passed to requestPermission_coarseLocation from the launcher callback.
     * setSelectedWeatherIcon and onRequestPermissionsResult use the literal 1003, which has the
     * same value.
     */
    public static final int REQUEST_PERMISSIONS_LOCATION = 1003;
    /**
     * Holds the weather icon dialog opened most recently, so that getTideStation can write the
     * chosen station name onto its tideStationBtn. It stays null until the first time that dialog
     * is opened.
     */
    WeatherIconDialog dialogSelectWeatherIcon;
    /////////////////////////////// 상단 디자인 ///////////////////////////////
	static class TopDesign {
		ImageView topBackgroundImage;
		ImageView backgroundColor, textColor, iconColor;
		int topBackgroundColor, topTextColor, topIconColor;
		/**
		 * Preview views of the calendar header: navigation icons, year, month and gabja text.
		 * changeTopColor looks them up again on every call.
		 */
		TopItem topItem = new TopItem();
	}
	TopDesign topDesign = new TopDesign();
	/**
	 * Which of the three header layouts is selected. Only selectTopIconType assigns it, always
	 * with 1, 2 or 3. topIcon always calls selectTopIconType during onCreate, so the save button
	 * always finds one of those three values.
	 */
	int topIconStyle;
	/**
	 * Target of the color picker that is currently open. Each click that opens a picker sets it,
	 * and getSelectColor or changeColor switch on it when the picker answers. Only one target is
	 * remembered, so the latest picker opened decides where the next result goes.
	 */
	int colorKind;
	/////////////////////////////// 배경 이미지 ///////////////////////////////
	static class BackgroundItem {
		/**
		 * Replaced with a fresh list from scheduleDB every time backgroundImage runs. Each
		 * element's checked flag records the radio selection that the change and delete buttons
		 * look for.
		 */
		ArrayList<BackgroundAttributes> backgroundImageAarray = new ArrayList<>();
        /**
         * Index of the row being re-cropped, or -1 when no row is checked. It is read again inside
         * the crop callback, so the list must not be reloaded between the click and the crop
         * result.
         */
        int backgroundSelect;
        ListView backgroundList;
        /**
         * Set after any save, modify or delete of an image. Returned to the caller as the
         * background_changed extra when the user saves. onCreate resets it to false.
         */
        boolean backgroundChanged = false;
    }
	BackgroundItem backgroundItem = new BackgroundItem();
	/**
	 * Request code handed to startReadPhotoIntent. onActivityResult tests the literal 2, which has
	 * the same value.
	 */
	private static final int PHOTO_BACKGROUND = 2;
	/////////////////////////////// 일자 ///////////////////////////////
	boolean showSchedulePreviousNextMonthCheck;
	ImageView showSchedulePreviousNextMonthCheckBox, showWorkTimeCheckBox;
	TextView solarDayPlusBtn, solarDayMinusBtn, lunarDayPlusBtn, lunarDayMinusBtn;
	TextView contentMinusBtn, contentPlusBtn, contentSize;
	ImageView contentBoldCheckBox;
	/**
	 * Working copy of the four day-name colors, with the swatch views that preview them. dayColor
	 * fills both; changeDayColor repaints the swatches from the ints.
	 */
	static class DayColor {
		int weekdayColor, saturdayColor, sundayColor, holidayColor;
		ImageView weekdayColorTextView, saturdayColorTextView, sundayColorTextView, holidayColorTextView;
	}
	DayColor dayColor = new DayColor();
	/**
	 * Holds all state of the day-cell detail section: the big and small preview boxes, text size
	 * offsets, notice star colors, the content text sample and its background color.
	 * setAdvancedSetting fills it, and the save button copies most of it out.
	 */
	DayAttribute dayAttribute = new DayAttribute();
	/////////////////////////////// 오늘 ///////////////////////////////
	static class TodayColor {
		int todayBackgroundColor;
		ImageView todayBackgroundTextView;
	}
	TodayColor todayColor = new TodayColor();
	/////////////////////////////// 하단 디자인 ///////////////////////////////
	static class BottomDesign {
		int bottomBackgroundColor;
		ImageView bottomBackgroundImage;
		ImageView weatherDialogImage;
		ImageView weatherCheckBox;
		ImageView todayCheckBox;
		ImageView background;
		ImageView todayIconImage;
		int todayIconKind, weatherKind;
		boolean weatherCheck, todayCheck;
		BottomItem bottomItem = new BottomItem();
	}
	BottomDesign bottomDesign = new BottomDesign();
	/////////////////////////////// 배경 색 ///////////////////////////////
    private static class BackgroundColor {
		int mColorOrSettingMode, calendarBackgoundColor;
		int settingMode_lightModeColor, settingMode_darkModeColor;
	}
	/////////////////////////////// 색 선택을 위한 상수 ///////////////////////////////
	final int SOLAR = 1, LUNAR = 2, WORK = 3, MEMO = 4, JULGI = 5, ANNIVERSARY = 6;
	/**
	 * colorKind values for the header, bottom and today pickers. The listeners assign equal
	 * literals such as 1001 or 1103, and getSelectColor switches on the literals, so a renumbering
	 * must be made in all three places.
	 */
	final int TOP_BACKGROUND = 1001, TOP_TEXTCOLOR = 1002, TOP_ICONCOLOR = 1103, BOTTOM_BACKGROUND = 1003, TODAY_BACKGROUND = 1004;
	final int WEEKDAYCOLOR = 1005, SATURDAYCOLOR = 1006, SUNDAYCOLOR = 1007, HOLIDAYCOLOR = 1008, SCHEDULE_BACKGROUND = 1009,
			CALENDAR_BACKGROUND_COLOR = 1010, SETTING_LIGHT_COLOR = 1011, SETTING_DARK_COLOR = 1012;
	/////////////////////////////// 상단 색의 팝업 ///////////////////////////////
	PopupWindow selectTopColorPopup;
	/**
	 * Controls of header layout 1: the gabja style and one icon position. The save button reads
	 * their selected positions only when topIconStyle is 1.
	 */
	Spinner spinner1_1, spinner1_2;
	/**
	 * Controls of header layout 2: the gabja style and two icon positions, read by saveTopDesign2.
	 */
	Spinner spinner2_1, spinner2_2, spinner2_3;
	/**
	 * Controls of header layout 3: the year and month title style and two icon positions.
	 * spinner3_1 is also written by saveTopDesign1 and saveTopDesign2.
	 */
	Spinner spinner3_1, spinner3_2, spinner3_3;
	/////////////////////////////// 하단 색의 팝업 ///////////////////////////////
	PopupWindow selectBottomColorPopup;
	/////////////////////////////// 오늘칸의 팝업 ///////////////////////////////
	PopupWindow todayBackgroundPopup;
	/**
	 * Working copy of the six schedule text colors, with the swatch views that preview them.
	 * textColor fills it; changeTextColor repaints every swatch from the ints.
	 */
	private static class ScheduleColor {
		ImageView solarAnniversaryColor, lunarAnniversaryColor, scheduleColor, memoColor, julgiTextColor, anniversaryTextColor;
		int solarScheduleColor, lunarScheduleColor, workScheduleColor, memoScheduleColor, julgiColor, anniversaryColor;
	}
	ScheduleColor scheduleColor = new ScheduleColor();
    BackgroundColor mBackgroundColor = new BackgroundColor();
    /**
     * Set only when the launch extra is 2. It asks onWindowFocusChanged to scroll to the
     * background image section once, and that method clears it afterwards.
     */
    private boolean scrollToBackground = false;
	/**
	 * Assigned in the constructor because an activity result launcher has to be registered before
	 * the activity reaches the started state. It is passed to AppDetailsLauncher whenever location
	 * permission has to be turned on in the app settings.
	 */
	ActivityResultLauncher<Intent> locationResultLauncher;

	LayoutInflater inflater;

	/**
	 * Static so that the static spinner adapters can read the month. The value is zero-based.
	 */
	static int getCalendarMonth(){
		return calendarMonth;
	}
	static int getCalendarYear(){
		return calendarYear;
	}
	/**
	 * The only work done here is registering the launcher. When the user comes back from the app
	 * details screen, the callback asks for the location permission again and sets the weather
	 * option from the answer.
	 */
	public DesignActivity(){
		locationResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
				new ActivityResultCallback(){
					@Override
					public void onActivityResult(Object o) {
						// The callback is declared with a raw type, so this overload receives an
						// Object and casts it to ActivityResult. That cast is what lets the typed
						// method below run.
						onActivityResult((ActivityResult) o);
					}

					public void onActivityResult(ActivityResult result) {
						// Following the codes noted in setSelectedWeatherIcon, 21 means the
						// permission is granted. Every other return value counts as a refusal
						// here, including one where a new system prompt was shown.
						if(PermissionHelper.requestPermission_coarseLocation(DesignActivity.this, REQUEST_PERMISSIONS_LOCATION) != 21) {
							// 권한을 허용하지 않으면 날씨 보여주지 않음
							if (!isFinishing()) {
								Toast.makeText(DesignActivity.this, R.string.permission_is_rejected, Toast.LENGTH_SHORT).show();
							}
							// With the permission refused, the weather option is turned off in the
							// working copy and in its checkbox, and every weather preview view is
							// hidden.
							bottomDesign.weatherCheck = false;
							bottomDesign.weatherCheckBox.setBackgroundResource(R.drawable.checkbox_off);
							notShownWeatherLayout();
						}else{
							// With the permission granted, the option is turned on and the preview
							// is redrawn from bottomDesign.weatherKind, which holds the kind the
							// user chose before being sent to the settings screen.
							bottomDesign.weatherCheck = true;
							bottomDesign.weatherCheckBox.setBackgroundResource(R.drawable.checkbox_on);
							refreshWeatherIcon(DesignActivity.this);
						}
					}
				});
	}
	/**
	 * The static call, refresh and apply helpers in this class only forward to the private
	 * instance method of the activity they are given. Listeners call them with
	 * DesignActivity.this.
	 */
	static void callInitAdvancedSetting(DesignActivity mContext){
		mContext.initAdvancedSetting();
	}

	/**
	 * Forwards the arguments by position. By position they are repeat kind, year, month, filter
	 * transparency, filter color, row id and image name, even where modifyBackgroundImage gives
	 * those slots other names.
	 */
	static void callModifyBackgroundImage(DesignActivity mContext, Bitmap bigBitmap, Bitmap smallBitmap, int repeatKind, int year, int month,
			int filterTransparency, int filterColor, int dbId, String imageName) {
		mContext.modifyBackgroundImage(bigBitmap, smallBitmap, repeatKind, year, month, filterTransparency, filterColor, dbId, imageName);
	}

	static void callNotShownWeatherLayout(DesignActivity mContext) {
    	mContext.notShownWeatherLayout();
	}

	/**
	 * Forwards by position the five ints from the crop callback: repeat kind, year, month, filter
	 * transparency and filter color.
	 */
	static void callSaveBackgroundImage(DesignActivity mContext, Bitmap bigBitmap, Bitmap smallBitmap, int repeatKind, int year, int month,
			int filterTransparency, int filterColor) {
		mContext.saveBackgroundImage(bigBitmap, smallBitmap, repeatKind, year, month, filterTransparency, filterColor);
	}

	/**
	 * Called from the save button when topIconStyle is 1. The two wrappers below serve styles 2
	 * and 3.
	 */
	static void callSaveTopDesign1(DesignActivity mContext) {
		mContext.saveTopDesign1();
	}

	static void callSaveTopDesign2(DesignActivity mContext) {
		mContext.saveTopDesign2();
	}

	static void callSaveTopDesign3(DesignActivity mContext) {
		mContext.saveTopDesign3();
	}

	/**
	 * The header layout blocks, the switch rows and all seven spinners call this wrapper, so
	 * touching any control of a layout also selects that layout.
	 */
	static void callSelectTopIconType(DesignActivity mContext, int iconKind) {
    	mContext.selectTopIconType(iconKind);
	}

	/**
	 * Used by the big and small day radio rows with 111 or 112.
	 */
	static void callSetDayLayout(DesignActivity mContext, int viewOrder) {
		mContext.setDayLayout(viewOrder);
	}

	static void callSetLunarColorIcon(DesignActivity mContext) {
		mContext.setLunarColorIcon();
	}

	static void callSetSolarColorIcon(DesignActivity mContext) {
		mContext.setSolarColorIcon();
	}

    /**
     * Copies the saved background color settings into mBackgroundColor, paints the radios and
     * swatches, and attaches the reset, mode and picker listeners. The three picker buttons also
     * switch the mode radio, so choosing a color selects the mode it belongs to.
     */
    private void backgroundColor() {
		// 배경 컬러 초기화
		mBackgroundColor.mColorOrSettingMode = CalendarSettings.mColorOrSettingMode;
		mBackgroundColor.calendarBackgoundColor = CalendarSettings.calendarBackgoundColor;
		mBackgroundColor.settingMode_lightModeColor = CalendarSettings.settingMode_lightModeColor;
		mBackgroundColor.settingMode_darkModeColor = CalendarSettings.settingMode_darkModeColor;

		// 배경 색 초기화
		ImageView calendarColorResetBtn = findViewById(R.id.calendar_color_reset_btn);
		// Each call to backgroundColor replaces this listener, since a view keeps only one click
		// listener.
		calendarColorResetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = "달력 배경색";
				// The reset dialog changes nothing by itself; the working copy changes only in
				// okClick, when the user confirms.
				final ResetDialogFragment dialogInitialize = ResetDialogFragment.newInstance();
				Bundle args = new Bundle();
				args.putString("text",title);
				dialogInitialize.setArguments(args);
				dialogInitialize.setReturnListener(new ResetDialogFragment.ResetListener(){
					@Override
					public void okClick(){
						// Reset restores calendar-color mode and the defaults below, then repaints
						// the radios and swatches through applyBackgroundColor. Nothing is
						// persisted until the user saves.
						mBackgroundColor.mColorOrSettingMode = 1;
						mBackgroundColor.calendarBackgoundColor = Color.WHITE;
						mBackgroundColor.settingMode_lightModeColor = Color.WHITE;
						mBackgroundColor.settingMode_darkModeColor = 0xFFe2e2e2;
						applyBackgroundColor(DesignActivity.this);
					}
				});
				// commitAllowingStateLoss avoids an exception if the state has already been saved;
				// the dialog may then be lost on restore.
				getSupportFragmentManager().beginTransaction().add(dialogInitialize, "ShowDialogInitialization").commitAllowingStateLoss();
			}
		});
    	// Paints the radios and swatches from the values just copied. This must run before the
    	// listeners, which only change things on later clicks.
    	changeBackgroundColor();
    	// 달력 색상
    	((ImageView) findViewById(R.id.btn_calendarColor)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ImageView) findViewById(R.id.btn_calendarColor)).setBackgroundResource(R.drawable.checkbox_on);
				((ImageView) findViewById(R.id.btn_settingColor)).setBackgroundResource(R.drawable.checkbox_off);
				// Changes only the mode; the color values are kept, so switching back restores the
				// earlier choice.
				mBackgroundColor.mColorOrSettingMode = 1;
			}
		});
		// 설정 색상
		((ImageView) findViewById(R.id.btn_settingColor)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ImageView) findViewById(R.id.btn_calendarColor)).setBackgroundResource(R.drawable.checkbox_off);
				((ImageView) findViewById(R.id.btn_settingColor)).setBackgroundResource(R.drawable.checkbox_on);
				mBackgroundColor.mColorOrSettingMode = 2;
			}
		});
		// 달력 바탕색상 선택
		((ImageView) findViewById(R.id.btn_selectCalendarColor)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ImageView) findViewById(R.id.btn_calendarColor)).setBackgroundResource(R.drawable.checkbox_on);
				((ImageView) findViewById(R.id.btn_settingColor)).setBackgroundResource(R.drawable.checkbox_off);
				mBackgroundColor.mColorOrSettingMode = 1;
				// The picker is seeded with the current working color. Its answer arrives in
				// getSelectColor, where colorKind 1010 stores publicColor as the calendar
				// background.
				Fragment dialogColorDetailMenu = ColorPickerDialogFragment.newInstance();
				Bundle args = new Bundle();
				args.putInt("show_type", 102);
				args.putInt("color_type", 141);
				args.putString("text", "");
				args.putInt("text_color", 0);
				args.putInt("background_color", mBackgroundColor.calendarBackgoundColor);
				dialogColorDetailMenu.setArguments(args);
				getSupportFragmentManager().beginTransaction().add(dialogColorDetailMenu, "showDialogColor").commitAllowingStateLoss();
				// Set after the commit, which is safe because a fragment transaction commit runs
				// asynchronously, so the dialog cannot answer before this line.
				colorKind = CALENDAR_BACKGROUND_COLOR;
			}
		});
		// 설정 화면 바탕색상 선택 - Light Mode
		((ImageView) findViewById(R.id.btn_selectSettingColor_lightMode)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ImageView) findViewById(R.id.btn_calendarColor)).setBackgroundResource(R.drawable.checkbox_off);
				((ImageView) findViewById(R.id.btn_settingColor)).setBackgroundResource(R.drawable.checkbox_on);
				mBackgroundColor.mColorOrSettingMode = 2;
				Fragment dialogColorDetailMenu = ColorPickerDialogFragment.newInstance();
				Bundle args = new Bundle();
				args.putInt("show_type", 102);
				args.putInt("color_type", 141);
				args.putString("text", "");
				args.putInt("text_color", 0);
				args.putInt("background_color", mBackgroundColor.settingMode_lightModeColor);
				dialogColorDetailMenu.setArguments(args);
				getSupportFragmentManager().beginTransaction().add(dialogColorDetailMenu, "showDialogColor").commitAllowingStateLoss();
				// getSelectColor case 1011 stores the result as the light setting-mode color.
				colorKind = SETTING_LIGHT_COLOR;
			}
		});
		// 설정 화면 바탕색상 선택 - Dark Mode
		((ImageView) findViewById(R.id.btn_selectSettingColor_darkMode)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ImageView) findViewById(R.id.btn_calendarColor)).setBackgroundResource(R.drawable.checkbox_off);
				((ImageView) findViewById(R.id.btn_settingColor)).setBackgroundResource(R.drawable.checkbox_on);
				mBackgroundColor.mColorOrSettingMode = 2;
				Fragment dialogColorDetailMenu = ColorPickerDialogFragment.newInstance();
				Bundle args = new Bundle();
				args.putInt("show_type", 102);
				args.putInt("color_type", 141);
				args.putString("text", "");
				args.putInt("text_color", 0);
				args.putInt("background_color", mBackgroundColor.settingMode_darkModeColor);
				dialogColorDetailMenu.setArguments(args);
				getSupportFragmentManager().beginTransaction().add(dialogColorDetailMenu, "showDialogColor").commitAllowingStateLoss();
				// getSelectColor case 1012 stores the result as the dark setting-mode color.
				colorKind = SETTING_DARK_COLOR;
			}
		});
    }

	
    /**
     * Reloads the stored background images from the database and rebuilds the list. It switches
     * between the list layout and the empty layout, and reattaches the add, change and delete
     * listeners. It runs in onCreate and again after every save, re-crop or delete.
     */
    private void backgroundImage() {
		backgroundItem.backgroundList = (ListView) findViewById(R.id.background_image_list);
		// Discards the old list and any checked flags on it, so a reload clears the radio
		// selection unless the database rows carry one.
		backgroundItem.backgroundImageAarray = scheduleDB.getBackgroundImage();

		// A null result is treated like an empty one, which hides the list and the change and
		// delete buttons.
		if (backgroundItem.backgroundImageAarray != null && backgroundItem.backgroundImageAarray.size() > 0) {
			backgroundItem.backgroundList.setVisibility(View.VISIBLE);
			BackgroundImageAdapter adapter = new BackgroundImageAdapter(this, backgroundItem.backgroundImageAarray);
			backgroundItem.backgroundList.setAdapter(adapter);
			// A tap marks exactly the tapped row as checked and clears all the others, keeping at
			// most one row selected.
			backgroundItem.backgroundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					for(int i=0; i<backgroundItem.backgroundImageAarray.size(); i++) {
						if(i == position) {
							backgroundItem.backgroundImageAarray.get(i).checked = true;
							// For rows outside the visible range, getViewByPosition inflates a
							// detached view, so setting its radio has no effect on screen. The
							// checked flag set just above is what the change and delete buttons
							// read.
							RadioButton radioButton = (RadioButton) findViewByPosition(DesignActivity.this, i, backgroundItem.backgroundList).findViewById(R.id.background_image_info);
							radioButton.setChecked(true);
						} else {
							backgroundItem.backgroundImageAarray.get(i).checked = false;
							RadioButton radioButton =(RadioButton) findViewByPosition(DesignActivity.this,i, backgroundItem.backgroundList).findViewById(R.id.background_image_info);
							radioButton.setChecked(false);
						}
					}
				}
			});
			// Done after setAdapter because the height is measured from the adapter's row views.
			changeBackgroundImageListViewHeight();

			((LinearLayout) findViewById(R.id.btn_layout_background_image)).setBackgroundResource(R.drawable.button_set_background_image);
			((TextView) findViewById(R.id.background_image_btn)).setText(R.string.change_background_image);
			((ImageView) findViewById(R.id.setting_image_no_background_image)).setVisibility(View.GONE);

			((Button) findViewById(R.id.change_background_image_btn)).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.delete_background_image_btn)).setVisibility(View.VISIBLE);
		} else {
			// With no images, the same button is restyled to invite adding a first image, and the
			// change and delete buttons are hidden.
			backgroundItem.backgroundList.setVisibility(View.GONE);
			((LinearLayout) findViewById(R.id.btn_layout_background_image)).setBackgroundColor(Color.TRANSPARENT);
			((TextView) findViewById(R.id.background_image_btn)).setText(R.string.background_image_change);
			((ImageView) findViewById(R.id.setting_image_no_background_image)).setVisibility(View.VISIBLE);

			((Button) findViewById(R.id.change_background_image_btn)).setVisibility(View.GONE);
			((Button) findViewById(R.id.delete_background_image_btn)).setVisibility(View.GONE);
		}
		((LinearLayout) findViewById(R.id.btn_layout_background_image)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The picked image returns in onActivityResult under request code 2, and a new
				// background row is created there.
				AttachedFileUtil.startReadPhotoIntent(DesignActivity.this, PHOTO_BACKGROUND);
			}
		});
		((Button) findViewById(R.id.change_background_image_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The change button works on the first checked row. If none is checked,
				// backgroundSelect stays -1 and nothing happens.
				if (backgroundItem.backgroundImageAarray != null && backgroundItem.backgroundImageAarray.size() > 0) {
					backgroundItem.backgroundSelect = -1;
					for (int i = 0; i < backgroundItem.backgroundImageAarray.size(); i++) {
						if (backgroundItem.backgroundImageAarray.get(i).checked) {
							backgroundItem.backgroundSelect = i;
							break;
						}
					}
					if (backgroundItem.backgroundSelect != -1) {
						// Crops into the same file name the image already has: background path,
						// then image name, then bg.png. That is the name modifyBackgroundImage
						// deletes and rewrites, and the one okDelete removes.
						String destinationFileName = BackgroundImages.getBackgroundImagePath(DesignActivity.this) + backgroundItem.backgroundImageAarray.get(backgroundItem.backgroundSelect).imageName + "bg.png";
						final Uri destinationUri = ImageUtils.getUri(DesignActivity.this, destinationFileName);
						// The crop is prefilled with the row's stored repeat kind, year, month and
						// filter settings. The ratio is cast to float before dividing so that it
						// keeps its fraction.
						new CropImageLauncher(DesignActivity.this, destinationFileName, destinationUri, true, (float) getCalendarHeight(DesignActivity.this) / getCalendarWidth(DesignActivity.this), 102,
								backgroundItem.backgroundImageAarray.get(backgroundItem.backgroundSelect).repeatKind, backgroundItem.backgroundImageAarray.get(backgroundItem.backgroundSelect).year,
								backgroundItem.backgroundImageAarray.get(backgroundItem.backgroundSelect).month, backgroundItem.backgroundImageAarray.get(backgroundItem.backgroundSelect).filterTransparency,
								backgroundItem.backgroundImageAarray.get(backgroundItem.backgroundSelect).filterColor).setOnFinishClick(new CropImageLauncher.OnFinishListener() {
							@Override
							public void onFinish(Bitmap bigBitmap, Bitmap smallBitmap, int repeatKind, int calendarYear, int calendarMonth, int filterTransparency, int filterColor) {
								// A null bitmap is taken as a cancelled crop, so no file, row or
								// flag changes.
								if (bigBitmap != null) {
									// 선택된 이미지의 db id를 넘김
									modifyBackgroundImage(bigBitmap, smallBitmap, repeatKind, calendarYear, calendarMonth, filterTransparency, filterColor,
											backgroundItem.backgroundImageAarray.get(backgroundItem.backgroundSelect).db_id, backgroundItem.backgroundImageAarray.get(backgroundItem.backgroundSelect).imageName);
									// Marking the change and reloading the list come after the
									// files and the row have been rewritten, so the reloaded list
									// reflects the new values.
									backgroundItem.backgroundChanged = true;
									refreshBackgroundImage(DesignActivity.this);
								}
							}
						});
					}
				}
			}
		});
		// Delete Button Click
		((Button) findViewById(R.id.delete_background_image_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete dialog gets the position of the first checked row. okDelete receives
				// that position back, so the list must not be reloaded while the dialog is open.
				if (backgroundItem.backgroundImageAarray != null && backgroundItem.backgroundImageAarray.size() > 0) {
					for (int i = 0; i < backgroundItem.backgroundImageAarray.size(); i++) {
						if (backgroundItem.backgroundImageAarray.get(i).checked) {
							Fragment deleteDialog = DeleteDialogFragment.newInstance();
							Bundle bundle = new Bundle();
							bundle.putInt("position", i);
							deleteDialog.setArguments(bundle);
							getSupportFragmentManager().beginTransaction().add(deleteDialog, "ShowDialogBackgroundImageDeleteOrNot").commitAllowingStateLoss();
							break;
						}
					}
				}
			}
		});
    }


	/**
	 * Copies the saved bottom bar settings into bottomDesign, binds the preview and control views,
	 * draws the preview, and attaches the reset, weather, today and color listeners. The views
	 * have to be bound before changeBottomDesign runs, because it uses every one of them.
	 */
	private void bottomDesign() {

		//하단부
		bottomDesign.weatherCheck = CalendarSettings.showWeather;
		// The six lines starting here copy saved values; later edits change only bottomDesign
		// until the user saves.
		bottomDesign.todayCheck = CalendarSettings.showToday;
		bottomDesign.todayIconKind = CalendarSettings.todayicon;
		bottomDesign.weatherKind = CalendarSettings.weatherKind;
		bottomDesign.bottomBackgroundColor = CalendarSettings.bottomBackgroundColor;

		// bottomItem holds the bar's preview images; the rest of bottomDesign holds the option row
		// controls.
		bottomDesign.bottomItem.bottomWeatherImage = (ImageView) findViewById(R.id.imageView_bottom_weather);
		bottomDesign.weatherDialogImage = (ImageView) findViewById(R.id.image_weather_design);
		bottomDesign.weatherCheckBox = (ImageView) findViewById(R.id.image_weather_design_box);
		
		bottomDesign.bottomItem.todayImage = (ImageView) findViewById(R.id.imageView_bottom_today);
		bottomDesign.todayCheckBox = (ImageView) findViewById(R.id.image_today_icon_checkbox_design);
		bottomDesign.todayIconImage = (ImageView) findViewById(R.id.image_today_icon_design);
		bottomDesign.bottomBackgroundImage = (ImageView) findViewById(R.id.image_bottom_design);
		bottomDesign.background = (ImageView) findViewById(R.id.background_bottom_design);
		
		//날씨
		changeBottomDesign();
		
		//다시 초기화
		ImageView mInitialization = findViewById(R.id.image_initialization_design);
		// The reset sets weather off, the today icon on with kind 1, and the default bottom color,
		// then redraws the whole bottom preview.
		mInitialization.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {			   
				final ResetDialogFragment resetDialog = ResetDialogFragment.newInstance();
				Bundle extras = new Bundle();
				extras.putString("text",getString(R.string.setting_design_reset));
				resetDialog.setArguments(extras);
				resetDialog.setReturnListener(new ResetDialogFragment.ResetListener() {
					@Override
					public void okClick() {
						// weatherKind is not reset, so a later weather choice still starts from
						// the kind previously held.
						bottomDesign.weatherCheck = false;
						bottomDesign.todayCheck = true;
						bottomDesign.todayIconKind = 1;
						bottomDesign.bottomBackgroundColor = DayPreferences.bottomDefaultColor;
						applyBottomDesign(DesignActivity.this);									    
					}							
				});
				getSupportFragmentManager().beginTransaction().add(resetDialog, "ShowDialogInitialization").commitAllowingStateLoss();
			}
		});
		
		//날씨
		LinearLayout mWeatherDesign = findViewById(R.id.linearlayout_weather_design);
		// Turning weather off happens at once. Turning it on only opens the picker, and
		// weatherCheck becomes true later in setSelectedWeatherIcon, after the kind is chosen and
		// the permission check passes.
		mWeatherDesign.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bottomDesign.weatherCheck) {
					bottomDesign.weatherCheck = false;
					bottomDesign.weatherCheckBox.setBackgroundResource(R.drawable.checkbox_uncheck);
					callNotShownWeatherLayout(DesignActivity.this);
				} else {
					dialogSelectWeatherIcon = WeatherIconDialog.newInstance();
					Bundle extras = new Bundle();				  
					// The dialog is seeded with the saved kind from CalendarSettings, not with
					// bottomDesign.weatherKind.
					extras.putInt("weather_kind", CalendarSettings.weatherKind);
					dialogSelectWeatherIcon.setArguments(extras);
					dialogSelectWeatherIcon.setReturnListener(DesignActivity.this);
					getSupportFragmentManager().beginTransaction().add(dialogSelectWeatherIcon, "ShowDialogSelectWeatherIcon").commitAllowingStateLoss();
				}
			}
		});
		
		RelativeLayout mWeatherIconDesign = findViewById(R.id.relativeLayout_weather);
		// Tapping the weather icon row opens the picker even when weather is already on, so the
		// user can change the kind.
		mWeatherIconDesign.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					dialogSelectWeatherIcon = WeatherIconDialog.newInstance();
					Bundle extras = new Bundle();				  
					extras.putInt("weather_kind", CalendarSettings.weatherKind);
					dialogSelectWeatherIcon.setArguments(extras);
					dialogSelectWeatherIcon.setReturnListener(DesignActivity.this);
					getSupportFragmentManager().beginTransaction().add(dialogSelectWeatherIcon, "ShowDialogSelectWeatherIcon").commitAllowingStateLoss();
			}
		});
		
		//오늘날짜
		LinearLayout mTodayDesign = findViewById(R.id.linearlayout_today_design);
		// Turning the today icon off hides both its option row and its preview image. Turning it
		// on waits for a choice in setSelectedTodayIcon.
		mTodayDesign.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bottomDesign.todayCheck) {
					bottomDesign.todayCheck = false;
					bottomDesign.todayCheckBox.setBackgroundResource(R.drawable.checkbox_uncheck);
					RelativeLayout mRelativeLayout = findViewById(R.id.relativeLayout_today);
					mRelativeLayout.setVisibility(View.GONE);
					bottomDesign.bottomItem.todayImage.setVisibility(View.GONE);
				} else {
					TodayIconDialog todayIconDialog = TodayIconDialog.newInstance();
					todayIconDialog.setRtListener(DesignActivity.this);
					getSupportFragmentManager().beginTransaction().add(todayIconDialog, "ShowDialogSelectTodayIcon").commitAllowingStateLoss();
				}
			}
		});
		
		RelativeLayout mRelativeLayout = findViewById(R.id.relativeLayout_today);
		// Lets the user pick another today icon while the option is already on.
		mRelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					TodayIconDialog todayIconDialog = TodayIconDialog.newInstance();
					todayIconDialog.setRtListener(DesignActivity.this);
					getSupportFragmentManager().beginTransaction().add(todayIconDialog, "ShowDialogSelectTodayIcon").commitAllowingStateLoss();				
			}
		});
		
		//바탕색
		bottomDesign.background.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// colorKind 1003 sends the answer to getSelectColor, which stores publicColor as
				// the bottom bar color and repaints both the bar and its swatch.
				Fragment showDialogColor = ColorPickerDialogFragment.newInstance();
				Bundle extras = new Bundle();
				extras.putInt("show_type",102);
				extras.putInt("color_type",112);
				extras.putString("text","");
				extras.putInt("text_color",0);
				extras.putInt("background_color", bottomDesign.bottomBackgroundColor);
				showDialogColor.setArguments(extras);
				getSupportFragmentManager().beginTransaction().add(showDialogColor, "showDialogColor").commitAllowingStateLoss();
				colorKind = 1003;
			}
		});						
	}

	/**
	 * Redraws every bottom bar preview from bottomDesign. The weather visibility, checkbox, dialog
	 * image, icon, today icon and bar color are all derived from the working copy, so it serves
	 * both the first draw and the reset.
	 */
	private void changeBottomDesign() {

		if (bottomDesign.weatherCheck) {
			bottomDesign.bottomItem.bottomWeatherImage.setVisibility(View.VISIBLE);
		} else {
			bottomDesign.bottomItem.bottomWeatherImage.setVisibility(View.GONE);
		}

		if (bottomDesign.weatherCheck) {
			bottomDesign.weatherCheckBox.setBackgroundResource(R.drawable.checkbox_check);
		} else {
			bottomDesign.weatherCheckBox.setBackgroundResource(R.drawable.checkbox_uncheck);
		}

		if (bottomDesign.weatherCheck) {
			bottomDesign.weatherDialogImage.setVisibility(View.VISIBLE);
		} else {
			bottomDesign.weatherDialogImage.setVisibility(View.GONE);
		}

		// changeWeatherIcon sets the same weather views again and also hides or shows the
		// temperature and no-weather views. It therefore has to run after the three weather checks
		// above, or their settings would be mixed.
		changeWeatherIcon();
		
		// todayIconKind is used as an array index, so a kind outside TodayIcons.todayIconRes
		// throws here.
		if (bottomDesign.todayCheck) {
			bottomDesign.bottomItem.todayImage.setVisibility(View.VISIBLE);			
			bottomDesign.bottomItem.todayImage.setImageResource(TodayIcons.todayIconRes[bottomDesign.todayIconKind]);
		} else {
			bottomDesign.bottomItem.todayImage.setVisibility(View.GONE);
		}
		
		// The option row icon is set even when the today option is off, so it already shows the
		// right kind when the option is turned on.
		bottomDesign.todayIconImage.setImageResource(TodayIcons.todayIconRes[bottomDesign.todayIconKind]);
		
		// Passes the current flag through; setTodayIcon keeps it and adjusts only the checkbox and
		// the icon row visibility.
		setTodayIcon(bottomDesign.todayCheck);
		
		// The bar preview is tinted through CalendarImages, while the swatch simply gets a flat
		// background color.
		CalendarImages.changeBackgroundColor(bottomDesign.bottomBackgroundImage, bottomDesign.bottomBackgroundColor);
		bottomDesign.background.setBackgroundColor(bottomDesign.bottomBackgroundColor);
	}
	
	/**
	 * Repaints the four day-name swatches from the working ints. It is used on first draw and
	 * after a reset.
	 */
	private void changeDayColor()
	{
		dayColor.weekdayColorTextView.setBackgroundColor(dayColor.weekdayColor);
		dayColor.saturdayColorTextView.setBackgroundColor(dayColor.saturdayColor);
		dayColor.sundayColorTextView.setBackgroundColor(dayColor.sundayColor);
		dayColor.holidayColorTextView.setBackgroundColor(dayColor.holidayColor);
	}

	/**
	 * Repaints the six schedule color swatches from the working ints. It is used on first draw and
	 * after a reset through refreshTextColor.
	 */
	private void changeTextColor()
	{	
		scheduleColor.julgiTextColor.setBackgroundColor(scheduleColor.julgiColor);
		scheduleColor.anniversaryTextColor.setBackgroundColor(scheduleColor.anniversaryColor);
		scheduleColor.solarAnniversaryColor.setBackgroundColor(scheduleColor.solarScheduleColor);
		scheduleColor.lunarAnniversaryColor.setBackgroundColor(scheduleColor.lunarScheduleColor);
		scheduleColor.scheduleColor.setBackgroundColor(scheduleColor.workScheduleColor);
		scheduleColor.memoColor.setBackgroundColor(scheduleColor.memoScheduleColor);
	}

	/**
	 * Redraws the notice stars in the big day preview. Values 1 to 4 become star_red, star_green,
	 * star_black and star_gray; any other value leaves the star that was already shown.
	 */
	private void changeScheduleNoticeIcon() {
		if (dayAttribute.separationSolarLunar) {			
			switch (dayAttribute.solarNoticeColor) {
				case 1:
					dayAttribute.bigDayAlimImage_s.setImageResource(R.drawable.star_red);
					break;
				case 2:
					dayAttribute.bigDayAlimImage_s.setImageResource(R.drawable.star_green);
					break;
				case 3:
					dayAttribute.bigDayAlimImage_s.setImageResource(R.drawable.star_black);
					break;
				case 4:
					dayAttribute.bigDayAlimImage_s.setImageResource(R.drawable.star_gray);
					break;
			}

			// When solar and lunar are separated, a second star shows the lunar color next to the
			// solar one.
			dayAttribute.bigDayAlimImage_l.setVisibility(View.VISIBLE);
			switch (dayAttribute.lunarNoticeColor) {
				case 1:
					dayAttribute.bigDayAlimImage_l.setImageResource(R.drawable.star_red);
					break;
				case 2:
					dayAttribute.bigDayAlimImage_l.setImageResource(R.drawable.star_green);
					break;
				case 3:
					dayAttribute.bigDayAlimImage_l.setImageResource(R.drawable.star_black);
					break;
				case 4:
					dayAttribute.bigDayAlimImage_l.setImageResource(R.drawable.star_gray);
					break;
			}			
		} else {
			// Without separation, only the solar color is drawn and the lunar star is hidden.
			switch (dayAttribute.solarNoticeColor) {
			case 1:
				dayAttribute.bigDayAlimImage_s.setImageResource(R.drawable.star_red);
				break;
			case 2:
				dayAttribute.bigDayAlimImage_s.setImageResource(R.drawable.star_green);
				break;
			case 3:
				dayAttribute.bigDayAlimImage_s.setImageResource(R.drawable.star_black);
				break;
			case 4:
				dayAttribute.bigDayAlimImage_s.setImageResource(R.drawable.star_gray);
				break;
			}

			dayAttribute.bigDayAlimImage_l.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs every day-cell detail setter again. Each one re-reads its views, repaints and
	 * reattaches its listeners, which is what a reset needs after initAdvancedSetting has changed
	 * the values.
	 */
	private void changeAdvancedSetting() {
		setDayTextSize();
		setContentSizeTime();
		setContentBold();
		setScheduleNoticeIconColor();
		setScheduleBackgroundColor();
		showSchedulePreviousNextMonth();			
	}

	/**
	 * Paints both the summary checkboxes and the mode radios from mColorOrSettingMode. Any value
	 * other than 1 or 2 leaves them unchanged, while the three color swatches are always
	 * repainted.
	 */
	private void changeBackgroundColor() {
		switch (mBackgroundColor.mColorOrSettingMode)
		{
			case 1: 
				((ImageView) findViewById(R.id.imageView1_color_design)).setBackgroundResource(R.drawable.checkbox_check);
				((ImageView) findViewById(R.id.btn_calendarColor)).setBackgroundResource(R.drawable.checkbox_on);
				((ImageView) findViewById(R.id.btn_settingColor)).setBackgroundResource(R.drawable.checkbox_off);
				((ImageView) findViewById(R.id.imageView1_nightmode_design)).setBackgroundResource(R.drawable.checkbox_uncheck);
				break;
			case 2:
				((ImageView) findViewById(R.id.imageView1_color_design)).setBackgroundResource(R.drawable.checkbox_uncheck);
				((ImageView) findViewById(R.id.btn_calendarColor)).setBackgroundResource(R.drawable.checkbox_off);
				((ImageView) findViewById(R.id.btn_settingColor)).setBackgroundResource(R.drawable.checkbox_on);
				((ImageView) findViewById(R.id.imageView1_nightmode_design)).setBackgroundResource(R.drawable.checkbox_check);				
				break;
		}
		((ImageView)findViewById(R.id.image_calendar_background_color)).setBackgroundColor(mBackgroundColor.calendarBackgoundColor);	
		((ImageView) findViewById(R.id.image_white_background)).setBackgroundColor(mBackgroundColor.settingMode_lightModeColor);
		((ImageView)findViewById(R.id.image_black_background)).setBackgroundColor(mBackgroundColor.settingMode_darkModeColor);
	}

	// 리스트뷰 높이를 모든 항목 높이의 합에 맞춤
	private void changeBackgroundImageListViewHeight() {
		// Sizes the list to the sum of its row heights plus dividers, so it shows every row
		// without scrolling on its own. Each row is built from the adapter and measured with spec
		// 0, which is an unspecified width and height. For example, three rows of 120px with a 2px
		// divider give 360 + 2*2 = 364px.
		Adapter adapter = backgroundItem.backgroundList.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			// getView is called without a recycled view, so every row is newly inflated just for
			// measuring.
			for (int i = 0; i < adapter.getCount(); i++) {
				View itemView = adapter.getView(i, null, backgroundItem.backgroundList);
				itemView.measure(0, 0);
				totalHeight += itemView.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = backgroundItem.backgroundList.getLayoutParams();
			// A single row adds no divider, since count minus one is 0.
			params.height = totalHeight + backgroundItem.backgroundList.getDividerHeight() * (adapter.getCount() - 1);
			backgroundItem.backgroundList.setLayoutParams(params);
			backgroundItem.backgroundList.requestLayout();
		}
	}

	/**
	 * Shows the sample schedule text without a background when the color's alpha byte is zero, and
	 * with the tinted edit-text drawable otherwise.
	 */
	private void changeContentBackgrounColor() {

		// Masking with the complement of 0xffffff keeps only the alpha byte. For example,
		// 0x80f8f8f8 leaves 0x80000000, which is not zero, so the background is drawn; 0 leaves 0,
		// so it is cleared.
		if ((dayAttribute.contentBackgroundColor & ~0xffffff) == 0) {
			dayAttribute.contentText.setBackgroundColor(0);
		} else {
			dayAttribute.contentText.setBackgroundResource(R.drawable.background_edittext);
			CalendarImages.changeBackgroundColor(dayAttribute.contentText, dayAttribute.contentBackgroundColor);
		}
	}

	/**
	 * Builds the sample schedule line. The first flag appends a colored time in parentheses and
	 * the second wraps everything in bold tags, both rendered through Html.fromHtml.
	 */
	private void changeContentText(boolean showTime, boolean bold) {

		// The fixed sample stays the same; only the extras below change, so the preview shows the
		// effect of each option.
		String text = "가나다라마바사아자차";

		if (showTime) {
			text += "(<font color='#fd9058'>오후</font> <font color='#0000ff'>10:00</font>)";
		}

		if (bold) {
			text = "<b>" + text + "</b>";
		}

		// Legacy mode turns the font color attributes and the b tag into spans on the TextView.
		dayAttribute.contentText.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
	}

	/**
	 * Shows the lunar notice color row only when solar and lunar are separated, highlights the
	 * selected color, and reattaches its four listeners. It is called again whenever the
	 * separation checkbox changes.
	 */
	private void changeLunarColorLayout() {

		if (dayAttribute.separationSolarLunar) {			
			LinearLayout lunarLayout = findViewById(R.id.linearLayout_color1_design);
			lunarLayout.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.textView9_color1_design)).setText(R.string.setting_design_notice_lunar);
		} else {
			LinearLayout lunarLayout = findViewById(R.id.linearLayout_color1_design);
			lunarLayout.setVisibility(View.GONE);
		}

		// The highlight is updated even while the row is hidden, so it is correct as soon as the
		// row appears.
		setLunarColorIcon();

		// The four frames store 1 to 4 in lunarNoticeColor, in the same order
		// changeScheduleNoticeIcon and setLunarColorIcon use.
		FrameLayout mLunarColorRed = findViewById(R.id.frameLayout_colorRed_design);
		mLunarColorRed.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {	
				// The working value changes first; the star preview and the highlight are then
				// redrawn from it.
				dayAttribute.lunarNoticeColor = 1;
				refreshScheduleNoticeIcon(DesignActivity.this);
				callSetLunarColorIcon(DesignActivity.this);
			}
		});

		FrameLayout mLunarColorBlue = findViewById(R.id.frameLayout_colorBlue_design);
		mLunarColorBlue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {		
				dayAttribute.lunarNoticeColor = 2;
				refreshScheduleNoticeIcon(DesignActivity.this);
				callSetLunarColorIcon(DesignActivity.this);
			}
		});

		FrameLayout mLunarColorBlack = findViewById(R.id.frameLayout_colorBlack_design);
		mLunarColorBlack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dayAttribute.lunarNoticeColor = 3;
				refreshScheduleNoticeIcon(DesignActivity.this);
				callSetLunarColorIcon(DesignActivity.this);
			}
		});

		FrameLayout mLunarColorGray = findViewById(R.id.frameLayout_colorGray_design);
		mLunarColorGray.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {		
				dayAttribute.lunarNoticeColor = 4;
				refreshScheduleNoticeIcon(DesignActivity.this);
				callSetLunarColorIcon(DesignActivity.this);
			}
		});
	}

	/**
	 * Changes the solar row's background and title to fit separated or combined notices,
	 * highlights the selected color and reattaches its four listeners. Unlike the lunar row, this
	 * row stays visible in both cases.
	 */
	private void changeSolarColorLayout() {

		if (dayAttribute.separationSolarLunar) {
			LinearLayout solarLayout = findViewById(R.id.linearLayout2_color1_design);
			solarLayout.setBackgroundResource(R.drawable.design_solar_notice_ts_background);
			((TextView) findViewById(R.id.textViewcolor2_title_design)).setText(R.string.setting_design_notice_solar);
		} else {
			LinearLayout solarLayout = findViewById(R.id.linearLayout2_color1_design);
			solarLayout.setBackgroundResource(R.drawable.design_solar_notice_back_ground);
			((TextView) findViewById(R.id.textViewcolor2_title_design)).setText(R.string.setting_design_notice);
		}

		// The highlight reads solarNoticeColor, so it matches whatever value was set before this
		// call.
		setSolarColorIcon();

		// These frames store 1 to 4 in solarNoticeColor, the same codes changeScheduleNoticeIcon
		// and setSolarColorIcon use.
		FrameLayout mSolarColorRed = findViewById(R.id.frameLayout_color2_colorRed_design);
		mSolarColorRed.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dayAttribute.solarNoticeColor = 1;
				refreshScheduleNoticeIcon(DesignActivity.this);
				callSetSolarColorIcon(DesignActivity.this);
			}
		});

		FrameLayout mSolarColorBlue = findViewById(R.id.frameLayout_color2_colorBlue_design);
		mSolarColorBlue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dayAttribute.solarNoticeColor = 2;
				refreshScheduleNoticeIcon(DesignActivity.this);
				callSetSolarColorIcon(DesignActivity.this);
			}
		});

		FrameLayout mSolarColorBlack = findViewById(R.id.frameLayout_color2_colorBlack_design);
		mSolarColorBlack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dayAttribute.solarNoticeColor = 3;
				refreshScheduleNoticeIcon(DesignActivity.this);
				callSetSolarColorIcon(DesignActivity.this);
			}
		});

		FrameLayout mSolarColorGray = findViewById(R.id.frameLayout_color2_colorGray_design);
		mSolarColorGray.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {		
				dayAttribute.solarNoticeColor = 4;
				refreshScheduleNoticeIcon(DesignActivity.this);
				callSetSolarColorIcon(DesignActivity.this);
			}
		});
	}

    /**
     * Redraws the header preview and its three swatches from topDesign. It also re-finds every
     * view and stores it in topDesign, which the topColor listeners and getSelectColor rely on.
     */
    private void changeTopColor(){

        // Looked up here rather than in topColor, so the first call must come before anything that
        // uses topBackgroundImage.
        topDesign.topBackgroundImage = (ImageView)findViewById(R.id.calendar_top_image);
        CalendarImages.changeBackgroundColor(topDesign.topBackgroundImage, topDesign.topBackgroundColor);

        topDesign.topItem.slideBtn = (ImageView)findViewById(R.id.slidebtn);
        topDesign.topItem.back = (ImageView)findViewById(R.id.back);
        topDesign.topItem.forward = (ImageView)findViewById(R.id.forward);
        topDesign.topItem.calendar_big = (ImageView)findViewById(R.id.calendar_big);

        // Each navigation icon is redrawn from its own drawable, tinted with the working icon
        // color.
        CalendarImages.changeIconColor(this, topDesign.topItem.slideBtn, R.drawable.icon_top_slide, topDesign.topIconColor);
        CalendarImages.changeIconColor(this, topDesign.topItem.back, R.drawable.icon_top_back, topDesign.topIconColor);
        CalendarImages.changeIconColor(this, topDesign.topItem.forward, R.drawable.icon_top_forward, topDesign.topIconColor);
        CalendarImages.changeIconColor(this, topDesign.topItem.calendar_big, R.drawable.icon_top_calendar_big, topDesign.topIconColor);

        topDesign.topItem.month = (TextView)findViewById(R.id.month);
        topDesign.topItem.year = (TextView)findViewById(R.id.year);
        topDesign.topItem.gabjayear = (TextView)findViewById(R.id.gabjayear);
        topDesign.topItem.yearhanja = (TextView)findViewById(R.id.yearhanja);

        // Month and year come from CalendarData.Today, with the month shifted from zero-based for
        // display. The gabja text uses calendarYear, which is the displayed year rather than
        // today's.
        topDesign.topItem.month.setTextColor(topDesign.topTextColor);
        topDesign.topItem.month.setText((CalendarData.Today.month+1)+"");
        topDesign.topItem.year.setTextColor(topDesign.topTextColor);
        topDesign.topItem.year.setText(CalendarData.Today.year+"");
        topDesign.topItem.gabjayear.setTextColor(topDesign.topTextColor);
        topDesign.topItem.gabjayear.setText(GabjaCalculator.yearGabja(calendarYear));
        topDesign.topItem.yearhanja.setTextColor(topDesign.topTextColor);

        // These swatch views must be assigned before topColor attaches its listeners to them.
        topDesign.backgroundColor = (ImageView)findViewById(R.id.background_color_img);
        topDesign.backgroundColor.setBackgroundColor(topDesign.topBackgroundColor);
        topDesign.textColor = (ImageView)findViewById(R.id.text_color_img);
        topDesign.textColor.setBackgroundColor(topDesign.topTextColor);
        topDesign.iconColor = (ImageView)findViewById(R.id.icon_color_img);
        topDesign.iconColor.setBackgroundColor(topDesign.topIconColor);

    }

    /**
     * When weather is on, the icon comes from the working copy's weatherKind. When it is off, all
     * weather views are swapped for the no-weather text.
     */
    private void changeWeatherIcon(){

        // Each view is set explicitly in both branches, so switching on after
        // notShownWeatherLayout restores everything it hid.
        if(bottomDesign.weatherCheck){

            FrameLayout weather_layout = findViewById(R.id.weather_layout);
            weather_layout.setVisibility(View.VISIBLE);
            bottomDesign.bottomItem.bottomWeatherImage.setVisibility(View.VISIBLE);
            bottomDesign.weatherDialogImage.setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.no_weather_txt)).setVisibility(View.GONE);
            findViewById(R.id.cal_show_weather_temperature).setVisibility(View.VISIBLE);
            findViewById(R.id.temperature_img).setVisibility(View.VISIBLE);
            findViewById(R.id.sun_azimuth_layout).setVisibility(View.VISIBLE);
            // setWeatherIcon then chooses between the weather icon views and the tide station
            // views for the kind.
            setWeatherIcon(bottomDesign.weatherKind);

        }else{

            // The same layout is used for a permission refusal; weatherCheck itself is left as it
            // is.
            notShownWeatherLayout();

        }

    }

    /**
     * Copies the saved day-name colors, paints the swatches, and attaches the reset listener and
     * one picker listener per day type.
     */
    private void dayColor(){

        // Only the working copy is filled; CalendarSettings changes on save.
        dayColor.weekdayColor = CalendarSettings.weekdayColor;
        dayColor.saturdayColor = CalendarSettings.saturdayColor;
        dayColor.sundayColor = CalendarSettings.sundayColor;
        dayColor.holidayColor = CalendarSettings.holidayColor;

        dayColor.weekdayColorTextView = (ImageView)findViewById(R.id.weekday_color_txt);
        dayColor.saturdayColorTextView = (ImageView)findViewById(R.id.saturday_color_txt);
        dayColor.sundayColorTextView = (ImageView)findViewById(R.id.sunday_color_txt);
        dayColor.holidayColorTextView = (ImageView)findViewById(R.id.holiday_color_txt);

        changeDayColor();

        // The reset assigns fixed defaults to all four colors and repaints them. As everywhere
        // else, it only touches the working copy.
        ImageView resetBtn = findViewById(R.id.reset_btn);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String text = getString(R.string.reset_day_color);

                ResetDialogFragment dialog = ResetDialogFragment.newInstance();
                Bundle args = new Bundle();
                args.putString("text", text);
                dialog.setArguments(args);
                dialog.setReturnListener(new ResetDialogFragment.ResetListener() {
                    @Override
                    public void okClick() {
                        // The numbers below are stored as given; only changeDayColor paints them.
                        dayColor.weekdayColor = 0xff000000;
                        dayColor.saturdayColor = -14663425;
                        dayColor.sundayColor = -1290674;
                        dayColor.holidayColor = -1290674;

                        changeDayColor();
                    }
                });
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(dialog, "ShowDialogInitialization").commitAllowingStateLoss();
            }
        });

        // Each of the four day swatches opens a color picker with its own colorKind and preview
        // text.
        dayColor.weekdayColorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // While the system high-contrast text setting is on, a warning dialog is shown
                // instead of the picker, and colorKind is left unchanged.
                if(AccessibilityHelper.isHighTextContrastEanbled(DesignActivity.this)){

                    ContrastWarningDialog dialog = ContrastWarningDialog.newInstance();
                    dialog.useCheckBox(false);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(dialog, "ShowDialogHighContrastText").commitAllowingStateLoss();
                    return;

                }

                // The text picker shows its preview string in text_color over a zero background.
                // getSelectColor applies newColor for kinds 1005 to 1008.
                Fragment dialog = ColorPickerDialogFragment.newInstance();

                Bundle args = new Bundle();
                args.putInt("show_type", 101);
                args.putInt("color_type", 107);
                args.putString("text", "월, 화, 수, 목, 금");
                // The picker starts from the saved CalendarSettings color, not the working copy,
                // so an unsaved earlier choice is not its initial value.
                args.putInt("text_color", CalendarSettings.weekdayColor);
                args.putInt("background_color", 0);
                dialog.setArguments(args);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(dialog, "showDialogColor").commitAllowingStateLoss();

                // 1005 equals WEEKDAYCOLOR and is read by getSelectColor.
                colorKind = 1005;
            }
        });

        // Same flow as the weekday swatch, using colorKind 1006 for Saturday.
        dayColor.saturdayColorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(AccessibilityHelper.isHighTextContrastEanbled(DesignActivity.this)){

                    ContrastWarningDialog dialog = ContrastWarningDialog.newInstance();
                    dialog.useCheckBox(false);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(dialog, "ShowDialogHighContrastText").commitAllowingStateLoss();
                    return;

                }

                Fragment dialog = ColorPickerDialogFragment.newInstance();

                Bundle args = new Bundle();
                args.putInt("show_type", 101);
                args.putInt("color_type", 108);
                args.putString("text", "토요일");
                args.putInt("text_color", CalendarSettings.saturdayColor);
                args.putInt("background_color", 0);
                dialog.setArguments(args);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(dialog, "showDialogColor").commitAllowingStateLoss();

                colorKind = 1006;
            }
        });

        // Same flow, using colorKind 1007 for Sunday.
        dayColor.sundayColorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(AccessibilityHelper.isHighTextContrastEanbled(DesignActivity.this)){

                    ContrastWarningDialog dialog = ContrastWarningDialog.newInstance();
                    dialog.useCheckBox(false);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(dialog, "ShowDialogHighContrastText").commitAllowingStateLoss();
                    return;

                }

                Fragment dialog = ColorPickerDialogFragment.newInstance();

                Bundle args = new Bundle();
                args.putInt("show_type", 101);
                args.putInt("color_type", 109);
                args.putString("text", "일요일");
                args.putInt("text_color", CalendarSettings.sundayColor);
                args.putInt("background_color", 0);
                dialog.setArguments(args);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(dialog, "showDialogColor").commitAllowingStateLoss();

                colorKind = 1007;
            }
        });

        // Same flow, using colorKind 1008 for holidays.
        dayColor.holidayColorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(AccessibilityHelper.isHighTextContrastEanbled(DesignActivity.this)){

                    ContrastWarningDialog dialog = ContrastWarningDialog.newInstance();
                    dialog.useCheckBox(false);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(dialog, "ShowDialogHighContrastText").commitAllowingStateLoss();
                    return;

                }

                Fragment dialog = ColorPickerDialogFragment.newInstance();

                Bundle args = new Bundle();
                args.putInt("show_type", 101);
                args.putInt("color_type", 110);
                args.putString("text", "공휴일");
                args.putInt("text_color", CalendarSettings.holidayColor);
                args.putInt("background_color", 0);
                dialog.setArguments(args);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(dialog, "showDialogColor").commitAllowingStateLoss();

                colorKind = 1008;
            }
        });

    }

    /**
     * Returns the on-screen row view for a position, or a newly inflated detached view when the
     * position is not visible.
     */
    private View getViewByPosition(int pos, ListView listView) {
        // The visible range runs from the first visible position through first + childCount - 1.
        // For example, first 3 with 5 children covers 3 to 7.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            // Outside that range the adapter builds a new row that is not attached to the list, so
            // changes to it do not show on screen.
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            // Child indexes are relative to the first visible row. Continuing the example,
            // position 5 is child 2.
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Restores the defaults of only the day box that is selected. Big (111) and small (112) have
     * separate fields, so resetting one leaves the other's settings alone. Any other value changes
     * nothing.
     */
    private void initAdvancedSetting(){

        switch (dayAttribute.daySizeBigSmallCheck){

            // The big box reset zeroes both size offsets, turns separation on, and sets the solar
            // and lunar notice colors to 3 and 2.
            case 111:
                dayAttribute.bigDaySolarSizePlusMinus = 0;
                dayAttribute.bigDayLunarSizePlusMinus = 0;
                dayAttribute.separationSolarLunar = true;
                dayAttribute.solarNoticeColor = 3;
                dayAttribute.lunarNoticeColor = 2;

                showSchedulePreviousNextMonthCheck = true;

                break;

            // The small box reset zeroes the size offsets and the content offset, shows work time,
            // removes bold and restores the default content background.
            case 112:
                dayAttribute.smallDaySolarSizePlusMinus = 0;
                dayAttribute.smallDayLunarSizePlusMinus = 0;
                dayAttribute.contentSizePlusMinus = 0;
                dayAttribute.showWorkTimeCheck = true;
                dayAttribute.contentBoldCheck = false;
                dayAttribute.contentBackgroundColor = 0x80f8f8f8;

                showSchedulePreviousNextMonthCheck = true;
                break;

        }

    }

    /**
     * Static accessor used by the crop launch in backgroundImage.
     */
    static int getCalendarHeight(DesignActivity context){
        return context.calendarHeight;
    }

    static int getCalendarWidth(DesignActivity context){
        return context.calendarWidth;
    }

    /**
     * Reloads the background list from the database after an image changes.
     */
    static void refreshBackgroundImage(DesignActivity context){
        context.backgroundImage();
    }

    /**
     * Replaces both image files of an existing row and updates the row. Arguments come by position
     * from callModifyBackgroundImage or the change button. In that order they are repeat kind,
     * year, month, filter transparency, filter color, row id and image name, so
     * updateBackgroundImage receives row id, month, transparency, color, year, repeat kind and
     * name.
     */
    private void modifyBackgroundImage(Bitmap backgroundBitmap, Bitmap filterBitmap, int alpha, int layout,
                                       int brightness, int blur, int opacity, int removeDuration, String path){

        // The path argument is the image name without suffix, so both files keep their existing
        // names and the row still finds them.
        String backgroundName = path+"bg.png";
        AppUtils.deleteFile(BackgroundImages.getBackgroundImagePath(this)+backgroundName);
        ImageUtils.saveBitmapByPath(this, backgroundBitmap, BackgroundImages.getBackgroundImagePath(this)+backgroundName);

        String filterName = path+"filter.png";
        AppUtils.deleteFile(BackgroundImages.getBackgroundImagePath(this)+filterName);
        ImageUtils.saveBitmapByPath(this, filterBitmap, BackgroundImages.getBackgroundImagePath(this)+filterName);

        // The database row is updated only after both files are rewritten.
        scheduleDB.updateBackgroundImage(removeDuration, brightness, blur, opacity, layout, alpha, path);
    }

    /**
     * Redraws the whole day-cell section after a reset.
     */
    static void applyAdvancedSetting(DesignActivity context){
        context.changeAdvancedSetting();
    }

    /**
     * Hides every weather and temperature preview view and shows the no-weather text. It never
     * changes weatherCheck; each caller sets that flag itself.
     */
    private void notShownWeatherLayout(){

        bottomDesign.bottomItem.bottomWeatherImage.setVisibility(View.GONE);

        ImageView temperatureImg = findViewById(R.id.cal_show_weather_temperature);
        temperatureImg.setVisibility(View.GONE);

        bottomDesign.weatherDialogImage.setVisibility(View.GONE);

        ImageView temperatureIconImg = findViewById(R.id.temperature_img);
        temperatureIconImg.setVisibility(View.GONE);

        LinearLayout temperatureInner = findViewById(R.id.temperature_inner);
        // The temperature container stays visible so that the no-weather text has a place to
        // appear.
        temperatureInner.setVisibility(View.VISIBLE);

        TextView noWeatherTxt = findViewById(R.id.no_weather_txt);
        noWeatherTxt.setVisibility(View.VISIBLE);

        FrameLayout weatherLayout = findViewById(R.id.weather_layout);
        weatherLayout.setVisibility(View.GONE);

        RelativeLayout sunAzimuthLayout = findViewById(R.id.sun_azimuth_layout);
        sunAzimuthLayout.setVisibility(View.GONE);

    }

    static void applyBackgroundColor(DesignActivity context){
        context.changeBackgroundColor();
    }

    static void applyBottomDesign(DesignActivity context){
        context.changeBottomDesign();
    }

    static void applyContentBackgroundColor(DesignActivity context){
        context.changeContentBackgrounColor();
    }

    /**
     * Passes the flags on by position: the first reaches changeContentText as showTime and the
     * second as bold. Every caller passes showWorkTimeCheck first and contentBoldCheck second.
     */
    static void applyContentText(DesignActivity context, boolean contentBold, boolean contentSize){
        context.changeContentText(contentBold, contentSize);
    }

    static void applyDayColor(DesignActivity context){
        context.changeDayColor();
    }

    /**
     * Saves a newly cropped image and its filter image under a name taken from the current time,
     * then inserts a row for them. By position the ints are repeat kind, year, month, filter
     * transparency and filter color, so the insert receives month, transparency, color, year,
     * repeat kind and the time stamp.
     */
    private void saveBackgroundImage(Bitmap backgroundBitmap, Bitmap filterBitmap, int alpha, int layout, int brightness, int blur, int opacity){

        File BgDirectory = new File(BackgroundImages.getBackgroundImagePath(this));

        // The image folder is created on first use, so the file writes below have somewhere to go.
        if(!BgDirectory.isDirectory()){
            BgDirectory.mkdirs();
        }

        // One time stamp names both files and the database row, keeping them linked by a shared
        // name.
        long currentTime = System.currentTimeMillis();

        String backgroundName = currentTime+"bg.png";
        ImageUtils.saveBitmapByPath(this, backgroundBitmap, BackgroundImages.getBackgroundImagePath(this)+backgroundName);

        String filterName = currentTime+"filter.png";
        ImageUtils.saveBitmapByPath(this, filterBitmap, BackgroundImages.getBackgroundImagePath(this)+filterName);

        // The write connection is opened first if the helper's static database handle is missing
        // or closed.
        if(ScheduleDbHelper.sqLiteDatabase == null){
            scheduleDB.dbWriteOpen();
        }else{
            if(!ScheduleDbHelper.sqLiteDatabase.isOpen()){
                scheduleDB.dbWriteOpen();
            }
        }

        // The stored name is the time stamp without a suffix; bg.png and filter.png are added when
        // the files are used.
        scheduleDB.insertBackgroundImage(brightness, blur, opacity, layout, alpha, currentTime+"");
    }

    /**
     * Saves header layout 1. Icon slots 1 and 2 are set to 103 and 104, icon slot 3 comes from
     * spinner1_2, and the gabja style and title settings are written too. topIcon restores layout
     * 1 on the next visit because location is 105 and icon1 is not 10.
     */
    private void saveTopDesign1(){

        //아이콘 저장
        SharedPreferences pref_icon = getSharedPreferences("icon", 0);
        SharedPreferences.Editor editor_icon = pref_icon.edit();

        // These two fixed values are what distinguish layout 1 when topIcon reloads: any icon1
        // other than 10 selects it.
        editor_icon.putInt("icon1", 103);
        editor_icon.putInt("icon2", 104);

        // Positions 0 to 3 map to codes 10, 14, 15 and 13, the reverse of topIcon's thirdIcon
        // mapping. For example, position 3 saves 13, which topIcon shows again at position 3.
        switch (spinner1_2.getSelectedItemPosition()){

            case 0:
                editor_icon.putInt("icon3", 10);
                break;

            case 1:

                editor_icon.putInt("icon3", 14);
                break;

            case 2:

                editor_icon.putInt("icon3", 15);
                break;

            case 3:
                editor_icon.putInt("icon3", 13);

                break;

            // No selection (position -1) falls back to 14, which topIcon shows at position 1.
            default:
                editor_icon.putInt("icon3", 14);
                break;
        }

        // commit writes synchronously, so the values are on disk before finish runs.
        editor_icon.commit();

        //간지 스타일
        SharedPreferences prefs = getSharedPreferences("gabjastyle", 0);
        SharedPreferences.Editor e = prefs.edit();
        // The spinner position itself is saved as the style, and topIcon restores it into both
        // gabja spinners.
        e.putInt("style", spinner1_1.getSelectedItemPosition());
        e.commit();

        //연도, 월디자인 저장
        SharedPreferences pref_year_month = getSharedPreferences("yearmonth", 0);
        SharedPreferences.Editor editor_year_month = pref_year_month.edit();

        // 105 is the location value topIcon does not treat as layout 3.
        editor_year_month.putInt("location", 105);
        editor_year_month.putInt("design", spinner3_1.getSelectedItemPosition());
        editor_year_month.commit();

    }

    /**
     * Saves header layout 2. icon1 is 10, which is how topIcon recognizes this layout; icon slots
     * 2 and 3 come from spinner2_2 and spinner2_3, and the gabja style comes from spinner2_1.
     */
    private void saveTopDesign2(){

        //아이콘 저장
        SharedPreferences pref_icon = getSharedPreferences("icon", 0);
        SharedPreferences.Editor editor_icon = pref_icon.edit();

        editor_icon.putInt("icon1", 10);

        // The same position-to-code mapping as for icon slot 3, except that no selection falls
        // back to 15 here.
        switch (spinner2_2.getSelectedItemPosition()){

            case 0:
                editor_icon.putInt("icon2", 10);

                break;

            case 1:

                editor_icon.putInt("icon2", 14);
                break;

            case 2:

                editor_icon.putInt("icon2", 15);
                break;

            case 3:
                editor_icon.putInt("icon2", 13);

                break;

            default:
                editor_icon.putInt("icon2", 15);
                break;
        }

        // Icon slot 3 falls back to 14 when nothing is selected, as in layout 1.
        switch (spinner2_3.getSelectedItemPosition()){

            case 0:
                editor_icon.putInt("icon3", 10);

                break;

            case 1:

                editor_icon.putInt("icon3", 14);

                break;

            case 2:

                editor_icon.putInt("icon3", 15);
                break;

            case 3:

                editor_icon.putInt("icon3", 13);
                break;

            default:
                editor_icon.putInt("icon3", 14);
                break;
        }

        editor_icon.commit();

        //간지 스타일
        SharedPreferences prefs = getSharedPreferences("gabjastyle", 0);
        SharedPreferences.Editor e = prefs.edit();
        e.putInt("style", spinner2_1.getSelectedItemPosition());
        e.commit();

        //연도, 월디자인 저장
        SharedPreferences pref_year_month = getSharedPreferences("yearmonth", 0);
        SharedPreferences.Editor editor_year_month = pref_year_month.edit();

        // Location 105 together with icon1 of 10 makes topIcon select layout 2 on reload.
        editor_year_month.putInt("location", 105);
        editor_year_month.putInt("design", spinner3_1.getSelectedItemPosition());
        editor_year_month.commit();

    }

    /**
     * Saves header layout 3. Icon slots 2 and 3 come from spinner3_2 and spinner3_3, and location
     * is set to 104, which topIcon checks before anything else. No gabja style is written, so the
     * previous one is kept.
     */
    private void saveTopDesign3(){
        //아이콘 저장
        SharedPreferences pref_icon = getSharedPreferences("icon", 0);
        SharedPreferences.Editor editor_icon = pref_icon.edit();

        // icon1 is set to 10 as in layout 2, but location 104 selects layout 3 first when topIcon
        // reloads.
        editor_icon.putInt("icon1", 10);

        switch (spinner3_2.getSelectedItemPosition()){

            case 0:
                editor_icon.putInt("icon2", 10);

                break;

            case 1:
                editor_icon.putInt("icon2", 14);

                break;

            case 2:

                editor_icon.putInt("icon2", 15);

                break;

            case 3:

                editor_icon.putInt("icon2", 13);
                break;

            default:
                editor_icon.putInt("icon2", 15);
                break;
        }

        switch (spinner3_3.getSelectedItemPosition()){

            case 0:
                editor_icon.putInt("icon3", 10);

                break;

            case 1:
                editor_icon.putInt("icon3", 14);

                break;

            case 2:

                editor_icon.putInt("icon3", 15);
                break;

            case 3:

                editor_icon.putInt("icon3", 13);
                break;

            default:
                editor_icon.putInt("icon3", 14);
                break;
        }

        editor_icon.commit();

        //연도, 월디자인 저장
        SharedPreferences pref_year_month = getSharedPreferences("yearmonth", 0);
        SharedPreferences.Editor editor_year_month = pref_year_month.edit();

        editor_year_month.putInt("location", 104);
        editor_year_month.putInt("design", spinner3_1.getSelectedItemPosition());
        editor_year_month.commit();

    }

    /**
     * Highlights the chosen header layout block and clears the other two. Only 1, 2 and 3 are
     * handled; any other value leaves both the highlight and topIconStyle unchanged.
     */
    private void selectTopIconType(int i) {
        switch (i) {
            case 1:
                topIconStyle = 1;

                ((LinearLayout) findViewById(R.id.top_icon_type1_left)).setBackgroundResource(R.drawable.top_icon_box_left_selected);
                ((LinearLayout) findViewById(R.id.top_icon_type1_center)).setBackgroundResource(R.color.popup_js);
                ((LinearLayout) findViewById(R.id.top_icon_type1_right)).setBackgroundResource(R.drawable.top_icon_box_right_selected);

                ((LinearLayout) findViewById(R.id.top_icon_type2_left)).setBackgroundResource(R.drawable.top_icon_box_left);
                ((LinearLayout) findViewById(R.id.top_icon_type2_center)).setBackgroundResource(R.color.top_icon_box_center);
                ((LinearLayout) findViewById(R.id.top_icon_type2_right)).setBackgroundResource(R.drawable.top_icon_box_right);

                ((LinearLayout) findViewById(R.id.top_icon_type3_left)).setBackgroundResource(R.drawable.top_icon_box_left);
                ((LinearLayout) findViewById(R.id.top_icon_type3_center)).setBackgroundResource(R.color.top_icon_box_center);
                ((LinearLayout) findViewById(R.id.top_icon_type3_right)).setBackgroundResource(R.drawable.top_icon_box_right);
                break;
            case 2:
                topIconStyle = 2;

                ((LinearLayout) findViewById(R.id.top_icon_type1_left)).setBackgroundResource(R.drawable.top_icon_box_left);
                ((LinearLayout) findViewById(R.id.top_icon_type1_center)).setBackgroundResource(R.color.top_icon_box_center);
                ((LinearLayout) findViewById(R.id.top_icon_type1_right)).setBackgroundResource(R.drawable.top_icon_box_right);

                ((LinearLayout) findViewById(R.id.top_icon_type2_left)).setBackgroundResource(R.drawable.top_icon_box_left_selected);
                ((LinearLayout) findViewById(R.id.top_icon_type2_center)).setBackgroundResource(R.color.popup_js);
                ((LinearLayout) findViewById(R.id.top_icon_type2_right)).setBackgroundResource(R.drawable.top_icon_box_right_selected);

                ((LinearLayout) findViewById(R.id.top_icon_type3_left)).setBackgroundResource(R.drawable.top_icon_box_left);
                ((LinearLayout) findViewById(R.id.top_icon_type3_center)).setBackgroundResource(R.color.top_icon_box_center);
                ((LinearLayout) findViewById(R.id.top_icon_type3_right)).setBackgroundResource(R.drawable.top_icon_box_right);
                break;
            case 3:
                topIconStyle = 3;
                ((LinearLayout) findViewById(R.id.top_icon_type1_left)).setBackgroundResource(R.drawable.top_icon_box_left);
                ((LinearLayout) findViewById(R.id.top_icon_type1_center)).setBackgroundResource(R.color.top_icon_box_center);
                ((LinearLayout) findViewById(R.id.top_icon_type1_right)).setBackgroundResource(R.drawable.top_icon_box_right);

                ((LinearLayout) findViewById(R.id.top_icon_type2_left)).setBackgroundResource(R.drawable.top_icon_box_left);
                ((LinearLayout) findViewById(R.id.top_icon_type2_center)).setBackgroundResource(R.color.top_icon_box_center);
                ((LinearLayout) findViewById(R.id.top_icon_type2_right)).setBackgroundResource(R.drawable.top_icon_box_right);

                ((LinearLayout) findViewById(R.id.top_icon_type3_left)).setBackgroundResource(R.drawable.top_icon_box_left_selected);
                ((LinearLayout) findViewById(R.id.top_icon_type3_center)).setBackgroundResource(R.color.popup_js);
                ((LinearLayout) findViewById(R.id.top_icon_type3_right)).setBackgroundResource(R.drawable.top_icon_box_right_selected);
                break;
        }
    }


    /**
     * Binds the big and small day preview boxes, reads the saved size offsets and the defaults,
     * copies the day settings into dayAttribute, draws everything through changeAdvancedSetting,
     * sizes the boxes like one calendar cell, and selects the box that matches lunarCalendarKind.
     */
    private void setAdvancedSetting() {
        dayAttribute.bigDayLayout = (FrameLayout) findViewById(R.id.bigDayLayout);
        dayAttribute.smallDayLayout = (FrameLayout) findViewById(R.id.smallDayLayout);

        dayAttribute.bigDayIncludeView = (View) findViewById(R.id.bigdaybox_advanced);
        dayAttribute.smallDayIncludeView = (View) findViewById(R.id.smalldaybox_advanced);

        // The two boxes are two copies of one included layout, so each shares view ids and has to
        // be searched from its own root view.
        dayAttribute.bigDaySolarText = (TextView) dayAttribute.bigDayIncludeView.findViewById(R.id.solarTitle);
        dayAttribute.bigDayLunarText = (TextView) dayAttribute.bigDayIncludeView.findViewById(R.id.lunarTitle);

        dayAttribute.smallDaySolarText = (TextView) dayAttribute.smallDayIncludeView.findViewById(R.id.solarTitle);
        dayAttribute.smallDayLunarText = (TextView) dayAttribute.smallDayIncludeView.findViewById(R.id.lunarTitle);

        // Only the small box shows schedule text, so the content sample comes from it.
        dayAttribute.contentText = (TextView) dayAttribute.smallDayIncludeView.findViewById(R.id.contentText);

        // The holiday and event views are hidden so the small preview shows only the sample text.
        dayAttribute.smallDayIncludeView.findViewById(R.id.holiday).setVisibility(View.GONE);
        dayAttribute.smallDayIncludeView.findViewById(R.id.event).setVisibility(View.GONE);
        // Size offsets are saved as fractions, for example 0.2 for twenty percent larger, and
        // default to 0 when missing.
        SharedPreferences daysize = getSharedPreferences("daysize", Activity.MODE_PRIVATE);
        dayAttribute.bigDaySolarSizePlusMinus = daysize.getFloat("bigday_solar", 0f);
        dayAttribute.bigDayLunarSizePlusMinus = daysize.getFloat("bigday_lunar", 0f);
        dayAttribute.smallDaySolarSizePlusMinus = daysize.getFloat("smallday_solar", 0f);
        dayAttribute.smallDayLunarSizePlusMinus = daysize.getFloat("smallday_lunar", 0f);

        // The big box defaults come from the sizes its layout already has, converted from pixels
        // to dp, because the new sizes are set in dp.
        dayAttribute.defaultBigDaySolarSize = dayAttribute.bigDaySolarText.getTextSize();
        dayAttribute.defaultBigDaySolarSize = AppUtils.convertPixelsToDp(dayAttribute.defaultBigDaySolarSize, this);
        dayAttribute.defaultBigDayLunarSize = dayAttribute.bigDayLunarText.getTextSize();
        dayAttribute.defaultBigDayLunarSize = AppUtils.convertPixelsToDp(dayAttribute.defaultBigDayLunarSize, this);

        // The small box defaults come from ScreenMetrics, so they follow the device rather than
        // the layout file.
        dayAttribute.defaultSmallDaySolarSize = ScreenMetrics.getSmallCalendarDefaultSolarTextSizeDp(this);
        dayAttribute.defaultSmallDayLunarSize = ScreenMetrics.getSmallCalendarDefaultLunarTextSizeDp(this);
        SharedPreferences content_size_time = getSharedPreferences("content_size_time", Activity.MODE_PRIVATE);
        // The content offset is a whole number of dp added to its default, unlike the fractional
        // day offsets.
        dayAttribute.contentSizePlusMinus = content_size_time.getInt("content_size", 0);
        dayAttribute.defaultContentSizeDp = ScreenMetrics.getSmallCalendarDefaultContentTextSizeDp(this);

        dayAttribute.showWorkTimeCheck = CalendarSettings.showWorkTime;
        dayAttribute.contentBoldCheck = CalendarSettings.contentBold;
        dayAttribute.separationSolarLunar = CalendarSettings.separationSolarLunar;
        dayAttribute.solarNoticeColor = CalendarSettings.solarNoticeColor;
        dayAttribute.lunarNoticeColor = CalendarSettings.lunarNoticeColor;
        dayAttribute.contentBackgroundColor = CalendarSettings.scheduleBackgroundColor;
        showSchedulePreviousNextMonthCheck = CalendarSettings.showSchedulePreviousNextMonth;
        // Holds 1 or 2 here until the switch below calls setDayLayout, which replaces it with 111
        // or 112. That happens before any size button can be tapped.
        dayAttribute.daySizeBigSmallCheck = lunarCalendarKind;

        final ImageView graypop_reset = findViewById(R.id.graypop_reset);
        // The reset applies to the box currently selected, because initAdvancedSetting switches on
        // daySizeBigSmallCheck.
        graypop_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ResetDialogFragment fr = ResetDialogFragment.newInstance();
                Bundle args = new Bundle();
                args.putString("text", "날짜 및 일정 세부설정");
                fr.setArguments(args);
                fr.setReturnListener(new ResetDialogFragment.ResetListener() {
                    @Override
                    public void okClick() {
                        // initAdvancedSetting has to change the values before applyAdvancedSetting
                        // redraws from them.
                        DesignActivity.callInitAdvancedSetting(DesignActivity.this);
                        DesignActivity.applyAdvancedSetting(DesignActivity.this);
                    }
                });
                DesignActivity.this.getSupportFragmentManager().beginTransaction().add(fr, "ShowDialogInitialization").commitAllowingStateLoss();
            }
        });

        // Draws the day section from the values just copied and attaches its listeners.
        changeAdvancedSetting();

        // 2dp converted to pixels is added to both dimensions of the preview boxes.
        final int margin_px = (int) AppUtils.convertDpToPixel(2, this);
        // Width is one seventh of the screen plus the 2dp margin. For example, 1080px at density 3
        // gives (int)(1080 / 7f) = 154, plus 6 = 160px.
        final int marginright = (int) (ScreenMetrics.widthScreen_PX / (float) 7) + margin_px;
        // Height is the day box dimension resource plus the same margin.
        final int marginBottom = (int) getResources().getDimension(R.dimen.daybox_heightday) +
                margin_px;

        RelativeLayout.LayoutParams bigday_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bigday_params.width = marginright;
        bigday_params.height = marginBottom;
        bigday_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The 20dp top and bottom margins are applied to both boxes the same way.
        int top_bottom = (int) AppUtils.convertDpToPixel(20, this);
        bigday_params.setMargins(0, top_bottom, 0, top_bottom);
        dayAttribute.bigDayLayout.setLayoutParams(bigday_params);

        RelativeLayout.LayoutParams smallday_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        smallday_params.width = marginright;
        smallday_params.height = marginBottom;
        smallday_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        smallday_params.setMargins(0, top_bottom, 0, top_bottom);
        dayAttribute.smallDayLayout.setLayoutParams(smallday_params);

        // 111: big day box, 112: small day box
        switch (lunarCalendarKind) {
            // Maps the saved kind to the box codes; any other kind leaves neither box highlighted.
            case 1:
                setDayLayout(111);
                break;
            case 2:
                setDayLayout(112);
                break;
        }

        ((RelativeLayout) findViewById(R.id.bigDayRadio)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping a radio row only changes the working selection; which box the calendar
                // uses is not stored by this screen.
                DesignActivity.callSetDayLayout(DesignActivity.this, 111);
            }
        });

        ((RelativeLayout) findViewById(R.id.smallDayRadio)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DesignActivity.callSetDayLayout(DesignActivity.this, 112);
            }
        });

    }

    /**
     * Paints the bold checkbox from the working flag and attaches its toggle. Each toggle flips
     * the flag, repaints the box and re-renders the sample through applyContentText.
     */
    private void setContentBold() {
        contentBoldCheckBox = (ImageView) findViewById(R.id.contentbold);
        if (dayAttribute.contentBoldCheck) {
            contentBoldCheckBox.setBackgroundResource(R.drawable.checkbox_on);
        } else {
            contentBoldCheckBox.setBackgroundResource(R.drawable.checkbox_off);
        }

        // A repeat call replaces this listener rather than adding a second one.
        contentBoldCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag flips before the sample is rebuilt, so the text reflects the new state.
                dayAttribute.contentBoldCheck = !dayAttribute.contentBoldCheck;
                if (dayAttribute.contentBoldCheck) {
                    contentBoldCheckBox.setBackgroundResource(R.drawable.checkbox_on);
                    DesignActivity.applyContentText(DesignActivity.this, dayAttribute.showWorkTimeCheck, dayAttribute.contentBoldCheck);
                } else {
                    contentBoldCheckBox.setBackgroundResource(R.drawable.checkbox_off);
                    DesignActivity.applyContentText(DesignActivity.this, dayAttribute.showWorkTimeCheck, dayAttribute.contentBoldCheck);
                }
            }
        });
    }

    /**
     * Renders the content sample, applies its size as the default dp plus the whole-dp offset,
     * shows that size as a number, and attaches the size and work-time listeners.
     */
    private void setContentSizeTime() {
        changeContentText(dayAttribute.showWorkTimeCheck, dayAttribute.contentBoldCheck);
        // For example, a default of 11.5dp with an offset of 2 gives 13.5dp.
        dayAttribute.contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultContentSizeDp + dayAttribute.contentSizePlusMinus);

        contentPlusBtn = (TextView) findViewById(R.id.event_content_btn_Plus);
        contentMinusBtn = (TextView) findViewById(R.id.event_content_btn_Minus);
        contentSize = (TextView) findViewById(R.id.event_content_size);

        // The shown value is cast to int, so 13.5 appears as 13.
        contentSize.setText((int) (dayAttribute.defaultContentSizeDp + dayAttribute.contentSizePlusMinus) + "");
        contentPlusBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The prefix increment changes the stored offset before it is added, so the stored
                // offset and the shown size move together. The offset is not bounded here.
                dayAttribute.contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultContentSizeDp
                        + ++dayAttribute.contentSizePlusMinus);
                contentSize.setText((int) (dayAttribute.defaultContentSizeDp + dayAttribute.contentSizePlusMinus) + "");
            }
        });

        contentMinusBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The prefix decrement likewise lowers the stored offset by 1 before it is used.
                dayAttribute.contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultContentSizeDp
                        + --dayAttribute.contentSizePlusMinus);
                contentSize.setText((int) (dayAttribute.defaultContentSizeDp + dayAttribute.contentSizePlusMinus) + "");
            }
        });

        showWorkTimeCheckBox = (ImageView) findViewById(R.id.sche_show_worktime);
        if (dayAttribute.showWorkTimeCheck) {
            showWorkTimeCheckBox.setBackgroundResource(R.drawable.checkbox_on);
        } else {
            showWorkTimeCheckBox.setBackgroundResource(R.drawable.checkbox_off);
        }

        showWorkTimeCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The assignment inside the argument flips the flag and passes the new value, so
                // the sample and the checkbox below both use the updated state.
                DesignActivity.applyContentText(DesignActivity.this, dayAttribute.showWorkTimeCheck = !dayAttribute.showWorkTimeCheck,
                        dayAttribute.contentBoldCheck);
                if (dayAttribute.showWorkTimeCheck) {
                    showWorkTimeCheckBox.setBackgroundResource(R.drawable.checkbox_on);

                } else {
                    showWorkTimeCheckBox.setBackgroundResource(R.drawable.checkbox_off);
                }
            }
        });

    }

    /**
     * Records which day box is edited and updates the two previews and the option rows to match.
     * Unknown ids are stored but change no views.
     */
    private void setDayLayout(int id) {
        // Stored before the switch, so the size buttons and the reset follow this choice
        // immediately.
        dayAttribute.daySizeBigSmallCheck = id;
        switch (id) {
            // Big box selected: it is shown at full opacity and only the time option row stays
            // visible.
            case 111:
                dayAttribute.bigDayLayout.setBackgroundResource(R.color.popup_js);
                dayAttribute.bigDayLayout.setAlpha(1f);
                ((RelativeLayout) findViewById(R.id.bigDayRadio)).setBackgroundResource(R.drawable.radiobox_checked_callview);
                findViewById(R.id.bigDayRadioCheck).setVisibility(View.GONE);
                findViewById(R.id.bigDayRadioCheck1).setVisibility(View.VISIBLE);

                dayAttribute.smallDayLayout.setBackgroundResource(R.color.event_background);
                // The unselected box stays on screen but is dimmed to 0.3 opacity.
                dayAttribute.smallDayLayout.setAlpha(0.3f);
                ((RelativeLayout) findViewById(R.id.smallDayRadio)).setBackgroundResource(R.drawable.radiobox_unchecked_right);
                findViewById(R.id.smallDayRadioCheck).setVisibility(View.VISIBLE);
                findViewById(R.id.smallDayRadioCheck1).setVisibility(View.GONE);

                ((LinearLayout) findViewById(R.id.event_time_text)).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.event_content_size_text)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.event_show_lunar)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.event_content_bold_text)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.show_event_of_adjacent_months)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.event_background_color_text)).setVisibility(View.GONE);
                break;
            // Small box selected: the content size, lunar, bold, adjacent month and background
            // color rows are shown, and the time row is hidden.
            case 112:
                dayAttribute.bigDayLayout.setBackgroundResource(R.color.event_background);
                dayAttribute.bigDayLayout.setAlpha(0.3f);
                ((RelativeLayout) findViewById(R.id.bigDayRadio)).setBackgroundResource(R.drawable.radiobox_unchecked);
                findViewById(R.id.bigDayRadioCheck).setVisibility(View.VISIBLE);
                findViewById(R.id.bigDayRadioCheck1).setVisibility(View.GONE);

                dayAttribute.smallDayLayout.setBackgroundResource(R.color.popup_js);
                dayAttribute.smallDayLayout.setAlpha(1f);
                ((RelativeLayout) findViewById(R.id.smallDayRadio)).setBackgroundResource(R.drawable.radiobox_checked_callview_right);
                findViewById(R.id.smallDayRadioCheck).setVisibility(View.GONE);
                findViewById(R.id.smallDayRadioCheck1).setVisibility(View.VISIBLE);

                ((LinearLayout) findViewById(R.id.event_time_text)).setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.event_content_size_text)).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.event_show_lunar)).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.event_content_bold_text)).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.show_event_of_adjacent_months)).setVisibility(View.VISIBLE);
                ((LinearLayout) findViewById(R.id.event_background_color_text)).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fills both day previews with sample numbers and sizes them from their defaults and offsets,
     * then attaches the four size buttons. Each button applies to whichever box
     * daySizeBigSmallCheck selects.
     */
    private void setDayTextSize() {
        // The samples use fixed numbers so the preview looks the same on any date.
        dayAttribute.bigDaySolarText.setText("22");
        dayAttribute.bigDayLunarText.setText("3. 20");
        dayAttribute.smallDaySolarText.setText("22");
        dayAttribute.smallDayLunarText.setText("3.20");

        // The large lunar view is hidden in both boxes, so only the normal lunar text shows the
        // size change.
        dayAttribute.bigDayIncludeView.findViewById(R.id.bigDayLunarLarge).setVisibility(View.GONE);
        dayAttribute.smallDayIncludeView.findViewById(R.id.bigDayLunarLarge).setVisibility(View.GONE);

        // Size is default × (1 + offset). For example, 16dp with offset 0.2 gives 16 + 3.2 =
        // 19.2dp.
        dayAttribute.bigDaySolarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultBigDaySolarSize + (dayAttribute.defaultBigDaySolarSize * dayAttribute.bigDaySolarSizePlusMinus));
        dayAttribute.bigDayLunarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultBigDayLunarSize + (dayAttribute.defaultBigDayLunarSize * dayAttribute.bigDayLunarSizePlusMinus));
        dayAttribute.smallDaySolarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultSmallDaySolarSize + (dayAttribute.defaultSmallDaySolarSize * dayAttribute.smallDaySolarSizePlusMinus));
        dayAttribute.smallDayLunarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultSmallDayLunarSize + (dayAttribute.defaultSmallDayLunarSize * dayAttribute.smallDayLunarSizePlusMinus));

        // These four buttons are looked up again on each call and their listeners replaced.
        solarDayPlusBtn = (TextView) findViewById(R.id.solarDayPlusBtn);
        solarDayMinusBtn = (TextView) findViewById(R.id.solarDayMinusBtn);
        lunarDayPlusBtn = (TextView) findViewById(R.id.lunarDayPlusBtn);
        lunarDayMinusBtn = (TextView) findViewById(R.id.lunarDayMinusBtn);

        // daySizeBigSmallCheck: 111 = big day cell, 112 = small day cell
        solarDayPlusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dayAttribute.daySizeBigSmallCheck == 111) {
                    // Each tap moves the offset by 0.1 and applies the same formula. The value is
                    // computed in double and stored as float, so long runs of taps may land
                    // slightly off exact tenths.
                    dayAttribute.bigDaySolarSizePlusMinus = (float) (dayAttribute.bigDaySolarSizePlusMinus + 0.1);
                    dayAttribute.bigDaySolarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultBigDaySolarSize + (dayAttribute.defaultBigDaySolarSize * dayAttribute.bigDaySolarSizePlusMinus));
                } else if (dayAttribute.daySizeBigSmallCheck == 112) {
                    dayAttribute.smallDaySolarSizePlusMinus = (float) (dayAttribute.smallDaySolarSizePlusMinus + 0.1);
                    dayAttribute.smallDaySolarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultSmallDaySolarSize + (dayAttribute.defaultSmallDaySolarSize * dayAttribute.smallDaySolarSizePlusMinus));
                }
            }
        });

        // The minus buttons lower the offset by 0.1 with no lower limit here.
        solarDayMinusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dayAttribute.daySizeBigSmallCheck == 111) {
                    dayAttribute.bigDaySolarSizePlusMinus = (float) (dayAttribute.bigDaySolarSizePlusMinus - 0.1);
                    dayAttribute.bigDaySolarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultBigDaySolarSize + (dayAttribute.defaultBigDaySolarSize * dayAttribute.bigDaySolarSizePlusMinus));
                } else if (dayAttribute.daySizeBigSmallCheck == 112) {
                    dayAttribute.smallDaySolarSizePlusMinus = (float) (dayAttribute.smallDaySolarSizePlusMinus - 0.1);
                    dayAttribute.smallDaySolarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultSmallDaySolarSize + (dayAttribute.defaultSmallDaySolarSize * dayAttribute.smallDaySolarSizePlusMinus));
                }
            }
        });

        lunarDayPlusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dayAttribute.daySizeBigSmallCheck == 111) {
                    dayAttribute.bigDayLunarSizePlusMinus = (float) (dayAttribute.bigDayLunarSizePlusMinus + 0.1);
                    dayAttribute.bigDayLunarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultBigDayLunarSize + (dayAttribute.defaultBigDayLunarSize * dayAttribute.bigDayLunarSizePlusMinus));
                } else if (dayAttribute.daySizeBigSmallCheck == 112) {
                    dayAttribute.smallDayLunarSizePlusMinus = (float) (dayAttribute.smallDayLunarSizePlusMinus + 0.1);
                    dayAttribute.smallDayLunarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultSmallDayLunarSize + (dayAttribute.defaultSmallDayLunarSize * dayAttribute.smallDayLunarSizePlusMinus));
                }
            }
        });
        lunarDayMinusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dayAttribute.daySizeBigSmallCheck == 111) {
                    dayAttribute.bigDayLunarSizePlusMinus = (float) (dayAttribute.bigDayLunarSizePlusMinus - 0.1);
                    dayAttribute.bigDayLunarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultBigDayLunarSize + (dayAttribute.defaultBigDayLunarSize * dayAttribute.bigDayLunarSizePlusMinus));
                } else if (dayAttribute.daySizeBigSmallCheck == 112) {
                    dayAttribute.smallDayLunarSizePlusMinus = (float) (dayAttribute.smallDayLunarSizePlusMinus - 0.1);
                    dayAttribute.smallDayLunarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dayAttribute.defaultSmallDayLunarSize + (dayAttribute.defaultSmallDayLunarSize * dayAttribute.smallDayLunarSizePlusMinus));
                }
            }
        });
    }

    // highlights the selected lunar notice color (1 to 4)
    private void setLunarColorIcon() {
        // Only one of the four frames gets the selected color; values outside 1 to 4 leave all
        // four as they were.
        switch (dayAttribute.lunarNoticeColor) {
            case 1:
                ((FrameLayout)findViewById(R.id.lunarColor1Layout)).setBackgroundResource(R.color.icon_selected);
                ((FrameLayout)findViewById(R.id.lunarColor2Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.lunarColor3Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.lunarColor4Layout)).setBackgroundResource(R.color.transparent);
                break;

            case 2:
                ((FrameLayout)findViewById(R.id.lunarColor1Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.lunarColor2Layout)).setBackgroundResource(R.color.icon_selected);
                ((FrameLayout)findViewById(R.id.lunarColor3Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.lunarColor4Layout)).setBackgroundResource(R.color.transparent);
                break;

            case 3:
                ((FrameLayout)findViewById(R.id.lunarColor1Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.lunarColor2Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.lunarColor3Layout)).setBackgroundResource(R.color.icon_selected);
                ((FrameLayout)findViewById(R.id.lunarColor4Layout)).setBackgroundResource(R.color.transparent);
                break;

            case 4:
                ((FrameLayout)findViewById(R.id.lunarColor1Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.lunarColor2Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.lunarColor3Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.lunarColor4Layout)).setBackgroundResource(R.color.icon_selected);
                break;

            default: break;
        }
    }

    private void setScheduleBackgroundColor() {
        // a color with zero alpha means no schedule background color
        if ((dayAttribute.contentBackgroundColor & ~0xffffff) == 0) {
            ((ImageView)findViewById(R.id.scheduleBackgroundCheckBox)).setBackgroundResource(R.drawable.switch_off);
            ((ImageView)findViewById(R.id.scheduleBackgroundColorImage)).setVisibility(View.GONE);
        } else {
            ((ImageView)findViewById(R.id.scheduleBackgroundCheckBox)).setBackgroundResource(R.drawable.switch_on);
            ((ImageView)findViewById(R.id.scheduleBackgroundColorImage)).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.scheduleBackgroundColorImage)).setBackgroundColor(dayAttribute.contentBackgroundColor);
        }

        // Applies the same alpha test to the content sample itself.
        changeContentBackgrounColor();

        ((ImageView)findViewById(R.id.scheduleBackgroundCheckBox)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch only looks at the alpha byte: a color whose top byte is zero is off,
                // and anything else is on.
                if ((dayAttribute.contentBackgroundColor & ~0xffffff) == 0) {
                    // Turning the background on stores this fixed default, whose top byte is
                    // nonzero, so the next check reads it as on.
                    dayAttribute.contentBackgroundColor = -2131166984;
                    ((ImageView)findViewById(R.id.scheduleBackgroundCheckBox)).setBackgroundResource(R.drawable.switch_on);
                    ((ImageView)findViewById(R.id.scheduleBackgroundColorImage)).setVisibility(View.VISIBLE);
                    ((ImageView)findViewById(R.id.scheduleBackgroundColorImage)).setBackgroundColor(dayAttribute.contentBackgroundColor);
                } else {
                    // Off is stored as 0. The earlier color is not kept, so turning on again uses
                    // the default.
                    dayAttribute.contentBackgroundColor = 0;
                    ((ImageView)findViewById(R.id.scheduleBackgroundCheckBox)).setBackgroundResource(R.drawable.switch_off);
                    ((ImageView)findViewById(R.id.scheduleBackgroundColorImage)).setVisibility(View.GONE);
                }
                // The sample is updated after the working value changes.
                DesignActivity.applyContentBackgroundColor(DesignActivity.this);
            }
        });

        ((ImageView)findViewById(R.id.scheduleBackgroundColorImage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // colorKind 1009 sends the answer to getSelectColor, which stores publicColor and
                // reapplies the sample background.
                Fragment fragment = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 105);
                bundle.putInt("color_type", 140);
                bundle.putString("text", "\uc77c\uc815 \ubc30\uacbd\uc0c9");
                bundle.putInt("text_color", CalendarSettings.workTextColor);
                bundle.putInt("background_color", dayAttribute.contentBackgroundColor);
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(fragment, "showDialogColor").commitAllowingStateLoss();
                colorKind = 1009;
            }
        });
    }

    /**
     * Binds the two star views of the big preview, redraws the stars and both color rows, and
     * attaches the separation checkbox listener. The star views must be bound before
     * changeScheduleNoticeIcon runs.
     */
    private void setScheduleNoticeIconColor() {
        dayAttribute.bigDayAlimImage_s = (ImageView) dayAttribute.bigDayIncludeView.findViewById(R.id.alimImage_s);
        dayAttribute.bigDayAlimImage_l = (ImageView) dayAttribute.bigDayIncludeView.findViewById(R.id.alimImage_l);

        // changeSolarColorLayout and changeLunarColorLayout also attach the color listeners, so
        // calling this method again rebinds everything.
        changeScheduleNoticeIcon();
        changeSolarColorLayout();
        changeLunarColorLayout();

        if (dayAttribute.separationSolarLunar) {
            ((CheckBox)findViewById(R.id.separationSolarLunarCheckBox)).setChecked(true);
        } else {
            ((CheckBox)findViewById(R.id.separationSolarLunarCheckBox)).setChecked(false);
        }

        ((CheckBox)findViewById(R.id.separationSolarLunarCheckBox)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already changed its own state when the click arrives, so
                // isChecked gives the new value.
                if (((CheckBox) v).isChecked()) {
                    dayAttribute.separationSolarLunar = true;
                } else {
                    dayAttribute.separationSolarLunar = false;
                }
                // All three views depend on separationSolarLunar, so each is redrawn after it
                // changes.
                DesignActivity.refreshScheduleNoticeIcon(DesignActivity.this);
                DesignActivity.refreshSolarColorLayout(DesignActivity.this);
                DesignActivity.refreshLunarColorLayout(DesignActivity.this);
            }
        });
    }

    // highlights the selected solar notice color (1 to 4)
    private void setSolarColorIcon() {
        // Uses the same 1 to 4 codes as setLunarColorIcon, for the solar row.
        switch (dayAttribute.solarNoticeColor) {
            case 1:
                ((FrameLayout)findViewById(R.id.solarColor1Layout)).setBackgroundResource(R.color.icon_selected);
                ((FrameLayout)findViewById(R.id.solarColor2Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.solarColor3Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.solarColor4Layout)).setBackgroundResource(R.color.transparent);
                break;

            case 2:
                ((FrameLayout)findViewById(R.id.solarColor1Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.solarColor2Layout)).setBackgroundResource(R.color.icon_selected);
                ((FrameLayout)findViewById(R.id.solarColor3Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.solarColor4Layout)).setBackgroundResource(R.color.transparent);
                break;

            case 3:
                ((FrameLayout)findViewById(R.id.solarColor1Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.solarColor2Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.solarColor3Layout)).setBackgroundResource(R.color.icon_selected);
                ((FrameLayout)findViewById(R.id.solarColor4Layout)).setBackgroundResource(R.color.transparent);
                break;

            case 4:
                ((FrameLayout)findViewById(R.id.solarColor1Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.solarColor2Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.solarColor3Layout)).setBackgroundResource(R.color.transparent);
                ((FrameLayout)findViewById(R.id.solarColor4Layout)).setBackgroundResource(R.color.icon_selected);
                break;

            default: break;
        }
    }

    /**
     * Stores the flag and matches the today checkbox and icon row to it.
     */
    private void setTodayIcon(boolean check) {
        // Callers pass the working value or a new one, so this line keeps bottomDesign in step
        // either way.
        bottomDesign.todayCheck = check;

        if (bottomDesign.todayCheck) {
            bottomDesign.todayCheckBox.setBackgroundResource(R.drawable.calendar_list_item_btn_checkbox_on);
            ((RelativeLayout)findViewById(R.id.todayIconRelativeLayout)).setVisibility(View.VISIBLE);
        } else {
            bottomDesign.todayCheckBox.setBackgroundResource(R.drawable.calendar_list_item_btn_checkbox_off);
            ((RelativeLayout)findViewById(R.id.todayIconRelativeLayout)).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the weather or tide preview for a kind. 111 uses weather_korea, 112 and 113 use
     * weather_global, 114 shows the tide station name instead of an icon, and any other kind
     * changes nothing.
     */
    private void setWeatherIcon(int kind) {
        switch(kind) {
            case 111:
                ((LinearLayout)findViewById(R.id.bottomWeaterIconLayout)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.bottomWeaterIconImage)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.tideIconImage)).setVisibility(View.GONE);
                // Both the bar preview and the option row show the same icon for a kind.
                bottomDesign.bottomItem.bottomWeatherImage.setImageResource(R.drawable.weather_korea);
                ((ImageView)findViewById(R.id.bottomWeatherIconDialogImage)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.bottomTideIconDialogImage)).setVisibility(View.GONE);
                ((RelativeLayout)findViewById(R.id.weatherIconRelativeLayout)).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.textView5)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.weatherIconRelativeLayoutImage)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.weatherIconRelativeLayoutImage)).setImageResource(R.drawable.weather_korea);
                break;

            // 112 and 113 set the same views, so they look identical in this screen.
            case 112:
                ((LinearLayout)findViewById(R.id.bottomWeaterIconLayout)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.bottomWeaterIconImage)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.tideIconImage)).setVisibility(View.GONE);
                bottomDesign.bottomItem.bottomWeatherImage.setImageResource(R.drawable.weather_global);
                ((ImageView)findViewById(R.id.bottomWeatherIconDialogImage)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.bottomTideIconDialogImage)).setVisibility(View.GONE);
                ((RelativeLayout)findViewById(R.id.weatherIconRelativeLayout)).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.textView5)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.weatherIconRelativeLayoutImage)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.weatherIconRelativeLayoutImage)).setImageResource(R.drawable.weather_global);
                break;

            case 113:
                ((LinearLayout)findViewById(R.id.bottomWeaterIconLayout)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.bottomWeaterIconImage)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.tideIconImage)).setVisibility(View.GONE);
                bottomDesign.bottomItem.bottomWeatherImage.setImageResource(R.drawable.weather_global);
                ((ImageView)findViewById(R.id.bottomWeatherIconDialogImage)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.bottomTideIconDialogImage)).setVisibility(View.GONE);
                ((RelativeLayout)findViewById(R.id.weatherIconRelativeLayout)).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.textView5)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.weatherIconRelativeLayoutImage)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.weatherIconRelativeLayoutImage)).setImageResource(R.drawable.weather_global);
                break;

            // tide: shows the selected tide station instead of a weather icon
            case 114:
                ((LinearLayout)findViewById(R.id.bottomWeaterIconLayout)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.tideIconImage)).setVisibility(View.VISIBLE);
                ((ImageView)findViewById(R.id.bottomWeatherIconDialogImage)).setVisibility(View.GONE);
                ((ImageView)findViewById(R.id.bottomTideIconDialogImage)).setVisibility(View.VISIBLE);
                ((RelativeLayout)findViewById(R.id.weatherIconRelativeLayout)).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.textView5)).setVisibility(View.VISIBLE);
                // The station name comes from the tide preferences that getTideStation writes.
                SharedPreferences pref = getSharedPreferences("tide", Activity.MODE_PRIVATE);
                // When no station has been saved yet, the first entry of
                // StationPickerDialog.tideStation is shown.
                String tidePosition = pref.getString("station", StationPickerDialog.tideStation[0][1]);
                ((TextView)findViewById(R.id.textView5)).setText(tidePosition);
                ((ImageView)findViewById(R.id.weatherIconRelativeLayoutImage)).setVisibility(View.GONE);
                break;

            default: break;
        }
    }

    /**
     * Sets the adjacent-months switch and its sample image from the working flag, and attaches a
     * toggle that flips the flag and repaints both.
     */
    private void showSchedulePreviousNextMonth() {
        showSchedulePreviousNextMonthCheckBox = (ImageView) findViewById(R.id.showSchedulePreviousNextMonthCheckBox);

        if (showSchedulePreviousNextMonthCheck) {
            ((ImageView)findViewById(R.id.scheduleImage)).setImageResource(R.drawable.schedule_back);
            showSchedulePreviousNextMonthCheckBox.setBackgroundResource(R.drawable.switch_on);
        } else {
            ((ImageView)findViewById(R.id.scheduleImage)).setImageResource(R.drawable.schedule_back_gray);
            showSchedulePreviousNextMonthCheckBox.setBackgroundResource(R.drawable.switch_off);
        }

        showSchedulePreviousNextMonthCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the working flag changes; the save button copies it to CalendarSettings.
                showSchedulePreviousNextMonthCheck = !showSchedulePreviousNextMonthCheck;
                if (showSchedulePreviousNextMonthCheck) {
                    ((ImageView)findViewById(R.id.scheduleImage)).setImageResource(R.drawable.schedule_back);
                    showSchedulePreviousNextMonthCheckBox.setBackgroundResource(R.drawable.switch_on);
                } else {
                    ((ImageView)findViewById(R.id.scheduleImage)).setImageResource(R.drawable.schedule_back_gray);
                    showSchedulePreviousNextMonthCheckBox.setBackgroundResource(R.drawable.switch_off);
                }
            }
        });
    }

    static void refreshLunarColorLayout(DesignActivity activity) {
        activity.changeLunarColorLayout();
    }

    /**
     * Copies the six saved schedule text colors, binds their swatches, paints them, and attaches
     * the reset and six picker listeners. Each picker stores its colorKind 1 to 6, matching the
     * SOLAR to ANNIVERSARY constants.
     */
    private void textColor() {

        // Only the working copy is filled here.
        scheduleColor.julgiColor = CalendarSettings.julgiTextColor;
        scheduleColor.anniversaryColor = CalendarSettings.anniversaryTextColor;
        scheduleColor.solarScheduleColor = CalendarSettings.solarTextColor;
        scheduleColor.lunarScheduleColor = CalendarSettings.lunarTextColor;
        scheduleColor.workScheduleColor = CalendarSettings.workTextColor;
        scheduleColor.memoScheduleColor = CalendarSettings.memoTextColor;


        // The swatches must be bound before changeTextColor paints them and before the listeners
        // are attached.
        scheduleColor.julgiTextColor = (ImageView)findViewById(R.id.julgi_text);
        scheduleColor.anniversaryTextColor = (ImageView)findViewById(R.id.anni_text);
        scheduleColor.solarAnniversaryColor = (ImageView)findViewById(R.id.solar_anni);
        scheduleColor.lunarAnniversaryColor = (ImageView)findViewById(R.id.lunar_anni);
        scheduleColor.scheduleColor = (ImageView)findViewById(R.id.schedule_text);
        scheduleColor.memoColor = (ImageView)findViewById(R.id.memo);

        changeTextColor();

        ImageView resetText = findViewById(R.id.text_reset);
        resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetDialogFragment resetDialogFragment = ResetDialogFragment.newInstance();
                Bundle textResetBundle = new Bundle();
                textResetBundle.putString("text", getString(R.string.reset_text_layout));
                resetDialogFragment.setArguments(textResetBundle);
                resetDialogFragment.setReturnListener(new ResetDialogFragment.ResetListener() {
                    @Override
                    public void okClick() {
                        // The reset stores the fixed defaults below and repaints through
                        // refreshTextColor.
                        scheduleColor.julgiColor = -11255852;
                        scheduleColor.anniversaryColor = -11255852;
                        scheduleColor.solarScheduleColor = -16777216;
                        scheduleColor.lunarScheduleColor = -16777216;
                        scheduleColor.workScheduleColor = -16777216;
                        scheduleColor.memoScheduleColor = -16777216;
                        refreshTextColor(DesignActivity.this);
                    }
                });
                getSupportFragmentManager().beginTransaction().add(resetDialogFragment, "ShowDialogInitialization").commitAllowingStateLoss();
            }
        });


        // Each swatch opens a text picker seeded with its working color; the answer is applied by
        // getSelectColor with newColor.
        scheduleColor.julgiTextColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment julgiColorFragment = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 101);
                bundle.putInt("color_type", 113);
                bundle.putString("text", getString(R.string.julgi_develop));
                bundle.putInt("text_color", scheduleColor.julgiColor);
                bundle.putInt("background_color", 0);
                julgiColorFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(julgiColorFragment, "showDialogColor").commitAllowingStateLoss();
                // 5 equals JULGI.
                colorKind = 5;
            }
        });

        scheduleColor.anniversaryTextColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment anniversaryTextColorFragment = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 101);
                bundle.putInt("color_type", 114);
                bundle.putString("text", getString(R.string.anni_develop));
                bundle.putInt("text_color", scheduleColor.anniversaryColor);
                bundle.putInt("background_color", 0);
                anniversaryTextColorFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(anniversaryTextColorFragment, "showDialogColor").commitAllowingStateLoss();
                colorKind = 6;
            }
        });

        scheduleColor.solarAnniversaryColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment solarAnniversaryTextColorFragment = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 101);
                bundle.putInt("color_type", 115);
                bundle.putString("text", getString(R.string.solar_anni));
                bundle.putInt("text_color", scheduleColor.solarScheduleColor);
                bundle.putInt("background_color", 0);
                solarAnniversaryTextColorFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(solarAnniversaryTextColorFragment, "showDialogColor").commitAllowingStateLoss();
                // 1 equals SOLAR; the lunar, work and memo pickers below use 2, 3 and 4.
                colorKind = 1;
            }
        });

        scheduleColor.lunarAnniversaryColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment lunarAnniversaryColorFragment = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 101);
                bundle.putInt("color_type", 116);
                bundle.putString("text", getString(R.string.lunar_anni));
                bundle.putInt("text_color", scheduleColor.lunarScheduleColor);
                bundle.putInt("background_color", 0);
                lunarAnniversaryColorFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(lunarAnniversaryColorFragment, "showDialogColor").commitAllowingStateLoss();
                colorKind = 2;
            }
        });

        scheduleColor.scheduleColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment solarAnniversaryTextColorFragment = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 101);
                bundle.putInt("color_type", 117);
                bundle.putString("text", getString(R.string.main_schedule));
                bundle.putInt("text_color", scheduleColor.workScheduleColor);
                bundle.putInt("background_color", 0);
                solarAnniversaryTextColorFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(solarAnniversaryTextColorFragment, "showDialogColor").commitAllowingStateLoss();
                colorKind = 3;
            }
        });

        scheduleColor.memoColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment solarAnniversaryTextColorFragment = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 101);
                bundle.putInt("color_type", 119);
                bundle.putString("text", getString(R.string.memo));
                bundle.putInt("text_color", scheduleColor.memoScheduleColor);
                bundle.putInt("background_color", 0);
                solarAnniversaryTextColorFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(solarAnniversaryTextColorFragment, "showDialogColor").commitAllowingStateLoss();
                colorKind = 4;
            }
        });
    }

    /**
     * Copies the saved today background color, paints its swatch, and attaches the reset and
     * picker listeners.
     */
    private void todayBackgroundColor() {

        todayColor.todayBackgroundColor = CalendarSettings.todayBackgroundColor;

        todayColor.todayBackgroundTextView = (ImageView)findViewById(R.id.today_background_text);
        todayColor.todayBackgroundTextView.setBackgroundColor(todayColor.todayBackgroundColor);

        ImageView todayReset = findViewById(R.id.today_reset);
        todayReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetDialogFragment resetDialogFragment = ResetDialogFragment.newInstance();
                Bundle todayResetBundle = new Bundle();
                todayResetBundle.putString("text", getString(R.string.reset_today_background_color));
                resetDialogFragment.setArguments(todayResetBundle);
                resetDialogFragment.setReturnListener(new ResetDialogFragment.ResetListener() {
                    @Override
                    public void okClick() {
                        // The reset paints the swatch directly from the same fixed value it
                        // stores.
                        todayColor.todayBackgroundColor = -5178881;
                        todayColor.todayBackgroundTextView.setBackgroundColor(-5178881);
                    }
                });
                getSupportFragmentManager().beginTransaction().add(resetDialogFragment, "ShowDialogInitialization").commitAllowingStateLoss();
            }
        });

        todayColor.todayBackgroundTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment todayColorFragment = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                // A background picker (show type 102) with no text. getSelectColor case 1004
                // stores its publicColor.
                bundle.putInt("show_type", 102);
                bundle.putInt("color_type", 111);
                bundle.putString("text", "");
                bundle.putInt("text_color", 0);
                bundle.putInt("background_color", todayColor.todayBackgroundColor);
                todayColorFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(todayColorFragment, "showDialogColor").commitAllowingStateLoss();
                colorKind = 1004;
            }
        });
    }

    /**
     * Copies the three saved header colors, draws the preview, and attaches the reset and three
     * picker listeners. changeTopColor must run first, because it assigns the swatch views the
     * listeners are attached to.
     */
    private void topColor() {
        topDesign.topBackgroundColor = CalendarSettings.topBackgroundColor;
        topDesign.topTextColor = CalendarSettings.topTextColor;
        topDesign.topIconColor = CalendarSettings.topIconColor;

        changeTopColor();

        ImageView topReset = findViewById(R.id.top_reset);
        topReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetDialogFragment resetDialogFragment = ResetDialogFragment.newInstance();
                Bundle topResetBundle = new Bundle();
                topResetBundle.putString("text", getString(R.string.reset_top_color));
                resetDialogFragment.setArguments(topResetBundle);
                resetDialogFragment.setReturnListener(new ResetDialogFragment.ResetListener() {
                    @Override
                    public void okClick() {
                        // The reset assigns fixed values and redraws the whole header through
                        // refreshTopColor.
                        topDesign.topBackgroundColor = -11255852;
                        topDesign.topTextColor = -1;
                        topDesign.topIconColor = -1;
                        refreshTopColor(DesignActivity.this);
                    }
                });
                getSupportFragmentManager().beginTransaction().add(resetDialogFragment, "ShowDialogInitialization").commitAllowingStateLoss();
            }
        });

        // colorKind 1001 sends publicColor to the header background.
        topDesign.backgroundColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment colorDialog = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 102);
                bundle.putInt("color_type", 106);
                bundle.putString("text", "");
                bundle.putInt("text_color", 0);
                bundle.putInt("background_color", topDesign.topBackgroundColor);
                colorDialog.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(colorDialog, "showDialogColor").commitAllowingStateLoss();
                colorKind = 1001;
            }
        });

        // The text and icon pickers pass the header background as background_color, so the picker
        // previews the choice on the real background.
        topDesign.textColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment topOtherColor = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 101);
                bundle.putInt("color_type", 105);
                bundle.putString("text", getString(R.string.top_text_color));
                bundle.putInt("text_color", topDesign.topTextColor);
                bundle.putInt("background_color", topDesign.topBackgroundColor);
                topOtherColor.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(topOtherColor, "showDialogColor").commitAllowingStateLoss();
                colorKind = 1002;
            }
        });

        topDesign.iconColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment topOtherColor = ColorPickerDialogFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("show_type", 101);
                bundle.putInt("color_type", 105);
                bundle.putString("text", getString(R.string.top_icon_color));
                bundle.putInt("text_color", topDesign.topIconColor);
                bundle.putInt("background_color", topDesign.topBackgroundColor);
                topOtherColor.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(topOtherColor, "showDialogColor").commitAllowingStateLoss();
                // 1103 sends newColor to the four navigation icons and the icon swatch.
                colorKind = 1103;
            }
        });
    }

    /**
     * Restores the saved header layout and its spinner choices, and makes every block, switch row
     * and spinner select its own layout when touched. Its defaults (103, 104, 14, location 105)
     * are the values saveTopDesign1 writes, so with nothing saved layout 1 is chosen.
     */
    private void topIcon() {
        SharedPreferences iconPreferences;
        SharedPreferences gabjaStylePreferences;
        SharedPreferences yearMonthPreferences;
        iconPreferences = getSharedPreferences("icon",MODE_PRIVATE);
        // The three icon slots hold codes 10, 13, 14 or 15 written by the save methods, apart from
        // the fixed 103 and 104 of layout 1.
        int firstIcon = iconPreferences.getInt("icon1",103);
        int secondIcon = iconPreferences.getInt("icon2",104);
        int thirdIcon = iconPreferences.getInt("icon3",14);

        gabjaStylePreferences = getSharedPreferences("gabjastyle", MODE_PRIVATE);
        int gabjaStyle = gabjaStylePreferences.getInt("style",0);

        yearMonthPreferences = getSharedPreferences("yearmonth",MODE_PRIVATE);
        // 104 marks layout 3 and 105 the other two; see the selection below.
        int selectedPosition = yearMonthPreferences.getInt("location",105);
        int yearMonthStyle = yearMonthPreferences.getInt("design",0);

        LinearLayout topLayoutOne = findViewById(R.id.top_icon_set_1_layout);
        // The block and switch row of each layout both select it, so either can be tapped.
        topLayoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               callSelectTopIconType(DesignActivity.this, 1);
            }
        });

        LinearLayout topLayoutTwo = findViewById(R.id.top_icon_set_2_layout);
        topLayoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callSelectTopIconType(DesignActivity.this, 2);
            }
        });

        LinearLayout topLayoutThree = findViewById(R.id.top_icon_set_3_layout);
        topLayoutThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callSelectTopIconType(DesignActivity.this, 3);
            }
        });

        LinearLayout switchLayoutOne = findViewById(R.id.switch_1_layout);
        switchLayoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callSelectTopIconType(DesignActivity.this, 1);
            }
        });

        LinearLayout switchLayoutTwo = findViewById(R.id.switch_2_layout);
        switchLayoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callSelectTopIconType(DesignActivity.this, 2);
            }
        });

        LinearLayout switchLayoutThree = findViewById(R.id.switch_3_layout);
        switchLayoutThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callSelectTopIconType(DesignActivity.this, 3);
            }
        });


        // The seven spinners are bound in rows: spinner1_x for layout 1, spinner2_x for layout 2
        // and spinner3_x for layout 3.
        spinner1_1 = (Spinner)findViewById(R.id.spinner1_1);
        DateSpinnerAdapter dateSpinnerAdapter1 = new DateSpinnerAdapter(this);
        spinner1_1.setAdapter(dateSpinnerAdapter1);
        // Selects the layout on finger up and returns false, so the spinner still handles the
        // touch and opens its list.
        spinner1_1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    callSelectTopIconType(DesignActivity.this, 1);
                }
                return false;
            }
        });

        spinner1_2 = (Spinner)findViewById(R.id.spinner1_2);
        // One IconPositionAdapter instance is shared by all five icon spinners; it keeps no
        // per-spinner state.
        IconPositionAdapter weatherSpinnerAdapter = new IconPositionAdapter(this);
        spinner1_2.setAdapter(weatherSpinnerAdapter);
        spinner1_2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    callSelectTopIconType(DesignActivity.this, 1);
                }
                return false;
            }
        });

        spinner2_1 = (Spinner)findViewById(R.id.spinner2_1);
        // Layout 2 uses the variant adapter that hides the left and right arrow images in each
        // item.
        DateSpinnerHiddenAdapter dateSpinnerAdapter2 = new DateSpinnerHiddenAdapter(this);
        spinner2_1.setAdapter(dateSpinnerAdapter2);
        spinner2_1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    callSelectTopIconType(DesignActivity.this, 2);
                }
                return false;
            }
        });

        spinner2_2 = (Spinner)findViewById(R.id.spinner2_2);
        spinner2_2.setAdapter(weatherSpinnerAdapter);
        spinner2_2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    callSelectTopIconType(DesignActivity.this, 2);
                }
                return false;
            }
        });

        spinner2_3 = (Spinner)findViewById(R.id.spinner2_3);
        spinner2_3.setAdapter(weatherSpinnerAdapter);
        spinner2_3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    callSelectTopIconType(DesignActivity.this, 2);
                }
                return false;
            }
        });

        // spinner3_1 chooses the year and month title style, which every layout's save stores as
        // design.
        spinner3_1 = (Spinner)findViewById(R.id.spinner3_1);
        TitleSpinnerAdapter titleSpinnerAdapter = new TitleSpinnerAdapter(this);
        spinner3_1.setAdapter(titleSpinnerAdapter);
        spinner3_1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    callSelectTopIconType(DesignActivity.this, 3);
                }
                return false;
            }
        });

        spinner3_2 = (Spinner)findViewById(R.id.spinner3_2);
        spinner3_2.setAdapter(weatherSpinnerAdapter);
        spinner3_2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    callSelectTopIconType(DesignActivity.this, 3);
                }
                return false;
            }
        });

        spinner3_3 = (Spinner)findViewById(R.id.spinner3_3);
        spinner3_3.setAdapter(weatherSpinnerAdapter);
        spinner3_3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    callSelectTopIconType(DesignActivity.this, 3);
                }
                return false;
            }
        });

        // Location 104 wins first. Otherwise an icon1 of 10 means layout 2, and anything else
        // means layout 1.
        if (selectedPosition == 104) {
            selectTopIconType(3);
        } else {
            if (firstIcon == 10) {
                selectTopIconType(2);
            } else {
                selectTopIconType(1);
            }
        }
        // Both gabja spinners share one saved style, so layouts 1 and 2 always start with the same
        // choice.
        spinner1_1.setSelection(gabjaStyle);
        spinner2_1.setSelection(gabjaStyle);
        spinner3_1.setSelection(yearMonthStyle);

        // Reverse of the save mapping for icon slot 2: 10 → 0, 14 → 1, 15 → 2, 13 → 3. Unknown
        // codes, including layout 1's 104, show position 2.
        switch (secondIcon) {
            case 10:
                spinner2_2.setSelection(0);
                spinner3_2.setSelection(0);
                break;
            case 13:
                spinner2_2.setSelection(3);
                spinner3_2.setSelection(3);
                break;
            case 14:
                spinner2_2.setSelection(1);
                spinner3_2.setSelection(1);
                break;
            case 15:
                spinner2_2.setSelection(2);
                spinner3_2.setSelection(2);
                break;
            default:
                spinner2_2.setSelection(2);
                spinner3_2.setSelection(2);
                break;
        }

        // Reverse mapping for icon slot 3 across all three layouts: unknown codes, like 14, show
        // position 1.
        switch (thirdIcon) {
            case 10:
                spinner1_2.setSelection(0);
                spinner2_3.setSelection(0);
                spinner3_3.setSelection(0);
                break;
            case 13:
                spinner1_2.setSelection(3);
                spinner2_3.setSelection(3);
                spinner3_3.setSelection(3);
                break;
            case 15:
                spinner1_2.setSelection(2);
                spinner2_3.setSelection(2);
                spinner3_3.setSelection(2);
                break;
            default:
                spinner1_2.setSelection(1);
                spinner2_3.setSelection(1);
                spinner3_3.setSelection(1);
                break;
        }
    }

    static void refreshScheduleNoticeIcon(DesignActivity activity) {
        activity.changeScheduleNoticeIcon();
    }

    static void refreshSolarColorLayout(DesignActivity activity) {
        activity.changeSolarColorLayout();
    }

    static void refreshTextColor(DesignActivity activity) {
        activity.changeTextColor();
    }

    static void refreshTopColor(DesignActivity activity) {
        activity.changeTopColor();
    }

    static void refreshWeatherIcon(DesignActivity activity) {
        activity.changeWeatherIcon();
    }

    /**
     * Returns the visible row view or a detached one, as described in getViewByPosition.
     */
    static View findViewByPosition(DesignActivity activity, int position, ListView view) {
        return activity.getViewByPosition(position, view);
    }

    /**
     * Applies a color to the schedule text kinds 1 to 6 and to the content background kind 1009,
     * using only newColor. Other colorKind values change nothing. For 1009 it updates only the
     * swatch, not the sample text background.
     */
    public void changeColor(int newColor) {
        switch (colorKind) {
            case 1:
                scheduleColor.solarScheduleColor = newColor;
                scheduleColor.solarAnniversaryColor.setBackgroundColor(newColor);
                break;
            case 2:
                scheduleColor.lunarScheduleColor = newColor;
                scheduleColor.lunarAnniversaryColor.setBackgroundColor(newColor);
                break;
            case 3:
                scheduleColor.workScheduleColor = newColor;
                scheduleColor.scheduleColor.setBackgroundColor(newColor);
                break;
            case 4:
                scheduleColor.memoScheduleColor = newColor;
                scheduleColor.memoColor.setBackgroundColor(newColor);
                break;
            case 5:
                scheduleColor.julgiColor = newColor;
                scheduleColor.julgiTextColor.setBackgroundColor(newColor);
                break;
            case 6:
                scheduleColor.anniversaryColor = newColor;
                scheduleColor.anniversaryTextColor.setBackgroundColor(newColor);
                break;

            case 1009:
                dayAttribute.contentBackgroundColor = newColor;
                ImageView calendarBackgroundColor = findViewById(R.id.scheduleBackgroundColorImage);
                calendarBackgroundColor.setBackgroundColor(newColor);
                break;
        }
    }

    /**
     * Applies a picker result to whichever target colorKind names. Text and icon targets take
     * newColor, while background targets take publicColor. An unknown colorKind changes nothing.
     */
    @Override
    public void getSelectColor(int newColor, int publicColor, int idx) {
        switch (colorKind) {
            // Header icon color: all four navigation icons are redrawn tinted, and the swatch is
            // updated.
            case 1103:
                topDesign.topIconColor = newColor;
                app.lunarcalendar.image.CalendarImages.changeIconColor (this, topDesign.topItem.slideBtn, R.drawable.icon_top_slide, newColor);
                app.lunarcalendar.image.CalendarImages.changeIconColor (this, topDesign.topItem.back, R.drawable.icon_top_back, topDesign.topIconColor);
                app.lunarcalendar.image.CalendarImages.changeIconColor (this, topDesign.topItem.forward, R.drawable.icon_top_forward, topDesign.topIconColor);
                app.lunarcalendar.image.CalendarImages.changeIconColor (this, topDesign.topItem.calendar_big, R.drawable.icon_top_calendar_big, topDesign.topIconColor);
                topDesign.iconColor.setBackgroundColor(newColor);
                break;
            // Header background: the tinted header image and the swatch both use publicColor.
            case 1001:
                topDesign.topBackgroundColor = publicColor;
                app.lunarcalendar.image.CalendarImages.changeBackgroundColor (topDesign.topBackgroundImage, publicColor);
                topDesign.backgroundColor.setBackgroundColor(publicColor);
                 break;
            case 1002:
                topDesign.topTextColor = newColor;
                topDesign.topItem.month.setTextColor(newColor);
                topDesign.topItem.year.setTextColor(newColor);
                topDesign.topItem.gabjayear.setTextColor(newColor);
                topDesign.topItem.yearhanja.setTextColor(newColor);
                topDesign.textColor .setBackgroundColor(newColor);
                break;
            // Bottom bar background, handled like the header background.
            case 1003:
                bottomDesign.bottomBackgroundColor = publicColor;
                app.lunarcalendar.image.CalendarImages.changeBackgroundColor (bottomDesign.bottomBackgroundImage, publicColor);
                bottomDesign.background.setBackgroundColor(publicColor);
                break;
            case 1004:
                todayColor.todayBackgroundColor = publicColor;
                todayColor.todayBackgroundTextView.setBackgroundColor(publicColor);
                break;
            // Day-name colors 1005 to 1008 only update the int and the swatch; the calendar itself
            // changes on save.
            case 1005:
                dayColor.weekdayColor = newColor;
                dayColor.weekdayColorTextView.setBackgroundColor(newColor);
                break;
            case 1006:
                dayColor.saturdayColor = newColor;
                dayColor.saturdayColorTextView.setBackgroundColor(newColor);
                break;
            case 1007:
                dayColor.sundayColor = newColor;
                dayColor.sundayColorTextView.setBackgroundColor(newColor);
                break;
            case 1008:
                dayColor.holidayColor = newColor;
                dayColor.holidayColorTextView.setBackgroundColor(newColor);
                break;

            // Schedule text colors, handled as in changeColor.
            case 1:
                scheduleColor.solarScheduleColor = newColor;
                scheduleColor.solarAnniversaryColor.setBackgroundColor(newColor);
                break;
            case 2:
                scheduleColor.lunarScheduleColor = newColor;
                scheduleColor.lunarAnniversaryColor.setBackgroundColor(newColor);
                break;
            case 3:
                scheduleColor.workScheduleColor = newColor;
                scheduleColor.scheduleColor.setBackgroundColor(newColor);
                break;
            case 4:
                scheduleColor.memoScheduleColor = newColor;
                scheduleColor.memoColor.setBackgroundColor(newColor);
                break;
            case 6:
                scheduleColor.anniversaryColor = newColor;
                scheduleColor.anniversaryTextColor.setBackgroundColor(newColor);
                break;
            case 5:
                scheduleColor.julgiColor = newColor;
                scheduleColor.julgiTextColor.setBackgroundColor(newColor);
                break;
            // Content background: the swatch is updated and changeContentBackgrounColor re-applies
            // the alpha test to the sample, so a fully transparent choice clears it.
            case 1009:
                dayAttribute.contentBackgroundColor = publicColor;
                ImageView calendarBackgroundColor = findViewById(R.id.scheduleBackgroundColorImage);
                calendarBackgroundColor.setBackgroundColor(dayAttribute.contentBackgroundColor);
                changeContentBackgrounColor();
                break;

            // The three background color kinds only update the working value and its swatch; the
            // mode radios are already set by the click that opened the picker.
            case 1010:
                mBackgroundColor.calendarBackgoundColor = publicColor;
                ImageView calendar_backgroundcolor = findViewById(R.id.image_calendar_background_color);
                calendar_backgroundcolor.setBackgroundColor(mBackgroundColor.calendarBackgoundColor);
                break;
            case 1011:
                mBackgroundColor.settingMode_lightModeColor = publicColor;
                ImageView lightModeColor = findViewById(R.id.image_white_background);
                lightModeColor.setBackgroundColor(mBackgroundColor.settingMode_lightModeColor);
                break;

            case 1012:
                mBackgroundColor.settingMode_darkModeColor = publicColor;
                ImageView darkModeColor = findViewById(R.id.image_black_background);
                darkModeColor.setBackgroundColor(mBackgroundColor.settingMode_darkModeColor);
                break;
        }
    }

    /**
     * Stores the chosen tide station's name and id in the tide preferences and shows the name in
     * the open weather dialog. The station index must be within StationPickerDialog.tideStation.
     */
    @Override
    public void getTideStation(int station) {
        SharedPreferences tide = getSharedPreferences("tide", MODE_PRIVATE);
        SharedPreferences.Editor editTide = tide.edit();
        // Column 1 holds the name, which setWeatherIcon shows, and column 2 the id.
        editTide.putString("station", StationPickerDialog.tideStation[station][1]);
        editTide.putString("station_id", StationPickerDialog.tideStation[station][2]);
        // apply writes asynchronously, but the in-memory preferences already hold the new value,
        // so setWeatherIcon reads it right away.
        editTide.apply();
        // Skipped when the weather dialog has never been opened in this activity.
        if (dialogSelectWeatherIcon != null)
            dialogSelectWeatherIcon.tideStationBtn.setText(StationPickerDialog.tideStation[station][1]);
    }

    /**
     * Deletes the row at the position the delete dialog returns: first the database row, then both
     * image files, then the list is reloaded.
     */
    @Override
    public void okDelete(int which) {
        // The position refers to the list as it was when the dialog opened, which stays valid
        // because nothing reloads the list meanwhile.
        scheduleDB.deleteBackgroundImage(backgroundItem.backgroundImageAarray.get(which).db_id);
        app.lunarcalendar.etc.AppUtils.deleteFile(BackgroundImages.getBackgroundImagePath(this) + backgroundItem.backgroundImageAarray.get(which).imageName+"bg.png");
        app.lunarcalendar.etc.AppUtils.deleteFile(BackgroundImages.getBackgroundImagePath(this)+backgroundItem.backgroundImageAarray.get(which).imageName+"filter.png");
        backgroundItem.backgroundChanged = true;
        // Reloading clears every checked flag, so nothing is selected afterwards.
        backgroundImage();
    }

    /**
     * Handles the photo picked for a new background. The crop starts with repeat kind 11, the
     * displayed year and month, and the default filter; a finished crop is saved as a new row and
     * the list reloads. All other request codes go only to super.
     */
    @Override
    protected void onActivityResult (int requestCode, int resultCode, final Intent data) {
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                try {
                    // Any exception from reading the result or starting the crop, such as a null
                    // data intent, is caught below and the pick is dropped without a message.
                    Uri imageUri = data.getData();
                    // The crop is given both the file path and the original Uri of the picked
                    // image.
                    final String imagePath = cyd.lunarcalendar.attachedfile.AttachedFileUtil.getRealPathFromURI_ForPhoto(this, imageUri);
                    // The crop ratio is cast to float before dividing, so it keeps its fraction.
                    // For example, 1600 / 1080 gives about 1.48 rather than the integer 1. A new
                    // image starts with the table's default filter, white at transparency 128.
                    new CropImageLauncher(this, imagePath, imageUri, true, (float)calendarHeight / calendarWidth, 102, 11, calendarYear, calendarMonth, 128, 0xFFFFFF)
                            .setOnFinishClick(new CropImageLauncher.OnFinishListener() {
                                @Override
                                public void onFinish(Bitmap newBackgroundBitmap, Bitmap newFilterBitmap, int left, int top, int right, int bottom, int bitmapScale) {
                                    // A null bitmap means the crop was cancelled, so nothing is
                                    // saved.
                                    if (newBackgroundBitmap != null) {
                                        callSaveBackgroundImage(DesignActivity.this, newBackgroundBitmap, newFilterBitmap, left, top, right, bottom, bitmapScale);
                                        backgroundItem.backgroundChanged = true;
                                        refreshBackgroundImage (DesignActivity.this);
                                    }
                                }
                            });
                } catch (Exception e) {

                }
            }
        }
        // Called for every request, including code 2, so fragments also receive their results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the calendar size, kind, year and month according to the launch extra, opens the
     * database, builds each design section in order and wires the save and back buttons. The
     * section order matters: setAdvancedSetting comes last because it draws from values the
     * earlier sections do not touch, and bottomDesign must bind its views before any weather
     * callback can arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design);

        // Reset on each create, so only launch mode 2 scrolls to the background section.
        scrollToBackground = false;
        Intent launchMode = getIntent();
        // 1 means opened from the main calendar, whose static values are already loaded. 2 means
        // opened on its own, so everything is loaded here. A missing extra counts as 1, and any
        // other value skips both paths.
        int activity = launchMode.getIntExtra("activity", 1);

        switch (activity) {
            // Mode 1 takes the grid size, calendar kind and the displayed year and month from the
            // main calendar's static fields.
            case 1:
                calendarHeight = LunarcalendarActivity.gridCalHeight;
                calendarWidth = LunarcalendarActivity.gridCalWidth;
                lunarCalendarKind = app.lunarcalendar.AppState.LunarCalendarKind;
                calendarYear = app.lunarcalendar.CalendarData.calendarYear;
                calendarMonth = app.lunarcalendar.CalendarData.calendarMonth;
                break;
            case 2:
                // The configuration screen may come first in the process: load what the main
                // screen and the widget providers load.
                new ScreenMetrics(this).init(this);
                DayPreferences.setContext(this);
                DayPreferences.readAllDaySharedPreference();
                SharedPreferences calSize = getSharedPreferences("cal_size", MODE_PRIVATE);
                // Without a saved size, height is four fifths of the screen and width is the full
                // screen. For example, 2400px high gives (int)(2400 * 4 / 5) = 1920.
                calendarHeight = calSize.getInt("cal_height", (int) (app.lunarcalendar.ScreenMetrics.heightScreen_PX * 4.0F / 5.0F));
                calendarWidth = calSize.getInt("cal_width", (int) app.lunarcalendar.ScreenMetrics.widthScreen_PX);
                SharedPreferences lunarCalendarKindShare = getSharedPreferences("LunarCalendarKind", MODE_PRIVATE);
                lunarCalendarKind = lunarCalendarKindShare.getInt("kind", 1);
                calendarYear = app.lunarcalendar.CalendarData.Today.year;
                calendarMonth = app.lunarcalendar.CalendarData.Today.month;
                // The image path has to be set before backgroundImage and the save and delete code
                // build file names from it.
                new BackgroundImages();
                BackgroundImages.initPath(this);
                scrollToBackground = true;
                break;
        }

        inflater = getLayoutInflater();
        // One helper instance for this activity, opened with the file name and schema version
        // given here.
        scheduleDB = new app.lunarcalendar.ScheduleDbHelper(this, "sckeduleDB.db", null, 21);

        // Each section initializer copies its saved values and attaches its own listeners.
        topColor();
        topIcon();
        backgroundColor();
        // Cleared before the first list load, so only changes made during this visit are reported.
        backgroundItem.backgroundChanged = false;
        backgroundImage();
        todayBackgroundColor();
        dayColor();
        textColor();
        bottomDesign();
        // Runs last of the sections because it depends on lunarCalendarKind and binds the day
        // preview boxes.
        setAdvancedSetting();
        Button saveBtn = findViewById(R.id.save_button);
        // Saving copies every working value to CalendarSettings, persists it through
        // DayPreferences and the preference files below, sets the result and finishes. Leaving by
        // the back button instead discards all unsaved edits.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int topBackgroundColor, topTextColor;
                topBackgroundColor = topDesign.topBackgroundColor;
                // When the header background, Sunday color and bottom color are all 0, the save is
                // abandoned: a toast is shown and the activity finishes without setting a result,
                // which leaves the result cancelled.
                if (topBackgroundColor == 0 && dayColor.sundayColor == 0 && bottomDesign.bottomBackgroundColor == 0) {
                    Toast.makeText(DesignActivity.this, "오류가 발생하여 설정값을 저장할 수 없습니다.", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // Read after the check, since nothing is needed when the save is abandoned.
                topTextColor = topDesign.topTextColor;
                // Every value is copied into CalendarSettings before DayPreferences is called
                // below.
                CalendarSettings.topBackgroundColor = topBackgroundColor;
                CalendarSettings.topTextColor = topTextColor;
                CalendarSettings.topIconColor = topDesign.topIconColor;

                CalendarSettings.weekdayColor = dayColor.weekdayColor;
                CalendarSettings.saturdayColor = dayColor.saturdayColor;
                CalendarSettings.sundayColor = dayColor.sundayColor;
                CalendarSettings.holidayColor = dayColor.holidayColor;
                CalendarSettings.todayBackgroundColor = todayColor.todayBackgroundColor;

                CalendarSettings.showSchedulePreviousNextMonth = showSchedulePreviousNextMonthCheck;
                CalendarSettings.showWorkTime = dayAttribute.showWorkTimeCheck;
                CalendarSettings.contentBold = dayAttribute.contentBoldCheck;
                CalendarSettings.showWeather = bottomDesign.weatherCheck;
                CalendarSettings.showToday = bottomDesign.todayCheck;
                CalendarSettings.todayicon = bottomDesign.todayIconKind;
                CalendarSettings.weatherKind = bottomDesign.weatherKind;

                CalendarSettings.bottomBackgroundColor = bottomDesign.bottomBackgroundColor;

                CalendarSettings.julgiTextColor = scheduleColor.julgiColor;
                CalendarSettings.anniversaryTextColor = scheduleColor.anniversaryColor;
                CalendarSettings.solarTextColor = scheduleColor.solarScheduleColor;
                CalendarSettings.lunarTextColor = scheduleColor.lunarScheduleColor;
                CalendarSettings.workTextColor = scheduleColor.workScheduleColor;
                CalendarSettings.memoTextColor = scheduleColor.memoScheduleColor;
                CalendarSettings.separationSolarLunar = dayAttribute.separationSolarLunar;

                CalendarSettings.solarNoticeColor = dayAttribute.solarNoticeColor;
                CalendarSettings.lunarNoticeColor = dayAttribute.lunarNoticeColor;

                CalendarSettings.scheduleBackgroundColor =dayAttribute.contentBackgroundColor;

                // settingMode back color
                CalendarSettings.mColorOrSettingMode = mBackgroundColor.mColorOrSettingMode;
                CalendarSettings.calendarBackgoundColor = mBackgroundColor.calendarBackgoundColor;
                CalendarSettings.settingMode_lightModeColor = mBackgroundColor.settingMode_lightModeColor;
                CalendarSettings.settingMode_darkModeColor = mBackgroundColor.settingMode_darkModeColor;

                // DayPreferences receives this activity as its context before it saves the design
                // values copied above.
                DayPreferences.setContext(DesignActivity.this);
                DayPreferences.saveDesignSharedPreference(DesignActivity.this);

                // Writes the icon and title preferences for whichever header layout is selected.
                switch (topIconStyle) {
                    case 1:
                        callSaveTopDesign1(DesignActivity.this);
                        break;
                    case 2:
                        callSaveTopDesign2(DesignActivity.this);
                        break;
                    case 3:
                        callSaveTopDesign3(DesignActivity.this);
                        break;
                }

                // Day size offsets go both to their own preference file and to CalendarSettings,
                // so the running calendar uses them without reloading.
                SharedPreferences dayFontSize = getSharedPreferences("daysize", MODE_PRIVATE);
                SharedPreferences.Editor editDayFontSize = dayFontSize.edit();
                editDayFontSize.putFloat("bigday_solar", dayAttribute.bigDaySolarSizePlusMinus);
                editDayFontSize.putFloat("bigday_lunar", dayAttribute.bigDayLunarSizePlusMinus);
                editDayFontSize.putFloat("smallday_solar", dayAttribute.smallDaySolarSizePlusMinus);
                editDayFontSize.putFloat("smallday_lunar", dayAttribute.smallDayLunarSizePlusMinus);
                // apply is asynchronous, but the in-memory values are already updated when this
                // returns.
                editDayFontSize.apply();
                CalendarSettings.bigDaySolarSizePlusMinus = dayAttribute.bigDaySolarSizePlusMinus;
                CalendarSettings.bigDayLunarSizePlusMinus = dayAttribute.bigDayLunarSizePlusMinus;
                CalendarSettings.smallDaySolarSizePlusMinus = dayAttribute.smallDaySolarSizePlusMinus;
                CalendarSettings.smallDayLunarSizePlusMinus = dayAttribute.smallDayLunarSizePlusMinus;

                // The content size offset is stored the same way: in the preference file and in
                // CalendarSettings.
                SharedPreferences scheduleTextSize = getSharedPreferences("content_size_time", MODE_PRIVATE);
                SharedPreferences.Editor editScheduleTextSize = scheduleTextSize.edit();
                editScheduleTextSize.putInt("content_size", dayAttribute.contentSizePlusMinus);
                editScheduleTextSize.apply();
                CalendarSettings.contentSizePlusMinus = dayAttribute.contentSizePlusMinus;
                // background_changed tells the caller whether images were added, re-cropped or
                // deleted during this visit.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("background_changed", backgroundItem.backgroundChanged);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
        // Finishing here writes nothing and sets no result. Image changes already written to disk
        // and the database remain.
        ImageView backImage = findViewById(R.id.design_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Handles the answer to the location request that setSelectedWeatherIcon starts. On a grant,
     * weather is turned on and drawn. Otherwise a dialog can send the user to the app settings,
     * and weather is turned off.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1003 equals REQUEST_PERMISSIONS_LOCATION.
        if (requestCode == 1003) {
            // An empty result array, which a cancelled request can produce, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                bottomDesign.weatherCheck = true;
                bottomDesign.weatherCheckBox.setBackgroundResource(R.drawable.box_check);
                changeWeatherIcon();
            } else {
                // Kind 12 and the location message text tell the dialog what to explain.
                PermissionDetailsDialog permissionDialog = PermissionDetailsDialog.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("kind", 12);
                bundle.putInt("message_res", R.string.permission_location_message);
                permissionDialog.setArguments(bundle);
                permissionDialog.setReturnListener(new PermissionDetailsDialog.ApplicationDetailsListener() {
                    @Override
                    public void closeClick() {

                    }

                    @Override
                    public void runApplicationDetails() {
                        // The settings screen is opened through locationResultLauncher, so
                        // returning from it re-checks the permission in the constructor's
                        // callback.
                        AppDetailsLauncher.runApplicationDetails(DesignActivity.this, locationResultLauncher);
                    }
                });
                getSupportFragmentManager().beginTransaction()
                        .add(permissionDialog, "ShowDialogApplicationDetails")
                        .commitAllowingStateLoss();

                // Weather is switched off right away, while the dialog is still open.
                bottomDesign.weatherCheck = false;
                bottomDesign.weatherCheckBox.setBackgroundResource(R.drawable.box_uncheck);
                notShownWeatherLayout();
            }
        }
    }

    /**
     * Header preview views, assigned in changeTopColor and recolored in getSelectColor.
     */
    static class TopItem {
        ImageView back;
        ImageView calendar_big;
        ImageView slideBtn;
        TextView year;
        TextView gabjayear;
        TextView yearhanja;
        TextView month;
        ImageView forward;
    }

    /**
     * The two bottom bar preview images: the today icon and the weather icon.
     */
    static class BottomItem {
        ImageView todayImage;
        ImageView bottomWeatherImage;
    }

    /**
     * Views and values of the day-cell section. The four day size offsets are fractions of the
     * default size in steps of 0.1. contentSizePlusMinus is a whole dp offset.
     * contentBackgroundColor is off whenever its alpha byte is zero.
     */
    static class DayAttribute {
        FrameLayout bigDayLayout;
        TextView bigDaySolarText;
        TextView bigDayLunarText;
        ImageView bigDayAlimImage_l;
        ImageView bigDayAlimImage_s;
        View bigDayIncludeView;
        /**
         * Added to 1 and multiplied by the default size, so -1 would shrink the text to zero.
         */
        float bigDayLunarSizePlusMinus;
        float bigDaySolarSizePlusMinus;
        /**
         * Holds 1 or 2 while setAdvancedSetting runs, then 111 or 112 after setDayLayout.
         */
        int daySizeBigSmallCheck;
        /**
         * These defaults apply only until setAdvancedSetting copies the saved values in.
         */
        boolean separationSolarLunar = false;
        /**
         * Notice color codes 1 to 4, in the star order used by changeScheduleNoticeIcon.
         */
        int solarNoticeColor = 1;
        int lunarNoticeColor = 2;
        boolean showWorkTimeCheck;

        /**
         * Default sizes in dp. The big box defaults come from its layout; the small box and
         * content defaults come from ScreenMetrics.
         */
        float defaultBigDaySolarSize;
        float defaultBigDayLunarSize;
        /**
         * Added directly to contentSizePlusMinus to give the content text size in dp.
         */
        float defaultContentSizeDp;
        float defaultSmallDaySolarSize;
        float defaultSmallDayLunarSize;
        FrameLayout smallDayLayout;
        TextView smallDaySolarText;
        TextView smallDayLunarText;
        TextView contentText;
        View smallDayIncludeView;
        float smallDayLunarSizePlusMinus;
        float smallDaySolarSizePlusMinus ;
        int contentSizePlusMinus;
        /**
         * A full ARGB int; 0 means no background.
         */
        int contentBackgroundColor;
        boolean contentBoldCheck;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Scrolls to the background list once, on the first focus after a mode 2 launch. By then the
     * layout has run, so getTop gives a real offset.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is cleared before scrolling, so later focus changes do not scroll again.
        if (hasFocus && scrollToBackground) {
            scrollToBackground = false;
            View rl = findViewById(R.id.background_list_rl);
            ScrollView sv = findViewById(R.id.scrollViewLayout);
            // Scrolls to the row's top within its direct parent, which matches the scroll offset
            // only if that row sits directly inside the scroll content.
            sv.smoothScrollTo(0, rl.getTop());
        }
    }

    /**
     * Applies a today icon chosen in TodayIconDialog: it stores the kind, shows it in the row and
     * bar previews, and turns the today option on.
     */
    @Override
    public void setSelectedTodayIcon(int selectPosition) {
        // The dialog's positions start at 11, so 12 gives kind 1. A position below 11 or past the
        // end of todayIconRes throws when the icon is set.
        int kind = selectPosition - 11;
        bottomDesign.todayIconKind = kind;
        bottomDesign.todayIconImage.setVisibility(View.VISIBLE);
        bottomDesign.todayIconImage.setImageResource(TodayIcons.todayIconRes[kind]);
        bottomDesign.bottomItem.todayImage.setVisibility(View.VISIBLE);
        bottomDesign.bottomItem.todayImage.setImageResource(TodayIcons.todayIconRes[kind]);
        bottomDesign.todayCheck = true;
        bottomDesign.todayCheckBox.setBackgroundResource(R.drawable.box_check);
        RelativeLayout rl = findViewById(R.id.rl_bottom_design_today);
        rl.setVisibility(View.VISIBLE);
    }

    /**
     * Cancelling keeps the previous today setting; nothing changes.
     */
    @Override
    public void cancelSelectToday() {

    }

    public void selectTodayCancle() {
    }

    /**
     * Applies a weather kind from WeatherIconDialog. Tide (114) needs no location permission and
     * turns weather on at once. The other kinds ask for coarse location first and turn weather on
     * only when it is already granted.
     */
    @Override
    public void setSelectedWeatherIcon(int kind) {
        bottomDesign.weatherKind = kind;
        // The kind is stored before the check, so it is kept even if the permission is refused.
        if (bottomDesign.weatherKind == 114) {
            bottomDesign.weatherCheck = true;
            bottomDesign.weatherCheckBox.setBackgroundResource(R.drawable.box_check);
            changeWeatherIcon();
        } else {
            // 21: permission granted, 24: permission has to be enabled in the app settings
            int ret = PermissionHelper.requestPermission_coarseLocation(DesignActivity.this, 1003);
            // 24 means the permission can only be enabled in the app settings, so the details
            // dialog is offered and weather stays off.
            if (ret == 24) {
                PermissionDetailsDialog permissionDialog = PermissionDetailsDialog.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("kind", 12);
                bundle.putInt("message_res", R.string.permission_location_message);
                permissionDialog.setArguments(bundle);
                permissionDialog.setReturnListener(new PermissionDetailsDialog.ApplicationDetailsListener() {
                    @Override
                    public void closeClick() {

                    }

                    @Override
                    public void runApplicationDetails() {
                        AppDetailsLauncher.runApplicationDetails(DesignActivity.this, locationResultLauncher);
                    }
                });
                getSupportFragmentManager().beginTransaction()
                        .add(permissionDialog, "ShowDialogApplicationDetails")
                        .commitAllowingStateLoss();
                bottomDesign.weatherCheck = false;
                bottomDesign.weatherCheckBox.setBackgroundResource(R.drawable.box_uncheck);
                notShownWeatherLayout();
            } else if (ret == 21) {
                // Any return value other than 21 or 24 changes nothing here; when the system
                // answers, onRequestPermissionsResult handles request code 1003.
                bottomDesign.weatherCheck = true;
                bottomDesign.weatherCheckBox.setBackgroundResource(R.drawable.box_check);
                changeWeatherIcon();
            }
        }
    }

    /**
     * Cancelling leaves weatherCheck and weatherKind as they were.
     */
    @Override
    public void cancelSelectWeather() {

    }







    /**
     * Supplies the three gabja styles for header layout 1. Position 0 is the full gabja year, 1 is
     * the hanja-only form, and 2 is the English month name without the triangle. Every item also
     * shows today's month and year.
     */
    private static class DateSpinnerAdapter extends BaseAdapter {
        LayoutInflater Inflater;

        public DateSpinnerAdapter(Context context) {
            Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Fills one item view. Both the closed view and the drop-down go through here, so they
         * show the same text.
         */
        private void setSpinnerItem(int position, View v) {
            TextView tv = v.findViewById(R.id.year_month_update);
            TextView monthYearTv = v.findViewById(R.id.year);
            TextView calendar_big_tv = v.findViewById(R.id.calendar_big_tv);
            TextView big_calendar_tv_triangle = v.findViewById(R.id.big_calendar_tv_triangle);

            tv.setText(""+(CalendarData.Today.month+1));
            monthYearTv.setText(""+CalendarData.Today.year);
            // Positions outside 0 to 2 leave the text as it was in a reused view.
            switch(position) {
                case 0:
                    calendar_big_tv.setText(GabjaCalculator.yearGabja(DesignActivity.getCalendarYear()));
                    big_calendar_tv_triangle.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    calendar_big_tv.setText(GabjaCalculator.yearGabjaOnlyHanja(DesignActivity.getCalendarYear()));
                    big_calendar_tv_triangle.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    calendar_big_tv.setText(CalendarManager.getMonthEng(DesignActivity.getCalendarMonth()));
                    big_calendar_tv_triangle.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        /**
         * Fixed at three styles; the gabja style saved for layouts 1 and 2 is this position.
         */
        @Override
        public int getCount() {
            return 3;
        }

        /**
         * Returns null because the spinner positions are all that the save methods read.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Drop-down rows use their own layout and reuse a recycled view when one is given.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Inflated without a parent, so the root layout parameters of that layout are not
            // applied.
            if(convertView==null) {
                convertView = Inflater.inflate(R.layout.spinner_drop_down_layout, null);
            }
            setSpinnerItem(position,convertView);
            return convertView;
        }

        /**
         * The closed spinner shows the big calendar header layout.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null) {
                convertView = Inflater.inflate(R.layout.big_calendar_layout, parent, false);
            }
            setSpinnerItem(position,convertView);
            return convertView;
        }
    };

    /**
     * Same three styles as DateSpinnerAdapter for header layout 2. Its items also hide the left
     * and right arrow images.
     */
    private static class DateSpinnerHiddenAdapter extends BaseAdapter {
        LayoutInflater Inflater;

        public DateSpinnerHiddenAdapter(Context context) {
            Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The arrows are hidden on every bind, so reused views stay without them.
         */
        private void setSpinnerItem(int position, View v) {
            ImageView left = v.findViewById(R.id.left);
            ImageView right = v.findViewById(R.id.right);
            left.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
            TextView tv = v.findViewById(R.id.year_month_update);
            TextView monthYearTv = v.findViewById(R.id.year);
            TextView calendar_big_tv = v.findViewById(R.id.calendar_big_tv);
            TextView big_calendar_tv_triangle = v.findViewById(R.id.big_calendar_tv_triangle);

            tv.setText(""+(CalendarData.Today.month+1));
            monthYearTv.setText(""+CalendarData.Today.year);
            switch(position) {
                case 0:
                    calendar_big_tv.setText(GabjaCalculator.yearGabja(DesignActivity.getCalendarYear()));
                    big_calendar_tv_triangle.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    calendar_big_tv.setText(GabjaCalculator.yearGabjaOnlyHanja(DesignActivity.getCalendarYear()));
                    big_calendar_tv_triangle.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    calendar_big_tv.setText(CalendarManager.getMonthEng(DesignActivity.getCalendarMonth()));
                    big_calendar_tv_triangle.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if(convertView==null) {
                convertView = Inflater.inflate(R.layout.spinner_drop_down_layout, null);
            }
            setSpinnerItem(position,convertView);
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null) {
                convertView = Inflater.inflate(R.layout.big_calendar_layout, parent, false);
            }
            setSpinnerItem(position,convertView);
            return convertView;
        }
    };

    /**
     * Supplies the four icon position choices to all five icon spinners. Positions 0 to 3 are
     * saved as codes 10, 14, 15 and 13 by the save methods and mapped back in topIcon.
     */
    private static class IconPositionAdapter extends BaseAdapter {
        LayoutInflater Inflater;

        public IconPositionAdapter(Context context) {
            Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Parallel arrays: the image and label at the same index describe one choice, so both must
         * keep the same length and order.
         */
        int[] spinner1 = {R.drawable.top_hidden, R.drawable.top_simple,
                R.drawable.top_simple_fill, R.drawable.top_middle};
        int[] spinner2 = {R.string.top_hidden, R.string.top_simple,
                R.string.top_simple_fill, R.string.top_middle};

        /**
         * Taken from the image array; the label array is assumed to be the same length.
         */
        @Override
        public int getCount() {
            return spinner1.length;
        }

        @Override
        public Object getItem(int position) {
            return spinner1[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The drop-down row shows both the image and the label.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if(convertView==null) {
                convertView = Inflater.inflate(R.layout.spinner_icon_position, parent, false);
            }
            ImageView tv = convertView.findViewById(R.id.text1);
            tv.setImageResource(spinner1[position]);
            TextView tv2 = convertView.findViewById(R.id.text2);
            tv2.setText(spinner2[position]);
            return convertView;
        }

        /**
         * The closed spinner shows only the image, fitted to its view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null) {
                convertView = Inflater.inflate(R.layout.spinner_icon_position_sel, parent, false);
            }
            ImageView tv = convertView.findViewById(R.id.text1);
            tv.setImageResource(spinner1[position]);
            tv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return convertView;
        }
    }

    /**
     * Supplies the three year and month title styles used by header layout 3 and saved as the
     * design value by every layout.
     */
    private static class TitleSpinnerAdapter extends BaseAdapter {
        LayoutInflater Inflater;

        public TitleSpinnerAdapter(Context context) {
            Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The separate year view is hidden in every style, since each style builds the full title
         * in one TextView.
         */
        private void setSpinnerItem(int position, View convertView) {
            TextView tv = convertView.findViewById(R.id.year_month_update);
            TextView gabjaYear = convertView.findViewById(R.id.year);
            switch(position) {
                case 0:
                    gabjaYear.setVisibility(View.GONE);
                    // Plain style: year, a dot and the month shifted from zero-based, so month 0
                    // shows as 1.
                    tv.setText(DesignActivity.getCalendarYear()+". "+(DesignActivity.getCalendarMonth()+1));
                    break;
                case 1:
                    gabjaYear.setVisibility(View.GONE);
                    // Adds the gabja year in light gray parentheses after the year, rendered
                    // through Html.
                    tv.setText(Html.fromHtml(DesignActivity.getCalendarYear()+"<font color='#cccccc'>("+GabjaCalculator.yearGabja(DesignActivity.getCalendarYear())+")</font>. "+(DesignActivity.getCalendarMonth()+1), Html.FROM_HTML_MODE_LEGACY));
                    break;
                case 2:
                    gabjaYear.setVisibility(View.GONE);
                    // Adds the English month name in light gray parentheses after the month.
                    tv.setText(Html.fromHtml(DesignActivity.getCalendarYear()+". "+(DesignActivity.getCalendarMonth()+1)+"<font color='#cccccc'>("+CalendarManager.getMonthEng(DesignActivity.getCalendarMonth())+")</font>",Html.FROM_HTML_MODE_LEGACY));
                    break;
            }
        }

        /**
         * The drop-down and the closed view use the same layout and the same text.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if(convertView==null) {
                convertView = Inflater.inflate(R.layout.spinner_calendar_year_month_title, null);
            }
            TextView tv = convertView.findViewById(R.id.text1);
            setSpinnerItem(position,convertView);
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null) {
                convertView = Inflater.inflate(R.layout.spinner_calendar_year_month_title, parent, false);
            }
            TextView tv = convertView.findViewById(R.id.text1);
            setSpinnerItem(position,convertView);
            return convertView;
        }
    }
}

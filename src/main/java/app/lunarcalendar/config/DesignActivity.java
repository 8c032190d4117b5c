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

/**
 * The activity implements the listeners of the dialogs it opens, so color, station, delete,
 * weather icon and today icon choices come back to it.
 */
public class DesignActivity extends FragmentActivity implements ColorPickerDialogFragment.ColorSelectListener,
		StationPickerDialog.StationSelectListener, DeleteDialogFragment.DeleteListener, WeatherIconDialog.WeatherIconListener, TodayIconDialog.TodayIconListener {
    private ScheduleDbHelper scheduleDB;
    private int calendarWidth;
    private int calendarHeight;
    private int lunarCalendarKind;
    /**
     * These are static, so the year and month are shared by all instances and can be read through
     * the static getters without an activity.
     */
    private static int calendarYear;
    private static int calendarMonth;
    private final int BIG = 111;
    private final int SMALL = 112;
    /**
     * This is the request code for the coarse location permission request.
     */
    public static final int REQUEST_PERMISSIONS_LOCATION = 1003;
    WeatherIconDialog dialogSelectWeatherIcon;
    /////////////////////////////// 상단 디자인 ///////////////////////////////
	static class TopDesign {
		ImageView topBackgroundImage;
		ImageView backgroundColor, textColor, iconColor;
		int topBackgroundColor, topTextColor, topIconColor;
		TopItem topItem = new TopItem();
	}
	TopDesign topDesign = new TopDesign();
	int topIconStyle;
	int colorKind;
	/////////////////////////////// 배경 이미지 ///////////////////////////////
	static class BackgroundItem {
		ArrayList<BackgroundAttributes> backgroundImageAarray = new ArrayList<>();
        int backgroundSelect;
        ListView backgroundList;
        boolean backgroundChanged = false;
    }
	BackgroundItem backgroundItem = new BackgroundItem();
	private static final int PHOTO_BACKGROUND = 2;
	/////////////////////////////// 일자 ///////////////////////////////
	boolean showSchedulePreviousNextMonthCheck;
	ImageView showSchedulePreviousNextMonthCheckBox, showWorkTimeCheckBox;
	TextView solarDayPlusBtn, solarDayMinusBtn, lunarDayPlusBtn, lunarDayMinusBtn;
	TextView contentMinusBtn, contentPlusBtn, contentSize;
	ImageView contentBoldCheckBox;
	static class DayColor {
		int weekdayColor, saturdayColor, sundayColor, holidayColor;
		ImageView weekdayColorTextView, saturdayColorTextView, sundayColorTextView, holidayColorTextView;
	}
	DayColor dayColor = new DayColor();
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
		int todayIconKind;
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
	final int TOP_BACKGROUND = 1001, TOP_TEXTCOLOR = 1002, TOP_ICONCOLOR = 1103, BOTTOM_BACKGROUND = 1003, TODAY_BACKGROUND = 1004;
	final int WEEKDAYCOLOR = 1005, SATURDAYCOLOR = 1006, SUNDAYCOLOR = 1007, HOLIDAYCOLOR = 1008, SCHEDULE_BACKGROUND = 1009,
			CALENDAR_BACKGROUND_COLOR = 1010, SETTING_LIGHT_COLOR = 1011, SETTING_DARK_COLOR = 1012;
	/////////////////////////////// 상단 색의 팝업 ///////////////////////////////
	PopupWindow selectTopColorPopup;
	Spinner spinner1_1, spinner1_2;
	Spinner spinner2_1, spinner2_2, spinner2_3;
	Spinner spinner3_1, spinner3_2, spinner3_3;
	/////////////////////////////// 하단 색의 팝업 ///////////////////////////////
	PopupWindow selectBottomColorPopup;
	/////////////////////////////// 오늘칸의 팝업 ///////////////////////////////
	PopupWindow todayBackgroundPopup;
	private static class ScheduleColor {
		ImageView solarAnniversaryColor, lunarAnniversaryColor, scheduleColor, memoColor, julgiTextColor, anniversaryTextColor;
		int solarScheduleColor, lunarScheduleColor, workScheduleColor, memoScheduleColor, julgiColor, anniversaryColor;
	}
	ScheduleColor scheduleColor = new ScheduleColor();
    BackgroundColor mBackgroundColor = new BackgroundColor();
    private boolean scrollToBackground = false;
	ActivityResultLauncher<Intent> locationResultLauncher;

	LayoutInflater inflater;

	static int getCalendarMonth(){
		return calendarMonth;
	}
	static int getCalendarYear(){
		return calendarYear;
	}
	public DesignActivity(){
		// The launcher is registered in the constructor because an activity must register it
		// before it reaches STARTED. Registering later, for example from a click handler, throws.
		locationResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
				new ActivityResultCallback(){
					@Override
					public void onActivityResult(Object o) {
						// The callback is a raw type, so this bridge casts the result and forwards
						// it to the typed overload below.
						onActivityResult((ActivityResult) o);
					}

					public void onActivityResult(ActivityResult result) {
						// Only a return of 21 turns weather on. Any other result clears
						// weatherCheck, shows the unchecked box and hides the weather layout, so
						// the flag and the checkbox always change together.
						if(PermissionHelper.requestPermission_coarseLocation(DesignActivity.this, REQUEST_PERMISSIONS_LOCATION) != 21) {
							// 권한을 허용하지 않으면 날씨 보여주지 않음
							if (!isFinishing()) {
								Toast.makeText(DesignActivity.this, R.string.permission_is_rejected, Toast.LENGTH_SHORT).show();
							}
							bottomDesign.weatherCheck = false;
							bottomDesign.weatherCheckBox.setBackgroundResource(R.drawable.checkbox_off);
							notShownWeatherLayout();
						}else{
							bottomDesign.weatherCheck = true;
							bottomDesign.weatherCheckBox.setBackgroundResource(R.drawable.checkbox_on);
							refreshWeatherIcon(DesignActivity.this);
						}
					}
				});
	}
	/**
	 * These static helpers let callers holding a DesignActivity reach its private methods. Each
	 * one only forwards its arguments.
	 */
	static void callInitAdvancedSetting(DesignActivity mContext){
		mContext.initAdvancedSetting();
	}

	static void callModifyBackgroundImage(DesignActivity mContext, Bitmap bigBitmap, Bitmap smallBitmap, int repeatKind, int year, int month,
			int filterTransparency, int filterColor, int dbId, String imageName) {
		mContext.modifyBackgroundImage(bigBitmap, smallBitmap, repeatKind, year, month, filterTransparency, filterColor, dbId, imageName);
	}

	static void callNotShownWeatherLayout(DesignActivity mContext) {
    	mContext.notShownWeatherLayout();
	}

	static void callSaveBackgroundImage(DesignActivity mContext, Bitmap bigBitmap, Bitmap smallBitmap, int repeatKind, int year, int month,
			int filterTransparency, int filterColor) {
		mContext.saveBackgroundImage(bigBitmap, smallBitmap, repeatKind, year, month, filterTransparency, filterColor);
	}

	static void callSaveTopDesign1(DesignActivity mContext) {
		mContext.saveTopDesign1();
	}

	static void callSaveTopDesign2(DesignActivity mContext) {
		mContext.saveTopDesign2();
	}

	static void callSaveTopDesign3(DesignActivity mContext) {
		mContext.saveTopDesign3();
	}

	static void callSelectTopIconType(DesignActivity mContext, int iconKind) {
    	mContext.selectTopIconType(iconKind);
	}

	static void callSetDayLayout(DesignActivity mContext, int viewOrder) {
		mContext.setDayLayout(viewOrder);
	}

	static void callSetLunarColorIcon(DesignActivity mContext) {
		mContext.setLunarColorIcon();
	}

	static void callSetSolarColorIcon(DesignActivity mContext) {
		mContext.setSolarColorIcon();
	}

    private void backgroundColor() {
		// 배경 컬러 초기화
		mBackgroundColor.mColorOrSettingMode = CalendarSettings.mColorOrSettingMode;
		mBackgroundColor.calendarBackgoundColor = CalendarSettings.calendarBackgoundColor;
		mBackgroundColor.settingMode_lightModeColor = CalendarSettings.settingMode_lightModeColor;
		mBackgroundColor.settingMode_darkModeColor = CalendarSettings.settingMode_darkModeColor;

		// 배경 색 초기화
		ImageView calendarColorResetBtn = (ImageView) findViewById(R.id.calendar_color_reset_btn);
		calendarColorResetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = "달력 배경색";
				final ResetDialogFragment dialogInitialize = ResetDialogFragment.newInstance();
				Bundle args = new Bundle();
				args.putString("text",title);
				dialogInitialize.setArguments(args);
				dialogInitialize.setReturnListener(new ResetDialogFragment.ResetListener(){
					@Override
					public void okClick(){
						// The reset values are mode 1 (calendar color), white for the calendar and
						// light-mode colors, and 0xFFe2e2e2 for dark mode. applyBackgroundColor
						// then shows them.
						mBackgroundColor.mColorOrSettingMode = 1;
						mBackgroundColor.calendarBackgoundColor = Color.WHITE;
						mBackgroundColor.settingMode_lightModeColor = Color.WHITE;
						mBackgroundColor.settingMode_darkModeColor = 0xFFe2e2e2;
						applyBackgroundColor(DesignActivity.this);
					}
				});
				// commitAllowingStateLoss does not throw if the state was already saved. In that
				// case the dialog can be lost when the state is restored.
				getSupportFragmentManager().beginTransaction().add(dialogInitialize, "ShowDialogInitialization").commitAllowingStateLoss();
			}
		});
    	changeBackgroundColor();
    	// 달력 색상
    	((ImageView) findViewById(R.id.btn_calendarColor)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ImageView) findViewById(R.id.btn_calendarColor)).setBackgroundResource(R.drawable.checkbox_on);
				((ImageView) findViewById(R.id.btn_settingColor)).setBackgroundResource(R.drawable.checkbox_off);
				// Mode 1 pairs with the calendar color box checked, and mode 2 with the setting
				// color box checked. Every handler here sets both boxes and the mode together so
				// they never disagree.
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
				// Opening the calendar color picker also switches to mode 1.
				mBackgroundColor.mColorOrSettingMode = 1;
				Fragment dialogColorDetailMenu = ColorPickerDialogFragment.newInstance();
				Bundle args = new Bundle();
				args.putInt("show_type", 102);
				args.putInt("color_type", 141);
				args.putString("text", "");
				args.putInt("text_color", 0);
				args.putInt("background_color", mBackgroundColor.calendarBackgoundColor);
				dialogColorDetailMenu.setArguments(args);
				getSupportFragmentManager().beginTransaction().add(dialogColorDetailMenu, "showDialogColor").commitAllowingStateLoss();
				// colorKind records which color this picker was opened for. Setting it after the
				// commit still works, because the transaction runs after this handler returns,
				// before any color can be picked.
				colorKind = CALENDAR_BACKGROUND_COLOR;
			}
		});
		// 설정 화면 바탕색상 선택 - Light Mode
		((ImageView) findViewById(R.id.btn_selectSettingColor_lightMode)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((ImageView) findViewById(R.id.btn_calendarColor)).setBackgroundResource(R.drawable.checkbox_off);
				((ImageView) findViewById(R.id.btn_settingColor)).setBackgroundResource(R.drawable.checkbox_on);
				// Opening either setting color picker also switches to mode 2.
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
				colorKind = SETTING_DARK_COLOR;
			}
		});
    }

	
    private void backgroundImage() {
		backgroundItem.backgroundList = (ListView) findViewById(R.id.background_image_list);
		// The list is read again from the database each time this runs, replacing the previous one
		// along with its checked flags.
		backgroundItem.backgroundImageAarray = scheduleDB.getBackgroundImage();

		// A null or empty list hides the list and the change and delete buttons. Only the add
		// button and the no-image picture are left.
		if (backgroundItem.backgroundImageAarray != null && backgroundItem.backgroundImageAarray.size() > 0) {
			backgroundItem.backgroundList.setVisibility(View.VISIBLE);
			BackgroundImageAdapter adapter = new BackgroundImageAdapter(this, backgroundItem.backgroundImageAarray);
			backgroundItem.backgroundList.setAdapter(adapter);
			backgroundItem.backgroundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// This keeps a single selection: the clicked row is checked, and every other
					// row has its flag and radio button cleared.
					for(int i=0; i<backgroundItem.backgroundImageAarray.size(); i++) {
						if(i == position) {
							backgroundItem.backgroundImageAarray.get(i).checked = true;
							RadioButton radioButton = (RadioButton) findViewByPosition(DesignActivity.this, i, backgroundItem.backgroundList).findViewById(R.id.radiobutton_image_item);
							radioButton.setChecked(true);
						} else {
							backgroundItem.backgroundImageAarray.get(i).checked = false;
							RadioButton radioButton =(RadioButton) findViewByPosition(DesignActivity.this,i, backgroundItem.backgroundList).findViewById(R.id.radiobutton_image_item);
							radioButton.setChecked(false);
						}
					}
				}
			});
			changeBackgroundImageListViewHeight();

			((LinearLayout) findViewById(R.id.btn_layout_background_image)).setBackgroundResource(R.drawable.button_set_background_image);
			((TextView) findViewById(R.id.background_image_btn)).setText(R.string.change_background_image);
			((ImageView) findViewById(R.id.setting_image_no_background_image)).setVisibility(View.GONE);

			((Button) findViewById(R.id.change_background_image_btn)).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.delete_background_image_btn)).setVisibility(View.VISIBLE);
		} else {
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
				// PHOTO_BACKGROUND is the request code for the photo pick.
				AttachedFileUtil.startReadPhotoIntent(DesignActivity.this, PHOTO_BACKGROUND);
			}
		});
		((Button) findViewById(R.id.change_background_image_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (backgroundItem.backgroundImageAarray != null && backgroundItem.backgroundImageAarray.size() > 0) {
					// -1 means no item is checked. In that case the button does nothing.
					backgroundItem.backgroundSelect = -1;
					for (int i = 0; i < backgroundItem.backgroundImageAarray.size(); i++) {
						if (backgroundItem.backgroundImageAarray.get(i).checked) {
							backgroundItem.backgroundSelect = i;
							break;
						}
					}
					if (backgroundItem.backgroundSelect != -1) {
						// The crop target is built from the background image path, the selected
						// item's imageName and "bg.png".
						String destinationFileName = BackgroundImages.getBackgroundImagePath(DesignActivity.this) + backgroundItem.backgroundImageAarray.get(backgroundItem.backgroundSelect).imageName + "bg.png";
						final Uri destinationUri = ImageUtils.getUri(DesignActivity.this, destinationFileName);
						// The cast applies to the height before the division, so the ratio keeps
						// its fraction. For example, 1920 / 1080 gives about 1.78, where int
						// division would give 1.
						new CropImageLauncher(DesignActivity.this, destinationFileName, destinationUri, true, (float) getCalendarHeight(DesignActivity.this) / getCalendarWidth(DesignActivity.this), 102,
								backgroundItem.backgroundImageAarray.get(backgroundItem.backgroundSelect).repeatKind, backgroundItem.backgroundImageAarray.get(backgroundItem.backgroundSelect).year,
								backgroundItem.backgroundImageAarray.get(backgroundItem.backgroundSelect).month, backgroundItem.backgroundImageAarray.get(backgroundItem.backgroundSelect).filterTransparency,
								backgroundItem.backgroundImageAarray.get(backgroundItem.backgroundSelect).filterColor).setOnFinishClick(new CropImageLauncher.OnFinishListener() {
							@Override
							public void onFinish(Bitmap bigBitmap, Bitmap smallBitmap, int repeatKind, int calendarYear, int calendarMonth, int filterTransparency, int filterColor) {
								// A null big bitmap skips the modify, the changed flag and the
								// refresh, leaving the stored image and the list as they were. The
								// db id and name come from the item that was selected when the
								// crop started.
								if (bigBitmap != null) {
									// 선택된 이미지의 db id를 넘김
									modifyBackgroundImage(bigBitmap, smallBitmap, repeatKind, calendarYear, calendarMonth, filterTransparency, filterColor,
											backgroundItem.backgroundImageAarray.get(backgroundItem.backgroundSelect).db_id, backgroundItem.backgroundImageAarray.get(backgroundItem.backgroundSelect).imageName);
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
				if (backgroundItem.backgroundImageAarray != null && backgroundItem.backgroundImageAarray.size() > 0) {
					// Only the first checked item gets a delete dialog, and its list index goes
					// into the arguments as "position". If nothing is checked, no dialog opens.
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

}

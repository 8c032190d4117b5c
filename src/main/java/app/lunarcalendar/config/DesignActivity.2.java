package app.lunarcalendar.config;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.image.CalendarImages;
import app.lunarcalendar.image.ColorPickerDialogFragment;
import app.lunarcalendar.sea.StationPickerDialog;

public class DesignActivity extends FragmentActivity implements
		ColorPickerDialogFragment.ColorSelectListener,
		StationPickerDialog.StationSelectListener,
		DeleteDialogFragment.DeleteListener,
		WeatherIconDialog.WeatherIconListener, TodayIconDialog.TodayIconListener{

	/**
	 * Tells the color picker callback which target the chosen color belongs to. It is set each
	 * time a picker is opened.
	 */
	int colorKind;
	ScheduleColor scheduleColor;  
	DayAttribute dayAttribute;
	BottomDesign bottomDesign;
	DayColor dayColor;
	BackgroundItem backgroundItem;
	BackgroundColor mBackgroundColor;
	WeatherIconDialog dialogSelectWeatherIcon;

	/**
	 * Swatch views paired with the schedule text colors they preview, applied by changeTextColor.
	 */
	private static class ScheduleColor
	{
		ImageView julgiTextColor;
		ImageView anniversaryTextColor;
		ImageView solarAnniversaryColor;
		ImageView lunarAnniversaryColor;
		ImageView scheduleColor;
		ImageView memoColor;
		int julgiColor;
		int anniversaryColor;
		int solarScheduleColor;
		int lunarScheduleColor;
		int workScheduleColor;
		int memoScheduleColor;
	}

	/**
	 * Each swatch view is paired with the color value it shows. changeDayColor copies the values
	 * onto the swatches.
	 */
	static class DayColor
	{
		ImageView weekdayColorTextView;
		ImageView saturdayColorTextView;
		ImageView sundayColorTextView;
		ImageView holidayColorTextView;		
		int weekdayColor;
		int saturdayColor;
		int sundayColor;
		int holidayColor;
	}

	/**
	 * Working copy of the bottom bar design plus the views that preview it.
	 */
	static class BottomDesign
	{
		boolean weatherCheck;
		ImageView weatherCheckBox;
		boolean todayCheck;
		ImageView todayCheckBox;
		int todayIconKind;
		ImageView todayIconImage;
		int bottomBackgroundColor;
		ImageView bottomBackgroundImage;
		ImageView background;
		ImageView weatherDialogImage;
		BottomItem bottomItem = new BottomItem();// 하단부 아이템
	}

	/**
	 * Copies the saved bottom settings into bottomDesign and wires the controls. The clicks here
	 * change only that working copy and the preview.
	 */
	private void bottomDesign() {

		//하단부
		bottomDesign.weatherCheck = CalendarSettings.showWeather;
		bottomDesign.todayCheck = CalendarSettings.showToday;
		bottomDesign.todayIconKind = CalendarSettings.todayicon;
		bottomDesign.bottomBackgroundColor = CalendarSettings.bottomBackgroundColor;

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
		ImageView mInitialization = (ImageView)findViewById(R.id.image_initialization_design);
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
						// These are the reset defaults: weather hidden, today icon shown as kind
						// 1, and the stored default bottom color. applyBottomDesign then redraws
						// the preview from them.
						bottomDesign.weatherCheck = false;
						bottomDesign.todayCheck = true;
						bottomDesign.todayIconKind = 1;
						bottomDesign.bottomBackgroundColor = DayPreferences.bottomDefaultColor;
						applyBottomDesign(DesignActivity.this);									    
					}							
				});
				// commitAllowingStateLoss does not throw if the activity state is already saved,
				// but then the dialog may not come back after a restore.
				getSupportFragmentManager().beginTransaction().add(resetDialog, "ShowDialogInitialization").commitAllowingStateLoss();
			}
		});
		
		//날씨
		LinearLayout mWeatherDesign = (LinearLayout)findViewById(R.id.linearlayout_weather_design);
		mWeatherDesign.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unchecking hides the weather preview at once. The other branch leaves
				// weatherCheck false and only opens the icon dialog, with this activity as its
				// listener.
				if (bottomDesign.weatherCheck) {
					bottomDesign.weatherCheck = false;
					bottomDesign.weatherCheckBox.setBackgroundResource(R.drawable.checkbox_uncheck);
					callNotShownWeatherLayout(DesignActivity.this);
				} else {
					dialogSelectWeatherIcon = WeatherIconDialog.newInstance();
					Bundle extras = new Bundle();				  
					// The dialog starts from the saved weatherKind in CalendarSettings, not from
					// any choice still pending on this screen.
					extras.putInt("weather_kind", CalendarSettings.weatherKind);
					dialogSelectWeatherIcon.setArguments(extras);
					dialogSelectWeatherIcon.setReturnListener(DesignActivity.this);
					getSupportFragmentManager().beginTransaction().add(dialogSelectWeatherIcon, "ShowDialogSelectWeatherIcon").commitAllowingStateLoss();
				}
			}
		});
		
		RelativeLayout mWeatherIconDesign = (RelativeLayout)findViewById(R.id.relativeLayout_weather);
		// Tapping the icon row reopens the picker whatever the checkbox state is.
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
		LinearLayout mTodayDesign = (LinearLayout)findViewById(R.id.linearlayout_today_design);
		mTodayDesign.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unchecking hides both the bottom preview image and the icon row. Checking again
				// goes through the today icon dialog.
				if (bottomDesign.todayCheck) {
					bottomDesign.todayCheck = false;
					bottomDesign.todayCheckBox.setBackgroundResource(R.drawable.checkbox_uncheck);
					RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_today);
					mRelativeLayout.setVisibility(View.GONE);
					bottomDesign.bottomItem.todayImage.setVisibility(View.GONE);
				} else {
					TodayIconDialog todayIconDialog = TodayIconDialog.newInstance();
					todayIconDialog.setRtListener(DesignActivity.this);
					getSupportFragmentManager().beginTransaction().add(todayIconDialog, "ShowDialogSelectTodayIcon").commitAllowingStateLoss();
				}
			}
		});
		
		RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_today);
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
				Fragment showDialogColor = ColorPickerDialogFragment.newInstance();
				Bundle extras = new Bundle();
				extras.putInt("show_type",102);
				extras.putInt("color_type",112);
				extras.putString("text","");
				extras.putInt("text_color",0);
				extras.putInt("background_color", bottomDesign.bottomBackgroundColor);
				showDialogColor.setArguments(extras);
				getSupportFragmentManager().beginTransaction().add(showDialogColor, "showDialogColor").commitAllowingStateLoss();
				// This records which color the picker is editing. It is set right after the
				// commit, but the transaction runs later, so it is still in place before any color
				// can be chosen.
				colorKind = 1003;
			}
		});						
	}

	/**
	 * Redraws the whole bottom preview from the working values in bottomDesign. This is safe to
	 * call again after any of them change.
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

		changeWeatherIcon();
		
		if (bottomDesign.todayCheck) {
			bottomDesign.bottomItem.todayImage.setVisibility(View.VISIBLE);			
			// todayIconKind indexes TodayIcons.todayIconRes, so it must be a valid index. The
			// reset above uses 1.
			bottomDesign.bottomItem.todayImage.setImageResource(TodayIcons.todayIconRes[bottomDesign.todayIconKind]);
		} else {
			bottomDesign.bottomItem.todayImage.setVisibility(View.GONE);
		}
		
		// The icon row is updated even when today is off, so it shows the current kind when it is
		// made visible again.
		bottomDesign.todayIconImage.setImageResource(TodayIcons.todayIconRes[bottomDesign.todayIconKind]);
		
		setTodayIcon(bottomDesign.todayCheck);
		
		// The preview strip is tinted through CalendarImages, while the swatch takes the color
		// directly. Both read the same working value.
		CalendarImages.changeBackgroundColor(bottomDesign.bottomBackgroundImage, bottomDesign.bottomBackgroundColor);
		bottomDesign.background.setBackgroundColor(bottomDesign.bottomBackgroundColor);
	}
	
	private void changeDayColor()
	{
		dayColor.weekdayColorTextView.setBackgroundColor(dayColor.weekdayColor);
		dayColor.saturdayColorTextView.setBackgroundColor(dayColor.saturdayColor);
		dayColor.sundayColorTextView.setBackgroundColor(dayColor.sundayColor);
		dayColor.holidayColorTextView.setBackgroundColor(dayColor.holidayColor);
	}

	private void changeTextColor()
	{	
		scheduleColor.julgiTextColor.setBackgroundColor(scheduleColor.julgiColor);
		scheduleColor.anniversaryTextColor.setBackgroundColor(scheduleColor.anniversaryColor);
		scheduleColor.solarAnniversaryColor.setBackgroundColor(scheduleColor.solarScheduleColor);
		scheduleColor.lunarAnniversaryColor.setBackgroundColor(scheduleColor.lunarScheduleColor);
		scheduleColor.scheduleColor.setBackgroundColor(scheduleColor.workScheduleColor);
		scheduleColor.memoColor.setBackgroundColor(scheduleColor.memoScheduleColor);
	}

	private void changeScheduleNoticeIcon() {
		if (dayAttribute.separationSolarLunar) {			
			// Notice colors map 1 to red, 2 to green, 3 to black and 4 to gray. Any other value
			// leaves the previous star image in place.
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

			// The lunar star is shown only when solar and lunar notices are kept apart. Otherwise
			// it is hidden and its color is ignored.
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
	 * Reapplies every advanced preview setting from the current working values.
	 */
	private void changeAdvancedSetting() {
		setDayTextSize();
		setContentSizeTime();
		setContentBold();
		setScheduleNoticeIconColor();
		setScheduleBackgroundColor();
		showSchedulePreviousNextMonth();			
	}

	private void changeBackgroundColor() {
		// Mode 1 checks the color box and mode 2 checks the night mode box. Any other value leaves
		// both checkboxes as they were.
		switch (mBackgroundColor.mColorOrSettingMode)
		{
			case 1: 
				((ImageView) findViewById(R.id.imageView1_color_design)).setBackgroundResource(R.drawable.checkbox_check);
				((ImageView) findViewById(R.id.imageView1_nightmode_design)).setBackgroundResource(R.drawable.checkbox_uncheck);
				break;
			case 2:
				((ImageView) findViewById(R.id.imageView1_color_design)).setBackgroundResource(R.drawable.checkbox_uncheck);
				((ImageView) findViewById(R.id.imageView1_nightmode_design)).setBackgroundResource(R.drawable.checkbox_check);				
				break;
		}
		((ImageView)findViewById(R.id.image_calendar_background_color)).setBackgroundColor(mBackgroundColor.calendarBackgoundColor);	
		((ImageView) findViewById(R.id.image_white_background)).setBackgroundColor(mBackgroundColor.settingMode_lightModeColor);
		((ImageView)findViewById(R.id.image_black_background)).setBackgroundColor(mBackgroundColor.settingMode_darkModeColor);
	}

	// 리스트뷰 높이를 모든 항목 높이의 합에 맞춤
	private void changeBackgroundImageListViewHeight() {
		Adapter adapter = backgroundItem.backgroundList.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View itemView = adapter.getView(i, null, backgroundItem.backgroundList);
				// Passing 0 for both specs measures with MeasureSpec.UNSPECIFIED, so each row
				// reports its natural height, not one constrained by the list's width.
				itemView.measure(0, 0);
				totalHeight += itemView.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = backgroundItem.backgroundList.getLayoutParams();
			// The list is sized to show every row without scrolling: the sum of the row heights
			// plus one divider between each pair of rows. For example, 3 rows of 40px with a 2px
			// divider give 120 + 2*2 = 124.
			params.height = totalHeight + backgroundItem.backgroundList.getDividerHeight() * (adapter.getCount() - 1);
			backgroundItem.backgroundList.setLayoutParams(params);
			backgroundItem.backgroundList.requestLayout();
		}
	}

	private void changeContentBackgrounColor() {

		// A color whose alpha byte is zero counts as "no background", so the preview is cleared
		// outright rather than tinted. For example, 0x00FF0000 clears it, while 0x80FF0000 gets
		// the edittext drawable tinted with that color.
		if ((dayAttribute.contentBackgroundColor & ~0xffffff) == 0) {
			dayAttribute.contentText.setBackgroundColor(0);
		} else {
			dayAttribute.contentText.setBackgroundResource(R.drawable.background_edittext);
			CalendarImages.changeBackgroundColor(dayAttribute.contentText, dayAttribute.contentBackgroundColor);
		}
	}

	private void changeContentText(boolean showTime, boolean bold) {

		String text = "가나다라마바사아자차";

		if (showTime) {
			// The time suffix is sample markup with its own font colors, so it follows the
			// showTime flag.
			text += "(<font color='#fd9058'>오후</font> <font color='#0000ff'>10:00</font>)";
		}

		if (bold) {
			// Bold wraps the whole preview, including the time suffix.
			text = "<b>" + text + "</b>";
		}

		// Html.FROM_HTML_MODE_LEGACY needs API 24 or later.
		dayAttribute.contentText.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
	}

	private void changeLunarColorLayout() {

		// The lunar color row is hidden when notices are not split. Its click handlers are still
		// registered below.
		if (dayAttribute.separationSolarLunar) {			
			LinearLayout lunarLayout = (LinearLayout) findViewById(R.id.linearLayout_color1_design);
			lunarLayout.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.textView9_color1_design)).setText(R.string.setting_design_notice_lunar);
		} else {
			LinearLayout lunarLayout = (LinearLayout) findViewById(R.id.linearLayout_color1_design);
			lunarLayout.setVisibility(View.GONE);
		}

		setLunarColorIcon();

		// Calling this again replaces the listeners, because setOnClickListener keeps only one per
		// view.
		FrameLayout mLunarColorRed = (FrameLayout) findViewById(R.id.frameLayout_colorRed_design);
		mLunarColorRed.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {	
				// Each handler stores the value first, so the star preview and the selection marks
				// both read the new color.
				dayAttribute.lunarNoticeColor = 1;
				refreshScheduleNoticeIcon(DesignActivity.this);
				callSetLunarColorIcon(DesignActivity.this);
			}
		});

		FrameLayout mLunarColorBlue = (FrameLayout) findViewById(R.id.frameLayout_colorBlue_design);
		mLunarColorBlue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {		
				dayAttribute.lunarNoticeColor = 2;
				refreshScheduleNoticeIcon(DesignActivity.this);
				callSetLunarColorIcon(DesignActivity.this);
			}
		});

		FrameLayout mLunarColorBlack = (FrameLayout) findViewById(R.id.frameLayout_colorBlack_design);
		mLunarColorBlack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dayAttribute.lunarNoticeColor = 3;
				refreshScheduleNoticeIcon(DesignActivity.this);
				callSetLunarColorIcon(DesignActivity.this);
			}
		});

		FrameLayout mLunarColorGray = (FrameLayout) findViewById(R.id.frameLayout_colorGray_design);
		mLunarColorGray.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {		
				dayAttribute.lunarNoticeColor = 4;
				refreshScheduleNoticeIcon(DesignActivity.this);
				callSetLunarColorIcon(DesignActivity.this);
			}
		});
	}

	private void changeSolarColorLayout() {

		// With split notices the solar row gets its own background and title. Otherwise it stands
		// for all notices.
		if (dayAttribute.separationSolarLunar) {
			LinearLayout solarLayout = (LinearLayout) findViewById(R.id.linearLayout2_color1_design);
			solarLayout.setBackgroundResource(R.drawable.design_solar_notice_ts_background);
			((TextView) findViewById(R.id.textViewcolor2_title_design)).setText(R.string.setting_design_notice_solar);
		} else {
			LinearLayout solarLayout = (LinearLayout) findViewById(R.id.linearLayout2_color1_design);
			solarLayout.setBackgroundResource(R.drawable.design_solar_notice_back_ground);
			((TextView) findViewById(R.id.textViewcolor2_title_design)).setText(R.string.setting_design_notice);
		}

		setSolarColorIcon();

		FrameLayout mSolarColorRed = (FrameLayout) findViewById(R.id.frameLayout_color2_colorRed_design);
		mSolarColorRed.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same order as the lunar handlers: store the value, refresh the star preview,
				// then mark the chosen color.
				dayAttribute.solarNoticeColor = 1;
				refreshScheduleNoticeIcon(DesignActivity.this);
				callSetSolarColorIcon(DesignActivity.this);
			}
		});

		FrameLayout mSolarColorBlue = (FrameLayout) findViewById(R.id.frameLayout_color2_colorBlue_design);
		mSolarColorBlue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dayAttribute.solarNoticeColor = 2;
				refreshScheduleNoticeIcon(DesignActivity.this);
				callSetSolarColorIcon(DesignActivity.this);
			}
		});

		FrameLayout mSolarColorBlack = (FrameLayout) findViewById(R.id.frameLayout_color2_colorBlack_design);
		mSolarColorBlack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dayAttribute.solarNoticeColor = 3;
				refreshScheduleNoticeIcon(DesignActivity.this);
				callSetSolarColorIcon(DesignActivity.this);
			}
		});

		FrameLayout mSolarColorGray = (FrameLayout) findViewById(R.id.frameLayout_color2_colorGray_design);
		mSolarColorGray.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {		
				dayAttribute.solarNoticeColor = 4;
				refreshScheduleNoticeIcon(DesignActivity.this);
				callSetSolarColorIcon(DesignActivity.this);
			}
		});
	}
}

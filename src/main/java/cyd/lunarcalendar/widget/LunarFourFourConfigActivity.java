/*
 * Configuration screen for an app widget. It loads the stored top and day background colors, their
 * transparency and a year-month design number from WidgetPrefs into a TopDesign holder, shows them
 * on preview views, and lets the user change them with two color swatches, two seek bars and a
 * radio group. One shared ColorPicker popup serves both swatches; the kind code 13 or 14 handed to
 * it comes back in selectColorConfirmClick and selects the color to change. Two tab labels switch
 * between the color panel and the year-month panel. OK saves every value, rebuilds widget data,
 * redraws the widget whose id came with the launching intent and returns that id with RESULT_OK.
 * Cancel keeps the RESULT_CANCELED set at the start of onCreate.
 */
package cyd.lunarcalendar.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import cyd.lunarcalendar.CalendarData;
import cyd.lunarcalendar.R;
import cyd.lunarcalendar.config.DayPreferences;

public class LunarFourFourConfigActivity extends Activity implements ColorPicker.Callback {
	
	/**
	 * Falls back to 0 when the launching intent has no widget id extra. The same id is used for
	 * the redraw and returned in the result.
	 */
	int mId;
	TopDesign topDesign = new TopDesign();
	PopupWindow selectColorPopup;
	ColorPicker selectColor;
    int Year;
    int Month;
    int Day;

	/**
	 * Shows the color panel and hides the year-month panel. The selected tab gets white text and a
	 * red bar, the other grey text and a transparent bar. setYearMonthLayout does the mirror
	 * image.
	 */
	private void setColorLayout() {
		((TextView) findViewById(R.id.colorTextView)).setTextColor(Color.WHITE);
		((TextView) findViewById(R.id.colorSelectBar)).setBackgroundColor(0xFFEC5E5E);

		((TextView) findViewById(R.id.yearmonthTextView)).setTextColor(0xFFBBBBBB);
		((TextView) findViewById(R.id.yearmonthSelectBar)).setBackgroundColor(0x00000000);

		((LinearLayout) findViewById(R.id.selectColorLayout)).setVisibility(View.VISIBLE);
		((LinearLayout) findViewById(R.id.selectYearMonthDesignLayout)).setVisibility(View.GONE);
	}

	private void setYearMonthLayout() {
		((TextView) findViewById(R.id.colorTextView)).setTextColor(0xFFBBBBBB);
		((TextView) findViewById(R.id.colorSelectBar)).setBackgroundColor(0x00000000);

		((TextView) findViewById(R.id.yearmonthTextView)).setTextColor(Color.WHITE);
		((TextView) findViewById(R.id.yearmonthSelectBar)).setBackgroundColor(0xFFEC5E5E);

		((LinearLayout) findViewById(R.id.selectColorLayout)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.selectYearMonthDesignLayout)).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_widget_config_44);

		// 기본 결과값을 취소로 설정한다.
		setResult(RESULT_CANCELED);
		
	    // 위젯 아이디 가져오기
	    Intent intent = getIntent();
	    mId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
		
	    // Each creation opens on the color panel.
	    setColorLayout();

		((TextView) findViewById(R.id.colorTextView)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setColorLayout();
			}
		} );

		((TextView) findViewById(R.id.yearmonthTextView)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setYearMonthLayout();
			}
		} );

    	// These stored values seed topDesign, so the previews start from the current settings, and
    	// pressing OK without edits saves them unchanged.
    	WidgetPrefs widgetPrefs = new WidgetPrefs(LunarFourFourConfigActivity.this);
    	topDesign.topBackgroundColor = widgetPrefs.readFourFourTopBackgroundColorSharedPreference();
    	topDesign.topTransparentDegree = widgetPrefs.readFourFourTopTransparentSharedPreference();
    	topDesign.dayBackgroundColor = widgetPrefs.readFourFourDayBackgroundColorSharedPreference();
    	topDesign.dayTransparentDegree = widgetPrefs.readFourFourDayTransparentSharedPreference();
    	topDesign.yearmonthDesign = widgetPrefs.readFourFourYearMonthSharedPreference();

		topDesign.item.topBackground = (TextView) findViewById(R.id.fourfourtopbackground);
		topDesign.item.topBackground.setBackgroundColor(topDesign.topBackgroundColor);
		topDesign.item.topBackground.setAlpha(topDesign.topTransparentDegree);
		topDesign.item.yoilBackground = (TextView) findViewById(R.id.fourfouryoilbackground);
		// The yoil strip always uses the fixed yoilBackgroundColor but takes the top transparency,
		// which is why the top seek bar changes both strips.
		topDesign.item.yoilBackground.setBackgroundColor(topDesign.yoilBackgroundColor);
		topDesign.item.yoilBackground.setAlpha(topDesign.topTransparentDegree);
		topDesign.item.dayBackground = (TextView) findViewById(R.id.fourfourdaybackground);
		topDesign.item.dayBackground.setBackgroundColor(topDesign.dayBackgroundColor);
		topDesign.item.dayBackground.setAlpha(topDesign.dayTransparentDegree);

		LayoutInflater layoutInflater=(LayoutInflater) getLayoutInflater();
		View selectColorView = layoutInflater.inflate(R.layout.select_color_widget_top, null);
		// measure(0, 0) passes the UNSPECIFIED spec, so the view reports its natural content size.
		// That size becomes the popup's width and height; the final true makes the popup
		// focusable.
		selectColorView.measure(0, 0);
		selectColorPopup = new PopupWindow(selectColorView, selectColorView.getMeasuredWidth(), selectColorView.getMeasuredHeight(), true);
		// The picker is built on the popup's view with this activity as its Callback. The callback
		// methods below dismiss the popup on both confirm and cancel.
		selectColor = new ColorPicker(this, selectColorView);
		selectColor.init();

		topDesign.topBackgroundColorTextView = (TextView) findViewById(R.id.top_background_color);
		topDesign.topBackgroundColorTextView.setBackgroundColor(topDesign.topBackgroundColor);
		topDesign.topBackgroundColorTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// In PopupWindow, -1 selects the default animation. The picker is then primed with
				// the current top color.
				selectColorPopup.setAnimationStyle(-1);
				selectColorPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
				selectColor.setText("");
				selectColor.setBackgroundColor(topDesign.topBackgroundColor);
				// Kind 13 makes selectColorConfirmClick write the chosen color to the top
				// background.
				selectColor.setKind(13);
			}
		});


		topDesign.topTransparentSeekBar = (SeekBar) findViewById(R.id.topTransparentSeekBar);
		// The seek bar shows transparency, the inverse of the stored alpha: progress = 100 -
		// alpha*100, so alpha 0.75 gives progress 25.
		topDesign.topTransparentSeekBar.setProgress(100 - (int) (topDesign.topTransparentDegree * 100f));
		topDesign.topTransparentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The inverse mapping: progress 25 gives alpha 0.75. Progress 0 is fully opaque
				// (1.0) and progress 100 is fully transparent (0.0).
				float t = (float)(100f - (float)progress) / 100f;
				topDesign.item.topBackground.setAlpha(t);
				// The top and yoil strips share one transparency, and only the top value is
				// stored.
				topDesign.item.yoilBackground.setAlpha(t);
				topDesign.topTransparentDegree = t;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		topDesign.dayBackgroundColorTextView = (TextView) findViewById(R.id.day_background_color);
		topDesign.dayBackgroundColorTextView.setBackgroundColor(topDesign.dayBackgroundColor);
		topDesign.dayBackgroundColorTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectColorPopup.setAnimationStyle(-1);
				selectColorPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
				selectColor.setText("");
				selectColor.setBackgroundColor(topDesign.dayBackgroundColor);
				// Kind 14 routes the confirmed color to the day background.
				selectColor.setKind(14);
			}
		});

		topDesign.dayTransparentSeekBar = (SeekBar) findViewById(R.id.dayTransparentSeekBar);
		// Same inverse mapping as the top bar, applied to the day background only.
		topDesign.dayTransparentSeekBar.setProgress(100 - (int) (topDesign.dayTransparentDegree * 100f));
		topDesign.dayTransparentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				float t = (float)(100f - (float)progress) / 100f;
				topDesign.item.dayBackground.setAlpha(t);
				topDesign.dayTransparentDegree = t;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		// This runs before the radio group listener is attached, so these setChecked calls do not
		// fire it. An unknown stored number displays as design 1, but topDesign.yearmonthDesign
		// keeps that number until the user picks a radio.
		switch(topDesign.yearmonthDesign)
		{
		case 1:
			((RadioButton) findViewById(R.id.yearmonth_radio1)).setChecked(true);
			((RadioButton) findViewById(R.id.yearmonth_radio2)).setChecked(false);
			((RadioButton) findViewById(R.id.yearmonth_radio3)).setChecked(false);
    		((ImageView)findViewById(R.id.yearmonthImage)).setImageResource(R.drawable.widget55_top_1);
			break;

		case 2:
			((RadioButton) findViewById(R.id.yearmonth_radio1)).setChecked(false);
			((RadioButton) findViewById(R.id.yearmonth_radio2)).setChecked(true);
			((RadioButton) findViewById(R.id.yearmonth_radio3)).setChecked(false);
    		((ImageView)findViewById(R.id.yearmonthImage)).setImageResource(R.drawable.widget55_top_2);
			break;

		case 3:
			((RadioButton) findViewById(R.id.yearmonth_radio1)).setChecked(false);
			((RadioButton) findViewById(R.id.yearmonth_radio2)).setChecked(false);
			((RadioButton) findViewById(R.id.yearmonth_radio3)).setChecked(true);
    		((ImageView)findViewById(R.id.yearmonthImage)).setImageResource(R.drawable.widget55_top_3);
			break;

		default:
			((RadioButton) findViewById(R.id.yearmonth_radio1)).setChecked(true);
			((RadioButton) findViewById(R.id.yearmonth_radio2)).setChecked(false);
			((RadioButton) findViewById(R.id.yearmonth_radio3)).setChecked(false);
    		((ImageView)findViewById(R.id.yearmonthImage)).setImageResource(R.drawable.widget55_top_1);
			break;
		}

		((RadioGroup) findViewById(R.id.yearmonthDesignRadioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				// Only the three radio ids change the design. Any other checked id leaves the
				// value and image alone.
				switch(checkedId)
				{
			    	case R.id.yearmonth_radio1:
			    		topDesign.yearmonthDesign = 1;
			    		((ImageView)findViewById(R.id.yearmonthImage)).setImageResource(R.drawable.widget55_top_1);
			    		break;
			    	case R.id.yearmonth_radio2:
			    		topDesign.yearmonthDesign = 2;
			    		((ImageView)findViewById(R.id.yearmonthImage)).setImageResource(R.drawable.widget55_top_2);
			    		break;

			    	case R.id.yearmonth_radio3:
			    		topDesign.yearmonthDesign = 3;
			    		((ImageView)findViewById(R.id.yearmonthImage)).setImageResource(R.drawable.widget55_top_3);
			    		break;
				}
			}
		} );

	    Button btn = (Button) findViewById(R.id.OkBtn);
	    btn.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View arg0) {
	    	WidgetPrefs widgetPrefs = new WidgetPrefs(LunarFourFourConfigActivity.this);
	    	// All five current values are saved together, including those the user did not touch.
	    	widgetPrefs.saveFourFourWidgetConfigSharedPreference(
	    			topDesign.topBackgroundColor,
	    			topDesign.topTransparentDegree,
	    			topDesign.dayBackgroundColor,
	    			topDesign.dayTransparentDegree,
	    			topDesign.yearmonthDesign
	    			);
	    	
	    	// 변경된 option 즉시 적용
			WidgetData.widgetDayData = new CalendarData(LunarFourFourConfigActivity.this).initCalendarDataForWidget(LunarFourFourConfigActivity.this);
			// These steps run before updateWidget, so the redraw uses rebuilt widget data and
			// freshly read day preferences.
			DayPreferences.setContext(LunarFourFourConfigActivity.this);
			DayPreferences.readAllDaySharedPreference();

	        // Only the widget whose id arrived in the launching intent is redrawn here.
	        LunarWidgetProvider.updateWidget(LunarFourFourConfigActivity.this, AppWidgetManager.getInstance(LunarFourFourConfigActivity.this), mId);

	    	Intent resultValue = new Intent();

	        // An app widget configuration activity must return RESULT_OK with the widget id for
	        // the widget to be kept. Leaving through cancel or back keeps the earlier
	        // RESULT_CANCELED.
	        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mId);
	        setResult(RESULT_OK, resultValue);
	        finish();
	    	}
	        });

	    btn = (Button) findViewById(R.id.CancelBtn);
	    btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void selectColorCancleClick() {
		selectColorPopup.dismiss();
	}

	@Override
	public void selectColorConfirmClick(int kind, int selectedColor) {
		// A kind other than 13 or 14 changes nothing and only closes the popup.
		switch(kind)
    	{
    	case 13:
    		topDesign.topBackgroundColor = selectedColor;
    		topDesign.item.topBackground.setBackgroundColor(selectedColor);
    		topDesign.topBackgroundColorTextView.setBackgroundColor(selectedColor);
    		break;

    	case 14:
    		topDesign.dayBackgroundColor = selectedColor;
    		topDesign.item.dayBackground.setBackgroundColor(selectedColor);
    		topDesign.dayBackgroundColorTextView.setBackgroundColor(selectedColor);
    		break;
    	}
		selectColorPopup.dismiss();
	}

	/**
	 * Holds the settings being edited together with the views that show or change them. onCreate
	 * fills it from WidgetPrefs, the listeners update it, and OK writes it back.
	 */
	class TopDesign {
		int topBackgroundColor;
		float topTransparentDegree;
		TextView topBackgroundColorTextView;
		SeekBar topTransparentSeekBar;
		ViewItems item = new ViewItems();
		/**
		 * Fixed and never stored; only its alpha changes, following topTransparentDegree.
		 */
		final int yoilBackgroundColor = 0xFFF4F4F4;

    	int dayBackgroundColor;
		float dayTransparentDegree;
    	TextView dayBackgroundColorTextView;
    	SeekBar dayTransparentSeekBar;

    	int yearmonthDesign;
	}

	/**
	 * Preview views whose background color and alpha follow the values in TopDesign as they are
	 * edited.
	 */
	class ViewItems {
		TextView topBackground;
		TextView yoilBackground;
		TextView dayBackground;
	}
}

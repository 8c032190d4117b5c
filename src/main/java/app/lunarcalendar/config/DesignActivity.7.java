package app.lunarcalendar.config;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;

import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.image.ColorPickerDialogFragment;
import cyd.lunarcalendar.image.cropimage.CropImageLauncher;
import app.lunarcalendar.sea.StationPickerDialog;

public class DesignActivity extends FragmentActivity implements ColorPickerDialogFragment.ColorSelectListener, StationPickerDialog.StationSelectListener, DeleteDialogFragment.DeleteListener, WeatherIconDialog.WeatherIconListener, TodayIconDialog.TodayIconListener {
    int topIconStyle;
    TopDesign topDesign;
    BackgroundItem backgroundItem;
    DayColor dayColor;
    DayAttribute dayAttribute;
    TodayColor todayColor;
    BottomDesign bottomDesign;
    ScheduleColor scheduleColor;
    BackgroundColor mBackgroundColor;

    /**
     * Chooses which setting the next picked color goes to. It is read by changeColor and
     * getSelectColor.
     */
    int colorKind;

    private int lunarCalendarKind;
    /**
     * Static, so the month is shared by every instance of this activity.
     */
    private static int calendarYear, calendarMonth;
    private int calendarHeight, calendarWidth;
    private app.lunarcalendar.ScheduleDbHelper scheduleDB;
    LayoutInflater inflater;
    private boolean scrollToBackground;

    boolean showSchedulePreviousNextMonthCheck;
    WeatherIconDialog dialogSelectWeatherIcon;

    /**
     * Holds the top bar's chosen colors along with the swatch and preview views that show them.
     */
    static class TopDesign {
        int topBackgroundColor, topTextColor, topIconColor;
        ImageView backgroundColor, textColor, iconColor, topBackgroundImage;
        TopItem topItem;

        TopDesign () {
            topItem = new TopItem();
        }
    }

    static class DayColor {
        int  sundayColor, holidayColor, saturdayColor, weekdayColor;
        ImageView sundayColorTextView, holidayColorTextView, saturdayColorTextView, weekdayColorTextView;
    }

    static class TodayColor {
        // 선택한 날짜
        int  todayBackgroundColor;
        ImageView todayBackgroundTextView;
    }

    /**
     * Holds the bottom bar's colors, the today and weather toggles, and their views.
     */
    static class BottomDesign {
        int bottomBackgroundColor;
        ImageView bottomBackgroundImage, background;
        boolean todayCheck;
        boolean weatherCheck;
        int todayIconKind;
        ImageView todayCheckBox, weatherCheckBox;
        ImageView weatherDialogImage;
        BottomItem bottomItem;
        ImageView todayIconImage;

        BottomDesign () {
            bottomItem = new BottomItem();
        }
    }

    private static class ScheduleColor {
        int solarScheduleColor, lunarScheduleColor, workScheduleColor, memoScheduleColor, anniversaryColor, julgiColor;
        ImageView solarAnniversaryColor, lunarAnniversaryColor, scheduleColor, memoColor, anniversaryTextColor, julgiTextColor;
    }

    /**
     * mColorOrSettingMode is copied into CalendarSettings unchanged when the design is saved.
     */
    private static class BackgroundColor {
        int calendarBackgoundColor, settingMode_lightModeColor, settingMode_darkModeColor;
        int mColorOrSettingMode;
    }

    /**
     * Applies a picked color to whichever target colorKind names. Codes 1 to 6 are schedule text
     * colors and 1009 is the content background; any other value is ignored. Unlike
     * getSelectColor, 1009 here does not call changeContentBackgrounColor.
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
                ImageView calendarBackgroundColor = findViewById(2131363034);
                calendarBackgroundColor.setBackgroundColor(newColor);
                break;
        }
    }

    @Override
    public void getSelectColor(int newColor, int publicColor, int idx) {
        switch (colorKind) {
            case 1103:
                topDesign.topIconColor = newColor;
                // The slide button is tinted with newColor directly. The other three icons read
                // topIconColor, which was just set to the same value.
                app.lunarcalendar.image.CalendarImages.changeIconColor (this, topDesign.topItem.slideBtn, 2131231279, newColor);
                app.lunarcalendar.image.CalendarImages.changeIconColor (this, topDesign.topItem.back, 2131230882, topDesign.topIconColor);
                app.lunarcalendar.image.CalendarImages.changeIconColor (this, topDesign.topItem.forward, 2131231198, topDesign.topIconColor);
                app.lunarcalendar.image.CalendarImages.changeIconColor (this, topDesign.topItem.calendar_big, 2131231044, topDesign.topIconColor);
                topDesign.iconColor.setBackgroundColor(newColor);
                break;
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
            case 1003:
                bottomDesign.bottomBackgroundColor = publicColor;
                app.lunarcalendar.image.CalendarImages.changeBackgroundColor (bottomDesign.bottomBackgroundImage, publicColor);
                bottomDesign.background.setBackgroundColor(publicColor);
                break;
            case 1004:
                todayColor.todayBackgroundColor = publicColor;
                todayColor.todayBackgroundTextView.setBackgroundColor(publicColor);
                break;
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
            case 1009:
                dayAttribute.contentBackgroundColor = publicColor;
                ImageView calendarBackgroundColor = findViewById(2131363034);
                calendarBackgroundColor.setBackgroundColor(dayAttribute.contentBackgroundColor);
                // Only this path re-tints the content area. changeColor's 1009 branch updates only
                // the swatch.
                changeContentBackgrounColor();
                break;

            case 1010:
                mBackgroundColor.calendarBackgoundColor = publicColor;
                ImageView calendar_backgroundcolor = findViewById(2131362090);
                calendar_backgroundcolor.setBackgroundColor(mBackgroundColor.calendarBackgoundColor);
                break;
            case 1011:
                mBackgroundColor.settingMode_lightModeColor = publicColor;
                ImageView lightModeColor = findViewById(2131363103);
                lightModeColor.setBackgroundColor(mBackgroundColor.settingMode_lightModeColor);
                break;

            case 1012:
                mBackgroundColor.settingMode_darkModeColor = publicColor;
                ImageView darkModeColor = findViewById(2131363102);
                darkModeColor.setBackgroundColor(mBackgroundColor.settingMode_darkModeColor);
                break;
        }
    }

    @Override
    public void getTideStation(int station) {
        // Stores both the station name (column 1) and its id (column 2) from the same row. station
        // must be a valid row index of tideStation.
        SharedPreferences tide = getSharedPreferences("tide", MODE_PRIVATE);
        SharedPreferences.Editor editTide = tide.edit();
        editTide.putString("station", StationPickerDialog.tideStation[station][1]);
        editTide.putString("station_id", StationPickerDialog.tideStation[station][2]);
        editTide.apply();
        // The weather icon dialog may not be open. The preference is saved either way, and the
        // button label is refreshed only when the dialog exists.
        if (dialogSelectWeatherIcon != null)
            dialogSelectWeatherIcon.tideStationBtn.setText(StationPickerDialog.tideStation[station][1]);
    }

    @Override
    public void okDelete(int which) {
        // which indexes backgroundImageAarray as it is now. All three reads happen before
        // backgroundImage() rebuilds the list, so the row and both files belong to the same entry.
        scheduleDB.deleteBackgroundImage(backgroundItem.backgroundImageAarray.get(which).db_id);
        app.lunarcalendar.etc.AppUtils.deleteFile(BackgroundImages.getBackgroundImagePath(this) + backgroundItem.backgroundImageAarray.get(which).imageName+"bg.png");
        app.lunarcalendar.etc.AppUtils.deleteFile(BackgroundImages.getBackgroundImagePath(this)+backgroundItem.backgroundImageAarray.get(which).imageName+"filter.png");
        // Makes the save result report background_changed, so the caller reloads the image.
        backgroundItem.backgroundChanged = true;
        backgroundImage();
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, final Intent data) {
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri imageUri = data.getData();
                    final String imagePath = cyd.lunarcalendar.attachedfile.AttachedFileUtil.getRealPathFromURI_ForPhoto(this, imageUri);
                    // The crop ratio is cast to float before dividing, so it keeps its fraction.
                    // For example, 1600 / 1080 gives about 1.48 rather than the integer 1.
                    new CropImageLauncher(this, imagePath, imageUri, true, (float)calendarHeight / calendarWidth, 102, 11, calendarYear, calendarMonth, 128, 0)
                            .setOnFinishClick(new CropImageLauncher.OnFinishListener() {
                                @Override
                                public void onFinish(Bitmap newBackgroundBitmap, Bitmap newFilterBitmap, int left, int top, int right, int bottom, int bitmapScale) {
                                    // A null bitmap from the cropper saves nothing and leaves
                                    // backgroundChanged as it was.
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
        // Runs for every request code, not only for the image pick (code 2).
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558433);

        scrollToBackground = false;
        Intent launchMode = getIntent();
        // A missing "activity" extra counts as 1, meaning it was opened from the main calendar.
        int activity = launchMode.getIntExtra("activity", 1);

        switch (activity) {
            case 1:
                // Case 1 takes the live grid size, calendar kind and shown month from the running
                // main activity.
                calendarHeight = LunarcalendarActivity.gridCalHeight;
                calendarWidth = LunarcalendarActivity.gridCalWidth;
                lunarCalendarKind = app.lunarcalendar.AppState.LunarCalendarKind;
                calendarYear = app.lunarcalendar.CalendarData.calendarYear;
                calendarMonth = app.lunarcalendar.CalendarData.calendarMonth;
                break;
            case 2:
                SharedPreferences calSize = getSharedPreferences("cal_size", MODE_PRIVATE);
                // Case 2 falls back to 4/5 of the screen height and the full width when nothing is
                // saved. For example, a 2000 px tall screen gives 1600.
                calendarHeight = calSize.getInt("cal_height", (int) (app.lunarcalendar.ScreenMetrics.heightScreen_PX * 4.0F / 5.0F));
                calendarWidth = calSize.getInt("cal_width", (int) app.lunarcalendar.ScreenMetrics.widthScreen_PX);
                SharedPreferences lunarCalendarKindShare = getSharedPreferences("LunarCalendarKind", MODE_PRIVATE);
                lunarCalendarKind = lunarCalendarKindShare.getInt("kind", 1);
                // Case 2 opens on today's month, not a browsed one.
                calendarYear = app.lunarcalendar.CalendarData.Today.year;
                calendarMonth = app.lunarcalendar.CalendarData.Today.month;
                new BackgroundImages();
                // The background image path is set up here only in case 2.
                BackgroundImages.initPath(this);
                scrollToBackground = true;
                break;
        }

        inflater = getLayoutInflater();
        scheduleDB = new app.lunarcalendar.ScheduleDbHelper(this, "sckeduleDB.db", null, 21);

        topColor();
        topIcon();
        backgroundColor();
        // backgroundItem must already exist at this point. The flag starts false, so only a later
        // delete or crop marks the background as changed.
        backgroundItem.backgroundChanged = false;
        backgroundImage();
        todayBackgroundColor();
        dayColor();
        textColor();
        bottomDesign();
        setAdvancedSetting();
        Button saveBtn = (Button) findViewById(2131361827);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int topBackgroundColor, topTextColor;
                topBackgroundColor = topDesign.topBackgroundColor;
                // All three colors at 0 means the design values never loaded. The activity closes
                // without setResult, so the caller gets RESULT_CANCELED and nothing is stored.
                if (topBackgroundColor == 0 && dayColor.sundayColor == 0 && bottomDesign.bottomBackgroundColor == 0) {
                    Toast.makeText(DesignActivity.this, "오류가 발생하여 설정값을 저장할 수 없습니다.", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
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

                DayPreferences.setContext(DesignActivity.this);
                DayPreferences.saveDesignSharedPreference(DesignActivity.this);

                // Only styles 1 to 3 save a top design. Any other value leaves it unsaved.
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

                SharedPreferences dayFontSize = getSharedPreferences("daysize", MODE_PRIVATE);
                SharedPreferences.Editor editDayFontSize = dayFontSize.edit();
                // The font size offsets go both to the "daysize" preferences and to
                // CalendarSettings. The calendar uses the new sizes at once, and they persist for
                // later launches.
                editDayFontSize.putFloat("bigday_solar", dayAttribute.bigDaySolarSizePlusMinus);
                editDayFontSize.putFloat("bigday_lunar", dayAttribute.bigDayLunarSizePlusMinus);
                editDayFontSize.putFloat("smallday_solar", dayAttribute.smallDaySolarSizePlusMinus);
                editDayFontSize.putFloat("smallday_lunar", dayAttribute.smallDayLunarSizePlusMinus);
                editDayFontSize.apply();
                CalendarSettings.bigDaySolarSizePlusMinus = dayAttribute.bigDaySolarSizePlusMinus;
                CalendarSettings.bigDayLunarSizePlusMinus = dayAttribute.bigDayLunarSizePlusMinus;
                CalendarSettings.smallDaySolarSizePlusMinus = dayAttribute.smallDaySolarSizePlusMinus;
                CalendarSettings.smallDayLunarSizePlusMinus = dayAttribute.smallDayLunarSizePlusMinus;

                SharedPreferences scheduleTextSize = getSharedPreferences("content_size_time", MODE_PRIVATE);
                SharedPreferences.Editor editScheduleTextSize = scheduleTextSize.edit();
                // The content size offset is kept the same way, in "content_size_time" and in
                // CalendarSettings.
                editScheduleTextSize.putInt("content_size", dayAttribute.contentSizePlusMinus);
                editScheduleTextSize.apply();
                CalendarSettings.contentSizePlusMinus = dayAttribute.contentSizePlusMinus;
                Intent resultIntent = new Intent();
                // Lets the caller reload the background image only when one was added or deleted.
                resultIntent.putExtra("background_changed", backgroundItem.backgroundChanged);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
        ImageView backImage = (ImageView) findViewById(2131363579);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here skips setResult, so the caller gets RESULT_CANCELED and no edited
                // value reaches CalendarSettings.
                finish();
            }
        });
    }
}

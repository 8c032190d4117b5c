package app.lunarcalendar.config;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.GabjaCalculator;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.etc.AccessibilityHelper;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.etc.ContrastWarningDialog;
import app.lunarcalendar.image.CalendarImages;
import app.lunarcalendar.image.ColorPickerDialogFragment;
import app.lunarcalendar.image.ImageUtils;
import app.lunarcalendar.sea.StationSelectDialog;

/**
 * Design screen for the calendar. It receives colour-picker, station, delete, weather-icon and
 * today-icon results, and writes the chosen layout to SharedPreferences and the background table.
 */
public class DesignActivity extends FragmentActivity implements ColorPickerDialogFragment.ColorSelectListener,
        StationSelectDialog.StationSelectListener, DeleteDialogFragment.DeleteListener, WeatherIconDialog.WeatherIconListener,
        TodayIconDialog.TodayIconListener {

    /**
     * Holds the top bar's swatch views, its three chosen colours, and the top-bar widgets grouped
     * in topItem.
     */
    static class TopDesign{
        ImageView backgroundColor;
        ImageView textColor;
        ImageView iconColor;
        TopItem topItem;

        int topBackgroundColor;
        int topTextColor;
        int topIconColor;
        ImageView topBackgroundImage;

        /**
         * topItem is created here so changeTopColor can assign its view fields without a null
         * check.
         */
        TopDesign(){
            topItem = new TopItem();
        }
    }

    /**
     * Working copies of the four day-name colours plus the swatches that show them. dayColor()
     * fills them from CalendarSettings, and the reset dialog overwrites them.
     */
    static class DayColor{
        ImageView weekdayColorTextView;
        ImageView saturdayColorTextView;
        ImageView sundayColorTextView;
        ImageView holidayColorTextView;

        int weekdayColor;
        int saturdayColor;
        int sundayColor;
        int holidayColor;
    }

    TopDesign topDesign;
    DayColor dayColor;
    DayAttribute dayAttribute;
    BottomDesign bottomDesign;

    boolean showSchedulePreviousNextMonthCheck;

    private int calendarHeight;
    private int calendarWidth;

    /**
     * Static, so every instance shares this value. It feeds the gabja label in changeTopColor.
     */
    private static int calendarYear;
    int colorKind;

    Spinner spinner1_1, spinner1_2, spinner2_1, spinner2_2, spinner2_3,
            spinner3_1, spinner3_2, spinner3_3;

    private ScheduleDbHelper scheduleDB;

    /**
     * Re-finds every top-bar view on each call and repaints it with the current topDesign colours.
     * This is safe to call again after any colour changes.
     */
    private void changeTopColor(){

        topDesign.topBackgroundImage = (ImageView)findViewById(R.id.calendar_top_image);
        CalendarImages.changeBackgroundColor(topDesign.topBackgroundImage, topDesign.topBackgroundColor);

        topDesign.topItem.slideBtn = (ImageView)findViewById(R.id.slidebtn);
        topDesign.topItem.back = (ImageView)findViewById(R.id.back);
        topDesign.topItem.forward = (ImageView)findViewById(R.id.forward);
        topDesign.topItem.calendar_big = (ImageView)findViewById(R.id.calendar_big);

        CalendarImages.changeIconColor(this, topDesign.topItem.slideBtn, 2131231279, topDesign.topIconColor);
        CalendarImages.changeIconColor(this, topDesign.topItem.back, 2131230882, topDesign.topIconColor);
        CalendarImages.changeIconColor(this, topDesign.topItem.forward, 2131231198, topDesign.topIconColor);
        CalendarImages.changeIconColor(this, topDesign.topItem.calendar_big, 2131231044, topDesign.topIconColor);

        topDesign.topItem.month = (TextView)findViewById(R.id.month);
        topDesign.topItem.year = (TextView)findViewById(R.id.year);
        topDesign.topItem.gabjayear = (TextView)findViewById(R.id.gabjayear);
        topDesign.topItem.yearhanja = (TextView)findViewById(R.id.yearhanja);

        topDesign.topItem.month.setTextColor(topDesign.topTextColor);
        // CalendarData.Today.month is zero-based here, so the stored 0 shows as "1".
        topDesign.topItem.month.setText((CalendarData.Today.month+1)+"");
        topDesign.topItem.year.setTextColor(topDesign.topTextColor);
        topDesign.topItem.year.setText(CalendarData.Today.year+"");
        topDesign.topItem.gabjayear.setTextColor(topDesign.topTextColor);
        // The gabja text comes from calendarYear, not from CalendarData.Today.year as the year
        // label above does. The two labels can differ.
        topDesign.topItem.gabjayear.setText(GabjaCalculator.yearGabja(calendarYear));
        topDesign.topItem.yearhanja.setTextColor(topDesign.topTextColor);

        // The swatches beside the pickers take the same three colours, so the preview and the
        // swatches stay in step.
        topDesign.backgroundColor = (ImageView)findViewById(R.id.background_color_img);
        topDesign.backgroundColor.setBackgroundColor(topDesign.topBackgroundColor);
        topDesign.textColor = (ImageView)findViewById(R.id.text_color_img);
        topDesign.textColor.setBackgroundColor(topDesign.topTextColor);
        topDesign.iconColor = (ImageView)findViewById(R.id.icon_color_img);
        topDesign.iconColor.setBackgroundColor(topDesign.topIconColor);

    }

    /**
     * When weather is on, the icon comes from the saved CalendarSettings.weatherKind. When it is
     * off, all weather views are swapped for the no-weather text.
     */
    private void changeWeatherIcon(){

        if(bottomDesign.weatherCheck){

            FrameLayout weather_layout = (FrameLayout)findViewById(R.id.weather_layout);
            weather_layout.setVisibility(View.VISIBLE);
            setWeatherIcon(CalendarSettings.weatherKind);

        }else{

            notShownWeatherLayout();

        }

    }

    /**
     * Load the saved colours and bind the swatches before changeDayColor runs, because it paints
     * these views.
     */
    private void dayColor(){

        dayColor.weekdayColor = CalendarSettings.weekdayColor;
        dayColor.saturdayColor = CalendarSettings.saturdayColor;
        dayColor.sundayColor = CalendarSettings.sundayColor;
        dayColor.holidayColor = CalendarSettings.holidayColor;

        dayColor.weekdayColorTextView = (ImageView)findViewById(R.id.weekday_color_txt);
        dayColor.saturdayColorTextView = (ImageView)findViewById(R.id.saturday_color_txt);
        dayColor.sundayColorTextView = (ImageView)findViewById(R.id.sunday_color_txt);
        dayColor.holidayColorTextView = (ImageView)findViewById(R.id.holiday_color_txt);

        changeDayColor();

        ImageView resetBtn = findViewById(R.id.reset_btn);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String text = getString(2131886342);

                ResetDialogFragment dialog = ResetDialogFragment.newInstance();
                Bundle args = new Bundle();
                args.putString("text", text);
                dialog.setArguments(args);
                dialog.setReturnListener(new ResetDialogFragment.ResetListener() {
                    @Override
                    public void okClick() {
                        // Reset changes only the working copies in dayColor. The picker listeners
                        // below still read their starting colour from CalendarSettings.
                        dayColor.weekdayColor = 0xff000000;
                        dayColor.saturdayColor = -14663425;
                        dayColor.sundayColor = -1290674;
                        dayColor.holidayColor = -1290674;

                        changeDayColor();
                    }
                });
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // commitAllowingStateLoss lets the dialog be added even after state is saved. If
                // the activity is then restored, the dialog can be lost instead of throwing.
                fragmentTransaction.add(dialog, "ShowDialogInitialization").commitAllowingStateLoss();
            }
        });

        dayColor.weekdayColorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With high-contrast text on, only a warning is shown and the picker never opens.
                // colorKind is then left at its previous value.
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
                // Each day picker passes its own color_type (107 to 110) and sets its own
                // colorKind (1005 to 1008). The two must stay paired when editing these listeners.
                args.putInt("color_type", 107);
                args.putString("text", "월, 화, 수, 목, 금");
                args.putInt("text_color", CalendarSettings.weekdayColor);
                args.putInt("background_color", 0);
                dialog.setArguments(args);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(dialog, "showDialogColor").commitAllowingStateLoss();

                // Set after the commit. Because the transaction runs asynchronously, this still
                // happens before the dialog can return a colour, and the result handler uses it to
                // pick the target.
                colorKind = 1005;
            }
        });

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
     * Returns the row view for an adapter position. For a visible row, this is the live child.
     * Otherwise it is a fresh view built by the adapter, which is not attached, so changes to it
     * do not appear on screen.
     */
    private View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            // Children are indexed from the first visible row. If rows 5 to 8 are visible,
            // position 7 maps to child 2.
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Resets only the advanced fields that belong to the current size mode: 111 resets the big-day
     * fields and 112 the small-day fields. Any other value changes nothing, including
     * showSchedulePreviousNextMonthCheck.
     */
    private void initAdvancedSetting(){

        switch (dayAttribute.daySizeBigSmallCheck){

            case 111:
                dayAttribute.bigDaySolarSizePlusMinus = 0;
                dayAttribute.bigDayLunarSizePlusMinus = 0;
                dayAttribute.separationSolarLunar = true;
                dayAttribute.solarNoticeColor = 3;
                dayAttribute.lunarNoticeColor = 2;

                showSchedulePreviousNextMonthCheck = true;

                break;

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

    static int getCalendarHeight(DesignActivity context){
        return context.calendarHeight;
    }

    static int getCalendarWidth(DesignActivity context){
        return context.calendarWidth;
    }

    static void refreshBackgroundImage(DesignActivity context){
        context.backgroundImage();
    }

    /**
     * path is the name prefix stored in the background table. For path "123", the files are
     * "123bg.png" and "123filter.png". Both are replaced, and then the row keyed by path is
     * updated.
     */
    private void modifyBackgroundImage(Bitmap backgroundBitmap, Bitmap filterBitmap, int alpha, int layout,
                                       int brightness, int blur, int opacity, int removeDuration, String path){

        String backgroundName = path+"bg.png";
        // The old file is deleted first so the save writes a fresh file under the same name.
        AppUtils.deleteFile(BackgroundImages.getBackgroundImagePath(this)+backgroundName);
        ImageUtils.saveBitmapByPath(this, backgroundBitmap, BackgroundImages.getBackgroundImagePath(this)+backgroundName);

        String filterName = path+"filter.png";
        AppUtils.deleteFile(BackgroundImages.getBackgroundImagePath(this)+filterName);
        ImageUtils.saveBitmapByPath(this, filterBitmap, BackgroundImages.getBackgroundImagePath(this)+filterName);

        scheduleDB.updateBackgroundImage(removeDuration, brightness, blur, opacity, layout, alpha, path);
    }

    static void applyAdvancedSetting(DesignActivity context){
        context.changeAdvancedSetting();
    }

    private void notShownWeatherLayout(){

        bottomDesign.bottomItem.bottomWeatherImage.setVisibility(View.GONE);

        ImageView temperatureImg = (ImageView)findViewById(R.id.cal_show_weather_temperature);
        temperatureImg.setVisibility(View.GONE);

        bottomDesign.weatherDialogImage.setVisibility(View.GONE);

        ImageView temperatureIconImg = (ImageView)findViewById(R.id.temperature_img);
        temperatureIconImg.setVisibility(View.GONE);

        LinearLayout temperatureInner = (LinearLayout)findViewById(R.id.temperature_inner);
        temperatureInner.setVisibility(View.VISIBLE);

        TextView noWeatherTxt = (TextView)findViewById(R.id.no_weather_txt);
        noWeatherTxt.setVisibility(View.VISIBLE);

        FrameLayout weatherLayout = (FrameLayout)findViewById(R.id.weather_layout);
        weatherLayout.setVisibility(View.GONE);

        RelativeLayout sunAzimuthLayout = (RelativeLayout)findViewById(R.id.sun_azimuth_layout);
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

    static void applyContentText(DesignActivity context, boolean contentBold, boolean contentSize){
        context.changeContentText(contentBold, contentSize);
    }

    static void applyDayColor(DesignActivity context){
        context.changeDayColor();
    }

    /**
     * Adds a new background. The directory is created on first use, since the saves below need it
     * to exist.
     */
    private void saveBackgroundImage(Bitmap backgroundBitmap, Bitmap filterBitmap, int alpha, int layout, int brightness, int blur, int opacity){

        File BgDirectory = new File(BackgroundImages.getBackgroundImagePath(this));

        if(!BgDirectory.isDirectory()){
            BgDirectory.mkdirs();
        }

        // One timestamp prefixes both file names and becomes the table key. This lets
        // modifyBackgroundImage rebuild both names from the key alone.
        long currentTime = System.currentTimeMillis();

        String backgroundName = currentTime+"bg.png";
        ImageUtils.saveBitmapByPath(this, backgroundBitmap, BackgroundImages.getBackgroundImagePath(this)+backgroundName);

        String filterName = currentTime+"filter.png";
        ImageUtils.saveBitmapByPath(this, filterBitmap, BackgroundImages.getBackgroundImagePath(this)+filterName);

        // The shared database handle may be missing or closed. It is reopened for writing before
        // the insert.
        if(ScheduleDbHelper.sqLiteDatabase == null){
            scheduleDB.dbWriteOpen();
        }else{
            if(!ScheduleDbHelper.sqLiteDatabase.isOpen()){
                scheduleDB.dbWriteOpen();
            }
        }

        scheduleDB.insertBackgroundImage(brightness, blur, opacity, layout, alpha, currentTime+"");
    }

    /**
     * Saves the first top-bar style. icon1 and icon2 are fixed at 103 and 104, and only icon3
     * comes from spinner1_2.
     */
    private void saveTopDesign1(){

        //아이콘 저장
        SharedPreferences pref_icon = getSharedPreferences("icon", 0);
        SharedPreferences.Editor editor_icon = pref_icon.edit();

        editor_icon.putInt("icon1", 103);
        editor_icon.putInt("icon2", 104);

        // Spinner positions 0, 1, 2 and 3 map to 10, 14, 15 and 13. Any other position, including
        // none selected, stores 14.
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

            default:
                editor_icon.putInt("icon3", 14);
                break;
        }

        // commit() writes synchronously. The main screen reading "icon" right after this finishes
        // will see the new values.
        editor_icon.commit();

        //간지 스타일
        SharedPreferences prefs = getSharedPreferences("gabjastyle", 0);
        SharedPreferences.Editor e = prefs.edit();
        // Preference mode 0 is MODE_PRIVATE. The stored style is the raw spinner position, so
        // reordering the spinner entries changes what saved values mean.
        e.putInt("style", spinner1_1.getSelectedItemPosition());
        e.commit();

        //연도, 월디자인 저장
        SharedPreferences pref_year_month = getSharedPreferences("yearmonth", 0);
        SharedPreferences.Editor editor_year_month = pref_year_month.edit();

        editor_year_month.putInt("location", 105);
        // All three saveTopDesign variants read the year/month design from spinner3_1.
        editor_year_month.putInt("design", spinner3_1.getSelectedItemPosition());
        editor_year_month.commit();

    }

    /**
     * Saves the second top-bar style. icon1 is fixed at 10, while icon2 and icon3 use the same 0
     * to 3 mapping as saveTopDesign1.
     */
    private void saveTopDesign2(){

        //아이콘 저장
        SharedPreferences pref_icon = getSharedPreferences("icon", 0);
        SharedPreferences.Editor editor_icon = pref_icon.edit();

        editor_icon.putInt("icon1", 10);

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
                // An unmatched position stores 15 for icon2, but 14 for icon3 below.
                editor_icon.putInt("icon2", 15);
                break;
        }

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

        editor_year_month.putInt("location", 105);
        editor_year_month.putInt("design", spinner3_1.getSelectedItemPosition());
        editor_year_month.commit();

    }

    /**
     * Saves the third top-bar style. Unlike the other two, it leaves "gabjastyle" untouched and
     * stores location 104 instead of 105.
     */
    private void saveTopDesign3(){
        //아이콘 저장
        SharedPreferences pref_icon = getSharedPreferences("icon", 0);
        SharedPreferences.Editor editor_icon = pref_icon.edit();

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

}

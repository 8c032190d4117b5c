package app.lunarcalendar.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import app.lunarcalendar.CalendarData;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.GabjaCalculator;
import app.lunarcalendar.R;
import app.lunarcalendar.image.ColorPickerDialogFragment;
import cyd.lunarcalendar.permission.AppDetailsLauncher;
import cyd.lunarcalendar.permission.PermissionDetailsDialog;
import cyd.lunarcalendar.permission.PermissionHelper;
import app.lunarcalendar.sea.StationPickerDialog;
import java.util.ArrayList;

/**
 * Screen for editing calendar design settings. It implements the dialog callbacks for colors,
 * station, delete, weather icon and today icon.
 */
public class DesignActivity extends FragmentActivity implements
        ColorPickerDialogFragment.ColorSelectListener,
        StationPickerDialog.StationSelectListener,
        DeleteDialogFragment.DeleteListener,
        WeatherIconDialog.WeatherIconListener,
        TodayIconDialog.TodayIconListener {

    ActivityResultLauncher<Intent> locationResultLauncher;

    /**
     * Set elsewhere to request one scroll to the background list once the window gains focus.
     */
    private boolean scrollToBackground = false;


    /**
     * Handles the answer to the coarse location request. On grant, weather is switched on. On
     * denial, it offers the app details screen and switches weather off.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1003 must match the request code passed to requestPermission_coarseLocation in
        // setSelectedWeatherIcon, or the answer is ignored.
        if (requestCode == 1003) {
            // An empty grantResults array is handled as a denial, so weather stays off.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                bottomDesign.weatherCheck = true;
                bottomDesign.weatherCheckBox.setBackgroundResource(R.drawable.box_check);
                changeWeatherIcon();
            } else {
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
                // commitAllowingStateLoss does not throw if the activity state was already saved.
                // The dialog may then be dropped on restore rather than crash the screen.
                getSupportFragmentManager().beginTransaction()
                        .add(permissionDialog, "ShowDialogApplicationDetails")
                        .commitAllowingStateLoss();

                // The checkbox, its drawable and the weather layout are reset together so the flag
                // never disagrees with what is shown.
                bottomDesign.weatherCheck = false;
                bottomDesign.weatherCheckBox.setBackgroundResource(R.drawable.box_uncheck);
                notShownWeatherLayout();
            }
        }
    }

    BottomDesign bottomDesign;

    static class TopDesign {
        ImageView topBackgroundImage;
        int topBackgroundColor;
        int topTextColor;
        int topIconColor;
        ImageView backgroundColor;
        ImageView textColor;
        ImageView iconColor;
        TopItem topItem = new TopItem();
    }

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

    static class BottomDesign {
        BottomItem bottomItem = new BottomItem();
        int bottomBackgroundColor;
        ImageView background;
        ImageView bottomBackgroundImage;
        boolean weatherCheck;
        ImageView weatherCheckBox;
        ImageView weatherDialogImage;
        boolean todayCheck;
        ImageView todayCheckBox;
        ImageView todayIconImage;
        int todayIconKind;
    }

    static class BottomItem {
        ImageView todayImage;
        ImageView bottomWeatherImage;
    }

    static class BackgroundItem {
        ArrayList<BackgroundAttributes> backgroundImageAarray = new ArrayList<>();
        int backgroundSelect;
        ListView backgroundList;
        boolean backgroundChanged = false;
    }

    static class TodayColor {
        ImageView todayBackgroundTextView;
        int todayBackgroundColor;
    }

    static class DayColor {
        ImageView sundayColorTextView;
        ImageView weekdayColorTextView;
        ImageView saturdayColorTextView;
        ImageView holidayColorTextView;
        int sundayColor;
        int weekdayColor;
        int saturdayColor;
        int holidayColor;
    }

    static class DayAttribute {
        FrameLayout bigDayLayout;
        TextView bigDaySolarText;
        TextView bigDayLunarText;
        ImageView bigDayAlimImage_l;
        ImageView bigDayAlimImage_s;
        View bigDayIncludeView;
        float bigDayLunarSizePlusMinus;
        float bigDaySolarSizePlusMinus;
        int daySizeBigSmallCheck;
        boolean separationSolarLunar = false;
        int solarNoticeColor = 1;
        int lunarNoticeColor = 2;
        boolean showWorkTimeCheck;

        float defaultBigDaySolarSize;
        float defaultBigDayLunarSize;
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
        int contentBackgroundColor;
        boolean contentBoldCheck;
    }

    private static class ScheduleColor {
        int anniversaryColor;
        ImageView anniversaryTextColor;
        int julgiColor;
        ImageView julgiTextColor;
        ImageView lunarAnniversaryColor;
        int lunarScheduleColor;
        ImageView memoColor;
        int memoScheduleColor;
        ImageView scheduleColor;
        ImageView solarAnniversaryColor;
        int solarScheduleColor;
        int workScheduleColor;
    }

    private static class BackgroundColor {
        int mColorOrSettingMode;
        int settingMode_darkModeColor;
        int settingMode_lightModeColor;
        int calendarBackgoundColor;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is one-shot and cleared before scrolling, so later focus changes do not scroll
        // again. Waiting for window focus means the layout has run and rl.getTop() is measured.
        if (hasFocus && scrollToBackground) {
            scrollToBackground = false;
            View rl = findViewById(R.id.background_list_rl);
            ScrollView sv = findViewById(R.id.scrollViewLayout);
            sv.smoothScrollTo(0, rl.getTop());
        }
    }

    @Override
    public void setSelectedTodayIcon(int selectPosition) {
        // Dialog positions are offset by 11, so position 11 maps to index 0 of
        // TodayIcons.todayIconRes (position 13 gives kind 2). A position below 11 gives a negative
        // index and throws.
        int kind = selectPosition - 11;
        bottomDesign.todayIconKind = kind;
        bottomDesign.todayIconImage.setVisibility(View.VISIBLE);
        bottomDesign.todayIconImage.setImageResource(TodayIcons.todayIconRes[kind]);
        bottomDesign.bottomItem.todayImage.setVisibility(View.VISIBLE);
        bottomDesign.bottomItem.todayImage.setImageResource(TodayIcons.todayIconRes[kind]);
        bottomDesign.todayCheck = true;
        bottomDesign.todayCheckBox.setBackgroundResource(R.drawable.box_check);
        // Selecting an icon also ticks the today checkbox and shows the today preview row, so
        // choosing an icon implies enabling it.
        RelativeLayout rl = findViewById(R.id.rl_bottom_design_today);
        rl.setVisibility(View.VISIBLE);
    }

    @Override
    public void cancelSelectToday() {

    }

    public void selectTodayCancle() {
    }

    @Override
    public void setSelectedWeatherIcon(int kind) {
        CalendarSettings.weatherKind = kind;
        // Weather kind 114 is enabled without asking for location. Every other kind needs coarse
        // location before the weather checkbox can be ticked.
        if (CalendarSettings.weatherKind == 114) {
            bottomDesign.weatherCheck = true;
            bottomDesign.weatherCheckBox.setBackgroundResource(R.drawable.box_check);
            changeWeatherIcon();
        } else {
            // 21: permission granted, 24: permission has to be enabled in the app settings
            int ret = PermissionHelper.requestPermission_coarseLocation(DesignActivity.this, 1003);
            // Any result other than 21 or 24 leaves the checkbox as it was. The outcome then
            // arrives in onRequestPermissionsResult under request code 1003.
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
                // Same handling as a denial in onRequestPermissionsResult. The user must enable
                // the permission in app settings, so weather is switched off meanwhile.
                getSupportFragmentManager().beginTransaction()
                        .add(permissionDialog, "ShowDialogApplicationDetails")
                        .commitAllowingStateLoss();
                bottomDesign.weatherCheck = false;
                bottomDesign.weatherCheckBox.setBackgroundResource(R.drawable.box_uncheck);
                notShownWeatherLayout();
            } else if (ret == 21) {
                bottomDesign.weatherCheck = true;
                bottomDesign.weatherCheckBox.setBackgroundResource(R.drawable.box_check);
                changeWeatherIcon();
            }
        }
    }

    @Override
    public void cancelSelectWeather() {

    }







    /**
     * Both views of this adapter fill their rows through setSpinnerItem from today's date and the
     * current calendar year and month.
     */
    private static class DateSpinnerAdapter extends BaseAdapter {
        LayoutInflater Inflater;

        public DateSpinnerAdapter(Context context) {
            Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        private void setSpinnerItem(int position, View v) {
            TextView tv = v.findViewById(R.id.year_month_update);
            TextView monthYearTv = v.findViewById(R.id.year);
            TextView calendar_big_tv = v.findViewById(R.id.calendar_big_tv);
            TextView big_calendar_tv_triangle = v.findViewById(R.id.big_calendar_tv_triangle);

            // The month is shown one-based, so a stored month of 0 is displayed as "1".
            tv.setText(""+(CalendarData.Today.month+1));
            monthYearTv.setText(""+CalendarData.Today.year);
            // Positions 0 to 2 match getCount. Position 2 uses INVISIBLE, not GONE, so the
            // triangle still keeps its space and the layout width stays the same.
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
            // The count is fixed at 3 and must match the cases in setSpinnerItem. getItem returns
            // null, so callers must use the position.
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
     * Renders the same three entries as DateSpinnerAdapter, but with the left and right arrows
     * hidden.
     */
    private static class DateSpinnerHiddenAdapter extends BaseAdapter {
        LayoutInflater Inflater;

        public DateSpinnerHiddenAdapter(Context context) {
            Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        private void setSpinnerItem(int position, View v) {
            ImageView left = v.findViewById(R.id.left);
            ImageView right = v.findViewById(R.id.right);
            // GONE removes the arrows from layout entirely, so they take no space.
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
     * Offers four top bar layouts, each drawn from a drawable with a matching string label.
     */
    private static class IconPositionAdapter extends BaseAdapter {
        LayoutInflater Inflater;

        public IconPositionAdapter(Context context) {
            Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * spinner1 and spinner2 are parallel arrays and must keep the same length and order.
         * getCount reads only spinner1, so a shorter spinner2 would throw in getDropDownView.
         */
        int[] spinner1 = {R.drawable.top_hidden, R.drawable.top_simple,
                R.drawable.top_simple_fill, R.drawable.top_middle};
        int[] spinner2 = {R.string.top_hidden, R.string.top_simple,
                R.string.top_simple_fill, R.string.top_middle};

        @Override
        public int getCount() {
            return spinner1.length;
        }

        @Override
        public Object getItem(int position) {
            // The item is the drawable resource id, not a view or a label.
            return spinner1[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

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
     * Offers three title formats for the current calendar year and month.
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
         * Writes one of three year/month title formats into the row. The month is shown one-based:
         * year 2024 with month index 0 gives "2024. 1".
         */
        private void setSpinnerItem(int position, View convertView) {
            TextView tv = convertView.findViewById(R.id.year_month_update);
            TextView gabjaYear = convertView.findViewById(R.id.year);
            switch(position) {
                case 0:
                    gabjaYear.setVisibility(View.GONE);
                    tv.setText(DesignActivity.getCalendarYear()+". "+(DesignActivity.getCalendarMonth()+1));
                    break;
                case 1:
                    gabjaYear.setVisibility(View.GONE);
                    // The gabja year follows the number in grey parentheses. The string goes
                    // through Html.fromHtml so the font tag is rendered, not shown as text.
                    tv.setText(Html.fromHtml(DesignActivity.getCalendarYear()+"<font color='#cccccc'>("+GabjaCalculator.yearGabja(DesignActivity.getCalendarYear())+")</font>. "+(DesignActivity.getCalendarMonth()+1), Html.FROM_HTML_MODE_LEGACY));
                    break;
                case 2:
                    gabjaYear.setVisibility(View.GONE);
                    // The English month name is appended in grey after the one-based month number.
                    tv.setText(Html.fromHtml(DesignActivity.getCalendarYear()+". "+(DesignActivity.getCalendarMonth()+1)+"<font color='#cccccc'>("+CalendarManager.getMonthEng(DesignActivity.getCalendarMonth())+")</font>",Html.FROM_HTML_MODE_LEGACY));
                    break;
            }
        }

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

/*
 * Static helpers for an Android calendar app: converting between pixels and dp, measuring text and
 * screen size, setting window flags that wake or keep the screen on, and building month names,
 * weekday names, day colours and alarm text. They also query device state such as location
 * providers, network, dark mode, notifications, battery optimisation and SDK level, and read whole
 * files into UTF-8 strings. No helper keeps state of its own. The screen-shape checks read the
 * static width/height ratio held by ScreenMetrics, and the day and text colour helpers return
 * colour values held in CalendarSettings. The two _Widget checks initialise ScreenMetrics before
 * reading that ratio, while isZFold and isZFlip read whatever value it already holds.
 */
package app.lunarcalendar.etc;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.documentfile.provider.DocumentFile;

import app.lunarcalendar.R;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.ScreenMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

/**
 * Has only static methods and no fields. Every window-flag method casts the Context to Activity,
 * so it must be passed an Activity.
 */
public class AppUtils {
    public static float getDimensionPx(Context context, int id) {

        Resources resources = context.getResources();
        // getDimension already scales the resource to pixels for the current density, so the
        // result is in px whatever unit the resource was declared in.
        float px = resources.getDimension(id);
        return px;
    }
    public static float getDimensionDp(Context context, int id) {
        // Converts using the display's real densityDpi, so a 16dp resource on a 480 dpi screen
        // gives 48 px and comes back as 16.
        return convertPixelsToDp(AppUtils.getDimensionPx(context, id), context);
    }
    public static float getDeviceFontScale(Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        // A zero or negative scale is replaced with 1, so callers can multiply or divide by the
        // result.
        if (fontScale <= 0) fontScale = 1;
        return fontScale;
    }
    public static int getOneLineHeight_TextView(Context context, int textSize) {
        // A TextView that is never attached is built only to be measured. The sample mixes Hangul
        // with Latin letters that rise and descend, so the measured height covers those glyph
        // extents.
        TextView textView = new TextView(context);
        textView.setText("각랄핳 Agply");
        textView.setMaxLines(1);
        // textSize is taken as dp, not sp or px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        // Width is capped at the screen width from ScreenMetrics and height is left unbounded, so
        // with one max line the measured height is a single line's height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec((int) ScreenMetrics.widthScreen_PX, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        textView.measure(widthSpec, heightSpec);
        int height = textView.getMeasuredHeight();
        return height;
    }
    public static void keepScreenOn(Context context) {
        // If the keyguard service is null, the call below throws NullPointerException, and the
        // catch applies the same flags as the locked case.
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        try {
            // When locked, the window also dismisses the keyguard and shows over the lock screen.
            // When unlocked it adds FLAG_NOT_TOUCH_MODAL instead. Both cases keep the screen on
            // and go fullscreen.
            if (mKeyguardManager.inKeyguardRestrictedInputMode()) {
                ((Activity) context).getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );

            } else {
                ((Activity) context).getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
            }
        }catch(NullPointerException e){
            ((Activity) context).getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
    }

    /**
     * Same branching as keepScreenOn, but without FLAG_KEEP_SCREEN_ON, so the screen is turned on
     * once and may still time out.
     */
    public static void turnScreenOn(Context context) {
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        try {
            if (mKeyguardManager.inKeyguardRestrictedInputMode()) {
                ((Activity) context).getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );

            } else {
                ((Activity) context).getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
            }
        }catch(NullPointerException e){
            ((Activity) context).getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
    }
    /**
     * Clears the same flag sets keepScreenOn adds, chosen by the current lock state. If the lock
     * state has changed since the flags were added, the other set is the one cleared.
     */
    public static void turnScreenOff(Context context) {
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        try {
            if (mKeyguardManager.inKeyguardRestrictedInputMode()) {
                ((Activity) context).getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );

            } else {
                ((Activity) context).getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
            }
        }catch(NullPointerException e){
            ((Activity) context).getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
    }

    public static String getProcessName(final Context context) {
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for the entry whose pid matches this process. If no entry
        // matches, it returns null.
        for (final ActivityManager.RunningAppProcessInfo proc : am.getRunningAppProcesses()) {
            if (proc.pid == android.os.Process.myPid()) {
                return proc.processName;
            }
        }

        return null;
    }
    public static float getPhoneWidthDimen(Context context) {
        // A null context gives 0, which isZFoldOrTab then treats as not wide.
        if (context == null) return 0;
        // Reads a dimension resource, whose value can differ per resource qualifier, and turns it
        // back into dp.
        int dimenid = R.dimen.width_dpi;
        Resources resources = context.getResources();

        float px = resources.getDimension(dimenid);

        return convertPixelsToDp(px, context);
    }
    public static float getPhoneHeightDimen(Context context) {
        if (context == null) return 0;
        int dimenid = R.dimen.height_dpi;
        Resources resources = context.getResources();

        float px = resources.getDimension(dimenid);

        return convertPixelsToDp(px, context);
    }
    public static boolean isZFoldOrTab(Context context) {
        if (context == null) return false;
        float widthPhone = AppUtils.getPhoneWidthDimen(context);
        // The check is strict, so exactly 500 dp counts as a phone.
        if (widthPhone > 500) { // 가로 500dp를 넘으면 z fold 또는 태블릿으로 취급
            return true;
        }
        return false;
    }
    public static int isZFold(Context context) {
        if (context == null) return 0;
        float ratio = ScreenMetrics.ratioWidthHeight;
        // Returns the code 21 when the stored width/height ratio is above 0.7 and 0 otherwise. A
        // ratio of 0.75 gives 21, and 0.7 gives 0.
        if (ratio > 0.7f) {
            return 21;
        }
        return 0;
    }
    public static int isZFlip(Context context) {
        if (context == null) return 0;
        float ratio = ScreenMetrics.ratioWidthHeight;
        // Returns 11 when the ratio is below 0.42 and 0 otherwise, so 0.40 gives 11 and 0.45 gives
        // 0.
        if (ratio < 0.42f) {
            return 11;
        }
        return 0;
    }
    public static int isZFold_Widget(Context context) {
        if (context == null) return 0;
        // A ScreenMetrics is built and initialised from this context before the static ratio is
        // read. The instance is not kept after the call.
        ScreenMetrics screenMetrics = new ScreenMetrics(context);
        screenMetrics.init(context);
        return isZFold(context);
    }
    public static int isZFlip_Widget(Context context) {
        if (context == null) return 0;
        // Same initialise-then-read sequence as isZFold_Widget, but with the isZFlip threshold.
        ScreenMetrics screenMetrics = new ScreenMetrics(context);
        screenMetrics.init(context);
        return isZFlip(context);
    }
    public static String getEngMonth(int month) {
        // Months are 0-based like Calendar.MONTH, so 0 is January. Any value outside 0..11 gives a
        // single space rather than null.
        switch (month) {
            case 0:
                return "January";
            case 1:
                return "February";
            case 2:
                return "March";
            case 3:
                return "April";
            case 4:
                return "May";
            case 5:
                return "June";
            case 6:
                return "July";
            case 7:
                return "August";
            case 8:
                return "September";
            case 9:
                return "October";
            case 10:
                return "November";
            case 11:
                return "December";
        }
        return " ";
    }
    public static String getShortEngMonth(int month) {
        // Uses the same 0-based index as getEngMonth. Out-of-range values also give a single
        // space.
        switch (month) {
            case 0:
                return "Jan";
            case 1:
                return "Feb";
            case 2:
                return "Mar";
            case 3:
                return "Apr";
            case 4:
                return "May";
            case 5:
                return "Jun";
            case 6:
                return "Jul";
            case 7:
                return "Aug";
            case 8:
                return "Sep";
            case 9:
                return "Oct";
            case 10:
                return "Nov";
            case 11:
                return "Dec";
        }
        return " ";
    }
    /**
     * Values below 10 get one leading space, and 10 and above get none.
     */
    public static String getFirstString(int value) {
        // Negative numbers pass this test too, so they also get the space. For example, 7 gives "
        // " and 10 gives "".
        if (value < 10) {
            return " ";
        }
        return "";
    }
    public static String getDayOfWeekHanja(Context context, int year, int month, int date) {
        String thisDay;
        // set() changes only year, month and day, so the current time of day is kept. Month is
        // 0-based, and out-of-range days roll over because Calendar is lenient by default.
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.set(year, month, date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value maps to the
        // matching weekday string resource.
        switch(myCalendar.get(Calendar.DAY_OF_WEEK)){
            case 1 : thisDay = context.getResources().getString(R.string.chosun_Sunday);       break;
            case 2 : thisDay = context.getResources().getString(R.string.chosun_Monday);       break;
            case 3 : thisDay = context.getResources().getString(R.string.chosun_Tuesday);      break;
            case 4 : thisDay = context.getResources().getString(R.string.chosun_Wednesday);    break;
            case 5 : thisDay = context.getResources().getString(R.string.chosun_Thursday);     break;
            case 6 : thisDay = context.getResources().getString(R.string.chosun_Friday);       break;
            case 7 : thisDay = context.getResources().getString(R.string.chosun_Saturday);     break;
            default : thisDay = " ";    break;
        }
        return thisDay;
    }
    public static String getDayOfWeekHangeul(Context context, int year, int month, int date) {
        String thisDay;
        // Same date handling as getDayOfWeekHanja, but it picks from the korean_ weekday
        // resources.
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.set(year, month, date);
        switch(myCalendar.get(Calendar.DAY_OF_WEEK)){
            case 1 : thisDay = context.getResources().getString(R.string.korean_Sunday);       break;
            case 2 : thisDay = context.getResources().getString(R.string.korean_Monday);       break;
            case 3 : thisDay = context.getResources().getString(R.string.korean_Tuesday);      break;
            case 4 : thisDay = context.getResources().getString(R.string.korean_Wednesday);    break;
            case 5 : thisDay = context.getResources().getString(R.string.korean_Thursday);     break;
            case 6 : thisDay = context.getResources().getString(R.string.korean_Friday);       break;
            case 7 : thisDay = context.getResources().getString(R.string.korean_Saturday);     break;
            default : thisDay = " ";    break;
        }
        return thisDay;
    }
    public static int getDefaultTextColor(int viewType, boolean isSolar) {
        // View type 3 uses the memo colour and 22 uses the solar or lunar colour, depending on
        // isSolar. Every other type falls back to the work colour.
        int defaultColorId;
        switch (viewType) {
            case 3:
                defaultColorId = CalendarSettings.memoTextColor;
                break;
            case 22:
                if (isSolar) {
                    defaultColorId = CalendarSettings.solarTextColor;
                } else {
                    defaultColorId = CalendarSettings.lunarTextColor;
                }
                break;
            default:
                defaultColorId = CalendarSettings.workTextColor;
                break;
        }
        return defaultColorId;
    }
    public static int getColorOfDay(Context context, int year, int month, int date, int viewType, int position, boolean isCalendarItem) {
        // 공휴일이면 공휴일 색, 아니면 요일에 따른 색을 돌려준다.
        int dayColor;
        // checkHoliday must not return null, because isEmpty is called on its result. Any
        // non-empty name takes priority over the weekday colour.
        String holiday = CalendarManager.checkHoliday(context, year, month, date, viewType, position, isCalendarItem);
        if (!holiday.isEmpty()) {
            dayColor = CalendarSettings.holidayColor;
        } else {
            Calendar myCalendar = Calendar.getInstance();
            myCalendar.set(year, month, date);

            // Sunday (1) and Saturday (7) get their own colours, and days 2 to 6 share the weekday
            // colour.
            switch (myCalendar.get(Calendar.DAY_OF_WEEK)) {
                case 1:
                    dayColor = CalendarSettings.sundayColor;
                    break;
                case 7:
                    dayColor = CalendarSettings.saturdayColor;
                    break;
                default:
                    dayColor = CalendarSettings.weekdayColor;
                    break;
            }
        }
        return dayColor;
    }
    public static boolean gpsOnOff(Context context) {
        LocationManager lm =(LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        // Reports only whether the GPS provider is enabled, not whether a location fix exists.
        boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return gpsEnabled;
    }
    public static boolean gpsOrNetworkOnOff(Context context) {
        LocationManager lm =(LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

        //네트워크 프로바이더 사용가능여부
        boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        //GPS 프로바이더 사용가능여부
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // True if either provider is enabled, so network location alone is enough.
        if ( gps_enabled || network_enabled ) {
            return true;
        }
        return false;

    }
    public static boolean networkOnOff(Context context) {// 네트워크가 연결되어 있거나 연결 중인지 여부임.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as not connected, and a network that is still connecting
        // counts as connected.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        boolean isConnected = networkInfo != null
                && networkInfo.isConnectedOrConnecting();
        return isConnected;
    }
    public static float convertDpToPixel(float dp, Context context){


        // With no context the value comes back unchanged, so the caller gets the dp number treated
        // as pixels.
        if (context == null) {
            return dp;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        android.view.WindowManager windowManager = (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        float px;

        if (windowManager != null) {
            // getRealMetrics fills in the display's densityDpi. Density is the same for the full
            // display as for the app area.
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        }

        int density = metrics.densityDpi;


        // 160 dpi is the dp baseline. For example, at 480 dpi, 10 dp × (480 / 160) gives 30 px.
        px = dp * (density / 160f);

        return px;
    }
    public static float convertPixelsToDp(float px, Context context){
        if (context == null) {
            // With no context the pixel value is returned unchanged.
            return px;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        float dp;

        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        }

        int density = metrics.densityDpi;

        // The inverse of convertDpToPixel: at 480 dpi, 30 px / 3 gives 10 dp.
        dp = px / (density / 160f);

        return dp;
    }

    public static boolean detectPhoneIsDarkMode(Context context) {
        // Only the night bits of uiMode are compared, so other mode bits do not affect the result.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);

        try {
            // Returns false when the file does not exist, when delete fails, or when a
            // SecurityException is thrown. It returns true only after a successful delete.
            if (file.exists()) {
                return file.delete();
            }
        } catch (SecurityException e) {
            return false;
        }
        return false;
    }
    public static boolean existFile(String filePath) {
        File mFile = new File(filePath);
        if (mFile.exists()) {
            return true;
        }
        return false;
    }
    public static String readFromFile(String filePath) {
        try {
            String content;
            File file = new File(filePath);
            // The file length is narrowed to int and used as the exact buffer size. A missing file
            // has length 0, which getStringFromFile rejects.
            int size = (int) file.length();

            FileInputStream in = new FileInputStream(file);
            // getStringFromFile closes the stream on both its normal paths.
            content = getStringFromFile(in, size);

            return content;
        } catch (FileNotFoundException e) {
            return null;
        }
    }
    public static String readFromFile(Context context, DocumentFile file) {
        String content;
        // A null DocumentFile gives null, as does a URI the content resolver cannot open.
        if (file != null) {
            Uri uri = file.getUri();

            InputStream in;
            ContentResolver contentResolver = context.getContentResolver();
            // The size comes from the DocumentFile's reported length, so the read stops at that
            // many bytes.
            int size = (int) file.length();

            try {
                in = contentResolver.openInputStream(uri);
            } catch (FileNotFoundException e) {
                return null;
            }
            content = getStringFromFile(in, size);
        } else {
            return null;
        }
        return content;
    }
    private static String getStringFromFile(InputStream in, int size) {

        // Starts as an empty array so the decode step below always has something to work on.
        byte [] encoded = {};

        try {

            // Only sizes from 1 to 10,000,000 bytes are read. A size of 0 or anything larger
            // closes the stream and returns null.
            if (size != 0 && size <= 10000000) {

                encoded = new byte[size];
                int off = 0, n;
                while (off < size && (n = in.read(encoded, off, size - off)) > 0) off += n;
                in.close();
            } else {
                in.close();
                return null;
            }
        } catch (Exception e) {
            // Any I/O or other exception during the read gives null.
            return null;
        }
        try {
            // The bytes are decoded as UTF-8.
            return new String(encoded, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
    public static boolean isNotificationsEnabled(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // On Android O and later, notifications count as disabled if the app is blocked as a
            // whole.
            if (!manager.areNotificationsEnabled()) {
                return false; // 모든 알림 끔.
            }
            List<NotificationChannel> channels = manager.getNotificationChannels();
            // They also count as disabled if any single channel has importance NONE. An app with
            // no channels passes this check and returns true.
            for (NotificationChannel channel : channels) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false; // 채널이 하나라도 OFF면 false;
                }
            }
        } else {
            // Before O there are no channels, so only the app-level setting from the compat
            // manager decides.
            NotificationManagerCompat manager = NotificationManagerCompat.from(activity);
            return manager.areNotificationsEnabled();
        }
        return true;
    }
    public static boolean fromSDK(int sdk_code) {
        // True when the running SDK is at or above the given API level.
        if (Build.VERSION.SDK_INT >= sdk_code) {
            return true;
        }
        return false;
    }
    public static boolean from_SDK_JellyBean() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return true;
        }
        return false;
    }
    public static boolean from_SDK_N_24() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return true;
        }
        return false;
    }
    public static void changeStatusBarColor(Activity activity, int color, int appearance) {
        // Does nothing below Android R, or when the window or its insets controller is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Window window = activity.getWindow();
            if (window != null) {
                WindowInsetsController insetsController = window.getInsetsController();
                if (insetsController != null) {
                    // The colour given to setStatusBarColor is drawn only when the window draws
                    // system bar backgrounds, so this flag is added first.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(color);

                    // Passing Color.BLACK as appearance sets light-status-bar mode, which gives
                    // dark icons. Any other value clears that mode through the compat controller.
                    if (appearance == Color.BLACK) {
                        insetsController.setSystemBarsAppearance(
                                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        );
                    } else {
                        WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(window, window.getDecorView());
                        windowInsetsController.setAppearanceLightStatusBars(false);
                    }

                }
            }
        }
    }
    public static String getEmojiByUnicode(int unicode){
        int[] intArr = {unicode};
        // Builds a string from one code point, so a value above 0xFFFF such as 0x1F600 becomes a
        // two-char surrogate pair. An invalid code point makes the String constructor throw
        // IllegalArgumentException.
        return new String(intArr, 0, 1);
    }
    public static String getBatteryRestrictionStatus(Context context) {
        // Below Android P it only logs a warning and returns the last fixed label.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {

            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

            // 앱이 배터리 최적화 제외 대상인지 확인
            boolean isIgnoringOptimizations = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());

            // If the package is exempt from battery optimisation, that label is returned right
            // away and no app op is checked.
            if (isIgnoringOptimizations) {
                return "제한 없음"; //  (배터리 최적화 무시)
            }

            // GET_USAGE_STATS 앱 옵션 상태 확인
            int mode;
            // From Android Q the unsafeCheckOpNoThrow call is used, and on P checkOpNoThrow is
            // used. Both report the GET_USAGE_STATS mode for this uid and package without
            // throwing.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) { // Android 10 (API 29) 이상
                mode = appOps.unsafeCheckOpNoThrow(
                        AppOpsManager.OPSTR_GET_USAGE_STATS,
                        android.os.Process.myUid(),
                        context.getPackageName()
                );
            } else { // Android 9 (API 28)
                mode = appOps.checkOpNoThrow(
                        AppOpsManager.OPSTR_GET_USAGE_STATS,
                        android.os.Process.myUid(),
                        context.getPackageName()
                );
            }

            // Only MODE_ALLOWED and MODE_IGNORED get their own labels. Any other mode, such as
            // MODE_DEFAULT or MODE_ERRORED, falls through to the final label.
            switch (mode) {
                case AppOpsManager.MODE_ALLOWED:// (GET_USAGE_STATS 옵션 허용됨)
                    return "최적화됨";
                case AppOpsManager.MODE_IGNORED:
                    return "제한됨"; //  (GET_USAGE_STATS 옵션 금지됨)
            }
        } else {
            Log.w("TAG", "Android 9 (API 28) 이상에서만 배터리 제한 상태를 확인할 수 있습니다.");
        }
        return "확인 불가";
    }
    public static String addApostropheToApostrophe (String text) {

        // Null input gives null, and an empty string gives an empty string.
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        String newStr = "";

        for(int i = 0; i < chars.length; i++) {
            // Each single quote is written twice and other characters are copied as they are, so
            // "it's" becomes "it''s".
            if(chars[i] == '\'') {
                newStr = newStr + "\'";
                newStr = newStr + "\'";
            } else {
                newStr = newStr + chars[i];
            }
        }
        return newStr;
    }
    public static String getAlarmText(int day, int hour, int min) {
        String hour_ampm = null;
        int temp_hour;

        // Hours 0 to 11 are shown as morning with their value unchanged. Day, hour and minute are
        // wrapped in coloured font tags meant to be rendered as HTML.
        if (hour < 12) {
            hour_ampm = "<font color='#0000ff'>" + day + "</font>일전 <font color=#b8b8b8>오전 </font><font color='#0000ff'>" + hour + "</font>시 <font color='#0000ff'>" + min + "</font>분";
        } else {
            // Afternoon hours drop 12, and 12 itself stays 12. For example, 12 gives 12 and 15
            // gives 3. The afternoon label uses a different colour from the morning one.
            temp_hour = hour - 12;
            if (temp_hour == 0) temp_hour = 12;
            hour_ampm = "<font color='#0000ff'>" + day + "</font>일전 <font color=#fd9058>오후 </font><font color='#0000ff'>" + temp_hour + "</font>시 <font color='#0000ff'>" + min + "</font>분";
        }


        return hour_ampm;
    }

}

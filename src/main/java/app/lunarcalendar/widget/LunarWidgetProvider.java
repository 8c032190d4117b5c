/*
 * Drives a 4x4 month-calendar home-screen widget. onUpdate is the single redraw path: resize
 * events, the custom UPDATE, GRIDCHANGECLICK and LOCKCLICK broadcasts, and the framework's own
 * update broadcast all lead to it for every instance. On an io thread, under a partial wake lock,
 * it reloads the month data once into WidgetUpdater.widgetDayData_44. Then, for each widget id,
 * setTextSize derives sizes from the widget's reported dimensions, updateWidget builds the
 * RemoteViews, and the grid adapter is told to refresh. The sizes live in static fields and in the
 * "widget44size" preferences, and the grid kind lives in "WidgetGridKind" and
 * CalendarGridViewsFactory.calendarKind, so setTextSize must run before updateWidget for the same
 * id.
 */
package app.lunarcalendar.widget;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.GabjaCalculator;
import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import cyd.lunarcalendar.alim.AlarmScheduler;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.config.DayPreferences;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.image.CalendarImages;
import cyd.lunarcalendar.password.PasswordFileStore;
import cyd.lunarcalendar.password.PasswordPreferences;
import cyd.lunarcalendar.password.lockForWidgetActivity;

import java.util.Objects;

/**
 * Provider for the 4x4 widget. Its static size fields are shared by every instance: each
 * setTextSize call overwrites them, and the matching updateWidget call runs right after it, so the
 * views use the sizes of the widget being drawn.
 */
public class LunarWidgetProvider extends AppWidgetProvider {
    /**
     * Holds the subscription created in onUpdate; the subscriber disposes it once the redraw has
     * finished.
     */
    private Disposable backgroundtask; // 클래스 변수로 선언
    /**
     * Action strings set on the click PendingIntents built in updateWidget and matched in
     * onReceive; UPDATE can also be sent from outside this class to force a redraw.
     */
    public static final String LOCKCLICK = "LockIcon_Click";
    public static final String UPDATE = "Calendar_Update";
    public static final String GRIDVIEWCLICK = "GridView_Click";
    public static final String GRIDCHANGECLICK = "GridChange_Click";
    /**
     * Instance field shared between the io-thread callable, which acquires the lock, and the
     * main-thread subscriber, which releases it.
     */
    PowerManager.WakeLock wakeLock = null;

    /**
     * Starting values only; setTextSize replaces both with the per-cell width and height in dp
     * whenever the widget reports its options.
     */
    static float widgetCellWidthDp = 46;
    static float widgetCellHeightDp = 66;

    // 4x4 widget
    static float widgetmonthTextSize = 34f;
    static float widgetyearTextSize = 21f;
    static float widgetenglishmonthTextSize = 19f;

    // 말풍선 글자 크기
    static float smallSolarTextSizeDp = 14f;
    static float smallLunarTextSizeDp = 10f;
    static float smallJulgiTextSizeDp = 11f;
    static float smallEmojiSizeDp = 25f;
    static float smallImageSizeDp = 21f;
    static float smallGangiTextSizeDp = 10f;
    static float smallContentTextSizeDp = 11f;

    // 큰 글자 크기
    static float bigSolarTextSizeDp = 26f;
    static float bigLunarTextSizeDp = 10f;
    static float bigJulgiTextSizeDp = 10f;
    static float bigHolidayGanjiTextSizeDp = 10f;

    /**
     * Set to true once setTextSize has computed a full set of sizes from real widget options.
     */
    static boolean setSize;

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        // Any resize redraws every instance of this provider, not only the resized one, because
        // the sizes are static and shared.
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        AppWidgetManager appWidgetManager1 = AppWidgetManager.getInstance(context);
        if(appWidgetManager1 != null) {
            // The ComponentName selects only the instances of this provider class.
            int[] appWidgetIds = appWidgetManager1.getAppWidgetIds(new ComponentName(context, LunarWidgetProvider.class));
            if(appWidgetIds != null && appWidgetIds.length > 0) {
                onUpdate(context, appWidgetManager1, appWidgetIds);
            }
        }
    }

    @Override
    public void onEnabled(Context context) {
        // 위젯 매일 업데이트를 위한 알람매니저 설정
        AlarmScheduler.setWidgetAlarm_tomorrow(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Objects.equals tolerates a null action, which simply matches none of the branches and
        // falls through to super.onReceive.
        if (Objects.equals(intent.getAction(), UPDATE)) {
            AppWidgetManager appWidgetManager1 = AppWidgetManager.getInstance(context);
            if(appWidgetManager1 != null) {
                int[] appWidgetIds = appWidgetManager1.getAppWidgetIds(new ComponentName(context.getApplicationContext(), LunarWidgetProvider.class));
                if(appWidgetIds != null && appWidgetIds.length > 0) {
                    onUpdate(context, appWidgetManager1, appWidgetIds);
                }
            }
        }
        else if (Objects.equals(intent.getAction(), GRIDVIEWCLICK)){
            // The receiver has no activity context, so NEW_TASK is required to start the main
            // activity.
            Intent i = new Intent(context.getApplicationContext(), LunarcalendarActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
        else if (Objects.equals(intent.getAction(), GRIDCHANGECLICK)){
            AppWidgetManager appWidgetManager1 = AppWidgetManager.getInstance(context);
            if(appWidgetManager1 != null) {
                int[] appWidgetIds = appWidgetManager1.getAppWidgetIds(new ComponentName(context, LunarWidgetProvider.class));
                if(appWidgetIds != null && appWidgetIds.length > 0) {

                    // The stored kind defaults to 1. The toggle sends 1 to 2 and every other value
                    // to 1, so an unexpected stored value also resets to 1.
                    SharedPreferences preferences = context.getSharedPreferences("WidgetGridKind", Context.MODE_PRIVATE);
                    CalendarGridViewsFactory.calendarKind = preferences.getInt("kind", 1);

                    if( CalendarGridViewsFactory.calendarKind == 1){
                        CalendarGridViewsFactory.calendarKind = 2;
                    }
                    else{
                        CalendarGridViewsFactory.calendarKind = 1;
                    }

                    // apply updates the in-memory preferences at once, so updateWidget, which
                    // reads "kind" again during onUpdate, already sees the new value even before
                    // the disk write finishes.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("kind", CalendarGridViewsFactory.calendarKind);
                    editor.apply();

                    onUpdate(context, appWidgetManager1, appWidgetIds);
                }
            }
        }
        else if (Objects.equals(intent.getAction(), LOCKCLICK)){
            // Stores false through saveLockUpSharedPreferenceForWidget and then redraws, so
            // updateWidget re-evaluates the lock state and switches the widget to its locked
            // layout.
            PasswordPreferences passwordPreferences = new PasswordPreferences(context);
            passwordPreferences.saveLockUpSharedPreferenceForWidget(false);

            AppWidgetManager appWidgetManager1 = AppWidgetManager.getInstance(context);
            if(appWidgetManager1 != null) {
                int[] appWidgetIds = appWidgetManager1.getAppWidgetIds(new ComponentName(context.getApplicationContext(), LunarWidgetProvider.class));
                if(appWidgetIds != null && appWidgetIds.length > 0) {
                    onUpdate(context, appWidgetManager1, appWidgetIds);
                }
            }
        }

        // Always called last, so standard widget broadcasts such as APPWIDGET_UPDATE still reach
        // onUpdate and the other callbacks; the custom actions match nothing there.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The work below runs asynchronously, so onUpdate returns before any widget has actually
        // been redrawn.
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Both the size computation and the RemoteViews building run on the io scheduler; only the
        // lock release and the dispose happen on the main thread.
        backgroundtask = Single.fromCallable(() -> {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if(pm != null) {
                try {
                    // The 10-minute timeout makes the lock release itself even if the subscriber
                    // never runs; if acquiring fails, wakeLock stays null and the subscriber skips
                    // the release.
                    wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "widget:fourfourwidget");
                    wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
                }catch (NullPointerException | SecurityException ex) {
                    wakeLock = null;
                }
            }

            if (appWidgetIds != null && appWidgetIds.length > 0) {
                WidgetUpdater widgetUpdater = new WidgetUpdater(context);
                // The calendar data is rebuilt once per batch rather than once per id, and every
                // instance shares the result through the static field.
                WidgetUpdater.widgetDayData_44 = widgetUpdater.resetCalData(context);

                for (int appWidgetId : appWidgetIds) {
                    // setTextSize has to run before updateWidget, because updateWidget reads the
                    // title sizes that setTextSize has just saved to preferences.
                    setTextSize(context, appWidgetManager, appWidgetId);
                    updateWidget(context, appWidgetManager, appWidgetId);
                    // Makes the collection view behind gridviewwidget ask its factory for fresh
                    // items after the new RemoteViews have been pushed.
                    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.gridviewwidget);
                }
            }

            // The value is ignored; Single needs a non-null item to signal completion.
            return false;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // An error ends the task like its result does, so the lock and task are released.
                .onErrorReturnItem(false)
                .subscribe((result) -> {
                    // The lock may already have been released by its timeout, so isHeld is checked
                    // first, and a release failure is swallowed so that dispose still runs.
                    if (wakeLock != null) {
                        if (wakeLock.isHeld()) {
                            try {
                                wakeLock.release();
                            } catch (RuntimeException ignored) { }
                        }
                    }
                    if (backgroundtask != null) {
                        backgroundtask.dispose();
                    }
                });
    }

    /**
     * Derives every text, emoji and image size from the widget's option bundle (values in dp) and
     * saves them. If the bundle is null, nothing changes and the static fields keep their earlier
     * or default values.
     */
    private static void setTextSize(Context context, AppWidgetManager appWidgetManager, int appWidgetId){
        Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        if(options != null) {
            options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
            options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
            // The minimum width and the maximum height drive the layout; the two calls just above
            // have no effect on the result.
            int widgetWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);   // 아래 글자폭 늘이기 위해.
            int widgetHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

            // 위젯의 상단 높이와 하단 요일높이 pixel 값을 가져온다.
            float widgetTopHeightDp = AppUtils.convertPixelsToDp(context.getResources().getDimension(R.dimen.four_four_widget_top_layout_height), context);
            float weekdayHeightDp = AppUtils.convertPixelsToDp(context.getResources().getDimension(R.dimen.four_four_widget_weekday_height), context);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // 12 (S) 이상
                // On Android 12 and later, 4 dp is removed from both dimensions to match the 2 dp
                // padding on each side that updateWidget puts on gridviewlayout.
                widgetHeight -= 4;
                widgetWidth -= 4;
                // Six week rows share the height left after the title and weekday bars. For
                // example, a reported height of 304 becomes 300, and with a 48 dp top bar and a 24
                // dp weekday bar each cell is (300 - 48 - 24) / 6 = 38 dp.
                widgetCellHeightDp = (widgetHeight - widgetTopHeightDp - weekdayHeightDp)/6;  // appWidgetMaxHeight를 6으로 나눈다.
             }
            else {
                // Before Android 12 the cell height comes from a fixed dimension resource instead
                // of the widget's reported height.
                widgetCellHeightDp = AppUtils.convertPixelsToDp(context.getResources().getDimension(R.dimen.widgetheight44), context);
            }

            // appWidgetMinWdith를 7로 나눈다.
            widgetCellWidthDp = widgetWidth / 7f;

            // 위젯의 폭에 따라서 상단 날짜 글자의 크기를 설정한다.
            widgetmonthTextSize = widgetWidth * 0.095f;        // 9.5%
            widgetyearTextSize = widgetWidth * 0.055f; // 5.5%
            widgetenglishmonthTextSize = widgetWidth * 0.0495f;   // 4.95%

            // 그리고, 상단글자가 위젯의 상단부분 보다 더 나오는 경우에 상단 날짜 글자의 크기를 줄인다.
            if(widgetmonthTextSize*1.2f > widgetTopHeightDp) {
                float h1 = widgetmonthTextSize * 1.2f;
                float h2 = widgetTopHeightDp;
                float reduceRatio = (h1-h2)/h1;
                widgetmonthTextSize = widgetmonthTextSize - (widgetmonthTextSize * reduceRatio);
                widgetyearTextSize = widgetyearTextSize - (widgetyearTextSize * reduceRatio);
                widgetenglishmonthTextSize = widgetenglishmonthTextSize - (widgetenglishmonthTextSize * reduceRatio);
            }

            // 날짜 글씨들의 크기를 구한다.
            if(AppUtils.isZFoldOrTab(context)){
                if(AppUtils.isZFold_Widget(context) != 0) {
                    bigSolarTextSizeDp = widgetCellHeightDp * 0.354f;
                    bigLunarTextSizeDp = widgetCellHeightDp * 0.18f;
                    bigJulgiTextSizeDp =  widgetCellHeightDp * 0.17f;
                    bigHolidayGanjiTextSizeDp =  widgetCellHeightDp * 0.17f;
                }
                else {
                    bigSolarTextSizeDp = widgetCellHeightDp * 0.32f;
                    bigLunarTextSizeDp = widgetCellHeightDp * 0.18f;
                    bigJulgiTextSizeDp =  widgetCellHeightDp * 0.16f;
                    bigHolidayGanjiTextSizeDp =  widgetCellHeightDp * 0.16f;
                }
            }
            else {
                if(AppUtils.isZFlip_Widget(context) != 0) {
                    bigSolarTextSizeDp = widgetCellHeightDp * 0.39f;
                    bigLunarTextSizeDp = widgetCellHeightDp * 0.18f;
                    bigJulgiTextSizeDp =  widgetCellHeightDp * 0.16f;
                    bigHolidayGanjiTextSizeDp =  widgetCellHeightDp * 0.16f;
                }
                else {
                    // Width-based sizing for ordinary phones. With a 45.71 dp cell the sizes are
                    // 25.0, 11.52 and 10.61 dp, and the holiday/ganji size equals the solar-term
                    // size.
                    bigSolarTextSizeDp = widgetCellWidthDp * 0.547f;
                    bigLunarTextSizeDp = widgetCellWidthDp * 0.252f;
                    bigJulgiTextSizeDp = bigHolidayGanjiTextSizeDp = widgetCellWidthDp * 0.232f;
                    float total = bigSolarTextSizeDp + bigLunarTextSizeDp + bigJulgiTextSizeDp;
                    // If the three stacked labels, at 1.35 times their sum, overflow the cell
                    // height, all four sizes are cut by the same fraction so that the stack fits
                    // exactly. For example, a total of 47.13 gives 63.63 against 38, so h2 ≈ 0.403
                    // and the solar size drops to about 14.9 dp.
                    if(total * 1.35f > widgetCellHeightDp) {
                        float h1 = (total * 1.35f) - widgetCellHeightDp;
                        float h2 = h1 / (total * 1.35f);
                        bigSolarTextSizeDp = bigSolarTextSizeDp - (bigSolarTextSizeDp * h2);
                        bigLunarTextSizeDp = bigLunarTextSizeDp - (bigLunarTextSizeDp * h2);
                        bigJulgiTextSizeDp = bigJulgiTextSizeDp - (bigJulgiTextSizeDp * h2);
                        bigHolidayGanjiTextSizeDp = bigHolidayGanjiTextSizeDp - (bigHolidayGanjiTextSizeDp * h2);
                    }
                }
            }

            //말풍선 글씨들의 크기를 구한다.
            float smallTextHeightDp = AppUtils.convertPixelsToDp(context.getResources().getDimension(R.dimen.four_four_widget_small_height), context);
            float emojiSize;
            // SmallFont Size
            if(AppUtils.isZFoldOrTab(context)){
                // Fold and tablet devices take the small-label sizes from the fixed small-row
                // height; the ganji, solar-term and content sizes all equal the lunar size.
                smallSolarTextSizeDp = smallTextHeightDp * 0.77f;
                smallLunarTextSizeDp = smallTextHeightDp * 0.49f;
                smallGangiTextSizeDp = smallLunarTextSizeDp;
                smallJulgiTextSizeDp = smallLunarTextSizeDp;
                smallContentTextSizeDp = smallLunarTextSizeDp;
            }
            else {
                // 위젯 폭에서 여백을 뺀 값으로 글자 크기를 정한다.
                float usableWidth = widgetWidth - 16f;
                smallSolarTextSizeDp = usableWidth / 21.875f;
                smallLunarTextSizeDp = usableWidth / 30.4f;
                smallJulgiTextSizeDp = usableWidth / 29.16f;
                smallGangiTextSizeDp = smallJulgiTextSizeDp;
                smallContentTextSizeDp = smallJulgiTextSizeDp;

                // SmallFont Size 가 표시될 공간이 없으면 줄여준다.
                float h1, h2;
                // Same fit rule as the title, using the small-row height: with a 14 dp row, 13.9 ×
                // 1.2 = 16.68 gives a ratio of about 0.161, which brings the solar size to 11.67
                // dp, and all five sizes scale by the same ratio.
                if(smallSolarTextSizeDp*1.2f > smallTextHeightDp){
                    h1 = smallSolarTextSizeDp*1.2f;
                    h2 = smallTextHeightDp;
                    float reduceRatio = (h1-h2)/h1;
                    smallSolarTextSizeDp = smallSolarTextSizeDp - (smallSolarTextSizeDp*reduceRatio);
                    smallLunarTextSizeDp = smallLunarTextSizeDp - (smallLunarTextSizeDp*reduceRatio);
                    smallJulgiTextSizeDp = smallJulgiTextSizeDp - (smallJulgiTextSizeDp*reduceRatio);
                    smallGangiTextSizeDp = smallGangiTextSizeDp - (smallGangiTextSizeDp*reduceRatio);
                    smallContentTextSizeDp = smallContentTextSizeDp - (smallContentTextSizeDp*reduceRatio);
                }
            }
            // The emoji gets 70% of the cell height left after the small-text row and one content
            // line, capped at 90% of the cell width. For example, (38 - 14 - 8.75) × 0.7 ≈ 10.7
            // dp.
            emojiSize = (widgetCellHeightDp - smallTextHeightDp - smallContentTextSizeDp)*0.7f;
            if(emojiSize > widgetCellWidthDp * 0.9f)
                smallEmojiSizeDp = widgetCellWidthDp * 0.9f;
            else
                smallEmojiSizeDp = emojiSize;

            // The image size follows the small solar-date size: ×1.4 on fold and tablet devices,
            // ×1.55 on others.
            if(AppUtils.isZFoldOrTab(context)){
                smallImageSizeDp = (smallSolarTextSizeDp*1.4f);
            }
            else {
                smallImageSizeDp = (smallSolarTextSizeDp*1.55f);
            }

            setSize = true;
            // 달력크기를 보관
            SharedPreferences.Editor editor = context.getSharedPreferences("widget44size", Context.MODE_PRIVATE).edit();
            editor.putFloat("bigSolarTextSize", bigSolarTextSizeDp);
            editor.putFloat("bigLunarTextSize", bigLunarTextSizeDp);
            editor.putFloat("bigJulgiTextSize", bigJulgiTextSizeDp);
            editor.putFloat("bigGanjiTextSize", bigHolidayGanjiTextSizeDp);

            editor.putFloat("smallSolarTextSize", smallSolarTextSizeDp);
            editor.putFloat("smallLunarTextSize", smallLunarTextSizeDp);
            editor.putFloat("smallJulgiTextSize", smallJulgiTextSizeDp);
            editor.putFloat("smallGangiTextSize", smallGangiTextSizeDp);
            editor.putFloat("smallContentTextSize", smallContentTextSizeDp);

            editor.putFloat("smallEmojiSize", smallEmojiSizeDp);
            editor.putFloat("smallImageSize", smallImageSizeDp );
            editor.putFloat("widgetItemHeightDp", widgetCellHeightDp);
            editor.putFloat("widgetItemWidthDp", widgetCellWidthDp);
            editor.putFloat("widgetmonthTextSize", widgetmonthTextSize);
            editor.putFloat("widgetyearTextSize", widgetyearTextSize);
            editor.putFloat("widgetenglishmonthTextSize", widgetenglishmonthTextSize);

            editor.apply();
        }
    }

    /**
     * Builds the full RemoteViews for one widget id: title texts and colors, backgrounds, the
     * grid-kind and config icons, and either the locked layout or the live grid with its click
     * wiring. It finishes by pushing the views to AppWidgetManager.
     */
    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        WidgetPreferences widgetPreferences = new WidgetPreferences(context);

        int four_four_top_background_sharedPreferences = widgetPreferences.readFourFourTopBackgroundColorSharedPreference();
        float four_four_top_transparent_sharedPreferences = widgetPreferences.readFourFourTopTransparentSharedPreference();
        int four_four_day_background_sharedPreferences = widgetPreferences.readFourFourDayBackgroundColorSharedPreference();
        float four_four_day_transparent_sharedPreferences = widgetPreferences.readFourFourDayTransparentSharedPreference();
        int four_four_year_month_sharedPreferences = widgetPreferences.readFourFourYearMonthSharedPreference();

        boolean four_four_use_background_image_sharedPreferences = widgetPreferences.readFourFourUseBackgroundImageSharedPreference();
        float four_four_background_image_transparent_sharedPreferences = widgetPreferences.readFourFourBackgroundImageTransparentSharedPreference();

        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_fourfour);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The 2 dp padding on each side is the 4 dp that setTextSize subtracts on the same
            // Android versions.
            views.setViewPadding(R.id.gridviewlayout, (int) AppUtils.convertDpToPixel(2,context), (int) AppUtils.convertDpToPixel(2,context), (int) AppUtils.convertDpToPixel(2,context), (int) AppUtils.convertDpToPixel(2,context));
        }

        // setTextSize()에서 저장한 상단 글자 크기를 읽는다.
        SharedPreferences sizePreferences = context.getSharedPreferences("widget44size", Context.MODE_PRIVATE);
        // The current static value is the default, so if nothing has been stored yet, the
        // in-memory size is used unchanged.
        widgetmonthTextSize = sizePreferences.getFloat("widgetmonthTextSize", widgetmonthTextSize);
        widgetyearTextSize = sizePreferences.getFloat("widgetyearTextSize", widgetyearTextSize);
        widgetenglishmonthTextSize = sizePreferences.getFloat("widgetenglishmonthTextSize", widgetenglishmonthTextSize);

        views.setTextViewTextSize(R.id.title_month, TypedValue.COMPLEX_UNIT_DIP, widgetmonthTextSize);
        views.setTextViewTextSize(R.id.title_year, TypedValue.COMPLEX_UNIT_DIP, widgetyearTextSize);
        views.setTextViewTextSize(R.id.title_english_month, TypedValue.COMPLEX_UNIT_DIP, widgetenglishmonthTextSize);

        float dayTextSize;

        // Weekday labels scale from the month title size: for example, 30.4 × 0.576 ≈ 17.5 dp on
        // phones, or half the month size on fold and tablet devices.
        if(AppUtils.isZFoldOrTab(context)){
            dayTextSize = widgetmonthTextSize * 0.5f;
        }
        else{
            dayTextSize = widgetmonthTextSize * 0.576f;
        }

        views.setTextViewTextSize(R.id.widgetweek1, TypedValue.COMPLEX_UNIT_DIP, dayTextSize);
        views.setTextViewTextSize(R.id.widgetweek2, TypedValue.COMPLEX_UNIT_DIP, dayTextSize);
        views.setTextViewTextSize(R.id.widgetweek3, TypedValue.COMPLEX_UNIT_DIP, dayTextSize);
        views.setTextViewTextSize(R.id.widgetweek4, TypedValue.COMPLEX_UNIT_DIP, dayTextSize);
        views.setTextViewTextSize(R.id.widgetweek5, TypedValue.COMPLEX_UNIT_DIP, dayTextSize);
        views.setTextViewTextSize(R.id.widgetweek6, TypedValue.COMPLEX_UNIT_DIP, dayTextSize);
        views.setTextViewTextSize(R.id.widgetweek7, TypedValue.COMPLEX_UNIT_DIP, dayTextSize);

        // 달력을 표시한다
        CalendarData.initToday();

        // DayPreferences is configured statically: the context is handed over first, then all day
        // settings are loaded.
        DayPreferences.setContext(context);
        DayPreferences.readAllDaySharedPreference();

        // 상단 배경색 Setting
        int topAlpha = ((int) (four_four_top_transparent_sharedPreferences * 255.0f));
        topAlpha <<= 24; //alpha bit
        int topColor = 0x00FFFFFF;
        int topGetColor = topColor | topAlpha;
        int topColorWidget = topGetColor & four_four_top_background_sharedPreferences;

        // title 배경색 설정
        views.setInt(R.id.title, "setBackgroundColor", topColorWidget);
        // 위젯 title color
        int weekdayColor = context.getColor(R.color.widget_weekday44_background);
        // The weekday bar uses its own color but the same alpha mask, so it follows the top bar's
        // transparency.
        views.setInt(R.id.week, "setBackgroundColor", weekdayColor & topGetColor);

        // 달력 배경 이미지 설정.
        if(four_four_use_background_image_sharedPreferences) {
            // The image transparency maps 0 to 1 onto setImageAlpha's 0 to 255 range.
            int imageAlpha = (int)(four_four_background_image_transparent_sharedPreferences * 255f);

            BitmapDrawable backgroundDrawable = CalendarManager.getBackgoundBitmapDrawable(context, CalendarData.Today.year, CalendarData.Today.month);
            // If no background image is found for this month, the image is cleared rather than
            // left from an earlier draw.
            if(backgroundDrawable != null) {
                Bitmap bitmapBackground = backgroundDrawable.getBitmap();
                views.setImageViewBitmap(R.id.previewwidget, bitmapBackground);
                views.setInt(R.id.previewwidget, "setImageAlpha", imageAlpha);
            }
            else {
                views.setImageViewBitmap(R.id.previewwidget, null);
            }
        }
        else {
            views.setImageViewBitmap(R.id.previewwidget, null);
        }

        // 위젯 배경색
        int alpha = ((int) (four_four_day_transparent_sharedPreferences * 255.0f));
        alpha <<= 24; //alpha bit
        int backColor = 0x00FFFFFF;
        int getColor = backColor | alpha;
        // The day-area background color uses the same alpha-mask rule and is set behind the
        // optional background image on the same view.
        int cwidgetColor = getColor & four_four_day_background_sharedPreferences;
        views.setInt(R.id.previewwidget, "setBackgroundColor", cwidgetColor);

        String english_month;
        String short_english_month;
        english_month = AppUtils.getEngMonth(CalendarData.Today.month);
        short_english_month = AppUtils.getShortEngMonth(CalendarData.Today.month);

        // 상단 월
        views.setTextViewText(R.id.title_month, Integer.toString(CalendarData.Today.month+1));
        // 상단 연
        switch(four_four_year_month_sharedPreferences) {
            case 1:
                views.setTextViewText(R.id.title_year, Integer.toString(CalendarData.Today.year) + "("+ GabjaCalculator.yearGabja(CalendarData.Today.year) +")");
                views.setTextViewText(R.id.title_english_month, english_month);
                break;
            case 2:
                views.setTextViewText(R.id.title_year, Integer.toString(CalendarData.Today.year));
                views.setTextViewText(R.id.title_english_month, short_english_month);

                break;
            case 3:
                views.setTextViewText(R.id.title_year,Integer.toString(CalendarData.Today.year));
                // 상단 한 (갑자)
                views.setTextViewText(R.id.title_english_month, GabjaCalculator.yearGabja(CalendarData.Today.year)+ "년");
                break;

        }

        // 상단 글자색
        views.setTextColor(R.id.title_month,  CalendarSettings.topTextColor );
        views.setTextColor(R.id.title_year,  CalendarSettings.topTextColor );
        views.setTextColor(R.id.title_english_month,  CalendarSettings.topTextColor );

        // change calendar grid type
        SharedPreferences preferences = context.getSharedPreferences("WidgetGridKind", Context.MODE_PRIVATE);
        // Read again here because onReceive may have just toggled it; the icon shows the other
        // grid style, so kind 1 shows calgrid44_2 and kind 2 shows calgrid44_1.
        CalendarGridViewsFactory.calendarKind = preferences.getInt("kind", 1);

        switch (CalendarGridViewsFactory.calendarKind) {
            case 1:
                Bitmap changeBitmap = CalendarImages.changeIconColor(context, R.drawable.calgrid44_2, CalendarSettings.topIconColor);
                // If recoloring the icon returns null, the uncolored drawable resource is used
                // instead.
                if (changeBitmap != null)
                    views.setImageViewBitmap(R.id.changegrid, changeBitmap);
                else
                    views.setImageViewResource(R.id.changegrid, R.drawable.calgrid44_2);
                break;
            case 2:
                changeBitmap = CalendarImages.changeIconColor(context, R.drawable.calgrid44_1, CalendarSettings.topIconColor);
                if (changeBitmap != null)
                    views.setImageViewBitmap(R.id.changegrid, changeBitmap);
                else
                    views.setImageViewResource(R.id.changegrid, R.drawable.calgrid44_1);
                break;
        }

        // widget config button
        Bitmap changeBitmap = CalendarImages.changeIconColor(context, R.drawable.widget_config_button, CalendarSettings.topIconColor);
        if (changeBitmap != null)
            views.setImageViewBitmap(R.id.widgetcinfig, changeBitmap);
        else
            views.setImageViewResource(R.id.widgetcinfig, R.drawable.widget_config_button);


        PasswordPreferences passwordPreferences = new PasswordPreferences(context);
        // The lock layout applies only when locking is on, the widget is included in the password,
        // and a password file exists; otherwise the else branch shows the grid with no lock icons.
        if (passwordPreferences.isLockUpSharedPreference() && passwordPreferences.includeWidgetPasswordSharedPreference() && (PasswordFileStore.isPasswordFile(context))) {

            boolean nonewPassword = passwordPreferences.confirmPasswordSharedPreferenceForWidget();
            if (!nonewPassword) {

                // The grid is set INVISIBLE rather than GONE, so it keeps its space while hidden.
                views.setViewVisibility(R.id.lockwidget, View.VISIBLE);
                views.setViewVisibility(R.id.unlockwidget, View.GONE);
                views.setViewVisibility(R.id.gridviewwidget, View.INVISIBLE);

                // In title mode 1, this replaces the text set by the switch: the full English
                // month with two leading spaces when locked, the short month when unlocked.
                if (four_four_year_month_sharedPreferences == 1)
                    views.setTextViewText(R.id.title_english_month, "  " + english_month);

                Intent newPassword = new Intent(context.getApplicationContext(), lockForWidgetActivity.class);
                newPassword.setData(Uri.parse("44"));
                newPassword.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Tapping the lock icon opens lockForWidgetActivity in a fresh task, because
                // CLEAR_TASK drops any existing task for it.
                PendingIntent newpass = PendingIntent.getActivity(context, 0, newPassword, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                views.setOnClickPendingIntent(R.id.lockwidget, newpass);
            } else {

                views.setViewVisibility(R.id.lockwidget, View.GONE);
                views.setViewVisibility(R.id.unlockwidget, View.VISIBLE);
                views.setViewVisibility(R.id.gridviewwidget, View.VISIBLE);

                if (four_four_year_month_sharedPreferences == 1)
                    views.setTextViewText(R.id.title_english_month, "  " + short_english_month);

                // lock icon click  --> onRecieve with LOCKCLICK
                Intent clickIntent = new Intent(context.getApplicationContext(), LunarWidgetProvider.class);
                clickIntent.setAction(LOCKCLICK);
                clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                // Using the intent's own URI, which includes the widget id, as its data makes the
                // intents unequal for different ids, so each widget keeps its own PendingIntent
                // despite request code 0 and FLAG_UPDATE_CURRENT.
                clickIntent.setData(Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME)));
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.unlockwidget, pendingIntent);

                // 위젯 Access  -->  GridViewsFactory 클래스로 연결
                Intent intent = new Intent(context.getApplicationContext(), LunarWidgetService.class);
                intent.putExtra(
                        AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                intent.setData(Uri.parse( intent.toUri(Intent.URI_INTENT_SCHEME) ));
                // The grid's items come from LunarWidgetService; the data URI with the widget id
                // gives each instance its own adapter binding.
                views.setRemoteAdapter(R.id.gridviewwidget, intent);  // GridViewsFactory 클래스로 연결됨

                // listException is shown in place of the grid whenever the adapter has no items.
                views.setEmptyView(R.id.gridviewlayout, R.id.listException);

                // Adds the click handling, using PendingIntent.getBroadcast(
                // to differentiate this PendingIntent from that PendingIntent for
                // each item
                Intent gridviewclickIntent = new Intent(context.getApplicationContext(), LunarWidgetProvider.class);
                gridviewclickIntent.setAction(GRIDVIEWCLICK);
                gridviewclickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                // The data comes from the service intent's URI, which contains the widget id, so
                // the template is distinct for each widget.
                gridviewclickIntent.setData(Uri.parse( intent.toUri(Intent.URI_INTENT_SCHEME) ));
                PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 0, gridviewclickIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                // Item views fill in this template, so a tap on any day sends GRIDVIEWCLICK back
                // to onReceive, which opens the main activity.
                views.setPendingIntentTemplate(R.id.gridviewwidget, pendingIntent2);

                // change gridview type click -> onReceive GRIDCHANGECLICK
                Intent gridchangeIntent = new Intent(context.getApplicationContext(), LunarWidgetProvider.class);
                gridchangeIntent.setAction(GRIDCHANGECLICK);
                gridchangeIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                gridchangeIntent.setData(Uri.parse( intent.toUri(Intent.URI_INTENT_SCHEME) ));
                PendingIntent getIntent = PendingIntent.getBroadcast(context, 0, gridchangeIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                // Tapping the grid-style icon sends GRIDCHANGECLICK, which toggles the stored kind
                // and redraws every instance.
                views.setOnClickPendingIntent(R.id.changegrid, getIntent);

                // widget config
                Intent configIntent = new Intent(context.getApplicationContext(), LunarConfigActivity.class);
                configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                // This intent has no data URI, so config intents for different ids are equal under
                // Intent.filterEquals and map to one PendingIntent whose extras
                // FLAG_UPDATE_CURRENT refreshes to the latest id.
                PendingIntent configPending = PendingIntent.getActivity(context, 0, configIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.widgetcinfig, configPending);
            }
        } else {
            if (passwordPreferences.isLockUpSharedPreference() && passwordPreferences.includeWidgetPasswordSharedPreference()) {
                PasswordFileStore.isPasswordFile(context);
            }
            // Without a lock, both lock icons are hidden and the grid gets the same adapter and
            // click wiring as in the unlocked case above.
            views.setViewVisibility(R.id.unlockwidget, View.GONE);
            views.setViewVisibility(R.id.lockwidget, View.GONE);
            views.setViewVisibility(R.id.gridviewwidget, View.VISIBLE);

            // 위젯 Access  -->  GridViewsFactory 클래스로 연결
            Intent intent = new Intent(context.getApplicationContext(), LunarWidgetService.class);
            intent.putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.setData(Uri.parse( intent.toUri(Intent.URI_INTENT_SCHEME) ));
            views.setRemoteAdapter(R.id.gridviewwidget, intent);  // GridViewsFactory 클래스로 연결됨
            views.setEmptyView(R.id.gridviewlayout, R.id.listException);

            // Adds the click handling, using PendingIntent.getBroadcast(
            // to differentiate this PendingIntent from that PendingIntent for
            // each item
            Intent gridviewclickIntent = new Intent(context.getApplicationContext(), LunarWidgetProvider.class);
            gridviewclickIntent.setAction(GRIDVIEWCLICK);
            gridviewclickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            gridviewclickIntent.setData(Uri.parse( intent.toUri(Intent.URI_INTENT_SCHEME) ));
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 0, gridviewclickIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            views.setPendingIntentTemplate(R.id.gridviewwidget, pendingIntent2);

            // change gridview type click -> onReceive GRIDCHANGECLICK
            Intent gridchangeIntent = new Intent(context.getApplicationContext(), LunarWidgetProvider.class);
            gridchangeIntent.setAction(GRIDCHANGECLICK);
            gridchangeIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            gridchangeIntent.setData(Uri.parse( intent.toUri(Intent.URI_INTENT_SCHEME) ));
            PendingIntent getIntent = PendingIntent.getBroadcast(context, 0, gridchangeIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.changegrid, getIntent);

            // widget config
            Intent configIntent = new Intent(context.getApplicationContext(), LunarConfigActivity.class);
            configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            PendingIntent configPending = PendingIntent.getActivity(context, 0, configIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.widgetcinfig, configPending);
        }

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
    }

    /**
     * Nothing is cleared when the last instance goes; the "widget44size" and "WidgetGridKind"
     * preferences keep their values.
     */
    @Override
    public void onDisabled(Context context) {
    }
}

/*
 * Draws the 4x2 lunar calendar home-screen widget. onReceive handles three custom actions: UPDATE
 * redraws all instances, LOCKCLICK stores false for the widget lock-up preference and then
 * redraws, and LISTVIEWCLICK opens the main activity. onUpdate runs updateWidget for each id on an
 * RxJava io thread while holding a partial wake lock, then tells each list view to reload. When
 * that work ends, the main thread releases the lock and disposes the task. The background callable
 * and the subscriber share the instance fields wl and backgroundtask. updateWidget builds the
 * whole RemoteViews each time, covering colours, dates, click intents, the list adapter and lock
 * state, and then replaces the widget's view with it.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.RemoteViews;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.SolarLunarCalendar;
import app.lunarcalendar.config.DayPreferences;
import app.lunarcalendar.config.CalendarSettings;
import cyd.lunarcalendar.alim.AlarmScheduler;
import cyd.lunarcalendar.password.PasswordFileStore;
import cyd.lunarcalendar.password.PasswordPreferences;
import cyd.lunarcalendar.password.lockForWidgetActivity;

import java.util.Calendar;
import java.util.Objects;

public class LunarFourTwoWidgetProvider extends AppWidgetProvider {

    /**
     * Broadcast by the config activity after saving; onReceive redraws every instance of this
     * provider when it arrives.
     */
    public  static final String UPDATE = "Calendar_Update"; /* 해당 widget을 updata할라꼬 */
    /**
     * Action of the unlock icon's PendingIntent, which is built in updateWidget.
     */
    public static final String LOCKCLICK = "LockIcon_Click"; /* widget에 keylock icon을 클릭시, record 되었던, condition을 false로 바꿈 */
    /**
     * Action of the list view's click template, which is also built in updateWidget.
     */
    private static final String LISTVIEWCLICK = "ListView_Click"; /* widget 리스트뷰를 클릭 했을때, 메인 액티비티를 실행한다. */

    /**
     * Subscription returned by the current onUpdate. Its own subscriber disposes it after the work
     * finishes.
     */
    private Disposable backgroundtask;
    /**
     * Written on the io thread inside the callable and read on the main thread in the subscriber.
     * It stays null when no lock could be taken.
     */
    PowerManager.WakeLock wl = null; /*wakelock*/

    /**
     * Runs when the first instance is placed. Alarm scheduling is delegated to AlarmScheduler.
     */
    @Override
    public void onEnabled(Context context) {
        /* widget이 생성되었을때 부터 사용될 alarmmanager를 설정한다. */
        AlarmScheduler.setWidgetAlarm_tomorrow(context);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions)
    {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // The passed manager is replaced, and every instance of this provider is redrawn, not only
        // appWidgetId. Resizing one widget therefore refreshes all of them.
        appWidgetManager = AppWidgetManager.getInstance (context);
        if (null != appWidgetManager)
        {
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, LunarFourTwoWidgetProvider.class));
            if ((null != appWidgetIds) && (appWidgetIds.length > 0))
                 onUpdate(context, appWidgetManager, appWidgetIds);
        }
    }

    /**
     * Objects.equals copes with a null action. The custom actions are checked before super, which
     * still runs for every intent and dispatches the standard widget broadcasts, such as
     * APPWIDGET_UPDATE, to onUpdate.
     */
    public void onReceive(Context context, Intent intent)
    {
        if (Objects.equals (intent.getAction(),UPDATE))  /* 해당 widget을 updata할라꼬 */
        {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance (context);
            if (null != appWidgetManager)
            {
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context.getApplicationContext(), LunarFourTwoWidgetProvider.class));
                if ((null != appWidgetIds) && (appWidgetIds.length > 0))
                    onUpdate(context, appWidgetManager, appWidgetIds);
            }
        }
        else if (Objects.equals(intent.getAction(),LISTVIEWCLICK))    /* widget 리스트뷰를 클릭 했을때, 메인 액티비티를 실행한다. */
        {
            // A receiver has no activity task of its own, so NEW_TASK is required to start an
            // activity from here.
            Intent widgetIntent = new Intent (context, LunarcalendarActivity.class);
            widgetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(widgetIntent);
        }
        else if (Objects.equals(intent.getAction(),LOCKCLICK)) /* widget에 keylock icon을 클릭시, record 되었던, condition을 false로 바꿈 */
        {
            PasswordPreferences passwordPreferences = new PasswordPreferences(context);
            // Stores false for the widget lock-up preference before redrawing, so updateWidget
            // reads the new state when it chooses which icons to show.
            passwordPreferences.saveLockUpSharedPreferenceForWidget(false);

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance (context);
            if (null != appWidgetManager)
            {
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context.getApplicationContext(), LunarFourTwoWidgetProvider.class));
                if ((null != appWidgetIds) && (appWidgetIds.length > 0))
                    onUpdate(context, appWidgetManager, appWidgetIds);
            }
        }

        // AppWidgetProvider's own handling only reacts to the standard widget actions, so the
        // custom actions above pass through it with no further effect.
        super.onReceive(context, intent);
    }

    /**
     * Also called directly from onReceive and onAppWidgetOptionsChanged with every id of this
     * provider.
     */
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds)
    {
        super.onUpdate (context, appWidgetManager, appWidgetIds);

         // The callable runs on Schedulers.io() and the subscriber on the main thread. The boolean
         // result carries no data and only marks completion.
         backgroundtask = (Single.fromCallable(() ->
                 {
                     PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                     if (pm != null) {
                         try {
                             // PARTIAL_WAKE_LOCK keeps the CPU running while the widgets are
                             // built. The 10-minute timeout releases the lock even if release
                             // never runs. If creating or acquiring it throws, wl is set to null
                             // and the update goes ahead without a lock.
                             wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "widget:fourtwowidget");
                             wl.acquire(10 * 60 * 1000L /*10 minutes*/);
                         } catch (NullPointerException | SecurityException e) {
                             wl = null;
                         }
                     }
                     if (null != appWidgetIds)
                     {
                         int N = appWidgetIds.length;    //위젯의 갯수.
                         for (int i = 0; i < N; i++)
                         {
                             int appWidgetId = appWidgetIds[i];
                             updateWidget(context, appWidgetManager, appWidgetId);
                             // Must follow updateWidget, which attaches the remote adapter. This
                             // call makes the list's RemoteViewsFactory reload its data.
                             appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.fourtwowidgetListView);
                         }
                     }
                     return false;
                 })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                // An error ends the task like its result does, so the lock and task are released.
                .onErrorReturnItem(false)
                .subscribe(error ->
                {
                    // isHeld avoids releasing a lock that the timeout has already freed. Any
                    // exception from release is ignored so the disposal below still runs.
                    if (null != wl) {
                        if (wl.isHeld())
                            try {
                                wl.release();
                            } catch (RuntimeException ignored) {
                            }
                    }

                    // Disposes the subscription that is in the field when the work finishes.
                    if (null != backgroundtask)
                        backgroundtask.dispose();

                });

    }

    /**
     * No cleanup runs when the last instance is removed.
     */
    @Override
    public void onDisabled(Context context) {
        /* widget이 완전히 꺼졋을때... */
    }


    /* updatewidget 함수 */
    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId)
    {
        // A fresh RemoteViews is built on each update, so every view property must be set below.
        // Anything not set falls back to the layout default.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widgetlunarfourtwolayout);

        //배경 투명도 설정
        WidgetPreferences widgetPreferences = new WidgetPreferences(context);
        float transparentDegree = widgetPreferences.readFourTwoTransparentSharedPreference();
        // Converts the 0–1 transparency into the top byte. For example, 0.5 gives 127, which
        // becomes 0x7F000000.
        int alpha = (int)(transparentDegree * 255) << 24;

        int colorValueAdd = 0xffffff;
        final int kMonthControlColorValueSub = 0x70909;
        final int kLayoutColorValueSub = 0x72801f;

        // Opaque-white RGB combined with the alpha byte. Both masks below clear only bits within
        // the low 24 bits, so the alpha survives. For example, with alpha 0x7F, 0x7FFFFFFF &
        // ~0x70909 gives 0x7FF8F6F6.
        int add_ColorAplha = alpha | colorValueAdd;
        int monthControl_ColorAplha = add_ColorAplha & ~kMonthControlColorValueSub;
        int layout_ColorAplha = add_ColorAplha & ~kLayoutColorValueSub;

        /* calendar data 초기화 */
        CalendarData.initToday();
        // CalendarData.today is refreshed before its fields are read below, and DayPreferences
        // receives this context before it reads its preferences.
        DayPreferences.setContext(context);
        DayPreferences.readAllDaySharedPreference();

        //배경 투명값 설정
        remoteViews.setInt(R.id.calendar_widget_layout_1, "setBackgroundColor", layout_ColorAplha);
        remoteViews.setInt(R.id.monthControl_Layout, "setBackgroundColor", monthControl_ColorAplha);

        //년, 월, 일 설정
        int todayYear = CalendarData.today.year;
        int todayMonth = CalendarData.today.month;
        int todayDay = CalendarData.today.day;

        Calendar c = Calendar.getInstance();
        // The month is zero-based, as Calendar.set expects, which is why the displayed month adds
        // 1. This Calendar is used only to find the day of the week.
        c.set(todayYear, todayMonth, todayDay);

        // The day number returned here is the input for every lunar lookup below.
        int todayDayNo = SolarLunarCalendar.searchSolarDate (context, todayYear, todayMonth, todayDay);
        int todayLunarMonth = SolarLunarCalendar.getLunarMonth(todayYear, todayDayNo);
        int todayLunarDay = SolarLunarCalendar.getLunarDate(todayYear, todayDayNo);
        String jdata = SolarLunarCalendar.getJulgiData(todayYear, todayDayNo);
        boolean todayLunarYundal = SolarLunarCalendar.isYundal(todayYear, todayDayNo);
        String holiday = CalendarManager.checkHoliday(context, todayYear, todayMonth, todayDay, todayLunarMonth, todayLunarDay, todayLunarYundal);
        // The month is shown one-based. For example, month 0, day 5 displays as "1.5".
        remoteViews.setTextViewText(R.id.fourtwowdaytextView, (todayMonth + 1) + "." + todayDay);

        // Sunday and Saturday get their own colours and the other days share the weekday colour. A
        // holiday overrides both texts further down.
        switch (c.get(Calendar.DAY_OF_WEEK))
        {
            case Calendar.SUNDAY:
                remoteViews.setTextViewText(R.id.fourtwowdayoftheweektextView, "(" + context.getString(R.string.Sunday) + ")");
                remoteViews.setTextColor(R.id.fourtwowdayoftheweektextView, CalendarSettings.sundayColor);
                remoteViews.setTextColor(R.id.fourtwowdaytextView, CalendarSettings.sundayColor);
                break;
            case Calendar.MONDAY:
                remoteViews.setTextViewText(R.id.fourtwowdayoftheweektextView, "(" + context.getString(R.string.Monday) + ")");
                remoteViews.setTextColor(R.id.fourtwowdayoftheweektextView, CalendarSettings.weekdayColor);
                remoteViews.setTextColor(R.id.fourtwowdaytextView, CalendarSettings.weekdayColor);
                break;
            case Calendar.TUESDAY:
                remoteViews.setTextViewText(R.id.fourtwowdayoftheweektextView, "(" + context.getString(R.string.Tuesday) + ")");
                remoteViews.setTextColor(R.id.fourtwowdayoftheweektextView, CalendarSettings.weekdayColor);
                remoteViews.setTextColor(R.id.fourtwowdaytextView, CalendarSettings.weekdayColor);
                break;
            case Calendar.WEDNESDAY:
                remoteViews.setTextViewText(R.id.fourtwowdayoftheweektextView, "(" + context.getString(R.string.Wednesday) + ")");
                remoteViews.setTextColor(R.id.fourtwowdayoftheweektextView, CalendarSettings.weekdayColor);
                remoteViews.setTextColor(R.id.fourtwowdaytextView, CalendarSettings.weekdayColor);
                break;
            case Calendar.THURSDAY:
                remoteViews.setTextViewText(R.id.fourtwowdayoftheweektextView, "(" + context.getString(R.string.Thursday) + ")");
                remoteViews.setTextColor(R.id.fourtwowdayoftheweektextView, CalendarSettings.weekdayColor);
                remoteViews.setTextColor(R.id.fourtwowdaytextView, CalendarSettings.weekdayColor);
                break;
            case Calendar.FRIDAY:
                remoteViews.setTextViewText(R.id.fourtwowdayoftheweektextView, "(" + context.getString(R.string.Friday) + ")");
                remoteViews.setTextColor(R.id.fourtwowdayoftheweektextView, CalendarSettings.weekdayColor);
                remoteViews.setTextColor(R.id.fourtwowdaytextView, CalendarSettings.weekdayColor);
                break;
            case Calendar.SATURDAY:
                remoteViews.setTextViewText(R.id.fourtwowdayoftheweektextView, "(" + context.getString(R.string.Saturday) + ")");
                remoteViews.setTextColor(R.id.fourtwowdayoftheweektextView, CalendarSettings.saturdayColor);
                remoteViews.setTextColor(R.id.fourtwowdaytextView, CalendarSettings.saturdayColor);
                break;
            default:
                break;
        }

        // The lunar month is also shown one-based, with the leap marker before it. For example,
        // leap month index 7, day 15 gives "음 윤8.15".
        remoteViews.setTextViewText(R.id.fourtwowlunardaytextView,
                "음 " + (todayLunarYundal ? "윤" : "") + (todayLunarMonth + 1) + "." + todayLunarDay);

        if (CalendarSettings.julgi_sesi)
        {
            jdata = CalendarManager.checkSeasonalCustoms(todayYear, todayMonth,
                    todayDay, todayLunarMonth, todayLunarDay, todayLunarYundal, jdata);
            // Every space is removed, so text made only of spaces counts as empty and the view
            // gets a single space instead.
            jdata = jdata.replaceAll(" ","");
            if (!jdata.isEmpty())
                remoteViews.setTextViewText(R.id.fourtwowSesitextView, " (" + jdata + ")");
            else
                remoteViews.setTextViewText(R.id.fourtwowSesitextView, " ");
        }
        else
            remoteViews.setTextViewText(R.id.fourtwowSesitextView, " ");

        //holiday check 요기
        if (!holiday.isEmpty())
        {
            // Runs after the weekday switch, so a holiday colour replaces the weekday colour.
            int holiday_Color = CalendarSettings.holidayColor;
            remoteViews.setTextColor(R.id.fourtwowdaytextView, holiday_Color);
            remoteViews.setTextColor(R.id.fourtwowdayoftheweektextView, holiday_Color);
        }

        /* setting button click listener...*/
        Intent configIntent = new Intent (context.getApplicationContext(), LunarFourTwoConfigActivity.class);
        configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Request code 0 with FLAG_UPDATE_CURRENT: Intent matching ignores extras, so all
        // instances share this PendingIntent, and it carries the id from the most recent update.
        PendingIntent configPendingIntent = PendingIntent.getActivity(context, 0, configIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.fourtwosetting, configPendingIntent);

        /* fourtwowidgetListView 리스트뷰의 remoteService를 설정한다.*/
        Intent adapter = new Intent (context.getApplicationContext(), LunarFourTwoWidgetListViewService.class);
        adapter.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Setting the data to the intent's own URI makes each widget id's intent distinct, because
        // data takes part in Intent matching. Without it, the host could reuse one adapter for
        // every instance.
        adapter.setData(Uri.parse(adapter.toUri(Intent.URI_INTENT_SCHEME)));
        remoteViews.setRemoteAdapter(R.id.fourtwowidgetListView, adapter);


        Intent clickIntent = new Intent (context.getApplicationContext(),LunarFourTwoWidgetProvider.class);
        clickIntent.setAction(LISTVIEWCLICK);
        // Reuses the adapter's per-widget URI so the click template is also distinct for each
        // instance.
        clickIntent.setData(Uri.parse(adapter.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // List rows fill in this template, so a row tap is broadcast back here as LISTVIEWCLICK.
        remoteViews.setPendingIntentTemplate(R.id.fourtwowidgetListView, clickPendingIntent);

        Intent   LocalIntent = new Intent   (context.getApplicationContext(), LunarcalendarActivity.class);
        LocalIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent LocalPendingIntent = PendingIntent.getActivity(context, 0, LocalIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Tapping the month header opens the main calendar activity.
        remoteViews.setOnClickPendingIntent(R.id.monthControl_Layout, LocalPendingIntent);

        PasswordPreferences passwordPreferences = new PasswordPreferences(context);

        // The lock UI appears only when the lock-up preference, the widget-password preference and
        // the password file are all present. In every other case the list is simply shown.
        if (passwordPreferences.isLockUpSharedPreference() && passwordPreferences.includeWidgetPasswordSharedPreference() && PasswordFileStore.isPasswordFile(context))
        //비밀번호 존재하며 widget에서 비밀번호 사용할때...
        {
            // The widget-password check does not pass here, so the list is hidden and tapping the
            // lock icon opens lockForWidgetActivity.
            if (!passwordPreferences.confirmPasswordSharedPreferenceForWidget())
            {
                remoteViews.setViewVisibility(R.id.fourtwowlock, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.fourtwowunlock, View.GONE);
                remoteViews.setViewVisibility(R.id.fourtwowidgetListView, View.GONE);

                Intent LockIntent = new Intent(context.getApplicationContext(), lockForWidgetActivity.class);
                LockIntent.setData(Uri.parse("42"));
                // CLEAR_TASK together with NEW_TASK starts the lock activity in a fresh task,
                // clearing any existing one.
                LockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent LockPendingIntent = PendingIntent.getActivity(context, 0, LockIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.fourtwowlock, LockPendingIntent);
            }
            else
            {
                // Unlocked state: the list is visible, and tapping the unlock icon sends
                // LOCKCLICK, which onReceive handles before redrawing.
                remoteViews.setViewVisibility(R.id.fourtwowlock, View.GONE);
                remoteViews.setViewVisibility(R.id.fourtwowunlock, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.fourtwowidgetListView, View.VISIBLE);

                Intent UnLockIntent = new Intent (context.getApplicationContext(), LunarFourTwoWidgetProvider.class);
                UnLockIntent.setAction(LOCKCLICK);
                UnLockIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                // Its own URI as data keeps the intent distinct, matching the adapter's approach
                // above.
                UnLockIntent.setData(Uri.parse(UnLockIntent.toUri(Intent.URI_INTENT_SCHEME)));
                PendingIntent UnLockPendingIntent = PendingIntent.getBroadcast(context, 0, UnLockIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.fourtwowunlock, UnLockPendingIntent);
            }
        }
        else
        {
            if (passwordPreferences.isLockUpSharedPreference() && passwordPreferences.includeWidgetPasswordSharedPreference())
            //lock을 설정하고 widget lock을 설정했지만 lock password 파일이 없다.
                PasswordFileStore.isPasswordFile(context);

            // No lock is in effect, so both icons are hidden and the list is shown.
            remoteViews.setViewVisibility(R.id.fourtwowunlock, View.GONE);
            remoteViews.setViewVisibility(R.id.fourtwowlock, View.GONE);
            remoteViews.setViewVisibility(R.id.fourtwowidgetListView, View.VISIBLE);
        }

        // Replaces the widget's entire view with the RemoteViews built above.
        appWidgetManager.updateAppWidget (appWidgetId, remoteViews);
    }
}

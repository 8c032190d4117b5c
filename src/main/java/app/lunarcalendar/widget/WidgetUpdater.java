/*
 * Refreshes the app's calendar widgets by sending an update broadcast to the matching widget
 * provider class. changeWidget targets one provider chosen by a numeric index. changeAllWidget
 * asks AppWidgetManager which of five providers have placed widgets, notifies the optional
 * listener once if any exist, then broadcasts to each provider that has widgets. resetCalData
 * separately builds widget day data and reloads the day and image preferences.
 */
package app.lunarcalendar.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.CalendarManager;
import app.lunarcalendar.config.DayPreferences;
import app.lunarcalendar.image.CalendarImages;

public class WidgetUpdater {

    final private Context mContext;
    /**
     * A scratch array overwritten by every provider query, so it ends up holding the ids of the
     * last provider queried.
     */
    private int[] appWidgetIds;

    /**
     * Set through setWidgetListener; it may be null, in which case no notification is sent.
     */
    WidgetUpdateListener rtListener;

    public static CalendarData.DayData[] widgetDayData_41;//위젯 41 CalendarData.DayData

    /**
     * Called only with true, at most once per changeAllWidget call, and only when at least one
     * widget exists.
     */
    public interface WidgetUpdateListener{
        void isWidget(boolean widget);
    }

    /**
     * Presence flags, one per provider, reset and recomputed on each changeAllWidget call.
     */
    private boolean is_widget44, is_widget11, is_widget41, is_widget42, is_widget55;

    public static CalendarData.DayData[] widgetDayData_44;
    public static CalendarData.DayData[] widgetDayData_11;
    public static CalendarData.DayData[] widgetDayData_55;

    //위젯설정
    public WidgetUpdater(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Uses the passed context, not the stored one. The day data is built first, then the day and
     * made-image preferences are reloaded, and the array is returned as initCalendarDataForWidget
     * produced it.
     */
    public CalendarData.DayData[] resetCalData(Context mContext){

        CalendarManager cm = new CalendarManager(mContext);

        CalendarData.DayData[] temp_dayData = cm.initCalendarDataForWidget(mContext);

        DayPreferences.setContext(mContext);
        DayPreferences.readAllDaySharedPreference();

        CalendarImages.readMadeImageValuePreferences(mContext);

        return temp_dayData;
    }

    public void changeWidget(int widget_index){

        // Indexes 44, 41 and 42 send "Calendar_Update", while 55 sends "Calendar_Update_Five". Any
        // other value, 11 included, sends nothing.
        switch (widget_index){

            case 44 :

                //위젯 44 갱신
                Intent i = new Intent(mContext, LunarWidgetProvider.class).setAction("Calendar_Update");
                mContext.sendBroadcast(i);

                break;

            case 55 :

                //위젯 55 갱신
                Intent i2 = new Intent(mContext, LunarFiveFiveWidgetProvider.class).setAction("Calendar_Update_Five");
                mContext.sendBroadcast(i2);

                break;

            case 41 :

                //위젯 41 갱신
                Intent i3 = new Intent(mContext, LunarFourOneWidgetProvider.class).setAction("Calendar_Update");
                mContext.sendBroadcast(i3);

                break;

            case 42 :
                //위젯 42 갱신
                Intent i4 = new Intent(mContext, LunarFourTwoWidgetProvider.class).setAction("Calendar_Update");
                mContext.sendBroadcast(i4);

                break;
        }
    }

    public void changeAllWidget(Context mContext){

        // Works from the parameter context rather than the stored field.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);

        boolean flag = false;
        // If no manager is returned, nothing happens: no flags are set, no listener call is made
        // and no broadcasts are sent.
        if(appWidgetManager != null){

            // This first pass only records which providers have widgets. The listener is notified
            // before any broadcast is sent.
            is_widget44 = false;
            appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(mContext,LunarWidgetProvider. class));
            if(appWidgetIds != null && appWidgetIds.length > 0) {
                is_widget44 = true;
                flag = true;
            }

            is_widget55 = false;
            appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(mContext,LunarFiveFiveWidgetProvider. class));
            if(appWidgetIds != null && appWidgetIds.length > 0) {
                is_widget55 = true;
                flag = true;
            }

            is_widget11 = false;
            appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(mContext,LunarOneOneWidgetProvider. class));
            if(appWidgetIds != null && appWidgetIds.length > 0) {
                is_widget11 = true;
                flag = true;
            }

            is_widget41 = false;
            appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(mContext,LunarFourOneWidgetProvider. class));
            if(appWidgetIds != null && appWidgetIds.length > 0) {
                is_widget41 = true;
                flag = true;
            }

            is_widget42 = false;
            appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(mContext,LunarFourTwoWidgetProvider. class));
            if(appWidgetIds != null && appWidgetIds.length > 0) {
                is_widget42 = true;
                flag = true;
            }

            //위젯이 하나라도 있을때
            if(flag && rtListener != null)
                rtListener.isWidget(true);

            //44 위젯이 존재할때
            if(is_widget44){

                // Each provider is queried again just before its broadcast, so one whose widgets
                // were removed since the first pass gets no broadcast.
                appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(mContext,LunarWidgetProvider. class));
                if(appWidgetIds != null && appWidgetIds.length > 0) {
                    //위젯 44 갱신
                    Intent i = new Intent(mContext, LunarWidgetProvider.class).setAction("Calendar_Update");
                    mContext.sendBroadcast(i);
                }
            }

            //55 위젯이 존재할때
            if(is_widget55){

                appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(mContext,LunarFiveFiveWidgetProvider. class));
                if(appWidgetIds != null && appWidgetIds.length > 0) {
                    //위젯 55 갱신
                    Intent i = new Intent(mContext, LunarFiveFiveWidgetProvider.class).setAction("Calendar_Update_Five");
                    // The 55 provider gets its own "Calendar_Update_Five" action, matching
                    // changeWidget.
                    mContext.sendBroadcast(i);
                }
            }

            //11 위젯이 존재할때
            if(is_widget11){

                appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(mContext,LunarOneOneWidgetProvider. class));
                if(appWidgetIds != null && appWidgetIds.length > 0) {
                    //위젯 11 갱신
                    Intent i = new Intent(mContext, LunarOneOneWidgetProvider.class).setAction("Calendar_Update");
                    // The 11 provider is refreshed only here, because changeWidget has no case for
                    // it.
                    mContext.sendBroadcast(i);
                }
            }

            //위젯 41이 존재할때
            if(is_widget41){

                appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(mContext,LunarFourOneWidgetProvider. class));
                if(appWidgetIds != null && appWidgetIds.length > 0) {
                    //위젯 41 갱신
                    Intent i = new Intent(mContext, LunarFourOneWidgetProvider.class).setAction("Calendar_Update");
                    mContext.sendBroadcast(i);
                }
            }

            //위젯 42이 존재할때
            if(is_widget42){

                appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(mContext,LunarFourTwoWidgetProvider. class));
                if(appWidgetIds != null && appWidgetIds.length > 0) {
                    //위젯 42 갱신
                    Intent i = new Intent(mContext, LunarFourTwoWidgetProvider.class).setAction("Calendar_Update");
                    mContext.sendBroadcast(i);
                }
            }
        }
    }

    public void setWidgetListener(WidgetUpdateListener rtListener){
        // Replaces any earlier listener; passing null turns notification off.
        this.rtListener = rtListener;
    }
}

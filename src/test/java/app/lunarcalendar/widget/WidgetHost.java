/*
 * Helpers the widget tests share to act as a launcher on Robolectric's shadow AppWidgetManager.
 * place creates a widget and gives it a size, and view lays out the widget's current views so its
 * collection has children. tap and tapItem click and hand back the next started activity, and
 * configure and confirm drive a widget's config screen. place points the app at the test's own
 * database and makes background work run inline before the widget exists. Every step that can post
 * work ends in TestSupport.settle, so later reads see the redrawn widget. scheduleToday and
 * todayCell tie a test's data and its grid cell to the current date.
 */
package app.lunarcalendar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.dbData;

/** The home screen of the widget tests: places widgets on Robolectric's AppWidgetManager and taps them. */
final class WidgetHost {
    private WidgetHost() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static AppWidgetManager manager() {
        return AppWidgetManager.getInstance(context());
    }

    /**
     * The schedule database of this test. ScheduleDbHelper keeps one open connection in a static
     * field, which a test run started earlier in this JVM leaves pointing at its own database.
     */
    static ScheduleDbHelper database() {
        // The data folder is switched first, so the helper built next opens the schedule database
        // inside this test's folder. Name and version are passed as the other tests pass them.
        TestSupport.ownDataFolder(context());
        return new ScheduleDbHelper(context(), "sckeduleDB.db", null, 21);
    }

    /** Places a widget as a launcher does: bound, enabled, updated, then told its size in dp. */
    static int place(Class<? extends AppWidgetProvider> provider, int initialLayout, int widthDp, int heightDp) {
        // Runs before the widget is created, so the work its first update starts already runs in
        // TestSupport's inline mode.
        TestSupport.backgroundInline();
        // The database is pointed at this test's folder before the provider first reads schedules
        // for the widget.
        database();
        // Only a fresh apply (not a reapply) binds a grid or list to its RemoteViewsService.
        shadowOf(manager()).setAlwaysRecreateViewsDuringUpdate(true);
        // Creating the widget through the shadow binds it and runs the provider's first update,
        // which the Javadoc calls bound, enabled, updated.
        int id = shadowOf(manager()).createWidget(provider, initialLayout);
        // Min and max are set equal, so the provider gets the same size whichever bound it reads.
        // For example, place(..., 300, 300) always means a 300 by 300 dp widget.
        Bundle size = new Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, widthDp);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, widthDp);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, heightDp);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, heightDp);
        // The options change reaches the provider, which redraws at the new size; settle then runs
        // what that redraw posted before the id is returned.
        manager().updateAppWidgetOptions(id, size);
        TestSupport.settle();
        return id;
    }

    /** The widget as the home screen shows it now, laid out so that its grid or list has its items. */
    static View view(int id) {
        View view = shadowOf(manager()).getViewFor(id);
        // Measuring and laying out at a fixed 1080-pixel square is what makes a GridView or
        // ListView create its item views. Without it, getChildAt on the collection returns null.
        int px = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        view.measure(px, px);
        view.layout(0, 0, 1080, 1080);
        return view;
    }

    /** Taps a view of the widget; returns the activity that the tap started, or null. */
    static Intent tap(View view) {
        // getNextStartedActivity removes the intent it returns, so each tap sees only what it
        // started itself; it is null when nothing was started.
        view.performClick();
        TestSupport.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Taps an item of a widget's grid or list: the home screen sends the collection's template
     * PendingIntent (Robolectric's collection adapter drops the items' fill-in intents).
     */
    static Intent tapItem(AdapterView<?> collection) throws PendingIntent.CanceledException {
        ((PendingIntent) collection.getTag()).send();
        // settle lets the sent PendingIntent start its activity before the started-activity queue
        // is read.
        TestSupport.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens a widget's config screen as the home screen does when the widget is placed. */
    static <T extends Activity> T configure(Class<T> screen, int id) {
        // The widget id travels in EXTRA_APPWIDGET_ID, where a config screen reads it; setup()
        // takes the screen through create, start and resume.
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(context(), screen)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        return Robolectric.buildActivity(screen, configure).setup().get();
    }

    /** Presses the config screen's OK button: the screen returns the widget id and the widget is redrawn. */
    static void confirm(Activity screen, int okButton, int id) {
        // After OK the screen must be finishing with RESULT_OK and the same id. The -1 default
        // makes a missing id extra fail for any real id.
        screen.findViewById(okButton).performClick();
        TestSupport.settle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    /** Stores a schedule for today through the schedule editor's call. */
    static void scheduleToday(String content) {
        // Month is Calendar's zero-based MONTH, stored as Calendar gives it; kind, solarORlunar
        // and the 0 argument are passed as they stand.
        Calendar today = Calendar.getInstance();
        dbData d = new dbData();
        d.kind = CalendarData.SCHEDULE;
        d.solarORlunar = true;
        d.year = today.get(Calendar.YEAR);
        d.month = today.get(Calendar.MONTH);
        d.day = today.get(Calendar.DATE);
        d.content = content;
        database().accessScheduleAndSetAlarm(context(), 0, d);
    }

    /** Today's cell in a month grid of six weeks that starts on Sunday. */
    static int todayCell() {
        // DAY_OF_WEEK counts Sunday as 1, so the 1st sits in cell DAY_OF_WEEK - 1 and day d sits d
        // - 1 cells after it. For example, if the 1st is a Wednesday (4) and today is the 10th: 10
        // - 1 + 4 - 1 = 12, row 1, column 5, a Friday.
        Calendar first = Calendar.getInstance();
        int day = first.get(Calendar.DATE);
        first.set(Calendar.DATE, 1);
        return day - 1 + first.get(Calendar.DAY_OF_WEEK) - 1;
    }
}

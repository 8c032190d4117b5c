/*
 * Runs the Google Calendar import from the settings screen against a CalendarServer started for
 * each test, with GoogleApiAvailability shadowed to report success. The single test imports three
 * events after answering the account picker and checks how each one was stored. It then imports
 * again and expects all three counted as duplicates, and finally stops the server and expects the
 * dialog to stay open with an error. Every import goes through openSettings and startImport, which
 * build fresh activities from the main menu, and through awaitFinish, which settles until the
 * settings screen finishes.
 */
package cyd.lunarcalendar.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.util.Calendar;
import java.util.List;

import app.lunarcalendar.LunarcalendarActivity;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.TestSupport;
import app.lunarcalendar.config.ConfigActivity;
import app.lunarcalendar.dbData;
import calendarserver.CalendarServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp", shadows = ShadowGoogleApiAvailability.class)
public class GoogleCalendarSyncDialogTest {

    private CalendarServer server;

    @Before
    public void startServer() throws Exception {
        server = CalendarServer.start(0, 2);
        // The root URL goes into a JVM-wide system property, and stopServer clears it so no other
        // test sees it.
        System.setProperty(GoogleCalendarSyncDialog.ROOT_URL_PROPERTY, server.rootUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(GoogleCalendarSyncDialog.ROOT_URL_PROPERTY);
        server.stop();
    }

    private static JsonObject event(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** Settings, the Google Calendar row, then the dialog's import button; returns the dialog. */
    private static Dialog startImport(ConfigActivity config) {
        config.findViewById(R.id.config_google_calendar_sync).performClick();
        TestSupport.settle();
        // The dialog fragment is looked up by its tag to reach the dialog's own views.
        Dialog sync = ((DialogFragment) config.getSupportFragmentManager().findFragmentByTag("showDialogSyncGoogleCalendar")).getDialog();
        sync.findViewById(R.id.bt_dialog_sync_import).performClick();
        TestSupport.settle();
        return sync;
    }

    private static void awaitFinish(Activity activity) {
        // Up to 50 settle passes; the assertion fails the test if the activity never finishes.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) TestSupport.settle();
        assertTrue(activity.isFinishing());
    }

    private static ConfigActivity openSettings() {
        LunarcalendarActivity main = Robolectric.buildActivity(LunarcalendarActivity.class).setup().get();
        ListView menu = main.findViewById(R.id.main_drawer_list);
        // Position 0 of the drawer opens the settings screen for a result, and its intent builds
        // ConfigActivity.
        menu.performItemClick(menu, 0, 0);
        return Robolectric.buildActivity(ConfigActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void importStoresTheServersEventsOnceAndSkipsThemTheSecondTime() {
        // three events over two pages: a timed one, an all-day one, one every other week
        server.insert("primary", event("{\"summary\":\"팀 회의\",\"start\":{\"dateTime\":\"2027-03-04T09:30:00Z\"},\"end\":{\"dateTime\":\"2027-03-04T10:30:00Z\"}}"));
        server.insert("primary", event("{\"summary\":\"어머니 생신\",\"start\":{\"date\":\"2027-03-10\"},\"end\":{\"date\":\"2027-03-11\"}}"));
        server.insert("primary", event("{\"summary\":\"운동\",\"start\":{\"dateTime\":\"2027-03-15T18:00:00Z\"},\"end\":{\"dateTime\":\"2027-03-15T19:00:00Z\"},\"recurrence\":[\"RRULE:FREQ=WEEKLY;INTERVAL=2\"]}"));
        // The permissions and one account of type com.google are set before the settings screen is
        // built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CALENDAR);
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("me@example.com", "com.google"));

        ConfigActivity config = openSettings();
        Dialog sync = startImport(config);
        // The first import asks for an account; answering with the added account's name lets the
        // import go on.
        ShadowActivity.IntentForResult chooser = shadowOf(config).getNextStartedActivityForResult();
        assertEquals(ConfigActivity.REQUEST_ACCOUNT_PICKER, chooser.requestCode);
        shadowOf(config).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "me@example.com"));
        awaitFinish(config);
        // 3/3 shows that all three events were processed across both pages.
        assertEquals("3/3", ((TextView) sync.findViewById(R.id.tv_dialog_progress)).getText().toString());
        assertEquals(config.getString(R.string.success_calendar_import), ShadowToast.getTextOfLatestToast());

        List<dbData> rows = new ScheduleDbHelper(config, "sckeduleDB.db", null, 21).selectBackupData_Except_ShiftWork();
        assertEquals(3, rows.size());
        // Expected values come from a Calendar in the default time zone, so the checks hold
        // wherever the test runs.
        Calendar meeting = Calendar.getInstance();
        meeting.setTimeInMillis(Instant.parse("2027-03-04T09:30:00Z").toEpochMilli());
        dbData timed = find(rows, "팀 회의");
        assertEquals(meeting.get(Calendar.DAY_OF_MONTH), timed.day);
        // Turns the 24-hour hour into the 12-hour form the row stores: 0 gives 12, 9 gives 9 and
        // 13 gives 1, while amORpm is true before noon.
        assertEquals((meeting.get(Calendar.HOUR_OF_DAY) + 11) % 12 + 1, timed.hour);
        assertEquals(meeting.get(Calendar.HOUR_OF_DAY) < 12, timed.amORpm);
        dbData allDay = find(rows, "어머니 생신");
        assertEquals(2027, allDay.year);
        // The all-day event falls in month 3 but is stored as 2, so months count from zero in the
        // row.
        assertEquals(2, allDay.month);
        assertEquals(10, allDay.day);
        assertEquals(25, allDay.hour);
        dbData repeated = find(rows, "운동");
        // The every-other-week rule is stored as a weekly repeat with cycle 2.
        assertTrue(repeated.repeatWeek);
        assertEquals(2, repeated.repeatCycle);

        // the account is remembered; the same events are counted as duplicates, not stored again
        config = openSettings();
        startImport(config);
        awaitFinish(config);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("0"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("(중복 3건)"));
        // Still three rows, so nothing was stored twice.
        assertEquals(3, new ScheduleDbHelper(config, "sckeduleDB.db", null, 21).selectBackupData_Except_ShiftWork().size());

        // with the server gone the dialog stays open and says so
        server.stop();
        config = openSettings();
        TextView progress = startImport(config).findViewById(R.id.tv_dialog_progress);
        String failed = config.getString(R.string.need_permission);
        // With the server stopped, the progress text is polled for the need_permission string for
        // up to 50 settle passes.
        for (int i = 0; i < 50 && !failed.contentEquals(progress.getText()); i++) TestSupport.settle();
        assertEquals(failed, progress.getText().toString());
        // On failure the settings screen stays open rather than finishing.
        assertFalse(config.isFinishing());
    }

    private static dbData find(List<dbData> rows, String content) {
        // Matches rows by content; a missing row fails with that content in the message.
        for (dbData row : rows) if (row.content.equals(content)) return row;
        throw new AssertionError("not stored: " + content);
    }
}

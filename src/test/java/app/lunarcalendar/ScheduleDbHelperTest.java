/*
 * Exercises ScheduleDbHelper against a real database file the way the screens call it.
 * accessScheduleAndSetAlarm takes a job code: 0 stores a new entry and writes the new id back into
 * it, 2 overwrites the entry with that id, and 1 deletes it along with its send-message rows.
 * readDBFromID reads an entry back. Each test first moves the static database handle into its own
 * data folder through TestSupport.ownDataFolder, so entries never carry over between tests.
 */
package app.lunarcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The schedule database on its real schema, through the calls the screens make. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDbHelperTest {
    private Context context;
    private ScheduleDbHelper db;

    @Before
    public void open() {
        context = RuntimeEnvironment.getApplication();
        TestSupport.ownDataFolder(context);
        // The file name and version 21 are the ones DayActivityTest also opens, so both tests
        // reach the same schema.
        db = new ScheduleDbHelper(context, "sckeduleDB.db", null, 21);
    }

    /**
     * Builds a solar schedule entry at 2025/9/6 14:30 in which only the content varies; tests
     * change fields on the result before storing it.
     */
    private static dbData schedule(String content) {
        dbData d = new dbData();
        d.kind = CalendarData.SCHEDULE;
        d.solarORlunar = true;
        d.year = 2025;
        d.month = 9;
        d.day = 6;
        d.hour = 14;
        d.minute = 30;
        d.content = content;
        return d;
    }

    @Test
    public void storeReadChangeAndDeleteAnEntry() {
        dbData d = schedule("치과 예약");
        // Job 0 inserts the entry. The returned id must be positive and must also be set on the
        // passed entry, because the later jobs find the row by that id.
        int id = db.accessScheduleAndSetAlarm(context, 0, d);
        assertTrue(id > 0);
        assertEquals(id, d.id);

        dbData read = db.readDBFromID(id);
        assertEquals("치과 예약", read.content);
        assertEquals(CalendarData.SCHEDULE, read.kind);
        assertTrue(read.solarORlunar);
        assertEquals(2025, read.year);
        assertEquals(9, read.month);
        assertEquals(6, read.day);
        assertEquals(14, read.hour);
        assertEquals(30, read.minute);

        read.content = "치과 예약 (변경)";
        read.day = 8;
        // Job 2 writes the edited fields back under the same id, which the object read earlier
        // still holds.
        db.accessScheduleAndSetAlarm(context, 2, read);
        dbData changed = db.readDBFromID(id);
        assertEquals("치과 예약 (변경)", changed.content);
        assertEquals(8, changed.day);

        // A recipient row is attached to the entry so the delete below can show that job 1 clears
        // it too.
        db.insertSendMessageDB(id, "홍길동", "010-1234-5678");
        assertEquals(1, db.getSendMessageDB(id).size());
        db.accessScheduleAndSetAlarm(context, 1, changed);
        // A deleted id reads back as a blank entry with id 0 rather than as null.
        assertEquals(0, db.readDBFromID(id).id);
        assertEquals(0, db.getSendMessageDB(id).size());
    }

    @Test
    public void lunarEntryKeepsItsLunarDateAndLeapFlag() {
        dbData d = schedule("윤달 제사");
        d.kind = CalendarData.ANNIVERSARY;
        d.solarORlunar = false;
        d.lunaryear = 2025;
        d.lunarmonth = 6;
        d.lunarday = 1;
        d.yundal = true;
        int id = db.accessScheduleAndSetAlarm(context, 0, d);

        dbData read = db.readDBFromID(id);
        assertFalse(read.solarORlunar);
        assertEquals(2025, read.lunaryear);
        assertEquals(6, read.lunarmonth);
        assertEquals(1, read.lunarday);
        assertTrue(read.yundal);
    }

    @Test
    public void contentIsStoredAsTypedWithApostrophes() {
        int id = db.accessScheduleAndSetAlarm(context, 0, schedule("Mom's birthday"));
        assertEquals("Mom's birthday", db.readDBFromID(id).content);
    }

    @Test
    public void unknownIdReadsAsBlankEntryAndOtherJobsWriteNothing() {
        dbData blank = db.readDBFromID(987654);
        assertNotNull(blank);
        assertEquals(0, blank.id);

        dbData d = schedule("남지 않음");
        d.id = 55;
        // An unknown job code hands back the entry's own id and stores nothing, which
        // checkSameEvent confirms by finding no entry with that date and content.
        assertEquals(55, db.accessScheduleAndSetAlarm(context, 7, d));
        assertFalse(db.checkSameEvent(CalendarData.SCHEDULE, true, 2025, 9, 6, false, "남지 않음"));
    }
}

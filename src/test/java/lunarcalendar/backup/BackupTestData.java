/*
 * Builds a fixed set of schedule entries through ScheduleDbHelper and turns the database back into
 * comparable text for the backup and restore tests. fillEveryKind writes the mark image and
 * attachment files and then the entries. emptyDatabaseAndFiles wipes the six tables and the mark
 * file. dump renders what is left as sorted strings without ids, so a snapshot taken before a
 * backup can be compared with one taken after restoring into an empty database. dump, rowsOf and
 * emptyDatabaseAndFiles read the static ScheduleDbHelper.sqLiteDatabase rather than opening a
 * helper themselves.
 */
package lunarcalendar.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.add_schedule.work.shiftWork;
import app.lunarcalendar.dbData;
import cyd.lunarcalendar.alim.AlarmTime;

/** The backup tests' entries and how they read them back. */
final class BackupTestData {
    /**
     * Only these four column names print "null" for a missing value; a new text column in sckedule
     * must be added here, or its null would print as 0.
     */
    private static final List<String> TEXT_COLUMNS =
            Arrays.asList("content", "sendMessageContent", "alimSound", "customSpecialImage");

    private BackupTestData() {
    }

    /**
     * Its name matches the customSpecialImage given to the kind 4 and 21 entries and to the image
     * row of kind 21; dump appends its content as the "mark" line.
     */
    static File markFile(Context context) {
        return new File(CalendarData.getInternalMemoryPath(context) + "mark_61.png");
    }

    /**
     * dump compares this file by content, not by path, so a restore may place it anywhere.
     */
    static File attachment(Context context) {
        return new File(context.getCacheDir(), "photo.jpg");
    }

    /**
     * Entries of every kind: alarms, a deleted day, marks with their image, an attachment, a shift
     * work and a specific-day work.
     */
    static void fillEveryKind(Context context, boolean withAttachment) throws Exception {
        // The helper does every write below, and its static sqLiteDatabase is what dump later
        // reads.
        ScheduleDbHelper db = new ScheduleDbHelper(context, "sckeduleDB.db", null, 21);
        // Three arbitrary bytes are enough, since dump only compares the file's text.
        Files.write(markFile(context).toPath(), new byte[]{1, 2, 3});
        Files.write(attachment(context).toPath(), "사진".getBytes(StandardCharsets.UTF_8));
        // Each kind gets one entry, and day, lunarday and minute are set to the kind so that every
        // row differs; e.g. kind 3 gives day 3, minute 3 and background 0xFFE0F3. Kind 22 alone is
        // lunar, in a leap month and yearly.
        int[] kinds = {2, 3, 4, 8, 21, 22};
        for (int kind : kinds) {
            dbData d = new dbData();
            d.kind = kind;
            d.solarORlunar = kind != 22;
            d.year = 2025;
            d.month = 2;
            d.day = kind;
            d.lunaryear = 2025;
            d.lunarmonth = 5;
            d.lunarday = kind;
            d.yundal = kind == 22;
            d.content = "내용 " + kind;
            d.hour = 9;
            d.minute = kind;
            d.repeatYear = kind == 22;
            // Only kind 2 has an alarm, so it is the only row whose alarm columns dump keeps.
            if (kind == 2) {
                d.alarmCount = 1;
                d.alarmHour = 7;
                d.alarmMinute = 30;
            }
            d.backgroundColor = 0xFFE0F0 + kind;
            // Kinds 4 and 21 carry image 61 pointing at the mark file, which is why the file is
            // written before the loop.
            if (kind == 4 || kind == 21) {
                d.imageKind = 61;
                d.customSpecialImage = "mark_61.png";
                d.imageOrDayColor = 0xFF0000;
            }
            // The returned id is the key that the alarm, deleted-day, attachment and image rows
            // below are stored under.
            int id = db.accessScheduleAndSetAlarm(context, 0, d);
            // Kind 2 also gets an extra alarm, a deleted day and, when asked, an attachment, so
            // one entry fills the multiple_alarm, deleteworkid and attachfile tables that dump
            // reads by id.
            if (kind == 2) {
                AlarmTime extra = new AlarmTime();
                extra.day = 2;
                extra.hour = 18;
                extra.minute = 5;
                db.insertMultipleAlarm(id, extra);
                db.insert_deleteworkid(context, id, 2025, 3, 9, 0, 0);
                if (withAttachment) db.insertAttachFileDB(id, 1, attachment(context).getPath(), null);
            }
            // Only kind 21 also gets a row in the image table.
            if (kind == 21) db.insertAttachImageDB(id, 61, 0x00FF00, 0, "mark_61.png", 21, 3);
        }
        // One table is shared by two calls. Items 0 and 1 (work_type 9, only item 0 with an alarm,
        // at 6:40) go in the first call, and item 2 (work_type 10) goes in the second.
        shiftWork.ShiftWorkTable table = new shiftWork.ShiftWorkTable();
        table.work_cycle = 2;
        table.startYear = 2025;
        table.startMonth = 0;
        table.startDay = 1;
        table.endYear = 9999;
        ArrayList<shiftWork.workItemAttr> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            shiftWork.workItemAttr item = new shiftWork.workItemAttr();
            item.work_type = i < 2 ? 9 : 10;
            item.text = "근무 " + i;
            item.color = 0x336699 + i;
            item.alarm_on_off = i == 0;
            item.alarm_hour = 6;
            item.alarm_min = 40;
            items.add(item);
        }
        // subList is a view of items, so each part is copied into its own ArrayList before being
        // handed over.
        db.accessWorkAndSetAlarm(context, table, new ArrayList<>(items.subList(0, 2)), null, 0);
        db.accessWorkAndSetAlarm(context, table, new ArrayList<>(items.subList(2, 3)), null, 0);
    }

    /**
     * Empties the six tables dump reads and deletes the mark file. The assertTrue fails if the
     * mark file was already gone, so call this only after fillEveryKind. The attachment file is
     * left in place. The final check holds because dump adds no mark line when no entry is left.
     */
    static void emptyDatabaseAndFiles(Context context) {
        for (String table : new String[]{"sckedule", "multiple_alarm", "deleteworkid", "attachfile", "image", "shiftwork"})
            ScheduleDbHelper.sqLiteDatabase.delete(table, null, null);
        assertTrue(markFile(context).delete());
        assertEquals(0, dump(context).size());
    }

    /** Every entry with its marks, alarms, deleted days, attachment content and shift work, ids left out. */
    static List<String> dump(Context context) {
        SQLiteDatabase sql = ScheduleDbHelper.sqLiteDatabase;
        List<String> rows = new ArrayList<>();
        // Column 0, the id, is skipped below and used only to find the related rows, so entries
        // restored under new ids still match.
        try (Cursor c = sql.rawQuery("SELECT * FROM sckedule", null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                String id = c.getString(0);
                // Kind 9 rows are shift work. Their imageNumber holds the shiftwork _id, so that
                // column is left out and the shiftwork row it points to is appended instead.
                boolean shift = c.getInt(c.getColumnIndexOrThrow("kind")) == 9;
                // alarmOnOff also starts with "alarm", so when the alarm is off it is dropped
                // along with the alarm times.
                boolean alarm = c.getInt(c.getColumnIndexOrThrow("alarmOnOff")) != 0;
                for (int i = 1; i < c.getColumnCount(); i++) {
                    String name = c.getColumnName(i);
                    // the text carries an empty number column as 0 and an empty text column as "null",
                    // the alarm time only with an alarm, a shift work by its own id
                    if (!(shift && name.equals("imageNumber")) && (alarm || !name.startsWith("alarm")))
                        row.append(!c.isNull(i) ? c.getString(i) : TEXT_COLUMNS.contains(name) ? "null" : "0").append('|');
                }
                row.append(rowsOf(sql, "SELECT day, hour, minute FROM multiple_alarm WHERE schedule_id = ?", id));
                row.append(rowsOf(sql, "SELECT year, month, day, etc FROM deleteworkid WHERE workid = ?", id));
                row.append(rowsOf(sql, "SELECT kind, color, customSpecialImagePath, background, day_schedule, number FROM image WHERE workid = ?", id));
                // Attachments are written as their kind and file content rather than their path,
                // so a restore may put the file anywhere. A file that can't be read shows as
                // "missing ...".
                try (Cursor a = sql.rawQuery("SELECT kind, filepath FROM attachfile WHERE workid = ?", new String[]{id})) {
                    while (a.moveToNext()) row.append(a.getInt(0)).append(' ').append(read(new File(a.getString(1))));
                }
                if (shift) row.append(rowsOf(sql, "SELECT cycle, startYear, startMonth, startDay, endYear, endMonth, endDay FROM shiftwork WHERE _id = ?",
                        c.getString(c.getColumnIndexOrThrow("imageNumber"))));
                rows.add(row.toString());
            }
        }
        // The shared mark file gives one line, added only when some entry exists, so an empty
        // database dumps as an empty list.
        if (!rows.isEmpty()) rows.add("mark " + read(markFile(context)));
        // Sorting makes the result independent of row order; the "mark" line sorts in among the
        // entry lines.
        Collections.sort(rows);
        return rows;
    }

    /**
     * Runs a one-parameter query bound to id and writes "[", then each row's columns each followed
     * by a space and a ";" after the row, then "]". E.g. one multiple_alarm row 2, 18, 5 gives "[2
     * 18 5 ;]", and no rows give "[]".
     */
    static String rowsOf(SQLiteDatabase sql, String query, String id) {
        StringBuilder out = new StringBuilder("[");
        try (Cursor c = sql.rawQuery(query, new String[]{id})) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) out.append(c.getString(i)).append(' ');
                out.append(';');
            }
        }
        return out.append(']').toString();
    }

    /**
     * Any failure to read gives "missing " plus the name, e.g. "missing mark_61.png", so a lost
     * file makes the comparison differ instead of throwing.
     */
    static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "missing " + file.getName();
        }
    }
}

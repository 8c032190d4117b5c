/*
 * Stores every calendar entry of the app in one SQLite file and keeps Android alarms in step with
 * it. One static SQLiteDatabase field is shared by all instances. dbWriteOpen opens it, and most
 * public methods reopen it through dbWriteOpen when it is null or closed, so calls may come in any
 * order after construction. Entries are rows of the sckedule table, read by column position
 * through readDBFromCursor into dbData objects. Side tables hold attached files, images, message
 * recipients, excluded occurrences of repeating entries, extra alarm times, again_alarm times,
 * backgrounds and shift-work patterns. Writes that change alarms cancel through AlarmScheduler and
 * then register the whole list from getAllSchedule_withAlarm again. The resetCalendarDataDay
 * methods expand repeat rules through RepeatCalculator to fill the per-day records a month grid or
 * a single day shows.
 */
package app.lunarcalendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;
import cyd.lunarcalendar.add_schedule.AttachImageDB;
import app.lunarcalendar.add_schedule.work.shiftWork;
import cyd.lunarcalendar.alim.AlarmRecord;
import cyd.lunarcalendar.alim.AlarmScheduler;
import cyd.lunarcalendar.alim.AlarmTime;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import cyd.lunarcalendar.attachedfile.AttachedFileUtil;
import cyd.lunarcalendar.attachedfile.FileUtils;
import app.lunarcalendar.config.BackgroundAttributes;
import app.lunarcalendar.config.BackgroundImages;
import app.lunarcalendar.config.CalendarSettings;
import app.lunarcalendar.etc.AppUtils;
import cyd.lunarcalendar.firebase.FirebaseAnalyticsHelper;
import cyd.lunarcalendar.repeat.RepeatCalculator;
import cyd.lunarcalendar.repeat.RepeatDate;
import cyd.lunarcalendar.repeat.RepeatSchedule;
import app.lunarcalendar.search.SearchMatcher;
import cyd.lunarcalendar.sendmessage.PhoneContact;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

/**
 * Works through the SQLiteOpenHelper contract. onCreate builds the full schema for a new file,
 * onUpgrade brings an older file forward, and the getWritableDatabase call inside dbWriteOpen
 * triggers whichever of the two applies. Everything else in the class reads and writes through the
 * static sqLiteDatabase field rather than through a connection passed around, so the helper
 * instance mainly serves to open that field and to hold mContext.
 */
public class ScheduleDbHelper extends SQLiteOpenHelper {
    /**
     * Newest schema version known to this class; the last onUpgrade branch handles oldVersion
     * below 21, which matches this value, and onCreate builds the layout of this version directly.
     */
    public final static int VERSION = 21;
    /**
     * File name of the database and, on the next line, name of the main table; queries throughout
     * the class spell the table as a literal, so both values must stay exactly as they are to keep
     * finding existing data.
     */
    public final static String DB_NAME = "sckeduleDB.db";
    public final static String SCHEDULE_DB = "sckedule";
    /**
     * Job codes for the jobkind argument of accessScheduleAndSetAlarm and accessWorkAndSetAlarm;
     * both methods switch on the literal values 0, 1 and 2, so these constants and those literals
     * have to stay equal.
     */
    public final static int INSERTDB = 0;
    public final static int DELETEDB = 1;
    public final static int UPDATEDB = 2;

    /**
     * Static, so every ScheduleDbHelper instance shares one connection. dbClose on any instance
     * closes it for all of them; afterwards each method's null-or-closed check calls dbWriteOpen
     * and opens it again before use.
     */
    public static SQLiteDatabase sqLiteDatabase = null;
    /**
     * Kept for work that needs a Context without taking one as an argument: the Firebase log in
     * checkSameEvent, the Uri lookup in getAttachFileDB, the download path in havePhoto and the
     * lunar-to-solar lookups in selectNotRepeatSchedule and selectSchedule_except_shiftWork.
     */
    Context mContext;

    /**
     * Opens the shared connection at once, so onCreate or onUpgrade runs during construction when
     * the file is new or older than the requested version. A SQLiteException while opening is
     * swallowed by dbWriteOpen, and the next method call simply tries again.
     */
    public ScheduleDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = context;

        dbWriteOpen();
    }

    /**
     * Values compared against dbData.solarORlunar: true marks a solar-dated entry and false a
     * lunar one, matching the 1 and 0 written to the solarORlunar column and read back in
     * readDBFromCursor.
     */
    final boolean SOLAR = true;
    final boolean LUNAR = false;

    /**
     * Rewrites one existing row in place as a kind 22 entry with repeatCycle and repeatKind both
     * fixed at 1, carrying every other field over from the given dbData and matching the row by
     * its _id. Nothing happens when the shared connection is null. It is called only from
     * convertAnniversaryRepeat, which adjusts the start and end years first.
     */
    private void convertOldToNewAnniversary(dbData dbData) {
        if (sqLiteDatabase == null)
            return;

        // The four text fields are the only values placed between single quotes in the UPDATE
        // below, so they go through AppUtils.addApostropheToApostrophe; the numbers and the 1/0
        // booleans are written unquoted.
        dbData.content = AppUtils.addApostropheToApostrophe(dbData.content);
        dbData.sendMessageContent = AppUtils.addApostropheToApostrophe(dbData.sendMessageContent);
        dbData.alimSound = AppUtils.addApostropheToApostrophe(dbData.alimSound);
        dbData.customSpecialImage = AppUtils.addApostropheToApostrophe(dbData.customSpecialImage);

        // The two branches differ only in what goes into the year, month and day columns: the
        // solar fields for solar rows here, the lunar fields in the else branch. This matches
        // readDBFromCursor, which splits columns 2 to 4 the same way according to solarORlunar.
        if (dbData.solarORlunar == SOLAR) {
            // The alarmOnOff column receives alarmCount, a number rather than a flag;
            // getAllSchedule_withAlarm later reads the same column back as the count of alarms for
            // the entry.
            sqLiteDatabase.execSQL("UPDATE " + SCHEDULE_DB + " SET solarORlunar=" + (dbData.solarORlunar ? 1 : 0) +
                    ", content='" + dbData.content + "'" +
                    ", repeatYear=" + (dbData.repeatYear ? 1 : 0) +
                    ", repeatMonth=" + (dbData.repeatMonth ? 1 : 0) +
                    ", repeatWeek=" + (dbData.repeatWeek ? 1 : 0) +

                    ", repeatDay=" + (dbData.repeatDay ? 1 : 0) +
                    ", alarmDay=" + (dbData.alarmDay) +
                    ", alarmHour=" + (dbData.alarmHour) +
                    ", alarmMinute=" + (dbData.alarmMinute) +
                    ", alarmOnOff=" + (dbData.alarmCount) +
                    ", kind=" + (22) +
                    ", startYear=" + (dbData.startYear) +
                    ", startMonth=" + (dbData.startMonth) +
                    ", startDay=" + (dbData.startDay) +
                    ", endYear=" + (dbData.endYear) +
                    ", endMonth=" + (dbData.endMonth) +
                    ", endDay=" + (dbData.endDay) +
                    ", repeatCycle=" + (1) +
                    ", repeatKind=" + (1) +
                    ", repeatWeekNum=" + (dbData.repeatWeekNum) +
                    ", repeatYoil=" + (dbData.repeatYoil) +
                    ", textColor=" + (dbData.textColor) +
                    ", textSize=" + (dbData.textSize) +
                    ", repeatNthNum=" + (dbData.repeatNthNum) +
                    ", year=" + (dbData.year) +
                    ", month=" + (dbData.month) +
                    ", day=" + (dbData.day) +
                    ", sendMessageOnOff=" + (dbData.sendMessageOnOff ? 1 : 0) +
                    ", sendMessageYear=" + (dbData.sendMessageYear) +
                    ", sendMessageMonth=" + (dbData.sendMessageMonth) +
                    ", sendMessageDay=" + (dbData.sendMessageDay) +
                    ", sendMessageHour=" + (dbData.sendMessageHour) +
                    ", sendMessageMinute=" + (dbData.sendMessageMinute) +
                    ", sendMessageContent='" + dbData.sendMessageContent + "'" +
                    ", alimSound='" + dbData.alimSound + "'" +
                    ", customSpecialImage='" + dbData.customSpecialImage + "'" +
                    ", soundOnOff=" + (dbData.soundOnOff) +
                    ", vibrationOnOff=" + (dbData.vibrationOnOff) +
                    ", vibrationCount=" + (dbData.vibrationCount) +
                    ", backgroundColor=" + (dbData.backgroundColor) +
                    ", imageKind=" + (dbData.imageKind) +
                    ", imageColor=" + (dbData.imageOrDayColor) +
                    ", imageBackground=" + (dbData.dayBackground) +
                    ", imageNumber=" + (dbData.imageNumber) +
                    ", speechOnOff=" + (dbData.speechOnOff) +
                    ", volumeValue=" + (dbData.volumeValue) +
                    " WHERE _id=" + (dbData.id)
            );
        }
        else {
            // Lunar branch: lunaryear, lunarmonth and lunarday fill the shared date columns.
            // yundal is not in the SET list, so its stored value stays as it was.
            sqLiteDatabase.execSQL("UPDATE " + SCHEDULE_DB + " SET solarORlunar=" + (dbData.solarORlunar ? 1 : 0) +
                    ", content='" + dbData.content + "'" +
                    ", repeatYear=" + (dbData.repeatYear ? 1 : 0) +
                    ", repeatMonth=" + (dbData.repeatMonth ? 1 : 0) +
                    ", repeatWeek=" + (dbData.repeatWeek ? 1 : 0) +

                    ", repeatDay=" + (dbData.repeatDay ? 1 : 0) +
                    ", alarmDay=" + (dbData.alarmDay) +
                    ", alarmHour=" + (dbData.alarmHour) +
                    ", alarmMinute=" + (dbData.alarmMinute) +
                    ", alarmOnOff=" + (dbData.alarmCount) +
                    ", kind=" + (22) +
                    ", startYear=" + (dbData.startYear) +
                    ", startMonth=" + (dbData.startMonth) +
                    ", startDay=" + (dbData.startDay) +
                    ", endYear=" + (dbData.endYear) +
                    ", endMonth=" + (dbData.endMonth) +
                    ", endDay=" + (dbData.endDay) +
                    ", repeatCycle=" + (1) +
                    ", repeatKind=" + (1) +
                    ", repeatWeekNum=" + (dbData.repeatWeekNum) +
                    ", repeatYoil=" + (dbData.repeatYoil) +
                    ", textColor=" + (dbData.textColor) +
                    ", textSize=" + (dbData.textSize) +
                    ", repeatNthNum=" + (dbData.repeatNthNum) +
                    ", year=" + (dbData.lunaryear) +
                    ", month=" + (dbData.lunarmonth) +
                    ", day=" + (dbData.lunarday) +
                    ", sendMessageOnOff=" + (dbData.sendMessageOnOff ? 1 : 0) +
                    ", sendMessageYear=" + (dbData.sendMessageYear) +
                    ", sendMessageMonth=" + (dbData.sendMessageMonth) +
                    ", sendMessageDay=" + (dbData.sendMessageDay) +
                    ", sendMessageHour=" + (dbData.sendMessageHour) +
                    ", sendMessageMinute=" + (dbData.sendMessageMinute) +
                    ", sendMessageContent='" + dbData.sendMessageContent + "'" +
                    ", alimSound='" + dbData.alimSound + "'" +
                    ", customSpecialImage='" + dbData.customSpecialImage + "'" +
                    ", soundOnOff=" + (dbData.soundOnOff) +
                    ", vibrationOnOff=" + (dbData.vibrationOnOff) +
                    ", vibrationCount=" + (dbData.vibrationCount) +
                    ", backgroundColor=" + (dbData.backgroundColor) +
                    ", imageKind=" + (dbData.imageKind) +
                    ", imageColor=" + (dbData.imageOrDayColor) +
                    ", imageBackground=" + (dbData.dayBackground) +
                    ", imageNumber=" + (dbData.imageNumber) +
                    ", speechOnOff=" + (dbData.speechOnOff) +
                    ", volumeValue=" + (dbData.volumeValue) +
                    " WHERE _id=" + (dbData.id)
            );
        }
    }

    /**
     * Orders entries by year, month and day, taking each entry's solar fields or lunar fields
     * according to its own solarORlunar, so a lunar entry and a solar entry are compared by their
     * raw numbers. Used by selectBackupData_Except_ShiftWork. Equal dates compare as 0, and
     * because List.sort is stable such entries keep the order in which they were read.
     */
    Comparator<dbData> comperatorBackupData = new Comparator<dbData>() {
        @Override
        public int compare(dbData dbData1, dbData dbData2) {
            int year1, month1, day1;
            int year2, month2, day2;

            // readDBFromCursor fills only the lunar fields for lunar rows and only the solar
            // fields for solar rows, so the comparator has to pick the filled set per entry before
            // comparing.
            if (dbData1.solarORlunar == SOLAR){
                year1 = dbData1.year;
                month1 = dbData1.month;
                day1 = dbData1.day;
            }
            else // lunar
            {
                year1 = dbData1.lunaryear;
                month1 = dbData1.lunarmonth;
                day1 = dbData1.lunarday;
            }

            if (dbData2.solarORlunar == SOLAR){
                year2 = dbData2.year;
                month2 = dbData2.month;
                day2 = dbData2.day;
            }
            else // lunar
            {
                year2 = dbData2.lunaryear;
                month2 = dbData2.lunarmonth;
                day2 = dbData2.lunarday;
            }

            // Year decides first; month and then day only break ties. Example: year 5, month 11
            // sorts before year 6, month 0, although 11 is larger than 0.
            int retVal = Integer.compare(year1, year2);

            if(retVal == 0)
            {
                retVal = Integer.compare(month1,month2);
                if(retVal == 0)
                {
                    retVal = Integer.compare(day1,day2);
                }
            }

            return retVal;
        }
    };

    /**
     * Same date ordering as comperatorBackupData with kind added as the last tie-break, so on one
     * date a lower kind number comes first. selectSchedule_except_shiftWork sorts its search
     * results with it.
     */
    Comparator<dbData> comperatorSchedule = new Comparator<dbData>() {
        @Override
        public int compare(dbData dbData1, dbData dbData2) {
            int year1, month1, day1;
            int year2, month2, day2;

            if (dbData1.solarORlunar == SOLAR){
                year1 = dbData1.year;
                month1 = dbData1.month;
                day1 = dbData1.day;
            }
            else // lunar
            {
                year1 = dbData1.lunaryear;
                month1 = dbData1.lunarmonth;
                day1 = dbData1.lunarday;
            }

            if (dbData2.solarORlunar == SOLAR){
                year2 = dbData2.year;
                month2 = dbData2.month;
                day2 = dbData2.day;
            }
            else // lunar
            {
                year2 = dbData2.lunaryear;
                month2 = dbData2.lunarmonth;
                day2 = dbData2.lunarday;
            }

            int retVal = Integer.compare(year1, year2);

            if(retVal == 0)
            {
                retVal = Integer.compare(month1,month2);
                if(retVal == 0)
                {
                    retVal = Integer.compare(day1,day2);
                    if(retVal == 0)
                    {
                        // Example: two entries on the same date with kinds 22 and 2 come out as
                        // the kind 2 entry and then the kind 22 entry.
                        retVal = Integer.compare(dbData1.kind,dbData2.kind);
                    }
                }
            }

            return retVal;
        }
    };

    /**
     * Orders by month and then day only, ignoring year and calendar type.
     * selectAll_except_shiftwork applies it to entries already limited to one year, so the year
     * adds nothing there. It reads the solar fields, which selectRepeatSchedule and
     * selectNotRepeatSchedule fill for lunar entries when a solar date is found.
     */
    Comparator<dbData> comperatorAnniversary = new Comparator<dbData>() {
        @Override
        public int compare(dbData dbData1, dbData dbData2) {
            int month1, day1;
            int month2, day2;

            month1 = dbData1.month;
            day1 = dbData1.day;

            month2 = dbData2.month;
            day2 = dbData2.day;

            int retVal = Integer.compare(month1,month2);
            if(retVal == 0)
            retVal = Integer.compare(day1,day2);

            return retVal;
        }
    };

    /**
     * Full time ordering used by selectNotRepeatSchedule and selectRepeatSchedule: solar year,
     * month and day, then entries with amORpm true before the others, then hour and minute, then
     * entries with an alarm before those without, then alarm hour and minute. It reads only solar
     * fields, so lunar entries must have their solar date filled first.
     */
    Comparator<dbData> comperator = new Comparator<dbData>() {
        @Override
        public int compare(dbData dbData1, dbData dbData2) {

            int year1 = dbData1.year;
            int month1 = dbData1.month;
            int day1 = dbData1.day;
            int year2 = dbData2.year;
            int month2 = dbData2.month;
            int day2 = dbData2.day;

            int retVal = Integer.compare(year1, year2);
            if(retVal == 0) {
                retVal = Integer.compare(month1, month2);
                if(retVal == 0) {
                    retVal = Integer.compare(day1, day2);
                    if(retVal == 0) {
                        // amORpm true maps to 0 and therefore sorts first; the note below treats
                        // false as the afternoon half.
                        retVal = Integer.compare(dbData1.amORpm ? 0 : 1, dbData2.amORpm ? 0 : 1);
                        if(retVal == 0) {

                            // 오후 12시는 0시로 취급한다.
                            if(!dbData1.amORpm && dbData1.hour == 12 )
                                dbData1.hour = 0;

                            if(!dbData2.amORpm && dbData2.hour == 12 )
                                dbData2.hour = 0;

                            // The reset to 0 is written into the compared objects themselves, so
                            // after a sort a PM 12 entry holds hour 0. Example: PM 12:30 and PM
                            // 1:05 compare as hours 0 and 1, so 12:30 comes first within the
                            // afternoon.
                            retVal = Integer.compare(dbData1.hour,dbData2.hour);

                            if(retVal == 0) {
                                retVal = Integer.compare(dbData1.minute, dbData2.minute);
                                if (retVal == 0) {
                                    // Any alarmCount other than 0 maps to 0, so entries with an
                                    // alarm precede those without; alarm hour and minute only
                                    // decide between two entries that both have or both lack an
                                    // alarm.
                                    retVal = Integer.compare(dbData1.alarmCount != 0 ? 0 : 1,dbData2.alarmCount != 0 ? 0 : 1);
                                    if (retVal == 0) {
                                        retVal = Integer.compare(dbData1.alarmHour, dbData2.alarmHour);
                                        if (retVal == 0) {
                                            retVal = Integer.compare(dbData1.alarmMinute, dbData2.alarmMinute);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return retVal;
        }
    };

    /**
     * Groups entries by kind for list display: kind 9 first, then 10, then 22, then every other
     * kind in ascending number. Inside kind 22 and kind 2 further fields break ties; any other
     * pair of equal kinds compares as 0 and keeps its incoming order. makeWorkList relies on this
     * grouping to place its section headers.
     */
    Comparator<dbData> comperatorKind = new Comparator<dbData>() {
        @Override
        public int compare(dbData dbData1, dbData dbData2) {
            int retVal = -1;

            // Each pair of tests pulls one kind to the front before the next kind is examined.
            // Example: kinds 22 and 9 give 1 at the second test, so 9 comes first; kinds 22 and 3
            // fail every 9 and 10 test and give -1 at the 22 test, so 22 comes first.
            if(dbData1.kind == 9 && dbData2.kind != 9)
                retVal = -1;
            else if(dbData1.kind != 9 && dbData2.kind == 9)
                retVal = 1;
            else if(dbData1.kind == 9 && dbData2.kind == 9)
                retVal = 0;
            else if(dbData1.kind == 10 && dbData2.kind != 10)
                retVal = -1;
            else if(dbData1.kind != 10 && dbData2.kind == 10)
                retVal = 1;
            else if(dbData1.kind == 10 && dbData2.kind == 10)
                retVal = 0;
            else if(dbData1.kind == 22 && dbData2.kind != 22)
                retVal = -1;
            else if(dbData1.kind != 22 && dbData2.kind == 22)
                retVal = 1;
            else if(dbData1.kind == 22 && dbData2.kind == 22) {
                // <anniversary> first compare by solar or lunar
                // then alarm on or off , & alarm time.
                retVal = Integer.compare(dbData1.solarORlunar ? 0 : 1, dbData2.solarORlunar ? 0 : 1);
                // Inside kind 22: solar entries (solarORlunar true, mapped to 0) before lunar
                // ones, then entries with an alarm before those without, then by alarm hour and
                // minute.
                if(retVal == 0) {
                    retVal = Integer.compare(dbData1.alarmCount != 0 ? 0 : 1, dbData2.alarmCount != 0 ? 0 : 1);
                    if(retVal == 0) {
                        retVal = Integer.compare(dbData1.alarmHour, dbData2.alarmHour);
                        if (retVal == 0) {
                            retVal = Integer.compare(dbData1.alarmMinute, dbData2.alarmMinute);
                        }
                    }
                }
            }
            else if(dbData1.kind > dbData2.kind)
                retVal = 1;
            else if(dbData1.kind < dbData2.kind)
                retVal = -1;
            else {
                // Only kind 2 entries are ordered inside their group, by the same AM-first,
                // PM-12-as-0 time rule comperator uses, then by alarm presence and alarm time. The
                // hour reset is again written into the objects.
                if(dbData1.kind == 2) {
                    retVal = Integer.compare(dbData1.amORpm ? 0 : 1, dbData2.amORpm ? 0 : 1);
                    if (retVal == 0) {
                        // 오후 12시는 0시로 취급한다.
                        if (!dbData1.amORpm && dbData1.hour == 12)
                            dbData1.hour = 0;

                        if (!dbData2.amORpm && dbData2.hour == 12)
                            dbData2.hour = 0;

                        retVal = Integer.compare(dbData1.hour, dbData2.hour);

                        if (retVal == 0)
                            retVal = Integer.compare(dbData1.minute, dbData2.minute);
                    }
                    // The alarm comparison runs only when both times were equal, because retVal is
                    // still 0 only in that case; when the AM/PM halves differ it is skipped as
                    // well.
                    if (retVal == 0) {
                        retVal = Integer.compare(dbData1.alarmCount != 0 ? 0 : 1, dbData2.alarmCount != 0 ? 0 : 1);
                        if (retVal == 0) {
                            retVal = Integer.compare(dbData1.alarmHour, dbData2.alarmHour);
                            if (retVal == 0) {
                                retVal = Integer.compare(dbData1.alarmMinute, dbData2.alarmMinute);
                            }
                        }
                    }
                }
                else {
                    retVal = 0;
                }
            }

            return retVal;
        }
    };

    /**
     * Maps a shift-work pattern onto the shiftwork columns. _id is left out, so insert assigns a
     * new one and update keeps the row's existing one.
     */
    private ContentValues getContentValues_shiftWork(shiftWork.ShiftWorkTable dbDataItem) {
        ContentValues cv = new ContentValues();
        cv.put("cycle", dbDataItem.work_cycle);

        cv.put("startYear", dbDataItem.startYear);
        cv.put("startMonth", dbDataItem.startMonth);
        cv.put("startDay", dbDataItem.startDay);
        cv.put("endYear", dbDataItem.endYear);
        cv.put("endMonth", dbDataItem.endMonth);
        cv.put("endDay", dbDataItem.endDay);

        return cv;
    }

    // dayOffset: 근무 시작일로부터의 날짜 차이
    private ContentValues getContentValues_shiftWork_Item(int dayOffset, shiftWork.ShiftWorkTable dbDataItem, shiftWork.workItemAttr item) {
        // Builds one sckedule row for a work item dated dayOffset days after the pattern start.
        // work_type 9 links the row to its pattern by storing the pattern id in imageNumber, which
        // selectShiftWorkItem reads back to tell 9 from 10; work_type 10 stores -1 there. For any
        // other work_type, kind, imageNumber, repeatDay and repeatCycle are left out and the
        // column defaults apply on insert.
        ContentValues cv = new ContentValues();

        // A pattern item repeats every work_cycle days from its own start date, and
        // accessWorkAndSetAlarm gives item n an offset of n days. Example: a cycle of 4 with four
        // items yields rows starting on days 0, 1, 2 and 3 after the pattern start, each repeating
        // every 4 days, so the four items take turns.
        if (item.work_type == 9) {
            cv.put("kind", 9);
            // dbDataItem.id must already hold the pattern's row id; accessWorkAndSetAlarm inserts
            // the shiftwork row before building item rows so that this value is valid.
            cv.put("imageNumber", dbDataItem.id);
            cv.put("repeatDay", 1);
            cv.put("repeatCycle", dbDataItem.work_cycle);
        } else if (item.work_type == 10) {
            // A specific-day item has no pattern, so imageNumber is -1. It repeats only when its
            // own switch is on, with its own cycle instead of a pattern cycle.
            cv.put("kind", 10);
            cv.put("imageNumber", -1);
            if (item.specific_day_repeat_on_off)
                cv.put("repeatDay", 1);
            else
                cv.put("repeatDay", 0);
            // With the switch off, repeatDay is 0 and the row is treated as a one-off entry on its
            // start date by the calendar and list queries, which select kind 10 with repeatDay 0
            // as a plain dated entry.
            cv.put("repeatCycle", item.specific_day_repeat_cycle);
        }

        // Display fields reuse schedule columns: imageKind holds the sample item id,
        // backgroundColor the colour, sendMessageContent the item text and content the alarm
        // message. selectShiftWorkItem and selectShiftWorkItemArray read them back from those same
        // column positions, and the search in selectSchedule_except_shiftWork looks at
        // sendMessageContent for category 10.
        cv.put("imageKind", item.sample_item_id);
        cv.put("backgroundColor", item.color);
        cv.put("sendMessageContent", item.text);
        cv.put("content", item.alarm_message);

        // alarmOnOff receives 1 or 0 here, which getAllSchedule_withAlarm treats as an alarm count
        // of one or none.
        if(item.alarm_on_off)
            cv.put("alarmOnOff", 1);
        else
            cv.put("alarmOnOff", 0);
        cv.put("alarmHour", item.alarm_hour);
        cv.put("alarmMinute", item.alarm_min);

        // Work rows are always solar and use only the day-repeat flag; year, month and week
        // repeats are switched off and repeatKind is fixed at 1.
        cv.put("solarORlunar", 1);
        cv.put("repeatYear", 0);
        cv.put("repeatMonth", 0);
        cv.put("repeatWeek", 0);
        cv.put("repeatKind", 1);

        // Calendar month numbers are zero-based, and the stored month stays zero-based because it
        // is read back through Calendar.MONTH. Example: startMonth 0, startDay 30 and dayOffset 3
        // roll over to month 1, day 2.
        Calendar cal = Calendar.getInstance();
        cal.set(dbDataItem.startYear, dbDataItem.startMonth, dbDataItem.startDay);
        cal.add(Calendar.DAY_OF_MONTH, dayOffset);

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        cv.put("year", year);
        cv.put("month", month);
        cv.put("day", day);

        // The row's own start date is the shifted date, while the end date is the pattern's end
        // date for every item, so all items of a pattern stop together.
        cv.put("startYear", year);
        cv.put("startMonth", month);
        cv.put("startDay", day);
        cv.put("endYear", dbDataItem.endYear);
        cv.put("endMonth", dbDataItem.endMonth);
        cv.put("endDay", dbDataItem.endDay);

        return cv;
    }

    /**
     * Appends one sckedule row of kind 4 or 21 to the image lists of a day record, reading the
     * image fields from fixed column positions of the full row; rows of other kinds add nothing.
     * The row id also goes into idArray, so an image on a day also counts as an entry of that day.
     */
    private void saveImageRecord(CalendarData.DayData dayRecord, Cursor cursor) {
        // column 10: kind, 40: image address, 45~47: image kind / color / background, 48: image number
        int kind = cursor.getInt(10);

        // Kind 4 rows fill the day-image lists and kind 21 rows the schedule-image lists, which
        // also keep the image number. The lists of one group are parallel, so index i in each of
        // them describes the same image, and each add must be matched by adds to the sibling
        // lists.
        if (kind == 4) { // day image record
            dayRecord.dayImageRecord = true;

            dayRecord.idArray.add(cursor.getInt(0));

            dayRecord.dayImageRecordKind.add(cursor.getInt(45));
            dayRecord.dayImageRecordImageOrDayColor.add(cursor.getInt(46));
            dayRecord.dayImageRecordDayBackground.add(cursor.getInt(47));
            dayRecord.dayImageRecordAddress.add(cursor.getString(40));
        }
        else if( kind == 21) { // schedule image record
            dayRecord.scheduleImageRecord = true;

            dayRecord.idArray.add(cursor.getInt(0));

            dayRecord.scheduleImageRecordKind.add(cursor.getInt(45));
            dayRecord.scheduleImageRecordColor.add(cursor.getInt(46));
            dayRecord.scheduleImageRecordBackground.add(cursor.getInt(47));
            dayRecord.scheduleImageRecordAddress.add(cursor.getString(40));
            dayRecord.scheduleImageRecordNumber.add(cursor.getInt(48));
        }
    }

    /**
     * Closes the connection shared by all instances; later calls on any instance reopen it on
     * demand through dbWriteOpen.
     */
    public void dbClose() {
        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
        }
    }


    // jobkind: 0 = insert, 1 = delete, 2 = update
    public int accessScheduleAndSetAlarm(final Context context, int jobkind, final dbData data) {
        // Writes one entry and then updates alarms and analytics according to its kind. Returns
        // data.id: the new row id after an insert, the unchanged id after a delete or update, or
        // -1 when the database cannot be opened. Insert and update go through ContentValues;
        // deletes are carried out only in the per-kind branches further down, together with the
        // rows that refer to the entry.
        int _year = 0;
        int _month = 0;
        int _day = 0;

        // For kinds other than 4, 10 and 21 the stored date is taken from the calendar the entry
        // uses.
        if (data.kind == 4 || data.kind == 10 || data.kind == 21) { // these kinds are always stored by their solar date
            data.solarORlunar = true;
            _year = data.year;
            _month = data.month;
            _day = data.day;
        } else {
            // Lunar entries put lunaryear, lunarmonth and lunarday into the same year, month and
            // day columns as solar ones, with yundal stored beside them; readDBFromCursor splits
            // them back apart by solarORlunar.
            if (data.solarORlunar) {
                _year = data.year;
                _month = data.month;
                _day = data.day;
            } else {
                _year = data.lunaryear;
                _month = data.lunarmonth;
                _day = data.lunarday;
            }
        }


        // Every column except _id is written, so an update replaces the whole row with the fields
        // of data; note that alarmOnOff carries the alarm count, not a flag.
        ContentValues values = new ContentValues();
        values.put("kind", data.kind);
        values.put("amORpm", data.amORpm ? 1 : 0);
        values.put("hour", data.hour);
        values.put("minute", data.minute);
        values.put("yundal", data.yundal ? 1 : 0);
        values.put("solarORlunar", data.solarORlunar ? 1 : 0);
        values.put("year", _year);
        values.put("month", _month);
        values.put("day", _day);
        values.put("content", data.content);
        values.put("repeatYear", data.repeatYear ? 1 : 0);
        values.put("repeatMonth", data.repeatMonth ? 1 : 0);
        values.put("repeatWeek", data.repeatWeek ? 1 : 0);
        values.put("repeatDay", data.repeatDay ? 1 : 0);
        values.put("alarmDay", data.alarmDay);
        values.put("alarmHour", data.alarmHour);
        values.put("alarmMinute", data.alarmMinute);
        values.put("alarmOnOff", data.alarmCount);
        values.put("startYear", data.startYear);
        values.put("startMonth", data.startMonth);
        values.put("startDay", data.startDay);
        values.put("endYear", data.endYear);
        values.put("endMonth", data.endMonth);
        values.put("endDay", data.endDay);
        values.put("repeatCycle", data.repeatCycle);
        values.put("repeatKind", data.repeatCycleKind);
        values.put("repeatWeekNum", data.repeatWeekNum);
        values.put("repeatYoil", data.repeatYoil);
        values.put("textColor", data.textColor);
        values.put("textSize", data.textSize);
        values.put("repeatNthNum", data.repeatNthNum);
        values.put("sendMessageOnOff", data.sendMessageOnOff ? 1 : 0);
        values.put("sendMessageYear", data.sendMessageYear);
        values.put("sendMessageMonth", data.sendMessageMonth);
        values.put("sendMessageDay", data.sendMessageDay);
        values.put("sendMessageHour", data.sendMessageHour);
        values.put("sendMessageMinute", data.sendMessageMinute);
        values.put("sendMessageContent", data.sendMessageContent);
        values.put("alimSound", data.alimSound);
        values.put("customSpecialImage", data.customSpecialImage);
        values.put("soundOnOff", data.soundOnOff);
        values.put("vibrationOnOff", data.vibrationOnOff);
        values.put("vibrationCount", data.vibrationCount);
        values.put("backgroundColor", data.backgroundColor);
        values.put("imageKind", data.imageKind);
        values.put("imageColor", data.imageOrDayColor);
        values.put("imageBackground", data.dayBackground);
        values.put("imageNumber", data.imageNumber);
        values.put("speechOnOff", data.speechOnOff);
        values.put("volumeValue", data.volumeValue);


        // Reopens the shared connection when another instance closed it; if opening fails the
        // method returns -1 before any write, alarm or log call.
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        if (sqLiteDatabase == null)
            return -1;

        switch (jobkind) {
            case 0:
                // SQLiteDatabase.insert returns -1 on failure, so data.id and the method's return
                // value become -1 in that case.
                data.id = (int) sqLiteDatabase.insert("sckedule", null, values);
                break;
            case 1:
                // Nothing happens here for a delete; the row and its related rows are removed
                // inside the per-kind branch matching data.kind.
                break;
            case 2:
                // The update is keyed on data.id and changes nothing when no row has that id.
                sqLiteDatabase.update("sckedule", values, "_id = ?", new String[]{Long.toString(data.id)});
                break;
        }

        // Kinds 22 and 1 share one branch. Alarms are rebuilt from the complete list, not just
        // this entry, because setAlarm_Notification is given getAllSchedule_withAlarm, which is
        // read after the write above and therefore already contains the new or changed row.
        if (data.kind == 22 || data.kind == 1) {
            switch (jobkind) {
                case 0:
                    //알람기능을 켜졌을때
                    if (data.alarmCount != 0) {
                        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
                        alarmScheduler.setAlarm_Notification(context, getAllSchedule_withAlarm());
                    }
                    FirebaseAnalyticsHelper.saveLogToFirebase(context, "work_kind", "anniversary");
                    break;
                case 1:
                    // Delete order: the entry row, then its attached files, message recipients,
                    // again_alarm and multiple_alarm rows, and last the pending system alarm for
                    // the id. The side tables are keyed by the same id under the column names
                    // workid or schedule_id.
                    sqLiteDatabase.execSQL("DELETE FROM sckedule WHERE _id=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM attachfile WHERE workid=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM sendmessage WHERE workid=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM again_alarm WHERE schedule_id=" + data.id); //알람
                    sqLiteDatabase.execSQL("DELETE FROM multiple_alarm WHERE schedule_id=" + data.id); //알람
                    AlarmScheduler.cancelAlarmMessage(context, data.id);
                    break;
                case 2:
                    // 알람이 켜져있는거 멈추고..다시 재설정
                    AlarmScheduler.cancelAlarmMessage(context, data.id);
                    // The previous alarm is cancelled first even when the entry keeps an alarm, so
                    // a changed alarm time does not leave the old one pending; the full list is
                    // registered again only when alarmCount is not 0.
                    if (data.alarmCount != 0) {
                        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
                        alarmScheduler.setAlarm_Notification(context, getAllSchedule_withAlarm());
                    }
                    break;
            }
        } else if (data.kind == 8) {
            switch (jobkind) {
                case 0:
                    //알람기능을 켜졌을때
                    if (data.alarmCount != 0) {
                        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
                        alarmScheduler.setAlarm_Notification(context, getAllSchedule_withAlarm());
                    }
                    FirebaseAnalyticsHelper.saveLogToFirebase(context, "work_kind", "my_anniversary");
                    break;
                case 1:
                    sqLiteDatabase.execSQL("DELETE FROM sckedule WHERE _id=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM deleteworkid WHERE workid=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM attachfile WHERE workid=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM sendmessage WHERE workid=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM again_alarm WHERE schedule_id=" + data.id); //알람
                    sqLiteDatabase.execSQL("DELETE FROM multiple_alarm WHERE schedule_id=" + data.id); //알람
                    AlarmScheduler.cancelAlarmMessage(context, data.id);
                    break;

                case 2:
                    // 알람이 켜져있는거 멈추고..다시 재설정
                    AlarmScheduler.cancelAlarmMessage(context, data.id);
                    if (data.alarmCount != 0) {
                        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
                        alarmScheduler.setAlarm_Notification(context, getAllSchedule_withAlarm());
                    }
                    break;
            }
        } else if (data.kind == 2) {
            switch (jobkind) {
                case 0:
                    //알람기능을 켜졌을때
                    if (data.alarmCount != 0) {
                        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
                        alarmScheduler.setAlarm_Notification(context, getAllSchedule_withAlarm());
                    }
                    FirebaseAnalyticsHelper.saveLogToFirebase(context, "work_kind", "work");
                    break;
                case 1:
                    sqLiteDatabase.execSQL("DELETE FROM sckedule WHERE _id=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM deleteworkid WHERE workid=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM attachfile WHERE workid=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM sendmessage WHERE workid=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM again_alarm WHERE schedule_id=" + data.id); //알람
                    sqLiteDatabase.execSQL("DELETE FROM multiple_alarm WHERE schedule_id=" + data.id); //알람
                    AlarmScheduler.cancelAlarmMessage(context, data.id);
                    break;
                case 2:
                    // 알람이 켜져있는거 멈추고..다시 재설정
                    AlarmScheduler.cancelAlarmMessage(context, data.id);
                    if (data.alarmCount != 0) {
                        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
                        alarmScheduler.setAlarm_Notification(context, getAllSchedule_withAlarm());
                    }
                    break;
            }
        } else if (data.kind == 3) {
            switch (jobkind) {
                case 0:
                    FirebaseAnalyticsHelper.saveLogToFirebase(context, "work_kind", "memo");
                    break;
                case 1:
                    sqLiteDatabase.execSQL("DELETE FROM sckedule WHERE _id=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM attachfile WHERE workid=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM sendmessage WHERE workid=" + data.id);
                    break;
                case 2:
                    break;
            }
        } else if (data.kind == 10) {
            switch (jobkind) {
                case 0:
                    //알람기능을 켜졌을때
                    if (data.alarmCount != 0) {
                        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
                        alarmScheduler.setAlarm_Notification(context, getAllSchedule_withAlarm());
                    }
                    FirebaseAnalyticsHelper.saveLogToFirebase(context, "work_kind", "specific_day_work");

                    break;
                case 1:
                    sqLiteDatabase.execSQL("DELETE FROM sckedule WHERE _id=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM deleteworkid WHERE workid=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM attachfile WHERE workid=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM sendmessage WHERE workid=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM again_alarm WHERE schedule_id=" + data.id); //알람
                    sqLiteDatabase.execSQL("DELETE FROM multiple_alarm WHERE schedule_id=" + data.id); //알람
                    AlarmScheduler.cancelAlarmMessage(context, data.id);

                    break;
                case 2:
                    // 알람이 켜져있는거 멈추고..다시 재설정
                    AlarmScheduler.cancelAlarmMessage(context, data.id);
                    if (data.alarmCount != 0) {
                        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
                        alarmScheduler.setAlarm_Notification(context, getAllSchedule_withAlarm());
                    }
                    break;
            }
        } else if (data.kind == 4) {
            switch (jobkind) {
                case 0:
                    // Example: imageKind 30 falls into the 11 to 44 bucket, 52 into the 51 to 54
                    // bucket, 202 into the colour bucket, and 99 reaches the last branch, which
                    // logs the raw number.
                    if (data.imageKind >= 11 && data.imageKind <= 44) { //이미지 기존 직접만든 11 ~ 44
                        FirebaseAnalyticsHelper.saveLogToFirebase(context, "long_click", "day_made old image");

                    } else if (data.imageKind >= 51 && data.imageKind <= 54) { //최근 사용한 이미지 51~54
                        FirebaseAnalyticsHelper.saveLogToFirebase(context, "long_click", "day_recent image");

                    } else if (data.imageKind == 200) { //직접 제작하기의 이미지
                        FirebaseAnalyticsHelper.saveLogToFirebase(context, "long_click", "day_made new image");

                    } else if (data.imageKind == 61) { //이미지 클릭
                        FirebaseAnalyticsHelper.saveLogToFirebase(context, "long_click", "day_make image");

                    } else if (data.imageKind == 201 || data.imageKind == 202 || data.imageKind == 203) {
                        FirebaseAnalyticsHelper.saveLogToFirebase(context, "long_click", "day_color");

                    } else {
                        FirebaseAnalyticsHelper.saveLogToFirebase(context, "long_click", "day " + data.imageKind);

                    }

                    break;
                case 1:
                    sqLiteDatabase.execSQL("DELETE FROM sckedule WHERE _id =" + data.id);

                    break;
                case 2:
                    break;
            }
        } else if (data.kind == 21) {
            switch (jobkind) {
                case 0:
                    //알람기능을 켜졌을때
                    if (data.alarmCount != 0) {
                        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
                        alarmScheduler.setAlarm_Notification(context, getAllSchedule_withAlarm());
                    }
                    // Analytics buckets for kind 21 cover imageKind 61, 200 and 301; any other
                    // value is logged as its number after the word schedule.
                    if (data.imageKind == 61) { //이미지 클릭
                        FirebaseAnalyticsHelper.saveLogToFirebase(context, "long_click", "schedule_makeimage");

                    } else if (data.imageKind == 200) { //직접 제작하기의 이미지
                        FirebaseAnalyticsHelper.saveLogToFirebase(context, "long_click", "schedule_madeimage");

                    } else if (data.imageKind == 301) {
                        FirebaseAnalyticsHelper.saveLogToFirebase(context, "long_click", "schedule_emoji");

                    } else {
                        FirebaseAnalyticsHelper.saveLogToFirebase(context, "long_click", "schedule " + data.imageKind);
                    }

                    break;
                case 1:
                    sqLiteDatabase.execSQL("DELETE FROM sckedule WHERE _id=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM deleteworkid WHERE workid=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM attachfile WHERE workid=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM sendmessage WHERE workid=" + data.id);
                    sqLiteDatabase.execSQL("DELETE FROM again_alarm WHERE schedule_id=" + data.id); //알람
                    sqLiteDatabase.execSQL("DELETE FROM multiple_alarm WHERE schedule_id=" + data.id); //알람
                    AlarmScheduler.cancelAlarmMessage(context, data.id);
                    break;
                case 2:
                    // 알람이 켜져있는거 멈추고..다시 재설정
                    AlarmScheduler.cancelAlarmMessage(context, data.id);
                    if (data.alarmCount != 0) {
                        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
                        alarmScheduler.setAlarm_Notification(context, getAllSchedule_withAlarm());
                    }

                    break;
            }
        }
        // For an insert this is the id SQLite assigned, which callers need for the side-table
        // inserts keyed by workid or schedule_id.
        return data.id;

    }

    // jobkind: 0 = insert, 1 = delete, 2 = update
    public void accessWorkAndSetAlarm(Context context, shiftWork.ShiftWorkTable table, ArrayList<shiftWork.workItemAttr> newItems,
            ArrayList<shiftWork.workItemAttr> oldItems, int jobkind) {
        // Writes a whole shift-work pattern, or a single specific-day work, and registers alarms
        // again. newItems and oldItems carry the items after and before the change, and which list
        // is read depends on jobkind. A newItems list whose first item has work_type 10 is handled
        // as a specific-day work; anything else is a pattern stored as one shiftwork row plus one
        // sckedule row per item.
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        // a specific-day work is kept as a single schedule row without a shiftwork row
        if (newItems != null && !newItems.isEmpty() && newItems.get(0).work_type == 10) {
            // Only the first item is used in this path; dayOffset is 0, so the row starts on the
            // table's start date. Reaching this path for a delete still needs newItems to start
            // with a work_type 10 item, because that is the test above, and the id to remove then
            // comes from oldItems.get(0).
            switch (jobkind) {
                case 0: {
                    ContentValues itemValues = getContentValues_shiftWork_Item(0, table, newItems.get(0));
                    sqLiteDatabase.insert("sckedule", null, itemValues);
                    if (newItems.get(0).alarm_on_off) {
                        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
                        alarmScheduler.setAlarm_Notification(context, getAllSchedule_withAlarm());
                    }
                    FirebaseAnalyticsHelper.saveLogToFirebase(context, "work_kind", "specific_day_work");
                    break;
                }
                case 1:
                    // The system alarm is cancelled only when the removed item's alarm switch was
                    // on; nothing is registered again after a delete.
                    sqLiteDatabase.delete("sckedule", "_id = ?", new String[]{Long.toString(oldItems.get(0).id)});
                    if (oldItems.get(0).alarm_on_off) {
                        AlarmScheduler.cancelAlarmMessage(context, oldItems.get(0).id);
                    }
                    break;
                case 2: {
                    // The update keeps the item's row id from newItems.get(0).id, cancels its old
                    // alarm unconditionally and registers the full alarm list again only when the
                    // switch is on.
                    ContentValues itemValues = getContentValues_shiftWork_Item(0, table, newItems.get(0));
                    sqLiteDatabase.update("sckedule", itemValues, "_id = ?",
                            new String[]{Long.toString(newItems.get(0).id)});
                    AlarmScheduler.cancelAlarmMessage(context, newItems.get(0).id);
                    if (newItems.get(0).alarm_on_off) {
                        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
                        alarmScheduler.setAlarm_Notification(context, getAllSchedule_withAlarm());
                    }
                    break;
                }
            }
            return;
        }

        // Pattern path. table.id links the shiftwork row to its items through the imageNumber
        // column of each item row.
        switch (jobkind) {
            case 0: {
                // The shiftwork row is inserted first so that table.id holds its new id before the
                // item rows are built, because getContentValues_shiftWork_Item stores that id in
                // each kind 9 row.
                ContentValues workValues = getContentValues_shiftWork(table);
                table.id = (int) sqLiteDatabase.insert("shiftwork", null, workValues);
                boolean hasAlarm = false;
                // The item index doubles as the day offset, so item n starts n days after the
                // pattern start. Alarms are registered once after every row exists, and only when
                // at least one item has its switch on.
                for (int index = 0; index < newItems.size(); index++) {
                    ContentValues itemValues = getContentValues_shiftWork_Item(index, table, newItems.get(index));
                    sqLiteDatabase.insert("sckedule", null, itemValues);
                    if (newItems.get(index).alarm_on_off) {
                        hasAlarm = true;
                    }
                }
                if (hasAlarm) {
                    AlarmScheduler alarmScheduler = new AlarmScheduler(context);
                    alarmScheduler.setAlarm_Notification(context, getAllSchedule_withAlarm());
                }
                FirebaseAnalyticsHelper.saveLogToFirebase(context, "work_kind", "shiftwork");
                break;
            }
            // table may be null here, in which case only the item rows are deleted; oldItems is
            // read without a null test, so callers pass the current items.
            case 1:
                if (table != null) {
                    sqLiteDatabase.delete("shiftwork", "_id = ?", new String[]{Long.toString(table.id)});
                }
                for (int index = 0; index < oldItems.size(); index++) {
                    sqLiteDatabase.delete("sckedule", "_id = ?", new String[]{Long.toString(oldItems.get(index).id)});
                    if (oldItems.get(index).alarm_on_off) {
                        AlarmScheduler.cancelAlarmMessage(context, oldItems.get(index).id);
                    }
                }
                break;
            case 2: {
                // An update rewrites the pattern row, then deletes each old item row and inserts
                // the new items as fresh rows, so item ids change after an update. Cancelling uses
                // the old ids, registration uses the rows just inserted.
                ContentValues workValues = getContentValues_shiftWork(table);
                sqLiteDatabase.update("shiftwork", workValues, "_id = ?", new String[]{Long.toString(table.id)});
                for (int index = 0; index < oldItems.size(); index++) {
                    sqLiteDatabase.delete("sckedule", "_id = ?", new String[]{Long.toString(oldItems.get(index).id)});
                    if (oldItems.get(index).alarm_on_off) {
                        AlarmScheduler.cancelAlarmMessage(context, oldItems.get(index).id);
                    }
                }
                boolean hasAlarm = false;
                for (int index = 0; index < newItems.size(); index++) {
                    ContentValues itemValues = getContentValues_shiftWork_Item(index, table, newItems.get(index));
                    sqLiteDatabase.insert("sckedule", null, itemValues);
                    if (newItems.get(index).alarm_on_off) {
                        hasAlarm = true;
                    }
                }
                if (hasAlarm) {
                    AlarmScheduler alarmScheduler = new AlarmScheduler(context);
                    alarmScheduler.setAlarm_Notification(context, getAllSchedule_withAlarm());
                }
                break;
            }
        }
    }

    /**
     * Opens the shared connection only when it is null or closed, so repeated calls cost nothing
     * once it is open. Returns false only when getWritableDatabase throws SQLiteException; the
     * field then keeps its previous value, which can be null or a closed database, and callers
     * check the field again afterwards.
     */
    public boolean dbWriteOpen() {
        if (sqLiteDatabase == null || sqLiteDatabase.isOpen() == false) {
            try {
                sqLiteDatabase = getWritableDatabase();
            } catch (SQLiteException error) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when a row already has the same calendar type, date and content; for lunar
     * dates yundal must match too. Kinds 9 and 10 are never checked and return false. A query
     * failure is logged to Firebase and also returns false. The kind is not part of the query, so
     * the matching row may be of any kind.
     */
    public boolean checkSameEvent(int kind, boolean solarORlunar, int year, int month, int day, boolean yundal, String content) {
        if (kind != 9 && kind != 10) {
            if (sqLiteDatabase == null) {
                dbWriteOpen();
            } else if (!sqLiteDatabase.isOpen()) {
                dbWriteOpen();
            }
            // content is passed through AppUtils.addApostropheToApostrophe because it is placed
            // between single quotes in the SQL text below.
            content = AppUtils.addApostropheToApostrophe(content);
            Cursor cursor = null;

            try {
                if (solarORlunar) {
                    cursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and year=" + year
                            + " and month=" + month + " and day=" + day + " and content='" + content + "'", null);

                } else {
                    cursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=0 and year=" + year
                            + " and month=" + month + " and day=" + day + " and yundal=" + (yundal ? 1 : 0) + " and content='" + content + "'", null);

                }
                if (cursor != null) {
                    // moveToFirst is true exactly when at least one row matched, which is the only
                    // fact the method needs.
                    boolean result = cursor.moveToFirst();
                    cursor.close();
                    return result;
                }
            } catch (SQLiteException e) {
                FirebaseAnalyticsHelper.saveLogToFirebase(mContext, "db_error", "checkSameEvent_content=" + content);

            }
        }
        return false;
    }

    /**
     * Converts each kind 1 row to the kind 22 form through convertOldToNewAnniversary. For yearly
     * rows the repeat kinds 11, 12 and 13 are first turned into open start and end years, because
     * the rewrite sets repeatKind to 1 and that value would otherwise be lost. Returns false only
     * when the database cannot be opened.
     */
    public boolean convertAnniversaryRepeat() {
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        if (sqLiteDatabase == null)
            return false;

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=1", null);
        new dbData();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                dbData data = readDBFromCursor(cursor);
                if (data.repeatYear) {
                    // open the start and/or end year according to the repeat kind
                    switch (data.repeatCycleKind) {
                        // Example: repeatCycleKind 12 keeps startYear and sets endYear to 9999; 11
                        // opens both ends with 0 and 9999; 13 opens only the start; any other
                        // value keeps the stored years.
                        case 11:
                            data.startYear = 0;
                            data.endYear = 9999;
                            break;
                        case 12:
                            data.endYear = 9999;
                            break;
                        case 13:
                            data.startYear = 0;
                            break;
                        default:
                            break;
                    }
                }
                // readDBFromCursor above also ran its own image-table query for this row; the
                // UPDATE here is one more statement per converted row.
                convertOldToNewAnniversary(data);
            }
            cursor.close();
        }
        return true;
    }

    /**
     * Removes one again_alarm row by its own _id, not by schedule id. SQL errors are ignored, so a
     * missing row or table passes silently.
     */
    public void deleteAgainAlarm(int again_id) {
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        if (sqLiteDatabase == null)
            return;
        try {
            sqLiteDatabase.execSQL("DELETE FROM again_alarm WHERE _id=" + again_id);
        } catch (SQLException error) {
        }
    }

    /**
     * Removes every extra alarm time stored for a schedule; the alarm fields held in the
     * schedule's own sckedule row are left unchanged.
     */
    public void deleteMultipleAlarm(int workId) {
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        if (sqLiteDatabase == null)
            return;
        try {
            sqLiteDatabase.execSQL("DELETE FROM multiple_alarm WHERE schedule_id=" + workId);
        } catch (SQLException error) {
        }
    }

    /**
     * Removes every attachfile row of the entry; only database rows are deleted, no file is
     * touched.
     */
    public void deleteAttachFileDB_workid(int workid) { //데이터 삭제
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        if (sqLiteDatabase == null)
            return;

        sqLiteDatabase.execSQL("DELETE FROM attachfile WHERE workid=" + workid);
    }

    /**
     * Removes every image-table row of the entry, so readDBFromCursor reports imageOnOff false for
     * it afterwards.
     */
    public void deleteAttachImageDB_workid(int workid) { //데이터 삭제
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        if (sqLiteDatabase == null)
            return;

        sqLiteDatabase.execSQL("DELETE FROM image WHERE workid=" + workid);
    }

    /**
     * 배경 이미지 정보 삭제
     */
    public void deleteBackgroundImage(int drawBackgroundId) {
        // Removes one background_image row by its _id.
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        if (sqLiteDatabase == null) return;

        sqLiteDatabase.execSQL("DELETE FROM background_image WHERE _id=" + drawBackgroundId);
    }



    /**
     * Deletes only the sckedule row. Side-table rows and pending system alarms for that id are not
     * handled here, unlike the per-kind deletes in accessScheduleAndSetAlarm. Always returns true.
     */
    public boolean deleteDBwithID(int _id) {
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }
        sqLiteDatabase.execSQL("DELETE FROM sckedule WHERE _id=" + _id);
        return true;
    }

    /**
     * Deletes every again_alarm row whose stored time lies before now. The comparison Calendar
     * comes from getInstance, so only year to minute are replaced and the seconds and milliseconds
     * of that moment are kept.
     */
    public void deleteOldAgainAlarmMessage() {
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        }
        else {
            if (!sqLiteDatabase.isOpen())
                dbWriteOpen();
        }

        if (sqLiteDatabase == null)
            return;



        long myNowMilliseconds = Calendar.getInstance().getTimeInMillis();
        Calendar onetimeMinute = Calendar.getInstance();

        int tempID;
        Cursor cursor;
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM again_alarm", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is the again_alarm row id that deleteAgainAlarm expects; column 1, the
                // schedule id, is not used here.
                tempID = cursor.getInt(0);

                // columns 2..6: year, month, day, hour, minute
                onetimeMinute.set(cursor.getInt(2),
                        cursor.getInt(3), cursor.getInt(4),
                        cursor.getInt(5), cursor.getInt(6));
                // The stored month goes straight into Calendar.set, so it is read as a zero-based
                // Calendar month. Each past row is deleted by its own statement through
                // deleteAgainAlarm.
                if ( onetimeMinute.getTimeInMillis() < myNowMilliseconds )
                    deleteAgainAlarm(tempID);
            }

            cursor.close();
        }

    }

    /**
     * Removes one recipient by the sendmessage row id.
     */
    public void deleteSendMessageDB_id(int id) {
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        }
        else {
            if (! sqLiteDatabase.isOpen())
                dbWriteOpen();
        }

        if (sqLiteDatabase == null) return;

        sqLiteDatabase.execSQL("DELETE FROM sendmessage WHERE _id=" + id);
    }

    /**
     * Removes every recipient of an entry, matched by workid.
     */
    public void deleteSendMessageDB_workid(int workid) {
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        }
        else {
            if (! sqLiteDatabase.isOpen())
                dbWriteOpen();
        }

        if (sqLiteDatabase == null) return;

        sqLiteDatabase.execSQL("DELETE FROM sendmessage WHERE workid=" + workid);
    }

    /**
     * Deletes an entry through accessScheduleAndSetAlarm with a bare dbData that carries only id
     * and kind, so the kind alone decides which side tables and alarms are cleared. When
     * imageKind_ is 61 the entry's own image file under internal storage is deleted too; a
     * NullPointerException during that step is ignored.
     */
    public void deleteSpecialDay(Context context, int id, int kind, int imageKind_, String customSpecialImagePath) {
        dbData data = new dbData();
        data.id = id;
        data.kind = kind;

        accessScheduleAndSetAlarm(context, 1, data);

        // image kind 61 keeps its own image file in internal memory
        if (imageKind_ == 61) {
            try {
                FileUtils.deleteFile(new File(CalendarData.getInternalMemoryPath(context) + customSpecialImagePath));
            }
            catch (NullPointerException ne) {}
        }
    }


    /**
     * Removes every excluded-occurrence row of an entry, so all of its repeat occurrences appear
     * again in the calendar refills and in selectRepeatSchedule.
     */
    public void delete_deleteworkid(int workid) {
        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (! sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        if (sqLiteDatabase == null) return;

        sqLiteDatabase.execSQL("DELETE FROM deleteworkid WHERE workid=" + workid);
    }


    /**
     * Builds the list handed to AlarmScheduler.setAlarm_Notification. Each row with a positive
     * alarmOnOff value is added once with its own alarm fields, and when that value is above 1 one
     * copy per multiple_alarm row is added with that row's day, hour and minute. Example:
     * alarmOnOff 3 with two multiple_alarm rows gives three list entries. Rows with a negative
     * value pass the SQL filter but are skipped. An IllegalStateException while reading ends the
     * loop and returns what was collected so far.
     */
    public ArrayList<dbData> getAllSchedule_withAlarm() {

        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (! sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        ArrayList<dbData> dbDataArr = new ArrayList<>();

        if (sqLiteDatabase == null) return dbDataArr;

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule  WHERE alarmOnOff <> 0" , null);
        if (cursor != null) {
            dbData k;
            try{
                while (cursor.moveToNext()) {
                    k = readDBFromCursor(cursor);

                    // Only counts above 0 are used; a value of 1 means the row's own alarm fields
                    // are the only alarm.
                    if (k.alarmCount > 0) {

                        dbDataArr.add(k);

                        // A count above 1 triggers the multiple_alarm lookup; the number of copies
                        // comes from the rows found there, not from the count itself.
                        if (k.alarmCount > 1) {
                            ArrayList<AlarmTime> pos = new ArrayList<AlarmTime>();
                            saveMultipleAlarmData(k.id, pos);
                            for (int i=0; i < pos.size(); i++) {
                                // Each copy starts from new dbData(k) and then has only its alarm
                                // day, hour and minute overwritten with the stored extra time.
                                dbData aa = new dbData(k);
                                aa.alarmDay = pos.get(i).day;
                                aa.alarmHour = pos.get(i).hour;
                                aa.alarmMinute = pos.get(i).minute;
                                dbDataArr.add(aa);
                            }
                        }
                    }
                }
            }
            catch(IllegalStateException e) {
            }

            cursor.close();
        }
        return dbDataArr;
    }



    /**
     * Reads the attached files of one entry: column 2 kind, column 3 path, column 4 Uri text.
     * Never returns null; an entry without files yields an empty list.
     */
    public ArrayList<AttachedFile> getAttachFileDB(int work_id) {

        ArrayList<AttachedFile> arrayList = new ArrayList<>();

        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (! sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM attachfile WHERE workid=" + work_id , null);

        if (cursor != null) {

            while (cursor.moveToNext()) {
                AttachedFile dba = new AttachedFile();
                dba.id = cursor.getInt(0);
                dba.kind = cursor.getInt(2);
                dba.filepath = cursor.getString(3);

                String tempUri = cursor.getString(4);
                // An empty or null fileuri, which insertAttachFileDB writes when no Uri was given,
                // is rebuilt from the path through AttachedFileUtil.getUriFromPath; a null path
                // leaves fileuri null. A stored string is parsed with Uri.parse.
                if (tempUri == null || tempUri.isEmpty()) {
                    dba.fileuri = null;
                    if (dba.filepath != null)
                        dba.fileuri = AttachedFileUtil.getUriFromPath(mContext, dba.filepath);
                }
                else {
                    dba.fileuri = Uri.parse(tempUri) ;
                }

                arrayList.add(dba);
            }

            cursor.close();
        }

        return arrayList;
    }


    /**
     * Reads the image-table rows of one entry by position: 2 image kind, 3 colour, 4 path, 5
     * background, 6 the day_schedule column as kind, 7 number. The saveImageRecord overload taking
     * a list uses that kind, 4 or 21, to choose between the day and schedule image lists. Never
     * returns null.
     */
    public ArrayList<AttachImageDB> getAttachImageDB(int work_id) {

        ArrayList<AttachImageDB> arrayList = new ArrayList<>();

        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (! sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM image WHERE workid=" + work_id , null);

        if (cursor != null) {

            while (cursor.moveToNext()) {
                AttachImageDB dba = new AttachImageDB();
                dba.id = cursor.getInt(0);
                dba.workid = cursor.getInt(1);
                dba.imagekind = cursor.getInt(2);
                dba.color = cursor.getInt(3);
                dba.customSpecialImagePath = cursor.getString(4);
                dba.background = cursor.getInt(5);
                dba.kind = cursor.getInt(6);
                dba.number = cursor.getInt(7);

                arrayList.add(dba);
            }

            cursor.close();
        }

        return arrayList;
    }


    /**
     * Returns null only when the database cannot be opened; otherwise a list, possibly empty,
     * collected in a fresh BackgroundImages holder. Rows are read by position, and the table's
     * kind column becomes repeatKind.
     */
    public ArrayList<BackgroundAttributes> getBackgroundImage() {

        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (! sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        if (sqLiteDatabase == null) return null;

        BackgroundImages bi = new BackgroundImages();
        BackgroundAttributes dba;

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM background_image", null);

        if (cursor != null) {

            while (cursor.moveToNext()) {
                dba = new BackgroundAttributes();
                dba.db_id = cursor.getInt(0);
                dba.repeatKind = cursor.getInt(1);
                dba.year = cursor.getInt(2);
                dba.month = cursor.getInt(3);
                dba.filterTransparency = cursor.getInt(4);
                dba.filterColor = cursor.getInt(5);
                dba.imageName = cursor.getString(6);

                bi.backgroundAttributesArray.add(dba);
            }

            cursor.close();
        }

        return bi.backgroundAttributesArray;
    }


    /**
     * Counts the message recipients stored for an entry; 0 when the cursor is null.
     */
    public int getCountofSSM(int work_id) {
        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (!sqLiteDatabase.isOpen()) dbWriteOpen();
        }


        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM sendmessage WHERE workid=" + work_id, null);

        int _count = 0;
        if (cursor != null) {
            _count = cursor.getCount();
            cursor.close();
        }

        return _count;
    }

    /**
     * Collects the kind 4 rows and then the kind 21 rows on the date of tempData, so day images
     * precede schedule images in the result. The date is matched in the calendar tempData uses:
     * its solar fields, or its lunar fields together with yundal.
     */
    public ArrayList<dbData> getImageDB(dbData tempData) {

        ArrayList<dbData> nameList = new ArrayList<>();

        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (!sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        Cursor cursor;

        // Lunar lookups also compare yundal; a solar lookup ignores it.
        if (tempData.solarORlunar)
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=4 and year=" + tempData.year + " and month=" + tempData.month + " and day=" + tempData.day, null);
        else
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=4 and year=" + tempData.lunaryear + " and month=" + tempData.lunarmonth + " and day=" + tempData.lunarday + " and yundal=" + (tempData.yundal?1:0), null);

        if (cursor != null) {

            while (cursor.moveToNext()) {
                dbData a = new dbData();
                a = readDBFromCursor(cursor);
                nameList.add(a);
            }
            cursor.close();
        }

        // Second query for schedule images on the same date, built the same way as the first.
        if (tempData.solarORlunar)
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=21 and year=" + tempData.year + " and month=" + tempData.month + " and day=" + tempData.day, null);
        else
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=21 and year=" + tempData.lunaryear + " and month=" + tempData.lunarmonth + " and day=" + tempData.lunarday + " and yundal=" + (tempData.yundal?1:0), null);

        if (cursor != null) {

            while (cursor.moveToNext()) {
                dbData a = new dbData();
                a = readDBFromCursor(cursor);
                nameList.add(a);
            }
            cursor.close();
        }

        return nameList;

    }


    /**
     * Keeps only the ids that exist and belong to kind 4 or kind 21 rows, in input order, with one
     * query per id. Returns null for a null list and an empty list when none qualify.
     */
    public ArrayList<Integer> getImageIdArray(ArrayList<Integer> IdArray) {

        if (IdArray == null ) return null;

        int arrSize = IdArray.size();

        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (!sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        ArrayList<Integer> nameList = new ArrayList<>();

        Cursor cursor;
        for (int i=0; i<arrSize; i++) {
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE _id=" + String.valueOf(IdArray.get(i)) , null);
            if (cursor != null) {

                // Column 10 is the kind; only the first row is looked at because _id is unique.
                if (cursor.moveToNext())
                {
                    // column 10 is the schedule kind
                    if (cursor.getInt(10) == 4 || cursor.getInt(10) == 21 ) {
                        nameList.add(cursor.getInt(0));
                    }
                }

                cursor.close();
            }
        }

        return nameList;

    }


    /**
     * Reads message recipients of an entry: column 2 name, column 3 telephone number, column 0 the
     * recipient row id used by deleteSendMessageDB_id.
     */
    public ArrayList<PhoneContact> getSendMessageDB(int work_id) {

        ArrayList<PhoneContact> arrayList = new ArrayList<>();

        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (!sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM sendmessage WHERE workid=" + work_id, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {
                PhoneContact recipient = new PhoneContact();
                recipient.id = cursor.getInt(0);
                recipient.name = cursor.getString(2);
                recipient.telnum = cursor.getString(3);

                arrayList.add(recipient);
            }

            cursor.close();
        }

        return arrayList;
    }


    /**
     * Same date match as getImageDB, but stops at the first kind 4 or kind 21 row and reports only
     * whether one exists; day images are checked first.
     */
    public boolean haveImage(dbData tempData) {

        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (!sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        Cursor cursor;

        if (tempData.solarORlunar)
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=4 and year=" + tempData.year + " and month=" + tempData.month + " and day=" + tempData.day, null);
        else
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=4 and year=" + tempData.lunaryear + " and month=" + tempData.lunarmonth + " and day=" + tempData.lunarday + " and yundal=" + (tempData.yundal?1:0), null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                cursor.close();
                return true;
            }

            cursor.close();
        }

        if (tempData.solarORlunar)
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=21 and year=" + tempData.year + " and month=" + tempData.month + " and day=" + tempData.day, null);
        else
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=21 and year=" + tempData.lunaryear + " and month=" + tempData.lunarmonth + " and day=" + tempData.lunarday + " and yundal=" + (tempData.yundal?1:0), null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                cursor.close();
                return true;
            }

            cursor.close();
        }

        return false;
    }

    /**
     * Returns true at the first attachfile row whose path is null or does not begin with the
     * download path from CalendarData; false when every path begins with it or there are no rows
     * at all.
     */
    public boolean havePhoto() {

        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (!sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM attachfile", null);

        if (cursor != null) {
            String path;
            while (cursor.moveToNext()) {

                path = cursor.getString(3);
                // A null path counts the same as a path outside the download folder, so such a row
                // alone makes the result true.
                if (path == null || !path.startsWith(CalendarData.getDownloadPathString(mContext))) {
                    cursor.close();
                    return true;
                }

            }

            cursor.close();
        }

        return false;
    }


    /**
     * For files older than version 15, copies the values at column positions 12, 13 and 29 of
     * every sckedule row into imageKind, imageColor and imageBackground. It runs at the end of
     * onUpgrade, after the branch that ran has added those three columns. Positions rather than
     * names are read, so the result follows the column layout the upgraded table has at that
     * moment.
     */
    public void initializeDBUnderVersion15(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 15) {
            Cursor cursor;
            cursor = db.rawQuery("SELECT * FROM sckedule", null);
            if (cursor != null) {
                int id;
                while (cursor.moveToNext()) {
                    id = cursor.getInt(0);
                    // One UPDATE per row, keyed on the row's _id taken from column 0.
                    db.execSQL("UPDATE sckedule SET "
                            + " " + "imageKind=" + cursor.getInt(12) + ","
                            + " " + "imageColor=" + cursor.getInt(13) + ","
                            + " " + "imageBackground=" + cursor.getInt(29) + " WHERE _id=" + id);
                }
                cursor.close();
            }
        }
    }

    /**
     * Counts every sckedule row of every kind, including shift-work items and images.
     */
    public int getScheduleCount() {
        int _count = 0;
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        }
        else {
            if (! sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        Cursor cursor;

        cursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule", null);

        if (cursor != null) {
            _count = cursor.getCount();
            cursor.close();
        }

        return _count;
    }

    /**
     * Returns the _id of the last row in the unordered SELECT result, or 0 when the table is
     * empty.
     */
    public int getLastDB_ID() {
        int websiteId = 0;
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        }
        else {
            if (! sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        Cursor cursor;

        cursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule", null);

        if (cursor != null) {
            // moveToLast is false only for an empty result, which leaves the 0 set above.
            if (cursor.moveToLast()) {
                websiteId = cursor.getInt(0);
            }
            cursor.close();
        }

        return websiteId;
    }


    /**
     * Stores one again_alarm time for a schedule. The VALUES order must follow the table: null for
     * _id, then schedule_id, year, month, day, hour and minute.
     */
    public void insertAgainAlarm(int work_id, int year, int month, int day, int hour, int minute)
    {
        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (!sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        if (sqLiteDatabase == null) return ;

        // _id 는 입력할필요없음 autoincrement이기때문에
        sqLiteDatabase.execSQL("INSERT INTO again_alarm VALUES (null,"
                + work_id
                + ", " + year
                + ", " + month
                + ", " + day
                + ", " + hour
                + ", " + minute + ");");
    }

    /**
     * A work_id of -10000 makes the call return without writing. A null fileUri is stored as an
     * empty string, which getAttachFileDB later turns back into a Uri derived from the path.
     */
    public void insertAttachFileDB(int work_id, int attachedKind, String filepath, Uri fileUri)
    {
        if (work_id == -10000) return;

        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (!sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        if (sqLiteDatabase == null) return ;

        String aa = "";

        // Both text values are passed through AppUtils.addApostropheToApostrophe because they are
        // placed between single quotes in the INSERT.
        if (fileUri != null) {
            aa = fileUri.toString();
        }
        String bb = AppUtils.addApostropheToApostrophe(filepath);
        String cc = AppUtils.addApostropheToApostrophe(aa);
        // _id 는 입력할필요없음 autoincrement이기때문에
        sqLiteDatabase.execSQL("INSERT INTO attachfile VALUES (null,"
                + work_id
                + ", " + attachedKind
                + ",'" + bb
                + "','" + cc + "');");
    }

    /**
     * Returns at once for a work_id of -10000. The VALUES order follows the image table: workid,
     * kind, color, path, background, day_schedule, number. So imagekind lands in the kind column
     * and the kind argument in day_schedule, and getAttachImageDB reads them back into the
     * matching fields.
     */
    public void insertAttachImageDB(int work_id, int imagekind, int color, int background, String customSpecialImagePath, int kind, int number)
    {
        if (work_id == -10000) return;

        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (!sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        if (sqLiteDatabase == null) return ;

        String tempString;
        tempString = AppUtils.addApostropheToApostrophe(customSpecialImagePath);
        // _id 는 입력할필요없음 autoincrement이기때문에
        sqLiteDatabase.execSQL("INSERT INTO image VALUES (null,"
                + work_id
                + ", " + imagekind
                + ", " + color
                + ",'" + tempString + "'"
                + ", " + background
                + ", " + kind
                + ", " + number + ");");
    }

    /**
     * VALUES order: repeatKind_ goes into the kind column, then year, month, filter_transparency,
     * filter_color and the escaped image name; getBackgroundImage reads them back by the same
     * positions.
     */
    public void insertBackgroundImage(int repeatKind_, int year_, int month_, int filterTransparency_, int filterColor_, String imageName_)
    {
        if ( sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (!sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        if (sqLiteDatabase == null) return ;

        String temp;
        temp = AppUtils.addApostropheToApostrophe(imageName_);

        sqLiteDatabase.execSQL("INSERT INTO background_image VALUES (" +    "null,"
                + repeatKind_
                + ", " + year_
                + ", " + month_
                + ", " + filterTransparency_
                + ", " + filterColor_
                + ",'" + temp
                + "');"
        );
    }


    /**
     * Adds one extra alarm time for a schedule unless work_id is -10000 or pos is null.
     */
    public void insertMultipleAlarm(int work_id, AlarmTime pos)
    {
        if (work_id == -10000) return;

        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (!sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        if (sqLiteDatabase == null) return ;

        if (pos == null) return;

        // _id 는 입력할필요없음 autoincrement이기때문에
        sqLiteDatabase.execSQL("INSERT INTO multiple_alarm VALUES (null,"
                + work_id
                + ", " + pos.day
                + ", " + pos.hour
                + ", " + pos.minute + ");");
    }

    /**
     * getAllSchedule_withAlarm yields the schedule row's own alarm fields plus one entry per
     * multiple_alarm row, so a list of n alarm times ends up as the row-held alarm plus n - 1
     * stored rows. Does nothing for a null list or an unopened database.
     */
    public void insertMultipleAlarmArray(int work_id, ArrayList<AlarmTime> pos)
    {
        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (!sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        if (sqLiteDatabase == null) return ;

        if (pos == null) return;


        // the first entry is skipped; only the additional alarms are stored here
        for (int i=1; i<pos.size(); i++) {
            sqLiteDatabase.execSQL("INSERT INTO multiple_alarm VALUES (null,"
                    + work_id
                    + ", " + pos.get(i).day
                    + ", " + pos.get(i).hour
                    + ", " + pos.get(i).minute + ");");
        }
    }


    /**
     * The name is escaped and written into the SQL text, while tel_num is bound through execSQL's
     * argument array.
     */
    public void insertSendMessageDB(int work_id, String name, String tel_num)
    {
        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (!sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        if (sqLiteDatabase == null) return ;

        String tempName = AppUtils.addApostropheToApostrophe(name);
        // _id 는 입력할필요없음 autoincrement이기때문에
        sqLiteDatabase.execSQL("INSERT INTO sendmessage VALUES (null,"
                + work_id
                + ", '" + tempName + "'"
                + ", ?);", new Object[]{tel_num});
    }

    /**
     * Inserts a pattern row only, without items. Returns the new id, or -1 for a null record, an
     * unopened database or a failed insert.
     */
    public int insertShiftWorkDB(shiftWork.ShiftWorkTable dbRecord) {
        if (dbRecord == null) {return -1;}
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (sqLiteDatabase.isOpen() == false) {
            dbWriteOpen();
        }

        if (sqLiteDatabase == null) {return -1;}

        ContentValues values = getContentValues_shiftWork(dbRecord);
        return (int) sqLiteDatabase.insert("shiftwork", null, values);
    }

    /**
     * Records one excluded occurrence of a repeating entry. rEtc goes into the etc column, which
     * the calendar refills and selectRepeatSchedule read back as yundal when matching lunar
     * occurrences. The entry's pending alarm is always cancelled, and the full alarm list is
     * registered again only when rNextDayAlarm is not 0. A workid of -10000 makes the call return
     * at once.
     */
    public void insert_deleteworkid(Context rContext, int rWorkId, int rYear, int rMonth, int rDay, int rEtc, int rNextDayAlarm) {
        if (rWorkId == -10000) {return;}
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (sqLiteDatabase.isOpen() == false) {
            dbWriteOpen();
        }

        if (sqLiteDatabase == null) {return;}

        // VALUES order: null _id, workid, year, month, day, etc.
        sqLiteDatabase.execSQL("INSERT INTO deleteworkid VALUES (null,"+ rWorkId +", "+ rYear +"," + rMonth + "," + rDay + "," + rEtc + ");");

        // alimを止める
        AlarmScheduler.cancelAlarmMessage(rContext, rWorkId);
        // reschedule the remaining alarms
        if (rNextDayAlarm != 0) {
            AlarmScheduler alarmScheduler = new AlarmScheduler(rContext);
            alarmScheduler.setAlarm_Notification(rContext, getAllSchedule_withAlarm());
        }
    }

    /**
     * True when at least one extra alarm time is stored for the schedule.
     */
    public boolean isMultipleAlarm(int rWorkId) {
        boolean retValue = false;

        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (sqLiteDatabase.isOpen() == false) {
            dbWriteOpen();
        }

        if (sqLiteDatabase == null) {return false;}

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM multiple_alarm WHERE schedule_id=" + rWorkId, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                retValue = true;
            }
            cursor.close();
        }

        return retValue;
    }

    /**
     * Reports whether any recipient row exists at all. Unlike most methods it does not reopen the
     * connection and answers false when the field is null.
     */
    public boolean isSendMessage() {
        int returnValue = 0;
        Cursor cursor;

        if (sqLiteDatabase == null) {return false;}

        cursor = sqLiteDatabase.rawQuery("SELECT * FROM sendmessage", null);
        if (cursor == null) { return false; }

        if (cursor.getCount() != 0) {
            returnValue = 1;
        }

        cursor.close();

        if (returnValue == 0) {return false;}
        else if (returnValue == 1) {return true;}
        return false;
    }

    /**
     * Turns a list of entry ids into a display list: reads each row, sorts with comperatorKind,
     * then inserts blank dbData entries whose kind alone marks a section start. Headers are 11
     * before the first kind 22, 12 before the first kind 2, 13 before the first kind 3, 14 to 17
     * in front of kind 4 images by imageKind, 18 before the first kind 8 and 19 before the first
     * kind 21. Returns null for a null or empty list, when no id exists, or when a query throws.
     */
    public ArrayList<dbData> makeWorkList(ArrayList<Integer> rList) {
        if (rList == null) { return null; }
        if (rList.isEmpty()) { return null; }
        ArrayList<dbData> returnList = new ArrayList<>();

        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (sqLiteDatabase.isOpen() == false) {
            dbWriteOpen();
        }

        Cursor cursor = null;
        // Ids without a row are skipped; every lookup is a separate query plus the image query
        // inside readDBFromCursor.
        for (int t = 0; t < rList.size(); t++) {
            try {
                cursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE _id =" + String.valueOf(rList.get(t)), null);
            } catch (Exception e) {
                if (cursor != null) { cursor.close(); }
                return null;
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    returnList.add(readDBFromCursor(cursor));
                }
                cursor.close();
            }
        }

        // header before the first kind 22 entry
        int t = 0;
        // tsize tracks the size while headers are inserted, since each insert shifts the later
        // elements one place to the right.
        int tsize = returnList.size();
        if (tsize >= 1) {
            // Sorting first makes each kind group contiguous, which lets a single header at the
            // first element of a kind stand for the whole group.
            if (tsize > 1) {
                returnList.sort(comperatorKind);
            }

            while(t < tsize) {
                if (returnList.get(t).kind == 22) {
                    dbData xData = new dbData();
                    xData.kind = 11;
                    // add at index t pushes the found entry to t + 1; the break ends the search,
                    // so at most one kind 11 header is inserted.
                    returnList.add(t, xData);
                    ++tsize;
                    break;
                }
                ++t;
            }
        } else {
            return null;
        }

        // header before the first kind 2 entry
        t = 0;
        // Same single-header search for kind 2, run on the list that already holds the kind 11
        // header.
        while(t < tsize) {
            if (returnList.get(t).kind == 2) {
                dbData xData = new dbData();
                xData.kind = 12;
                returnList.add(t, xData);
                ++tsize;
                break;
            }
            ++t;
        }
        // header before the first kind 3 entry
        t = 0;
        while(t < tsize) {
            if (returnList.get(t).kind == 3) {
                dbData xData = new dbData();
                xData.kind = 13;
                returnList.add(t, xData);
                ++tsize;
                break;
            }
            ++t;
        }


        // img 位置
        t = 0;
        // Image entries get a header each unless the element just before already has that header's
        // kind; after an insert t steps past both the header and the entry. Example: two
        // consecutive kind 4 entries with imageKind 201 become header 15, entry, header 15, entry,
        // because the element before the second entry is the first entry, not a header.
        while(t < tsize) {
            if (returnList.get(t).kind == 4) {
                dbData xData = new dbData();
                switch(returnList.get(t).imageKind) {
                    case 201:
                        xData.kind = 15;
                        // 直前に img 存在すれば
                        if (t - 1 >= 0) {
                            if (t - 1 >= 0 && returnList.get(t-1).kind != 15) {
                                returnList.add(t, xData);
                            } else { ++t; continue; }
                        } else { returnList.add(t, xData); }
                        break;
                    case 202:
                        xData.kind = 16;
                        // 直前に img 存在すれば
                        if (t - 1 >= 0) {
                            if (t - 1 >= 0 && returnList.get(t-1).kind != 16) {
                                returnList.add(t, xData);
                            } else { ++t; continue; }
                        } else { returnList.add(t, xData); }
                        break;
                    case 203:
                        xData.kind = 17;
                        // 直前に img 存在すれば
                        if (t - 1 >= 0) {
                            if (t - 1 >= 0 && returnList.get(t-1).kind != 17) {
                                returnList.add(t, xData);
                            } else { ++t; continue; }
                        } else { returnList.add(t, xData); }
                        break;
                    default:
                        xData.kind = 14;
                        // 直前に img 存在すれば
                        if (t - 1 >= 0) {
                            if (t - 1 >= 0 && returnList.get(t-1).kind != 14) {
                                returnList.add(t, xData);
                            } else { ++t; continue; }
                        } else { returnList.add(t, xData); }
                        break;
                }
                ++t;
                ++tsize;
            }
            ++t;
        }

        // header before the first kind 8 entry
        t = 0;
        // The kind 8 and kind 21 searches run on the list that already holds all the earlier
        // headers, so their positions account for those inserts.
        while(t < tsize) {
            if (returnList.get(t).kind == 8) {
                dbData xData = new dbData();
                xData.kind = 18;
                returnList.add(t, xData);
                ++tsize;
                break;
            }
            ++t;
        }
        // header before the first kind 21 entry
        t = 0;
        while(t < tsize) {
            if (returnList.get(t).kind == 21) {
                dbData xData = new dbData();
                xData.kind = 19;
                returnList.add(t, xData);
                // tsize is not updated after this insert because no scan of the list follows.
                break;
            }
            ++t;
        }

        return returnList;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates the current schema for a new file. Readers such as readDBFromCursor use column
        // positions, so the sckedule column order here defines the indexes 0 to 50 used throughout
        // the class: kind at 10, alarmOnOff at 17, the end date at 22 to 24, repeatCycle and
        // repeatKind at 25 and 26, imageNumber at 48. New columns therefore belong at the end,
        // both here and in onUpgrade.
        db.execSQL("CREATE TABLE sckedule (_id INTEGER PRIMARY KEY AUTOINCREMENT, solarORlunar INTEGER, year INTEGER, month INTEGER, day INTEGER"
                + ", repeatYear INTEGER, content TEXT, alarmDay INTEGER, alarmHour INTEGER, alarmMinute INTEGER, kind INTEGER, amORpm INTEGER, hour INTEGER, minute INTEGER,"
                + "repeatMonth INTEGER, repeatWeek INTEGER, repeatDay INTEGER,alarmOnOff INTEGER, yundal INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER,"
                + "endYear INTEGER, endMonth INTEGER, endDay INTEGER, repeatCycle INTEGER, repeatKind INTEGER,"
                + "repeatWeekNum INTEGER, repeatYoil INTEGER, textColor INTEGER DEFAULT 1, textSize INTEGER DEFAULT 1, repeatNthNum INTEGER"
                + ", sendMessageOnOff INTEGER DEFAULT 0, sendMessageYear INTEGER DEFAULT -1, sendMessageMonth INTEGER, sendMessageDay INTEGER, sendMessageHour INTEGER DEFAULT -1, sendMessageMinute INTEGER"
                + ", sendMessageContent TEXT"
                + ", alimSound TEXT, customSpecialImage TEXT"
                + ", soundOnOff INTEGER DEFAULT -1, vibrationOnOff INTEGER DEFAULT -1, vibrationCount INTEGER DEFAULT 3, backgroundColor INTEGER  DEFAULT 16777215," // white
                + "imageKind INTEGER DEFAULT -1, imageColor INTEGER, imageBackground INTEGER, imageNumber INTEGER DEFAULT -1, speechOnOff INTEGER DEFAULT -1, volumeValue INTEGER DEFAULT 35"
                + ");");

        // deleteworkid holds one row per excluded occurrence of a repeating entry: the entry id in
        // workid, the occurrence date, and in etc the value read back as yundal.
        db.execSQL("CREATE TABLE deleteworkid (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, year INTEGER, month INTEGER, day INTEGER, etc INTEGER" // 5
                + ");");

        // attachfile links files to an entry through workid; fileuri may be empty, in which case
        // getAttachFileDB derives a Uri from filepath.
        db.execSQL("CREATE TABLE attachfile (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, filepath TEXT, fileuri TEXT"
                + ");");

        // sendmessage holds the recipients of an entry: name and telnum per row, linked by workid.
        db.execSQL("CREATE TABLE sendmessage (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, name TEXT, telnum TEXT" // 3
                + ");");

        // holiday table with a text day and a name per row.
        db.execSQL("CREATE TABLE holiday (_id INTEGER PRIMARY KEY AUTOINCREMENT, day TEXT, name TEXT" // 3
                + ");");

        // image holds images attached to an entry. day_schedule is read back as the image's kind,
        // 4 for a day image or 21 for a schedule image, and number is kept only for schedule
        // images.
        db.execSQL("CREATE TABLE image (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER" // 2
                + ", kind INTEGER, color INTEGER, customSpecialImagePath TEXT, background INTEGER, day_schedule INTEGER, number INTEGER" // 6
                + ");");

        // background_image holds one background per row; its kind column is read as repeatKind,
        // and the two filter columns default to 128 and the same white value used for
        // backgroundColor.
        db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER" // 4
                + ", filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT" // 3
                + ");");

        // again_alarm stores one full alarm time per row for a schedule; setAllAgainAlarmMessage
        // registers the future rows again and deletes the past ones.
        db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER" // 6
                + ");");

        // multiple_alarm stores the extra alarm day, hour and minute values of a schedule beyond
        // the one held in its sckedule row.
        db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER" // 5
                + ");");

        // shiftwork holds pattern headers; their items are sckedule rows of kind 9 whose
        // imageNumber equals the pattern's _id.
        db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER"
                + ", endYear INTEGER, endMonth INTEGER, endDay INTEGER)");

    }

    /**
     * Brings an older file to the current schema. The branches form one if-else chain, so exactly
     * one runs, and each repeats every change made since its version. Example: a file at version
     * 17 takes the below-18 branch and gets speechOnOff, volumeValue and the again_alarm,
     * multiple_alarm and shiftwork tables in one pass. A file already at 21 runs no branch.
     * initializeDBUnderVersion15 runs afterwards and acts only below version 15.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // ver 2 start
        if (oldVersion < 2) {
            // Below version 2: every sckedule column from alarmDay to volumeValue is added in the
            // onCreate order, keeping the positional reads aligned, and every side table is
            // created. Existing rows get kind 1, the kind convertAnniversaryRepeat rewrites into
            // kind 22, and alarmOnOff 1, read as one alarm. The image path column is created here
            // as customSpecialImage; inserts and reads use positions, so this name and the
            // onCreate name behave the same.
            db.execSQL("ALTER TABLE sckedule ADD COLUMN alarmDay INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN alarmHour INTEGER DEFAULT 8;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN alarmMinute INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN kind INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN amORpm INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN hour INTEGER DEFAULT 10;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN minute INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatMonth INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatWeek INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatDay INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN alarmOnOff INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN yundal INTEGER DEFAULT 3;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN startYear INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN startMonth INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN startDay INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN endYear INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN endMonth INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN endDay INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatCycle INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatKind INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatWeekNum INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatYoil INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN textColor INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN textSize INTEGER DEFAULT 1;");
            db.execSQL("CREATE TABLE deleteworkid (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, year INTEGER, month INTEGER, day INTEGER, etc INTEGER);");
            db.execSQL("CREATE TABLE attachfile (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, filepath TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatNthNum INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageOnOff INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageYear INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageMonth INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageDay INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageHour INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageMinute INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageContent Text;");
            db.execSQL("CREATE TABLE sendmessage (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, name TEXT, telnum TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN alimSound Text;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN customSpecialImage Text;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN soundOnOff INTEGER DEFAULT -1;"); // Sound ON/OFF setting of each schedule
            db.execSQL("ALTER TABLE sckedule ADD COLUMN vibrationOnOff INTEGER DEFAULT -1;"); // Vibration ON/OFF setting of each schedule
            db.execSQL("ALTER TABLE sckedule ADD COLUMN vibrationCount INTEGER DEFAULT 3;"); // Vibration count setting of each schedule
            db.execSQL("CREATE TABLE holiday (_id INTEGER PRIMARY KEY AUTOINCREMENT, day Text, name TEXT);"); // 휴가일정 기록
            db.execSQL("CREATE TABLE image (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, color INTEGER, customSpecialImage TEXT);");
            db.execSQL("ALTER TABLE image ADD COLUMN background INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN backgroundColor INTEGER DEFAULT 16777215;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageKind INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageColor INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageBackground INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageNumber INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE image ADD COLUMN day_schedule INTEGER DEFAULT 4;");
            db.execSQL("ALTER TABLE image ADD COLUMN number INTEGER;");
            db.execSQL("ALTER TABLE attachfile ADD COLUMN fileuri TEXT;");
            db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER, filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
        }

        // ver 3 start
        else if (oldVersion < 3) {
            // Version 2 files already have alarmDay, alarmHour and alarmMinute, so this list
            // starts at kind; every later statement repeats the below-2 branch.
            db.execSQL("ALTER TABLE sckedule ADD COLUMN kind INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN amORpm INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN hour INTEGER DEFAULT 10;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN minute INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatMonth INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatWeek INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatDay INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN alarmOnOff INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN yundal INTEGER DEFAULT 3;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN startYear INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN startMonth INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN startDay INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN endYear INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN endMonth INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN endDay INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatCycle INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatKind INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatWeekNum INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatYoil INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN textColor INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN textSize INTEGER DEFAULT 1;");
            db.execSQL("CREATE TABLE deleteworkid (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, year INTEGER, month INTEGER, day INTEGER, etc INTEGER);");
            db.execSQL("CREATE TABLE attachfile (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, filepath TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatNthNum INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageOnOff INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageYear INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageMonth INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageDay INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageHour INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageMinute INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageContent Text;");
            db.execSQL("CREATE TABLE sendmessage (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, name TEXT, telnum TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN alimSound Text;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN customSpecialImage Text;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN soundOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN vibrationOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN vibrationCount INTEGER DEFAULT 3;");
            db.execSQL("CREATE TABLE holiday (_id INTEGER PRIMARY KEY AUTOINCREMENT, day Text, name TEXT);"); // 휴가일정 기록
            db.execSQL("CREATE TABLE image (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, color INTEGER, customSpecialImage TEXT);");
            db.execSQL("ALTER TABLE image ADD COLUMN background INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN backgroundColor INTEGER DEFAULT 16777215;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageKind INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageColor INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageBackground INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageNumber INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE image ADD COLUMN day_schedule INTEGER DEFAULT 4;");
            db.execSQL("ALTER TABLE image ADD COLUMN number INTEGER;");
            db.execSQL("ALTER TABLE attachfile ADD COLUMN fileuri TEXT;");
            db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER, filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
        }

        // ver 4 start
        else if (oldVersion < 4) {
            // Version 3 files end at alarmOnOff, so this branch starts at yundal, here with
            // default 0, and continues with the same list as above.
            db.execSQL("ALTER TABLE sckedule ADD COLUMN yundal INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN startYear INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN startMonth INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN startDay INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN endYear INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN endMonth INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN endDay INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatCycle INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatKind INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatWeekNum INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatYoil INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN textColor INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN textSize INTEGER DEFAULT 1;");
            db.execSQL("CREATE TABLE deleteworkid (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, year INTEGER, month INTEGER, day INTEGER, etc INTEGER);");
            db.execSQL("CREATE TABLE attachfile (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, filepath TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatNthNum INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageOnOff INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageYear INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageMonth INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageDay INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageHour INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageMinute INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageContent Text;");
            db.execSQL("CREATE TABLE sendmessage (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, name TEXT, telnum TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN alimSound Text;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN customSpecialImage Text;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN soundOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN vibrationOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN vibrationCount INTEGER DEFAULT 3;");
            db.execSQL("CREATE TABLE holiday (_id INTEGER PRIMARY KEY AUTOINCREMENT, day Text, name TEXT);"); // 휴가일정 기록
            db.execSQL("CREATE TABLE image (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, color INTEGER, customSpecialImage TEXT);");
            db.execSQL("ALTER TABLE image ADD COLUMN background INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN backgroundColor INTEGER DEFAULT 16777215;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageKind INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageColor INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageBackground INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageNumber INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE image ADD COLUMN day_schedule INTEGER DEFAULT 4;");
            db.execSQL("ALTER TABLE image ADD COLUMN number INTEGER;");
            db.execSQL("ALTER TABLE attachfile ADD COLUMN fileuri TEXT;");
            db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER, filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
        }

        // ver 5 start
        else if (oldVersion < 5) {
            // Version 4 files already have yundal; the list starts at the start and end date
            // columns.
            db.execSQL("ALTER TABLE sckedule ADD COLUMN startYear INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN startMonth INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN startDay INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN endYear INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN endMonth INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN endDay INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatCycle INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatKind INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatWeekNum INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatYoil INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN textColor INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN textSize INTEGER DEFAULT 1;");
            db.execSQL("CREATE TABLE deleteworkid (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, year INTEGER, month INTEGER, day INTEGER, etc INTEGER);");
            db.execSQL("CREATE TABLE attachfile (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, filepath TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatNthNum INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageOnOff INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageYear INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageMonth INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageDay INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageHour INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageMinute INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageContent Text;");
            db.execSQL("CREATE TABLE sendmessage (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, name TEXT, telnum TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN alimSound Text;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN customSpecialImage Text;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN soundOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN vibrationOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN vibrationCount INTEGER DEFAULT 3;");
            db.execSQL("CREATE TABLE holiday (_id INTEGER PRIMARY KEY AUTOINCREMENT, day Text, name TEXT);"); // 휴가일정 기록
            db.execSQL("CREATE TABLE image (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, color INTEGER, customSpecialImage TEXT);");
            db.execSQL("ALTER TABLE image ADD COLUMN background INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN backgroundColor INTEGER DEFAULT 16777215;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageKind INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageColor INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageBackground INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageNumber INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE image ADD COLUMN day_schedule INTEGER DEFAULT 4;");
            db.execSQL("ALTER TABLE image ADD COLUMN number INTEGER;");
            db.execSQL("ALTER TABLE attachfile ADD COLUMN fileuri TEXT;");
            db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER, filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
        }
        //end 5

        // ver 6 start
        else if (oldVersion < 6) {
            // Version 5 files have the repeat columns; this branch starts at textColor and the
            // attachfile table.
            db.execSQL("ALTER TABLE sckedule ADD COLUMN textColor INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN textSize INTEGER DEFAULT 1;");
            db.execSQL("CREATE TABLE attachfile (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, filepath TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatNthNum INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageOnOff INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageYear INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageMonth INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageDay INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageHour INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageMinute INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageContent Text;");
            db.execSQL("CREATE TABLE sendmessage (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, name TEXT, telnum TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN alimSound Text;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN customSpecialImage Text;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN soundOnOff INTEGER DEFAULT -1;"); // 일정별 음향on/off 설정
            db.execSQL("ALTER TABLE sckedule ADD COLUMN vibrationOnOff INTEGER DEFAULT -1;"); // 일정별 진동on/off 설정
            db.execSQL("ALTER TABLE sckedule ADD COLUMN vibrationCount INTEGER DEFAULT 3;"); // 일정별 진동회수 설정
            db.execSQL("CREATE TABLE holiday (_id INTEGER PRIMARY KEY AUTOINCREMENT, day Text, name TEXT);"); // 휴가일정 기록
            db.execSQL("CREATE TABLE image (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, color INTEGER, customSpecialImage TEXT);");
            db.execSQL("ALTER TABLE image ADD COLUMN background INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN backgroundColor INTEGER DEFAULT 16777215;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageKind INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageColor INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageBackground INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageNumber INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE image ADD COLUMN day_schedule INTEGER DEFAULT 4;");
            db.execSQL("ALTER TABLE image ADD COLUMN number INTEGER;");
            db.execSQL("ALTER TABLE attachfile ADD COLUMN fileuri TEXT;");
            db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER, filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
        }
        //end 6

        // ver 7 start
        else if (oldVersion < 7) {
            // Version 6 files start with the attachfile table, created without fileuri; a later
            // statement of this branch adds that column.
            db.execSQL("CREATE TABLE attachfile (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, filepath TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatNthNum INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageOnOff INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageYear INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageMonth INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageDay INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageHour INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageMinute INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageContent Text;");
            db.execSQL("CREATE TABLE sendmessage (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, name TEXT, telnum TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN alimSound Text;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN customSpecialImage Text;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN soundOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN vibrationOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN vibrationCount INTEGER DEFAULT 3;");
            db.execSQL("CREATE TABLE holiday (_id INTEGER PRIMARY KEY AUTOINCREMENT, day Text, name TEXT);"); // 휴가일정 기록
            db.execSQL("CREATE TABLE image (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, color INTEGER, customSpecialImage TEXT);");
            db.execSQL("ALTER TABLE image ADD COLUMN background INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN backgroundColor INTEGER DEFAULT 16777215;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageKind INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageColor INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageBackground INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageNumber INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE image ADD COLUMN day_schedule INTEGER DEFAULT 4;");
            db.execSQL("ALTER TABLE image ADD COLUMN number INTEGER;");
            db.execSQL("ALTER TABLE attachfile ADD COLUMN fileuri TEXT;");
            db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER, filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
        }
        //end 7

        // ver 8 start
        else if (oldVersion < 8) {
            // Version 7 files start at repeatNthNum, which readDBFromCursor reads at index 31.
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatNthNum INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageOnOff INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageYear INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageMonth INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageDay INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageHour INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageMinute INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageContent Text;");
            db.execSQL("CREATE TABLE sendmessage (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, name TEXT, telnum TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN alimSound Text;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN customSpecialImage Text;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN soundOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN vibrationOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN vibrationCount INTEGER DEFAULT 3;");
            db.execSQL("CREATE TABLE holiday (_id INTEGER PRIMARY KEY AUTOINCREMENT, day Text, name TEXT);"); // 휴가일정 기록
            db.execSQL("CREATE TABLE image (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, color INTEGER, customSpecialImage TEXT);");
            db.execSQL("ALTER TABLE image ADD COLUMN background INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN backgroundColor INTEGER DEFAULT 16777215;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageKind INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageColor INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageBackground INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageNumber INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE image ADD COLUMN day_schedule INTEGER DEFAULT 4;");
            db.execSQL("ALTER TABLE image ADD COLUMN number INTEGER;");
            db.execSQL("ALTER TABLE attachfile ADD COLUMN fileuri TEXT;");
            db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER, filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
        }
        //end 8

        // ver 9 start
        else if (oldVersion < 9) {
            // Version 8 files start with the send-message columns and the sendmessage table.
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageOnOff INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageYear INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageMonth INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageDay INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageHour INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageMinute INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageContent Text;");
            db.execSQL("CREATE TABLE sendmessage (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, name TEXT, telnum TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN alimSound Text;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN customSpecialImage Text;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN soundOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN vibrationOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN vibrationCount INTEGER DEFAULT 3;");
            db.execSQL("CREATE TABLE holiday (_id INTEGER PRIMARY KEY AUTOINCREMENT, day Text, name TEXT);"); // 휴가일정 기록
            db.execSQL("CREATE TABLE image (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, color INTEGER, customSpecialImage TEXT);");
            db.execSQL("ALTER TABLE image ADD COLUMN background INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN backgroundColor INTEGER DEFAULT 16777215;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageKind INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageColor INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageBackground INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageNumber INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE image ADD COLUMN day_schedule INTEGER DEFAULT 4;");
            db.execSQL("ALTER TABLE image ADD COLUMN number INTEGER;");
            db.execSQL("ALTER TABLE attachfile ADD COLUMN fileuri TEXT;");
            db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER, filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
        }
        //end 9

        // ver 10 start
        else if (oldVersion < 10) {
            // Version 9 files start at alimSound and the per-entry sound and vibration settings.
            db.execSQL("ALTER TABLE sckedule ADD COLUMN alimSound Text;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN customSpecialImage Text;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN soundOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN vibrationOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN vibrationCount INTEGER DEFAULT 3;");
            db.execSQL("CREATE TABLE holiday (_id INTEGER PRIMARY KEY AUTOINCREMENT, day Text, name TEXT);"); // 휴가일정 기록
            db.execSQL("CREATE TABLE image (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, color INTEGER, customSpecialImage TEXT);");
            db.execSQL("ALTER TABLE image ADD COLUMN background INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN backgroundColor INTEGER DEFAULT 16777215;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageKind INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageColor INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageBackground INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageNumber INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE image ADD COLUMN day_schedule INTEGER DEFAULT 4;");
            db.execSQL("ALTER TABLE image ADD COLUMN number INTEGER;");
            db.execSQL("ALTER TABLE attachfile ADD COLUMN fileuri TEXT;");
            db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER, filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
        }
        //end 10

        // ver 11 start
        else if (oldVersion < 11) { // 휴가일정 기록
            // Version 10 files start with the holiday and image tables.
            db.execSQL("CREATE TABLE holiday (_id INTEGER PRIMARY KEY AUTOINCREMENT, day Text, name TEXT);");
            db.execSQL("CREATE TABLE image (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, color INTEGER, customSpecialImage TEXT);");
            db.execSQL("ALTER TABLE image ADD COLUMN background INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN backgroundColor INTEGER DEFAULT 16777215;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageKind INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageColor INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageBackground INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageNumber INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE image ADD COLUMN day_schedule INTEGER DEFAULT 4;");
            db.execSQL("ALTER TABLE image ADD COLUMN number INTEGER;");
            db.execSQL("ALTER TABLE attachfile ADD COLUMN fileuri TEXT;");
            db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER, filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
        }
        //end 11

        // ver 12 start
        else if (oldVersion < 12) {
            // Version 11 files start with the image table and its background column.
            db.execSQL("CREATE TABLE image (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, color INTEGER, customSpecialImage TEXT);");
            db.execSQL("ALTER TABLE image ADD COLUMN background INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN backgroundColor INTEGER DEFAULT 16777215;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageKind INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageColor INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageBackground INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageNumber INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE image ADD COLUMN day_schedule INTEGER DEFAULT 4;");
            db.execSQL("ALTER TABLE image ADD COLUMN number INTEGER;");
            db.execSQL("ALTER TABLE attachfile ADD COLUMN fileuri TEXT;");
            db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER, filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
        }
        //end 12

        // ver 13 start
        else if (oldVersion < 13) {
            // Version 12 files have the image table, so only its background column is added before
            // the later changes.
            db.execSQL("ALTER TABLE image ADD COLUMN background INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN backgroundColor INTEGER DEFAULT 16777215;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageKind INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageColor INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageBackground INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageNumber INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE image ADD COLUMN day_schedule INTEGER DEFAULT 4;");
            db.execSQL("ALTER TABLE image ADD COLUMN number INTEGER;");
            db.execSQL("ALTER TABLE attachfile ADD COLUMN fileuri TEXT;");
            db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER, filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
        }
        //end 13

        // ver 14 start
        else if (oldVersion < 14) {
            // Version 13 files start at backgroundColor, whose default is the same value onCreate
            // uses.
            db.execSQL("ALTER TABLE sckedule ADD COLUMN backgroundColor INTEGER DEFAULT 16777215;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageKind INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageColor INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageBackground INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageNumber INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE image ADD COLUMN day_schedule INTEGER DEFAULT 4;");
            db.execSQL("ALTER TABLE image ADD COLUMN number INTEGER;");
            db.execSQL("ALTER TABLE attachfile ADD COLUMN fileuri TEXT;");
            db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER, filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
        }
        //end 14

        // ver 15 start
        else if (oldVersion < 15) {
            // Version 14 files start at imageKind; because oldVersion is below 15,
            // initializeDBUnderVersion15 then fills the new image columns from older positions.
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageKind INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageColor INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageBackground INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageNumber INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE image ADD COLUMN day_schedule INTEGER DEFAULT 4;");
            db.execSQL("ALTER TABLE image ADD COLUMN number INTEGER;");
            db.execSQL("ALTER TABLE attachfile ADD COLUMN fileuri TEXT;");
            db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER, filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
        }
        //end 15

        // ver 16 start
        else if (oldVersion < 16) {
            // Version 15 files start at attachfile.fileuri.
            db.execSQL("ALTER TABLE attachfile ADD COLUMN fileuri TEXT;");
            db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER, filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
            //end 16
        } else if (oldVersion < 17) {
            // Version 16 files start with the background_image table.
            db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER, filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
            //end 17
        } else if (oldVersion < 18) {
            // Version 17 files get the speech and volume columns and the three newest tables.
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
            //end 18
        } else if (oldVersion < 19) {
            // Version 18 files get the two alarm tables and shiftwork.
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
            //end 19
        } else if (oldVersion < 20) {
            // Version 19 files get multiple_alarm and shiftwork.
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
        } else if (oldVersion < 21) {
            // Version 20 files lack only the shiftwork table.
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
        }
        // Runs after whichever branch ran, so the image columns it fills already exist; for files
        // at version 15 or later it does nothing.
        initializeDBUnderVersion15(db, oldVersion);
    }

    // database 내부의 data를 읽어들이는 부분
    public dbData readDBFromCursor(Cursor cursor1) {
        // Maps the current row of a SELECT * on sckedule onto a dbData by column index, so the
        // cursor must follow the onCreate column order and be positioned by the caller. A null
        // cursor gives an empty dbData. It also runs a query on the image table through the shared
        // connection, which must therefore be open, and callers iterating a cursor pay one extra
        // query per row.
        dbData dData = new dbData();
        if (cursor1 == null) return dData;
        dData.id = cursor1.getInt(0);
        dData.solarORlunar = (cursor1.getInt(1) == 1); // true 양력, false 음력
        // Only one set of date fields is filled: lunar rows leave year, month and day as
        // constructed, and solar rows leave the lunar fields that way, which is why comparators
        // and callers pick fields by solarORlunar.
        if (dData.solarORlunar == false) {
            dData.lunaryear = cursor1.getInt(2);
            dData.lunarmonth = cursor1.getInt(3);
            dData.lunarday = cursor1.getInt(4);
        } else {
            dData.year = cursor1.getInt(2);
            dData.month = cursor1.getInt(3);
            dData.day = cursor1.getInt(4);
        }
        dData.repeatYear = (cursor1.getInt(5) == 1); // true 매년, false 반복안함
        dData.content = cursor1.getString(6);
        dData.alarmDay = cursor1.getInt(7);
        dData.alarmHour = cursor1.getInt(8);
        dData.alarmMinute = cursor1.getInt(9);
        dData.kind = cursor1.getInt(10);
        dData.amORpm = (cursor1.getInt(11) == 1);
        dData.hour = cursor1.getInt(12);
        dData.minute = cursor1.getInt(13);
        dData.repeatMonth = (cursor1.getInt(14) == 1);
        dData.repeatWeek = (cursor1.getInt(15) == 1);
        dData.repeatDay = (cursor1.getInt(16) == 1);
        // Column 17, alarmOnOff, is read as a count of alarms; values above 1 mean extra times
        // exist in multiple_alarm.
        dData.alarmCount = cursor1.getInt(17);
        dData.yundal = (cursor1.getInt(18) == 1);
        dData.startYear = cursor1.getInt(19);
        dData.startMonth = cursor1.getInt(20);
        dData.startDay = cursor1.getInt(21);
        dData.endYear = cursor1.getInt(22);
        dData.endMonth = cursor1.getInt(23);
        dData.endDay = cursor1.getInt(24);
        dData.repeatCycle = cursor1.getInt(25);
        dData.repeatCycleKind = cursor1.getInt(26);
        dData.repeatWeekNum = cursor1.getInt(27);
        dData.repeatYoil = cursor1.getInt(28);
        // repeatNthNum is at index 31, after textColor and textSize at 29 and 30, so these reads
        // are not in index order.
        dData.repeatNthNum = cursor1.getInt(31);
        dData.textColor = cursor1.getInt(29);
        dData.textSize = cursor1.getInt(30);
        dData.sendMessageOnOff = (cursor1.getInt(32) == 1);
        dData.sendMessageYear = cursor1.getInt(33);
        dData.sendMessageMonth = cursor1.getInt(34);
        dData.sendMessageDay = cursor1.getInt(35);
        dData.sendMessageHour= cursor1.getInt(36);
        dData.sendMessageMinute = cursor1.getInt(37);
        dData.sendMessageContent= cursor1.getString(38);
        // Text columns may hold NULL or the literal string null; both are replaced with a fixed
        // default so callers never receive null from these three fields.
        if (dData.sendMessageContent == null) { dData.sendMessageContent = ""; }
        else if (dData.sendMessageContent.equals("null")) { dData.sendMessageContent = ""; }

        dData.alimSound = cursor1.getString(39);
        // A missing alarm sound becomes the name default_alim_sound.
        if (dData.alimSound == null) dData.alimSound = "default_alim_sound";
        else if (dData.alimSound.equals("null")) dData.alimSound = "default_alim_sound";

        dData.customSpecialImage = cursor1.getString(40);
        // A missing custom image becomes the string 11.
        if (dData.customSpecialImage == null) dData.customSpecialImage = "11";
        else if (dData.customSpecialImage.equals("null")) dData.customSpecialImage = "11";

        dData.soundOnOff= cursor1.getInt(41);
        dData.vibrationOnOff = cursor1.getInt(42);
        dData.vibrationCount = cursor1.getInt(43);
        dData.backgroundColor = cursor1.getInt(44);
        dData.imageKind = cursor1.getInt(45);
        dData.imageOrDayColor = cursor1.getInt(46);
        dData.dayBackground = cursor1.getInt(47);
        dData.imageNumber = cursor1.getInt(48);
        if (dData.kind == 3) { dData.alarmCount = 0;} // kind 3 일정은 알람 횟수 0
        dData.speechOnOff = cursor1.getInt(49);
        dData.volumeValue = cursor1.getInt(50);

        // image 테이블에 이 일정의 행이 있는지로 imageOnOff 설정
        String query = "SELECT * FROM image WHERE workid=" + dData.id;
        Cursor cursor2 = sqLiteDatabase.rawQuery(query, null);
        if (cursor2 != null) {
            // Any image-table row whose workid equals this entry's id turns imageOnOff on; no row
            // turns it off.
            if (cursor2.moveToFirst()) {
                dData.imageOnOff = true;
            } else {
                dData.imageOnOff = false;
            }
            cursor2.close();
        }
        return dData;
    }

    // id로 전체 데이터를 읽어 리턴
    public dbData readDBFromID(int id) {
        // Returns a blank dbData when no row has the id, so a miss is only visible through the
        // fields of the result.
        if (sqLiteDatabase == null) { dbWriteOpen(); }
        else if (sqLiteDatabase.isOpen() == false) { dbWriteOpen(); }

        dbData dData = new dbData();
        String query = "SELECT * FROM sckedule WHERE _id=" + id;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                dData = readDBFromCursor(cursor);
            }
            cursor.close();
        }
        return dData;
    }// end read DB

    // 내가 만든 기념일(kind=8)의 id 목록을 리턴
    public ArrayList<Integer> readMyAnniversaryIDArray() {
        // Does not reopen the connection; returns an empty list when the field is null. The ids
        // are those of kind 8 rows in cursor order.
        ArrayList<Integer> sarray = new ArrayList<Integer>();

        if (sqLiteDatabase == null) { return sarray; }

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=8", null);
        if (cursor == null) return sarray;

        while(cursor.moveToNext()) {
            sarray.add(cursor.getInt(0));
        }
        cursor.close();

        return sarray;
    }//end read my Anniversary ID

    /**
     * Refills the 42 day records of a month grid. Cells split into three ranges, trailing days of
     * the previous month, the month itself and leading days of the next month, found from each
     * cell's solar month. Each query fills those ranges in turn; the outer ranges only when
     * CalendarSettings.showSchedulePreviousNextMonth is on, except for yearly lunar repeats, which
     * are matched against all 42 cells. Each match sets a flag and appends its id, skipping
     * deleteworkid exclusions. Cells must already hold their solar and lunar dates.
     */
    public void resetCalendarDataDay(Context context, int year, int month, int highlightDays, CalendarData.DayData dayRecords[])
    {
        boolean changePrevMonth = false;
        int changePrevMonthDay = 0;
        int changeNextMonthDay = 0;
        int prevMonthYear, prevMonthMonth, prevMonthDay, currentMonthYear, currentMonthMonth, nextMonthYear, nextMonthMonth;

        // Cell 0 gives the first previous-month date, used as the starting date for the
        // previous-range repeat searches.
        prevMonthYear = dayRecords[0].solarYear;
        prevMonthMonth = dayRecords[0].solarMonth;
        prevMonthDay = dayRecords[0].solarDay;

        // Cell 15 identifies the shown month and its year.
        currentMonthYear = dayRecords[15].solarYear;
        currentMonthMonth = dayRecords[15].solarMonth;

        // Cell 41 supplies the year and month used for the next-range searches.
        nextMonthYear = dayRecords[41].solarYear;
        nextMonthMonth = dayRecords[41].solarMonth;

        // changePrevMonth is false when cell 0 already belongs to the shown month;
        // changePrevMonthDay then stays 0 and every previous-range pass is skipped.
        if(prevMonthMonth != currentMonthMonth)
            changePrevMonth = true;

        // 달력 앞부분의 이전달 날짜 수를 구한다.
        if(changePrevMonth) {
            // Counts leading cells in the previous month. Example: a grid starting with three days
            // of the previous month gives changePrevMonthDay 3, so cells 0 to 2 form the previous
            // range.
            for(int i=0;i<10;i++)
            {
                if(prevMonthMonth == dayRecords[i].solarMonth) {
                    changePrevMonthDay++;
                }
                else
                    break;
            }
            // 10일 안에 해당달이 시작되지 않으면 이전달 날짜가 없는 것으로 본다.
            if(changePrevMonthDay >= 10)
                changePrevMonthDay = 0;
        }

        // Counts the cells of the shown month from its first cell on. Example: with 3 leading
        // cells and a 30-day month this gives 30, so the shown month covers cells 3 to 32 and the
        // next range cells 33 to 41; every later loop uses these two counts as its bounds.
        for(int i=changePrevMonthDay;i<42;i++)
        {
            if(currentMonthMonth == dayRecords[i].solarMonth)
                changeNextMonthDay++;
            else
                break;
        }
        // 끝까지 해당달이면 다음달 시작 위치를 0으로 둔다.
        if(changePrevMonthDay + changeNextMonthDay >= 42)
            changeNextMonthDay = -changePrevMonthDay;

        // DB가 열려 있지 않으면 연다.
        if(sqLiteDatabase == null)
            dbWriteOpen();
        else if(!sqLiteDatabase.isOpen())
            dbWriteOpen();

        Cursor myyeonaunCursor;

        // mManagedCalendar steps repeat occurrences forward inside the loops below; it is set to a
        // date before each step, so its earlier value never matters.
        Calendar mManagedCalendar = Calendar.getInstance();

        // record array clear
        for(int i=0;i<42;i++)
        {
            // The test on idArray stands for all eleven lists: they are created together, so
            // either all are cleared in place or all are created new.
            if(dayRecords[i].idArray != null) {
                dayRecords[i].idArray.clear();
                dayRecords[i].dayImageRecordKind.clear();
                dayRecords[i].dayImageRecordImageOrDayColor.clear();
                dayRecords[i].dayImageRecordDayBackground.clear();
                dayRecords[i].dayImageRecordAddress.clear();

                dayRecords[i].scheduleImageRecordKind.clear();
                dayRecords[i].scheduleImageRecordColor.clear();
                dayRecords[i].scheduleImageRecordBackground.clear();
                dayRecords[i].scheduleImageRecordAddress.clear();
                dayRecords[i].scheduleImageRecordNumber.clear();

                dayRecords[i].dayRepeatInfo.clear();
            }
            else
            {
                dayRecords[i].idArray = new ArrayList<>();

                dayRecords[i].dayImageRecordKind = new ArrayList<>();
                dayRecords[i].dayImageRecordImageOrDayColor = new ArrayList<>();
                dayRecords[i].dayImageRecordDayBackground = new ArrayList<>();
                dayRecords[i].dayImageRecordAddress = new ArrayList<>();

                dayRecords[i].scheduleImageRecordKind = new ArrayList<>();
                dayRecords[i].scheduleImageRecordColor = new ArrayList<>();
                dayRecords[i].scheduleImageRecordBackground = new ArrayList<>();
                dayRecords[i].scheduleImageRecordAddress = new ArrayList<>();
                dayRecords[i].scheduleImageRecordNumber = new ArrayList<>();

                dayRecords[i].dayRepeatInfo = new ArrayList<>();
            }
        }

        /*
          반복 일정 중에 삭제된 날짜를 읽어온다.
         */
        Cursor deleteTableCursor = sqLiteDatabase.rawQuery("SELECT * FROM deleteworkid",null);
        // All excluded occurrences are loaded once and checked in memory in every pass below;
        // column 5, etc, is read as yundal.
        ArrayList<AlarmRecord> deleteWorkIdArray = new ArrayList<>();
        if(deleteTableCursor != null) {
            while (deleteTableCursor.moveToNext()) {
                AlarmRecord recordTemp = new AlarmRecord();
                recordTemp.deleteid = deleteTableCursor.getInt(1);
                recordTemp.y = deleteTableCursor.getInt(2);
                recordTemp.m = deleteTableCursor.getInt(3);
                recordTemp.d = deleteTableCursor.getInt(4);
                recordTemp.yundal = deleteTableCursor.getInt(5);
                deleteWorkIdArray.add(recordTemp);
            }
            deleteTableCursor.close();
        }

        /*
        해당 달에서 repeatDay가 있는것중에 일정과 기념일을 record에 넣어준다.
         */
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and repeatDay=1 and (kind=2 or kind=22 or kind=9 or kind=10 or kind=8)", null);
        // Solar entries with a day repeat, including kinds 9 and 10 for work items. Per row the
        // end date (columns 22 to 24), the cycle in days (25) and repeatKind (26, kept as
        // scheduleDisplayCycle) are read once and used by all three range passes.
        if(myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                int id = myyeonaunCursor.getInt(0);
                int scheduleKind = myyeonaunCursor.getInt(10);
                int repeatScheduleYear = myyeonaunCursor.getInt(22);
                int repeatScheduleMonth = myyeonaunCursor.getInt(23);
                int repeatScheduleDay = myyeonaunCursor.getInt(24);
                int cycleDay = myyeonaunCursor.getInt(25);
                int scheduleDisplayCycle = myyeonaunCursor.getInt(26);

                RepeatDate repeatScheduleDate;
                // firstDay persists across the three passes of one row, so the marker for a first
                // match is given out once for the row in the whole grid.
                boolean firstDay = true;
                if(CalendarSettings.showSchedulePreviousNextMonth)
                {
                    if(changePrevMonth) {
                        // 이전달 record 를 위해서
                        // 이전 달 스케줄을 구한다. 해당달의 위한것은 따로 구한다.
                        repeatScheduleDate = RepeatCalculator.calcDayRepeatDay(null, myyeonaunCursor, prevMonthYear, prevMonthMonth, prevMonthDay);
                        // The occurrence found from the first grid date is walked forward cell by
                        // cell. Because cells are in date order, one pass can match each
                        // occurrence and then move the target date on by the cycle before the
                        // following cells are checked.
                        if (repeatScheduleDate.exist) {
                            // 이전 달의 달력 record갱신
                            for (int i = 0; i < changePrevMonthDay; i++) {
                                // 구한값과 변경되는(clear) calendar과 동일하다면
                                if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                                    // RepeatSchedule entries are added to dayRepeatInfo only for
                                    // kinds 2 and 22 with a cycle of one day; other kinds and
                                    // cycles only set flags and ids.
                                    RepeatSchedule repeatSchedule = new RepeatSchedule();
                                    repeatSchedule.scheduleDisplayCycle = scheduleDisplayCycle;
                                    // 일정 record, 삭제된 해당일의 record는 제외한다.
                                    boolean bSkip = false;
                                    if (!deleteWorkIdArray.isEmpty()) {
                                        for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                            // An occurrence is excluded when a deleteworkid row
                                            // has this entry id and the same solar year, month and
                                            // day; the date is still advanced below.
                                            if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                                bSkip = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!bSkip) {
                                        if (scheduleKind == 2 || scheduleKind == 22) {
                                            if (scheduleKind == 2)
                                                dayRecords[i].solarScheduleRecord = true;
                                            else if (scheduleKind == 22)
                                                dayRecords[i].solarAnniversaryRecord = true;
                                            // repeatDay array에 넣어준다.
                                            if (cycleDay == 1) {
                                                repeatSchedule.id = id;
                                                // In the previous range the first match of the row
                                                // gets position 12 and later matches 14.
                                                if (firstDay) {
                                                    // 첫번째 record
                                                    repeatSchedule.positionInDayRepeat = 12;
                                                    firstDay = false;
                                                } else
                                                    repeatSchedule.positionInDayRepeat = 14;
                                                dayRecords[i].dayRepeatInfo.add(repeatSchedule);
                                            }
                                        } else if (scheduleKind == 8)
                                            dayRecords[i].myanniversaryRecord = true;
                                        else if (scheduleKind == 9) {
                                            dayRecords[i].shiftWorkRecord = true;
                                            // Work items keep their display data in workItem, read
                                            // back from the same row by selectShiftWorkItem, which
                                            // costs one more query per matching cell.
                                            dayRecords[i].workItem = selectShiftWorkItem(id);
                                        }
                                        else if (scheduleKind == 10) {
                                            dayRecords[i].specificDayWorkRecord = true;
                                            dayRecords[i].workItem = selectShiftWorkItem(id);
                                        }
                                        // id 목록에 추가한다.
                                        dayRecords[i].idArray.add(id);

                                        // attach이미지 정보를 읽어서 저장한다.
                                        ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                        // Image rows attached to the entry are copied into the
                                        // cell's day or schedule image lists according to their
                                        // stored kind.
                                        if (attachImageDBS != null) {
                                            saveImageRecord(dayRecords, i, attachImageDBS);
                                        }
                                    }

                                    // The next target is the matched day plus cycleDay days,
                                    // computed on the pass's year and month. Example: a match on
                                    // day 29 of a 30-day month with cycle 2 gives day 1 of the
                                    // following month.
                                    mManagedCalendar.set(prevMonthYear, prevMonthMonth, repeatScheduleDate.td);
                                    mManagedCalendar.add(Calendar.DATE, cycleDay);
                                    repeatScheduleDate.ty = mManagedCalendar.get(Calendar.YEAR);
                                    repeatScheduleDate.tm = mManagedCalendar.get(Calendar.MONTH);
                                    repeatScheduleDate.td = mManagedCalendar.get(Calendar.DAY_OF_MONTH);

                                    // The walk stops once the next occurrence lies after the
                                    // entry's end date; year, then month, then day are compared
                                    // directly.
                                    if ((repeatScheduleDate.ty > repeatScheduleYear) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm > repeatScheduleMonth) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm == repeatScheduleMonth && repeatScheduleDate.td > repeatScheduleDay)) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // 해당달에 대해서 반복일정에 대해서 record를 넣어준다.
                boolean firstRepeatRecord = false;
                // The shown-month pass starts from day 1 of that month rather than from a cell
                // date.
                repeatScheduleDate = RepeatCalculator.calcDayRepeatDay(null, myyeonaunCursor, currentMonthYear, currentMonthMonth, 1);
                if (repeatScheduleDate.exist) {
                    // 현재달의 달력 record갱신
                    for (int i = changePrevMonthDay; i < changePrevMonthDay + changeNextMonthDay; i++) {
                        // 구한값과 변경되는(clear) calendar과 동일하다면
                        if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                            RepeatSchedule repeatSchedule = new RepeatSchedule();
                            repeatSchedule.scheduleDisplayCycle = scheduleDisplayCycle;
                            // 일정 record, 삭제된 해당일의 record는 제외한다.
                            boolean bSkip = false;
                            if (!deleteWorkIdArray.isEmpty()) {
                                for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                    if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                        bSkip = true;
                                        // A skipped occurrence resets both markers, so the next
                                        // match that is shown is labelled as a first one again.
                                        firstDay = true;
                                        firstRepeatRecord = false;
                                        break;
                                    }
                                }
                            }

                            if (!bSkip) {
                                if (scheduleKind == 2 || scheduleKind == 22) {
                                    if (scheduleKind == 2)
                                        dayRecords[i].solarScheduleRecord = true;
                                    else if (scheduleKind == 22)
                                        dayRecords[i].solarAnniversaryRecord = true;
                                    // repeatDay array에 넣어준다.
                                    if (cycleDay == 1) {
                                        repeatSchedule.id = id;
                                        // Position 11 goes to a match when firstDay is still set
                                        // and no shown-month match was labelled yet, 13 to the
                                        // first labelled shown-month match after an earlier one in
                                        // the grid, and 14 to every later match.
                                        if (firstDay && !firstRepeatRecord) {
                                            // 첫번째 record
                                            repeatSchedule.positionInDayRepeat = 11;
                                            firstDay = false;
                                            firstRepeatRecord = true;
                                        } else if (!firstRepeatRecord) {
                                            // 해당달의 첫번째 record
                                            repeatSchedule.positionInDayRepeat = 13;
                                            firstRepeatRecord = true;
                                        } else
                                            repeatSchedule.positionInDayRepeat = 14;
                                        dayRecords[i].dayRepeatInfo.add(repeatSchedule);
                                    }
                                } else if (scheduleKind == 8)
                                    dayRecords[i].myanniversaryRecord = true;
                                else if (scheduleKind == 9) {
                                    dayRecords[i].shiftWorkRecord = true;
                                    dayRecords[i].workItem = selectShiftWorkItem(id);
                                }
                                else if (scheduleKind == 10) {
                                    dayRecords[i].specificDayWorkRecord = true;
                                    dayRecords[i].workItem = selectShiftWorkItem(id);
                                }
                                // id 목록에 추가한다.
                                dayRecords[i].idArray.add(id);

                                // attach이미지 정보를 읽어서 저장한다.
                                ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                if (attachImageDBS != null) {
                                    saveImageRecord(dayRecords, i, attachImageDBS);
                                }
                            }

                            // Same stepping as in the previous range, on the shown month's year
                            // and month.
                            mManagedCalendar.set(currentMonthYear, currentMonthMonth, repeatScheduleDate.td);
                            mManagedCalendar.add(Calendar.DATE, cycleDay);
                            repeatScheduleDate.ty = mManagedCalendar.get(Calendar.YEAR);
                            repeatScheduleDate.tm = mManagedCalendar.get(Calendar.MONTH);
                            repeatScheduleDate.td = mManagedCalendar.get(Calendar.DAY_OF_MONTH);

                            if ((repeatScheduleDate.ty > repeatScheduleYear) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm > repeatScheduleMonth) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm == repeatScheduleMonth && repeatScheduleDate.td > repeatScheduleDay)) {
                                break;
                            }
                        }
                    }
                }

                if(CalendarSettings.showSchedulePreviousNextMonth) {
                    // 다음달의 repeat record갱신
                    // 다음 달 스케쥴을 구한다. 해당달의 위한것은 따로 구한다.
                    repeatScheduleDate = RepeatCalculator.calcDayRepeatDay(null, myyeonaunCursor, nextMonthYear, nextMonthMonth, 1);
                    // The next-range pass starts from day 1 of cell 41's month and only reaches
                    // cells after the shown range.
                    if (repeatScheduleDate.exist) {
                        // 다음달의 달력 record갱신
                        for (int i = changePrevMonthDay+changeNextMonthDay; i < 42; i++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                                RepeatSchedule repeatSchedule = new RepeatSchedule();
                                repeatSchedule.scheduleDisplayCycle = scheduleDisplayCycle;
                                // 일정 record, 삭제된 해당일의 record는 제외한다.
                                boolean bSkip = false;
                                if (!deleteWorkIdArray.isEmpty()) {
                                    for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                        if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                            bSkip = true;
                                            firstDay = true;
                                            firstRepeatRecord = false;
                                            break;
                                        }
                                    }
                                }
                                if (!bSkip) {
                                    if (scheduleKind == 2 || scheduleKind == 22) {
                                        if (scheduleKind == 2)
                                            dayRecords[i].solarScheduleRecord = true;
                                        else if (scheduleKind == 22)
                                            dayRecords[i].solarAnniversaryRecord = true;
                                        // repeatDay array에 넣어준다.
                                        if (cycleDay == 1) {
                                            repeatSchedule.id = id;
                                            // In the next range only positions 11 and 14 are
                                            // given; 11 only when neither marker was used earlier
                                            // in the grid.
                                            if (firstDay && !firstRepeatRecord) {
                                                // 첫번째 record
                                                repeatSchedule.positionInDayRepeat = 11;
                                                firstDay = false;
                                                firstRepeatRecord = true;
                                            } else
                                                repeatSchedule.positionInDayRepeat = 14;
                                            dayRecords[i].dayRepeatInfo.add(repeatSchedule);
                                        }
                                    } else if (scheduleKind == 8)
                                        dayRecords[i].myanniversaryRecord = true;
                                    else if (scheduleKind == 9) {
                                        dayRecords[i].shiftWorkRecord = true;
                                        dayRecords[i].workItem = selectShiftWorkItem(id);
                                    }
                                    else if (scheduleKind == 10) {
                                        dayRecords[i].specificDayWorkRecord = true;
                                        dayRecords[i].workItem = selectShiftWorkItem(id);
                                    }
                                    // id 목록에 추가한다.
                                    dayRecords[i].idArray.add(id);

                                    // attach이미지 정보를 읽어서 저장한다.
                                    ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                    if (attachImageDBS != null) {
                                        saveImageRecord(dayRecords, i, attachImageDBS);
                                    }
                                }

                                mManagedCalendar.set(nextMonthYear, nextMonthMonth, repeatScheduleDate.td);
                                mManagedCalendar.add(Calendar.DATE, cycleDay);
                                repeatScheduleDate.ty = mManagedCalendar.get(Calendar.YEAR);
                                repeatScheduleDate.tm = mManagedCalendar.get(Calendar.MONTH);
                                repeatScheduleDate.td = mManagedCalendar.get(Calendar.DAY_OF_MONTH);

                                if ((repeatScheduleDate.ty > repeatScheduleYear) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm > repeatScheduleMonth) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm == repeatScheduleMonth && repeatScheduleDate.td > repeatScheduleDay)) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            myyeonaunCursor.close();
        }

        /*
        해당 달에서 repeatWeek가 있는것중에 일정과 기념일을 record에 넣어준다.
         */
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and repeatWeek=1 and (kind=2 or kind=22 or kind=8)", null);
        // Weekly solar repeats follow the same three-pass walk as the daily ones, stepping by the
        // week cycle from column 25, but they add no dayRepeatInfo and cover only kinds 2, 22 and
        // 8.
        if(myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                int id = myyeonaunCursor.getInt(0);
                int scheduleKind = myyeonaunCursor.getInt(10);
                int repeatScheduleYear = myyeonaunCursor.getInt(22);
                int repeatScheduleMonth = myyeonaunCursor.getInt(23);
                int repeatScheduleDay = myyeonaunCursor.getInt(24);
                // Here column 25 counts weeks, not days, for the same stored repeatCycle value.
                int cycleWeek = myyeonaunCursor.getInt(25);

                RepeatDate repeatScheduleDate;
                if(CalendarSettings.showSchedulePreviousNextMonth)
                {
                    if(changePrevMonth) {
                        // 이전달 record 를 위해서
                        // 이전 달 스케줄을 구한다. 해당달의 위한것은 따로 구한다.
                        repeatScheduleDate = RepeatCalculator.calcDayRepeatWeek(null, myyeonaunCursor, prevMonthYear, prevMonthMonth, prevMonthDay);
                        // Previous range, searched from cell 0's date.
                        if (repeatScheduleDate.exist) {
                            // 이전 달의 달력 record갱신
                            for (int i = 0; i < changePrevMonthDay; i++) {
                                // 구한값과 변경되는(clear) calendar과 동일하다면
                                if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                                    // 일정 record, 삭제된 해당일의 record는 제외한다.
                                    boolean bSkip = false;
                                    if (!deleteWorkIdArray.isEmpty()) {
                                        for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                            if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                                bSkip = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!bSkip) {
                                        if (scheduleKind == 2)
                                            dayRecords[i].solarScheduleRecord = true;
                                        else if (scheduleKind == 22)
                                            dayRecords[i].solarAnniversaryRecord = true;
                                        else if (scheduleKind == 8)
                                            dayRecords[i].myanniversaryRecord = true;

                                        // id 목록에 추가한다.
                                        dayRecords[i].idArray.add(id);

                                        // attach이미지 정보를 읽어서 저장한다.
                                        {
                                            ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                            if (attachImageDBS != null) {
                                                saveImageRecord(dayRecords, i, attachImageDBS);
                                            }
                                        }
                                    }

                                    mManagedCalendar.set(prevMonthYear, prevMonthMonth, repeatScheduleDate.td);
                                    // WEEK_OF_YEAR adds whole weeks, so the weekday stays fixed.
                                    // Example: cycle 2 from day 3 gives day 17 of the same month.
                                    mManagedCalendar.add(Calendar.WEEK_OF_YEAR, cycleWeek);
                                    repeatScheduleDate.ty = mManagedCalendar.get(Calendar.YEAR);
                                    repeatScheduleDate.tm = mManagedCalendar.get(Calendar.MONTH);
                                    repeatScheduleDate.td = mManagedCalendar.get(Calendar.DAY_OF_MONTH);

                                    if ((repeatScheduleDate.ty > repeatScheduleYear) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm > repeatScheduleMonth) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm == repeatScheduleMonth && repeatScheduleDate.td > repeatScheduleDay)) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // 해당달에 대해서 반복일정에 대해서 record를 넣어준다.
                repeatScheduleDate = RepeatCalculator.calcDayRepeatWeek(null, myyeonaunCursor, currentMonthYear, currentMonthMonth, 1);
                // Shown range, searched from day 1 of the shown month.
                if (repeatScheduleDate.exist) {
                    // 현재달의 달력 record갱신
                    for (int i = changePrevMonthDay; i < changePrevMonthDay + changeNextMonthDay; i++) {
                        // 구한값과 변경되는(clear) calendar과 동일하다면
                        if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                            // 일정 record, 삭제된 해당일의 record는 제외한다.
                            boolean bSkip = false;
                            if (!deleteWorkIdArray.isEmpty()) {
                                for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                    if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                        bSkip = true;
                                        break;
                                    }
                                }
                            }
                            if (!bSkip) {
                                if (scheduleKind == 2)
                                    dayRecords[i].solarScheduleRecord = true;
                                else if (scheduleKind == 22)
                                    dayRecords[i].solarAnniversaryRecord = true;
                                else if (scheduleKind == 8)
                                    dayRecords[i].myanniversaryRecord = true;

                                // id 목록에 추가한다.
                                dayRecords[i].idArray.add(id);

                                // attach이미지 정보를 읽어서 저장한다.
                                {
                                    ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                    if (attachImageDBS != null) {
                                        saveImageRecord(dayRecords, i, attachImageDBS);
                                    }
                                }
                            }

                            mManagedCalendar.set(currentMonthYear, currentMonthMonth, repeatScheduleDate.td);
                            mManagedCalendar.add(Calendar.WEEK_OF_YEAR, cycleWeek);
                            repeatScheduleDate.ty = mManagedCalendar.get(Calendar.YEAR);
                            repeatScheduleDate.tm = mManagedCalendar.get(Calendar.MONTH);
                            repeatScheduleDate.td = mManagedCalendar.get(Calendar.DAY_OF_MONTH);

                            if ((repeatScheduleDate.ty > repeatScheduleYear) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm > repeatScheduleMonth) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm == repeatScheduleMonth && repeatScheduleDate.td > repeatScheduleDay)) {
                                break;
                            }
                        }
                    }
                }

                if(CalendarSettings.showSchedulePreviousNextMonth) {
                    // 다음달의 repeat record갱신
                    // 다음 달 스케쥴을 구한다. 해당달의 위한것은 따로 구한다.
                    repeatScheduleDate = RepeatCalculator.calcDayRepeatWeek(null, myyeonaunCursor, nextMonthYear, nextMonthMonth, 1);
                    // Next range, searched from day 1 of cell 41's month.
                    if (repeatScheduleDate.exist) {
                        // 다음달의 달력 record갱신
                        for (int i = changePrevMonthDay+changeNextMonthDay; i < 42; i++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                                // 일정 record, 삭제된 해당일의 record는 제외한다.
                                boolean bSkip = false;
                                if (!deleteWorkIdArray.isEmpty()) {
                                    for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                        if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                            bSkip = true;
                                            break;
                                        }
                                    }
                                }
                                if (!bSkip) {
                                    if (scheduleKind == 2)
                                        dayRecords[i].solarScheduleRecord = true;
                                    else if (scheduleKind == 22)
                                        dayRecords[i].solarAnniversaryRecord = true;
                                    else if (scheduleKind == 8)
                                        dayRecords[i].myanniversaryRecord = true;

                                    // id 목록에 추가한다.
                                    dayRecords[i].idArray.add(id);

                                    // attach이미지 정보를 읽어서 저장한다.
                                    {
                                        ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                        if (attachImageDBS != null) {
                                            saveImageRecord(dayRecords, i, attachImageDBS);
                                        }
                                    }
                                }

                                mManagedCalendar.set(nextMonthYear, nextMonthMonth, repeatScheduleDate.td);
                                mManagedCalendar.add(Calendar.WEEK_OF_YEAR, cycleWeek);
                                repeatScheduleDate.ty = mManagedCalendar.get(Calendar.YEAR);
                                repeatScheduleDate.tm = mManagedCalendar.get(Calendar.MONTH);
                                repeatScheduleDate.td = mManagedCalendar.get(Calendar.DAY_OF_MONTH);

                                if ((repeatScheduleDate.ty > repeatScheduleYear) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm > repeatScheduleMonth) || (repeatScheduleDate.ty == repeatScheduleYear && repeatScheduleDate.tm == repeatScheduleMonth && repeatScheduleDate.td > repeatScheduleDay)) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            myyeonaunCursor.close();
        }

        /*
        해당 달에서 repeatMonth가 있는것중에 일정과 기념일을 record에 넣어준다.
         */
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and repeatMonth=1 and (kind=2 or kind=22 or kind=8)", null);
        // Monthly solar repeats yield at most one occurrence per calendar month, so each pass
        // matches a single cell and then breaks.
        if(myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                int id = myyeonaunCursor.getInt(0);
                int scheduleKind = myyeonaunCursor.getInt(10);

                RepeatDate repeatScheduleDate;
                if(CalendarSettings.showSchedulePreviousNextMonth) {
                    if (changePrevMonth) {
                        // 이전달 record 를 위해서
                        // 이전 달 스케줄을 구한다. 해당달의 위한것은 따로 구한다.
                        repeatScheduleDate = RepeatCalculator.calcDayRepeatMonth(null, myyeonaunCursor, prevMonthYear, prevMonthMonth);
                        // calcDayRepeatMonth is asked for the whole previous month; its single
                        // result is compared with the previous-range cells.
                        if (repeatScheduleDate.exist) {
                            // 이전 달의 달력 record갱신
                            for (int i = 0; i < changePrevMonthDay; i++) {
                                // 구한값과 변경되는(clear) calendar과 동일하다면
                                if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                                    // 일정 record, 삭제된 해당일의 record는 제외한다.
                                    boolean bSkip = false;
                                    if (!deleteWorkIdArray.isEmpty()) {
                                        for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                            if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                                bSkip = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!bSkip) {
                                        if (scheduleKind == 2)
                                            dayRecords[i].solarScheduleRecord = true;
                                        else if (scheduleKind == 22)
                                            dayRecords[i].solarAnniversaryRecord = true;
                                        else if (scheduleKind == 8)
                                            dayRecords[i].myanniversaryRecord = true;

                                        // id 목록에 추가한다.
                                        dayRecords[i].idArray.add(id);

                                        // attach이미지 정보를 읽어서 저장한다.
                                        {
                                            ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                            if (attachImageDBS != null) {
                                                saveImageRecord(dayRecords, i, attachImageDBS);
                                            }
                                        }
                                    }
                                    // The break follows the first date match whether or not the
                                    // occurrence was excluded, since no other cell of the range
                                    // can hold the same date.
                                    break;
                                }
                            }
                        }
                    }
                }

                // 해당달에 대해서 반복일정에 대해서 record를 넣어준다.
                repeatScheduleDate = RepeatCalculator.calcDayRepeatMonth(null, myyeonaunCursor, currentMonthYear, currentMonthMonth);
                // Shown month, asked by cell 15's year and month.
                if (repeatScheduleDate.exist) {
                    // 현재달의 달력 record갱신
                    for (int i = changePrevMonthDay; i < changePrevMonthDay + changeNextMonthDay; i++) {
                        // 구한값과 변경되는(clear) calendar과 동일하다면
                        if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                            // 일정 record, 삭제된 해당일의 record는 제외한다.
                            boolean bSkip = false;
                            if (!deleteWorkIdArray.isEmpty()) {
                                for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                    if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                        bSkip = true;
                                        break;
                                    }
                                }
                            }
                            if (!bSkip) {
                                if (scheduleKind == 2)
                                    dayRecords[i].solarScheduleRecord = true;
                                else if (scheduleKind == 22)
                                    dayRecords[i].solarAnniversaryRecord = true;
                                else if (scheduleKind == 8)
                                    dayRecords[i].myanniversaryRecord = true;

                                // id 목록에 추가한다.
                                dayRecords[i].idArray.add(id);

                                // attach이미지 정보를 읽어서 저장한다.
                                {
                                    ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                    if (attachImageDBS != null) {
                                        saveImageRecord(dayRecords, i, attachImageDBS);
                                    }
                                }
                            }
                            // One cell per month, so the search ends here too.
                            break;
                        }
                    }
                }
                if(CalendarSettings.showSchedulePreviousNextMonth) {
                    // 다음달의 repeat record갱신
                    // 다음 달 스케쥴을 구한다. 해당달의 위한것은 따로 구한다.
                    repeatScheduleDate = RepeatCalculator.calcDayRepeatMonth(null, myyeonaunCursor, nextMonthYear, nextMonthMonth);
                    // Next month, asked by cell 41's year and month.
                    if (repeatScheduleDate.exist) {
                        // 다음달의 달력 record갱신
                        for (int i = changePrevMonthDay + changeNextMonthDay; i < 42; i++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                                // 일정 record, 삭제된 해당일의 record는 제외한다.
                                boolean bSkip = false;
                                if (!deleteWorkIdArray.isEmpty()) {
                                    for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                        if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                            bSkip = true;
                                            break;
                                        }
                                    }
                                }
                                if (!bSkip) {
                                    if (scheduleKind == 2)
                                        dayRecords[i].solarScheduleRecord = true;
                                    else if (scheduleKind == 22)
                                        dayRecords[i].solarAnniversaryRecord = true;
                                    else if (scheduleKind == 8)
                                        dayRecords[i].myanniversaryRecord = true;

                                    // id 목록에 추가한다.
                                    dayRecords[i].idArray.add(id);

                                    // attach이미지 정보를 읽어서 저장한다.
                                    {
                                        ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                        if (attachImageDBS != null) {
                                            saveImageRecord(dayRecords, i, attachImageDBS);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
            myyeonaunCursor.close();
        }

        /*
        해당 달에서 repeatYear가 있는것중에 일정과 기념일을 record에 넣어준다.
         */
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and repeatYear=1 and (kind=2 or kind=22 or kind=8)", null);
        // Yearly solar repeats. Every range matches against one occurrence computed from the year
        // of its own cells and stops at its first matching cell.
        if(myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                int id = myyeonaunCursor.getInt(0);
                int scheduleKind = myyeonaunCursor.getInt(10);

                RepeatDate repeatScheduleDate;
                if(CalendarSettings.showSchedulePreviousNextMonth) {
                    if (changePrevMonth) {
                        // 이전달 record 를 위해서
                        // 이전 달 스케줄을 구한다. 해당달의 위한것은 따로 구한다.
                        repeatScheduleDate = RepeatCalculator.calcDayRepeatYear(null, myyeonaunCursor, prevMonthYear);
                        // The previous-range search is made for cell 0's year, which differs from
                        // year when the grid begins in the prior year.
                        if (repeatScheduleDate.exist) {
                            // 이전달의 달력 record갱신
                            for (int i = 0; i < changePrevMonthDay; i++) {
                                // 구한값과 변경되는(clear) calendar과 동일하다면
                                if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                                    // 일정 record, 삭제된 해당일의 record는 제외한다.
                                    boolean bSkip = false;
                                    if (!deleteWorkIdArray.isEmpty()) {
                                        for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                            if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                                bSkip = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!bSkip) {
                                        if (scheduleKind == 2)
                                            dayRecords[i].solarScheduleRecord = true;
                                        else if (scheduleKind == 22)
                                            dayRecords[i].solarAnniversaryRecord = true;
                                        else if (scheduleKind == 8)
                                            dayRecords[i].myanniversaryRecord = true;

                                        // id 목록에 추가한다.
                                        dayRecords[i].idArray.add(myyeonaunCursor.getInt(0));

                                        // attach이미지 정보를 읽어서 저장한다.
                                        {
                                            ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                            if (attachImageDBS != null) {
                                                saveImageRecord(dayRecords, i, attachImageDBS);
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }

                // 해당달에 대해서 반복일정에 대해서 record를 넣어준다.
                repeatScheduleDate = RepeatCalculator.calcDayRepeatYear(null, myyeonaunCursor, year);
                // The shown-range search is made for the year argument.
                if (repeatScheduleDate.exist) {
                    // 현재달의 달력 record갱신
                    for (int i = changePrevMonthDay; i < changePrevMonthDay + changeNextMonthDay; i++) {
                        // 구한값과 변경되는(clear) calendar과 동일하다면
                        if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                            // 일정 record, 삭제된 해당일의 record는 제외한다.
                            boolean bSkip = false;
                            if (!deleteWorkIdArray.isEmpty()) {
                                for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                    if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                        bSkip = true;
                                        break;
                                    }
                                }
                            }
                            if (!bSkip) {
                                if (scheduleKind == 2)
                                    dayRecords[i].solarScheduleRecord = true;
                                else if (scheduleKind == 22)
                                    dayRecords[i].solarAnniversaryRecord = true;
                                else if (scheduleKind == 8)
                                    dayRecords[i].myanniversaryRecord = true;

                                // id 목록에 추가한다.
                                dayRecords[i].idArray.add(myyeonaunCursor.getInt(0));

                                // attach이미지 정보를 읽어서 저장한다.
                                {
                                    ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                    if (attachImageDBS != null) {
                                        saveImageRecord(dayRecords, i, attachImageDBS);
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                if(CalendarSettings.showSchedulePreviousNextMonth) {
                    // 다음달의 repeat record갱신
                    // 다음 달 스케쥴을 구한다. 해당달의 위한것은 따로 구한다.
                    repeatScheduleDate = RepeatCalculator.calcDayRepeatYear(null, myyeonaunCursor, nextMonthYear);
                    // The next-range search uses cell 41's year, so a grid of the last month of a
                    // year looks in the following year.
                    if (repeatScheduleDate.exist) {
                        // 다음달의 달력 record갱신
                        for (int i = changePrevMonthDay + changeNextMonthDay; i < 42; i++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (repeatScheduleDate.ty == dayRecords[i].solarYear && repeatScheduleDate.tm == dayRecords[i].solarMonth && repeatScheduleDate.td == dayRecords[i].solarDay) {
                                // 일정 record, 삭제된 해당일의 record는 제외한다.
                                boolean bSkip = false;
                                if (!deleteWorkIdArray.isEmpty()) {
                                    for (int j = 0; j < deleteWorkIdArray.size(); j++) {
                                        if (deleteWorkIdArray.get(j).deleteid == id && (deleteWorkIdArray.get(j).y == repeatScheduleDate.ty && deleteWorkIdArray.get(j).m == repeatScheduleDate.tm && deleteWorkIdArray.get(j).d == repeatScheduleDate.td)) {
                                            bSkip = true;
                                            break;
                                        }
                                    }
                                }
                                if (!bSkip) {
                                    if (scheduleKind == 2)
                                        dayRecords[i].solarScheduleRecord = true;
                                    else if (scheduleKind == 22)
                                        dayRecords[i].solarAnniversaryRecord = true;
                                    else if (scheduleKind == 8)
                                        dayRecords[i].myanniversaryRecord = true;

                                    // id 목록에 추가한다.
                                    dayRecords[i].idArray.add(myyeonaunCursor.getInt(0));

                                    // attach이미지 정보를 읽어서 저장한다.
                                    {
                                        ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                        if (attachImageDBS != null) {
                                            saveImageRecord(dayRecords, i, attachImageDBS);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
            myyeonaunCursor.close();
        }
        /*
          repeatdate상관없는 일정 기념일 아니면 근무일정
         */
        if(CalendarSettings.showSchedulePreviousNextMonth) {
            // One-off solar entries of kinds 2, 22, 8 and 10 are selected by year and month in SQL
            // and matched to one cell by day; kind 10 rows here are specific-day works without a
            // repeat.
            if (changePrevMonth) {
                // 이전달의 일반 일정
                myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and repeatDay=0 and repeatWeek=0 and repeatMonth=0 and repeatYear=0 and (kind=2 or kind=22 or kind=8 or kind=10) and year=" + prevMonthYear + " and month=" + prevMonthMonth, null);
                // 이전달 record 를 위해서
                if (myyeonaunCursor != null) {
                    while (myyeonaunCursor.moveToNext()) {
                        int id = myyeonaunCursor.getInt(0);
                        int scheduleKind = myyeonaunCursor.getInt(10);

                        // Each row matches at most one cell, hence the break after the first hit.
                        for (int i = 0; i < changePrevMonthDay; i++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                                if (scheduleKind == 2)
                                    dayRecords[i].solarScheduleRecord = true;
                                else if (scheduleKind == 22)
                                    dayRecords[i].solarAnniversaryRecord = true;
                                else if (scheduleKind == 8)
                                    dayRecords[i].myanniversaryRecord = true;
                                else if (scheduleKind == 10) {
                                    dayRecords[i].specificDayWorkRecord = true;
                                    dayRecords[i].workItem = selectShiftWorkItem(id);
                                }

                                // id 목록에 추가한다.
                                dayRecords[i].idArray.add(id);

                                // attach이미지 정보를 읽어서 저장한다.
                                {
                                    ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                    if (attachImageDBS != null) {
                                        saveImageRecord(dayRecords, i, attachImageDBS);
                                    }
                                }
                                break;
                            }
                        }
                    }
                    myyeonaunCursor.close();
                }
            }
        }

        // 해당달의 일반 일정
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and repeatDay=0 and repeatWeek=0 and repeatMonth=0 and repeatYear=0 and (kind=2 or kind=22 or kind=8 or kind=10) and year=" + year + " and month=" + month, null);
        // Shown month: same matching with the year and month arguments.
        if (myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                int id = myyeonaunCursor.getInt(0);
                int scheduleKind = myyeonaunCursor.getInt(10);

                for (int i = changePrevMonthDay; i < changePrevMonthDay+changeNextMonthDay; i++) {
                    // 구한값과 변경되는(clear) calendar과 동일하다면
                    if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                        if (scheduleKind == 2)
                            dayRecords[i].solarScheduleRecord = true;
                        else if (scheduleKind == 22)
                            dayRecords[i].solarAnniversaryRecord = true;
                        else if (scheduleKind == 8)
                            dayRecords[i].myanniversaryRecord = true;
                        else if (scheduleKind == 10) {
                            dayRecords[i].specificDayWorkRecord = true;
                            dayRecords[i].workItem = selectShiftWorkItem(id);
                        }

                        // id 목록에 추가한다.
                        dayRecords[i].idArray.add(id);

                        // attach이미지 정보를 읽어서 저장한다.
                        {
                            ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                            if (attachImageDBS != null) {
                                saveImageRecord(dayRecords, i, attachImageDBS);
                            }
                        }
                        break;
                    }
                }
            }
            myyeonaunCursor.close();
        }

        if(CalendarSettings.showSchedulePreviousNextMonth) {
            // 다음달의 일반 일정
            myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and repeatDay=0 and repeatWeek=0 and repeatMonth=0 and repeatYear=0 and (kind=2 or kind=22 or kind=8 or kind=10) and year=" + nextMonthYear + " and month=" + nextMonthMonth, null);
            // Next month: same matching on cell 41's year and month.
            if (myyeonaunCursor != null) {
                while (myyeonaunCursor.moveToNext()) {
                    int id = myyeonaunCursor.getInt(0);
                    int scheduleKind = myyeonaunCursor.getInt(10);
                    for (int i = changePrevMonthDay+changeNextMonthDay; i < 42; i++) {
                        // 구한값과 변경되는(clear) calendar과 동일하다면
                        if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                            if (scheduleKind == 2)
                                dayRecords[i].solarScheduleRecord = true;
                            else if (scheduleKind == 22)
                                dayRecords[i].solarAnniversaryRecord = true;
                            else if (scheduleKind == 8)
                                dayRecords[i].myanniversaryRecord = true;
                            else if (scheduleKind == 10) {
                                dayRecords[i].specificDayWorkRecord = true;
                                dayRecords[i].workItem = selectShiftWorkItem(id);
                            }

                            // id 목록에 추가한다.
                            dayRecords[i].idArray.add(id);

                            // attach이미지 정보를 읽어서 저장한다.
                            {
                                ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                if (attachImageDBS != null) {
                                    saveImageRecord(dayRecords, i, attachImageDBS);
                                }
                            }
                            break;
                        }
                    }
                }
                myyeonaunCursor.close();
            }
        }

        /*  음력반복일정 기념일
            해당 달에서 repeatYear가 있는것중에 일정과 기념일을 record에 넣어준다.
         */
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=0 and repeatYear=1 and (kind=2 or kind=22 or kind=8)", null);
        // Yearly lunar repeats. calcDayRepeatLunarYear returns occurrences carrying both a solar
        // date (ty, tm, td) and a lunar date (l_ty, l_tm, l_td, yundal), and each is matched
        // against all 42 cells by solar date.
        if(myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                int id = myyeonaunCursor.getInt(0);
                int scheduleKind = myyeonaunCursor.getInt(10);

                ArrayList<RepeatDate> calcDayRepeatLunarYearArray = RepeatCalculator.calcDayRepeatLunarYear(context,null, myyeonaunCursor, year);
                // The cells before and after the month may lie in the previous or next year.
                for (int otherYear : new int[]{prevMonthYear, nextMonthYear}) {
                    // Example: a grid for the first month of year 10 has prevMonthYear 9, so
                    // occurrences of year 9 are added; nextMonthYear equals 10 and is skipped
                    // through the null result.
                    ArrayList<RepeatDate> otherYearArray = otherYear == year ? null : RepeatCalculator.calcDayRepeatLunarYear(context, null, myyeonaunCursor, otherYear);
                    if (otherYearArray == null) continue;
                    if (calcDayRepeatLunarYearArray == null) calcDayRepeatLunarYearArray = new ArrayList<>();
                    calcDayRepeatLunarYearArray.addAll(otherYearArray);
                }
                if(calcDayRepeatLunarYearArray != null) {
                    // i: array index
                    for (int i = 0; i < calcDayRepeatLunarYearArray.size(); i++) {
                        // 달력 전체의 record갱신
                        for (int j = 0; j < 42; j++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (calcDayRepeatLunarYearArray.get(i).ty == dayRecords[j].solarYear && calcDayRepeatLunarYearArray.get(i).tm == dayRecords[j].solarMonth && calcDayRepeatLunarYearArray.get(i).td == dayRecords[j].solarDay) {
                                // 일정 record, 삭제된해당일의 record는 제외한다.
                                boolean bSkip = false;
                                if (!deleteWorkIdArray.isEmpty()) {
                                    for (int k = 0; k < deleteWorkIdArray.size(); k++) {
                                        // For lunar entries the exclusion compares the lunar date
                                        // and yundal of the occurrence, so deleteworkid rows of
                                        // lunar entries are matched in lunar terms.
                                        if (deleteWorkIdArray.get(k).deleteid == id && (deleteWorkIdArray.get(k).y == calcDayRepeatLunarYearArray.get(i).l_ty && deleteWorkIdArray.get(k).m == calcDayRepeatLunarYearArray.get(i).l_tm && deleteWorkIdArray.get(k).d == calcDayRepeatLunarYearArray.get(i).l_td && deleteWorkIdArray.get(k).yundal == calcDayRepeatLunarYearArray.get(i).yundal)) {
                                            bSkip = true;
                                            break;
                                        }
                                    }
                                }
                                if (!bSkip) {
                                    if (scheduleKind == 2)
                                        dayRecords[j].lunarScheduleRecord = true;
                                    else if (scheduleKind == 22)
                                        dayRecords[j].lunarAnniversaryRecord = true;
                                    else if (scheduleKind == 8)
                                        dayRecords[j].myanniversaryRecord = true;

                                    // id 목록에 추가한다.
                                    dayRecords[j].idArray.add(myyeonaunCursor.getInt(0));

                                    // attach이미지 정보를 읽어서 저장한다.
                                    {
                                        ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                        if (attachImageDBS != null) {
                                            saveImageRecord(dayRecords, j, attachImageDBS);
                                        }
                                    }
                                }
                                // Break after the first cell holding this solar date, excluded or
                                // not.
                                break;
                            }
                        }
                    }
                }
            }
            myyeonaunCursor.close();
        }

        /*  음력반복일정 기념일
            해당 달에서 repeatMonth가 있는것중에 일정과 기념일을 record에 넣어준다.
         */
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=0 and repeatMonth=1 and (kind=2 or kind=22 or kind=8)", null);
        // Monthly lunar repeats: occurrences are asked for each of the three solar months and
        // matched to cells by the lunar year, month and day held in each cell, not by solar date.
        if(myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                int id = myyeonaunCursor.getInt(0);
                int scheduleKind = myyeonaunCursor.getInt(10);
                ArrayList<RepeatDate> calcDayRepeatLunarMonthArray;
                if(CalendarSettings.showSchedulePreviousNextMonth) {
                    if (changePrevMonth) {
                        // Previous range, asked by cell 0's year and month.
                        calcDayRepeatLunarMonthArray = RepeatCalculator.calcDayRepeatLunarMonth(context,null, myyeonaunCursor, prevMonthYear, prevMonthMonth);
                        if (calcDayRepeatLunarMonthArray != null) {
                            // i: array index
                            for (int i = 0; i < calcDayRepeatLunarMonthArray.size(); i++) {
                                // 이전달의 달력 record갱신
                                for (int j = 0; j < changePrevMonthDay; j++) {
                                    // 구한값과 변경되는(clear) calendar과 동일하다면
                                    if (calcDayRepeatLunarMonthArray.get(i).l_ty == dayRecords[j].lunarYear && calcDayRepeatLunarMonthArray.get(i).l_tm == dayRecords[j].lunarMonth && calcDayRepeatLunarMonthArray.get(i).l_td == dayRecords[j].lunarDay) {
                                        // 일정 record, 삭제된해당일의 record는 제외한다.
                                        boolean bSkip = false;
                                        if (!deleteWorkIdArray.isEmpty()) {
                                            for (int k = 0; k < deleteWorkIdArray.size(); k++) {
                                                if (deleteWorkIdArray.get(k).deleteid == id && (deleteWorkIdArray.get(k).y == calcDayRepeatLunarMonthArray.get(i).l_ty && deleteWorkIdArray.get(k).m == calcDayRepeatLunarMonthArray.get(i).l_tm && deleteWorkIdArray.get(k).d == calcDayRepeatLunarMonthArray.get(i).l_td && deleteWorkIdArray.get(k).yundal == calcDayRepeatLunarMonthArray.get(i).yundal)) {
                                                    bSkip = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (!bSkip) {
                                            if (scheduleKind == 2)
                                                dayRecords[j].lunarScheduleRecord = true;
                                            else if (scheduleKind == 22)
                                                dayRecords[j].lunarAnniversaryRecord = true;
                                            else if (scheduleKind == 8)
                                                dayRecords[j].myanniversaryRecord = true;

                                            // id 목록에 추가한다.
                                            dayRecords[j].idArray.add(myyeonaunCursor.getInt(0));
                                            // attach이미지 정보를 읽어서 저장한다.
                                            {
                                                ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                                if (attachImageDBS != null) {
                                                    saveImageRecord(dayRecords, j, attachImageDBS);
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // Shown range, asked by cell 15's year and month.
                calcDayRepeatLunarMonthArray = RepeatCalculator.calcDayRepeatLunarMonth(context,null, myyeonaunCursor, currentMonthYear, currentMonthMonth);
                if(calcDayRepeatLunarMonthArray != null) {
                    // i: array index
                    for (int i = 0; i < calcDayRepeatLunarMonthArray.size(); i++) {
                        // 현재달의 달력 record갱신
                        for (int j = changePrevMonthDay; j < changePrevMonthDay + changeNextMonthDay; j++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (calcDayRepeatLunarMonthArray.get(i).l_ty == dayRecords[j].lunarYear && calcDayRepeatLunarMonthArray.get(i).l_tm == dayRecords[j].lunarMonth && calcDayRepeatLunarMonthArray.get(i).l_td == dayRecords[j].lunarDay) {
                                // 일정 record, 삭제된해당일의 record는 제외한다.
                                boolean bSkip = false;
                                if (!deleteWorkIdArray.isEmpty()) {
                                    for (int k = 0; k < deleteWorkIdArray.size(); k++) {
                                        if (deleteWorkIdArray.get(k).deleteid == id && (deleteWorkIdArray.get(k).y == calcDayRepeatLunarMonthArray.get(i).l_ty && deleteWorkIdArray.get(k).m == calcDayRepeatLunarMonthArray.get(i).l_tm && deleteWorkIdArray.get(k).d == calcDayRepeatLunarMonthArray.get(i).l_td && deleteWorkIdArray.get(k).yundal == calcDayRepeatLunarMonthArray.get(i).yundal)) {
                                            bSkip = true;
                                            break;
                                        }
                                    }
                                }
                                if (!bSkip) {
                                    if (scheduleKind == 2)
                                        dayRecords[j].lunarScheduleRecord = true;
                                    else if (scheduleKind == 22)
                                        dayRecords[j].lunarAnniversaryRecord = true;
                                    else if (scheduleKind == 8)
                                        dayRecords[j].myanniversaryRecord = true;

                                    // id 목록에 추가한다.
                                    dayRecords[j].idArray.add(myyeonaunCursor.getInt(0));

                                    // attach이미지 정보를 읽어서 저장한다.
                                    {
                                        ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                        if (attachImageDBS != null) {
                                            saveImageRecord(dayRecords, j, attachImageDBS);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }

                if(CalendarSettings.showSchedulePreviousNextMonth) {
                    // Next range, asked by cell 41's year and month.
                    calcDayRepeatLunarMonthArray = RepeatCalculator.calcDayRepeatLunarMonth(context,null, myyeonaunCursor, nextMonthYear, nextMonthMonth);
                    if (calcDayRepeatLunarMonthArray != null) {
                        // i: array index
                        for (int i = 0; i < calcDayRepeatLunarMonthArray.size(); i++) {
                            // 다음달의 달력 record갱신
                            for (int j = changePrevMonthDay + changeNextMonthDay; j < 42; j++) {
                                // 구한값과 변경되는(clear) calendar과 동일하다면
                                if (calcDayRepeatLunarMonthArray.get(i).l_ty == dayRecords[j].lunarYear && calcDayRepeatLunarMonthArray.get(i).l_tm == dayRecords[j].lunarMonth && calcDayRepeatLunarMonthArray.get(i).l_td == dayRecords[j].lunarDay) {
                                    // 일정 record, 삭제된해당일의 record는 제외한다.
                                    boolean bSkip = false;
                                    if (!deleteWorkIdArray.isEmpty()) {
                                        for (int k = 0; k < deleteWorkIdArray.size(); k++) {
                                            if (deleteWorkIdArray.get(k).deleteid == id && (deleteWorkIdArray.get(k).y == calcDayRepeatLunarMonthArray.get(i).l_ty && deleteWorkIdArray.get(k).m == calcDayRepeatLunarMonthArray.get(i).l_tm && deleteWorkIdArray.get(k).d == calcDayRepeatLunarMonthArray.get(i).l_td && deleteWorkIdArray.get(k).yundal == calcDayRepeatLunarMonthArray.get(i).yundal)) {
                                                bSkip = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!bSkip) {
                                        if (scheduleKind == 2)
                                            dayRecords[j].lunarScheduleRecord = true;
                                        else if (scheduleKind == 22)
                                            dayRecords[j].lunarAnniversaryRecord = true;
                                        else if (scheduleKind == 8)
                                            dayRecords[j].myanniversaryRecord = true;

                                        // id 목록에 추가한다.
                                        dayRecords[j].idArray.add(myyeonaunCursor.getInt(0));

                                        // attach이미지 정보를 읽어서 저장한다.
                                        {
                                            ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                            if (attachImageDBS != null) {
                                                saveImageRecord(dayRecords, j, attachImageDBS);
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            myyeonaunCursor.close();
        }

        /*  음력 일정 기념일
            해당 달에 일반 음력 기념일을 record에 넣어준다.
         */
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=0 and repeatDay=0 and repeatWeek=0 and repeatMonth=0 and repeatYear=0 and (kind=2 or kind=22 or kind=8)", null);
        // One-off lunar entries are read in full and filtered in Java: only rows whose lunar year
        // equals year or year - 1 are tried, and each is matched against cells by lunar year,
        // month, day and yundal. No deleteworkid check is made for them.
        if(myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                int scheduleKind = myyeonaunCursor.getInt(10);
                int calcDayRepeatLunarYearArrayYear = myyeonaunCursor.getInt(2);
                int calcDayRepeatLunarYearArrayMonth = myyeonaunCursor.getInt(3);
                int calcDayRepeatLunarYearArrayDay = myyeonaunCursor.getInt(4);
                boolean calcDayRepeatLunarYearArrayUndal;
                if (myyeonaunCursor.getInt(18) == 1)
                    calcDayRepeatLunarYearArrayUndal = true;
                else
                    calcDayRepeatLunarYearArrayUndal = false;

                // Accepting year - 1 lets a lunar date whose lunar year is one behind still be
                // matched to a cell of the shown solar year. Example: with year 10, rows of lunar
                // year 9 or 10 are tried.
                if ((calcDayRepeatLunarYearArrayYear == year) || (calcDayRepeatLunarYearArrayYear == year - 1)) {
                    if (CalendarSettings.showSchedulePreviousNextMonth) {
                        if (changePrevMonth) {
                            // 이전달 record 를 위해서
                            for (int j = 0; j < changePrevMonthDay; j++) {
                                // 구한값과 변경되는(clear) calendar과 동일하다면
                                if (calcDayRepeatLunarYearArrayYear == dayRecords[j].lunarYear && calcDayRepeatLunarYearArrayMonth == dayRecords[j].lunarMonth && calcDayRepeatLunarYearArrayDay == dayRecords[j].lunarDay && calcDayRepeatLunarYearArrayUndal == dayRecords[j].yundal) {
                                    if (scheduleKind == 2)
                                        dayRecords[j].lunarScheduleRecord = true;
                                    else if (scheduleKind == 22)
                                        dayRecords[j].lunarAnniversaryRecord = true;
                                    else if (scheduleKind == 8)
                                        dayRecords[j].myanniversaryRecord = true;

                                    // id 목록에 추가한다.
                                    dayRecords[j].idArray.add(myyeonaunCursor.getInt(0));

                                    // attach이미지 정보를 읽어서 저장한다.
                                    {
                                        ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                        if (attachImageDBS != null) {
                                            saveImageRecord(dayRecords, j, attachImageDBS);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    // Shown range; every matching row sets the lunar flag for its kind and appends
                    // its id.
                    for (int j = changePrevMonthDay; j < changePrevMonthDay + changeNextMonthDay; j++) {
                        // 구한값과 변경되는(clear) calendar과 동일하다면
                        if (calcDayRepeatLunarYearArrayYear == dayRecords[j].lunarYear && calcDayRepeatLunarYearArrayMonth == dayRecords[j].lunarMonth && calcDayRepeatLunarYearArrayDay == dayRecords[j].lunarDay && calcDayRepeatLunarYearArrayUndal == dayRecords[j].yundal) {
                            if (scheduleKind == 2)
                                dayRecords[j].lunarScheduleRecord = true;
                            else if (scheduleKind == 22)
                                dayRecords[j].lunarAnniversaryRecord = true;
                            else if (scheduleKind == 8)
                                dayRecords[j].myanniversaryRecord = true;

                            // id 목록에 추가한다.
                            dayRecords[j].idArray.add(myyeonaunCursor.getInt(0));

                            // attach이미지 정보를 읽어서 저장한다.
                            {
                                ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                if (attachImageDBS != null) {
                                    saveImageRecord(dayRecords, j, attachImageDBS);
                                }
                            }
                            break;
                        }
                    }

                    if (CalendarSettings.showSchedulePreviousNextMonth) {
                        // 다음달의 record갱신
                        for (int j = changePrevMonthDay + changeNextMonthDay; j < 42; j++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (calcDayRepeatLunarYearArrayYear == dayRecords[j].lunarYear && calcDayRepeatLunarYearArrayMonth == dayRecords[j].lunarMonth && calcDayRepeatLunarYearArrayDay == dayRecords[j].lunarDay && calcDayRepeatLunarYearArrayUndal == dayRecords[j].yundal) {
                                if (scheduleKind == 2)
                                    dayRecords[j].lunarScheduleRecord = true;
                                else if (scheduleKind == 22)
                                    dayRecords[j].lunarAnniversaryRecord = true;
                                else if (scheduleKind == 8)
                                    dayRecords[j].myanniversaryRecord = true;

                                // id 목록에 추가한다.
                                dayRecords[j].idArray.add(myyeonaunCursor.getInt(0));

                                // attach이미지 정보를 읽어서 저장한다.
                                {
                                    ArrayList<AttachImageDB> attachImageDBS = getAttachImageDB(myyeonaunCursor.getInt(0));
                                    if (attachImageDBS != null) {
                                        saveImageRecord(dayRecords, j, attachImageDBS);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
            myyeonaunCursor.close();
        }
        /*
          양력 메모를 넣어준다.
         */
        if(CalendarSettings.showSchedulePreviousNextMonth) {
            // Solar memos (kind 3) are matched like one-off entries but only set the memo flag and
            // the id; no image lookup is made for them.
            if (changePrevMonth) {
                myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and kind=3 and year=" + prevMonthYear + " and month=" + prevMonthMonth, null);
                // 이전달 record 를 위해서
                if (myyeonaunCursor != null) {
                    while (myyeonaunCursor.moveToNext()) {
                        for (int i = 0; i < changePrevMonthDay; i++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                                dayRecords[i].solarMemoRecord = true;
                                dayRecords[i].idArray.add(myyeonaunCursor.getInt(0));
                                break;
                            }
                        }
                    }
                    myyeonaunCursor.close();
                }
            }
        }
        // 해당달의 메모
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and kind=3 and year=" + year + " and month=" + month, null);
        // Shown month memos, selected by the year and month arguments.
        if (myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                for (int i = changePrevMonthDay; i < changePrevMonthDay + changeNextMonthDay; i++) {
                    // 구한값과 변경되는(clear) calendar과 동일하다면
                    if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                        dayRecords[i].solarMemoRecord = true;
                        dayRecords[i].idArray.add(myyeonaunCursor.getInt(0));
                        break;
                    }
                }
            }
            myyeonaunCursor.close();
        }
        if(CalendarSettings.showSchedulePreviousNextMonth) {
            // 다음달의 메모
            myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=1 and kind=3 and year=" + nextMonthYear + " and month=" + nextMonthMonth, null);
            if (myyeonaunCursor != null) {
                while (myyeonaunCursor.moveToNext()) {
                    for (int i = changePrevMonthDay+changeNextMonthDay; i < 42; i++) {
                        // 구한값과 변경되는(clear) calendar과 동일하다면
                        if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                            dayRecords[i].solarMemoRecord = true;
                            dayRecords[i].idArray.add(myyeonaunCursor.getInt(0));
                            break;
                        }
                    }
                }
                myyeonaunCursor.close();
            }
        }

        /*음력일정메모
          음력 메모를 넣어준다.
         */
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE solarORlunar=0 and kind=3", null);
        // Lunar memos, matched by lunar date and yundal with the same year and year - 1 filter as
        // one-off lunar entries.
        if (myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                // The kind column is read and discarded; the query already limits rows to kind 3.
                myyeonaunCursor.getInt(10);
                int calcDayRepeatLunarYearArrayYear = myyeonaunCursor.getInt(2);
                int calcDayRepeatLunarYearArrayMonth = myyeonaunCursor.getInt(3);
                int calcDayRepeatLunarYearArrayDay = myyeonaunCursor.getInt(4);
                boolean calcDayRepeatLunarYearArrayUndal;
                if (myyeonaunCursor.getInt(18) == 1)
                    calcDayRepeatLunarYearArrayUndal = true;
                else
                    calcDayRepeatLunarYearArrayUndal = false;

                // Same lunar-year window as for one-off lunar entries.
                if ((calcDayRepeatLunarYearArrayYear == year) || (calcDayRepeatLunarYearArrayYear == year - 1)) {
                    if (CalendarSettings.showSchedulePreviousNextMonth) {
                        if (changePrevMonth) {
                            // 이전달 record 를 위해서
                            for (int j = 0; j < changePrevMonthDay; j++) {
                                // 구한값과 변경되는(clear) calendar과 동일하다면
                                if (calcDayRepeatLunarYearArrayYear == dayRecords[j].lunarYear && calcDayRepeatLunarYearArrayMonth == dayRecords[j].lunarMonth && calcDayRepeatLunarYearArrayDay == dayRecords[j].lunarDay && calcDayRepeatLunarYearArrayUndal == dayRecords[j].yundal) {
                                    dayRecords[j].lunarMemoRecord = true;
                                    dayRecords[j].idArray.add(myyeonaunCursor.getInt(0));
                                    break;
                                }
                            }
                        }
                    }
                    for (int j = changePrevMonthDay; j < changePrevMonthDay + changeNextMonthDay; j++) {
                        // 구한값과 변경되는(clear) calendar과 동일하다면
                        if (calcDayRepeatLunarYearArrayYear == dayRecords[j].lunarYear && calcDayRepeatLunarYearArrayMonth == dayRecords[j].lunarMonth && calcDayRepeatLunarYearArrayDay == dayRecords[j].lunarDay && calcDayRepeatLunarYearArrayUndal == dayRecords[j].yundal) {
                            dayRecords[j].lunarMemoRecord = true;
                            dayRecords[j].idArray.add(myyeonaunCursor.getInt(0));
                            break;
                        }
                    }
                    if (CalendarSettings.showSchedulePreviousNextMonth) {
                        // 다음달의 record갱신
                        for (int j = changePrevMonthDay + changeNextMonthDay; j < 42; j++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (calcDayRepeatLunarYearArrayYear == dayRecords[j].lunarYear && calcDayRepeatLunarYearArrayMonth == dayRecords[j].lunarMonth && calcDayRepeatLunarYearArrayDay == dayRecords[j].lunarDay && calcDayRepeatLunarYearArrayUndal == dayRecords[j].yundal) {
                                dayRecords[j].lunarMemoRecord = true;
                                dayRecords[j].idArray.add(myyeonaunCursor.getInt(0));
                                break;
                            }
                        }
                    }
                }
            }
            myyeonaunCursor.close();
        }

        // accessScheduleAndSetAlarm always writes kind 4 rows as solar, so their date columns are
        // compared with the solar cell dates; the image fields come straight from this sckedule
        // row.
        if(CalendarSettings.showSchedulePreviousNextMonth) {
            if (changePrevMonth) {
                myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=4 and year=" + prevMonthYear + " and month=" + prevMonthMonth, null);
                // 이전달 record 를 위해서
                if (myyeonaunCursor != null) {
                    while (myyeonaunCursor.moveToNext()) {
                        for (int i = 0; i < changePrevMonthDay; i++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                                // attach이미지 정보를 읽어서 저장한다.
                                saveImageRecord(dayRecords, i, myyeonaunCursor);
                                break;
                            }
                        }
                    }
                    myyeonaunCursor.close();
                }
            }
        }

        // 해당달의 이미지 정보
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=4 and year=" + year + " and month=" + month, null);
        // Shown month day images.
        if (myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                for (int i = changePrevMonthDay; i < changePrevMonthDay + changeNextMonthDay; i++) {
                    // 구한값과 변경되는(clear) calendar과 동일하다면
                    if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                        // attach이미지 정보를 읽어서 저장한다.
                        saveImageRecord(dayRecords, i, myyeonaunCursor);
                        break;
                    }
                }
            }
            myyeonaunCursor.close();
        }

        if(CalendarSettings.showSchedulePreviousNextMonth) {
            // 다음달의 이미지 정보
            myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=4 and year=" + nextMonthYear + " and month=" + nextMonthMonth, null);
            if (myyeonaunCursor != null) {
                while (myyeonaunCursor.moveToNext()) {
                    for (int i = changePrevMonthDay+changeNextMonthDay; i < 42; i++) {
                        // 구한값과 변경되는(clear) calendar과 동일하다면
                        if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                            // attach이미지 정보를 읽어서 저장한다.
                            saveImageRecord(dayRecords, i, myyeonaunCursor);
                            break;
                        }
                    }
                }
                myyeonaunCursor.close();
            }
        }
        /*
         문서첨부
         */
        if(CalendarSettings.showSchedulePreviousNextMonth) {
            // 이전달의 첨부파일 정보를 넣어준다.
            if (changePrevMonth) {
                // Kind 21 schedule images, matched by solar date like kind 4 and copied through
                // the cursor form of saveImageRecord, which also adds the row id.
                myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=21 and year=" + prevMonthYear + " and month=" + prevMonthMonth, null);
                if (myyeonaunCursor != null) {
                    while (myyeonaunCursor.moveToNext()) {
                        for (int i = 0; i < changePrevMonthDay; i++) {
                            // 구한값과 변경되는(clear) calendar과 동일하다면
                            if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                                // attach이미지 정보를 읽어서 저장한다.
                                saveImageRecord(dayRecords, i, myyeonaunCursor);
                                break;
                            }
                        }
                    }
                    myyeonaunCursor.close();
                }
            }
        }

        // 해당달의 첨부파일 정보를 넣어준다.
        myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=21 and year=" + year + " and month=" + month, null);
        // Shown month schedule images.
        if (myyeonaunCursor != null) {
            while (myyeonaunCursor.moveToNext()) {
                for (int i = changePrevMonthDay; i < changePrevMonthDay + changeNextMonthDay; i++) {
                    // 구한값과 변경되는(clear) calendar과 동일하다면
                    if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                        // attach이미지 정보를 읽어서 저장한다.
                        saveImageRecord(dayRecords, i, myyeonaunCursor);
                        break;
                    }
                }
            }
            myyeonaunCursor.close();
        }

        if(CalendarSettings.showSchedulePreviousNextMonth) {
            // 다음달의 첨부파일 정보를 넣어준다.
            myyeonaunCursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=21 and year=" + nextMonthYear + " and month=" + nextMonthMonth, null);
            if (myyeonaunCursor != null) {
                while (myyeonaunCursor.moveToNext()) {
                    for (int i = changePrevMonthDay+changeNextMonthDay; i < 42; i++) {
                        // 구한값과 변경되는(clear) calendar과 동일하다면
                        if (myyeonaunCursor.getInt(2) == dayRecords[i].solarYear && myyeonaunCursor.getInt(3) == dayRecords[i].solarMonth && myyeonaunCursor.getInt(4) == dayRecords[i].solarDay) {
                            // attach이미지 정보를 읽어서 저장한다.
                            saveImageRecord(dayRecords, i, myyeonaunCursor);
                            break;
                        }
                    }
                }
                myyeonaunCursor.close();
            }
        }
    }

    /**
     * Appends each excluded-occurrence row to the caller's list without clearing it first; etc is
     * read into yundal.
     */
    public void saveAll_deleteworkid(ArrayList<AlarmRecord> deletedworkidArraylist) {
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        if (sqLiteDatabase == null) {
            return;
        }

        String strQuery = "SELECT * FROM deleteworkid";
        Cursor cursor;
        cursor = sqLiteDatabase.rawQuery(strQuery, null);
        if (cursor != null) {

            while (cursor.moveToNext()) {
                AlarmRecord k = new AlarmRecord();

                k.deleteid = cursor.getInt(1);
                k.y = cursor.getInt(2);
                k.m = cursor.getInt(3);
                k.d = cursor.getInt(4);
                k.yundal = cursor.getInt(5);

                deletedworkidArraylist.add(k);

            }

            cursor.close();
        }
    }


    /**
     * Appends the extra alarm times of one schedule to the caller's list, without clearing it
     * first; day, hour and minute come from columns 2 to 4.
     */
    public void saveMultipleAlarmData(int scheduleID, ArrayList<AlarmTime> alArmTimeArraylist) {
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        if (sqLiteDatabase == null) {
            return;
        }

        String strQuery = "SELECT * FROM multiple_alarm WHERE schedule_id=" + scheduleID;
        Cursor cursor;


        cursor = sqLiteDatabase.rawQuery(strQuery, null);
        if (cursor != null) {

            while (cursor.moveToNext()) {
                AlarmTime k = new AlarmTime();

                k.day = cursor.getInt(2);
                k.hour = cursor.getInt(3);
                k.minute = cursor.getInt(4);


                alArmTimeArraylist.add(k);
            }

            cursor.close();
        }
    }

    /**
     * Returns each pattern row in cursor order, or null when the database or cursor is
     * unavailable.
     */
    public ArrayList<shiftWork.ShiftWorkTable> selectAllShiftWork() {
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        if (sqLiteDatabase == null) {
            return null;
        }

        String strQuery = "SELECT * FROM shiftwork";
        Cursor cursor;
        cursor = sqLiteDatabase.rawQuery(strQuery, null);
        if (cursor == null) {
            return null;
        }


        ArrayList<shiftWork.ShiftWorkTable> shiftWorkArrayList = new ArrayList<>();

        while (cursor.moveToNext()) {
            shiftWork.ShiftWorkTable k = new shiftWork.ShiftWorkTable();

            k.id = cursor.getInt(0);
            k.work_cycle = cursor.getInt(1);
            k.startYear = cursor.getInt(2);
            k.startMonth = cursor.getInt(3);
            k.startDay = cursor.getInt(4);
            k.endYear = cursor.getInt(5);

            k.endMonth = cursor.getInt(6);
            k.endDay = cursor.getInt(7);

            shiftWorkArrayList.add(k);
        }

        cursor.close();


        return shiftWorkArrayList;
    }

    // 근무설정 제외 일정 가져오기
    public ArrayList<dbData> selectAll_except_shiftwork(Context context, int selectValue) {
        // Collects entries occurring in the year selectValue except shift-work items: repeating
        // kinds 22, 2, 8 and 10 become one dbData per occurrence, one-off kinds 3, 4 and 21 are
        // taken at their stored date. The merged list is sorted by month and day only, since all
        // entries share the year. Returns null when nothing is found.
        ArrayList<dbData> fullSchedule = new ArrayList<dbData>();
        ArrayList<dbData> scheduleArrayList;

        // Each call may return null for an empty result, so every list is checked before adding.
        scheduleArrayList = selectRepeatSchedule(context, 22, selectValue);
        if (scheduleArrayList != null) {
            fullSchedule.addAll(scheduleArrayList);
        }

        scheduleArrayList = selectRepeatSchedule(context, 2, selectValue);
        if (scheduleArrayList != null) {
            fullSchedule.addAll(scheduleArrayList);
        }

        scheduleArrayList = selectNotRepeatSchedule(3, selectValue);
        if (scheduleArrayList != null) {
            fullSchedule.addAll(scheduleArrayList);
        }

        scheduleArrayList = selectNotRepeatSchedule(4, selectValue);
        if (scheduleArrayList != null) {
            fullSchedule.addAll(scheduleArrayList);
        }

        scheduleArrayList = selectNotRepeatSchedule(21, selectValue);
        if (scheduleArrayList != null) {
            fullSchedule.addAll(scheduleArrayList);
        }


        scheduleArrayList = selectRepeatSchedule(context,  8, selectValue);
        if (scheduleArrayList != null) {
            fullSchedule.addAll(scheduleArrayList);
        }


        scheduleArrayList = selectRepeatSchedule(context,  10, selectValue);
        if (scheduleArrayList != null) {
            fullSchedule.addAll(scheduleArrayList);
        }


        // comperatorAnniversary ignores the year and uses the solar fields, which both helpers
        // fill for this year.
        if (fullSchedule.isEmpty()) {
            return null;
        } else {
            fullSchedule.sort(comperatorAnniversary);
            return fullSchedule;
        }
    }

    /**
     * Returns the attachfile row ids, not entry ids, of rows whose path equals strFilePath; the
     * path is bound as a query parameter.
     */
    public ArrayList<Integer> selectAttachFileDB_ByFilePath(String strFilePath) {

        ArrayList<Integer> scheduleIDArrayList = new ArrayList<>();

        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        String strQuery = "SELECT * FROM attachfile WHERE filepath=?";
        Cursor cursor;


        cursor = sqLiteDatabase.rawQuery(strQuery, new String[]{String.valueOf(strFilePath)});
        if (cursor != null) {

            while (cursor.moveToNext()) {
                // Column 0 is the attachfile _id; the entry id would be column 1.
                scheduleIDArrayList.add(cursor.getInt(0));
            }
            cursor.close();
        }

        return scheduleIDArrayList;
    }

    /**
     * Array sized from the row count and filled in cursor order; null only when the cursor is
     * null.
     */
    public int[] selectBackupDataAll_ID() {

        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        int[] all_id = null;

        String strQuery = "SELECT * FROM sckedule";
        Cursor cursor;
        cursor = sqLiteDatabase.rawQuery(strQuery, null);
        if (cursor != null) {
            all_id = new int[cursor.getCount()];
            int n = 0;
            while (cursor.moveToNext()) {
                all_id[n] = cursor.getInt(0);
                n++;
            }

            cursor.close();
        }

        return all_id;
    }

    /**
     * Reads every entry except kind 9 pattern items, keeping kind 10 items, and sorts them with
     * comperatorBackupData by the date in each entry's own calendar. Never returns null.
     */
    public ArrayList<dbData> selectBackupData_Except_ShiftWork() {

        ArrayList<dbData> scheduleArrayList = new ArrayList<>();

        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }


        String strQuery = "SELECT * FROM sckedule";
        Cursor cursor;


        cursor = sqLiteDatabase.rawQuery(strQuery, null);
        if (cursor != null) {

            while (cursor.moveToNext()) {

                dbData k = readDBFromCursor(cursor);

                // Only kind 9 rows are left out; their patterns live in the shiftwork table.
                if (k.kind != 9)//업무시간세팅들
                {
                    scheduleArrayList.add(k);
                }

            }

            cursor.close();

        }
        scheduleArrayList.sort(comperatorBackupData);
        return scheduleArrayList;
    }

    /**
     * Loads the given ids and keeps entries other than images (4, 21), kind 8 and work items (9,
     * 10), sorted with comperatorKind when more than one remains. Returns null for a null or empty
     * list and an empty list when nothing qualifies.
     */
    public ArrayList<dbData> selectContent_Except_Image_Myanniversary_Work(ArrayList<Integer> indexArrayList) {
        if (indexArrayList == null) {
            return null;
        } else if (indexArrayList.isEmpty()) {
            return null;
        }

        ArrayList<dbData> scheduleArrayList = new ArrayList<>();

        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        String strQuery;
        Cursor cursor;

        for (int i = 0; i < indexArrayList.size(); i++) {

            strQuery = "SELECT * FROM sckedule WHERE _id =" + String.valueOf(indexArrayList.get(i));

            cursor = sqLiteDatabase.rawQuery(strQuery, null);
            if (cursor != null) {

                if (cursor.moveToFirst()) {

                    dbData k = readDBFromCursor(cursor);

                    // The filter runs after the full read, so excluded rows still cost the image
                    // query inside readDBFromCursor.
                    if (k.kind != 4 && k.kind != 21 && k.kind != 8 && k.kind != 9 && k.kind != 10) {
                        scheduleArrayList.add(k);
                    }

                }

                cursor.close();
            }

        }

        // Sorting is skipped for zero or one entry, where it cannot change anything.
        if (scheduleArrayList.size() > 1) {
            scheduleArrayList.sort(comperatorKind);
            return scheduleArrayList;
        } else {
            return scheduleArrayList;
        }

    }


    /**
     * Returns the entries of one kind whose solar year equals selectValue, sorted by comperator,
     * or null when none do. Repeat flags are ignored: each row counts once at its stored date.
     * Lunar rows first get their solar date from SolarLunarCalendar.
     */
    public ArrayList<dbData> selectNotRepeatSchedule(int kind, int selectValue) {
        ArrayList<dbData> scheduleArrayList = new ArrayList<>();

        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        String strQuery = "SELECT * FROM sckedule WHERE kind =" + kind;
        Cursor cursor;
        cursor = sqLiteDatabase.rawQuery(strQuery, null);


        if (cursor == null) {
            return null;
        }

        while (cursor.moveToNext()) {
            dbData k;
            k = readDBFromCursor(cursor);
            // A lunar row carries only its lunar date, so its solar date is looked up first, as
            // the search screen does.
            if (!k.solarORlunar) {
                int[] solar = SolarLunarCalendar.searchLunarDate(mContext, k.lunaryear, k.lunarmonth, k.lunarday, k.yundal ? 1 : 0);
                // searchLunarDate returns a pair whose second element is -1 when no solar date was
                // found; otherwise both elements are passed to the getSolar helpers to obtain
                // year, month and day.
                if (solar[1] != -1) {
                    k.year = SolarLunarCalendar.getSolarYear(solar[0], solar[1]);
                    k.month = SolarLunarCalendar.getSolarMonth(solar[0], solar[1]);
                    k.day = SolarLunarCalendar.getSolarDate(solar[0], solar[1]);
                }
            }
            // The year test uses the solar year, filled above for lunar rows when a match was
            // found.
            if (k.year == selectValue) {
                scheduleArrayList.add(k);
            }
        }

        cursor.close();

        if (scheduleArrayList.size() == 0) {
            return null;
        } else {
            Collections.sort(scheduleArrayList, comperator);

            return scheduleArrayList;
        }


    }

    /**
     * Keeps ids whose kind is 22, 2 or 3, tested on column 10 before the full read so other rows
     * skip readDBFromCursor; sorted by comperatorKind. indexArrayList must not be null; an empty
     * list returns null.
     */
    public ArrayList<dbData> selectOnlyContent(ArrayList<Integer> indexArrayList) {

        if (indexArrayList.isEmpty()) {
            return null;
        }

        ArrayList<dbData> scheduleArrayList = new ArrayList<>();

        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        Cursor cursor;
        String strQuery;

        for (int i = 0; i < indexArrayList.size(); i++) {
            strQuery = "SELECT * FROM sckedule WHERE _id =" + String.valueOf(indexArrayList.get(i));

            cursor = sqLiteDatabase.rawQuery(strQuery, null);
            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    // Column 10 is the kind; reading it first avoids the image query for rows that
                    // are dropped.
                    if (cursor.getInt(10) == 22 || cursor.getInt(10) == 2 || cursor.getInt(10) == 3) {
                        dbData k = readDBFromCursor(cursor);
                        scheduleArrayList.add(k);
                    }
                }

                cursor.close();
            }

        }

        if (scheduleArrayList.size() > 1) {
            scheduleArrayList.sort(comperatorKind);
            return scheduleArrayList;
        } else {
            return scheduleArrayList;
        }


    }

    /**
     * Same table name as SCHEDULE_DB, used by the methods from here on.
     */
    private static final String SCHEDULE_TABLE_NAME = "sckedule";

	/**
	 * Expands each entry of one kind into its occurrences within the given year, one dbData copy
	 * per occurrence with the solar date, and for lunar entries also the lunar date, set to that
	 * occurrence. Occurrences listed in deleteworkid are left out. Returns the list sorted by
	 * comperator, or null when it is empty.
	 */
	public ArrayList<dbData> selectRepeatSchedule(Context context, int kind, int year) {
		Calendar repeat_calendar = Calendar.getInstance();
		int results = 0;
		// one_date, start_month, last_month and loop_date serve the lunar branches; months run
		// from 0 to 11 as Calendar numbers.
		int one_date = -1;
		int start_month = 0;
		int last_month = 11;
		int loop_date;
		ArrayList<dbData> new_datas = new ArrayList<>();

		if (sqLiteDatabase == null)
			dbWriteOpen();
		else if(!sqLiteDatabase.isOpen())
			dbWriteOpen();

		// occurrences of repeating schedules that were deleted one by one
		String query_delete = "SELECT * FROM deleteworkid";
		// Excluded occurrences are loaded once and checked in memory for every row below.
		Cursor cursor_delete = sqLiteDatabase.rawQuery(query_delete, null);
		ArrayList<AlarmRecord> del = new ArrayList<>();
		while(cursor_delete.moveToNext()){
			AlarmRecord d = new AlarmRecord();
			d.deleteid = cursor_delete.getInt(1);
			d.y = cursor_delete.getInt(2);
			d.m = cursor_delete.getInt(3);
			d.d = cursor_delete.getInt(4);
			d.yundal=cursor_delete.getInt(5);
			del.add(d);

		}
		cursor_delete.close();
        // Rows of the kind are read in full; repeat type and calendar decide the branch per row.
        String query = "SELECT * FROM sckedule WHERE kind =" + kind;
        Cursor cursor = sqLiteDatabase.rawQuery(query,null);

        if (cursor == null)
            return null;
        while (cursor.moveToNext()) {
            dbData temp_dbData = readDBFromCursor(cursor);

            // Solar rows try day, week, month and year repeats in that order, so only the first
            // flag that is set is used.
            if (temp_dbData.solarORlunar) {
                if (temp_dbData.repeatDay) {
                    results = 0;
                    int record_id = cursor.getInt(0);
                    int diff_day = cursor.getInt(25);
                    // A stored cycle of 0 or less is treated as 1, so the stepping always moves
                    // forward and the loop ends.
                    if (diff_day <= 0) diff_day = 1;

                    // The first occurrence is searched from the start of the year, month 0 and day
                    // 1.
                    RepeatDate rda = RepeatCalculator.calcDayRepeatDay(null, cursor, year, 0, 1);
                    if(rda.exist == true){
                        do {
                            if (rda.ty == year) {
                                results = 1;
                                for (int i = 0; i < del.size(); i++) {
                                    if (del.get(i).deleteid == record_id && del.get(i).y == rda.ty && del.get(i).m == rda.tm && del.get(i).d == rda.td) {
                                        results = 0;
                                        break;
                                    }
                                }
                                if (results == 1) {
                                    dbData new_one = new dbData(temp_dbData);
                                    new_one.year = rda.ty;
                                    new_one.month = rda.tm;
                                    new_one.day = rda.td;
                                    new_datas.add(new_one);
                                }

                            }// add date
                            // Stepping moves cycle days past the current occurrence and asks
                            // calcDayRepeatDay again from there; the loop ends when none exists or
                            // the result leaves the year. Example: cycle 10 from day 25 of month
                            // 11 reaches the next year and stops.
                            repeat_calendar.set(rda.ty, rda.tm, rda.td);
                            repeat_calendar.add(Calendar.DATE, diff_day);

                            rda.ty = repeat_calendar.get(Calendar.YEAR);
                            rda.tm = repeat_calendar.get(Calendar.MONTH);
                            rda.td = repeat_calendar.get(Calendar.DAY_OF_MONTH);

                            rda = RepeatCalculator.calcDayRepeatDay(null, cursor, rda.ty, rda.tm, rda.td);

                        } while (rda.exist && rda.ty == year);

                    }
                } else if (temp_dbData.repeatWeek) {
                    results = 0;
                    int record_id = cursor.getInt(0);
                    int diff_day = cursor.getInt(25);
                    if (diff_day <= 0) diff_day = 1;

                    // Weekly repeats step by the same stored cycle counted in weeks; the stepping
                    // sits inside the year test, and the loop condition ends the walk as soon as
                    // an occurrence falls outside the year.
                    RepeatDate rda = RepeatCalculator.calcDayRepeatWeek(null, cursor, year, 0, 1);
                    if(rda.exist == true){
                        do {
                            if (rda.ty == year) {
                                results = 1;
                                for (int i = 0; i < del.size(); i++) {
                                    if (del.get(i).deleteid == record_id && del.get(i).y == rda.ty && del.get(i).m == rda.tm && del.get(i).d == rda.td) {
                                        results = 0;
                                        break;
                                    }
                                }
                                if (results == 1) {
                                    dbData new_one = new dbData(temp_dbData);
                                    new_one.year = rda.ty;
                                    new_one.month = rda.tm;
                                    new_one.day = rda.td;
                                    new_datas.add(new_one);
                                }

                                repeat_calendar.set(rda.ty, rda.tm, rda.td);
                                // Example: cycle 2 from day 3 gives day 17, same weekday.
                                repeat_calendar.add(Calendar.WEEK_OF_YEAR, diff_day);

                                rda.ty = repeat_calendar.get(Calendar.YEAR);
                                rda.tm = repeat_calendar.get(Calendar.MONTH);
                                rda.td = repeat_calendar.get(Calendar.DAY_OF_MONTH);

                                rda = RepeatCalculator.calcDayRepeatWeek(null, cursor, rda.ty, rda.tm, rda.td);
                            }//add date
                        }while (rda.exist && rda.ty == year);
                    }
                } else if (temp_dbData.repeatMonth) {
                    results = 0;
                    int record_id = cursor.getInt(0);
                    int diff_month = cursor.getInt(25);
                    if (diff_month <= 0) diff_month = 1;

                    // Monthly repeats are searched from month 0 of the year.
                    RepeatDate rda = RepeatCalculator.calcDayRepeatMonth(null, cursor, year, 0);
                    if(rda.exist == true){
                        do {
                            if (rda.ty == year) {
                                results = 1;
                                for (int i = 0; i < del.size(); i++) {
                                    if (del.get(i).deleteid == record_id && del.get(i).y == rda.ty && del.get(i).m == rda.tm && del.get(i).d == rda.td) {
                                        results = 0;
                                        break;
                                    }
                                }
                                if (results == 1) {
                                    dbData new_one = new dbData(temp_dbData);
                                    new_one.year = rda.ty;
                                    new_one.month = rda.tm;
                                    new_one.day = rda.td;
                                    new_datas.add(new_one); // add date
                                }
                            }
                            int ty = 0, tm = 0;



                            // Monthly stepping is done on the month number. Example: tm 10 with
                            // cycle 3 gives ty one higher and tm 1, which leaves the year and
                            // breaks; tm 4 with cycle 2 asks calcDayRepeatMonth for month 6.
                            ty = rda.ty + (rda.tm + diff_month) / 12;
                            tm = (rda.tm + diff_month) % 12;

                            // Only steps that stay in the year lead to another search.
                            if (ty == year) {
                                rda = RepeatCalculator.calcDayRepeatMonth(null, cursor, year, tm);
                            } else {
                                break;
                            }
                        } while (rda.exist && rda.ty == year);
                    }
                } else if (temp_dbData.repeatYear) {
                    results = 0;
                    int record_id = cursor.getInt(0);

                    // A yearly solar repeat has at most one occurrence in the year.
                    RepeatDate rda = RepeatCalculator.calcDayRepeatYear(null, cursor, year);
                    if(rda.exist&&rda.ty==year) {
                        results = 1;
                        for (int i = 0; i < del.size(); i++) {
                            if (del.get(i).deleteid == record_id && del.get(i).y == rda.ty && del.get(i).m == rda.tm && del.get(i).d == rda.td) {
                                results = 0;
                                break;
                            }
                        }
                        if (results == 1) {
                            dbData new_one = new dbData(temp_dbData);
                            new_one.year = rda.ty;
                            new_one.month = rda.tm;
                            new_one.day = rda.td;
                            new_datas.add(new_one); // add date
                        }
                    }
                } else {
                    // Non-repeating solar entries are kept unchanged when their stored year
                    // matches.
                    if(temp_dbData.year == year)
                        new_datas.add(temp_dbData); // add date
                }
            } else {
                if (temp_dbData.repeatYear) {
                    results = 0;
                    int record_id = cursor.getInt(0);
                    // Yearly lunar repeats may give several occurrences in one solar year; each
                    // becomes its own copy.
                    ArrayList<RepeatDate> repeatDates=RepeatCalculator.calcDayRepeatLunarYear(context,null, cursor, year);
                    if(repeatDates!=null) {
                        for (int j = 0; j < repeatDates.size(); j++) {
                            results = 1;
                            for (int i = 0; i < del.size(); i++) {
                                // Exclusion for lunar entries compares lunar date and yundal.
                                if (del.get(i).deleteid == record_id && del.get(i).y == repeatDates.get(j).l_ty && del.get(i).m == repeatDates.get(j).l_tm && del.get(i).d == repeatDates.get(j).l_td&&del.get(i).yundal == repeatDates.get(j).yundal) {
                                    results = 0;
                                    break;
                                }
                            }
                            if (results == 1) {
                                dbData new_one = new dbData(temp_dbData);
                                new_one.year = repeatDates.get(j).ty;
                                new_one.month = repeatDates.get(j).tm;
                                new_one.day = repeatDates.get(j).td;
                                new_one.lunaryear = repeatDates.get(j).l_ty;
                                new_one.lunarmonth = repeatDates.get(j).l_tm;
                                new_one.lunarday = repeatDates.get(j).l_td;
                                new_datas.add(new_one); // add date
                            }

                        }
                    }
                } else if (temp_dbData.repeatMonth) {
                    results = 0;
                    int record_id = cursor.getInt(0);
                    // Lunar monthly repeats are asked month by month from 0 to 11; each call can
                    // return several occurrences, each turned into a copy.
                    loop_date = start_month;
                    do {
                        ArrayList<RepeatDate> repeatDates=RepeatCalculator.calcDayRepeatLunarMonth(context,null, cursor, year, loop_date);
                        if(repeatDates!=null) {
                            for (int i = 0; i < repeatDates.size(); i++) {
                                results = 1;
                                for (int j = 0; j < del.size(); j++) {
                                    if (del.get(j).deleteid == record_id && del.get(j).y == repeatDates.get(i).l_ty && del.get(j).m == repeatDates.get(i).l_tm && del.get(j).d == repeatDates.get(i).l_td&&del.get(j).yundal == repeatDates.get(i).yundal) {
                                        results = 0;
                                        break;
                                    }
                                }
                                if (results == 1) {
                                    dbData new_one = new dbData(temp_dbData);

                                    new_one.year = repeatDates.get(i).ty;
                                    new_one.month = repeatDates.get(i).tm;
                                    new_one.day = repeatDates.get(i).td;

                                    new_one.lunaryear = repeatDates.get(i).l_ty;
                                    new_one.lunarmonth = repeatDates.get(i).l_tm;
                                    new_one.lunarday = repeatDates.get(i).l_td;

                                    new_datas.add(new_one); // add date
                                }
                            }
                        }
                        ++loop_date;
                    } while (loop_date <= last_month);
                } else {
                    // One-off lunar entries are tried when their lunar year lies within one of the
                    // solar year. The search returns a position or -1, and that position with the
                    // year gives the solar month and day.
                    if(temp_dbData.lunaryear >= year -1  &&  temp_dbData.lunaryear <= year + 1){
                        // The last argument is where the search starts; 0 starts from the
                        // beginning of the year.
                        one_date = SolarLunarCalendar.searchLunarDateForYearSchedule( context,  year,  temp_dbData.lunaryear,  temp_dbData.lunarmonth,  temp_dbData.lunarday,  temp_dbData.yundal ? 1 : 0,  0);
                        if(one_date != -1){
                            dbData new_one = new dbData(temp_dbData);
                            new_one.year = year;
                            new_one.month = SolarLunarCalendar.getSolarMonth(year,one_date);
                            new_one.day = SolarLunarCalendar.getSolarDate(year,one_date);

                            new_one.lunaryear = temp_dbData.lunaryear;
                            new_one.lunarmonth = temp_dbData.lunarmonth;
                            new_one.lunarday = temp_dbData.lunarday;
                            new_datas.add(new_one);
                            // the same lunar date may fall twice in one solar year
                            one_date = SolarLunarCalendar.searchLunarDateForYearSchedule( context,  year,  temp_dbData.lunaryear,  temp_dbData.lunarmonth,  temp_dbData.lunarday,  temp_dbData.yundal ? 1 : 0,  one_date + 1);

                            // The second search started one past the first result, so it cannot
                            // return the same position again.
                            if(one_date != -1){
                                dbData two_dbData = new dbData(temp_dbData);
                                two_dbData.year = year;
                                two_dbData.month = SolarLunarCalendar.getSolarMonth(year,one_date);
                                two_dbData.day = SolarLunarCalendar.getSolarDate(year,one_date);

                                two_dbData.lunaryear = temp_dbData.lunaryear;
                                two_dbData.lunarmonth = temp_dbData.lunarmonth;
                                two_dbData.lunarday = temp_dbData.lunarday;
                                new_datas.add(two_dbData);
                            }

                        }
                    }
                }
            }
        }
		cursor.close();
        if(new_datas.size() == 0)
            return null;
		Collections.sort(new_datas, comperator);
        return new_datas;
    }

    /**
     * Search list: year 9999 means any year and category 100 any kind; otherwise both filter in
     * SQL, where year is the stored year column, the lunar year for lunar rows. A non-empty search
     * string is matched with SearchMatcher against column 38 for category 10 and column 6
     * otherwise. Kind 9 rows are dropped after reading. Matches get a julgi value from
     * SolarLunarCalendar and are sorted with comperatorSchedule; null when none.
     */
    public ArrayList<dbData> selectSchedule_except_shiftWork(String particularString, int year, int category) {
		Cursor cursor;
        String work_name_string_temp = null;
        String particularString_case_insentitive = null;
        boolean searchresult = true;
        ArrayList<dbData> datas = new ArrayList<>();

        if (sqLiteDatabase == null)
            dbWriteOpen();
        else if(!sqLiteDatabase.isOpen())
            dbWriteOpen();

        // Four query shapes from the two switches: any year and any kind, any year and one kind,
        // one year and any kind, one year and one kind.
        if(year == 9999){
            if(category == 100) {
                String query = "SELECT * FROM " + SCHEDULE_TABLE_NAME;
                cursor = sqLiteDatabase.rawQuery(query, null);
            }else {
                String query = "SELECT * FROM " + SCHEDULE_TABLE_NAME +
                        " WHERE " + "kind = " + category;
                cursor = sqLiteDatabase.rawQuery(query, null);
            }
        }else{
            if (category == 100) {
                String query = "SELECT * FROM " + SCHEDULE_TABLE_NAME +
                        " WHERE " + "year = " + year;
                cursor = sqLiteDatabase.rawQuery(query, null);
            } else {
                String query = "SELECT * FROM " + SCHEDULE_TABLE_NAME +
                        " WHERE " + "kind = " + category + " and year = " + year;
                cursor = sqLiteDatabase.rawQuery(query, null);
            }
        }
        if(cursor == null){
            return null;
        }else {
            while (cursor.moveToNext()) {
                // A null search string is treated as empty, which makes every row match.
                if (particularString == null) {
                    particularString = "";                // default name = search all work
                }
                if (particularString.equals("")) {            // no search text: every row matches
                    searchresult = true;
                } else {
                    if (category == 10) {        // category 10 searches the work name column
                        // Column 38 is where getContentValues_shiftWork_Item stores a work item's
                        // text, so category 10 searches work names.
                        work_name_string_temp = cursor.getString(38);
                        particularString_case_insentitive = particularString;
                    } else {                        // others search the schedule text column
                        work_name_string_temp = cursor.getString(6);
                        particularString_case_insentitive = particularString;
                    }
                    searchresult = SearchMatcher.matchString(work_name_string_temp, particularString_case_insentitive);
                }

                if (searchresult) {
                    dbData temp_dbData = readDBFromCursor(cursor);
					// The kind 9 test comes after readDBFromCursor, so the image query still runs
					// for those rows.
					if(temp_dbData.kind == 9) continue;//근무일정제외
					/* put julgi data */
					if (temp_dbData.solarORlunar) {
						// julgi is computed from the date in the entry's own calendar, passing
						// solarORlunar so SolarLunarCalendar knows which one it gets.
						temp_dbData.julgi = SolarLunarCalendar.getJulgi(mContext, temp_dbData.solarORlunar,
								temp_dbData.year, temp_dbData.month, temp_dbData.day);
					}else{
						temp_dbData.julgi = SolarLunarCalendar.getJulgi(mContext, temp_dbData.solarORlunar,
								temp_dbData.lunaryear, temp_dbData.lunarmonth, temp_dbData.lunarday);
					}
					datas.add(temp_dbData);
                }
            }
            cursor.close();
        }
        if(datas.isEmpty()) {
            return null;
        }
		// Sorted by the own-calendar date with kind as tie-break.
		datas.sort(comperatorSchedule);
		return datas;
    }

    /**
     * Reads one pattern row by id; returns null when the database is unavailable or no row has the
     * id.
     */
    public shiftWork.ShiftWorkTable selectShiftWork(int position) {
		if (sqLiteDatabase == null)
			dbWriteOpen();
		else if(!sqLiteDatabase.isOpen())
			dbWriteOpen();

		if(sqLiteDatabase == null) return null;

		String query = "SELECT * FROM shiftwork" +
				" WHERE " + "_id =" + position;
        Cursor cursor = sqLiteDatabase.rawQuery(query,null);

		shiftWork.ShiftWorkTable work_dbData = new shiftWork.ShiftWorkTable();
		if(cursor == null) {
			return null;
		}else {
			if (cursor.moveToFirst()) {
				work_dbData.id = cursor.getInt(0);
				work_dbData.work_cycle = cursor.getInt(1);
				work_dbData.startYear = cursor.getInt(2);//year
				work_dbData.startMonth = cursor.getInt(3);//month
				work_dbData.startDay = cursor.getInt(4);//date
				work_dbData.endYear = cursor.getInt(5);//year
				work_dbData.endMonth = cursor.getInt(6);//month
				work_dbData.endDay = cursor.getInt(7);//date;
			} else {
				cursor.close();
				return null;
			}
			cursor.close();
		}
        return work_dbData;
    }

	/**
	 * Reads a work item back from its sckedule row using the columns
	 * getContentValues_shiftWork_Item writes. work_type is derived from imageNumber: -1 gives 10
	 * and any other value 9. A missing row yields a blank item rather than null; null only when
	 * the database or cursor is unavailable.
	 */
	public shiftWork.workItemAttr selectShiftWorkItem(int position) {
		if (sqLiteDatabase == null)
			dbWriteOpen();
		else if(!sqLiteDatabase.isOpen())
			dbWriteOpen();

		if(sqLiteDatabase == null) return null;

		Cursor cursor;
		String query = "SELECT * FROM " + SCHEDULE_TABLE_NAME +
				" WHERE " + "_id =" + position;
		cursor = sqLiteDatabase.rawQuery(query,null);

		if(cursor == null) return null;

		shiftWork.workItemAttr work_dbData = new shiftWork.workItemAttr();
		if (cursor.moveToFirst()) {
			work_dbData.id = cursor.getInt(0);
			work_dbData.sample_item_id = cursor.getInt(45);
			// imageNumber holds the pattern id for kind 9 items and -1 for kind 10 items.
			work_dbData.shiftwork_db_id = cursor.getInt(48);
			if(work_dbData.shiftwork_db_id == -1) {
				work_dbData.work_type = 10;
			}else{
				work_dbData.work_type = 9;
			}
			if(cursor.getInt(16) == 1 ) {
				work_dbData.specific_day_repeat_on_off = true;
			}else{
				work_dbData.specific_day_repeat_on_off = false;
			}
			work_dbData.specific_day_repeat_cycle = cursor.getInt(25);
			// is_settting is set true for each item read from the database.
			work_dbData.is_settting = true;
			work_dbData.color = cursor.getInt(44);

			work_dbData.text = cursor.getString(38);

			// Any alarmOnOff value other than 0 counts as on.
			if(cursor.getInt(17) == 0 ) {
				work_dbData.alarm_on_off = false;
			}else {
				work_dbData.alarm_on_off = true;
			}
			work_dbData.alarm_hour = cursor.getInt(8);
			work_dbData.alarm_min = cursor.getInt(9);
			work_dbData.alarm_message = cursor.getString(6);
		}
		cursor.close();
		return work_dbData;
	}

	/**
	 * Returns the items of one pattern, the kind 9 rows whose imageNumber holds the pattern id
	 * start_id, in cursor order, mapped as in selectShiftWorkItem.
	 */
	public ArrayList<shiftWork.workItemAttr> selectShiftWorkItemArray(int start_id) {
		if (sqLiteDatabase == null)
			dbWriteOpen();
		else if(!sqLiteDatabase.isOpen())
			dbWriteOpen();

		if(sqLiteDatabase == null) return null;

		Cursor cursor;
		String query = "SELECT * FROM " + SCHEDULE_TABLE_NAME +
				" WHERE kind =9" + " AND imageNumber =" + start_id;
		cursor = sqLiteDatabase.rawQuery(query,null);
		ArrayList<shiftWork.workItemAttr> work_dbDatas = new ArrayList<shiftWork.workItemAttr>();
		if(cursor == null) return null;
		while (cursor.moveToNext()) {
			shiftWork.workItemAttr work_dbData = new shiftWork.workItemAttr();
			work_dbData.id = cursor.getInt(0);
			work_dbData.sample_item_id = cursor.getInt(45);
			work_dbData.shiftwork_db_id = cursor.getInt(48);
			if(work_dbData.shiftwork_db_id == -1) {
				work_dbData.work_type = 10;
			}else{
				work_dbData.work_type = 9;
			}
			if(cursor.getInt(16) == 1) {
				work_dbData.specific_day_repeat_on_off = true;
			}else{
				work_dbData.specific_day_repeat_on_off = false;
			}
			work_dbData.specific_day_repeat_cycle = cursor.getInt(25);
			work_dbData.is_settting = true;
			work_dbData.color = cursor.getInt(44);
			work_dbData.text = cursor.getString(38);
			if(cursor.getInt(17) == 0 ) {
				work_dbData.alarm_on_off = false;
			}else {
				work_dbData.alarm_on_off = true;
			}
			work_dbData.alarm_hour = cursor.getInt(8);
			work_dbData.alarm_min = cursor.getInt(9);
			work_dbData.alarm_message = cursor.getString(6);

			work_dbDatas.add(work_dbData);
		}
		cursor.close();

		return work_dbDatas;
	}

	/**
	 * Same selection as selectShiftWorkItemArray but returns only the row ids.
	 */
	public ArrayList<Integer> selectShiftWorkItemIdArray(int start_id) {
		if (sqLiteDatabase == null)
			dbWriteOpen();
		else if(!sqLiteDatabase.isOpen())
			dbWriteOpen();

		if(sqLiteDatabase == null) return null;

		Cursor cursor;
		String query = "SELECT * FROM " + SCHEDULE_TABLE_NAME +
				" WHERE kind =9" + " AND imageNumber =" + start_id;
		cursor = sqLiteDatabase.rawQuery(query,null);
		ArrayList<Integer> work_dbDatas = new ArrayList<Integer>();
		if(cursor == null) return null;
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);

			work_dbDatas.add(id);
		}
		cursor.close();

		return work_dbDatas;
	}

	/**
	 * Goes through each again_alarm row: times still in the future are registered again through
	 * AlarmScheduler.setAgainAlarmMessage with the entry read by readDBFromID, and times already
	 * past are deleted.
	 */
	public void setAllAgainAlarmMessage(Context context){
		if (sqLiteDatabase == null)
			dbWriteOpen();
		else if(!sqLiteDatabase.isOpen())
			dbWriteOpen();

		if(sqLiteDatabase == null) return;
		Calendar init_calendar = Calendar.getInstance();
		Calendar current_calendar = Calendar.getInstance();
		AlarmScheduler alarmScheduler = new AlarmScheduler(context);
		Cursor cursor;
		String query = "SELECT * FROM again_alarm";
		cursor = sqLiteDatabase.rawQuery(query,null);
		if(cursor == null) return ;
		while(cursor.moveToNext()) {
			int id = cursor.getInt(0);
			int data_id = cursor.getInt(1);
			int years = cursor.getInt(2);
			int months = cursor.getInt(3);
			int dates = cursor.getInt(4);
			int hours = cursor.getInt(5);
			int minutes = cursor.getInt(6);
			// The stored month goes into Calendar.set unchanged, so it is read as zero-based;
			// init_calendar keeps the seconds of the moment getInstance was called.
			init_calendar.set(years, months, dates, hours, minutes);
			// re-register future alarms, drop the ones already past
			if (init_calendar.getTimeInMillis() > current_calendar.getTimeInMillis()){
				dbData db_data = readDBFromID(data_id);
				alarmScheduler.setAgainAlarmMessage(context,db_data,years, months, dates, hours, minutes);
			}else{
				deleteAgainAlarm(id);
			}
		}
		cursor.close();
	}

    /**
     * Table names used by the later methods; earlier methods write the same names as literals, so
     * a rename has to change both.
     */
    final static String tableName = "sckedule";
    final static String mAlarmTable = "multiple_alarm";
    final static String aAlarmTable = "again_alarm";
    final static String deleteidTable = "deleteworkid";
    final static String shiftworkTable = "shiftwork";

    final static String backgroundImageTable = "background_image";

    /**
     * Writes the again_alarm rows to the alarm_test log tag; the shared field is used without
     * reopening it.
     */
    public void showAllAgainAlarmTest() {

        String sql = "SELECT * FROM " + aAlarmTable;

        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                Log.d("alarm_test", "again " + cursor.getInt(1) + " " + cursor.getInt(2) + ", " + cursor.getInt(3) + ", " + cursor.getInt(4));
            }

            cursor.close();
        }
    }

    /**
     * Same logging for multiple_alarm rows.
     */
    public void showAllMultipleAlarmTest() {

        String sql = "SELECT * FROM " + mAlarmTable;

        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                Log.d("alarm_test", "multiple " + cursor.getInt(1) + " " + cursor.getInt(2) + ", " + cursor.getInt(3) + ", " + cursor.getInt(4));
            }

            cursor.close();
        }
    }

    /**
     * Rewrites every column of one background_image row. The name is escaped because it is quoted
     * in the SQL; SQL errors are ignored, so a failed statement is silent.
     */
    public void updateBackgroundImage(int _id, int kind, int select_year, int select_month, int transparency, int color, String image_name) {
        // image record update

        if (sqLiteDatabase == null) {

            dbWriteOpen();
        } else {
            if (!sqLiteDatabase.isOpen()) {
                dbWriteOpen();
            }
        }

        if (sqLiteDatabase == null) {
            return;
        }

        image_name = AppUtils.addApostropheToApostrophe(image_name);

        String sql = "UPDATE " + backgroundImageTable + " SET " +
                " kind=" + kind
                + ", year=" + select_year
                + ", month=" + select_month
                + ", filter_transparency=" + transparency
                + ", filter_color=" + color
                + ", image_name='" + image_name
                + "' WHERE _id=" + _id;

        try {

            sqLiteDatabase.execSQL(sql);

        } catch (SQLException e) {


        }
    }

    /**
     * Sets imageNumber of one row. Returns -1 when either argument is -1 or the database is
     * unavailable, otherwise the number of rows update changed, 0 when the id does not exist.
     */
    public int updateDB_schedule_imageNnumber(int imageNumber, int scheduleID) {

        if (imageNumber == -1) {

            return -1;
        }

        if (scheduleID == -1) {

            return -1;
        }

        if (sqLiteDatabase == null) {

            dbWriteOpen();
        } else {
            if (!sqLiteDatabase.isOpen()) {
                dbWriteOpen();
            }
        }

        ContentValues values = new ContentValues();

        values.put("imageNumber", imageNumber);

        if (sqLiteDatabase == null) {

            return -1;

        } else {
            return sqLiteDatabase.update(tableName, values, "_id = ?", new String[]{Long.toString(scheduleID)});
        }
    }

    /**
     * Changes the stored path of one attachfile row; the path is escaped because it is quoted, and
     * SQL errors are ignored.
     */
    public void updateFilePath_AttachFileDB(int _id, String path) {

        if (sqLiteDatabase == null) {

            dbWriteOpen();
        } else {
            if (!sqLiteDatabase.isOpen()) {
                dbWriteOpen();
            }
        }

        if (sqLiteDatabase == null) {
            return;
        }

        path = AppUtils.addApostropheToApostrophe(path);

        String sql = "UPDATE attachfile SET " +
                " filepath='" + path
                + "' WHERE _id=" + _id;

        try {

            sqLiteDatabase.execSQL(sql);

        } catch (SQLException e) {


        }
    }

    /**
     * Array-and-index form of the cursor overload of saveImageRecord, used by the grid refill for
     * kind 4 and 21 rows.
     */
    private void saveImageRecord(CalendarData.DayData dayData[],
                                 int index,
                                 android.database.Cursor cursor) {


        saveImageRecord(dayData[index], cursor);
    }

    /**
     * Copies attached image rows into a cell's lists by their kind, 4 for day images and 21 for
     * schedule images. Unlike the cursor form it does not touch idArray, since the caller has
     * already added the entry id.
     */
    private void saveImageRecord(CalendarData.DayData dayData[],
                                 int index,
                                 ArrayList<AttachImageDB> data) {

        for (int i = 0; i < data.size(); i++) {


            // check image record or not
            if (data.get(i).kind == 4) {

                dayData[index].dayImageRecord = true;
                dayData[index].dayImageRecordKind.add(data.get(i).imagekind);
                // 이미지&날짜 색상
                dayData[index].dayImageRecordImageOrDayColor.add(data.get(i).color);
                dayData[index].dayImageRecordDayBackground.add(data.get(i).background);

                // custom special image record
                dayData[index].dayImageRecordAddress.add(data.get(i).customSpecialImagePath);
            } else if (data.get(i).kind == 21) {

                dayData[index].scheduleImageRecord = true;
                dayData[index].scheduleImageRecordKind.add(data.get(i).imagekind);
                dayData[index].scheduleImageRecordColor.add(data.get(i).color);
                dayData[index].scheduleImageRecordBackground.add(data.get(i).background);
                // custom special image record
                dayData[index].scheduleImageRecordAddress.add(data.get(i).customSpecialImagePath);
                dayData[index].scheduleImageRecordNumber.add(data.get(i).number);
            }
        }
    }

    // 교대근무 일정
    public ArrayList<shiftWork.ShiftWorkTable> selectAllShiftWork(Context context, String keyWord, int selected_year) {

        // Returns pattern rows for the search screen: selected_year 9999 means any start year,
        // otherwise rows are filtered by startYear. A non-empty keyWord is matched against the
        // fixed string resource shift_work_name rather than row data, so it keeps every row or
        // none.
        if (sqLiteDatabase == null) {

            dbWriteOpen();
        } else {
            if (!sqLiteDatabase.isOpen()) {
                dbWriteOpen();
            }
        }

        android.database.Cursor cursor = null;

        // 9999: all years
        if (selected_year == 9999) {

            cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + ScheduleDbHelper.shiftworkTable, null);
        } else {

            cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + ScheduleDbHelper.shiftworkTable + " " +
                    " WHERE startYear = " + selected_year, null);
        }

        if (cursor == null) {

            return null;
        }

        ArrayList<shiftWork.ShiftWorkTable> messages = new ArrayList<shiftWork.ShiftWorkTable>();

        while (cursor.moveToNext()) {

            boolean checkKeyword = false;

            if (keyWord == null) {

                checkKeyword = true;

            } else {
                if (keyWord.equals("")) {

                    checkKeyword = true;
                } else {

                    // The same resource string is compared for each row, so the result does not
                    // change between rows.
                    String shiftWorkName = context.getResources().getString(R.string.shift_work_name);

                    checkKeyword = SearchMatcher.matchString(shiftWorkName, keyWord);
                }
            }

            if (checkKeyword) {

                shiftWork.ShiftWorkTable data = new shiftWork.ShiftWorkTable();

                data.id = cursor.getInt(0);
                data.work_cycle = cursor.getInt(1);

                data.startYear = cursor.getInt(2);
                data.startMonth = cursor.getInt(3);
                data.startDay = cursor.getInt(4);

                data.endYear = cursor.getInt(5);
                data.endMonth = cursor.getInt(6);
                data.endDay = cursor.getInt(7);

                messages.add(data);
            }

        }//end while

        cursor.close();

        return messages;
    }

    /**
     * Refills the record of one day from all entry kinds: solar repeats through RepeatCalculator
     * for that date, one-off solar and lunar entries by exact date in SQL, lunar repeats through
     * the lunar calculators, then memos and kind 4 and 21 images. Every section runs regardless of
     * settings, and images come from the sckedule rows only, not from the image table. Returns at
     * once for a null record.
     */
    public void resetCalendarDataDay(Context context,
                                     int day_year, int day_month, int day_day,
                                     int day_lunar_year, int day_lunar_month, int day_lunar_day, int _yundal,
                                     CalendarData.DayData dayData) {

        if (dayData == null) {

            return;
        }

        if (sqLiteDatabase == null) {

            dbWriteOpen();
        } else {
            if (!sqLiteDatabase.isOpen()) {
                dbWriteOpen();
            }
        }

        // The test on idArray stands for the other lists as well, as in the grid version.
        if (dayData.idArray != null) {

            dayData.idArray.clear();
            dayData.dayImageRecordKind.clear();
            dayData.dayImageRecordImageOrDayColor.clear();
            dayData.dayImageRecordDayBackground.clear();
            dayData.dayImageRecordAddress.clear();
            dayData.scheduleImageRecordKind.clear();
            dayData.scheduleImageRecordColor.clear();
            dayData.scheduleImageRecordBackground.clear();
            dayData.scheduleImageRecordAddress.clear();
            dayData.scheduleImageRecordNumber.clear();
        } else {

            dayData.idArray = new ArrayList<Integer>();
        }

        // 삭제된 날짜에 해당하는 반복일정은 분류에 포함을 시키지 않음
        android.database.Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + ScheduleDbHelper.deleteidTable, null);

        ArrayList<AlarmRecord> deleteRecordArray = new ArrayList<AlarmRecord>();

        if (cursor != null) {

            while (cursor.moveToNext()) {

                AlarmRecord alarmRecord = new AlarmRecord();

                alarmRecord.deleteid = cursor.getInt(1);
                alarmRecord.y = cursor.getInt(2);
                alarmRecord.m = cursor.getInt(3);
                alarmRecord.d = cursor.getInt(4);
                alarmRecord.yundal = cursor.getInt(5);

                deleteRecordArray.add(alarmRecord);
            }

            cursor.close();
        }


        // repeat day
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + ScheduleDbHelper.tableName + " WHERE " +
                "solarORlunar=1 and repeatDay=1 and (kind=2 or kind=22 or kind=9"
                + " or kind=10 or kind=8)", null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                int id = cursor.getInt(0);
                int kind = cursor.getInt(10);

                // The repeat calculator is asked from this very date, and only a result equal to
                // the date counts.
                RepeatDate repeatDate = RepeatCalculator.calcDayRepeatDay(null, cursor, day_year, day_month, day_day);

                if (repeatDate.exist &&
                        (repeatDate.ty == day_year) &&
                        (repeatDate.tm == day_month) &&
                        (repeatDate.td == day_day)) {

                    // 삭제날짜면 continue
                    if (!deleteRecordArray.isEmpty()) {

                        boolean check = false;

                        for (int i = 0; i < deleteRecordArray.size(); i++) {

                            if ((deleteRecordArray.get(i).deleteid == id) &&
                                    (deleteRecordArray.get(i).y == repeatDate.ty) &&
                                    (deleteRecordArray.get(i).m == repeatDate.tm) &&
                                    (deleteRecordArray.get(i).d == repeatDate.td)) {

                                check = true;

                                break;
                            }
                        }

                        if (check) {

                            // continue moves on to the next row, so an excluded occurrence adds no
                            // flag and no id.
                            continue;
                        }
                    }

                    if (kind == 2) {

                        dayData.solarScheduleRecord = true;
                    } else if (kind == 22) {

                        dayData.solarAnniversaryRecord = true;
                    } else if (kind == 8) {

                        dayData.myanniversaryRecord = true;
                    } else if (kind == 9) {

                        dayData.shiftWorkRecord = true;
                        dayData.workItem = selectShiftWorkItem(id);
                    } else if (kind == 10) {

                        dayData.specificDayWorkRecord = true;
                        dayData.workItem = selectShiftWorkItem(id);
                    }

                    dayData.idArray.add(id);
                }
            }//end while

            cursor.close();
        }

        // repeat week
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + ScheduleDbHelper.tableName + " WHERE " +
                "solarORlunar=1 and repeatWeek=1 and (kind=2 or kind=22 or kind=8)", null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                int id = cursor.getInt(0);
                int kind = cursor.getInt(10);

                RepeatDate repeatDate = RepeatCalculator.calcDayRepeatWeek(null, cursor, day_year, day_month, day_day);

                if (repeatDate.exist &&
                        (repeatDate.ty == day_year) &&
                        (repeatDate.tm == day_month) &&
                        (repeatDate.td == day_day)) {

                    // 삭제날짜면 continue
                    if (!deleteRecordArray.isEmpty()) {

                        boolean check = false;

                        for (int i = 0; i < deleteRecordArray.size(); i++) {

                            if ((deleteRecordArray.get(i).deleteid == id) &&
                                    (deleteRecordArray.get(i).y == repeatDate.ty) &&
                                    (deleteRecordArray.get(i).m == repeatDate.tm) &&
                                    (deleteRecordArray.get(i).d == repeatDate.td)) {

                                check = true;

                                break;
                            }
                        }

                        if (check) {

                            continue;
                        }
                    }

                    if (kind == 2) {

                        dayData.solarScheduleRecord = true;
                    } else if (kind == 22) {

                        dayData.solarAnniversaryRecord = true;
                    } else if (kind == 8) {

                        dayData.myanniversaryRecord = true;
                    }

                    dayData.idArray.add(id);
                }

            }//end while

            cursor.close();
        }

        // repeat month
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + ScheduleDbHelper.tableName + " WHERE " +
                "solarORlunar=1 and repeatMonth=1 and (kind=2 or kind=22 or kind=8)", null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                int id = cursor.getInt(0);
                int kind = cursor.getInt(10);

                // Monthly repeats are asked for the whole month and then compared with the day.
                RepeatDate repeatDate_m = RepeatCalculator.calcDayRepeatMonth(null, cursor, day_year, day_month);

                if (repeatDate_m.exist && (repeatDate_m.ty == day_year) && (repeatDate_m.tm == day_month)
                        && (repeatDate_m.td == day_day)) {

                    // 삭제날짜면 continue
                    if (!deleteRecordArray.isEmpty()) {

                        boolean check = false;

                        for (int i = 0; i < deleteRecordArray.size(); i++) {

                            if ((deleteRecordArray.get(i).deleteid == id) &&
                                    (deleteRecordArray.get(i).y == repeatDate_m.ty) &&
                                    (deleteRecordArray.get(i).m == repeatDate_m.tm) &&
                                    (deleteRecordArray.get(i).d == repeatDate_m.td)) {

                                check = true;

                                break;
                            }
                        }

                        if (check) {

                            continue;
                        }
                    }

                    if (kind == 2) {

                        dayData.solarScheduleRecord = true;
                    } else if (kind == 22) {

                        dayData.solarAnniversaryRecord = true;
                    } else if (kind == 8) {

                        dayData.myanniversaryRecord = true;
                    }

                    dayData.idArray.add(id);
                }

            }//end while

            cursor.close();
        }

        // repeat year
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + ScheduleDbHelper.tableName + " WHERE " +
                "solarORlunar=1 and repeatYear=1 and (kind=2 or kind=22 or kind=8)", null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                int id = cursor.getInt(0);
                int kind = cursor.getInt(10);

                // Yearly repeats are asked for the year and then compared with month and day.
                RepeatDate repeatDate = RepeatCalculator.calcDayRepeatYear(null, cursor, day_year);

                if (repeatDate.exist && (repeatDate.ty == day_year) && (repeatDate.tm == day_month) && (repeatDate.td == day_day)) {

                    // 삭제날짜면 continue
                    if (!deleteRecordArray.isEmpty()) {

                        boolean check = false;

                        for (int i = 0; i < deleteRecordArray.size(); i++) {

                            if ((deleteRecordArray.get(i).deleteid == id) &&
                                    (deleteRecordArray.get(i).y == repeatDate.ty) &&
                                    (deleteRecordArray.get(i).m == repeatDate.tm) &&
                                    (deleteRecordArray.get(i).d == repeatDate.td)) {

                                check = true;

                                break;
                            }
                        }

                        if (check) {

                            continue;
                        }
                    }

                    if (kind == 2) {

                        dayData.solarScheduleRecord = true;
                    } else if (kind == 22) {

                        dayData.solarAnniversaryRecord = true;
                    } else if (kind == 8) {

                        dayData.myanniversaryRecord = true;
                    }

                    dayData.idArray.add(id);
                }

            }//end while

            cursor.close();
        }

        // repeat no (and shift work)
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + ScheduleDbHelper.tableName + " WHERE " +
                "solarORlunar=1 and repeatDay=0 and repeatWeek=0 and repeatMonth=0 and repeatYear=0 and (kind=2 or kind=22 or kind=8 or kind=10) and " +
                "year=" + day_year + " and month=" + day_month + " and day=" + day_day, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                int id = cursor.getInt(0);
                int kind = cursor.getInt(10);

                if (kind == 2) {

                    dayData.solarScheduleRecord = true;
                } else if (kind == 22) {

                    dayData.solarAnniversaryRecord = true;
                } else if (kind == 8) {

                    dayData.myanniversaryRecord = true;
                } else if (kind == 10) {

                    dayData.specificDayWorkRecord = true;
                    dayData.workItem = selectShiftWorkItem(id);
                }

                dayData.idArray.add(id);
            }//end while

            cursor.close();
        }

        // repeat year (lunar)
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + ScheduleDbHelper.tableName + " WHERE " +
                "solarORlunar=0 and repeatYear=1 and (kind=2 or kind=22 or kind=8)", null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                int id = cursor.getInt(0);
                int kind = cursor.getInt(10);

                // Lunar yearly occurrences are matched by solar date, while the exclusion uses the
                // lunar date and yundal, as in the grid version.
                ArrayList<RepeatDate> dateArray = RepeatCalculator.calcDayRepeatLunarYear(context, null, cursor, day_year);

                if (dateArray != null) {

                    for (int i = 0; i < dateArray.size(); i++) {

                        if ((dateArray.get(i).ty == day_year) && (dateArray.get(i).tm == day_month) && (dateArray.get(i).td == day_day)) {

                            // 삭제날짜면 continue
                            if (!deleteRecordArray.isEmpty()) {

                                boolean check = false;

                                for (int j = 0; j < deleteRecordArray.size(); j++) {

                                    if ((deleteRecordArray.get(j).deleteid == id) &&
                                            (deleteRecordArray.get(j).y == dateArray.get(i).l_ty) &&
                                            (deleteRecordArray.get(j).m == dateArray.get(i).l_tm) &&
                                            (deleteRecordArray.get(j).d == dateArray.get(i).l_td) &&
                                            (deleteRecordArray.get(j).yundal == dateArray.get(i).yundal)) {

                                        check = true;

                                        break;
                                    }
                                }

                                if (check) {

                                    continue;
                                }
                            }

                            if (kind == 2) {

                                dayData.lunarScheduleRecord = true;
                            } else if (kind == 22) {

                                dayData.lunarAnniversaryRecord = true;
                            } else if (kind == 8) {

                                dayData.myanniversaryRecord = true;
                            }

                            dayData.idArray.add(id);
                        }
                    }
                }
            }//end while

            cursor.close();
        }

        // repeat month (lunar)
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + ScheduleDbHelper.tableName + " WHERE " +
                "solarORlunar=0 and repeatMonth=1 and (kind=2 or kind=22 or kind=8)", null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                int id = cursor.getInt(0);
                int kind = cursor.getInt(10);

                // Lunar monthly occurrences are asked for the solar year and month and matched by
                // the day's lunar year, month and day.
                ArrayList<RepeatDate> repeatDate = RepeatCalculator.calcDayRepeatLunarMonth(context, null, cursor, day_year, day_month);

                if (repeatDate != null) {

                    for (int i = 0; i < repeatDate.size(); i++) {

                        if ((repeatDate.get(i).l_ty == day_lunar_year) &&
                                (repeatDate.get(i).l_tm == day_lunar_month) &&
                                (repeatDate.get(i).l_td == day_lunar_day)) {

                            // 삭제날짜면 continue
                            if (!deleteRecordArray.isEmpty()) {

                                boolean check = false;

                                for (int j = 0; j < deleteRecordArray.size(); j++) {

                                    if ((deleteRecordArray.get(j).deleteid == id) &&
                                            (deleteRecordArray.get(j).y == repeatDate.get(i).l_ty) &&
                                            (deleteRecordArray.get(j).m == repeatDate.get(i).l_tm) &&
                                            (deleteRecordArray.get(j).d == repeatDate.get(i).l_td) &&
                                            (deleteRecordArray.get(j).yundal == repeatDate.get(i).yundal)) {

                                        check = true;

                                        break;
                                    }
                                }

                                if (check) {

                                    continue;
                                }
                            }

                            if (kind == 2) {

                                dayData.lunarScheduleRecord = true;
                            } else if (kind == 22) {

                                dayData.lunarAnniversaryRecord = true;
                            } else if (kind == 8) {

                                dayData.myanniversaryRecord = true;
                            }

                            dayData.idArray.add(id);
                        }
                    }
                }
            }//end while

            cursor.close();
        }

        // repeat no (lunar)
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + ScheduleDbHelper.tableName + " WHERE " +
                "solarORlunar=0 and repeatDay=0 and repeatWeek=0 and repeatMonth=0 and repeatYear=0 and (kind=2 or kind=22 or kind=8) and " +
                "year=" + day_lunar_year + " and month=" + day_lunar_month + " and day=" + day_lunar_day + " and yundal=" + _yundal, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                int id = cursor.getInt(0);
                int kind = cursor.getInt(10);

                if (kind == 2) {

                    dayData.lunarScheduleRecord = true;
                } else if (kind == 22) {

                    dayData.lunarAnniversaryRecord = true;
                } else if (kind == 8) {

                    dayData.myanniversaryRecord = true;
                }

                dayData.idArray.add(id);
            }//end while

            cursor.close();
        }

        // memo
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + ScheduleDbHelper.tableName + " WHERE " +
                "solarORlunar=1 and kind=3 and " +
                "year=" + day_year + " and month=" + day_month + " and day=" + day_day, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                dayData.solarMemoRecord = true;
                dayData.idArray.add(cursor.getInt(0));
            }//end while

            cursor.close();
        }

        // memo (lunar)
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + ScheduleDbHelper.tableName + " WHERE " +
                "solarORlunar=0 and kind=3 and " +
                "year=" + day_lunar_year + " and month=" + day_lunar_month + " and day=" + day_lunar_day + " and yundal=" + _yundal, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                dayData.lunarMemoRecord = true;
                dayData.idArray.add(cursor.getInt(0));
            }//end while

            cursor.close();
        }

        // check image record or not (day image)
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + ScheduleDbHelper.tableName + " WHERE " +
                "kind=4 and year=" + day_year + " and month=" + day_month + " and day=" + day_day, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                // The cursor form of saveImageRecord also appends the image row's id to idArray.
                saveImageRecord(dayData, cursor);
            }

            cursor.close();
        }

        // check image record or not (schedule image)
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + ScheduleDbHelper.tableName + " WHERE " +
                "kind=21 and year=" + day_year + " and month=" + day_month + " and day=" + day_day, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                saveImageRecord(dayData, cursor);
            }

            cursor.close();
        }
    }

    public ArrayList<Object> compareHoliday(ArrayList<String> currentHoliday, ArrayList<String> inputHoliday) {

        return null;
    }

    public ArrayList<Object> readHoliday() {

        return null;
    }

    public boolean writeHoliday(String kindTag, String dateTag) {

        return false;
    }

    public boolean deleteAllHoliday() {

        return false;
    }

}

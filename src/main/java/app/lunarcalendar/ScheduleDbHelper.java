package app.lunarcalendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.lunarcalendar.add_schedule.work.shiftWork;
import app.lunarcalendar.etc.AppUtils;
import java.util.Calendar;
import java.util.Comparator;

public class ScheduleDbHelper extends SQLiteOpenHelper {
    public final static int VERSION = 21;
    public final static String DB_NAME = "sckeduleDB.db";
    public final static String SCHEDULE_DB = "sckedule";
    public final static int INSERTDB = 0;
    public final static int DELETEDB = 1;
    public final static int UPDATEDB = 2;

    /**
     * Static, so every helper instance shares this one handle.
     */
    public static SQLiteDatabase sqLiteDatabase = null;
    Context mContext;

    public ScheduleDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = context;

        // Runs on every construction of the helper, and the shared handle is used after that.
        dbWriteOpen();
    }

    /**
     * solarORlunar true means solar and is stored as 1; false is lunar and is stored as 0.
     */
    final boolean SOLAR = true;
    final boolean LUNAR = false;

    /**
     * Rewrites an existing row as kind 22 with repeatCycle 1 and repeatKind 1, keeping its _id.
     * Nothing happens if the shared handle is null.
     */
    private void convertOldToNewAnniversary(dbData dbData) {
        if (sqLiteDatabase == null)
            return;

        // These fields are placed between single quotes in the UPDATE below, so they go through
        // addApostropheToApostrophe first; a bare quote would end the literal early. The converted
        // text is written back into the passed record as well.
        dbData.content = AppUtils.addApostropheToApostrophe(dbData.content);
        dbData.sendMessageContent = AppUtils.addApostropheToApostrophe(dbData.sendMessageContent);
        dbData.alimSound = AppUtils.addApostropheToApostrophe(dbData.alimSound);
        dbData.customSpecialImage = AppUtils.addApostropheToApostrophe(dbData.customSpecialImage);

        // The two branches differ only in the year, month and day columns. A solar record stores
        // its solar date, a lunar record stores lunaryear, lunarmonth and lunarday.
        if (dbData.solarORlunar == SOLAR) {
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
     * Orders by each record's own calendar date: solar records by year/month/day, lunar ones by
     * the lunar fields. A lunar date and a solar date are compared as plain numbers.
     */
    Comparator<dbData> comperatorBackupData = new Comparator<dbData>() {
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

            // Year, then month, then day; the first difference decides.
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
     * Same date ordering as comperatorBackupData, with kind as the last tiebreak so records of one
     * day stay grouped by kind.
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
                        retVal = Integer.compare(dbData1.kind,dbData2.kind);
                    }
                }
            }

            return retVal;
        }
    };

    /**
     * Uses only the solar month and day fields. Year and solarORlunar are ignored, so equal
     * month/day from different years compare as 0.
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
     * Orders by solar date, then AM before PM, then hour and minute, then records with an alarm
     * before those without, then alarm hour and minute.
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
                        // amORpm true (AM) maps to 0, so AM sorts ahead of PM.
                        retVal = Integer.compare(dbData1.amORpm ? 0 : 1, dbData2.amORpm ? 0 : 1);
                        if(retVal == 0) {

                            // 오후 12시는 0시로 취급한다.
                            if(!dbData1.amORpm && dbData1.hour == 12 )
                                dbData1.hour = 0;

                            if(!dbData2.amORpm && dbData2.hour == 12 )
                                dbData2.hour = 0;

                            // With PM 12 treated as 0, 12:30 PM compares as 0:30 and sorts ahead
                            // of 1:15 PM.
                            retVal = Integer.compare(dbData1.hour,dbData2.hour);

                            if(retVal == 0) {
                                retVal = Integer.compare(dbData1.minute, dbData2.minute);
                                if (retVal == 0) {
                                    // A nonzero alarmCount maps to 0, so records with an alarm
                                    // come first.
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
     * Order of kinds: 9 first, then 10, then 22, then all remaining kinds in ascending number.
     * Kinds 9 and 10 are the values written for shift work items below; kind 22 is the value
     * written by convertOldToNewAnniversary.
     */
    Comparator<dbData> comperatorKind = new Comparator<dbData>() {
        @Override
        public int compare(dbData dbData1, dbData dbData2) {
            int retVal = -1;

            // Each pair of tests pulls one kind to the front. Two records of that kind compare as
            // 0, except kind 22, which is ordered further.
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
                // Only kind 2 has an order within its own kind. Any other two records of the same
                // kind compare as 0.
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
                    // Reached only when AM/PM, hour and minute are all equal. Alarm-on comes
                    // first, then alarm hour and minute.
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
     * Values for one shift work record: its cycle length and its overall start and end date.
     */
    private ContentValues getContentValues_shiftWork(shiftWork.ShiftWorkRecord dbDataItem) {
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
    private ContentValues getContentValues_shiftWork_Item(int dayOffset, shiftWork.ShiftWorkRecord dbDataItem, shiftWork.workItemAttr item) {
        // Builds one schedule row for the day that lies dayOffset days after the shift start.
        ContentValues cv = new ContentValues();

        // Kind 9 repeats daily every work_cycle days and keeps the shift record's id in
        // imageNumber. Kind 10 follows the item's own repeat switch and cycle. For any other
        // work_type the kind, imageNumber, repeatDay and repeatCycle values are not put at all.
        if (item.work_type == 9) {
            cv.put("kind", 9);
            cv.put("imageNumber", dbDataItem.id);
            cv.put("repeatDay", 1);
            cv.put("repeatCycle", dbDataItem.work_cycle);
        } else if (item.work_type == 10) {
            cv.put("kind", 10);
            cv.put("imageNumber", -1);
            if (item.specific_day_repeat_on_off)
                cv.put("repeatDay", 1);
            else
                cv.put("repeatDay", 0);
            cv.put("repeatCycle", item.specific_day_repeat_cycle);
        }

        cv.put("imageKind", item.sample_item_id);
        cv.put("backgroundColor", item.color);
        cv.put("sendMessageContent", item.text);
        cv.put("content", item.alarm_message);

        if(item.alarm_on_off)
            cv.put("alarmOnOff", 1);
        else
            cv.put("alarmOnOff", 0);
        cv.put("alarmHour", item.alarm_hour);
        cv.put("alarmMinute", item.alarm_min);

        // 1 matches SOLAR, the same way convertOldToNewAnniversary writes true as 1.
        cv.put("solarORlunar", 1);
        cv.put("repeatYear", 0);
        cv.put("repeatMonth", 0);
        cv.put("repeatWeek", 0);
        cv.put("repeatKind", 1);

        // Only year, month and day are read back, so the current time of day carried by
        // getInstance has no effect.
        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based. startMonth is passed in as is, and the month read back
        // below is also 0-based, so the stored month keeps the same base as startMonth.
        cal.set(dbDataItem.startYear, dbDataItem.startMonth, dbDataItem.startDay);
        // Adding days rolls over month and year ends. For example, startMonth 11, startDay 31 and
        // dayOffset 1 give month 0, day 1 of the next year. A negative offset moves backward.
        cal.add(Calendar.DAY_OF_MONTH, dayOffset);

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        cv.put("year", year);
        cv.put("month", month);
        cv.put("day", day);

        // Each item row starts on its own computed day but keeps the shift record's end date.
        cv.put("startYear", year);
        cv.put("startMonth", month);
        cv.put("startDay", day);
        cv.put("endYear", dbDataItem.endYear);
        cv.put("endMonth", dbDataItem.endMonth);
        cv.put("endDay", dbDataItem.endDay);

        return cv;
    }

    /**
     * Columns are read by position, so the cursor must return the schedule table's columns in this
     * fixed order. Rows of any kind other than 4 or 21 are ignored.
     */
    private void saveImageRecord(DayRecords.DayRecord dayRecord, Cursor cursor) {
        // column 10: kind, 40: image address, 45~47: image kind / color / background, 48: image number
        int kind = cursor.getInt(10);

        if (kind == 4) { // day image record
            dayRecord.dayImageRecord = true;

            // Both image kinds add their column 0 value to the same idArray.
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

}

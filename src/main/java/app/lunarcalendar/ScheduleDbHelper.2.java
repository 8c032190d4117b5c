package app.lunarcalendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import app.lunarcalendar.add_schedule.work.shiftWork;
import cyd.lunarcalendar.alim.AlarmScheduler;
import app.lunarcalendar.etc.AppUtils;
import cyd.lunarcalendar.firebase.FirebaseAnalyticsHelper;
import java.util.ArrayList;

/**
 * Wraps the app's SQLite file; schedule rows live in the sckedule table. Every public method first
 * reopens the shared handle if it is missing or closed.
 */
public class ScheduleDbHelper extends SQLiteOpenHelper {
    Context mContext;
    /**
     * One handle is shared by every instance. dbClose on any instance closes it for all of them,
     * and the next access reopens it lazily.
     */
    public static SQLiteDatabase sqLiteDatabase;

    public void dbClose() {
        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
        }
    }


    // jobkind: 0 = insert, 1 = delete, 2 = update
    public int accessScheduleAndSetAlarm(final Context context, int jobkind, final dbData data) {
        // Stores a dbData row and keeps its alarms and analytics in step. jobkind 0 inserts, 1
        // deletes and 2 updates; any other value writes nothing and returns data.id.
        int _year = 0;
        int _month = 0;
        int _day = 0;

        // Kinds 4, 10 and 21 are forced to solar. This also sets solarORlunar on the caller's
        // object, and that value is what gets stored.
        if (data.kind == 4 || data.kind == 10 || data.kind == 21) { // these kinds are always stored by their solar date
            data.solarORlunar = true;
            _year = data.year;
            _month = data.month;
            _day = data.day;
        } else {
            if (data.solarORlunar) {
                _year = data.year;
                _month = data.month;
                _day = data.day;
            } else {
                // For lunar entries the lunar date goes into the same year, month and day columns,
                // and the yundal column marks a leap month.
                _year = data.lunaryear;
                _month = data.lunarmonth;
                _day = data.lunarday;
            }
        }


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
        // The alarmOnOff column holds alarmCount, not a boolean. Every check below treats any
        // non-zero count as alarm on.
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


        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        // Returns -1 when no writable database could be obtained, the same value a failed insert
        // gives.
        if (sqLiteDatabase == null)
            return -1;

        switch (jobkind) {
            case 0:
                // insert returns the new row id, or -1 when the insert fails. Either value becomes
                // data.id and the return value.
                data.id = (int) sqLiteDatabase.insert("sckedule", null, values);
                break;
            case 1:
                // Delete writes nothing here. The rows are removed in the per-kind branches below,
                // so a kind not handled there (for example 9) stays in the table, and data.id is
                // returned.
                break;
            case 2:
                sqLiteDatabase.update("sckedule", values, "_id = ?", new String[]{Long.toString(data.id)});
                break;
        }

        // Alarms are rebuilt from the whole list returned by getAllSchedule_withAlarm, not just
        // this row. The insert or update above must therefore already be written when this runs.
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
                    // Deleting a row also clears its child rows in attachfile, sendmessage,
                    // again_alarm and multiple_alarm, then cancels the alarm for that id. These
                    // kinds leave deleteworkid alone, while kinds 8, 2, 10 and 21 also clear it.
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
                    // Rows logged as memo never schedule an alarm, and their delete skips the
                    // alarm tables and the alarm cancel.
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
                    // Only the analytics label depends on imageKind here. 11 to 44, 51 to 54, 200,
                    // 61 and 201 to 203 get fixed labels, and any other value is logged with the
                    // number appended, e.g. "day 7".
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
                    // For this kind only the schedule row itself is deleted; no child rows or
                    // alarms are touched.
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
                    // 61, 200 and 301 get fixed labels, and any other imageKind is logged with the
                    // number appended.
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
        // For insert this is the new row id. For delete and update it is the id the caller passed
        // in, unchanged.
        return data.id;

    }

    // jobkind: 0 = insert, 1 = delete, 2 = update
    public void accessWorkAndSetAlarm(Context context, app.lunarcalendar.add_schedule.work.ShiftWorkTable table, ArrayList<shiftWork.workItemAttr> newItems,
            ArrayList<shiftWork.workItemAttr> oldItems, int jobkind) {
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        // a specific-day work is kept as a single schedule row without a shiftwork row
        if (newItems != null && !newItems.isEmpty() && newItems.get(0).work_type == 10) {
            switch (jobkind) {
                case 0: {
                    ContentValues itemValues = getContentValues_shiftWork_Item(0, table, newItems.get(0));
                    // The id of the inserted row is not written back to the item, so the caller's
                    // item keeps the id it had.
                    sqLiteDatabase.insert("sckedule", null, itemValues);
                    // alarm_on_off on the item decides whether alarms are rebuilt. On delete, the
                    // alarm is cancelled only when the old item had it on.
                    if (newItems.get(0).alarm_on_off) {
                        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
                        alarmScheduler.setAlarm_Notification(context, getAllSchedule_withAlarm());
                    }
                    FirebaseAnalyticsHelper.saveLogToFirebase(context, "work_kind", "specific_day_work");
                    break;
                }
                case 1:
                    sqLiteDatabase.delete("sckedule", "_id = ?", new String[]{Long.toString(oldItems.get(0).id)});
                    if (oldItems.get(0).alarm_on_off) {
                        AlarmScheduler.cancelAlarmMessage(context, oldItems.get(0).id);
                    }
                    break;
                case 2: {
                    ContentValues itemValues = getContentValues_shiftWork_Item(0, table, newItems.get(0));
                    sqLiteDatabase.update("sckedule", itemValues, "_id = ?",
                            new String[]{Long.toString(newItems.get(0).id)});
                    if (newItems.get(0).alarm_on_off) {
                        AlarmScheduler alarmScheduler = new AlarmScheduler(context);
                        alarmScheduler.setAlarm_Notification(context, getAllSchedule_withAlarm());
                    }
                    break;
                }
            }
            return;
        }

        switch (jobkind) {
            case 0: {
                ContentValues workValues = getContentValues_shiftWork(table);
                // The new shiftwork id is written into table.id before the item loop, so every
                // getContentValues_shiftWork_Item call receives the table with its id already
                // filled. Moving this below the loop would build the items before that id is set.
                table.id = (int) sqLiteDatabase.insert("shiftwork", null, workValues);
                // Alarms are rebuilt once after all items are inserted, and only if at least one
                // item has alarm_on_off set.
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
                FirebaseAnalyticsHelper.saveLogToFirebase(context, "work_kind", "shiftwork");
                break;
            }
            case 1:
                // A null table still lets the listed items be removed, but oldItems must not be
                // null.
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
                // An update replaces the items rather than editing them. Every old schedule row is
                // deleted and its alarm cancelled, then newItems are inserted as fresh rows, so
                // item ids change on each update. table must not be null here.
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

    public boolean dbWriteOpen() {
        // Opens only when there is no handle or it was closed, and stores the result in the shared
        // static field. On SQLiteException it returns false and leaves the field as it was, so the
        // field can still be null or closed afterwards.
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
     * Returns true when any row, of any kind, has the same date and content. Kinds 9 and 10 are
     * never checked and always give false. Solar dates are matched without yundal; lunar dates are
     * also matched by yundal. A SQLiteException is logged and gives false.
     */
    public boolean checkSameEvent(int kind, boolean solarORlunar, int year, int month, int day, boolean yundal, String content) {
        if (kind != 9 && kind != 10) {
            if (sqLiteDatabase == null) {
                dbWriteOpen();
            } else if (!sqLiteDatabase.isOpen()) {
                dbWriteOpen();
            }
            // Each apostrophe is doubled so the content can sit inside the single-quoted SQL
            // literal; it's becomes it''s.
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
     * Passes every kind 1 row to convertOldToNewAnniversary, including rows without yearly repeat,
     * which reach it with their stored years. Returns false only when no database could be opened.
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
                convertOldToNewAnniversary(data);
            }
            cursor.close();
        }
        return true;
    }

    public void deleteAgainAlarm(int again_id) {
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        if (sqLiteDatabase == null)
            return;
        // Errors from the delete are swallowed, so the caller gets no signal whether a row was
        // removed.
        try {
            sqLiteDatabase.execSQL("DELETE FROM again_alarm WHERE _id=" + again_id);
        } catch (SQLException error) {
        }
    }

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

    public void deleteAttachFileDB_workid(int workid) { //데이터 삭제
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        if (sqLiteDatabase == null)
            return;

        // Unlike deleteAgainAlarm and deleteMultipleAlarm, an SQLException here reaches the
        // caller.
        sqLiteDatabase.execSQL("DELETE FROM attachfile WHERE workid=" + workid);
    }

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
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        if (sqLiteDatabase == null) return;

        sqLiteDatabase.execSQL("DELETE FROM background_image WHERE _id=" + drawBackgroundId);
    }



    public boolean deleteDBwithID(int _id) {
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }
        // Removes only the schedule row; attachments, messages and alarms for this id stay, and
        // the result is always true.
        sqLiteDatabase.execSQL("DELETE FROM sckedule WHERE _id=" + _id);
        return true;
    }
}

package app.lunarcalendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import cyd.lunarcalendar.add_schedule.work.shiftWork.ShiftWorkRecord;
import cyd.lunarcalendar.alim.AlarmScheduler;
import java.util.ArrayList;
import java.util.Comparator;

public class ScheduleDbHelper extends SQLiteOpenHelper {

    /**
     * Static, so every helper instance shares one connection. Each method reopens it if it is null
     * or closed.
     */
    public static SQLiteDatabase sqLiteDatabase;
    Comparator<dbData> comperatorKind;

    /**
     * Returns the new row id cast to int. Returns -1 for a null record, a database that could not
     * be opened, or a failed insert.
     */
    public int insertShiftWorkDB(ShiftWorkRecord dbRecord) {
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

    public void insert_deleteworkid(Context rContext, int rWorkId, int rYear, int rMonth, int rDay, int rEtc, int rNextDayAlarm) {
        // -10000 means there is no work id, so nothing is recorded and no alarm is touched.
        if (rWorkId == -10000) {return;}
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (sqLiteDatabase.isOpen() == false) {
            dbWriteOpen();
        }

        if (sqLiteDatabase == null) {return;}

        // The values are positional, so they must follow the deleteworkid column order: workid,
        // year, month, day, etc. A null _id lets AUTOINCREMENT assign it.
        sqLiteDatabase.execSQL("INSERT INTO deleteworkid VALUES (null,"+ rWorkId +", "+ rYear +"," + rMonth + "," + rDay + "," + rEtc + ");");

        // alimを止める
        AlarmScheduler.cancelAlarmMessage(rContext, rWorkId);
        // reschedule the remaining alarms
        if (rNextDayAlarm != 0) {
            // Only when rNextDayAlarm is nonzero are all alarmed schedules handed back to the
            // scheduler after the cancel.
            AlarmScheduler alarmScheduler = new AlarmScheduler(rContext);
            alarmScheduler.setAlarm_Notification(rContext, getAllSchedule_withAlarm());
        }
    }

    /**
     * True when at least one multiple_alarm row points at this schedule id.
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
     * Unlike the other methods, this one never opens the database, so it returns false when no
     * connection exists yet. Otherwise it is true if sendmessage has any row.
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
     * Loads each listed sckedule row and adds header entries (kinds 11 to 19) ahead of the groups.
     * A null or empty list, a failed query, or no matching rows all return null. Ids with no row
     * are skipped.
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
        int tsize = returnList.size();
        if (tsize >= 1) {
            if (tsize > 1) {
                returnList.sort(comperatorKind);
            }

            // tsize is raised after every insert so the later passes also scan the header rows
            // added here.
            while(t < tsize) {
                if (returnList.get(t).kind == 22) {
                    dbData xData = new dbData();
                    xData.kind = 11;
                    returnList.add(t, xData);
                    ++tsize;
                    break;
                }
                ++t;
            }
        } else {
            // None of the requested ids matched a row, so the result is null rather than an empty
            // list.
            return null;
        }

        // header before the first kind 2 entry
        t = 0;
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
        // Before each kind 4 entry, insert a header chosen by its imageKind (201→15, 202→16,
        // 203→17, anything else→14), unless the entry right before it is already that same header.
        // After an insert, t advances twice, past the header and the entry, and tsize grows by
        // one.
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
        // This is the last pass, so tsize is no longer needed and is not increased.
        while(t < tsize) {
            if (returnList.get(t).kind == 21) {
                dbData xData = new dbData();
                xData.kind = 19;
                returnList.add(t, xData);
                break;
            }
            ++t;
        }

        return returnList;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Other queries use the table name sckedule with this exact spelling, so a rename must be
        // made in both places.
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

        // insert_deleteworkid writes to this table without naming columns, so changing this column
        // order changes what it stores.
        db.execSQL("CREATE TABLE deleteworkid (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, year INTEGER, month INTEGER, day INTEGER, etc INTEGER" // 5
                + ");");

        db.execSQL("CREATE TABLE attachfile (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, filepath TEXT, fileuri TEXT"
                + ");");

        db.execSQL("CREATE TABLE sendmessage (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, name TEXT, telnum TEXT" // 3
                + ");");

        db.execSQL("CREATE TABLE holiday (_id INTEGER PRIMARY KEY AUTOINCREMENT, day TEXT, name TEXT" // 3
                + ");");

        db.execSQL("CREATE TABLE image (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER" // 2
                + ", kind INTEGER, color INTEGER, customSpecialImagePath TEXT, background INTEGER, day_schedule INTEGER, number INTEGER" // 6
                + ");");

        db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER" // 4
                + ", filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT" // 3
                + ");");

        db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER" // 6
                + ");");

        db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER" // 5
                + ");");

        db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER"
                + ", endYear INTEGER, endMonth INTEGER, endDay INTEGER)");

    }

}

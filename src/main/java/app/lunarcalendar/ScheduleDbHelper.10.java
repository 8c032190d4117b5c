package app.lunarcalendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cyd.lunarcalendar.add_schedule.AttachImageDB;
import app.lunarcalendar.add_schedule.work.shiftWork;
import cyd.lunarcalendar.alim.AlarmRecord;
import app.lunarcalendar.etc.AppUtils;
import cyd.lunarcalendar.repeat.RepeatCalculator;
import cyd.lunarcalendar.repeat.RepeatDate;
import app.lunarcalendar.search.SearchMatcher;
import java.util.ArrayList;

public class ScheduleDbHelper extends SQLiteOpenHelper {

    final static String tableName = "sckedule";
    final static String mAlarmTable = "multiple_alarm";
    final static String aAlarmTable = "again_alarm";
    final static String deleteidTable = "deleteworkid";
    final static String shiftworkTable = "shiftwork";

    final static String backgroundImageTable = "background_image";

    /**
     * One connection shared by every instance. Each method reopens it when it is null or closed
     * before use.
     */
    public static SQLiteDatabase sqLiteDatabase;

    /**
     * Unlike the other methods, this does not open the database, so sqLiteDatabase must already be
     * open. It logs columns 1 to 4 of every row.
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
     * Same precondition as the again-alarm dump: sqLiteDatabase must already be open.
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

    public void updateBackgroundImage(int _id, int kind, int select_year, int select_month, int transparency, int color, String image_name) {
        // image record update

        if (sqLiteDatabase == null) {

            dbWriteOpen();
        } else {
            if (!sqLiteDatabase.isOpen()) {
                dbWriteOpen();
            }
        }

        // Opening can leave the field null. In that case the update is silently dropped.
        if (sqLiteDatabase == null) {
            return;
        }

        // The name is embedded in a single-quoted SQL literal, so it goes through
        // AppUtils.addApostropheToApostrophe before the string is built.
        image_name = AppUtils.addApostropheToApostrophe(image_name);

        String sql = "UPDATE " + backgroundImageTable + " SET " +
                " kind=" + kind
                + ", year=" + select_year
                + ", month=" + select_month
                + ", filter_transparency=" + transparency
                + ", filter_color=" + color
                + ", image_name='" + image_name
                + "' WHERE _id=" + _id;

        // An SQLException is swallowed, so a failed update leaves the row unchanged and the caller
        // gets no indication.
        try {

            sqLiteDatabase.execSQL(sql);

        } catch (SQLException e) {


        }
    }

    /**
     * Returns -1 if either id is -1 or the database could not be opened. Otherwise it returns the
     * number of rows updated, which is 0 when no schedule has that id.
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
            // The id is passed as a bound argument rather than concatenated into the WHERE clause.
            return sqLiteDatabase.update(tableName, values, "_id = ?", new String[]{Long.toString(scheduleID)});
        }
    }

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

        // The path is embedded in a single-quoted literal, so it is passed through
        // AppUtils.addApostropheToApostrophe first.
        path = AppUtils.addApostropheToApostrophe(path);

        String sql = "UPDATE attachfile SET " +
                " filepath='" + path
                + "' WHERE _id=" + _id;

        // As with the image update, an SQLException is ignored and the caller is not told.
        try {

            sqLiteDatabase.execSQL(sql);

        } catch (SQLException e) {


        }
    }

    /**
     * Delegates to the DayData and Cursor overload for the element at index. index must be within
     * dayData.
     */
    private void saveImageRecord(CalendarData.DayData dayData[],
                                 int index,
                                 android.database.Cursor cursor) {


        saveImageRecord(dayData[index], cursor);
    }

    /**
     * Only kind 4 (day image) and kind 21 (schedule image) entries are copied; other kinds are
     * skipped. Each kind appends to its own set of lists in step, so the same index across those
     * lists refers to the same entry. Only schedule images also record a number. The target lists
     * must already exist.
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
    public ArrayList<app.lunarcalendar.add_schedule.work.ShiftWorkTable> selectAllShiftWork(Context context, String keyWord, int selected_year) {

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

        // A null cursor yields null rather than an empty list, so callers must handle both.
        if (cursor == null) {

            return null;
        }

        ArrayList<app.lunarcalendar.add_schedule.work.ShiftWorkTable> messages = new ArrayList<app.lunarcalendar.add_schedule.work.ShiftWorkTable>();

        while (cursor.moveToNext()) {

            // The keyword is matched against the fixed shift-work name string, not against any
            // column of the row. So for a non-empty keyword, either every row is returned or none
            // is, and the context is only used in that case.
            boolean checkKeyword = false;

            if (keyWord == null) {

                checkKeyword = true;

            } else {
                if (keyWord.equals("")) {

                    checkKeyword = true;
                } else {

                    String shiftWorkName = context.getResources().getString(R.string.shift_work_name);

                    checkKeyword = SearchMatcher.matchString(shiftWorkName, keyWord);
                }
            }

            if (checkKeyword) {

                app.lunarcalendar.add_schedule.work.ShiftWorkTable data = new app.lunarcalendar.add_schedule.work.ShiftWorkTable();

                // Reads columns by position: 0 id, 1 work_cycle, 2 to 4 start date, 5 to 7 end
                // date. A change to the table's column order breaks this mapping.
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
     * Rebuilds idArray and the record flags of one day from every schedule source. Flags are only
     * ever set to true here, never cleared, so a flag left true by an earlier call on the same
     * DayData stays true.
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

        // An existing list is cleared and reused, so references held elsewhere see the new ids.
        if (dayData.idArray != null) {

            dayData.idArray.clear();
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

                // Column 0 is the schedule id and column 10 its kind, in every schedule query
                // below.
                int id = cursor.getInt(0);
                int kind = cursor.getInt(10);

                // The calculator is given the target date. The row counts only if the returned
                // occurrence is exactly this year, month and day.
                RepeatDate repeatDate = RepeatCalculator.calcDayRepeatDay(null, cursor, day_year, day_month, day_day);

                if (repeatDate.exist &&
                        (repeatDate.ty == day_year) &&
                        (repeatDate.tm == day_month) &&
                        (repeatDate.td == day_day)) {

                    // 삭제날짜면 continue
                    if (!deleteRecordArray.isEmpty()) {

                        boolean check = false;

                        for (int i = 0; i < deleteRecordArray.size(); i++) {

                            // A deletion applies only to this schedule id on this exact solar
                            // date.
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

                    // Any other kind passed by the query still has its id added, but sets no flag.
                    if (kind == 2) {

                        dayData.solarScheduleRecord = true;
                    } else if (kind == 22) {

                        dayData.solarAnniversaryRecord = true;
                    } else if (kind == 8) {

                        dayData.myanniversaryRecord = true;
                    } else if (kind == 9) {

                        dayData.shiftWorkRecord = true;
                        // Both shift-work kinds overwrite workItem. When several of them fall on
                        // the same day, the last row read wins.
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

                // The month calculator gets only the year and month, so the day is checked against
                // day_day afterwards.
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

                // The year calculator gets only the year, so month and day are checked afterwards.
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

                // The lunar-year result can hold several dates. Each entry is matched on its solar
                // date (ty/tm/td), but deletions are looked up by its lunar date (l_ty/l_tm/l_td)
                // and yundal.
                ArrayList<RepeatDate> dateArray = RepeatCalculator.calcDayRepeatLunarYear(context, null, cursor, day_year);

                if (dateArray != null) {

                    for (int i = 0; i < dateArray.size(); i++) {

                        if ((dateArray.get(i).ty == day_year) && (dateArray.get(i).tm == day_month) && (dateArray.get(i).td == day_day)) {

                            // 삭제날짜면 continue
                            if (!deleteRecordArray.isEmpty()) {

                                boolean check = false;

                                for (int j = 0; j < deleteRecordArray.size(); j++) {

                                    // The deleted-occurrence table stores lunar repeats by their
                                    // lunar date, so yundal must also agree.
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

                                    // This continue skips only the current dateArray entry, not
                                    // the whole schedule row. An id is added once for every entry
                                    // that falls on this day.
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

                ArrayList<RepeatDate> repeatDate = RepeatCalculator.calcDayRepeatLunarMonth(context, null, cursor, day_year, day_month);

                if (repeatDate != null) {

                    for (int i = 0; i < repeatDate.size(); i++) {

                        // Unlike the lunar-year branch, this matches on the lunar date against
                        // day_lunar_*. yundal is not part of the match, only of the deletion
                        // lookup.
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

                // Each call reads the row the cursor is currently on.
                saveImageRecord(dayData, cursor);
            }

            cursor.close();
        }

        // check image record or not (schedule image)
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + ScheduleDbHelper.tableName + " WHERE " +
                "kind=21 and year=" + day_year + " and month=" + day_month + " and day=" + day_day, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {

                // Same as the day-image query above, but for kind 21 rows.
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

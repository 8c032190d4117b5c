package app.lunarcalendar;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.lunarcalendar.add_schedule.work.shiftWork;
import cyd.lunarcalendar.alim.AlarmRecord;
import cyd.lunarcalendar.alim.AlarmTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ScheduleDbHelper extends SQLiteOpenHelper {
    /**
     * Shared by every helper instance. Each method reopens it through dbWriteOpen when it is null
     * or closed, so callers never open it themselves.
     */
    public static SQLiteDatabase sqLiteDatabase = null;

    Comparator<dbData> comperator;

    Comparator<dbData> comperatorKind;

    Comparator<dbData> comperatorAnniversary;

    Comparator<dbData> comperatorBackupData;

    public void saveAll_deleteworkid(ArrayList<AlarmRecord> deletedworkidArraylist) {
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        // dbWriteOpen can leave the handle null. In that case nothing is added to the caller's
        // list.
        if (sqLiteDatabase == null) {
            return;
        }

        String strQuery = "SELECT * FROM deleteworkid";
        Cursor cursor;
        cursor = sqLiteDatabase.rawQuery(strQuery, null);
        if (cursor != null) {

            while (cursor.moveToNext()) {
                AlarmRecord k = new AlarmRecord();

                // Columns are read by position, starting at 1, so the table's column order must
                // stay fixed. Rows are appended to the caller's list, and nothing is cleared
                // first.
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

                // Columns 2 to 4 are read by position. Results are appended to the caller's list.
                k.day = cursor.getInt(2);
                k.hour = cursor.getInt(3);
                k.minute = cursor.getInt(4);


                alArmTimeArraylist.add(k);
            }

            cursor.close();
        }
    }

    public ArrayList<shiftWork.ShiftWorkRecord> selectAllShiftWork() {
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        // Returns null when the database cannot be opened, but an empty list when the shiftwork
        // table has no rows.
        if (sqLiteDatabase == null) {
            return null;
        }

        String strQuery = "SELECT * FROM shiftwork";
        Cursor cursor;
        cursor = sqLiteDatabase.rawQuery(strQuery, null);
        if (cursor == null) {
            return null;
        }


        ArrayList<shiftWork.ShiftWorkRecord> shiftWorkArrayList = new ArrayList<>();

        while (cursor.moveToNext()) {
            shiftWork.ShiftWorkRecord k = new shiftWork.ShiftWorkRecord();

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
        // Gathers kinds 22, 2, 3, 4, 21, 8 and 10 and leaves out kind 9. Returns null rather than
        // an empty list when nothing matches. The final sort by comperatorAnniversary means the
        // order of the fetches below does not affect the result.
        ArrayList<dbData> fullSchedule = new ArrayList<dbData>();
        ArrayList<dbData> scheduleArrayList;

        scheduleArrayList = selectRepeatSchedule(context, 22, selectValue);
        if (scheduleArrayList != null) {
            fullSchedule.addAll(scheduleArrayList);
        }

        // Every select helper can return null, including for a kind with no rows, so each result
        // is null-checked before addAll.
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


        if (fullSchedule.isEmpty()) {
            return null;
        } else {
            fullSchedule.sort(comperatorAnniversary);
            return fullSchedule;
        }
    }

    public ArrayList<Integer> selectAttachFileDB_ByFilePath(String strFilePath) {

        ArrayList<Integer> scheduleIDArrayList = new ArrayList<>();

        if (sqLiteDatabase == null) {
            dbWriteOpen();
        } else if (!sqLiteDatabase.isOpen()) {
            dbWriteOpen();
        }

        String strQuery = "SELECT * FROM attachfile WHERE filepath=?";
        Cursor cursor;


        // String.valueOf turns a null path into the text "null", which is then matched literally.
        cursor = sqLiteDatabase.rawQuery(strQuery, new String[]{String.valueOf(strFilePath)});
        if (cursor != null) {

            while (cursor.moveToNext()) {
                // Only column 0 of each matching attachfile row is returned, one entry per row.
                // Duplicates are kept.
                scheduleIDArrayList.add(cursor.getInt(0));
            }
            cursor.close();
        }

        return scheduleIDArrayList;
    }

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
            // The array is sized from the row count, so each row fills exactly one slot. The
            // result is null only if no cursor is returned.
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

                // Kind 9 rows are the work-time settings. Every other kind goes into the backup
                // list.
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

                    // Kinds 4, 21, 8, 9 and 10 are dropped. Ids with no matching row are skipped
                    // silently.
                    if (k.kind != 4 && k.kind != 21 && k.kind != 8 && k.kind != 9 && k.kind != 10) {
                        scheduleArrayList.add(k);
                    }

                }

                cursor.close();
            }

        }

        // Sorting is skipped for zero or one element. Either way the same list is returned.
        if (scheduleArrayList.size() > 1) {
            scheduleArrayList.sort(comperatorKind);
            return scheduleArrayList;
        } else {
            return scheduleArrayList;
        }

    }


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
            // The year filter runs in Java after every row of this kind is loaded. Returns null
            // when no row has year equal to selectValue.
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

    public ArrayList<dbData> selectOnlyContent(ArrayList<Integer> indexArrayList) {

        // indexArrayList must not be null. Unlike selectContent_Except_Image_Myanniversary_Work,
        // only the empty case is handled here.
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
                    // Filters on the raw value of column 10 before building the record. Only 22, 2
                    // and 3 are kept.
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
}

package app.lunarcalendar;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import cyd.lunarcalendar.add_schedule.AttachImageDB;
import cyd.lunarcalendar.alim.AlarmTime;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import cyd.lunarcalendar.attachedfile.FileUtils;
import cyd.lunarcalendar.attachedfile.AttachedFileUtil;
import app.lunarcalendar.config.BackgroundAttributes;
import app.lunarcalendar.config.BackgroundImages;
import app.lunarcalendar.etc.AppUtils;
import cyd.lunarcalendar.sendmessage.MessageRecipient;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Every method first reopens the shared handle when it is null or closed. Methods that recheck for
 * null afterwards return early or return an empty result.
 */
public class ScheduleDbHelper extends SQLiteOpenHelper{

    Context mContext;

    /**
     * Static, so every instance shares one handle. Opening or closing it through one instance
     * affects all the others.
     */
    public static SQLiteDatabase sqLiteDatabase = null;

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



        // Calendar.set below takes a zero-based month, so the month column is read as zero-based.
        // Seconds and milliseconds are not reset and keep the values from when this Calendar was
        // created, just after the current time was taken.
        long myNowMilliseconds = Calendar.getInstance().getTimeInMillis();
        Calendar onetimeMinute = Calendar.getInstance();

        int tempID;
        Cursor cursor;
        cursor = sqLiteDatabase.rawQuery("SELECT * FROM again_alarm", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 0 is _id.
                tempID = cursor.getInt(0);

                // columns 2..6: year, month, day, hour, minute
                onetimeMinute.set(cursor.getInt(2),
                        cursor.getInt(3), cursor.getInt(4),
                        cursor.getInt(5), cursor.getInt(6));
                // The comparison is strictly earlier. A row for the current minute carries the
                // current seconds, so it is kept, and only minutes already passed are deleted.
                if ( onetimeMinute.getTimeInMillis() < myNowMilliseconds )
                    deleteAgainAlarm(tempID);
            }

            cursor.close();
        }

    }

    public void deleteSendMessageDB_id(int id) {
        if (sqLiteDatabase == null) {
            dbWriteOpen();
        }
        else {
            if (! sqLiteDatabase.isOpen())
                dbWriteOpen();
        }

        if (sqLiteDatabase == null) return;

        // The id is an int, so it is inlined without quoting.
        sqLiteDatabase.execSQL("DELETE FROM sendmessage WHERE _id=" + id);
    }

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

    public void deleteSpecialDay(Context context, int id, int kind, int imageKind_, String customSpecialImagePath) {
        dbData data = new dbData();
        data.id = id;
        data.kind = kind;

        // Only id and kind are set on the record handed over.
        accessScheduleAndSetAlarm(context, 1, data);

        // image kind 61 keeps its own image file in internal memory
        if (imageKind_ == 61) {
            try {
                FileUtils.deleteFile(new File(DayRecords.getInternalMemoryPath(context) + customSpecialImagePath));
            }
            catch (NullPointerException ne) {}
        }
    }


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
     * A schedule with alarmCount of 1 appears once. With more, it is followed by one copy per
     * multiple_alarm row, each copy carrying that alarm's day, hour and minute. For example,
     * alarmCount 3 with two stored extra alarms gives three entries.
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

                    if (k.alarmCount > 0) {

                        dbDataArr.add(k);

                        if (k.alarmCount > 1) {
                            ArrayList<AlarmTime> pos = new ArrayList<AlarmTime>();
                            // pos starts empty and is filled by saveMultipleAlarmData for this
                            // schedule id.
                            saveMultipleAlarmData(k.id, pos);
                            for (int i=0; i < pos.size(); i++) {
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

                // insertAttachFileDB stores an empty string when it gets a null Uri. An empty or
                // null uri column is then rebuilt from the stored path, and stays null when the
                // path is null too.
                String tempUri = cursor.getString(4);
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


    public ArrayList<AttachImageDB> getAttachImageDB(int work_id) {

        ArrayList<AttachImageDB> arrayList = new ArrayList<>();

        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (! sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        // Columns 1 to 7 are read in the same order insertAttachImageDB writes them: workid,
        // imagekind, color, path, background, kind, number.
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


    public ArrayList<BackgroundAttributes> getBackgroundImage() {

        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (! sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        // This method returns null when no database could be opened, where the list getters return
        // an empty list.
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
                // Column order matches insertBackgroundImage: repeatKind, year, month,
                // transparency, color, image name.
                dba.imageName = cursor.getString(6);

                bi.backgroundAttributesArray.add(dba);
            }

            cursor.close();
        }

        return bi.backgroundAttributesArray;
    }


    public int getCountofSSM(int work_id) {
        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (!sqLiteDatabase.isOpen()) dbWriteOpen();
        }


        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM sendmessage WHERE workid=" + work_id, null);

        int _count = 0;
        if (cursor != null) {
            // Counts matching rows by reading them all with SELECT *.
            _count = cursor.getCount();
            cursor.close();
        }

        return _count;
    }

    public ArrayList<dbData> getImageDB(dbData tempData) {

        ArrayList<dbData> nameList = new ArrayList<>();

        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (!sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        Cursor cursor;

        // For a solar date the solar fields are matched. Otherwise the lunar fields are matched,
        // with yundal stored as 1 or 0.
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

        // Kind 21 rows are queried separately, so the result holds all kind 4 rows first and then
        // the kind 21 rows.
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
     * Returns null for a null list. Otherwise it keeps, in input order, the ids whose row exists
     * and has kind 4 or 21, and drops the rest.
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
            // One query per id, so the cost grows with the list length.
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE _id=" + String.valueOf(IdArray.get(i)) , null);
            if (cursor != null) {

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


    public ArrayList<MessageRecipient> getSendMessageDB(int work_id) {

        ArrayList<MessageRecipient> arrayList = new ArrayList<>();

        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (!sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM sendmessage WHERE workid=" + work_id, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {
                MessageRecipient recipient = new MessageRecipient();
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
     * Same two lookups as getImageDB, but it stops at the first matching row of either kind.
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
                // Returns true on the first attachment whose path is null or lies outside the
                // download path. An empty table, or one whose paths are all under the download
                // path, gives false.
                if (path == null || !path.startsWith(DayRecords.getDownloadPathString(mContext))) {
                    cursor.close();
                    return true;
                }

            }

            cursor.close();
        }

        return false;
    }


    /**
     * Runs only when upgrading from a version below 15. For every schedule row it copies columns
     * 12, 13 and 29 into imageKind, imageColor and imageBackground. It uses the db handed in, not
     * the static handle.
     */
    public void initializeDBUnderVersion15(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 15) {
            Cursor cursor;
            cursor = db.rawQuery("SELECT * FROM sckedule", null);
            if (cursor != null) {
                int id;
                while (cursor.moveToNext()) {
                    id = cursor.getInt(0);
                    db.execSQL("UPDATE sckedule SET "
                            + " " + "imageKind=" + cursor.getInt(12) + ","
                            + " " + "imageColor=" + cursor.getInt(13) + ","
                            + " " + "imageBackground=" + cursor.getInt(29) + " WHERE _id=" + id);
                }
                cursor.close();
            }
        }
    }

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
            // Counts matching rows by reading them all with SELECT *.
            _count = cursor.getCount();
            cursor.close();
        }

        return _count;
    }

    /**
     * Takes the _id of the last row of an unordered SELECT, and 0 when the table is empty.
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
            // moveToLast returns false on an empty cursor, which leaves websiteId at 0.
            if (cursor.moveToLast()) {
                websiteId = cursor.getInt(0);
            }
            cursor.close();
        }

        return websiteId;
    }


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

    public void insertAttachFileDB(int work_id, int attachedKind, String filepath, Uri fileUri)
    {
        // A work id of -10000 means nothing is written.
        if (work_id == -10000) return;

        if (sqLiteDatabase == null)
            dbWriteOpen();
        else {
            if (!sqLiteDatabase.isOpen()) dbWriteOpen();
        }

        if (sqLiteDatabase == null) return ;

        String aa = "";

        if (fileUri != null) {
            aa = fileUri.toString();
        }
        // Both values go inside single-quoted SQL literals, so each apostrophe is doubled. For
        // example, it's becomes it''s. A null fileUri is stored as an empty string.
        String bb = AppUtils.addApostropheToApostrophe(filepath);
        String cc = AppUtils.addApostropheToApostrophe(aa);
        // _id 는 입력할필요없음 autoincrement이기때문에
        sqLiteDatabase.execSQL("INSERT INTO attachfile VALUES (null,"
                + work_id
                + ", " + attachedKind
                + ",'" + bb
                + "','" + cc + "');");
    }

    public void insertAttachImageDB(int work_id, int imagekind, int color, int background, String customSpecialImagePath, int kind, int number)
    {
        // A work id of -10000 means nothing is written.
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


    public void insertMultipleAlarm(int work_id, AlarmTime pos)
    {
        // A work id of -10000 means nothing is written.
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

}

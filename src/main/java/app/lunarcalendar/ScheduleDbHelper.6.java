package app.lunarcalendar;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;

public class ScheduleDbHelper extends SQLiteOpenHelper{

    public static SQLiteDatabase sqLiteDatabase;

    // database 내부의 data를 읽어들이는 부분
    public dbData readDBFromCursor(Cursor cursor1) {
        dbData dData = new dbData();
        // A null cursor gives an empty dbData instead of null. Otherwise the cursor must already
        // be on a row.
        if (cursor1 == null) return dData;
        dData.id = cursor1.getInt(0);
        dData.solarORlunar = (cursor1.getInt(1) == 1); // true 양력, false 음력
        // Columns 2-4 fill either the lunar or the solar date fields depending on the flag; the
        // other set keeps its dbData default.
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
        // Reads go by column position in the table's order, so repeatNthNum really is column 31,
        // after textColor (29) and textSize (30). Adding or reordering columns shifts every index
        // below.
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
        // A stored NULL and the literal text "null" are both treated as empty.
        if (dData.sendMessageContent == null) { dData.sendMessageContent = ""; }
        else if (dData.sendMessageContent.equals("null")) { dData.sendMessageContent = ""; }

        dData.alimSound = cursor1.getString(39);
        if (dData.alimSound == null) dData.alimSound = "default_alim_sound";
        else if (dData.alimSound.equals("null")) dData.alimSound = "default_alim_sound";

        dData.customSpecialImage = cursor1.getString(40);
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
        // Kind 3 forces alarmCount to 0, overriding column 17.
        if (dData.kind == 3) { dData.alarmCount = 0;} // kind 3 일정은 알람 횟수 0
        dData.speechOnOff = cursor1.getInt(49);
        dData.volumeValue = cursor1.getInt(50);

        // image 테이블에 이 일정의 행이 있는지로 imageOnOff 설정
        String query = "SELECT * FROM image WHERE workid=" + dData.id;
        // Uses the shared static handle, which must already be open. If the query returns no
        // cursor, imageOnOff keeps its default.
        Cursor cursor2 = sqLiteDatabase.rawQuery(query, null);
        if (cursor2 != null) {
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
        // Reopens the shared handle when it is missing or closed.
        if (sqLiteDatabase == null) { dbWriteOpen(); }
        else if (sqLiteDatabase.isOpen() == false) { dbWriteOpen(); }

        dbData dData = new dbData();
        String query = "SELECT * FROM sckedule WHERE _id=" + id;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        // An unknown id returns a blank dbData, never null.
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
        ArrayList<Integer> sarray = new ArrayList<Integer>();

        // Unlike readDBFromID, this does not open the database; it returns an empty list.
        if (sqLiteDatabase == null) { return sarray; }

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM sckedule WHERE kind=8", null);
        if (cursor == null) return sarray;

        while(cursor.moveToNext()) {
            // Column 0 holds the schedule id.
            sarray.add(cursor.getInt(0));
        }
        cursor.close();

        return sarray;
    }//end read my Anniversary ID
}

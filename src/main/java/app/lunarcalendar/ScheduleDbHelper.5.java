package app.lunarcalendar;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Subclass of SQLiteOpenHelper for the schedule database. Only the upgrade path is shown here.
 * Every table and column the app gained over its schema versions is added in onUpgrade below.
 */
public class ScheduleDbHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper calls this when the stored schema version is lower than the one the helper
     * was built with. The helper runs it inside a transaction. If any statement throws, every
     * change below is rolled back and the stored version stays at oldVersion, so the next open
     * attempts the whole upgrade again. Only oldVersion decides what runs here. newVersion is
     * never read, so the target schema is whatever the branch chain leads to.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // ver 2 start
        if (oldVersion < 2) {
            // The branches form one if/else-if chain, so exactly one of them runs: the first whose
            // bound is above oldVersion. Each branch therefore carries every change from its
            // version onward, and each later branch is a tail of the one before. For example, a
            // database at version 9 fails the tests for 2 through 9 and runs only the "< 10"
            // branch: its 22 statements from alimSound to shiftwork. This branch alone adds
            // alarmDay, alarmHour and alarmMinute, since a database at version 2 or later already
            // holds them.
            db.execSQL("ALTER TABLE sckedule ADD COLUMN alarmDay INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN alarmHour INTEGER DEFAULT 8;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN alarmMinute INTEGER DEFAULT 0;");
            // ALTER TABLE ADD COLUMN fills the new column in every existing row with its DEFAULT,
            // or with NULL where none is given. New rows get the same unless the insert names the
            // column.
            db.execSQL("ALTER TABLE sckedule ADD COLUMN kind INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN amORpm INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN hour INTEGER DEFAULT 10;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN minute INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatMonth INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatWeek INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatDay INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN alarmOnOff INTEGER DEFAULT 1;");
            // Databases coming from below version 3 get yundal 3 in existing rows, through this
            // branch and the "< 3" branch. Those coming from version 3 get 0 from the "< 4"
            // branch.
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
            // deleteworkid is created only in the branches for versions 4 and below. From the
            // version 5 branch on, it is taken to exist already.
            db.execSQL("CREATE TABLE deleteworkid (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, year INTEGER, month INTEGER, day INTEGER, etc INTEGER);");
            // fileuri is added to attachfile later in this same branch, so this CREATE has to stay
            // ahead of that ALTER. Branches for version 7 and up alter attachfile without creating
            // it and rely on it being there.
            db.execSQL("CREATE TABLE attachfile (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, filepath TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN repeatNthNum INTEGER DEFAULT 1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageOnOff INTEGER DEFAULT 0;");
            // sendMessageYear and sendMessageHour default to -1. sendMessageMonth, sendMessageDay
            // and sendMessageMinute have no default and read NULL in rows that predate them.
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageYear INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageMonth INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageDay INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageHour INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageMinute INTEGER;");
            // SQLite type names are case-insensitive, so "Text" gets the same TEXT affinity as
            // "TEXT".
            db.execSQL("ALTER TABLE sckedule ADD COLUMN sendMessageContent Text;");
            db.execSQL("CREATE TABLE sendmessage (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, name TEXT, telnum TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN alimSound Text;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN customSpecialImage Text;");
            // -1 differs from both 0 and 1, so schedules that predate these columns stay
            // distinguishable from an explicit on or off.
            db.execSQL("ALTER TABLE sckedule ADD COLUMN soundOnOff INTEGER DEFAULT -1;"); // Sound ON/OFF setting of each schedule
            db.execSQL("ALTER TABLE sckedule ADD COLUMN vibrationOnOff INTEGER DEFAULT -1;"); // Vibration ON/OFF setting of each schedule
            db.execSQL("ALTER TABLE sckedule ADD COLUMN vibrationCount INTEGER DEFAULT 3;"); // Vibration count setting of each schedule
            // holiday.day is declared Text, unlike the separate integer year, month and day
            // columns in deleteworkid and again_alarm.
            db.execSQL("CREATE TABLE holiday (_id INTEGER PRIMARY KEY AUTOINCREMENT, day Text, name TEXT);"); // 휴가일정 기록
            // image is created with five columns and then widened by three ALTERs in this branch
            // (background, day_schedule, number). The resulting table matches one that took those
            // ALTERs across separate upgrades, and each ALTER must come after this CREATE.
            db.execSQL("CREATE TABLE image (_id INTEGER PRIMARY KEY AUTOINCREMENT, workid INTEGER, kind INTEGER, color INTEGER, customSpecialImage TEXT);");
            db.execSQL("ALTER TABLE image ADD COLUMN background INTEGER;");
            // 16777215 is 0xFFFFFF, with all three colour bytes set and the top byte 0 if the
            // value is read as an ARGB int. The same number is the filter_color default in
            // background_image.
            db.execSQL("ALTER TABLE sckedule ADD COLUMN backgroundColor INTEGER DEFAULT 16777215;");
            // imageKind and imageNumber default to -1. imageColor and imageBackground have no
            // default and stay NULL in existing rows.
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageKind INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageColor INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageBackground INTEGER;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN imageNumber INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE image ADD COLUMN day_schedule INTEGER DEFAULT 4;");
            db.execSQL("ALTER TABLE image ADD COLUMN number INTEGER;");
            // Existing attachfile rows keep their filepath and get NULL here.
            db.execSQL("ALTER TABLE attachfile ADD COLUMN fileuri TEXT;");
            db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER, filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            // schedule_id here and in multiple_alarm, like workid in the other tables, is a plain
            // INTEGER with no FOREIGN KEY clause. Removing these rows along with their sckedule
            // row is left to the app.
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            // There is no trailing semicolon here. execSQL takes a single statement with or
            // without one.
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
        }

        // ver 3 start
        else if (oldVersion < 3) {
            // From a version 2 database, where the three alarm time columns already exist.
            // SQLite's ADD COLUMN and a plain CREATE TABLE both throw if the column or table is
            // already present. Each branch may therefore list only what was absent at its version,
            // and one extra statement aborts the whole upgrade.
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
            // From a version 3 database, where kind through alarmOnOff already exist. yundal is
            // added with DEFAULT 0 here, against 3 in the two branches above.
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
            // From a version 4 database, where yundal already exists. This branch starts at the
            // start and end date columns.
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
            // From a version 5 database. The date and repeat columns and deleteworkid already
            // exist, so neither is touched here.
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
            // From a version 6 database. This is the last branch that creates attachfile, so every
            // later branch assumes it.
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
            // From a version 7 database, where attachfile already exists.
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
            // From a version 8 database, where repeatNthNum already exists.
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
            // From a version 9 database, where the sendMessage columns and the sendmessage table
            // already exist.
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
            // From a version 10 database. This is the holiday table that the comment on the test
            // above refers to.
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
            // From a version 11 database, where holiday already exists. image is created here for
            // the last time.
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
            // From a version 12 database. image already exists with its first five columns, so
            // only its later columns are added.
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
            // From a version 13 database, where image.background already exists.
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
            // From a version 14 database, where backgroundColor already exists.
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
            // From a version 15 database. All the image columns exist, and attachfile is present
            // from the earlier branches, so it only gains fileuri.
            db.execSQL("ALTER TABLE attachfile ADD COLUMN fileuri TEXT;");
            db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER, filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
            //end 16
        } else if (oldVersion < 17) {
            // From a version 16 database, where attachfile.fileuri already exists.
            db.execSQL("CREATE TABLE background_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind INTEGER, year INTEGER, month INTEGER, filter_transparency INTEGER DEFAULT 128, filter_color INTEGER DEFAULT 16777215, image_name TEXT);");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
            //end 17
        } else if (oldVersion < 18) {
            // From a version 17 database, where background_image already exists.
            db.execSQL("ALTER TABLE sckedule ADD COLUMN speechOnOff INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE sckedule ADD COLUMN volumeValue INTEGER DEFAULT 35;");
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
            //end 18
        } else if (oldVersion < 19) {
            // From a version 18 database, where speechOnOff and volumeValue already exist.
            db.execSQL("CREATE TABLE again_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
            //end 19
        } else if (oldVersion < 20) {
            // From a version 19 database, where again_alarm already exists.
            db.execSQL("CREATE TABLE multiple_alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, schedule_id INTEGER, day INTEGER, hour INTEGER, minute INTEGER);");
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
        } else if (oldVersion < 21) {
            // From a version 20 database. A database at version 21 or above matches no branch and
            // goes straight to the call below. A further schema step has to be appended to the end
            // of every branch and given its own test at the end of the chain. Otherwise databases
            // coming from some versions would not receive it.
            db.execSQL("CREATE TABLE shiftwork (_id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER, startYear INTEGER, startMonth INTEGER, startDay INTEGER, endYear INTEGER, endMonth INTEGER, endDay INTEGER)");
        }
        // Runs once after the chain on every upgrade, including when no branch matched, and
        // receives the original oldVersion rather than newVersion. Because it follows the chain,
        // every table and column created above already exists when it is called.
        initializeDBUnderVersion15(db, oldVersion);
    }
}

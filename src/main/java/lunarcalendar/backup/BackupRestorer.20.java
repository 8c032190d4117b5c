package lunarcalendar.backup;

import android.content.Context;

import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.add_schedule.AttachImageDB;
import cyd.lunarcalendar.alim.AlarmTime;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import app.lunarcalendar.dbData;

/**
 * Parses one record of a cloud backup text into the database. The shared DB, attachDB and
 * attach_ImageDB objects are reused for every record, so any field a record does not set keeps the
 * value left by an earlier record.
 */
public class BackupRestorer {
    Context mContext;
    /**
     * Static and rewritten by every call, so it always holds the version of the most recently
     * parsed backup text.
     */
    public static int backupVersion;
    ScheduleDbHelper scheduleDB;

    /**
     * Static, so all instances and all records share this one object; it is filled field by field
     * and then handed to accessScheduleAndSetAlarm.
     */
    static dbData DB = new dbData();
    static AttachedFile attachDB = new AttachedFile();
    static AttachImageDB attach_ImageDB = new AttachImageDB();

    AlarmTime multipleAlarmDB = new AlarmTime();

    /**
     * Reads the record that starts at parsingIndex. Returns "backup file error", or a status word
     * followed by the index where the next record begins: "ok" after a schedule is saved,
     * "duplication" when an equal schedule already exists, and "noschedule" for deleted, alarm,
     * file and image records. The caller continues parsing from that index.
     */
    public String restore61CloudBackupData(Context context, String backupData, boolean onlyScheduleDate, int parsingIndex, int workid) {

        try {
            // The version is the first two characters, so "61..." gives 61. Text shorter than two
            // characters, or a non-digit prefix, is rejected here.
            backupVersion = Integer.parseInt(backupData.substring( 0 , 2));
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            return "backup file error";
        }

        // Versions below 61 are handled by restore60CloudBackupData with the same arguments.
        if(backupVersion>=61) {

            try {
                // The first token at parsingIndex is passed over; the record type is the second
                // space-separated token.
                int nextBlank = backupData.indexOf(" ", parsingIndex);
                if(nextBlank==-1) return "backup file error";
                String data = backupData.substring( parsingIndex, nextBlank );

                parsingIndex = nextBlank + 1;
                nextBlank = backupData.indexOf(" ", parsingIndex);
                if(nextBlank==-1) return "backup file error";
                data = backupData.substring( parsingIndex, nextBlank );

                // Only "y" and "n" records are saved as schedules and go through the duplicate
                // check below. The other types write their own rows and return immediately.
                switch (data) {
                    case "y": // schedule in a leap month
                    case "n": // schedule not in a leap month
                        DB.yundal = data.equals("y");

                        // kind
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring(parsingIndex, nextBlank);
                        // An unknown kind letter rejects the whole record before anything is
                        // saved.
                        switch (data) {
                            case "a":
                                DB.kind = 22;
                                break;
                            case "w":
                                DB.kind = 2;
                                break;
                            case "m":
                                DB.kind = 3;
                                break;
                            case "s":
                                DB.kind = 4;
                                break;
                            case "y":
                                DB.kind = 8;
                                break;
                            case "i":
                                DB.kind = 21;
                                break;
                            default:
                                return "backup file error";
                        }

                        // solarORlunar
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        // The field must be exactly one of these two words; "양력" sets solarORlunar
                        // to true.
                        if( data.equals("양력") )
                            DB.solarORlunar = true;
                        else if( data.equals("음력") )
                            DB.solarORlunar = false;
                        else {
                            return "backup file error";
                        }

                        // year
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        // Date tokens carry one trailing character after the digits, dropped by
                        // ending one before the blank. A 5-character token gives its first 4
                        // characters to parseInt, and a token of only 1 character throws and
                        // becomes "backup file error".
                        data = backupData.substring( parsingIndex, nextBlank-1 );
                        DB.year = Integer.parseInt(data);

                        // month
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank-1 );
                        DB.month = Integer.parseInt(data);
                        // The month is stored 0-based, so a file month of 1 to 12 becomes 0 to 11.
                        // startMonth, endMonth and sendMessageMonth below are stored as read,
                        // without this shift.
                        DB.month = DB.month-1;

                        // day
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank-1 );
                        DB.day = Integer.parseInt(data);

                        // For lunar schedules the date is copied into the lunar fields, because
                        // the lunar duplicate check at the end compares those fields.
                        if(!DB.solarORlunar){
                            DB.lunaryear = DB.year;
                            DB.lunarmonth = DB.month;
                            DB.lunarday = DB.day;
                        }

                        // repeatyear
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        // Each repeat flag must be exactly "1" or "0"; any other token rejects the
                        // record.
                        if(data.equals("1"))
                            DB.repeatYear = true;
                        else if(data.equals("0"))
                            DB.repeatYear = false;
                        else {
                            return "backup file error";
                        }

                        // repeatmonth
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );

                        if(data.equals("1"))
                            DB.repeatMonth = true;
                        else if(data.equals("0"))
                            DB.repeatMonth = false;
                        else {
                            return "backup file error";
                        }

                        // repeatweek
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        if(data.equals("1"))
                            DB.repeatWeek = true;
                        else if(data.equals("0"))
                            DB.repeatWeek = false;
                        else {
                            return "backup file error";
                        }

                        // repeatday
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        if(data.equals("1"))
                            DB.repeatDay = true;
                        else if(data.equals("0"))
                            DB.repeatDay = false;
                        else {
                            return "backup file error";
                        }

                        // skipped field
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";

                        // alarm day, "-" when there is no alarm
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        // This token carries two trailing characters, so the no-alarm marker must
                        // also be "-" plus two characters. A bare "-" makes the end index smaller
                        // than the start and throws.
                        data = backupData.substring( parsingIndex, nextBlank-2 );
                        if(data.equals("-"))
                            DB.alarmCount = 0;
                        else {
                            // This 0/1 only decides whether the alarm hour and minute below are
                            // parsed. The explicit count field replaces it afterwards, so that
                            // field has to stay after these two.
                            DB.alarmCount = 1;
                            DB.alarmDay = Integer.parseInt(data);
                        }

                        // alhour
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank-1 );
                        // Without an alarm the hour token still has to be present, but it is
                        // ignored and 8:00 is used.
                        if(DB.alarmCount != 0)
                            DB.alarmHour = Integer.parseInt(data);
                        else
                            DB.alarmHour = 8;
                        // alminute
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        // Minute tokens carry two trailing characters, hour tokens one.
                        data = backupData.substring( parsingIndex, nextBlank-2 );
                        if(DB.alarmCount != 0)
                            DB.alarmMinute = Integer.parseInt(data);
                        else
                            DB.alarmMinute = 0;
                        // alarmCount
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );

                        // This replaces the 0/1 set from the alarm day with the stored alarm
                        // count.
                        DB.alarmCount = Integer.parseInt(data);

                        // two skipped fields
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";

                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";

                        // amorpm
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                    {
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring(parsingIndex, nextBlank);
                        // Only the exact word "오전" sets amORpm to true. Any other token is taken
                        // as false rather than rejected.
                        if (data.equals("오전")) {
                            DB.amORpm = true;
                        } else
                            DB.amORpm = false;
                    }
                        // hour
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank-1 );
                        DB.hour = Integer.parseInt(data);

                        // minute
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank-2 );
                        DB.minute = Integer.parseInt(data);

                        // startyear
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.startYear = Integer.parseInt(data);

                        // startmonth
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.startMonth = Integer.parseInt(data);

                        // startday
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.startDay = Integer.parseInt(data);

                        // endyear
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.endYear = Integer.parseInt(data);

                        // endmonth
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.endMonth = Integer.parseInt(data);

                        // endday
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.endDay = Integer.parseInt(data);

                        // repeatcycle
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.repeatCycle = Integer.parseInt(data);

                        // repeatkind
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.repeatCycleKind = Integer.parseInt(data);

                        // repeatnumber
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.repeatWeekNum = Integer.parseInt(data);

                        // repeatyoil
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.repeatYoil = Integer.parseInt(data);

                        // textcolor
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.textColor = Integer.parseInt(data);

                        // textsize
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.textSize = Integer.parseInt(data);

                        //repeatNthNum
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.repeatNthNum = Integer.parseInt(data);

                        // content
                        parsingIndex = nextBlank + 1;
                        // Free-text fields end at the ┙ mark instead of a blank, so they may
                        // contain spaces but never ┙ itself.
                        nextBlank = backupData.indexOf("┙", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.content = data;

                        // sendmessageOnOff : 1 = on
                        parsingIndex = nextBlank + 2;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        int mesOnOff = Integer.parseInt(data);
                        DB.sendMessageOnOff = mesOnOff == 1 ? true : false;

                        // sendMessageYear
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.sendMessageYear = Integer.parseInt(data);

                        // sendMessageMonth
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.sendMessageMonth = Integer.parseInt(data);

                        // sendMessageDay
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.sendMessageDay = Integer.parseInt(data);

                        // sendMessageHour
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.sendMessageHour = Integer.parseInt(data);

                        // sendMessageMinute
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.sendMessageMinute = Integer.parseInt(data);

                        // sendMessageContent
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf("┙", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.sendMessageContent = data;

                        //alimSound
                        parsingIndex = nextBlank + 2;
                        nextBlank = backupData.indexOf("┙", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.alimSound = data;

                        //customSpecialImage
                        parsingIndex = nextBlank + 2;
                        nextBlank = backupData.indexOf("┙", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.customSpecialImage = data;

                        // soundOnOff
                        parsingIndex = nextBlank + 2;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.soundOnOff = Integer.parseInt(data);

                        // vibrationOnOff
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.vibrationOnOff = Integer.parseInt(data);

                        // vibrationCount
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.vibrationCount = Integer.parseInt(data);

                        // backgroundcolor
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.backgroundColor = Integer.parseInt(data);

                        // imageKind
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.imageKind = Integer.parseInt(data);

                        // imageOrDaycolor
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.imageOrDayColor = Integer.parseInt(data);

                        // dayBackground
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.dayBackground = Integer.parseInt(data);

                        // imagenumber
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.imageNumber = Integer.parseInt(data);

                        // speechOnOff
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.speechOnOff = Integer.parseInt(data);

                        // volumeValue
                        parsingIndex = nextBlank + 1;
                        // The last schedule field is also ┙-terminated. Its trailing characters
                        // are not trimmed, so anything besides digits before the mark fails
                        // parseInt.
                        nextBlank = backupData.indexOf("┙", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.volumeValue = Integer.parseInt(data);

                        // This is the start of the next record and becomes the number returned
                        // with "ok" or "duplication".
                        parsingIndex = nextBlank + 2;
                        break;

                    case "d": // deleted schedule
                        // A deleted-schedule record reads only a date and a value. The alarm count
                        // passed on comes from whatever the shared DB already holds.
                        DB.id = workid;

                        // year
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank-1 );
                        DB.year = Integer.parseInt(data);

                        // month
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank-1 );
                        DB.month = Integer.parseInt(data);
                        DB.month = DB.month-1;

                        // day
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank-1 );
                        DB.day = Integer.parseInt(data);

                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        int deleteValue = Integer.parseInt(data);

                        scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, deleteValue, DB.alarmCount);
                        // The next record starts right after the blank that ends the delete value.
                        return "noschedule"+(nextBlank+1);

                    case "1": // multiple alarm
                        // day
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        // Unlike the schedule dates, these tokens carry no trailing characters.
                        multipleAlarmDB.day = Integer.parseInt(data);

                        // hour
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        multipleAlarmDB.hour = Integer.parseInt(data);

                        // minute
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        multipleAlarmDB.minute = Integer.parseInt(data);

                        scheduleDB.insertMultipleAlarm(workid, multipleAlarmDB);
                        // The next record starts two characters past the blank that ends the
                        // minute.
                        return "noschedule"+(nextBlank+2);

                    case "a": // attached file
                        attachDB.id = workid;

                        // kind
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        attachDB.kind = Integer.parseInt(data);

                        // file name, restored under the current save path
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf("┙", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        // Only the file name is taken from the backup. It is prefixed with the
                        // path from AttachedFile.getNewSavePath.
                        attachDB.filepath = AttachedFile.getNewSavePath(mContext) + data;

                        // stored uri is not restored
                        parsingIndex = nextBlank + 2;
                        // The stored uri token is consumed only to move past it; the restored
                        // entry gets a null uri.
                        nextBlank = backupData.indexOf("┙", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        attachDB.fileuri = null;

                        // When onlyScheduleDate is false the record is parsed but not stored. The
                        // returned index still moves past it, so parsing stays aligned.
                        if(onlyScheduleDate)
                            scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                        return "noschedule"+(nextBlank+2);

                    case "i": // attached image
                        attach_ImageDB.workid = workid;

                        // imagekind
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        attach_ImageDB.imagekind = Integer.parseInt(data);

                        // color
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        attach_ImageDB.color = Integer.parseInt(data);

                        // background
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        attach_ImageDB.background = Integer.parseInt(data);

                        // customSpecialImagePath
                        parsingIndex = nextBlank + 1;
                        // The image path is ┙-terminated and kept exactly as stored, unlike the
                        // attached file path, which is rebased.
                        nextBlank = backupData.indexOf("┙", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        attach_ImageDB.customSpecialImagePath = data;

                        // kind
                        parsingIndex = nextBlank + 2;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        attach_ImageDB.kind = Integer.parseInt(data);

                        // number
                        parsingIndex = nextBlank + 1;
                        // The number ends at ┙, and the returned index skips that mark and the
                        // character after it.
                        nextBlank = backupData.indexOf("┙", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        attach_ImageDB.number = Integer.parseInt(data);

                        scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind,
                                attach_ImageDB.color, attach_ImageDB.background,
                                attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind,
                                attach_ImageDB.number);
                        return "noschedule"+(nextBlank+2);

                    default:
                        return "backup file error";
                }
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                return "backup file error";
            }

            // Solar schedules are compared by solar date with the leap flag false. Lunar ones are
            // compared by lunar date together with the leap-month flag. The kind and content must
            // also match.
            if(DB.solarORlunar) {
                if(scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day,false, DB.content)){
                    // A duplicate is not saved, but the index is still returned so the caller can
                    // go on to the next record.
                    return "duplication"+parsingIndex;
                }
            } else {
                if(scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday,DB.yundal, DB.content)){
                    return "duplication"+parsingIndex;
                }
            }

            // Saving happens only after every field has parsed and the duplicate check has passed.
            scheduleDB.accessScheduleAndSetAlarm( context, 0, DB);

            return "ok"+parsingIndex;

        } else {
            return restore60CloudBackupData(context, backupData, onlyScheduleDate, parsingIndex, workid);
        }
    }


}

package lunarcalendar.backup;

import android.content.Context;

import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.add_schedule.AttachImageDB;
import app.lunarcalendar.add_schedule.work.shiftWork;
import cyd.lunarcalendar.alim.AlarmTime;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import app.lunarcalendar.dbData;
import java.util.ArrayList;

/**
 * Turns one record of a text backup back into schedule rows. Each call reads one record starting
 * at readPosition and reports, in its return value, where the next record begins.
 */
public class BackupRestorer {

    /**
     * Links a shift-work id as written in the backup to the id that insertShiftWorkDB returned on
     * restore. -1 means not yet set.
     */
    private static class ShiftWorkIdPair {
        int shiftwork_backupId = -1;
        int shiftwork_restoreId = -1;
    }

    /**
     * These three holders are static, so every instance shares them. A field that one record does
     * not set keeps the value from the last record that did.
     */
    static dbData DB = new dbData();
    static AttachedFile attachDB = new AttachedFile();
    static AttachImageDB attach_ImageDB = new AttachImageDB();
    AlarmTime multipleAlarmDB = new AlarmTime();
    Context mContext;
    ScheduleDbHelper scheduleDB;
    /**
     * Holds one entry per shift-work table already inserted by this instance. Schedules in the
     * same restore that name the same backup id then reuse one row instead of inserting a copy.
     */
    ArrayList<ShiftWorkIdPair> shiftworkIdArray = new ArrayList<>();
    /**
     * Static and overwritten on every call. It holds the version of whatever backup text was
     * parsed last.
     */
    public static int backupVersion;

    /**
     * Returns "backup file error", or a status word followed by the index of the next record:
     * "noschedule" for a sub-record tied to newScheduleId, "duplication" for a schedule that
     * already exists, and "ok" for a schedule that was saved. For example, "ok1234" means parsing
     * resumes at 1234.
     */
    public String restoreCloudBackupData(Context context, String contents, boolean isRstAttach, int readPosition, int newScheduleId) {
    int index;
    int endIndex;
    try {
        // The first two characters of the text are the version, for example "62..." gives 62. Text
        // shorter than two characters, or a non-numeric prefix, is rejected.
        backupVersion = Integer.parseInt(contents.substring(0, 2));
    } catch (IndexOutOfBoundsException | NumberFormatException e) {
        return "backup file error";
    }
    // Version 62 and above use the layout parsed here. Lower versions go to
    // restore61CloudBackupData.
    if (backupVersion >= 62) {
        try {
            // The first token after readPosition is passed over. The token after it is the record
            // tag.
            endIndex = contents.indexOf(" ", readPosition);
            if (endIndex == -1) return "backup file error";
            int indexEndSrcSchedule = endIndex + 1;
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";

            String string_bundle;

            // Only "y" and "n" go on to parse a full schedule. Every other known tag is a
            // sub-record that is stored against newScheduleId and returns straight away.
            switch (contents.substring(indexEndSrcSchedule, endIndex)) {
                // The leap-month flag is set only here. It is later used only for the lunar
                // duplicate check.
                case "y": //leap month
                    DB.yundal = true;
                    break;
                case "n": //not a leap month
                    DB.yundal = false;
                    break;
                case "i": //attached image
                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    String image_kind = contents.substring(indexEndSrcSchedule, endIndex);
                    attach_ImageDB.workid = newScheduleId;
                    attach_ImageDB.imagekind = Integer.parseInt(image_kind);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    image_kind = contents.substring(indexEndSrcSchedule, endIndex);
                    attach_ImageDB.color = Integer.parseInt(image_kind);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    image_kind = contents.substring(indexEndSrcSchedule, endIndex);
                    attach_ImageDB.background = Integer.parseInt(image_kind);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf("\u2519", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    image_kind = contents.substring(indexEndSrcSchedule, endIndex);
                    attach_ImageDB.customSpecialImagePath = image_kind;

                    indexEndSrcSchedule = endIndex + 2;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    image_kind = contents.substring(indexEndSrcSchedule, endIndex);
                    attach_ImageDB.kind = Integer.parseInt(image_kind);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf("\u2519", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    image_kind = contents.substring(indexEndSrcSchedule, endIndex);
                    attach_ImageDB.number = Integer.parseInt(image_kind);

                    // The image fields are stored in attach_ImageDB before the insert, so that
                    // static holder keeps the last restored image.
                    scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind, attach_ImageDB.color, attach_ImageDB.background,
                            attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind, attach_ImageDB.number);
                    indexEndSrcSchedule = endIndex + 2;
                    return "noschedule" + indexEndSrcSchedule;
                // Layout: day, hour and minute, each ended by a space. Each record adds one extra
                // alarm to newScheduleId.
                case "1": //multiple alarm
                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    String schedule_alarm = contents.substring(indexEndSrcSchedule, endIndex);

                    multipleAlarmDB.day = Integer.parseInt(schedule_alarm);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    schedule_alarm = contents.substring(indexEndSrcSchedule, endIndex);
                    multipleAlarmDB.hour = Integer.parseInt(schedule_alarm);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    schedule_alarm = contents.substring(indexEndSrcSchedule, endIndex);
                    multipleAlarmDB.minute = Integer.parseInt(schedule_alarm);

                    scheduleDB.insertMultipleAlarm(newScheduleId, multipleAlarmDB);
                    // Skips the space after the minute and one more character.
                    indexEndSrcSchedule = endIndex + 2;
                    return "noschedule" + indexEndSrcSchedule;
                case "a": //attach file
                    attachDB.id = newScheduleId;
                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    String file_kind_string = contents.substring(indexEndSrcSchedule, endIndex);
                    attachDB.kind = Integer.parseInt(file_kind_string);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf("\u2519", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    String file_path = contents.substring(indexEndSrcSchedule, endIndex);
                    // The stored path is prefixed with the save directory returned by
                    // getNewSavePath for mContext.
                    attachDB.filepath = AttachedFile.getNewSavePath(this.mContext) + file_path;

                    indexEndSrcSchedule = endIndex + 2;
                    endIndex = contents.indexOf("\u2519", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    // The URI token is read only to find where it ends, so the read position moves
                    // past it.
                    contents.substring(indexEndSrcSchedule, endIndex); // the stored file URI is not restored
                    attachDB.fileuri = null;

                    indexEndSrcSchedule = endIndex + 2;
                    // The whole record is consumed whether or not attachments are restored. The
                    // returned position is the same in both cases.
                    if (isRstAttach)
                        scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                    return "noschedule" + indexEndSrcSchedule;
                // Layout: year, month and day, each with one trailing character, then the old uid.
                // The next record starts right after the uid's space.
                case "d": // delete work
                    DB.id = newScheduleId;
                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";

                    // The token's last character is dropped before parsing. A five-character token
                    // keeps its first four characters.
                    String delete_wordid_string = contents.substring(indexEndSrcSchedule, endIndex - 1);
                    DB.year = Integer.parseInt(delete_wordid_string);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    delete_wordid_string = contents.substring(indexEndSrcSchedule, endIndex - 1);
                    DB.month = Integer.parseInt(delete_wordid_string);
                    // The month is stored zero-based, so a backed-up 3 becomes 2.
                    DB.month--;
                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    delete_wordid_string = contents.substring(indexEndSrcSchedule, endIndex - 1);
                    DB.day = Integer.parseInt(delete_wordid_string);
                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    delete_wordid_string = contents.substring(indexEndSrcSchedule, endIndex);
                    int oldUid = Integer.parseInt(delete_wordid_string);
                    // DB.alarmCount is not read from this record. It still holds the value from
                    // the previous schedule parsed into the static DB.
                    scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, oldUid,  DB.alarmCount);
                    indexEndSrcSchedule = endIndex + 1;
                    return "noschedule" + indexEndSrcSchedule;
                case "s": // shiftwork
                    app.lunarcalendar.add_schedule.work.ShiftWorkTable shiftTable = new app.lunarcalendar.add_schedule.work.ShiftWorkTable();
                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
                    shiftTable.id = Integer.parseInt(string_bundle);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
                    shiftTable.work_cycle = Integer.parseInt(string_bundle);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
                    shiftTable.startYear = Integer.parseInt(string_bundle);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
                    shiftTable.startMonth = Integer.parseInt(string_bundle);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
                    shiftTable.startDay = Integer.parseInt(string_bundle);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
                    shiftTable.endYear = Integer.parseInt(string_bundle);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
                    shiftTable.endMonth = Integer.parseInt(string_bundle);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf("\u2519", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
                    shiftTable.endDay = Integer.parseInt(string_bundle);

                    // reuse the shift work already restored for the same backup id
                    for (index = 0; index < shiftworkIdArray.size(); index++) {
                        if (shiftTable.id == shiftworkIdArray.get(index).shiftwork_backupId) {
                            scheduleDB.updateDB_schedule_imageNnumber(shiftworkIdArray.get(index).shiftwork_restoreId, newScheduleId);
                            break;
                        }
                    }
                    // index equals the size only when the loop found no match, because a match
                    // breaks out early.
                    if (index == shiftworkIdArray.size()) {
                        ShiftWorkIdPair idPair = new ShiftWorkIdPair();
                        idPair.shiftwork_backupId = shiftTable.id;
                        // The pair is recorded before the link is made, so later schedules with
                        // the same backup id take the reuse path above.
                        idPair.shiftwork_restoreId = scheduleDB.insertShiftWorkDB(shiftTable);
                        shiftworkIdArray.add(idPair);
                        scheduleDB.updateDB_schedule_imageNnumber(idPair.shiftwork_restoreId, newScheduleId);
                    }
                    indexEndSrcSchedule = endIndex + 2;
                    return "noschedule" + indexEndSrcSchedule;
                // An unknown tag rejects the record, and no read position is returned.
                default:
                    return "backup file error";
            }

            // schedule kind
            indexEndSrcSchedule = endIndex + 1;
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);

            // Maps the one-letter schedule kind to the numeric kind stored in DB.kind. Any other
            // letter rejects the record.
            switch (string_bundle) {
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
                case "h":
                    DB.kind = 9;
                    break;
                case "p":
                    DB.kind = 10;
                    break;
                default:
                    return "backup file error";
            }

            indexEndSrcSchedule = endIndex + 1;
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            // Only these two calendar tokens are accepted. Anything else rejects the record.
            if (string_bundle.equals("양력"))
                DB.solarORlunar = true;
            else if (string_bundle.equals("음력"))
                DB.solarORlunar = false;
            else return "backup file error";

            indexEndSrcSchedule = endIndex + 1;
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";

            // The year, month and day tokens each carry one trailing character, which is dropped
            // before parsing.
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex - 1);
            DB.year = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex - 1);
            DB.month = Integer.parseInt(string_bundle);

            // The month is stored zero-based: a backed-up 12 becomes 11.
            DB.month--;

            indexEndSrcSchedule = endIndex + 1;
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex - 1);
            DB.day = Integer.parseInt(string_bundle);

            // The lunar fields are copied only for lunar schedules. They receive the month after
            // it has been made zero-based. For solar schedules they keep their earlier values.
            if (!DB.solarORlunar) {
                DB.lunaryear = DB.year;
                DB.lunarmonth = DB.month;
                DB.lunarday = DB.day;
            }

            indexEndSrcSchedule = endIndex + 1; // repeat yearly
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            if (string_bundle.equals("1"))
                DB.repeatYear = true;
            else if (string_bundle.equals("0"))
                DB.repeatYear = false;
            else return "backup file error";

            indexEndSrcSchedule = endIndex + 1; // repeat monthly
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            if (string_bundle.equals("1"))
                DB.repeatMonth = true;
            else if (string_bundle.equals("0"))
                DB.repeatMonth = false;
            else return "backup file error";

            indexEndSrcSchedule = endIndex + 1;//repeat weekly
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            if (string_bundle.equals("1"))
                DB.repeatWeek = true;
            else if (string_bundle.equals("0"))
                DB.repeatWeek = false;
            else return "backup file error";

            indexEndSrcSchedule = endIndex + 1;//repeat daily
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            if (string_bundle.equals("1"))
                DB.repeatDay = true;
            else if (string_bundle.equals("0"))
                DB.repeatDay = false;
            else return "backup file error";


            // This token is stepped over without being read.
            indexEndSrcSchedule = endIndex + 1;//skipped field
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";

            indexEndSrcSchedule = endIndex + 1;//alarm day
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            // The token's last two characters are dropped. What remains is either "-", meaning no
            // alarm, or the day number.
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex - 2);
            if (string_bundle.equals("-"))
                DB.alarmCount = 0;
            else {
                // This is a provisional count, used only to decide whether the hour and minute
                // below are parsed. The alarm count field overwrites it.
                DB.alarmCount = 1;
                DB.alarmDay = Integer.parseInt(string_bundle);
            }

            indexEndSrcSchedule = endIndex + 1;//alarm hour
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex - 1);

            // When there is no alarm, the hour token is not parsed, so its content does not matter
            // and 8 is stored instead.
            if (DB.alarmCount != 0)
                DB.alarmHour = Integer.parseInt(string_bundle);
            else
                DB.alarmHour = 8;//dummy


            indexEndSrcSchedule = endIndex + 1;//alarm minute
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            // The minute token has two trailing characters, which are dropped. When there is no
            // alarm the token is not parsed.
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex - 2);
            if (DB.alarmCount != 0)
                DB.alarmMinute = Integer.parseInt(string_bundle);
            else
                DB.alarmMinute = 0;//dummy

            indexEndSrcSchedule = endIndex + 1;//alarm count
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            // This replaces the 0/1 set from the alarm day, so the stored count is always the
            // explicit value from the backup.
            DB.alarmCount = Integer.parseInt(string_bundle);

            // Two tokens are stepped over without being read before the am/pm token.
            indexEndSrcSchedule = endIndex + 1;//skipped field
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            indexEndSrcSchedule = endIndex + 1;//skipped field
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            indexEndSrcSchedule = endIndex + 1;//am pm
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);

            // Any token other than "오전" sets amORpm to false. No value rejects the record here.
            if (string_bundle.equals("오전"))
                DB.amORpm = true;
            else
                DB.amORpm = false;

            indexEndSrcSchedule = endIndex + 1;//시간 hour
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            // The hour drops one trailing character and the minute below drops two, matching the
            // alarm time fields.
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex - 1);
            DB.hour = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//시간 minute
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex - 2);
            DB.minute = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//startYear
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.startYear = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//startMonth
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.startMonth = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//startday
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.startDay = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//endYear
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.endYear = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//endMonth
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.endMonth = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//endday
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.endDay = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1; // repeat cycle
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.repeatCycle = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//repeat 주기
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.repeatCycleKind = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//repeat 주차별 
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.repeatWeekNum = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//repeat 요일별
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.repeatYoil = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//글씨체 색
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.textColor = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//글씨체 사이즈
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.textSize = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//반복종류
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.repeatNthNum = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//내용
            endIndex = contents.indexOf("\u2519", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.content = string_bundle;

            indexEndSrcSchedule = endIndex + 2;//send On Off
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            // Only the value 1 turns sending on. Any other integer turns it off.
            DB.sendMessageOnOff = Integer.parseInt(string_bundle) == 1;

            indexEndSrcSchedule = endIndex + 1;//send Allarm year
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.sendMessageYear = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//send Allarm month
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.sendMessageMonth = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//send Allarm day
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.sendMessageDay = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//send Allarm hour
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.sendMessageHour = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//send Allarm min
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.sendMessageMinute = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//송신메시지
            endIndex = contents.indexOf("\u2519", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.sendMessageContent = string_bundle;

            indexEndSrcSchedule = endIndex + 2;//사운드
            endIndex = contents.indexOf("\u2519", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.alimSound = string_bundle;

            indexEndSrcSchedule = endIndex + 2;//이미지 패스
            endIndex = contents.indexOf("\u2519", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.customSpecialImage = string_bundle;

            indexEndSrcSchedule = endIndex + 2;//알림음 on off
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.soundOnOff = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//진동 on off
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.vibrationOnOff = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//진동 회수
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.vibrationCount = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.backgroundColor = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//그림 또는 요일 표시
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.imageKind = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//이미지 및 요일 글씨체 칼라
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.imageOrDayColor = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//요일 배경
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.dayBackground = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//이미지 번호
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.imageNumber = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.speechOnOff = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;
            endIndex = contents.indexOf("\u2519", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.volumeValue = Integer.parseInt(string_bundle);
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            // A malformed number or an index out of range anywhere in the record gives the same
            // error as a missing separator.
            return "backup file error";
        }

        endIndex += 2;
        // skip schedules that already exist
        if (DB.solarORlunar && scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false, DB.content))
            return "duplication" + endIndex;
        // Lunar schedules are compared by lunar date together with the leap-month flag. Solar
        // schedules are always checked with the flag false.
        if (!DB.solarORlunar && scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content))
            return "duplication" + endIndex;
        // The schedule is saved only when neither duplicate check matched. DB still holds every
        // parsed field at this point.
        scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
        return "ok"+endIndex;
    }
    else return restore61CloudBackupData(context, contents, isRstAttach, readPosition, newScheduleId);
}
}

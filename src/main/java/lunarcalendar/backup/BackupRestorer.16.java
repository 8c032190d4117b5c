package lunarcalendar.backup;

import android.content.Context;

import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.add_schedule.AttachImageDB;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import app.lunarcalendar.dbData;

/**
 * Restores one record at a time from a cloud backup string into the schedule database. Parsing
 * walks the string with two cursors: pre is where the current token starts and end is the
 * delimiter after it.
 */
public class BackupRestorer {
    Context mContext;
    ScheduleDbHelper scheduleDB;
    /**
     * These holders are static, so every instance and call shares them. Each record overwrites
     * only the fields it reads, and every other field keeps the value from an earlier record.
     */
    static dbData DB = new dbData();
    public static int backupVersion;
    static AttachedFile attachDB = new AttachedFile();
    static AttachImageDB attach_ImageDB = new AttachImageDB();

    /**
     * Parses the record that starts at offset. The result is "backup file error", or a status word
     * followed by the index where the next record starts: "noschedule" for date, attachment and
     * image records, "duplication" when an equal event already exists, and "ok" after a schedule
     * is stored. The caller resumes parsing at that index.
     */
    public String restore56CloudBackupData(Context context, String recData, boolean initialize, int offset, int id) {
        int pre, end;
        String item = "";
        try {
            // The first two characters of the whole backup hold its format version. If recData is
            // shorter than two characters, substring throws and the backup is rejected.
            backupVersion = Integer.parseInt(recData.substring(0, 2));
        }
        catch(IndexOutOfBoundsException e) {
            return "backup file error";
        }
        catch(NumberFormatException e) {
            return "backup file error";
        }
        // older backups use the previous format
        if (backupVersion < 56) return restore55CloudBackupData(context, recData, initialize, offset, id);
        try {
            // The first token at offset is read and then replaced without being used. The second
            // token selects the record type.
            pre = offset;
            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            // "y" and "n" mark a schedule record and set its yundal flag, and parsing continues
            // past this chain. "d", "a" and "i" are shorter records that return early.
            if (item.equals("y")) DB.yundal = true;
            else if (item.equals("n")) DB.yundal = false;
            else if (item.equals("d")) {
                DB.id = id;
                pre = end + 1;

                end = recData.indexOf(" ", pre);
                if (end == -1) return "backup file error";
                // Each date token ends in one unit character, which end - 1 cuts off before
                // parsing.
                item = recData.substring(pre, end - 1);
                DB.year = Integer.parseInt(item);
                pre = end + 1;

                end = recData.indexOf(" ", pre);
                if (end == -1) return "backup file error";
                item = recData.substring(pre, end - 1);
                DB.month = Integer.parseInt(item);
                // Months are stored zero-based, so a token of 12 is saved as 11.
                DB.month--;
                pre = end + 1;

                end = recData.indexOf(" ", pre);
                if (end == -1) return "backup file error";
                item = recData.substring(pre, end - 1);
                DB.day = Integer.parseInt(item);
                // alarmCount is not read from this record, so the value left by an earlier call is
                // passed on.
                scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);
                // end + 2 skips the delimiter and one more character to reach the next record.
                return "noschedule" + (end + 2);
            } else if (item.equals("a")) {
                attachDB.id = id;
                pre = end + 1;

                end = recData.indexOf(" ", pre);
                if (end == -1) return "backup file error";
                item = recData.substring(pre, end);
                attachDB.kind = Integer.parseInt(item);
                pre = end + 1;

                end = recData.indexOf(" ", pre);
                if (end == -1) return "backup file error";
                item = recData.substring(pre, end);
                // Only the file name is stored in the backup. The path is rebuilt under this
                // device's current save directory.
                attachDB.filepath = AttachedFile.getNewSavePath(mContext) + item;
                pre = end + 2;

                // The attachment row is written only when initialize is true, but the cursor
                // advances either way.
                if (initialize == true) {
                    scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                }
                return "noschedule" + pre;
            } else if (item.equals("i")) {
                attach_ImageDB.workid = id;
                pre = end + 1;

                end = recData.indexOf(" ", pre);
                if (end == -1) return "backup file error";
                item = recData.substring(pre, end);
                attach_ImageDB.imagekind = Integer.parseInt(item);
                pre = end + 1;

                end = recData.indexOf(" ", pre);
                if (end == -1) return "backup file error";
                item = recData.substring(pre, end);
                attach_ImageDB.color = Integer.parseInt(item);
                pre = end + 1;

                end = recData.indexOf(" ", pre);
                if (end == -1) return "backup file error";
                item = recData.substring(pre, end);
                attach_ImageDB.background = Integer.parseInt(item);
                pre = end + 1;

                // Fields ending in "┙" may contain spaces. The cursor then jumps two characters,
                // past the terminator and the character after it.
                end = recData.indexOf("┙", pre);
                if (end == -1) return "backup file error";
                item = recData.substring(pre, end);
                attach_ImageDB.customSpecialImagePath = item;
                pre = end + 2;

                end = recData.indexOf(" ", pre);
                if (end == -1) return "backup file error";
                item = recData.substring(pre, end);
                attach_ImageDB.kind = Integer.parseInt(item);
                pre = end + 1;

                end = recData.indexOf("┙", pre);
                if (end == -1) return "backup file error";
                item = recData.substring(pre, end);
                attach_ImageDB.number = Integer.parseInt(item);
                pre = end + 2;

                scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind, attach_ImageDB.color, attach_ImageDB.background, attach_ImageDB.customSpecialImagePath,
                        attach_ImageDB.kind, attach_ImageDB.number);
                return "noschedule" + pre;
            } else return "backup file error";

            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            // Maps the repeat-type letter to the numeric kind stored in the database. An unknown
            // letter rejects the record.
            switch (item) {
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
                case "a":
                    DB.kind = 1;
                    break;
                default:
                    return "backup file error";
            }
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            // Only these two exact words are accepted. "양력" sets solarORlunar to true and "음력"
            // sets it to false.
            if (item.equals("양력")) DB.solarORlunar = true;
            else if (item.equals("음력")) DB.solarORlunar = false;
            else return "backup file error";
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end - 1);
            DB.year = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end - 1);
            DB.month = Integer.parseInt(item);
            DB.month--;
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end - 1);
            DB.day = Integer.parseInt(item);
            // For lunar events the date is also copied into the lunar fields, because the
            // duplicate check below reads them. Solar events leave those fields at their earlier
            // values.
            if (DB.solarORlunar == false) {
                DB.lunaryear = DB.year;
                DB.lunarmonth = DB.month;
                DB.lunarday = DB.day;
            }
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            if (item.equals("1")) DB.repeatYear = true;
            else if (item.equals("0")) DB.repeatYear = false;
            else return "backup file error";
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            if (item.equals("1")) DB.repeatMonth = true;
            else if (item.equals("0")) DB.repeatMonth = false;
            else return "backup file error";
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            if (item.equals("1")) DB.repeatWeek = true;
            else if (item.equals("0")) DB.repeatWeek = false;
            else return "backup file error";
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            if (item.equals("1")) DB.repeatDay = true;
            else if (item.equals("0")) DB.repeatDay = false;
            else return "backup file error";
            pre = end + 1;

            // This token is located but never read; only its end position matters.
            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";

            pre = end + 1;
            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            // The alarm-day token ends in two unit characters. "-" means the record has no alarm.
            item = recData.substring(pre, end - 2);
            if (item.equals("-")) DB.alarmCount = 0;
            else {
                DB.alarmCount = 1;
                DB.alarmDay = Integer.parseInt(item);
            }
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end - 1);
            // The hour token is consumed even when there is no alarm. In that case the hour
            // defaults to 8 and the minute to 0, and the token's text is ignored.
            if (DB.alarmCount != 0) DB.alarmHour = Integer.parseInt(item);
            else DB.alarmHour = 8;
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end - 2);
            if (DB.alarmCount != 0) DB.alarmMinute = Integer.parseInt(item);
            else DB.alarmMinute = 0;
            pre = end + 1;

            // The next two tokens are skipped without being read.
            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            // Any value other than "오전" sets amORpm to false, with no error.
            if (item.equals("오전")) DB.amORpm = true;
            else DB.amORpm = false;
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end - 1);
            DB.hour = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            // Minute tokens end in two unit characters, and hour tokens end in one.
            item = recData.substring(pre, end - 2);
            DB.minute = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.startYear = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.startMonth = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.startDay = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.endYear = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.endMonth = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.endDay = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.repeatCycle = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.repeatCycleKind = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.repeatWeekNum = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.repeatYoil = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.textColor = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.textSize = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.repeatNthNum = Integer.parseInt(item);
            pre = end + 1;

            // The content may contain spaces, so it runs up to "┙" instead of the next space.
            end = recData.indexOf("┙", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.content = item;
            pre = end + 2;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            // Any integer other than 1 turns messaging off. Text that is not a number rejects the
            // record.
            if (Integer.parseInt(item) == 1) DB.sendMessageOnOff = true;
            else DB.sendMessageOnOff = false;
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.sendMessageYear = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.sendMessageMonth = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.sendMessageDay = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.sendMessageHour = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.sendMessageMinute = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf("┙", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.sendMessageContent = item;
            pre = end + 2;

            end = recData.indexOf("┙", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.alimSound = item;
            pre = end + 2;

            end = recData.indexOf("┙", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.customSpecialImage = item;
            pre = end + 2;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.soundOnOff = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.vibrationOnOff = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.vibrationCount = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.backgroundColor = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.imageKind = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.imageOrDayColor = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.dayBackground = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf("┙", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            // The last field of a schedule record ends in "┙". The cursor skips two characters, so
            // pre now points at the next record.
            DB.imageNumber = Integer.parseInt(item);
            pre = end + 2;
        }
        catch(IndexOutOfBoundsException e) {
            return "backup file error";
        }
        catch(NumberFormatException e) {
            return "backup file error";
        }

        // Solar events are compared by their solar date with yundal passed as false. Lunar events
        // are compared by their lunar date together with the parsed yundal flag.
        if(DB.solarORlunar == true) {
            if(scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false, DB.content)==true)
                return "duplication" + pre;
        }
        else {
            if(scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content)==true)
                return "duplication" + pre;
        }

        // This is reached only when no matching event exists.
        scheduleDB.accessScheduleAndSetAlarm(context, 0, DB); // 수정 또는 삽입
        return "ok" + pre;
    }
}

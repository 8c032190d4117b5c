package lunarcalendar.backup;

import android.content.Context;

import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.add_schedule.AttachImageDB;
import cyd.lunarcalendar.alim.MultipleAlarm;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import app.lunarcalendar.dbData;

/**
 * Parsing state lives in the static DB, attachDB and attach_ImageDB objects, which every instance
 * shares and every record reuses. A field a record does not set keeps the value from an earlier
 * record. scheduleDB and mContext are only read here, so they must be assigned before restoring.
 */
public class BackupRestorer {
    // 백업 버전을 나타냄.
    public static int backupVersion;
    static dbData DB = new dbData();
    static AttachedFile attachDB = new AttachedFile();
    static AttachImageDB attach_ImageDB = new AttachImageDB();
    MultipleAlarm multipleAlarmDB = new MultipleAlarm();
    Context mContext;
    ScheduleDbHelper scheduleDB;

    /**
     * Restores one record of a cloud backup (version 60 and later) starting at {@code start}.
     * Returns "ok", "duplication" or "noschedule" followed by the index of the next record,
     * or "backup file error".
     */
    public String restore60CloudBackupData(Context context, String backupData, boolean insertAttachFile, int start,
            int workid) {
        try {
            // The first two characters hold the format version. A shorter string or non-digits
            // give "backup file error". The value stays in the static field after the call.
            backupVersion = Integer.parseInt(backupData.substring(0, 2));
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            return "backup file error";
        }
        // Older formats are handed off whole, so nothing below applies to them.
        if (backupVersion < 60) {
            return restore59CloudBackupData(context, backupData, insertAttachFile, start, workid);
        }

        int end;
        try {
            // Fields are separated by single spaces, and start must point at the record number.
            // The first field is only checked to exist.
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            // 레코드 번호는 사용하지 않음
            backupData.substring(start, end);

            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            String recordType = backupData.substring(start, end);
            // "y" and "n" mark a schedule record: they set DB.yundal and break out to the schedule
            // fields below. Every other type is a sub-record that returns early with workid as its
            // owner.
            switch (recordType) {
                case "y":
                    DB.yundal = true;
                    break;
                case "n":
                    DB.yundal = false;
                    break;
                case "d": {
                    // 삭제된 일정
                    DB.id = workid;
                    start = end + 1;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    // end - 1 drops one trailing character from the token, so a five-character
                    // token yields its first four characters as the number. month and day use the
                    // same trimming.
                    DB.year = Integer.parseInt(backupData.substring(start, end - 1));
                    start = end + 1;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    DB.month = Integer.parseInt(backupData.substring(start, end - 1));
                    // The stored month is one less than the written one: 3 becomes 2.
                    DB.month--;
                    start = end + 1;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    DB.day = Integer.parseInt(backupData.substring(start, end - 1));
                    ScheduleDbHelper scheduleDB = this.scheduleDB;
                    dbData data = DB;
                    // alarmCount is not part of this record, so the value left in DB by earlier
                    // parsing is passed.
                    scheduleDB.insert_deleteworkid(context, data.id, data.year, data.month, data.day, 0,
                            data.alarmCount);
                    // The result is the status followed directly by the next record's start index,
                    // with no separator. end + 2 skips the space and one more character, so end =
                    // 40 gives "noschedule42".
                    return "noschedule" + (end + 2);
                }
                case "1": {
                    // 다중 알람
                    start = end + 1;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    // Multiple-alarm fields are plain integers with no trailing character trimmed.
                    multipleAlarmDB.day = Integer.parseInt(backupData.substring(start, end));
                    start = end + 1;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    multipleAlarmDB.hour = Integer.parseInt(backupData.substring(start, end));
                    start = end + 1;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    multipleAlarmDB.minute = Integer.parseInt(backupData.substring(start, end));
                    this.scheduleDB.insertMultipleAlarm(workid, multipleAlarmDB);
                    return "noschedule" + (end + 2);
                }
                case "a": {
                    // 첨부 파일
                    BackupRestorer.attachDB.id = workid;
                    start = end + 1;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    BackupRestorer.attachDB.kind = Integer.parseInt(backupData.substring(start, end));
                    start = end + 1;
                    end = backupData.indexOf("\u2519", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    BackupRestorer.attachDB.filepath = AttachedFile.getNewSavePath(mContext)
                            + backupData.substring(start, end);
                    start = end + 2;
                    // Only the position of this terminator is needed, to find where the next
                    // record starts.
                    end = backupData.indexOf("\u2519", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    AttachedFile attachDB = BackupRestorer.attachDB;
                    // Cleared so a uri from an earlier attachment record does not carry over
                    // through the shared object.
                    attachDB.fileuri = null;
                    // The record is fully parsed even when not inserted, so the returned index
                    // still points past it.
                    if (insertAttachFile) {
                        this.scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                    }
                    return "noschedule" + (end + 2);
                }
                case "i": {
                    // 첨부 이미지
                    BackupRestorer.attach_ImageDB.workid = workid;
                    start = end + 1;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    BackupRestorer.attach_ImageDB.imagekind = Integer.parseInt(backupData.substring(start, end));
                    start = end + 1;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    BackupRestorer.attach_ImageDB.color = Integer.parseInt(backupData.substring(start, end));
                    start = end + 1;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    BackupRestorer.attach_ImageDB.background = Integer.parseInt(backupData.substring(start, end));
                    start = end + 1;
                    end = backupData.indexOf("\u2519", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    BackupRestorer.attach_ImageDB.customSpecialImagePath = backupData.substring(start, end);
                    start = end + 2;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    BackupRestorer.attach_ImageDB.kind = Integer.parseInt(backupData.substring(start, end));
                    start = end + 1;
                    end = backupData.indexOf("\u2519", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    BackupRestorer.attach_ImageDB.number = Integer.parseInt(backupData.substring(start, end));
                    ScheduleDbHelper scheduleDB = this.scheduleDB;
                    AttachImageDB attach_ImageDB = BackupRestorer.attach_ImageDB;
                    scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind,
                            attach_ImageDB.color, attach_ImageDB.background,
                            attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind,
                            attach_ImageDB.number);
                    return "noschedule" + (end + 2);
                }
                default:
                    return "backup file error";
            }

            // 스케줄 데이터 리스토어
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            // The kind letter maps to a numeric code. Any other letter rejects the record.
            switch (backupData.substring(start, end)) {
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

            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            String calendarKind = backupData.substring(start, end);
            // The token must equal one of exactly two fixed strings. The first sets solarORlunar
            // true, and anything else but the second is an error.
            if (calendarKind.equals("\uc591\ub825")) {
                DB.solarORlunar = true;
            } else {
                if (!calendarKind.equals("\uc74c\ub825")) {
                    return "backup file error";
                }
                DB.solarORlunar = false;
            }

            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            // The same one-character trimming and one-less month as in deleted records apply here.
            DB.year = Integer.parseInt(backupData.substring(start, end - 1));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.month = Integer.parseInt(backupData.substring(start, end - 1));
            DB.month--;
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.day = Integer.parseInt(backupData.substring(start, end - 1));
            dbData data = DB;
            // Only lunar entries copy the date into the lunar fields, which the duplicate check
            // reads. For solar entries the lunar fields keep older values.
            if (!data.solarORlunar) {
                data.lunaryear = data.year;
                data.lunarmonth = data.month;
                data.lunarday = data.day;
            }

            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            String flag = backupData.substring(start, end);
            // Each of the four repeat flags must be exactly "1" or "0". Any other token rejects
            // the record.
            if (flag.equals("1")) {
                DB.repeatYear = true;
            } else {
                if (!flag.equals("0")) {
                    return "backup file error";
                }
                DB.repeatYear = false;
            }
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            flag = backupData.substring(start, end);
            if (flag.equals("1")) {
                DB.repeatMonth = true;
            } else {
                if (!flag.equals("0")) {
                    return "backup file error";
                }
                DB.repeatMonth = false;
            }
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            flag = backupData.substring(start, end);
            if (flag.equals("1")) {
                DB.repeatWeek = true;
            } else {
                if (!flag.equals("0")) {
                    return "backup file error";
                }
                DB.repeatWeek = false;
            }
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            flag = backupData.substring(start, end);
            if (flag.equals("1")) {
                DB.repeatDay = true;
            } else {
                if (!flag.equals("0")) {
                    return "backup file error";
                }
                DB.repeatDay = false;
            }

            // 한 항목을 건너뜀
            end = backupData.indexOf(" ", end + 1);
            if (end == -1) {
                return "backup file error";
            }

            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            // end - 2 drops two trailing characters. "-" means no alarm, and then alarmDay keeps
            // its previous value. The alarmCount set here only decides whether the hour and minute
            // are parsed. The explicit count field below overwrites it.
            String alarmDayText = backupData.substring(start, end - 2);
            if (alarmDayText.equals("-")) {
                DB.alarmCount = 0;
            } else {
                dbData data1 = DB;
                data1.alarmCount = 1;
                data1.alarmDay = Integer.parseInt(alarmDayText);
            }
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            // The hour drops one trailing character. Without an alarm the text is ignored even if
            // not numeric, and the hour defaults to 8.
            String alarmHourText = backupData.substring(start, end - 1);
            dbData data1 = DB;
            if (data1.alarmCount != 0) {
                data1.alarmHour = Integer.parseInt(alarmHourText);
            } else {
                data1.alarmHour = 8;
            }
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            // The minute drops two trailing characters. Without an alarm it defaults to 0.
            String alarmMinuteText = backupData.substring(start, end - 2);
            dbData data2 = DB;
            if (data2.alarmCount != 0) {
                data2.alarmMinute = Integer.parseInt(alarmMinuteText);
            } else {
                data2.alarmMinute = 0;
            }
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            // This overwrites the 0 or 1 set from the alarm-day text.
            DB.alarmCount = Integer.parseInt(backupData.substring(start, end));

            // 두 항목을 건너뜀
            end = backupData.indexOf(" ", end + 1);
            if (end == -1) {
                return "backup file error";
            }
            end = backupData.indexOf(" ", end + 1);
            if (end == -1) {
                return "backup file error";
            }

            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            // True only on an exact match with the fixed string. Any other token gives false
            // without an error.
            DB.amORpm = backupData.substring(start, end).equals("\uc624\uc804");
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            // The hour drops one trailing character and the minute drops two, as with the alarm
            // time.
            DB.hour = Integer.parseInt(backupData.substring(start, end - 1));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.minute = Integer.parseInt(backupData.substring(start, end - 2));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.startYear = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.startMonth = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.startDay = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.endYear = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.endMonth = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.endDay = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.repeatCycle = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.repeatCycleKind = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.repeatWeekNum = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.repeatYoil = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.textColor = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.textSize = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.repeatNthNum = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf("\u2519", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.content = backupData.substring(start, end);

            start = end + 2;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            // Only 1 turns the flag on. Any other integer turns it off, and a non-integer is an
            // error.
            DB.sendMessageOnOff = Integer.parseInt(backupData.substring(start, end)) == 1;
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.sendMessageYear = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.sendMessageMonth = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.sendMessageDay = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.sendMessageHour = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.sendMessageMinute = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf("\u2519", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.sendMessageContent = backupData.substring(start, end);
            start = end + 2;
            end = backupData.indexOf("\u2519", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.alimSound = backupData.substring(start, end);
            start = end + 2;
            end = backupData.indexOf("\u2519", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.customSpecialImage = backupData.substring(start, end);

            start = end + 2;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.soundOnOff = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.vibrationOnOff = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.vibrationCount = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.backgroundColor = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.imageKind = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.imageOrDayColor = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.dayBackground = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.imageNumber = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.speechOnOff = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf("\u2519", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.volumeValue = Integer.parseInt(backupData.substring(start, end));
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            return "backup file error";
        }

        // next is computed before the duplicate checks, so a duplicate still advances past the
        // record.
        int next = end + 2;
        dbData data = DB;
        // Solar entries are compared on year, month and day with yundal passed as false.
        if (data.solarORlunar && this.scheduleDB.checkSameEvent(data.kind, true, data.year, data.month, data.day,
                false, data.content)) {
            return "duplication" + next;
        }
        dbData data1 = DB;
        // Lunar entries are compared on the lunar date and the parsed yundal flag.
        if (!data1.solarORlunar && this.scheduleDB.checkSameEvent(data1.kind, false, data1.lunaryear,
                data1.lunarmonth, data1.lunarday, data1.yundal, data1.content)) {
            return "duplication" + next;
        }
        // Reached only when neither check finds the same event, so duplicates are never inserted.
        this.scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
        return "ok" + next;
    }
}

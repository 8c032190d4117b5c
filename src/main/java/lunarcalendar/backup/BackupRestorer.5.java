package lunarcalendar.backup;

import android.content.Context;

import cyd.lunarcalendar.add_schedule.AttachImageDB;
import app.lunarcalendar.add_schedule.work.shiftWork;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import cyd.lunarcalendar.alim.AlarmTime;
import app.lunarcalendar.dbData;
import app.lunarcalendar.ScheduleDbHelper;
import java.util.ArrayList;

/**
 * Restores schedules and their child rows from a backup text. DB, attachDB and attach_ImageDB are
 * static, so every instance shares them. Any field a record does not set keeps its value from an
 * earlier record or an earlier restore.
 */
public class BackupRestorer {
    static dbData DB = new dbData();
    static AttachedFile attachDB = new AttachedFile();
    static AttachImageDB attach_ImageDB = new AttachImageDB();
    AlarmTime multipleAlarmDB = new AlarmTime();
    ArrayList<ShiftWorkIdPair> shiftworkIdArray = new ArrayList<>();
    /**
     * Counts schedule records skipped because an equal event already exists. It is never reset
     * here.
     */
    int Duplication = 0;

    ScheduleDbHelper scheduleDB;
    private String mSchedule;
    Context mContext;
    private static boolean cancelRestore = false;
    private final RestoreListener rtListener;
    private boolean includeAttachFile;

    /**
     * Links a shift work id from the backup to the id it got on insert; -1 means unset.
     */
    private static class ShiftWorkIdPair {
        int shiftwork_backupId = -1;
        int shiftwork_restoreId = -1;
    }

    /****
     * 이곳에서 실제 문자열 변환 처리 진행한다
     */
    private Boolean parseBackupText() throws Exception {
        // Reads the whole text in one pass and writes each record as soon as it is parsed. Returns
        // true only when the last record ends exactly at the end of the text. Returns false on
        // cancel, an unknown kind, a missing separator or a parse error. Rows written before the
        // failure stay in the database.
        int startIdx = 0;
        int endIdx = 0;
        String kind = "";
        // id of the last restored schedule, -10000 when it was skipped as a duplicate
        int b_id = -10000;
        // An empty text has no space and returns false on the first search.
        int mLen = mSchedule.length();

        // cancelRestore is static, so setting it stops every running restore. It is checked once
        // per record, and records already written stay.
        while (true) {
            if (cancelRestore) {
                return false;
            }

            // Every record starts with a skipped token and a kind token. "y" and "n" start a
            // schedule record and carry the leap-month flag; the other kinds are child rows of the
            // last schedule.
            try {
                // the first token is skipped, the second one tells the record type
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                kind = mSchedule.substring(startIdx, endIdx);

                switch (kind) {
                    case "y":
                        DB.yundal = true;
                        break;
                    case "n":
                        DB.yundal = false;
                        break;
                    case "d":
                        // b_id is the id of the last schedule record written. It is -10000 before
                        // the first one and after a duplicate, and this row is still inserted with
                        // that id.
                        DB.id = b_id;
                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        // One trailing character after the digits is dropped before parsing, so
                        // "2024x" gives 2024. A token without that suffix would lose its last
                        // digit.
                        String sYear = mSchedule.substring(startIdx, endIdx - 1);
                        DB.year = Integer.parseInt(sYear);
                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sMonth = mSchedule.substring(startIdx, endIdx - 1);
                        DB.month = Integer.parseInt(sMonth);
                        // Months are stored zero-based, so a backup value of 3 becomes 2. The "s"
                        // record below keeps its months as written.
                        DB.month = DB.month - 1;
                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sDay = mSchedule.substring(startIdx, endIdx - 1);
                        DB.day = Integer.parseInt(sDay);
                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        // The shift id is parsed whole, without dropping a suffix character.
                        String sWorkCycleShiftId = mSchedule.substring(startIdx, endIdx);
                        int workCycleShiftId = Integer.parseInt(sWorkCycleShiftId);
                        startIdx = endIdx + 1;

                        // DB.alarmCount here is whatever the last parsed schedule record left in
                        // the shared DB. A "d" record therefore takes its alarm count from the
                        // schedule that precedes it.
                        scheduleDB.insert_deleteworkid(mContext, DB.id, DB.year,
                                DB.month, DB.day, workCycleShiftId, DB.alarmCount);

                        if (startIdx >= mLen)
                            return true;
                        continue;
                    case "a":
                        attachDB.id = b_id;
                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sKind = mSchedule.substring(startIdx, endIdx);
                        attachDB.kind = Integer.parseInt(sKind);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf("\u2519", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sFilePath = mSchedule.substring(startIdx, endIdx);
                        String newSavePath = AttachedFile.getNewSavePath(mContext);
                        attachDB.filepath = newSavePath + sFilePath;

                        // the stored uri is skipped, fileuri is not restored
                        startIdx = endIdx + 2;
                        endIdx = mSchedule.indexOf("\u2519", startIdx);
                        if (endIdx == -1)
                            return false;
                        attachDB.fileuri = null;

                        startIdx = endIdx + 2;

                        // The fields are parsed even when attachments are excluded, so the
                        // position stays on the start of the next record.
                        if (includeAttachFile) {
                            scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                        }
                        if (startIdx >= mLen)
                            return true;
                        continue;
                    case "i":
                        attach_ImageDB.workid = b_id;
                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sImageKind = mSchedule.substring(startIdx, endIdx);
                        attach_ImageDB.imagekind = Integer.parseInt(sImageKind);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sColor = mSchedule.substring(startIdx, endIdx);
                        attach_ImageDB.color = Integer.parseInt(sColor);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sBackgKind = mSchedule.substring(startIdx, endIdx);
                        attach_ImageDB.background = Integer.parseInt(sBackgKind);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf("\u2519", startIdx);
                        if (endIdx == -1)
                            return false;
                        String mCustomSpecialImagePath = mSchedule.substring(startIdx, endIdx);
                        attach_ImageDB.customSpecialImagePath = mCustomSpecialImagePath;

                        startIdx = endIdx + 2;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sImage = mSchedule.substring(startIdx, endIdx);
                        attach_ImageDB.kind = Integer.parseInt(sImage);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf("\u2519", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sNumber = mSchedule.substring(startIdx, endIdx);
                        attach_ImageDB.number = Integer.parseInt(sNumber);

                        startIdx = endIdx + 2;
                        scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind,
                                attach_ImageDB.color, attach_ImageDB.background,
                                attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind, attach_ImageDB.number);
                        if (startIdx >= mLen)
                            return true;
                        continue;
                    case "s":
                        // A new table object is created for each record, unlike the shared static
                        // holders.
                        app.lunarcalendar.add_schedule.work.ShiftWorkTable shift = new app.lunarcalendar.add_schedule.work.ShiftWorkTable();
                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sEndCycleNum = mSchedule.substring(startIdx, endIdx);
                        shift.id = Integer.parseInt(sEndCycleNum);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sCycle = mSchedule.substring(startIdx, endIdx);
                        shift.work_cycle = Integer.parseInt(sCycle);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        // Unlike the "d" and schedule records, these date tokens are parsed whole
                        // and the month is not shifted.
                        sYear = mSchedule.substring(startIdx, endIdx);
                        shift.startYear = Integer.parseInt(sYear);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        sMonth = mSchedule.substring(startIdx, endIdx);
                        shift.startMonth = Integer.parseInt(sMonth);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        sDay = mSchedule.substring(startIdx, endIdx);
                        shift.startDay = Integer.parseInt(sDay);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        sYear = mSchedule.substring(startIdx, endIdx);
                        shift.endYear = Integer.parseInt(sYear);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        sMonth = mSchedule.substring(startIdx, endIdx);
                        shift.endMonth = Integer.parseInt(sMonth);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf("\u2519", startIdx);
                        if (endIdx == -1)
                            return false;
                        sDay = mSchedule.substring(startIdx, endIdx);
                        shift.endDay = Integer.parseInt(sDay);
                        startIdx = endIdx + 2;

                        // a shift work that was already restored is reused, otherwise it is inserted once
                        int j, shiftWorkId = -1;
                        for (j = 0; j < shiftworkIdArray.size(); j++) {
                            if (shift.id == shiftworkIdArray.get(j).shiftwork_backupId) {
                                shiftWorkId = shiftworkIdArray.get(j).shiftwork_restoreId;
                                scheduleDB.updateDB_schedule_imageNnumber(shiftWorkId, b_id);
                                break;
                            }
                        }

                        // j reaches the list size only when no earlier pair matched. Only then is
                        // the shift work inserted and counted once through the listener.
                        if (j == shiftworkIdArray.size()) {
                            ShiftWorkIdPair pair = new ShiftWorkIdPair();
                            pair.shiftwork_backupId = shift.id;
                            // The mapping lives in this instance, so a second call on the same
                            // instance reuses shift works inserted by the first.
                            pair.shiftwork_restoreId = shiftWorkId = scheduleDB.insertShiftWorkDB(shift);
                            shiftworkIdArray.add(pair);
                            scheduleDB.updateDB_schedule_imageNnumber(shiftWorkId, b_id);

                            rtListener.restoreOneData();
                        }

                        if (startIdx >= mLen)
                            return true;
                        continue;
                    case "1":
                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String bShift_day_alarm_day = mSchedule.substring(startIdx, endIdx);
                        multipleAlarmDB.day = Integer.parseInt(bShift_day_alarm_day);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String bShift_day_alarm_hour = mSchedule.substring(startIdx, endIdx);
                        multipleAlarmDB.hour = Integer.parseInt(bShift_day_alarm_hour);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String bShift_day_alarm_minute = mSchedule.substring(startIdx, endIdx);
                        multipleAlarmDB.minute = Integer.parseInt(bShift_day_alarm_minute);
                        // +2 skips the separator and one more character after the minute.
                        startIdx = endIdx + 2;

                        // The alarm row goes to the last schedule id, which is -10000 after a
                        // duplicate.
                        scheduleDB.insertMultipleAlarm(b_id, multipleAlarmDB);

                        if (startIdx >= mLen)
                            return true;
                        continue;
                    default:
                        return false;
                }

                // schedule record ("y" or "n")
                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                // An unknown kind letter aborts the restore with false.
                String bKind = mSchedule.substring(startIdx, endIdx);
                if (bKind.equals("a")) {
                    DB.kind = 22;
                } else if (bKind.equals("w")) {
                    DB.kind = 2;
                } else if (bKind.equals("m")) {
                    DB.kind = 3;
                } else if (bKind.equals("s")) {
                    DB.kind = 4;
                } else if (bKind.equals("y")) {
                    DB.kind = 8;
                } else if (bKind.equals("i")) {
                    DB.kind = 21;
                } else if (bKind.equals("h")) {
                    DB.kind = 9;
                } else if (bKind.equals("p")) {
                    DB.kind = 10;
                } else {
                    return false;
                }

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bCalendar = mSchedule.substring(startIdx, endIdx);
                // Only these two exact words are accepted; anything else aborts the restore.
                if (bCalendar.equals("\uc591\ub825")) {  // 양력
                    DB.solarORlunar = true;
                } else if (bCalendar.equals("\uc74c\ub825")) {  // 음력
                    DB.solarORlunar = false;
                } else {
                    return false;
                }

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bYear = mSchedule.substring(startIdx, endIdx - 1);
                DB.year = Integer.parseInt(bYear);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bMonth = mSchedule.substring(startIdx, endIdx - 1);
                DB.month = Integer.parseInt(bMonth);
                DB.month = DB.month - 1;

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bDay = mSchedule.substring(startIdx, endIdx - 1);
                DB.day = Integer.parseInt(bDay);
                // For lunar dates the parsed values are copied to the lunar fields that the
                // duplicate check uses. Solar records leave the lunar fields from an earlier
                // record untouched.
                if (!DB.solarORlunar) {
                    DB.lunaryear = DB.year;
                    DB.lunarmonth = DB.month;
                    DB.lunarday = DB.day;
                }

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bYear_repeat = mSchedule.substring(startIdx, endIdx);
                // Each repeat flag must be exactly "1" or "0"; any other token aborts the restore.
                if (bYear_repeat.equals("1")) {
                    DB.repeatYear = true;
                } else if (bYear_repeat.equals("0")) {
                    DB.repeatYear = false;
                } else {
                    return false;
                }

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bMonth_repeat = mSchedule.substring(startIdx, endIdx);
                if (bMonth_repeat.equals("1")) {
                    DB.repeatMonth = true;
                } else if (bMonth_repeat.equals("0")) {
                    DB.repeatMonth = false;
                } else {
                    return false;
                }

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bWeek_repeat = mSchedule.substring(startIdx, endIdx);
                if (bWeek_repeat.equals("1")) {
                    DB.repeatWeek = true;
                } else if (bWeek_repeat.equals("0")) {
                    DB.repeatWeek = false;
                } else {
                    return false;
                }

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bDay_repeat = mSchedule.substring(startIdx, endIdx);
                if (bDay_repeat.equals("1")) {
                    DB.repeatDay = true;
                } else if (bDay_repeat.equals("0")) {
                    DB.repeatDay = false;
                } else {
                    return false;
                }

                // one token is skipped
                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                // Two trailing characters are dropped, so a token shorter than two characters
                // throws and ends the restore with false. "-" means no alarm, and the hour and
                // minute tokens are then read but not parsed.
                String bAlim_d = mSchedule.substring(startIdx, endIdx - 2);
                if (bAlim_d.equals("-")) {
                    DB.alarmCount = 0;
                } else {
                    DB.alarmCount = 1;
                    DB.alarmDay = Integer.parseInt(bAlim_d);
                }

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bAlim_h = mSchedule.substring(startIdx, endIdx - 1);
                if (DB.alarmCount != 0) {
                    DB.alarmHour = Integer.parseInt(bAlim_h);
                } else {
                    // Hour and minute fall back to 8 and 0 when the record has no alarm day.
                    DB.alarmHour = 8;
                }

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bAlim_m = mSchedule.substring(startIdx, endIdx - 2);
                if (DB.alarmCount != 0) {
                    DB.alarmMinute = Integer.parseInt(bAlim_m);
                } else {
                    DB.alarmMinute = 0;
                }

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bAlim_n = mSchedule.substring(startIdx, endIdx);
                // The count set from the alarm day only decides whether hour and minute are
                // parsed. This token replaces it.
                DB.alarmCount = Integer.parseInt(bAlim_n);

                // two tokens are skipped
                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bAmPm = mSchedule.substring(startIdx, endIdx);
                // Any text other than this exact word sets amORpm to false.
                if (bAmPm.equals("\uc624\uc804")) {  // 오전
                    DB.amORpm = true;
                } else {
                    DB.amORpm = false;
                }

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bStart_h = mSchedule.substring(startIdx, endIdx - 1);
                DB.hour = Integer.parseInt(bStart_h);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                // Two trailing characters are dropped here, one for the hour above.
                String bStart_m = mSchedule.substring(startIdx, endIdx - 2);
                DB.minute = Integer.parseInt(bStart_m);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bStart_y = mSchedule.substring(startIdx, endIdx);
                DB.startYear = Integer.parseInt(bStart_y);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bStart_mo = mSchedule.substring(startIdx, endIdx);
                DB.startMonth = Integer.parseInt(bStart_mo);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bStart_d = mSchedule.substring(startIdx, endIdx);
                DB.startDay = Integer.parseInt(bStart_d);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bEnd_y = mSchedule.substring(startIdx, endIdx);
                DB.endYear = Integer.parseInt(bEnd_y);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bEnd_mo = mSchedule.substring(startIdx, endIdx);
                DB.endMonth = Integer.parseInt(bEnd_mo);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bEnd_d = mSchedule.substring(startIdx, endIdx);
                DB.endDay = Integer.parseInt(bEnd_d);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bRepeat_c = mSchedule.substring(startIdx, endIdx);
                DB.repeatCycle = Integer.parseInt(bRepeat_c);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bRepeat_kind = mSchedule.substring(startIdx, endIdx);
                DB.repeatCycleKind = Integer.parseInt(bRepeat_kind);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bRepeat_s = mSchedule.substring(startIdx, endIdx);
                DB.repeatWeekNum = Integer.parseInt(bRepeat_s);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bRepeat_which_yoil = mSchedule.substring(startIdx, endIdx);
                DB.repeatYoil = Integer.parseInt(bRepeat_which_yoil);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bColor = mSchedule.substring(startIdx, endIdx);
                DB.textColor = Integer.parseInt(bColor);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bSize = mSchedule.substring(startIdx, endIdx);
                DB.textSize = Integer.parseInt(bSize);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bNth_num = mSchedule.substring(startIdx, endIdx);
                DB.repeatNthNum = Integer.parseInt(bNth_num);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf("\u2519", startIdx);
                if (endIdx == -1)
                    return false;
                String bContent = mSchedule.substring(startIdx, endIdx);
                DB.content = bContent;

                startIdx = endIdx + 2;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bMessage_toggle = mSchedule.substring(startIdx, endIdx);
                // Any number other than 1 turns messaging off; a non-number aborts the restore.
                DB.sendMessageOnOff = Integer.parseInt(bMessage_toggle) == 1;

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bMessage_y = mSchedule.substring(startIdx, endIdx);
                DB.sendMessageYear = Integer.parseInt(bMessage_y);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bMessage_mo = mSchedule.substring(startIdx, endIdx);
                DB.sendMessageMonth = Integer.parseInt(bMessage_mo);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bMessage_d = mSchedule.substring(startIdx, endIdx);
                DB.sendMessageDay = Integer.parseInt(bMessage_d);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bMessage_h = mSchedule.substring(startIdx, endIdx);
                DB.sendMessageHour = Integer.parseInt(bMessage_h);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bMessage_m = mSchedule.substring(startIdx, endIdx);
                DB.sendMessageMinute = Integer.parseInt(bMessage_m);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf("\u2519", startIdx);
                if (endIdx == -1)
                    return false;
                String bMessage_content = mSchedule.substring(startIdx, endIdx);
                DB.sendMessageContent = bMessage_content;

                startIdx = endIdx + 2;
                endIdx = mSchedule.indexOf("\u2519", startIdx);
                if (endIdx == -1)
                    return false;
                String bAlim_bell = mSchedule.substring(startIdx, endIdx);
                DB.alimSound = bAlim_bell;

                startIdx = endIdx + 2;
                endIdx = mSchedule.indexOf("\u2519", startIdx);
                if (endIdx == -1)
                    return false;
                String bSpecial_image = mSchedule.substring(startIdx, endIdx);
                DB.customSpecialImage = bSpecial_image;

                startIdx = endIdx + 2;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bSound_param = mSchedule.substring(startIdx, endIdx);
                DB.soundOnOff = Integer.parseInt(bSound_param);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bVibrate_param = mSchedule.substring(startIdx, endIdx);
                DB.vibrationOnOff = Integer.parseInt(bVibrate_param);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bVibrate_param_no = mSchedule.substring(startIdx, endIdx);
                DB.vibrationCount = Integer.parseInt(bVibrate_param_no);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bAlim_background = mSchedule.substring(startIdx, endIdx);
                DB.backgroundColor = Integer.parseInt(bAlim_background);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bImage_kind = mSchedule.substring(startIdx, endIdx);
                DB.imageKind = Integer.parseInt(bImage_kind);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bImage_color = mSchedule.substring(startIdx, endIdx);
                DB.imageOrDayColor = Integer.parseInt(bImage_color);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bDay_background = mSchedule.substring(startIdx, endIdx);
                DB.dayBackground = Integer.parseInt(bDay_background);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bImage_number = mSchedule.substring(startIdx, endIdx);
                DB.imageNumber = Integer.parseInt(bImage_number);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bAlim_speech = mSchedule.substring(startIdx, endIdx);
                DB.speechOnOff = Integer.parseInt(bAlim_speech);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf("\u2519", startIdx);
                if (endIdx == -1)
                    return false;
                String bAlim_speech_volume = mSchedule.substring(startIdx, endIdx);
                DB.volumeValue = Integer.parseInt(bAlim_speech_volume);

            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                break;
            }

            // Skips the mark after the volume and the character after it, landing on the next
            // record.
            startIdx = endIdx + 2;

            // 백업된 데이터중 중복데이터가 있는지 검색한다
            if (DB.solarORlunar && scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month,
                    DB.day, false, DB.content)) {
                // Duplicates are counted but not written. Setting b_id to -10000 keeps the
                // following child rows of this schedule off the previous schedule's id.
                Duplication++;
                b_id = -10000;
            } else if (!DB.solarORlunar && scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth,
                    DB.lunarday, DB.yundal, DB.content)) {
                Duplication++;
                b_id = -10000;
            } else {
                // 읽어들인 데이터를 디비에 기록한다.
                scheduleDB.accessScheduleAndSetAlarm(mContext, 0, DB);
                // The id is read right after the insert, so the child records that follow attach
                // to the row just written.
                b_id = scheduleDB.getLastDB_ID();
            }
            // records of kind 9 are not reported to the listener
            if (DB.kind != 9)
                rtListener.restoreOneData();

            // A record that ends exactly at the end of the text is the only way to return true.
            if (startIdx >= mLen)
                return true;
        }

        // Reached only through the catch above.
        return false;
    }

}

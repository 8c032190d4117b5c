package lunarcalendar.backup;

import android.content.Context;

import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.add_schedule.AttachImageDB;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import app.lunarcalendar.dbData;

/**
 * Restores schedule, attachment and image records from backup text into the schedule database. The
 * three record holders are static, so every instance and call shares them. Fields a record does
 * not parse keep the values left by the previous record.
 */
public class BackupRestorer {
    //DB
    static dbData DB = new dbData();
    static AttachedFile attachDB = new AttachedFile();
    static AttachImageDB attach_ImageDB = new AttachImageDB();
    Context mContext;
    ScheduleDbHelper scheduleDB;

    /**
     * Parses one space-separated record starting at totalIndex. Returns a status word followed by
     * the index where the next record begins, e.g. "ok812" or "noschedule40". "backup file error"
     * carries no index. The "55" tag is read from the first two characters of typeData, not from
     * totalIndex, so every record in one string takes the same path.
     */
    public String restore55CloudBackupData(Context considerContext, String typeData, boolean attachFileOnOff, int totalIndex, int workId) {
        String type;
        try {
            // A string shorter than two characters fails here as a format error.
            type = typeData.substring(0, 2);
        } catch (IndexOutOfBoundsException e) {
            return "backup file error";
        }

        if (!type.equals("55")) {
            // Any other tag hands the whole call, with the same arguments, to the 54 format
            // parser.
            return restore54CloudBackupData(considerContext, typeData, attachFileOnOff, totalIndex, workId);
        }

        int startNum = 0;
        int endNum = 0;
        try {
            startNum = totalIndex;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            // 첫 항목은 읽기만 하고 쓰지 않는다
            typeData.substring(startNum, endNum);

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            String changeType = typeData.substring(startNum, endNum);
            // Only "y" and "n" lead into a full schedule record, setting yundal on the way. "d",
            // "a" and "i" are short records that are handled and returned inside the switch, so
            // the code below never sees them. Any other token is a format error.
            switch (changeType) {
                case "y":
                    DB.yundal = true;
                    break;

                case "n":
                    DB.yundal = false;
                    break;

                case "d":
                    DB.id = workId;
                    startNum = endNum + 1;
                    endNum = typeData.indexOf(" ", startNum);
                    if (endNum == -1) {
                        return "backup file error";
                    }
                    // endNum - 1 drops one trailing character of the token, so a five-character
                    // token yields its first four characters as the year.
                    String kind = typeData.substring(startNum, endNum - 1);
                    DB.year = Integer.parseInt(kind);

                    startNum = endNum + 1;
                    endNum = typeData.indexOf(" ", startNum);
                    if (endNum == -1) {
                        return "backup file error";
                    }
                    kind = typeData.substring(startNum, endNum - 1);
                    DB.month = Integer.parseInt(kind);
                    // Months are kept zero-based: a stored 3 becomes 2.
                    DB.month--;
                    startNum = endNum + 1;
                    endNum = typeData.indexOf(" ", startNum);
                    if (endNum == -1) {
                        return "backup file error";
                    }
                    kind = typeData.substring(startNum, endNum - 1);
                    DB.day = Integer.parseInt(kind);
                    // alarmCount is not read from a "d" record, so the value left in the shared DB
                    // by the previous record is passed on.
                    scheduleDB.insert_deleteworkid(considerContext, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);
                    //여기서 return.
                    return "noschedule" + (endNum + 2);

                case "a":
                    attachDB.id = workId;
                    startNum = endNum + 1;
                    endNum = typeData.indexOf(" ", startNum);
                    if (endNum == -1) {
                        return "backup file error";
                    }
                    kind = typeData.substring(startNum, endNum);
                    attachDB.kind = Integer.parseInt(kind);
                    startNum = endNum + 1;
                    endNum = typeData.indexOf(" ", startNum);
                    if (endNum == -1) {
                        return "backup file error";
                    }
                    kind = typeData.substring(startNum, endNum);
                    // The save path comes from the mContext field, not from the considerContext
                    // argument.
                    attachDB.filepath = AttachedFile.getNewSavePath(mContext) + kind;
                    // With attachments switched off, the record is still consumed and its index
                    // returned; only the insert is skipped.
                    if (attachFileOnOff) {
                        scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                    }
                    return "noschedule" + (endNum + 2);

                case "i":
                    attach_ImageDB.workid = workId;
                    startNum = endNum + 1;
                    endNum = typeData.indexOf(" ", startNum);
                    if (endNum == -1) {
                        return "backup file error";
                    }
                    kind = typeData.substring(startNum, endNum);
                    attach_ImageDB.imagekind = Integer.parseInt(kind);
                    startNum = endNum + 1;
                    endNum = typeData.indexOf(" ", startNum);
                    if (endNum == -1) {
                        return "backup file error";
                    }
                    kind = typeData.substring(startNum, endNum);
                    attach_ImageDB.color = Integer.parseInt(kind);
                    startNum = endNum + 1;
                    endNum = typeData.indexOf(" ", startNum);
                    if (endNum == -1) {
                        return "backup file error";
                    }
                    kind = typeData.substring(startNum, endNum);
                    attach_ImageDB.background = Integer.parseInt(kind);
                    startNum = endNum + 1;
                    endNum = typeData.indexOf("\u2519", startNum);
                    if (endNum == -1) {
                        return "backup file error";
                    }
                    String imagepath = typeData.substring(startNum, endNum);
                    attach_ImageDB.customSpecialImagePath = imagepath;
                    attach_ImageDB.kind = 4;

                    // The kind passed is always 4. number is not read from the record, so it keeps
                    // whatever the shared holder already held.
                    scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind, attach_ImageDB.color, attach_ImageDB.background, imagepath, 4, attach_ImageDB.number);
                    return "noschedule" + (endNum + 2);

                default:
                    return "backup file error";

            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            String kind = typeData.substring(startNum, endNum);
            if (kind.equals("a")) {
                // The letters map to the schedule kind codes 1, 2, 3, 4 and 8; any other letter
                // aborts.
                DB.kind = 1;
            } else if (kind.equals("w")) {
                DB.kind = 2;
            } else if (kind.equals("m")) {
                DB.kind = 3;
            } else if (kind.equals("s")) {
                DB.kind = 4;
            } else if (kind.equals("y")) {
                DB.kind = 8;
            } else {
                return "backup file error";
            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            // Only these two words are accepted: 양력 marks solar, 음력 lunar, and anything else
            // aborts.
            if (kind.equals("양력")) {
                DB.solarORlunar = true;
            } else if (kind.equals("음력")) {
                DB.solarORlunar = false;
            } else {
                return "backup file error";
            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum - 1);
            DB.year = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum - 1);
            DB.month = Integer.parseInt(kind);
            DB.month--;
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum - 1);
            DB.day = Integer.parseInt(kind);

            // Lunar dates are copied into the lunar fields because the duplicate check below reads
            // those for lunar records. For solar records the lunar fields keep earlier values.
            if (!DB.solarORlunar) {
                DB.lunaryear = DB.year;
                DB.lunarmonth = DB.month;
                DB.lunarday = DB.day;
            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            // Repeat flags accept exactly "1" or "0"; anything else aborts.
            if (kind.equals("1")) {
                DB.repeatYear = true;
            } else if (kind.equals("0")) {
                DB.repeatYear = false;
            } else {
                return "backup file error";
            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            if (kind.equals("1")) {
                DB.repeatMonth = true;
            } else if (kind.equals("0")) {
                DB.repeatMonth = false;
            } else {
                return "backup file error";
            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            if (kind.equals("1")) {
                DB.repeatWeek = true;
            } else if (kind.equals("0")) {
                DB.repeatWeek = false;
            } else {
                return "backup file error";
            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            if (kind.equals("1")) {
                DB.repeatDay = true;
            } else if (kind.equals("0")) {
                DB.repeatDay = false;
            } else {
                return "backup file error";
            }

            // 건너뛰는 항목
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            // endNum - 2 drops two trailing characters. A token shorter than two characters makes
            // substring throw, which the catch turns into "backup file error". "-" means no alarm,
            // and alarmDay is then left unchanged.
            kind = typeData.substring(startNum, endNum - 2);
            if (kind.equals("-")) {
                DB.alarmCount = 0;
            } else {
                DB.alarmCount = 1;
                DB.alarmDay = Integer.parseInt(kind);
            }
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum - 1);
            // The hour and minute tokens must still be present when there is no alarm, but they
            // are not parsed then; 8:00 is used instead.
            if (DB.alarmCount != 0)
                DB.alarmHour = Integer.parseInt(kind);

            else
                DB.alarmHour = 8;
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum - 2);
            if (DB.alarmCount != 0)
                DB.alarmMinute = Integer.parseInt(kind);
            else
                DB.alarmMinute = 0;

            // 건너뛰는 항목 두 개
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            // Unlike the other flags, anything other than 오전 counts as PM and is not an error.
            if (kind.equals("오전")) {
                DB.amORpm = true;
            } else {
                DB.amORpm = false;
            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum - 1);
            DB.hour = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum - 2);
            DB.minute = Integer.parseInt(kind);

            //일정 시작날짜,끝날짜
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.startYear = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";

            }
            kind = typeData.substring(startNum, endNum);
            DB.startMonth = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.startDay = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.endYear = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";

            }
            kind = typeData.substring(startNum, endNum);
            DB.endMonth = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.endDay = Integer.parseInt(kind);
            //반복주기
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.repeatCycle = Integer.parseInt(kind);
            //반복주기 종류
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.repeatCycleKind = Integer.parseInt(kind);

            //반복주차
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.repeatWeekNum = Integer.parseInt(kind);

            //반복요일
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.repeatYoil = Integer.parseInt(kind);

            //글자색
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.textColor = Integer.parseInt(kind);
            //글자 크기
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.textSize = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.repeatNthNum = Integer.parseInt(kind);

            //일정 내용
            startNum = endNum + 1;
            endNum = typeData.indexOf("\u2519", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.content = kind;
            //문자 메세지 보내기, 1 : on
            startNum = endNum + 2;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            // Only 1 turns sending on; any other integer means off.
            DB.sendMessageOnOff = (Integer.parseInt(kind) == 1);
            //보낼 날짜 년 월 일 시 분
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.sendMessageYear = Integer.parseInt(kind);
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.sendMessageMonth = Integer.parseInt(kind);
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.sendMessageDay = Integer.parseInt(kind);
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.sendMessageHour = Integer.parseInt(kind);
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.sendMessageMinute = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf("\u2519", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.sendMessageContent = kind;

            startNum = endNum + 2;
            endNum = typeData.indexOf("\u2519", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.alimSound = kind;

            //사진경로
            startNum = endNum + 2;
            endNum = typeData.indexOf("\u2519", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.customSpecialImage = kind;

            startNum = endNum + 2;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.soundOnOff = Integer.parseInt(kind);
            //진동설정
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.vibrationOnOff = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.vibrationCount = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf("\u2519", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.backgroundColor = Integer.parseInt(kind);

        } catch (NumberFormatException e) {
            return "backup file error";
        } catch (IndexOutOfBoundsException e) {
            return "backup file error";
        }
        startNum = endNum + 2;

        // 시간, 분, 글자색 값을 이미지 종류, 색, 배경으로 옮긴다
        DB.imageKind = DB.hour;
        DB.imageOrDayColor = DB.minute;
        DB.dayBackground = DB.textColor;
        if (DB.solarORlunar) {
            // A duplicate returns before anything is written but still reports the next index, so
            // the caller can skip it and go on. Solar records are compared by the plain date with
            // yundal false; lunar records by the lunar copy and the yundal flag.
            if (scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false, DB.content)) {
                return "duplication" + startNum;
            }
        } else {
            if (scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content)) {
                return "duplication" + startNum;
            }
        }
        // The record is written only after every field has parsed and the duplicate check has
        // passed.
        scheduleDB.accessScheduleAndSetAlarm(considerContext, 0, DB);

        return "ok" + startNum;
    }

}

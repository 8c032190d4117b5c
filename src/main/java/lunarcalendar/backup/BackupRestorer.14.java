package lunarcalendar.backup;

import android.content.Context;

import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.add_schedule.AttachImageDB;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import app.lunarcalendar.dbData;

/**
 * Restores records parsed from backup text. The three holders are static and are reused on every
 * call, so any field a record does not set keeps the value left by an earlier record.
 */
public class BackupRestorer {

    static dbData DB = new dbData();
    static AttachedFile attachDB = new AttachedFile();
    static AttachImageDB attach_ImageDB = new AttachImageDB();

    Context mContext;
    ScheduleDbHelper scheduleDB;

    // Parses one record of version-54 backup text and restores it; older versions are handed to the 53 parser.
    public String restore54CloudBackupData(Context context, String data, boolean insertSchedule, int startIndex, int workid) {

        // Returns "backup file error", or a status word ("noschedule", "duplication", "ok")
        // followed by the index in data where the next record starts, for the caller to pass back
        // as startIndex.
        int kind = -1;
        String version = "";
        String temp = "";
        int index;

        try {
            // The version is read from the start of the whole text, not from startIndex. Text
            // shorter than two characters is rejected here.
            version = data.substring(0, 2);
        } catch (IndexOutOfBoundsException e) {
            return "backup file error";
        }
        if (!version.equals("54")) {
            // Any version other than "54" is passed on with the same arguments.
            return restore53CloudBackupData(context, data, insertSchedule, startIndex, workid);
        }
        try {
            // The first token of the record is read and then discarded.
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            startIndex = index + 1;

        /* 레코드 종류 */
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            // "y" and "n" are schedule records and carry the leap-month flag. "d", "a" and "i" are
            // separate record types that return from inside the next switch.
            switch (temp) {
                case "y":
                    kind = 0;
                    break;
                case "n":
                    kind = 1;
                    break;
                case "d":
                    kind = 2;
                    break;
                case "a":
                    kind = 3;
                    break;
                case "i":
                    kind = 4;
                    break;
                default:
                    return "backup file error";
            }
            switch(kind) {
                case 0:
                    DB.yundal = true;
                    break;
                case 1:
                    DB.yundal = false;
                    break;

                case 2:
                    // Deletion record with year, month and day tokens, each ending in one unit
                    // character before the space.
                    DB.id = workid;
                    startIndex = index + 1;

                    index = data.indexOf(" ", startIndex);
                    if (index == -1) return "backup file error";
                    // index - 1 drops the token's last character, e.g. "2021X" becomes "2021". An
                    // empty token makes the end fall before the start, which throws and is
                    // reported as a file error.
                    temp = data.substring(startIndex, index - 1);
                    DB.year = Integer.parseInt(temp);
                    startIndex = index + 1;

                    index = data.indexOf(" ", startIndex);
                    if (index == -1) return "backup file error";
                    temp = data.substring(startIndex, index - 1);
                    DB.month = Integer.parseInt(temp);
                    // The month is stored zero-based, so a backup value of 3 is saved as 2.
                    DB.month--;
                    startIndex = index + 1;

                    index = data.indexOf(" ", startIndex);
                    if (index == -1) return "backup file error";
                    temp = data.substring(startIndex, index - 1);
                    DB.day = Integer.parseInt(temp);

                    // alarmCount is not read from this record; it is whatever the last parsed
                    // schedule left in DB.
                    scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);
                    // + 2 skips the space after the day token and one more character.
                    return "noschedule" + (index + 2);

                case 3:
                    attachDB.id = workid;
                    startIndex = index + 1;

                    index = data.indexOf(" ", startIndex);
                    if (index == -1) return "backup file error";
                    temp = data.substring(startIndex, index);
                    attachDB.kind = Integer.parseInt(temp);
                    startIndex = index + 1;

                    index = data.indexOf(" ", startIndex);
                    if (index == -1) return "backup file error";
                    temp = data.substring(startIndex, index);
                    attachDB.filepath = AttachedFile.getNewSavePath(mContext) + temp;
                    // + 2 skips the space and the one character after it, which puts the index at
                    // the next record.
                    startIndex = index + 2;

                    // This is the only place in the version 54 path where insertSchedule has any
                    // effect. When it is false the record is still parsed and skipped.
                    if (insertSchedule) {
                        scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                    }
                    return "noschedule" + startIndex;

                case 4:
                    attach_ImageDB.workid = workid;
                    startIndex = index + 1;

                    index = data.indexOf(" ", startIndex);
                    if (index == -1) return "backup file error";
                    temp = data.substring(startIndex, index);
                    attach_ImageDB.imagekind = Integer.parseInt(temp);
                    startIndex = index + 1;

                    index = data.indexOf(" ", startIndex);
                    if (index == -1) return "backup file error";
                    temp = data.substring(startIndex, index);
                    attach_ImageDB.color = Integer.parseInt(temp);
                    startIndex = index + 1;

                    index = data.indexOf(" ", startIndex);
                    if (index == -1) return "backup file error";
                    temp = data.substring(startIndex, index);
                    attach_ImageDB.background = Integer.parseInt(temp);
                    startIndex = index + 1;

                    // The image path is the last field and runs up to the ┙ terminator, so it may
                    // contain spaces.
                    index = data.indexOf("┙", startIndex);
                    if (index == -1) return "backup file error";
                    temp = data.substring(startIndex, index);
                    attach_ImageDB.customSpecialImagePath = temp;
                    attach_ImageDB.kind = 4;
                    // number is not parsed from the record; it keeps its prior value.
                    scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind, attach_ImageDB.color, attach_ImageDB.background, temp, attach_ImageDB.kind, attach_ImageDB.number);

                    return "noschedule" + (index + 2);

                default:
                    return "backup file error";
            }
            //temp : 일정 종류
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            switch (temp) {
                case "a":
                    DB.kind = 1;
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
                default:
                    return "backup file error";
            }

            //temp : 양력 or 음력
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            // Values other than these two words are a file error.
            if (temp.equals("양력")) {
                DB.solarORlunar = true;
            } else if (temp.equals("음력")) {
                DB.solarORlunar = false;
            } else {
                return "backup file error";
            }

            //temp : 년도
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index - 1);
            DB.year = Integer.parseInt(temp);

            //temp : 월
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index - 1);
            DB.month = Integer.parseInt(temp);
            DB.month--;

            //temp : 일
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index - 1);
            DB.day = Integer.parseInt(temp);

            // The lunar fields are filled only for lunar entries. For solar entries they keep
            // earlier values, and the duplicate check below does not read them.
            if (!DB.solarORlunar) {
                DB.lunaryear = DB.year;
                DB.lunarmonth = DB.month;
                DB.lunarday = DB.day;
            }

            //temp : 매년 반복여부
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            if (temp.equals("1")) {
                DB.repeatYear = true;
            } else if (temp.equals("0")) {
                DB.repeatYear = false;
            } else {
                return "backup file error";
            }

            //temp : 매월 반복여부
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            if (temp.equals("1")) {
                DB.repeatMonth = true;
            } else if (temp.equals("0")) {
                DB.repeatMonth = false;
            } else {
                return "backup file error";
            }

            //temp : 매주 반복여부
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            if (temp.equals("1")) {
                DB.repeatWeek = true;
            } else if (temp.equals("0")) {
                DB.repeatWeek = false;
            } else {
                return "backup file error";
            }

            //temp : 매일 반복여부
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            if (temp.equals("1")) {
                DB.repeatDay = true;
            } else if (temp.equals("0")) {
                DB.repeatDay = false;
            } else {
                return "backup file error";
            }

            //한 항목 건너뛰기
            index = data.indexOf(" ", index + 1);
            if (index == -1) return "backup file error";

            //temp : 알람 일
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            // index - 2 drops two trailing characters. A bare "-" after the cut means no alarm,
            // and then the hour and minute tokens are still stepped over but not parsed.
            temp = data.substring(startIndex, index - 2);
            if (temp.equals("-")) {
                DB.alarmCount = 0;
            } else {
                DB.alarmCount = 1;
                DB.alarmDay = Integer.parseInt(temp);
            }

            //temp : 알람시간
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index - 1);
            // With no alarm, the time defaults to 8:00.
            if (DB.alarmCount != 0) {
                DB.alarmHour = Integer.parseInt(temp);
            } else {
                DB.alarmHour = 8;
            }

            //temp : 알람분
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index - 2);
            if (DB.alarmCount != 0) {
                DB.alarmMinute = Integer.parseInt(temp);
            } else {
                DB.alarmMinute = 0;
            }

            //두 항목 건너뛰기
            index = data.indexOf(" ", index + 1);
            if (index == -1) return "backup file error";

            index = data.indexOf(" ", index + 1);
            if (index == -1) return "backup file error";

            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            // Any token other than "오전" gives false; this field never raises an error.
            DB.amORpm = temp.equals("오전");

            //temp : 시간
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            // The hour drops one trailing character and the minute drops two, the same way as the
            // alarm time.
            temp = data.substring(startIndex, index - 1);
            DB.hour = Integer.parseInt(temp);

            //temp : 분
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index - 2);
            DB.minute = Integer.parseInt(temp);

            //temp : 기간설정 시작일 년
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            // The period fields are stored as written. Unlike DB.month, startMonth and endMonth
            // are not made zero-based.
            DB.startYear = Integer.parseInt(temp);

            //temp : 기간설정 시작일 월
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.startMonth = Integer.parseInt(temp);

            //temp : 기간설정 시작일 일
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.startDay = Integer.parseInt(temp);

            //temp : 기간설정 종료일 년
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.endYear = Integer.parseInt(temp);

            //temp : 기간설정 종료일 월
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.endMonth = Integer.parseInt(temp);

            //temp : 기간설정 종료일 일
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.endDay = Integer.parseInt(temp);

            //temp : 반복 주기
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.repeatCycle = Integer.parseInt(temp);

            //temp : 반복 주기 종류
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.repeatCycleKind = Integer.parseInt(temp);

            //temp : 매주 반복일정 주 설정
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.repeatWeekNum = Integer.parseInt(temp);

            //temp : 매주 반복일정 요일 설정
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.repeatYoil = Integer.parseInt(temp);

            //temp : 글자 색상
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.textColor = Integer.parseInt(temp);

            //temp : 글자 크기
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.textSize = Integer.parseInt(temp);

            //temp : 매달 반복일정 주 설정
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.repeatNthNum = Integer.parseInt(temp);

            //temp : 일정 내용
            startIndex = index + 1;
            // Content runs up to ┙, so it may hold spaces. An empty string is kept as is.
            index = data.indexOf("┙", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            String tempTemp = "";
            // Doubles each apostrophe, the SQL string-literal escape, e.g. it's becomes it''s. The
            // same loop is repeated below for the message, sound and image text.
            if (!temp.equals("")) {
                char[] arrTempStr = temp.toCharArray();
                for (int i = 0; i < arrTempStr.length; i++) {
                    if (arrTempStr[i] == '\'') {
                        tempTemp += "'";
                        tempTemp += "'";
                    } else {
                        tempTemp += arrTempStr[i];
                    }

                }
                temp = tempTemp;
                tempTemp = "";
            }
            DB.content = temp;

            //temp : 사용자 정의 일정 문자 전송 설정 유무
            startIndex = index + 2;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            int temp2 = Integer.parseInt(temp);
            // Only the exact value 1 turns message sending on; any other number turns it off.
            DB.sendMessageOnOff = (1 == temp2);

            //temp : 문자전송 년
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.sendMessageYear = Integer.parseInt(temp);

            //temp : 문자전송 월
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.sendMessageMonth = Integer.parseInt(temp);

            //temp : 문자전송 일
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.sendMessageDay = Integer.parseInt(temp);

            //temp : 문자전송 시
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.sendMessageHour = Integer.parseInt(temp);

            //temp : 문자전송 분
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.sendMessageMinute = Integer.parseInt(temp);

            //temp : 문자전송 메세지
            startIndex = index + 1;
            index = data.indexOf("┙", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            tempTemp = "";
            if (!temp.equals("")) {
                char[] arrTempStr = temp.toCharArray();
                for (int i = 0; i < arrTempStr.length; i++) {
                    if (arrTempStr[i] == '\'') {
                        tempTemp += "'";
                        tempTemp += "'";
                    } else {
                        tempTemp += arrTempStr[i];
                    }
                }
                temp = tempTemp;
                tempTemp = "";
            }
            DB.sendMessageContent = temp;

            //temp : 알림음
            startIndex = index + 2;
            index = data.indexOf("┙", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            tempTemp = "";
            if (!temp.equals("")) {
                char[] arrTempStr = temp.toCharArray();
                for (int i = 0; i < arrTempStr.length; i++) {
                    if (arrTempStr[i] == '\'') {
                        tempTemp += "'";
                        tempTemp += "'";
                    } else {
                        tempTemp += arrTempStr[i];
                    }
                }
                temp = tempTemp;
                tempTemp = "";
            }
            DB.alimSound = temp;

            //temp : 사용자 지정 이미지
            startIndex = index + 2;
            index = data.indexOf("┙", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            tempTemp = "";
            if (!temp.equals("")) {
                char[] arrTempStr = temp.toCharArray();
                for (int i = 0; i < arrTempStr.length; i++) {
                    if (arrTempStr[i] == '\'') {
                        tempTemp += "'";
                        tempTemp += "'";
                    } else {
                        tempTemp += arrTempStr[i];
                    }
                }
                temp = tempTemp;
                tempTemp = "";
            }
            DB.customSpecialImage = temp;

            //temp : 알림음 on/off
            startIndex = index + 2;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.soundOnOff = Integer.parseInt(temp);

            //temp : 진동 on/off
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.vibrationOnOff = Integer.parseInt(temp);

            //temp : 진동횟수
            startIndex = index + 1;
            // The vibration count is the record's last field and ends at ┙ rather than at a space.
            index = data.indexOf("┙", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.vibrationCount = Integer.parseInt(temp);

        } catch (NumberFormatException e) {
            return "backup file error";
        } catch (IndexOutOfBoundsException e) {
            return "backup file error";
        }

        // kind is reused to hold the next record's start, which is the terminator plus the space
        // after it.
        kind = index + 2;
        // 16777215 is 0xFFFFFF, with all 24 low bits set.
        DB.backgroundColor = 16777215;
        // These image and background fields are copied from the time and text color just parsed,
        // not read from the backup.
        DB.imageKind = DB.hour;
        DB.imageOrDayColor = DB.minute;
        DB.dayBackground = DB.textColor;
        //중복검사를 여기서 해야함
        //먼저 양력 검사 후 음력검사, 중복된다면 바로 탈출
        if (DB.solarORlunar) {
            if (scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false, DB.content)) {
                return "duplication" + kind;
            }
        }

        if (!DB.solarORlunar) {
            if (scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content)) {
                return "duplication" + kind;
            }
        }

        //일정 저장 및 알람 설정
        scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
        return "ok" + kind;
    }
}

package lunarcalendar.backup;

import android.content.Context;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.dbData;

/** 백업데이터 DB에 복원 */
public class BackupRestorer {
    /**
     * DB is static, so it is shared by every instance and call. Fields a record does not set keep
     * the previous record's values.
     */
    static dbData DB = new dbData();
    ScheduleDbHelper scheduleDB;

    /** 46버젼 백업데이터 복원 */
    public boolean add46BackupDataToDB(Context context, String backupData) {
        // Input shorter than two characters makes the substring throw, and the method returns
        // false. Any other version is handed to the version-35 parser, and its result is returned.
        int dataLength = backupData.length();
        String version = "";
        try{
            version = backupData.substring(0,2); //버젼 읽음
        }catch(IndexOutOfBoundsException e){
            return false;
        }
        if(!version.equals("46")){ //46버젼이 아니라면 그 다음 버젼 검사
            return add35BackupDataToDB(context, backupData);

        }
        // The cursor starts at 0, so the version text is read as the first token of the first
        // record and then discarded.
        int backupReadCursor = 0;
        // A "d" record reuses the id of the schedule inserted just before it, or -10000 if no
        // schedule has been inserted yet in this call.
        int inputID = -10000;

        int backupDataIndex;
        String readVeriable;
        try{
        while (true) {
            // 첫 항목은 읽고 버린다
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                // A missing separator ends parsing with true, even in the middle of a record.
                // Records already inserted stay.
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            backupReadCursor = backupDataIndex + 1;

            // yundal (윤달)
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            if (readVeriable.equals("y")) DB.yundal = true; // 윤달인 경우
            else if (readVeriable.equals("n")) DB.yundal = false; // 윤달이 아닌 경우
            else {
                // Only "d" marks a deleted schedule. Any other unknown value stops parsing with
                // true.
                if (readVeriable.equals("d")) { // 삭제된 일정인 경우
                    DB.id = inputID;
                    backupReadCursor = backupDataIndex + 1;
                    // 년
                    if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                        return true;
                    }
                    // The end index is one short, which drops the one-character suffix after the
                    // number. For example, "2015x " yields "2015". An empty token makes the end
                    // fall before the start and throws, which returns false.
                    readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 1);
                    DB.year = Integer.parseInt(readVeriable);
                    backupReadCursor = backupDataIndex + 1;

                    // 월
                    if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                        return true;
                    }
                    readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 1);
                    DB.month = Integer.parseInt(readVeriable);
                    // Month is stored 0-based, so a backup value of 3 is saved as 2.
                    DB.month--;
                    backupReadCursor = backupDataIndex + 1;

                    // 일
                    if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                        return true;
                    }
                    readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 1);
                    DB.day = Integer.parseInt(readVeriable);
                    // Skips the space and one more character that ends a record, so the cursor
                    // lands on the next record's first token.
                    backupReadCursor = backupDataIndex + 2;

                    // alarmCount here comes from whatever record was parsed earlier, because DB is
                    // not reset between records.
                    scheduleDB.insert_deleteworkid(context, DB.id, DB.year,
                            DB.month, DB.day, 0, DB.alarmCount);
                    if(backupReadCursor<dataLength) continue;
                    else return true;
                }
                else return true;
            }
            // Skipping to the token after the leap-month marker.
            backupReadCursor = backupDataIndex + 1;

            // scheduleKind
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            // Only a, w, m and s map to kinds 1 to 4. Any other letter ends parsing with true.
            if (readVeriable.equals("a")) DB.kind = 1;
            else if(readVeriable.equals("w")) DB.kind = 2;
            else if(readVeriable.equals("m")) DB.kind = 3;
            else if(readVeriable.equals("s")) DB.kind = 4;
            else return true;
            backupReadCursor = backupDataIndex + 1;

            // 양력/음력
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            if (readVeriable.equals("양력")) DB.solarORlunar = true;
            else  if(readVeriable.equals("음력")) DB.solarORlunar = false;
            else return true;
            backupReadCursor = backupDataIndex + 1;

            // 년
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 1);
            DB.year = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // 월
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 1);
            DB.month = Integer.parseInt(readVeriable);
            DB.month--;
            backupReadCursor = backupDataIndex + 1;

            // 일
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 1);
            DB.day = Integer.parseInt(readVeriable);

            // 음력일 때는 음력 날짜도 저장
            if (!DB.solarORlunar) {
                // Lunar fields are set only for lunar records. Solar records keep the lunar date
                // of an earlier record.
                DB.lunaryear = DB.year;
                DB.lunarmonth = DB.month;
                DB.lunarday = DB.day;
            }
            backupReadCursor = backupDataIndex + 1;

            // 추가분 1.년 반복여부
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            if (readVeriable.equals("매년반복")) DB.repeatYear = true;
            else if(readVeriable.equals("반복없음")) DB.repeatYear = false;
            else return true;
            backupReadCursor = backupDataIndex + 1;

            // 추가분 2.월 반복여부
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            if (readVeriable.equals("매월반복")) DB.repeatMonth = true;
            else if(readVeriable.equals("반복없음")) DB.repeatMonth = false;
            else return true;
            backupReadCursor = backupDataIndex + 1;

            // 추가분 3.주 반복여부
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            if (readVeriable.equals("매주반복")) DB.repeatWeek = true;
            else if(readVeriable.equals("반복없음")) DB.repeatWeek = false;
            else return true;
            backupReadCursor = backupDataIndex + 1;

            // 추가분 4.일 반복여부
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            if (readVeriable.equals("매일반복")) DB.repeatDay = true;
            else if(readVeriable.equals("반복없음")) DB.repeatDay = false;
            else return true;
            backupReadCursor = backupDataIndex + 1;


            // alarmDay (알람/1)
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                // This token is a label and is skipped without reading.
                return true;
            }
            backupReadCursor = backupDataIndex + 1;

            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            // Drops the token's last two characters. If what remains is "-", the record has no
            // alarm and the hour and minute below are replaced by defaults.
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 2);
            if (readVeriable.equals("-"))
                DB.alarmCount = 0;
            else {
                DB.alarmCount = 1;
                DB.alarmDay = Integer.parseInt(readVeriable);
            }
            backupReadCursor = backupDataIndex + 1;

            // alarmHour (알람/1)
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 1);
            // The hour token is still read and must be at least one character, even when the alarm
            // is off. It is parsed only when an alarm is set; otherwise the alarm defaults to
            // 8:00.
            if (DB.alarmCount != 0)
                DB.alarmHour = Integer.parseInt(readVeriable);
            else
                DB.alarmHour = 8;
            backupReadCursor = backupDataIndex + 1;

            // alarmMinute (알람/1)
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 2);
            if (DB.alarmCount != 0)
                DB.alarmMinute = Integer.parseInt(readVeriable);
            else
                DB.alarmMinute = 0;
            backupReadCursor = backupDataIndex + 1;


            // One token is skipped here and one more below before the am/pm value.
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            backupReadCursor = backupDataIndex + 1;

            // amORpm (오전/오후)
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            backupReadCursor = backupDataIndex + 1;

            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            // Anything other than "오전" is stored as false.
            if (readVeriable.equals("오전")) DB.amORpm = true;
            else DB.amORpm = false;
            backupReadCursor = backupDataIndex + 1;

            // hour (시)
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 1);
            DB.hour = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // minute (분)
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            // Drops the last two characters, as with the alarm minute.
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 2);
            DB.minute = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // startYear
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            // These fields have no suffix, so the whole token is parsed.
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.startYear = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // startMonth
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.startMonth = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // startDay
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.startDay = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // endYear
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.endYear = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // endMonth
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.endMonth = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // endDay
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.endDay = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // repeatCycle
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.repeatCycle = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // repeatCycleKind
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.repeatCycleKind = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // repeatWeekNum
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.repeatWeekNum = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // repeatYoil
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.repeatYoil = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // textColor
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.textColor = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;
            // textSize
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.textSize = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // content
            if ((backupDataIndex = backupData.indexOf("┙", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            //내용 안의 '는 두 번 써서 저장한다.
            if(!readVeriable.equals("")){
                String changeString = "";
                char[] splitString = readVeriable.toCharArray();
                for(int i=0;i<splitString.length;i++){
                    // Each apostrophe is written twice. For example, it's becomes it''s.
                    if(splitString[i] == '\''){
                        changeString += "'";
                        changeString += "'";
                    }else{
                        changeString += splitString[i];
                    }
                }
                readVeriable = changeString;
            }
            DB.content = readVeriable;
            // Skips "┙" and the one character after it, which ends the record.
            backupReadCursor = backupDataIndex + 2;

            //추가한 백업값들이다. 기본값을 지정해준다.
            DB.backgroundColor = 0x00FFFFFF;
            DB.imageKind = DB.hour;
            DB.imageOrDayColor = DB.minute;
            DB.dayBackground = DB.textColor;

            scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
            // Remembered so that a following "d" record is tied to this schedule.
            inputID = scheduleDB.getLastDB_ID();

            // Continue while input remains. Reaching the end counts as success.
            if (backupReadCursor < dataLength)continue;
            else return true;
        }
        }catch(IndexOutOfBoundsException e){
            // A malformed index or number returns false. Nothing here undoes records inserted
            // before the failure.
            return false;
        }catch(NumberFormatException e){
            return false;
        }
    }
}

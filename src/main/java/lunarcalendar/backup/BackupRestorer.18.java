package lunarcalendar.backup;
import android.content.Context;

import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import cyd.lunarcalendar.add_schedule.AttachImageDB;
import app.lunarcalendar.dbData;

public class BackupRestorer {
    /**
     * These holders are static, so every call writes into the same objects. Any field that a
     * record does not set keeps the value left by the previous record, for example the lunar
     * fields after a solar schedule or alarmDay when there is no alarm.
     */
    static dbData DB = new dbData();
    static AttachedFile attachDB = new AttachedFile();
    static AttachImageDB attach_ImageDB = new AttachImageDB();

    Context mContext;
    ScheduleDbHelper scheduleDB;

    public static int backupVersion;

    /**
     * Parses one backup record that starts at offset. The first two characters of backupData are
     * always the format version. Version 59 and later are parsed here. Older versions go to
     * restore58CloudBackupData with offset unchanged. The result is a status word followed by the
     * index just past the record. "ok" and "duplication" are used for a schedule, and "noschedule"
     * for a deleted-day, attachment or image record. "backup file error" carries no index.
     */
    public String restore59CloudBackupData(Context context, String backupData, boolean needRestoreAttach, int offset, int thisid) {
        int endIndex = 0;
        int number;
        String s = null;
        try {
            number = Integer.parseInt(backupData.substring(0,2));
            //백업파일 버전이 안드로이드 59 버전서부터는 이 로직으로온다
            backupVersion = number;
            final String FLAG_SPLIT=" ";
            if(number >= 59){
                //한개의 스케줄에 대한 기본 데이터 부분을 알아낸다
                int nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                if(nextSpaceIndex == -1)return "backup file error";
                // The first field of every record is read but never used. Parsing only needs to
                // step past it.
                s = backupData.substring(offset,nextSpaceIndex);
                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                // The second field selects the record type. "y" or "n" starts a schedule and sets
                // the leap-month flag, then parsing continues below the switch. "d", "a" and "i"
                // are complete records that are handled and returned inside the switch. Anything
                // else rejects the record.
                switch (s){
                    case "y":{
                        DB.yundal = true;
                        break;
                    }
                    case "n":{
                        DB.yundal = false;
                        break;
                    }
                    case "d":{
                        DB.id = thisid;
                        offset = nextSpaceIndex + 1;
                        nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        // Year, month and day tokens carry one trailing character after the
                        // digits, so the last character is cut before parsing. A token of "2024"
                        // plus one suffix character yields 2024.
                        s = backupData.substring(offset, nextSpaceIndex -1);
                        DB.year = Integer.parseInt(s);
                        offset = nextSpaceIndex + 1;
                        nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        s = backupData.substring(offset, nextSpaceIndex-1);
                        DB.month = Integer.parseInt(s);
                        // Months are kept 0-based after reading, so a file value of 3 becomes 2.
                        // The same decrement is applied to schedule records below.
                        DB.month --;
                        offset = nextSpaceIndex + 1;
                        nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        s = backupData.substring(offset, nextSpaceIndex-1);
                        DB.day = Integer.parseInt(s);
                        // A deleted-day record goes straight to insert_deleteworkid, without the
                        // duplicate check used for schedules.
                        scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);
                        // The returned index is two past the closing space, so the caller resumes
                        // one character further than at a plain field boundary.
                        return "noschedule" + (nextSpaceIndex + 2);
                    }
                    case "a":{
                        attachDB.id = thisid;
                        offset = nextSpaceIndex + 1;
                        nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        s = backupData.substring(offset, nextSpaceIndex);
                        attachDB.kind = Integer.parseInt(s);
                        offset = nextSpaceIndex + 1;
                        // Free-text fields end with "┙" instead of a space, so they may contain
                        // spaces. The next field starts two characters later, skipping the mark
                        // and the one character after it.
                        nextSpaceIndex = backupData.indexOf("┙" ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        s = backupData.substring(offset, nextSpaceIndex);
                        attachDB.filepath = AttachedFile.getNewSavePath(mContext) + s;

                        offset = nextSpaceIndex + 2;
                        nextSpaceIndex = backupData.indexOf("┙" ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        // The second text field is read only to find where the record ends. Its
                        // content is not stored, and fileuri is set to null.
                        s = backupData.substring(offset, nextSpaceIndex);
                        attachDB.fileuri = null;

                        offset = nextSpaceIndex + 2;
                        // Without needRestoreAttach the record is still consumed and its end
                        // reported, so the caller stays aligned with the next record.
                        if (needRestoreAttach)
                            scheduleDB.insertAttachFileDB(attachDB.id,attachDB.kind,attachDB.filepath, null);
                        return "noschedule" + offset;
                    }
                    case "i":{
                        attach_ImageDB.workid = thisid;
                        offset = nextSpaceIndex + 1;
                        nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        s = backupData.substring(offset, nextSpaceIndex);
                        attach_ImageDB.imagekind = Integer.parseInt(s);
                        offset = nextSpaceIndex + 1;
                        nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        s = backupData.substring(offset, nextSpaceIndex);
                        attach_ImageDB.color = Integer.parseInt(s);
                        offset = nextSpaceIndex + 1;
                        nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        s = backupData.substring(offset, nextSpaceIndex);
                        attach_ImageDB.background = Integer.parseInt(s);
                        offset = nextSpaceIndex + 1;
                        // The custom image path is a free-text field ending in "┙". The kind that
                        // follows it is space-terminated, and the number after that is closed by
                        // another "┙".
                        nextSpaceIndex = backupData.indexOf("┙" ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        s = backupData.substring(offset, nextSpaceIndex);
                        attach_ImageDB.customSpecialImagePath = s;

                        offset = nextSpaceIndex + 2;
                        nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        s = backupData.substring(offset, nextSpaceIndex);
                        attach_ImageDB.kind = Integer.parseInt(s);
                        offset = nextSpaceIndex + 1;
                        nextSpaceIndex = backupData.indexOf("┙" ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        s = backupData.substring(offset, nextSpaceIndex);
                        attach_ImageDB.number = Integer.parseInt(s);

                        scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind, attach_ImageDB.color, attach_ImageDB.background
                                , attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind, attach_ImageDB.number);
                        // Two past the final "┙" is where the next record begins.
                        return "noschedule" + (nextSpaceIndex + 2);
                    }
                    default:
                        return "backup file error";
                }
                //switch (s) case "y" , "n" 뿐인 경우!!!!
                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                // Kind letters map to numeric kind codes: a to 22, w to 2, m to 3, s to 4, y to 8
                // and i to 21. An unknown letter rejects the record.
                switch (s){
                    case "a":{
                        DB.kind = 22;
                        break;
                    }
                    case "w":{
                        DB.kind = 2;
                        break;
                    }
                    case "m":{
                        DB.kind = 3;
                        break;
                    }
                    case "s":{
                        DB.kind = 4;
                        break;
                    }
                    case "y":{
                        DB.kind = 8;
                        break;
                    }
                    case "i":{
                        DB.kind = 21;
                        break;
                    }
                    default:
                        return "backup file error";
                }
                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                // "양력" sets solarORlunar to true and "음력" sets it to false. No other spelling is
                // accepted.
                switch (s){
                    case "양력":
                        DB.solarORlunar = true;
                        break;
                    case "음력":
                        DB.solarORlunar = false;
                        break;
                    default:
                        return "backup file error";
                }
                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex -1);
                DB.year = Integer.parseInt(s);
                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex-1);
                DB.month = Integer.parseInt(s);
                DB.month--;
                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex-1);
                DB.day = Integer.parseInt(s);
                // For a lunar date the parsed values are copied into the lunar fields, because the
                // duplicate check at the end reads those fields instead of year, month and day.
                if(!DB.solarORlunar){
                    DB.lunaryear = DB.year;
                    DB.lunarmonth = DB.month;
                    DB.lunarday = DB.day;
                }

                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                // Each of the four repeat flags must be exactly "1" or "0". Any other value
                // rejects the whole record.
                switch (s) {
                    case "1":
                        DB.repeatYear = true;
                        break;
                    case "0":
                        DB.repeatYear = false;
                        break;
                    default:
                        return "backup file error";
                }

                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                switch (s) {
                    case "1":
                        DB.repeatMonth = true;
                        break;
                    case "0":
                        DB.repeatMonth = false;
                        break;
                    default:
                        return "backup file error";
                }

                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                switch (s) {
                    case "1":
                        DB.repeatWeek = true;
                        break;
                    case "0":
                        DB.repeatWeek = false;
                        break;
                    default:
                        return "backup file error";
                }

                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                switch (s) {
                    case "1":
                        DB.repeatDay= true;
                        break;
                    case "0":
                        DB.repeatDay = false;
                        break;
                    default:
                        return "backup file error";
                }

                // 필드 하나를 건너뛰고 알람 일수를 읽는다
                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                // The alarm-day token has two trailing characters after the value. When what
                // remains is "-", there is no alarm: alarmCount becomes 0 and nothing is parsed.
                s = backupData.substring(offset, nextSpaceIndex-2);
                if(s.equals("-")){
                    DB.alarmCount = 0;
                }
                else{
                    DB.alarmCount = 1;
                    DB.alarmDay = Integer.parseInt(s);
                }

                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                // The hour token is always consumed to keep the position right. It is parsed only
                // when there is an alarm, otherwise the alarm defaults to hour 8.
                s = backupData.substring(offset, nextSpaceIndex-1);
                if(DB.alarmCount != 0){
                    DB.alarmHour = Integer.parseInt(s);
                }
                else{
                    DB.alarmHour = 8;
                }


                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                // The minute token drops two trailing characters. Without an alarm the minute
                // defaults to 0, giving 8:00.
                s = backupData.substring(offset, nextSpaceIndex-2);

                if(DB.alarmCount != 0){
                    DB.alarmMinute = Integer.parseInt(s);
                }
                else{
                    DB.alarmMinute = 0;
                }

                // Two fields are skipped here before the AM/PM field.
                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";

                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                // Only "오전" counts as AM. Any other text is taken as PM.
                switch (s) {
                    case "오전":
                        DB.amORpm = true;
                        break;
                    default:
                        DB.amORpm = false;
                        break;
                }

                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                // The hour token drops one trailing character and the minute token drops two,
                // matching the year, month and day layout above.
                s = backupData.substring(offset, nextSpaceIndex-1);
                DB.hour = Integer.parseInt(s);

                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex-2);
                DB.minute = Integer.parseInt(s);

                // The start, end, repeat, colour and size fields are plain space-terminated
                // integers with no suffix.
                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.startYear = Integer.parseInt(s);

                offset = nextSpaceIndex+1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.startMonth = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.startDay = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.endYear = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.endMonth = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.endDay = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.repeatCycle = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.repeatCycleKind = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.repeatWeekNum = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.repeatYoil = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.textColor = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.textSize = Integer.parseInt(s);

                offset = nextSpaceIndex+1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.repeatNthNum = Integer.parseInt(s);

                offset = nextSpaceIndex +1;
                // The schedule text ends with "┙" so it may contain spaces. The next numeric field
                // starts two characters after the mark.
                nextSpaceIndex = backupData.indexOf("┙" ,offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.content = s;

                offset = nextSpaceIndex + 2;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                // Any number other than 1 turns message sending off.
                DB.sendMessageOnOff = Integer.parseInt(s) == 1;

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.sendMessageYear = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.sendMessageMonth = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.sendMessageDay = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.sendMessageHour = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.sendMessageMinute = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                // The message text, alarm sound and custom image are each closed by "┙", and each
                // following field starts two characters later.
                nextSpaceIndex = backupData.indexOf("┙" ,offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.sendMessageContent = s;

                offset = nextSpaceIndex + 2;
                nextSpaceIndex = backupData.indexOf("┙" ,offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.alimSound = s;

                offset = nextSpaceIndex + 2;
                nextSpaceIndex = backupData.indexOf("┙" ,offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.customSpecialImage = s;

                offset = nextSpaceIndex + 2;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.soundOnOff = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.vibrationOnOff = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.vibrationCount = Integer.parseInt(s);

                offset = nextSpaceIndex+1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.backgroundColor = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.imageKind = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.imageOrDayColor = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.dayBackground = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.imageNumber = Integer.parseInt(s);

                offset = nextSpaceIndex+1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.speechOnOff = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                // Volume is the last field and is closed by "┙" rather than a space.
                nextSpaceIndex = backupData.indexOf("┙", offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.volumeValue= Integer.parseInt(s);

                // endIndex points two past the final "┙", which is the start of the next record.
                endIndex = nextSpaceIndex + 2;
            }
        }catch (IndexOutOfBoundsException | NumberFormatException e){
            return "backup file error";
        }
        // 59 이전 버전의 백업은 이전 복원 로직으로 처리한다
        if(number < 59) return restore58CloudBackupData(context, backupData, needRestoreAttach, offset, thisid);
        // Solar schedules are compared by solar date with the leap flag forced to false. Lunar
        // ones are compared by lunar date and yundal.
        if(DB.solarORlunar){
            if(scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false , DB.content)){
                // A duplicate is not inserted but still reports endIndex, so the caller can move
                // past it.
                return "duplication" + (endIndex);
            }
        }
        else{
            if(scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content)){
                return "duplication" + (endIndex);
            }
        }
        // Only a schedule that passed the duplicate check reaches here, and the shared DB holder
        // is handed over as it stands.
        scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
        return "ok" + (endIndex);
    }
}

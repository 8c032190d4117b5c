package lunarcalendar.backup;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.add_schedule.AttachImageDB;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import app.lunarcalendar.dbData;

public class BackupRestorer {

    /**
     * DB, attachDB and attach_ImageDB are static, so every instance and every call shares them,
     * and any field a record does not set keeps the value from the previous call.
     */
    static dbData DB = new dbData();
    static AttachedFile attachDB = new AttachedFile();
    static AttachImageDB attach_ImageDB = new AttachImageDB();
    Context mContext;
    ScheduleDbHelper scheduleDB;

    /**
     * Parses one record of the backup text, starting at schedule_index, and stores it. The result
     * is a status prefix ("ok", "duplication", "noschedule") followed by the index where the next
     * record starts, or "backup file error" with no index. lastid is used as the owner id for
     * attachment, deletion and image records.
     */
    public String restore53CloudBackupData(Context context, String backupString, boolean decryptionSuccess, int schedule_index, int lastid){
        int nextIndex = 0;
        String kind;
        try {

            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }
            // Only the position matters here; the value is never read.
            String checkAttachFile = backupString.substring(schedule_index, nextIndex); // 첫 항목은 사용하지 않음


            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }


            kind = backupString.substring(schedule_index, nextIndex); // y면 윤달, n이면 평달
            switch (kind){
                case "y":
                    DB.yundal = true;
                    break;
                case "n":
                    DB.yundal = false;
                    break;
                case "a": // 부가 정보면서 첨부파일
                    attachDB.id = lastid;
                    schedule_index = nextIndex + 1;
                    nextIndex = backupString.indexOf(" ", schedule_index);
                    if (nextIndex == -1){
                        return "backup file error";
                    }

                    String file_kind = backupString.substring(schedule_index, nextIndex);
                    attachDB.kind = Integer.parseInt(file_kind);
                    schedule_index = nextIndex + 1;
                    nextIndex = backupString.indexOf(" ", schedule_index);
                    if (nextIndex == -1){
                        return "backup file error";
                    }

                    String file_name = backupString.substring(schedule_index, nextIndex);
                    String savePath = AttachedFile.getNewSavePath(mContext);
                    // The file name comes from the backup text and must resolve inside savePath;
                    // any other name, including one using "..", ends the restore with an error.
                    if (!isInsideFolder(savePath, file_name)){
                        return "backup file error";
                    }
                    attachDB.filepath = savePath + file_name;
                    // Skips the space and one more character after the file name, which is where
                    // the next record is expected to begin.
                    schedule_index = nextIndex + 2;

                    // Whether or not the row is inserted, the index still advances past this
                    // record, so an undecrypted record is consumed rather than retried.
                    if(decryptionSuccess) // 복호화된 파일명이어야만 정보 저장
                        scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);

                    return "noschedule" + schedule_index;

                case "d": // 부가 정보면서 삭제할 notification
                    DB.id = lastid;
                    schedule_index = nextIndex + 1;
                    nextIndex = backupString.indexOf(" ", schedule_index);
                    if (nextIndex == -1){
                        return "backup file error";
                    }

                    // Cuts the token one character short, so only the text before its final
                    // character reaches parseInt. The same rule applies wherever "nextIndex - 1"
                    // or "nextIndex - 2" appears, cutting one or two trailing characters.
                    String d_year = backupString.substring(schedule_index, nextIndex -1);
                    DB.year = Integer.parseInt(d_year);
                    schedule_index = nextIndex + 1;
                    nextIndex = backupString.indexOf(" ", schedule_index);
                    if (nextIndex == -1){
                        return "backup file error";
                    }

                    String d_month = backupString.substring(schedule_index, nextIndex -1 );
                    DB.month = Integer.parseInt(d_month);
                    // Months are stored zero-based: a token of "3" is stored as 2.
                    DB.month -= 1;
                    schedule_index = nextIndex + 1;
                    nextIndex = backupString.indexOf(" ", schedule_index);
                    if (nextIndex == -1){
                        return "backup file error";
                    }

                    String d_day = backupString.substring(schedule_index, nextIndex -1);
                    DB.day = Integer.parseInt(d_day);
                    // DB.alarmCount is not read in this branch, so it carries whatever the last
                    // parsed schedule record left there.
                    scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);
                    schedule_index = nextIndex + 2;

                    return "noschedule" + schedule_index;

                case "i": // 배경화면일 경우
                    attach_ImageDB.workid = lastid;

                    schedule_index = nextIndex + 1;
                    nextIndex = backupString.indexOf(" ", schedule_index);
                    if (nextIndex == -1){
                        return "backup file error";
                    }
                    String imageKind = backupString.substring(schedule_index, nextIndex);
                    attach_ImageDB.imagekind = Integer.parseInt(imageKind);

                    schedule_index = nextIndex + 1;
                    nextIndex = backupString.indexOf(" ", schedule_index);
                    if (nextIndex == -1){
                        return "backup file error";
                    }

                    String color = backupString.substring(schedule_index, nextIndex);
                    attach_ImageDB.color = Integer.parseInt(color);

                    schedule_index = nextIndex + 1;
                    nextIndex = backupString.indexOf("\u2519", schedule_index);
                    if (nextIndex == -1){
                        return "backup file error";
                    }
                    String customimage = backupString.substring(schedule_index, nextIndex);
                    attach_ImageDB.customSpecialImagePath = customimage;
                    // The image kind is fixed at 4 no matter what the backup holds.
                    attach_ImageDB.kind = 4;
                    scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind, attach_ImageDB.color, attach_ImageDB.background, customimage , 4, attach_ImageDB.number);
                    schedule_index = nextIndex + 2;

                    return "noschedule" + schedule_index;

                default:
                    return "backup file error";
            }

            int next_alarm;
            int next_daybackground;
            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String repeat = backupString.substring(schedule_index, nextIndex);

                // Repeat codes map as a=1, w=2, m=3, s=4; any other code rejects the record.
                if (repeat.equals("a")){
                    DB.kind = 1;
                } else if (repeat.equals("w")){
                    DB.kind = 2;
                } else if (repeat.equals("m")){
                    DB.kind = 3;
                } else if (repeat.equals("s")){
                    DB.kind = 4;
                } else return "backup file error";

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String solarORlunar = backupString.substring(schedule_index, nextIndex);
            // Only these two exact words are accepted; anything else rejects the record.
            if (solarORlunar.equals("양력")){
                DB.solarORlunar = true;
            } else if (solarORlunar.equals("음력")){
                DB.solarORlunar = false;
            } else return "backup file error";

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String year = backupString.substring(schedule_index, nextIndex - 1 );
            DB.year = Integer.parseInt(year);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String month = backupString.substring(schedule_index, nextIndex - 1);
            DB.month = Integer.parseInt(month);
            DB.month -= 1;

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String day = backupString.substring(schedule_index, nextIndex - 1);
            DB.day = Integer.parseInt(day);

            if (!DB.solarORlunar){
                // Runs after the month decrement, so lunarmonth is zero-based too.
                DB.lunaryear = DB.year;
                DB.lunarmonth = DB.month;
                DB.lunarday = DB.day;
            }

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String repeatYear = backupString.substring(schedule_index, nextIndex);
            // Each repeat flag must be exactly "1" or "0"; any other text rejects the record.
            if (repeatYear.equals("1")){
                DB.repeatYear = true;
            } else if (repeatYear.equals("0")){
                DB.repeatYear = false;
            } else return "backup file error";

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String repeatMonth = backupString.substring(schedule_index, nextIndex);
            if (repeatMonth.equals("1")){
                DB.repeatMonth = true;
            } else if (repeatMonth.equals("0")){
                DB.repeatMonth = false;
            } else return "backup file error";

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String repeatWeek = backupString.substring(schedule_index, nextIndex);
            if (repeatWeek.equals("1")){
                DB.repeatWeek = true;
            } else if (repeatWeek.equals("0")){
                DB.repeatWeek = false;
            } else return "backup file error";

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String repeatDay = backupString.substring(schedule_index, nextIndex);
            if (repeatDay.equals("1")){
                DB.repeatDay = true;
            } else if (repeatDay.equals("0")){
                DB.repeatDay = false;
            } else return "backup file error";

            // This token is located but never read; the scan just steps over it.
            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            // Cuts two trailing characters. When the token is "-", DB.alarmDay is not assigned and
            // keeps its previous value.
            String alarmDay = backupString.substring(schedule_index, nextIndex - 2);
            next_alarm = nextIndex + 1;
            if (alarmDay.equals("-")){ // 알람이 없는 일정이면 알람Day가 바이너리 스트링이 아니고 -로 표시됨.  따라서 Integer.parseInt에서 오류가 나기 때문에 이렇게 처리.
                DB.alarmCount = 0;
            } else {
                DB.alarmCount = 1;
                DB.alarmDay = Integer.parseInt(alarmDay);
            }

            schedule_index = next_alarm;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String alarmHour = backupString.substring(schedule_index, nextIndex - 1);
            if (DB.alarmCount != 0) // 알람이 없는 일정이면 알람Hour를 파싱하지 않고 기본값 사용. 아래 minute도 마찬가지
                DB.alarmHour = Integer.parseInt(alarmHour);
            else DB.alarmHour = 8;

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }


            String minute = backupString.substring(schedule_index, nextIndex - 2);
            if (DB.alarmCount != 0)
                DB.alarmMinute = Integer.parseInt(minute);
            else DB.alarmMinute = 0;

            // Two tokens are stepped over here without being read, and the alarm-minute position
            // is not kept.
            next_alarm = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", next_alarm);
            if (nextIndex == -1){
                return "backup file error";
            }

            next_alarm = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", next_alarm);
            if (nextIndex == -1){
                return "backup file error";
            }

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String morning = backupString.substring(schedule_index, nextIndex);
            // Any value other than the morning word, including an empty token, sets pm.
            if (morning.equals("오전"))
                DB.amORpm = true;
            else DB.amORpm = false;

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String hour = backupString.substring(schedule_index, nextIndex - 1);
            DB.hour = Integer.parseInt(hour);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String  minute2 = backupString.substring(schedule_index, nextIndex - 2);
            DB.minute = Integer.parseInt(minute2);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String startYear = backupString.substring(schedule_index, nextIndex);
            DB.startYear = Integer.parseInt(startYear);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String startMonth = backupString.substring(schedule_index, nextIndex);
            DB.startMonth = Integer.parseInt(startMonth);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String startDay= backupString.substring(schedule_index, nextIndex);
            DB.startDay = Integer.parseInt(startDay);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String endYear= backupString.substring(schedule_index, nextIndex);
            DB.endYear = Integer.parseInt(endYear);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String endMonth= backupString.substring(schedule_index, nextIndex);
            DB.endMonth = Integer.parseInt(endMonth);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String endDay= backupString.substring(schedule_index, nextIndex);
            DB.endDay = Integer.parseInt(endDay);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String repeatCycle= backupString.substring(schedule_index, nextIndex);
            DB.repeatCycle = Integer.parseInt(repeatCycle);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String repeatCycleKind = backupString.substring(schedule_index, nextIndex);
            DB.repeatCycleKind = Integer.parseInt(repeatCycleKind);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String repeatWeekNum = backupString.substring(schedule_index, nextIndex);
            DB.repeatWeekNum = Integer.parseInt(repeatWeekNum);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String repeatYoil= backupString.substring(schedule_index, nextIndex);
            DB.repeatYoil = Integer.parseInt(repeatYoil);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String textColor = backupString.substring(schedule_index, nextIndex);
            DB.textColor = Integer.parseInt(textColor);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String textSize = backupString.substring(schedule_index, nextIndex);
            DB.textSize = Integer.parseInt(textSize);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String repeatNthNum = backupString.substring(schedule_index, nextIndex);
            DB.repeatNthNum = Integer.parseInt(repeatNthNum);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf("\u2519", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String content = backupString.substring(schedule_index, nextIndex);
            // Each single quote is doubled, so "it's" becomes "it''s", the form an SQL string
            // literal uses for a quote. The same loop is repeated for the message content, alarm
            // sound and custom image below.
            if (!content.equals("")) {
                char[] arr = content.toCharArray();
                content = "";
                for (int i = 0; i < arr.length; i++ ){
                    if (arr[i] == '\''){
                        content += "'";
                        content += "'";
                    } else {
                        content += arr[i];
                    }
                }
            }
            DB.content = content;

            schedule_index = nextIndex + 2;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String sendMessageOnOff = backupString.substring(schedule_index, nextIndex);
            int onOff = Integer.parseInt(sendMessageOnOff);
            // Any number other than 1 turns messaging off, while non-numeric text throws and
            // rejects the record.
            DB.sendMessageOnOff = onOff == 1;

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String sendMessageYear = backupString.substring(schedule_index, nextIndex);
            DB.sendMessageYear = Integer.parseInt(sendMessageYear);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String sendMessageMonth = backupString.substring(schedule_index, nextIndex);
            DB.sendMessageMonth = Integer.parseInt(sendMessageMonth);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String sendMessageDay = backupString.substring(schedule_index, nextIndex);
            DB.sendMessageDay = Integer.parseInt(sendMessageDay);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String sendMessageHour = backupString.substring(schedule_index, nextIndex);
            DB.sendMessageHour = Integer.parseInt(sendMessageHour);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String sendMessageMinute = backupString.substring(schedule_index, nextIndex);
            DB.sendMessageMinute = Integer.parseInt(sendMessageMinute);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf("\u2519", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String sendMessageContent = backupString.substring(schedule_index, nextIndex);
            if (!sendMessageContent.equals("")) {
                char[] arr = sendMessageContent.toCharArray();
                sendMessageContent = "";
                for (int i = 0; i < arr.length; i++ ){
                    if (arr[i] == '\''){
                        sendMessageContent += "'";
                        sendMessageContent += "'";
                    } else {
                        sendMessageContent += arr[i];
                    }
                }
            }
            DB.sendMessageContent = sendMessageContent;

            schedule_index = nextIndex + 2;
            nextIndex = backupString.indexOf("\u2519", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String alimSound = backupString.substring(schedule_index, nextIndex);
            if (!alimSound.equals("")) {
                char[] arr = alimSound.toCharArray();
                alimSound = "";
                for (int i = 0; i < arr.length; i++ ){
                    if (arr[i] == '\''){
                        alimSound += "'";
                        alimSound += "'";
                    } else {
                        alimSound += arr[i];
                    }
                }
            }

            DB.alimSound = alimSound;

            schedule_index = nextIndex + 2;
            nextIndex = backupString.indexOf("\u2519", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String customImage = backupString.substring(schedule_index, nextIndex);
            if (!customImage.equals("")) {
                char[] arr = customImage.toCharArray();
                customImage = "";
                for (int i = 0; i < arr.length; i++ ){
                    if (arr[i] == '\''){
                        customImage += "'";
                        customImage += "'";
                    } else {
                        customImage += arr[i];
                    }
                }
            }
            DB.customSpecialImage = customImage;

            schedule_index = nextIndex + 2;
            nextIndex = backupString.indexOf(" ", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String soundOnOff = backupString.substring(schedule_index, nextIndex);
            DB.soundOnOff = Integer.parseInt(soundOnOff);

            schedule_index = nextIndex + 1;
            // next_daybackground only serves as the start of the next search and equals
            // schedule_index.
            next_daybackground = schedule_index;

            nextIndex = backupString.indexOf(" ", next_daybackground); // 진동 유무
            if (nextIndex == -1){
                return "backup file error";
            }

            String vibrationOnOff = backupString.substring(schedule_index, nextIndex);
            DB.vibrationOnOff = Integer.parseInt(vibrationOnOff);

            schedule_index = nextIndex + 1;
            nextIndex = backupString.indexOf("\u2519", schedule_index);
            if (nextIndex == -1){
                return "backup file error";
            }

            String vibrationCount = backupString.substring(schedule_index, nextIndex);
            DB.vibrationCount = Integer.parseInt(vibrationCount);

        } catch (IndexOutOfBoundsException e){
            return "backup file error";
        } catch (NumberFormatException n){
            return "backup file error";
        }

        schedule_index = nextIndex + 2;

        // The three copies read DB.hour, DB.minute and DB.textColor, so they must stay after those
        // fields are parsed.
        DB.backgroundColor = 0xffffff;
        DB.imageKind = DB.hour;
        DB.imageOrDayColor = DB.minute;
        DB.dayBackground = DB.textColor;

        // Solar records are matched on the solar date with yundal false; lunar records are matched
        // on the lunar fields and yundal. A match returns before anything is stored, but still
        // hands back the next index so the caller can go on.
        if (DB.solarORlunar) { // 양력 중복 검사
            if (scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false, DB.content))
                return "duplication" + schedule_index;
        } else { // 음력 중복 검사
            if (scheduleDB.checkSameEvent(DB.kind, false , DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content))
                return "duplication" + schedule_index;
        }

        scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);

        return "ok" + schedule_index;
    }

    /**
     * Returns true only when name, resolved against folder, is folder itself or lies below it
     * after both paths are made canonical, so "..", "." and symbolic links are resolved before
     * comparing.
     */
    private static boolean isInsideFolder(String folder, String name) {
        try {
            // A null folder becomes "", which resolves to the process working directory.
            File base = new File(folder == null ? "" : folder).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            String basePath = base.getPath();
            // The trailing separator keeps a sibling folder whose name merely starts with the same
            // text, such as "/data/app2" for a base of "/data/app", from passing the prefix test.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return target.getPath().equals(basePath) || target.getPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}

package lunarcalendar.backup;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.IOException;

import app.lunarcalendar.CalendarData;
import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.add_schedule.AttachImageDB;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import app.lunarcalendar.dbData;

/**
 * Restores backup text into the schedule database, then extracts the attachment and mark archives.
 * Records are parsed in order from one string, and each special record is linked to the schedule
 * inserted just before it.
 */
public class BackupRestorer {
    /**
     * These holders are static and reused for every record, so any field a record does not set
     * keeps the value from an earlier record.
     */
    static dbData DB = new dbData();
    static AttachedFile attachDB = new AttachedFile();
    static AttachImageDB attach_ImageDB = new AttachImageDB();
    ScheduleDbHelper scheduleDB;
    Context mContext;
    public DocumentFile attachDocumnetFile = null;
    public DocumentFile markDocumentFile = null;
    private String attachZipPath;
    private String markZipPath;
    int zipFileKind;

    /**
     * Returns false for input shorter than two characters or for a token that fails to parse. Any
     * records inserted before that point stay in the database, and the archives are not extracted.
     */
    public boolean add53BackupDataToDB(Context context, String dataS, String filePath , boolean includeSharedFiles, String shareWithDeviceBackFolder) {
        int start, position;
        String temp, temp2;
        // This is the id given to special records that come before the first schedule. After each
        // schedule is inserted it becomes that schedule's id.
        int retry_id = -10000;
        int client_pos = 0;
        int finishIndex = dataS.length();

        //형식 표시, "53"이 아니면 add52BackupDataToDB로 처리
        try {
            // A string shorter than two characters has no format mark and cannot be restored.
            temp = dataS.substring(0, 2);
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        // Any other format is handed over whole to add52BackupDataToDB and is never parsed here.
        if (!temp.equals("53")) return add52BackupDataToDB(context, dataS, filePath, includeSharedFiles, shareWithDeviceBackFolder);

        //실제 데이터 개별로 꺼내서 DB에 집어넣음
        try {
            // The label lets the switches below stop the whole loop and not just the switch.
            loop:
            do {
                //각 항목의 첫 토큰은 사용하지 않음
                if ((position = dataS.indexOf(" ", client_pos)) == -1) break;
                temp = dataS.substring(client_pos, position);
                client_pos = position + 1;

                //--special schedule (d, a, i, m, y, n)
                if ((position = dataS.indexOf(" ", client_pos)) == -1) break;
                String kind = dataS.substring(client_pos, position);
                client_pos = position + 1;
                // d, a, i and m are complete records that go back to the loop condition with
                // continue. y and n only set yundal and then fall through to parse a full
                // schedule. Any other token ends parsing.
                switch (kind) {
                    case "d":
                        DB.id = retry_id;

                        if ((position = dataS.indexOf(" ", client_pos)) == -1)
                            break loop;
                        // The last character of each date token is dropped before parsing, so the
                        // number must come right before a one-character suffix.
                        temp = dataS.substring(client_pos, position - 1);
                        DB.year = Integer.parseInt(temp);
                        client_pos = position + 1;

                        if ((position = dataS.indexOf(" ", client_pos)) == -1)
                            break loop;
                        temp = dataS.substring(client_pos, position - 1);
                        DB.month = Integer.parseInt(temp);
                        // Months are stored zero-based, so a token for month 3 is stored as 2.
                        DB.month -= 1;
                        client_pos = position + 1;

                        if ((position = dataS.indexOf(" ", client_pos)) == -1)
                            break loop;
                        temp = dataS.substring(client_pos, position - 1);
                        DB.day = Integer.parseInt(temp);
                        // Skips the space and one more character after the day token.
                        client_pos = position + 2;

                        // alarmCount is whatever the shared DB object holds at this point. That is
                        // 0 unless an earlier schedule set it.
                        scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);
                        continue;
                    case "a":
                        attachDB.id = retry_id;

                        if ((position = dataS.indexOf(" ", client_pos)) == -1)
                            break loop;
                        temp = dataS.substring(client_pos, position);
                        attachDB.kind = Integer.parseInt(temp);
                        client_pos = position + 1;

                        if ((position = dataS.indexOf(" ", client_pos)) == -1)
                            break loop;
                        temp = dataS.substring(client_pos, position);
                        String saveFolder = AttachedFile.getNewSavePath(mContext);
                        attachDB.filepath = saveFolder + temp;
                        // Skips the space and one more character, so the next record starts two
                        // characters after the name.
                        client_pos = position + 2;

                        // Only a name that resolves inside the save folder is registered. A name
                        // that leads out of it, for example through "..", is skipped.
                        if (includeSharedFiles && isInsideFolder(saveFolder, attachDB.filepath))
                            scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                        continue;
                    case "i":
                        attach_ImageDB.workid = retry_id;

                        if ((position = dataS.indexOf(" ", client_pos)) == -1)
                            break loop;
                        temp = dataS.substring(client_pos, position);
                        attach_ImageDB.imagekind = Integer.parseInt(temp);
                        client_pos = position + 1;

                        if ((position = dataS.indexOf(" ", client_pos)) == -1)
                            break loop;
                        temp = dataS.substring(client_pos, position);
                        attach_ImageDB.color = Integer.parseInt(temp);
                        client_pos = position + 1;

                        if ((position = dataS.indexOf("\u2519", client_pos)) == -1)
                            break loop;
                        temp = dataS.substring(client_pos, position);
                        attach_ImageDB.customSpecialImagePath = temp;
                        // Skips the marker and the one character after it.
                        client_pos = position + 2;
                        // Every image restored by this record is stored with kind 4.
                        attach_ImageDB.kind = 4;
                        scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind, attach_ImageDB.color, attach_ImageDB.background, attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind, attach_ImageDB.number);
                        continue;
                    case "m":
                        if((position = dataS.indexOf("\u2519", client_pos)) == -1) break loop;
                        start = client_pos;
                        String momoOfThisSchedule = dataS.substring(start, position);
                        start = position + 2;
                        if((position = dataS.indexOf("\u2519", start)) == -1) break loop;
                        String contentOfThisSchedule = dataS.substring(start, position);
                        client_pos = position + 2;
                        scheduleDB.insertSendMessageDB(retry_id, momoOfThisSchedule, contentOfThisSchedule);
                        continue;
                    case "y":
                        DB.yundal = true;
                        break;
                    case "n":
                        DB.yundal = false;
                        break;
                    default:
                        break loop;
                }
                //---------------------------------------
                //--public schedule
                //schedule 타입, 음력양력, 년월일, 매년매월 반복, 알람 횟수, 알람 날짜, 알람 시간
                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                // Schedule type codes map a→1, w→2, m→3, s→4. Any other code stops parsing.
                switch (dataS.substring(client_pos, position)) {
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
                    default:
                        break loop;
                }

                //양력 음력
                client_pos = position + 1;
                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                if (temp.equals("양력")) DB.solarORlunar = true;
                else if (temp.equals("음력")) DB.solarORlunar = false;
                else break;

                //This date, schedule의 날짜
                client_pos = position + 1;
                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position - 1);
                DB.year = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position - 1);
                DB.month = Integer.parseInt(temp);
                DB.month -= 1;
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position - 1);
                DB.day = Integer.parseInt(temp);
                client_pos = position + 1;

                // The lunar fields are set only for lunar entries. Solar entries leave the lunar
                // values from earlier records.
                if (!DB.solarORlunar) {
                    DB.lunaryear = DB.year;
                    DB.lunarmonth = DB.month;
                    DB.lunarday = DB.day;
                }

                //매년 매월 매주 매일 반복 여부
                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                // Each repeat flag must be exactly "1" or "0". Anything else stops parsing.
                if (temp.equals("1")) DB.repeatYear = true;
                else if (temp.equals("0")) DB.repeatYear = false;
                else break;
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                if (temp.equals("1")) DB.repeatMonth = true;
                else if (temp.equals("0")) DB.repeatMonth = false;
                else break;
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                if (temp.equals("1")) DB.repeatWeek = true;
                else if (temp.equals("0")) DB.repeatWeek = false;
                else break;
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                if (temp.equals("1")) DB.repeatDay = true;
                else if (temp.equals("0")) DB.repeatDay = false;
                else break;
                client_pos = position + 1;

                //사용하지 않는 항목
                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;

                //알람날짜, 시간
                temp = dataS.substring(client_pos, position - 2);
                if (temp.equals("-")) DB.alarmCount = 0;
                else {
                    DB.alarmCount = 1;
                    DB.alarmDay = Integer.parseInt(temp);
                }
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position - 1);
                if (DB.alarmCount != 0) DB.alarmHour = Integer.parseInt(temp);
                else DB.alarmHour = 8;
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position - 2);
                if (DB.alarmCount != 0) DB.alarmMinute = Integer.parseInt(temp);
                else DB.alarmMinute = 0;
                client_pos = position + 1;

                //사용하지 않는 두 항목, 오전/오후, 시간, 시작 년월일, 끝 년월일
                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                // Any token other than 오전 sets amORpm to false.
                if (temp.equals("오전")) DB.amORpm = true;
                else DB.amORpm = false;
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position - 1);
                DB.hour = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                // Two trailing characters are dropped from the minute token, against one for the
                // hour.
                temp = dataS.substring(client_pos, position - 2);
                DB.minute = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.startYear = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.startMonth = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.startDay = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.endYear = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.endMonth = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.endDay = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.repeatCycle = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.repeatCycleKind = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.repeatWeekNum = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.repeatYoil = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.textColor = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.textSize = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.repeatNthNum = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf("\u2519", client_pos)) == -1)
                    break;

                temp = dataS.substring(client_pos, position);

                // Each single quote is doubled, so it's becomes it''s. An empty field is kept as
                // it is.
                if (!temp.equals("")) {
                    temp2 = "";
                    char[] chars = temp.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        if (chars[i] == '\'') {
                            temp2 += "'";
                            temp2 += "'";
                        } else {
                            temp2 += chars[i];
                        }
                    }
                    temp = temp2;
                }
                DB.content = temp;

                client_pos = position + 2;


                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                int messageOnoff = Integer.parseInt(temp);
                // Only the exact value 1 turns message sending on.
                DB.sendMessageOnOff = messageOnoff == 1;
                client_pos = position + 1;


                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.sendMessageYear = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.sendMessageMonth = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.sendMessageDay = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.sendMessageHour = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.sendMessageMinute = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf("\u2519", client_pos)) == -1)
                    break;

                temp = dataS.substring(client_pos, position);

                if (!temp.equals("")) {
                    temp2 = "";
                    char[] chars = temp.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        if (chars[i] == '\'') {
                            temp2 += "'";
                            temp2 += "'";
                        } else {
                            temp2 += chars[i];
                        }
                    }
                    temp = temp2;
                }
                DB.sendMessageContent = temp;
                client_pos = position + 2;

                if ((position = dataS.indexOf("\u2519", client_pos)) == -1)
                    break;


                temp = dataS.substring(client_pos, position);

                if (!temp.equals("")) {
                    temp2 = "";
                    char[] chars = temp.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        if (chars[i] == '\'') {
                            temp2 += "'";
                            temp2 += "'";
                        } else {
                            temp2 += chars[i];
                        }
                    }
                    temp = temp2;
                }
                DB.alimSound = temp;
                client_pos = position + 2;


                if ((position = dataS.indexOf("\u2519", client_pos)) == -1)
                    break;

                temp = dataS.substring(client_pos, position);

                if (!temp.equals("")) {
                    temp2 = "";
                    char[] chars = temp.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        if (chars[i] == '\'') {
                            temp2 += "'";
                            temp2 += "'";
                        } else {
                            temp2 += chars[i];
                        }
                    }
                    temp = temp2;
                }
                DB.customSpecialImage = temp;
                client_pos = position + 2;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.soundOnOff = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf(" ", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.vibrationOnOff = Integer.parseInt(temp);
                client_pos = position + 1;

                if ((position = dataS.indexOf("\u2519", client_pos)) == -1)
                    break;
                temp = dataS.substring(client_pos, position);
                DB.vibrationCount = Integer.parseInt(temp);

                client_pos = position + 2;
                // The image kind, image or day colour, and day background take the values already
                // parsed as hour, minute and text colour. The background colour is always
                // 0xFFFFFF.
                DB.backgroundColor = 0xFFFFFF;
                DB.imageKind = DB.hour;
                DB.imageOrDayColor = DB.minute;
                DB.dayBackground = DB.textColor;
                scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
                // Special records that follow are linked to the schedule just inserted.
                retry_id = scheduleDB.getLastDB_ID();

            } while (client_pos < finishIndex);
        }
        catch (IndexOutOfBoundsException e) {
            return false;
        }
        catch (NumberFormatException e) {
            return false;
        }

        if(includeSharedFiles) {
            // 121 extracts from a DocumentFile and 122 extracts from a file path. Any other value
            // extracts nothing.
            switch (zipFileKind) {
                case 121:
                    if (attachDocumnetFile != null) unzip(mContext, attachDocumnetFile, AttachedFile.getNewSavePath(mContext));
                    break;
                case 122:
                    if (attachZipPath != null) unzip(mContext, attachZipPath, AttachedFile.getNewSavePath(mContext));
                    break;
            }
        }

        // The mark archive is extracted whether or not shared files are included.
        switch (zipFileKind) {
            case 121:
                if(markDocumentFile!=null) unzip(mContext, markDocumentFile, CalendarData.getInternalMemoryPath(context));
                break;
            case 122:
                if(markZipPath!=null) unzip(mContext, markZipPath, CalendarData.getInternalMemoryPath(context));
                break;
        }
        return true;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. If either path cannot
     * be resolved, the result is false.
     */
    private static boolean isInsideFolder(String baseFolder, String path) {
        try {
            String base = new File(baseFolder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The trailing separator stops a sibling from matching. With base /a/b, the path /a/bc
            // does not match but /a/b/c does.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}

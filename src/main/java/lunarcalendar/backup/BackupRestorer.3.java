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

public class BackupRestorer {
    /**
     * These static holders are shared by all instances. Each is refilled field by field for every
     * record.
     */
    static dbData DB = new dbData();
    static AttachedFile attachDB = new AttachedFile();
    static AttachImageDB attach_ImageDB = new AttachImageDB();
    /**
     * The cancel flag is static, so it affects any restore running in this process. The loop
     * checks it once per record.
     */
    private static boolean cancelRestore = false;
    ScheduleDbHelper scheduleDB;
    Context mContext;
    private String mSchedule;
    private String attachZipPath;
    private String markZipPath;
    public DocumentFile attachDocumnetFile = null;
    public DocumentFile markDocumentFile = null;
    private boolean includeAttachFile;
    int zipFileKind;
    int Duplication = 0;

        /**
         * Parses a version "55" backup text and writes each record to the database. Tokens are
         * separated by single spaces. Free-text fields end with "┙" plus one separator character
         * instead, so they may contain spaces. Returns false on the first missing or unparsable
         * token. Text with any other version prefix goes to the 54 parser.
         */
        private boolean add55BackupDataToDB(Context context, RestoreTask progressTask) {
            // readChar holds the row id of the last schedule inserted by this loop. Each later d,
            // a, m or i record is linked to that id, so these records must follow their schedule
            // in the text. -10000 means no schedule is current yet.
            int readChar = -10000;
            int length = mSchedule.length();
            int nextIndex = 0;
            String data;
            try {
                // Text shorter than two characters throws here and is reported as an unreadable
                // backup.
                data = mSchedule.substring(0, 2); // 2 는 버전 문자열 길이
            } catch (IndexOutOfBoundsException e) {
                return false;
            }
            if (data.equals("55")) {
                do {
                    if (cancelRestore) {
                        // A cancel only ends the loop. The attachment and mark archives below are
                        // still unzipped and true is returned.
                        progressTask.cancel(true);
                        break;
                    }

                    try {
                        // Every record begins with two space-terminated tokens: an id and a record
                        // type.
                        int lastIndex = mSchedule.indexOf(" ", nextIndex); //아이디 추출
                        if (lastIndex == -1) {
                            return false;
                        }
                        // The first token of each record is read but then overwritten. Links
                        // between records come from readChar, not from this value. In the first
                        // record this token is the "55" version itself.
                        data = mSchedule.substring(nextIndex, lastIndex);

                        nextIndex = lastIndex + 1;

                        lastIndex = mSchedule.indexOf(" ", nextIndex);
                        if (lastIndex == -1) {
                            return false;
                        }
                        data = mSchedule.substring(nextIndex, lastIndex);

                        // 항목 종류: y/n 일정(윤달 여부), d 삭제된 일정, a 첨부파일, m 메시지, i 이미지
                        switch (data) {
                            case "y":
                            case "n":
                                DB.yundal = data.equals("y");

                                nextIndex = lastIndex + 1;

                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                // Schedule kinds map as follows: a to 1, w to 2, m to 3, s to 4,
                                // and y to 8. Any other letter aborts the restore.
                                switch (data) {
                                    case "a":
                                        DB.kind = 1; 	// 일정종류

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
                                        return false;
                                }

                                nextIndex = lastIndex + 1;

                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                // "양력" marks a solar date and "음력" a lunar one. Anything else
                                // aborts the restore.
                                if (data.equals("양력")) {
                                    DB.solarORlunar = true;
                                } else if (data.equals("음력")) {
                                    DB.solarORlunar = false;
                                } else {
                                    return false;
                                }

                                nextIndex = lastIndex + 1;

                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex - 1); // 년도 뒤 단위 문자 제거를 위해 lastIndex - 1

                                DB.year = Integer.parseInt(data);


                                nextIndex = lastIndex + 1;

                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex - 1); // 월 뒤 단위 문자 제거를 위해 lastIndex - 1

                                DB.month = Integer.parseInt(data);
                                // The backup stores months from 1. DB.month is kept from 0, so a
                                // stored 3 becomes 2.
                                DB.month -= 1;

                                nextIndex = lastIndex + 1;

                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex - 1); // 일 뒤 단위 문자 제거를 위해 lastIndex - 1

                                DB.day = Integer.parseInt(data);
                                // DB is a static object reused for every record. For a solar
                                // schedule, lunaryear, lunarmonth and lunarday keep whatever an
                                // earlier record left in them.
                                if (!DB.solarORlunar) {

                                    DB.lunaryear = DB.year;

                                    DB.lunarmonth = DB.month;

                                    DB.lunarday = DB.day;

                                }

                                nextIndex = lastIndex + 1;


                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                // The four repeat flags each accept only "1" or "0".
                                if (data.equals("1")) {
                                    DB.repeatYear = true;
                                } else if (data.equals("0")) {

                                    DB.repeatYear = false;
                                } else {
                                    return false;
                                }

                                nextIndex = lastIndex + 1;


                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                if (data.equals("1")) {
                                    DB.repeatMonth = true;
                                } else if (data.equals("0")) {

                                    DB.repeatMonth = false;
                                } else {
                                    return false;
                                }

                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                if (data.equals("1")) {
                                    DB.repeatWeek = true;
                                } else if (data.equals("0")) {

                                    DB.repeatWeek = false;
                                } else {
                                    return false;
                                }

                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                if (data.equals("1")) {
                                    DB.repeatDay = true;
                                } else if (data.equals("0")) {

                                    DB.repeatDay = false;
                                } else {
                                    return false;
                                }

                                // 사용하지 않는 항목 건너뜀
                                nextIndex = lastIndex + 1;
                                // The token here is skipped without reading it. A space must still
                                // follow it.
                                lastIndex = mSchedule.indexOf(" ", nextIndex);

                                if (lastIndex == -1) {
                                    return false;
                                }

                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                // Two trailing characters are cut from this token. "-" means no
                                // alarm. Any other value must be an integer once the two
                                // characters are removed.
                                data = mSchedule.substring(nextIndex, lastIndex - 2); // 알람데이 값 마지막 여백제거를 위해 lastIndex - 2

                                if (data.equals("-")) {
                                    DB.alarmCount = 0;
                                } else {
                                    DB.alarmCount = 1;
                                    DB.alarmDay = Integer.parseInt(data);
                                }


                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex - 1); // 알람 시간 값 마지막 여백제거를 위해 lastIndex - 1

                                // The hour and minute tokens are always consumed, even with no
                                // alarm. In that case they are ignored and the alarm defaults to
                                // 8:00.
                                if (DB.alarmCount != 0)
                                    DB.alarmHour = Integer.parseInt(data);
                                else
                                    DB.alarmHour = 8;



                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex - 2); // 알람 분 값 마지막 여백제거를 위해 lastIndex - 2

                                if (DB.alarmCount != 0)
                                    DB.alarmMinute = Integer.parseInt(data);
                                else
                                    DB.alarmMinute = 0;


                                // 사용하지 않는 두 항목 건너뜀
                                nextIndex = lastIndex + 1;
                                // Two more tokens are skipped before the am/pm token. Each must
                                // still end with a space.
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }

                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }

                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;

                                }

                                data = mSchedule.substring(nextIndex, lastIndex);

                                // Any token other than "오전" sets amORpm to false. Unexpected text
                                // is not rejected here.
                                DB.amORpm = data.equals("오전");
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                // One trailing character is removed from the hour token and two
                                // from the minute token below. A 3-character hour token like "10x"
                                // gives 10.
                                data = mSchedule.substring(nextIndex, lastIndex - 1);

                                DB.hour = Integer.parseInt(data);


                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex - 2);

                                DB.minute = Integer.parseInt(data);

                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);
                                DB.startYear = Integer.parseInt(data);

                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);
                                DB.startMonth = Integer.parseInt(data);
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);
                                DB.startDay = Integer.parseInt(data);
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);
                                DB.endYear = Integer.parseInt(data);
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);
                                DB.endMonth = Integer.parseInt(data);
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);
                                DB.endDay = Integer.parseInt(data);
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);
                                DB.repeatCycle = Integer.parseInt(data);
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);
                                DB.repeatCycleKind = Integer.parseInt(data);
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);
                                DB.repeatWeekNum = Integer.parseInt(data);
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);
                                DB.repeatYoil = Integer.parseInt(data);
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);
                                DB.textColor = Integer.parseInt(data);
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);
                                DB.textSize = Integer.parseInt(data);
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);
                                DB.repeatNthNum = Integer.parseInt(data);
                                nextIndex = lastIndex + 1;
                                // Content runs up to the next "┙", so it may include spaces.
                                lastIndex = mSchedule.indexOf("┙", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                // 작은따옴표는 두 번 써서 저장
                                String process_data = "";
                                if (!data.equals("")) {
                                    char ch = ' ';
                                    char[] str = data.toCharArray();
                                    for (int i = 0; i < str.length; i++) {
                                        ch = str[i];
                                        if (ch == '\'') {
                                            process_data = process_data + ch;
                                            process_data += ch;
                                        } else
                                            process_data = process_data + ch;
                                    }
                                }
                                DB.content = process_data;
                                // The +2 steps over both the "┙" terminator and the separator
                                // character after it. Every "┙"-terminated field is followed by
                                // the same two-character advance.
                                nextIndex = lastIndex + 2;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                // Only the value 1 turns message sending on. Any other integer
                                // turns it off, and a non-integer aborts the restore.
                                DB.sendMessageOnOff = (Integer.parseInt(data) == 1);
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                DB.sendMessageYear = Integer.parseInt(data);
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                DB.sendMessageMonth = Integer.parseInt(data);
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                DB.sendMessageDay = Integer.parseInt(data);
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                DB.sendMessageHour = Integer.parseInt(data);
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                DB.sendMessageMinute = Integer.parseInt(data);
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf("┙", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                process_data = "";
                                if (!data.equals("")) {
                                    char ch = ' ';
                                    char[] str = data.toCharArray();
                                    for (int i = 0; i < str.length; i++) {
                                        ch = str[i];
                                        if (ch == '\'') {
                                            process_data = process_data + ch;
                                            process_data += ch;
                                        } else
                                            process_data = process_data + ch;
                                    }
                                }
                                DB.sendMessageContent = process_data;
                                nextIndex = lastIndex + 2;

                                lastIndex = mSchedule.indexOf("┙", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);
                                process_data = "";
                                if (!data.equals("")) {
                                    char ch = ' ';
                                    char[] str = data.toCharArray();
                                    for (int i = 0; i < str.length; i++) {
                                        ch = str[i];
                                        if (ch == '\'') {
                                            process_data = process_data + ch;
                                            process_data += ch;
                                        } else
                                            process_data = process_data + ch;
                                    }
                                }
                                DB.alimSound = process_data;
                                nextIndex = lastIndex + 2;
                                lastIndex = mSchedule.indexOf("┙", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                process_data = "";
                                if (!data.equals("")) {
                                    char ch = ' ';
                                    char[] str = data.toCharArray();
                                    for (int i = 0; i < str.length; i++) {
                                        ch = str[i];
                                        if (ch == '\'') {
                                            process_data = process_data + ch;
                                            process_data += ch;
                                        } else
                                            process_data = process_data + ch;
                                    }
                                }
                                DB.customSpecialImage = process_data;
                                nextIndex = lastIndex + 2;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                DB.soundOnOff = Integer.parseInt(data);
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                DB.vibrationOnOff = Integer.parseInt(data);
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                DB.vibrationCount = Integer.parseInt(data);
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf("┙", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                DB.backgroundColor = Integer.parseInt(data);

                                nextIndex = lastIndex + 2;

                                // These three fields are copied from hour, minute and textColor
                                // parsed above. None of them is read from a token of its own.
                                DB.imageKind = DB.hour;
                                DB.imageOrDayColor = DB.minute;
                                DB.dayBackground = DB.textColor;
                                break;

                            case "d":
                                // 삭제된 일정 정보
                                DB.id = readChar;

                                nextIndex = lastIndex + 1;

                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex - 1); // 년도 뒤 단위 문자 제거를 위해 lastIndex - 1

                                DB.year = Integer.parseInt(data);

                                nextIndex = lastIndex + 1;

                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex - 1); // 월 뒤 단위 문자 제거를 위해 lastIndex - 1

                                DB.month = Integer.parseInt(data);
                                DB.month -= 1;

                                nextIndex = lastIndex + 1;

                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex - 1); // 일 뒤 단위 문자 제거를 위해 lastIndex - 1

                                DB.day = Integer.parseInt(data);

                                // The +2 skips the space after the day token plus one more
                                // character before the next record.
                                nextIndex = lastIndex + 2;

                                // alarmCount here is whatever the last schedule record set, since
                                // this record does not read one.
                                scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);
                                // In a do-while, continue jumps to the nextIndex < length check.
                                // So d, a, m and i records never reach the duplicate check or the
                                // schedule insert below.
                                continue;

                            case "a":
                                // 첨부파일 정보
                                attachDB.id = readChar;

                                nextIndex = lastIndex + 1;


                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                attachDB.kind = Integer.parseInt(data);

                                nextIndex = lastIndex + 1;

                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                // The file name from the backup is appended directly to the
                                // current save folder.
                                String attachSavePath = String.valueOf(AttachedFile.getNewSavePath(mContext));
                                attachDB.filepath = attachSavePath + data;

                                // The +2 steps past the space after the file name and one more
                                // character.
                                nextIndex = lastIndex + 2;

                                // The stored path is the save folder plus a name taken from the
                                // backup text. It is inserted only if its canonical form stays
                                // inside that folder. A name whose ".." parts or links lead
                                // outside the folder is dropped without error.
                                if (includeAttachFile && isInsideFolder(attachSavePath, attachDB.filepath)) {
                                    scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                                }
                                continue;

                            case "m": {
                                // SMS정보
                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf("┙", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }

                                data = mSchedule.substring(nextIndex, lastIndex);
                                String number = data;
                                // Both the number and the message end with "┙". Either may contain
                                // spaces, and each advance skips the terminator and one separator.
                                nextIndex = lastIndex + 2;

                                lastIndex = mSchedule.indexOf("┙", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);
                                String message = data;

                                nextIndex = lastIndex + 2;

                                scheduleDB.insertSendMessageDB(readChar, number, message);
                            }
                            continue;

                            case "i": {
                                attach_ImageDB.workid = readChar;

                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }

                                data = mSchedule.substring(nextIndex, lastIndex);
                                attach_ImageDB.imagekind = Integer.parseInt(data);

                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }

                                data = mSchedule.substring(nextIndex, lastIndex);
                                attach_ImageDB.color = Integer.parseInt(data);

                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf(" ", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }

                                data = mSchedule.substring(nextIndex, lastIndex);
                                attach_ImageDB.background = Integer.parseInt(data);

                                nextIndex = lastIndex + 1;
                                lastIndex = mSchedule.indexOf("┙", nextIndex);
                                if (lastIndex == -1) {
                                    return false;
                                }
                                data = mSchedule.substring(nextIndex, lastIndex);

                                attach_ImageDB.customSpecialImagePath = data;

                                nextIndex = lastIndex + 2;

                                // Restored images are always stored as kind 4. The number field is
                                // not read from the backup, so the value left on the static object
                                // is passed.
                                attach_ImageDB.kind = 4; //4는 커스텀

                                scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind,
                                        attach_ImageDB.color, attach_ImageDB.background, attach_ImageDB.customSpecialImagePath,
                                        attach_ImageDB.kind, attach_ImageDB.number);

                            }
                            continue;

                            default:
                                return false;
                        }
                    } catch (IndexOutOfBoundsException | NumberFormatException e) {
                        return false;
                    }

                    // 같은 일정이 이미 있으면 중복으로 세고 건너뜀
                    if (DB.solarORlunar) {
                        if (scheduleDB.checkSameEvent(DB.kind, true, DB.year,
                                DB.month, DB.day, false, DB.content)) {
                            progressTask.Duplication++;
                            // Resetting readChar after a skipped duplicate means the d, a, m or i
                            // records that follow it get -10000. Without the reset they would be
                            // linked to the schedule inserted before.
                            readChar = -10000;
                            continue;
                        }
                    } else {
                        if (scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear,
                                DB.lunarmonth, DB.lunarday, DB.yundal, DB.content)) {
                            progressTask.Duplication++;
                            readChar = -10000;
                            continue;
                        }
                    }
                    scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
                    progressTask.doProgress();
                    // readChar is updated only after a successful insert. This is what links the
                    // next d, a, m or i records to this schedule.
                    readChar = scheduleDB.getLastDB_ID();
                } while (nextIndex < length);

                // Attachments are unzipped only after every record has parsed. 122 takes a
                // filesystem path and 121 takes a DocumentFile. Any other zipFileKind unzips
                // nothing.
                if (includeAttachFile) {
                    switch (zipFileKind) {
                        case 122:
                            if (attachZipPath != null) {
                                unzip(mContext, attachZipPath, AttachedFile.getNewSavePath(mContext));
                            }
                            break;
                        case 121:
                            if (attachDocumnetFile != null) {
                                unzip(mContext, attachDocumnetFile, AttachedFile.getNewSavePath(mContext));
                            }
                            break;
                    }
                }

                // The mark archive is unzipped whatever includeAttachFile says. It uses the same
                // 122/121 choice.
                switch (zipFileKind) {
                    case 122:
                        if (markZipPath != null) {
                            unzip(mContext, markZipPath, CalendarData.getInternalMemoryPath(context));
                        }
                        break;
                    case 121:
                        if (markDocumentFile != null) {
                            unzip(mContext, markDocumentFile, CalendarData.getInternalMemoryPath(context));
                        }
                        break;
                }

                return true;

            } else {
                // Any prefix other than "55" is handed to the version 54 parser with the same
                // arguments.
                return add54BackupDataToDB(context, progressTask);
            }
    }

    /**
     * Returns true only when path, after canonical resolution of "." and ".." parts and links,
     * lies strictly below folder. Any IOException during resolution counts as outside.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String folderPath = new File(folder).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            // The separator is added so that a sibling folder sharing the prefix does not match.
            // For example, /x/ab/f is not inside /x/a. A path equal to the folder itself also
            // returns false.
            return targetPath.startsWith(folderPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}

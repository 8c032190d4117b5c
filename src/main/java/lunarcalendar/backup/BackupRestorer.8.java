package lunarcalendar.backup;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import androidx.documentfile.provider.DocumentFile;
import app.lunarcalendar.dbData;
import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.attachedfile.AttachedFile;

/**
 * Restores a version-4.7 text backup into the schedule database, one record after another. DB and
 * attachDB are static and reused for every record, so any field a record does not set keeps the
 * value from an earlier record or an earlier call.
 */
public class BackupRestorer {
    static dbData DB = new dbData();
    static AttachedFile attachDB = new AttachedFile();
    private String attachZipPath;
    int zipFileKind;
    public DocumentFile attachDocumnetFile = null;
    Context mContext;
    ScheduleDbHelper scheduleDB;

    /**
     * Returns false if the input is shorter than two characters, or if a field is cut short or is
     * not a number. Rows inserted before that point stay in the database. Any text that does not
     * start with "47" goes to the 4.6 parser instead. An unknown marker only stops parsing, and
     * the method still returns true.
     */
    public boolean add50BackupDataToDB(Context context, String read, String encryptionCode, boolean bRestoreAttachFile) {
        int readlll = read.length();
        String tempStr = "";

        try{ // 파일길이가 2 미만일수도 있으니...
            tempStr = read.substring(0, 2);
        }catch (IndexOutOfBoundsException e){
            return false;
        }

        if (tempStr.equals("47") == false) {
            // 기존 Version4.6 백업 파일임.
            return add46BackupDataToDB(context, read);
        }

        // bb is the read cursor and idx is the next delimiter. cc holds the id that "d" and "a"
        // records attach to. It starts at -10000 until the first schedule is inserted, and after
        // that it is always the id of the most recent schedule.
        int bb = 0, cc = -10000;
        int idx = 0;

        // 필드를 더 읽을 수 없거나 알 수 없는 값이면 루프를 빠져나가 첨부파일 복원 후 true 반환
        try {
            while (true) {
                // Steps past the leading token of the record. Only the position after it matters.
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);

                // 윤달 여부/삭제 기일/첨부파일 구분
                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                if (tempStr.equals("y")) {
                    DB.yundal = true;
                } else if (tempStr.equals("n")) {
                    DB.yundal = false;
                } else if (tempStr.equals("d")) {
                    /* 삭제 기일 정보 */

                    DB.id = cc;

                    bb = idx + 1;
                    idx = read.indexOf(" ", bb);
                    if (idx == -1) break;
                    // idx - 1 drops the last character of the token, so "2023X" gives 2023. A
                    // one-character token gives "", and parseInt then throws, which returns false.
                    tempStr = read.substring(bb, idx - 1);
                    DB.year = Integer.parseInt(tempStr);

                    bb = idx + 1;
                    idx = read.indexOf(" ", bb);
                    if (idx == -1) break;
                    tempStr = read.substring(bb, idx - 1);
                    DB.month = Integer.parseInt(tempStr);
                    DB.month--; // 백업시 0~11에서 1~12로 변경되므로 원래 값 0~11 변경함.

                    bb = idx + 1;
                    idx = read.indexOf(" ", bb);
                    if (idx == -1) break;
                    tempStr = read.substring(bb, idx - 1);
                    DB.day = Integer.parseInt(tempStr);

                    // Skips the space and one more character, the separator that ends the record.
                    bb = idx + 2;

                    // alarmCount is not read for this record type. It carries over from the
                    // previous schedule record.
                    scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);

                    if (bb < readlll) {
                        continue;
                    }else{ // while 문 빠저나감.
                        break;
                    }
                }else if (bRestoreAttachFile && tempStr.equals("a")) {
                    /* 첨부파일 정보 */
                    attachDB.id = cc;

                    bb = idx + 1;
                    idx = read.indexOf(" ", bb);
                    if (idx == -1) break;
                    tempStr = read.substring(bb, idx);
                    attachDB.kind = Integer.parseInt(tempStr);

                    bb = idx + 1;
                    idx = read.indexOf(" ", bb);
                    if (idx == -1) break;
                    attachDB.filepath = read.substring(bb, idx);
                    String attachSavePath = AttachedFile.getNewSavePath(mContext);
                    // The stored name is joined onto the save folder. The row is inserted only if
                    // the resolved path stays inside that folder, so names that climb out with
                    // ".." are dropped.
                    attachDB.filepath = attachSavePath + attachDB.filepath;

                    bb = idx + 2;

                    // INSERT SQL 실행
                    if (isInsideFolder(attachSavePath, attachDB.filepath)) {
                        scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                    }

                    if (bb < readlll) {
                        continue;
                    }else{ // while 문 빠저나감.
                        break;
                    }
                }else{
                    break;
                }

                // 종류
                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                // Unknown kind letters stop parsing, and the method still returns true.
                if (tempStr.equals("a")) {
                    DB.kind = 1;
                } else if (tempStr.equals("w")) {
                    DB.kind = 2;
                } else if (tempStr.equals("m")) {
                    DB.kind = 3;
                } else if (tempStr.equals("s")) {
                    DB.kind = 4;
                } else{
                    break;
                }

                // 양력/음력
                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                if (tempStr.equals("양력")) {
                    DB.solarORlunar = true;
                } else if (tempStr.equals("음력")) {
                    DB.solarORlunar = false;
                } else{
                    break;
                }

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx - 1);
                DB.year = Integer.parseInt(tempStr);

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx - 1);
                DB.month = Integer.parseInt(tempStr);
                DB.month--; // 백업시 0~11에서 1~12로 변경되므로 원래 값 0~11 변경함.

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx - 1);
                DB.day = Integer.parseInt(tempStr);

                // Only lunar dates are copied to the lunar fields. For solar dates, those fields
                // keep whatever the previous record left.
                if (DB.solarORlunar == false) {
                    DB.lunaryear = DB.year; DB.lunarmonth = DB.month; DB.lunarday = DB.day;
                }

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                if (tempStr.equals("매년반복")) {
                    DB.repeatYear = true;
                } else if (tempStr.equals("반복없음")) {
                    DB.repeatYear = false;
                } else {
                    break;
                }

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                if (tempStr.equals("매월반복")) {
                    DB.repeatMonth = true;
                } else if (tempStr.equals("반복없음")) {
                    DB.repeatMonth = false;
                } else {
                    break;
                }

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                if (tempStr.equals("매주반복")) {
                    DB.repeatWeek = true;
                } else if (tempStr.equals("반복없음")) {
                    DB.repeatWeek = false;
                } else {
                    break;
                }

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                if (tempStr.equals("매일반복")) {
                    DB.repeatDay = true;
                } else if (tempStr.equals("반복없음")) {
                    DB.repeatDay = false;
                } else {
                    break;
                }

                // Reads past one field without using its value.
                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                // idx - 2 drops two trailing characters, so "3XX" gives 3. "-" means no alarm.
                tempStr = read.substring(bb, idx - 2);
                if (tempStr.equals("-")) {
                    DB.alarmCount = 0;
                } else {
                    DB.alarmCount = 1;
                    DB.alarmDay = Integer.parseInt(tempStr);
                }

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx - 1);
                // With no alarm, the hour and minute fields are not parsed, and the alarm defaults
                // to 8:00.
                if (DB.alarmCount != 0) {
                    DB.alarmHour = Integer.parseInt(tempStr);
                } else{
                    DB.alarmHour = 8;
                }

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx - 2);
                if (DB.alarmCount != 0) {
                    DB.alarmMinute = Integer.parseInt(tempStr);
                } else{
                    DB.alarmMinute = 0;
                }

                // Reads past two fields without using their values.
                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                // Any value other than 오전 is treated as PM.
                if (tempStr.equals("오전")) {
                    DB.amORpm = true;
                } else {
                    DB.amORpm = false;
                }

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx - 1);
                DB.hour = Integer.parseInt(tempStr);

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx - 2);
                DB.minute = Integer.parseInt(tempStr);

                // The start, end, repeat and colour fields are plain numbers with no suffix to
                // trim.
                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                DB.startYear = Integer.parseInt(tempStr);

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                DB.startMonth = Integer.parseInt(tempStr);

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                DB.startDay = Integer.parseInt(tempStr);

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                DB.endYear = Integer.parseInt(tempStr);

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                DB.endMonth = Integer.parseInt(tempStr);

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                DB.endDay = Integer.parseInt(tempStr);

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                DB.repeatCycle = Integer.parseInt(tempStr);

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                DB.repeatCycleKind = Integer.parseInt(tempStr);

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                DB.repeatWeekNum = Integer.parseInt(tempStr);

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                DB.repeatYoil = Integer.parseInt(tempStr);

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                DB.textColor = Integer.parseInt(tempStr);

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                DB.textSize = Integer.parseInt(tempStr);

                bb = idx + 1;
                idx = read.indexOf(" ", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                DB.repeatNthNum = Integer.parseInt(tempStr);

                bb = idx + 1;
                // The content ends at U+2519 rather than at a space, so it may contain spaces.
                idx = read.indexOf("\u2519", bb);
                if (idx == -1) break;
                tempStr = read.substring(bb, idx);
                // 내용의 홑따옴표(')를 두 개로 바꿔 SQL 문에서 이스케이프함.
                if (tempStr.equals("") == false) {
                    // Each ' becomes '', so it's becomes it''s.
                    char[] sqlStr = tempStr.toCharArray();
                    tempStr = "";
                    for (int i = 0; i < sqlStr.length; i++) {
                        if (sqlStr[i] == '\'') {
                            tempStr = tempStr + "'";
                            tempStr = tempStr + "'";
                        } else {
                            tempStr = tempStr + sqlStr[i];
                        }
                    }
                }
                DB.content = tempStr;

                // Skips the end marker plus one more character, the separator between records.
                bb = idx + 2;

                DB.backgroundColor = 0xffffff; // 배경색 기본값

                DB.imageKind = DB.hour;
                DB.imageOrDayColor = DB.minute;
                DB.dayBackground = DB.textColor;

                // INSERT SQL 실행
                scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);

                // Later "d" and "a" records take this id until the next schedule row is inserted.
                cc = scheduleDB.getLastDB_ID();


                if (bb < readlll) {
                    continue;
                }
                break;
            }
        }catch (IndexOutOfBoundsException e){
            return false;
        }catch (NumberFormatException e){
            return false;
        }

        // Attachments are unzipped only after the text has been fully parsed. If zipFileKind is
        // any value other than 121 or 122, nothing is extracted.
        if (bRestoreAttachFile) {
            if (zipFileKind == 121) {
                if (attachDocumnetFile != null) { /* 첨부 파일 압축 해제하기 - 공유 문서 제공자로 백업한 경우 */
                    unzip(mContext, attachDocumnetFile, AttachedFile.getNewSavePath(mContext));
                }
            }else if (zipFileKind == 122) {
                if (attachZipPath != null) { /* 첨부 파일 압축 해제하기 - Java Zip File IO 사용하여 도큐먼트 백업 경로에 직접 백업한 파일 읽기 */
                    unzip(mContext, attachZipPath, AttachedFile.getNewSavePath(mContext));
                }
            }
        }

        return true;
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before the comparison. The appended
     * separator keeps "/a/bc/x" from matching base "/a/b". The base folder itself does not count
     * as inside. If a path cannot be resolved, the result is false.
     */
    private static boolean isInsideFolder(String basePath, String path) {
        try {
            String base = new File(basePath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}

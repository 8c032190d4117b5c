package lunarcalendar.backup;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import app.lunarcalendar.AppState;
import app.lunarcalendar.CalendarData;
import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import app.lunarcalendar.dbData;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BackupRestorer {

    static dbData DB;
    // 복원 중인 백업 파일의 버전
    public static int backupVersion;
    private static boolean cancelRestore = false;
    public DocumentFile attachDocumnetFile = null;
    public DocumentFile markDocumentFile = null;

    static {
        DB = new dbData();
    }

    int Duplication;
    Context mContext;
    ScheduleDbHelper scheduleDB;
    private boolean restoreOk;
    // 첨부 파일 zip 경로
    private String attachZipPath;
    // 그림 파일 zip 경로
    private String markZipPath;
    // 121 : 폴더 기반 (DocumentFile), 122 : 단일 파일 경로
    int zipFileKind;
    private final RestoreListener rtListener;
    // 첨부파일과 그림 파일 모두 포함이면 true
    // 첨부파일은 없어도 그림파일만 있는 경우가 있음
    private boolean includeAttachFile;

    private void clearRestoreFlags(Disposable disposable) throws Throwable {
        // cancelRestore is static, so this reset applies to every instance.
        cancelRestore = false;
        Duplication = 0;
    }

    private void onBackupLoaded(Boolean ok) throws Throwable {
        if (ok) {
            // 113 means no unzip was attempted and, like 110, shows no toast. It stays when
            // zipFileKind is neither 121 nor 122.
            int anInt = 113;
            if (includeAttachFile) { // 첨부파일 포함 시 첨부파일도 복원
                int attachResult = 113;
                if (zipFileKind == 121) // 폴더 기반 zip 파일 저장시
                {
                    if (attachDocumnetFile != null)
                        attachResult = unzip(mContext, attachDocumnetFile, AttachedFile.getNewSavePath(mContext));
                    else
                        Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
                } else if (zipFileKind == 122) // 단일 파일 저장시
                {
                    if (attachZipPath != null)
                        attachResult = unzip(mContext, attachZipPath, AttachedFile.getNewSavePath(mContext));
                    else
                        Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
                }

                if (attachResult == 110) ;
                else if (attachResult == 112)
                    Toast.makeText(mContext, "첨부 파일이 손상되었습니다...", Toast.LENGTH_SHORT).show();
                else if (attachResult == 111)
                    Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();

            }

            // unzip mark
            if (zipFileKind == 121) // 폴더 기반 zip 파일 저장시
            {
                // Mark images are restored regardless of includeAttachFile.
                if (markDocumentFile != null)
                    anInt = unzip(mContext, markDocumentFile, CalendarData.getInternalMemoryPath(mContext));
                else
                    Toast.makeText(mContext, "그림 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
            } else if (zipFileKind == 122) // 단일 파일 저장시
            {
                if (markZipPath != null)
                    anInt = unzip(mContext, markZipPath, CalendarData.getInternalMemoryPath(mContext));
                else
                    Toast.makeText(mContext, "그림 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
            }

            if (anInt == 110) ;
            else if (anInt == 112)
                Toast.makeText(mContext, "달력 표시 이미지 파일이 손상되었습니다...", Toast.LENGTH_SHORT).show();
            else if (anInt == 111)
                Toast.makeText(mContext, "달력 표시 이미지 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();


            // restoreEnd is called whenever the backup loaded, whatever the unzip results; unzip
            // failures are only shown as toasts.
            rtListener.restoreEnd(Duplication);
        } else
            rtListener.restoreStop(Duplication);
    }

    private void loadBackupFile() {
        AppState.mDisposables.add(
                Single.fromCallable(this::loadBackupFileInBackground).doOnSubscribe(t -> onRestoreSubscribe(this, (Disposable) t))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(b -> onRestoreResult(this, (Boolean) b)));
    }

    /**
     * Returns 12 for an empty string, 11 when the first two characters are not a number, and 14
     * once a restore has been started. str must not be null.
     */
    private int runRestore(Context context, String str) {
        if (str.isEmpty())
            return 12;

        int versionNo;
        try {
            // Only the first two characters form the version. "5 ..." fails to parse, "61..."
            // selects RestoreTask5, and 62 and above go to loadBackupFile.
            versionNo = Integer.parseInt(str.substring(0, 2));
            backupVersion = versionNo;
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            Toast.makeText(context, "일정파일이 손상되었습니다...", Toast.LENGTH_SHORT).show();
            return 11;
        }

        // restoreOk and the static backupVersion are set before any task starts.
        restoreOk = true;
        // 백업 버전에 맞는 복원 작업 실행
        if (versionNo < 56)
            new RestoreTask(context).execute();
        else if (versionNo < 57)
            new RestoreTask2(context).execute();
        else if (versionNo < 58)
            new RestoreTask3(context).execute();
        else if (versionNo < 59)
            new RestoreTask4(context).execute();
        else if (versionNo < 60)
            new ExtractTask(context).execute();
        else if (versionNo < 61) {
            new DefaultRestoreTask(context).execute();
        } else if (versionNo < 62) {
            new RestoreTask5(context).execute();
        } else
            loadBackupFile();
        return 14;
    }

    /**
     * Returns 110 when every entry has been read, 111 when a file cannot be opened during
     * extraction, 112 on any other I/O error, and 113 when there is no document or it cannot be
     * opened.
     */
    public static int unzip(Context context, DocumentFile documentFile, String destDirStr) {
        if (documentFile == null)
            return 113;

        Uri fileUri = documentFile.getUri();    // content:// 파일 경로

        ContentResolver resolver = context.getContentResolver();
        InputStream is = null;
        try {
            is = resolver.openInputStream(fileUri);
        } catch (FileNotFoundException fileNotFoundException) {
            return 113;
        }

        ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(is));

        // One buffer serves every entry, and the output buffer uses the same 8192-byte size.
        byte[] buffer = new byte[8192];
        ZipEntry zipEntry;
        try {
            while ((zipEntry = zipIn.getNextEntry()) != null) {
                // The entry name is appended directly, so destDirStr must end with a path
                // separator.
                String filePath = destDirStr + zipEntry.getName();

                File destFile = new File(filePath);
                String canonicalPath = destFile.getCanonicalPath();
                // destDirStr is compared as given, not canonicalized, so a destination under
                // /data/user/0 would never prefix a canonical path that resolves under /data/data;
                // the 12-character "/data/user/0" prefix is swapped, e.g. "/data/user/0/x/files/"
                // becomes "/data/data/x/files/".
                String canonicalDestinationDirPath = destDirStr;
                // /data/user/0 경로가 /data/data 로 정규화되는 경우 처리
                if(canonicalDestinationDirPath.startsWith("/data/user/0") && canonicalPath.startsWith("/data/data"))
                    canonicalDestinationDirPath = ("/data/data" + canonicalDestinationDirPath.substring(12));

                // Extraction stops at the first entry whose canonical path falls outside the
                // destination directory, such as a name containing "../".
                if (!canonicalPath.startsWith(canonicalDestinationDirPath)) {
                    Toast.makeText(context, "압축파일 풀기에서 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (zipEntry.isDirectory()) {
                    if (!destFile.isDirectory()) {
                        destFile.mkdirs();
                    }
                } else {
                    File parentDir = destFile.getParentFile();
                    if (parentDir != null && !parentDir.isDirectory()) {
                        parentDir.mkdirs();
                    }

                    // Existing files at the destination are overwritten, not appended to.
                    FileOutputStream fos = new FileOutputStream(destFile, false);
                    BufferedOutputStream bos = new BufferedOutputStream(fos, buffer.length);
                    int len;
                    try {
                        while ((len = zipIn.read(buffer, 0, buffer.length)) != -1) {
                            bos.write(buffer, 0, len);
                        }
                        zipIn.closeEntry();
                    } finally {
                        bos.flush();
                        bos.close();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            try {
                zipIn.close();
            } catch (IOException iOException) {
                return 112;
            }
            return 111;
        } catch (IOException ioException) {
            try {
                zipIn.close();
            } catch (IOException iOException) {
                return 112;
            }
            return 112;
        } finally {
            // This finally block runs after every path, including the returns in the catch blocks,
            // so a failure to close turns any result, success included, into 112.
            try {
                zipIn.close();
            } catch (IOException iOException) {
                return 112;
            }
        }
        return 110;
    }

    // 버전 24 형식의 백업 문자열을 파싱하여 DB에 추가 (다른 형식은 addOldBackupDataToDB 로 처리)
    public boolean add24BackupDataToDB(Context context, String str) {
        // A missing separator anywhere ends parsing with true, keeping the records inserted so
        // far. A malformed number, or a string shorter than two characters, returns false, even if
        // earlier records were already inserted.
        int length = str.length();

        String substring;
        try {
            substring = str.substring(0, 2);
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        if (!substring.equals("24")) {
            return addOldBackupDataToDB(context, str);
        }

        int lastId = -10000;
        int pos = 0;
        while (true) {
            dbData scheduledata;
            try {
                int start = pos;
                int end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                str.substring(start, end); // 첫 항목은 사용하지 않음

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                String flag = str.substring(start, end);
                switch (flag) {
                    case "y":
                        DB.yundal = true;
                        break;
                    case "n":
                        DB.yundal = false;
                        break;
                    case "d": {
                        // 삭제된 일정 정보
                        DB.id = lastId;
                        start = end + 1;
                        end = str.indexOf(" ", start);
                        if (end == -1)
                            return true;
                        // The last character of each date token is dropped before parsing, e.g.
                        // "2023X" gives 2023. The month is then stored zero-based, so "3X" gives
                        // 2.
                        DB.year = Integer.parseInt(str.substring(start, end - 1));
                        start = end + 1;
                        end = str.indexOf(" ", start);
                        if (end == -1)
                            return true;
                        DB.month = Integer.parseInt(str.substring(start, end - 1));
                        DB.month--;
                        start = end + 1;
                        pos = str.indexOf(" ", start);
                        if (pos == -1)
                            return true;
                        DB.day = Integer.parseInt(str.substring(start, pos - 1));
                        // Skips the separator space and one more character to reach the next
                        // record.
                        pos += 2;
                        scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);
                        if (pos >= length)
                            return true;
                        continue;
                    }
                    // Any flag other than y, n or d ends parsing with true.
                    default:
                        return true;
                }

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                String kind = str.substring(start, end);
                if (kind.equals("a")) {
                    DB.kind = 1;
                } else if (kind.equals("w")) {
                    DB.kind = 2;
                } else {
                    return true;
                }

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                String calendarKind = str.substring(start, end);
                if (calendarKind.equals("\uc591\ub825")) { // 양력
                    DB.solarORlunar = true;
                } else if (calendarKind.equals("\uc74c\ub825")) { // 음력
                    DB.solarORlunar = false;
                } else {
                    return true;
                }

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                DB.year = Integer.parseInt(str.substring(start, end - 1));

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                DB.month = Integer.parseInt(str.substring(start, end - 1));
                DB.month--;

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                DB.day = Integer.parseInt(str.substring(start, end - 1));
                if (!DB.solarORlunar) {
                    DB.lunaryear = DB.year;
                    DB.lunarmonth = DB.month;
                    DB.lunarday = DB.day;
                }

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                String repeatYear = str.substring(start, end);
                if (repeatYear.equals("\ub9e4\ub144\ubc18\ubcf5")) { // 매년반복
                    DB.repeatYear = true;
                } else if (repeatYear.equals("\ubc18\ubcf5\uc5c6\uc74c")) { // 반복없음
                    DB.repeatYear = false;
                } else {
                    return true;
                }

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                String repeatMonth = str.substring(start, end);
                if (repeatMonth.equals("\ub9e4\uc6d4\ubc18\ubcf5")) { // 매월반복
                    DB.repeatMonth = true;
                } else if (repeatMonth.equals("\ubc18\ubcf5\uc5c6\uc74c")) {
                    DB.repeatMonth = false;
                } else {
                    return true;
                }

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                String repeatWeek = str.substring(start, end);
                if (repeatWeek.equals("\ub9e4\uc8fc\ubc18\ubcf5")) { // 매주반복
                    DB.repeatWeek = true;
                } else if (repeatWeek.equals("\ubc18\ubcf5\uc5c6\uc74c")) {
                    DB.repeatWeek = false;
                } else {
                    return true;
                }

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                String repeatDay = str.substring(start, end);
                if (repeatDay.equals("\ub9e4\uc77c\ubc18\ubcf5")) { // 매일반복
                    DB.repeatDay = true;
                } else if (repeatDay.equals("\ubc18\ubcf5\uc5c6\uc74c")) {
                    DB.repeatDay = false;
                } else {
                    return true;
                }

                // 사용하지 않는 항목 건너뜀
                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;

                // 알람 일 ("-" 이면 알람 없음)
                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                // Alarm day and minute tokens drop two trailing characters, e.g. "15XY" gives 15.
                // A "-" day means no alarm, but the hour and minute tokens are still consumed.
                String alarmDay = str.substring(start, end - 2);
                if (alarmDay.equals("-")) {
                    DB.alarmCount = 0;
                } else {
                    DB.alarmCount = 1;
                    DB.alarmDay = Integer.parseInt(alarmDay);
                }

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                String alarmHour = str.substring(start, end - 1);
                if (DB.alarmCount != 0) {
                    DB.alarmHour = Integer.parseInt(alarmHour);
                } else {
                    // Without an alarm the alarm time defaults to 8:00.
                    DB.alarmHour = 8;
                }

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                String alarmMinute = str.substring(start, end - 2);
                if (DB.alarmCount != 0) {
                    DB.alarmMinute = Integer.parseInt(alarmMinute);
                } else {
                    DB.alarmMinute = 0;
                }

                // 사용하지 않는 두 항목 건너뜀
                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                // Any token other than the 오전 marker sets amORpm to false.
                if (str.substring(start, end).equals("\uc624\uc804")) { // 오전
                    DB.amORpm = true;
                } else {
                    DB.amORpm = false;
                }

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                DB.hour = Integer.parseInt(str.substring(start, end - 1));

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                DB.minute = Integer.parseInt(str.substring(start, end - 2));

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                DB.startYear = Integer.parseInt(str.substring(start, end));

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                DB.startMonth = Integer.parseInt(str.substring(start, end));

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                DB.startDay = Integer.parseInt(str.substring(start, end));

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                DB.endYear = Integer.parseInt(str.substring(start, end));

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                DB.endMonth = Integer.parseInt(str.substring(start, end));

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                DB.endDay = Integer.parseInt(str.substring(start, end));

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                DB.repeatCycle = Integer.parseInt(str.substring(start, end));

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                DB.repeatCycleKind = Integer.parseInt(str.substring(start, end));

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                DB.repeatWeekNum = Integer.parseInt(str.substring(start, end));

                start = end + 1;
                end = str.indexOf(" ", start);
                if (end == -1)
                    return true;
                DB.repeatYoil = Integer.parseInt(str.substring(start, end));
                DB.textColor = 1;
                DB.textSize = 1;

                // 일정 내용은 구분 문자까지
                start = end + 1;
                pos = str.indexOf("\u2519", start);
                if (pos == -1)
                    return true;
                String content = str.substring(start, pos);
                if (!content.equals("")) {
                    // 작은따옴표는 두 번 써서 이스케이프
                    char[] charArray = content.toCharArray();
                    // Each apostrophe is written twice, e.g. "it's" becomes "it''s".
                    content = "";
                    for (int i = 0; i < charArray.length; i++) {
                        if (charArray[i] == '\'') {
                            String str3 = content + "\'";
                            content = str3 + "'";
                        } else {
                            content = content + charArray[i];
                        }
                    }
                }
                // DB is a single static object, so this is an alias, not a copy. Each record
                // overwrites the fields the previous one set. Fields a record does not set carry
                // over, such as the lunar date for a solar record or alarmCount for a "d" record.
                scheduledata = DB;
                scheduledata.content = content;
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                return false;
            }
            // Skips the end marker and the character after it.
            pos += 2;
            // 16777215 is 0xFFFFFF, all 24 RGB bits set.
            scheduledata.backgroundColor = 16777215;
            scheduledata.imageKind = scheduledata.hour;
            scheduledata.imageOrDayColor = scheduledata.minute;
            scheduledata.dayBackground = scheduledata.textColor;
            scheduleDB.accessScheduleAndSetAlarm(context, 0, scheduledata);
            lastId = scheduleDB.getLastDB_ID();
            if (pos >= length) {
                return true;
            }
        }
    }

}

package cyd.lunarcalendar.backup;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.add_schedule.AttachImageDB;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import app.lunarcalendar.dbData;

/**
 * The three static record objects are shared by every instance and every call. Each record
 * overwrites them field by field, so a field a branch does not set keeps the value left by the
 * previous record.
 */
public class DatePickerDialogFragment {
    Context mContext;
    ScheduleDbHelper scheduleDB;
    /**
     * This is set on every call from the first two characters of allData, and later code reads it
     * again from here.
     */
    public static int backupVersion;
    static dbData DB = new dbData();
    static AttachedFile attachDB = new AttachedFile();
    static AttachImageDB attach_ImageDB = new AttachImageDB();

    /**
     * Returns true only when base + name, once canonicalized, names an entry somewhere below base.
     * The target's parent is checked rather than the target itself, so a name that resolves to
     * base itself (e.g. an empty name) returns false.
     */
    private static boolean isInsideFolder(String base, String name) {
        try {
            // An empty base is compared as the working directory. In that case name alone is
            // resolved against the same directory.
            File baseDir = new File(base.isEmpty() ? "." : base).getCanonicalFile();
            // base and name are joined as plain strings, so base must end with a separator. For
            // example, base "/a/b" with name "c" resolves to "/a/bc", whose parent "/a" lies above
            // base, so the check returns false. Canonicalizing collapses ".." and follows symbolic
            // links, so "../x" ends up outside base and is rejected.
            File target = new File(base + name).getCanonicalFile().getParentFile();
            while (target != null) {
                if (target.equals(baseDir)) {
                    return true;
                }
                target = target.getParentFile();
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    public String restore58CloudBackupData(Context context, String allData, boolean duplicationCheck, int start, int scheduleID) {
        try {
            char[] tmp;
            // Only two characters are read, so the version must be exactly two digits; for
            // example, the prefix "58" gives 58. A shorter string or non-digits land in the catch
            // blocks below and return the error string.
            backupVersion = Integer.parseInt(allData.substring(0,2));

            // Below 58, nothing here is parsed. start and scheduleID reach the version-57 parser
            // unchanged.
            if(backupVersion >= 58) {
                int m=0;
                // Each scan leaves m on the terminating space. If no space is found, m ends equal
                // to length, which the following check treats as a truncated record.
                for( m=start; m<allData.length(); m++) {
                    tmp = allData.substring(m,m+1).toCharArray();
                    if(tmp[0] == ' ' ) {
                        break;
                    }
                }
                if(m >= allData.length()) {
                    return "backup file error";
                }
                String eventType = allData.substring(start,m);
                start = m+1;
                for( m=start; m<allData.length(); m++) {
                    tmp = allData.substring(m,m+1).toCharArray();
                    if(tmp[0] == ' ' ) {
                        break;
                    }
                }
                if(m >= allData.length()) {
                    return "backup file error";
                }
                String scheduleType = allData.substring(start,m);
                // "n" and "y" mark a full schedule record and set yundal. "d", "a" and "i" are the
                // other record kinds, and each returns before the duplicate check.
                if(scheduleType.equals("n") || scheduleType.equals("y")) {
                    if(scheduleType.equals("n")) {
                        DB.yundal = false;
                    } else if (scheduleType.equals("y")) {
                        DB.yundal = true;
                    }

                    // 일정 종류
                    start = m+1;
                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m + 1).toCharArray();
                        if (tmp[0] == ' ') {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    String scheduleKind = allData.substring(start,m);
                    if(scheduleKind.equals("a")) {
                        DB.kind = 1;
                    } else if (scheduleKind.equals("w")) {
                        DB.kind = 2;
                    } else if (scheduleKind.equals("m")) {
                        DB.kind = 3;
                    } else if (scheduleKind.equals("s")) {
                        DB.kind = 4;
                    } else if (scheduleKind.equals("y")) {
                        DB.kind = 8;
                    } else if (scheduleKind.equals("i")) {
                        DB.kind = 21;
                    } else { // 일정 종류가 a,w,m,s,y,i 중에서 아무것도 아닌 경우
                        return "backup file error";
                    }

                    start = m+1;
                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m + 1).toCharArray();
                        if (tmp[0] == ' ') {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    String scheduleDate = allData.substring(start,m);
                    if(scheduleDate.equals("양력")) {
                        DB.solarORlunar = true;
                    } else if (scheduleDate.equals("음력")) {
                        DB.solarORlunar = false;
                    } else {    // 양력/음력/년반복/월반복/주반복/일반복 중에서 아무것도 아닌 경우
                        return "backup file error";
                    }

                    // 일정 날짜
                    start = m+1;
                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m + 1).toCharArray();
                        if (tmp[0] == ' ') {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    // The end index is m-1, so the last character of the token is dropped before
                    // parsing; a token of 5 characters yields its first 4. An empty token makes
                    // the end index fall before start and is reported as an error.
                    scheduleDate = allData.substring(start,m-1);
                    DB.year = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m + 1).toCharArray();
                        if (tmp[0] == ' ') {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m-1);
                    DB.month = Integer.parseInt(scheduleDate);
                    // The month is stored zero-based; "3" becomes 2.
                    DB.month--;
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m + 1).toCharArray();
                        if (tmp[0] == ' ') {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m-1);
                    DB.day = Integer.parseInt(scheduleDate);
                    // The lunar fields are copied only for lunar dates, after the month has been
                    // decremented, so lunarmonth is zero-based too. For solar dates they keep the
                    // previous record's values.
                    if(DB.solarORlunar == false) {
                        DB.lunaryear = DB.year;
                        DB.lunarmonth =DB.month;
                        DB.lunarday =DB.day;
                    }
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m + 1).toCharArray();
                        if (tmp[0] == ' ') {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    if (scheduleDate.equals("1")) {
                        DB.repeatYear = true;
                    } else if (scheduleDate.equals("0")) {
                        DB.repeatYear = false;
                    } else {    // 양력/음력/년반복/월반복/주반복/일반복 중에서 아무것도 아닌 경우
                        return "backup file error";
                    }
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m + 1).toCharArray();
                        if (tmp[0] == ' ') {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    if (scheduleDate.equals("1")) {
                        DB.repeatMonth = true;
                    } else if (scheduleDate.equals("0")) {
                        DB.repeatMonth = false;
                    } else {    // 양력/음력/년반복/월반복/주반복/일반복 중에서 아무것도 아닌 경우
                        return "backup file error";
                    }
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    if (scheduleDate.equals("1")) {
                        DB.repeatWeek = true;
                    } else if (scheduleDate.equals("0")) {
                        DB.repeatWeek = false;
                    } else {    // 양력/음력/년반복/월반복/주반복/일반복 중에서 아무것도 아닌 경우
                        return "backup file error";
                    }
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    if (scheduleDate.equals("1")) {
                        DB.repeatDay = true;
                    } else if (scheduleDate.equals("0")) {
                        DB.repeatDay = false;
                    } else {    // 양력/음력/년반복/월반복/주반복/일반복 중에서 아무것도 아닌 경우
                        return "backup file error";
                    }
                    start = m+1;

                    // This token's content is not stored here; the scan only moves past it so that
                    // the alarm-day field lands at the right position.
                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    // Two trailing characters are dropped, so "-" must be followed by exactly two
                    // characters to count as no alarm. Any other result must parse as an integer
                    // and sets a single alarm.
                    scheduleDate = allData.substring(start,m-2);
                    if (scheduleDate.equals("-")) {
                        DB.alarmCount = 0;
                    } else {
                        DB.alarmCount = 1;
                        DB.alarmDay = Integer.parseInt(scheduleDate);
                    }
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    // The hour token is still cut with m-1 when there is no alarm, so it must hold
                    // at least one character or the cut throws. Its content is only parsed when an
                    // alarm exists; otherwise the hour defaults to 8.
                    scheduleDate = allData.substring(start,m-1);
                    if (DB.alarmCount != 0) {
                        DB.alarmHour = Integer.parseInt(scheduleDate);
                    } else {
                        DB.alarmHour = 8;
                    }
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    // Two trailing characters are dropped. Without an alarm the minute defaults to
                    // 0 and the token is not parsed.
                    scheduleDate = allData.substring(start,m-2);
                    if (DB.alarmCount != 0) {
                        DB.alarmMinute = Integer.parseInt(scheduleDate);
                    } else {
                        DB.alarmMinute = 0;
                    }
                    start = m+1;

                    // Two tokens are passed over here without being stored. The am/pm token
                    // follows them.
                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    start = m+1; //오전/오후
                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    // Any token other than "오전", including an unexpected one, sets amORpm to false
                    // rather than failing.
                    if(scheduleDate.equals("오전")) {
                        DB.amORpm = true;
                    } else {
                        DB.amORpm = false;
                    }
                    start = m+1; //시간

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    // One trailing character is dropped from the hour, and two from the minute
                    // below.
                    scheduleDate = allData.substring(start,m-1);
                    DB.hour = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m-2);
                    DB.minute = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.startYear = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.startMonth = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.startDay = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.endYear = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.endMonth = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.endDay = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.repeatCycle = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.repeatCycleKind = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.repeatWeekNum = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.repeatYoil = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m + 1).toCharArray();
                        if (tmp[0] == ' ') {
                            break;
                        }
                    }
                    if (m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start, m);
                    DB.textColor = Integer.parseInt(scheduleDate);
                    start = m + 1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.textSize = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.repeatNthNum = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == '\u2519' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.content = scheduleDate;
                    start = m+2;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    // Only 1 means on; any other integer means off, while a non-integer is an
                    // error.
                    DB.sendMessageOnOff = (Integer.parseInt(scheduleDate) == 1) ? true : false;
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.sendMessageYear = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.sendMessageMonth = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.sendMessageDay = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.sendMessageHour = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.sendMessageMinute = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == '\u2519' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.sendMessageContent = scheduleDate;
                    start = m+2;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == '\u2519' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.alimSound = scheduleDate;
                    start = m+2;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == '\u2519' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.customSpecialImage = scheduleDate;
                    start = m+2;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m + 1).toCharArray();
                        if (tmp[0] == ' ') {
                            break;
                        }
                    }
                    if (m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.soundOnOff = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m + 1).toCharArray();
                        if (tmp[0] == ' ') {
                            break;
                        }
                    }
                    if (m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.vibrationOnOff = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m + 1).toCharArray();
                        if (tmp[0] == ' ') {
                            break;
                        }
                    }
                    if (m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.vibrationCount = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m + 1).toCharArray();
                        if (tmp[0] == ' ') {
                            break;
                        }
                    }
                    if (m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.backgroundColor = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m + 1).toCharArray();
                        if (tmp[0] == ' ') {
                            break;
                        }
                    }
                    if (m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.imageKind = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m + 1).toCharArray();
                        if (tmp[0] == ' ') {
                            break;
                        }
                    }
                    if (m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.imageOrDayColor = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m + 1).toCharArray();
                        if (tmp[0] == ' ') {
                            break;
                        }
                    }
                    if (m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.dayBackground = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m + 1).toCharArray();
                        if (tmp[0] == ' ') {
                            break;
                        }
                    }
                    if (m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.imageNumber = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m + 1).toCharArray();
                        if (tmp[0] == ' ') {
                            break;
                        }
                    }
                    if (m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m);
                    DB.speechOnOff = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m + 1).toCharArray();
                        if (tmp[0] == '\u2519') {
                            break;
                        }
                    }
                    if (m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start, m);
                    DB.volumeValue = Integer.parseInt(scheduleDate);
                    start = m + 2;
                } else if(scheduleType.equals("d")) {
                    start = m+1;
                    DB.id = scheduleID;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    String scheduleDate = allData.substring(start,m-1);
                    DB.year = Integer.parseInt(scheduleDate);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m-1);
                    DB.month = Integer.parseInt(scheduleDate);
                    DB.month--;
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    scheduleDate = allData.substring(start,m-1);
                    DB.day = Integer.parseInt(scheduleDate);

                    // alarmCount is not read from this record. It carries whatever the last record
                    // parsed into the shared DB left there.
                    scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);

                    // The offset points two characters past the space that ends the day token.
                    return "noschedule" + (m+2);
                } else if(scheduleType.equals("a")) {
                    // An "a" record stores an attached file for scheduleID under the app's save
                    // folder.
                    attachDB.id = scheduleID;
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    String filePath = allData.substring(start,m);
                    attachDB.kind = Integer.parseInt(filePath);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == '\u2519' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    filePath = allData.substring(start,m);
                    // The save folder comes from mContext, not from the context argument.
                    String savePath = AttachedFile.getNewSavePath(mContext);
                    // A name whose resolved path falls outside the save folder rejects the whole
                    // record. For example, "../x" resolves above the folder and is refused.
                    if (!isInsideFolder(savePath, filePath)) {
                        return "backup file error";
                    }
                    // The stored path is the save folder joined with the checked name, exactly as
                    // it was verified above.
                    attachDB.filepath = savePath + filePath;
                    start = m+2;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == '\u2519' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    // This field is read only to advance past it. fileuri is always stored as
                    // null.
                    filePath = allData.substring(start,m);
                    attachDB.fileuri = null;
                    start = m+2;

                    // The attachment row is written only when duplicationCheck is true. The
                    // returned offset advances either way.
                    if (duplicationCheck)
                        scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);

                    return "noschedule" + start;

                } else if(scheduleType.equals("i")) {
                    attach_ImageDB.workid = scheduleID;
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    String imginfo = allData.substring(start,m);
                    attach_ImageDB.imagekind = Integer.parseInt(imginfo);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    imginfo = allData.substring(start,m);
                    attach_ImageDB.color = Integer.parseInt(imginfo);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    imginfo = allData.substring(start,m);
                    attach_ImageDB.background = Integer.parseInt(imginfo);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == '\u2519' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    imginfo = allData.substring(start,m);
                    attach_ImageDB.customSpecialImagePath = imginfo;
                    start = m+2;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == ' ' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    imginfo = allData.substring(start,m);
                    attach_ImageDB.kind = Integer.parseInt(imginfo);
                    start = m+1;

                    for( m=start; m<allData.length(); m++ ) {
                        tmp = allData.substring(m, m+1).toCharArray();
                        if(tmp[0] == '\u2519' ) {
                            break;
                        }
                    }
                    if(m >= allData.length()) {
                        return "backup file error";
                    }
                    imginfo = allData.substring(start,m);
                    attach_ImageDB.number = Integer.parseInt(imginfo);
                    start = m+2;

                    // This insert runs for every "i" record, regardless of duplicationCheck.
                    scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind,attach_ImageDB.color
                            ,attach_ImageDB.background,attach_ImageDB.customSpecialImagePath,attach_ImageDB.kind,attach_ImageDB.number);

                    return "noschedule" + start;
                } else { // 일정 구분이 y,n,d,a,i 중에서 아무것도 아닌 경우
                    return "backup file error";
                }
            }
        } catch(IndexOutOfBoundsException indexError) {
            return "backup file error";
        } catch(NumberFormatException numberError) {
            return "backup file error";
        }

        // Only versions below 58 reach this point with nothing parsed, and they are handed over
        // whole.
        if (backupVersion < 58) {
            return restore57CloudBackupData(context, allData, duplicationCheck, start, scheduleID);
        }

        // A solar date is matched with yundal fixed to false. A lunar date is matched on the lunar
        // fields and yundal. A match returns before anything is written, so a repeated restore
        // skips existing schedules.
        if (DB.solarORlunar == true) {  // 중복 체크
            if (scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false, DB.content) == true) {  // 중복인 경우
                return "duplication" + start;
            }
        }else {
            if (scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content) == true) {  // 중복인 경우
                return "duplication" + start;
            }
        }
        // Only a schedule record that is not a duplicate reaches the insert, which also sets its
        // alarm from the parsed alarm fields.
        scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);

        return "ok" + start;
    }
}

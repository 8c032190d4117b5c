package lunarcalendar.backup;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;
import app.lunarcalendar.dbData;
import app.lunarcalendar.ScheduleDbHelper;

public class BackupRestorer {
    public DocumentFile attachDocumnetFile = null;
    public DocumentFile markDocumentFile = null;
    /**
     * DB is static, so one record object is shared by every instance and call. Any field a format
     * does not set keeps its value from the previous record or restore. textColor in
     * addOld1BackupDataToDB and alarmDay in records without an alarm both behave this way.
     */
    static dbData DB = new dbData();
    ScheduleDbHelper scheduleDB;
    int zipFileKind;

    private String attachZipPath;
    private String markZipPath;
    private String mSchedule;
    private static boolean cancelRestore = false;
    private boolean includeAttachFile;

    public int addBackupDataToDB(Context context, String schedule, DocumentFile attachDocumnetFile, boolean includeAttachFile, DocumentFile markDocumentFile){
        mSchedule = schedule;
        this.attachDocumnetFile = attachDocumnetFile;
        this.includeAttachFile = includeAttachFile;
        this.markDocumentFile = markDocumentFile;
        // Paths left by a previous restore on this instance are cleared before runRestore.
        attachZipPath = null;
        markZipPath = null;
        zipFileKind = 121;
        return runRestore(context, schedule);
    }

    /**
     * Same record layout as addOldBackupDataToDB, but without the leading yundal token. Each
     * record is stored as soon as it is parsed.
     */
    public boolean addOld1BackupDataToDB(Context context, String schedule) {
        int s,i, len = schedule.length();
        String index, token;
        String sub1;
        try {
            // An empty string makes substring(0,1) throw, so empty input returns false without
            // touching the database.
            sub1 = schedule.substring(0,1);
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        // Formats are tried in a chain. addOldBackupDataToDB passes anything not starting with "y"
        // or "n" here, and this method passes anything not starting with "a" or "w" to
        // addOld2BackupDataToDB.
        if (!sub1.equals("a") && !sub1.equals("w"))
            return addOld2BackupDataToDB(context, schedule);
        for (s=0;; ) {
            try {
                // This format has no yundal token, so it is cleared for each record instead of
                // being inherited from the shared DB.
                DB.yundal = false;

                // A missing separator or an unknown keyword ends the parse with true. A bad number
                // or a too-short token returns false. Either way, records already passed to
                // accessScheduleAndSetAlarm stay stored.
                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i);
                if (index.equals("a"))
                    DB.kind = 1;
                else if (index.equals("w"))
                    DB.kind = 2;
                else
                    return true;
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i);
                if (index.equals("양력"))
                    DB.solarORlunar = true;
                else if (index.equals("음력"))
                    DB.solarORlunar = false;
                else
                    return true;
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                // Numeric tokens end in a one-character unit that is cut off before parsing. For
                // example, 2015 followed by one unit character parses as 2015.
                index = schedule.substring(s, i-1);
                DB.year = Integer.parseInt(index);
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i-1);
                DB.month = Integer.parseInt(index);
                // Months are stored zero-based, so a month token of 3 gives 2.
                DB.month--;
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i-1);
                DB.day = Integer.parseInt(index);
                // Lunar dates are also copied into the lunar fields. Solar records leave those
                // fields as the previous record set them.
                if (DB.solarORlunar == false) {
                    DB.lunaryear = DB.year;
                    DB.lunarmonth = DB.month;
                    DB.lunarday = DB.day;
                }
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i);
                if (index.equals("매년반복"))
                    DB.repeatYear = true;
                else if (index.equals("반복없음"))
                    DB.repeatYear = false;
                else
                    return true;
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                // Two trailing characters are cut before the "-" check, so a no-alarm token must
                // still carry its two-character suffix. A bare "-" puts the end index before the
                // start, and the whole restore returns false.
                index = schedule.substring(s, i-2);
                if (index.equals("-"))
                    DB.alarmCount = 0;
                else {
                    DB.alarmCount = 1;
                    DB.alarmDay = Integer.parseInt(index);
                }
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i-1);
                // With no alarm, the hour and minute tokens are not parsed and may hold anything.
                // 8 and 0 become the alarm time.
                if (DB.alarmCount != 0)
                    DB.alarmHour = Integer.parseInt(index);
                else
                    DB.alarmHour = 8;
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i-2);
                if (DB.alarmCount != 0)
                    DB.alarmMinute = Integer.parseInt(index);
                else
                    DB.alarmMinute = 0;
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i);
                // Any token other than "오전" sets amORpm to false.
                DB.amORpm = index.equals("오전") ? true : false;

                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i-1);
                DB.hour = Integer.parseInt(index);
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i-2);
                DB.minute = Integer.parseInt(index);
                s=i+1;

                i = schedule.indexOf("\u2519", s);
                if(i==-1) return true;
                token = schedule.substring(s, i);
                if (!token.equals("")) {
                    // Each single quote is doubled, the SQL string-literal escape. For example,
                    // it's becomes it''s.
                    char[] cha = token.toCharArray();
                    token="";
                    for (int j=0; j<cha.length; j++) {
                        if (cha[j] == '\'')
                            token = token + "'" + "'";
                        else
                            token = token + cha[j];
                    }
                }
                DB.content = token;
                s=i+2;
                // In Android's ARGB layout, 0x00ffffff is white with zero alpha.
                DB.backgroundColor = 0x00ffffff;
                //새 버전의 내용으로 저장
                DB.imageKind = DB.hour;
                DB.imageOrDayColor = DB.minute;
                DB.dayBackground = DB.textColor;

                scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);

                // The loop ends only when the next record would start at or past the end of the
                // string.
                if (s>=len) break;

            } catch (NumberFormatException e) {
                return false;
            } catch (IndexOutOfBoundsException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parses records that begin with a yundal token "y" or "n". Each record is stored as soon as
     * it is parsed.
     */
    public boolean addOldBackupDataToDB(Context context, String schedule) {
        int s,i, len = schedule.length();
        String index, token;
        String sub1;
        try {
            sub1 = schedule.substring(0,1);
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        if (!sub1.equals("y") && !sub1.equals("n"))
            return addOld1BackupDataToDB(context, schedule);
        for (s=0;; ) {
            try {
                i = schedule.indexOf(" ", s);
                // A missing separator or an unknown keyword ends the parse with true. A bad number
                // or a too-short token returns false. Either way, records already stored stay in
                // the database.
                if(i==-1) return true;
                index = schedule.substring(s, i);
                if (index.equals("y"))
                    DB.yundal = true;
                else if (index.equals("n"))
                    DB.yundal = false;
                else
                    return true;
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i);
                if (index.equals("a"))
                    DB.kind = 1;
                else if (index.equals("w"))
                    DB.kind = 2;
                else
                    return true;
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i);
                if (index.equals("양력"))
                    DB.solarORlunar = true;
                else if (index.equals("음력"))
                    DB.solarORlunar = false;
                else
                    return true;
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i-1);
                DB.year = Integer.parseInt(index);
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i-1);
                DB.month = Integer.parseInt(index);
                DB.month--;
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i-1);
                DB.day = Integer.parseInt(index);
                if (!DB.solarORlunar) {
                    DB.lunaryear = DB.year;
                    DB.lunarmonth = DB.month;
                    DB.lunarday = DB.day;
                }
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i);
                if (index.equals("매년반복"))
                    DB.repeatYear = true;
                else if (index.equals("반복없음"))
                    DB.repeatYear = false;
                else
                    return true;
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i-2);
                if (index.equals("-"))
                    DB.alarmCount = 0;
                else {
                    DB.alarmCount = 1;
                    DB.alarmDay = Integer.parseInt(index);
                }
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i-1);
                if (DB.alarmCount != 0)
                    DB.alarmHour = Integer.parseInt(index);
                else
                    DB.alarmHour = 8;
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i-2);
                if (DB.alarmCount != 0)
                    DB.alarmMinute = Integer.parseInt(index);
                else
                    DB.alarmMinute = 0;
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i);
                DB.amORpm = index.equals("오전") ? true : false;

                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i-1);
                DB.hour = Integer.parseInt(index);
                s=i+1;

                i = schedule.indexOf(" ", s);
                if(i==-1) return true;
                index = schedule.substring(s, i-2);
                DB.minute = Integer.parseInt(index);
                s=i+1;

                // textColor is fixed at 1 here, so dayBackground below is always 1 for this
                // format.
                DB.textColor = 1;
                DB.textSize = 1;

                i = schedule.indexOf("\u2519", s);
                if(i==-1) return true;
                token = schedule.substring(s, i);
                if (!token.equals("")) {
                    char[] cha = token.toCharArray();
                    token="";
                    for (int j=0; j<cha.length; j++) {
                        if (cha[j] == '\'')
                            token = token + "'" + "'";
                        else
                            token = token + cha[j];
                    }
                }
                DB.content = token;
                s=i+2;
                DB.backgroundColor = 0x00ffffff;

                //새 버전의 내용으로 저장
                DB.imageKind = DB.hour;
                DB.imageOrDayColor = DB.minute;
                DB.dayBackground = DB.textColor;

                scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);

                if (s>=len) break;

            } catch (NumberFormatException e) {
                return false;
            } catch (IndexOutOfBoundsException e) {
                return false;
            }
        }
        return true;
    }

    public void cancelRestoring() {
        // cancelRestore is static, so a call through any instance sets it for all of them.
        cancelRestore = true;
    }
}

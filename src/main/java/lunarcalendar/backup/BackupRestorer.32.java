package lunarcalendar.backup;

import android.content.Context;
import android.os.AsyncTask;

import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.add_schedule.AttachImageDB;
import cyd.lunarcalendar.alim.AlarmTime;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import app.lunarcalendar.dbData;

/**
 * Restores schedules and their attached images, files, extra alarms and delete entries from a
 * space- and "┙"-separated backup text into the schedule database.
 */
public class BackupRestorer {

    /**
     * Shared static holders reused for every record. Fields are not reset between records, so a
     * value that a record does not set keeps the previous record's value. Examples are the lunar
     * date, alarmDay and yundal.
     */
    static dbData DB = new dbData();
    static AttachedFile attachDB = new AttachedFile();
    AlarmTime multipleAlarmDB = new AlarmTime();

    static AttachImageDB attach_ImageDB = new AttachImageDB();

    ScheduleDbHelper scheduleDB;
    Context mContext;
    int Duplication = 0;



    /**
     * Background task that walks the backup text one record at a time. Each record starts with a
     * color and a one-letter kind, both terminated by a space. Returns false on the first
     * malformed record.
     */
    public class RestoreTask5 extends AsyncTask<Void, Void, Boolean> {
        Context context;
        /**
         * Shadows the outer Duplication. The count of skipped duplicates is kept on the task.
         */
        int Duplication = 0; // 복원과정에서 중복된 일정의 수

        /**
         * Returns true when every record has been consumed or a cancel was requested. Returns
         * false when a separator is missing, a field is not numeric, or a kind letter is unknown.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            int pos1 = 0, pos2 = 0, pos3 = 0, pos4 = 0, pos5 = 0, pos6 = 0, pos7 = 0, pos8 = 0, pos9 = 0, pos10 = 0, pos11 = 0,
                    pos12 = 0, pos13 = 0, pos14 = 0, pos15 = 0, pos16 = 0, pos17 = 0, pos18 = 0, pos19 = 0, pos20 = 0, pos21 = 0, pos22 = 0,
                    pos23 = 0, pos24 = 0, pos25 = 0, pos26 = 0, pos27 = 0, pos28 = 0, pos29 = 0, pos30 = 0, pos31 = 0, pos32 = 0,
                    pos33 = 0, pos34 = 0, pos35 = 0, pos36 = 0, pos37 = 0, pos38 = 0, pos39 = 0, pos40 = 0, pos41 = 0, pos42 = 0,
                    pos43 = 0, pos44 = 0, pos45 = 0, pos46 = 0, pos47 = 0, pos48 = 0, pos49 = 0, pos50 = 0, pos51 = 0, pos52 = 0;

            // The length is read once. Each handler compares the advanced cursor against it to
            // decide whether another record follows.
            int endPos = getSchedule(BackupRestorer.this).length();
            int pos = 0; // 현재 레코드의 시작 위치
            // Sentinel owner id. Sub-records ("i", "a", "1", "d") attach to the schedule saved
            // just before them, so they must follow their schedule record in the text. While this
            // is still -10000, whether at the start or after a duplicate was skipped, those
            // sub-records are stored with -10000 as their owner.
            int last_DB_ID = -10000;

            while (true) {

                // Checked once per record, so a cancel takes effect only between records.
                if (isCancelRestore()) {
                    cancel(true);
                } else {
                    try {
                        // The color is read and kept only as a local string; it is not copied into
                        // the database record.
                        int colorEnd = getSchedule(BackupRestorer.this).indexOf(" ", pos); // 색
                        if (colorEnd == -1)
                            return false;
                        String color = getSchedule(BackupRestorer.this).substring(pos, colorEnd);
                        colorEnd = colorEnd + 1; // 레코드 종류
                        pos1 = getSchedule(BackupRestorer.this).indexOf(" ", colorEnd);
                        if (pos1 == -1)
                            return false;
                        String kindstr = getSchedule(BackupRestorer.this).substring(colorEnd, pos1);

                        switch (kindstr) {
                            case "y":          //윤달
                                // "y" and "n" only set the leap-month flag and then fall out of
                                // the switch to parse a full schedule body. All other kinds parse
                                // their own fields and continue straight to the next record.
                                DB.yundal = true;
                                break;
                            case "n":          //윤달 아님
                                DB.yundal = false;
                                break;
                            case "i":          //이미지 정보
                                // An image record takes the id of the schedule saved just before
                                // it.
                                attach_ImageDB.workid = last_DB_ID;
                                pos1 = pos1 + 1; // imagekind
                                pos2 = getSchedule(BackupRestorer.this).indexOf(" ", pos1);
                                if (pos2 == -1)
                                    return false;
                                String imgkind = getSchedule(BackupRestorer.this).substring(pos1, pos2);
                                attach_ImageDB.imagekind = Integer.parseInt(imgkind);
                                pos2 = pos2 + 1; //color
                                pos3 = getSchedule(BackupRestorer.this).indexOf(" ", pos2);
                                if (pos3 == -1)
                                    return false;
                                String imgcolor = getSchedule(BackupRestorer.this).substring(pos2, pos3);
                                attach_ImageDB.color = Integer.parseInt(imgcolor);
                                pos3 = pos3 + 1; //background
                                pos4 = getSchedule(BackupRestorer.this).indexOf(" ", pos3);
                                if (pos4 == -1)
                                    return false;
                                String imgbackground = getSchedule(BackupRestorer.this).substring(pos3, pos4);
                                attach_ImageDB.background = Integer.parseInt(imgbackground);
                                pos4 = pos4 + 1;
                                pos5 = getSchedule(BackupRestorer.this).indexOf("┙", pos4);
                                if (pos5 == -1)
                                    return false;
                                String customImgpath = getSchedule(BackupRestorer.this).substring(pos4, pos5);
                                attach_ImageDB.customSpecialImagePath = customImgpath;
                                // A "┙"-terminated field is followed by one more separator
                                // character, so the cursor skips two positions: the mark and the
                                // character after it. Every "┙" field below is stepped over the
                                // same way.
                                pos5 = pos5 + 2;
                                pos6 = getSchedule(BackupRestorer.this).indexOf(" ", pos5);
                                if (pos6 == -1)
                                    return false;
                                String customImgKind = getSchedule(BackupRestorer.this).substring(pos5, pos6);
                                attach_ImageDB.kind = Integer.parseInt(customImgKind);
                                pos6 = pos6 + 1;
                                pos = getSchedule(BackupRestorer.this).indexOf("┙", pos6);
                                if (pos == -1)
                                    return false;
                                String customImgNumber = getSchedule(BackupRestorer.this).substring(pos6, pos);
                                attach_ImageDB.number = Integer.parseInt(customImgNumber);
                                pos = pos + 2;
                                scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind, attach_ImageDB.color, attach_ImageDB.background,
                                        attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind, attach_ImageDB.number);

                                if (pos >= endPos)
                                    return true;
                                else
                                    continue;

                            case "a":          //첨부파일
                                attachDB.id = last_DB_ID;
                                pos1 = pos1 + 1; // kind
                                pos2 = getSchedule(BackupRestorer.this).indexOf(" ", pos1);
                                if (pos2 == -1)
                                    return false;
                                String attachKind = getSchedule(BackupRestorer.this).substring(pos1, pos2);
                                attachDB.kind = Integer.parseInt(attachKind);
                                pos2 = pos2 + 1;
                                pos3 = getSchedule(BackupRestorer.this).indexOf("┙", pos2);
                                if (pos3 == -1)
                                    return false;
                                String attachfilepath = getSchedule(BackupRestorer.this).substring(pos2, pos3);
                                // The stored path is rebuilt under the current save directory.
                                // Only the trailing part comes from the backup.
                                attachDB.filepath = AttachedFile.getNewSavePath(mContext) + attachfilepath;
                                pos3 = pos3 + 2;
                                pos = getSchedule(BackupRestorer.this).indexOf("┙", pos3);
                                if (pos == -1)
                                    return false;
                                String attachfileuri = getSchedule(BackupRestorer.this).substring(pos3, pos);
                                // The uri text is read only to move the cursor past it.
                                attachDB.fileuri = null;
                                pos = pos + 2;

                                // The attachment row is written only when attachments were chosen
                                // for the restore. The fields are parsed either way so the cursor
                                // stays in step.
                                if (isIncludeAttachFile(BackupRestorer.this))
                                    scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, attachDB.fileuri);

                                if (pos >= endPos)
                                    return true;
                                else
                                    continue;

                            case "1":          //멀티플알람
                                pos1 = pos1 + 1; //multiple day
                                pos2 = getSchedule(BackupRestorer.this).indexOf(" ", pos1);
                                if (pos2 == -1)
                                    return false;
                                String multipleday = getSchedule(BackupRestorer.this).substring(pos1, pos2);
                                multipleAlarmDB.day = Integer.parseInt(multipleday);
                                pos2 = pos2 + 1; //multiple hour
                                pos3 = getSchedule(BackupRestorer.this).indexOf(" ", pos2);
                                if (pos3 == -1)
                                    return false;
                                String multiplehour = getSchedule(BackupRestorer.this).substring(pos2, pos3);
                                multipleAlarmDB.hour = Integer.parseInt(multiplehour);
                                pos3 = pos3 + 1; //multiple minute
                                pos = getSchedule(BackupRestorer.this).indexOf(" ", pos3);
                                if (pos == -1)
                                    return false;
                                String multipleminute = getSchedule(BackupRestorer.this).substring(pos3, pos);

                                multipleAlarmDB.minute = Integer.parseInt(multipleminute);
                                // The minute field ends with a space, yet the cursor skips two
                                // characters, so one more separator character is expected before
                                // the next record.
                                pos = pos + 2;
                                // Each "1" record adds one more alarm to the schedule saved just
                                // before it.
                                scheduleDB.insertMultipleAlarm(last_DB_ID, multipleAlarmDB);
                                if (pos >= endPos)
                                    return true;
                                else
                                    continue;

                            case "d":          //삭제명단
                                DB.id = last_DB_ID;
                                pos1 = pos1 + 1; // delete year
                                pos2 = getSchedule(BackupRestorer.this).indexOf(" ", pos1);
                                if (pos2 == -1)
                                    return false;
                                // The end index is one before the space, so one trailing character
                                // after the number is dropped. For example, if "12" plus a
                                // one-character mark starts at 10 and the space is at 13,
                                // substring(10, 12) gives "12".
                                String del_year = getSchedule(BackupRestorer.this).substring(pos1, pos2 - 1);
                                DB.year = Integer.parseInt(del_year);
                                pos2 = pos2 + 1; // delete month
                                pos3 = getSchedule(BackupRestorer.this).indexOf(" ", pos2);
                                if (pos3 == -1)
                                    return false;
                                String del_month = getSchedule(BackupRestorer.this).substring(pos2, pos3 - 1);

                                DB.month = Integer.parseInt(del_month);
                                // Months arrive 1-based and are stored 0-based: "5" becomes 4.
                                DB.month--;
                                pos3 = pos3 + 1; //delete day
                                pos4 = getSchedule(BackupRestorer.this).indexOf(" ", pos3);
                                if (pos4 == -1)
                                    return false;
                                String del_day = getSchedule(BackupRestorer.this).substring(pos3, pos4 - 1);
                                DB.day = Integer.parseInt(del_day);

                                pos4 = pos4 + 1; //delete deletecase
                                pos = getSchedule(BackupRestorer.this).indexOf(" ", pos4);
                                if (pos == -1)
                                    return false;
                                String del_case = getSchedule(BackupRestorer.this).substring(pos4, pos);
                                int deletecase = Integer.parseInt(del_case);
                                // Unlike the other record kinds, a delete record ends after a
                                // single space, so only one character is skipped here.
                                pos = pos + 1;
                                // Passes whatever alarmCount the last parsed schedule left in the
                                // shared DB object, not a value read from this record.
                                scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, deletecase, DB.alarmCount);

                                if (pos >= endPos) {
                                    return true; //전부 완료
                                }
                                else
                                    continue;

                            default:
                                // An unknown record kind stops the whole restore with false.
                                // Records inserted before this point stay in the database.
                                return false;
                        }

                        // 일정
                        pos1 = pos1 + 1; //일정종류
                        pos2 = getSchedule(BackupRestorer.this).indexOf(" ", pos1);
                        if (pos2 == -1)
                            return false;
                        String kindinfo = getSchedule(BackupRestorer.this).substring(pos1, pos2);

                        // Only these six letters are accepted. Any other schedule kind rejects the
                        // whole restore.
                        if (kindinfo.equals("a"))
                            DB.kind = 22;
                        else if (kindinfo.equals("w"))
                            DB.kind = 2;
                        else if (kindinfo.equals("m"))
                            DB.kind = 3;
                        else if (kindinfo.equals("s"))
                            DB.kind = 4;
                        else if (kindinfo.equals("y"))
                            DB.kind = 8;
                        else if (kindinfo.equals("i")) {
                            DB.kind = 21;

                        } else
                            return false;
                        pos2 = pos2 + 1; // 양력or음력
                        pos3 = getSchedule(BackupRestorer.this).indexOf(" ", pos2);
                        if (pos3 == -1)
                            return false;
                        String yornstr = getSchedule(BackupRestorer.this).substring(pos2, pos3);
                        // Must be exactly "양력" or "음력". Anything else fails the restore.
                        if (yornstr.equals("양력"))
                            DB.solarORlunar = true;
                        else if (yornstr.equals("음력"))
                            DB.solarORlunar = false;
                        else return false;
                        pos3 = pos3 + 1; //년 yy
                        pos4 = getSchedule(BackupRestorer.this).indexOf(" ", pos3);
                        if (pos4 == -1)
                            return false;
                        String year = getSchedule(BackupRestorer.this).substring(pos3, pos4 - 1);
                        DB.year = Integer.parseInt(year);
                        pos4 = pos4 + 1; //월 mm
                        pos5 = getSchedule(BackupRestorer.this).indexOf(" ", pos4);
                        if (pos5 == -1)
                            return false;
                        String month = getSchedule(BackupRestorer.this).substring(pos4, pos5 - 1);

                        DB.month = Integer.parseInt(month);
                        DB.month--;
                        pos5 = pos5 + 1; //일
                        pos6 = getSchedule(BackupRestorer.this).indexOf(" ", pos5);
                        if (pos6 == -1)
                            return false;
                        String day = getSchedule(BackupRestorer.this).substring(pos5, pos6 - 1);
                        DB.day = Integer.parseInt(day);
                        // The lunar date fields are filled only for lunar schedules. For solar
                        // ones they keep the values from an earlier record.
                        if (!DB.solarORlunar) {
                            DB.lunaryear = DB.year;
                            DB.lunarmonth = DB.month;
                            DB.lunarday = DB.day;
                        }

                        pos6 = pos6 + 1; //주기적용 yr
                        pos7 = getSchedule(BackupRestorer.this).indexOf(" ", pos6);
                        if (pos7 == -1)
                            return false;
                        String repeatYstr = getSchedule(BackupRestorer.this).substring(pos6, pos7);
                        // Each repeat flag must be exactly "1" or "0".
                        if (repeatYstr.equals("1"))
                            DB.repeatYear = true;
                        else if (repeatYstr.equals("0"))
                            DB.repeatYear = false;
                        else
                            return false;
                        pos7 = pos7 + 1; //주기적용 repeat mt
                        pos8 = getSchedule(BackupRestorer.this).indexOf(" ", pos7);
                        if (pos8 == -1)
                            return false;
                        String repeatmstr = getSchedule(BackupRestorer.this).substring(pos7, pos8);
                        if (repeatmstr.equals("1"))
                            DB.repeatMonth = true;
                        else if (repeatmstr.equals("0"))
                            DB.repeatMonth = false;
                        else
                            return false;
                        pos8 = pos8 + 1; //주기적용 repeat wk
                        pos9 = getSchedule(BackupRestorer.this).indexOf(" ", pos8);
                        if (pos9 == -1)
                            return false;
                        String repeatWstr = getSchedule(BackupRestorer.this).substring(pos8, pos9);
                        if (repeatWstr.equals("1"))
                            DB.repeatWeek = true;
                        else if (repeatWstr.equals("0"))
                            DB.repeatWeek = false;
                        else
                            return false;
                        pos9 = pos9 + 1; //주기적용 repeat dy

                        pos10 = getSchedule(BackupRestorer.this).indexOf(" ", pos9);
                        if (pos10 == -1)
                            return false;
                        String repeatDstr = getSchedule(BackupRestorer.this).substring(pos9, pos10);
                        if (repeatDstr.equals("1"))
                            DB.repeatDay = true;
                        else if (repeatDstr.equals("0"))
                            DB.repeatDay = false;
                        else
                            return false;
                        //alarm
                        pos10 = pos10 + 1; // 건너뛰는 항목
                        // This field is located only to move past it. Its text is not read.
                        pos11 = getSchedule(BackupRestorer.this).indexOf(" ", pos10);
                        if (pos11 == -1)
                            return false;
                        pos11 = pos11 + 1; //'no alarm 일'
                        pos12 = getSchedule(BackupRestorer.this).indexOf(" ", pos11);
                        if (pos12 == -1)
                            return false;
                        // Drops the last two characters before the space. A lone "-" means no
                        // alarm, so the raw field for that case is "-" followed by two characters.
                        String alarmDay = getSchedule(BackupRestorer.this).substring(pos11, pos12 - 2);
                        if (alarmDay.equals("-")) {
                            //알람없음
                            DB.alarmCount = 0;
                        } else {
                            //몇일전??
                            DB.alarmCount = 1;
                            DB.alarmDay = Integer.parseInt(alarmDay);
                        }
                        pos12 = pos12 + 1; // 시간
                        pos13 = getSchedule(BackupRestorer.this).indexOf(" ", pos12);
                        if (pos13 == -1)
                            return false;
                        String hour = getSchedule(BackupRestorer.this).substring(pos12, pos13 - 1);
                        // When there is no alarm, the hour text is never parsed, so a non-numeric
                        // placeholder there is accepted and the hour defaults to 8. The minute
                        // below defaults to 0 the same way.
                        if (!(DB.alarmCount == 0))
                            DB.alarmHour = Integer.parseInt(hour);
                        else
                            DB.alarmHour = 8;
                        pos13 = pos13 + 1; // 분
                        pos14 = getSchedule(BackupRestorer.this).indexOf(" ", pos13);
                        if (pos14 == -1)
                            return false;
                        String minute = getSchedule(BackupRestorer.this).substring(pos13, pos14 - 2);

                        if (!(DB.alarmCount == 0))
                            DB.alarmMinute = Integer.parseInt(minute);
                        else
                            DB.alarmMinute = 0;

                        //multi alarm
                        pos14 = pos14 + 1;
                        pos15 = getSchedule(BackupRestorer.this).indexOf(" ", pos14);
                        if (pos15 == -1)
                            return false;
                        String alarmCount = getSchedule(BackupRestorer.this).substring(pos14, pos15);
                        int alarmCountInt = Integer.parseInt(alarmCount);
                        // The per-schedule alarm count from the record replaces the 0/1 set above.
                        // That 0/1 only decided whether the single alarm time is parsed or
                        // defaulted.
                        DB.alarmCount = alarmCountInt;

                        // 건너뛰는 항목 두 개
                        pos15 = pos15 + 1;
                        // Two fields are skipped without being read.
                        pos16 = getSchedule(BackupRestorer.this).indexOf(" ", pos15);
                        if (pos16 == -1)
                            return false;
                        pos16 = pos16 + 1;
                        pos17 = getSchedule(BackupRestorer.this).indexOf(" ", pos16);
                        if (pos17 == -1)
                            return false;
                        //오전 or 오후
                        pos17 = pos17 + 1;
                        pos18 = getSchedule(BackupRestorer.this).indexOf(" ", pos17);
                        if (pos18 == -1)
                            return false;
                        String amORpm = getSchedule(BackupRestorer.this).substring(pos17, pos18);
                        // Any text other than "오전" is treated as the afternoon.
                        if (amORpm.equals("오전"))
                            DB.amORpm = true;
                        else
                            DB.amORpm = false;
                        pos18 = pos18 + 1; //시간
                        pos19 = getSchedule(BackupRestorer.this).indexOf(" ", pos18);
                        if (pos19 == -1)
                            return false;
                        hour = getSchedule(BackupRestorer.this).substring(pos18, pos19 - 1);
                        DB.hour = Integer.parseInt(hour);
                        pos19 = pos19 + 1; //분
                        pos20 = getSchedule(BackupRestorer.this).indexOf(" ", pos19);
                        if (pos20 == -1)
                            return false;
                        // As with the alarm minute, two trailing characters are dropped before
                        // parsing.
                        minute = getSchedule(BackupRestorer.this).substring(pos19, pos20 - 2);
                        DB.minute = Integer.parseInt(minute);
                        pos20 = pos20 + 1; //시작년
                        pos21 = getSchedule(BackupRestorer.this).indexOf(" ", pos20);
                        if (pos21 == -1)
                            return false;
                        // Start and end dates are parsed as written. Unlike the schedule date,
                        // their month is not decremented.
                        String startY = getSchedule(BackupRestorer.this).substring(pos20, pos21);
                        DB.startYear = Integer.parseInt(startY);
                        pos21 = pos21 + 1; //시작월
                        pos22 = getSchedule(BackupRestorer.this).indexOf(" ", pos21);
                        if (pos22 == -1)
                            return false;
                        String startM = getSchedule(BackupRestorer.this).substring(pos21, pos22);
                        DB.startMonth = Integer.parseInt(startM);
                        pos22 = pos22 + 1; //시작일
                        pos23 = getSchedule(BackupRestorer.this).indexOf(" ", pos22);
                        if (pos23 == -1)
                            return false;
                        String startD = getSchedule(BackupRestorer.this).substring(pos22, pos23);
                        DB.startDay = Integer.parseInt(startD);
                        pos23 = pos23 + 1; //끝년
                        pos24 = getSchedule(BackupRestorer.this).indexOf(" ", pos23);
                        if (pos24 == -1)
                            return false;
                        String endY = getSchedule(BackupRestorer.this).substring(pos23, pos24);
                        DB.endYear = Integer.parseInt(endY);
                        pos24 = pos24 + 1; // 끝월
                        pos25 = getSchedule(BackupRestorer.this).indexOf(" ", pos24);
                        if (pos25 == -1)
                            return false;
                        String endM = getSchedule(BackupRestorer.this).substring(pos24, pos25);
                        DB.endMonth = Integer.parseInt(endM);
                        pos25 = pos25 + 1; //끝일
                        pos26 = getSchedule(BackupRestorer.this).indexOf(" ", pos25);
                        if (pos26 == -1)
                            return false;
                        String endD = getSchedule(BackupRestorer.this).substring(pos25, pos26);
                        DB.endDay = Integer.parseInt(endD);
                        pos26 = pos26 + 1; //주기
                        pos27 = getSchedule(BackupRestorer.this).indexOf(" ", pos26);
                        if (pos27 == -1)
                            return false;
                        String cycle = getSchedule(BackupRestorer.this).substring(pos26, pos27);
                        DB.repeatCycle = Integer.parseInt(cycle);
                        pos27 = pos27 + 1; //주기종류
                        pos28 = getSchedule(BackupRestorer.this).indexOf(" ", pos27);
                        if (pos28 == -1)
                            return false;
                        String cycleKind = getSchedule(BackupRestorer.this).substring(pos27, pos28);
                        DB.repeatCycleKind = Integer.parseInt(cycleKind);
                        pos28 = pos28 + 1; //주간적용주
                        pos29 = getSchedule(BackupRestorer.this).indexOf(" ", pos28);
                        if (pos29 == -1)
                            return false;
                        String cycleWeek = getSchedule(BackupRestorer.this).substring(pos28, pos29);
                        DB.repeatWeekNum = Integer.parseInt(cycleWeek);
                        pos29 = pos29 + 1; //주간적용요일
                        pos30 = getSchedule(BackupRestorer.this).indexOf(" ", pos29);
                        if (pos30 == -1)
                            return false;
                        String cycleDate = getSchedule(BackupRestorer.this).substring(pos29, pos30);
                        DB.repeatYoil = Integer.parseInt(cycleDate);
                        pos30 = pos30 + 1; //글자색
                        pos31 = getSchedule(BackupRestorer.this).indexOf(" ", pos30);
                        if (pos31 == -1)
                            return false;
                        String txcolor = getSchedule(BackupRestorer.this).substring(pos30, pos31);
                        DB.textColor = Integer.parseInt(txcolor);
                        pos31 = pos31 + 1; //글자크기
                        pos32 = getSchedule(BackupRestorer.this).indexOf(" ", pos31);
                        if (pos32 == -1)
                            return false;
                        String txsize = getSchedule(BackupRestorer.this).substring(pos31, pos32);
                        DB.textSize = Integer.parseInt(txsize);
                        pos32 = pos32 + 1; //몇째주
                        pos33 = getSchedule(BackupRestorer.this).indexOf(" ", pos32);
                        if (pos33 == -1)
                            return false;
                        String nthNum = getSchedule(BackupRestorer.this).substring(pos32, pos33);
                        DB.repeatNthNum = Integer.parseInt(nthNum);
                        pos33 = pos33 + 1; //일정
                        pos34 = getSchedule(BackupRestorer.this).indexOf("┙", pos33);
                        if (pos34 == -1)
                            return false;
                        String content = getSchedule(BackupRestorer.this).substring(pos33, pos34);
                        DB.content = content;
                        pos34 = pos34 + 2; //comunication option
                        pos35 = getSchedule(BackupRestorer.this).indexOf(" ", pos34);
                        if (pos35 == -1)
                            return false;
                        String comunicationOnOff = getSchedule(BackupRestorer.this).substring(pos34, pos35);
                        // Only the value 1 turns message sending on. Any other integer turns it
                        // off.
                        if (Integer.parseInt(comunicationOnOff) == 1)
                            DB.sendMessageOnOff = true;
                        else
                            DB.sendMessageOnOff = false;
                        pos35 = pos35 + 1; //comunicationyear
                        pos36 = getSchedule(BackupRestorer.this).indexOf(" ", pos35);
                        if (pos36 == -1)
                            return false;
                        String comunicationYear = getSchedule(BackupRestorer.this).substring(pos35, pos36);
                        int comYear = Integer.parseInt(comunicationYear);
                        DB.sendMessageYear = comYear;
                        pos36 = pos36 + 1; //comunicationmonth
                        pos37 = getSchedule(BackupRestorer.this).indexOf(" ", pos36);
                        if (pos37 == -1)
                            return false;
                        String comunicationMonth = getSchedule(BackupRestorer.this).substring(pos36, pos37);
                        int comMonth = Integer.parseInt(comunicationMonth);
                        DB.sendMessageMonth = comMonth;
                        pos37 = pos37 + 1; //comunicationday
                        pos38 = getSchedule(BackupRestorer.this).indexOf(" ", pos37);
                        if (pos38 == -1)
                            return false;
                        String comunicationDay = getSchedule(BackupRestorer.this).substring(pos37, pos38);
                        int comDay = Integer.parseInt(comunicationDay);
                        DB.sendMessageDay = comDay;
                        pos38 = pos38 + 1; //comunicationhour
                        pos39 = getSchedule(BackupRestorer.this).indexOf(" ", pos38);
                        if (pos39 == -1)
                            return false;
                        String comunicationHour = getSchedule(BackupRestorer.this).substring(pos38, pos39);
                        int comHour = Integer.parseInt(comunicationHour);
                        DB.sendMessageHour = comHour;
                        pos39 = pos39 + 1; //comunicationminute
                        pos40 = getSchedule(BackupRestorer.this).indexOf(" ", pos39);
                        if (pos40 == -1)
                            return false;
                        String comunicationMinute = getSchedule(BackupRestorer.this).substring(pos39, pos40);
                        int comMinute = Integer.parseInt(comunicationMinute);
                        DB.sendMessageMinute = comMinute;
                        pos40 = pos40 + 1; //comunicationcontent
                        pos41 = getSchedule(BackupRestorer.this).indexOf("┙", pos40);
                        if (pos41 == -1)
                            return false;
                        String comunicationContent = getSchedule(BackupRestorer.this).substring(pos40, pos41);
                        DB.sendMessageContent = comunicationContent;
                        pos41 = pos41 + 2; //alimsound
                        pos42 = getSchedule(BackupRestorer.this).indexOf("┙", pos41);
                        if (pos42 == -1)
                            return false;
                        String alimSound = getSchedule(BackupRestorer.this).substring(pos41, pos42);
                        DB.alimSound = alimSound;
                        pos42 = pos42 + 2; //커스텀이미지
                        pos43 = getSchedule(BackupRestorer.this).indexOf("┙", pos42);
                        if (pos43 == -1)
                            return false;
                        String customSpecialImage = getSchedule(BackupRestorer.this).substring(pos42, pos43);
                        DB.customSpecialImage = customSpecialImage;
                        pos43 = pos43 + 2;
                        pos44 = getSchedule(BackupRestorer.this).indexOf(" ", pos43);
                        if (pos44 == -1)
                            return false;
                        String soundOnOff = getSchedule(BackupRestorer.this).substring(pos43, pos44);
                        int soundOnOffint = Integer.parseInt(soundOnOff);
                        DB.soundOnOff = soundOnOffint;
                        pos44 = pos44 + 1;
                        pos45 = getSchedule(BackupRestorer.this).indexOf(" ", pos44);
                        if (pos45 == -1)
                            return false;
                        String vibOnOff = getSchedule(BackupRestorer.this).substring(pos44, pos45);
                        int vibOnOffint = Integer.parseInt(vibOnOff);
                        DB.vibrationOnOff = vibOnOffint;
                        pos45 = pos45 + 1;
                        pos46 = getSchedule(BackupRestorer.this).indexOf(" ", pos45);
                        if (pos46 == -1)
                            return false;
                        String vibcount = getSchedule(BackupRestorer.this).substring(pos45, pos46);
                        int vibcountint = Integer.parseInt(vibcount);
                        DB.vibrationCount = vibcountint;
                        pos46 = pos46 + 1;
                        pos47 = getSchedule(BackupRestorer.this).indexOf(" ", pos46);
                        if (pos47 == -1)
                            return false;
                        String backgroundColor = getSchedule(BackupRestorer.this).substring(pos46, pos47);
                        int backgroundColorint = Integer.parseInt(backgroundColor);
                        DB.backgroundColor = backgroundColorint;
                        pos47 = pos47 + 1;
                        pos48 = getSchedule(BackupRestorer.this).indexOf(" ", pos47);
                        if (pos48 == -1)
                            return false;
                        String imageKind = getSchedule(BackupRestorer.this).substring(pos47, pos48);
                        int imageKindint = Integer.parseInt(imageKind);
                        DB.imageKind = imageKindint;
                        pos48 = pos48 + 1;
                        pos49 = getSchedule(BackupRestorer.this).indexOf(" ", pos48);
                        if (pos49 == -1)
                            return false;
                        String imageOrDayColor = getSchedule(BackupRestorer.this).substring(pos48, pos49);
                        int imageOrDayColorint = Integer.parseInt(imageOrDayColor);
                        DB.imageOrDayColor = imageOrDayColorint;
                        pos49 = pos49 + 1;
                        pos50 = getSchedule(BackupRestorer.this).indexOf(" ", pos49);
                        if (pos50 == -1)
                            return false;
                        String dayBackground = getSchedule(BackupRestorer.this).substring(pos49, pos50);
                        int dayBackgroundINT = Integer.parseInt(dayBackground);
                        DB.dayBackground = dayBackgroundINT;

                        pos50 = pos50 + 1;
                        pos51 = getSchedule(BackupRestorer.this).indexOf(" ", pos50);
                        if (pos51 == -1)
                            return false;
                        String imageNumber = getSchedule(BackupRestorer.this).substring(pos50, pos51);
                        int imageNumberint = Integer.parseInt(imageNumber);
                        DB.imageNumber = imageNumberint;

                        pos51 = pos51 + 1;
                        pos52 = getSchedule(BackupRestorer.this).indexOf(" ", pos51);
                        if (pos52 == -1)
                            return false;
                        String speechOnOff = getSchedule(BackupRestorer.this).substring(pos51, pos52);
                        int speechOnOffInt = Integer.parseInt(speechOnOff);
                        DB.speechOnOff = speechOnOffInt;
                        pos52 = pos52 + 1;
                        // The volume is the last field of a schedule record and is terminated by
                        // "┙" instead of a space.
                        pos = getSchedule(BackupRestorer.this).indexOf("┙", pos52);
                        if (pos == -1)
                            return false;
                        String volumeValue = getSchedule(BackupRestorer.this).substring(pos52, pos);
                        int volumeValueInt = Integer.parseInt(volumeValue);
                        DB.volumeValue = volumeValueInt;
                    } catch (IndexOutOfBoundsException | NumberFormatException e) {
                        return false;
                    }
                    // Steps past the final "┙" and the character after it to the start of the next
                    // record.
                    pos = pos + 2;

                    // 같은 일정이 이미 있으면 저장하지 않고 중복 수만 센다
                    if (DB.solarORlunar == true) {
                        // For solar dates the duplicate check uses the solar date with the leap
                        // flag forced false. For lunar dates it uses the lunar date and the parsed
                        // leap flag.
                        if (scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false, DB.content)) {
                            Duplication++;
                            // A skipped duplicate resets the owner id, so the following
                            // sub-records are not attached to the previous saved schedule.
                            last_DB_ID = -10000;
                        } else {
                            scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
                            // Takes the id of the row just inserted so that the following
                            // sub-records can reference it.
                            last_DB_ID = scheduleDB.getLastDB_ID();
                        }
                    } else {
                        if (scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content)) {
                            Duplication++;
                            last_DB_ID = -10000;
                        } else {
                            scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
                            last_DB_ID = scheduleDB.getLastDB_ID();
                        }
                    }
                    // Called once per schedule record. Sub-records do not report progress.
                    publishProgress();

                    // More text remains, so the loop parses the next record. Otherwise it falls
                    // through to the final return.
                    if (pos < endPos)
                        continue;
                }
                // Reached either when the text is exhausted or when a cancel was requested. Both
                // cases return true.
                return true; //전부 완료 또는 취소
            }
        }
    }
}

package lunarcalendar.backup;

import android.content.Context;

import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.add_schedule.AttachImageDB;
import cyd.lunarcalendar.attachedfile.AttachedFile;
import app.lunarcalendar.dbData;

public class BackupRestorer {
    ScheduleDbHelper scheduleDB;
    Context mContext;
    /**
     * These holders are static and reused for every record. A field that a record does not assign
     * keeps its value from the previous call, for example lunar fields on a solar event or
     * alarmDay when there is no alarm.
     */
    static dbData DB = new dbData();
    static AttachedFile attachDB = new AttachedFile();
    static AttachImageDB attach_ImageDB = new AttachImageDB();

    public static int backupVersion;

    /**
     * Parses one record of a version 57+ cloud backup, starting at BackupPosition. The result is a
     * status prefix ("ok", "duplication", "noschedule") followed by the index where the next
     * record begins, or the plain string "backup file error". Version numbers below 57 are handed
     * to the older parser.
     */
    public String restore57CloudBackupData(Context context, String revision, boolean saveMode, int BackupPosition, int id) {
        int aa;
        int kk = 0;
        try {
            // The first two characters of revision are the backup version, so "57..." gives 57. A
            // non-numeric prefix or a string shorter than two characters throws and is reported as
            // a file error.
            aa = Integer.parseInt(revision.substring(0, 2));
            // Kept in a static field, so the last parsed version stays visible outside this
            // instance after the call.
            backupVersion = aa;
            if (aa >= 57) {
                // Fields are separated by single spaces, and each step moves past the space it
                // found. If any separator is missing, the method returns the error string and
                // inserts nothing.
                int ss = revision.indexOf(" ", BackupPosition);
                if (ss == -1)
                    return "backup file error";
                String codeCount = revision.substring(BackupPosition, ss);
                BackupPosition = ss + 1;

                int kindCheckPos = revision.indexOf(" ", BackupPosition);
                if (kindCheckPos == -1)
                    return "backup file error";
                String kind = revision.substring(BackupPosition, kindCheckPos);
                // y,n이면 이벤트
                if (kind.equals("y")) {
                    // "y" and "n" do not return here. They set the leap-month flag and fall
                    // through to the event fields below. Only "d", "a" and "i" records end inside
                    // this branch.
                    DB.yundal = true;
                } else if (kind.equals("n")) {
                    DB.yundal = false;
                } else if (kind.equals("d")) {
                    DB.id = id;
                    BackupPosition = kindCheckPos + 1;

                    // 넣을 년
                    int dd = revision.indexOf(" ", BackupPosition);
                    if (dd == -1)
                        return "backup file error";
                    // The end index is dd - 1, so the character just before the space is dropped
                    // and the rest must be a plain integer. With "2024x " the parsed year is 2024.
                    // The month and day below follow the same rule.
                    String year1 = revision.substring(BackupPosition, dd - 1);
                    DB.year = Integer.parseInt(year1);
                    BackupPosition = dd + 1;

                    // 넣을 월
                    int mm = revision.indexOf(" ", BackupPosition);
                    if (mm == -1)
                        return "backup file error";
                    String month1 = revision.substring(BackupPosition, mm - 1);
                    DB.month = Integer.parseInt(month1);
                    // The stored month is one-based and is kept zero-based from here on, so 12
                    // becomes 11.
                    DB.month--;
                    BackupPosition = mm + 1;

                    // 넣을 일
                    int dd2 = revision.indexOf(" ", BackupPosition);
                    if (dd2 == -1)
                        return "backup file error";
                    String day1 = revision.substring(BackupPosition, dd2 - 1);
                    DB.day = Integer.parseInt(day1);

                    scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);

                    // The next record starts at dd2 + 2, past the space and one more character.
                    return "noschedule" + (dd2 + 2);
                    // a이면 첨부파일
                } else if (kind.equals("a")) {
                    attachDB.id = id;
                    BackupPosition = kindCheckPos + 1;

                    // 넣을 첨부파일 kind
                    int dd = revision.indexOf(" ", BackupPosition);
                    if (dd == -1)
                        return "backup file error";
                    String attachKind1 = revision.substring(BackupPosition, dd);
                    attachDB.kind = Integer.parseInt(attachKind1);
                    BackupPosition = dd + 1;

                    // 넣을 첨부파일 파일패스
                    int mm = revision.indexOf("┙", BackupPosition);
                    if (mm == -1)
                        return "backup file error";
                    String attachPath1 = revision.substring(BackupPosition, mm);
                    // Only the name read from the backup is kept. It is joined to the current save
                    // path, so files land under this device's directory.
                    attachDB.filepath = AttachedFile.getNewSavePath(mContext) + attachPath1;

                    // A "┙" terminator is followed by one extra character, so the cursor moves two
                    // places past it. Every "┙" field in this method follows the same rule.
                    BackupPosition = mm + 2;

                    // 넣을 첨부파일 파일 uri
                    int dd2 = revision.indexOf("┙", BackupPosition);
                    if (dd2 == -1)
                        return "backup file error";
                    String attachUri1 = revision.substring(BackupPosition, dd2);
                    attachDB.fileuri = null;
                    int returnpos = dd2 + 2;

                    // The attachment is written only when saveMode is set. Otherwise the record is
                    // parsed only to find where the next one starts.
                    if (saveMode)
                        scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                    return "noschedule" + returnpos;

                    // i이면 이미지
                } else if (kind.equals("i")) {
                    attach_ImageDB.workid = id;
                    BackupPosition = kindCheckPos + 1;

                    // 넣을 이미지 이미지종류
                    int dd = revision.indexOf(" ", BackupPosition);
                    if (dd == -1)
                        return "backup file error";
                    String imagekind1 = revision.substring(BackupPosition, dd);
                    attach_ImageDB.imagekind = Integer.parseInt(imagekind1);
                    BackupPosition = dd + 1;

                    // 넣을 이미지 칼라값
                    int mm = revision.indexOf(" ", BackupPosition);
                    if (mm == -1)
                        return "backup file error";
                    String color1 = revision.substring(BackupPosition, mm);
                    attach_ImageDB.color = Integer.parseInt(color1);
                    BackupPosition = mm + 1;

                    // 넣을 이미지 배경값
                    int dd2 = revision.indexOf(" ", BackupPosition);
                    if (dd2 == -1)
                        return "backup file error";
                    String background1 = revision.substring(BackupPosition, dd2);
                    attach_ImageDB.background = Integer.parseInt(background1);
                    BackupPosition = dd2 + 1;

                    // 넣을 이미지 패스
                    int mm2 = revision.indexOf("┙", BackupPosition);
                    if (mm2 == -1)
                        return "backup file error";
                    String imagePath1 = revision.substring(BackupPosition, mm2);
                    attach_ImageDB.customSpecialImagePath = imagePath1;
                    BackupPosition = mm2 + 2;

                    // 넣을 이미지 종류
                    int dd3 = revision.indexOf(" ", BackupPosition);
                    if (dd3 == -1)
                        return "backup file error";
                    String kind2 = revision.substring(BackupPosition, dd3);
                    attach_ImageDB.kind = Integer.parseInt(kind2);
                    BackupPosition = dd3 + 1;

                    // 넣을 이미지 넘버
                    int mm3 = revision.indexOf("┙", BackupPosition);
                    if (mm3 == -1)
                        return "backup file error";
                    String number = revision.substring(BackupPosition, mm3);
                    attach_ImageDB.number = Integer.parseInt(number);

                    // Unlike attachments, image records are inserted whatever saveMode is.
                    scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind, attach_ImageDB.color, attach_ImageDB.background, attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind, attach_ImageDB.number);
                    return "noschedule" + (mm3 + 2);
                } else {
                    return "backup file error";
                }
                // This point is reached only for kinds "y" and "n", because every other kind has
                // already returned.
                int kk2 = kindCheckPos + 1;

                // 이 밑으로는 이벤트임.
                // 이벤트 종류 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String eventKind = revision.substring(kk2, kk);
                // Event letters map to stored kind codes: a→1, w→2, m→3, s→4, y→8, i→21. Any other
                // letter is a file error.
                if (eventKind.equals("a"))
                    DB.kind = 1;
                else if (eventKind.equals("w"))
                    DB.kind = 2;
                else if (eventKind.equals("m"))
                    DB.kind = 3;
                else if (eventKind.equals("s"))
                    DB.kind = 4;
                else if (eventKind.equals("y"))
                    DB.kind = 8;
                else if (eventKind.equals("i"))
                    DB.kind = 21;
                else
                    return "backup file error";
                kk2 = kk + 1;

                // 양력 음력 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String solarlunar = revision.substring(kk2, kk);
                // The token must be exactly one of these two words. True means the date fields
                // below are solar dates.
                if (solarlunar.equals("양력"))
                    DB.solarORlunar = true;
                else if (solarlunar.equals("음력"))
                    DB.solarORlunar = false;
                else
                    return "backup file error";
                kk2 = kk + 1;

                // 일정 연도 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                // As in the "d" record, year, month and day each drop one trailing character
                // before parsing.
                String scheduleyear = revision.substring(kk2, kk - 1);
                DB.year = Integer.parseInt(scheduleyear);
                kk2 = kk + 1;

                // 일정 월 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String schedulemonth = revision.substring(kk2, kk - 1);
                DB.month = Integer.parseInt(schedulemonth);
                // Zero-based, like the "d" record. The start, end and send months further down are
                // stored as read, without this decrement.
                DB.month--;
                kk2 = kk + 1;

                // 일정 일 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String scheduleday = revision.substring(kk2, kk - 1);
                DB.day = Integer.parseInt(scheduleday);

                // 음력일경우 넣을
                if (!DB.solarORlunar) {
                    DB.lunaryear = DB.year;
                    DB.lunarmonth = DB.month;
                    DB.lunarday = DB.day;
                }
                kk2 = kk + 1;

                // 매년 반복 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String repeat1 = revision.substring(kk2, kk);
                // Each repeat flag accepts only "1" or "0". Anything else rejects the whole
                // record.
                if (repeat1.equals("1"))
                    DB.repeatYear = true;
                else if (repeat1.equals("0"))
                    DB.repeatYear = false;
                else
                    return "backup file error";
                kk2 = kk + 1;

                // 매달 반복 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String repeat2 = revision.substring(kk2, kk);
                if (repeat2.equals("1"))
                    DB.repeatMonth = true;
                else if (repeat2.equals("0"))
                    DB.repeatMonth = false;
                else
                    return "backup file error";
                kk2 = kk + 1;

                // 매주 반복 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String repeat3 = revision.substring(kk2, kk);
                if (repeat3.equals("1"))
                    DB.repeatWeek = true;
                else if (repeat3.equals("0"))
                    DB.repeatWeek = false;
                else
                    return "backup file error";
                kk2 = kk + 1;

                // 매일 반복 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String repeat4 = revision.substring(kk2, kk);
                if (repeat4.equals("1"))
                    DB.repeatDay = true;
                else if (repeat4.equals("0"))
                    DB.repeatDay = false;
                else
                    return "backup file error";
                kk2 = kk + 1;

                // 사용하지 않는 값 건너뜀
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                kk2 = kk + 1;

                // 알람 일수 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                // Two trailing characters are dropped here, and one for the hour, so "-" plus two
                // characters means no alarm. The slice is still taken when there is no alarm, so a
                // token too short to trim still fails as a file error.
                String alarmday = revision.substring(kk2, kk - 2);
                if (alarmday.equals("-")) {
                    DB.alarmCount = 0;
                } else {
                    DB.alarmCount = 1;
                    DB.alarmDay = Integer.parseInt(alarmday);
                }
                kk2 = kk + 1;

                // 알람 시간 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String alarmhour = revision.substring(kk2, kk - 1);
                // When there is no alarm, the hour is set to 8 and the minute to 0 whatever the
                // backup holds, and the text is not parsed.
                if (DB.alarmCount != 0)
                    DB.alarmHour = Integer.parseInt(alarmhour);
                else
                    DB.alarmHour = 8;
                kk2 = kk + 1;

                // 알람 분 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String alarmminute = revision.substring(kk2, kk - 2);
                if (DB.alarmCount != 0)
                    DB.alarmMinute = Integer.parseInt(alarmminute);
                else
                    DB.alarmMinute = 0;
                kk2 = kk + 1;

                // 사용하지 않는 값 2개 건너뜀
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                kk2 = kk + 1;
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                kk2 = kk + 1;

                // 오전오후 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String ampm = revision.substring(kk2, kk);
                // Any token other than "오전" counts as the other half of the day. No value is
                // rejected here.
                if (ampm.equals("오전"))
                    DB.amORpm = true;
                else
                    DB.amORpm = false;
                kk2 = kk + 1;

                // 시간 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                // The hour drops one trailing character and the minute two, matching the alarm
                // fields.
                String hour = revision.substring(kk2, kk - 1);
                DB.hour = Integer.parseInt(hour);
                kk2 = kk + 1;

                // 분 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String minute = revision.substring(kk2, kk - 2);
                DB.minute = Integer.parseInt(minute);
                kk2 = kk + 1;

                // 시작년 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String startyear2 = revision.substring(kk2, kk);
                DB.startYear = Integer.parseInt(startyear2);
                kk2 = kk + 1;

                // 시작월 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String startmonth2 = revision.substring(kk2, kk);
                DB.startMonth = Integer.parseInt(startmonth2);
                kk2 = kk + 1;

                // 시작일 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String startday2 = revision.substring(kk2, kk);
                DB.startDay = Integer.parseInt(startday2);
                kk2 = kk + 1;

                // 종료년 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String endyear2 = revision.substring(kk2, kk);
                DB.endYear = Integer.parseInt(endyear2);
                kk2 = kk + 1;

                // 종료월 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String endmonth2 = revision.substring(kk2, kk);
                DB.endMonth = Integer.parseInt(endmonth2);
                kk2 = kk + 1;

                // 종료일 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String endday2 = revision.substring(kk2, kk);
                DB.endDay = Integer.parseInt(endday2);
                kk2 = kk + 1;

                // 일정 반복 일수 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String repeatCycle = revision.substring(kk2, kk);
                DB.repeatCycle = Integer.parseInt(repeatCycle);
                kk2 = kk + 1;

                // 반복 주기 종류 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String repeatKigan = revision.substring(kk2, kk);
                DB.repeatCycleKind = Integer.parseInt(repeatKigan);
                kk2 = kk + 1;

                // 반복 주 번호 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String repeatWeekNum = revision.substring(kk2, kk);
                DB.repeatWeekNum = Integer.parseInt(repeatWeekNum);
                kk2 = kk + 1;

                // 반복 요일 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String repeatNthNum = revision.substring(kk2, kk);
                DB.repeatYoil = Integer.parseInt(repeatNthNum);
                kk2 = kk + 1;

                // 글자 색상을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String textColorStr = revision.substring(kk2, kk);
                DB.textColor = Integer.parseInt(textColorStr);
                kk2 = kk + 1;

                // 글자 크기를
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String textSize = revision.substring(kk2, kk);
                DB.textSize = Integer.parseInt(textSize);
                kk2 = kk + 1;

                // 월에 몇번째 주 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String repeatNthNum2 = revision.substring(kk2, kk);
                DB.repeatNthNum = Integer.parseInt(repeatNthNum2);
                kk2 = kk + 1;

                // 일정 내용 넣을
                kk = revision.indexOf("┙", kk2);
                if (kk == -1)
                    return "backup file error";
                String content = revision.substring(kk2, kk);
                DB.content = content;
                kk2 = kk + 2;

                // 메시지 전송 사용여부 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String remote = revision.substring(kk2, kk);
                // Only 1 turns sending on, and any other integer turns it off. A non-numeric token
                // is a file error.
                if (Integer.parseInt(remote) == 1)
                    DB.sendMessageOnOff = true;
                else
                    DB.sendMessageOnOff = false;
                kk2 = kk + 1;

                // 메시지 전송 연도 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String sendyear1 = revision.substring(kk2, kk);
                DB.sendMessageYear = Integer.parseInt(sendyear1);
                kk2 = kk + 1;

                // 메시지 전송 월 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String sendmonth1 = revision.substring(kk2, kk);
                DB.sendMessageMonth = Integer.parseInt(sendmonth1);
                kk2 = kk + 1;

                // 메시지 전송 일 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String sendday1 = revision.substring(kk2, kk);
                DB.sendMessageDay = Integer.parseInt(sendday1);
                kk2 = kk + 1;

                // 메시지 전송 시간 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String sendhour1 = revision.substring(kk2, kk);
                DB.sendMessageHour = Integer.parseInt(sendhour1);
                kk2 = kk + 1;

                // 메시지 전송 분 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String sendminute1 = revision.substring(kk2, kk);
                DB.sendMessageMinute = Integer.parseInt(sendminute1);
                kk2 = kk + 1;

                // 메시지 내용 넣을
                kk = revision.indexOf("┙", kk2);
                if (kk == -1)
                    return "backup file error";
                String sendContent1 = revision.substring(kk2, kk);
                DB.sendMessageContent = sendContent1;

                kk2 = kk + 2;

                // 알림음 넣을
                kk = revision.indexOf("┙", kk2);
                if (kk == -1)
                    return "backup file error";
                String alim = revision.substring(kk2, kk);
                DB.alimSound = alim;

                kk2 = kk + 2;

                // 사용자 이미지 넣을
                kk = revision.indexOf("┙", kk2);
                if (kk == -1)
                    return "backup file error";
                String upload = revision.substring(kk2, kk);
                DB.customSpecialImage = upload;

                kk2 = kk + 2;

                // 소리 사용여부 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String soundOnOff = revision.substring(kk2, kk);
                DB.soundOnOff = Integer.parseInt(soundOnOff);
                kk2 = kk + 1;

                // 진동 사용여부 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String vibrationOnOff = revision.substring(kk2, kk);
                DB.vibrationOnOff = Integer.parseInt(vibrationOnOff);
                kk2 = kk + 1;

                // 진동횟수 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String vibrationcount = revision.substring(kk2, kk);
                DB.vibrationCount = Integer.parseInt(vibrationcount);
                kk2 = kk + 1;

                // 배경색 코드 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String backgroundcolor = revision.substring(kk2, kk);
                DB.backgroundColor = Integer.parseInt(backgroundcolor);
                kk2 = kk + 1;

                // 이미지 종류 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String imagekind1 = revision.substring(kk2, kk);
                DB.imageKind = Integer.parseInt(imagekind1);
                kk2 = kk + 1;

                // 이미지 넘버 or 무한달력 색간 종류 넣을
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String imageorday1 = revision.substring(kk2, kk);
                DB.imageOrDayColor = Integer.parseInt(imageorday1);
                kk2 = kk + 1;

                // 무한 달력 색상 넘버
                kk = revision.indexOf(" ", kk2);
                if (kk == -1)
                    return "backup file error";
                String named1 = revision.substring(kk2, kk);
                DB.dayBackground = Integer.parseInt(named1);
                kk2 = kk + 1;

                // 이미지 넘버 넣을
                kk = revision.indexOf("┙", kk2);
                if (kk == -1)
                    return "backup file error";
                String imagenumber = revision.substring(kk2, kk);
                DB.imageNumber = Integer.parseInt(imagenumber);
            }
        } catch (IndexOutOfBoundsException | NumberFormatException error) {
            return "backup file error";
        }

        // 57 미만 버전은 이전 규칙으로 복원
        if (aa < 57)
            return restore56CloudBackupData(context, revision, saveMode, BackupPosition, id);

        // kk is the index of the final "┙". The next record begins two characters later.
        int returnpos = kk + 2;
        // 백업 가져온값 dbdata넣어서 디비에 입력
        if (DB.solarORlunar && scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false, DB.content)) {
            return "duplication" + returnpos;
        }
        if (!DB.solarORlunar && scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content)) {
            return "duplication" + returnpos;
        }

        // The event is written and its alarm scheduled only after both duplicate checks pass.
        scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);

        return "ok" + returnpos;
    }
}

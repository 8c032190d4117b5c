package lunarcalendar.backup;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import androidx.documentfile.provider.DocumentFile;

import cyd.lunarcalendar.add_schedule.AttachImageDB;
import app.lunarcalendar.CalendarData;
import app.lunarcalendar.dbData;
import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.attachedfile.AttachedFile;

public class BackupRestorer {

    Context mContext;
    int zipFileKind;
    private String mSchedule;
    private String attachZipPath;
    private String markZipPath;
    private boolean includeAttachFile;
    int Duplication = 0;


    ScheduleDbHelper scheduleDB;
    /**
     * These holders are static and shared by every instance. Each record overwrites them in place,
     * so a field a record does not parse keeps the value from an earlier record, and two restores
     * running at once would overwrite each other.
     */
    static dbData DB = new dbData();
    static AttachedFile attachDB = new AttachedFile();
    static AttachImageDB attach_ImageDB = new AttachImageDB ();

    public DocumentFile attachDocumnetFile = null;
    public DocumentFile markDocumentFile = null;

    private static boolean cancelRestore = false;

    /**
     * Returns true only if filePath, after resolving "..", symlinks and relative parts, lies
     * strictly below basePath. The separator added to the base stops a sibling with a longer name
     * from matching: for base "/d/att", "/d/attx/f" fails the prefix "/d/att/". A path equal to
     * the base itself also fails. A null base resolves from "", and any IOException counts as
     * outside.
     */
    private static boolean isInsideFolder(String basePath, String filePath) {
        try {
            String base = new File(basePath == null ? "" : basePath).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Parses a text backup record by record and inserts each schedule and its dependent rows, then
     * unzips the attachment and mark archives. It returns false on an unknown record type, a
     * missing separator or a non-numeric field. Rows already passed to scheduleDB before that
     * point are not removed here.
     */
    private boolean add54BackupDataToDB(Context context, RestoreTask restoreTask) {
        int schedulestrlen = mSchedule.length();
        String checkVer;

        try {
            // A backup shorter than two characters cannot hold a version and is rejected.
            checkVer = mSchedule.substring(0,2);// 버전을 가져온다.
        }catch(IndexOutOfBoundsException e) {
            return false;
        }

        if(!checkVer.equals("54")) {
            // Backups that do not start with "54" go to the older parser. Its result is returned
            // directly, so the unzip steps at the end of this method do not run for them.
            return add53BackupDataToDB  (context, mSchedule, attachZipPath, includeAttachFile,  markZipPath);
        }

        int replaceLocation = 0;
        // Starting at 0 means the first token of the first record still includes the version
        // characters. That is harmless because every record's first token is read and then
        // overwritten unused.
        int readCount = replaceLocation;
        // 직전에 추가한 일정의 ID, 없으면 -10000
        int tmpMessageID = -10000;

        String StringBuffer1 = null;
        String StringBuffer2 = null;

        do {
            // The flag is checked only once per record, not between fields. Breaking here still
            // runs the unzip steps below and returns true.
            if(cancelRestore)
            {
                restoreTask.cancel(true);
                break;
            }
            try {
                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer2 = mSchedule.substring(readCount,replaceLocation);
                readCount = replaceLocation+1;

                // y and n both start a full schedule record and set the leap-month flag for it.
                // Any other type letter not handled below aborts the restore.
                if(StringBuffer2.equals("y")) { DB.yundal = true;}
                else if(StringBuffer2.equals("n")) { DB.yundal = false;}
                else if(StringBuffer2.equals("d")) {

                    // The d, a, m and i records belong to the schedule record just before them and
                    // take its id from tmpMessageID.
                    DB.id = tmpMessageID;

                    replaceLocation = mSchedule.indexOf(" ",readCount);
                    if(replaceLocation==-1)
                        throw (new java.lang.IndexOutOfBoundsException());
                    StringBuffer1 = mSchedule.substring(readCount,replaceLocation-1);
                    DB.year = Integer.parseInt(StringBuffer1);
                    readCount = replaceLocation+1;

                    replaceLocation = mSchedule.indexOf(" ",readCount);
                    if(replaceLocation==-1)
                        throw (new java.lang.IndexOutOfBoundsException());
                    StringBuffer1 = mSchedule.substring(readCount,replaceLocation-1);
                    DB.month = Integer.parseInt(StringBuffer1);
                    DB.month--;
                    readCount = replaceLocation+1;

                    replaceLocation = mSchedule.indexOf(" ",readCount);
                    if(replaceLocation==-1)
                        throw (new java.lang.IndexOutOfBoundsException());
                    StringBuffer1 = mSchedule.substring(readCount,replaceLocation-1);
                    DB.day = Integer.parseInt(StringBuffer1);

                    // The +2 skips the space and one more character before the next record starts.
                    readCount = replaceLocation+2;

                    // alarmCount is not part of a d record. The value passed is whatever the last
                    // schedule record left in DB.
                    scheduleDB.insert_deleteworkid(context,DB.id,DB.year,DB.month,DB.day, 0, DB.alarmCount);

                    if(readCount >= schedulestrlen)
                        break;
                    continue;
                }
                else if(StringBuffer2.equals("a")) { //일정참조 추가

                    attachDB.id = tmpMessageID;

                    replaceLocation = mSchedule.indexOf(" ",readCount);
                    if(replaceLocation==-1)
                        throw (new java.lang.IndexOutOfBoundsException());
                    StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                    attachDB.kind = Integer.parseInt(StringBuffer1);
                    readCount = replaceLocation+1;

                    replaceLocation = mSchedule.indexOf(" ",readCount);
                    if(replaceLocation==-1)
                        throw (new java.lang.IndexOutOfBoundsException());
                    StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                    String attachBasePath = AttachedFile.getNewSavePath(mContext);
                    attachDB.filepath = attachBasePath + StringBuffer1;
                    // Attachment paths come from the backup text and are appended to the save
                    // folder, so "../" in a name could point elsewhere. Throwing here lands in the
                    // shared catch, which makes the whole restore return false, not just skip this
                    // record.
                    if(!isInsideFolder(attachBasePath, attachDB.filepath))
                        throw (new java.lang.IndexOutOfBoundsException());

                    readCount = replaceLocation+2;

                    // The path check above runs even when attachments are excluded; only the row
                    // insert is skipped.
                    if(includeAttachFile)
                    {
                        scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                    }

                    if(readCount >= schedulestrlen)
                        break;
                    continue;
                }
                else if(StringBuffer2.equals("m")) { //전송메시지

                    replaceLocation = mSchedule.indexOf("\u2519",readCount);
                    if(replaceLocation==-1)
                        throw (new java.lang.IndexOutOfBoundsException());
                    StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                    readCount = replaceLocation+2;

                    replaceLocation = mSchedule.indexOf("\u2519",readCount);
                    if(replaceLocation==-1)
                        throw (new java.lang.IndexOutOfBoundsException());
                    StringBuffer2 = mSchedule.substring(readCount,replaceLocation);
                    readCount = replaceLocation+2;

                    scheduleDB.insertSendMessageDB(tmpMessageID, StringBuffer1, StringBuffer2);

                    if(readCount >= schedulestrlen)
                        break;
                    continue;
                }
                else if(StringBuffer2.equals("i")) //첨부 이미지 추가
                {
                    attach_ImageDB.workid = tmpMessageID;

                    replaceLocation = mSchedule.indexOf(" ",readCount);
                    if(replaceLocation==-1)
                        throw (new java.lang.IndexOutOfBoundsException());
                    StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                    attach_ImageDB.imagekind = Integer.parseInt(StringBuffer1);
                    readCount = replaceLocation+1;

                    replaceLocation = mSchedule.indexOf(" ",readCount);
                    if(replaceLocation==-1)
                        throw (new java.lang.IndexOutOfBoundsException());
                    StringBuffer1 = mSchedule.substring(readCount,replaceLocation);

                    attach_ImageDB.color = Integer.parseInt(StringBuffer1);
                    readCount = replaceLocation+1;

                    replaceLocation = mSchedule.indexOf(" ",readCount);
                    if(replaceLocation==-1)
                        throw (new java.lang.IndexOutOfBoundsException());
                    StringBuffer1 = mSchedule.substring(readCount,replaceLocation);

                    attach_ImageDB.background = Integer.parseInt(StringBuffer1);
                    readCount = replaceLocation+1;

                    replaceLocation = mSchedule.indexOf("\u2519",readCount);
                    if(replaceLocation==-1)
                        throw (new java.lang.IndexOutOfBoundsException());
                    StringBuffer1 = mSchedule.substring(readCount,replaceLocation);

                    attach_ImageDB.customSpecialImagePath = StringBuffer1;
                    readCount = replaceLocation+2;

                    // The image kind is always stored as 4. number is not in the backup and is
                    // passed as whatever attach_ImageDB already holds.
                    attach_ImageDB.kind = 4;

                    scheduleDB.insertAttachImageDB(attach_ImageDB.workid,
                            attach_ImageDB.imagekind,
                            attach_ImageDB.color,
                            attach_ImageDB.background,
                            StringBuffer1,
                            4,
                            attach_ImageDB.number
                    );

                    if(readCount >= schedulestrlen)
                        break;
                    continue;
                }
                else return false;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);

                // Only these five letters are accepted, mapping to kinds 1, 2, 3, 4 and 8.
                if(StringBuffer1.equals("a")) { DB.kind = 1;}
                else if(StringBuffer1.equals("w")) { DB.kind = 2;}
                else if(StringBuffer1.equals("m")) { DB.kind = 3;}
                else if(StringBuffer1.equals("s")) { DB.kind = 4;}
                else if(StringBuffer1.equals("y")) { DB.kind = 8;}
                else return false;
                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);

                // 양력 (solar) sets solarORlunar to true and 음력 (lunar) sets it to false. Anything
                // else aborts.
                if(StringBuffer1.equals("양력")) { DB.solarORlunar = true;}
                else if(StringBuffer1.equals("음력")) { DB.solarORlunar = false;}
                else return false;
                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                // Date tokens carry one trailing character after the number, which is cut off:
                // "2023X" gives 2023. The month is then made zero-based, so "3X" is stored as 2.
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation-1);
                DB.year = Integer.parseInt(StringBuffer1);
                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation-1);
                DB.month = Integer.parseInt(StringBuffer1);
                DB.month--;
                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation-1);
                DB.day = Integer.parseInt(StringBuffer1);

                //양력음력 구분
                if(!DB.solarORlunar)
                {
                    DB.lunaryear = DB.year;
                    DB.lunarmonth = DB.month;
                    DB.lunarday = DB.day;
                }

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);

                if(StringBuffer1.equals("1")) { DB.repeatYear = true;}
                else if(StringBuffer1.equals("0")) { DB.repeatYear = false;}
                else return false;
                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);

                if(StringBuffer1.equals("1")) { DB.repeatMonth = true;}
                else if(StringBuffer1.equals("0")) { DB.repeatMonth = false;}
                else return false;
                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);

                if(StringBuffer1.equals("1")) { DB.repeatWeek = true;}
                else if(StringBuffer1.equals("0")) { DB.repeatWeek = false;}
                else return false;
                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);

                if(StringBuffer1.equals("1")) { DB.repeatDay = true;}
                else if(StringBuffer1.equals("0")) { DB.repeatDay = false;}
                else return false;
                readCount = replaceLocation+1;

                // This token is skipped unread, but it must still be present or the record is
                // rejected.
                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                // The alarm day token carries two trailing characters. A bare "-" before them
                // means no alarm.
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation-2);

                if(StringBuffer1.equals("-"))
                    DB.alarmCount = 0;
                else
                {
                    DB.alarmCount = 1;
                    DB.alarmDay = Integer.parseInt(StringBuffer1);
                }
                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                // The hour and minute tokens are consumed even when there is no alarm; in that
                // case the alarm time is set to 8:00.
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation-1);
                if(DB.alarmCount!=0)
                {
                    DB.alarmHour = Integer.parseInt(StringBuffer1);
                }
                else DB.alarmHour = 8;
                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation-2);
                if(DB.alarmCount!=0)
                {
                    DB.alarmMinute = Integer.parseInt(StringBuffer1);
                }
                else DB.alarmMinute = 0;
                readCount = replaceLocation+1;

                // Two more tokens are skipped unread here.
                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                // Any text other than 오전 sets amORpm to false.
                DB.amORpm = StringBuffer1.equals("오전");

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation-1);
                DB.hour = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                // As with the alarm minute, two trailing characters are cut from the minute token.
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation-2);
                DB.minute = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                DB.startYear = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                DB.startMonth = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                DB.startDay = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;


                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                DB.endYear = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                DB.endMonth = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                DB.endDay = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                DB.repeatCycle = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                DB.repeatCycleKind = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;


                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                DB.repeatWeekNum = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                DB.repeatYoil = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                DB.textColor = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                DB.textSize = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                DB.repeatNthNum = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf("\u2519",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());

                // Each single quote is doubled, which is how a quote is escaped inside a
                // single-quoted SQL literal: it's becomes it''s. The same doubling is applied to
                // the message content, alarm sound and custom image fields below.
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                if(StringBuffer1.equals(""))
                    StringBuffer1 = "";
                else {
                    char[] tmpCharBuffer = StringBuffer1.toCharArray();
                    StringBuffer1 = "";
                    for (int index = 0; index < tmpCharBuffer.length; index++) {
                        if (tmpCharBuffer[index] == '\'') {
                            StringBuffer1 += "'";
                            StringBuffer1 += "'";
                        } else
                            StringBuffer1 += tmpCharBuffer[index];
                    }
                }

                DB.content = StringBuffer1;

                readCount = replaceLocation+1;
                readCount = readCount+1;


                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                // Only 1 turns sending on; other numbers turn it off, and non-numbers abort the
                // restore.
                DB.sendMessageOnOff = Integer.parseInt(StringBuffer1) == 1;

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                DB.sendMessageYear = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;


                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                DB.sendMessageMonth = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;


                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                DB.sendMessageDay = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                DB.sendMessageHour = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                DB.sendMessageMinute = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf("\u2519",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                if(StringBuffer1.equals(""))
                    StringBuffer1 = "";
                else {
                    char[] tmpCharBuffer = StringBuffer1.toCharArray();
                    StringBuffer1 = "";
                    for (int index = 0; index < tmpCharBuffer.length; index++) {
                        if (tmpCharBuffer[index] == '\'') {
                            StringBuffer1 += "'";
                            StringBuffer1 += "'";
                        } else
                            StringBuffer1 += tmpCharBuffer[index];
                    }
                }
                DB.sendMessageContent = StringBuffer1;

                readCount = replaceLocation+1;
                readCount = readCount+1;


                replaceLocation = mSchedule.indexOf("\u2519",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                if(StringBuffer1.equals(""))
                    StringBuffer1 = "";
                else {
                    char[] tmpCharBuffer = StringBuffer1.toCharArray();
                    StringBuffer1 = "";
                    for (int index = 0; index < tmpCharBuffer.length; index++) {
                        if (tmpCharBuffer[index] == '\'') {
                            StringBuffer1 += "'";
                            StringBuffer1 += "'";
                        } else
                            StringBuffer1 += tmpCharBuffer[index];
                    }
                }
                DB.alimSound = StringBuffer1;

                readCount = replaceLocation+1;
                readCount = readCount+1;



                replaceLocation = mSchedule.indexOf("\u2519",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                if(StringBuffer1.equals(""))
                    StringBuffer1 = "";
                else {
                    char[] tmpCharBuffer = StringBuffer1.toCharArray();
                    StringBuffer1 = "";
                    for (int index = 0; index < tmpCharBuffer.length; index++) {
                        if (tmpCharBuffer[index] == '\'') {
                            StringBuffer1 += "'";
                            StringBuffer1 += "'";
                        } else
                            StringBuffer1 += tmpCharBuffer[index];
                    }
                }
                DB.customSpecialImage = StringBuffer1;

                readCount = replaceLocation+1;
                readCount = readCount+1;


                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                DB.soundOnOff = Integer.parseInt(StringBuffer1);
                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf(" ",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                DB.vibrationOnOff = Integer.parseInt(StringBuffer1);
                readCount = replaceLocation+1;

                replaceLocation = mSchedule.indexOf("\u2519",readCount);
                if(replaceLocation==-1)
                    throw (new java.lang.IndexOutOfBoundsException());
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);

                DB.vibrationCount = Integer.parseInt(StringBuffer1);

                readCount = replaceLocation+1;
                readCount = readCount+1;
            }
            catch (java.lang.IndexOutOfBoundsException | NumberFormatException e)
            {
                return false;
            }

            // The 54 format carries no separate image fields. The image kind, image/day colour and
            // day background are copied from hour, minute and textColor, so a parsed hour of 3
            // also sets imageKind to 3. The background colour is always white.
            DB.backgroundColor = 0xffffff;

            DB.imageKind = DB.hour;
            DB.imageOrDayColor = DB.minute;
            DB.dayBackground = DB.textColor;
            // Solar schedules are compared on the solar date with the leap flag fixed to false.
            // Lunar schedules are compared on the lunar date together with the parsed leap flag.
            if( DB.solarORlunar && scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false, DB.content))
            {
                restoreTask.Duplication++;
                // Resetting to -10000 makes the d, a, m and i records that follow a skipped
                // duplicate carry -10000. They are then not attached to the existing matching
                // schedule or to the one before it.
                tmpMessageID = -10000;
            }
            else if( !DB.solarORlunar && scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content))
            {
                restoreTask.Duplication++;
                tmpMessageID = -10000;
            }
            else
            {
                scheduleDB.accessScheduleAndSetAlarm(context,0, DB);

                restoreTask.doProgress();
                // The id of the row just inserted becomes the owner for the d, a, m and i records
                // that follow.
                tmpMessageID = scheduleDB.getLastDB_ID();
            }


        }while(readCount < schedulestrlen);

        // Archives are extracted only after every row is inserted, and only when attachments were
        // requested. Kind 121 reads a DocumentFile and 122 reads a file path; any other kind
        // extracts nothing.
        if(includeAttachFile)
        {
            switch(zipFileKind)
            {
                case 121: // DocumentFile
                    if(attachDocumnetFile != null)
                        unzip(mContext, attachDocumnetFile , AttachedFile.getNewSavePath(mContext));
                    break;
                case 122: // 파일 경로
                    if(attachZipPath != null)
                        unzip(mContext, attachZipPath, AttachedFile.getNewSavePath(mContext));
                    break;
            }

        }

        // The mark archive goes to internal storage regardless of includeAttachFile, using the
        // same 121/122 rule.
        switch(zipFileKind)
        {
            case 121:
                if(markDocumentFile != null)
                    unzip(mContext, markDocumentFile , CalendarData.getInternalMemoryPath(context));
                break;
            case 122:
                if(markZipPath != null)
                    unzip(mContext, markZipPath, CalendarData.getInternalMemoryPath(context));
                break;
        }

        // This is reached after a normal end and after a cancel alike.
        return true;
    }


}

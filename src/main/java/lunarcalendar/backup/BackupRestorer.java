package lunarcalendar.backup;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.lunarcalendar.AppState;
import app.lunarcalendar.CalendarData;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import app.lunarcalendar.add_schedule.work.shiftWork;
import app.lunarcalendar.dbData;

import cyd.lunarcalendar.add_schedule.AttachImageDB;
import cyd.lunarcalendar.alim.AlarmTime;
import cyd.lunarcalendar.attachedfile.AttachedFile;

/**
 * 백업데이터 DB에 복원
 * 백업 데이터와 첨부파일을 복원한다.
 */
public class BackupRestorer {

    /**
     * Result codes sit in the 10s, unzip codes in the 110s and zip source kinds in the 120s, so
     * values never collide.
     */
    public static final int SUCCESS = 10;       //전체 복원 성공
    public static final int FAIL = 11;          //전체 복원 실패
    public static final int NO_DATA = 12;       //데이터 없음
    public static final int CANCEL = 13;
    public static final int IS_RESTORING = 14;
    public static final String OK = "ok";
    public static final String BACKUP_FILE_ERROR = "backup file error";
    public static final String DUPLICATION = "duplication";
    public static final String NO_SCHEDULE = "noschedule";

    static final int UNZIP_SUCCESS = 110;
    static final int FILENOTFOUND = 111;
    static final int EXCEPTION = 112;
    static final int NONE = 113;

    private static final int DOCUMENTFILE = 121;
    private static final int FILEPATH = 122;

    private static final int BUFFER_SIZE = 8192;
    // 첨부파일과 그림 파일 모두 포함이면 true
    // 첨부파일은 없어도 그림파일만 있는 경우가 있음
    private boolean includeAttachFile, restoreOk;
    private String markZipPath, mSchedule, attachZipPath;
    Context mContext;
    private final RestoreListener rtListener;
    ScheduleDbHelper scheduleDB;

    /**
     * These database accessors are static and shared by all instances; only multipleAlarmDB is per
     * instance.
     */
    static dbData DB = new dbData();
    static cyd.lunarcalendar.attachedfile.AttachedFile attachDB = new cyd.lunarcalendar.attachedfile.AttachedFile();
    static AttachImageDB attach_ImageDB = new AttachImageDB();
    cyd.lunarcalendar.alim.AlarmTime multipleAlarmDB = new cyd.lunarcalendar.alim.AlarmTime();

    public DocumentFile attachDocumnetFile = null;
    public DocumentFile markDocumentFile = null;
    // 121 : 폴더 기반 (DocumentFile), 122 : 단일 파일 경로
    int zipFileKind;
    int Duplication = 0;

    public interface RestoreListener{
        void restoreOneData();
        void restoreEnd(int result);
        void restoreStop(int result);
    }

    /**
     * Static, so one cancel request is seen by every BackupRestorer instance, not just this one.
     */
    private static boolean cancelRestore = false;
    // 복원 중인 백업 파일의 버전
    public static int backupVersion;

    /**
     * Pairs a backup id with its restored id; -1 means that side is not set yet.
     */
    private static class ShiftWorkIdPair{
        int shiftwork_backupId = -1;
        int shiftwork_restoreId = -1;
    }

    ArrayList<ShiftWorkIdPair> shiftworkIdArray = new ArrayList<ShiftWorkIdPair>();

    public BackupRestorer(Context context){
        mContext = context;
        // The constructor throws ClassCastException unless the Context passed in also implements
        // RestoreListener.
        rtListener = (RestoreListener)context;
        scheduleDB = new ScheduleDbHelper(mContext,"sckeduleDB.db", null, 21);
        shiftworkIdArray.clear();
    }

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

                // Quotes are copied as they are, here and in the message content, alarm sound and
                // custom image fields below: the row is stored through ContentValues.
                StringBuffer1 = mSchedule.substring(readCount,replaceLocation);
                if(StringBuffer1.equals(""))
                    StringBuffer1 = "";
                else {
                    char[] tmpCharBuffer = StringBuffer1.toCharArray();
                    StringBuffer1 = "";
                    for (int index = 0; index < tmpCharBuffer.length; index++) {
                        if (tmpCharBuffer[index] == '\'') {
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

	// Parses the old space-separated backup format, one entry per "┙"-terminated record
	private boolean addOld2BackupDataToDB(Context context, String schedule){		
		int onedataStartIndex = 0;
		int onedataEndIndex;
		int dataStartIndex;		
		int dataEndIndex;					
		String item;
		int scheduleLength = schedule.length();
		char[] old_content;
		String new_content;
		
		do{
			try {
				// DB is one shared static object reused for every record, so any field not set
				// here keeps the previous record's value.
				DB.yundal = false;
				DB.kind = 1;
				
				dataEndIndex = schedule.indexOf(" ", onedataStartIndex);
				// A missing separator ends parsing with success, and records already saved stay in
				// the database.
				if (dataEndIndex == -1) return true;
				item = schedule.substring(onedataStartIndex, dataEndIndex);				
				
				if (item.equals("양력"))
					DB.solarORlunar = true;
				else if (item.equals("음력"))
					DB.solarORlunar = false;
				else
					return true;
					
				dataStartIndex = dataEndIndex + 1;
				dataEndIndex = schedule.indexOf(" ", dataStartIndex);
				if (dataEndIndex == -1) return true;
				// Ending one before the space drops the single unit character that follows the
				// number.
				item = schedule.substring(dataStartIndex, dataEndIndex -1);
				DB.year = Integer.parseInt(item);			
				
				dataStartIndex = dataEndIndex + 1;
				dataEndIndex = schedule.indexOf(" ", dataStartIndex);
				if (dataEndIndex == -1) return true;
				item = schedule.substring(dataStartIndex, dataEndIndex -1);
				DB.month = Integer.parseInt(item);
				// Stored one lower than written, so a written month of 3 is saved as 2.
				DB.month --;
				
				dataStartIndex = dataEndIndex + 1;
				dataEndIndex = schedule.indexOf(" ", dataStartIndex);
				if (dataEndIndex == -1) return true;
				item = schedule.substring(dataStartIndex, dataEndIndex -1);
				DB.day = Integer.parseInt(item);
				
				// Lunar fields are filled only for lunar entries. Solar entries keep whatever the
				// last record left there.
				if (DB.solarORlunar == false){
					DB.lunaryear = DB.year;
					DB.lunarmonth = DB.month;
					DB.lunarday = DB.day;
				}
					
				dataStartIndex = dataEndIndex + 1;
				dataEndIndex = schedule.indexOf(" ", dataStartIndex);
				if (dataEndIndex == -1) return true;
				item = schedule.substring(dataStartIndex, dataEndIndex);
				if (item.equals("매년반복"))
					DB.repeatYear = true;
				else if(item.equals("반복없음"))
					DB.repeatYear = false;
				else
					return true;
				
					
				// This token is skipped without being read.
				dataStartIndex = dataEndIndex + 1;
				dataEndIndex = schedule.indexOf(" ", dataStartIndex);
				if (dataEndIndex == -1) return true;
				dataStartIndex = dataEndIndex + 1;			
				dataEndIndex = schedule.indexOf(" ", dataStartIndex);
				if (dataEndIndex == -1) return true;
				// Ending two before the space drops a two-character unit after the number.
				item = schedule.substring(dataStartIndex, dataEndIndex - 2);				
				DB.alarmDay = Integer.parseInt(item);
				
				dataStartIndex = dataEndIndex + 1;
				dataEndIndex = schedule.indexOf(" ", dataStartIndex);
				if (dataEndIndex == -1) return true;
				item = schedule.substring(dataStartIndex, dataEndIndex - 1);
				DB.alarmHour = Integer.parseInt(item);
									
				dataStartIndex = dataEndIndex + 1;
				dataEndIndex = schedule.indexOf(" ", dataStartIndex);
				if (dataEndIndex == -1) return true;
				item = schedule.substring(dataStartIndex, dataEndIndex - 2);
				DB.alarmMinute = Integer.parseInt(item);
				
				dataStartIndex = dataEndIndex + 1;
				dataEndIndex = schedule.indexOf("┙", dataStartIndex);
				if (dataEndIndex == -1) return true;
				item = schedule.substring(dataStartIndex, dataEndIndex);
				if (item.equals(""))
					DB.content = item;
				else {
					old_content = item.toCharArray();
					new_content= "";
					for (int i = 0; i < old_content.length; i++){
						// Quotes are copied as they are (the row is stored through ContentValues).
						if (old_content[i] == '\''){
							new_content += "'";
						}
						else
							new_content += old_content[i];							
					}
					DB.content = new_content;
				}
			} catch (IndexOutOfBoundsException e){
				// A bad index or number returns false, but records already saved remain.
				return false;
			} catch (NumberFormatException e) {
				return false;
			}
			// Plus two steps past the ┙ terminator and the one character after it.
			onedataEndIndex = dataEndIndex + 2;
			onedataStartIndex = onedataEndIndex;				
				
			DB.alarmCount = 1;
			DB.backgroundColor = 0xffffff;
			DB.imageKind = DB.hour;
			DB.imageOrDayColor = DB.minute;
			DB.dayBackground = DB.textColor;					

			scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);

		}while(onedataEndIndex < scheduleLength);
		return true;			
	}

    /****
     * 이곳에서 실제 문자열 변환 처리 진행한다
     */
    private Boolean parseBackupText() throws Exception {
        // Reads the whole text in one pass and writes each record as soon as it is parsed. Returns
        // true only when the last record ends exactly at the end of the text. Returns false on
        // cancel, an unknown kind, a missing separator or a parse error. Rows written before the
        // failure stay in the database.
        int startIdx = 0;
        int endIdx = 0;
        String kind = "";
        // id of the last restored schedule, -10000 when it was skipped as a duplicate
        int b_id = -10000;
        // An empty text has no space and returns false on the first search.
        int mLen = mSchedule.length();

        // cancelRestore is static, so setting it stops every running restore. It is checked once
        // per record, and records already written stay.
        while (true) {
            if (cancelRestore) {
                return false;
            }

            // Every record starts with a skipped token and a kind token. "y" and "n" start a
            // schedule record and carry the leap-month flag; the other kinds are child rows of the
            // last schedule.
            try {
                // the first token is skipped, the second one tells the record type
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                kind = mSchedule.substring(startIdx, endIdx);

                switch (kind) {
                    case "y":
                        DB.yundal = true;
                        break;
                    case "n":
                        DB.yundal = false;
                        break;
                    case "d":
                        // b_id is the id of the last schedule record written. It is -10000 before
                        // the first one and after a duplicate, and this row is still inserted with
                        // that id.
                        DB.id = b_id;
                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        // One trailing character after the digits is dropped before parsing, so
                        // "2024x" gives 2024. A token without that suffix would lose its last
                        // digit.
                        String sYear = mSchedule.substring(startIdx, endIdx - 1);
                        DB.year = Integer.parseInt(sYear);
                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sMonth = mSchedule.substring(startIdx, endIdx - 1);
                        DB.month = Integer.parseInt(sMonth);
                        // Months are stored zero-based, so a backup value of 3 becomes 2. The "s"
                        // record below keeps its months as written.
                        DB.month = DB.month - 1;
                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sDay = mSchedule.substring(startIdx, endIdx - 1);
                        DB.day = Integer.parseInt(sDay);
                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        // The shift id is parsed whole, without dropping a suffix character.
                        String sWorkCycleShiftId = mSchedule.substring(startIdx, endIdx);
                        int workCycleShiftId = Integer.parseInt(sWorkCycleShiftId);
                        startIdx = endIdx + 1;

                        // DB.alarmCount here is whatever the last parsed schedule record left in
                        // the shared DB. A "d" record therefore takes its alarm count from the
                        // schedule that precedes it.
                        scheduleDB.insert_deleteworkid(mContext, DB.id, DB.year,
                                DB.month, DB.day, workCycleShiftId, DB.alarmCount);

                        if (startIdx >= mLen)
                            return true;
                        continue;
                    case "a":
                        attachDB.id = b_id;
                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sKind = mSchedule.substring(startIdx, endIdx);
                        attachDB.kind = Integer.parseInt(sKind);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf("\u2519", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sFilePath = mSchedule.substring(startIdx, endIdx);
                        String newSavePath = AttachedFile.getNewSavePath(mContext);
                        attachDB.filepath = newSavePath + sFilePath;

                        // the stored uri is skipped, fileuri is not restored
                        startIdx = endIdx + 2;
                        endIdx = mSchedule.indexOf("\u2519", startIdx);
                        if (endIdx == -1)
                            return false;
                        attachDB.fileuri = null;

                        startIdx = endIdx + 2;

                        // The fields are parsed even when attachments are excluded, so the
                        // position stays on the start of the next record.
                        if (includeAttachFile) {
                            scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                        }
                        if (startIdx >= mLen)
                            return true;
                        continue;
                    case "i":
                        attach_ImageDB.workid = b_id;
                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sImageKind = mSchedule.substring(startIdx, endIdx);
                        attach_ImageDB.imagekind = Integer.parseInt(sImageKind);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sColor = mSchedule.substring(startIdx, endIdx);
                        attach_ImageDB.color = Integer.parseInt(sColor);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sBackgKind = mSchedule.substring(startIdx, endIdx);
                        attach_ImageDB.background = Integer.parseInt(sBackgKind);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf("\u2519", startIdx);
                        if (endIdx == -1)
                            return false;
                        String mCustomSpecialImagePath = mSchedule.substring(startIdx, endIdx);
                        attach_ImageDB.customSpecialImagePath = mCustomSpecialImagePath;

                        startIdx = endIdx + 2;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sImage = mSchedule.substring(startIdx, endIdx);
                        attach_ImageDB.kind = Integer.parseInt(sImage);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf("\u2519", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sNumber = mSchedule.substring(startIdx, endIdx);
                        attach_ImageDB.number = Integer.parseInt(sNumber);

                        startIdx = endIdx + 2;
                        scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind,
                                attach_ImageDB.color, attach_ImageDB.background,
                                attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind, attach_ImageDB.number);
                        if (startIdx >= mLen)
                            return true;
                        continue;
                    case "s":
                        // A new table object is created for each record, unlike the shared static
                        // holders.
                        shiftWork.ShiftWorkTable shift = new shiftWork.ShiftWorkTable();
                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sEndCycleNum = mSchedule.substring(startIdx, endIdx);
                        shift.id = Integer.parseInt(sEndCycleNum);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String sCycle = mSchedule.substring(startIdx, endIdx);
                        shift.work_cycle = Integer.parseInt(sCycle);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        // Unlike the "d" and schedule records, these date tokens are parsed whole
                        // and the month is not shifted.
                        sYear = mSchedule.substring(startIdx, endIdx);
                        shift.startYear = Integer.parseInt(sYear);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        sMonth = mSchedule.substring(startIdx, endIdx);
                        shift.startMonth = Integer.parseInt(sMonth);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        sDay = mSchedule.substring(startIdx, endIdx);
                        shift.startDay = Integer.parseInt(sDay);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        sYear = mSchedule.substring(startIdx, endIdx);
                        shift.endYear = Integer.parseInt(sYear);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        sMonth = mSchedule.substring(startIdx, endIdx);
                        shift.endMonth = Integer.parseInt(sMonth);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf("\u2519", startIdx);
                        if (endIdx == -1)
                            return false;
                        sDay = mSchedule.substring(startIdx, endIdx);
                        shift.endDay = Integer.parseInt(sDay);
                        startIdx = endIdx + 2;

                        // a shift work that was already restored is reused, otherwise it is inserted once
                        int j, shiftWorkId = -1;
                        for (j = 0; j < shiftworkIdArray.size(); j++) {
                            if (shift.id == shiftworkIdArray.get(j).shiftwork_backupId) {
                                shiftWorkId = shiftworkIdArray.get(j).shiftwork_restoreId;
                                scheduleDB.updateDB_schedule_imageNnumber(shiftWorkId, b_id);
                                break;
                            }
                        }

                        // j reaches the list size only when no earlier pair matched. Only then is
                        // the shift work inserted and counted once through the listener.
                        if (j == shiftworkIdArray.size()) {
                            ShiftWorkIdPair pair = new ShiftWorkIdPair();
                            pair.shiftwork_backupId = shift.id;
                            // The mapping lives in this instance, so a second call on the same
                            // instance reuses shift works inserted by the first.
                            pair.shiftwork_restoreId = shiftWorkId = scheduleDB.insertShiftWorkDB(shift);
                            shiftworkIdArray.add(pair);
                            scheduleDB.updateDB_schedule_imageNnumber(shiftWorkId, b_id);

                            rtListener.restoreOneData();
                        }

                        if (startIdx >= mLen)
                            return true;
                        continue;
                    case "1":
                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String bShift_day_alarm_day = mSchedule.substring(startIdx, endIdx);
                        multipleAlarmDB.day = Integer.parseInt(bShift_day_alarm_day);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String bShift_day_alarm_hour = mSchedule.substring(startIdx, endIdx);
                        multipleAlarmDB.hour = Integer.parseInt(bShift_day_alarm_hour);

                        startIdx = endIdx + 1;
                        endIdx = mSchedule.indexOf(" ", startIdx);
                        if (endIdx == -1)
                            return false;
                        String bShift_day_alarm_minute = mSchedule.substring(startIdx, endIdx);
                        multipleAlarmDB.minute = Integer.parseInt(bShift_day_alarm_minute);
                        // +2 skips the separator and one more character after the minute.
                        startIdx = endIdx + 2;

                        // The alarm row goes to the last schedule id, which is -10000 after a
                        // duplicate.
                        scheduleDB.insertMultipleAlarm(b_id, multipleAlarmDB);

                        if (startIdx >= mLen)
                            return true;
                        continue;
                    default:
                        return false;
                }

                // schedule record ("y" or "n")
                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                // An unknown kind letter aborts the restore with false.
                String bKind = mSchedule.substring(startIdx, endIdx);
                if (bKind.equals("a")) {
                    DB.kind = 22;
                } else if (bKind.equals("w")) {
                    DB.kind = 2;
                } else if (bKind.equals("m")) {
                    DB.kind = 3;
                } else if (bKind.equals("s")) {
                    DB.kind = 4;
                } else if (bKind.equals("y")) {
                    DB.kind = 8;
                } else if (bKind.equals("i")) {
                    DB.kind = 21;
                } else if (bKind.equals("h")) {
                    DB.kind = 9;
                } else if (bKind.equals("p")) {
                    DB.kind = 10;
                } else {
                    return false;
                }

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bCalendar = mSchedule.substring(startIdx, endIdx);
                // Only these two exact words are accepted; anything else aborts the restore.
                if (bCalendar.equals("\uc591\ub825")) {  // 양력
                    DB.solarORlunar = true;
                } else if (bCalendar.equals("\uc74c\ub825")) {  // 음력
                    DB.solarORlunar = false;
                } else {
                    return false;
                }

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bYear = mSchedule.substring(startIdx, endIdx - 1);
                DB.year = Integer.parseInt(bYear);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bMonth = mSchedule.substring(startIdx, endIdx - 1);
                DB.month = Integer.parseInt(bMonth);
                DB.month = DB.month - 1;

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bDay = mSchedule.substring(startIdx, endIdx - 1);
                DB.day = Integer.parseInt(bDay);
                // For lunar dates the parsed values are copied to the lunar fields that the
                // duplicate check uses. Solar records leave the lunar fields from an earlier
                // record untouched.
                if (!DB.solarORlunar) {
                    DB.lunaryear = DB.year;
                    DB.lunarmonth = DB.month;
                    DB.lunarday = DB.day;
                }

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bYear_repeat = mSchedule.substring(startIdx, endIdx);
                // Each repeat flag must be exactly "1" or "0"; any other token aborts the restore.
                if (bYear_repeat.equals("1")) {
                    DB.repeatYear = true;
                } else if (bYear_repeat.equals("0")) {
                    DB.repeatYear = false;
                } else {
                    return false;
                }

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bMonth_repeat = mSchedule.substring(startIdx, endIdx);
                if (bMonth_repeat.equals("1")) {
                    DB.repeatMonth = true;
                } else if (bMonth_repeat.equals("0")) {
                    DB.repeatMonth = false;
                } else {
                    return false;
                }

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bWeek_repeat = mSchedule.substring(startIdx, endIdx);
                if (bWeek_repeat.equals("1")) {
                    DB.repeatWeek = true;
                } else if (bWeek_repeat.equals("0")) {
                    DB.repeatWeek = false;
                } else {
                    return false;
                }

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bDay_repeat = mSchedule.substring(startIdx, endIdx);
                if (bDay_repeat.equals("1")) {
                    DB.repeatDay = true;
                } else if (bDay_repeat.equals("0")) {
                    DB.repeatDay = false;
                } else {
                    return false;
                }

                // one token is skipped
                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                // Two trailing characters are dropped, so a token shorter than two characters
                // throws and ends the restore with false. "-" means no alarm, and the hour and
                // minute tokens are then read but not parsed.
                String bAlim_d = mSchedule.substring(startIdx, endIdx - 2);
                if (bAlim_d.equals("-")) {
                    DB.alarmCount = 0;
                } else {
                    DB.alarmCount = 1;
                    DB.alarmDay = Integer.parseInt(bAlim_d);
                }

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bAlim_h = mSchedule.substring(startIdx, endIdx - 1);
                if (DB.alarmCount != 0) {
                    DB.alarmHour = Integer.parseInt(bAlim_h);
                } else {
                    // Hour and minute fall back to 8 and 0 when the record has no alarm day.
                    DB.alarmHour = 8;
                }

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bAlim_m = mSchedule.substring(startIdx, endIdx - 2);
                if (DB.alarmCount != 0) {
                    DB.alarmMinute = Integer.parseInt(bAlim_m);
                } else {
                    DB.alarmMinute = 0;
                }

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bAlim_n = mSchedule.substring(startIdx, endIdx);
                // The count set from the alarm day only decides whether hour and minute are
                // parsed. This token replaces it.
                DB.alarmCount = Integer.parseInt(bAlim_n);

                // two tokens are skipped
                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bAmPm = mSchedule.substring(startIdx, endIdx);
                // Any text other than this exact word sets amORpm to false.
                if (bAmPm.equals("\uc624\uc804")) {  // 오전
                    DB.amORpm = true;
                } else {
                    DB.amORpm = false;
                }

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bStart_h = mSchedule.substring(startIdx, endIdx - 1);
                DB.hour = Integer.parseInt(bStart_h);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                // Two trailing characters are dropped here, one for the hour above.
                String bStart_m = mSchedule.substring(startIdx, endIdx - 2);
                DB.minute = Integer.parseInt(bStart_m);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bStart_y = mSchedule.substring(startIdx, endIdx);
                DB.startYear = Integer.parseInt(bStart_y);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bStart_mo = mSchedule.substring(startIdx, endIdx);
                DB.startMonth = Integer.parseInt(bStart_mo);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bStart_d = mSchedule.substring(startIdx, endIdx);
                DB.startDay = Integer.parseInt(bStart_d);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bEnd_y = mSchedule.substring(startIdx, endIdx);
                DB.endYear = Integer.parseInt(bEnd_y);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bEnd_mo = mSchedule.substring(startIdx, endIdx);
                DB.endMonth = Integer.parseInt(bEnd_mo);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bEnd_d = mSchedule.substring(startIdx, endIdx);
                DB.endDay = Integer.parseInt(bEnd_d);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bRepeat_c = mSchedule.substring(startIdx, endIdx);
                DB.repeatCycle = Integer.parseInt(bRepeat_c);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bRepeat_kind = mSchedule.substring(startIdx, endIdx);
                DB.repeatCycleKind = Integer.parseInt(bRepeat_kind);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bRepeat_s = mSchedule.substring(startIdx, endIdx);
                DB.repeatWeekNum = Integer.parseInt(bRepeat_s);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bRepeat_which_yoil = mSchedule.substring(startIdx, endIdx);
                DB.repeatYoil = Integer.parseInt(bRepeat_which_yoil);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bColor = mSchedule.substring(startIdx, endIdx);
                DB.textColor = Integer.parseInt(bColor);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bSize = mSchedule.substring(startIdx, endIdx);
                DB.textSize = Integer.parseInt(bSize);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bNth_num = mSchedule.substring(startIdx, endIdx);
                DB.repeatNthNum = Integer.parseInt(bNth_num);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf("\u2519", startIdx);
                if (endIdx == -1)
                    return false;
                String bContent = mSchedule.substring(startIdx, endIdx);
                DB.content = bContent;

                startIdx = endIdx + 2;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bMessage_toggle = mSchedule.substring(startIdx, endIdx);
                // Any number other than 1 turns messaging off; a non-number aborts the restore.
                DB.sendMessageOnOff = Integer.parseInt(bMessage_toggle) == 1;

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bMessage_y = mSchedule.substring(startIdx, endIdx);
                DB.sendMessageYear = Integer.parseInt(bMessage_y);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bMessage_mo = mSchedule.substring(startIdx, endIdx);
                DB.sendMessageMonth = Integer.parseInt(bMessage_mo);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bMessage_d = mSchedule.substring(startIdx, endIdx);
                DB.sendMessageDay = Integer.parseInt(bMessage_d);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bMessage_h = mSchedule.substring(startIdx, endIdx);
                DB.sendMessageHour = Integer.parseInt(bMessage_h);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bMessage_m = mSchedule.substring(startIdx, endIdx);
                DB.sendMessageMinute = Integer.parseInt(bMessage_m);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf("\u2519", startIdx);
                if (endIdx == -1)
                    return false;
                String bMessage_content = mSchedule.substring(startIdx, endIdx);
                DB.sendMessageContent = bMessage_content;

                startIdx = endIdx + 2;
                endIdx = mSchedule.indexOf("\u2519", startIdx);
                if (endIdx == -1)
                    return false;
                String bAlim_bell = mSchedule.substring(startIdx, endIdx);
                DB.alimSound = bAlim_bell;

                startIdx = endIdx + 2;
                endIdx = mSchedule.indexOf("\u2519", startIdx);
                if (endIdx == -1)
                    return false;
                String bSpecial_image = mSchedule.substring(startIdx, endIdx);
                DB.customSpecialImage = bSpecial_image;

                startIdx = endIdx + 2;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bSound_param = mSchedule.substring(startIdx, endIdx);
                DB.soundOnOff = Integer.parseInt(bSound_param);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bVibrate_param = mSchedule.substring(startIdx, endIdx);
                DB.vibrationOnOff = Integer.parseInt(bVibrate_param);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bVibrate_param_no = mSchedule.substring(startIdx, endIdx);
                DB.vibrationCount = Integer.parseInt(bVibrate_param_no);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bAlim_background = mSchedule.substring(startIdx, endIdx);
                DB.backgroundColor = Integer.parseInt(bAlim_background);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bImage_kind = mSchedule.substring(startIdx, endIdx);
                DB.imageKind = Integer.parseInt(bImage_kind);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bImage_color = mSchedule.substring(startIdx, endIdx);
                DB.imageOrDayColor = Integer.parseInt(bImage_color);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bDay_background = mSchedule.substring(startIdx, endIdx);
                DB.dayBackground = Integer.parseInt(bDay_background);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bImage_number = mSchedule.substring(startIdx, endIdx);
                DB.imageNumber = Integer.parseInt(bImage_number);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf(" ", startIdx);
                if (endIdx == -1)
                    return false;
                String bAlim_speech = mSchedule.substring(startIdx, endIdx);
                DB.speechOnOff = Integer.parseInt(bAlim_speech);

                startIdx = endIdx + 1;
                endIdx = mSchedule.indexOf("\u2519", startIdx);
                if (endIdx == -1)
                    return false;
                String bAlim_speech_volume = mSchedule.substring(startIdx, endIdx);
                DB.volumeValue = Integer.parseInt(bAlim_speech_volume);

            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                break;
            }

            // Skips the mark after the volume and the character after it, landing on the next
            // record.
            startIdx = endIdx + 2;

            // 백업된 데이터중 중복데이터가 있는지 검색한다
            if (DB.solarORlunar && scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month,
                    DB.day, false, DB.content)) {
                // Duplicates are counted but not written. Setting b_id to -10000 keeps the
                // following child rows of this schedule off the previous schedule's id.
                Duplication++;
                b_id = -10000;
            } else if (!DB.solarORlunar && scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth,
                    DB.lunarday, DB.yundal, DB.content)) {
                Duplication++;
                b_id = -10000;
            } else {
                // 읽어들인 데이터를 디비에 기록한다.
                scheduleDB.accessScheduleAndSetAlarm(mContext, 0, DB);
                // The id is read right after the insert, so the child records that follow attach
                // to the row just written.
                b_id = scheduleDB.getLastDB_ID();
            }
            // records of kind 9 are not reported to the listener
            if (DB.kind != 9)
                rtListener.restoreOneData();

            // A record that ends exactly at the end of the text is the only way to return true.
            if (startIdx >= mLen)
                return true;
        }

        // Reached only through the catch above.
        return false;
    }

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
                Single.fromCallable(this::parseBackupText).doOnSubscribe(t -> clearRestoreFlags(t))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(b -> onBackupLoaded(b)));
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
                    // Quotes are copied as they are (the row is stored through ContentValues).
                    content = "";
                    for (int i = 0; i < charArray.length; i++) {
                        if (charArray[i] == '\'') {
                            content = content + "\'";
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
	
    /**
     * Parses a "35" format backup, one record after another, and saves each one. A missing
     * delimiter or an unknown marker ends the parse with true; a bad index or number returns
     * false.
     */
    public boolean add35BackupDataToDB(Context context, String contents) {
    	int sh=0, eh=0;
    	String buff1;
        // Stays -10000 until the first schedule is saved. A "d" record that comes before any saved
        // schedule uses this id.
        int DB_id=-10000;
        
    	try {
    	// Text shorter than two characters throws here, so the method returns false.
    	buff1 = contents.substring(0,2);
    	}
    	catch (IndexOutOfBoundsException ex)
    	{ return false;} // Out of bound 에러시 종료. 
        // Text without the "35" prefix goes to the older-format parser.
        if(buff1.equals("35") == false) // 옛날 형식이면 
        	return add24BackupDataToDB(context,contents);
    	
    	int len = contents.length();
		while(true)
		{
	    	try {
	    	// The token between the next two spaces is the record marker: "y" or "n" starts a
	    	// schedule record, "d" a deletion record, and anything else ends the parse.
	    	sh = contents.indexOf(" ",eh);
	    	if(sh == -1) return true;
	    	sh++;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	}
	    	catch (IndexOutOfBoundsException ex)
	    	{ return false;} // Out of bound 에러시 종료.
	    	catch (NumberFormatException ex) 
		    { return false;} // 숫자변환 에러시 종료.

	    	if(buff1.equals("y") == true)
	    		DB.yundal = true;
	    	else if(buff1.equals("n") == true)
	    		DB.yundal = false;
	    	else if(buff1.equals("d") == true)
	    	{
    	       	DB.id = DB_id;
		    	sh = eh+1;

		    	try {
			    	eh = contents.indexOf(" ",sh);
			    	if(eh == -1) return true;
			    	// Ending at eh-1 drops the token's last character, so a five-character token
			    	// keeps only its first four.
			    	buff1 = contents.substring(sh,eh-1); //연
			    	DB.year = Integer.parseInt(buff1);

			    	sh = eh+1;
			    	eh = contents.indexOf(" ",sh);
			    	if(eh == -1) return true;
			    	buff1 = contents.substring(sh,eh-1); //월
			    	// The month is stored zero-based, so "3" becomes 2.
			    	DB.month = Integer.parseInt(buff1)-1;

			    	sh = eh+1;
			    	eh = contents.indexOf(" ",sh);
			    	if(eh == -1) return true;
			    	buff1 = contents.substring(sh,eh-1); //일
			    	DB.day = Integer.parseInt(buff1);
			    	// Skips the two characters after the day's space before looking for the next
			    	// record.
			    	eh = eh+2;
				    scheduleDB.insert_deleteworkid(context,DB.id,DB.year,DB.month,DB.day,0, DB.alarmCount);	
		    	}
		    	catch (IndexOutOfBoundsException ex)
		    	{ break;} // Out of bound 에러시 종료.
		    	catch (NumberFormatException ex) 
			    { break;} // 숫자변환 에러시 종료.
				
		    	if(eh<len) continue;
		    	else return true;
	    	}
	    	else return true;
	    	
	    	try {
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);	
	    	
	    	if(buff1.equals("a"))
	    		DB.kind = 1;
	    	else if(buff1.equals("w"))
	    		DB.kind = 2;
	    	else if(buff1.equals("m"))
	    		DB.kind = 3;
	    	else if(buff1.equals("s"))
	    		DB.kind = 4;
	    	else return true;

	    	
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	if(buff1.equals("양력"))
	    		DB.solarORlunar = true;
	    	else if(buff1.equals("음력"))
	    		DB.solarORlunar = false;
	    	else return true;

	    	

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh-1); //연
	    	DB.year = Integer.parseInt(buff1);

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh-1); //월
	    	DB.month = Integer.parseInt(buff1)-1;

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh-1); //일
	    	DB.day = Integer.parseInt(buff1);
	    	
	    	// Only lunar dates refresh the lunar fields. A solar record leaves the previous
	    	// record's lunar values in DB.
	    	if(!DB.solarORlunar)
	    	{
	        	DB.lunaryear = DB.year;
	        	DB.lunarmonth = DB.month;
	        	DB.lunarday = DB.day;	    		 
	    	}

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	if(buff1.equals("매년반복"))
	    		DB.repeatYear = true;
	    	else if(buff1.equals("반복없음"))
	    		DB.repeatYear = false;
	    	else return true;

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	if(buff1.equals("매월반복"))
	    		DB.repeatMonth = true;
	    	else if(buff1.equals("반복없음"))
	    		DB.repeatMonth = false;
	    	else return true;

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	if(buff1.equals("매주반복"))
	    		DB.repeatWeek = true;
	    	else if(buff1.equals("반복없음"))
	    		DB.repeatWeek = false;
	    	else return true;

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	if(buff1.equals("매일반복"))
	    		DB.repeatDay = true;
	    	else if(buff1.equals("반복없음"))
	    		DB.repeatDay = false;
	    	else return true;

	    	// This token is skipped without being read.
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	// Two trailing characters are dropped, so a bare "-" still needs two characters after
	    	// it. "-" means no alarm.
	    	buff1 = contents.substring(sh,eh-2);
	    	if(buff1.equals("-"))
	    		DB.alarmCount = 0;
	    	else
	    	{
	    		DB.alarmCount = 1;
	    		DB.alarmDay = Integer.parseInt(buff1); 
	    	}

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh-1);

	    	// With no alarm, the parsed hour and minute are ignored and replaced by 8:00.
	    	if(DB.alarmCount != 0)
	    		DB.alarmHour = Integer.parseInt(buff1);
	    	else
	    		DB.alarmHour = 8;

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh-2);
	    	if(DB.alarmCount != 0)
	    		DB.alarmMinute = Integer.parseInt(buff1);
	    	else
	    		DB.alarmMinute = 0;


	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	      	// Any token other than "오전" counts as pm.
	      	if(buff1.equals("오전"))
	      		DB.amORpm = true;
	    	else 
	    		DB.amORpm = false;

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh-1);
	    	DB.hour = Integer.parseInt(buff1);

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh-2);
	    	DB.minute = Integer.parseInt(buff1);


	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	DB.startYear = Integer.parseInt(buff1); //연

	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	DB.startMonth = Integer.parseInt(buff1); //월
	    	
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	DB.startDay = Integer.parseInt(buff1); //일
	    	
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	DB.endYear = Integer.parseInt(buff1);
	    	
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	DB.endMonth = Integer.parseInt(buff1);
	    	
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	DB.endDay = Integer.parseInt(buff1);
	    	
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	DB.repeatCycle = Integer.parseInt(buff1);
	    	
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	DB.repeatCycleKind = Integer.parseInt(buff1);
	    	
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	DB.repeatWeekNum = Integer.parseInt(buff1);
	    	
	    	sh = eh+1;
	    	eh = contents.indexOf(" ",sh);
	    	if(eh == -1) return true;
	    	buff1 = contents.substring(sh,eh);
	    	DB.repeatYoil = Integer.parseInt(buff1);
	    	
	    	DB.textColor = 1;
	    	DB.textSize = 1;
	    	
	    	sh = eh+1;
	    	// The content runs up to "┙" rather than a space, so it may contain spaces.
	    	eh = contents.indexOf("┙",sh);
	    	if(eh == -1) return true;
	    	//키워드 스트링 가져오기
	    	buff1 = contents.substring(sh,eh);
	    	if(!buff1.equals(""))
	    	{
	    		//홑따옴표를 두개로 만들어줌...(키워드)
	    		char[] c = buff1.toCharArray();  // 'char[]' 생성
	    		buff1 = "";    // 빈 String 객체 생성 	
	    		// Quotes are copied as they are (the row is stored through ContentValues).
	    		for( int i = 0 ; i < c.length ; i++ )
	    			if( c[i] == '\'' ){
	    				buff1 += "'";
	    			} else {
	    				buff1 += c[i];
	    			}  			
	    	} 
	    	DB.content = buff1;	  
	    	}
	    	catch (IndexOutOfBoundsException ex)
	    	{ return false;} // Out of bound 에러시 종료.
	    	catch (NumberFormatException ex) 
		    { return false;} // 숫자변환 에러시 종료.
	    	
	    	// Moves past "┙" and the character after it.
	    	eh=eh+2;
	    	
	    	// 16777215 is 0xFFFFFF.
	    	DB.backgroundColor = 16777215;
	    	DB.imageKind = DB.hour;
	    	DB.imageOrDayColor = DB.minute;
	    	DB.dayBackground=DB.textColor;
	    	
	    	
	    	scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);

            // Later "d" records take this id, the last saved schedule's.
            DB_id = scheduleDB.getLastDB_ID();
            
	    	if(eh<len) continue;
	    	else return true;
		}
		
		// Reached only by a break from a failed "d" record.
		return false;
	}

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

        // readPos is the read cursor and idx is the next delimiter. lastScheduleId holds the id
        // that "d" and "a" records attach to. It starts at -10000 until the first schedule is
        // inserted, and after that it is always the id of the most recent schedule.
        int readPos = 0, lastScheduleId = -10000;
        int idx = 0;

        // 필드를 더 읽을 수 없거나 알 수 없는 값이면 루프를 빠져나가 첨부파일 복원 후 true 반환
        try {
            while (true) {
                // Steps past the leading token of the record. Only the position after it matters.
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);

                // 윤달 여부/삭제 기일/첨부파일 구분
                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                if (tempStr.equals("y")) {
                    DB.yundal = true;
                } else if (tempStr.equals("n")) {
                    DB.yundal = false;
                } else if (tempStr.equals("d")) {
                    /* 삭제 기일 정보 */

                    DB.id = lastScheduleId;

                    readPos = idx + 1;
                    idx = read.indexOf(" ", readPos);
                    if (idx == -1) break;
                    // idx - 1 drops the last character of the token, so "2023X" gives 2023. A
                    // one-character token gives "", and parseInt then throws, which returns false.
                    tempStr = read.substring(readPos, idx - 1);
                    DB.year = Integer.parseInt(tempStr);

                    readPos = idx + 1;
                    idx = read.indexOf(" ", readPos);
                    if (idx == -1) break;
                    tempStr = read.substring(readPos, idx - 1);
                    DB.month = Integer.parseInt(tempStr);
                    DB.month--; // 백업시 0~11에서 1~12로 변경되므로 원래 값 0~11 변경함.

                    readPos = idx + 1;
                    idx = read.indexOf(" ", readPos);
                    if (idx == -1) break;
                    tempStr = read.substring(readPos, idx - 1);
                    DB.day = Integer.parseInt(tempStr);

                    // Skips the space and one more character, the separator that ends the record.
                    readPos = idx + 2;

                    // alarmCount is not read for this record type. It carries over from the
                    // previous schedule record.
                    scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);

                    if (readPos < readlll) {
                        continue;
                    }else{ // while 문 빠저나감.
                        break;
                    }
                }else if (tempStr.equals("a")) {
                    /* 첨부파일 정보 */
                    attachDB.id = lastScheduleId;

                    readPos = idx + 1;
                    idx = read.indexOf(" ", readPos);
                    if (idx == -1) break;
                    tempStr = read.substring(readPos, idx);
                    attachDB.kind = Integer.parseInt(tempStr);

                    readPos = idx + 1;
                    idx = read.indexOf(" ", readPos);
                    if (idx == -1) break;
                    attachDB.filepath = read.substring(readPos, idx);
                    String attachSavePath = AttachedFile.getNewSavePath(mContext);
                    // The stored name is joined onto the save folder. The row is inserted only if
                    // the resolved path stays inside that folder, so names that climb out with
                    // ".." are dropped.
                    attachDB.filepath = attachSavePath + attachDB.filepath;

                    readPos = idx + 2;

                    // INSERT SQL 실행, only when attachments are restored
                    if (bRestoreAttachFile && isInsideFolder(attachSavePath, attachDB.filepath)) {
                        scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                    }

                    if (readPos < readlll) {
                        continue;
                    }else{ // while 문 빠저나감.
                        break;
                    }
                }else{
                    break;
                }

                // 종류
                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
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
                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                if (tempStr.equals("양력")) {
                    DB.solarORlunar = true;
                } else if (tempStr.equals("음력")) {
                    DB.solarORlunar = false;
                } else{
                    break;
                }

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx - 1);
                DB.year = Integer.parseInt(tempStr);

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx - 1);
                DB.month = Integer.parseInt(tempStr);
                DB.month--; // 백업시 0~11에서 1~12로 변경되므로 원래 값 0~11 변경함.

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx - 1);
                DB.day = Integer.parseInt(tempStr);

                // Only lunar dates are copied to the lunar fields. For solar dates, those fields
                // keep whatever the previous record left.
                if (DB.solarORlunar == false) {
                    DB.lunaryear = DB.year; DB.lunarmonth = DB.month; DB.lunarday = DB.day;
                }

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                if (tempStr.equals("매년반복")) {
                    DB.repeatYear = true;
                } else if (tempStr.equals("반복없음")) {
                    DB.repeatYear = false;
                } else {
                    break;
                }

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                if (tempStr.equals("매월반복")) {
                    DB.repeatMonth = true;
                } else if (tempStr.equals("반복없음")) {
                    DB.repeatMonth = false;
                } else {
                    break;
                }

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                if (tempStr.equals("매주반복")) {
                    DB.repeatWeek = true;
                } else if (tempStr.equals("반복없음")) {
                    DB.repeatWeek = false;
                } else {
                    break;
                }

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                if (tempStr.equals("매일반복")) {
                    DB.repeatDay = true;
                } else if (tempStr.equals("반복없음")) {
                    DB.repeatDay = false;
                } else {
                    break;
                }

                // Reads past one field without using its value.
                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                // idx - 2 drops two trailing characters, so "3XX" gives 3. "-" means no alarm.
                tempStr = read.substring(readPos, idx - 2);
                if (tempStr.equals("-")) {
                    DB.alarmCount = 0;
                } else {
                    DB.alarmCount = 1;
                    DB.alarmDay = Integer.parseInt(tempStr);
                }

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx - 1);
                // With no alarm, the hour and minute fields are not parsed, and the alarm defaults
                // to 8:00.
                if (DB.alarmCount != 0) {
                    DB.alarmHour = Integer.parseInt(tempStr);
                } else{
                    DB.alarmHour = 8;
                }

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx - 2);
                if (DB.alarmCount != 0) {
                    DB.alarmMinute = Integer.parseInt(tempStr);
                } else{
                    DB.alarmMinute = 0;
                }

                // Reads past two fields without using their values.
                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                // Any value other than 오전 is treated as PM.
                if (tempStr.equals("오전")) {
                    DB.amORpm = true;
                } else {
                    DB.amORpm = false;
                }

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx - 1);
                DB.hour = Integer.parseInt(tempStr);

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx - 2);
                DB.minute = Integer.parseInt(tempStr);

                // The start, end, repeat and colour fields are plain numbers with no suffix to
                // trim.
                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                DB.startYear = Integer.parseInt(tempStr);

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                DB.startMonth = Integer.parseInt(tempStr);

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                DB.startDay = Integer.parseInt(tempStr);

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                DB.endYear = Integer.parseInt(tempStr);

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                DB.endMonth = Integer.parseInt(tempStr);

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                DB.endDay = Integer.parseInt(tempStr);

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                DB.repeatCycle = Integer.parseInt(tempStr);

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                DB.repeatCycleKind = Integer.parseInt(tempStr);

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                DB.repeatWeekNum = Integer.parseInt(tempStr);

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                DB.repeatYoil = Integer.parseInt(tempStr);

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                DB.textColor = Integer.parseInt(tempStr);

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                DB.textSize = Integer.parseInt(tempStr);

                readPos = idx + 1;
                idx = read.indexOf(" ", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                DB.repeatNthNum = Integer.parseInt(tempStr);

                readPos = idx + 1;
                // The content ends at U+2519 rather than at a space, so it may contain spaces.
                idx = read.indexOf("\u2519", readPos);
                if (idx == -1) break;
                tempStr = read.substring(readPos, idx);
                // 내용의 홑따옴표(')를 두 개로 바꿔 SQL 문에서 이스케이프함.
                if (tempStr.equals("") == false) {
                    // Quotes are copied as they are (the row is stored through ContentValues).
                    char[] sqlStr = tempStr.toCharArray();
                    tempStr = "";
                    for (int i = 0; i < sqlStr.length; i++) {
                        if (sqlStr[i] == '\'') {
                            tempStr = tempStr + "'";
                        } else {
                            tempStr = tempStr + sqlStr[i];
                        }
                    }
                }
                DB.content = tempStr;

                // Skips the end marker plus one more character, the separator between records.
                readPos = idx + 2;

                DB.backgroundColor = 0xffffff; // 배경색 기본값

                DB.imageKind = DB.hour;
                DB.imageOrDayColor = DB.minute;
                DB.dayBackground = DB.textColor;

                // INSERT SQL 실행
                scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);

                // Later "d" and "a" records take this id until the next schedule row is inserted.
                lastScheduleId = scheduleDB.getLastDB_ID();


                if (readPos < readlll) {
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
	
	// 백업본으로 부터 데이터 베이스에 추가 (51버전 백업자료)
	public boolean add51BackupDataToDB(Context context, String backup_data, String original_cancelAlarmID, boolean attNeedHere) {

		int startIndex, endIndex;	// 구분자 문자열의 시작위치와 끝 위치

		// 마지막으로 저장된 스케줄의 아이디 (삭제/첨부/메시지 자료에 사용)
		int newAlarmID = -10000;

		// Returns false if the string is shorter than two characters, an index goes out of range,
		// or a number fails to parse; rows already inserted are kept. A missing delimiter or
		// unknown marker only stops parsing, and the method still returns true.
		String versionInfo, strTmp;
		int stringLength;
		stringLength = backup_data.length();
		
		// 처음 2글자는 버전정보. 51 버전이 아니면 50 버전 방식으로 복원한다.
		try {
			versionInfo = backup_data.substring(0, 2);
		} catch(IndexOutOfBoundsException ex) {
			return false;
		}
		if(versionInfo.equals("51") == false){
			return add50BackupDataToDB(context, backup_data, original_cancelAlarmID, attNeedHere);
		}
		
		startIndex = 0;

		// 공백 구분자를 찾아가며 스케줄을 하나씩 쓴다.
		try {
			while(true){
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1) break;

				// 첫 필드는 사용하지 않는다.
				backup_data.substring(startIndex, endIndex);

				// 자료 종류 또는 윤달 여부
				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				// The second field is the leap-month flag (y/n) for a schedule record, or the
				// marker of a d, a or m record; any other value ends parsing.
				if(strTmp.equals("y")){
					DB.yundal = true;
				} else if(strTmp.equals("n")) {
					DB.yundal = false;
				} else if(strTmp.equals("d")) {
					// 삭제된 일정 자료
					DB.id = newAlarmID;

					startIndex = endIndex + 1;
					endIndex = backup_data.indexOf(" ", startIndex);
					if(endIndex == -1){ break; }
					// endIndex-1 drops the field's one-character suffix so only the digits are
					// parsed, e.g. a 5-character field yields its first 4.
					strTmp = backup_data.substring(startIndex, endIndex-1);
					DB.year = Integer.parseInt(strTmp);

					startIndex = endIndex + 1;
					endIndex = backup_data.indexOf(" ", startIndex);
					if(endIndex == -1){ break; }
					strTmp = backup_data.substring(startIndex, endIndex-1);
					DB.month = Integer.parseInt(strTmp);
					// Months are stored zero-based: a field read as 3 is stored as 2.
					DB.month -= 1;

					startIndex = endIndex + 1;
					endIndex = backup_data.indexOf(" ", startIndex);
					if(endIndex == -1){ break; }
					strTmp = backup_data.substring(startIndex, endIndex-1);
					DB.day = Integer.parseInt(strTmp);
					// +2 skips the space and the one character after it, which ends the record.
					startIndex = endIndex + 2;

					// d, a and m records belong to the schedule inserted just before them; before
					// any schedule they get -10000. alarmCount is whatever the last schedule
					// record left.
					scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);

					if(startIndex >= stringLength) break;
					continue;
				} else if(strTmp.equals("a")) {
					// 첨부파일 자료
					attachDB.id = newAlarmID;

					startIndex = endIndex + 1;
					endIndex = backup_data.indexOf(" ", startIndex);
					if(endIndex == -1){ break; }
					strTmp = backup_data.substring(startIndex, endIndex);
					attachDB.kind = Integer.parseInt(strTmp);

					startIndex = endIndex + 1;
					endIndex = backup_data.indexOf(" ", startIndex);
					if(endIndex == -1){ break; }
					strTmp = backup_data.substring(startIndex, endIndex);
					String attachSaveFolder = AttachedFile.getNewSavePath(mContext);
					// Only the name comes from the backup; it is joined to the current save
					// folder.
					attachDB.filepath = attachSaveFolder + strTmp;
					startIndex = endIndex + 2;

					// Without attachments, or for a name that resolves outside the save folder,
					// such as "../x", no row is inserted, but parsing goes on.
					if(attNeedHere && isInsideFolder(attachSaveFolder, attachDB.filepath)) {
						scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
					}

					if(startIndex >= stringLength) break;
					continue;
				} else if(strTmp.equals("m")) {
					// 메시지 보내기 자료
					startIndex = endIndex + 1;
					endIndex = backup_data.indexOf("\u2519", startIndex);
					if(endIndex == -1){ break; }
					String messageTo = backup_data.substring(startIndex, endIndex);

					startIndex = endIndex + 2;
					endIndex = backup_data.indexOf("\u2519", startIndex);
					if(endIndex == -1){ break; }
					String messageBody = backup_data.substring(startIndex, endIndex);
					startIndex = endIndex + 2;

					scheduleDB.insertSendMessageDB(newAlarmID, messageTo, messageBody);

					if(startIndex >= stringLength) break;
					continue;
				} else {
					break; 
				}

				// 스케줄 종류
				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				if(strTmp.equals("a")){ DB.kind = 1; 
				} else if(strTmp.equals("w")){ DB.kind = 2; 
				} else if(strTmp.equals("m")) { DB.kind = 3; 
				} else if(strTmp.equals("s")) { DB.kind = 4; 
				} else { 
					break; 
				}

				// 양력 음력 설정
				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				if(strTmp.equals("양력")){
					DB.solarORlunar = true;
				} else if(strTmp.equals("음력")){
					DB.solarORlunar = false;
				} else break;


				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex-1);
				DB.year = Integer.parseInt(strTmp);

				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex-1);
				DB.month = Integer.parseInt(strTmp);
				DB.month -= 1;

				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex-1);
				DB.day = Integer.parseInt(strTmp);

				// Solar records leave the lunar date as the previous record set it.
				if(DB.solarORlunar == false){	// 음력인경우 음력 날짜에도 같은 값을 넣는다
					DB.lunaryear = DB.year;
					DB.lunarmonth = DB.month;
					DB.lunarday = DB.day;
				}

				// 매년반복
				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				if(strTmp.equals("매년반복")){ DB.repeatYear = true;
				} else if(strTmp.equals("반복없음")){ DB.repeatYear = false;
				} else { break; }

				// 매월반복
				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				if(strTmp.equals("매월반복")){ DB.repeatMonth = true;
				} else if(strTmp.equals("반복없음")){ DB.repeatMonth = false;
				} else { break;	}

				// 매주반복
				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				if(strTmp.equals("매주반복")){ DB.repeatWeek = true;
				} else if(strTmp.equals("반복없음")){ DB.repeatWeek = false;
				} else { break; }

				// 매일반복
				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				if(strTmp.equals("매일반복")){ DB.repeatDay = true;
				} else if(strTmp.equals("반복없음")){ DB.repeatDay = false;
				} else { break; }

				// 알람카운트
				startIndex = endIndex + 1;
				// The first of these two fields is skipped. The second loses its last two
				// characters, and "-" means no alarm.
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex-2);
				if(strTmp.equals("-")){
					DB.alarmCount = 0;
				} else {
					DB.alarmCount = 1;
					DB.alarmDay = Integer.parseInt(strTmp);
				}

				// 알람시간

				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex-1);
				// With no alarm the time defaults to 8:00, and alarmDay keeps its previous value.
				if(DB.alarmCount != 0){ DB.alarmHour = Integer.parseInt(strTmp); 
				}else { DB.alarmHour = 8; }

				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				// endIndex-2 drops a two-character suffix before parsing.
				strTmp = backup_data.substring(startIndex, endIndex-2);
				if(DB.alarmCount != 0) {  
					DB.alarmMinute = Integer.parseInt(strTmp); 
				} else { DB.alarmMinute = 0;	}

				// 사용하지 않는 두 필드는 건너뛴다
				startIndex = endIndex+1; 
				endIndex = backup_data.indexOf(" ", startIndex);				
				if(endIndex == -1){ break; }

				startIndex = endIndex+1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }

				startIndex = endIndex+1; // 오전 / 오후
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				// Any value other than 오전 counts as PM.
				if(strTmp.equals("오전")){ DB.amORpm = true;	
				} else { DB.amORpm = false;	}

				startIndex = endIndex+1; // 시간
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex-1);
				DB.hour = Integer.parseInt(strTmp);

				startIndex = endIndex+1; // 분
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex-2);
				DB.minute = Integer.parseInt(strTmp);
				
				startIndex = endIndex+1; // 스케줄 시작 연도
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.startYear = Integer.parseInt(strTmp);  

				startIndex = endIndex+1; // 스케줄 시작 월
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.startMonth = Integer.parseInt(strTmp);

				startIndex = endIndex+1; // 스케줄 시작 일
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.startDay = Integer.parseInt(strTmp);

				startIndex = endIndex+1; // 스케줄 끝나는 년
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.endYear = Integer.parseInt(strTmp);

				startIndex = endIndex+1; // 스케줄 끝나는 월
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.endMonth = Integer.parseInt(strTmp);				

				startIndex = endIndex+1; // 스케줄 끝나는 일
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.endDay = Integer.parseInt(strTmp);

				startIndex = endIndex+1; // 반복 주기
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.repeatCycle = Integer.parseInt(strTmp);

				startIndex = endIndex+1; // 반복 주기 종류
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.repeatCycleKind = Integer.parseInt(strTmp);
				
				// 특정 요일
				startIndex = endIndex+1; // 특정요일의 경우 - 첫주, 둘째주, ...
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.repeatWeekNum = Integer.parseInt(strTmp);

				startIndex = endIndex+1; // 특정 요일 설정일 경우의 요일 지정
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.repeatYoil = Integer.parseInt(strTmp);

				startIndex = endIndex+1; // 텍스트 색상 설정	
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);	
				DB.textColor = Integer.parseInt(strTmp);
				
				startIndex = endIndex+1; // 텍스트 크기 설정
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.textSize = Integer.parseInt(strTmp);
				
				startIndex = endIndex+1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.repeatNthNum = Integer.parseInt(strTmp);
				
				
				// 스케줄 내용
				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf("\u2519", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				if(strTmp.equals("")){
				} else {
					// ' 하나를 더해준다.
					char[] chars = strTmp.toCharArray();
					// Quotes are copied as they are (the row is stored through ContentValues).
					strTmp = "";
					for(int i=0; i<chars.length; i++){
						if(chars[i] == '\''){
							strTmp += "'";
						} else {
							strTmp += chars[i];
						}
					}
				}
				DB.content = strTmp;
				startIndex = endIndex + 2;
				
				// 보내기 on/off 유무
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				// Only 1 turns sending on; any other number turns it off; a non-number makes the
				// method return false.
				if(Integer.parseInt(strTmp) ==  1)
					DB.sendMessageOnOff = true;
				else
					DB.sendMessageOnOff = false;
				
				startIndex = endIndex+1; // yyyy mm dd hh mm 년월일시분
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.sendMessageYear = Integer.parseInt(strTmp);
				
				startIndex = endIndex+1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.sendMessageMonth = Integer.parseInt(strTmp);
				
				startIndex = endIndex+1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.sendMessageDay = Integer.parseInt(strTmp);
				
				startIndex = endIndex+1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.sendMessageHour = Integer.parseInt(strTmp);
				
				startIndex = endIndex+1;
				endIndex = backup_data.indexOf(" ", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				DB.sendMessageMinute = Integer.parseInt(strTmp);
				
				// 메시지 내용
				startIndex = endIndex + 1;
				endIndex = backup_data.indexOf("\u2519", startIndex);
				if(endIndex == -1){ break; }
				strTmp = backup_data.substring(startIndex, endIndex);
				if(strTmp.equals("")){
				} else {
					// ' 하나를 더해준다.
					char[] chars = strTmp.toCharArray();
					// Copied the same way as the schedule content.
					strTmp = "";
					for(int i=0; i<chars.length; i++){
						if(chars[i] == '\''){
							strTmp += "'";
						} else {
							strTmp += chars[i];
						}
					}
				}
				DB.sendMessageContent = strTmp;
				startIndex = endIndex + 2;

				// 배경과 색상 값을 설정한다.
				DB.backgroundColor = 0x00ffffff;
				// The hour, minute and text color fields are reused as image kind, day-number
				// color and day background. backgroundColor is always 0x00ffffff.
				DB.imageKind = DB.hour;			// 배경 대신의 이미지 종류
				DB.imageOrDayColor = DB.minute;		// 달력 숫자 색상

				DB.dayBackground = DB.textColor; // 달력 날짜 배경
				
				//데이터 베이스에 접목시키기.	
				scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
				// 가장 최근에 만들어진 스케줄의 아이디를 불러온다.
				newAlarmID = scheduleDB.getLastDB_ID();
				

				// The record is inserted before this check, so a string ending right after a
				// complete record still saves it.
				if(startIndex >= stringLength) break;
			}
		} catch(IndexOutOfBoundsException ex) {
			return false;
		} catch (NumberFormatException ex) {
			return false;
		}

		// 첨부파일이 필요한 경우 압축 파일을 풀어서 저장한다.
		if(attNeedHere){
			// Unzipping happens only after every record has been read, and only when attNeedHere;
			// the files go to the same save folder the attachment rows point into.
			if(zipFileKind == 122){
				if(attachZipPath != null) {  unzip(mContext, attachZipPath, AttachedFile.getNewSavePath(mContext)); }
			} else if(zipFileKind == 121){
				if(attachDocumnetFile != null) {  unzip(mContext, attachDocumnetFile, AttachedFile.getNewSavePath(mContext)); }
			}
		}

		return true;
	}

    /**
     * Returns false when the input is shorter than two characters or a field fails to parse.
     * Otherwise it returns true, including when parsing stops early.
     */
    public boolean add52BackupDataToDB(Context con, String input_data, String attached_zipName, boolean use_attach, String mark_zipName) {
        // -10000 is the id given to d, a and m records that appear before any schedule record.
        int key_id = -10000, next2 = 0;
        String imsi;

        int input_data_len = input_data.length();
        try {
            // Input shorter than two characters is rejected. Null input throws from length()
            // above.
            imsi = input_data.substring(0, 2);
        }
        catch(IndexOutOfBoundsException e)
        {
            return false;
        }
        // Any other prefix falls back to the older parser, which takes no mark zip.
        if(imsi.equals("52") == false)
            return add51BackupDataToDB(con, input_data, attached_zipName, use_attach);

        parseLoop:
        while (true) {
            try {
                int next = 0;
                int data_type = 0;
                String substring = "";

                // On the first pass this token is the version header. On later passes it is read
                // and not used.
                next = input_data.indexOf(" ", next2);
                if (next == -1) break;
                substring = input_data.substring(next2, next);
                next2 = next + 1;

                next = input_data.indexOf(" ", next2);
                if (next == -1) break;
                String str_data_type = input_data.substring(next2, next);
                // y and n are schedule records that differ only in the yundal flag. d feeds
                // insert_deleteworkid, a an attachment and m insertSendMessageDB.
                switch (str_data_type)
                {
                    case "y":
                        data_type = 0;
                        break;
                    case "n":
                        data_type = 1;
                        break;
                    case "d":
                        data_type = 2;
                        break;
                    case "a":
                        data_type = 3;
                        break;
                    case "m":
                        data_type = 4;
                        break;
                    default:
                        data_type = -1;
                }

                switch (data_type) {
                    case 0:
                        DB.yundal = true;
                        break;
                    case 1:
                        DB.yundal = false;
                        break;
                }


                switch (data_type) {
                    case 0:
                    case 1:
                    {
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        // A missing separator ends parsing quietly. The method still returns true
                        // and keeps the records already written.
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        switch (substring) {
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
                                // Any other kind code aborts parsing with the same quiet success
                                // as a missing separator.
                                next = -1;
                        }
                        if (next == -1) break parseLoop;
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        if (substring.equals("양력")) {
                            DB.solarORlunar = true;
                        } else if (substring.equals("음력")) {
                            DB.solarORlunar = false;
                        } else next = -1;
                        if (next == -1) break parseLoop;
                        next2 = next + 1;


                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        // Dropping one trailing character strips a one-character suffix from the
                        // number, so "2024X" parses as 2024.
                        substring = input_data.substring(next2, next - 1);
                        DB.year = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next - 1);
                        DB.month = Integer.parseInt(substring);
                        // Months are stored zero-based, so "3X" becomes 2.
                        DB.month--;
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next - 1);
                        DB.day = Integer.parseInt(substring);
                        // Lunar dates are copied to the lunar fields. For solar dates those fields
                        // keep whatever the previous record left in the shared DB.
                        if (DB.solarORlunar == false) {
                            DB.lunaryear = DB.year;
                            DB.lunarmonth = DB.month;
                            DB.lunarday = DB.day;
                        }
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        if (substring.equals("매년반복")) {
                            DB.repeatYear = true;
                        } else if (substring.equals("반복없음")) {
                            DB.repeatYear = false;
                        } else {
                            next = -1;
                        }
                        if (next == -1) break parseLoop;
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        if (substring.equals("매월반복")) {
                            DB.repeatMonth = true;
                        } else if (substring.equals("반복없음")) {
                            DB.repeatMonth = false;
                        } else {
                            next = -1;
                        }
                        if (next == -1) break parseLoop;
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        if (substring.equals("매주반복")) {
                            DB.repeatWeek = true;
                        } else if (substring.equals("반복없음")) {
                            DB.repeatWeek = false;
                        } else {
                            next = -1;
                        }
                        if (next == -1) break parseLoop;
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        if (substring.equals("매일반복")) {
                            DB.repeatDay = true;
                        } else if (substring.equals("반복없음")) {
                            DB.repeatDay = false;
                        } else {
                            next = -1;
                        }
                        if (next == -1) break parseLoop;
                        next2 = next + 1;

                        // this field is skipped
                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        // Two trailing characters are cut here, so "3XY" gives "3". A bare "-"
                        // needs two characters after it, or the substring throws and the method
                        // returns false.
                        substring = input_data.substring(next2, next - 2);
                        if (substring.equals("-")) {
                            DB.alarmCount = 0;
                        } else {
                            DB.alarmCount = 1;
                            DB.alarmDay = Integer.parseInt(substring);
                        }
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next - 1);
                        // Without an alarm the hour token is still consumed but not parsed, and
                        // the hour falls back to 8.
                        if (DB.alarmCount != 0) {
                            DB.alarmHour = Integer.parseInt(substring);
                        } else {
                            DB.alarmHour = 8;
                        }
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next - 2);
                        if (DB.alarmCount != 0) {
                            DB.alarmMinute = Integer.parseInt(substring);
                        } else {
                            DB.alarmMinute = 0;
                        }
                        next2 = next + 1;

                        // these two fields are skipped
                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        // Any token other than 오전 is read as false, and an unexpected value raises
                        // no error.
                        if (substring.equals("오전")) {
                            DB.amORpm = true;
                        } else {
                            DB.amORpm = false;
                        }
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next - 1);
                        DB.hour = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next - 2);
                        DB.minute = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.startYear = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.startMonth = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.startDay = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.endYear = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.endMonth = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.endDay = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.repeatCycle = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.repeatCycleKind = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.repeatWeekNum = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.repeatYoil = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.textColor = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.textSize = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.repeatNthNum = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf("\u2519", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        // quotes are copied as they are (the row is stored through ContentValues)
                        if (substring.equals("") == false) {
                            // An empty field stays empty.
                            char[] char_substring = substring.toCharArray();
                            substring = "";
                            for (int i = 0; i < char_substring.length; i++) {
                                if (char_substring[i] == '\'') {
                                    substring = substring + '\'';
                                } else
                                    substring = substring + char_substring[i];
                            }
                        }
                        DB.content = substring;

                        next2 = next + 2;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.sendMessageOnOff = Integer.parseInt(substring) == 1;
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.sendMessageYear = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.sendMessageMonth = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.sendMessageDay = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.sendMessageHour = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.sendMessageMinute = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf("\u2519", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        // Quotes are copied as for content.
                        if (substring.equals("") == false) {
                            char[] char_substring = substring.toCharArray();
                            substring = "";
                            for (int i = 0; i < char_substring.length; i++) {
                                if (char_substring[i] == '\'') {
                                    substring = substring + '\'';
                                } else
                                    substring = substring + char_substring[i];
                            }
                        }
                        DB.sendMessageContent = substring;
                        next2 = next + 2;

                        next = input_data.indexOf("\u2519", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        if (substring.equals("") == false) {
                            char[] char_substring = substring.toCharArray();
                            substring = "";
                            for (int i = 0; i < char_substring.length; i++) {
                                if (char_substring[i] == '\'') {
                                    substring = substring + '\'';
                                } else
                                    substring = substring + char_substring[i];
                            }
                        }
                        DB.alimSound = substring;
                        next2 = next + 2;

                        next = input_data.indexOf("\u2519", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        if (substring.equals("") == false) {
                            char[] char_substring = substring.toCharArray();
                            substring = "";
                            for (int i = 0; i < char_substring.length; i++) {
                                if (char_substring[i] == '\'') {
                                    substring = substring + '\'';
                                } else
                                    substring = substring + char_substring[i];
                            }
                        }
                        DB.customSpecialImage = substring;
                        next2 = next + 2;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.soundOnOff = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.vibrationOnOff = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf("\u2519", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        DB.vibrationCount = Integer.parseInt(substring);
                        next2 = next + 2;

                        // In this format the hour, minute and text-colour slots also carry image
                        // kind, image/day colour and day background. These copies must stay after
                        // those fields are parsed. The background is fixed to white (0xFFFFFF).
                        DB.backgroundColor = 0xFFFFFF;
                        DB.imageKind = DB.hour;
                        DB.imageOrDayColor = DB.minute;
                        DB.dayBackground = DB.textColor;

                        scheduleDB.accessScheduleAndSetAlarm(con, 0, DB);
                        // Later d, a and m records use this id, so they must follow their schedule
                        // record in the input.
                        key_id = scheduleDB.getLastDB_ID();
                    }
                    break;

                    case 3:
                        // An attachment belongs to the most recently inserted schedule record.
                        attachDB.id = key_id;

                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        attachDB.kind = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next);
                        // The stored name is appended to the save folder as it is, so it may
                        // contain path parts. The check below decides whether it is kept.
                        String attachSavePath = AttachedFile.getNewSavePath(mContext);
                        attachDB.filepath = attachSavePath + substring;
                        next2 = next + 2;

                        // The attachment row is written only when attachments are being restored
                        // and the resolved path stays within the save folder. Otherwise the record
                        // is consumed and dropped.
                        if(use_attach && isInsideFolder(attachSavePath, attachDB.filepath)) {
                            scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                        }
                        break;
                    case 2:
                        DB.id = key_id;

                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next-1);
                        DB.year = Integer.parseInt(substring);
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next-1);
                        DB.month = Integer.parseInt(substring);
                        DB.month--;
                        next2 = next + 1;

                        next = input_data.indexOf(" ", next2);
                        if (next == -1) break parseLoop;
                        substring = input_data.substring(next2, next-1);
                        DB.day = Integer.parseInt(substring);
                        next2 = next + 2;

                        // alarmCount comes from the last schedule record parsed, because this
                        // record does not set it.
                        scheduleDB.insert_deleteworkid(con, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);
                        break;
                    case 4:
                        next2 = next + 1;

                        next = input_data.indexOf("\u2519", next2);
                        if (next == -1) break parseLoop;
                        // The two texts of an m record are passed on as they are.
                        substring = input_data.substring(next2, next);

                        next2 = next + 2;

                        next = input_data.indexOf("\u2519", next2);
                        if (next == -1) break parseLoop;
                        imsi = input_data.substring(next2, next);

                        next2 = next + 2;
                        scheduleDB.insertSendMessageDB(key_id, substring, imsi);
                        break;
                    default:
                        // An unknown record type stops parsing but still counts as success and
                        // still unpacks the zips.
                        break parseLoop;
                }
                // The loop stops once the cursor reaches or passes the end of the input.
                if (next2 >= input_data_len) break;
            } catch (IndexOutOfBoundsException e) {
                // A malformed number or a truncated token returns false. Records inserted before
                // this point stay in the database, and no zip is unpacked.
                return false;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        // Unpacking runs only after every record has parsed without an exception. Kind 121 unpacks
        // from a DocumentFile and 122 from a file path. Any other kind unpacks nothing.
        if(use_attach) {
            switch (zipFileKind) {
                case 121:
                    if(attachDocumnetFile != null)
                        unzip(mContext, attachDocumnetFile, AttachedFile.getNewSavePath(mContext));
                    break;
                case 122:
                    if(attachZipPath != null)
                        unzip(mContext, attachZipPath, AttachedFile.getNewSavePath(mContext));
                    break;
            }
        }

        // The mark zip is unpacked whether or not attachments are restored.
        switch(zipFileKind) {
            case 121:
                if(markDocumentFile != null)
                    unzip(mContext, markDocumentFile, CalendarData.getInternalMemoryPath(con));
                break;
            case 122:
                if(markZipPath != null)
                    unzip(mContext, markZipPath, CalendarData.getInternalMemoryPath(con));
                break;
        }
        return true;
    }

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

                // Quotes are copied as they are (the row is stored through ContentValues). An
                // empty field is kept as it is.
                if (!temp.equals("")) {
                    temp2 = "";
                    char[] chars = temp.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        if (chars[i] == '\'') {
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
                    // Quotes are copied as they are (the row is stored through ContentValues).
                    char[] cha = token.toCharArray();
                    token="";
                    for (int j=0; j<cha.length; j++) {
                        if (cha[j] == '\'')
                            token = token + "'";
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
                            token = token + "'";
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
                    if (!isInsideFolder(savePath, savePath + file_name)){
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
            // Quotes are copied as they are (the row is stored through ContentValues). The same
            // loop is repeated for the message content, alarm sound and custom image below.
            if (!content.equals("")) {
                char[] arr = content.toCharArray();
                content = "";
                for (int i = 0; i < arr.length; i++ ){
                    if (arr[i] == '\''){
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

    // Parses one record of version-54 backup text and restores it; older versions are handed to the 53 parser.
    public String restore54CloudBackupData(Context context, String data, boolean insertSchedule, int startIndex, int workid) {

        // Returns "backup file error", or a status word ("noschedule", "duplication", "ok")
        // followed by the index in data where the next record starts, for the caller to pass back
        // as startIndex.
        int kind = -1;
        String version = "";
        String temp = "";
        int index;

        try {
            // The version is read from the start of the whole text, not from startIndex. Text
            // shorter than two characters is rejected here.
            version = data.substring(0, 2);
        } catch (IndexOutOfBoundsException e) {
            return "backup file error";
        }
        if (!version.equals("54")) {
            // Any version other than "54" is passed on with the same arguments.
            return restore53CloudBackupData(context, data, insertSchedule, startIndex, workid);
        }
        try {
            // The first token of the record is read and then discarded.
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            startIndex = index + 1;

        /* 레코드 종류 */
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            // "y" and "n" are schedule records and carry the leap-month flag. "d", "a" and "i" are
            // separate record types that return from inside the next switch.
            switch (temp) {
                case "y":
                    kind = 0;
                    break;
                case "n":
                    kind = 1;
                    break;
                case "d":
                    kind = 2;
                    break;
                case "a":
                    kind = 3;
                    break;
                case "i":
                    kind = 4;
                    break;
                default:
                    return "backup file error";
            }
            switch(kind) {
                case 0:
                    DB.yundal = true;
                    break;
                case 1:
                    DB.yundal = false;
                    break;

                case 2:
                    // Deletion record with year, month and day tokens, each ending in one unit
                    // character before the space.
                    DB.id = workid;
                    startIndex = index + 1;

                    index = data.indexOf(" ", startIndex);
                    if (index == -1) return "backup file error";
                    // index - 1 drops the token's last character, e.g. "2021X" becomes "2021". An
                    // empty token makes the end fall before the start, which throws and is
                    // reported as a file error.
                    temp = data.substring(startIndex, index - 1);
                    DB.year = Integer.parseInt(temp);
                    startIndex = index + 1;

                    index = data.indexOf(" ", startIndex);
                    if (index == -1) return "backup file error";
                    temp = data.substring(startIndex, index - 1);
                    DB.month = Integer.parseInt(temp);
                    // The month is stored zero-based, so a backup value of 3 is saved as 2.
                    DB.month--;
                    startIndex = index + 1;

                    index = data.indexOf(" ", startIndex);
                    if (index == -1) return "backup file error";
                    temp = data.substring(startIndex, index - 1);
                    DB.day = Integer.parseInt(temp);

                    // alarmCount is not read from this record; it is whatever the last parsed
                    // schedule left in DB.
                    scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);
                    // + 2 skips the space after the day token and one more character.
                    return "noschedule" + (index + 2);

                case 3:
                    attachDB.id = workid;
                    startIndex = index + 1;

                    index = data.indexOf(" ", startIndex);
                    if (index == -1) return "backup file error";
                    temp = data.substring(startIndex, index);
                    attachDB.kind = Integer.parseInt(temp);
                    startIndex = index + 1;

                    index = data.indexOf(" ", startIndex);
                    if (index == -1) return "backup file error";
                    temp = data.substring(startIndex, index);
                    attachDB.filepath = AttachedFile.getNewSavePath(mContext) + temp;
                    // + 2 skips the space and the one character after it, which puts the index at
                    // the next record.
                    startIndex = index + 2;

                    // This is the only place in the version 54 path where insertSchedule has any
                    // effect. When it is false the record is still parsed and skipped.
                    if (insertSchedule) {
                        scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                    }
                    return "noschedule" + startIndex;

                case 4:
                    attach_ImageDB.workid = workid;
                    startIndex = index + 1;

                    index = data.indexOf(" ", startIndex);
                    if (index == -1) return "backup file error";
                    temp = data.substring(startIndex, index);
                    attach_ImageDB.imagekind = Integer.parseInt(temp);
                    startIndex = index + 1;

                    index = data.indexOf(" ", startIndex);
                    if (index == -1) return "backup file error";
                    temp = data.substring(startIndex, index);
                    attach_ImageDB.color = Integer.parseInt(temp);
                    startIndex = index + 1;

                    index = data.indexOf(" ", startIndex);
                    if (index == -1) return "backup file error";
                    temp = data.substring(startIndex, index);
                    attach_ImageDB.background = Integer.parseInt(temp);
                    startIndex = index + 1;

                    // The image path is the last field and runs up to the ┙ terminator, so it may
                    // contain spaces.
                    index = data.indexOf("┙", startIndex);
                    if (index == -1) return "backup file error";
                    temp = data.substring(startIndex, index);
                    attach_ImageDB.customSpecialImagePath = temp;
                    attach_ImageDB.kind = 4;
                    // number is not parsed from the record; it keeps its prior value.
                    scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind, attach_ImageDB.color, attach_ImageDB.background, temp, attach_ImageDB.kind, attach_ImageDB.number);

                    return "noschedule" + (index + 2);

                default:
                    return "backup file error";
            }
            //temp : 일정 종류
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            switch (temp) {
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
                case "y":
                    DB.kind = 8;
                    break;
                default:
                    return "backup file error";
            }

            //temp : 양력 or 음력
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            // Values other than these two words are a file error.
            if (temp.equals("양력")) {
                DB.solarORlunar = true;
            } else if (temp.equals("음력")) {
                DB.solarORlunar = false;
            } else {
                return "backup file error";
            }

            //temp : 년도
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index - 1);
            DB.year = Integer.parseInt(temp);

            //temp : 월
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index - 1);
            DB.month = Integer.parseInt(temp);
            DB.month--;

            //temp : 일
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index - 1);
            DB.day = Integer.parseInt(temp);

            // The lunar fields are filled only for lunar entries. For solar entries they keep
            // earlier values, and the duplicate check below does not read them.
            if (!DB.solarORlunar) {
                DB.lunaryear = DB.year;
                DB.lunarmonth = DB.month;
                DB.lunarday = DB.day;
            }

            //temp : 매년 반복여부
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            if (temp.equals("1")) {
                DB.repeatYear = true;
            } else if (temp.equals("0")) {
                DB.repeatYear = false;
            } else {
                return "backup file error";
            }

            //temp : 매월 반복여부
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            if (temp.equals("1")) {
                DB.repeatMonth = true;
            } else if (temp.equals("0")) {
                DB.repeatMonth = false;
            } else {
                return "backup file error";
            }

            //temp : 매주 반복여부
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            if (temp.equals("1")) {
                DB.repeatWeek = true;
            } else if (temp.equals("0")) {
                DB.repeatWeek = false;
            } else {
                return "backup file error";
            }

            //temp : 매일 반복여부
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            if (temp.equals("1")) {
                DB.repeatDay = true;
            } else if (temp.equals("0")) {
                DB.repeatDay = false;
            } else {
                return "backup file error";
            }

            //한 항목 건너뛰기
            index = data.indexOf(" ", index + 1);
            if (index == -1) return "backup file error";

            //temp : 알람 일
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            // index - 2 drops two trailing characters. A bare "-" after the cut means no alarm,
            // and then the hour and minute tokens are still stepped over but not parsed.
            temp = data.substring(startIndex, index - 2);
            if (temp.equals("-")) {
                DB.alarmCount = 0;
            } else {
                DB.alarmCount = 1;
                DB.alarmDay = Integer.parseInt(temp);
            }

            //temp : 알람시간
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index - 1);
            // With no alarm, the time defaults to 8:00.
            if (DB.alarmCount != 0) {
                DB.alarmHour = Integer.parseInt(temp);
            } else {
                DB.alarmHour = 8;
            }

            //temp : 알람분
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index - 2);
            if (DB.alarmCount != 0) {
                DB.alarmMinute = Integer.parseInt(temp);
            } else {
                DB.alarmMinute = 0;
            }

            //두 항목 건너뛰기
            index = data.indexOf(" ", index + 1);
            if (index == -1) return "backup file error";

            index = data.indexOf(" ", index + 1);
            if (index == -1) return "backup file error";

            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            // Any token other than "오전" gives false; this field never raises an error.
            DB.amORpm = temp.equals("오전");

            //temp : 시간
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            // The hour drops one trailing character and the minute drops two, the same way as the
            // alarm time.
            temp = data.substring(startIndex, index - 1);
            DB.hour = Integer.parseInt(temp);

            //temp : 분
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index - 2);
            DB.minute = Integer.parseInt(temp);

            //temp : 기간설정 시작일 년
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            // The period fields are stored as written. Unlike DB.month, startMonth and endMonth
            // are not made zero-based.
            DB.startYear = Integer.parseInt(temp);

            //temp : 기간설정 시작일 월
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.startMonth = Integer.parseInt(temp);

            //temp : 기간설정 시작일 일
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.startDay = Integer.parseInt(temp);

            //temp : 기간설정 종료일 년
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.endYear = Integer.parseInt(temp);

            //temp : 기간설정 종료일 월
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.endMonth = Integer.parseInt(temp);

            //temp : 기간설정 종료일 일
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.endDay = Integer.parseInt(temp);

            //temp : 반복 주기
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.repeatCycle = Integer.parseInt(temp);

            //temp : 반복 주기 종류
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.repeatCycleKind = Integer.parseInt(temp);

            //temp : 매주 반복일정 주 설정
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.repeatWeekNum = Integer.parseInt(temp);

            //temp : 매주 반복일정 요일 설정
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.repeatYoil = Integer.parseInt(temp);

            //temp : 글자 색상
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.textColor = Integer.parseInt(temp);

            //temp : 글자 크기
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.textSize = Integer.parseInt(temp);

            //temp : 매달 반복일정 주 설정
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.repeatNthNum = Integer.parseInt(temp);

            //temp : 일정 내용
            startIndex = index + 1;
            // Content runs up to ┙, so it may hold spaces. An empty string is kept as is.
            index = data.indexOf("┙", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            String tempTemp = "";
            // Quotes are copied as they are (the row is stored through ContentValues). The same
            // loop is repeated below for the message, sound and image text.
            if (!temp.equals("")) {
                char[] arrTempStr = temp.toCharArray();
                for (int i = 0; i < arrTempStr.length; i++) {
                    if (arrTempStr[i] == '\'') {
                        tempTemp += "'";
                    } else {
                        tempTemp += arrTempStr[i];
                    }

                }
                temp = tempTemp;
                tempTemp = "";
            }
            DB.content = temp;

            //temp : 사용자 정의 일정 문자 전송 설정 유무
            startIndex = index + 2;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            int temp2 = Integer.parseInt(temp);
            // Only the exact value 1 turns message sending on; any other number turns it off.
            DB.sendMessageOnOff = (1 == temp2);

            //temp : 문자전송 년
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.sendMessageYear = Integer.parseInt(temp);

            //temp : 문자전송 월
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.sendMessageMonth = Integer.parseInt(temp);

            //temp : 문자전송 일
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.sendMessageDay = Integer.parseInt(temp);

            //temp : 문자전송 시
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.sendMessageHour = Integer.parseInt(temp);

            //temp : 문자전송 분
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.sendMessageMinute = Integer.parseInt(temp);

            //temp : 문자전송 메세지
            startIndex = index + 1;
            index = data.indexOf("┙", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            tempTemp = "";
            if (!temp.equals("")) {
                char[] arrTempStr = temp.toCharArray();
                for (int i = 0; i < arrTempStr.length; i++) {
                    if (arrTempStr[i] == '\'') {
                        tempTemp += "'";
                    } else {
                        tempTemp += arrTempStr[i];
                    }
                }
                temp = tempTemp;
                tempTemp = "";
            }
            DB.sendMessageContent = temp;

            //temp : 알림음
            startIndex = index + 2;
            index = data.indexOf("┙", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            tempTemp = "";
            if (!temp.equals("")) {
                char[] arrTempStr = temp.toCharArray();
                for (int i = 0; i < arrTempStr.length; i++) {
                    if (arrTempStr[i] == '\'') {
                        tempTemp += "'";
                    } else {
                        tempTemp += arrTempStr[i];
                    }
                }
                temp = tempTemp;
                tempTemp = "";
            }
            DB.alimSound = temp;

            //temp : 사용자 지정 이미지
            startIndex = index + 2;
            index = data.indexOf("┙", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            tempTemp = "";
            if (!temp.equals("")) {
                char[] arrTempStr = temp.toCharArray();
                for (int i = 0; i < arrTempStr.length; i++) {
                    if (arrTempStr[i] == '\'') {
                        tempTemp += "'";
                    } else {
                        tempTemp += arrTempStr[i];
                    }
                }
                temp = tempTemp;
                tempTemp = "";
            }
            DB.customSpecialImage = temp;

            //temp : 알림음 on/off
            startIndex = index + 2;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.soundOnOff = Integer.parseInt(temp);

            //temp : 진동 on/off
            startIndex = index + 1;
            index = data.indexOf(" ", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.vibrationOnOff = Integer.parseInt(temp);

            //temp : 진동횟수
            startIndex = index + 1;
            // The vibration count is the record's last field and ends at ┙ rather than at a space.
            index = data.indexOf("┙", startIndex);
            if (index == -1) return "backup file error";
            temp = data.substring(startIndex, index);
            DB.vibrationCount = Integer.parseInt(temp);

        } catch (NumberFormatException e) {
            return "backup file error";
        } catch (IndexOutOfBoundsException e) {
            return "backup file error";
        }

        // kind is reused to hold the next record's start, which is the terminator plus the space
        // after it.
        kind = index + 2;
        // 16777215 is 0xFFFFFF, with all 24 low bits set.
        DB.backgroundColor = 16777215;
        // These image and background fields are copied from the time and text color just parsed,
        // not read from the backup.
        DB.imageKind = DB.hour;
        DB.imageOrDayColor = DB.minute;
        DB.dayBackground = DB.textColor;
        //중복검사를 여기서 해야함
        //먼저 양력 검사 후 음력검사, 중복된다면 바로 탈출
        if (DB.solarORlunar) {
            if (scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false, DB.content)) {
                return "duplication" + kind;
            }
        }

        if (!DB.solarORlunar) {
            if (scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content)) {
                return "duplication" + kind;
            }
        }

        //일정 저장 및 알람 설정
        scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
        return "ok" + kind;
    }

    /**
     * Parses one space-separated record starting at totalIndex. Returns a status word followed by
     * the index where the next record begins, e.g. "ok812" or "noschedule40". "backup file error"
     * carries no index. The "55" tag is read from the first two characters of typeData, not from
     * totalIndex, so every record in one string takes the same path.
     */
    public String restore55CloudBackupData(Context considerContext, String typeData, boolean attachFileOnOff, int totalIndex, int workId) {
        String type;
        try {
            // A string shorter than two characters fails here as a format error.
            type = typeData.substring(0, 2);
        } catch (IndexOutOfBoundsException e) {
            return "backup file error";
        }

        if (!type.equals("55")) {
            // Any other tag hands the whole call, with the same arguments, to the 54 format
            // parser.
            return restore54CloudBackupData(considerContext, typeData, attachFileOnOff, totalIndex, workId);
        }

        int startNum = 0;
        int endNum = 0;
        try {
            startNum = totalIndex;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            // 첫 항목은 읽기만 하고 쓰지 않는다
            typeData.substring(startNum, endNum);

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            String changeType = typeData.substring(startNum, endNum);
            // Only "y" and "n" lead into a full schedule record, setting yundal on the way. "d",
            // "a" and "i" are short records that are handled and returned inside the switch, so
            // the code below never sees them. Any other token is a format error.
            switch (changeType) {
                case "y":
                    DB.yundal = true;
                    break;

                case "n":
                    DB.yundal = false;
                    break;

                case "d":
                    DB.id = workId;
                    startNum = endNum + 1;
                    endNum = typeData.indexOf(" ", startNum);
                    if (endNum == -1) {
                        return "backup file error";
                    }
                    // endNum - 1 drops one trailing character of the token, so a five-character
                    // token yields its first four characters as the year.
                    String kind = typeData.substring(startNum, endNum - 1);
                    DB.year = Integer.parseInt(kind);

                    startNum = endNum + 1;
                    endNum = typeData.indexOf(" ", startNum);
                    if (endNum == -1) {
                        return "backup file error";
                    }
                    kind = typeData.substring(startNum, endNum - 1);
                    DB.month = Integer.parseInt(kind);
                    // Months are kept zero-based: a stored 3 becomes 2.
                    DB.month--;
                    startNum = endNum + 1;
                    endNum = typeData.indexOf(" ", startNum);
                    if (endNum == -1) {
                        return "backup file error";
                    }
                    kind = typeData.substring(startNum, endNum - 1);
                    DB.day = Integer.parseInt(kind);
                    // alarmCount is not read from a "d" record, so the value left in the shared DB
                    // by the previous record is passed on.
                    scheduleDB.insert_deleteworkid(considerContext, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);
                    //여기서 return.
                    return "noschedule" + (endNum + 2);

                case "a":
                    attachDB.id = workId;
                    startNum = endNum + 1;
                    endNum = typeData.indexOf(" ", startNum);
                    if (endNum == -1) {
                        return "backup file error";
                    }
                    kind = typeData.substring(startNum, endNum);
                    attachDB.kind = Integer.parseInt(kind);
                    startNum = endNum + 1;
                    endNum = typeData.indexOf(" ", startNum);
                    if (endNum == -1) {
                        return "backup file error";
                    }
                    kind = typeData.substring(startNum, endNum);
                    // The save path comes from the mContext field, not from the considerContext
                    // argument.
                    attachDB.filepath = AttachedFile.getNewSavePath(mContext) + kind;
                    // With attachments switched off, the record is still consumed and its index
                    // returned; only the insert is skipped.
                    if (attachFileOnOff) {
                        scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                    }
                    return "noschedule" + (endNum + 2);

                case "i":
                    attach_ImageDB.workid = workId;
                    startNum = endNum + 1;
                    endNum = typeData.indexOf(" ", startNum);
                    if (endNum == -1) {
                        return "backup file error";
                    }
                    kind = typeData.substring(startNum, endNum);
                    attach_ImageDB.imagekind = Integer.parseInt(kind);
                    startNum = endNum + 1;
                    endNum = typeData.indexOf(" ", startNum);
                    if (endNum == -1) {
                        return "backup file error";
                    }
                    kind = typeData.substring(startNum, endNum);
                    attach_ImageDB.color = Integer.parseInt(kind);
                    startNum = endNum + 1;
                    endNum = typeData.indexOf(" ", startNum);
                    if (endNum == -1) {
                        return "backup file error";
                    }
                    kind = typeData.substring(startNum, endNum);
                    attach_ImageDB.background = Integer.parseInt(kind);
                    startNum = endNum + 1;
                    endNum = typeData.indexOf("\u2519", startNum);
                    if (endNum == -1) {
                        return "backup file error";
                    }
                    String imagepath = typeData.substring(startNum, endNum);
                    attach_ImageDB.customSpecialImagePath = imagepath;
                    attach_ImageDB.kind = 4;

                    // The kind passed is always 4. number is not read from the record, so it keeps
                    // whatever the shared holder already held.
                    scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind, attach_ImageDB.color, attach_ImageDB.background, imagepath, 4, attach_ImageDB.number);
                    return "noschedule" + (endNum + 2);

                default:
                    return "backup file error";

            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            String kind = typeData.substring(startNum, endNum);
            if (kind.equals("a")) {
                // The letters map to the schedule kind codes 1, 2, 3, 4 and 8; any other letter
                // aborts.
                DB.kind = 1;
            } else if (kind.equals("w")) {
                DB.kind = 2;
            } else if (kind.equals("m")) {
                DB.kind = 3;
            } else if (kind.equals("s")) {
                DB.kind = 4;
            } else if (kind.equals("y")) {
                DB.kind = 8;
            } else {
                return "backup file error";
            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            // Only these two words are accepted: 양력 marks solar, 음력 lunar, and anything else
            // aborts.
            if (kind.equals("양력")) {
                DB.solarORlunar = true;
            } else if (kind.equals("음력")) {
                DB.solarORlunar = false;
            } else {
                return "backup file error";
            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum - 1);
            DB.year = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum - 1);
            DB.month = Integer.parseInt(kind);
            DB.month--;
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum - 1);
            DB.day = Integer.parseInt(kind);

            // Lunar dates are copied into the lunar fields because the duplicate check below reads
            // those for lunar records. For solar records the lunar fields keep earlier values.
            if (!DB.solarORlunar) {
                DB.lunaryear = DB.year;
                DB.lunarmonth = DB.month;
                DB.lunarday = DB.day;
            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            // Repeat flags accept exactly "1" or "0"; anything else aborts.
            if (kind.equals("1")) {
                DB.repeatYear = true;
            } else if (kind.equals("0")) {
                DB.repeatYear = false;
            } else {
                return "backup file error";
            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            if (kind.equals("1")) {
                DB.repeatMonth = true;
            } else if (kind.equals("0")) {
                DB.repeatMonth = false;
            } else {
                return "backup file error";
            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            if (kind.equals("1")) {
                DB.repeatWeek = true;
            } else if (kind.equals("0")) {
                DB.repeatWeek = false;
            } else {
                return "backup file error";
            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            if (kind.equals("1")) {
                DB.repeatDay = true;
            } else if (kind.equals("0")) {
                DB.repeatDay = false;
            } else {
                return "backup file error";
            }

            // 건너뛰는 항목
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            // endNum - 2 drops two trailing characters. A token shorter than two characters makes
            // substring throw, which the catch turns into "backup file error". "-" means no alarm,
            // and alarmDay is then left unchanged.
            kind = typeData.substring(startNum, endNum - 2);
            if (kind.equals("-")) {
                DB.alarmCount = 0;
            } else {
                DB.alarmCount = 1;
                DB.alarmDay = Integer.parseInt(kind);
            }
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum - 1);
            // The hour and minute tokens must still be present when there is no alarm, but they
            // are not parsed then; 8:00 is used instead.
            if (DB.alarmCount != 0)
                DB.alarmHour = Integer.parseInt(kind);

            else
                DB.alarmHour = 8;
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum - 2);
            if (DB.alarmCount != 0)
                DB.alarmMinute = Integer.parseInt(kind);
            else
                DB.alarmMinute = 0;

            // 건너뛰는 항목 두 개
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            // Unlike the other flags, anything other than 오전 counts as PM and is not an error.
            if (kind.equals("오전")) {
                DB.amORpm = true;
            } else {
                DB.amORpm = false;
            }

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum - 1);
            DB.hour = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum - 2);
            DB.minute = Integer.parseInt(kind);

            //일정 시작날짜,끝날짜
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.startYear = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";

            }
            kind = typeData.substring(startNum, endNum);
            DB.startMonth = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.startDay = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.endYear = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";

            }
            kind = typeData.substring(startNum, endNum);
            DB.endMonth = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.endDay = Integer.parseInt(kind);
            //반복주기
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.repeatCycle = Integer.parseInt(kind);
            //반복주기 종류
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.repeatCycleKind = Integer.parseInt(kind);

            //반복주차
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.repeatWeekNum = Integer.parseInt(kind);

            //반복요일
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.repeatYoil = Integer.parseInt(kind);

            //글자색
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.textColor = Integer.parseInt(kind);
            //글자 크기
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.textSize = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.repeatNthNum = Integer.parseInt(kind);

            //일정 내용
            startNum = endNum + 1;
            endNum = typeData.indexOf("\u2519", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.content = kind;
            //문자 메세지 보내기, 1 : on
            startNum = endNum + 2;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            // Only 1 turns sending on; any other integer means off.
            DB.sendMessageOnOff = (Integer.parseInt(kind) == 1);
            //보낼 날짜 년 월 일 시 분
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.sendMessageYear = Integer.parseInt(kind);
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.sendMessageMonth = Integer.parseInt(kind);
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.sendMessageDay = Integer.parseInt(kind);
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.sendMessageHour = Integer.parseInt(kind);
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.sendMessageMinute = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf("\u2519", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.sendMessageContent = kind;

            startNum = endNum + 2;
            endNum = typeData.indexOf("\u2519", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.alimSound = kind;

            //사진경로
            startNum = endNum + 2;
            endNum = typeData.indexOf("\u2519", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.customSpecialImage = kind;

            startNum = endNum + 2;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.soundOnOff = Integer.parseInt(kind);
            //진동설정
            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.vibrationOnOff = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf(" ", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.vibrationCount = Integer.parseInt(kind);

            startNum = endNum + 1;
            endNum = typeData.indexOf("\u2519", startNum);
            if (endNum == -1) {
                return "backup file error";
            }
            kind = typeData.substring(startNum, endNum);
            DB.backgroundColor = Integer.parseInt(kind);

        } catch (NumberFormatException e) {
            return "backup file error";
        } catch (IndexOutOfBoundsException e) {
            return "backup file error";
        }
        startNum = endNum + 2;

        // 시간, 분, 글자색 값을 이미지 종류, 색, 배경으로 옮긴다
        DB.imageKind = DB.hour;
        DB.imageOrDayColor = DB.minute;
        DB.dayBackground = DB.textColor;
        if (DB.solarORlunar) {
            // A duplicate returns before anything is written but still reports the next index, so
            // the caller can skip it and go on. Solar records are compared by the plain date with
            // yundal false; lunar records by the lunar copy and the yundal flag.
            if (scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false, DB.content)) {
                return "duplication" + startNum;
            }
        } else {
            if (scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content)) {
                return "duplication" + startNum;
            }
        }
        // The record is written only after every field has parsed and the duplicate check has
        // passed.
        scheduleDB.accessScheduleAndSetAlarm(considerContext, 0, DB);

        return "ok" + startNum;
    }

    /**
     * Parses the record that starts at offset. The result is "backup file error", or a status word
     * followed by the index where the next record starts: "noschedule" for date, attachment and
     * image records, "duplication" when an equal event already exists, and "ok" after a schedule
     * is stored. The caller resumes parsing at that index.
     */
    public String restore56CloudBackupData(Context context, String recData, boolean initialize, int offset, int id) {
        int pre, end;
        String item = "";
        try {
            // The first two characters of the whole backup hold its format version. If recData is
            // shorter than two characters, substring throws and the backup is rejected.
            backupVersion = Integer.parseInt(recData.substring(0, 2));
        }
        catch(IndexOutOfBoundsException e) {
            return "backup file error";
        }
        catch(NumberFormatException e) {
            return "backup file error";
        }
        // older backups use the previous format
        if (backupVersion < 56) return restore55CloudBackupData(context, recData, initialize, offset, id);
        try {
            // The first token at offset is read and then replaced without being used. The second
            // token selects the record type.
            pre = offset;
            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            // "y" and "n" mark a schedule record and set its yundal flag, and parsing continues
            // past this chain. "d", "a" and "i" are shorter records that return early.
            if (item.equals("y")) DB.yundal = true;
            else if (item.equals("n")) DB.yundal = false;
            else if (item.equals("d")) {
                DB.id = id;
                pre = end + 1;

                end = recData.indexOf(" ", pre);
                if (end == -1) return "backup file error";
                // Each date token ends in one unit character, which end - 1 cuts off before
                // parsing.
                item = recData.substring(pre, end - 1);
                DB.year = Integer.parseInt(item);
                pre = end + 1;

                end = recData.indexOf(" ", pre);
                if (end == -1) return "backup file error";
                item = recData.substring(pre, end - 1);
                DB.month = Integer.parseInt(item);
                // Months are stored zero-based, so a token of 12 is saved as 11.
                DB.month--;
                pre = end + 1;

                end = recData.indexOf(" ", pre);
                if (end == -1) return "backup file error";
                item = recData.substring(pre, end - 1);
                DB.day = Integer.parseInt(item);
                // alarmCount is not read from this record, so the value left by an earlier call is
                // passed on.
                scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);
                // end + 2 skips the delimiter and one more character to reach the next record.
                return "noschedule" + (end + 2);
            } else if (item.equals("a")) {
                attachDB.id = id;
                pre = end + 1;

                end = recData.indexOf(" ", pre);
                if (end == -1) return "backup file error";
                item = recData.substring(pre, end);
                attachDB.kind = Integer.parseInt(item);
                pre = end + 1;

                end = recData.indexOf(" ", pre);
                if (end == -1) return "backup file error";
                item = recData.substring(pre, end);
                // Only the file name is stored in the backup. The path is rebuilt under this
                // device's current save directory.
                attachDB.filepath = AttachedFile.getNewSavePath(mContext) + item;
                pre = end + 2;

                // The attachment row is written only when initialize is true, but the cursor
                // advances either way.
                if (initialize == true) {
                    scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                }
                return "noschedule" + pre;
            } else if (item.equals("i")) {
                attach_ImageDB.workid = id;
                pre = end + 1;

                end = recData.indexOf(" ", pre);
                if (end == -1) return "backup file error";
                item = recData.substring(pre, end);
                attach_ImageDB.imagekind = Integer.parseInt(item);
                pre = end + 1;

                end = recData.indexOf(" ", pre);
                if (end == -1) return "backup file error";
                item = recData.substring(pre, end);
                attach_ImageDB.color = Integer.parseInt(item);
                pre = end + 1;

                end = recData.indexOf(" ", pre);
                if (end == -1) return "backup file error";
                item = recData.substring(pre, end);
                attach_ImageDB.background = Integer.parseInt(item);
                pre = end + 1;

                // Fields ending in "┙" may contain spaces. The cursor then jumps two characters,
                // past the terminator and the character after it.
                end = recData.indexOf("┙", pre);
                if (end == -1) return "backup file error";
                item = recData.substring(pre, end);
                attach_ImageDB.customSpecialImagePath = item;
                pre = end + 2;

                end = recData.indexOf(" ", pre);
                if (end == -1) return "backup file error";
                item = recData.substring(pre, end);
                attach_ImageDB.kind = Integer.parseInt(item);
                pre = end + 1;

                end = recData.indexOf("┙", pre);
                if (end == -1) return "backup file error";
                item = recData.substring(pre, end);
                attach_ImageDB.number = Integer.parseInt(item);
                pre = end + 2;

                scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind, attach_ImageDB.color, attach_ImageDB.background, attach_ImageDB.customSpecialImagePath,
                        attach_ImageDB.kind, attach_ImageDB.number);
                return "noschedule" + pre;
            } else return "backup file error";

            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            // Maps the repeat-type letter to the numeric kind stored in the database. An unknown
            // letter rejects the record.
            switch (item) {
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
                case "i":
                    DB.kind = 21;
                    break;
                case "a":
                    DB.kind = 1;
                    break;
                default:
                    return "backup file error";
            }
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            // Only these two exact words are accepted. "양력" sets solarORlunar to true and "음력"
            // sets it to false.
            if (item.equals("양력")) DB.solarORlunar = true;
            else if (item.equals("음력")) DB.solarORlunar = false;
            else return "backup file error";
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end - 1);
            DB.year = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end - 1);
            DB.month = Integer.parseInt(item);
            DB.month--;
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end - 1);
            DB.day = Integer.parseInt(item);
            // For lunar events the date is also copied into the lunar fields, because the
            // duplicate check below reads them. Solar events leave those fields at their earlier
            // values.
            if (DB.solarORlunar == false) {
                DB.lunaryear = DB.year;
                DB.lunarmonth = DB.month;
                DB.lunarday = DB.day;
            }
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            if (item.equals("1")) DB.repeatYear = true;
            else if (item.equals("0")) DB.repeatYear = false;
            else return "backup file error";
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            if (item.equals("1")) DB.repeatMonth = true;
            else if (item.equals("0")) DB.repeatMonth = false;
            else return "backup file error";
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            if (item.equals("1")) DB.repeatWeek = true;
            else if (item.equals("0")) DB.repeatWeek = false;
            else return "backup file error";
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            if (item.equals("1")) DB.repeatDay = true;
            else if (item.equals("0")) DB.repeatDay = false;
            else return "backup file error";
            pre = end + 1;

            // This token is located but never read; only its end position matters.
            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";

            pre = end + 1;
            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            // The alarm-day token ends in two unit characters. "-" means the record has no alarm.
            item = recData.substring(pre, end - 2);
            if (item.equals("-")) DB.alarmCount = 0;
            else {
                DB.alarmCount = 1;
                DB.alarmDay = Integer.parseInt(item);
            }
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end - 1);
            // The hour token is consumed even when there is no alarm. In that case the hour
            // defaults to 8 and the minute to 0, and the token's text is ignored.
            if (DB.alarmCount != 0) DB.alarmHour = Integer.parseInt(item);
            else DB.alarmHour = 8;
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end - 2);
            if (DB.alarmCount != 0) DB.alarmMinute = Integer.parseInt(item);
            else DB.alarmMinute = 0;
            pre = end + 1;

            // The next two tokens are skipped without being read.
            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            // Any value other than "오전" sets amORpm to false, with no error.
            if (item.equals("오전")) DB.amORpm = true;
            else DB.amORpm = false;
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end - 1);
            DB.hour = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            // Minute tokens end in two unit characters, and hour tokens end in one.
            item = recData.substring(pre, end - 2);
            DB.minute = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.startYear = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.startMonth = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.startDay = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.endYear = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.endMonth = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.endDay = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.repeatCycle = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.repeatCycleKind = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.repeatWeekNum = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.repeatYoil = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.textColor = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.textSize = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.repeatNthNum = Integer.parseInt(item);
            pre = end + 1;

            // The content may contain spaces, so it runs up to "┙" instead of the next space.
            end = recData.indexOf("┙", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.content = item;
            pre = end + 2;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            // Any integer other than 1 turns messaging off. Text that is not a number rejects the
            // record.
            if (Integer.parseInt(item) == 1) DB.sendMessageOnOff = true;
            else DB.sendMessageOnOff = false;
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.sendMessageYear = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.sendMessageMonth = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.sendMessageDay = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.sendMessageHour = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.sendMessageMinute = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf("┙", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.sendMessageContent = item;
            pre = end + 2;

            end = recData.indexOf("┙", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.alimSound = item;
            pre = end + 2;

            end = recData.indexOf("┙", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.customSpecialImage = item;
            pre = end + 2;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.soundOnOff = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.vibrationOnOff = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.vibrationCount = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.backgroundColor = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.imageKind = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.imageOrDayColor = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf(" ", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            DB.dayBackground = Integer.parseInt(item);
            pre = end + 1;

            end = recData.indexOf("┙", pre);
            if (end == -1) return "backup file error";
            item = recData.substring(pre, end);
            // The last field of a schedule record ends in "┙". The cursor skips two characters, so
            // pre now points at the next record.
            DB.imageNumber = Integer.parseInt(item);
            pre = end + 2;
        }
        catch(IndexOutOfBoundsException e) {
            return "backup file error";
        }
        catch(NumberFormatException e) {
            return "backup file error";
        }

        // Solar events are compared by their solar date with yundal passed as false. Lunar events
        // are compared by their lunar date together with the parsed yundal flag.
        if(DB.solarORlunar == true) {
            if(scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false, DB.content)==true)
                return "duplication" + pre;
        }
        else {
            if(scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content)==true)
                return "duplication" + pre;
        }

        // This is reached only when no matching event exists.
        scheduleDB.accessScheduleAndSetAlarm(context, 0, DB); // 수정 또는 삽입
        return "ok" + pre;
    }

    /**
     * Parses one record of a version 57+ cloud backup, starting at BackupPosition. The result is a
     * status prefix ("ok", "duplication", "noschedule") followed by the index where the next
     * record begins, or the plain string "backup file error". Version numbers below 57 are handed
     * to the older parser.
     */
    public String restore57CloudBackupData(Context context, String revision, boolean saveMode, int BackupPosition, int id) {
        int version;
        int fieldEnd = 0;
        try {
            // The first two characters of revision are the backup version, so "57..." gives 57. A
            // non-numeric prefix or a string shorter than two characters throws and is reported as
            // a file error.
            version = Integer.parseInt(revision.substring(0, 2));
            // Kept in a static field, so the last parsed version stays visible outside this
            // instance after the call.
            backupVersion = version;
            if (version >= 57) {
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
                int fieldStart = kindCheckPos + 1;

                // 이 밑으로는 이벤트임.
                // 이벤트 종류 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String eventKind = revision.substring(fieldStart, fieldEnd);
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
                fieldStart = fieldEnd + 1;

                // 양력 음력 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String solarlunar = revision.substring(fieldStart, fieldEnd);
                // The token must be exactly one of these two words. True means the date fields
                // below are solar dates.
                if (solarlunar.equals("양력"))
                    DB.solarORlunar = true;
                else if (solarlunar.equals("음력"))
                    DB.solarORlunar = false;
                else
                    return "backup file error";
                fieldStart = fieldEnd + 1;

                // 일정 연도 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                // As in the "d" record, year, month and day each drop one trailing character
                // before parsing.
                String scheduleyear = revision.substring(fieldStart, fieldEnd - 1);
                DB.year = Integer.parseInt(scheduleyear);
                fieldStart = fieldEnd + 1;

                // 일정 월 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String schedulemonth = revision.substring(fieldStart, fieldEnd - 1);
                DB.month = Integer.parseInt(schedulemonth);
                // Zero-based, like the "d" record. The start, end and send months further down are
                // stored as read, without this decrement.
                DB.month--;
                fieldStart = fieldEnd + 1;

                // 일정 일 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String scheduleday = revision.substring(fieldStart, fieldEnd - 1);
                DB.day = Integer.parseInt(scheduleday);

                // 음력일경우 넣을
                if (!DB.solarORlunar) {
                    DB.lunaryear = DB.year;
                    DB.lunarmonth = DB.month;
                    DB.lunarday = DB.day;
                }
                fieldStart = fieldEnd + 1;

                // 매년 반복 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String repeat1 = revision.substring(fieldStart, fieldEnd);
                // Each repeat flag accepts only "1" or "0". Anything else rejects the whole
                // record.
                if (repeat1.equals("1"))
                    DB.repeatYear = true;
                else if (repeat1.equals("0"))
                    DB.repeatYear = false;
                else
                    return "backup file error";
                fieldStart = fieldEnd + 1;

                // 매달 반복 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String repeat2 = revision.substring(fieldStart, fieldEnd);
                if (repeat2.equals("1"))
                    DB.repeatMonth = true;
                else if (repeat2.equals("0"))
                    DB.repeatMonth = false;
                else
                    return "backup file error";
                fieldStart = fieldEnd + 1;

                // 매주 반복 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String repeat3 = revision.substring(fieldStart, fieldEnd);
                if (repeat3.equals("1"))
                    DB.repeatWeek = true;
                else if (repeat3.equals("0"))
                    DB.repeatWeek = false;
                else
                    return "backup file error";
                fieldStart = fieldEnd + 1;

                // 매일 반복 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String repeat4 = revision.substring(fieldStart, fieldEnd);
                if (repeat4.equals("1"))
                    DB.repeatDay = true;
                else if (repeat4.equals("0"))
                    DB.repeatDay = false;
                else
                    return "backup file error";
                fieldStart = fieldEnd + 1;

                // 사용하지 않는 값 건너뜀
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                fieldStart = fieldEnd + 1;

                // 알람 일수 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                // Two trailing characters are dropped here, and one for the hour, so "-" plus two
                // characters means no alarm. The slice is still taken when there is no alarm, so a
                // token too short to trim still fails as a file error.
                String alarmday = revision.substring(fieldStart, fieldEnd - 2);
                if (alarmday.equals("-")) {
                    DB.alarmCount = 0;
                } else {
                    DB.alarmCount = 1;
                    DB.alarmDay = Integer.parseInt(alarmday);
                }
                fieldStart = fieldEnd + 1;

                // 알람 시간 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String alarmhour = revision.substring(fieldStart, fieldEnd - 1);
                // When there is no alarm, the hour is set to 8 and the minute to 0 whatever the
                // backup holds, and the text is not parsed.
                if (DB.alarmCount != 0)
                    DB.alarmHour = Integer.parseInt(alarmhour);
                else
                    DB.alarmHour = 8;
                fieldStart = fieldEnd + 1;

                // 알람 분 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String alarmminute = revision.substring(fieldStart, fieldEnd - 2);
                if (DB.alarmCount != 0)
                    DB.alarmMinute = Integer.parseInt(alarmminute);
                else
                    DB.alarmMinute = 0;
                fieldStart = fieldEnd + 1;

                // 사용하지 않는 값 2개 건너뜀
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                fieldStart = fieldEnd + 1;
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                fieldStart = fieldEnd + 1;

                // 오전오후 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String ampm = revision.substring(fieldStart, fieldEnd);
                // Any token other than "오전" counts as the other half of the day. No value is
                // rejected here.
                if (ampm.equals("오전"))
                    DB.amORpm = true;
                else
                    DB.amORpm = false;
                fieldStart = fieldEnd + 1;

                // 시간 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                // The hour drops one trailing character and the minute two, matching the alarm
                // fields.
                String hour = revision.substring(fieldStart, fieldEnd - 1);
                DB.hour = Integer.parseInt(hour);
                fieldStart = fieldEnd + 1;

                // 분 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String minute = revision.substring(fieldStart, fieldEnd - 2);
                DB.minute = Integer.parseInt(minute);
                fieldStart = fieldEnd + 1;

                // 시작년 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String startyear2 = revision.substring(fieldStart, fieldEnd);
                DB.startYear = Integer.parseInt(startyear2);
                fieldStart = fieldEnd + 1;

                // 시작월 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String startmonth2 = revision.substring(fieldStart, fieldEnd);
                DB.startMonth = Integer.parseInt(startmonth2);
                fieldStart = fieldEnd + 1;

                // 시작일 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String startday2 = revision.substring(fieldStart, fieldEnd);
                DB.startDay = Integer.parseInt(startday2);
                fieldStart = fieldEnd + 1;

                // 종료년 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String endyear2 = revision.substring(fieldStart, fieldEnd);
                DB.endYear = Integer.parseInt(endyear2);
                fieldStart = fieldEnd + 1;

                // 종료월 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String endmonth2 = revision.substring(fieldStart, fieldEnd);
                DB.endMonth = Integer.parseInt(endmonth2);
                fieldStart = fieldEnd + 1;

                // 종료일 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String endday2 = revision.substring(fieldStart, fieldEnd);
                DB.endDay = Integer.parseInt(endday2);
                fieldStart = fieldEnd + 1;

                // 일정 반복 일수 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String repeatCycle = revision.substring(fieldStart, fieldEnd);
                DB.repeatCycle = Integer.parseInt(repeatCycle);
                fieldStart = fieldEnd + 1;

                // 반복 주기 종류 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String repeatKigan = revision.substring(fieldStart, fieldEnd);
                DB.repeatCycleKind = Integer.parseInt(repeatKigan);
                fieldStart = fieldEnd + 1;

                // 반복 주 번호 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String repeatWeekNum = revision.substring(fieldStart, fieldEnd);
                DB.repeatWeekNum = Integer.parseInt(repeatWeekNum);
                fieldStart = fieldEnd + 1;

                // 반복 요일 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String repeatNthNum = revision.substring(fieldStart, fieldEnd);
                DB.repeatYoil = Integer.parseInt(repeatNthNum);
                fieldStart = fieldEnd + 1;

                // 글자 색상을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String textColorStr = revision.substring(fieldStart, fieldEnd);
                DB.textColor = Integer.parseInt(textColorStr);
                fieldStart = fieldEnd + 1;

                // 글자 크기를
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String textSize = revision.substring(fieldStart, fieldEnd);
                DB.textSize = Integer.parseInt(textSize);
                fieldStart = fieldEnd + 1;

                // 월에 몇번째 주 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String repeatNthNum2 = revision.substring(fieldStart, fieldEnd);
                DB.repeatNthNum = Integer.parseInt(repeatNthNum2);
                fieldStart = fieldEnd + 1;

                // 일정 내용 넣을
                fieldEnd = revision.indexOf("┙", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String content = revision.substring(fieldStart, fieldEnd);
                DB.content = content;
                fieldStart = fieldEnd + 2;

                // 메시지 전송 사용여부 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String remote = revision.substring(fieldStart, fieldEnd);
                // Only 1 turns sending on, and any other integer turns it off. A non-numeric token
                // is a file error.
                if (Integer.parseInt(remote) == 1)
                    DB.sendMessageOnOff = true;
                else
                    DB.sendMessageOnOff = false;
                fieldStart = fieldEnd + 1;

                // 메시지 전송 연도 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String sendyear1 = revision.substring(fieldStart, fieldEnd);
                DB.sendMessageYear = Integer.parseInt(sendyear1);
                fieldStart = fieldEnd + 1;

                // 메시지 전송 월 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String sendmonth1 = revision.substring(fieldStart, fieldEnd);
                DB.sendMessageMonth = Integer.parseInt(sendmonth1);
                fieldStart = fieldEnd + 1;

                // 메시지 전송 일 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String sendday1 = revision.substring(fieldStart, fieldEnd);
                DB.sendMessageDay = Integer.parseInt(sendday1);
                fieldStart = fieldEnd + 1;

                // 메시지 전송 시간 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String sendhour1 = revision.substring(fieldStart, fieldEnd);
                DB.sendMessageHour = Integer.parseInt(sendhour1);
                fieldStart = fieldEnd + 1;

                // 메시지 전송 분 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String sendminute1 = revision.substring(fieldStart, fieldEnd);
                DB.sendMessageMinute = Integer.parseInt(sendminute1);
                fieldStart = fieldEnd + 1;

                // 메시지 내용 넣을
                fieldEnd = revision.indexOf("┙", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String sendContent1 = revision.substring(fieldStart, fieldEnd);
                DB.sendMessageContent = sendContent1;

                fieldStart = fieldEnd + 2;

                // 알림음 넣을
                fieldEnd = revision.indexOf("┙", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String alim = revision.substring(fieldStart, fieldEnd);
                DB.alimSound = alim;

                fieldStart = fieldEnd + 2;

                // 사용자 이미지 넣을
                fieldEnd = revision.indexOf("┙", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String upload = revision.substring(fieldStart, fieldEnd);
                DB.customSpecialImage = upload;

                fieldStart = fieldEnd + 2;

                // 소리 사용여부 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String soundOnOff = revision.substring(fieldStart, fieldEnd);
                DB.soundOnOff = Integer.parseInt(soundOnOff);
                fieldStart = fieldEnd + 1;

                // 진동 사용여부 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String vibrationOnOff = revision.substring(fieldStart, fieldEnd);
                DB.vibrationOnOff = Integer.parseInt(vibrationOnOff);
                fieldStart = fieldEnd + 1;

                // 진동횟수 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String vibrationcount = revision.substring(fieldStart, fieldEnd);
                DB.vibrationCount = Integer.parseInt(vibrationcount);
                fieldStart = fieldEnd + 1;

                // 배경색 코드 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String backgroundcolor = revision.substring(fieldStart, fieldEnd);
                DB.backgroundColor = Integer.parseInt(backgroundcolor);
                fieldStart = fieldEnd + 1;

                // 이미지 종류 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String imagekind1 = revision.substring(fieldStart, fieldEnd);
                DB.imageKind = Integer.parseInt(imagekind1);
                fieldStart = fieldEnd + 1;

                // 이미지 넘버 or 무한달력 색간 종류 넣을
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String imageorday1 = revision.substring(fieldStart, fieldEnd);
                DB.imageOrDayColor = Integer.parseInt(imageorday1);
                fieldStart = fieldEnd + 1;

                // 무한 달력 색상 넘버
                fieldEnd = revision.indexOf(" ", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String named1 = revision.substring(fieldStart, fieldEnd);
                DB.dayBackground = Integer.parseInt(named1);
                fieldStart = fieldEnd + 1;

                // 이미지 넘버 넣을
                fieldEnd = revision.indexOf("┙", fieldStart);
                if (fieldEnd == -1)
                    return "backup file error";
                String imagenumber = revision.substring(fieldStart, fieldEnd);
                DB.imageNumber = Integer.parseInt(imagenumber);
            }
        } catch (IndexOutOfBoundsException | NumberFormatException error) {
            return "backup file error";
        }

        // 57 미만 버전은 이전 규칙으로 복원
        if (version < 57)
            return restore56CloudBackupData(context, revision, saveMode, BackupPosition, id);

        // fieldEnd is the index of the final "┙". The next record begins two characters later.
        int returnpos = fieldEnd + 2;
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

    /**
     * Parses one backup record that starts at offset. The first two characters of backupData are
     * always the format version. Version 59 and later are parsed here. Older versions go to
     * restore58CloudBackupData with offset unchanged. The result is a status word followed by the
     * index just past the record. "ok" and "duplication" are used for a schedule, and "noschedule"
     * for a deleted-day, attachment or image record. "backup file error" carries no index.
     */
    public String restore59CloudBackupData(Context context, String backupData, boolean needRestoreAttach, int offset, int thisid) {
        int endIndex = 0;
        int number;
        String s = null;
        try {
            number = Integer.parseInt(backupData.substring(0,2));
            //백업파일 버전이 안드로이드 59 버전서부터는 이 로직으로온다
            backupVersion = number;
            final String FLAG_SPLIT=" ";
            if(number >= 59){
                //한개의 스케줄에 대한 기본 데이터 부분을 알아낸다
                int nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                if(nextSpaceIndex == -1)return "backup file error";
                // The first field of every record is read but never used. Parsing only needs to
                // step past it.
                s = backupData.substring(offset,nextSpaceIndex);
                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                // The second field selects the record type. "y" or "n" starts a schedule and sets
                // the leap-month flag, then parsing continues below the switch. "d", "a" and "i"
                // are complete records that are handled and returned inside the switch. Anything
                // else rejects the record.
                switch (s){
                    case "y":{
                        DB.yundal = true;
                        break;
                    }
                    case "n":{
                        DB.yundal = false;
                        break;
                    }
                    case "d":{
                        DB.id = thisid;
                        offset = nextSpaceIndex + 1;
                        nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        // Year, month and day tokens carry one trailing character after the
                        // digits, so the last character is cut before parsing. A token of "2024"
                        // plus one suffix character yields 2024.
                        s = backupData.substring(offset, nextSpaceIndex -1);
                        DB.year = Integer.parseInt(s);
                        offset = nextSpaceIndex + 1;
                        nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        s = backupData.substring(offset, nextSpaceIndex-1);
                        DB.month = Integer.parseInt(s);
                        // Months are kept 0-based after reading, so a file value of 3 becomes 2.
                        // The same decrement is applied to schedule records below.
                        DB.month --;
                        offset = nextSpaceIndex + 1;
                        nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        s = backupData.substring(offset, nextSpaceIndex-1);
                        DB.day = Integer.parseInt(s);
                        // A deleted-day record goes straight to insert_deleteworkid, without the
                        // duplicate check used for schedules.
                        scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);
                        // The returned index is two past the closing space, so the caller resumes
                        // one character further than at a plain field boundary.
                        return "noschedule" + (nextSpaceIndex + 2);
                    }
                    case "a":{
                        attachDB.id = thisid;
                        offset = nextSpaceIndex + 1;
                        nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        s = backupData.substring(offset, nextSpaceIndex);
                        attachDB.kind = Integer.parseInt(s);
                        offset = nextSpaceIndex + 1;
                        // Free-text fields end with "┙" instead of a space, so they may contain
                        // spaces. The next field starts two characters later, skipping the mark
                        // and the one character after it.
                        nextSpaceIndex = backupData.indexOf("┙" ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        s = backupData.substring(offset, nextSpaceIndex);
                        attachDB.filepath = AttachedFile.getNewSavePath(mContext) + s;

                        offset = nextSpaceIndex + 2;
                        nextSpaceIndex = backupData.indexOf("┙" ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        // The second text field is read only to find where the record ends. Its
                        // content is not stored, and fileuri is set to null.
                        s = backupData.substring(offset, nextSpaceIndex);
                        attachDB.fileuri = null;

                        offset = nextSpaceIndex + 2;
                        // Without needRestoreAttach the record is still consumed and its end
                        // reported, so the caller stays aligned with the next record.
                        if (needRestoreAttach)
                            scheduleDB.insertAttachFileDB(attachDB.id,attachDB.kind,attachDB.filepath, null);
                        return "noschedule" + offset;
                    }
                    case "i":{
                        attach_ImageDB.workid = thisid;
                        offset = nextSpaceIndex + 1;
                        nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        s = backupData.substring(offset, nextSpaceIndex);
                        attach_ImageDB.imagekind = Integer.parseInt(s);
                        offset = nextSpaceIndex + 1;
                        nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        s = backupData.substring(offset, nextSpaceIndex);
                        attach_ImageDB.color = Integer.parseInt(s);
                        offset = nextSpaceIndex + 1;
                        nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        s = backupData.substring(offset, nextSpaceIndex);
                        attach_ImageDB.background = Integer.parseInt(s);
                        offset = nextSpaceIndex + 1;
                        // The custom image path is a free-text field ending in "┙". The kind that
                        // follows it is space-terminated, and the number after that is closed by
                        // another "┙".
                        nextSpaceIndex = backupData.indexOf("┙" ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        s = backupData.substring(offset, nextSpaceIndex);
                        attach_ImageDB.customSpecialImagePath = s;

                        offset = nextSpaceIndex + 2;
                        nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        s = backupData.substring(offset, nextSpaceIndex);
                        attach_ImageDB.kind = Integer.parseInt(s);
                        offset = nextSpaceIndex + 1;
                        nextSpaceIndex = backupData.indexOf("┙" ,offset);
                        if(nextSpaceIndex == -1) return "backup file error";
                        s = backupData.substring(offset, nextSpaceIndex);
                        attach_ImageDB.number = Integer.parseInt(s);

                        scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind, attach_ImageDB.color, attach_ImageDB.background
                                , attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind, attach_ImageDB.number);
                        // Two past the final "┙" is where the next record begins.
                        return "noschedule" + (nextSpaceIndex + 2);
                    }
                    default:
                        return "backup file error";
                }
                //switch (s) case "y" , "n" 뿐인 경우!!!!
                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                // Kind letters map to numeric kind codes: a to 22, w to 2, m to 3, s to 4, y to 8
                // and i to 21. An unknown letter rejects the record.
                switch (s){
                    case "a":{
                        DB.kind = 22;
                        break;
                    }
                    case "w":{
                        DB.kind = 2;
                        break;
                    }
                    case "m":{
                        DB.kind = 3;
                        break;
                    }
                    case "s":{
                        DB.kind = 4;
                        break;
                    }
                    case "y":{
                        DB.kind = 8;
                        break;
                    }
                    case "i":{
                        DB.kind = 21;
                        break;
                    }
                    default:
                        return "backup file error";
                }
                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                // "양력" sets solarORlunar to true and "음력" sets it to false. No other spelling is
                // accepted.
                switch (s){
                    case "양력":
                        DB.solarORlunar = true;
                        break;
                    case "음력":
                        DB.solarORlunar = false;
                        break;
                    default:
                        return "backup file error";
                }
                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex -1);
                DB.year = Integer.parseInt(s);
                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex-1);
                DB.month = Integer.parseInt(s);
                DB.month--;
                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT ,offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex-1);
                DB.day = Integer.parseInt(s);
                // For a lunar date the parsed values are copied into the lunar fields, because the
                // duplicate check at the end reads those fields instead of year, month and day.
                if(!DB.solarORlunar){
                    DB.lunaryear = DB.year;
                    DB.lunarmonth = DB.month;
                    DB.lunarday = DB.day;
                }

                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                // Each of the four repeat flags must be exactly "1" or "0". Any other value
                // rejects the whole record.
                switch (s) {
                    case "1":
                        DB.repeatYear = true;
                        break;
                    case "0":
                        DB.repeatYear = false;
                        break;
                    default:
                        return "backup file error";
                }

                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                switch (s) {
                    case "1":
                        DB.repeatMonth = true;
                        break;
                    case "0":
                        DB.repeatMonth = false;
                        break;
                    default:
                        return "backup file error";
                }

                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                switch (s) {
                    case "1":
                        DB.repeatWeek = true;
                        break;
                    case "0":
                        DB.repeatWeek = false;
                        break;
                    default:
                        return "backup file error";
                }

                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                switch (s) {
                    case "1":
                        DB.repeatDay= true;
                        break;
                    case "0":
                        DB.repeatDay = false;
                        break;
                    default:
                        return "backup file error";
                }

                // 필드 하나를 건너뛰고 알람 일수를 읽는다
                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                // The alarm-day token has two trailing characters after the value. When what
                // remains is "-", there is no alarm: alarmCount becomes 0 and nothing is parsed.
                s = backupData.substring(offset, nextSpaceIndex-2);
                if(s.equals("-")){
                    DB.alarmCount = 0;
                }
                else{
                    DB.alarmCount = 1;
                    DB.alarmDay = Integer.parseInt(s);
                }

                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                // The hour token is always consumed to keep the position right. It is parsed only
                // when there is an alarm, otherwise the alarm defaults to hour 8.
                s = backupData.substring(offset, nextSpaceIndex-1);
                if(DB.alarmCount != 0){
                    DB.alarmHour = Integer.parseInt(s);
                }
                else{
                    DB.alarmHour = 8;
                }


                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                // The minute token drops two trailing characters. Without an alarm the minute
                // defaults to 0, giving 8:00.
                s = backupData.substring(offset, nextSpaceIndex-2);

                if(DB.alarmCount != 0){
                    DB.alarmMinute = Integer.parseInt(s);
                }
                else{
                    DB.alarmMinute = 0;
                }

                // Two fields are skipped here before the AM/PM field.
                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";

                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                // Only "오전" counts as AM. Any other text is taken as PM.
                switch (s) {
                    case "오전":
                        DB.amORpm = true;
                        break;
                    default:
                        DB.amORpm = false;
                        break;
                }

                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                // The hour token drops one trailing character and the minute token drops two,
                // matching the year, month and day layout above.
                s = backupData.substring(offset, nextSpaceIndex-1);
                DB.hour = Integer.parseInt(s);

                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex-2);
                DB.minute = Integer.parseInt(s);

                // The start, end, repeat, colour and size fields are plain space-terminated
                // integers with no suffix.
                offset = nextSpaceIndex +1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.startYear = Integer.parseInt(s);

                offset = nextSpaceIndex+1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.startMonth = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.startDay = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.endYear = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.endMonth = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.endDay = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.repeatCycle = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.repeatCycleKind = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.repeatWeekNum = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.repeatYoil = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.textColor = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.textSize = Integer.parseInt(s);

                offset = nextSpaceIndex+1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.repeatNthNum = Integer.parseInt(s);

                offset = nextSpaceIndex +1;
                // The schedule text ends with "┙" so it may contain spaces. The next numeric field
                // starts two characters after the mark.
                nextSpaceIndex = backupData.indexOf("┙" ,offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.content = s;

                offset = nextSpaceIndex + 2;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                // Any number other than 1 turns message sending off.
                DB.sendMessageOnOff = Integer.parseInt(s) == 1;

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.sendMessageYear = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.sendMessageMonth = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.sendMessageDay = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.sendMessageHour = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.sendMessageMinute = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                // The message text, alarm sound and custom image are each closed by "┙", and each
                // following field starts two characters later.
                nextSpaceIndex = backupData.indexOf("┙" ,offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.sendMessageContent = s;

                offset = nextSpaceIndex + 2;
                nextSpaceIndex = backupData.indexOf("┙" ,offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.alimSound = s;

                offset = nextSpaceIndex + 2;
                nextSpaceIndex = backupData.indexOf("┙" ,offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.customSpecialImage = s;

                offset = nextSpaceIndex + 2;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.soundOnOff = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.vibrationOnOff = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if (nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.vibrationCount = Integer.parseInt(s);

                offset = nextSpaceIndex+1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.backgroundColor = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.imageKind = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.imageOrDayColor = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.dayBackground = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.imageNumber = Integer.parseInt(s);

                offset = nextSpaceIndex+1;
                nextSpaceIndex = backupData.indexOf(FLAG_SPLIT, offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.speechOnOff = Integer.parseInt(s);

                offset = nextSpaceIndex + 1;
                // Volume is the last field and is closed by "┙" rather than a space.
                nextSpaceIndex = backupData.indexOf("┙", offset);
                if(nextSpaceIndex == -1) return "backup file error";
                s = backupData.substring(offset, nextSpaceIndex);
                DB.volumeValue= Integer.parseInt(s);

                // endIndex points two past the final "┙", which is the start of the next record.
                endIndex = nextSpaceIndex + 2;
            }
        }catch (IndexOutOfBoundsException | NumberFormatException e){
            return "backup file error";
        }
        // 59 이전 버전의 백업은 이전 복원 로직으로 처리한다
        if(number < 59) return restore58CloudBackupData(context, backupData, needRestoreAttach, offset, thisid);
        // Solar schedules are compared by solar date with the leap flag forced to false. Lunar
        // ones are compared by lunar date and yundal.
        if(DB.solarORlunar){
            if(scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false , DB.content)){
                // A duplicate is not inserted but still reports endIndex, so the caller can move
                // past it.
                return "duplication" + (endIndex);
            }
        }
        else{
            if(scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content)){
                return "duplication" + (endIndex);
            }
        }
        // Only a schedule that passed the duplicate check reaches here, and the shared DB holder
        // is handed over as it stands.
        scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
        return "ok" + (endIndex);
    }

    /**
     * Restores one record of a cloud backup (version 60 and later) starting at {@code start}.
     * Returns "ok", "duplication" or "noschedule" followed by the index of the next record,
     * or "backup file error".
     */
    public String restore60CloudBackupData(Context context, String backupData, boolean insertAttachFile, int start,
            int workid) {
        try {
            // The first two characters hold the format version. A shorter string or non-digits
            // give "backup file error". The value stays in the static field after the call.
            backupVersion = Integer.parseInt(backupData.substring(0, 2));
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            return "backup file error";
        }
        // Older formats are handed off whole, so nothing below applies to them.
        if (backupVersion < 60) {
            return restore59CloudBackupData(context, backupData, insertAttachFile, start, workid);
        }

        int end;
        try {
            // Fields are separated by single spaces, and start must point at the record number.
            // The first field is only checked to exist.
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            // 레코드 번호는 사용하지 않음
            backupData.substring(start, end);

            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            String recordType = backupData.substring(start, end);
            // "y" and "n" mark a schedule record: they set DB.yundal and break out to the schedule
            // fields below. Every other type is a sub-record that returns early with workid as its
            // owner.
            switch (recordType) {
                case "y":
                    DB.yundal = true;
                    break;
                case "n":
                    DB.yundal = false;
                    break;
                case "d": {
                    // 삭제된 일정
                    DB.id = workid;
                    start = end + 1;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    // end - 1 drops one trailing character from the token, so a five-character
                    // token yields its first four characters as the number. month and day use the
                    // same trimming.
                    DB.year = Integer.parseInt(backupData.substring(start, end - 1));
                    start = end + 1;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    DB.month = Integer.parseInt(backupData.substring(start, end - 1));
                    // The stored month is one less than the written one: 3 becomes 2.
                    DB.month--;
                    start = end + 1;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    DB.day = Integer.parseInt(backupData.substring(start, end - 1));
                    ScheduleDbHelper scheduleDB = this.scheduleDB;
                    dbData data = DB;
                    // alarmCount is not part of this record, so the value left in DB by earlier
                    // parsing is passed.
                    scheduleDB.insert_deleteworkid(context, data.id, data.year, data.month, data.day, 0,
                            data.alarmCount);
                    // The result is the status followed directly by the next record's start index,
                    // with no separator. end + 2 skips the space and one more character, so end =
                    // 40 gives "noschedule42".
                    return "noschedule" + (end + 2);
                }
                case "1": {
                    // 다중 알람
                    start = end + 1;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    // Multiple-alarm fields are plain integers with no trailing character trimmed.
                    multipleAlarmDB.day = Integer.parseInt(backupData.substring(start, end));
                    start = end + 1;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    multipleAlarmDB.hour = Integer.parseInt(backupData.substring(start, end));
                    start = end + 1;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    multipleAlarmDB.minute = Integer.parseInt(backupData.substring(start, end));
                    this.scheduleDB.insertMultipleAlarm(workid, multipleAlarmDB);
                    return "noschedule" + (end + 2);
                }
                case "a": {
                    // 첨부 파일
                    BackupRestorer.attachDB.id = workid;
                    start = end + 1;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    BackupRestorer.attachDB.kind = Integer.parseInt(backupData.substring(start, end));
                    start = end + 1;
                    end = backupData.indexOf("\u2519", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    BackupRestorer.attachDB.filepath = AttachedFile.getNewSavePath(mContext)
                            + backupData.substring(start, end);
                    start = end + 2;
                    // Only the position of this terminator is needed, to find where the next
                    // record starts.
                    end = backupData.indexOf("\u2519", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    AttachedFile attachDB = BackupRestorer.attachDB;
                    // Cleared so a uri from an earlier attachment record does not carry over
                    // through the shared object.
                    attachDB.fileuri = null;
                    // The record is fully parsed even when not inserted, so the returned index
                    // still points past it.
                    if (insertAttachFile) {
                        this.scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                    }
                    return "noschedule" + (end + 2);
                }
                case "i": {
                    // 첨부 이미지
                    BackupRestorer.attach_ImageDB.workid = workid;
                    start = end + 1;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    BackupRestorer.attach_ImageDB.imagekind = Integer.parseInt(backupData.substring(start, end));
                    start = end + 1;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    BackupRestorer.attach_ImageDB.color = Integer.parseInt(backupData.substring(start, end));
                    start = end + 1;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    BackupRestorer.attach_ImageDB.background = Integer.parseInt(backupData.substring(start, end));
                    start = end + 1;
                    end = backupData.indexOf("\u2519", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    BackupRestorer.attach_ImageDB.customSpecialImagePath = backupData.substring(start, end);
                    start = end + 2;
                    end = backupData.indexOf(" ", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    BackupRestorer.attach_ImageDB.kind = Integer.parseInt(backupData.substring(start, end));
                    start = end + 1;
                    end = backupData.indexOf("\u2519", start);
                    if (end == -1) {
                        return "backup file error";
                    }
                    BackupRestorer.attach_ImageDB.number = Integer.parseInt(backupData.substring(start, end));
                    ScheduleDbHelper scheduleDB = this.scheduleDB;
                    AttachImageDB attach_ImageDB = BackupRestorer.attach_ImageDB;
                    scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind,
                            attach_ImageDB.color, attach_ImageDB.background,
                            attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind,
                            attach_ImageDB.number);
                    return "noschedule" + (end + 2);
                }
                default:
                    return "backup file error";
            }

            // 스케줄 데이터 리스토어
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            // The kind letter maps to a numeric code. Any other letter rejects the record.
            switch (backupData.substring(start, end)) {
                case "a":
                    DB.kind = 22;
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
                case "i":
                    DB.kind = 21;
                    break;
                default:
                    return "backup file error";
            }

            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            String calendarKind = backupData.substring(start, end);
            // The token must equal one of exactly two fixed strings. The first sets solarORlunar
            // true, and anything else but the second is an error.
            if (calendarKind.equals("\uc591\ub825")) {
                DB.solarORlunar = true;
            } else {
                if (!calendarKind.equals("\uc74c\ub825")) {
                    return "backup file error";
                }
                DB.solarORlunar = false;
            }

            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            // The same one-character trimming and one-less month as in deleted records apply here.
            DB.year = Integer.parseInt(backupData.substring(start, end - 1));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.month = Integer.parseInt(backupData.substring(start, end - 1));
            DB.month--;
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.day = Integer.parseInt(backupData.substring(start, end - 1));
            dbData data = DB;
            // Only lunar entries copy the date into the lunar fields, which the duplicate check
            // reads. For solar entries the lunar fields keep older values.
            if (!data.solarORlunar) {
                data.lunaryear = data.year;
                data.lunarmonth = data.month;
                data.lunarday = data.day;
            }

            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            String flag = backupData.substring(start, end);
            // Each of the four repeat flags must be exactly "1" or "0". Any other token rejects
            // the record.
            if (flag.equals("1")) {
                DB.repeatYear = true;
            } else {
                if (!flag.equals("0")) {
                    return "backup file error";
                }
                DB.repeatYear = false;
            }
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            flag = backupData.substring(start, end);
            if (flag.equals("1")) {
                DB.repeatMonth = true;
            } else {
                if (!flag.equals("0")) {
                    return "backup file error";
                }
                DB.repeatMonth = false;
            }
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            flag = backupData.substring(start, end);
            if (flag.equals("1")) {
                DB.repeatWeek = true;
            } else {
                if (!flag.equals("0")) {
                    return "backup file error";
                }
                DB.repeatWeek = false;
            }
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            flag = backupData.substring(start, end);
            if (flag.equals("1")) {
                DB.repeatDay = true;
            } else {
                if (!flag.equals("0")) {
                    return "backup file error";
                }
                DB.repeatDay = false;
            }

            // 한 항목을 건너뜀
            end = backupData.indexOf(" ", end + 1);
            if (end == -1) {
                return "backup file error";
            }

            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            // end - 2 drops two trailing characters. "-" means no alarm, and then alarmDay keeps
            // its previous value. The alarmCount set here only decides whether the hour and minute
            // are parsed. The explicit count field below overwrites it.
            String alarmDayText = backupData.substring(start, end - 2);
            if (alarmDayText.equals("-")) {
                DB.alarmCount = 0;
            } else {
                dbData data1 = DB;
                data1.alarmCount = 1;
                data1.alarmDay = Integer.parseInt(alarmDayText);
            }
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            // The hour drops one trailing character. Without an alarm the text is ignored even if
            // not numeric, and the hour defaults to 8.
            String alarmHourText = backupData.substring(start, end - 1);
            dbData data1 = DB;
            if (data1.alarmCount != 0) {
                data1.alarmHour = Integer.parseInt(alarmHourText);
            } else {
                data1.alarmHour = 8;
            }
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            // The minute drops two trailing characters. Without an alarm it defaults to 0.
            String alarmMinuteText = backupData.substring(start, end - 2);
            dbData data2 = DB;
            if (data2.alarmCount != 0) {
                data2.alarmMinute = Integer.parseInt(alarmMinuteText);
            } else {
                data2.alarmMinute = 0;
            }
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            // This overwrites the 0 or 1 set from the alarm-day text.
            DB.alarmCount = Integer.parseInt(backupData.substring(start, end));

            // 두 항목을 건너뜀
            end = backupData.indexOf(" ", end + 1);
            if (end == -1) {
                return "backup file error";
            }
            end = backupData.indexOf(" ", end + 1);
            if (end == -1) {
                return "backup file error";
            }

            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            // True only on an exact match with the fixed string. Any other token gives false
            // without an error.
            DB.amORpm = backupData.substring(start, end).equals("\uc624\uc804");
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            // The hour drops one trailing character and the minute drops two, as with the alarm
            // time.
            DB.hour = Integer.parseInt(backupData.substring(start, end - 1));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.minute = Integer.parseInt(backupData.substring(start, end - 2));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.startYear = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.startMonth = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.startDay = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.endYear = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.endMonth = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.endDay = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.repeatCycle = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.repeatCycleKind = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.repeatWeekNum = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.repeatYoil = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.textColor = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.textSize = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.repeatNthNum = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf("\u2519", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.content = backupData.substring(start, end);

            start = end + 2;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            // Only 1 turns the flag on. Any other integer turns it off, and a non-integer is an
            // error.
            DB.sendMessageOnOff = Integer.parseInt(backupData.substring(start, end)) == 1;
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.sendMessageYear = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.sendMessageMonth = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.sendMessageDay = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.sendMessageHour = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.sendMessageMinute = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf("\u2519", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.sendMessageContent = backupData.substring(start, end);
            start = end + 2;
            end = backupData.indexOf("\u2519", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.alimSound = backupData.substring(start, end);
            start = end + 2;
            end = backupData.indexOf("\u2519", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.customSpecialImage = backupData.substring(start, end);

            start = end + 2;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.soundOnOff = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.vibrationOnOff = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.vibrationCount = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.backgroundColor = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.imageKind = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.imageOrDayColor = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.dayBackground = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.imageNumber = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf(" ", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.speechOnOff = Integer.parseInt(backupData.substring(start, end));
            start = end + 1;
            end = backupData.indexOf("\u2519", start);
            if (end == -1) {
                return "backup file error";
            }
            DB.volumeValue = Integer.parseInt(backupData.substring(start, end));
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            return "backup file error";
        }

        // next is computed before the duplicate checks, so a duplicate still advances past the
        // record.
        int next = end + 2;
        dbData data = DB;
        // Solar entries are compared on year, month and day with yundal passed as false.
        if (data.solarORlunar && this.scheduleDB.checkSameEvent(data.kind, true, data.year, data.month, data.day,
                false, data.content)) {
            return "duplication" + next;
        }
        dbData data1 = DB;
        // Lunar entries are compared on the lunar date and the parsed yundal flag.
        if (!data1.solarORlunar && this.scheduleDB.checkSameEvent(data1.kind, false, data1.lunaryear,
                data1.lunarmonth, data1.lunarday, data1.yundal, data1.content)) {
            return "duplication" + next;
        }
        // Reached only when neither check finds the same event, so duplicates are never inserted.
        this.scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
        return "ok" + next;
    }

    /**
     * Reads the record that starts at parsingIndex. Returns "backup file error", or a status word
     * followed by the index where the next record begins: "ok" after a schedule is saved,
     * "duplication" when an equal schedule already exists, and "noschedule" for deleted, alarm,
     * file and image records. The caller continues parsing from that index.
     */
    public String restore61CloudBackupData(Context context, String backupData, boolean onlyScheduleDate, int parsingIndex, int workid) {

        try {
            // The version is the first two characters, so "61..." gives 61. Text shorter than two
            // characters, or a non-digit prefix, is rejected here.
            backupVersion = Integer.parseInt(backupData.substring( 0 , 2));
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            return "backup file error";
        }

        // Versions below 61 are handled by restore60CloudBackupData with the same arguments.
        if(backupVersion>=61) {

            try {
                // The first token at parsingIndex is passed over; the record type is the second
                // space-separated token.
                int nextBlank = backupData.indexOf(" ", parsingIndex);
                if(nextBlank==-1) return "backup file error";
                String data = backupData.substring( parsingIndex, nextBlank );

                parsingIndex = nextBlank + 1;
                nextBlank = backupData.indexOf(" ", parsingIndex);
                if(nextBlank==-1) return "backup file error";
                data = backupData.substring( parsingIndex, nextBlank );

                // Only "y" and "n" records are saved as schedules and go through the duplicate
                // check below. The other types write their own rows and return immediately.
                switch (data) {
                    case "y": // schedule in a leap month
                    case "n": // schedule not in a leap month
                        DB.yundal = data.equals("y");

                        // kind
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring(parsingIndex, nextBlank);
                        // An unknown kind letter rejects the whole record before anything is
                        // saved.
                        switch (data) {
                            case "a":
                                DB.kind = 22;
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
                            case "i":
                                DB.kind = 21;
                                break;
                            default:
                                return "backup file error";
                        }

                        // solarORlunar
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        // The field must be exactly one of these two words; "양력" sets solarORlunar
                        // to true.
                        if( data.equals("양력") )
                            DB.solarORlunar = true;
                        else if( data.equals("음력") )
                            DB.solarORlunar = false;
                        else {
                            return "backup file error";
                        }

                        // year
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        // Date tokens carry one trailing character after the digits, dropped by
                        // ending one before the blank. A 5-character token gives its first 4
                        // characters to parseInt, and a token of only 1 character throws and
                        // becomes "backup file error".
                        data = backupData.substring( parsingIndex, nextBlank-1 );
                        DB.year = Integer.parseInt(data);

                        // month
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank-1 );
                        DB.month = Integer.parseInt(data);
                        // The month is stored 0-based, so a file month of 1 to 12 becomes 0 to 11.
                        // startMonth, endMonth and sendMessageMonth below are stored as read,
                        // without this shift.
                        DB.month = DB.month-1;

                        // day
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank-1 );
                        DB.day = Integer.parseInt(data);

                        // For lunar schedules the date is copied into the lunar fields, because
                        // the lunar duplicate check at the end compares those fields.
                        if(!DB.solarORlunar){
                            DB.lunaryear = DB.year;
                            DB.lunarmonth = DB.month;
                            DB.lunarday = DB.day;
                        }

                        // repeatyear
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        // Each repeat flag must be exactly "1" or "0"; any other token rejects the
                        // record.
                        if(data.equals("1"))
                            DB.repeatYear = true;
                        else if(data.equals("0"))
                            DB.repeatYear = false;
                        else {
                            return "backup file error";
                        }

                        // repeatmonth
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );

                        if(data.equals("1"))
                            DB.repeatMonth = true;
                        else if(data.equals("0"))
                            DB.repeatMonth = false;
                        else {
                            return "backup file error";
                        }

                        // repeatweek
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        if(data.equals("1"))
                            DB.repeatWeek = true;
                        else if(data.equals("0"))
                            DB.repeatWeek = false;
                        else {
                            return "backup file error";
                        }

                        // repeatday
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        if(data.equals("1"))
                            DB.repeatDay = true;
                        else if(data.equals("0"))
                            DB.repeatDay = false;
                        else {
                            return "backup file error";
                        }

                        // skipped field
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";

                        // alarm day, "-" when there is no alarm
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        // This token carries two trailing characters, so the no-alarm marker must
                        // also be "-" plus two characters. A bare "-" makes the end index smaller
                        // than the start and throws.
                        data = backupData.substring( parsingIndex, nextBlank-2 );
                        if(data.equals("-"))
                            DB.alarmCount = 0;
                        else {
                            // This 0/1 only decides whether the alarm hour and minute below are
                            // parsed. The explicit count field replaces it afterwards, so that
                            // field has to stay after these two.
                            DB.alarmCount = 1;
                            DB.alarmDay = Integer.parseInt(data);
                        }

                        // alhour
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank-1 );
                        // Without an alarm the hour token still has to be present, but it is
                        // ignored and 8:00 is used.
                        if(DB.alarmCount != 0)
                            DB.alarmHour = Integer.parseInt(data);
                        else
                            DB.alarmHour = 8;
                        // alminute
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        // Minute tokens carry two trailing characters, hour tokens one.
                        data = backupData.substring( parsingIndex, nextBlank-2 );
                        if(DB.alarmCount != 0)
                            DB.alarmMinute = Integer.parseInt(data);
                        else
                            DB.alarmMinute = 0;
                        // alarmCount
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );

                        // This replaces the 0/1 set from the alarm day with the stored alarm
                        // count.
                        DB.alarmCount = Integer.parseInt(data);

                        // two skipped fields
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";

                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";

                        // amorpm
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                    {
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring(parsingIndex, nextBlank);
                        // Only the exact word "오전" sets amORpm to true. Any other token is taken
                        // as false rather than rejected.
                        if (data.equals("오전")) {
                            DB.amORpm = true;
                        } else
                            DB.amORpm = false;
                    }
                        // hour
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank-1 );
                        DB.hour = Integer.parseInt(data);

                        // minute
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank-2 );
                        DB.minute = Integer.parseInt(data);

                        // startyear
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.startYear = Integer.parseInt(data);

                        // startmonth
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.startMonth = Integer.parseInt(data);

                        // startday
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.startDay = Integer.parseInt(data);

                        // endyear
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.endYear = Integer.parseInt(data);

                        // endmonth
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.endMonth = Integer.parseInt(data);

                        // endday
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.endDay = Integer.parseInt(data);

                        // repeatcycle
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.repeatCycle = Integer.parseInt(data);

                        // repeatkind
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.repeatCycleKind = Integer.parseInt(data);

                        // repeatnumber
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.repeatWeekNum = Integer.parseInt(data);

                        // repeatyoil
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.repeatYoil = Integer.parseInt(data);

                        // textcolor
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.textColor = Integer.parseInt(data);

                        // textsize
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.textSize = Integer.parseInt(data);

                        //repeatNthNum
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.repeatNthNum = Integer.parseInt(data);

                        // content
                        parsingIndex = nextBlank + 1;
                        // Free-text fields end at the ┙ mark instead of a blank, so they may
                        // contain spaces but never ┙ itself.
                        nextBlank = backupData.indexOf("┙", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.content = data;

                        // sendmessageOnOff : 1 = on
                        parsingIndex = nextBlank + 2;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        int mesOnOff = Integer.parseInt(data);
                        DB.sendMessageOnOff = mesOnOff == 1 ? true : false;

                        // sendMessageYear
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.sendMessageYear = Integer.parseInt(data);

                        // sendMessageMonth
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.sendMessageMonth = Integer.parseInt(data);

                        // sendMessageDay
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.sendMessageDay = Integer.parseInt(data);

                        // sendMessageHour
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.sendMessageHour = Integer.parseInt(data);

                        // sendMessageMinute
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.sendMessageMinute = Integer.parseInt(data);

                        // sendMessageContent
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf("┙", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.sendMessageContent = data;

                        //alimSound
                        parsingIndex = nextBlank + 2;
                        nextBlank = backupData.indexOf("┙", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.alimSound = data;

                        //customSpecialImage
                        parsingIndex = nextBlank + 2;
                        nextBlank = backupData.indexOf("┙", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.customSpecialImage = data;

                        // soundOnOff
                        parsingIndex = nextBlank + 2;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.soundOnOff = Integer.parseInt(data);

                        // vibrationOnOff
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.vibrationOnOff = Integer.parseInt(data);

                        // vibrationCount
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.vibrationCount = Integer.parseInt(data);

                        // backgroundcolor
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.backgroundColor = Integer.parseInt(data);

                        // imageKind
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.imageKind = Integer.parseInt(data);

                        // imageOrDaycolor
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.imageOrDayColor = Integer.parseInt(data);

                        // dayBackground
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.dayBackground = Integer.parseInt(data);

                        // imagenumber
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.imageNumber = Integer.parseInt(data);

                        // speechOnOff
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.speechOnOff = Integer.parseInt(data);

                        // volumeValue
                        parsingIndex = nextBlank + 1;
                        // The last schedule field is also ┙-terminated. Its trailing characters
                        // are not trimmed, so anything besides digits before the mark fails
                        // parseInt.
                        nextBlank = backupData.indexOf("┙", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        DB.volumeValue = Integer.parseInt(data);

                        // This is the start of the next record and becomes the number returned
                        // with "ok" or "duplication".
                        parsingIndex = nextBlank + 2;
                        break;

                    case "d": // deleted schedule
                        // A deleted-schedule record reads only a date and a value. The alarm count
                        // passed on comes from whatever the shared DB already holds.
                        DB.id = workid;

                        // year
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank-1 );
                        DB.year = Integer.parseInt(data);

                        // month
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank-1 );
                        DB.month = Integer.parseInt(data);
                        DB.month = DB.month-1;

                        // day
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank-1 );
                        DB.day = Integer.parseInt(data);

                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        int deleteValue = Integer.parseInt(data);

                        scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, deleteValue, DB.alarmCount);
                        // The next record starts right after the blank that ends the delete value.
                        return "noschedule"+(nextBlank+1);

                    case "1": // multiple alarm
                        // day
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        // Unlike the schedule dates, these tokens carry no trailing characters.
                        multipleAlarmDB.day = Integer.parseInt(data);

                        // hour
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        multipleAlarmDB.hour = Integer.parseInt(data);

                        // minute
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        multipleAlarmDB.minute = Integer.parseInt(data);

                        scheduleDB.insertMultipleAlarm(workid, multipleAlarmDB);
                        // The next record starts two characters past the blank that ends the
                        // minute.
                        return "noschedule"+(nextBlank+2);

                    case "a": // attached file
                        attachDB.id = workid;

                        // kind
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        attachDB.kind = Integer.parseInt(data);

                        // file name, restored under the current save path
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf("┙", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        // Only the file name is taken from the backup. It is prefixed with the
                        // path from AttachedFile.getNewSavePath.
                        attachDB.filepath = AttachedFile.getNewSavePath(mContext) + data;

                        // stored uri is not restored
                        parsingIndex = nextBlank + 2;
                        // The stored uri token is consumed only to move past it; the restored
                        // entry gets a null uri.
                        nextBlank = backupData.indexOf("┙", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        attachDB.fileuri = null;

                        // When onlyScheduleDate is false the record is parsed but not stored. The
                        // returned index still moves past it, so parsing stays aligned.
                        if(onlyScheduleDate)
                            scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                        return "noschedule"+(nextBlank+2);

                    case "i": // attached image
                        attach_ImageDB.workid = workid;

                        // imagekind
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        attach_ImageDB.imagekind = Integer.parseInt(data);

                        // color
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        attach_ImageDB.color = Integer.parseInt(data);

                        // background
                        parsingIndex = nextBlank + 1;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        attach_ImageDB.background = Integer.parseInt(data);

                        // customSpecialImagePath
                        parsingIndex = nextBlank + 1;
                        // The image path is ┙-terminated and kept exactly as stored, unlike the
                        // attached file path, which is rebased.
                        nextBlank = backupData.indexOf("┙", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        attach_ImageDB.customSpecialImagePath = data;

                        // kind
                        parsingIndex = nextBlank + 2;
                        nextBlank = backupData.indexOf(" ", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        attach_ImageDB.kind = Integer.parseInt(data);

                        // number
                        parsingIndex = nextBlank + 1;
                        // The number ends at ┙, and the returned index skips that mark and the
                        // character after it.
                        nextBlank = backupData.indexOf("┙", parsingIndex);
                        if(nextBlank==-1) return "backup file error";
                        data = backupData.substring( parsingIndex, nextBlank );
                        attach_ImageDB.number = Integer.parseInt(data);

                        scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind,
                                attach_ImageDB.color, attach_ImageDB.background,
                                attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind,
                                attach_ImageDB.number);
                        return "noschedule"+(nextBlank+2);

                    default:
                        return "backup file error";
                }
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                return "backup file error";
            }

            // Solar schedules are compared by solar date with the leap flag false. Lunar ones are
            // compared by lunar date together with the leap-month flag. The kind and content must
            // also match.
            if(DB.solarORlunar) {
                if(scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day,false, DB.content)){
                    // A duplicate is not saved, but the index is still returned so the caller can
                    // go on to the next record.
                    return "duplication"+parsingIndex;
                }
            } else {
                if(scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday,DB.yundal, DB.content)){
                    return "duplication"+parsingIndex;
                }
            }

            // Saving happens only after every field has parsed and the duplicate check has passed.
            scheduleDB.accessScheduleAndSetAlarm( context, 0, DB);

            return "ok"+parsingIndex;

        } else {
            return restore60CloudBackupData(context, backupData, onlyScheduleDate, parsingIndex, workid);
        }
    }

    /**
     * Returns "backup file error", or a status word followed by the index of the next record:
     * "noschedule" for a sub-record tied to newScheduleId, "duplication" for a schedule that
     * already exists, and "ok" for a schedule that was saved. For example, "ok1234" means parsing
     * resumes at 1234.
     */
    public String restoreCloudBackupData(Context context, String contents, boolean isRstAttach, int readPosition, int newScheduleId) {
    int index;
    int endIndex;
    try {
        // The first two characters of the text are the version, for example "62..." gives 62. Text
        // shorter than two characters, or a non-numeric prefix, is rejected.
        backupVersion = Integer.parseInt(contents.substring(0, 2));
    } catch (IndexOutOfBoundsException | NumberFormatException e) {
        return "backup file error";
    }
    // Version 62 and above use the layout parsed here. Lower versions go to
    // restore61CloudBackupData.
    if (backupVersion >= 62) {
        try {
            // The first token after readPosition is passed over. The token after it is the record
            // tag.
            endIndex = contents.indexOf(" ", readPosition);
            if (endIndex == -1) return "backup file error";
            int indexEndSrcSchedule = endIndex + 1;
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";

            String string_bundle;

            // Only "y" and "n" go on to parse a full schedule. Every other known tag is a
            // sub-record that is stored against newScheduleId and returns straight away.
            switch (contents.substring(indexEndSrcSchedule, endIndex)) {
                // The leap-month flag is set only here. It is later used only for the lunar
                // duplicate check.
                case "y": //leap month
                    DB.yundal = true;
                    break;
                case "n": //not a leap month
                    DB.yundal = false;
                    break;
                case "i": //attached image
                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    String image_kind = contents.substring(indexEndSrcSchedule, endIndex);
                    attach_ImageDB.workid = newScheduleId;
                    attach_ImageDB.imagekind = Integer.parseInt(image_kind);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    image_kind = contents.substring(indexEndSrcSchedule, endIndex);
                    attach_ImageDB.color = Integer.parseInt(image_kind);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    image_kind = contents.substring(indexEndSrcSchedule, endIndex);
                    attach_ImageDB.background = Integer.parseInt(image_kind);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf("\u2519", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    image_kind = contents.substring(indexEndSrcSchedule, endIndex);
                    attach_ImageDB.customSpecialImagePath = image_kind;

                    indexEndSrcSchedule = endIndex + 2;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    image_kind = contents.substring(indexEndSrcSchedule, endIndex);
                    attach_ImageDB.kind = Integer.parseInt(image_kind);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf("\u2519", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    image_kind = contents.substring(indexEndSrcSchedule, endIndex);
                    attach_ImageDB.number = Integer.parseInt(image_kind);

                    // The image fields are stored in attach_ImageDB before the insert, so that
                    // static holder keeps the last restored image.
                    scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind, attach_ImageDB.color, attach_ImageDB.background,
                            attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind, attach_ImageDB.number);
                    indexEndSrcSchedule = endIndex + 2;
                    return "noschedule" + indexEndSrcSchedule;
                // Layout: day, hour and minute, each ended by a space. Each record adds one extra
                // alarm to newScheduleId.
                case "1": //multiple alarm
                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    String schedule_alarm = contents.substring(indexEndSrcSchedule, endIndex);

                    multipleAlarmDB.day = Integer.parseInt(schedule_alarm);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    schedule_alarm = contents.substring(indexEndSrcSchedule, endIndex);
                    multipleAlarmDB.hour = Integer.parseInt(schedule_alarm);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    schedule_alarm = contents.substring(indexEndSrcSchedule, endIndex);
                    multipleAlarmDB.minute = Integer.parseInt(schedule_alarm);

                    scheduleDB.insertMultipleAlarm(newScheduleId, multipleAlarmDB);
                    // Skips the space after the minute and one more character.
                    indexEndSrcSchedule = endIndex + 2;
                    return "noschedule" + indexEndSrcSchedule;
                case "a": //attach file
                    attachDB.id = newScheduleId;
                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    String file_kind_string = contents.substring(indexEndSrcSchedule, endIndex);
                    attachDB.kind = Integer.parseInt(file_kind_string);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf("\u2519", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    String file_path = contents.substring(indexEndSrcSchedule, endIndex);
                    // The stored path is prefixed with the save directory returned by
                    // getNewSavePath for mContext.
                    attachDB.filepath = AttachedFile.getNewSavePath(this.mContext) + file_path;

                    indexEndSrcSchedule = endIndex + 2;
                    endIndex = contents.indexOf("\u2519", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    // The URI token is read only to find where it ends, so the read position moves
                    // past it.
                    contents.substring(indexEndSrcSchedule, endIndex); // the stored file URI is not restored
                    attachDB.fileuri = null;

                    indexEndSrcSchedule = endIndex + 2;
                    // The whole record is consumed whether or not attachments are restored. The
                    // returned position is the same in both cases.
                    if (isRstAttach)
                        scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);
                    return "noschedule" + indexEndSrcSchedule;
                // Layout: year, month and day, each with one trailing character, then the old uid.
                // The next record starts right after the uid's space.
                case "d": // delete work
                    DB.id = newScheduleId;
                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";

                    // The token's last character is dropped before parsing. A five-character token
                    // keeps its first four characters.
                    String delete_wordid_string = contents.substring(indexEndSrcSchedule, endIndex - 1);
                    DB.year = Integer.parseInt(delete_wordid_string);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    delete_wordid_string = contents.substring(indexEndSrcSchedule, endIndex - 1);
                    DB.month = Integer.parseInt(delete_wordid_string);
                    // The month is stored zero-based, so a backed-up 3 becomes 2.
                    DB.month--;
                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    delete_wordid_string = contents.substring(indexEndSrcSchedule, endIndex - 1);
                    DB.day = Integer.parseInt(delete_wordid_string);
                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    delete_wordid_string = contents.substring(indexEndSrcSchedule, endIndex);
                    int oldUid = Integer.parseInt(delete_wordid_string);
                    // DB.alarmCount is not read from this record. It still holds the value from
                    // the previous schedule parsed into the static DB.
                    scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, oldUid,  DB.alarmCount);
                    indexEndSrcSchedule = endIndex + 1;
                    return "noschedule" + indexEndSrcSchedule;
                case "s": // shiftwork
                    shiftWork.ShiftWorkTable shiftTable = new shiftWork.ShiftWorkTable();
                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
                    shiftTable.id = Integer.parseInt(string_bundle);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
                    shiftTable.work_cycle = Integer.parseInt(string_bundle);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
                    shiftTable.startYear = Integer.parseInt(string_bundle);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
                    shiftTable.startMonth = Integer.parseInt(string_bundle);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
                    shiftTable.startDay = Integer.parseInt(string_bundle);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
                    shiftTable.endYear = Integer.parseInt(string_bundle);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf(" ", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
                    shiftTable.endMonth = Integer.parseInt(string_bundle);

                    indexEndSrcSchedule = endIndex + 1;
                    endIndex = contents.indexOf("\u2519", indexEndSrcSchedule);
                    if (endIndex == -1) return "backup file error";
                    string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
                    shiftTable.endDay = Integer.parseInt(string_bundle);

                    // reuse the shift work already restored for the same backup id
                    for (index = 0; index < shiftworkIdArray.size(); index++) {
                        if (shiftTable.id == shiftworkIdArray.get(index).shiftwork_backupId) {
                            scheduleDB.updateDB_schedule_imageNnumber(shiftworkIdArray.get(index).shiftwork_restoreId, newScheduleId);
                            break;
                        }
                    }
                    // index equals the size only when the loop found no match, because a match
                    // breaks out early.
                    if (index == shiftworkIdArray.size()) {
                        ShiftWorkIdPair idPair = new ShiftWorkIdPair();
                        idPair.shiftwork_backupId = shiftTable.id;
                        // The pair is recorded before the link is made, so later schedules with
                        // the same backup id take the reuse path above.
                        idPair.shiftwork_restoreId = scheduleDB.insertShiftWorkDB(shiftTable);
                        shiftworkIdArray.add(idPair);
                        scheduleDB.updateDB_schedule_imageNnumber(idPair.shiftwork_restoreId, newScheduleId);
                    }
                    indexEndSrcSchedule = endIndex + 2;
                    return "noschedule" + indexEndSrcSchedule;
                // An unknown tag rejects the record, and no read position is returned.
                default:
                    return "backup file error";
            }

            // schedule kind
            indexEndSrcSchedule = endIndex + 1;
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);

            // Maps the one-letter schedule kind to the numeric kind stored in DB.kind. Any other
            // letter rejects the record.
            switch (string_bundle) {
                case "a":
                    DB.kind = 22;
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
                case "i":
                    DB.kind = 21;
                    break;
                case "h":
                    DB.kind = 9;
                    break;
                case "p":
                    DB.kind = 10;
                    break;
                default:
                    return "backup file error";
            }

            indexEndSrcSchedule = endIndex + 1;
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            // Only these two calendar tokens are accepted. Anything else rejects the record.
            if (string_bundle.equals("양력"))
                DB.solarORlunar = true;
            else if (string_bundle.equals("음력"))
                DB.solarORlunar = false;
            else return "backup file error";

            indexEndSrcSchedule = endIndex + 1;
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";

            // The year, month and day tokens each carry one trailing character, which is dropped
            // before parsing.
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex - 1);
            DB.year = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex - 1);
            DB.month = Integer.parseInt(string_bundle);

            // The month is stored zero-based: a backed-up 12 becomes 11.
            DB.month--;

            indexEndSrcSchedule = endIndex + 1;
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex - 1);
            DB.day = Integer.parseInt(string_bundle);

            // The lunar fields are copied only for lunar schedules. They receive the month after
            // it has been made zero-based. For solar schedules they keep their earlier values.
            if (!DB.solarORlunar) {
                DB.lunaryear = DB.year;
                DB.lunarmonth = DB.month;
                DB.lunarday = DB.day;
            }

            indexEndSrcSchedule = endIndex + 1; // repeat yearly
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            if (string_bundle.equals("1"))
                DB.repeatYear = true;
            else if (string_bundle.equals("0"))
                DB.repeatYear = false;
            else return "backup file error";

            indexEndSrcSchedule = endIndex + 1; // repeat monthly
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            if (string_bundle.equals("1"))
                DB.repeatMonth = true;
            else if (string_bundle.equals("0"))
                DB.repeatMonth = false;
            else return "backup file error";

            indexEndSrcSchedule = endIndex + 1;//repeat weekly
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            if (string_bundle.equals("1"))
                DB.repeatWeek = true;
            else if (string_bundle.equals("0"))
                DB.repeatWeek = false;
            else return "backup file error";

            indexEndSrcSchedule = endIndex + 1;//repeat daily
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            if (string_bundle.equals("1"))
                DB.repeatDay = true;
            else if (string_bundle.equals("0"))
                DB.repeatDay = false;
            else return "backup file error";


            // This token is stepped over without being read.
            indexEndSrcSchedule = endIndex + 1;//skipped field
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";

            indexEndSrcSchedule = endIndex + 1;//alarm day
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            // The token's last two characters are dropped. What remains is either "-", meaning no
            // alarm, or the day number.
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex - 2);
            if (string_bundle.equals("-"))
                DB.alarmCount = 0;
            else {
                // This is a provisional count, used only to decide whether the hour and minute
                // below are parsed. The alarm count field overwrites it.
                DB.alarmCount = 1;
                DB.alarmDay = Integer.parseInt(string_bundle);
            }

            indexEndSrcSchedule = endIndex + 1;//alarm hour
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex - 1);

            // When there is no alarm, the hour token is not parsed, so its content does not matter
            // and 8 is stored instead.
            if (DB.alarmCount != 0)
                DB.alarmHour = Integer.parseInt(string_bundle);
            else
                DB.alarmHour = 8;//dummy


            indexEndSrcSchedule = endIndex + 1;//alarm minute
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            // The minute token has two trailing characters, which are dropped. When there is no
            // alarm the token is not parsed.
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex - 2);
            if (DB.alarmCount != 0)
                DB.alarmMinute = Integer.parseInt(string_bundle);
            else
                DB.alarmMinute = 0;//dummy

            indexEndSrcSchedule = endIndex + 1;//alarm count
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            // This replaces the 0/1 set from the alarm day, so the stored count is always the
            // explicit value from the backup.
            DB.alarmCount = Integer.parseInt(string_bundle);

            // Two tokens are stepped over without being read before the am/pm token.
            indexEndSrcSchedule = endIndex + 1;//skipped field
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            indexEndSrcSchedule = endIndex + 1;//skipped field
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            indexEndSrcSchedule = endIndex + 1;//am pm
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);

            // Any token other than "오전" sets amORpm to false. No value rejects the record here.
            if (string_bundle.equals("오전"))
                DB.amORpm = true;
            else
                DB.amORpm = false;

            indexEndSrcSchedule = endIndex + 1;//시간 hour
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            // The hour drops one trailing character and the minute below drops two, matching the
            // alarm time fields.
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex - 1);
            DB.hour = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//시간 minute
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex - 2);
            DB.minute = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//startYear
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.startYear = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//startMonth
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.startMonth = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//startday
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.startDay = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//endYear
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.endYear = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//endMonth
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.endMonth = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//endday
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.endDay = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1; // repeat cycle
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.repeatCycle = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//repeat 주기
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.repeatCycleKind = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//repeat 주차별 
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.repeatWeekNum = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//repeat 요일별
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.repeatYoil = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//글씨체 색
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.textColor = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//글씨체 사이즈
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.textSize = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//반복종류
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.repeatNthNum = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//내용
            endIndex = contents.indexOf("\u2519", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.content = string_bundle;

            indexEndSrcSchedule = endIndex + 2;//send On Off
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            // Only the value 1 turns sending on. Any other integer turns it off.
            DB.sendMessageOnOff = Integer.parseInt(string_bundle) == 1;

            indexEndSrcSchedule = endIndex + 1;//send Allarm year
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.sendMessageYear = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//send Allarm month
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.sendMessageMonth = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//send Allarm day
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.sendMessageDay = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//send Allarm hour
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.sendMessageHour = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//send Allarm min
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.sendMessageMinute = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//송신메시지
            endIndex = contents.indexOf("\u2519", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.sendMessageContent = string_bundle;

            indexEndSrcSchedule = endIndex + 2;//사운드
            endIndex = contents.indexOf("\u2519", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.alimSound = string_bundle;

            indexEndSrcSchedule = endIndex + 2;//이미지 패스
            endIndex = contents.indexOf("\u2519", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.customSpecialImage = string_bundle;

            indexEndSrcSchedule = endIndex + 2;//알림음 on off
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.soundOnOff = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//진동 on off
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.vibrationOnOff = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//진동 회수
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.vibrationCount = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.backgroundColor = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//그림 또는 요일 표시
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.imageKind = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//이미지 및 요일 글씨체 칼라
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.imageOrDayColor = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//요일 배경
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.dayBackground = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;//이미지 번호
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.imageNumber = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;
            endIndex = contents.indexOf(" ", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.speechOnOff = Integer.parseInt(string_bundle);

            indexEndSrcSchedule = endIndex + 1;
            endIndex = contents.indexOf("\u2519", indexEndSrcSchedule);
            if (endIndex == -1) return "backup file error";
            string_bundle = contents.substring(indexEndSrcSchedule, endIndex);
            DB.volumeValue = Integer.parseInt(string_bundle);
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            // A malformed number or an index out of range anywhere in the record gives the same
            // error as a missing separator.
            return "backup file error";
        }

        endIndex += 2;
        // skip schedules that already exist
        if (DB.solarORlunar && scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false, DB.content))
            return "duplication" + endIndex;
        // Lunar schedules are compared by lunar date together with the leap-month flag. Solar
        // schedules are always checked with the flag false.
        if (!DB.solarORlunar && scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content))
            return "duplication" + endIndex;
        // The schedule is saved only when neither duplicate check matched. DB still holds every
        // parsed field at this point.
        scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
        return "ok"+endIndex;
    }
    else return restore61CloudBackupData(context, contents, isRstAttach, readPosition, newScheduleId);
}

    /** 46버젼 백업데이터 복원 */
    public boolean add46BackupDataToDB(Context context, String backupData) {
        // Input shorter than two characters makes the substring throw, and the method returns
        // false. Any other version is handed to the version-35 parser, and its result is returned.
        int dataLength = backupData.length();
        String version = "";
        try{
            version = backupData.substring(0,2); //버젼 읽음
        }catch(IndexOutOfBoundsException e){
            return false;
        }
        if(!version.equals("46")){ //46버젼이 아니라면 그 다음 버젼 검사
            return add35BackupDataToDB(context, backupData);

        }
        // The cursor starts at 0, so the version text is read as the first token of the first
        // record and then discarded.
        int backupReadCursor = 0;
        // A "d" record reuses the id of the schedule inserted just before it, or -10000 if no
        // schedule has been inserted yet in this call.
        int inputID = -10000;

        int backupDataIndex;
        String readVeriable;
        try{
        while (true) {
            // 첫 항목은 읽고 버린다
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                // A missing separator ends parsing with true, even in the middle of a record.
                // Records already inserted stay.
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            backupReadCursor = backupDataIndex + 1;

            // yundal (윤달)
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            if (readVeriable.equals("y")) DB.yundal = true; // 윤달인 경우
            else if (readVeriable.equals("n")) DB.yundal = false; // 윤달이 아닌 경우
            else {
                // Only "d" marks a deleted schedule. Any other unknown value stops parsing with
                // true.
                if (readVeriable.equals("d")) { // 삭제된 일정인 경우
                    DB.id = inputID;
                    backupReadCursor = backupDataIndex + 1;
                    // 년
                    if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                        return true;
                    }
                    // The end index is one short, which drops the one-character suffix after the
                    // number. For example, "2015x " yields "2015". An empty token makes the end
                    // fall before the start and throws, which returns false.
                    readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 1);
                    DB.year = Integer.parseInt(readVeriable);
                    backupReadCursor = backupDataIndex + 1;

                    // 월
                    if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                        return true;
                    }
                    readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 1);
                    DB.month = Integer.parseInt(readVeriable);
                    // Month is stored 0-based, so a backup value of 3 is saved as 2.
                    DB.month--;
                    backupReadCursor = backupDataIndex + 1;

                    // 일
                    if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                        return true;
                    }
                    readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 1);
                    DB.day = Integer.parseInt(readVeriable);
                    // Skips the space and one more character that ends a record, so the cursor
                    // lands on the next record's first token.
                    backupReadCursor = backupDataIndex + 2;

                    // alarmCount here comes from whatever record was parsed earlier, because DB is
                    // not reset between records.
                    scheduleDB.insert_deleteworkid(context, DB.id, DB.year,
                            DB.month, DB.day, 0, DB.alarmCount);
                    if(backupReadCursor<dataLength) continue;
                    else return true;
                }
                else return true;
            }
            // Skipping to the token after the leap-month marker.
            backupReadCursor = backupDataIndex + 1;

            // scheduleKind
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            // Only a, w, m and s map to kinds 1 to 4. Any other letter ends parsing with true.
            if (readVeriable.equals("a")) DB.kind = 1;
            else if(readVeriable.equals("w")) DB.kind = 2;
            else if(readVeriable.equals("m")) DB.kind = 3;
            else if(readVeriable.equals("s")) DB.kind = 4;
            else return true;
            backupReadCursor = backupDataIndex + 1;

            // 양력/음력
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            if (readVeriable.equals("양력")) DB.solarORlunar = true;
            else  if(readVeriable.equals("음력")) DB.solarORlunar = false;
            else return true;
            backupReadCursor = backupDataIndex + 1;

            // 년
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 1);
            DB.year = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // 월
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 1);
            DB.month = Integer.parseInt(readVeriable);
            DB.month--;
            backupReadCursor = backupDataIndex + 1;

            // 일
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 1);
            DB.day = Integer.parseInt(readVeriable);

            // 음력일 때는 음력 날짜도 저장
            if (!DB.solarORlunar) {
                // Lunar fields are set only for lunar records. Solar records keep the lunar date
                // of an earlier record.
                DB.lunaryear = DB.year;
                DB.lunarmonth = DB.month;
                DB.lunarday = DB.day;
            }
            backupReadCursor = backupDataIndex + 1;

            // 추가분 1.년 반복여부
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            if (readVeriable.equals("매년반복")) DB.repeatYear = true;
            else if(readVeriable.equals("반복없음")) DB.repeatYear = false;
            else return true;
            backupReadCursor = backupDataIndex + 1;

            // 추가분 2.월 반복여부
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            if (readVeriable.equals("매월반복")) DB.repeatMonth = true;
            else if(readVeriable.equals("반복없음")) DB.repeatMonth = false;
            else return true;
            backupReadCursor = backupDataIndex + 1;

            // 추가분 3.주 반복여부
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            if (readVeriable.equals("매주반복")) DB.repeatWeek = true;
            else if(readVeriable.equals("반복없음")) DB.repeatWeek = false;
            else return true;
            backupReadCursor = backupDataIndex + 1;

            // 추가분 4.일 반복여부
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            if (readVeriable.equals("매일반복")) DB.repeatDay = true;
            else if(readVeriable.equals("반복없음")) DB.repeatDay = false;
            else return true;
            backupReadCursor = backupDataIndex + 1;


            // alarmDay (알람/1)
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                // This token is a label and is skipped without reading.
                return true;
            }
            backupReadCursor = backupDataIndex + 1;

            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            // Drops the token's last two characters. If what remains is "-", the record has no
            // alarm and the hour and minute below are replaced by defaults.
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 2);
            if (readVeriable.equals("-"))
                DB.alarmCount = 0;
            else {
                DB.alarmCount = 1;
                DB.alarmDay = Integer.parseInt(readVeriable);
            }
            backupReadCursor = backupDataIndex + 1;

            // alarmHour (알람/1)
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 1);
            // The hour token is still read and must be at least one character, even when the alarm
            // is off. It is parsed only when an alarm is set; otherwise the alarm defaults to
            // 8:00.
            if (DB.alarmCount != 0)
                DB.alarmHour = Integer.parseInt(readVeriable);
            else
                DB.alarmHour = 8;
            backupReadCursor = backupDataIndex + 1;

            // alarmMinute (알람/1)
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 2);
            if (DB.alarmCount != 0)
                DB.alarmMinute = Integer.parseInt(readVeriable);
            else
                DB.alarmMinute = 0;
            backupReadCursor = backupDataIndex + 1;


            // One token is skipped here and one more below before the am/pm value.
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            backupReadCursor = backupDataIndex + 1;

            // amORpm (오전/오후)
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            backupReadCursor = backupDataIndex + 1;

            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            // Anything other than "오전" is stored as false.
            if (readVeriable.equals("오전")) DB.amORpm = true;
            else DB.amORpm = false;
            backupReadCursor = backupDataIndex + 1;

            // hour (시)
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 1);
            DB.hour = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // minute (분)
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            // Drops the last two characters, as with the alarm minute.
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex - 2);
            DB.minute = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // startYear
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            // These fields have no suffix, so the whole token is parsed.
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.startYear = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // startMonth
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.startMonth = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // startDay
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.startDay = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // endYear
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.endYear = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // endMonth
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.endMonth = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // endDay
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.endDay = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // repeatCycle
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.repeatCycle = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // repeatCycleKind
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.repeatCycleKind = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // repeatWeekNum
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.repeatWeekNum = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // repeatYoil
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.repeatYoil = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // textColor
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.textColor = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;
            // textSize
            if ((backupDataIndex = backupData.indexOf(" ", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            DB.textSize = Integer.parseInt(readVeriable);
            backupReadCursor = backupDataIndex + 1;

            // content
            if ((backupDataIndex = backupData.indexOf("┙", backupReadCursor)) == -1) {
                return true;
            }
            readVeriable = backupData.substring(backupReadCursor, backupDataIndex);
            //내용 안의 '는 두 번 써서 저장한다.
            if(!readVeriable.equals("")){
                String changeString = "";
                char[] splitString = readVeriable.toCharArray();
                for(int i=0;i<splitString.length;i++){
                    // Quotes are copied as they are (the row is stored through ContentValues).
                    if(splitString[i] == '\''){
                        changeString += "'";
                    }else{
                        changeString += splitString[i];
                    }
                }
                readVeriable = changeString;
            }
            DB.content = readVeriable;
            // Skips "┙" and the one character after it, which ends the record.
            backupReadCursor = backupDataIndex + 2;

            //추가한 백업값들이다. 기본값을 지정해준다.
            DB.backgroundColor = 0x00FFFFFF;
            DB.imageKind = DB.hour;
            DB.imageOrDayColor = DB.minute;
            DB.dayBackground = DB.textColor;

            scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
            // Remembered so that a following "d" record is tied to this schedule.
            inputID = scheduleDB.getLastDB_ID();

            // Continue while input remains. Reaching the end counts as success.
            if (backupReadCursor < dataLength)continue;
            else return true;
        }
        }catch(IndexOutOfBoundsException e){
            // A malformed index or number returns false. Nothing here undoes records inserted
            // before the failure.
            return false;
        }catch(NumberFormatException e){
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
                    if (!isInsideFolder(savePath, savePath + filePath)) {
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
	
	/**
	 * The document files are cleared so that nothing from a previous restore carries over.
	 */
	public int addBackupDataToDB(Context context, String schedule, String zipPathAttach, boolean isExternal, String zipPathMark)
	{
		mSchedule = schedule;
		attachZipPath = zipPathAttach;
		includeAttachFile = isExternal;
		markZipPath = zipPathMark;
		attachDocumnetFile = null;
		markDocumentFile = null;
		zipFileKind  = 122;

		int result = runRestore(context, schedule);
		return result;
	}

    /**
     * Background restore. It returns FALSE on the first malformed token and TRUE once the whole
     * dump has been consumed.
     */
    public class RestoreTask2 extends AsyncTask<Void, Void, Boolean> {
		int Duplication = 0; // 중복 데이터 개수
		Context context;
		
        public RestoreTask2(Context c) {
			context = c;
		}
        
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			BackupRestorer.setCancelRestore(false);
			Duplication = 0; // 중복 데이터 개수
		}
        
        @Override
        protected void onCancelled() {
        	Toast.makeText(mContext, R.string.restore_cancel, Toast.LENGTH_SHORT).show();
        	BackupRestorer.getRtListener(BackupRestorer.this).restoreEnd(Duplication);
        }

        /**
         * size is read once at the start, so the string from isSchedule must not change while the
         * loop runs. Every later offset is computed against that same string.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            // id of the last inserted schedule, -10000 when none was inserted
            int check = -10000, start = 0, end = 0, size = isSchedule(BackupRestorer.this).length();

            // The body always runs at least once. Empty data therefore fails at the first space
            // search instead of returning TRUE.
            do {
                // Cancellation is only checked between records. After cancel(true), AsyncTask
                // delivers the result to onCancelled rather than onPostExecute.
                if (isCancelRestore()) {
                    cancel(true);
                    break;
                }

                try {
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    isSchedule(BackupRestorer.this).substring(start, end);
                    start = end + 1;


                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    String temp = isSchedule(BackupRestorer.this).substring(start, end);
                    // The second token picks the record type. "y"/"n" starts a schedule and sets
                    // its leap-month flag. "d", "a", "m" and "i" are child records of the last
                    // schedule read. Any other token fails the whole restore.
                    if (temp.equals("y")) {
                        DB.yundal = true;
                    } else if (temp.equals("n")) {
                        DB.yundal = false;
                    } else if (temp.equals("d")) {
                        // Child records take their owner id from check. If the preceding schedule
                        // was a duplicate, that id is -10000.
                        DB.id = check;

                        start = end + 1;
                        end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                        if (end == -1) return Boolean.FALSE;
                        // end - 1 drops the token's last character before parsing. A token of five
                        // characters keeps its first four digits.
                        DB.year = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end - 1));

                        start = end + 1;
                        end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                        if (end == -1) return Boolean.FALSE;
                        DB.month = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end - 1));
                        // Months in the dump are one higher than the stored value, so a token that
                        // parses as 3 is stored as 2.
                        DB.month -= 1;

                        start = end + 1;
                        end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                        if (end == -1) return Boolean.FALSE;
                        DB.day = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end - 1));

                        // + 2 skips the space and one more character that closes the record.
                        start = end + 2;
                        // This uses DB.alarmCount as it was left by the preceding schedule record.
                        scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);

                        // Child records skip the duplicate check and publishProgress. They end the
                        // loop here when nothing follows.
                        if (start >= size) break;

                        continue;
                    } else if (temp.equals("a")) {
                        attachDB.id = check;

                        start = end + 1;
                        end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                        if (end == -1) return Boolean.FALSE;
                        attachDB.kind = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end));

                        start = end + 1;
                        end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                        if (end == -1) return Boolean.FALSE;
                        // Only the file name is stored in the dump. The saved path is rebuilt
                        // under the current save directory.
                        attachDB.filepath = AttachedFile.getNewSavePath(mContext) + isSchedule(BackupRestorer.this).substring(start, end);

                        start = end + 2;
                        // The attachment record is always parsed so offsets stay aligned, but it
                        // is only inserted when attachments are included.
                        if (isIncludeAttachFile(BackupRestorer.this))
                            scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, null);

                        if (start >= size) break;

                        continue;
                    } else if (temp.equals("m")) {
                        start = end + 1;
                        // Both message fields can contain spaces, so they end at "┙". + 2 after
                        // each skips the delimiter and the following separator.
                        end = isSchedule(BackupRestorer.this).indexOf("┙", start);
                        if (end == -1) return Boolean.FALSE;
                        String applicantID = isSchedule(BackupRestorer.this).substring(start, end);

                        start = end + 2;
                        end = isSchedule(BackupRestorer.this).indexOf("┙", start);
                        if (end == -1) return Boolean.FALSE;
                        String send_message = isSchedule(BackupRestorer.this).substring(start, end);

                        start = end + 2;
                        scheduleDB.insertSendMessageDB(check, applicantID, send_message);

                        if (start >= size) break;

                        continue;
                    } else if (temp.equals("i")) {
                        attach_ImageDB.workid = check;

                        start = end + 1;
                        end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                        if (end == -1) return Boolean.FALSE;
                        attach_ImageDB.imagekind = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end));

                        start = end + 1;
                        end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                        if (end == -1) return Boolean.FALSE;
                        attach_ImageDB.color = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end));

                        start = end + 1;
                        end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                        if (end == -1) return Boolean.FALSE;
                        attach_ImageDB.background = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end));

                        start = end + 1;
                        // The image path is free text ending at "┙". The kind after it is
                        // space-terminated again.
                        end = isSchedule(BackupRestorer.this).indexOf("┙", start);
                        if (end == -1) return Boolean.FALSE;
                        attach_ImageDB.customSpecialImagePath = isSchedule(BackupRestorer.this).substring(start, end);

                        start = end + 2;
                        end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                        if (end == -1) return Boolean.FALSE;
                        attach_ImageDB.kind = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end));

                        start = end + 1;
                        end = isSchedule(BackupRestorer.this).indexOf("┙", start);
                        if (end == -1) return Boolean.FALSE;
                        attach_ImageDB.number = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end));

                        start = end + 2;
                        scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind, attach_ImageDB.color, attach_ImageDB.background, attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind, attach_ImageDB.number);

                        if (start >= size) break;

                        continue;
                    } else {
                        return Boolean.FALSE;
                    }

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    // A one-letter type maps to the stored numeric kind; for example, "w" becomes
                    // 2. An unknown letter fails the restore.
                    switch (isSchedule(BackupRestorer.this).substring(start, end)) {
                        case "w":
                            DB.kind = 2;
                            break;
                        case "a":
                            DB.kind = 1;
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
                        case "i":
                            DB.kind = 21;
                            break;
                        default:
                            return Boolean.FALSE;
                    }

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    // The calendar token must be exactly the Korean word for solar or lunar.
                    // Anything else fails.
                    if (temp.equals("양력")) {
                        DB.solarORlunar = true;
                    } else if (temp.equals("음력")) {
                        DB.solarORlunar = false;
                    } else {
                        return Boolean.FALSE;
                    }

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    DB.year = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end - 1));

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    DB.month = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end - 1));
                    DB.month -= 1;

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    DB.day = Integer.parseInt(isSchedule(BackupRestorer.this).substring(start, end - 1));

                    // Lunar fields are only refreshed for lunar records. Solar records leave the
                    // previous lunar values in the shared DB.
                    if (!DB.solarORlunar) {
                        DB.lunaryear = DB.year;
                        DB.lunarmonth = DB.month;
                        DB.lunarday = DB.day;
                    }

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    // Each repeat flag must be exactly "1" or "0". Any other value fails the
                    // restore rather than defaulting.
                    if (temp.equals("1")) {
                        DB.repeatYear = true;
                    } else if (temp.equals("0")) {
                        DB.repeatYear = false;
                    } else {
                        return Boolean.FALSE;
                    }

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    if (temp.equals("1")) {
                        DB.repeatMonth = true;
                    } else if (temp.equals("0")) {
                        DB.repeatMonth = false;
                    } else {
                        return Boolean.FALSE;
                    }

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    if (temp.equals("1")) {
                        DB.repeatWeek = true;
                    } else if (temp.equals("0")) {
                        DB.repeatWeek = false;
                    } else {
                        return Boolean.FALSE;
                    }

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    if (temp.equals("1")) {
                        DB.repeatDay = true;
                    } else if (temp.equals("0")) {
                        DB.repeatDay = false;
                    } else {
                        return Boolean.FALSE;
                    }

                    // This token is consumed to keep position but not stored.
                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    // Two trailing characters are dropped before the comparison. The no-alarm form
                    // is therefore "-" plus a two-character suffix, not a bare "-".
                    temp = isSchedule(BackupRestorer.this).substring(start, end - 2);
                    if (temp.equals("-")) {
                        DB.alarmCount = 0;
                    } else {
                        DB.alarmCount = 1;
                        DB.alarmDay = Integer.parseInt(temp);
                    }

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end - 1);
                    // The hour and minute tokens are always consumed. When there is no alarm they
                    // are ignored, and the alarm defaults to 8:00.
                    if (DB.alarmCount != 0)
                        DB.alarmHour = Integer.parseInt(temp);
                    else DB.alarmHour = 8;

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end - 2);
                    if (DB.alarmCount != 0)
                        DB.alarmMinute = Integer.parseInt(temp);
                    else DB.alarmMinute = 0;

                    // These two tokens are skipped without being stored.
                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    // Only the exact morning marker sets amORpm. Any other text, including a typo,
                    // is taken as afternoon.
                    if (temp.equals("오전")) {
                        DB.amORpm = true;
                    } else {
                        DB.amORpm = false;
                    }

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end - 1);
                    // The hour drops one suffix character and the minute two, matching the alarm
                    // time tokens above.
                    DB.hour = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end - 2);
                    DB.minute = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.startYear = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.startMonth = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.startDay = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.endYear = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.endMonth = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.endDay = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.repeatCycle = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.repeatCycleKind = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.repeatWeekNum = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.repeatYoil = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.textColor = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.textSize = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.repeatNthNum = Integer.parseInt(temp);

                    start = end + 1;
                    // Content is free text and may contain spaces, so it runs to "┙".
                    end = isSchedule(BackupRestorer.this).indexOf("┙", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.content = temp;

                    // From here on, + 2 after a "┙" field skips the delimiter and its following
                    // space.
                    start = end + 2;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    // Only the value 1 turns message sending on. Any other number means off.
                    DB.sendMessageOnOff = Integer.parseInt(temp) == 1;

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.sendMessageYear = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.sendMessageMonth = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.sendMessageDay = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.sendMessageHour = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.sendMessageMinute = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf("┙", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.sendMessageContent = temp;

                    start = end + 2;
                    end = isSchedule(BackupRestorer.this).indexOf("┙", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.alimSound = temp;

                    start = end + 2;
                    end = isSchedule(BackupRestorer.this).indexOf("┙", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.customSpecialImage = temp;

                    start = end + 2;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.soundOnOff = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.vibrationOnOff = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.vibrationCount = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.backgroundColor = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.imageKind = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.imageOrDayColor = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf(" ", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.dayBackground = Integer.parseInt(temp);

                    start = end + 1;
                    end = isSchedule(BackupRestorer.this).indexOf("┙", start);
                    if (end == -1) return Boolean.FALSE;
                    temp = isSchedule(BackupRestorer.this).substring(start, end);
                    DB.imageNumber = Integer.parseInt(temp);

                } catch (IndexOutOfBoundsException | NumberFormatException ie) {
                    // Both exceptions come from malformed tokens. A bad number or an out-of-range
                    // substring aborts the restore as FALSE.
                    return Boolean.FALSE;
                }

                // Steps past the "┙" closing imageNumber and its following character to the next
                // record.
                start = end + 2;

                // Solar events are matched on their solar date with the leap-month flag forced
                // false. Lunar events are matched on the lunar date and its own leap-month flag.
                if (DB.solarORlunar) { // 양력
                    if (scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false, DB.content)) {
                        Duplication++;
                        // Marks that there is no owner, so the duplicate's child records get id
                        // -10000 instead of attaching to an older schedule.
                        check = -10000;
                    } else {
                        scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
                        // The new schedule id becomes the owner for the child records that follow
                        // it in the dump.
                        check = scheduleDB.getLastDB_ID();
                    }
                } else { // 음력
                    if (scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content)) {
                        Duplication++;
                        check = -10000;
                    } else {
                        scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
                        check = scheduleDB.getLastDB_ID();
                    }
                }

                // Progress is reported once per schedule record, duplicates included, but not for
                // child records.
                publishProgress();
            } while (start < size);

            // A cancelled run also reaches this line and returns TRUE.
            return Boolean.TRUE;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // Runs on the UI thread once per publishProgress call, so the listener is told about
            // each restored item.
            getRestoreListener(BackupRestorer.this).restoreOneData();
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            setRestoreOk(BackupRestorer.this, b);

            // unzip result codes: 111 = file does not exist, 112 = file is damaged, 113 = nothing unzipped
            int rtAttach = 113;
            int rtMark = 113;

            int zipKind = zipFileKind;
            if (isIncludeAttachFile(BackupRestorer.this)) {

                // 121 unzips from the DocumentFile fields and 122 from the stored zip path. Any
                // other kind leaves rtAttach at 113, so no toast follows.
                switch (zipKind) {
                    case 121:
                        if (attachDocumnetFile != null)
                            rtAttach = unzip(mContext, attachDocumnetFile, AttachedFile.getNewSavePath(mContext));
                        else {
                            // Stays 113 because the toast is shown here. The switch below reports
                            // only 111 and 112, so the message is not shown twice.
                            rtAttach = 113;
                            Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 122:
                        if (getAttachZipPath(BackupRestorer.this) != null)
                            rtAttach = unzip(mContext, getAttachZipPath(BackupRestorer.this), AttachedFile.getNewSavePath(mContext));
                        else {
                            rtAttach = 113;
                            Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                switch (rtAttach) {
                    case 111:
                        Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
                        break;
                    case 112:
                        Toast.makeText(mContext, "첨부 파일이 손상되었습니다...", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            // Mark images are restored whether or not attached files are included, into internal
            // memory rather than the attachment path.
            switch (zipKind) {
                case 121:
                    if (markDocumentFile != null)
                        rtMark = unzip(mContext, markDocumentFile, CalendarData.getInternalMemoryPath(context));
                    break;
                case 122:
                    if (getMarkZipPath(BackupRestorer.this) != null)
                        rtMark = unzip(mContext, getMarkZipPath(BackupRestorer.this), CalendarData.getInternalMemoryPath(context));
                    break;
            }

            switch (rtMark) {
                case 111:
                    Toast.makeText(mContext, "달력 표시 이미지 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
                    break;
                case 112:
                    Toast.makeText(mContext, "달력 표시 이미지 파일이 손상되었습니다...", Toast.LENGTH_SHORT).show();
                    break;
            }

            // Passes this task's own Duplication, not the outer field of the same name.
            getRestoreListener(BackupRestorer.this).restoreEnd(Duplication);
        }
    }

	// 압축파일 풀기
	public static int unzip(Context context, String zipPath, String outputDirPath) {
    	ZipInputStream zipInput = null;
    	ZipEntry zipEntry = null;
    	BufferedOutputStream bufferedOutput = null;
    	byte data[] = null;
    	int length = 0;
    	int size = 8192;
    	String outFilePath = null;
    	
		data = new byte[size]; // 8Kb 바이트 배열로 한번에 읽을 데이터의 양을 결정

		// The method returns 113 when there is no archive, 111 or 112 when opening fails, 112 on
		// any later error, and 110 otherwise.
		if (zipPath == null)
			return 113; // 압축파일 없음
		
		if (!(new File(zipPath).exists())) 
			return 113; // 압축파일 없음

    	try{
    		// 경로 끝에 '/'이 붙지 않았다면 붙여준다.
        	if ( !outputDirPath.endsWith("/") ) outputDirPath += "/";

        	File outputDir = new File(outputDirPath);
        	
    		// 폴더가 있는지 확인하고 없으면 폴더를 만든다.
        	if ( !outputDir.isDirectory() ) outputDir.mkdirs();
        	
            zipInput = new ZipInputStream( new BufferedInputStream(new FileInputStream(zipPath), size) );
		} catch ( FileNotFoundException fnfex ) {
			return 111;
		} catch ( IllegalArgumentException iaex ) {
			return 112;
		} catch( Exception ex ) {
			return 112;
		}
    	
    	try{
	    	while (true) {
	    		zipEntry = zipInput.getNextEntry(); // 압축이 풀릴 파일을 ZIP 파일로부터 읽어온다.
	    		
		    	if (zipEntry != null) {
		    		outFilePath = outputDirPath + zipEntry.getName();
			    	File file = new File( outFilePath );
			    	String path = file.getCanonicalPath();

					// 압축이 풀릴 파일은 출력 폴더 안에 있어야 한다.
					String compareStr = outputDirPath;
					// Canonical paths resolve the "/data/user/0" alias to "/data/data", so the
					// prefix is rewritten to match: "/data/user/0/x/" becomes "/data/data/x/"
					// after dropping the 12-character alias.
					if(outputDirPath.startsWith("/data/user/0") && path.startsWith("/data/data")) {
						compareStr = "/data/data" + outputDirPath.substring(12);
					}

					// An entry that resolves outside the output folder, such as "../a", stops
					// extraction; entries already written stay on disk.
					if ( !path.startsWith(compareStr) ) {
						Toast.makeText(context, "압축파일 풀기에서 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
						break;
					}
					
		    		if ( zipEntry.isDirectory() ) { // Entry가 폴더일 경우 폴더 생성
		    			if ( !file.isDirectory() ) file.mkdirs();
		    		} else { // Entry가 파일일 경우 파일 생성
		    			// 파일이 저장될 폴더가 존재하지 않을 경우 폴더를 생성한다.
		    			File parentDir = file.getParentFile();
		    			
		    			if ( parentDir != null && !parentDir.isDirectory() ) {
		    				parentDir.mkdirs();
		    			}

		    			// 폴더를 생성했으면 파일을 생성한다.
		    			bufferedOutput = new BufferedOutputStream(new FileOutputStream( file, false), size); 
	    				
	    				try {
	    					while ( (length = zipInput.read(data, 0, size)) != -1 ) { // 파일의 내용을 읽어서
	    						bufferedOutput.write(data, 0, length); // 생성한 파일에 저장한다.
	    					}

	    					zipInput.closeEntry();
	    				} finally {
	    					bufferedOutput.flush();
	    					bufferedOutput.close();
	    				}
		    		}
		    	} else { break; } // 더 이상 읽을 파일이 없으면 종료한다.
	    	}
	    	zipInput.close();
    	}catch(Exception ex){
        	// The stream is non-null here because opening it succeeded above.
        	try{
        		zipInput.close();
        	}catch(Exception closeEx){
        		// 닫기 실패는 무시한다.
        	}
    		return 112; // 알수없는 오류 발생함
        }

    	return 110;
    }

	public class RestoreTask extends AsyncTask<Void, Integer, Integer> {
		int Duplication = 0; // 중복 데이터 개수
		Context context;
		
        public RestoreTask(Context c) {
			context = c;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cleared first so an earlier cancel does not stop this run.
			setCancelRestore(false);
			Duplication = 0; // 중복 데이터 개수
		}

        @Override
        protected Integer doInBackground(Void... params) {
        	BackupRestorer.addBackupData(BackupRestorer.this, context, this);
        	// The result is always 0 and is not used in onPostExecute.
        	return 0;
        }
        
		/**
		 * Progress carries no values and only signals that one item was restored.
		 */
		public void doProgress() {
			publishProgress();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			BackupRestorer.getRtListener(BackupRestorer.this).restoreOneData();
		}

        @Override
        protected void onCancelled() {
        	Toast.makeText(mContext, R.string.restore_cancel, Toast.LENGTH_SHORT).show();
        	BackupRestorer.getRtListener(BackupRestorer.this).restoreEnd(Duplication);
        }

        @Override
        protected void onPostExecute(Integer result) {
        	super.onPostExecute(result);
        	BackupRestorer.getRtListener(BackupRestorer.this).restoreEnd(Duplication);
        }
	}

    // Parses the backup text and saves each schedule, deleted date, attachment and message row.
    public class RestoreTask3 extends AsyncTask<Void, Void, Boolean> {
        int Duplication = 0;
        Context context;

        public RestoreTask3(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears the cancel flag and count before each run so an earlier cancellation does not
            // stop this one.
            setCancelRestore(false);
            Duplication = 0;
        }


        @Override
        protected void onCancelled() {
            Toast.makeText(mContext, R.string.NOT_RESPOSIBILITY_CANCEL, Toast.LENGTH_SHORT).show();
            // AsyncTask skips onPostExecute after a cancel, so restoreEnd is sent here instead.
            getRestoreListener(BackupRestorer.this).restoreEnd(Duplication);
        }

        /**
         * Reads rows in order from the text returned by getSchedule. Returns false on the first
         * malformed row, and true when the end is reached or the task is cancelled.
         */
        protected Boolean doInBackground(Void... voidArr) {
            // The length is read once and bounds the loop. The body of a do-while runs at least
            // once, so empty text finds no space and returns false.
            int lastScheduleIndex = BackupRestorer.getSchedule(BackupRestorer.this).length();
            int i = 0;
            // id of the last saved schedule; -10000 when it was skipped as a duplicate
            int mdbid = -10000;
            // Cancellation is checked once per row. After cancel(true), AsyncTask hands the result
            // to onCancelled instead of onPostExecute, so the true returned after the break does
            // not reach onPostExecute.
            do {
                if (BackupRestorer.isCancelRestore()) {
                    cancel(true);
                    break;
                }
                try {
                    // Every row begins with a leading token. The row-type letter is the token
                    // after the first space.
                    int index_space = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", i);
                    if (index_space == -1) {
                        return false;
                    }
                    BackupRestorer.getSchedule(BackupRestorer.this).substring(i, index_space);
                    int index_space2 = index_space + 1;
                    int index_space3 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space2);
                    if (index_space3 == -1) {
                        return false;
                    }
                    String OneCharacter = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space2, index_space3);
                    int rowType = -1;
                    // hashCode picks the case and equals confirms it. Any token other than these
                    // six letters leaves rowType at -1, and the default branch fails the restore.
                    switch (OneCharacter.hashCode()) {
                        case 97:
                            if (OneCharacter.equals("a")) {
                                rowType = 3;
                            }
                            break;
                        case 100:
                            if (OneCharacter.equals("d")) {
                                rowType = 2;
                            }
                            break;
                        case 105:
                            if (OneCharacter.equals("i")) {
                                rowType = 5;
                            }
                            break;
                        case 109:
                            if (OneCharacter.equals("m")) {
                                rowType = 4;
                            }
                            break;
                        case 110:
                            if (OneCharacter.equals("n")) {
                                rowType = 1;
                            }
                            break;
                        case 121:
                            if (OneCharacter.equals("y")) {
                                rowType = 0;
                            }
                            break;
                    }
                    switch (rowType) {
                        // A schedule row is marked by "y" or "n". The letter sets the leap-month
                        // flag yundal, then parsing goes on to the schedule fields below. The
                        // other letters are child rows: they attach to the last saved schedule and
                        // return to the loop by continue.
                        case 0:
                            DB.yundal = true;
                            break;
                        case 1:
                            DB.yundal = false;
                            break;
                        case 2: {
                            // A child row read before any schedule row gets -10000, the starting
                            // value of mdbid.
                            DB.id = mdbid;
                            int index_delete = index_space3 + 1;
                            int index_delete2 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_delete);
                            if (index_delete2 == -1) {
                                return false;
                            }
                            // The year token loses its last character before parsing. The month
                            // and day below are cut the same way.
                            String delete_year = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_delete, index_delete2 - 1);
                            DB.year = Integer.parseInt(delete_year);
                            int index_delete3 = index_delete2 + 1;
                            int index_delete4 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_delete3);
                            if (index_delete4 == -1) {
                                return false;
                            }
                            String delete_month = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_delete3, index_delete4 - 1);
                            DB.month = Integer.parseInt(delete_month);
                            // Months are stored zero-based: a three-character token starting with
                            // "12" parses to 12 and is stored as 11. The day is kept as read.
                            DB.month--;
                            int index_delete5 = index_delete4 + 1;
                            i = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_delete5);
                            if (i == -1) {
                                return false;
                            }
                            String delete_day = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_delete5, i - 1);
                            DB.day = Integer.parseInt(delete_day);
                            // Moves past the space and the one character after it, so i lands on
                            // the next row's leading token.
                            i += 2;
                            // The deleted date is written against mdbid. It reuses DB.alarmCount
                            // left by the preceding schedule row, because this row carries no
                            // alarm of its own.
                            scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0,
                                    DB.alarmCount);
                            continue;
                        }
                        case 3: {
                            attachDB.id = mdbid;
                            int index_file = index_space3 + 1;
                            int index_file2 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_file);
                            if (index_file2 == -1) {
                                return false;
                            }
                            String file_kind = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_file, index_file2);
                            attachDB.kind = Integer.parseInt(file_kind);
                            int index_file3 = index_file2 + 1;
                            // The file name ends at the ┙ marker, not at a space, so it may
                            // contain spaces but not the marker.
                            int index_file4 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_file3);
                            if (index_file4 == -1) {
                                return false;
                            }
                            String file_name = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_file3, index_file4);
                            // The stored name is appended to the path from
                            // AttachedFile.getNewSavePath, so the restored row points into that
                            // directory.
                            attachDB.filepath = AttachedFile.getNewSavePath(mContext) + file_name;
                            // Adding 2 steps over the marker and the character that follows it.
                            int index_file5 = index_file4 + 2;
                            i = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_file5);
                            if (i == -1) {
                                return false;
                            }
                            BackupRestorer.getSchedule(BackupRestorer.this).substring(index_file5, i);
                            attachDB.fileuri = null;
                            i += 2;
                            // Without the attach-file option the row is still parsed and i still
                            // advances; only the insert is left out.
                            if (BackupRestorer.isIncludeAttachFile(BackupRestorer.this)) {
                                scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath,
                                        attachDB.fileuri);
                            }
                            continue;
                        }
                        case 4: {
                            int index_message = index_space3 + 1;
                            int index_message2 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_message);
                            if (index_message2 == -1) {
                                return false;
                            }
                            String sendTo = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_message, index_message2);
                            int index_message3 = index_message2 + 2;
                            i = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_message3);
                            if (i == -1) {
                                return false;
                            }
                            String sendContent = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_message3, i);
                            i += 2;
                            // Message rows are written with whatever mdbid holds, including -10000
                            // after a skipped duplicate or before any schedule row.
                            scheduleDB.insertSendMessageDB(mdbid, sendTo, sendContent);
                            continue;
                        }
                        case 5: {
                            // Image fields come in this order: image kind, color, background, a
                            // custom path ended by ┙, kind, and a number ended by ┙.
                            attach_ImageDB.workid = mdbid;
                            int index_image = index_space3 + 1;
                            int index_image2 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_image);
                            if (index_image2 == -1) {
                                return false;
                            }
                            String image_kind = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_image, index_image2);
                            attach_ImageDB.imagekind = Integer.parseInt(image_kind);
                            int index_image3 = index_image2 + 1;
                            int index_image4 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_image3);
                            if (index_image4 == -1) {
                                return false;
                            }
                            String image_color = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_image3, index_image4);
                            attach_ImageDB.color = Integer.parseInt(image_color);
                            int index_image5 = index_image4 + 1;
                            int index_image6 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_image5);
                            if (index_image6 == -1) {
                                return false;
                            }
                            String image_background = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_image5, index_image6);
                            attach_ImageDB.background = Integer.parseInt(image_background);
                            int index_image7 = index_image6 + 1;
                            int index_image8 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_image7);
                            if (index_image8 == -1) {
                                return false;
                            }
                            String image_path = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_image7, index_image8);
                            attach_ImageDB.customSpecialImagePath = image_path;
                            int index_image9 = index_image8 + 2;
                            int index_image10 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_image9);
                            if (index_image10 == -1) {
                                return false;
                            }
                            String image_kind2 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_image9, index_image10);
                            attach_ImageDB.kind = Integer.parseInt(image_kind2);
                            int index_image11 = index_image10 + 1;
                            i = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_image11);
                            if (i == -1) {
                                return false;
                            }
                            String image_number = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_image11, i);
                            attach_ImageDB.number = Integer.parseInt(image_number);
                            i += 2;
                            scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind,
                                    attach_ImageDB.color, attach_ImageDB.background,
                                    attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind,
                                    attach_ImageDB.number);
                            continue;
                        }
                        default:
                            return false;
                    }
                    int index_space4 = index_space3 + 1;
                    int index_space5 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space4);
                    if (index_space5 == -1) {
                        return false;
                    }
                    String kind = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space4, index_space5);
                    int kindType = -1;
                    switch (kind.hashCode()) {
                        case 97:
                            if (kind.equals("a")) {
                                kindType = 0;
                            }
                            break;
                        case 105:
                            if (kind.equals("i")) {
                                kindType = 5;
                            }
                            break;
                        case 109:
                            if (kind.equals("m")) {
                                kindType = 2;
                            }
                            break;
                        case 115:
                            if (kind.equals("s")) {
                                kindType = 3;
                            }
                            break;
                        case 119:
                            if (kind.equals("w")) {
                                kindType = 1;
                            }
                            break;
                        case 121:
                            if (kind.equals("y")) {
                                kindType = 4;
                            }
                            break;
                    }
                    // Kind letters map to stored codes: a→1, w→2, m→3, s→4, y→8, i→21. This "y" is
                    // a kind and is separate from the "y" row type read earlier. Any other letter
                    // fails the restore.
                    switch (kindType) {
                        case 0:
                            DB.kind = 1;
                            break;
                        case 1:
                            DB.kind = 2;
                            break;
                        case 2:
                            DB.kind = 3;
                            break;
                        case 3:
                            DB.kind = 4;
                            break;
                        case 4:
                            DB.kind = 8;
                            break;
                        case 5:
                            DB.kind = 21;
                            break;
                        default:
                            return false;
                    }
                    int index_space6 = index_space5 + 1;
                    int index_space7 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space6);
                    if (index_space7 == -1) {
                        return false;
                    }
                    String thisID3 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space6, index_space7);
                    // Only 양력 (solarORlunar true) and 음력 (false) are accepted. Any other token
                    // fails the restore.
                    if (thisID3.equals("양력")) {
                        DB.solarORlunar = true;
                    } else if (thisID3.equals("음력")) {
                        DB.solarORlunar = false;
                    } else {
                        return false;
                    }
                    int index_space8 = index_space7 + 1;
                    int index_space9 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space8);
                    if (index_space9 == -1) {
                        return false;
                    }
                    // This uses the same one-character trim as the deleted-date year: a
                    // five-character token gives its first four characters for parsing.
                    String temp = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space8, index_space9 - 1);
                    DB.year = Integer.parseInt(temp);
                    int index_space10 = index_space9 + 1;
                    int index_space11 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space10);
                    if (index_space11 == -1) {
                        return false;
                    }
                    String temp2 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space10, index_space11 - 1);
                    DB.month = Integer.parseInt(temp2);
                    // The month is zero-based, as in deleted-date rows. The start and end dates
                    // below are whole tokens and are not decremented.
                    DB.month--;
                    int index_space12 = index_space11 + 1;
                    int index_space13 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space12);
                    if (index_space13 == -1) {
                        return false;
                    }
                    String temp3 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space12, index_space13 - 1);
                    DB.day = Integer.parseInt(temp3);
                    // Lunar fields are copied only for lunar schedules. A solar row leaves
                    // lunaryear, lunarmonth and lunarday as the previous row set them. The
                    // duplicate check below reads the lunar fields only for lunar rows.
                    if (!DB.solarORlunar) {
                        DB.lunaryear = DB.year;
                        DB.lunarmonth = DB.month;
                        DB.lunarday = DB.day;
                    }
                    int index_space14 = index_space13 + 1;
                    int index_space15 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space14);
                    if (index_space15 == -1) {
                        return false;
                    }
                    // Each repeat flag must be exactly "1" or "0". Anything else fails the
                    // restore.
                    String repeat_text = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space14, index_space15);
                    if (repeat_text.equals("1")) {
                        DB.repeatYear = true;
                    } else if (repeat_text.equals("0")) {
                        DB.repeatYear = false;
                    } else {
                        return false;
                    }
                    int index_space16 = index_space15 + 1;
                    int index_space17 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space16);
                    if (index_space17 == -1) {
                        return false;
                    }
                    String repeat_text2 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space16, index_space17);
                    if (repeat_text2.equals("1")) {
                        DB.repeatMonth = true;
                    } else if (repeat_text2.equals("0")) {
                        DB.repeatMonth = false;
                    } else {
                        return false;
                    }
                    int index_space18 = index_space17 + 1;
                    int index_space19 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space18);
                    if (index_space19 == -1) {
                        return false;
                    }
                    String repeat_text3 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space18, index_space19);
                    if (repeat_text3.equals("1")) {
                        DB.repeatWeek = true;
                    } else if (repeat_text3.equals("0")) {
                        DB.repeatWeek = false;
                    } else {
                        return false;
                    }
                    int index_space20 = index_space19 + 1;
                    int index_space21 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space20);
                    if (index_space21 == -1) {
                        return false;
                    }
                    String repeat_text4 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space20, index_space21);
                    if (repeat_text4.equals("1")) {
                        DB.repeatDay = true;
                    } else if (repeat_text4.equals("0")) {
                        DB.repeatDay = false;
                    } else {
                        return false;
                    }
                    int index_space22 = index_space21 + 1;
                    // One token is stepped over here. Only its end position is needed to reach the
                    // alarm fields.
                    int index_space23 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space22);
                    if (index_space23 == -1) {
                        return false;
                    }
                    int index_space24 = index_space23 + 1;
                    int index_space25 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space24);
                    if (index_space25 == -1) {
                        return false;
                    }
                    // Two trailing characters are dropped. A result of exactly "-" means no alarm;
                    // otherwise the rest must parse as the alarm day. A token shorter than two
                    // characters throws and fails the restore.
                    String ScheduleAlarm = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space24, index_space25 - 2);
                    if (ScheduleAlarm.equals("-")) {
                        DB.alarmCount = 0;
                    } else {
                        DB.alarmCount = 1;
                        DB.alarmDay = Integer.parseInt(ScheduleAlarm);
                    }
                    int index_space26 = index_space25 + 1;
                    int index_space27 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space26);
                    if (index_space27 == -1) {
                        return false;
                    }
                    // The hour and minute tokens are cut even when there is no alarm, so they must
                    // still be long enough to cut.
                    String ScheduleAlarm2 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space26, index_space27 - 1);
                    if (DB.alarmCount != 0) {
                        DB.alarmHour = Integer.parseInt(ScheduleAlarm2);
                    } else {
                        // With no alarm the time becomes 8:00 and alarmDay keeps the previous
                        // row's value.
                        DB.alarmHour = 8;
                    }
                    int index_space28 = index_space27 + 1;
                    int index_space29 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space28);
                    if (index_space29 == -1) {
                        return false;
                    }
                    String ScheduleAlarm3 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space28, index_space29 - 2);
                    if (DB.alarmCount != 0) {
                        DB.alarmMinute = Integer.parseInt(ScheduleAlarm3);
                    } else {
                        DB.alarmMinute = 0;
                    }
                    int index_space30 = index_space29 + 1;
                    // Two tokens are stepped over before the am/pm token.
                    int index_space31 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space30);
                    if (index_space31 == -1) {
                        return false;
                    }
                    int index_space32 = index_space31 + 1;
                    int index_space33 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space32);
                    if (index_space33 == -1) {
                        return false;
                    }
                    int index_space34 = index_space33 + 1;
                    int index_space35 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space34);
                    if (index_space35 == -1) {
                        return false;
                    }
                    String AmORpm = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space34, index_space35);
                    // This is true only for the exact token 오전. Any other token gives false and
                    // does not fail the restore.
                    DB.amORpm = AmORpm.equals("오전");
                    int index_space36 = index_space35 + 1;
                    int index_space37 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space36);
                    if (index_space37 == -1) {
                        return false;
                    }
                    String ScheduleAlarm4 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space36, index_space37 - 1);
                    DB.hour = Integer.parseInt(ScheduleAlarm4);
                    int index_space38 = index_space37 + 1;
                    int index_space39 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space38);
                    if (index_space39 == -1) {
                        return false;
                    }
                    // The minute token loses two trailing characters; the hour token above loses
                    // one.
                    String ScheduleAlarm5 = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space38, index_space39 - 2);
                    DB.minute = Integer.parseInt(ScheduleAlarm5);
                    int index_space40 = index_space39 + 1;
                    int index_space41 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space40);
                    if (index_space41 == -1) {
                        return false;
                    }
                    String schedule_start_year = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space40, index_space41);
                    DB.startYear = Integer.parseInt(schedule_start_year);
                    int index_space42 = index_space41 + 1;
                    int index_space43 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space42);
                    if (index_space43 == -1) {
                        return false;
                    }
                    String schedule_start_month = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space42, index_space43);
                    DB.startMonth = Integer.parseInt(schedule_start_month);
                    int index_space44 = index_space43 + 1;
                    int index_space45 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space44);
                    if (index_space45 == -1) {
                        return false;
                    }
                    String schedule_start_day = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space44, index_space45);
                    DB.startDay = Integer.parseInt(schedule_start_day);
                    int index_space46 = index_space45 + 1;
                    int index_space47 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space46);
                    if (index_space47 == -1) {
                        return false;
                    }
                    String schedule_end_year = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space46, index_space47);
                    DB.endYear = Integer.parseInt(schedule_end_year);
                    int index_space48 = index_space47 + 1;
                    int index_space49 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space48);
                    if (index_space49 == -1) {
                        return false;
                    }
                    String schedule_end_month = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space48, index_space49);
                    DB.endMonth = Integer.parseInt(schedule_end_month);
                    int index_space50 = index_space49 + 1;
                    int index_space51 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space50);
                    if (index_space51 == -1) {
                        return false;
                    }
                    String schedule_end_day = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space50, index_space51);
                    DB.endDay = Integer.parseInt(schedule_end_day);
                    int index_space52 = index_space51 + 1;
                    int index_space53 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space52);
                    if (index_space53 == -1) {
                        return false;
                    }
                    String schedule_repeat_cycle = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space52, index_space53);
                    DB.repeatCycle = Integer.parseInt(schedule_repeat_cycle);
                    int index_space54 = index_space53 + 1;
                    int index_space55 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space54);
                    if (index_space55 == -1) {
                        return false;
                    }
                    String schedule_repeat_cycle_kind = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space54, index_space55);
                    DB.repeatCycleKind = Integer.parseInt(schedule_repeat_cycle_kind);
                    int index_space56 = index_space55 + 1;
                    int index_space57 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space56);
                    if (index_space57 == -1) {
                        return false;
                    }
                    String schedule_repeat_week_num = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space56, index_space57);
                    DB.repeatWeekNum = Integer.parseInt(schedule_repeat_week_num);
                    int index_space58 = index_space57 + 1;
                    int index_space59 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space58);
                    if (index_space59 == -1) {
                        return false;
                    }
                    String schedule_repeat_yoil = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space58, index_space59);
                    DB.repeatYoil = Integer.parseInt(schedule_repeat_yoil);
                    int index_space60 = index_space59 + 1;
                    int index_space61 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space60);
                    if (index_space61 == -1) {
                        return false;
                    }
                    String schedule_text_color = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space60, index_space61);
                    DB.textColor = Integer.parseInt(schedule_text_color);
                    int index_space62 = index_space61 + 1;
                    int index_space63 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space62);
                    if (index_space63 == -1) {
                        return false;
                    }
                    String schedule_text_size = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space62, index_space63);
                    DB.textSize = Integer.parseInt(schedule_text_size);
                    int index_space64 = index_space63 + 1;
                    int index_space65 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space64);
                    if (index_space65 == -1) {
                        return false;
                    }
                    String schedule_repeatNthNum = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space64, index_space65);
                    DB.repeatNthNum = Integer.parseInt(schedule_repeatNthNum);
                    int index_space66 = index_space65 + 1;
                    // Content runs to the ┙ marker, so it may hold spaces but never the marker
                    // itself.
                    int index_space67 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_space66);
                    if (index_space67 == -1) {
                        return false;
                    }
                    String dbCursor_content = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space66, index_space67);
                    DB.content = dbCursor_content;
                    // Adding 2 skips the marker and the character after it. The same step follows
                    // every ┙ field.
                    int index_space68 = index_space67 + 2;
                    int index_space69 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space68);
                    if (index_space69 == -1) {
                        return false;
                    }
                    String sendMessageOnOff = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space68, index_space69);
                    // Only the value 1 turns sending on. Other numbers turn it off, and
                    // non-numbers fail the restore.
                    DB.sendMessageOnOff = Integer.parseInt(sendMessageOnOff) == 1;
                    int index_space70 = index_space69 + 1;
                    int index_space71 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space70);
                    if (index_space71 == -1) {
                        return false;
                    }
                    String sendMessageYear = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space70, index_space71);
                    DB.sendMessageYear = Integer.parseInt(sendMessageYear);
                    int index_space72 = index_space71 + 1;
                    int index_space73 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space72);
                    if (index_space73 == -1) {
                        return false;
                    }
                    String sendMessageMonth = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space72, index_space73);
                    DB.sendMessageMonth = Integer.parseInt(sendMessageMonth);
                    int index_space74 = index_space73 + 1;
                    int index_space75 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space74);
                    if (index_space75 == -1) {
                        return false;
                    }
                    String sendMessageDay = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space74, index_space75);
                    DB.sendMessageDay = Integer.parseInt(sendMessageDay);
                    int index_space76 = index_space75 + 1;
                    int index_space77 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space76);
                    if (index_space77 == -1) {
                        return false;
                    }
                    String sendMessageHour = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space76, index_space77);
                    DB.sendMessageHour = Integer.parseInt(sendMessageHour);
                    int index_space78 = index_space77 + 1;
                    int index_space79 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space78);
                    if (index_space79 == -1) {
                        return false;
                    }
                    String sendMessageMinute = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space78, index_space79);
                    DB.sendMessageMinute = Integer.parseInt(sendMessageMinute);
                    int index_space80 = index_space79 + 1;
                    int index_space81 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_space80);
                    if (index_space81 == -1) {
                        return false;
                    }
                    String sendMessageContent = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space80, index_space81);
                    DB.sendMessageContent = sendMessageContent;
                    int index_space82 = index_space81 + 2;
                    int index_space83 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_space82);
                    if (index_space83 == -1) {
                        return false;
                    }
                    String alimSound = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space82, index_space83);
                    DB.alimSound = alimSound;
                    int index_space84 = index_space83 + 2;
                    int index_space85 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_space84);
                    if (index_space85 == -1) {
                        return false;
                    }
                    String customSpecialImage = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space84, index_space85);
                    DB.customSpecialImage = customSpecialImage;
                    int index_space86 = index_space85 + 2;
                    int index_space87 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space86);
                    if (index_space87 == -1) {
                        return false;
                    }
                    String soundOnOff = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space86, index_space87);
                    DB.soundOnOff = Integer.parseInt(soundOnOff);
                    int index_space88 = index_space87 + 1;
                    int index_space89 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space88);
                    if (index_space89 == -1) {
                        return false;
                    }
                    String vibrationOnOff = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space88, index_space89);
                    DB.vibrationOnOff = Integer.parseInt(vibrationOnOff);
                    int index_space90 = index_space89 + 1;
                    int index_space91 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space90);
                    if (index_space91 == -1) {
                        return false;
                    }
                    String vibrationCount = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space90, index_space91);
                    DB.vibrationCount = Integer.parseInt(vibrationCount);
                    int index_space92 = index_space91 + 1;
                    int index_space93 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space92);
                    if (index_space93 == -1) {
                        return false;
                    }
                    String backgroundColor = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space92, index_space93);
                    DB.backgroundColor = Integer.parseInt(backgroundColor);
                    int index_space94 = index_space93 + 1;
                    int index_space95 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space94);
                    if (index_space95 == -1) {
                        return false;
                    }
                    String imageKind = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space94, index_space95);
                    DB.imageKind = Integer.parseInt(imageKind);
                    int index_space96 = index_space95 + 1;
                    int index_space97 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space96);
                    if (index_space97 == -1) {
                        return false;
                    }
                    String imageOrDayColor = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space96, index_space97);
                    DB.imageOrDayColor = Integer.parseInt(imageOrDayColor);
                    int index_space98 = index_space97 + 1;
                    int index_space99 = BackupRestorer.getSchedule(BackupRestorer.this).indexOf(" ", index_space98);
                    if (index_space99 == -1) {
                        return false;
                    }
                    String dayBackground = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space98, index_space99);
                    DB.dayBackground = Integer.parseInt(dayBackground);
                    int index_space100 = index_space99 + 1;
                    // i is left on the row's final ┙; the i += 2 after the try moves past it.
                    i = BackupRestorer.getSchedule(BackupRestorer.this).indexOf("┙", index_space100);
                    if (i == -1) {
                        return false;
                    }
                    String imageNumber = BackupRestorer.getSchedule(BackupRestorer.this).substring(index_space100, i);
                    DB.imageNumber = Integer.parseInt(imageNumber);
                } catch (IndexOutOfBoundsException e) {
                    return false;
                } catch (NumberFormatException e2) {
                    return false;
                }
                // Moves past the row's closing marker and the character after it. The loop stops
                // once i reaches the length read at the start, so text that ends there ends the
                // restore with true.
                i += 2;
                // skip schedules that already exist; rows that follow them are not linked
                if (DB.solarORlunar && scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month,
                        DB.day, false, DB.content)) {
                    Duplication++;
                    mdbid = -10000;
                } else if (DB.solarORlunar || !scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear,
                        DB.lunarmonth, DB.lunarday, DB.yundal, DB.content)) {
                    scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
                    // The id from getLastDB_ID becomes mdbid, the parent id for the d, a, m and i
                    // rows that follow until the next schedule row.
                    mdbid = scheduleDB.getLastDB_ID();
                } else {
                    Duplication++;
                    mdbid = -10000;
                }
                // Progress is published once per schedule row and never for child rows.
                publishProgress();
            } while (i < lastScheduleIndex);
            return true;
        }

        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            setRestoreOk(BackupRestorer.this, b);

            // Only 111 (file missing) and 112 (file damaged) show a message; keeping 113 when no
            // unzip runs keeps this silent.
            int cn = 113;
            if(isIncludeAttachFile(BackupRestorer.this)) {

                // 121: DocumentFile 로 받은 압축 파일, 122: 경로로 받은 압축 파일
                if(zipFileKind == 121){
                    // A missing source shows its message here and leaves cn at 113, so it is not
                    // shown twice.
                    if(attachDocumnetFile != null) {
                        cn = unzip(mContext, attachDocumnetFile,
                                AttachedFile.getNewSavePath(mContext));
                    }
                    else{
                        Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
                    }

                }
                else if(zipFileKind == 122){
                    if(getAttachZipPath(BackupRestorer.this) != null){
                        cn = unzip(mContext, getAttachZipPath(BackupRestorer.this),
                                AttachedFile.getNewSavePath(mContext));
                    }
                    else {
                        Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
                    }
                }
                //압축을 풀고 실패한 것들은 확인하여 메세지를 출력한다.
                if(cn == 111) {   //파일이 존재하지 않음
                    Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
                }
                else if(cn == 112){  //파일이 손상됨.
                    Toast.makeText(mContext, "첨부 파일이 손상되었습니다...", Toast.LENGTH_SHORT).show();
                }
            }

            // Reset so the attachment result cannot trigger the mark image messages again.
            cn = 113;
            // Mark images are restored whether or not attachments are included; a zipFileKind
            // other than 121 or 122 unzips nothing.
            if(zipFileKind == 121){
                if(markDocumentFile != null){
                    cn = unzip(mContext, markDocumentFile, CalendarData.getInternalMemoryPath(context));
                }
            }
            else if(zipFileKind == 122){
                if(getMarkZipPath(BackupRestorer.this) != null){
                    cn = unzip(mContext, getMarkZipPath(BackupRestorer.this), CalendarData.getInternalMemoryPath(context));
                }
            }
            //압축을 풀고 실패한 것들은 확인하여 메세지를 출력한다.
            if(cn == 111) {   //파일이 존재하지 않음
                Toast.makeText(mContext, "달력 표시 이미지 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
            }
            else if(cn == 112){  //파일이 손상됨.
                Toast.makeText(mContext, "달력 표시 이미지 파일이 손상되었습니다...", Toast.LENGTH_SHORT).show();
            }
            //복원 완료를 리스너에 알린다.
            getRtListener(BackupRestorer.this).restoreEnd(Duplication);
        }

        protected void onProgressUpdate(Void... values) {
            getRtListener(BackupRestorer.this).restoreOneData();
        }
    }

	/**
	 * Parses the whole text from getSchedule in one pass and stores each record as soon as it has
	 * been read. It returns true when the text is used up, and false at the first missing, unknown
	 * or unparsable field.
	 */
	public class RestoreTask4 extends AsyncTask<Void, Void, Boolean> {
        Context context;

        int Duplication = 0;
        public RestoreTask4(Context context) { this.context = context; }

        /**
         * The listener still gets restoreEnd when the restore is cancelled.
         */
        protected void onCancelled() {
            Toast.makeText(mContext, R.string.msg86, Toast.LENGTH_SHORT).show();
            getRtListener(BackupRestorer.this).restoreEnd(Duplication);
        }

        protected void onPreExecute() { super.onPreExecute();
            // Cleared first so an earlier cancel does not stop this run.
            setCancelRestore(false);
            // Reset per run so a reused count does not carry over.
            Duplication = 0;
        }

		@Override
		protected Boolean doInBackground(Void... params) {
			// registerID is the id of the last inserted schedule. -10000 means there is none,
			// either because no schedule has been restored yet or because the last one was a
			// duplicate.
			int start,end,registerID = -10000,i=0;
			// The length is read once, and each branch stops when the read position reaches it.
			int scheduleSize = getSchedule(BackupRestorer.this).length();

			while(true){

				// Cancellation is checked only between records, so a record that has started is
				// always finished or rejected.
				if(isCancelRestore()){
					cancel(true);
					break;
				}

				try{
					start = i;
					end = getSchedule(BackupRestorer.this).indexOf(" ",i);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}

					// The first token of every record is read but not used. The second token
					// decides whether this is a schedule or a sub-record (d, a, m, i) of the last
					// schedule.
					String stringKind = getSchedule(BackupRestorer.this).substring(start,end);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}

					String scheduleTypeString = getSchedule(BackupRestorer.this).substring(start,end);

					// "d": deleted schedule, stored with the id of the last restored schedule
					if(scheduleTypeString.equals("d")){
						// A deleted-date entry belongs to the most recent restored schedule, or to
						// -10000 if there is none.
						DB.id = registerID;

						start = end+1;
						end = getSchedule(BackupRestorer.this).indexOf(" ", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						// end-1 drops one trailing suffix character. For example, "2023x" gives
						// "2023".
						String year = getSchedule(BackupRestorer.this).substring(start,end-1);
						DB.year = Integer.parseInt(year);

						start = end+1;
						end = getSchedule(BackupRestorer.this).indexOf(" ", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String month = getSchedule(BackupRestorer.this).substring(start,end-1);
						DB.month = Integer.parseInt(month);
						// The text holds a 1-based month and the record holds a 0-based one, so
						// "3" becomes 2.
						DB.month--;

						start = end+1;
						end = getSchedule(BackupRestorer.this).indexOf(" ", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String day = getSchedule(BackupRestorer.this).substring(start,end-1);
						DB.day = Integer.parseInt(day);

						// The next record starts two characters past the space that ends the day
						// token.
						i = end+2;
						// DB.alarmCount is not read in this branch, so it is whatever the previous
						// schedule record set.
						scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);

						if(i >= scheduleSize){
							break;
						}
						continue;
					}

					// "a": attached file of the last restored schedule
					if(scheduleTypeString.equals("a")){
						attachDB.id = registerID;

						start = end+1;
						end = getSchedule(BackupRestorer.this).indexOf(" ", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String attachKind = getSchedule(BackupRestorer.this).substring(start,end);
						attachDB.kind = Integer.parseInt(attachKind);

						start = end+1;
						// The file name ends at ┙ rather than at a space, so it may contain
						// spaces.
						end = getSchedule(BackupRestorer.this).indexOf("┙", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String fileName = getSchedule(BackupRestorer.this).substring(start,end);
						String savePath = AttachedFile.getNewSavePath(mContext);
						attachDB.filepath = savePath + fileName;

						// Each ┙ is followed by one separator character, so the next field starts
						// two characters later.
						start = end+2;
						end = getSchedule(BackupRestorer.this).indexOf("┙", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						// This second ┙-terminated field is only stepped over. The URI is cleared
						// rather than restored.
						getSchedule(BackupRestorer.this).substring(start,end);
						attachDB.fileuri = null;

						i = end+2;

						// The entry is not inserted unless attachment restore is enabled and the
						// name, once resolved, stays inside savePath. A name such as "../x" is
						// dropped without error.
						if(shouldRestoreAttachFile(BackupRestorer.this) && isInsideFolder(savePath, attachDB.filepath)){
							scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, attachDB.fileuri);
						}

						if(i >= scheduleSize){
							break;
						}
						continue;
					}

					// "m": message to send for the last restored schedule
					if(scheduleTypeString.equals("m")){
						start = end+1;
						end = getSchedule(BackupRestorer.this).indexOf("┙", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String receiver = getSchedule(BackupRestorer.this).substring(start,end);

						start = end+2;
						end = getSchedule(BackupRestorer.this).indexOf("┙", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String message = getSchedule(BackupRestorer.this).substring(start,end);

						i = end+2;
						// Message rows are keyed by registerID and may therefore receive -10000.
						scheduleDB.insertSendMessageDB(registerID, receiver, message);

						if(i >= scheduleSize){
							break;
						}
						continue;
					}

					// "i": attached image of the last restored schedule
					if(scheduleTypeString.equals("i")){
						// Image rows attach to the last restored schedule, in the same way as the
						// other sub-records.
						attach_ImageDB.workid = registerID;

						start = end+1;
						end = getSchedule(BackupRestorer.this).indexOf(" ", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String attachImageKind = getSchedule(BackupRestorer.this).substring(start,end);
						attach_ImageDB.imagekind = Integer.parseInt(attachImageKind);

						start = end+1;
						end = getSchedule(BackupRestorer.this).indexOf(" ", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String attachImageColor = getSchedule(BackupRestorer.this).substring(start,end);
						attach_ImageDB.color = Integer.parseInt(attachImageColor);

						start = end+1;
						end = getSchedule(BackupRestorer.this).indexOf(" ", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String attachImageBackground = getSchedule(BackupRestorer.this).substring(start,end);
						attach_ImageDB.background = Integer.parseInt(attachImageBackground);

						start = end+1;
						end = getSchedule(BackupRestorer.this).indexOf("┙", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String customSpecialImagePath = getSchedule(BackupRestorer.this).substring(start,end);
						attach_ImageDB.customSpecialImagePath = customSpecialImagePath;

						start = end+2;
						end = getSchedule(BackupRestorer.this).indexOf(" ", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String attachImageTypeKind = getSchedule(BackupRestorer.this).substring(start,end);
						attach_ImageDB.kind = Integer.parseInt(attachImageTypeKind);

						start = end+1;
						end = getSchedule(BackupRestorer.this).indexOf("┙", start);

						if(end == -1){ // 더이상 검색할 문자가 없는경우.
							return false;
						}
						String attachImageNumber = getSchedule(BackupRestorer.this).substring(start,end);
						attach_ImageDB.number = Integer.parseInt(attachImageNumber);

						i = end+2;
						scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind,
								attach_ImageDB.color, attach_ImageDB.background,
								attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind,
								attach_ImageDB.number);

						if(i >= scheduleSize){
							break;
						}
						continue;
					}

					// Any type other than the four sub-record letters must be "y" or "n", which
					// sets the leap-month flag. Anything else is treated as malformed.
					switch(scheduleTypeString){
						case "y": DB.yundal = true; break;
						case "n": DB.yundal = false; break;

						default: return false;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}

					String kindString = getSchedule(BackupRestorer.this).substring(start,end);

					// Maps the kind letter to its stored code. An unknown letter rejects the
					// restore.
					switch(kindString){
						case "a": DB.kind = 1; break;
						case "w": DB.kind = 2; break;
						case "m": DB.kind = 3; break;
						case "s": DB.kind = 4; break;
						case "y": DB.kind = 8; break;
						case "i": DB.kind = 21; break;

						default: return false;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}

					String scheduleTypeString2 = getSchedule(BackupRestorer.this).substring(start,end);

					// Only these two tokens are accepted. true marks the date as solar and false
					// as lunar.
					switch(scheduleTypeString2){
						case "양력": DB.solarORlunar = true; break;
						case "음력": DB.solarORlunar = false; break;

						default: return false;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String year = getSchedule(BackupRestorer.this).substring(start,end-1);
					DB.year = Integer.parseInt(year);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String month = getSchedule(BackupRestorer.this).substring(start,end-1);
					DB.month = Integer.parseInt(month);
					DB.month--;

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String day = getSchedule(BackupRestorer.this).substring(start,end-1);
					DB.day = Integer.parseInt(day);

					// The lunar fields change only for lunar records. A solar record leaves the
					// previous record's lunar values in DB.
					if(!DB.solarORlunar){
						DB.lunaryear = DB.year;
						DB.lunarmonth = DB.month;
						DB.lunarday = DB.day;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String repeatYear = getSchedule(BackupRestorer.this).substring(start,end);

					// The repeat flags must be exactly "1" or "0". Any other value ends the
					// restore with false.
					if(repeatYear.equals("1")){
						DB.repeatYear = true;
					}else if(repeatYear.equals("0")){
						DB.repeatYear = false;
					}else{
						return false;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String repeatMonth = getSchedule(BackupRestorer.this).substring(start,end);

					if(repeatMonth.equals("1")){
						DB.repeatMonth = true;
					}else if(repeatMonth.equals("0")){
						DB.repeatMonth = false;
					}else{
						return false;
					}


					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String repeatWeek = getSchedule(BackupRestorer.this).substring(start,end);

					if(repeatWeek.equals("1")){
						DB.repeatWeek = true;
					}else if(repeatWeek.equals("0")){
						DB.repeatWeek = false;
					}else{
						return false;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String repeatDay = getSchedule(BackupRestorer.this).substring(start,end);

					if(repeatDay.equals("1")){
						DB.repeatDay = true;
					}else if(repeatDay.equals("0")){
						DB.repeatDay = false;
					}else{
						return false;
					}

					// This token is consumed but not stored. It must still be read so that the
					// later fields line up.
					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					// end-2 drops a two-character suffix, so "3ab" gives "3". With "-" there is no
					// alarm, and DB.alarmDay keeps its previous value.
					String alarmDay = getSchedule(BackupRestorer.this).substring(start,end-2);

					if(alarmDay.equals("-")){
						DB.alarmCount = 0;
					}else{
						DB.alarmCount = 1;
						DB.alarmDay = Integer.parseInt(alarmDay);
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String alarmHour = getSchedule(BackupRestorer.this).substring(start,end-1);

					// The hour token is always consumed. Without an alarm it is ignored and the
					// time defaults to 8:00.
					if(DB.alarmCount != 0){
						DB.alarmHour = Integer.parseInt(alarmHour);	
					}else{
						DB.alarmHour = 8;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String alarmMinute = getSchedule(BackupRestorer.this).substring(start,end-2);

					if(DB.alarmCount != 0){
						DB.alarmMinute = Integer.parseInt(alarmMinute);	
					}else{
						DB.alarmMinute = 0;
					}


					// The next two tokens are consumed but not stored.
					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String amORpm = getSchedule(BackupRestorer.this).substring(start,end);

					// Any value other than "오전" sets amORpm to false.
					if(amORpm.equals("오전")){
						DB.amORpm = true;
					}else{
						DB.amORpm = false;
					}

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String hour = getSchedule(BackupRestorer.this).substring(start,end-1);
					DB.hour = Integer.parseInt(hour);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					// As with alarmMinute, two suffix characters are dropped. For example, "30ab"
					// gives 30.
					String minute = getSchedule(BackupRestorer.this).substring(start,end-2);
					DB.minute = Integer.parseInt(minute);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String startyear = getSchedule(BackupRestorer.this).substring(start,end);
					DB.startYear = Integer.parseInt(startyear);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String startmonth = getSchedule(BackupRestorer.this).substring(start,end);
					DB.startMonth = Integer.parseInt(startmonth);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String startday = getSchedule(BackupRestorer.this).substring(start,end);
					DB.startDay = Integer.parseInt(startday);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String endyear = getSchedule(BackupRestorer.this).substring(start,end);
					DB.endYear = Integer.parseInt(endyear);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}	
					String endmonth = getSchedule(BackupRestorer.this).substring(start,end);
					DB.endMonth = Integer.parseInt(endmonth);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String endday = getSchedule(BackupRestorer.this).substring(start,end);
					DB.endDay = Integer.parseInt(endday);		

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String repeatcycle = getSchedule(BackupRestorer.this).substring(start,end);
					DB.repeatCycle = Integer.parseInt(repeatcycle);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String repeatcyclekind = getSchedule(BackupRestorer.this).substring(start,end);
					DB.repeatCycleKind = Integer.parseInt(repeatcyclekind);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String repeatweeknum = getSchedule(BackupRestorer.this).substring(start,end);
					DB.repeatWeekNum = Integer.parseInt(repeatweeknum);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String repeatyoil = getSchedule(BackupRestorer.this).substring(start,end);
					DB.repeatYoil = Integer.parseInt(repeatyoil);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String textcolor = getSchedule(BackupRestorer.this).substring(start,end);
					DB.textColor= Integer.parseInt(textcolor);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String textszie= getSchedule(BackupRestorer.this).substring(start,end);
					DB.textSize= Integer.parseInt(textszie);	

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String repeatnthnum= getSchedule(BackupRestorer.this).substring(start,end);
					DB.repeatNthNum= Integer.parseInt(repeatnthnum);	

					start = end+1;
					// Content ends at ┙, so it may contain spaces.
					end = getSchedule(BackupRestorer.this).indexOf("┙", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}					
					String content = getSchedule(BackupRestorer.this).substring(start,end);
					DB.content = content;

					start = end+2;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String sendMessageOnOffString = getSchedule(BackupRestorer.this).substring(start,end);
					// Only 1 turns sending on. Any other number turns it off, and a non-number
					// rejects the restore.
					DB.sendMessageOnOff = Integer.parseInt(sendMessageOnOffString) == 1 ? true : false;

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String sendMessageYearString = getSchedule(BackupRestorer.this).substring(start,end);
					DB.sendMessageYear = Integer.parseInt(sendMessageYearString);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String sendMessageMonthString = getSchedule(BackupRestorer.this).substring(start,end);
					DB.sendMessageMonth = Integer.parseInt(sendMessageMonthString);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String sendMessageDayString = getSchedule(BackupRestorer.this).substring(start,end);
					DB.sendMessageDay = Integer.parseInt(sendMessageDayString);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String sendMessageHourString = getSchedule(BackupRestorer.this).substring(start,end);
					DB.sendMessageHour = Integer.parseInt(sendMessageHourString);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String sendMessageMinuteString = getSchedule(BackupRestorer.this).substring(start,end);
					DB.sendMessageMinute = Integer.parseInt(sendMessageMinuteString);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf("┙", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String sendMessageContent = getSchedule(BackupRestorer.this).substring(start,end);
					DB.sendMessageContent = sendMessageContent;

					start = end+2;
					end = getSchedule(BackupRestorer.this).indexOf("┙", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String alimSound = getSchedule(BackupRestorer.this).substring(start,end);
					DB.alimSound = alimSound;

					start = end+2;
					end = getSchedule(BackupRestorer.this).indexOf("┙", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String customSpecialImage = getSchedule(BackupRestorer.this).substring(start,end);
					DB.customSpecialImage = customSpecialImage;						

					start = end+2;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String soundOnOff = getSchedule(BackupRestorer.this).substring(start,end);
					DB.soundOnOff = Integer.parseInt(soundOnOff);	

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String vibrationOnOff = getSchedule(BackupRestorer.this).substring(start,end);
					DB.vibrationOnOff = Integer.parseInt(vibrationOnOff);	


					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String vibrationCount = getSchedule(BackupRestorer.this).substring(start,end);
					DB.vibrationCount = Integer.parseInt(vibrationCount);	

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String backgroundColor = getSchedule(BackupRestorer.this).substring(start,end);
					DB.backgroundColor = Integer.parseInt(backgroundColor);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String imageKind = getSchedule(BackupRestorer.this).substring(start,end);
					DB.imageKind = Integer.parseInt(imageKind);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String imageOrDayColor = getSchedule(BackupRestorer.this).substring(start,end);
					DB.imageOrDayColor = Integer.parseInt(imageOrDayColor);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String dayBackground = getSchedule(BackupRestorer.this).substring(start,end);
					DB.dayBackground = Integer.parseInt(dayBackground);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String imageNumber = getSchedule(BackupRestorer.this).substring(start,end);
					DB.imageNumber = Integer.parseInt(imageNumber);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf(" ", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					String speechOnOff = getSchedule(BackupRestorer.this).substring(start,end);
					DB.speechOnOff = Integer.parseInt(speechOnOff);

					start = end+1;
					end = getSchedule(BackupRestorer.this).indexOf("┙", start);

					if(end == -1){ // 더이상 검색할 문자가 없는경우.
						return false;
					}
					// Volume is the last field and is ended by ┙ instead of a space.
					String volumeValue = getSchedule(BackupRestorer.this).substring(start,end);
					DB.volumeValue = Integer.parseInt(volumeValue);					

				}
				catch(IndexOutOfBoundsException | NumberFormatException e){
					return false;
				}

				// Steps past the final ┙ and its separator to the start of the next record.
				i = end+2;

                // Solar records are compared by their solar date with the leap flag false. Lunar
                // records are compared by their lunar date and yundal.
                if(DB.solarORlunar){
                    if (scheduleDB.checkSameEvent(DB.kind, DB.solarORlunar, DB.year, DB.month, DB.day, false, DB.content)) {
                        Duplication++;
                        // After a duplicate, the sub-records that follow are stored against -10000
                        // instead of the existing schedule.
                        registerID = -10000;
                    }else{
                        scheduleDB.accessScheduleAndSetAlarm(context,0, DB);
                        // The id of the row just inserted becomes the parent for the d/a/m/i
                        // records that follow.
                        registerID = scheduleDB.getLastDB_ID();
                    }
                }else{
                    if (scheduleDB.checkSameEvent(DB.kind, DB.solarORlunar, DB.lunaryear,DB.lunarmonth, DB.lunarday, DB.yundal, DB.content)) {
                        Duplication++;
                        registerID = -10000;
                    }else{
                        scheduleDB.accessScheduleAndSetAlarm(context,0, DB);
                        registerID = scheduleDB.getLastDB_ID();
                    }
                }

				// Progress is published once per schedule record and not for sub-records.
				publishProgress();

				if(i >= scheduleSize){
					break;
				}
			}
			return true;
		}

        @Override
        protected void onProgressUpdate(Void... values) {
            // Runs on the UI thread once per publishProgress call.
            rtListener.restoreOneData();
        }

        // 백업 이미지 압축 해제 후 복원 종료를 알림
        @Override
        protected void onPostExecute(Boolean restoreOk) {
            int zipCheckResult = 0;

            super.onPostExecute(restoreOk);
            setRestoreOk(restoreOk);

            // Attachments are unzipped only when included, but mark images are always tried.
            if (isIncludeAttachFile()) {
                if (zipFileKind == ZIP_FILE_KIND_DOCUMENT) {
                    if (attachDocumnetFile != null) {
                        zipCheckResult = unzip(mContext, attachDocumnetFile,
                                AttachedFile.getNewSavePath(mContext));
                    } else {
                        Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
                    }
                } else if (zipFileKind == ZIP_FILE_KIND_EXTERNAL) {
                    // 첨부파일 백업 복원
                    if (getAttachZipPath() != null) {
                        zipCheckResult = unzip(mContext, getAttachZipPath(),
                                AttachedFile.getNewSavePath(mContext));
                    } else {
                        Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
                    }
                }
                // Any other value, including 0 when nothing was unzipped, shows no toast.
                switch (zipCheckResult) {
                    case UNZIP_FILENOTFOUND:
                        Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
                        break;
                    case UNZIP_SIZEERROR:
                        Toast.makeText(mContext, "첨부 파일이 손상되었습니다...", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
            // Reset so a result from the attachment unzip cannot raise a mark-image toast. 0
            // matches no case, so it shows nothing.
            zipCheckResult = 0;

            if (zipFileKind == ZIP_FILE_KIND_DOCUMENT) {
                if (markDocumentFile != null) {
                    zipCheckResult = unzip(mContext, markDocumentFile, CalendarData.getInternalMemoryPath(context));
                }
            } else if (zipFileKind == ZIP_FILE_KIND_EXTERNAL) {
                if (getMarkZipPath() != null) {
                    zipCheckResult = unzip(mContext, getMarkZipPath(), CalendarData.getInternalMemoryPath(context));
                }
            }

            switch (zipCheckResult) {
                case UNZIP_FILENOTFOUND:
                    Toast.makeText(mContext, "달력 표시 이미지 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
                    break;
                case UNZIP_SIZEERROR:
                    Toast.makeText(mContext, "달력 표시 이미지 파일이 손상되었습니다...", Toast.LENGTH_SHORT).show();
                    break;
            }

            // Runs on the UI thread after both unzips, whatever their results.
            rtListener.restoreEnd(Duplication);
        }
	}

    public static final int UNZIP_FILENOTFOUND = 111;
    public static final int UNZIP_SIZEERROR = 112;

    public static final int ZIP_FILE_KIND_DOCUMENT = 121;
    public static final int ZIP_FILE_KIND_EXTERNAL = 122;

    public class ExtractTask extends AsyncTask<Void, Void, Boolean> {
        Context context;
        int Duplication=0;

        public ExtractTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clear the cancel flag and count before the background work starts, so a previous run
            // does not carry over.
            setCancelRestore(false);
            Duplication=0;
        }

        @Override
        protected void onCancelled() {
            // onCancelled runs instead of onPostExecute, so the listener must get restoreEnd here
            // as well.
            Toast.makeText(mContext, R.string.restore_cancel, Toast.LENGTH_SHORT).show();
            rtListener.restoreEnd(Duplication);
        }

		/**
		 * Parses the whole backup text and writes rows as it goes. Each token ends at a space.
		 * Free-text fields end at ┙ followed by one more separator character, which is why those
		 * fields advance with j + 2. Returns false at the first malformed token and leaves rows
		 * already written in place. Returns true once i reaches scheduleSize.
		 */
		protected Boolean doInBackground(final Void... params) {
			// The length is taken once. After each record, i is compared with it to decide whether
			// another record follows.
			int scheduleSize = getSchedule(BackupRestorer.this).length();
			int i = 0;
			// Id that follow-up records (kinds 2 to 5) attach to. It holds the row id of the last
			// schedule inserted, or -10000 before any schedule and after a schedule skipped as a
			// duplicate.
			int newDBid = -10000;
			while (true) {
				// Breaking out reaches return true. Because cancel has been called, AsyncTask
				// passes the result to onCancelled instead of onPostExecute.
				if (isCancelRestore()) {
					cancel(true);
					break;
				}
				try {
					String tempString;
					// id
					int j = getSchedule(BackupRestorer.this).indexOf(" ", i);
					if(j == -1) {
						return false;
					}
					getSchedule(BackupRestorer.this).substring(i, j);
					// record kind
					i = j + 1;
					j = getSchedule(BackupRestorer.this).indexOf(" ", i);
					if(j == -1) {
						return false;
					}
					// An unknown kind letter leaves -1, which falls to the default branch and
					// fails the restore.
					int kindNum = -1;
					String kindTemp = getSchedule(BackupRestorer.this).substring(i, j);
					switch (kindTemp) {
						case "i":
							kindNum = 5;
							break;
						case "a":
							kindNum = 3;
							break;
						case "m":
							kindNum = 4;
							break;
						case "y":
							kindNum = 0;
							break;
						case "d":
							kindNum = 2;
							break;
						case "n":
							kindNum = 1;
							break;
					}

					switch (kindNum) {
						case 0:
						case 1:
							// Only y and n records carry a full schedule. y sets yundal true and n
							// sets it false.
							DB.yundal = kindNum == 0;
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							kindTemp = getSchedule(BackupRestorer.this).substring(i, j);
							switch (kindTemp) {
								case "y":
									DB.kind = 8;
									break;
								case "m":
									DB.kind = 3;
									break;
								case "s":
									DB.kind = 4;
									break;
								case "w":
									DB.kind = 2;
									break;
								case "i":
									DB.kind = 21;
									break;
								case "a":
									DB.kind = 22;
									break;
								default:
									return false;
							}
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							kindTemp = getSchedule(BackupRestorer.this).substring(i, j);
							if (kindTemp.equals("양력")) {
								DB.solarORlunar =true;
							} else if (kindTemp.equals("음력")) {
								DB.solarORlunar =false;
							} else return false;

							// 년
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							// The end index is j - 1, so the token's last character is dropped
							// before parsing. A five-character token at i with the space at i + 5
							// yields its first four characters. The same one- or two-character cut
							// recurs for other numeric fields below.
							String CYear = getSchedule(BackupRestorer.this).substring(i, j-1);
							DB.year = Integer.parseInt(CYear);
							//월
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j-1);
							DB.month = Integer.parseInt(tempString);
							// The month is stored zero-based, so a backed-up 12 becomes 11.
							DB.month = DB.month-1;
							//일
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j-1);
							DB.day = Integer.parseInt(tempString);
							// For solar records the lunar fields are left untouched and keep
							// whatever the shared DB object already held.
							if (!DB.solarORlunar) {
								DB.lunaryear = DB.year;
								DB.lunarmonth = DB.month;
								DB.lunarday = DB.day;
							}// 음력인경우 음력 날짜로 DB에 넣음

							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							kindTemp = getSchedule(BackupRestorer.this).substring(i, j);
							if (kindTemp.equals("1")) {
								DB.repeatYear =true;
							} else if (kindTemp.equals("0")) {
								DB.repeatYear =false;
							} else return false;
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							kindTemp = getSchedule(BackupRestorer.this).substring(i, j);
							if (kindTemp.equals("1")) {
								DB.repeatMonth =true;
							} else if (kindTemp.equals("0")) {
								DB.repeatMonth =false;
							} else return false;
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							kindTemp = getSchedule(BackupRestorer.this).substring(i, j);
							if (kindTemp.equals("1")) {
								DB.repeatWeek =true;
							} else if (kindTemp.equals("0")) {
								DB.repeatWeek =false;
							} else return false;
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							kindTemp = getSchedule(BackupRestorer.this).substring(i, j);
							if (kindTemp.equals("1")) {
								DB.repeatDay =true;
							} else if (kindTemp.equals("0")) {
								DB.repeatDay =false;
							} else return false;
							// 선제알람
							i = j + 1;
							// This token is passed over unread; the alarm value comes after it.
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							// Two trailing characters are cut. A bare - means no advance alarm;
							// anything else must parse as a number or the restore fails.
							kindTemp = getSchedule(BackupRestorer.this).substring(i, j-2);
							if (kindTemp.equals("-")) {
								DB.alarmCount = 0;
							} //선제알람 없는 경우
							else {
								DB.alarmCount = 1;
								DB.alarmDay = Integer.parseInt(kindTemp);
							}
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j-1);
							// With no alarm, the hour and minute tokens are still consumed so the
							// cursor stays aligned. Defaults of 8 and 0 are stored instead.
							if (DB.alarmCount != 0) {
								DB.alarmHour = Integer.parseInt(tempString);
							} else {
								DB.alarmHour = 8;
							}
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j-2);
							if (DB.alarmCount != 0) {
								DB.alarmMinute = Integer.parseInt(tempString);
							} else {
								DB.alarmMinute = 0;
							}
							// Two tokens are passed over unread before the AM/PM token.
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							kindTemp = getSchedule(BackupRestorer.this).substring(i, j);
							// Only 오전 sets amORpm true. Any other token sets it false without
							// failing.
							if (kindTemp.equals("오전")) {
								DB.amORpm =true;
							} else {
								DB.amORpm = false;
							}
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j-1);
							DB.hour = Integer.parseInt(tempString);
							//시간, 분
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j-2);
							DB.minute = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.startYear = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.startMonth = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.startDay = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.endYear = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.endMonth = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.endDay = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.repeatCycle = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.repeatCycleKind = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.repeatWeekNum = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.repeatYoil = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.textColor = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.textSize = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.repeatNthNum = Integer.parseInt(tempString);
							i = j + 1;
							// Content ends at ┙ rather than at a space, so it may contain spaces.
							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.content = tempString;
							// 푸시사용
							i = j + 2;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							// Only 1 turns messaging on; any other number turns it off.
							if(Integer.parseInt(tempString)==1){
								DB.sendMessageOnOff = true;
							}
							else {
								DB.sendMessageOnOff = false;
							}
							//푸시년
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.sendMessageYear = Integer.parseInt(tempString);
							//월
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.sendMessageMonth = Integer.parseInt(tempString);
							//일
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.sendMessageDay = Integer.parseInt(tempString);
							//시
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.sendMessageHour = Integer.parseInt(tempString);
							//분
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.sendMessageMinute = Integer.parseInt(tempString);
							i = j + 1;
							//푸시내용
							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.sendMessageContent = tempString;
							i = j + 2;

							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.alimSound = tempString;
							//커스텀 스페셜 이미지
							i = j + 2;
							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.customSpecialImage = tempString;
							//알람음 on/off
							i = j + 2;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.soundOnOff = Integer.parseInt(tempString);
							//진동 on/off
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.vibrationOnOff = Integer.parseInt(tempString);
							//진동 횟수
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.vibrationCount = Integer.parseInt(tempString);
							//배경색
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.backgroundColor = Integer.parseInt(tempString);
							//이미지 종류
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.imageKind = Integer.parseInt(tempString);
							//이미지 혹은 날짜(숫자)색
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.imageOrDayColor = Integer.parseInt(tempString);
							//날짜 배경색
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.dayBackground = Integer.parseInt(tempString);
							//이미지 번호
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.imageNumber = Integer.parseInt(tempString);
							//음성 on/off
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.speechOnOff = Integer.parseInt(tempString);
							//볼륨 값
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							DB.volumeValue = Integer.parseInt(tempString);
							i = j + 2;
							break;
						case 2:
							// Date records belong to the last inserted schedule. If newDBid is
							// still -10000, they are written under that id.
							DB.id = newDBid;
							//년
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j - 1);
							DB.year = Integer.parseInt(tempString);
							//월
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j - 1);
							DB.month = Integer.parseInt(tempString);
							DB.month = DB.month - 1;
							//일
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j - 1);
							DB.day = Integer.parseInt(tempString);
							i = j + 2;
							// alarmCount here is the value left by the most recent schedule
							// record.
							scheduleDB.insert_deleteworkid(this.context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);
							// Follow-up records jump straight to the next record. They skip the
							// duplicate check and the progress update at the end of the loop.
							if(i < scheduleSize) continue;
							else {
								return true;
							}
						case 3:
							attachDB.id = newDBid;
							// 종류
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							attachDB.kind = Integer.parseInt(tempString);
							// 파일 경로
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							attachDB.filepath = AttachedFile.getNewSavePath(BackupRestorer.this.mContext) + tempString;
							// 파일 URI
							i = j + 2;
							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							// The URI token is read only to move the cursor. The stored uri is
							// always null.
							attachDB.fileuri = null;
							i = j + 2;
							// Attachment rows are written only when attached files are included.
							// The tokens are consumed either way.
							if (BackupRestorer.isIncludeAttachFile(BackupRestorer.this) == true) {
								scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, attachDB.fileuri);
							}
							if(i < scheduleSize) continue;
							else {
								return true;
							}
						case 4:
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							// Title and time each end at ┙, so both may contain spaces.
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							String title = tempString;
							i = j + 2;
							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							String time = tempString;
							i = j + 2;
							scheduleDB.insertSendMessageDB(newDBid, title, time);
							if(i < scheduleSize) continue;
							else {
								return true;
							}
						case 5:
							attach_ImageDB.workid = newDBid;
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							attach_ImageDB.imagekind = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							attach_ImageDB.color = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							attach_ImageDB.background = Integer.parseInt(tempString);
							//이미지경로
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							attach_ImageDB.customSpecialImagePath = tempString;
							i = j + 2;
							j = getSchedule(BackupRestorer.this).indexOf(" ", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							attach_ImageDB.kind = Integer.parseInt(tempString);
							i = j + 1;
							j = getSchedule(BackupRestorer.this).indexOf("┙", i);
							if(j == -1) {
								return false;
							}
							tempString = getSchedule(BackupRestorer.this).substring(i, j);
							attach_ImageDB.number = Integer.parseInt(tempString);
							i = j + 2;
							scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind, attach_ImageDB.color, attach_ImageDB.background, attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind, attach_ImageDB.number);
							if(i < scheduleSize) continue;
							else {
								return true;
							}
						default:
							return false;
					}
				} catch (IndexOutOfBoundsException e) {
					return false;
				} catch (NumberFormatException e) {
					return false;
				}
				// 해당 날짜가 이미 존재하는 글이면 DB에 저장할 필요가 없기 때문에 생략한다,
				// 이때 생략한다는 걸 보여주기 위해 글 ID를 음수로 바꿈
				if (DB.solarORlunar && scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false, DB.content) == true) {
					Duplication++;
					// The id goes back to -10000 so this skipped schedule's follow-up records are
					// not attached to the previously inserted schedule.
					newDBid = -10000;
				}
				// 음력의 경우. 이미 존재한다면 생략한다.
				else if (DB.solarORlunar || scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content) == false) {
					scheduleDB.accessScheduleAndSetAlarm(this.context, 0, DB);
					// Follow-up records use this id until the next schedule record is inserted.
					newDBid = scheduleDB.getLastDB_ID();
				} else {
					Duplication++;
					newDBid = -10000;
				}
				// Progress is published once per schedule record, whether it was inserted or
				// skipped.
				publishProgress(new Void[0]);
				if (i < scheduleSize)
					continue;
				else
					return true;
			}
			return true;
		}

        @Override
        protected void onProgressUpdate(Void... values) {
            // Each published progress reports one restored item.
            rtListener.restoreOneData();
        }

        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // Records the data restore result before extraction, so unzip failures only show
            // toasts and do not change it.
            setRestoreOk(aBoolean);
            // unzip 결과: 111 파일 없음, 112 파일 손상, 113 처리하지 않음
            int result;
            // Attachments are extracted only when included, but mark images are always attempted
            // afterwards.
            if(isIncludeAttachFile()) {
                switch (zipFileKind) {
                    // 121 reads from the selected DocumentFile and 122 from a zip path; other
                    // kinds skip extraction.
                    case 121:
                        if (attachDocumnetFile != null) {
                            result = unzip(mContext, attachDocumnetFile, AttachedFile.getNewSavePath(mContext));
                        } else {
                            Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
                            // 113 keeps the 111 check below from showing the same toast a second
                            // time.
                            result = 113;
                        }
                        if (result == 111) {
                            Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
                        } else if (result == 112) {
                            Toast.makeText(mContext, "첨부 파일이 손상되었습니다...", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 122:
                        if (getAttachZipPath() != null) {
                            result = unzip(mContext, getAttachZipPath(), AttachedFile.getNewSavePath(mContext));
                        } else {
                            Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
                            result = 113;
                        }
                        // 압축해제 결과에 따라 오류 메시지 표시
                        if (result == 111) {
                            Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
                        } else if (result == 112) {
                            Toast.makeText(mContext, "첨부 파일이 손상되었습니다...", Toast.LENGTH_SHORT).show();
                        }

                        break;
                }
            }
            // Reset so a missing mark source stays 113 and no toast from the attachment step
            // repeats here.
            result = 113;
            switch (zipFileKind) {
                case 121:
                    if(markDocumentFile!=null)  // 압축한 파일이 있는 경우에만
                        result = unzip(mContext, markDocumentFile, CalendarData.getInternalMemoryPath(context));
                    break;
                case 122:
                    if (getMarkZipPath() != null) {
                        result = unzip(mContext, getMarkZipPath(), CalendarData.getInternalMemoryPath(context));
                    }
                    break;
            }
            // 압축해제 결과에 따라 오류 메시지 표시
            if (result == 111) {
                Toast.makeText(mContext, "달력 표시 이미지 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
            } else if (result == 112) {
                Toast.makeText(mContext, "달력 표시 이미지 파일이 손상되었습니다...", Toast.LENGTH_SHORT).show();
            }

            // Passes this task's own Duplication, not the outer field of the same name.
            rtListener.restoreEnd(Duplication);
        }
    }

    /**
     * Parses the backup text from start to end on a background thread. Schedule records ("n"/"y")
     * are stored through scheduleDB. Alarm ("1"), deleted-day ("d"), image ("i") and file ("a")
     * records attach to the schedule stored most recently. Any malformed field makes the task
     * return false. Records stored before that point are not undone here.
     */
    public class DefaultRestoreTask extends AsyncTask<Void, Void, Boolean> {
        int Duplication=0;
        Context context;

        public DefaultRestoreTask(Context context) {
            this.context=context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared before each run so an earlier cancel does not stop a new restore.
            cancelRestore = false;
            Duplication=0;
        }

        @Override
        protected void onCancelled() {
            Toast.makeText(mContext, R.string.job_canceled_successfully, Toast.LENGTH_SHORT).show();
            // Cancellation still ends with restoreEnd, so the listener gets the same end call as a
            // finished restore.
            rtListener.restoreEnd(Duplication);
        }

        @Override
        protected Boolean doInBackground( Void... params )
        {
            int c, name_count, kinddata;
            int lastwork_id;
            String   temp_string = null, year_temp, month_temp, day_temp, identity;
            // -10000 marks that no schedule is available yet. It is also the value after a
            // duplicate, so sub-records read then are passed this id.
            lastwork_id = -10000;
            int complit = 0;
            boolean year_temp_bool;

            // The length is read once, but getSchedule is called again for every field. The loop
            // therefore relies on the backup text staying the same while it runs. The loop ends
            // only when c reaches this length, so text after the last record is parsed as another
            // record.
            complit = getSchedule(BackupRestorer.this).length();
            c = 0;
            // The body always runs at least once. Empty text finds no space on the first search,
            // so the task returns false.
            do {
                // Cancellation is checked before each record, including sub-records. A record that
                // has already started is parsed to its end first.
                if (isCancelRestore() == true) {
                    // After cancel(true), AsyncTask passes the result to onCancelled instead of
                    // onPostExecute. The true returned below is seen only there.
                    cancel(true);
                    break;
                }
                else {
                    try {
                        // each record starts with a field that is skipped; the next field names the record type
                        name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                        if (name_count == -1) {
                            return false;
                        }
                        getSchedule(BackupRestorer.this).substring(c, name_count);
                        c = name_count + 1;
                        name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                        if (name_count == -1) {
                            return false;
                        }
                        identity = getSchedule(BackupRestorer.this).substring(c, name_count);
                        // The type field decides how many fields follow and which delimiter ends
                        // each one. Any type not listed fails the whole restore.
                        switch (identity) {

                            case "n":
                            case "y":
                                // For schedule records the type field is also the yundal flag: "y"
                                // sets it true and "n" sets it false.
                                DB.yundal = identity.equals("y");
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                temp_string = getSchedule(BackupRestorer.this).substring(c, name_count);
                                kinddata = 0;
                                switch (temp_string) {
                                    case "a":
                                        kinddata = 22;
                                        break;
                                    case "w":
                                        kinddata = 2;
                                        break;
                                    case "m":
                                        kinddata = 3;
                                        break;
                                    case "s":
                                        kinddata = 4;
                                        break;
                                    case "y":
                                        kinddata = 8;
                                        break;
                                    case "i":
                                        kinddata = 21;
                                        break;
                                }
                                // Letters not listed above leave kinddata at 0. This switch then
                                // hits default and fails. Without it, an unknown kind would keep
                                // the previous record's DB.kind.
                                switch (kinddata) {
                                    case 22:
                                        DB.kind = 22;
                                        break;
                                    case 2:
                                        DB.kind = 2;
                                        break;
                                    case 3:
                                        DB.kind = 3;
                                        break;
                                    case 4:
                                        DB.kind = 4;
                                        break;
                                    case 8:
                                        DB.kind = 8;
                                        break;
                                    case 21:
                                        DB.kind = 21;
                                        break;
                                    default:
                                        return false;
                                }


                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                temp_string = getSchedule(BackupRestorer.this).substring(c, name_count);
                                // Only these two words are accepted. Any other text fails the
                                // restore.
                                switch (temp_string) {
                                    case "양력":
                                        DB.solarORlunar = true;
                                        break;
                                    case "음력":
                                        DB.solarORlunar = false;
                                        break;
                                    default:
                                        return false;

                                }
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                // The last character of the token is dropped before parsing:
                                // "2024년" gives 2024. An empty token makes substring end before it
                                // starts, which throws IndexOutOfBoundsException and returns
                                // false.
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count - 1);				//년
                                DB.year = Integer.parseInt(year_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                month_temp = getSchedule(BackupRestorer.this).substring(c, name_count - 1);			//월
                                DB.month = Integer.parseInt(month_temp);
                                // The stored month is zero-based. The token "3월" parses to 3 and
                                // is stored as 2.
                                DB.month--;
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count - 1);					//일
                                DB.day = Integer.parseInt(day_temp);
                                // For lunar dates the same values, including the zero-based month,
                                // also go into the lunar fields. Those fields are what the
                                // duplicate check compares for lunar records.
                                if (DB.solarORlunar == false) {
                                    DB.lunaryear = DB.year;
                                    DB.lunarmonth = DB.month;
                                    DB.lunarday = DB.day;
                                }
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count);				//y_or_n
                                // Only "1" or "0" is accepted for each repeat flag. Any other
                                // token fails the restore.
                                if (year_temp.equals("1"))
                                    year_temp_bool = true;
                                else if (year_temp.equals("0"))
                                    year_temp_bool = false;
                                else
                                    return false;
                                DB.repeatYear = year_temp_bool;
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count);				//y_or_n
                                if (year_temp.equals("1"))
                                    year_temp_bool = true;
                                else if (year_temp.equals("0"))
                                    year_temp_bool = false;
                                else
                                    return false;
                                DB.repeatMonth = year_temp_bool;
                                c = name_count + 1;

                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count);//y_or_n
                                if (year_temp.equals("1"))
                                    year_temp_bool = true;
                                else if (year_temp.equals("0"))
                                    year_temp_bool = false;
                                else
                                    return false;
                                DB.repeatWeek = year_temp_bool;
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count);//y_or_n
                                if (year_temp.equals("1"))
                                    year_temp_bool = true;
                                else if (year_temp.equals("0"))
                                    year_temp_bool = false;
                                else
                                    return false;
                                DB.repeatDay = year_temp_bool;
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                // This field is skipped without being read.
                                if (name_count == -1) {
                                    return false;
                                }
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                // The last two characters are dropped. A record with no alarm
                                // therefore has "-" followed by two characters here.
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count - 2);
                                if (year_temp.equals("-"))
                                    DB.alarmCount = 0;
                                else {
                                    // This 0/1 value only decides whether the alarm hour and
                                    // minute below are parsed. The final alarmCount is read from
                                    // its own field further on.
                                    DB.alarmCount = 1;
                                    DB.alarmDay = Integer.parseInt(year_temp);
                                }
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count - 1);
                                // The hour token is always consumed to keep the cursor aligned.
                                // Without an alarm it is ignored and 8 is stored.
                                if (DB.alarmCount != 0)
                                    DB.alarmHour = Integer.parseInt(year_temp);
                                else
                                    DB.alarmHour = 8;
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                // The minute token drops its last two characters. Without an alarm
                                // it is ignored and 0 is stored.
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count - 2);
                                if (DB.alarmCount != 0)
                                    DB.alarmMinute = Integer.parseInt(year_temp);
                                else
                                    DB.alarmMinute = 0;
                                c = name_count + 1;

                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                // This overwrites the 0/1 value set from the alarm-day field.
                                DB.alarmCount = Integer.parseInt(year_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                // The next two fields are skipped without being read.
                                if (name_count == -1) {
                                    return false;
                                }
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }

                                temp_string = getSchedule(BackupRestorer.this).substring(c, name_count);
                                // Only "오전" sets amORpm. Any other text gives false instead of
                                // failing the restore.
                                if (temp_string.equals("오전"))//amORpm-- >오전이면 true
                                    DB.amORpm = true;
                                else
                                    DB.amORpm = false;

                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                // The hour drops one trailing character and the minute below drops
                                // two.
                                DB.hour = Integer.parseInt(getSchedule(BackupRestorer.this).substring(c, name_count - 1));
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                DB.minute = Integer.parseInt(getSchedule(BackupRestorer.this).substring(c, name_count - 2));
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                // Unlike DB.month, the start and end months are stored as written,
                                // with no decrement.
                                DB.startYear = Integer.parseInt(year_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                month_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.startMonth = Integer.parseInt(month_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);

                                DB.startDay = Integer.parseInt(day_temp);
                                c = name_count + 1;

                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.endYear = Integer.parseInt(year_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                month_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.endMonth = Integer.parseInt(month_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.endDay = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.repeatCycle = Integer.parseInt(year_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                month_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.repeatCycleKind = Integer.parseInt(month_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.repeatWeekNum = Integer.parseInt(year_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                month_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.repeatYoil = Integer.parseInt(month_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.textColor = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.textSize = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.repeatNthNum = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                // The content field ends at "┙" instead of a space, so it may
                                // itself contain spaces.
                                name_count = getSchedule(BackupRestorer.this).indexOf("┙", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.content = day_temp;
                                // Adding 2 steps over the "┙" marker and the one character that
                                // follows it.
                                c = name_count + 2;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                // A value of 1 gives true and any other number gives false. Text
                                // that is not a number fails the restore.
                                DB.sendMessageOnOff = Integer.parseInt(day_temp) == 1 ? true : false;
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.sendMessageYear = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.sendMessageMonth = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.sendMessageDay = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.sendMessageHour = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.sendMessageMinute = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                // The message text, sound and custom image fields each end at "┙"
                                // and may contain spaces.
                                name_count = getSchedule(BackupRestorer.this).indexOf("┙", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.sendMessageContent = day_temp;
                                c = name_count + 2;
                                name_count = getSchedule(BackupRestorer.this).indexOf("┙", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.alimSound = day_temp;
                                c = name_count + 2;
                                name_count = getSchedule(BackupRestorer.this).indexOf("┙", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.customSpecialImage = day_temp;
                                c = name_count + 2;

                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.soundOnOff = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.vibrationOnOff = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.vibrationCount = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.backgroundColor = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.imageKind = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.imageOrDayColor = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.dayBackground = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.imageNumber = Integer.parseInt(day_temp);

                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.speechOnOff = Integer.parseInt(day_temp);

                                c = name_count + 1;
                                // The last field of a schedule record ends at "┙", and the text
                                // before it must still parse as an int.
                                name_count = getSchedule(BackupRestorer.this).indexOf("┙", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                DB.volumeValue = Integer.parseInt(day_temp);

                                // Adding 2 steps past the end marker and one further character, so
                                // c points at the start of the next record.
                                c = name_count + 2;
                                break;

                            case "1":
                                c = name_count + 1;


                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                // These values are attached to lastwork_id, the schedule stored
                                // most recently.
                                multipleAlarmDB.day = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                multipleAlarmDB.hour = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                multipleAlarmDB.minute = Integer.parseInt(day_temp);

                                // Adding 2 skips the delimiter and one further character before
                                // the next record.
                                c = name_count + 2;

                                scheduleDB.insertMultipleAlarm(lastwork_id, multipleAlarmDB);
                                // In a do-while, continue goes straight to the loop test.
                                // Sub-records therefore skip the duplicate check and the progress
                                // update, and leave lastwork_id unchanged. This lets several
                                // sub-records follow one schedule.
                                continue;

                            case "d":
                                // A "d" record overwrites DB.id and the DB date fields. The next
                                // schedule record sets the date again. DB.id is used only here.
                                DB.id = lastwork_id;
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                // Year, month and day drop their unit character the same way as in
                                // schedule records, and the month is again made zero-based.
                                year_temp = getSchedule(BackupRestorer.this).substring(c, name_count - 1);				//년
                                DB.year = Integer.parseInt(year_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                month_temp = getSchedule(BackupRestorer.this).substring(c, name_count - 1);			//월
                                DB.month = Integer.parseInt(month_temp);
                                DB.month--;
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count - 1);					//일
                                DB.day = Integer.parseInt(day_temp);
                                c = name_count + 2;
                                // The alarmCount passed here is the one left by the last schedule
                                // record parsed.
                                scheduleDB.insert_deleteworkid(context, DB.id, DB.year, DB.month, DB.day, 0, DB.alarmCount);
                                continue;
                            case "i":
                                c = name_count + 1;


                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                // Image rows are tied to the schedule stored most recently.
                                attach_ImageDB.workid = lastwork_id;
                                attach_ImageDB.imagekind = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                attach_ImageDB.color = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                attach_ImageDB.background = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf("┙", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                attach_ImageDB.customSpecialImagePath = day_temp;
                                c = name_count + 2;

                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                attach_ImageDB.kind = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                // The number field ends at "┙" instead of a space, and it must
                                // still parse as an int.
                                name_count = getSchedule(BackupRestorer.this).indexOf("┙", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                attach_ImageDB.number = Integer.parseInt(day_temp);
                                c = name_count + 2;

                                scheduleDB.insertAttachImageDB(attach_ImageDB.workid, attach_ImageDB.imagekind, attach_ImageDB.color, attach_ImageDB.background, attach_ImageDB.customSpecialImagePath, attach_ImageDB.kind, attach_ImageDB.number);

                                continue;

                            case "a":
                                attachDB.id = lastwork_id;
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf(" ", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                attachDB.kind = Integer.parseInt(day_temp);
                                c = name_count + 1;
                                name_count = getSchedule(BackupRestorer.this).indexOf("┙", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                // The stored text is appended to the current save directory, so
                                // files resolve under this device's path.
                                attachDB.filepath = AttachedFile.getNewSavePath(mContext) + day_temp;
                                c = name_count + 2;

                                name_count = getSchedule(BackupRestorer.this).indexOf("┙", c);
                                if (name_count == -1) {
                                    return false;
                                }
                                // This field is consumed only to move the cursor; its text is not
                                // used. The URI is always stored as null.
                                day_temp = getSchedule(BackupRestorer.this).substring(c, name_count);
                                attachDB.fileuri = null;
                                c = name_count + 2;
                                // The fields above are always consumed so the cursor stays
                                // aligned. The row is inserted only when attached files are part
                                // of this restore.
                                if (isIncludeAttachFile(BackupRestorer.this))
                                    scheduleDB.insertAttachFileDB(attachDB.id, attachDB.kind, attachDB.filepath, attachDB.fileuri);
                                continue;
                            default:
                                return false;
                        }
                    } catch (IndexOutOfBoundsException e) {
                        return false;
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    // a schedule that already exists is counted as a duplicate and not stored again
                    if (DB.solarORlunar && scheduleDB.checkSameEvent(DB.kind, true, DB.year, DB.month, DB.day, false, DB.content)) {
                        Duplication++;
                        // The id is reset so the sub-records that follow a duplicate are not
                        // attached to an earlier stored schedule.
                        lastwork_id = -10000;
                    } else if (!DB.solarORlunar && scheduleDB.checkSameEvent(DB.kind, false, DB.lunaryear, DB.lunarmonth, DB.lunarday, DB.yundal, DB.content)) {
                        Duplication++;
                        lastwork_id = -10000;
                    } else {
                        scheduleDB.accessScheduleAndSetAlarm(context, 0, DB);
                        // The id is read right after the insert so the sub-records that follow
                        // attach to this schedule.
                        lastwork_id = scheduleDB.getLastDB_ID();
                    }
                    // Progress is published once per schedule record, whether it was stored or
                    // counted as a duplicate.
                    publishProgress();
                }
            } while (c < complit);
            // Reached when the whole text has been parsed, or after a cancellation.
            return true;
        }
        @Override
        protected void onProgressUpdate(Void... values) {
            // Runs once per publishProgress call, so the listener can advance for each restored
            // record.
            getRtListener(BackupRestorer.this).restoreOneData();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            setRestoreOk(BackupRestorer.this, aBoolean);

            // Attachments are unpacked only when the backup includes them. Mark images below are
            // unpacked either way.
            if(isIncludeAttachFile(BackupRestorer.this))
            {
                int attachUnzipResult = ZIP_FILE_CONTINUE;
                switch(zipFileKind)
                {
                    case ZIP_FILE_BACKUP_NEW:
                    {
                        if(attachDocumnetFile!=null)
                            attachUnzipResult = unzip(mContext, attachDocumnetFile,
                                    AttachedFile.getNewSavePath(mContext));
                        else
                            Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
                    }
                    break;

                    case ZIP_FILE_BACKUP:
                    {
                        if(getAttachZipPath(BackupRestorer.this)!=null)
                            attachUnzipResult =unzip(mContext,getAttachZipPath(BackupRestorer.this),
                                    AttachedFile.getNewSavePath(mContext));
                        else
                            Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                if(attachUnzipResult == ZIP_FILE_UNFOUND)
                    Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
                else if(attachUnzipResult == ZIP_FILE_DAMAGE)
                    Toast.makeText(mContext, "첨부 파일이 손상되었습니다...", Toast.LENGTH_SHORT).show();
            }

            //==========================================================================================
            //달력 표시를 위한 이미지 파일의 압축을 해제합니다.
            int markUnzipResult = ZIP_FILE_CONTINUE;
            // A missing mark archive shows no message, unlike a missing attachment archive.
            switch(zipFileKind)
            {

                case ZIP_FILE_BACKUP:
                {
                    if(getMarkZipPath(BackupRestorer.this)!=null)
                    markUnzipResult = unzip(mContext, getMarkZipPath(BackupRestorer.this),
                CalendarData.getInternalMemoryPath(context));
                }
                break;

                case ZIP_FILE_BACKUP_NEW:
                {
                    if(markDocumentFile!=null)
                    markUnzipResult = unzip(mContext, markDocumentFile,
                            CalendarData.getInternalMemoryPath(context));
                }
                break;
            }

            if(markUnzipResult == ZIP_FILE_UNFOUND)
                Toast.makeText(mContext, "달력 표시 이미지 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
            else if(markUnzipResult == ZIP_FILE_DAMAGE)
                Toast.makeText(mContext, "달력 표시 이미지 파일이 손상되었습니다...", Toast.LENGTH_SHORT).show();


            // Sent last, after both archives have been unpacked.
            getRtListener(BackupRestorer.this).restoreEnd(Duplication);
        }
    }

    /**
     * This unzip result shows no message. It is also the starting value when no archive gets
     * unpacked.
     */
    public static final int ZIP_FILE_CONTINUE=113;

    public static final int ZIP_FILE_BACKUP_NEW=121;
    public  static final int ZIP_FILE_BACKUP=122;

    public static final int ZIP_FILE_UNFOUND=111;
    public static final int ZIP_FILE_DAMAGE=112;



    /**
     * Background task that walks the backup text one record at a time. Each record starts with a
     * color and a one-letter kind, both terminated by a space. Returns false on the first
     * malformed record.
     */
    public class RestoreTask5 extends AsyncTask<Void, Void ,Boolean>
    {

        public RestoreTask5(Context context)
        {this.context = context;}
   Context context;
   int Duplication = 0;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset before each run so a previous cancel or count does not carry over.
            setCancelRestore(false);
            Duplication = 0;
        }


        @Override
        protected void onCancelled() {
            Toast.makeText(mContext, R.string.event_cancel, Toast.LENGTH_SHORT).show();
            // AsyncTask skips onPostExecute after cancellation, so the listener is ended here
            // instead.
            getRtListener(BackupRestorer.this).restoreEnd(Duplication);
        }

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

		// AsyncTask 사용 : 데이터 백업/리스토어 - 화면 갱신 처리
		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			setRestoreOk(BackupRestorer.this, aBoolean);

			// 압축 해제 결과 : 111 파일 없음, 112 파일 손상, 113 처리 안 함
			int unzipResult = 113;

			if (isIncludeAttachFile(BackupRestorer.this)) {
				// 첨부 파일 붙여넣기
				if (zipFileKind == 121) {
					if (attachDocumnetFile != null)
						unzipResult = unzip(mContext, attachDocumnetFile, AttachedFile.getNewSavePath(mContext));
					else
						Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
				}
				else if (zipFileKind == 122){
					if (getAttachZipPath(BackupRestorer.this) != null)
						unzipResult = unzip(mContext, getAttachZipPath(BackupRestorer.this), AttachedFile.getNewSavePath(mContext));
					else
						Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
				}

				if (unzipResult == 111) {
					Toast.makeText(mContext, "첨부 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
				}
				else if (unzipResult == 112){
					Toast.makeText(mContext, "첨부 파일이 손상되었습니다...", Toast.LENGTH_SHORT).show();
				}
			}

			// 마크 화일(Zip)이 있으면 붙여넣기
			unzipResult = 113;

			// Unlike attachments, marks are restored whether or not attachments are included, and
			// a missing source shows no toast.
			if (zipFileKind == 121) {
				if (markDocumentFile != null)
					unzipResult = unzip(mContext, markDocumentFile, CalendarData.getInternalMemoryPath(context));
			}
			else if (zipFileKind == 122){
				if (getMarkZipPath(BackupRestorer.this) != null)
					unzipResult = unzip(mContext, getMarkZipPath(BackupRestorer.this), CalendarData.getInternalMemoryPath(context));
			}

			if (unzipResult == 111) {
				Toast.makeText(mContext, "달력 표시 이미지 파일이 존재하지 않습니다...", Toast.LENGTH_SHORT).show();
			}
			else if (unzipResult == 112){
				Toast.makeText(mContext, "달력 표시 이미지 파일이 손상되었습니다...", Toast.LENGTH_SHORT).show();
			}

			// Called after both unzip steps, whatever their results. It passes this task's own
			// Duplication, which shadows the outer field.
			getRtListener(BackupRestorer.this).restoreEnd(Duplication);

		}

		@Override
		protected void onProgressUpdate(Void... values) {
			// Runs on the UI thread once per publishProgress call.
			getRtListener(BackupRestorer.this).restoreOneData();
		}
    }

    // Accessors used by the restore tasks and by the version chain.
    static String getSchedule(BackupRestorer restorer) {
        return restorer.mSchedule;
    }

    static String isSchedule(BackupRestorer restorer) {
        return restorer.mSchedule;
    }

    static boolean isCancelRestore() {
        return cancelRestore;
    }

    static void setCancelRestore(boolean cancel) {
        cancelRestore = cancel;
    }

    void setRestoreOk(boolean ok) {
        restoreOk = ok;
    }

    static void setRestoreOk(BackupRestorer restorer, boolean ok) {
        restorer.restoreOk = ok;
    }

    boolean isIncludeAttachFile() {
        return includeAttachFile;
    }

    static boolean isIncludeAttachFile(BackupRestorer restorer) {
        return restorer.includeAttachFile;
    }

    static boolean shouldRestoreAttachFile(BackupRestorer restorer) {
        return restorer.includeAttachFile;
    }

    String getAttachZipPath() {
        return attachZipPath;
    }

    String getMarkZipPath() {
        return markZipPath;
    }

    static String getAttachZipPath(BackupRestorer restorer) {
        return restorer.attachZipPath;
    }

    static String getMarkZipPath(BackupRestorer restorer) {
        return restorer.markZipPath;
    }

    static RestoreListener getRtListener(BackupRestorer restorer) {
        return restorer.rtListener;
    }

    static RestoreListener getRestoreListener(BackupRestorer restorer) {
        return restorer.rtListener;
    }

    // Restores a text older than version 56: add55BackupDataToDB heads that chain.
    static void addBackupData(BackupRestorer restorer, Context context, RestoreTask restoreTask) {
        restorer.add55BackupDataToDB(context, restoreTask);
    }
}

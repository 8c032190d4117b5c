package lunarcalendar.backup;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import cyd.lunarcalendar.add_schedule.AttachImageDB;
import app.lunarcalendar.dbData;
import app.lunarcalendar.ScheduleDbHelper;
import java.util.ArrayList;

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

}

package lunarcalendar.backup;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import app.lunarcalendar.CalendarData;
import app.lunarcalendar.R;
import cyd.lunarcalendar.attachedfile.AttachedFile;

/**
 * Restores a backup, then unpacks its attachment and calendar mark image archives, and reports the
 * results to the restore listener.
 */
public class BackupRestorer {

    /**
     * This unzip result shows no message. It is also the starting value when no archive gets
     * unpacked.
     */
    public static final int ZIP_FILE_CONTINUE=113;

    /**
     * Must be ZIP_FILE_BACKUP_NEW (DocumentFile sources) or ZIP_FILE_BACKUP (path sources). Any
     * other value skips both unzip steps.
     */
    int zipFileKind;
    public DocumentFile attachDocumnetFile = null;
    public DocumentFile markDocumentFile = null;
    int Duplication = 0;
    Context mContext;

    public static final int ZIP_FILE_BACKUP_NEW=121;
    public  static final int ZIP_FILE_BACKUP=122;

    public static final int ZIP_FILE_UNFOUND=111;
    public static final int ZIP_FILE_DAMAGE=112;

    public class DefaultRestoreTask extends AsyncTask<Context, Void ,Boolean>{

        /**
         * This shadows the outer field, so restoreEnd receives this task's own count.
         */
        int Duplication = 0;
        Context context;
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


    }
}

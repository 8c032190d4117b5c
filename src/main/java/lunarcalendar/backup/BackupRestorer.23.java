package lunarcalendar.backup;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import app.lunarcalendar.CalendarData;
import app.lunarcalendar.R;
import cyd.lunarcalendar.attachedfile.AttachedFile;

public class BackupRestorer {
    int zipFileKind;
    public DocumentFile attachDocumnetFile = null;
    public DocumentFile markDocumentFile = null;
    int Duplication = 0;
    Context mContext;


    public class RestoreTask2 extends AsyncTask<Void, Void, Boolean> {
        int Duplication = 0;
        Context context;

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
    }
}

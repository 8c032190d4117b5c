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
    public DocumentFile attachDocumnetFile=null;
    public DocumentFile markDocumentFile=null;

    int Duplication = 0;
    Context mContext;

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
    }

    public class ExtractTask extends AsyncTask<Void, Void, Boolean> {

        int Duplication=0;
        Context context;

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
}

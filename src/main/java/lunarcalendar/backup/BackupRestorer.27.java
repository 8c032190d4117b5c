package lunarcalendar.backup;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import app.lunarcalendar.CalendarData;
import app.lunarcalendar.R;
import cyd.lunarcalendar.attachedfile.AttachedFile;

// 백업 이미지를 로컬 폴더에 압축 해제
public class BackupRestorer {

    public static final int UNZIP_FILENOTFOUND = 111;
    public static final int UNZIP_SIZEERROR = 112;

    public static final int ZIP_FILE_KIND_DOCUMENT = 121;
    public static final int ZIP_FILE_KIND_EXTERNAL = 122;

    /**
     * Picks the unzip source: a DocumentFile or a path. Any other value skips unzipping.
     */
    int zipFileKind;

    public DocumentFile attachDocumnetFile = null;
    public DocumentFile markDocumentFile = null;
    int Duplication = 0;
    Context mContext;

    public class RestoreTask4 extends AsyncTask<Void, Void, Boolean> {
        Context context;
        int Duplication=0;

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
    }

}

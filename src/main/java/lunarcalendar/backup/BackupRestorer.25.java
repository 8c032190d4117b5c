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

    public class RestoreTask3 extends AsyncTask<Void, Void, Boolean>{
        Context context;
        /**
         * Hides the outer Duplication, so restoreEnd reports this task's own count.
         */
        int Duplication = 0;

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
    }

}

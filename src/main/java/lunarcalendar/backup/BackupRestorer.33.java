package lunarcalendar.backup;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import app.lunarcalendar.CalendarData;
import cyd.lunarcalendar.attachedfile.AttachedFile;

public class BackupRestorer {

	Context mContext;
	// 121 : DocumentFile 사용, 122 : 경로(String) 사용
	int zipFileKind;

	private static class ShiftWorkIdPair{
		int shiftwork_backupId = -1;
		int shiftwork_restoreId = -1;
	}

	public DocumentFile attachDocumnetFile = null;
	public DocumentFile markDocumentFile = null;
	int Duplication = 0;

	// AsyncTask 사용 : 데이터 백업/리스토어 - 화면 갱신 처리
	public class RestoreTask5 extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... voids) {
			return restoreAllData();
		}

		int Duplication = 0;
		Context context;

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

}

package cyd.lunarcalendar.backup;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.lunarcalendar.R;

/**
 * 백업 데이터와 첨부파일을 복원한다.
 */
public class DatePickerDialogFragment {
		
	Context mContext;
	int zipFileKind;

	private String mSchedule;
	private String attachZipPath;
	public DocumentFile attachDocumnetFile = null;
	private String markZipPath;
	public DocumentFile markDocumentFile = null;
	private boolean includeAttachFile;
		
	/**
	 * Each task keeps its own count, and the listener receives the task's value.
	 */
	int Duplication = 0; // 중복 데이터 개수
	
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

	public class RestoreTask2 extends AsyncTask<Void, Void, Boolean> {
		int Duplication = 0; // 중복 데이터 개수
		Context context;
		
        public RestoreTask2(Context c) {
			context = c;
		}
        
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DatePickerDialogFragment.setCancelRestore(false);
			Duplication = 0; // 중복 데이터 개수
		}
        
        @Override
        protected void onCancelled() {
        	Toast.makeText(mContext, R.string.restore_cancel, Toast.LENGTH_SHORT).show();
        	DatePickerDialogFragment.getRtListener(DatePickerDialogFragment.this).restoreEnd(Duplication);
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
			Duplication = 0; // 중복 데이터 개수
		}

        @Override
        protected Integer doInBackground(Void... params) {
        	DatePickerDialogFragment.addBackupData(DatePickerDialogFragment.this, context, this);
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
			DatePickerDialogFragment.getRtListener(DatePickerDialogFragment.this).restoreOneData();
		}

        @Override
        protected void onCancelled() {
        	Toast.makeText(mContext, R.string.restore_cancel, Toast.LENGTH_SHORT).show();
        	DatePickerDialogFragment.getRtListener(DatePickerDialogFragment.this).restoreEnd(Duplication);
        }

        @Override
        protected void onPostExecute(Integer result) {
        	super.onPostExecute(result);
        	DatePickerDialogFragment.getRtListener(DatePickerDialogFragment.this).restoreEnd(Duplication);
        }
    }

	
	public interface RestoreListener {
		void restoreOneData();
		void restoreEnd(int duplication);
		void restoreStop(int duplication);
	}
}

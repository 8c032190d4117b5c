/*
 * Runs a two-tab screen that backs up and restores calendar schedules by one of three methods
 * stored in backupMethod: 0 and 1 use a local folder, and 101 uses cloud storage tied to a
 * signed-in account. Backup is handed to SelectBackupScheduleActivity along with the method and
 * the photo flag. A folder restore scans a picked document tree for lunar*.txt files and passes
 * the chosen one, plus its same-named mrk and zip files, to BackupRestorer. A cloud restore
 * downloads the text file, restores it chunk by chunk on an io thread, and then fetches and unzips
 * the photo archive. The selected method, the last tab, the login flag, the counters and the
 * cancel flag live in static fields, and loginNextJob tells successLogIn whether a backup, a
 * restore or nothing resumes after the login dialog and the sign-in result.
 */
package lunarcalendar.backup;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;


import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageReference;

import app.lunarcalendar.AppState;
import app.lunarcalendar.CalendarData;
import app.lunarcalendar.R;
import app.lunarcalendar.ScheduleDbHelper;
import cyd.lunarcalendar.attachedfile.FileUtils;
import app.lunarcalendar.etc.AppUtils;
import cyd.lunarcalendar.firebase.FirebaseAuthHelper;
import cyd.lunarcalendar.permission.ReadImagePermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 백업 복원 액티비티 클래스
 */
public class BackupRestoreActivity extends FragmentActivity implements LoginDialog.LoginListener,
        BackupRestorer.RestoreListener, BackupListDialog.BackupFileListener,
        RestoreCompletedDialog.RestoreCompletedListener
{
    /**
     * Set to true in onCreate so that the first selection event from the backup spinner after
     * setup is skipped. Without this, that event would rewrite backupMethod and the saved
     * preference before the user touches anything.
     */
    private static boolean backupSpinnerFirstRun;
    /**
     * Plays the same role for the restore spinner: its first selection event is ignored, so the
     * restore views are not rebuilt and backupMethod is not changed on startup.
     */
    private static boolean restoreSpinnerFirstRun;
    /**
     * Tells whether this screen treats the user as signed in. checkFirebaseLogin and successLogIn
     * set it; onCreate, failLogIn and the sign-out click handlers clear it. The start buttons read
     * it to choose between opening the login dialog and running the job directly.
     */
    private static boolean firebaseLogIn;
    /**
     * Serves two roles: it marks the backup tab in backupOrRestore, and as a loginNextJob value it
     * makes successLogIn call runBackup.
     */
    final int BACKUP = 11; // 백업 실행을 의미
    /**
     * Also has two roles: it marks the restore tab, and as loginNextJob it makes successLogIn call
     * runRestore.
     */
    final int RESTORE = 22; // 복원 실행을 의미
    /**
     * Used only as a loginNextJob value, for a login started from the help text; after success
     * nothing but the logout text update follows.
     */
    final int SHOW_LOGIN = 33;  // 로그인 화면 보여주기를 의미
    /**
     * Holds BACKUP or RESTORE for the tab shown last. The setHelp2Text_ methods pick their target
     * view from it, and finishOrStopRestore stops a restore only when it equals RESTORE.
     */
    private static int backupOrRestore; // 2개중 마지막으로 실행된걸 뜻함
    /**
     * Both spinners write this one field, but the restore spinner only ever sets 1 or 101, so 0
     * comes only from the backup spinner or the saved preference. onCreate replaces the initial 1
     * with the saved "method" preference, which defaults to 101.
     */
    private static int backupMethod = 1; // 백업 방식. 0: sd카드, 1: usb 케이블 pc 전송, 101: 클라우드
    /**
     * The listeners on the restore spinner reassign this field to the same checkbox view; the
     * checked-change listener set in onCreate reads it to undo the check.
     */
    CheckBox attachPhotoCheckBox;
    /**
     * Opened in onCreate. The cloud restore loop reads its last inserted id after each "ok" chunk,
     * and the photo checkbox asks it whether any schedule has a photo.
     */
    ScheduleDbHelper scheduleDB;
    // 백업
    private static final int FIREBASE_SIGN_IN_BACKUP = 503;// 구글파이어베이스 백업시 로그인 결과
    /**
     * Set only by the photo checkbox and reset to false in onCreate. It goes to
     * SelectBackupScheduleActivity as "attachfile" and to addBackupDataToDB for folder restores.
     */
    public static boolean includeAttachPhoto; // 첨부 사진 포함으로 백업 복원
    /**
     * Request code for the folder picker opened by runRestore; only results with this code trigger
     * the folder scan in onActivityResult.
     */
    public static final int FROMSDCARD = 1201;	// 외부 저장 폴더 선택
    // 복원
    private static int count;   // 작업 처리 건수
    /**
     * Written by firebaseLogIn(int) before the login dialog opens and read by successLogIn once
     * sign-in succeeds. Because it is static, the value stays the same across the sign-in activity
     * round trip.
     */
    private static int loginNextJob;	// 로그인 후에 할 일 종류 선언
    /**
     * Holds the restorer of the current run so that finishOrStopRestore can call cancelRestoring
     * on it; each restore replaces it with a new instance.
     */
    BackupRestorer loadBackupFile = null;
    /**
     * Set by restoreData. The download and delete methods dereference this field and firebaseUser,
     * so they must run only after restoreData has filled them.
     */
    private FirebaseStorage firebaseStorage = null; // 클라우드 백업 관련
    /**
     * Refreshed from the helper in restoreData; the cloud path uses its uid as the folder name in
     * storage.
     */
    private FirebaseUser firebaseUser = null;       // 클라우드 백업 관련
    /**
     * Index 0 is the text file that is downloaded and restored first. Index 1 is downloaded and
     * unzipped into internal memory as the photo step, and deleteCloudBackupFile removes both
     * index 0 and index 1.
     */
    public static String[] cloudBackupFilename  // 클라우드에 업로드된(했던) 백업 파일 명
            = new String[]{"cloudbackup.txt","cloudbackup.mrk","cloudbackup.zip"};
    /**
     * Tried only when the current text file cannot be downloaded. It has the same index layout, so
     * the photo and delete steps then use these names.
     */
    String[] oldCloudBackupFilename = new String[]{"autobackup.txt","autobackup.mrk","autobackup.zip"};
    /**
     * Checked at the top of every pass of the background restore loop, so cancelling takes effect
     * between chunks. finishOrStopRestore sets it, and doOnSubscribe clears it when a new cloud
     * restore starts.
     */
    private static boolean cancelCloudRestore; // 클라우드 복원 취소
    // 외부 폴더 복원 관련
    DocumentFile documentFile = null;   // 선택한 백업 파일이 있는 외부폴더
    /**
     * Listing taken when the folder was picked; every index held in backupFileList points into
     * this array.
     */
    DocumentFile[] documentFileList = null;	// 선택한 폴더에 있는 파일들
    /**
     * Positions of listing entries that passed the backup name filter. A whichSelect value indexes
     * this list, not documentFileList directly.
     */
    ArrayList<Integer> backupFileList = new ArrayList<>();  // 폴더의 파일 중에 백업 파일의 위치 리스트
    /**
     * Built only when more than one backup file is found, in the same order as backupFileList, so
     * a row chosen in the dialog maps back to its entry by position.
     */
    String[] backupFileNameList = null;   // 백업 파일 명
    /**
     * Parallel to backupFileNameList; each entry is the file's last-modified time formatted for
     * the dialog.
     */
    String[] backupFileDateList = null; // 백업 파일 작성 일자
    /**
     * Set in onActivityResult once several backup files are found, and consumed once by onResume,
     * which then shows the file list dialog. runRestore clears it so a stale list is not shown.
     */
    private boolean runShowDialogSelectBackupFile_onResume = false;    // Activity가 resume 상태가 되면 dialog 보여주기
    /**
     * restoreCloudData assigns it from the array whose download succeeded, so the text file read,
     * the photo download and the deletion all use one name set.
     */
    String[] backupFileName = new String[3];    // 복원중인 클라우드 백업 파일 명
    /**
     * True while a restore runs. finishOrStopRestore reads it to decide between cancelling and
     * leaving the screen, and every end path of a restore clears it.
     */
    private boolean isRestoring = false;    // 복원 진행중 여부
    /**
     * Handed to the permission helper for the app-settings dialog; its callback does nothing with
     * the result.
     */
    ActivityResultLauncher<Intent> photoResultLauncher;

    /**
     * registerForActivityResult must be called before the activity reaches the started state, and
     * calling it in the constructor meets that rule.
     */
    public BackupRestoreActivity() {
        photoResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                    }
                });
    }

    /**
     * 파이어베이스 로그인 여부를 확인해서 로그인 상태를 표시하고 로그인 정보를 저장함
     */
    private void checkFirebaseLogin() {
        // Reads the current user through the helper. If a user is signed in, it copies the uid and
        // email into the "autobackup" preferences, shows the logout text and sets the flag. If
        // not, it only shows the login text and leaves firebaseLogIn unchanged.
        FirebaseAuthHelper firebaseAuth = new FirebaseAuthHelper();
        FirebaseUser firebaseUser = firebaseAuth.getFirebaseUser();
        if (firebaseUser == null) {  // 로그인 안했으면 로그인 필요 표시
            setHelp2Text_LogIn();
        } else {
            // 파이어 베이스 계정 로그인이 되어 있으면 여기로 옴
            final String PREF_NAME = "autobackup";
            SharedPreferences sf = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
            SharedPreferences.Editor spEditor = sf.edit();
            spEditor.putString("uid", firebaseUser.getUid());
            spEditor.putString("email", firebaseUser.getEmail());
            spEditor.apply();
            // setHelp2Text_LogOut writes into a view chosen by backupOrRestore, so callers must
            // set the tab before calling this method.
            setHelp2Text_LogOut();
            firebaseLogIn = true;
        }
    }

    /**
     * 삭제 체크박스가 선택되어 있으면 파이어베이스 클라우드에 있는 백업 파일 2개 삭제
     *
     * @param backupFileName
     */
    private void deleteCloudBackupFile(String[] backupFileName) {
        // Deletes nothing unless the checkbox is checked. The cloud restore tab shows that
        // checkbox and checks it again each time, so deleting by default follows a cloud restore.
        // Only the delete of the text file reports a failure, with a toast.
        CheckBox deleteCloudFileCheckBox = findViewById(R.id.delete_clouddata_checkBox);
        if (deleteCloudFileCheckBox.isChecked()) {
            String uid = firebaseUser.getUid();
            StorageReference storageRef = firebaseStorage.getReference();
            // The path is uid + "/" + name, the same layout used for downloads; for a uid "abc"
            // the first delete targets "abc/cloudbackup.txt".
            StorageReference desertRef = storageRef.child(uid + "/" + backupFileName[0]);
            desertRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    Toast toast = Toast.makeText(BackupRestoreActivity.this, R.string.failed_delete_backupfile, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
            // Issued right away without waiting for the first delete. Each delete succeeds or
            // fails on its own, and a failure here is not shown.
            desertRef = storageRef.child(uid + "/" + backupFileName[1]);
            desertRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                }
            });
        }
    }

    /**
     * 파이어베이스 클라우드에 있는 백업파일 중에 이미지 백업 대상있으면 다운 받아서 복원 서비스 함.
     */
    private void downAndRestoreCloudBackupImageFile(String[] backupFileName) {
        // Downloads entry 1 to the download folder and unzips it into internal memory. Only an
        // unzip result of 110 counts as success and leads to cloud deletion. The local copy is
        // removed after the unzip, whatever its result.
        String uid = firebaseUser.getUid();
        StorageReference storageRef = firebaseStorage.getReference();
        StorageReference desertRef = storageRef.child(uid + "/" + backupFileName[1]);
        File localFile = new File(CalendarData.getDownloadPathString(this) + backupFileName[1]);
        desertRef.getFile(localFile)
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        // Checks that the downloaded file exists before unzipping; if it is
                        // missing, nothing is shown and neither the local nor the cloud files are
                        // touched.
                        if (AppUtils.existFile(CalendarData.getDownloadPathString(BackupRestoreActivity.this) + backupFileName[1])) {
                            int result = BackupRestorer.unzip(BackupRestoreActivity.this,
                                    CalendarData.getDownloadPathString(BackupRestoreActivity.this) + backupFileName[1],
                                    CalendarData.getInternalMemoryPath(BackupRestoreActivity.this));
                            // Any unzip result other than 110 shows the photo error toast and
                            // keeps the cloud files.
                            if (result == 110) {
                                Toast toast = Toast.makeText(
                                        BackupRestoreActivity.this, R.string.backup_completed, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                deleteCloudBackupFile(backupFileName);
                            } else {
                                Toast toast = Toast.makeText(
                                        BackupRestoreActivity.this, R.string.have_error_restore_photo, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                            AppUtils.deleteFile(CalendarData.getDownloadPathString(BackupRestoreActivity.this) + backupFileName[1]);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // Handle failed download
                        AppUtils.deleteFile(CalendarData.getDownloadPathString(BackupRestoreActivity.this) + backupFileName[1]);
                        // This runs only after the text restore returned 10, so even a failed
                        // photo download still deletes the cloud pair when the checkbox asks for
                        // it.
                        deleteCloudBackupFile(backupFileName);   // 클라우드 백업 파일이 있으면 삭제해줌
                    }
                });
    }

    /**
     * 파이어베이스 클라우드에 있는 백업파일 중에 텍스트 백업 파일이 있으면 다운받아서 복원 실행
     */
    private void downAndRestoreCloudBackupScheduleFile() {
        // Downloads the text file under the current name. If that fails, it tries the old name,
        // then calls restoreCloudData with whichever name array matched. Only when both downloads
        // fail does it end the restore with an error message.
        String uid = firebaseUser.getUid();
        StorageReference storageRef = firebaseStorage.getReference();
        StorageReference desertRef = storageRef.child(uid + "/" + cloudBackupFilename[0]);
        // The local path is the download folder plus the name; restoreCloudData reads the text
        // back from this same path.
        File localFile = new File(CalendarData.getDownloadPathString(this) + cloudBackupFilename[0]);
        desertRef.getFile(localFile)
                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                        // 텍스트 백업 파일이 있으면 복원 작업 실행
                        restoreCloudData(cloudBackupFilename);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        // 이전버전 백업 파일명으로 할 수 있는지 확인
                        StorageReference oldDesertRef = storageRef.child(uid + "/" + oldCloudBackupFilename[0]);
                        File oldLocalFile = new File(CalendarData.getDownloadPathString(BackupRestoreActivity.this) +
                                oldCloudBackupFilename[0]);
                        oldDesertRef.getFile(oldLocalFile)
                                .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                                    @Override
                                    public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                                        // 텍스트 백업 파일이 있으면 복원 작업 실행
                                        restoreCloudData(oldCloudBackupFilename);
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception exception) {
                                        // Both downloads failed, so the waiting image is hidden
                                        // and the restore ends here without the completion dialog.
                                        ImageView waitImageView = findViewById(R.id.restore_wait_imageView);
                                        waitImageView.setVisibility(View.GONE);
                                        // The failure is cast to StorageException and its error
                                        // code picks a fixed message; codes not listed below fall
                                        // back to the exception's own message.
                                        StorageException storageException = (StorageException)exception;
                                        switch (storageException.getErrorCode()) {
                                            case StorageException.ERROR_CANCELED:
                                                ((TextView)(findViewById(R.id.restore_textView)))
                                                        .setText("백업이 취소되었습니다.");
                                                break;
                                            case StorageException.ERROR_INVALID_CHECKSUM:
                                                ((TextView)(findViewById(R.id.restore_textView)))
                                                        .setText("백업 파일에 오류가 있습니다.");
                                                break;
                                            case StorageException.ERROR_NOT_AUTHENTICATED:
                                                ((TextView)(findViewById(R.id.restore_textView)))
                                                        .setText("인증되지 않았습니다.");
                                                break;
                                            case StorageException.ERROR_NOT_AUTHORIZED:
                                                ((TextView)(findViewById(R.id.restore_textView)))
                                                        .setText("승인되지 않았습니다.");
                                                break;
                                            case StorageException.ERROR_OBJECT_NOT_FOUND:
                                                ((TextView)(findViewById(R.id.restore_textView)))
                                                        .setText("백업 파일이 없습니다.");
                                                break;
                                            case StorageException.ERROR_BUCKET_NOT_FOUND:
                                                ((TextView)(findViewById(R.id.restore_textView)))
                                                        .setText("버킷을 찾을 수 없습니다.");
                                                break;
                                            case StorageException.ERROR_PROJECT_NOT_FOUND:
                                                ((TextView)(findViewById(R.id.restore_textView)))
                                                        .setText("프로젝트를 찾을 수 없습니다.");
                                                break;
                                            case StorageException.ERROR_QUOTA_EXCEEDED:
                                                ((TextView)(findViewById(R.id.restore_textView)))
                                                        .setText("용량을 초과하였습니다.");
                                                break;
                                            case StorageException.ERROR_RETRY_LIMIT_EXCEEDED:
                                                ((TextView)(findViewById(R.id.restore_textView)))
                                                        .setText("재시도 횟수가 초과하였습니다.");
                                                break;
                                            case StorageException.ERROR_UNKNOWN:
                                                ((TextView)(findViewById(R.id.restore_textView)))
                                                        .setText("알수 없는 오류입니다.");
                                                break;
                                            default:
                                                ((TextView)(findViewById(R.id.restore_textView)))
                                                        .setText(exception.getMessage());
                                                break;
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * 이전 화면으로 복귀하거나 복원중지 실행
     */
    private void finishOrStopRestore() {
        // Only on the restore tab during a run does this cancel instead of leaving. It clears
        // isRestoring and raises both cancel paths, the restorer and the cloud flag, because only
        // one kind is running. A first back press during a restore cancels it; a second one
        // finishes the activity.
        if (backupOrRestore == RESTORE) {// 복원 도중이면 복원 중지
            if (isRestoring) {
                isRestoring = false;
                if (loadBackupFile != null) {
                    loadBackupFile.cancelRestoring();
                }
                cancelCloudRestore = true;
            } else {  // 복원 도중 아니면 이전 화면
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 구글 파이어베이스 이메일 로그인
     */
    private void firebaseLogIn(int calledActivity) {
        // Records what to run after success, then adds the login dialog, which answers through
        // okLogin or cancelLogin. commitAllowingStateLoss lets the add go through even after the
        // state has been saved.
        loginNextJob = calledActivity;
        LoginDialog dialog = LoginDialog.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(dialog, "ShowDialogFirebaseLogInOrNot").commitAllowingStateLoss();
    }

    /**
     * Duplicates found in the current cloud run. It is reset inside the background callable and
     * read on the main thread by the progress text and the completion dialog.
     */
    int Duplication_Cloud = 0;
    /**
     * 클라우드에서 받은 텍스트 백업 파일로 백그라운드에서 복원을 실행하고 결과를 보여줌.
     */
    private void restoreCloudData(final String[] backupFileName) {
        // The callable runs on an io thread. It reads the whole text file and repeatedly calls
        // restoreCloudBackupData with the current offset and last id. The prefix of each returned
        // string tells the outcome and the digits after it give the next offset. The integer
        // returned is handled by the subscriber on the main thread, and the subscription is kept
        // in AppState.mDisposables.
        AppState.mDisposables.add(Single.fromCallable(()->{
            this.backupFileName = backupFileName;
            Duplication_Cloud = 0;
            // Set at the start so that a back press during the run cancels the restore instead of
            // closing the screen.
            isRestoring = true;

            // 백업 파일에서 백업 데이터 읽기, 압축이 풀린 상태 텍스트 파일에서 읽기
            String originalBackupJson = AppUtils.readFromFile
                    (CalendarData.getDownloadPathString(this) + this.backupFileName[0]);
            // Return codes: 10 means normal end, 11 a failure, 12 an empty file and 13 a cancel.
            // The subscriber below switches on these same values.
            if (originalBackupJson == null) {   // 백업 텍스트 파일에 오류 있음
                return 11;
            }
            // This is String.length(), a count of characters, and the offsets returned by the
            // restorer are compared against it.
            int bytesTotal = originalBackupJson.length();
            if (bytesTotal == 0) {  // 백업 텍스트 파일이 비었음
                return 12;
            }

            loadBackupFile = new BackupRestorer(this);
            int bytesDone = 0;
            // Starts at -10000 and goes back to that value after a duplicate. After an "ok" chunk
            // it takes the database's last id, and each call passes it to the next chunk.
            int lastDBID = -10000;
            do {
                // Returning here skips the file deletion below, so a cancelled run leaves the
                // downloaded text file in place.
                if (cancelCloudRestore) {
                    return 13;  // 클라우드 복원 취소
                }
                String result = loadBackupFile.restoreCloudBackupData
                        (this, originalBackupJson, false, bytesDone, lastDBID);
                // The prefix "ok" is 2 characters, so "ok350" sets bytesDone to 350, counts one
                // item and refreshes lastDBID. The prefix "duplication" is 11 characters, so
                // "duplication420" gives 420.
                if (result.startsWith("ok")) {
                    count++;
                    bytesDone = Integer.parseInt(result.substring(2));
                    lastDBID = scheduleDB.getLastDB_ID();
                } else if (result.startsWith("duplication")) {
                    count++;
                    Duplication_Cloud++;
                    bytesDone = Integer.parseInt(result.substring(11));
                    lastDBID = -10000;
                } else if (result.startsWith("noschedule")) {
                    bytesDone = Integer.parseInt(result.substring(10));
                    continue;
                } else {
                    // Any other reply ends the loop; the offset then stays below bytesTotal and
                    // the run returns 11.
                    break;
                }
                final TextView restoreTextView
                        = findViewById(R.id.restore_textView);
                // The loop runs off the main thread, so the progress text is posted to the view's
                // UI queue. With count 5 and 2 duplicates it reads the restored-count string
                // followed by "5(중복 : 2)".
                restoreTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Duplication_Cloud != 0) {
                            ((TextView)findViewById(R.id.restore_textView))
                                    .setText(getString(R.string.restored_count_) + count + "(중복 : " + Duplication_Cloud + ")");
                        } else {
                            ((TextView)findViewById(R.id.restore_textView))
                                    .setText(getString(R.string.restored_count_) + count);
                        }
                    }
                });
            } while (bytesDone < bytesTotal);

            // 백업 텍스트 파일 지우기
            String fileToDelete = CalendarData.getDownloadPathString(this) + this.backupFileName[0];
            // Reached after the loop ends by running out of text or by the break; the early
            // returns for 11, 12 and 13 skip this step.
            AppUtils.deleteFile(fileToDelete);

            if (bytesDone >= bytesTotal) {
                return 10;  // 정상 종료
            } else {
                return 11;  // 실패 종료
            }
        }).subscribeOn(Schedulers.io()).doOnSubscribe((handle)->{
            // 클라우드 복원 실행 시작
            // subscribeOn comes first, so this start step runs on the calling (main) thread,
            // where the views may be changed.
            cancelCloudRestore = false;
            // count is static and shared with restoreOneData, so it is zeroed before the first
            // progress post of the run.
            count = 0;
            ImageView waitImageView = findViewById(R.id.restore_wait_imageView);
            waitImageView.setVisibility(View.GONE);
            TextView restore_textView = findViewById(R.id.restore_textView);
            restore_textView.setText(R.string.restore_started);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe((integer)->{
            switch (integer) {
                case 11:    // 실패한 경우
                    showDialog_restoreEnd(Duplication_Cloud, getString(R.string.have_error));
                    break;
                case 12:    // 백업한 일정이 없는 경우
                    ImageView waitImageView = findViewById(R.id.restore_wait_imageView);
                    waitImageView.setVisibility(View.GONE);
                    TextView restore_textView = findViewById(R.id.restore_textView);
                    restore_textView.setText(R.string.backup_is_empty);
                    break;
                case 10:
                    // The photo download is started asynchronously and the completion dialog
                    // appears right away; the photo toasts arrive later, separately.
                    downAndRestoreCloudBackupImageFile(backupFileName);// 사진 복원 작업 실행
                    showDialog_restoreEnd(Duplication_Cloud, getString(R.string.backup_completed));
                    break;
                case 13:
                    showDialog_restoreEnd(Duplication_Cloud, getString(R.string.stop_restore));
                    break;
                default:
                    break;
            }
            // Cleared after every result code, including the unhandled default.
            isRestoring = false;
        }));
    }

    /**
     * 외부 폴더에서 선택한 백업 파일을 읽어서 복원 실행
     *
     * @param filename
     * @param whichSelect
     */
    private void restoreBackupFileFromSDcard(String filename, int whichSelect) {
        // 텍스트 백업 파일과 같은 이름의 mrk, zip 백업 파일 구하기
        int filenameLength = filename.length();
        // The sibling names replace the last three characters: "lunar0101.txt" gives
        // "lunar0101.mrk" and "lunar0101.zip". findFile returns null when a file is missing, and
        // any null is passed on to the restorer as is.
        String markerFilename = filename.substring(0, filenameLength-3) + "mrk";
        DocumentFile markerDocumentFile = documentFile.findFile(markerFilename);
        String zipFilename = filename.substring(0, filenameLength-3) + "zip";
        DocumentFile zipDocumentFile = documentFile.findFile(zipFilename);

        // Reads from the entry picked through backupFileList by whichSelect, so filename must be
        // the name of that same entry for the mrk and zip lookup to match.
        String backupFileText = AppUtils.readFromFile(
                this, documentFileList[backupFileList.get(whichSelect)]);
        if (backupFileText == null) {   // 백업 텍스트 파일에 오류 있음
            showDialog_restoreEnd(0, getString(R.string.have_error));
        } else {
            loadBackupFile = new BackupRestorer(this);
            // count is zeroed before the restorer starts so that restoreOneData callbacks count up
            // from one.
            isRestoring = true;
            count = 0;
            int result = loadBackupFile.addBackupDataToDB(
                    this, backupFileText,
                    zipDocumentFile, includeAttachPhoto, markerDocumentFile);
            // Codes 11 and 12 clear isRestoring here. For code 14 and for any other code,
            // isRestoring stays true until the restorer calls restoreEnd or restoreStop.
            switch (result) {
                case 11:    // 실패한 경우
                    showDialog_restoreEnd(0, getString(R.string.have_error));
                    isRestoring = false;
                    break;
                case 12:    // 일정이 없는 경우
                    ImageView waitImageView = findViewById(R.id.restore_wait_imageView);
                    waitImageView.setVisibility(View.GONE);
                    TextView restore_textView = findViewById(R.id.restore_textView);
                    restore_textView.setText(R.string.backup_is_empty);
                    isRestoring = false;
                    break;
                // Code 14 resets the progress area to the bare restored-count text, centred, and
                // hides the login line and the cancel icon.
                case 14:
                    ImageView waitImageView_ = findViewById(R.id.restore_wait_imageView);
                    waitImageView_.setVisibility(View.GONE);
                    TextView restoreTextView = findViewById(R.id.restore_textView);
                    restoreTextView.setVisibility(View.VISIBLE);
                    restoreTextView.setText(R.string.restored_count_);
                    restoreTextView.setGravity(Gravity.CENTER);
                    TextView cancelTextView = findViewById(R.id.restoring_count_textView);
                    cancelTextView.setVisibility(View.GONE);
                    ImageView cancel_drawableImageView = findViewById(R.id.cancel_imageView);
                    cancel_drawableImageView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 로그인 되어 있으면 클라우드 백업 파일을 받아서 복원 실행, 로그인이 안되어 있으면 오류 표시
     */
    private void restoreData() {
        // Refreshes firebaseUser and creates firebaseStorage before any download; the later
        // asynchronous steps dereference both fields.
        FirebaseAuthHelper firebaseAuth = new FirebaseAuthHelper();
        firebaseUser = firebaseAuth.getFirebaseUser();
        if (firebaseUser != null) {
            // 파이어베이스 클라우드에서 백업 파일을 다운 받아서 복원함.
            firebaseStorage = FirebaseStorage.getInstance();
            downAndRestoreCloudBackupScheduleFile();    // 텍스트 백업 파일 다운받아서 복원 부터 실행
        } else {
            // With no signed-in user, no download starts, and only the waiting image and the text
            // show the error.
            ImageView waitImageView = findViewById(R.id.restore_wait_imageView);  // 실패 표시
            waitImageView.setVisibility(View.GONE);
            TextView restore_textView = findViewById(R.id.restore_textView);
            restore_textView.setText(R.string.have_error_autobackup_login);
        }
    }

    /**
     * 백업 버튼을 누르면 백업 시작
     */
    private void runBackup() {
        // Passes the method as "kind" and the photo flag as "attachfile" to the schedule list,
        // then finishes this screen so the backup goes on there. An IllegalStateException from
        // this step is swallowed.
        try {
            Intent scheduleListIntent = new Intent(BackupRestoreActivity.this, SelectBackupScheduleActivity.class);
            scheduleListIntent.putExtra("kind", backupMethod);
            scheduleListIntent.putExtra("attachfile", includeAttachPhoto);
            startActivity(scheduleListIntent); // 일정 목록보여주기 실행
            finish();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * 복원 버튼을 누르면 복원 시작
     */
    private void runRestore() {
        // Methods 0 and 1 both open the folder picker at the external storage root with request
        // code FROMSDCARD, and the scan happens in onActivityResult. Method 101 resets the
        // progress views and starts the cloud path; any other value does nothing.
        switch (backupMethod) {
            case 0:
            case 1:
                // Clears a list that may still be pending from an earlier pick, so onResume does
                // not show an out-of-date file list.
                runShowDialogSelectBackupFile_onResume = false;
                FileUtils.openDirectory(this, Uri.fromFile(Environment.getExternalStorageDirectory()), FROMSDCARD);
                break;
            case 101:
                ImageView waitImageView_ = findViewById(R.id.restore_wait_imageView);
                waitImageView_.setVisibility(View.GONE);
                TextView restoreTextView = findViewById(R.id.restore_textView);
                restoreTextView.setVisibility(View.VISIBLE);
                restoreTextView.setText(R.string.restored_count_);
                restoreTextView.setGravity(Gravity.CENTER);
                TextView cancelTextView = findViewById(R.id.restoring_count_textView);
                cancelTextView.setVisibility(View.GONE);
                ImageView cancel_drawableImageView = findViewById(R.id.cancel_imageView);
                cancel_drawableImageView.setVisibility(View.GONE);
                restoreData();    // 클라우드 복원 시작
                break;
            default:
                break;
        }
    }

    /**
     * 저장 폴더에서 복원될 백업 파일들 선택하는 Dialog 표시
     */
    private void runShowDialogSelectBackupFile() {
        // The dialog reads the names under "name" and the dates under "date". The rows it returns
        // come back through selectedBackupFile as positions into backupFileList.
        BackupListDialog selectBackupFileDialog = BackupListDialog.newInstance();
        // 파일명과 날짜를 arguments에 저장
        Bundle args = new Bundle();
        args.putStringArray("name", backupFileNameList); // 백업 파일명 리스트
        args.putStringArray("date", backupFileDateList); // 백업 파일 생성 일자 리스트
        selectBackupFileDialog.setArguments(args);
        // 끝
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .add(selectBackupFileDialog, "ShowDialogSelectBackupFile")
                .commitAllowingStateLoss();
    }

    /**
     * 백업 탭을 선택함
     */
    private void setBackupAnniversary() {
        // 백업, 복원 탭 글자색과 밑줄 표시
        TextView textView = findViewById(R.id.backup_textView);
        // Highlights the backup tab with black text and a blue underline, and dims the restore tab
        // and removes its underline.
        textView.setTextColor(Color.BLACK);
        textView = findViewById(R.id.backup_textView_1);
        textView.setBackgroundColor(0xFF1292FF);
        textView = findViewById(R.id.restore_tab_textView);
        textView.setTextColor(0xFFDDDDDD);
        textView = findViewById(R.id.restore_textView_1);
        textView.setBackgroundColor(Color.TRANSPARENT);
        //백업 탭레이아웃 보여주고 나머지 숨기기
        findViewById(R.id.backup_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.restore_layout).setVisibility(View.GONE);
        findViewById(R.id.backup_button_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.restore_button_layout).setVisibility(View.GONE);
        // Set before setbackupHelpText runs, because the cloud case calls checkFirebaseLogin, and
        // the login text it writes goes to the view chosen by backupOrRestore.
        backupOrRestore = BACKUP;

        setbackupHelpText();
        Button mainButton = findViewById(R.id.select_backup_button);
        mainButton.setText(R.string.run_backup_);
    }

    /**
     * 백업 화면에서 백업 방식에 따른 설명 텍스트를 설정해 줌.
     */
    private void setbackupHelpText() {
        // Keeps the spinner in step with backupMethod: 0 selects position 0, 1 selects 1 and 101
        // selects 2. The local cases show the description, image, photo checkbox and email row.
        // The cloud case hides them and lets checkFirebaseLogin rewrite the second description
        // line as a login or logout link.
        TextView description1TextView = findViewById(R.id.description1_textView);
        TextView description2TextView = findViewById(R.id.description2_textView);
        TextView description3TextView = findViewById(R.id.description3_textView);
        Spinner backupMethodSpinner = findViewById(R.id.backup_method_spinner);

        switch (backupMethod) {
            case 0:
                backupMethodSpinner.setSelection(0);  // sd카드로 백업
                description1TextView.setVisibility(View.VISIBLE);
                description2TextView.setVisibility(View.VISIBLE);
                description3TextView.setVisibility(View.VISIBLE);
                ImageView imageView = findViewById(R.id.backup_imageView);
                imageView.setVisibility(View.VISIBLE);
                description1TextView.setText(R.string.useof_sdcard_backup_);
                description2TextView.setText(R.string.backup_description1__);
                description3TextView.setText(R.string.backup_description1_1_);
                // The cloud case may have attached a login click handler to this same view, so the
                // local cases remove it and make the line plain text again.
                description2TextView.setOnClickListener(null);
                description2TextView.setClickable(false);
                CheckBox attachPhotoCheckBox = findViewById(R.id.attach_photo_checkBox);
                attachPhotoCheckBox.setVisibility(View.VISIBLE);
                LinearLayout emailCheckBoxLinearLayout = findViewById(R.id.email_checkBox_linearLayout);
                emailCheckBoxLinearLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                backupMethodSpinner.setSelection(1);  // usb케이블 pc 전송
                description1TextView.setVisibility(View.VISIBLE);
                description2TextView.setVisibility(View.VISIBLE);
                description3TextView.setVisibility(View.VISIBLE);
                ImageView imageView_ = findViewById(R.id.backup_imageView);
                imageView_.setVisibility(View.VISIBLE);
                description1TextView.setText(R.string.useof_pc_backup_);
                description2TextView.setText(R.string.backup_description2__);
                description3TextView.setText(R.string.backup_description2_1_);
                description2TextView.setOnClickListener(null);
                description2TextView.setClickable(false);
                CheckBox attachPhotoCheckBox_ = findViewById(R.id.attach_photo_checkBox);
                attachPhotoCheckBox_.setVisibility(View.VISIBLE);
                LinearLayout emailCheckBoxLinearLayout_ = findViewById(R.id.email_checkBox_linearLayout);
                emailCheckBoxLinearLayout_.setVisibility(View.VISIBLE);
                break;
            case 101:
                backupMethodSpinner.setSelection(2);  // 클라우드 드라이브
                description1TextView.setVisibility(View.VISIBLE);
                description1TextView.setText(R.string.useof_gcloud_backup_);
                description2TextView.setVisibility(View.VISIBLE);
                description2TextView.setText(R.string.need_login_for_);
                description3TextView.setVisibility(View.GONE);
                ImageView imageView__ = findViewById(R.id.backup_imageView);
                imageView__.setVisibility(View.GONE);
                CheckBox attachPhotoCheckBox__ = findViewById(R.id.attach_photo_checkBox);
                attachPhotoCheckBox__.setVisibility(View.GONE);
                LinearLayout emailCheckBoxLinearLayout__ = findViewById(R.id.email_checkBox_linearLayout);
                emailCheckBoxLinearLayout__.setVisibility(View.GONE);
                checkFirebaseLogin();
                break;
            default:
                break;
        }
    }

    /**
     * 복원 탭을 선택함.
     */
    private void setRestoreAnniversary() {
        // 백업, 복원 탭 글자색과 밑줄 표시
        TextView textView = findViewById(R.id.backup_textView);
        // Mirrors setBackupAnniversary: the restore tab becomes black with a blue underline, and
        // the backup tab is dimmed.
        textView.setTextColor(0xFFDDDDDD);
        textView = findViewById(R.id.backup_textView_1);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView = findViewById(R.id.restore_tab_textView);
        textView.setTextColor(Color.BLACK);
        textView = findViewById(R.id.restore_textView_1);
        textView.setBackgroundColor(0xFF1292FF);

        // 복원 탭레이아웃 보여주고 나머지 숨기기
        findViewById(R.id.backup_layout).setVisibility(View.GONE);
        findViewById(R.id.restore_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.backup_button_layout).setVisibility(View.GONE);
        findViewById(R.id.restore_button_layout).setVisibility(View.VISIBLE);
        backupOrRestore = RESTORE;

        Spinner restoreMethodSpinner = findViewById(R.id.restore_method_spinner);
        // The restore spinner has only two positions, folder and cloud, so backup methods 0 and 1
        // both select position 0.
        switch (backupMethod) {
            case 0:
            case 1:
                restoreMethodSpinner.setSelection(0);  // sd카드로 백업
                ImageView wait_imageView = findViewById(R.id.restore_wait_imageView);
                wait_imageView.setVisibility(View.VISIBLE);
                TextView restore_textView = findViewById(R.id.restore_textView);
                restore_textView.setVisibility(View.VISIBLE);
                restore_textView.setText(R.string.search_backup_file);
                restore_textView.setGravity(Gravity.START);
                TextView description2TextView = findViewById(R.id.restoring_count_textView);
                description2TextView.setVisibility(View.GONE);
                ImageView cancel_drawableImageView = findViewById(R.id.cancel_imageView);
                cancel_drawableImageView.setVisibility(View.GONE);
                description2TextView.setOnClickListener(null);
                description2TextView.setClickable(false);
                CheckBox delete_clouddata_checkBox = findViewById(R.id.delete_clouddata_checkBox);
                delete_clouddata_checkBox.setVisibility(View.GONE);
                Button mainButton = findViewById(R.id.select_backup_file_andrestore_button);
                mainButton.setText(R.string.select_backup_fileandrestore);
                break;
            case 101:
                restoreMethodSpinner.setSelection(1);  // 클라우드 드라이브
                ImageView wait_imageView_ = findViewById(R.id.restore_wait_imageView);
                wait_imageView_.setVisibility(View.VISIBLE);
                TextView restore_textView_ = findViewById(R.id.restore_textView);
                restore_textView_.setVisibility(View.VISIBLE);
                restore_textView_.setText(R.string.useof_gcloud_backup_);
                restore_textView_.setGravity(Gravity.START);
                TextView description2TextView_ = findViewById(R.id.restoring_count_textView);
                description2TextView_.setVisibility(View.VISIBLE);
                ImageView cancel_drawableImageView_ = findViewById(R.id.cancel_imageView);
                cancel_drawableImageView_.setVisibility(View.VISIBLE);
                description2TextView_.setText(R.string.need_login_for_);
                CheckBox delete_clouddata_checkBox_ = findViewById(R.id.delete_clouddata_checkBox);
                delete_clouddata_checkBox_.setVisibility(View.VISIBLE);
                // The checkbox is checked again each time the cloud restore view is shown, so the
                // cloud files are deleted after a restore unless the user unchecks it.
                delete_clouddata_checkBox_.setChecked(true);
                Button mainButton_ = findViewById(R.id.select_backup_file_andrestore_button);
                mainButton_.setText(R.string.cloudautobackup_and_restore);
                // Runs after backupOrRestore is set to RESTORE, so the login state is written into
                // restoring_count_textView.
                checkFirebaseLogin();   // 로그인 여부 체크해서 로그인 했다고 보이게 함.
                break;
            default:
                break;
        }
    }

    /**
     * 로그인이 필요함을 표시하고 누르면 로그인하게 함.
     */
    private void setHelp2Text_LogIn() {
        // Shows the need-login text followed by a blue link, on the backup or restore view
        // according to the current tab. A click signs out if the user is marked as signed in;
        // otherwise it opens the login dialog with SHOW_LOGIN, so no job starts after success.
        switch (backupOrRestore){
            case BACKUP:    // 백업 시
                // Flag 0 passed to Html.fromHtml is the legacy parsing mode, which turns the font
                // tag into a coloured span.
                Spanned needLogInSpanned = Html.fromHtml(getString(R.string.need_login_for_) +
                        "<font color='#1852fe'>" + getString(R.string.goto_login) + "</font>", 0);
                TextView description2_textView = findViewById(R.id.description2_textView);
                description2_textView.setText(needLogInSpanned);
                description2_textView.setVisibility(View.VISIBLE);
                description2_textView.setClickable(true);
                description2_textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (firebaseLogIn) {
                            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                            firebaseAuth.signOut();
                            firebaseLogIn = false;
                            Spanned needLogInSpanned = Html.fromHtml(getString(R.string.need_login_for_) +
                                    "<font color='#1852fe'>" + getString(R.string.goto_login) + "</font>", 0);
                            TextView description2TextView = findViewById(R.id.description2_textView);
                            description2TextView.setText(needLogInSpanned);
                        } else {
                            firebaseLogIn(SHOW_LOGIN);
                        }
                    }
                });
                break;
            case RESTORE:    // 복원 시
                Spanned needLogInSpanned_ = Html.fromHtml(getString(R.string.need_login_for_)
                        + "<font color='#1852fe'>" + getString(R.string.goto_login) + "</font>", 0);
                // On the restore tab, the login line is restoring_count_textView, not
                // restore_textView, which keeps showing the progress and result messages.
                TextView restore_textView = findViewById(R.id.restoring_count_textView);
                restore_textView.setText(needLogInSpanned_);
                TextView description2TextView = findViewById(R.id.restoring_count_textView);
                description2TextView.setVisibility(View.VISIBLE);
                ImageView cancel_drawableImageView = findViewById(R.id.cancel_imageView);
                cancel_drawableImageView.setVisibility(View.VISIBLE);
                description2TextView.setClickable(true);
                description2TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (firebaseLogIn) {
                            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                            firebaseAuth.signOut();
                            firebaseLogIn = false;
                            Spanned needLogInSpanned = Html.fromHtml(getString(R.string.need_login_for_) +
                                    "<font color='#1852fe'>" + getString(R.string.goto_login) + "</font>", 0);
                            TextView description2TextView = findViewById(R.id.restoring_count_textView);
                            description2TextView.setText(needLogInSpanned);
                        } else {
                            firebaseLogIn(SHOW_LOGIN);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 로그인 실패했음을 표시해줌
     */
    private void setHelp2Text_LogInFail() {
        // Same layout as setHelp2Text_LogIn, but the text starts with the login-failed string; the
        // click handler behaves the same way.
        switch (backupOrRestore){
            case BACKUP:    // 백업 시
                Spanned needLogInSpanned = Html.fromHtml(getString(R.string.failed_login_) +
                        "<font color='#1852fe'>" + getString(R.string.goto_login) + "</font>", 0);
                TextView description2TextView = findViewById(R.id.description2_textView);
                description2TextView.setText(needLogInSpanned);
                description2TextView.setVisibility(View.VISIBLE);
                description2TextView.setClickable(true);
                description2TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (firebaseLogIn) {
                            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                            firebaseAuth.signOut();
                            firebaseLogIn = false;
                            Spanned needLogInSpanned = Html.fromHtml(getString(R.string.need_login_for_) +
                                    "<font color='#1852fe'>" + getString(R.string.goto_login) + "</font>", 0);
                            TextView description2TextView = findViewById(R.id.description2_textView);
                            description2TextView.setText(needLogInSpanned);
                        } else {
                            firebaseLogIn(SHOW_LOGIN);
                        }
                    }
                });
                break;
            case RESTORE:    // 복원 시
                Spanned needLogInSpanned_ = Html.fromHtml(getString(R.string.failed_login_)
                        + "<font color='#1852fe'>" + getString(R.string.goto_login) + "</font>", 0);
                TextView restore_textView = findViewById(R.id.restoring_count_textView);
                restore_textView.setText(needLogInSpanned_);
                TextView restoringCountTextView = findViewById(R.id.restoring_count_textView);
                restoringCountTextView.setVisibility(View.VISIBLE);
                ImageView cancel_drawableImageView = findViewById(R.id.cancel_imageView);
                cancel_drawableImageView.setVisibility(View.VISIBLE);
                restoringCountTextView.setClickable(true);
                restoringCountTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (firebaseLogIn) {
                            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                            firebaseAuth.signOut();
                            firebaseLogIn = false;
                            Spanned needLogInSpanned = Html.fromHtml(getString(R.string.need_login_for_) +
                                    "<font color='#1852fe'>" + getString(R.string.goto_login) + "</font>");
                            TextView description2TextView = findViewById(R.id.restoring_count_textView);
                            description2TextView.setText(needLogInSpanned);
                        } else {
                            firebaseLogIn(SHOW_LOGIN);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 로그인 상태임을 표시하고 누르면 로그아웃하게 함.
     */
    private void setHelp2Text_LogOut() {
        // Shows the signed-in text with a blue logout link. The handler signs out, clears the flag
        // and replaces the text with the need-login link, and a later click opens the login
        // dialog.
        switch (backupOrRestore){
            case BACKUP:
                Spanned needLogInSpanned = Html.fromHtml(getString(R.string.have_login_for_) +
                        "<font color='#1852fe'>" + getString(R.string.goto_logout) + "</font>", 0);
                TextView description2TextView = findViewById(R.id.description2_textView);
                description2TextView.setText(needLogInSpanned);
                description2TextView.setVisibility(View.VISIBLE);
                description2TextView.setClickable(true);
                description2TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (firebaseLogIn) {
                            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                            firebaseAuth.signOut();
                            firebaseLogIn = false;
                            Spanned needLogInSpanned = Html.fromHtml(getString(R.string.need_login_for_) +
                                    "<font color='#1852fe'>" + getString(R.string.goto_login) + "</font>", 0);
                            TextView description2TextView = findViewById(R.id.description2_textView);
                            description2TextView.setText(needLogInSpanned);
                        } else {
                            firebaseLogIn(SHOW_LOGIN);
                        }
                    }
                });
                break;
            case RESTORE:
                Spanned needLogInSpanned_ = Html.fromHtml(getString(R.string.have_login_for_)
                        + "<font color='#1852fe'>" + getString(R.string.goto_logout) + "</font>", 0);
                TextView restore_textView = findViewById(R.id.restoring_count_textView);
                restore_textView.setText(needLogInSpanned_);
                TextView restoringCountTextView = findViewById(R.id.restoring_count_textView);
                restoringCountTextView.setVisibility(View.VISIBLE);
                ImageView cancel_drawableImageView = findViewById(R.id.cancel_imageView);
                cancel_drawableImageView.setVisibility(View.VISIBLE);
                restoringCountTextView.setClickable(true);
                restoringCountTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (firebaseLogIn) {
                            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                            firebaseAuth.signOut();
                            firebaseLogIn = false;
                            Spanned needLogInSpanned = Html.fromHtml(getString(R.string.need_login_for_) +
                                    "<font color='#1852fe'>" + getString(R.string.goto_login) + "</font>", 0);
                            TextView description2TextView = findViewById(R.id.restoring_count_textView);
                            description2TextView.setText(needLogInSpanned);
                        } else {
                            firebaseLogIn(SHOW_LOGIN);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Called by LoginDialog when the user declines; only the need-login text is restored, and
     * loginNextJob stays as it was.
     */
    @Override
    public void cancelLogin() {
        // 로그인을 취소하면 로그인이 필요하다고 보여줌.
        setHelp2Text_LogIn();
    }

    /**
     * Called when the completion dialog closes; the caller receives RESULT_OK with an empty intent
     * before this screen finishes.
     */
    @Override
    public void closeDialogCompletedRestore() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * 로그인 실패 표시
     */
    public void failLogIn() {
        // Shows a toast and the failure text, then clears the flag so the start buttons ask for
        // login again.
        Toast.makeText(this, "로그인에 실패하였습니다.", Toast.LENGTH_SHORT).show();
        setHelp2Text_LogInFail();
        firebaseLogIn = false;
    }

    /**
     * Starts the sign-in flow; its outcome comes back to onActivityResult under
     * FIREBASE_SIGN_IN_BACKUP.
     */
    @Override
    public void okLogin() {
        // 구글계정 로그인
        FirebaseAuthHelper firebaseAuth = new FirebaseAuthHelper();
        firebaseAuth.createFirebaseUserForAutoBackup(this, FIREBASE_SIGN_IN_BACKUP);
    }

    /**
     * 일반 액티비티 요청으로 실행되는 함수
     * 구글 로그인 결과와 백업 파일 저장 폴더 선택 결과를 처리
     * @param requestCode request code
     * @param resultCode result_code
     * @param data data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles two request codes: the sign-in result and the folder picked for a restore.
        // Results with other codes only go to super.
        if (requestCode == FIREBASE_SIGN_IN_BACKUP) {	// 구글 이메일 로그인 작업 결과 (bIdpResponse 있음)
            IdpResponse bIdpResponse = IdpResponse.fromResultIntent(data);
            // Success needs RESULT_OK and a current user. The uid and email then go to the same
            // "autobackup" preferences that checkFirebaseLogin writes, and successLogIn resumes
            // the pending job. Every other outcome ends in failLogIn.
            if (resultCode == RESULT_OK) {
                FirebaseAuth bAuth = FirebaseAuth.getInstance();
                FirebaseUser bUser = bAuth.getCurrentUser();
                if (bUser != null) {
                    if (bAuth.getCurrentUser() != null){
                        String uid = bUser.getUid();
                        String email = bUser.getEmail();
                        final String PREF_NAME = "autobackup";
                        SharedPreferences sf = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
                        SharedPreferences.Editor spEditor = sf.edit();
                        spEditor.putString("uid", uid);
                        spEditor.putString("email", email);
                        spEditor.apply();
                        successLogIn();
                    } else {
                        failLogIn();
                    }
                } else {
                    failLogIn();
                }
            } else {
                failLogIn();
                try {
                    if (bIdpResponse != null) {
                        if (bIdpResponse.getError() != null) {
                            bIdpResponse.getError().getErrorCode();
                        }
                    }
                } catch (NullPointerException e) {}
            }
        } else if ((requestCode == FROMSDCARD)) {   // 파일 탐색기로 저장 폴더 선택한 결과
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // Builds a document tree over the picked folder; its listing decides which
                        // files can be restored.
                        documentFile = DocumentFile.fromTreeUri(this, uri);
                        if (documentFile != null) {// 폴더가 선택됨
                            documentFileList = documentFile.listFiles(); // 폴더에 있는 파일 목록
                            backupFileList.clear();
                            // 저장 폴더에 백업파일 목록들 리스트 구성
                            int i = 0;
                            // Keeps plain files whose name is longer than 8 characters, starts
                            // with "lunar", and has an extension after the last dot whose first
                            // three characters are "txt". "lunar0101.txt" passes,
                            // "lunar0101.txt.bak" fails, and "lunarbackup" fails because without a
                            // dot the whole name is taken as the extension.
                            for (i = 0; i < documentFileList.length; i++) {
                                if (documentFileList[i].isFile()) {
                                    String filename = documentFileList[i].getName();
                                    if (filename == null)
                                        continue;
                                    if (filename.length() > "lunar".length() + "txt".length()) {
                                        try {
                                            String header = filename.substring(
                                                    0, "lunar".length());
                                            if (header.equals("lunar")) {    // 문자열 머리에 있는지 확인
                                                String footer = filename.substring(filename.lastIndexOf(".") + 1);
                                                if (footer != null) {
                                                    if (footer.length() >= "txt".length()) {
                                                        footer = footer.substring(0, "txt".length());
                                                        if (footer.equals("txt")) {  // 문자열 꼬리에 있는지 확인
                                                            backupFileList.add(i);
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (IndexOutOfBoundsException e) {
                                            // If a substring call throws, the break ends the whole
                                            // scan and keeps the entries found so far.
                                            break;
                                        }
                                    }
                                }
                            }
                            if (backupFileList.isEmpty()) {
                                Toast.makeText(this, "백업 파일이 없습니다.", Toast.LENGTH_SHORT).show();
                            } else {
                                // A single match is restored at once, with whichSelect 0, and no
                                // dialog is shown.
                                if (backupFileList.size() == 1) {    // 1개 파일이면 자동 복원 서비스
                                    restoreBackupFileFromSDcard(
                                            documentFileList[backupFileList.get(0)].getName(), 0);
                                } else {    // 파일이 여러개면 목록 보여 주기
                                    // 파일명과 날짜를 배열로 저장 함수
                                    // 1. 파일명 설정
                                    backupFileNameList = new String[backupFileList.size()];
                                    backupFileDateList = new String[backupFileList.size()];
                                    for (i = 0; i < backupFileList.size(); i++) {
                                        backupFileNameList[i] = documentFileList[backupFileList.get(i)].getName();
                                        // 2. 날짜 설정
                                        long fileLastModified = documentFileList[backupFileList.get(i)].lastModified();
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTimeInMillis(fileLastModified);
                                        // The text is a quote mark, the year modulo 100, then
                                        // month+1 (Calendar months start at 0), day, hour and
                                        // minute, none of them zero-padded, so minute 7 shows as
                                        // "7" rather than "07".
                                        String formatDate = "'"+calendar.get(Calendar.YEAR)%100 +
                                                "." + (calendar.get(Calendar.MONTH)+1) +
                                                "." + calendar.get(Calendar.DATE) + ". " +
                                                calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
                                        backupFileDateList[i] = formatDate;
                                    }
                                    // 끝 Dialog 보여주기 설정
                                    runShowDialogSelectBackupFile_onResume = true;
                                }
                            }
                        } else {
                            Toast.makeText(this, "저장 폴더가 선택되지 않았습니다.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "저장 폴더가 선택되지 않았습니다.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "저장 폴더가 선택되지 않았습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Called for every request code, after this class has handled its own codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in this order: layout, resetting the static flags, opening the schedule
        // database, showing the backup tab, wiring the tabs and spinners, loading the saved
        // method, the photo checkbox, the start buttons and finally the back handling.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_restore);

        // These flags are static, so they are set again for each new instance to drop the next
        // first selection event from each spinner.
        backupSpinnerFirstRun = true;
        restoreSpinnerFirstRun = true;

        // Starts as signed out; checkFirebaseLogin sets it back only when the cloud method is
        // active and a user exists.
        firebaseLogIn = false;

        scheduleDB = new ScheduleDbHelper(BackupRestoreActivity.this, "sckeduleDB.db",
                null, 21);

        // 백업 탭 선택
        setBackupAnniversary();
        TextView tabTextView = findViewById(R.id.backup_textView);
        tabTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackupAnniversary();
            }
        });
        // 복원 탭 선택
        tabTextView = (TextView) findViewById(R.id.restore_tab_textView);
        tabTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRestoreAnniversary();
            }
        });

        // 백업 방식 표시 스피너
        Spinner backupMethodSpinner = findViewById(R.id.backup_method_spinner);
        BackupSpinnerAdapter backupMethodSpinnerAdapter = new BackupSpinnerAdapter(this,
                android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.backup_way_array));
        backupMethodSpinner.setAdapter(backupMethodSpinnerAdapter);
        backupMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                if (backupSpinnerFirstRun) {  // 스피너 처음 실행시 작업 안하도록 하기 위한 변수
                    backupSpinnerFirstRun = false;
                    return;
                }
                // Positions map to methods as 0 to 0, 1 to 1 and 2 to 101. The help text is then
                // refreshed, and the choice is saved under "backupMethod"/"method" so the next
                // visit starts with it.
                switch (selectedItemPosition) {
                    case 0:     // sd카드
                        backupMethod = 0;
                        break;
                    case 1:     // usb 케이블 pc 전송 연결일때
                        backupMethod = 1;
                        break;
                    case 2:     // 클라우드 드라이브
                        backupMethod = 101;
                        break;
                    default:
                        break;
                }
                setbackupHelpText();
                SharedPreferences sf = getSharedPreferences("backupMethod", MODE_PRIVATE);
                SharedPreferences.Editor spEditor = sf.edit();
                spEditor.putInt("method", backupMethod);
                spEditor.apply();
            }
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        SharedPreferences sf = getSharedPreferences("backupMethod", MODE_PRIVATE);
        // With nothing saved, the cloud method 101 is used. Any saved value other than 0 or 1 is
        // also turned into 101 by the default branch.
        backupMethod = sf.getInt("method", 101);
        switch (backupMethod) {
            case 0:     // sd카드
                backupMethodSpinner.setSelection(0);
                break;
            case 1:     // usb 케이블 pc 전송 연결일때
                backupMethodSpinner.setSelection(1);
                break;
            default:     // 클라우드 드라이브, 그 밖의 값도 클라우드로 설정
                backupMethod = 101;
                backupMethodSpinner.setSelection(2);
                checkFirebaseLogin();
                break;
        }
        // 선택된 첨부 사진 추가 체크박스
        attachPhotoCheckBox = findViewById(R.id.attach_photo_checkBox);
        // The checkbox starts unchecked on every creation, so attaching photos must be chosen
        // again each time the screen opens.
        attachPhotoCheckBox.setChecked(false);
        includeAttachPhoto = false;
        attachPhotoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                includeAttachPhoto = isChecked;
                // Permission is checked only on the backup tab and only when the database has a
                // photo. Lacking permission opens the settings dialog through photoResultLauncher
                // and unchecks the box; a refusal also unchecks it. The setChecked(false) calls
                // run this listener again with false, and that run only clears includeAttachPhoto.
                if (isChecked && backupOrRestore == BACKUP) {
                    if (scheduleDB.havePhoto()) {
                        ReadImagePermissionManager check_image = new ReadImagePermissionManager();
                        check_image.setReturnListener(new ReadImagePermissionManager.ReadImageListener() {
                            @Override
                            public void haveNoPermission() {
                                check_image.runShowDialogApplicationDetails(BackupRestoreActivity.this, R.string.app_permission_photoselect, 24, photoResultLauncher);
                                attachPhotoCheckBox.setChecked(false);
                                includeAttachPhoto = false;
                            }

                            @Override
                            public void haveAllPermission() {
                            }

                            @Override
                            public void haveLimitedPermission() {
                            }

                            @Override
                            public void notAllowed() {
                                attachPhotoCheckBox.setChecked(false);
                                includeAttachPhoto = false;
                            }

                            @Override
                            public void dialogOkClick(int which) {
                            }
                        });
                        check_image.checkReadImage(BackupRestoreActivity.this);
                    }
                }
            }
        });
        setbackupHelpText();

        // 복원 방식 표시 스피너
        Spinner restoreMethodSpinner = findViewById(R.id.restore_method_spinner);
        RestoreSpinnerAdapter restoreMethodSpinnerAdapter = new RestoreSpinnerAdapter(this,
                android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.restore_way_array));
        restoreMethodSpinner.setAdapter(restoreMethodSpinnerAdapter);
        restoreMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View itemSelected,
                                       int selectedItemPosition, long selectedId) {
                if (restoreSpinnerFirstRun) {
                    restoreSpinnerFirstRun = false;
                    return;
                }
                switch (selectedItemPosition) {
                    case 0:     // 외부 저장 폴더
                        // The folder choice on the restore tab always stores 1, so backupMethod
                        // afterwards reads as the PC transfer method.
                        backupMethod = 1;
                        ImageView wait_imageView = findViewById(R.id.restore_wait_imageView);
                        wait_imageView.setVisibility(View.VISIBLE);
                        TextView restore_textView = findViewById(R.id.restore_textView);
                        restore_textView.setVisibility(View.VISIBLE);
                        restore_textView.setText(R.string.search_backup_file);
                        restore_textView.setGravity(Gravity.START);
                        TextView description2TextView = findViewById(R.id.restoring_count_textView);
                        description2TextView.setVisibility(View.GONE);
                        ImageView cancel_drawableImageView = findViewById(R.id.cancel_imageView);
                        cancel_drawableImageView.setVisibility(View.GONE);
                        description2TextView.setOnClickListener(null);
                        description2TextView.setClickable(false);
                        CheckBox delete_clouddata_checkBox = findViewById(R.id.delete_clouddata_checkBox);
                        delete_clouddata_checkBox.setVisibility(View.GONE);
                        attachPhotoCheckBox = findViewById(R.id.attach_photo_checkBox);
                        attachPhotoCheckBox.setVisibility(View.VISIBLE);
                        LinearLayout emailCheckBoxLinearLayout = findViewById(R.id.email_checkBox_linearLayout);
                        emailCheckBoxLinearLayout.setVisibility(View.VISIBLE);
                        Button mainButton = findViewById(R.id.select_backup_file_andrestore_button);
                        mainButton.setText(R.string.select_backup_fileandrestore);
                        break;
                    case 1:     // 클라우드 드라이브
                        // Switches to the cloud restore layout: the delete checkbox is shown and
                        // checked, the photo checkbox and email row are hidden, and the login
                        // state is refreshed.
                        backupMethod = 101;
                        ImageView wait_imageView_ = findViewById(R.id.restore_wait_imageView);
                        wait_imageView_.setVisibility(View.VISIBLE);
                        TextView restore_textView_ = findViewById(R.id.restore_textView);
                        restore_textView_.setVisibility(View.VISIBLE);
                        restore_textView_.setText(R.string.useof_gcloud_backup_);
                        restore_textView_.setGravity(Gravity.START);
                        TextView description2TextView_ = findViewById(R.id.restoring_count_textView);
                        description2TextView_.setVisibility(View.VISIBLE);
                        ImageView cancel_drawableImageView_ = findViewById(R.id.cancel_imageView);
                        cancel_drawableImageView_.setVisibility(View.VISIBLE);
                        description2TextView_.setText(R.string.need_login_for_);
                        CheckBox delete_clouddata_checkBox_ = findViewById(R.id.delete_clouddata_checkBox);
                        delete_clouddata_checkBox_.setVisibility(View.VISIBLE);
                        delete_clouddata_checkBox_.setChecked(true);
                        attachPhotoCheckBox = findViewById(R.id.attach_photo_checkBox);
                        attachPhotoCheckBox.setVisibility(View.GONE);
                        LinearLayout emailCheckBoxLinearLayout_ = findViewById(R.id.email_checkBox_linearLayout);
                        emailCheckBoxLinearLayout_.setVisibility(View.GONE);
                        Button mainButton_ = findViewById(R.id.select_backup_file_andrestore_button);
                        mainButton_.setText(R.string.cloudautobackup_and_restore);
                        checkFirebaseLogin();   // 로그인 여부 체크해서 로그인 했다고 보이게 함.
                        break;
                    default:
                        break;
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 백업, 복원 시작 버튼
        final TextView mainButton = findViewById(R.id.select_backup_button);
        mainButton.setText(R.string.run_backup_);
        mainButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With the cloud method and no login, the login dialog opens with BACKUP, and
                // successLogIn then calls runBackup.
                if (backupMethod == 101 && !firebaseLogIn) {    // 구글계정 로그인이 아니면
                    firebaseLogIn(BACKUP);
                } else {
                    runBackup();
                }
            }

        });

        TextView restoreButtonTextView = findViewById(R.id.select_backup_file_andrestore_button);
        restoreButtonTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same rule for restore: after a successful login, successLogIn calls runRestore.
                if (backupMethod == 101 && !firebaseLogIn) {    // 구글계정 로그인이 아니면
                    firebaseLogIn(RESTORE);
                } else {
                    runRestore();
                }
            }
        });
        ImageView backImageButton = findViewById(R.id.backImageButton);
        backImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishOrStopRestore();
            }
        });
        // The system back gesture and the on-screen back image both go through
        // finishOrStopRestore, so both cancel a running restore first.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    /**
     * Created enabled, so once it is registered, every back press is handled by
     * finishOrStopRestore.
     */
    OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            finishOrStopRestore();
        }
    };
    @Override
    public void onResume() {
        super.onResume();
        // Shows the file list deferred from onActivityResult once, by clearing the flag before the
        // dialog is added.
        if (runShowDialogSelectBackupFile_onResume) {
            runShowDialogSelectBackupFile_onResume = false;
            runShowDialogSelectBackupFile();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 구글플레이 서비스를 사용할 수 없으면 사용할 수 있게 하는 창 보여주기
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
                != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                        }
                    });
        }
    }

    @Override
    public void restoreEnd(int duplication) {
        // Called by BackupRestorer when a folder restore finishes; it clears the running flag and
        // shows the completion dialog with the duplicate count.
        isRestoring = false;
        showDialog_restoreEnd(duplication, getString(R.string.backup_completed));
    }

    @Override
    public void restoreOneData() {
        // The increment is inside the posted runnable, so count changes on the main thread in the
        // order the posts arrive.
        final TextView restoreTextView = findViewById(R.id.restore_textView);
        restoreTextView.post(new Runnable() {
            @Override
            public void run() {
                count++;
                ((TextView)findViewById(R.id.restore_textView))
                        .setText(getString(R.string.restored_count_) + count);
            }
        });
    }

    @Override
    public void restoreStop(int duplication) {
        // Called by BackupRestorer after a cancel; it shows the stop message with the duplicates
        // counted so far.
        isRestoring = false;
        showDialog_restoreEnd(duplication, getString(R.string.stop_restore));
    }

    @Override
    public void selectedBackupFile(String backupFileName, int ok_cancel) {
        // The second argument, named ok_cancel, is used as the row index into backupFileList.
        restoreBackupFileFromSDcard(backupFileName, ok_cancel);
    }

    /**
     * Posts the message to the status text, then adds the completion dialog with count,
     * duplication and message. count is read when this method runs, not when the dialog is shown.
     */
    public void showDialog_restoreEnd(int duplication, final String message) {
        final TextView restoreTextView = findViewById(R.id.restore_textView);
        restoreTextView.post(new Runnable() {
            @Override
            public void run() {
                ((TextView)findViewById(R.id.restore_textView)).setText(message);
            }
        });

        RestoreCompletedDialog completedDialog = RestoreCompletedDialog.newInstance();
        Bundle args = new Bundle();
        args.putInt("count", count);
        args.putInt("duplication", duplication);
        args.putString("message", message);
        completedDialog.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(
                completedDialog, "ShowDialogCompletedRestore").commitAllowingStateLoss();
    }

    /**
     * 파이어 베이스 이메일 로그인 성공하면 불림.
     */
    public void successLogIn() {
        // The logout text is shown before the flag is set. SHOW_LOGIN only repeats that text,
        // while BACKUP and RESTORE start the job the user asked for before logging in.
        setHelp2Text_LogOut();
        firebaseLogIn = true;   // 로그인 성공 여부임.

        switch (loginNextJob) {
            case BACKUP:  // 백업
                runBackup();
                break;
            case RESTORE:
                runRestore();
                break;
            case SHOW_LOGIN:  // 로그인만 한 경우에는 따로 시작할 작업이 없음.
                setHelp2Text_LogOut();
                break;
            default:
                break;
        }
    }

    /**
     * 백업 화면에서 백업방식 스피너를 담당하는 클래스임.
     */
    public static class BackupSpinnerAdapter extends ArrayAdapter {
        /**
         * Keeps the item strings so both views can set their own text. When no view is given for
         * reuse, each method inflates the platform spinner layout, and every row is shown at 20
         * dip.
         */
        String[] items;
        Context ctxt;

        public BackupSpinnerAdapter(Context ctxt, int txtViewResourceId, String[] objects) {
            super(ctxt, txtViewResourceId, objects);
            items = objects;
            this.ctxt = ctxt;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            if (cnvtView == null) {
                LayoutInflater inflater = LayoutInflater.from(ctxt);
                cnvtView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, prnt, false);
            }
            TextView tv = cnvtView.findViewById(android.R.id.text1);
            tv.setText(items[position]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            return cnvtView;
        }

        @Override
        public View getView(int position, View cnvtView, ViewGroup prnt) {
            if (cnvtView == null) {
                LayoutInflater inflater = LayoutInflater.from(ctxt);
                cnvtView = inflater.inflate(android.R.layout.simple_spinner_item, prnt, false);
            }
            TextView tv = cnvtView.findViewById(android.R.id.text1);
            tv.setText(items[position]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            return cnvtView;
        }
    }

    /**
     * 복원 화면에서 복원방식 스피너를 담당하는 클래스임.
     */
    public static class RestoreSpinnerAdapter extends ArrayAdapter {
        /**
         * Same as BackupSpinnerAdapter but filled with the restore method strings, with 20 dip
         * text in both the closed view and the dropdown rows.
         */
        String[] items;
        Context ctxt;

        public RestoreSpinnerAdapter(Context ctxt, int txtViewResourceId, String[] objects) {
            super(ctxt, txtViewResourceId, objects);
            items = objects;
            this.ctxt = ctxt;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            if (cnvtView == null) {
                LayoutInflater inflater = LayoutInflater.from(ctxt);
                cnvtView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, prnt, false);
            }
            TextView tv = cnvtView.findViewById(android.R.id.text1);
            tv.setText(items[position]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            return cnvtView;
        }

        @Override
        public View getView(int position, View cnvtView, ViewGroup prnt) {
            if (cnvtView == null) {
                LayoutInflater inflater = LayoutInflater.from(ctxt);
                cnvtView = inflater.inflate(android.R.layout.simple_spinner_item, prnt, false);
            }
            TextView tv = cnvtView.findViewById(android.R.id.text1);
            tv.setText(items[position]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            return cnvtView;
        }
    }
}

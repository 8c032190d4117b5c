/*
 * Turns the schedules ticked on the selection screen into a flat array of database ids, then hands
 * them to BackupFileMaker and sends the result to email, a chosen folder, a transfer screen or
 * cloud storage, depending on the activity's backupMethod. onClick runs on the main thread and
 * stores backupIdArray and mMakeBackupFile on the activity. It writes files on an RxJava io
 * thread, and each result method runs back on the main thread. The cloud path chains up to two
 * Firebase Storage uploads through nested listener classes, each holding an outer link so it can
 * reach the activity. Every failure after writing starts shows BackupResultDialog and resets the
 * header text and progress bar, and most of these paths also delete the local files they wrote so
 * a retry starts from nothing.
 */
package lunarcalendar.backup;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;




import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import app.lunarcalendar.AppState;
import app.lunarcalendar.CalendarData;
import app.lunarcalendar.R;
import app.lunarcalendar.etc.AppUtils;
import app.lunarcalendar.add_schedule.work.shiftWork;
import cyd.lunarcalendar.attachedfile.FileUtils;
import cyd.lunarcalendar.backup.BackupFileMaker;
import cyd.lunarcalendar.firebase.FirebaseAuthHelper;
import cyd.lunarcalendar.sendschedule.bluetooth.bluetoothActivity;
import cyd.lunarcalendar.sendschedule.internet.internetActivity;

import java.io.File;
import java.util.ArrayList;

//백업하기 버튼 눌렀을 때
class BackupButtonListener implements View.OnClickListener {
    /**
     * The owning screen. Every method here reads and writes its fields directly (allScheduleArray,
     * scheduleDB, backupIdArray, mMakeBackupFile, topText, topProgress), so this listener keeps no
     * selection state of its own.
     */
    final SelectBackupScheduleActivity activity;

    BackupButtonListener(SelectBackupScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Guards against an absent list; an empty list passes this check and is caught by the zero
        // count below.
        if (activity.allScheduleArray ==null) {
            Toast.makeText(activity, "저장할 일정이 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The first pass sizes the id array. A plain schedule counts as one id, while a kind 9
        // entry, built from the shift-work table by the activity, expands into all of its work
        // items, counted through the database. Example: two plain schedules and one shift-work
        // entry with five items ticked give totalCount 2 + 5 = 7.
        int totalCount = 0;
        for (int i = 0; i < activity.allScheduleArray.size(); i++) {
            if (activity.allScheduleArray.get(i).isChecked) {

                if (activity.allScheduleArray.get(i).kind != 9) {
                    totalCount++;
                } else {
                    totalCount += activity.scheduleDB.selectShiftWorkItemIdArray(activity.allScheduleArray.get(i).id).size();
                }
            }
        }
        // Reached when nothing is ticked, and also when the only ticked entries are shift-work
        // entries with no work items.
        if (totalCount ==0)  {
            Toast.makeText(activity, "저장할 일정이 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The second pass fills the array in allScheduleArray order, so the ids of one shift-work
        // entry form a contiguous run at that entry's place. With the example above, and the
        // activity loading shift work first, the array holds the five work-item ids followed by
        // the two schedule ids. The index never passes totalCount only while both database calls
        // report the same number of items.
        activity.backupIdArray = new int[totalCount];

        int idArray_index = 0;
        for (int i = 0; i < activity.allScheduleArray.size(); i++) {
            if (activity.allScheduleArray.get(i).isChecked) {

                if (activity.allScheduleArray.get(i).kind == 9) {
                    ArrayList<shiftWork.workItemAttr> workItemList = activity.scheduleDB.selectShiftWorkItemArray(activity.allScheduleArray.get(i).id);
                    // A null list adds nothing here; any slots counted for it in the first pass
                    // keep their default 0.
                    if (workItemList != null){
                        for (int k = 0; k<workItemList.size(); k++){
                            activity.backupIdArray[idArray_index] = workItemList.get(k).id;
                            idArray_index ++;
                        }
                    }
                } else {
                    activity.backupIdArray[idArray_index] = activity.allScheduleArray.get(i).id;
                    idArray_index ++;
                }
            }
        }

        // The header switches to the in-progress text before any file work starts; each result
        // method below sets it back to the idle or completion text.
        activity.topText.setText(R.string.backup_proceeding);
        activity.topProgress.setVisibility(View.VISIBLE);

        // A fresh maker for each click, kept on the activity so the result dialogs (through
        // getTotalNumber_backupPhoto and getFailNumber_backupPhoto) and the folder-picker result
        // in onActivityResult all use this run's maker.
        activity.mMakeBackupFile = new BackupFileMaker(activity);   //파일 작성기능 생성

        // Arrow cases do not fall through. A backupMethod value not listed does nothing more,
        // though the header already shows the in-progress text.
        switch (activity.backupMethod) {
            case SelectBackupScheduleActivity.EMAIL -> {
                // The result methods look for the lunar_mail files in the app's external Downloads
                // directory. When getExternalFilesDir returns null, for example when shared
                // storage is unavailable, a fixed internal path is used instead.
                File folderFile = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                String path;
                if (folderFile != null) {
                    path = folderFile.toString();
                } else {
                    path = "/data/user/0/cyd.lunarcalendar/files/";
                }
                final File folder = new File(path);

                // All three mail files share the lunar_mail base name.
                // makebackupfile_download_fold takes the text path, a second path, the id array,
                // an attach flag and the mrk path, and returns a Boolean that the result method
                // receives.
                final String fileStr_txt = CalendarData.getDownloadPathString(activity) + "lunar_mail.txt";
                final String fileStr_mrk = CalendarData.getDownloadPathString(activity) + "lunar_mail.mrk";
                final String fileStr_zip = CalendarData.getDownloadPathString(activity) + "lunar_mail.zip";

                // With attachments the zip path is passed and mailFolderResult handles the
                // outcome. Without them the second path is null, and mailNoAttachmentResult
                // attaches only the text and mrk files.
                if (activity.includeAttachPhoto) {
                    // The callable runs on an io thread and its result arrives on the main thread,
                    // where dialogs and views may be touched. The disposable is kept in
                    // AppState.mDisposables, not in this screen.
                    AppState.mDisposables.add(
                            Single.fromCallable(() -> activity.mMakeBackupFile.makebackupfile_download_fold(fileStr_txt, fileStr_zip, activity.backupIdArray, true, fileStr_mrk))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> mailFolderResult(folder, result)));

                }else{
                    AppState.mDisposables.add(
                            Single.fromCallable(() -> activity.mMakeBackupFile.makebackupfile_download_fold(fileStr_txt, null, activity.backupIdArray, false, fileStr_mrk))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> mailNoAttachmentResult(folder, result)));
                }
            }
            // Only opens a directory picker here; no backup file is written yet. Request code 11
            // equals TOSDCARD, the branch of the activity's onActivityResult that calls
            // makebackupfile_selected_fold with the chosen uri, backupIdArray and
            // includeAttachPhoto, so the array and maker built above must still be on the activity
            // when the picker returns.
            case SelectBackupScheduleActivity.SDCARD -> {
                //내부스토리지 루트 파일 컬렉션
                File file = Environment.getExternalStorageDirectory();
                FileUtils.openDirectory(activity, Uri.fromFile(file), 11);
            }
            // Bluetooth, Wi-Fi Direct and network share one set of lunar_tmp files and always pass
            // attach flag true, whatever includeAttachPhoto holds. tmpBackupResult then opens the
            // transfer screen for the chosen method.
            case SelectBackupScheduleActivity.BLUETOOTH, SelectBackupScheduleActivity.WIFIDIRECT, SelectBackupScheduleActivity.NETWORK -> {
                AppState.mDisposables.add(
                        Single.fromCallable(() -> activity.mMakeBackupFile.makebackupfile_download_fold(CalendarData.getDownloadPathString(activity) + "lunar_tmp.txt", CalendarData.getDownloadPathString(activity) + "lunar_tmp.zip", activity.backupIdArray, true, CalendarData.getDownloadPathString(activity) + "lunar_tmp.mrk"))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(result -> tmpBackupResult(result)));
            }
            // Cloud backup writes the names held in BackupRestoreActivity.cloudBackupFilename:
            // index 0 as the text path, index 2 as the second path and index 1 as the mrk path,
            // with the attach flag false. Only indexes 0 and 1 are uploaded later.
            case SelectBackupScheduleActivity.FIREBASE_STORAGE -> {
                activity.topText.setText(R.string.backup_proceeding);
                activity.topProgress.setVisibility(View.VISIBLE);
                AppState.mDisposables.add(
                        Single.fromCallable(() -> activity.mMakeBackupFile.makebackupfile_download_fold(CalendarData.getDownloadPathString(activity) + BackupRestoreActivity.cloudBackupFilename[0], CalendarData.getDownloadPathString(activity) + BackupRestoreActivity.cloudBackupFilename[2], activity.backupIdArray, false,CalendarData.getDownloadPathString(activity) + BackupRestoreActivity.cloudBackupFilename[1]))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(result -> cloudBackupResult(result)));
            }
            default -> {
            }
        }
    }

    //---------------------------------------------------------------
    private void mailFolderResult(File folder, Boolean result) {
        // Success with attachments: each of the three files that exists in folder is turned into a
        // content Uri through the app's FileProvider authority so a mail app can read it. A
        // missing file leaves its Uri null, and toMail receives null in that slot.
        if (result) {
            Uri output_text = null;
            Uri output_zip = null;
            Uri output_MRK = null;

            //FileProvider을 사용해서 Uri를 얻음
            try {
                File file_text = new File(folder, "lunar_mail.txt");
                if (file_text.exists()){
                    output_text = FileProvider.getUriForFile(activity, "cyd.lunarcalendar.provider", file_text);
                }

                File file_zip = new File(folder, "lunar_mail.zip");
                if (file_zip.exists()){
                    output_zip = FileProvider.getUriForFile(activity, "cyd.lunarcalendar.provider", file_zip);
                }

                File file_mrk = new File(folder, "lunar_mail.mrk");
                if (file_mrk.exists()){
                    output_MRK = FileProvider.getUriForFile(activity, "cyd.lunarcalendar.provider", file_mrk);
                }

            } catch (NullPointerException | IllegalArgumentException e) {
            }
            // toMail runs even when every Uri stayed null, because the exceptions above are caught
            // and ignored. An IllegalArgumentException from getUriForFile, thrown when a file lies
            // outside the provider's configured paths, also skips the lookups after it.
            activity.mMakeBackupFile.toMail(output_text, output_zip, true, output_MRK);
        } else {
            // Failure: the dialog gets result 2 plus the maker's total and failed photo counts.
            // Its return listener takes no action, so the user stays on this screen and can try
            // again.
            BackupResultDialog newFragment = BackupResultDialog.newInstance();
            Bundle args = new Bundle();
            args.putInt("result", 2);   //1: 백업파일 완성       2: 백업파일 실패
            args.putInt("total", activity.mMakeBackupFile.getTotalNumber_backupPhoto());
            args.putInt("fail", activity.mMakeBackupFile.getFailNumber_backupPhoto());
            newFragment.setArguments(args);
            newFragment.setReturnListener(new MailFullFailListener(this));

            // commitAllowingStateLoss lets the dialog be added even if the activity saved its
            // state while the io work was running. The cost is that the dialog is not restored if
            // the activity is recreated.
            activity.getSupportFragmentManager().beginTransaction().add(newFragment, "ShowDialogBackupResult").commitAllowingStateLoss();

            activity.topText.setText(R.string.backup_proceed);
            activity.topProgress.setVisibility(View.GONE);
            // Partial files are removed from the download path so a retry starts from nothing.
            // Each delete checks existence first, because writing may have stopped before a given
            // file was created.
            File file = new File(CalendarData.getDownloadPathString(activity), "lunar_mail.txt");
            if (file.exists()){
                    file.delete();
            }

            file = new File(CalendarData.getDownloadPathString(activity), "lunar_mail.zip");
            if (file.exists()){
                file.delete();
            }

            file = new File(CalendarData.getDownloadPathString(activity), "lunar_mail.mrk");
            if (file.exists()){
                file.delete();
            }
        }
    }

    /**
     * Return listener for the failure dialog of a mail backup with attachments; confirmClick takes
     * no action.
     */
    static class MailFullFailListener implements BackupResultDialog.BackupResultListener {
        final BackupButtonListener outer;

        MailFullFailListener(BackupButtonListener outer) {
            this.outer = outer;
        }

        @Override
        public void confirmClick(int confirm) {
        }
    }

    //---------------------------------------------------------------
    private void mailNoAttachmentResult(File folder, Boolean result) {
        // Follows mailFolderResult without the zip: only the text and mrk Uris are built, and
        // toMail is told no attachment archive is included.
        if (result) {
            Uri output_text = null;
            Uri output_MRK = null;
            //FileProvider을 사용해서 Uri를 얻음
            try {
                File file_text = new File(folder, "lunar_mail.txt");
                if (file_text.exists()){
                    output_text = FileProvider.getUriForFile(activity, "cyd.lunarcalendar.provider", file_text);
                }

                File file_mrk = new File(folder, "lunar_mail.mrk");
                if (file_mrk.exists()){
                    output_MRK = FileProvider.getUriForFile(activity, "cyd.lunarcalendar.provider", file_mrk);
                }

            } catch (NullPointerException | IllegalArgumentException e) {
            }

            // Passes null for the zip slot and false for the attach flag, matching the null zip
            // path given when writing.
            activity.mMakeBackupFile.toMail(output_text, null, false, output_MRK);

        } else {
            // Failure handling matches the attachment case, but only two files can exist to
            // delete, because no zip path was passed when writing.
            BackupResultDialog newFragment = BackupResultDialog.newInstance();
            Bundle args = new Bundle();
            args.putInt("result", 2);   //1: 백업파일 완성       2: 백업파일 실패
            args.putInt("total", activity.mMakeBackupFile.getTotalNumber_backupPhoto());
            args.putInt("fail", activity.mMakeBackupFile.getFailNumber_backupPhoto());
            newFragment.setArguments(args);
            newFragment.setReturnListener(new MailTxtMrkFailListener(this));

            activity.getSupportFragmentManager().beginTransaction().add(newFragment, "ShowDialogBackupResult").commitAllowingStateLoss();

            activity.topText.setText(R.string.backup_proceed);
            activity.topProgress.setVisibility(View.GONE);
            File file = new File(CalendarData.getDownloadPathString(activity), "lunar_mail.txt");
            if (file.exists()){
                    file.delete();
            }

            file = new File(CalendarData.getDownloadPathString(activity), "lunar_mail.mrk");
            if (file.exists()){
                file.delete();
            }
        }
    }

    /**
     * Return listener for the no-attachment mail failure dialog; confirmClick takes no action.
     */
    static class MailTxtMrkFailListener implements BackupResultDialog.BackupResultListener {
        final BackupButtonListener outer;

        MailTxtMrkFailListener(BackupButtonListener outer) {
            this.outer = outer;
        }

        @Override
        public void confirmClick(int confirm) {
        }
    }

    //---------------------------------------------------------------
    private void cloudBackupResult(Boolean result) {
        // Checked in order: writing failed; writing succeeded but neither cloud file 0 nor cloud
        // file 1 exists on disk; otherwise upload. The existence check means the upload branch
        // always has at least one of the two files to send.
        if (!result) {
            BackupResultDialog newFragment = BackupResultDialog.newInstance();
            Bundle args = new Bundle();
            args.putInt("result", 2);   //1: 백업파일 완성       2: 백업파일 실패
            args.putInt("total", activity.mMakeBackupFile.getTotalNumber_backupPhoto());
            args.putInt("fail", activity.mMakeBackupFile.getFailNumber_backupPhoto());
            newFragment.setArguments(args);
            newFragment.setReturnListener(new CloudFailCloseListener(this));

            activity.getSupportFragmentManager().beginTransaction().add(newFragment, "ShowDialogBackupResult").commitAllowingStateLoss();

            activity.topText.setText(R.string.backup_proceed);
            activity.topProgress.setVisibility(View.GONE);
        }

        else if (!AppUtils.existFile(CalendarData.getDownloadPathString(activity) + BackupRestoreActivity.cloudBackupFilename[0]) && !AppUtils.existFile(CalendarData.getDownloadPathString(activity) + BackupRestoreActivity.cloudBackupFilename[1])){
            // No file to upload: the same result 2 dialog, but nothing local is deleted because
            // nothing was found.
            BackupResultDialog newFragment = BackupResultDialog.newInstance();
            Bundle args = new Bundle();
            args.putInt("result", 2);   //1: 백업파일 완성       2: 백업파일 실패
            args.putInt("total", activity.mMakeBackupFile.getTotalNumber_backupPhoto());
            args.putInt("fail", activity.mMakeBackupFile.getFailNumber_backupPhoto());
            newFragment.setArguments(args);
            newFragment.setReturnListener(new CloudNoFileListener(this));

            activity.getSupportFragmentManager().beginTransaction().add(newFragment, "ShowDialogBackupResult").commitAllowingStateLoss();
            activity.topText.setText(R.string.backup_proceed);
            activity.topProgress.setVisibility(View.GONE);
        }

        else {
            //Firebase 사용자 확인
            FirebaseAuthHelper firabaseAuthHelper = new FirebaseAuthHelper();
            // Uploading needs a signed-in Firebase user. Files go under a folder named by the
            // user's uid at the root of the default storage bucket.
            FirebaseUser user = firabaseAuthHelper.getFirebaseUser();
            if (user != null) {
                StorageReference storageRef = FirebaseStorage.getInstance().getReference();
                final String uid = user.getUid();

                // When file 0 exists it uploads first, and its success listener chains the upload
                // of file 1. Only when file 0 is missing is file 1 uploaded directly, under the
                // fixed name cloudbackup.mrk. Example: with both files present there are two
                // uploads in sequence, and the final dialog appears after the second.
                if (AppUtils.existFile(CalendarData.getDownloadPathString(activity) + BackupRestoreActivity.cloudBackupFilename[0])) {
                    storageRef.child(uid + "/" + BackupRestoreActivity.cloudBackupFilename[0])
                            .putFile(Uri.fromFile(new File(CalendarData.getDownloadPathString(activity) + BackupRestoreActivity.cloudBackupFilename[0]))).addOnFailureListener(new CloudZipUploadFailListener(this)).addOnSuccessListener(new CloudZipUploadSuccessListener(this, storageRef,  uid));
                }
                else if (AppUtils.existFile(CalendarData.getDownloadPathString(activity) + BackupRestoreActivity.cloudBackupFilename[1])) {
                    storageRef.child(uid + "/cloudbackup.mrk")
                            .putFile(Uri.fromFile(new File(CalendarData.getDownloadPathString(activity) + BackupRestoreActivity.cloudBackupFilename[1])))
                            .addOnFailureListener(new CloudMrkUploadFailListener(this))
                            .addOnSuccessListener(new CloudMrkUploadSuccessListener(this));
                }

            }
            else{
                // No signed-in user: the result 3 dialog is shown, and both local cloud files are
                // deleted so a later attempt writes them again.
                BackupResultDialog newFragment = BackupResultDialog.newInstance();
                Bundle args = new Bundle();
                args.putInt("result", 3);   // 3: 로그인(계정) 없는 경우
                args.putInt("total", activity.mMakeBackupFile.getTotalNumber_backupPhoto());
                args.putInt("fail", activity.mMakeBackupFile.getFailNumber_backupPhoto());
                newFragment.setArguments(args);
                newFragment.setReturnListener(new CloudNoAccountListener(this));

                activity.getSupportFragmentManager().beginTransaction().add(newFragment, "ShowDialogBackupResult").commitAllowingStateLoss();

                //다시 시작 할 수 있도록 내부 파일 삭제하기
                AppUtils.deleteFile(CalendarData.getDownloadPathString(activity) + BackupRestoreActivity.cloudBackupFilename[0]);
                AppUtils.deleteFile(CalendarData.getDownloadPathString(activity) + BackupRestoreActivity.cloudBackupFilename[1]);
                activity.topText.setText(R.string.backup_proceed);
                activity.topProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Return listener for the no-file dialog; confirmClick takes no action.
     */
    static class CloudNoFileListener implements BackupResultDialog.BackupResultListener {
        final BackupButtonListener outer;

        CloudNoFileListener(BackupButtonListener outer) {
            this.outer = outer;
        }

        @Override
        public void confirmClick(int confirm) {
        }
    }

    /**
     * Return listener for the no-account dialog; confirmClick takes no action, so the user stays
     * here with the header reset.
     */
    static class CloudNoAccountListener implements BackupResultDialog.BackupResultListener {
        final BackupButtonListener outer;

        CloudNoAccountListener(BackupButtonListener outer) {
            this.outer = outer;
        }

        @Override
        public void confirmClick(int confirm) {
        }
    }

    /**
     * Runs when the file 0 upload fails: shows result 2, deletes only file 0 and resets the
     * header. File 1 is not touched here.
     */
    static class CloudZipUploadFailListener implements OnFailureListener {
        final BackupButtonListener outer;

        CloudZipUploadFailListener(BackupButtonListener outer) {
            this.outer = outer;
        }

        @Override
        public void onFailure(@NonNull Exception exception) {
            BackupResultDialog newFragment = BackupResultDialog.newInstance();
            Bundle args = new Bundle();
            args.putInt("result", 2);   //1: 백업파일 완성       2: 백업파일 실패
            args.putInt("total", outer.activity.mMakeBackupFile.getTotalNumber_backupPhoto());
            args.putInt("fail", outer.activity.mMakeBackupFile.getFailNumber_backupPhoto());
            newFragment.setArguments(args);
            newFragment.setReturnListener(new CloudZipUploadFailListener.NoopCloseListener(this));

            outer.activity.getSupportFragmentManager().beginTransaction().add(newFragment, "ShowDialogBackupResult").commitAllowingStateLoss();

            //다시 시작 할 수 있도록 내부 파일 삭제하기
            AppUtils.deleteFile(CalendarData.getDownloadPathString(outer.activity) + BackupRestoreActivity.cloudBackupFilename[0]);
            outer.activity.topText.setText(R.string.backup_proceed);
            outer.activity.topProgress.setVisibility(View.GONE);
        }

        /**
         * Return listener nested in the upload failure handler; confirmClick takes no action.
         */
        static class NoopCloseListener implements BackupResultDialog.BackupResultListener {
            final CloudZipUploadFailListener outer;

            NoopCloseListener(CloudZipUploadFailListener outer) {
                this.outer = outer;
            }

            @Override
            public void confirmClick(int confirm) {
            }
        }
    }

    /**
     * Carries the storage root and uid from cloudBackupResult, so the second upload lands in the
     * same user folder as the first.
     */
    static class CloudZipUploadSuccessListener implements OnSuccessListener<UploadTask.TaskSnapshot> {
        final BackupButtonListener outer;
        final StorageReference storageRef;
        final String uid;

        CloudZipUploadSuccessListener(BackupButtonListener outer, StorageReference storageRef, String uid) {
            this.outer = outer;
            this.storageRef = storageRef;
            this.uid = uid;
        }

        /**
         * Deletes file 0 as soon as it is stored remotely. It then either chains the file 1 upload
         * or, when file 1 is absent, reports success at once.
         */
        @Override
        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
            //파일 업로드가 성공한 경우, zip파일은 삭제하기
            AppUtils.deleteFile(CalendarData.getDownloadPathString(outer.activity) + BackupRestoreActivity.cloudBackupFilename[0]);

            if (AppUtils.existFile(CalendarData.getDownloadPathString(outer.activity) + BackupRestoreActivity.cloudBackupFilename[1])) {
                storageRef.child(uid + "/" + BackupRestoreActivity.cloudBackupFilename[1])
                        .putFile(Uri.fromFile(new File(CalendarData.getDownloadPathString(outer.activity) + BackupRestoreActivity.cloudBackupFilename[1])))
                        .addOnFailureListener(new CloudZipDoneFailListener(this))
                        .addOnSuccessListener(new CloudZipDoneSuccessListener(this));
            }
            else {
                //SUCCESS!!!
                BackupResultDialog newFragment = BackupResultDialog.newInstance();
                // Success ends the backup: result 1, the header set to the completion text, and
                // confirming the dialog finishes the activity through FinishCloseListener.
                Bundle args = new Bundle();
                args.putInt("result", 1);   //1: 백업파일 완성       2: 백업파일 실패
                args.putInt("total", outer.activity.mMakeBackupFile.getTotalNumber_backupPhoto());
                args.putInt("fail", outer.activity.mMakeBackupFile.getFailNumber_backupPhoto());
                newFragment.setArguments(args);
                newFragment.setReturnListener(new CloudZipUploadSuccessListener.FinishCloseListener(this));

                outer.activity.getSupportFragmentManager().beginTransaction().add(newFragment, "ShowDialogBackupResult").commitAllowingStateLoss();

                outer.activity.topText.setText(R.string.backup_completion);
                outer.activity.topProgress.setVisibility(View.GONE);
            }
        }

        /**
         * Reaches the activity through two outer links, this upload listener and then the button
         * listener, and finishes it when the dialog is confirmed.
         */
        static class FinishCloseListener implements BackupResultDialog.BackupResultListener {
            final CloudZipUploadSuccessListener outer;

            FinishCloseListener(CloudZipUploadSuccessListener outer) {
                this.outer = outer;
            }

            @Override
            public void confirmClick(int confirm) {
                outer.outer.activity.finish();
            }
        }

        /**
         * Runs when the file 1 upload fails after file 0 succeeded. It reports result 4, not the
         * plain failure 2 used elsewhere; only file 1 remains locally, and it is deleted.
         */
        static class CloudZipDoneFailListener implements OnFailureListener {
            final CloudZipUploadSuccessListener outer;

            CloudZipDoneFailListener(CloudZipUploadSuccessListener outer) {
                this.outer = outer;
            }

            @Override
            public void onFailure(@NonNull Exception exception) {
                BackupResultDialog newFragment = BackupResultDialog.newInstance();
                Bundle args = new Bundle();
                args.putInt("result", 4);
                args.putInt("total", outer.outer.activity.mMakeBackupFile.getTotalNumber_backupPhoto());
                args.putInt("fail", outer.outer.activity.mMakeBackupFile.getFailNumber_backupPhoto());
                newFragment.setArguments(args);
                newFragment.setReturnListener(new CloudZipUploadSuccessListener.CloudZipDoneFailListener.NoopCloseListener(this));

                outer.outer.activity.getSupportFragmentManager().beginTransaction().add(newFragment, "ShowDialogBackupResult").commitAllowingStateLoss();

                //다시 시작 할 수 있도록 내부 파일 삭제하기
                AppUtils.deleteFile(CalendarData.getDownloadPathString(outer.outer.activity) + BackupRestoreActivity.cloudBackupFilename[1]);
                outer.outer.activity.topText.setText(R.string.backup_proceed);
                outer.outer.activity.topProgress.setVisibility(View.GONE);
            }

            static class NoopCloseListener implements BackupResultDialog.BackupResultListener {
                final CloudZipDoneFailListener outer;

                NoopCloseListener(CloudZipDoneFailListener outer) {
                    this.outer = outer;
                }

                @Override
                public void confirmClick(int confirm) {
                }
            }
        }

        /**
         * Runs when both uploads are done: shows the success dialog and deletes local file 1, so
         * neither cloud file remains on disk after a full run.
         */
        static class CloudZipDoneSuccessListener implements OnSuccessListener<UploadTask.TaskSnapshot> {
            final CloudZipUploadSuccessListener outer;

            CloudZipDoneSuccessListener(CloudZipUploadSuccessListener outer) {
                this.outer = outer;
            }

            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                //SUCCESS!!!
                BackupResultDialog newFragment = BackupResultDialog.newInstance();
                Bundle args = new Bundle();
                args.putInt("result", 1);   //1: 백업파일 완성       2: 백업파일 실패
                args.putInt("total", outer.outer.activity.mMakeBackupFile.getTotalNumber_backupPhoto());
                args.putInt("fail", outer.outer.activity.mMakeBackupFile.getFailNumber_backupPhoto());
                newFragment.setArguments(args);
                newFragment.setReturnListener(new CloudZipUploadSuccessListener.CloudZipDoneSuccessListener.FinishOnCloseListener(this));

                outer.outer.activity.getSupportFragmentManager().beginTransaction().add(newFragment, "ShowDialogBackupResult").commitAllowingStateLoss();

                //Cloud Backup File Delete
                AppUtils.deleteFile(CalendarData.getDownloadPathString(outer.outer.activity) + BackupRestoreActivity.cloudBackupFilename[1]);

                outer.outer.activity.topText.setText(R.string.backup_completion);
                outer.outer.activity.topProgress.setVisibility(View.GONE);
            }

            /**
             * Three outer hops lead from this listener back to the activity, which is finished on
             * confirm.
             */
            static class FinishOnCloseListener implements BackupResultDialog.BackupResultListener {
                final CloudZipDoneSuccessListener outer;

                FinishOnCloseListener(CloudZipDoneSuccessListener outer) {
                    this.outer = outer;
                }

                @Override
                public void confirmClick(int confirm) {
                    outer.outer.outer.activity.finish();
                }
            }
        }
    }

    /**
     * Return listener for the dialog shown when writing the cloud files failed; confirmClick takes
     * no action, leaving the screen open with the header reset.
     */
    static class CloudFailCloseListener implements BackupResultDialog.BackupResultListener {
        final BackupButtonListener outer;

        CloudFailCloseListener(BackupButtonListener outer) {
            this.outer = outer;
        }

        @Override
        public void confirmClick(int confirm) {
        }
    }

    /**
     * Runs when the direct file 1 upload fails: result 2, and local file 1 is deleted so the next
     * attempt rewrites it.
     */
    static class CloudMrkUploadFailListener implements OnFailureListener {
        final BackupButtonListener outer;

        CloudMrkUploadFailListener(BackupButtonListener outer) {
            this.outer = outer;
        }

        @Override
        public void onFailure(@NonNull Exception exception) {
            BackupResultDialog newFragment = BackupResultDialog.newInstance();
            Bundle args = new Bundle();
            args.putInt("result", 2);   //1: 백업파일 완성       2: 백업파일 실패
            args.putInt("total", outer.activity.mMakeBackupFile.getTotalNumber_backupPhoto());
            args.putInt("fail", outer.activity.mMakeBackupFile.getFailNumber_backupPhoto());
            newFragment.setArguments(args);
            newFragment.setReturnListener(new CloudMrkUploadFailListener.NoopCloseListener(this));

            outer.activity.getSupportFragmentManager().beginTransaction().add(newFragment, "ShowDialogBackupResult").commitAllowingStateLoss();

            //다시 시작 할 수 있도록 내부 파일 삭제하기
            AppUtils.deleteFile(CalendarData.getDownloadPathString(outer.activity) + BackupRestoreActivity.cloudBackupFilename[1]);
            outer.activity.topText.setText(R.string.backup_proceed);
            outer.activity.topProgress.setVisibility(View.GONE);
        }

        static class NoopCloseListener implements BackupResultDialog.BackupResultListener {
            final CloudMrkUploadFailListener outer;

            NoopCloseListener(CloudMrkUploadFailListener outer) {
                this.outer = outer;
            }

            @Override
            public void confirmClick(int confirm) {
            }
        }
    }

    /**
     * Runs when the direct file 1 upload succeeds, the path taken when file 0 did not exist:
     * result 1, file 1 deleted, and the activity closes on confirm.
     */
    static class CloudMrkUploadSuccessListener implements OnSuccessListener<UploadTask.TaskSnapshot> {
        final BackupButtonListener outer;

        CloudMrkUploadSuccessListener(BackupButtonListener outer) {
            this.outer = outer;
        }

        @Override
        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
            //SUCCESS!!!
            BackupResultDialog newFragment = BackupResultDialog.newInstance();
            Bundle args = new Bundle();
            args.putInt("result", 1);   //1: 백업파일 완성       2: 백업파일 실패
            args.putInt("total", outer.activity.mMakeBackupFile.getTotalNumber_backupPhoto());
            args.putInt("fail", outer.activity.mMakeBackupFile.getFailNumber_backupPhoto());
            newFragment.setArguments(args);
            newFragment.setReturnListener(new CloudMrkUploadSuccessListener.FinishCloseListener(this));

            outer.activity.getSupportFragmentManager().beginTransaction().add(newFragment, "ShowDialogBackupResult").commitAllowingStateLoss();

            //업로드한 내부 파일 삭제하기
            AppUtils.deleteFile(CalendarData.getDownloadPathString(outer.activity) + BackupRestoreActivity.cloudBackupFilename[1]);
            outer.activity.topText.setText(R.string.backup_completion);
            outer.activity.topProgress.setVisibility(View.GONE);
        }

        /**
         * Reaches the activity through the button listener and finishes it when the success dialog
         * is confirmed.
         */
        static class FinishCloseListener implements BackupResultDialog.BackupResultListener {
            final CloudMrkUploadSuccessListener outer;

            FinishCloseListener(CloudMrkUploadSuccessListener outer) {
                this.outer = outer;
            }

            @Override
            public void confirmClick(int confirm) {
                outer.outer.activity.finish();
            }
        }
    }

    //---------------------------------------------------------------
    private void tmpBackupResult(Boolean result) {
        //내부 다운로드 폴더에 블루트수나 스마트폰 연결로 즉 wifi로 보낼 수 있도록 파일을 만들어 놓자
        if (result) {
            //성공
            activity.topText.setText(R.string.backup_completion);
            // Completion is shown before the transfer screen is opened, because this screen
            // finishes right after.
            activity.topProgress.setVisibility(View.GONE);

            // A NullPointerException while checking the file or starting a screen skips the
            // transfer screen but still reaches finish below.
            try {
                File output_text = new File(CalendarData.getDownloadPathString(activity) + "lunar_tmp.txt");

                // The transfer screen opens only for an existing, non-empty text file. The screen
                // closes in every success case.
                if (output_text.exists()){
                    if (output_text.length()>0) {
                        //전송 화면 열기
                        switch (activity.backupMethod) {
                            // The Bluetooth and network screens receive the sender_receiver extra
                            // 121; Wi-Fi Direct gets no extras. Any other method value opens
                            // nothing.
                            case SelectBackupScheduleActivity.BLUETOOTH -> {
                                Intent myIntent = new Intent(activity, bluetoothActivity.class);
                                myIntent.putExtra("sender_receiver", 121);
                                activity.startActivity(myIntent);
                            }
                            case SelectBackupScheduleActivity.WIFIDIRECT -> activity.startActivity(new Intent(activity, app.lunarcalendar.sendschedule.wifidirect.WiFiDirectActivity.class));
                            case SelectBackupScheduleActivity.NETWORK -> {
                                Intent myIntent = new Intent(activity, internetActivity.class);
                                myIntent.putExtra("sender_receiver", 121);
                                activity.startActivity(myIntent);
                            }
                        }
                    }
                }
            } catch (NullPointerException e) {
            }

            // The lunar_tmp files are not deleted on this path. Finishing here removes this screen
            // from the back stack behind the transfer screen.
            activity.finish();

        }
        else {
            // Failure: result 2 dialog, the header reset, and all three lunar_tmp files removed.
            BackupResultDialog newFragment = BackupResultDialog.newInstance();
            Bundle args = new Bundle();
            args.putInt("result", 2);   //1: 백업파일 완성       2: 백업파일 실패
            args.putInt("total", activity.mMakeBackupFile.getTotalNumber_backupPhoto());
            args.putInt("fail", activity.mMakeBackupFile.getFailNumber_backupPhoto());
            newFragment.setArguments(args);
            newFragment.setReturnListener(new TmpBackupFailListener(this));

            activity.getSupportFragmentManager().beginTransaction().add(newFragment, "ShowDialogBackupResult").commitAllowingStateLoss();

            activity.topText.setText(R.string.backup_proceed);
            activity.topProgress.setVisibility(View.GONE);
            File file = new File(CalendarData.getDownloadPathString(activity), "lunar_tmp.txt");
            if (file.exists()){
                    file.delete();

            }

            file = new File(CalendarData.getDownloadPathString(activity), "lunar_tmp.zip");
            if (file.exists()){
                file.delete();

            }

            file = new File(CalendarData.getDownloadPathString(activity), "lunar_tmp.mrk");
            if (file.exists()){
                file.delete();
            }
        }
    }

    /**
     * Return listener for the failed temporary backup dialog; confirmClick takes no action.
     */
    static class TmpBackupFailListener implements BackupResultDialog.BackupResultListener {
        final BackupButtonListener outer;

        TmpBackupFailListener(BackupButtonListener outer) {
            this.outer = outer;
        }

        @Override
        public void confirmClick(int confirm) {
        }
    }
}

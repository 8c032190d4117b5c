/*
 * Wraps a task that StorageReference.getFile has already completed.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

/** Stand-in for Firebase Storage's download-to-file task (see FirebaseStorage). */
public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    FileDownloadTask(Task<TaskSnapshot> task) {
        super(task);
    }

    /** The state of a finished download; the callers read nothing from it. */
    public static class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}

/*
 * Each reference is a path under the shared root folder; child joins with "/" after dropping one
 * leading slash, so child("a").child("/b") gives "a/b".
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for Firebase Storage's object reference (see FirebaseStorage): uploads, downloads and
 * deletes copy or remove the object's file in the local storage folder. The work is done at the
 * call; the returned task reports the result to its listeners on the main thread.
 */
public class StorageReference {
    private final File root;
    private final String path;

    StorageReference(File root, String path) {
        this.root = root;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.startsWith("/") ? pathString.substring(1) : pathString;
        return new StorageReference(root, path.isEmpty() ? child : path + "/" + child);
    }

    private File objectFile() {
        return new File(root, path);
    }

    public UploadTask putFile(Uri uri) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        try {
            File target = objectFile();
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs())
                throw new IOException("cannot create " + parent);
            // Only the URI's path is read, so only file URIs work here, unlike Firebase Storage,
            // which also uploads content URIs.
            copy(new File(uri.getPath()), target);
            source.setResult(new UploadTask.TaskSnapshot());
        } catch (IOException | RuntimeException e) {
            source.setException(new StorageException(StorageException.ERROR_UNKNOWN, e));
        }
        return new UploadTask(source.getTask());
    }

    public FileDownloadTask getFile(File destinationFile) {
        TaskCompletionSource<FileDownloadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        File object = objectFile();
        if (!object.isFile()) {
            source.setException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND,
                    new IOException("Object does not exist at location: " + path)));
        } else {
            try {
                copy(object, destinationFile);
                source.setResult(new FileDownloadTask.TaskSnapshot());
            } catch (IOException e) {
                source.setException(new StorageException(StorageException.ERROR_UNKNOWN, e));
            }
        }
        return new FileDownloadTask(source.getTask());
    }

    public Task<Void> delete() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        File object = objectFile();
        if (!object.isFile())
            source.setException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND,
                    new IOException("Object does not exist at location: " + path)));
        else if (!object.delete())
            source.setException(new StorageException(StorageException.ERROR_UNKNOWN,
                    new IOException("cannot delete " + path)));
        else
            source.setResult(null);
        return source.getTask();
    }

    private static void copy(File from, File to) throws IOException {
        // The destination is overwritten, not appended to.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to, false)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                out.write(buffer, 0, n);
        }
    }
}

/*
 * One lazily created instance; getReference always points at the folder root, with an empty path.
 */
package com.google.firebase.storage;

import java.io.File;

/**
 * Stand-in for Firebase Storage (the server can't be had): a working replacement that keeps the
 * stored objects as files in a local folder, "firebase-storage" under java.io.tmpdir (on a device
 * the app's cache folder). Object paths such as "uid/cloudbackup.txt" become sub-paths of it.
 */
public class FirebaseStorage {
    private static FirebaseStorage instance;
    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null)
            instance = new FirebaseStorage(new File(System.getProperty("java.io.tmpdir"), "firebase-storage"));
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(root, "");
    }
}

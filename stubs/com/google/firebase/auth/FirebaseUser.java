/*
 * An immutable pair of uid and email.
 */
package com.google.firebase.auth;

/** Stand-in for a signed-in Firebase user (see FirebaseAuth): a uid and an email address. */
public class FirebaseUser {
    private final String uid;
    private final String email;

    public FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }
}

/*
 * A lazily made singleton whose user stays null until the sign-in screen sets it.
 */
package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication (a sign-in service, not rebuilt). It holds, for the life of
 * the process, the user that the stand-in sign-in screen (com.firebase.ui.auth.SignInActivity)
 * signed in.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /** Called by the stand-in sign-in screen. */
    public void setCurrentUser(FirebaseUser user) {
        currentUser = user;
    }
}

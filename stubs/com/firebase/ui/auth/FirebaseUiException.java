/*
 * Holds only an integer error code.
 */
package com.firebase.ui.auth;

/** Stand-in for FirebaseUI's sign-in error (see AuthUI). */
public class FirebaseUiException extends Exception {
    private final int errorCode;

    public FirebaseUiException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

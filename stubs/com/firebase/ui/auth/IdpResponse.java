/*
 * A non-null result only marks that the result intent carried an email extra.
 */
package com.firebase.ui.auth;

import android.content.Intent;

/**
 * Stand-in for FirebaseUI's sign-in result (see AuthUI): present when the stand-in sign-in screen
 * signed a user in, null when the user backed out.
 */
public class IdpResponse {
    static final String EXTRA_EMAIL = "com.firebase.ui.auth.IdpResponse.email";

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null || resultIntent.getStringExtra(EXTRA_EMAIL) == null)
            return null;
        return new IdpResponse();
    }

    /** The stand-in sign-in has no failure other than backing out, so there is never an error. */
    public FirebaseUiException getError() {
        return null;
    }
}

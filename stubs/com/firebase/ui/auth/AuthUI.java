/*
 * Builds sign-in intents that carry only the logo.
 */
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.List;

/**
 * Stand-in for FirebaseUI Auth (a sign-in service, not rebuilt). The sign-in intent opens
 * SignInActivity, which signs a user in by email address and returns RESULT_OK, or RESULT_CANCELED
 * when the user backs out.
 */
public class AuthUI {
    static final String ACTION_SIGN_IN = "com.firebase.ui.auth.action.SIGN_IN";
    private static AuthUI instance;

    public static synchronized AuthUI getInstance() {
        if (instance == null) instance = new AuthUI();
        return instance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class SignInIntentBuilder {
        private int logo;

        /**
         * The list is ignored here, unlike FirebaseUI, which offers only the given providers.
         */
        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        public Intent build() {
            return new Intent(ACTION_SIGN_IN).putExtra(SignInActivity.EXTRA_LOGO, logo);
        }
    }

    /** A sign-in provider; the stand-in screen offers email sign-in for every provider. */
    public static class IdpConfig {
        public static class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }

        public static class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }
}
